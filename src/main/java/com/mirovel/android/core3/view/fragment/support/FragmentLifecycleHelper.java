/*
 * Combines three conditions into one visible flag: the fragment is resumed, it is attached as the
 * shown item, and its parent is visible or is not a LifecycleCallbacks. The fragment's callbacks
 * are called only when that flag flips. onResume, onPause, onItemAttached and onItemDetached each
 * set their condition and then run update. The other lifecycle hooks do nothing.
 */
package com.mirovel.android.core3.view.fragment.support;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Works out whether a fragment is visible (resumed, attached as the shown item, parent visible) and calls its LifecycleCallbacks. */
public class FragmentLifecycleHelper {

  private final Fragment fragment;
  private final LifecycleCallbacks callbacks;
  private boolean resumed;
  private boolean itemAttached;
  private boolean visible;
  private boolean shownOnce;
  // attached by a page switch, shown once resumed
  private boolean switchPending;

  public <T extends Fragment & LifecycleCallbacks> FragmentLifecycleHelper(T fragment) {
    this.fragment = fragment;
    this.callbacks = fragment;
  }

  public void onAttach(Context context) {
  }

  public void onStart() {
  }

  public void onResume() {
    resumed = true;
    update(false);
  }

  public void onPause() {
    resumed = false;
    update(false);
  }

  public void onStop() {
  }

  public void onItemAttached() {
    itemAttached = true;
    switchPending = true;
    update(true);
  }

  public void onItemDetached() {
    itemAttached = false;
    update(true);
  }

  public void onAttachFragment(Fragment childFragment) {
  }

  public boolean isVisibleToUser() {
    return visible;
  }

  private void update(boolean bySwitch) {
    Fragment parent = fragment.getParentFragment();
    // A parent that does not implement LifecycleCallbacks counts as visible, so a top-level
    // fragment depends only on its own state.
    boolean parentVisible = !(parent instanceof LifecycleCallbacks) || ((LifecycleCallbacks) parent).isVisibleToUser();
    boolean nowVisible = resumed && itemAttached && parentVisible;
    // Calls that do not change the flag give no callbacks, so a second onResume in a row does not
    // fire onPageShow again.
    if (nowVisible == visible) {
      return;
    }
    visible = nowVisible;
    if (visible) {
      // Example: onItemAttached before resume leaves the fragment invisible but sets
      // switchPending. The later onResume then reports onPageShow(true).
      bySwitch = bySwitch || switchPending;
      switchPending = false;
      // onFirstVisible runs once per helper, before the first onVisibilityChanged(true).
      if (!shownOnce) {
        shownOnce = true;
        callbacks.onFirstVisible(null);
      }
      callbacks.onVisibilityChanged(true);
      callbacks.onPageShow(bySwitch);
    } else {
      callbacks.onVisibilityChanged(false);
      callbacks.onInvisible();
      callbacks.onPageHide();
    }
  }
}
