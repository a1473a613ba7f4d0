/*
 * Lists three chart kinds, LINE, BAR and CANDLE, with no data attached to them.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

public enum ChartType {
  LINE, BAR, CANDLE
}
