/*
 * Assembles CheckStatusHelper instances by hand from a core SDK module and a CheckStatusModule.
 * The nested builder collects both, requires the core and falls back to a default
 * CheckStatusModule. get then pulls the app info, the request runner and the preference store from
 * core providers, and takes a request from the module. Every get call builds a new helper.
 */
package app.checkstatus.helper;

import app.core.module.PreferenceStoreProvider;
import app.core.module.CoreSdkModule;
import app.core.module.CloudRequestRunnerProvider;
import app.core.module.AppInfoProvider;

import dagger.internal.Preconditions;

public final class CheckStatusHelperFactoryImpl implements CheckStatusHelperFactory {
  private final CoreSdkModule core;

  private final CheckStatusModule module;


  private CheckStatusHelperFactoryImpl(CoreSdkModule coreParam,
      CheckStatusModule moduleParam) {
    this.core = coreParam;
    this.module = moduleParam;
  }

  public static CheckStatusHelperFactoryBuilder builder() {
    return new CheckStatusHelperFactoryBuilder();
  }

  @Override
  public CheckStatusHelper get() {
    // Arguments are positional and must stay in the constructor's order: app info, runner,
    // preference store, request.
    return new CheckStatusHelper(  AppInfoProvider.provide(core),
         CloudRequestRunnerProvider.provide(core),
         PreferenceStoreProvider.provide(core),
        CheckStatusModuleProvider.provideRequest(module)
    );
  }

  public static final class CheckStatusHelperFactoryBuilder {
    private CoreSdkModule core;

    private CheckStatusModule module;

    private CheckStatusHelperFactoryBuilder() {
    }

    public CheckStatusHelperFactoryBuilder setCore(CoreSdkModule core) {
      // Null is rejected at once rather than at build time.
      Preconditions.checkNotNull(core);
      this.core = core;
      return this;
    }

    public CheckStatusHelperFactoryBuilder setModule(CheckStatusModule module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    public CheckStatusHelperFactory build() {
      // build throws if setCore was never called, while an unset module is quietly replaced by a
      // default one.
      Preconditions.checkBuilderRequirement(core, CoreSdkModule.class);
      if(module == null) {
        this.module = new CheckStatusModule();
      }
      return new CheckStatusHelperFactoryImpl(core, module);
    }
  }
}
