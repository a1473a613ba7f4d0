/*
 * Turns raw price data into chart points away from the view and pushes them to a ChartView.
 * showPrices maps a whole series, while showChart and showPointAt build one point from a value and
 * a clock-time string. Each runs its work inside compute and hands the result to the view through
 * runOnMain.
 */
package app.chart;

import app.base.BasePresenter;
import app.collect.parse.NumberParser;
import app.collect.parse.TimeFieldParser;
import app.date.DateTime;
import app.date.DateUtils;

import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import java.util.ArrayList;
import java.util.List;

public class ChartPresenter extends BasePresenter {

    /**
     * Receives every result; it is set once in the constructor.
     */
    private ChartView view;

    public ChartPresenter(ChartView view) {
        this.view = view;
    }

    public void showPrices(List<GraphDataPoint> data) {

        compute(() -> {

            List<ChartData> chartItems = new ArrayList<>();

            // Makes one ChartData per input point, in the same order; an empty list yields an
            // empty series.
            for (int i = 0; i < data.size(); i++) {

                // Each point keeps its value and uses its date-time as epoch millis in
                // DateTime.defaultZone.
                chartItems.add(ChartData.create(
                        data.get(i).getValue(),
                        data.get(i).getDateTime().toMillis(DateTime.defaultZone)
                ));
            }
            return chartItems;

        }).subscribe(points -> runOnMain(() -> view.showPoints(points)));
    }

    public void showChart(String value, String time) {

        // NumberParser turns the text into a number first, so "12.5" reaches showPointAt as 12.5.
        showPointAt(NumberParser.parse(value).toDouble(), time);
    }

    public void showPointAt(double value, String time) {

        compute(() -> {
            // For example, "14:05:30" splits into three parts and becomes today at 14:05:30, while
            // "14:05" splits into two parts and takes the current time.
            String[] timeParts = time.split(":");

            // "HH:mm:ss" is placed on today's date, anything else falls back to the current time
            long ZonedTime;
            if (timeParts.length == 3) {
                DateTime todayStamp = DateUtils.today();
                // Year, month and day come from today; hour, minute and second come from the three
                // parts, each run through TimeFieldParser.
                ZonedTime = (new DateTime(
                        todayStamp.getYear(),
                        todayStamp.getMonth(),
                        todayStamp.getDayOfMonth(),
                        TimeFieldParser.parse(timeParts[0]),
                        TimeFieldParser.parse(timeParts[1]),
                        TimeFieldParser.parse(timeParts[2]),
                        0)
                ).toMillis(DateTime.defaultZone);
            } else {
                ZonedTime = DateUtils.nowMillis();
            }

            return ChartData.create(value, ZonedTime);

        }).subscribe(data -> runOnMain(() -> view.showPoint(data)));
    }
}
