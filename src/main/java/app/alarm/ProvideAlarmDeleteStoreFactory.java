/*
 * Factory for the delete store. Both get and the static method call the module's provider and
 * reject a null result.
 */
package app.alarm;

import app.alarm.delete.AlarmDeleteRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAlarmDeleteStoreFactory implements Factory<AlarmDeleteRequest> {
    private final AlarmModule module;

    public ProvideAlarmDeleteStoreFactory(AlarmModule module) {
        this.module = module;
    }

    @Override
    public AlarmDeleteRequest get() {
        return provideAlarmDeleteStore(module);
    }

    /**
     * checkNotNull throws NullPointerException with the given message when the module returns
     * null, so callers receive a non-null store.
     */
    public static AlarmDeleteRequest provideAlarmDeleteStore(AlarmModule module) {
        AlarmDeleteRequest local = module.provideAlarmDeleteStore();
        Preconditions.checkNotNull(local, "Cannot return null from a non-@Nullable @Provides method");
        return local;
    }
}
