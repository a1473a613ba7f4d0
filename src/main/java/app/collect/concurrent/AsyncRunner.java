/*
 * Runs tasks one at a time, in submission order, on a single daemon thread that does not keep the
 * process alive. The optional main-thread step is posted only after the background step returns.
 * If the background step throws, the main step is skipped and the exception ends that task on the
 * executor thread.
 */
package app.collect.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work in order on one background thread, optionally followed by a step on the main thread.
 */
public final class AsyncRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "AsyncRunner");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncRunner() {
    }

    public static void run(Runnable background) {
        run(background, null);
    }

    /** Either step may be null; onMain is posted to the main thread after background has run. */
    public static void run(Runnable background, Runnable onMain) {
        EXECUTOR.execute(() -> {
            if (background != null) {
                background.run();
            }
            if (onMain != null) {
                // Posted rather than run, so it executes after the main thread's current work.
                new Handler(Looper.getMainLooper()).post(onMain);
            }
        });
    }
}
