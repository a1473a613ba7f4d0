package app.ralrira.graph;

import dagger.internal.Factory;

/**
 * Supplies bare graph requests with no fields set, for DaggerRequestComponent to fill in.
 */
public final class RequestFactory implements Factory<RalriRaGraphRequest> {
  @Override
  public RalriRaGraphRequest get() {
    return provideInstance();
  }

  public static RalriRaGraphRequest provideInstance() {
    return new RalriRaGraphRequest();
  }
}
