/*
 * Factory for the list store. The instance get and the static method share one path through the
 * module's provider.
 */
package app.alarm;

import app.alarm.list.AlarmListStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAlarmListStoreFactory implements Factory<AlarmListStore> {
    private final AlarmModule module;

    public ProvideAlarmListStoreFactory(AlarmModule module) {
        this.module = module;
    }

    @Override
    public AlarmListStore get() {
        return provideAlarmListStore(module);
    }

    /**
     * A null from the module fails here with NullPointerException instead of reaching the
     * presenter's constructor.
     */
    public static AlarmListStore provideAlarmListStore(AlarmModule module) {
        AlarmListStore local = module.provideAlarmListStore();
        Preconditions.checkNotNull(local, "Cannot return null from a non-@Nullable @Provides method");
        return local;
    }
}
