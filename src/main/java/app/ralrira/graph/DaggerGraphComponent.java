/*
 * Wires a MultiChartHelper from the core SDK module and a GraphModule. The builder rejects a null
 * for either module at once and will not build until both are given. The request provider is
 * created once at construction and kept. Each getHelper call then builds a new helper from four
 * parts: the core module's request runner, that provider, and the callback and model taken from
 * the graph module.
 */
package app.ralrira.graph;

import app.core.module.CoreSdkModule;
import app.core.module.CloudRequestRunnerProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGraphComponent implements GraphComponent {
    private final CoreSdkModule appComponent;
    private final GraphModule graphModule;

    private Provider<RalriRaGraphRequest> requestProvider;

    private void initialize(final CoreSdkModule appComponentParam, final GraphModule graphModuleParam) {


        // The provider holds the graph module, so every get on it builds a new, fully injected
        // request through GraphModule.createRequest.
        this.requestProvider = RequestProvider.create(graphModuleParam);
    }

    public static DaggerGraphComponent.Builder builder() {
        return new DaggerGraphComponent.Builder();
    }

    public static final class Builder {
        private CoreSdkModule appComponent;

        private GraphModule graphModule;

        private Builder() {
        }

        public DaggerGraphComponent.Builder appComponent(CoreSdkModule appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        public DaggerGraphComponent.Builder graphModule(GraphModule graphModule) {
            Preconditions.checkNotNull(graphModule);
            this.graphModule = graphModule;
            return this;
        }

        public GraphComponent build() {
            Preconditions.checkBuilderRequirement(this.appComponent, CoreSdkModule.class);
            Preconditions.checkBuilderRequirement(this.graphModule, GraphModule.class);
            return new DaggerGraphComponent(this.appComponent, this.graphModule);
        }
    }

    private DaggerGraphComponent(final CoreSdkModule appComponentParam, final GraphModule graphModuleParam) {

        this.appComponent = appComponentParam;
        this.graphModule = graphModuleParam;
        initialize(appComponentParam, graphModuleParam);

    }

    @Override
    public MultiChartHelper getHelper() {
        // Returns a new helper on every call while reusing the one provider; a null callback or
        // model from the graph module throws here.
        return new MultiChartHelper(
                CloudRequestRunnerProvider.provide(this.appComponent),
                requestProvider,
                GraphCallbackProvider.provideCallback(graphModule),
                GraphModelProvider.provideModel(graphModule)
        );
    }

}
