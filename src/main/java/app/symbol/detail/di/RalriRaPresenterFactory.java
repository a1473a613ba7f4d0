/*
 * Creates a RalriRaPresenter through RalriRaModule.createPresenter. Values come either from
 * providers in get or as explicit arguments to the static method, which RalriRaComponent calls
 * directly. Neither path caches the presenter it returns.
 */
package app.symbol.detail.di;

import android.os.Handler;

import app.net.CloudRequestRunner;
import app.core.common.module.symbol.detail.data.SymbolPresenter;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a RalriRaPresenter through the module. Every provider is resolved on each get, so
 * each call yields a new presenter wired to freshly provided collaborators.
 */
public final class RalriRaPresenterFactory implements Factory<RalriRaPresenter> {
  @Override
  public RalriRaPresenter get() {
    // Each provider is queried once per call, in the order of providePresenter's parameters.
    return providePresenter(module, symbolProvider.get(), presenterCallbackProvider.get(), cloudRequestRunnerProvider.get(), symbolPresenterProvider.get(), ralriRaSourceProvider.get(), handlerProvider.get());
  }

  public static RalriRaPresenter providePresenter(RalriRaModule instance, Symbol symbol,
      PresenterCallback presenterCallback, CloudRequestRunner cloudRequestRunner,
      SymbolPresenter symbolPresenter, RalriRaSource ralriRaSource, Handler handler) {
    // If the module returns null, a NullPointerException with this message is thrown. The Handler
    // is forwarded, but RalriRaModule.createPresenter drops it. presenterCallback may be null
    // because RalriRaModule supplies none; RalriRaController sets the view afterwards.
    return Preconditions.checkNotNull(instance.createPresenter(symbol, presenterCallback, cloudRequestRunner, symbolPresenter, ralriRaSource, handler), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private final Provider<Symbol> symbolProvider;

  /**
   * May yield null; the presenter handles a null view by dropping its events.
   */
  private final Provider<PresenterCallback> presenterCallbackProvider;

  private final Provider<CloudRequestRunner> cloudRequestRunnerProvider;

  private final Provider<SymbolPresenter> symbolPresenterProvider;

  private final Provider<RalriRaSource> ralriRaSourceProvider;

  /**
   * Resolved on every get even though the module ignores the Handler.
   */
  private final Provider<Handler> handlerProvider;

  private RalriRaPresenterFactory(RalriRaModule module, Provider<Symbol> symbolProvider,
      Provider<PresenterCallback> presenterCallbackProvider,
      Provider<CloudRequestRunner> cloudRequestRunnerProvider,
      Provider<SymbolPresenter> symbolPresenterProvider,
      Provider<RalriRaSource> ralriRaSourceProvider, Provider<Handler> handlerProvider) {
    // Stores the module and providers only; nothing is resolved until get.
    this.module = module;
    this.symbolProvider = symbolProvider;
    this.presenterCallbackProvider = presenterCallbackProvider;
    this.cloudRequestRunnerProvider = cloudRequestRunnerProvider;
    this.symbolPresenterProvider = symbolPresenterProvider;
    this.ralriRaSourceProvider = ralriRaSourceProvider;
    this.handlerProvider = handlerProvider;
  }
}
