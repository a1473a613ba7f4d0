/*
 * Tallies the outcomes of one request's runs. The totals only grow, while each streak resets to
 * zero when the opposite outcome is counted.
 */
package app.core.module.common.cloud.http;

/** Counts the runs of one request: all, successful, failed, and the current streaks. */
public class RequestCounters {
    private int totalCount;
    private int successCount;
    private int errorCount;
    private int successCountSequential;
    private int errorCountSequential;

    /**
     * Success, success, failure gives total 3, success 2, error 1, success streak 0 and error
     * streak 1. The fields are plain ints with no locking, so each instance is meant to be counted
     * from one thread at a time.
     */
    public void count(boolean success) {
        totalCount++;
        if (success) {
            successCount++;
            successCountSequential++;
            errorCountSequential = 0;
        } else {
            errorCount++;
            errorCountSequential++;
            successCountSequential = 0;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getSuccessCountSequential() {
        return successCountSequential;
    }

    public int getErrorCountSequential() {
        return errorCountSequential;
    }
}
