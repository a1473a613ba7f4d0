/*
 * An ElementViewData tagged with the IndicatorKey it draws. Instances come only from create, which
 * calls the private constructor. They always start invisible because false is passed as the
 * visibility. toString adds the key to the base text.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import app.technical.analysis.IndicatorKey;
import app.collect.model.OrderedMap;

public class IndicatorViewData extends ElementViewData {

    private IndicatorKey indicator;

    /**
     * Does no checking itself. IndicatorViewDataFactory compares the key's type before calling it.
     */
    public static IndicatorViewData create(
            IndicatorKey indicator,
            String name,
            OrderedMap<String, LineData> lineDataMap,
            ChartPartPosition chartPart) {

        return new IndicatorViewData(
                indicator,
                name,
                lineDataMap,
                chartPart);

    }

    private IndicatorViewData(
            IndicatorKey indicator,
            String name,
            OrderedMap<String, LineData> lineDataMap,
            ChartPartPosition chartPart) {

        super(name, lineDataMap, chartPart, false);
        this.indicator = indicator;
    }

    public IndicatorKey getIndicator() {
        return indicator;
    }

    @Override
    public String toString() {
        return super.toString() + " - " + "IndicatorViewData{" +
                "indicator=" + indicator +
                '}';
    }

}
