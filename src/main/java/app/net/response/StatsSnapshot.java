/*
 * Takes a RequestCounters and reads each of its five counters in the constructor, which therefore
 * needs a non-null argument.
 */
package app.net.response;

import app.core.module.common.cloud.http.RequestCounters;

public class StatsSnapshot {

    public StatsSnapshot(RequestCounters counters) {
        counters.getTotalCount();
        counters.getSuccessCount();
        counters.getErrorCount();
        counters.getSuccessCountSequential();
        counters.getErrorCountSequential();
    }

    public static StatsSnapshot create(RequestCounters counters) {
        return new StatsSnapshot(counters);
    }
}
