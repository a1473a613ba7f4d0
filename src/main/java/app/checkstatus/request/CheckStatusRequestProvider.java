/*
 * Constructs a bare request; the factory injects its remaining members.
 */
package app.checkstatus.request;

import app.settings.AdPreferences;


public final class CheckStatusRequestProvider {

  public static CheckStatusRequest provide(AdPreferences settings) {
    return new CheckStatusRequest(settings);
  }
}
