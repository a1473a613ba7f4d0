/*
 * Row for one standalone symbol, built only through create because the constructor is private. The
 * assembler passes points, null or an empty list.
 */
package app.marketpage.screen;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;

import java.util.List;

public class MarketPageItem {

    private MarketPageItem(SymbolDataItem item, List<GraphDataPoint> data) {
    }

    public static MarketPageItem create(SymbolDataItem item, List<GraphDataPoint> data) {
        return new MarketPageItem(item, data);
    }
}
