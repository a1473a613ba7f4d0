/*
 * Drives the start-up as a chain. initialize sends a fresh settings request, whose success stores
 * the forceUpdate info and sends the symbol list request. That request's success posts finish to
 * the main thread, which starts the status check and then chooses onForceUpdate or onStart. Each
 * failure is posted to the main thread as onConnectionError for settings or onRetryError for
 * symbols, and the chain stops until the receiver calls retryUpdate or initialize. forceUpdateInfo
 * is the only state carried from the first request to the end.
 */
package app.common.base.core.init.app.base;

import android.os.Handler;
import android.os.Looper;

import app.checkstatus.helper.CheckStatusHelper;
import app.core.module.CoreSdk;
import app.net.response.ResponseInfo;
import app.network.settings.SymbolListCallback;
import app.network.settings.SymbolListRequest;
import app.settings.UserPreferences;

import com.mirovel.android.core.configuration.model.ForceUpdateInfo;
import com.mirovel.android.core.configuration.model.ServerInfo;

import lib.platform.common.core.request.settings.startup.AppInitializeRequest;

/**
 * Runs the start-up: the settings request, then the symbol list request, then checks the
 * settings' forceUpdate against the app's version code, and tells the callback on the main thread.
 */
public class AppInitializeHelper {
    /**
     * Source of both the request component and the callback; the callback is fetched through
     * getCallback at each step rather than kept here.
     */
    private final BaseAppInitializer initializer;
    /**
     * Bound to the main looper, so every callback call lands on the main thread whatever thread
     * the request runner answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by each successful settings answer and read in finish; while it is null, finish always
     * chooses onStart.
     */
    private ForceUpdateInfo forceUpdateInfo;

    private AppInitializeHelper(BaseAppInitializer initializer) {
        this.initializer = initializer;
    }

    public static AppInitializeHelper create(BaseAppInitializer initializer) {
        return new AppInitializeHelper(initializer);
    }

    public UserPreferences getPreferences() {
        return CoreSdk.getModule().getUserPreferences();
    }

    /**
     * True until SP_IS_DEVICE_ID_UPDATED is stored as true; a missing key reads as false, so a
     * fresh install reports that it needs the device id.
     */
    public boolean needsDeviceId() {
        return !CoreSdk.getModule().getPreferenceStore().get(Boolean.class, "SP_IS_DEVICE_ID_UPDATED", false);
    }

    /** Sends a new settings request. */
    public void initialize() {
        // A new request comes from the component on every call, so a retry never resends an
        // earlier request object.
        AppInitializeRequest request = initializer.createComponent().get();
        request.setListener(new AppInitializeRequest.Listener() {
            @Override
            public void onSettingsLoaded(ServerInfo serverInfo, ForceUpdateInfo info) {
                // Stored before requestSymbols, so the finish that follows this symbol request
                // sees this answer's forceUpdate info and not an older one.
                forceUpdateInfo = info;
                requestSymbols();
            }

            @Override
            public void onFailure(final ResponseInfo info) {
                mainHandler.post(() -> initializer.getCallback().onConnectionError(info));
            }
        });
        CoreSdk.getModule().createCloudRequestRunner().execute(request);
    }

    public void retryUpdate() {
        initialize();
    }

    /** Goes on although an update is offered. */
    public void skipUpdate() {
        // Posted like the other outcomes, so onStart arrives on the main thread even when
        // skipUpdate is called from another thread; no request is sent.
        mainHandler.post(() -> initializer.getCallback().onStart());
    }

    private void requestSymbols() {
        SymbolListRequest request = SymbolListRequest.create();
        request.setCallback(new SymbolListCallback() {
            @Override
            public void onSymbolsLoaded() {
                mainHandler.post(() -> finish());
            }

            @Override
            public void onFailure(final ResponseInfo info) {
                mainHandler.post(() -> initializer.getCallback().onRetryError(info));
            }
        });
        CoreSdk.getModule().createCloudRequestRunner().execute(request);
    }

    private void finish() {
        // the 30-second status check runs from here on, on the stored connection URLs
        CheckStatusHelper.create().startCheck();
        int versionCode = CoreSdk.getModule().getAppInfo().getVersionCode();
        // Both conditions are needed: when the settings carry no forceUpdate, the start-up always
        // goes on to onStart whatever the version code.
        if (forceUpdateInfo != null && forceUpdateInfo.isBelowMinVersion(versionCode)) {
            initializer.getCallback().onForceUpdate(forceUpdateInfo);
        } else {
            initializer.getCallback().onStart();
        }
    }
}
