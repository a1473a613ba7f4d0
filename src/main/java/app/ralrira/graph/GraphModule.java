/*
 * Holds the caller's data callback and supplies the parts of a graph helper: the callback, the
 * default settings model and requests.
 */
package app.ralrira.graph;

import app.core.module.CoreSdk;

import com.mirovel.android.core.modulesportal.ralrira.model.GraphModel;

public class GraphModule {
    private GraphDataCallback graphCallback;

    public GraphModule(GraphDataCallback graphCallback) {
        this.graphCallback = graphCallback;
    }

    /**
     * Builds a new request component on every call from the core module and logger current at that
     * moment, so each request is freshly injected.
     */
    public RalriRaGraphRequest createRequest() {
        return DaggerRequestComponent
                .builder()
                .appComponent(CoreSdk.getModule())
                .requestModule(CoreSdk.getLogger())
                .build()
                .createRequest();
    }

    public GraphModel provideModel() {
        return GraphModel.getDefault();
    }

    public GraphDataCallback getCallback() {
        return graphCallback;
    }
}
