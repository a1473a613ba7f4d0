/*
 * Two arrangements the watch list switches between: rows or a grid.
 */
package app.watchlist

enum class LayoutMode(label: String) {
    LIST("LIST"),
    GRID("GRID");
}
