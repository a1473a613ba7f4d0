/*
 * One publish method per alarm kind: price, news and signal results.
 */
package app.alarm.model;

public interface AlarmResultPublisher {
    void publishPriceResult(AlarmResult result);

    void publishNewsResult(AlarmResult result);

    void publishSignalResult(AlarmResult result);
}
