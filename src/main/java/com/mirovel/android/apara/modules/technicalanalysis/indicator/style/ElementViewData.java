/*
 * Base for a named chart element. Its series live in an ordered map from a short key to LineData.
 * It also records the chart area it belongs to and a visibility flag that can be changed.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import app.collect.model.OrderedMap;
import com.mirovel.android.core.view.stockchart.series.LinearSeries;

public class ElementViewData {

    private String name;
    private OrderedMap<String, LineData> lineDataMap;
    private ChartPartPosition chartPart;
    private boolean visible;

    protected ElementViewData(
            String name,
            OrderedMap<String, LineData> lineDataMap,
            ChartPartPosition chartPart,
            boolean visible) {
        this.name = name;
        this.lineDataMap = lineDataMap;
        this.chartPart = chartPart;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for an unknown key instead of throwing.
     */
    public LinearSeries getSeries(String key) {
        return lineDataMap.containsKey(key) ? lineDataMap.get(key).getLinearSeries() : null;
    }

    public ChartPartPosition getChartPart() {
        return chartPart;
    }

    /**
     * Takes the entry at index 0 of the ordered map.
     */
    public LinearSeries getFirstSeries() {
        return lineDataMap.getValue(0).getLinearSeries();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public OrderedMap<String, LineData> getLineDataMap() {
        return lineDataMap;
    }

    @Override
    public String toString() {
        return "ElementViewData{" +
                "name='" + name + '\'' +
                ", lineDataListMap=" + lineDataMap +
                ", chartViewPart=" + chartPart +
                ", isVisible=" + visible +
                '}';
    }

    /**
     * Empties each series' point list but keeps the series objects, their styling and the map, so
     * the element can be filled again.
     */
    public void clearPoints() {
        for (int i = 0; i < lineDataMap.size(); i++) {
            lineDataMap.getValue(i).getLinearSeries().getPoints().clear();
        }
    }
}
