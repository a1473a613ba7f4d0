package app.symbol.detail.di;

/**
 * Entry point returned by RalriRaComponent's builder. Every get builds a new controller.
 */
public interface ComponentProvider {
  RalriRaController get();
}
