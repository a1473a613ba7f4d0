/*
 * Keeps the crosshair's pixel position and label between touches, plus flags for which lines to
 * draw. moveTo stores the position and builds the label once from the provider, and hide clears
 * both. Drawing code then reads getX, getY and getLabel without calling the provider again.
 */
package com.mirovel.android.core.view.stockchart.core;

/**
 * Crosshair lines at the touched point and a label from the label provider.
 */
public class Crosshair {

    public interface ILabelFormatProvider {
        String getLabel(Crosshair crosshair, Plot plot, double x, double y);
    }

    private final Appearance appearance = new Appearance();
    /**
     * With no provider, the label stays null after every moveTo.
     */
    private ILabelFormatProvider labelFormatProvider;
    private boolean visible = true;
    private boolean drawVertical = true;
    private boolean drawHorizontal = true;
    // touched position in pixels, NaN when not shown
    private float x = Float.NaN;
    private float y = Float.NaN;
    private String label;

    public Appearance getAppearance() {
        return appearance;
    }

    public void setLabelFormatProvider(ILabelFormatProvider labelFormatProvider) {
        this.labelFormatProvider = labelFormatProvider;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDrawVertical(boolean drawVertical) {
        this.drawVertical = drawVertical;
    }

    public boolean isDrawVertical() {
        return drawVertical;
    }

    public void setDrawHorizontal(boolean drawHorizontal) {
        this.drawHorizontal = drawHorizontal;
    }

    public boolean isDrawHorizontal() {
        return drawHorizontal;
    }

    /** Moves the crosshair to a pixel position over the plot and asks the provider for the label. */
    public void moveTo(float px, float py, Plot plot, double xValue, double yValue) {
        // Pixel and value coordinates arrive separately, so the caller does the conversion between
        // them.
        x = px;
        y = py;
        // The label is computed here once per move, so a provider set later takes effect only at
        // the next move.
        label = labelFormatProvider != null ? labelFormatProvider.getLabel(this, plot, xValue, yValue) : null;
    }

    public void hide() {
        // NaN marks the hidden state, and readers can test getX or getY for it.
        x = Float.NaN;
        y = Float.NaN;
        label = null;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getLabel() {
        return label;
    }
}
