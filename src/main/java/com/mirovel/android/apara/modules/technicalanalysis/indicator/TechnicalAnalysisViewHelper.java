/*
 * Builds and drives a two-area stock chart. The upper area holds the price series, shown as
 * candles, bars or a line, plus upper indicator and symbol lines; the lower area holds volume or
 * one lower indicator. initChart must run first because it creates the areas and series that every
 * other method dereferences. setData then clears and refills all series from candle bars and
 * reattaches the series of visible elements. Indicators registered with addIndicatorViewData are
 * split by chart part into two ordered maps, which showNextIndicator and showPreviousIndicator
 * cycle through. The crosshair label provider gathers prices, volume and indicator values at the
 * touched x into one shared CrosshairData and hands it to the ChartListener.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import app.technical.analysis.CandleBar;
import app.technical.analysis.IndicatorValues;
import app.technical.analysis.SymbolPrice;
import app.technical.analysis.TechnicalAnalysisProperties;
import app.core.module.logging.Logger;
import app.collect.model.OrderedMap;
import app.date.DateTime;
import app.date.DateUtils;
import app.collect.parse.NumberParser;

import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.ChartPartPosition;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.ChartType;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.CrosshairData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.CrosshairIndicatorData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.CrosshairIndicatorPointData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.CrosshairStyle;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.ElementViewData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.IndicatorSettings;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.IndicatorViewData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.LineData;
import com.mirovel.android.apara.modules.technicalanalysis.indicator.style.SymbolViewData;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.view.stockchart.StockChartView;
import com.mirovel.android.core.view.stockchart.core.Appearance;
import com.mirovel.android.core.view.stockchart.core.Area;
import com.mirovel.android.core.view.stockchart.core.Axis;
import com.mirovel.android.core.view.stockchart.core.AxisRange;
import com.mirovel.android.core.view.stockchart.core.Crosshair;
import com.mirovel.android.core.view.stockchart.core.Plot;
import com.mirovel.android.core.view.stockchart.points.BarPoint;
import com.mirovel.android.core.view.stockchart.points.StockPoint;
import com.mirovel.android.core.view.stockchart.series.BarSeries;
import com.mirovel.android.core.view.stockchart.series.LinearSeries;
import com.mirovel.android.core.view.stockchart.series.SeriesBase;
import com.mirovel.android.core.view.stockchart.series.StockSeries;
import com.mirovel.android.core.view.stockchart.stickers.AbstractSticker;
import com.mirovel.android.core.view.stockchart.stickers.FibonacciSticker;
import com.mirovel.android.core.view.stockchart.stickers.SimpleGuideSticker;
import com.mirovel.android.core.view.stockchart.stickers.SpeedLinesSticker;
import com.mirovel.android.apara.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Owns the chart's areas and series after initChart and keeps them in step with the registered
 * indicator views; all chart state lives in the fields below and is changed only through these
 * methods.
 */
public class TechnicalAnalysisViewHelper {
    /**
     * Taken from the chart view; used to build stickers and to resolve the colour resource ids
     * passed to the sticker methods.
     */
    private Context context;
    private StockChartView chartView;
    /**
     * Upper price area; null until initChart runs setupAreas.
     */
    private Area mainArea;
    /**
     * Lower area; it shows either volumeSeries or the lines of one lower indicator, never both,
     * because setLowerIndicator clears its series list before adding.
     */
    private Area lowerArea;
    private StockSeries stockSeries;
    /**
     * Decides which of stockSeries and lineSeries is visible; toggleChartType changes it and
     * setData reapplies it after refilling.
     */
    private ChartType chartType;
    private Symbol symbol;
    /**
     * Every registered indicator view, keyed by its indicator key and regardless of chart part;
     * setData clears its points, fills it and attaches it, and the crosshair reads values from it.
     */
    private OrderedMap<String, ElementViewData> indicatorViews;
    /**
     * Element views looked up by symbol mobile code in setData; the lookup casts each entry to
     * SymbolViewData, so entries are expected to be of that type.
     */
    private OrderedMap<String, ElementViewData> upperIndicatorViews;
    /**
     * Upper subset of indicatorViews, in insertion order, which is the order showNextIndicator and
     * showPreviousIndicator cycle through.
     */
    private OrderedMap<String, IndicatorViewData> upperIndicators;
    /**
     * Everything registered with a chart part other than UPPER; cycled through in the same way as
     * the upper map.
     */
    private OrderedMap<String, IndicatorViewData> lowerIndicators;

    /**
     * Lower indicator now shown; null means the lower area shows volume instead.
     */
    private IndicatorViewData lowerIndicator;
    /**
     * Upper indicator now shown; the show methods dereference it in the UPPER branch, so one must
     * be set, by setUpperIndicator or attachIndicators, before they are called for UPPER.
     */
    private IndicatorViewData upperIndicator;
    /**
     * Ids of the virtual left axes that attachIndicators adds for symbol lines; setData removes
     * these axes from mainArea before attaching again.
     */
    private List<Integer> virtualAxisIds;
    private BarSeries volumeSeries;
    private LinearSeries lineSeries;
    /**
     * One instance reused for every crosshair move; each label request overwrites it and passes
     * the same object to the listener.
     */
    private CrosshairData crosshairData;
    private TechnicalAnalysisProperties dataSource;
    private ChartListener viewListener;

    private Paint upperPaint;
    private Paint lowerPaint;
    private IndicatorSettings chartStyle;
    private ModulePermissionTechnicalAnalysis permission;

    /**
     * Stores the collaborators and empty maps but creates no areas or series, so initChart must
     * follow before any chart method. The chart type starts as CANDLE. The permission is converted
     * once, and its isShowVolume later decides whether setData plots real volumes.
     */
    public TechnicalAnalysisViewHelper(StockChartView chartView, Symbol symbol, ModulePermission permission, IndicatorSettings chartStyle, TechnicalAnalysisProperties dataSource, ChartListener viewListener) {
        this.context = chartView.getContext();
        this.chartView = chartView;
        this.dataSource = dataSource;
        this.symbol = symbol;
        this.upperIndicatorViews = new OrderedMap<>();
        this.indicatorViews = new OrderedMap<>();
        this.virtualAxisIds = new ArrayList<>();
        this.chartStyle = chartStyle;
        this.crosshairData = new CrosshairData();
        this.upperIndicators = new OrderedMap<>();
        this.lowerIndicators = new OrderedMap<>();
        this.viewListener = viewListener;
        chartType = ChartType.CANDLE;
        this.permission = ModulePermissionTechnicalAnalysis.createFromModulePermission(permission);

        // Bold anti-aliased text paints sized from each area's left-axis font size.
        upperPaint = new Paint();
        upperPaint.setTextSize(chartStyle.getUpperAreaStyle().getLeftAxisFontSize());
        upperPaint.setAntiAlias(true);
        upperPaint.setTypeface(Typeface.DEFAULT_BOLD);

        lowerPaint = new Paint();
        lowerPaint.setTextSize(chartStyle.getLowerAreaStyle().getLeftAxisFontSize());
        lowerPaint.setAntiAlias(true);
        lowerPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Installs label providers on all six area axes and on the crosshair; it must run after
     * setupAreas because it dereferences both areas.
     */
    private void setupLabelFormats() {
        mainArea.getLeftAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {
            @Override
            public String getAxisLabel(Axis axis, double value) {

                // Prices are printed with the symbol's digit count, so the axis matches the
                // symbol's quoted precision.
                NumberParser numberParser = NumberParser.of(value);

                numberParser.setDigitCount(symbol.getDigitCount());

                return numberParser.toString();
            }
        });

        // Labels the time axis with the formatted date that setData stores as each point's ID. It
        // scans the axis's own area and uses only a StockSeries point, returning null when no
        // stock point covers the value.
        mainArea.getBottomAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {

            @Override
            public String getAxisLabel(Axis axis, double value) {
                final Area area = axis.getParent();


                for (int i = 0; i < area.getSeries().size(); i++) {
                    SeriesBase series = (SeriesBase) area.getSeries().get(i);
                    // convertToArrayIndex maps an axis value to a point index; the bounds check
                    // matters because the visible range can extend past the first or last point
                    // while panning.
                    int pointIndex = series.convertToArrayIndex(value);
                    if (pointIndex >= 0 && pointIndex < series.getPointCount()) {
                        Object id = series.getPointAt(pointIndex).getID();


                        if (id != null && series instanceof StockSeries) {
                            return id.toString();
                        }
                    }
                }

                return null;
            }
        });

        mainArea.getRightAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {

            @Override
            public String getAxisLabel(Axis axis, double value) {
                NumberParser numberParser = NumberParser.of(value);
                numberParser.setDigitCount(symbol.getDigitCount());
                return numberParser.toString();
            }
        });

        // The lower area's left axis either shows volume in whole millions or an indicator value
        // at symbol precision, depending on which is visible.
        lowerArea.getLeftAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {
            @Override
            public String getAxisLabel(Axis axis, double value) {
                String formatted;

                if (volumeSeries.isVisible()) {
                    // The int cast truncates toward zero, so 2,750,000 becomes "2M" and anything
                    // under a million, such as 800,000, becomes "0M".
                    formatted = ((int) (value / 1000000)) + "M";

                } else {
                    NumberParser numberParser = NumberParser.of(value);
                    numberParser.setDigitCount(symbol.getDigitCount());
                    formatted = numberParser.toString();
                }

                return formatted;
            }
        });

        // Returns null for every value, so the lower time axis gets no text from this provider;
        // the dates come from the main area's bottom axis.
        lowerArea.getBottomAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {
            @Override
            public String getAxisLabel(Axis axis, double value) {

                return null;
            }
        });

        lowerArea.getRightAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {
            @Override
            public String getAxisLabel(Axis axis, double value) {
                NumberParser numberParser = NumberParser.of(value);
                numberParser.setDigitCount(symbol.getDigitCount());

                return numberParser.toString();
            }
        });

        // Besides returning the crosshair's date label, this callback refreshes crosshairData and
        // notifies the listener on every call, so it runs each time the crosshair moves.
        chartView.getCrosshair().setLabelFormatProvider(new Crosshair.ILabelFormatProvider() {
            @Override
            public String getLabel(Crosshair crosshair, Plot plot, double xValue, double yValue) {
                Logger.debug("TechnicalAnalysisViewHelper", "xValue: " + xValue + " - " + yValue);
                try {
                    // Before setData has added the series, mainArea has none and no label is
                    // produced.
                    if (mainArea != null && mainArea.getSeries().size() > 0) {
                        int index = stockSeries.convertToArrayIndex(xValue);

                        // Only the stock series index is range-checked. The volume series gets
                        // exactly one point per candle in setData, even when volume is not
                        // permitted, so the same x maps to a valid volume point.
                        if (index >= 0 && index < stockSeries.getPoints().size()) {
                            StockPoint stockPoint = (StockPoint) stockSeries.getPointAt(stockSeries.convertToArrayIndex(xValue));


                            // setData adds volume points as (0.0, volume), so value index 1 holds
                            // the volume and index 0 is a zero placeholder.
                            BarPoint point = (BarPoint) volumeSeries.getPointAt(volumeSeries.convertToArrayIndex(xValue));

                            crosshairData.setDateTime(DateUtils.fromMillis(stockPoint.getDate()));
                            crosshairData.setClose(stockPoint.getClose());
                            crosshairData.setHigh(stockPoint.getHigh());
                            crosshairData.setLow(stockPoint.getLow());
                            crosshairData.setOpen(stockPoint.getOpen());
                            crosshairData.setVolume(point.getValueAt(1));


                            // The indicator lists are cleared before refilling, otherwise values
                            // from earlier crosshair positions would pile up in the shared object.
                            crosshairData.getUpperIndicators().clear();
                            crosshairData.getLowerIndicators().clear();
                            crosshairData.getExtraIndicators().clear();

                            // The y value becomes the change only when the crosshair is over the
                            // main area, or over the lower area below its left-axis maximum;
                            // otherwise the previous change is kept.
                            if (plot.getArea() == mainArea) {
                                crosshairData.setChange(yValue);
                            } else if (yValue < lowerArea.getLeftAxis().getAxisRange().getMaxOrAutoValue()) {
                                crosshairData.setChange(yValue);
                            }

                            // Both maps are scanned. A symbol view present in both would appear
                            // twice, since fillCrosshairData only appends.
                            fillCrosshairData(indicatorViews, xValue);
                            fillCrosshairData(upperIndicatorViews, xValue);


                            Logger.info("TechnicalAnalysisViewHelper", "crosshairData: " + crosshairData);
                            viewListener.onCrosshairChanged(crosshairData);

                            // The label uses getFormatForInterval, while the point IDs on the
                            // bottom axis use getFormat, so the two texts can differ for the same
                            // bar.
                            return DateUtils.formatLocalized(DateUtils.fromMillis(stockPoint.getDate()),
                                    chartStyle.getOptions().getFormatForInterval(dataSource.getInterval()));
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while reading points, casting or notifying is logged, and the
                    // crosshair then gets a null label.
                    Logger.error("TechnicalAnalysisViewHelper", "", ex);
                }

                return null;
            }
        });
    }

    /**
     * Creates the main area, then the lower area, styles both from chartStyle, configures the
     * shared time range and crosshair, and builds the three base series. It adds none of the
     * series to an area; setData does that.
     */
    private void setupAreas() {
        chartView.setVisibility(View.VISIBLE);

        chartView.setClearColor(Color.TRANSPARENT);


        mainArea = chartView.addArea();
        mainArea.setName("mainArea");

        // Auto height is turned off so that the percentages from the area styles decide each
        // area's share of the view.
        mainArea.setAutoHeight(false);
        mainArea.setHeightInPercents(chartStyle.getUpperAreaStyle().getHeightPercent());

        mainArea.getAppearance().setFillColors(chartStyle.getUpperAreaStyle().getFillColor());
        mainArea.getAppearance().setOutlineColor(chartStyle.getUpperAreaStyle().getOutlineColor());
        mainArea.getAppearance().setOutlineWidth(chartStyle.getUpperAreaStyle().getOutlineWidth());
        mainArea.getAppearance().setOutlineStyle(chartStyle.getUpperAreaStyle().getOutlineStyle());

        mainArea.getPlot().getAppearance().setFillColors(chartStyle.getUpperAreaStyle().getPlotFillColor());
        mainArea.getPlot().getAppearance().setOutlineColor(chartStyle.getUpperAreaStyle().getPlotOutlineColor());
        mainArea.getPlot().getAppearance().setOutlineWidth(chartStyle.getUpperAreaStyle().getOutlineWidth());
        mainArea.getPlot().getAppearance().setOutlineStyle(chartStyle.getUpperAreaStyle().getPlotOutlineStyle());


        mainArea.setHorizontalGridAxisSide(Axis.Side.LEFT);
        mainArea.getVerticalGridAxis().getAppearance().setOutlineColor(chartStyle.getUpperAreaStyle().getVerticalGridColor());
        mainArea.getVerticalGridAxis().getAppearance().setOutlineStyle(chartStyle.getUpperAreaStyle().getVerticalGridStyle());
        mainArea.getVerticalGridAxis().getAppearance().setOutlineWidth(chartStyle.getUpperAreaStyle().getVerticalGridWidth());

        mainArea.getHorizontalGridAxis().getAppearance().setOutlineColor(chartStyle.getUpperAreaStyle().getHorizontalGridColor());
        mainArea.getHorizontalGridAxis().getAppearance().setOutlineStyle(chartStyle.getUpperAreaStyle().getHorizontalGridStyle());
        mainArea.getHorizontalGridAxis().getAppearance().setOutlineWidth(chartStyle.getUpperAreaStyle().getHorizontalGridWidth());


        mainArea.getLeftAxis().setLinesCount(chartStyle.getUpperAreaStyle().getLeftAxisLinesCount());
        mainArea.getRightAxis().setLinesCount(chartStyle.getUpperAreaStyle().getRightAxisLinesCount());
        mainArea.getBottomAxis().setLinesCount(chartStyle.getUpperAreaStyle().getBottomAxisLinesCount());

        mainArea.getLeftAxis().setSize(chartStyle.getUpperAreaStyle().getLeftAxisSize());
        mainArea.getLeftAxis().getAppearance().getFont().setColor(chartStyle.getUpperAreaStyle().getLeftAxisFontColor());
        mainArea.getLeftAxis().getAppearance().getFont().setSize(chartStyle.getUpperAreaStyle().getLeftAxisFontSize());
        mainArea.getLeftAxis().getAppearance().setOutlineColor(chartView.getContext().getResources().getColor(R.color.blue_blue));
        // Draws max/min markers, a line for them and the last value on the price axis.
        mainArea.getLeftAxis().setDrawMaxMin(true);
        mainArea.getLeftAxis().setDrawLastValue(true);
        mainArea.getLeftAxis().setDrawMaxMinLine(true);

        mainArea.getRightAxis().setSize(chartStyle.getUpperAreaStyle().getRightAxisSize());
        mainArea.getRightAxis().getAppearance().getFont().setColor(chartStyle.getUpperAreaStyle().getRightAxisFontColor());
        mainArea.getRightAxis().getAppearance().getFont().fromFamilyName("sans-serif", Appearance.FontStyle.BOLD);
        mainArea.getRightAxis().getAppearance().getFont().setSize(chartStyle.getUpperAreaStyle().getRightAxisFontSize());


        mainArea.getBottomAxis().setSize(chartStyle.getUpperAreaStyle().getBottomAxisSize());
        mainArea.getBottomAxis().getAppearance().getFont().setColor(chartStyle.getUpperAreaStyle().getBottomAxisFontColor());
        mainArea.getBottomAxis().getAppearance().getFont().fromFamilyName("sans-serif", Appearance.FontStyle.BOLD);
        mainArea.getBottomAxis().getAppearance().getFont().setSize(chartStyle.getUpperAreaStyle().getBottomAxisFontSize());

        mainArea.getTopAxis().setSize(chartStyle.getUpperAreaStyle().getTopAxisSize());
        mainArea.getTopAxis().getAppearance().setFillColors(Color.TRANSPARENT);


        lowerArea = chartView.addArea();
        lowerArea.setName("lowerArea");
        lowerArea.setAutoHeight(false);
        lowerArea.setHeightInPercents(chartStyle.getLowerAreaStyle().getHeightPercent());
        lowerArea.getAppearance().setFillColors(chartStyle.getLowerAreaStyle().getFillColor());
        lowerArea.getAppearance().setOutlineColor(chartStyle.getLowerAreaStyle().getOutlineColor());
        lowerArea.getAppearance().setOutlineWidth(chartStyle.getLowerAreaStyle().getOutlineWidth());
        lowerArea.getAppearance().setOutlineStyle(chartStyle.getLowerAreaStyle().getOutlineStyle());

        lowerArea.getLeftAxis().getAppearance().setOutlineColor(chartView.getContext().getResources().getColor(R.color.colorPrimary));

        lowerArea.getPlot().getAppearance().setFillColors(chartStyle.getLowerAreaStyle().getPlotFillColor());
        lowerArea.getPlot().getAppearance().setOutlineColor(chartStyle.getLowerAreaStyle().getPlotOutlineColor());
        lowerArea.getPlot().getAppearance().setOutlineWidth(chartStyle.getLowerAreaStyle().getOutlineWidth());
        lowerArea.getPlot().getAppearance().setOutlineStyle(chartStyle.getLowerAreaStyle().getPlotOutlineStyle());

        lowerArea.setHorizontalGridAxisSide(Axis.Side.LEFT);
        lowerArea.getVerticalGridAxis().getAppearance().setOutlineColor(chartStyle.getLowerAreaStyle().getVerticalGridColor());
        lowerArea.getVerticalGridAxis().getAppearance().setOutlineStyle(chartStyle.getLowerAreaStyle().getVerticalGridStyle());
        lowerArea.getVerticalGridAxis().getAppearance().setOutlineWidth(chartStyle.getLowerAreaStyle().getVerticalGridWidth());

        lowerArea.getHorizontalGridAxis().getAppearance().setOutlineColor(chartStyle.getLowerAreaStyle().getHorizontalGridColor());
        lowerArea.getHorizontalGridAxis().getAppearance().setOutlineStyle(chartStyle.getLowerAreaStyle().getHorizontalGridStyle());
        lowerArea.getHorizontalGridAxis().getAppearance().setOutlineWidth(chartStyle.getLowerAreaStyle().getHorizontalGridWidth());

        lowerArea.getLeftAxis().setLinesCount(chartStyle.getLowerAreaStyle().getLeftAxisLinesCount());
        lowerArea.getRightAxis().setLinesCount(chartStyle.getLowerAreaStyle().getRightAxisLinesCount());

        lowerArea.getLeftAxis().setSize(chartStyle.getLowerAreaStyle().getLeftAxisSize());
        lowerArea.getLeftAxis().getAppearance().getFont().setColor(chartStyle.getLowerAreaStyle().getLeftAxisFontColor());
        lowerArea.getLeftAxis().getAppearance().getFont().fromFamilyName("sans-serif", Appearance.FontStyle.BOLD);
        lowerArea.getLeftAxis().getAppearance().getFont().setSize(chartStyle.getLowerAreaStyle().getLeftAxisFontSize());

        lowerArea.getRightAxis().setSize(chartStyle.getLowerAreaStyle().getRightAxisSize());
        lowerArea.getRightAxis().getAppearance().getFont().setColor(chartStyle.getLowerAreaStyle().getRightAxisFontColor());
        lowerArea.getRightAxis().getAppearance().getFont().fromFamilyName("sans-serif", Appearance.FontStyle.BOLD);
        lowerArea.getRightAxis().getAppearance().getFont().setSize(chartStyle.getLowerAreaStyle().getRightAxisFontSize());

        lowerArea.getBottomAxis().setSize(chartStyle.getLowerAreaStyle().getBottomAxisSize());
        lowerArea.getBottomAxis().getAppearance().getFont().setColor(chartStyle.getLowerAreaStyle().getBottomAxisFontColor());
        lowerArea.getBottomAxis().getAppearance().getFont().fromFamilyName("sans-serif", Appearance.FontStyle.BOLD);
        lowerArea.getBottomAxis().getAppearance().getFont().setSize(chartStyle.getLowerAreaStyle().getBottomAxisFontSize());

        lowerArea.getTopAxis().setSize(chartStyle.getLowerAreaStyle().getTopAxisSize());
        lowerArea.getTopAxis().getAppearance().setFillColors(Color.TRANSPARENT);

        // init AxisRange
        final AxisRange axisRange = new AxisRange();
        axisRange.setMovable(true);
        axisRange.setZoomable(true);

        axisRange.setMaxMinViewLength(Double.NaN, 2);
        chartView.enableGlobalAxisRange(Axis.Side.BOTTOM, axisRange);


        // Maps the crosshair mode to the two line flags; any other mode hides the crosshair.
        // setData still makes the crosshair visible after loading, with the draw flags left as set
        // here.
        if (chartStyle.getCrosshairStyle().getMode() == CrosshairStyle.CrosshairMode.HORIZONTAL) {
            chartView.getCrosshair().setVisible(true);
            chartView.getCrosshair().setDrawVertical(false);
            chartView.getCrosshair().setDrawHorizontal(true);
        } else if (chartStyle.getCrosshairStyle().getMode() == CrosshairStyle.CrosshairMode.VERTICAL) {
            chartView.getCrosshair().setVisible(true);
            chartView.getCrosshair().setDrawVertical(true);
            chartView.getCrosshair().setDrawHorizontal(false);
        } else if (chartStyle.getCrosshairStyle().getMode() == CrosshairStyle.CrosshairMode.VERTICAL_HORIZONTAL) {
            chartView.getCrosshair().setVisible(true);
            chartView.getCrosshair().setDrawVertical(true);
            chartView.getCrosshair().setDrawHorizontal(true);
        } else {
            chartView.getCrosshair().setVisible(false);
            chartView.getCrosshair().setDrawVertical(false);
            chartView.getCrosshair().setDrawHorizontal(false);
        }

        chartView.getCrosshair().getAppearance().getFont().setColor(chartStyle.getCrosshairStyle().getFontColor());
        chartView.getCrosshair().getAppearance().getFont().setSize(chartStyle.getCrosshairStyle().getFontSize());


        chartView.getCrosshair().getAppearance().setOutlineWidth(chartStyle.getCrosshairStyle().getLineWidth());
        chartView.getCrosshair().getAppearance().setOutlineColor(chartStyle.getCrosshairStyle().getLineColor());


        // Creating series
        volumeSeries = new BarSeries();
        volumeSeries.setName("symbolVolumeBarSeries");
        volumeSeries.getAppearance().setFillColors(chartStyle.getSeriesStyle().getVolumeColor());
        volumeSeries.getAppearance().setOutlineColor(chartStyle.getSeriesStyle().getVolumeColor());
        volumeSeries.setYAxisSide(Axis.Side.LEFT);

        // Candle and bar views share this one series; toggleChartType only switches its view type.
        stockSeries = new StockSeries();
        stockSeries.setName("symbolStockSeries");
        stockSeries.setXAxisSide(Axis.Side.BOTTOM);
        stockSeries.setYAxisSide(Axis.Side.LEFT);

        // Point markers are hidden and both fills are transparent, so only the outline is drawn
        // when the chart type is LINE.
        lineSeries = new LinearSeries();
        lineSeries.setName("symbolLineSeries");
        lineSeries.setPointsVisible(false);
        lineSeries.getAppearance().setOutlineColor(chartStyle.getSeriesStyle().getLineColor());
        lineSeries.getAppearance().setOutlineWidth(chartStyle.getSeriesStyle().getLineWidth());
        lineSeries.getAppearance().setOutlineStyle(Appearance.OutlineStyle.SOLID);
        lineSeries.getAppearance().setPrimaryFillColor(Color.TRANSPARENT);
        lineSeries.getAppearance().setSecondaryFillColor(Color.TRANSPARENT);
        lineSeries.setYAxisSide(Axis.Side.LEFT);

        lineSeries.getPointAppearance().setOutlineColor(chartStyle.getSeriesStyle().getLineColor());
        // Point outlines are twice the line width, for example 1.5 becomes 3.0.
        lineSeries.getPointAppearance().setOutlineWidth(chartStyle.getSeriesStyle().getLineWidth() * 2.0F);

    }

    public void setLineVisible(boolean visible) {
        lineSeries.setVisible(visible);
    }

    public void setVolumeVisible(boolean visible) {
        volumeSeries.setVisible(visible);
    }

    public IndicatorViewData getUpperIndicator() {
        return upperIndicator;
    }

    public IndicatorSettings getChartStyle() {
        return chartStyle;
    }

    /**
     * Must be called once before setData, the show methods, the visibility setters or any sticker
     * method, since all of them use the areas or series created here.
     */
    public void initChart() {
        setupAreas();
        setupLabelFormats();
    }

    /**
     * Hides every upper indicator and removes all of their lines from the main area, then adds
     * only the chosen one's lines. Other main-area series such as prices and symbol lines stay.
     */
    private void setUpperIndicator(IndicatorViewData indicatorViewData) {
        for (int i = 0; i < upperIndicators.size(); i++) {
            upperIndicators.getValue(i).setVisible(false);
        }


        for (int i = 0; i < upperIndicators.size(); i++) {
            for (int j = 0; j < upperIndicators.getValue(i).getLineDataMap().size(); j++) {
                mainArea.getSeries().remove(upperIndicators.getValue(i).getLineDataMap().getValue(j).getLinearSeries());
            }
        }

        indicatorViewData.setVisible(true);

        for (int i = 0; i < indicatorViewData.getLineDataMap().size(); i++) {
            mainArea.getSeries().add(indicatorViewData.getLineDataMap().getValue(i).getLinearSeries());
        }

        chartView.invalidate();

        // The listener is notified before upperIndicator is updated, so a listener calling
        // getUpperIndicator during the callback still sees the previous indicator.
        viewListener.onUpperIndicatorChanged(indicatorViewData);

        upperIndicator = indicatorViewData;
    }

    /**
     * Registers the view under its indicator key in indicatorViews and in the upper or lower map;
     * a repeated key replaces the earlier entry in both. Any chart part other than UPPER goes to
     * the lower map. Nothing is attached to the chart here; that happens in setData or the show
     * methods.
     */
    public void addIndicatorViewData(IndicatorViewData indicatorViewData) {
        Logger.log("TechnicalAnalysisViewHelper", "addIndictorViewData: " + indicatorViewData);
        indicatorViews.put(indicatorViewData.getIndicator().getKey(), indicatorViewData);

        if (indicatorViewData.getChartPart() == ChartPartPosition.UPPER) {
            upperIndicators.put(indicatorViewData.getIndicator().getKey(), indicatorViewData);

            Logger.warn("TechnicalAnalysisViewHelper", "addIntdicatorViewData to Upper");
        } else {
            lowerIndicators.put(indicatorViewData.getIndicator().getKey(), indicatorViewData);

            Logger.warn("TechnicalAnalysisViewHelper", "addIntdicatorViewData to Lower");
        }
    }

    /**
     * Steps backward through the indicators of the given part. Upper wraps from the first to the
     * last key. Lower treats volume as an extra slot: with keys A, B, C it goes volume, C, B, A,
     * volume.
     */
    public void showPreviousIndicator(ChartPartPosition currentPosition) {
        if (currentPosition == ChartPartPosition.UPPER) {
            String key = upperIndicators.previousKey(upperIndicator.getIndicator().getKey());

            // A null key from previousKey means the current indicator was first, so the cycle
            // wraps to the last key.
            if (key == null) {
                key = upperIndicators.lastKey();
            }

            setUpperIndicator(upperIndicators.get(key));

        } else {
            // Coming from the volume view, stepping back shows the last lower indicator; with no
            // lower indicators, lastValue's result is passed on as is.
            if (lowerIndicator == null) {
                setLowerIndicator(lowerIndicators.lastValue());
            } else {
                String key = lowerIndicators.previousKey(lowerIndicator.getIndicator().getKey());

                if (key == null) {
                    setLowerIndicator(null);
                } else {
                    setLowerIndicator(lowerIndicators.get(key));
                }
            }

        }
    }


    /**
     * Resolves the colour resource id, binds the guide sticker to the left axis, and hands it to
     * the view for the user to place.
     */
    public void addGuideSticker(int colorId) {
        AbstractSticker<SimpleGuideSticker> guideSticker = new SimpleGuideSticker(context);

        guideSticker.setVerticalAxis(Axis.Side.LEFT);
        guideSticker.getAppearance().setAllColors(context.getResources().getColor(colorId));

        addSticker(guideSticker);
    }

    public void addSpeedLinesSticker(int colorId) {
        AbstractSticker<SpeedLinesSticker> stickerSpeedLinesStickerxd = new SpeedLinesSticker(context);

        stickerSpeedLinesStickerxd.setVerticalAxis(Axis.Side.LEFT);
        stickerSpeedLinesStickerxd.getAppearance().setAllColors(context.getResources().getColor(colorId));

        addSticker(stickerSpeedLinesStickerxd);
    }

    /**
     * For each visible element, builds one CrosshairIndicatorData holding one point per line, read
     * at the point index that xValue maps to in that line's series. The result is appended to the
     * upper, lower or extra list of crosshairData.
     */
    private void fillCrosshairData(OrderedMap<String, ElementViewData> indicatorViews, double xValue) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            ElementViewData indicatorViewData = indicatorViews.getValue(i);
            if (indicatorViewData.isVisible()) {
                Logger.debug("TechnicalAnalysisViewHelper", "indicatorViewData: isVisible: " + indicatorViewData);
                CrosshairIndicatorData indicatorData = new CrosshairIndicatorData();
                indicatorData.setName(indicatorViewData.getName());

                List<CrosshairIndicatorPointData> indicatorPointDatas = new ArrayList<>();

                for (int j = 0; j < indicatorViewData.getLineDataMap().size(); j++) {
                    LineData lineData = indicatorViewData.getLineDataMap().getValue(j);

                    CrosshairIndicatorPointData indicatorPointData = new CrosshairIndicatorPointData();
                    indicatorPointData.setColor(lineData.getColor());
                    indicatorPointData.setName(lineData.getName());
                    // The index is not range-checked here; an out-of-range read raises an
                    // exception that ends in the crosshair provider's catch.
                    indicatorPointData.setValue(lineData.getLinearSeries().getPointAt(lineData.getLinearSeries().convertToArrayIndex(xValue)).getValueAt(0));

                    indicatorPointDatas.add(indicatorPointData);

                    // IndicatorViewData takes the chart symbol's digit count. Any other element is
                    // cast to SymbolViewData and takes its own symbol's, so non-indicator elements
                    // must be symbol views.
                    if (indicatorViewData instanceof IndicatorViewData) {
                        indicatorPointData.setSeriesIndex(symbol.getDigitCount());
                    } else {
                        indicatorPointData.setSeriesIndex(((SymbolViewData) indicatorViewData).getSymbol().getDigitCount());
                    }
                }

                indicatorData.setPointDataList(indicatorPointDatas);

                // Indicators are routed by chart part; a part other than UPPER or LOWER is
                // dropped. All non-indicator elements go to the extra list.
                if (indicatorViewData instanceof IndicatorViewData) {
                    if (indicatorViewData.getChartPart() == ChartPartPosition.UPPER) {

                        crosshairData.getUpperIndicators().add(indicatorData);
                    } else if (indicatorViewData.getChartPart() == ChartPartPosition.LOWER) {
                        crosshairData.getLowerIndicators().add(indicatorData);
                    }
                } else {
                    crosshairData.getExtraIndicators().add(indicatorData);
                }
            }
        }
    }

    public IndicatorViewData getLowerIndicator() {
        return lowerIndicator;
    }

    /**
     * A null argument restores volume: the lower area is cleared and only volumeSeries is put back
     * and shown. Otherwise the indicator's lines replace everything in the lower area and volume
     * is hidden.
     */
    private void setLowerIndicator(IndicatorViewData indicatorViewData) {
        for (int i = 0; i < lowerIndicators.size(); i++) {
            lowerIndicators.getValue(i).setVisible(false);
        }

        if (indicatorViewData == null) {
            lowerArea.getSeries().clear();
            lowerArea.getSeries().add(volumeSeries);
            volumeSeries.setVisible(true);
        } else {
            indicatorViewData.setVisible(true);
            volumeSeries.setVisible(false);
            lowerArea.getSeries().clear();
            for (int i = 0; i < indicatorViewData.getLineDataMap().size(); i++) {
                lowerArea.getSeries().add(indicatorViewData.getLineDataMap().getValue(i).getLinearSeries());
            }
        }

        chartView.invalidate();
        // As with the upper case, the listener runs before lowerIndicator changes.
        viewListener.onLowerIndicatorChanged(indicatorViewData);

        lowerIndicator = indicatorViewData;
    }

    /**
     * Same as addFibonacciFansSticker and addFibonacciArcsSticker but leaves the sticker's default
     * type.
     */
    public void addFibonacciSticker(int colorId) {
        AbstractSticker<FibonacciSticker> stickerFibonacciStickerxd = new FibonacciSticker(context);
        stickerFibonacciStickerxd.setVerticalAxis(Axis.Side.LEFT);

        stickerFibonacciStickerxd.getAppearance().setAllColors(context.getResources().getColor(colorId));

        addSticker(stickerFibonacciStickerxd);
    }

    public void addFibonacciFansSticker(int colorId) {
        FibonacciSticker sticker = new FibonacciSticker(context);
        sticker.setType(FibonacciSticker.Type.FANS);

        sticker.setVerticalAxis(Axis.Side.LEFT);
        sticker.getAppearance().setAllColors(context.getResources().getColor(colorId));

        addSticker(sticker);
    }

    /**
     * Cycles CANDLE, then BAR, then LINE, then back to CANDLE. The stock series stays visible for
     * the first two and only its view type changes; LINE hides it and shows lineSeries.
     */
    public void toggleChartType() {
        if (chartType == ChartType.LINE) {
            stockSeries.setVisible(true);
            stockSeries.setViewType(StockSeries.ViewType.CANDLESTICK);

            lineSeries.setVisible(false);
            chartType = ChartType.CANDLE;

        } else if (chartType == ChartType.CANDLE) {
            stockSeries.setVisible(true);
            stockSeries.setViewType(StockSeries.ViewType.BAR);

            lineSeries.setVisible(false);
            chartType = ChartType.BAR;

        } else if (chartType == ChartType.BAR) {
            stockSeries.setVisible(false);

            lineSeries.setVisible(true);
            chartType = ChartType.LINE;
        }

        viewListener.onChartTypeChanged(chartType);

        chartView.invalidate();
    }


    /**
     * Rebuilds the chart from scratch: it empties both areas and all points, refills the price,
     * line and volume series and any matching symbol and indicator series one candle at a time,
     * then re-adds the base series and reattaches the visible elements. It requires initChart to
     * have run.
     */
    public void setData(List<CandleBar> candleBars) {

        Logger.debug("TechnicalAnalysisViewHelper", "update");
        mainArea.getSeries().clear();
        lowerArea.getSeries().clear();

        lineSeries.getPoints().clear();
        stockSeries.getPoints().clear();
        volumeSeries.getPoints().clear();

        // The crosshair and zoom/pan on the shared time range are turned off while the series are
        // empty and refilling, and turned back on at the end.
        chartView.getCrosshair().setVisible(false);
        chartView.getGlobalAxisRange(Axis.Side.BOTTOM).resetAutoValues();
        chartView.getGlobalAxisRange(Axis.Side.BOTTOM).setAuto(true);
        chartView.getGlobalAxisRange(Axis.Side.BOTTOM).setZoomable(false);
        chartView.getGlobalAxisRange(Axis.Side.BOTTOM).setMovable(false);

        // The listener gets the first and last bars' dates, and is not called at all for an empty
        // list.
        if (candleBars.size() > 0) {
            DateTime startDate = candleBars.get(0).getDate();
            DateTime endDate = candleBars.get(candleBars.size() - 1).getDate();
            viewListener.onRangeChanged(startDate, endDate);
        }

        final Axis leftAxis = mainArea.getAxis(stockSeries.getYAxisSide(), stockSeries.getYAxisVirtualId());
        final Axis bottomAxis = mainArea.getAxis(stockSeries.getXAxisSide());

        leftAxis.getAxisRange().setAuto(true);
        bottomAxis.getAxisRange().setAuto(true);


        // Only points are cleared; the series stay in their views, so attachIndicators can add the
        // same series objects again below.
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.getValue(i).clearPoints();
        }

        for (int i = 0; i < upperIndicatorViews.size(); i++) {
            upperIndicatorViews.getValue(i).clearPoints();
        }

        // Removes the virtual axes that attachIndicators added last time before new ones are
        // added.
        for (int i = 0; i < virtualAxisIds.size(); i++) {
            mainArea.removeVirtualAxis(virtualAxisIds.get(i));
        }


        for (int i = 0; i < candleBars.size(); i++) {

            CandleBar candleBar = candleBars.get(i);

            // The formatted date is stored as the point ID of all three base series; the main
            // bottom axis shows it as its label.
            String formatDate = DateUtils.formatLocalized(candleBar.getDate(), chartStyle.getOptions().getFormat(dataSource.getInterval()));
            stockSeries.addPoint(candleBar.getOpen(), candleBar.getHigh(), candleBar.getLow(), candleBar.getClose()).setID(formatDate).setDate(DateUtils.toMillis(candleBar.getDate()));
            lineSeries.addPoint(candleBar.getOpen().doubleValue(), candleBar.getHigh().doubleValue(), candleBar.getLow().doubleValue(), candleBar.getClose().doubleValue()).setID(formatDate).setDate(DateUtils.toMillis(candleBar.getDate()));

            // Without the volume permission a zero volume is still added, so the volume series
            // keeps one point per candle for the crosshair's index lookup.
            if (permission.isShowVolume()) {
                volumeSeries.addPoint(0.0, candleBar.getVolume()).setID(formatDate).setDate(DateUtils.toMillis(candleBar.getDate()));
            } else {
                volumeSeries.addPoint(0.0, 0.0).setID(formatDate).setDate(DateUtils.toMillis(candleBar.getDate()));
            }

            for (int j = 0; j < candleBar.getSymbolPrices().size(); j++) {
                SymbolPrice symbolPrice = candleBar.getSymbolPrices().getValue(j);
                // The lookup lists symbol prices by mobile code; a price with no SymbolViewData
                // registered under its code has no series to draw on and is skipped.
                SymbolViewData symbolViewData = (SymbolViewData) upperIndicatorViews.get(symbolPrice.getSymbol().getMobileCode());
                if (symbolViewData == null) {
                    continue;
                }

                // A zero price is kept as an invisible point rather than skipped, so the symbol
                // series stays index-aligned with the candles.
                if (symbolPrice.getPrice().doubleValue() != 0.0) {
                    symbolViewData.getFirstSeries().addPoint(symbolPrice.getPrice().doubleValue()).setDate(DateUtils.toMillis(candleBar.getDate()));
                } else {
                    symbolViewData.getFirstSeries().addPoint(symbolPrice.getPrice().doubleValue()).setVisible(false).setDate(DateUtils.toMillis(candleBar.getDate()));
                }
            }


            for (int j = 0; j < candleBar.getIndicatorValues().size(); j++) {
                IndicatorValues indicatorValues = candleBar.getIndicatorValues().getValue(j);
                // The view is found by the indicator key of the values; value names with no
                // matching series in that view are ignored.
                IndicatorViewData indicatorViewData = (IndicatorViewData) indicatorViews.get(indicatorValues.getKey().getKey());

                for (Map.Entry<String, Double> value : indicatorValues.getValues().entrySet()) {
                    String vName = value.getKey();
                    double vValue = value.getValue().doubleValue();
                    LinearSeries lineSeries = indicatorViewData.getSeries(vName);

                    if (lineSeries != null) {
                        // As with symbol prices, a zero value becomes a hidden point so the line
                        // keeps one point per candle.
                        if (value.getValue().doubleValue() != 0.0) {
                            lineSeries.addPoint(vValue).setDate(DateUtils.toMillis(candleBar.getDate()));
                        } else {
                            lineSeries.addPoint(value.getValue().doubleValue()).setVisible(false).setDate(DateUtils.toMillis(candleBar.getDate()));
                        }
                    }
                }
            }
        }

        // The base series go back in, with stock before line in the main area and volume in the
        // lower area. Indicator lines are added afterward by attachIndicators.
        mainArea.getSeries().add(stockSeries);
        mainArea.getSeries().add(lineSeries);
        lowerArea.getSeries().add(volumeSeries);

        // Reapplies the current chart type, since a new series list is otherwise shown with
        // whatever visibility flags remained.
        if (chartType == ChartType.CANDLE) {
            stockSeries.setVisible(true);
            stockSeries.setViewType(StockSeries.ViewType.CANDLESTICK);
            lineSeries.setVisible(false);
        } else if (chartType == ChartType.BAR) {
            stockSeries.setVisible(true);
            stockSeries.setViewType(StockSeries.ViewType.BAR);
            lineSeries.setVisible(false);
        } else if (chartType == ChartType.LINE) {
            stockSeries.setVisible(false);

            lineSeries.setVisible(true);
        }

        // Upper symbol views are attached first, then every registered indicator. These calls may
        // reassign upperIndicator and lowerIndicator.
        attachIndicators(upperIndicatorViews);
        attachIndicators(indicatorViews);

        chartView.invalidate();

        chartView.getCrosshair().setVisible(true);
        chartView.getGlobalAxisRange(Axis.Side.BOTTOM).setZoomable(true);
        chartView.getGlobalAxisRange(Axis.Side.BOTTOM).setMovable(true);
    }

    /**
     * Adds the line series of each visible element to the area for its chart part. The last
     * visible IndicatorViewData in each part becomes the current upper or lower indicator; hidden
     * elements and other parts are skipped.
     */
    private void attachIndicators(OrderedMap<String, ElementViewData> iViews) {
        for (int i = 0; i < iViews.size(); i++) {
            ElementViewData indicatorViewData = iViews.getValue(i);
            ChartPartPosition chartPartPosition = indicatorViewData.getChartPart();

            OrderedMap<String, LineData> lineDataMap = indicatorViewData.getLineDataMap();

            for (int j = 0; j < lineDataMap.size(); j++) {
                if (chartPartPosition == ChartPartPosition.UPPER && indicatorViewData.isVisible()) {

                    mainArea.getSeries().add(lineDataMap.getValue(j).getLinearSeries());

                    if (indicatorViewData instanceof IndicatorViewData) {
                        upperIndicator = (IndicatorViewData) indicatorViewData;
                    }

                    // Each line of a symbol view creates a new virtual left axis, and the view's
                    // first series is bound to it, so the symbol is not plotted against the price
                    // axis. The id is kept so setData can remove the axis later.
                    if (indicatorViewData instanceof SymbolViewData) {

                        int virtualAxisId = mainArea.addVirtualAxis(Axis.Side.LEFT);

                        indicatorViewData.getFirstSeries().setYAxisVirtualId(virtualAxisId);

                        ((SymbolViewData) indicatorViewData).setIndex(virtualAxisId);

                        virtualAxisIds.add(virtualAxisId);
                    }
                } else if (chartPartPosition == ChartPartPosition.LOWER && indicatorViewData.isVisible()) {
                    lowerArea.getSeries().add(lineDataMap.getValue(j).getLinearSeries());

                    if (indicatorViewData instanceof IndicatorViewData) {
                        lowerIndicator = (IndicatorViewData) indicatorViewData;
                    }
                }
            }
        }
    }

    public void setCandleVisible(boolean visible) {
        stockSeries.setVisible(visible);
    }

    /**
     * Steps forward through the indicators of the given part. Upper wraps from the last to the
     * first key. Lower goes volume, A, B, C, volume for keys A, B, C.
     */
    public void showNextIndicator(ChartPartPosition chartPartPosition) {
        // Lists the lower indicators at verbose level before stepping.
        for (int i = 0; i < lowerIndicators.size(); i++) {
            Logger.verbose("TechnicalAnalysisViewHelper", "lowerIndicatorViewData: " + i + ": " + lowerIndicators.getValue(i));
        }

        if (chartPartPosition == ChartPartPosition.UPPER) {
            String key = upperIndicators.nextKey(upperIndicator.getIndicator().getKey());

            if (key == null) {
                key = upperIndicators.firstKey();
            }

            setUpperIndicator(upperIndicators.get(key));
        } else {
            if (lowerIndicator == null) {
                setLowerIndicator(lowerIndicators.firstValue());
            } else {
                String key = lowerIndicators.nextKey(lowerIndicator.getIndicator().getKey());

                if (key == null) {
                    setLowerIndicator(null);
                } else {
                    setLowerIndicator(lowerIndicators.get(key));
                }
            }
        }
    }

    /**
     * Creates an ARCS Fibonacci sticker on the left axis in the given colour resource and hands it
     * to the view for placement.
     */
    public void addFibonacciArcsSticker(int colorId) {
        FibonacciSticker sticker = new FibonacciSticker(context);
        sticker.setType(FibonacciSticker.Type.ARCS);
        sticker.setVerticalAxis(Axis.Side.LEFT);

        sticker.getAppearance().setAllColors(context.getResources().getColor(colorId));

        addSticker(sticker);
    }

    /**
     * Takes the newest visible guide sticker in the main area and has it build a parallel line,
     * then redraws the view.
     */
    public void extendTrendLine() {
        AbstractSticker<SimpleGuideSticker> sticker = null;
        // Searches from the most recently added sticker for a visible trend line
        for (int i = mainArea.getStickers().size(); i > 0; i--) {
            if (mainArea.getStickers().get(i - 1) instanceof SimpleGuideSticker
                    && ((AbstractSticker) mainArea.getStickers().get(i - 1)).getIsVisible()) {
                sticker = (SimpleGuideSticker) mainArea.getStickers().get(i - 1);
                break;
            }
        }

        // With no visible guide sticker, a short toast is shown and nothing changes.
        if (sticker == null) {
            Toast.makeText(context, "Herhangi bir trend eklemediniz", Toast.LENGTH_SHORT).show();
            return;
        }
        // The found sticker is passed both as the receiver and as the argument to getParallel.
        sticker.getParallel(mainArea, sticker, 50.0F, true);
        chartView.invalidate();
    }

    /**
     * Hands the sticker to the view for the user to place on the main area, then redraws.
     */
    private void addSticker(AbstractSticker sticker) {
        chartView.letTheUserGlueSticker(mainArea, sticker);
        chartView.invalidate();
    }
}
