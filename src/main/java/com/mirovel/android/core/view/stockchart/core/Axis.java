/*
 * Holds one axis's side, label settings, size and value range for an area. Drawing code reads the
 * flags and asks getLabel for text. getAxisRange picks which range applies. A horizontal axis
 * shares the chart's global range for its side when the chart returns one, so every area moves in
 * step along x. Any other axis uses its own range.
 */
package com.mirovel.android.core.view.stockchart.core;

/**
 * One side axis of an area: its size, labels and value range. Horizontal axes use the chart's
 * global range when one is enabled for their side.
 */
public class Axis {

    public enum Side {LEFT, RIGHT, TOP, BOTTOM}

    public interface ILabelFormatProvider {
        String getAxisLabel(Axis axis, double value);
    }

    private final Area parent;
    private final Side side;
    private final Appearance appearance = new Appearance();
    private final AxisRange axisRange = new AxisRange();
    /**
     * Null makes getLabel fall back to String.valueOf, so 1.5 shows as "1.5".
     */
    private ILabelFormatProvider labelFormatProvider;
    private int linesCount = 3;
    private float size = 40f;
    private boolean drawMaxMin;
    private boolean drawLastValue;
    private boolean drawMaxMinLine;

    public Axis(Area parent, Side side) {
        this.parent = parent;
        this.side = side;
    }

    public Area getParent() {
        return parent;
    }

    public Side getSide() {
        return side;
    }

    /**
     * Only TOP and BOTTOM count as horizontal, and only those can use a global range.
     */
    public boolean isHorizontal() {
        return side == Side.TOP || side == Side.BOTTOM;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public void setLabelFormatProvider(ILabelFormatProvider labelFormatProvider) {
        this.labelFormatProvider = labelFormatProvider;
    }

    /** The provider's label, or the plain number when there is no provider. */
    public String getLabel(double value) {
        return labelFormatProvider != null ? labelFormatProvider.getAxisLabel(this, value) : String.valueOf(value);
    }

    public void setLinesCount(int linesCount) {
        this.linesCount = linesCount;
    }

    public int getLinesCount() {
        return linesCount;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    public void setDrawMaxMin(boolean drawMaxMin) {
        this.drawMaxMin = drawMaxMin;
    }

    public boolean isDrawMaxMin() {
        return drawMaxMin;
    }

    public void setDrawLastValue(boolean drawLastValue) {
        this.drawLastValue = drawLastValue;
    }

    public boolean isDrawLastValue() {
        return drawLastValue;
    }

    public void setDrawMaxMinLine(boolean drawMaxMinLine) {
        this.drawMaxMinLine = drawMaxMinLine;
    }

    public boolean isDrawMaxMinLine() {
        return drawMaxMinLine;
    }

    public AxisRange getAxisRange() {
        // A vertical axis never consults the chart. A horizontal one falls back to its own range
        // when the area has no chart or the chart has no global range for this side.
        AxisRange global = isHorizontal() && parent.getChart() != null ? parent.getChart().getGlobalAxisRange(side) : null;
        return global != null ? global : axisRange;
    }
}
