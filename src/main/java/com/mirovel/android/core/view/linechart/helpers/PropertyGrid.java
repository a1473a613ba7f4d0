/*
 * Grid settings for one axis, changed through chained setters and read by ChartProperties.draw in
 * the same package.
 */
package com.mirovel.android.core.view.linechart.helpers;

/**
 * Grid lines of one axis.
 */
public class PropertyGrid {
    /**
     * Values below 2 are drawn as two lines, the bottom and top edges.
     */
    int numberOfGrid = 5;
    int colorAll = 0xFFDDDDDD;
    int colorEnd = 0xFFDDDDDD;
    int sizeAll = 1;
    boolean drawStart = true;
    boolean drawEnd = true;
    boolean drawGrid = true;

    public PropertyGrid setNumberOfGrid(int numberOfGrid) { this.numberOfGrid = numberOfGrid; return this; }

    public PropertyGrid setColorAll(int colorAll) { this.colorAll = colorAll; return this; }

    public PropertyGrid setColorEnd(int colorEnd) { this.colorEnd = colorEnd; return this; }

    public PropertyGrid setSizeAll(int sizeAll) { this.sizeAll = sizeAll; return this; }

    public PropertyGrid setDrawStart(boolean drawStart) { this.drawStart = drawStart; return this; }

    public PropertyGrid setDrawEnd(boolean drawEnd) { this.drawEnd = drawEnd; return this; }

    public PropertyGrid setDrawGrid(boolean drawGrid) { this.drawGrid = drawGrid; return this; }
}
