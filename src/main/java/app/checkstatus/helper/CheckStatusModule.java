/*
 * Supplies the status request, creating a new one per call.
 */
package app.checkstatus.helper;

import app.checkstatus.request.CheckStatusRequest;

public   class CheckStatusModule {


  public CheckStatusRequest provideRequest() {
    return CheckStatusRequest.create();
  }



}
