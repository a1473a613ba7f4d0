package app.network.settings;

import app.collect.storage.model.JsonModelList;
import app.settings.UserPreferences;

import com.mirovel.android.core.configuration.model.ColumnList;

/**
 * Column configuration of a market or my-page list, stored under a key ("MARKET_<id>" or the app
 * flavor); its listener receives the user's selected columns.
 */
public class DataRequest {
    private final UserPreferences userPreferences;
    private final JsonModelList columns;
    private String key = "";
    private DataRequestListener listener;

    private DataRequest(UserPreferences userPreferences, JsonModelList columns) {
        this.userPreferences = userPreferences;
        this.columns = columns;
    }

    public static Builder builder(UserPreferences userPreferences, JsonModelList columns) {
        return new Builder(userPreferences, columns);
    }

    public void setListener(DataRequestListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final DataRequest request;

        Builder(UserPreferences userPreferences, JsonModelList columns) {
            request = new DataRequest(userPreferences, columns);
        }

        public Builder setKey(String key) {
            request.key = key;
            return this;
        }

        public DataRequest build() {
            return request;
        }
    }

    public interface DataRequestListener {
        void onColumnsLoaded(ColumnList columns);
    }
}
