// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): no Firebase project here; events go to logcat, tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  private boolean enabled = true;

  public static final class Param {
    public static final String ITEM_CATEGORY = "item_category";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
  }

  public static final class Event {
    public static final String VIEW_ITEM = "view_item";
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  /**
   * Kept in memory only; the library persists this setting across app launches.
   */
  public void setAnalyticsCollectionEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void logEvent(String name, Bundle params) {
    if (enabled) Log.i("FirebaseAnalytics", name + " " + params);
  }
}
