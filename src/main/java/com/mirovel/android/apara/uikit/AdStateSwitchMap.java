/*
 * Maps four ad event types to the case numbers 1 to 4, so a switch can branch on an int looked up
 * by the event's ordinal.
 */
package com.mirovel.android.apara.uikit;

import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Ordinal lookup table for switch statements over ad event types.
 */
public final class AdStateSwitchMap {
  /**
   * Sized from values().length so every AdEventType has a slot; types other than the four set
   * below keep 0, which matches no case.
   */
  public static final int[] $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType =
      new int[AdEvent.AdEventType.values().length];

  static {
    $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[AdEvent.AdEventType.LOADED.ordinal()] = 1;
    $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.ordinal()] = 2;
    $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 3;
    $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[AdEvent.AdEventType.ALL_ADS_COMPLETED.ordinal()] = 4;
  }
}
