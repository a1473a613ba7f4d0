/*
 * Bundles five style objects for one indicator chart. They are passed once through create and
 * afterwards only read back. There are no setters and no null checks, so whatever is passed, null
 * included, comes back unchanged from the getters.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

public class IndicatorSettings {
  private DateFormatConfig options;
  private ChartPartAppearance yAxis;
  private ChartPartAppearance xAxis;
  private IndicatorStyle style;
  private CrosshairStyle series;

  private IndicatorSettings(CrosshairStyle series, ChartPartAppearance xAxis, ChartPartAppearance yAxis,
      IndicatorStyle style, DateFormatConfig options) {
    this.series = series;
    this.xAxis = xAxis;
    this.yAxis = yAxis;
    this.style = style;
    this.options = options;
  }

  public static IndicatorSettings create(CrosshairStyle series, ChartPartAppearance xAxis, ChartPartAppearance yAxis,
      IndicatorStyle style, DateFormatConfig options) {
    return new IndicatorSettings(series, xAxis, yAxis, style, options);
  }

  public DateFormatConfig getOptions() {
    return this.options;
  }

  /**
   * Returns the argument passed as yAxis to create.
   */
  public ChartPartAppearance getLowerAreaStyle() {
    return this.yAxis;
  }

  /**
   * Returns the argument passed as xAxis to create.
   */
  public ChartPartAppearance getUpperAreaStyle() {
    return this.xAxis;
  }

  public IndicatorStyle getSeriesStyle() {
    return this.style;
  }

  /**
   * Returns the argument passed as series to create.
   */
  public CrosshairStyle getCrosshairStyle() {
    return this.series;
  }
}
