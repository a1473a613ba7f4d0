/*
 * Supplies a new symbol presenter from the screen module on each get. The static create wraps a
 * module in a factory usable as a Provider.
 */
package app.marketpage.screen;

import app.core.common.module.symbol.detail.data.SymbolPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SymbolViewFactory implements Factory<SymbolPresenter> {
  private final MarketPageScreenModule screenModule;

  public SymbolViewFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public SymbolPresenter get() {
    return provideSymbolView(screenModule);
  }

  public static SymbolViewFactory create(MarketPageScreenModule screenModule) {
    // The component keeps this factory as its symbol presenter provider, and the presenter calls
    // get once per primary symbol.
    return new SymbolViewFactory(screenModule);
  }

  public static SymbolPresenter provideSymbolView(MarketPageScreenModule instance) {
    // A null presenter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSymbolView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
