/*
 * Fetches signals for a list of symbols as a Request, so that CloudRequestRunner can run it once
 * or on a schedule. run builds the URL from the config store's base URL, performs one blocking
 * OkHttp call and parses the signals array. On success every listener gets a stats snapshot
 * followed by the signals. Any exception is counted as a failure and sent to onError as
 * FAIL_CONNECTION. cancel and resume only toggle a flag that is checked at the start of run.
 */
package app.signal.repository;

import app.core.module.CoreSdk;
import app.core.module.common.cloud.http.Request;
import app.core.module.common.cloud.http.RequestCounters;
import app.net.CloudErrorType;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.signals.model.Signal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Signals of the subscribed symbols: GET {base}/signal-service/signals?c=code... → {"signals":[{...}]}.
 */
public class SignalRepository implements Request {
    /**
     * One client is shared by every instance, so all of them use the same connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Listeners are called on the thread that calls run, which is a background thread when run
     * comes through CloudRequestRunner.
     */
    private final List<SignalRepositoryListener> listeners = new ArrayList<>();
    /**
     * Success and failure counts accumulate over the life of this instance, and every snapshot
     * reflects the totals so far.
     */
    private final RequestCounters counters = new RequestCounters();
    private List<Symbol> symbols = new ArrayList<>();
    /**
     * Volatile because cancel and resume may be called from a thread other than the one running
     * run.
     */
    private volatile boolean cancelled;
    /**
     * Stays -1 until setId is called, and getUniqueTag then yields "SignalRepository--1".
     */
    private int id = -1;

    public static SignalRepository create() {
        return new SignalRepository();
    }

    public void addListener(SignalRepositoryListener listener) {
        listeners.add(listener);
    }

    public void subscribe(List<Symbol> symbols) {
        // Copies the list, so later changes to the caller's list do not affect requests already
        // set up.
        this.symbols = new ArrayList<>(symbols);
    }

    @Override
    public void run() {
        // The flag is read only here, so a cancel that arrives mid-request does not stop the call
        // or the listener callbacks.
        if (cancelled || symbols.isEmpty()) return;
        try {
            // addPathSegments splits on the slash and appends both segments after the base URL's
            // path.
            HttpUrl.Builder url = HttpUrl.get(CoreSdk.getConfigStore().getServerInfo().getBaseUrl()).newBuilder()
                    .addPathSegments("signal-service/signals");
            for (Symbol symbol : symbols) url.addQueryParameter("c", symbol.getMobileCode());
            // try-with-resources closes the response body even when parsing fails.
            try (Response response = CLIENT.newCall(new okhttp3.Request.Builder().url(url.build()).build()).execute()) {
                // The status code is not consulted. A body that is not JSON or has no signals
                // array throws, and that throw is reported through the catch.
                JSONArray array = new JSONObject(response.body().string()).getJSONArray("signals");
                List<Signal> signals = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) signals.add(Signal.create(array.getJSONObject(i)));
                // The success is counted before the snapshots are built, so the first listener
                // already sees it.
                counters.count(true);
                // Each listener receives its stats before its signals.
                for (SignalRepositoryListener listener : listeners) {
                    listener.onStatsChanged(StatsSnapshot.create(counters));
                    listener.onSignalsLoaded(signals);
                }
            }
        } catch (Exception e) {
            // This catch also catches exceptions thrown by listeners, so one run can count a
            // success and then a failure.
            counters.count(false);
            // String.valueOf turns a null exception message into the text "null". The status is 0
            // because no response was read.
            ResponseInfo info = ResponseInfo.create(CloudErrorType.FAIL_CONNECTION, String.valueOf(e.getMessage()), 0, "", null, counters, e);
            for (SignalRepositoryListener listener : listeners) listener.onError(info);
        }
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
        return "SignalRepository-" + id;
    }

    public interface SignalRepositoryListener {
        void onSignalsLoaded(List<Signal> items);

        void onError(ResponseInfo error);

        void onStatsChanged(StatsSnapshot quote);
    }
}
