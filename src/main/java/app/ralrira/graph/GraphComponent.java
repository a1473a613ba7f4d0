package app.ralrira.graph;

/**
 * Exposes one method that hands out a wired MultiChartHelper.
 */
public interface GraphComponent {
    MultiChartHelper getHelper();
}
