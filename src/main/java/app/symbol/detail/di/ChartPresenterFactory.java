/*
 * Builds a ChartPresenter by delegating to RalriRaModule.createChartPresenter, with values taken
 * from one provider per dependency. The instance get resolves each provider on every call, so each
 * call yields a new presenter. RalriRaComponent skips the instance and calls the static method
 * with its own values.
 */
package app.symbol.detail.di;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import app.net.CloudRequestRunner;
import app.core.common.module.symbol.detail.data.ChartStore;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartPresenterFactory implements Factory<ChartPresenter> {
  @Override
  public ChartPresenter get() {
    // Providers are resolved in argument order, and none of their results is cached between calls.
    return provideChartPresenter(module, lifecycleOwnerProvider.get(), symbolProvider.get(), chartListenerProvider.get(), cloudRequestRunnerProvider.get(), chartStoreProvider.get(), ralriRaEventsProvider.get(), handlerProvider.get());
  }

  public static ChartPresenter provideChartPresenter(RalriRaModule instance,
      LifecycleOwner lifecycleOwner, Symbol symbol, ChartListener chartListener,
      CloudRequestRunner cloudRequestRunner, ChartStore chartStore,
      RalriRaEvents ralriRaEvents, Handler handler) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    // The Handler is forwarded, but RalriRaModule.createChartPresenter does not pass it on to the
    // presenter.
    return Preconditions.checkNotNull(instance.createChartPresenter(lifecycleOwner, symbol, chartListener, cloudRequestRunner, chartStore, ralriRaEvents, handler), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module decides how the presenter is built; the providers below only supply its inputs.
   */
  private final RalriRaModule module;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  private final Provider<Symbol> symbolProvider;

  private final Provider<ChartListener> chartListenerProvider;

  private final Provider<CloudRequestRunner> cloudRequestRunnerProvider;

  private final Provider<ChartStore> chartStoreProvider;

  private final Provider<RalriRaEvents> ralriRaEventsProvider;

  /**
   * Resolved on every get even though RalriRaModule ignores the Handler.
   */
  private final Provider<Handler> handlerProvider;

  private ChartPresenterFactory(RalriRaModule module,
      Provider<LifecycleOwner> lifecycleOwnerProvider, Provider<Symbol> symbolProvider,
      Provider<ChartListener> chartListenerProvider,
      Provider<CloudRequestRunner> cloudRequestRunnerProvider,
      Provider<ChartStore> chartStoreProvider,
      Provider<RalriRaEvents> ralriRaEventsProvider, Provider<Handler> handlerProvider) {
    this.module = module;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.symbolProvider = symbolProvider;
    this.chartListenerProvider = chartListenerProvider;
    this.cloudRequestRunnerProvider = cloudRequestRunnerProvider;
    this.chartStoreProvider = chartStoreProvider;
    this.ralriRaEventsProvider = ralriRaEventsProvider;
    this.handlerProvider = handlerProvider;
  }
}
