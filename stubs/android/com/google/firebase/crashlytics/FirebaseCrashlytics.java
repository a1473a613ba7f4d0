// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): no Firebase project here; reports go to logcat, tag "FirebaseCrashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
  /**
   * Starts false, so nothing logs until enabled, whereas the library collects by default.
   */
  private boolean enabled;

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void recordException(Throwable throwable) {
    if (enabled) Log.e("FirebaseCrashlytics", "recordException", throwable);
  }

  public void setCustomKey(String key, String value) {
    if (enabled) Log.i("FirebaseCrashlytics", "key " + key + "=" + value);
  }

  public void log(String message) {
    if (enabled) Log.i("FirebaseCrashlytics", message);
  }
}
