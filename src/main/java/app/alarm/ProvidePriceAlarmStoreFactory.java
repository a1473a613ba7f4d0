/*
 * Factory for the price add store. get delegates to the static method, which asks the module and
 * checks the result.
 */
package app.alarm;

import app.alarm.add.AlarmAddRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePriceAlarmStoreFactory implements Factory<AlarmAddRequest> {
    private final AlarmModule module;

    public ProvidePriceAlarmStoreFactory(AlarmModule module) {
        this.module = module;
    }

    @Override
    public AlarmAddRequest get() {
        return providePriceAlarmStore(module);
    }

    /**
     * Rejects a null store from providePriceAlarmStore with NullPointerException and the given
     * message.
     */
    public static AlarmAddRequest providePriceAlarmStore(AlarmModule module) {
        AlarmAddRequest local = module.providePriceAlarmStore();
        Preconditions.checkNotNull(local, "Cannot return null from a non-@Nullable @Provides method");
        return local;
    }
}
