/*
 * Receives ChartPresenter output, either as a full series or as one added point.
 */
package app.chart;

import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import java.util.List;

public interface ChartView {

    void showPoints(List<ChartData> prices);

    void showPoint(ChartData last);
}
