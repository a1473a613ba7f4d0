/*
 * Carries the outcome of a cloud call: error type, messages, HTTP status, Last-Modified value, an
 * optional exception, and request counters. The counters are copied into ints at construction, so
 * later changes to the RequestCounters object do not show here. Without counters, a single success
 * is assumed.
 */
package app.net.response;

import app.net.CloudErrorType;
import app.core.module.common.cloud.http.RequestCounters;

public class ResponseInfo {

    private CloudErrorType resultCode;
    private String resultMessage;
    private int statusCode;
    private String headerMessage;
    private int totalCount;
    private int successCount;
    private int errorCount;
    private int successCountSequential;
    private int errorCountSequential;
    private String lastModified;
    private Exception exception;

    protected ResponseInfo(CloudErrorType resultCode, String resultMessage,
                           int statusCode, String headerMessage, String lastModified,
                           RequestCounters counters, Exception exception) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.statusCode = statusCode;
        this.headerMessage = headerMessage;
        this.lastModified = lastModified;
        this.exception = exception;
        // Null counters stand for one successful call: total 1, success 1, sequential success 1,
        // and both error counts 0.
        if (counters != null) {
            this.totalCount = counters.getTotalCount();
            this.successCount = counters.getSuccessCount();
            this.errorCount = counters.getErrorCount();
            this.successCountSequential = counters.getSuccessCountSequential();
            this.errorCountSequential = counters.getErrorCountSequential();
        } else {
            this.totalCount = 1;
            this.successCount = 1;
            this.errorCount = 0;
            this.successCountSequential = 1;
            this.errorCountSequential = 0;
        }
    }

    public static ResponseInfo create(CloudErrorType resultCode, String resultMessage,
                                      int statusCode, String headerMessage,
                                      String lastModified, RequestCounters requestCounters,
                                      Exception exception) {
        return new ResponseInfo(resultCode,
                resultMessage, statusCode, headerMessage, lastModified, requestCounters, exception);
    }

    public static ResponseInfo success() {
        // A plain success: status 200, empty messages, no Last-Modified value and no counters, so
        // the single-success counter defaults apply.
        return new ResponseInfo(CloudErrorType.SUCCESS, "", 200, "", null, null, null);
    }

    public String getLastModified() {
        return lastModified;
    }

    public CloudErrorType getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        // The result code is printed under the label requestResult.
        return "ResponseInfo{" +
                "requestResult=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                ", statusCode=" + statusCode +
                ", headerMessage='" + headerMessage + '\'' +
                ", totalCount=" + totalCount +
                ", successCount=" + successCount +
                ", errorCount=" + errorCount +
                ", successCountSequential=" + successCountSequential +
                ", errorCountSequential=" + errorCountSequential +
                ", lastModified='" + lastModified + '\'' +
                ", exception=" + exception +
                '}';
    }

    /**
     * The only counter with a getter; the others appear only in toString.
     */
    public int getErrorCountSequential() {
        return errorCountSequential;
    }

}
