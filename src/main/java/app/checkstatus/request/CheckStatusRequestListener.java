/*
 * Callbacks the status request makes on start, success and failure.
 */
package app.checkstatus.request;

import app.net.response.ResponseInfo;

public interface CheckStatusRequestListener {

  void onCompleted(long currentTimeMillis);

  void onResult(ResponseInfo responseInfo);

  void onStart();
}
