/*
 * Resolves two colour resources and a width into plain values once, at construction, so the
 * getters only return stored numbers. The only way to build one is createDefault.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import android.content.Context;

import com.mirovel.android.apara.R;

import app.core.module.util.AppDimens;

public class IndicatorStyle {
  private int redColor;
  private int greenColor;
  private float width;

  private IndicatorStyle(Context context, int redRes, int greenRes, int widthPts) {
    this.redColor = context.getResources().getColor(redRes);
    this.greenColor = context.getResources().getColor(greenRes);
    // widthPts is run through AppDimens.DP.toPixels, so the stored width depends on this context's
    // screen.
    this.width = AppDimens.DP.toPixels(context, widthPts);
  }

  public int getLineColor() {
    return this.greenColor;
  }

  public float getLineWidth() {
    return this.width;
  }

  public int getVolumeColor() {
    return this.redColor;
  }

  public static IndicatorStyle createDefault(Context context) {
    // Red becomes the volume colour, green becomes the line colour, and the width argument is 1.
    return new IndicatorStyle(context, R.color.red, R.color.green, 1);
  }
}
