package app.ralrira.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies graph requests by delegating to GraphModule.createRequest, so each get builds a new
 * request component and a freshly injected request; a null result throws. MultiChartHelper calls
 * get once for each batch it sends.
 */
public final class RequestProvider implements Factory<RalriRaGraphRequest> {
  private final GraphModule graphModule;

  public RequestProvider(GraphModule graphModule) {
    this.graphModule = graphModule;
  }

  @Override
  public RalriRaGraphRequest get() {
    return provideRequest(graphModule);
  }

  public static RequestProvider create(GraphModule graphModule) {
    return new RequestProvider(graphModule);
  }

  public static RalriRaGraphRequest provideRequest(GraphModule instance) {
    return Preconditions.checkNotNull(instance.createRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
