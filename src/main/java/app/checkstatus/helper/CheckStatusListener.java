/*
 * Receives a check's completion or its result code from CheckStatusHelper.
 */
package app.checkstatus.helper;

import app.net.CloudErrorType;

public interface CheckStatusListener {

  void onComplete();

  void onResult(CloudErrorType cloudErrorType);
}
