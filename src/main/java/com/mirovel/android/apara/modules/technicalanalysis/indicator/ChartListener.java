/*
 * Callbacks a chart sends to its owner when the crosshair moves, the visible date range changes,
 * an upper or lower indicator changes, or the chart type changes.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator;

import app.date.DateTime;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.ChartType;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.CrosshairData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.IndicatorViewData;

public interface ChartListener {

    void onCrosshairChanged(CrosshairData crosshairData);

    /**
     * Receives the dates of the first and last items that are currently visible.
     */
    void onRangeChanged(DateTime firstVisibleItem, DateTime lastVisibleItem);

    void onLowerIndicatorChanged(IndicatorViewData indicatorViewData);

    void onChartTypeChanged(ChartType chartType);

    void onUpperIndicatorChanged(IndicatorViewData indicatorViewData);
}
