/*
 * Factory for the signal add store. get delegates to the static method, which asks the module and
 * checks the result.
 */
package app.alarm;

import app.alarm.add.AlarmAddRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSignalAlarmStoreFactory implements Factory<AlarmAddRequest> {
    private final AlarmModule module;

    public ProvideSignalAlarmStoreFactory(AlarmModule module) {
        this.module = module;
    }

    @Override
    public AlarmAddRequest get() {
        return provideSignalAlarmStore(module);
    }

    /**
     * Rejects a null store from provideSignalAlarmStore with NullPointerException and the given
     * message.
     */
    public static AlarmAddRequest provideSignalAlarmStore(AlarmModule module) {
        AlarmAddRequest local = module.provideSignalAlarmStore();
        Preconditions.checkNotNull(local, "Cannot return null from a non-@Nullable @Provides method");
        return local;
    }
}
