/*
 * Flags that decide which rows a market section gets. Defaults: header shown, loading note hidden,
 * favourites list hidden, empty placeholder shown. Only favourites and empty have setters, so the
 * other two keep their defaults.
 */
package app.marketpage.screen;

public class MarketPageSettings {

    private boolean showAll = true;
    private boolean showLoading = false;
    private boolean showFavorites = false;
    private boolean showEmpty = true;

    public boolean isShowFavorites() {
        return showFavorites;
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowFavorites(boolean showFavorites) {
        this.showFavorites = showFavorites;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }
}
