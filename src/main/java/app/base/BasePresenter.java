/*
 * Gives presenters a main-looper Handler for UI steps and two ways to run work off the main
 * thread. runOnMain, runOnMainThread and runOnUiThread all post, so a task runs later even when
 * called from the main thread. runAsync is fire-and-forget on the io scheduler; compute returns a
 * cold Single on the computation scheduler.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the presenters: hands results to the main thread and runs work off it.
 */
public class BasePresenter {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void post(Runnable task) {
        mainHandler.post(task);
    }

    protected void runOnMain(Runnable task) {
        post(task);
    }

    protected void runOnMainThread(Runnable task) {
        post(task);
    }

    protected void runOnUiThread(Runnable task) {
        post(task);
    }

    protected void runAsync(Runnable task) {
        // Nothing is returned to the caller, so neither a result nor an exception reaches the
        // presenter.
        Schedulers.io().scheduleDirect(task);
    }

    /** Runs the task on the computation scheduler; subscribers get its result there. */
    protected <T> Single<T> compute(Callable<T> task) {
        // Nothing runs until subscription, and each subscription runs the task again.
        return Single.fromCallable(task).subscribeOn(Schedulers.computation());
    }
}
