package com.mirovel.android.core.base.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.core.module.logging.Logger;

/**
 * Can be used inside View-Presenter classes to detect whether view is visible or not.
 * Uses Android JetPack Lifecycle logic for this.
 *
 * On stop the owner is only marked invisible after a short delay, which a following start cancels.
 */
public class BasicLifecycleObserver implements LifecycleObserver, LifecycleStateProvider {

    private static String TAG = "BasicLifecycleObserver";

    public BasicLifecycleObserver(String name) {
        this.name = name;
    }

    /**
     * Starts true, so an owner is reported visible before any lifecycle event arrives.
     */
    private boolean visible = true;

    @Override
    public boolean isVisibleToUser() {
        return visible;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void onCreate() {
        Logger.verbose(TAG,"onCreate - " + name);

        visible = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        Logger.verbose(TAG,"onDestroy - " + name);
        visible = false;
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private String name = "";

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onStart() {
        Logger.verbose(TAG,"onStart - " + name);
        // Cancels a pending hide from a recent onStop, so a stop followed by a start within 700 ms
        // never flips visibility to false.
        handler.removeCallbacks(hideDelayed);
        visible = true;

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop() {
        Logger.verbose(TAG,"onStop - " + name);
        // Hiding is delayed 700 ms rather than immediate, so brief stop/start pairs do not report
        // the owner as hidden.
        handler.postDelayed(hideDelayed, 700);
    }

    private Runnable hideDelayed = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper, the same thread that delivers the lifecycle callbacks that
            // read and write this flag.
            visible = false;
        }
    };

    public String getName() {
        return name;
    }
}
