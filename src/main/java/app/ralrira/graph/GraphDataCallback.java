package app.ralrira.graph;

import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;

import java.util.List;
import java.util.Map;

/**
 * Receives loaded chart data as a map from symbol cloud code to its points.
 */
public interface GraphDataCallback {
    void onDataLoaded(Map<String, List<GraphDataPoint>> symbolGraphDataListMap);
}
