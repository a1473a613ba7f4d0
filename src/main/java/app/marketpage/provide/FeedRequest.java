/*
 * Each call to run() performs one blocking GET. The URL is the configured base plus the subclass
 * path, one f parameter per field and any subclass parameters. The symbols array is parsed into
 * SymbolDataItem objects, each updated against the previous item with the same mobile code so that
 * changes between polls can be worked out. Each outcome is counted, then reported through onStats
 * followed by onSymbols or onFailure. The cancelled flag suppresses those callbacks but does not
 * stop a call that has already started.
 */
package app.marketpage.provide;

import app.core.module.CoreSdk;
import app.core.module.common.cloud.http.Request;
import app.core.module.common.cloud.http.RequestCounters;
import app.net.CloudErrorType;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GET on the cloud server ({ServerInfo.baseUrl}/path?f=field...) whose body is
 * {"symbols":[{symbol keys..., "data":{field: value}, "lastUpdate", "lastUpdateInteger"}]}.
 * Run (once or polled) by CloudRequestRunner; cancel() stops it until resume().
 */
public abstract class FeedRequest implements Request {
    /**
     * One static client is shared by every feed, so all subclasses use the same connection pool
     * and OkHttp's default timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    // set from the main thread (sources, columns) while the runner's thread reads them
    protected final List<String> fields = new CopyOnWriteArrayList<>();
    /**
     * Written and read only inside run(). It is never cleared, so it keeps the latest item of
     * every mobile code seen across polls.
     */
    private final Map<String, SymbolDataItem> previous = new HashMap<>();
    private final RequestCounters counters = new RequestCounters();
    /**
     * Volatile so that cancel() from another thread is seen by the runner thread at its next
     * check.
     */
    private volatile boolean cancelled;
    /**
     * Stays -1 until the runner assigns an id; getUniqueTag then gives, for example,
     * MarketRepository--1.
     */
    private int id = -1;

    /** Path under the base URL, or null when there is nothing to ask for. */
    protected abstract String getPath();

    protected void addParams(HttpUrl.Builder url) {
    }

    protected abstract void onSymbols(ResponseInfo info, List<SymbolDataItem> items);

    protected abstract void onFailure(ResponseInfo info);

    protected void onStats(StatsSnapshot stats) {
    }

    protected void addField(String field) {
        // Duplicates are skipped and first-added order is kept, which becomes the order of the f
        // parameters.
        if (!fields.contains(field)) fields.add(field);
    }

    @Override
    public void run() {
        String path = getPath();
        // A null path means nothing to fetch, so the run returns with no counting and no
        // callbacks.
        if (cancelled || path == null) return;
        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed base URL, and the generic
            // catch reports that as FAIL_CONNECTION.
            HttpUrl.Builder url = HttpUrl.get(CoreSdk.getConfigStore().getServerInfo().getBaseUrl()).newBuilder()
                    .addPathSegments(path);
            // Fields [a, b] give f=a&f=b, placed before the subclass's own parameters.
            for (String field : fields) url.addQueryParameter("f", field);
            addParams(url);
            // execute() blocks the calling thread, and try-with-resources closes the response on
            // every path, the early return included.
            try (Response response = CLIENT.newCall(new okhttp3.Request.Builder().url(url.build()).build()).execute()) {
                // Any status but 200, including 304, is a server failure carrying the real code
                // and message.
                if (response.code() != 200 || response.body() == null) {
                    fail(CloudErrorType.FAIL_SERVER, response.code(), response.message());
                    return;
                }
                // A body that is not an object with a symbols array throws JSONException, which is
                // reported as FAIL_PARSE with status 200.
                JSONArray array = new JSONObject(response.body().string()).getJSONArray("symbols");
                List<SymbolDataItem> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    SymbolDataItem item = new SymbolDataItem();
                    item.fromJSON(row);
                    // The previous item is null the first time a symbol appears; the new item then
                    // takes its place for the next run.
                    item.updateFromData(row, previous.get(item.getMobileCode()));
                    previous.put(item.getMobileCode(), item);
                    items.add(item);
                }
                // Counted even when cancelled meanwhile, so the totals include runs whose results
                // were dropped.
                counters.count(true);
                // Checked after parsing, so cancel() during the request drops the results without
                // notifying anyone.
                if (cancelled) return;
                onStats(StatsSnapshot.create(counters));
                // Last-Modified is passed on as received and may be null.
                onSymbols(ResponseInfo.create(CloudErrorType.SUCCESS, "", 200, "", response.header("Last-Modified"), counters, null), items);
            }
        } catch (org.json.JSONException e) {
            fail(CloudErrorType.FAIL_PARSE, 200, e.getMessage());
        } catch (Exception e) {
            // Covers IO and URL errors alike with status 0; String.valueOf turns a null message
            // into the text null.
            fail(CloudErrorType.FAIL_CONNECTION, 0, String.valueOf(e.getMessage()));
        }
    }

    private void fail(CloudErrorType type, int code, String message) {
        // Counting before the cancelled check matches the success path.
        counters.count(false);
        if (cancelled) return;
        onStats(StatsSnapshot.create(counters));
        onFailure(ResponseInfo.create(type, message, code, "", null, counters, null));
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void resume() {
        cancelled = false;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getUniqueTag() {
        return getClass().getSimpleName() + "-" + id;
    }
}
