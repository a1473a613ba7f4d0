/*
 * Builds AlarmPresenter instances. The builder collects the core SDK module and an AlarmModule.
 * Each call to get constructs a new presenter, taking the runner and app info from the core module
 * and each store from the static factory methods.
 */
package app.alarm;

import app.core.module.CoreSdkModule;
import app.core.module.CloudRequestRunnerProvider;
import app.core.module.AppInfoProvider;

import dagger.internal.Preconditions;

public final class AlarmPresenterComponent implements AlarmPresenter.Provider {
    private final CoreSdkModule appComponent;
    private final AlarmModule alarmModule;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public AlarmPresenter get() {
        // The price, news and signal providers are each called twice: once for the add store and
        // once for the result store, in the constructor's parameter order. Whether the two are the
        // same object depends on what AlarmAddRequest.create returns.
        return new AlarmPresenter(
                CloudRequestRunnerProvider.provide(appComponent),
                AppInfoProvider.provide(appComponent),
                ProvidePriceAlarmStoreFactory.providePriceAlarmStore(alarmModule),
                ProvideNewsAlarmStoreFactory.provideNewsAlarmStore(alarmModule),
                ProvideSignalAlarmStoreFactory.provideSignalAlarmStore(alarmModule),
                ProvidePriceAlarmStoreFactory.providePriceAlarmStore(alarmModule),
                ProvideNewsAlarmStoreFactory.provideNewsAlarmStore(alarmModule),
                ProvideSignalAlarmStoreFactory.provideSignalAlarmStore(alarmModule),
                ProvideAlarmListStoreFactory.provideAlarmListStore(alarmModule),
                ProvideAlarmDeleteStoreFactory.provideAlarmDeleteStore(alarmModule));
    }

    private AlarmPresenterComponent(AlarmModule alarmModule, CoreSdkModule appComponent) {
        this.appComponent = appComponent;
        this.alarmModule = alarmModule;
    }

    public static final class Builder {
        private AlarmModule alarmModule;
        private CoreSdkModule appComponent;

        /**
         * An explicitly passed null module is rejected at once with a NullPointerException.
         */
        public Builder module(AlarmModule module) {
            Preconditions.checkNotNull(module);
            alarmModule = module;
            return this;
        }

        private Builder() {}

        /**
         * Same null rejection for the core module.
         */
        public Builder appComponent(CoreSdkModule appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        public AlarmPresenter.Provider build() {
            // The alarm module is optional and created on demand; the core module is required.
            if (alarmModule == null) {
                alarmModule = new AlarmModule();
            }
            // Throws if appComponent was never set. This is the one builder input with no default.
            Preconditions.checkBuilderRequirement(appComponent, CoreSdkModule.class);
            return new AlarmPresenterComponent(alarmModule, appComponent);
        }
    }
}
