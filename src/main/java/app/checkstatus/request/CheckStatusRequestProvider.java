package app.checkstatus.request;

import app.settings.AdPreferences;

import d.a.b_2;

/**
 * Creates the request from the ad preferences.
 */
public final class CheckStatusRequestProvider implements b_2<CheckStatusRequest> {

  public static CheckStatusRequest provide(AdPreferences settings) {
    return new CheckStatusRequest(settings);
  }
}
