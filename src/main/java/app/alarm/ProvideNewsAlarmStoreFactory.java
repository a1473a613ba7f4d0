/*
 * Factory for the news add store. get delegates to the static method, which asks the module and
 * checks the result.
 */
package app.alarm;

import app.alarm.add.AlarmAddRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNewsAlarmStoreFactory implements Factory<AlarmAddRequest> {
    private final AlarmModule module;

    public ProvideNewsAlarmStoreFactory(AlarmModule module) {
        this.module = module;
    }

    @Override
    public AlarmAddRequest get() {
        return provideNewsAlarmStore(module);
    }

    /**
     * Rejects a null store from provideNewsAlarmStore with NullPointerException and the given
     * message.
     */
    public static AlarmAddRequest provideNewsAlarmStore(AlarmModule module) {
        AlarmAddRequest local = module.provideNewsAlarmStore();
        Preconditions.checkNotNull(local, "Cannot return null from a non-@Nullable @Provides method");
        return local;
    }
}
