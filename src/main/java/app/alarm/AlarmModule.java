/*
 * Supplies the stores the presenter component injects: three add-request providers for price, news
 * and signal alarms, one list store and one delete store, each built by its type's static create
 * call.
 */
package app.alarm;

import app.alarm.add.AlarmAddRequest;
import app.alarm.delete.AlarmDeleteRequest;
import app.alarm.list.AlarmListStore;

public class AlarmModule {

    public AlarmAddRequest providePriceAlarmStore() {
        return AlarmAddRequest.create();
    }

    public AlarmDeleteRequest provideAlarmDeleteStore() {
        return AlarmDeleteRequest.create();
    }

    public AlarmListStore provideAlarmListStore() {
        return AlarmListStore.create();
    }

    public AlarmAddRequest provideNewsAlarmStore() {
        return AlarmAddRequest.create();
    }

    public AlarmAddRequest provideSignalAlarmStore() {
        return AlarmAddRequest.create();
    }
}
