/*
 * Assembles a RalriRaPresenter from values fixed when the component is built. The nested builder
 * collects a lifecycle owner, a view, an optional symbol and display name, and the app-level
 * AparaComponents. Its build() checks the three required values and passes all five to the private
 * constructor. Each get() call creates a new presenter from the stored values plus the data
 * property, which is read from the app component at that moment; a caller that needs one shared
 * presenter must keep the first result.
 */
package com.mirovel.android.apara.modules.ralrira;

import androidx.lifecycle.LifecycleOwner;
import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.core.configuration.model.Symbol;
import dagger.internal.Preconditions;

/**
 * Builds a RalriRaPresenter for one symbol. The lifecycle owner, view and app component are
 * required; the symbol and display name are optional.
 */
public final class RalriRaComponentImpl implements RalriRaComponent {
  private final LifecycleOwner lifecycleOwner;

  private final RalriRaView provider;

  /**
   * Optional: the builder neither null-checks nor requires it, so the presenter may receive null
   * here.
   */
  private final Symbol symbol;

  /**
   * Filled by setSymbolCode; like symbol, it stays null when the builder never set it.
   */
  private final String displayName;

  private final AparaComponents appComponent;

  /**
   * Private, so the builder's build() is the only way in, and it passes values in exactly this
   * parameter order.
   */
  private RalriRaComponentImpl(
      AparaComponents appComponentParam,
      RalriRaView providerParam,
      Symbol symbolParam,
      String displayNameParam,
      LifecycleOwner lifecycleOwnerParam) {
    this.lifecycleOwner = lifecycleOwnerParam;
    this.provider = providerParam;
    this.symbol = symbolParam;
    this.displayName = displayNameParam;
    this.appComponent = appComponentParam;
  }

  public static RalriRaComponent.Builder builder() {
    return new RalriRaComponentBuilderImpl();
  }

  @Override
  public RalriRaPresenter get() {
    // Nothing is cached, so every call yields a fresh presenter. If the app component returns a
    // null data property, checkNotNull throws NullPointerException with the given message before
    // any presenter exists.
    return new RalriRaPresenter(
            lifecycleOwner,
            provider,
            symbol,
            displayName,
            Preconditions.checkNotNull(appComponent.getDataProperty(), "Cannot return null from a non-@Nullable component method")
            );
  }

  /**
   * Builder for RalriRaComponentImpl. The view, lifecycle owner and app component setters
   * reject null immediately, and build() fails if any of them was never set.
   */
  private static final class RalriRaComponentBuilderImpl implements RalriRaComponent.Builder {
    private AparaComponents appComponent;

    private RalriRaView provider;

    private Symbol symbol;

    private String displayName;

    private LifecycleOwner lifecycleOwner;

    @Override
    public RalriRaComponent.Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      // Each interface setter delegates to its with* twin, so the null check lives in one place.
      // The setter returns the interface type, while the with* method returns the concrete
      // builder.
      withLifecycleOwner(lifecycleOwner);
      return this;
    }

    public RalriRaComponentBuilderImpl withLifecycleOwner(LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public RalriRaComponent.Builder setSymbol(Symbol symbol) {
      withSymbol(symbol);
      return this;
    }

    public RalriRaComponentBuilderImpl withSymbol(Symbol symbol) {
      // No null check: passing null clears an earlier symbol, and build() does not require one.
      this.symbol = symbol;
      return this;
    }

    @Override
    public RalriRaComponent.Builder setSymbolCode(String displayName) {
      withSymbolCode(displayName);
      return this;
    }

    public RalriRaComponentBuilderImpl withSymbolCode(String displayName) {
      this.displayName = displayName;
      return this;
    }

    @Override
    public RalriRaComponent.Builder setView(RalriRaView provider) {
      withView(provider);
      return this;
    }

    public RalriRaComponentBuilderImpl withView(RalriRaView provider) {
      this.provider = Preconditions.checkNotNull(provider);
      return this;
    }

    @Override
    public RalriRaComponent.Builder appComponent(AparaComponents appComponent) {
      withAppComponent(appComponent);
      return this;
    }

    public RalriRaComponentBuilderImpl withAppComponent(AparaComponents appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public RalriRaComponent build() {
      // Each unset requirement throws IllegalStateException naming the missing class. The app
      // component is checked first, so it is the one reported when several are unset; symbol and
      // display name are never checked.
      Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
      Preconditions.checkBuilderRequirement(provider, RalriRaView.class);
      Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
      return new RalriRaComponentImpl(appComponent, provider, symbol, displayName, lifecycleOwner);
    }
  }
}
