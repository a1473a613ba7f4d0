/*
 * Routes the create, start, stop and destroy lifecycle events to the matching
 * BasicLifecycleObserver callbacks; other events do nothing.
 */
package com.mirovel.android.core.base.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BasicLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

  final BasicLifecycleObserver observer;

  BasicLifecycleObserver_LifecycleAdapter(BasicLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The observer has no ON_ANY handler, so calls for the any-event pass do nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger present, a callback runs only if the logger approves the call; without one,
      // every matching event is delivered.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        observer.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        observer.onStart();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        observer.onStop();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        observer.onDestroy();
      }
      return;
    }
  }
}
