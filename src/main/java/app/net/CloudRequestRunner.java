/*
 * Runs Request objects on a two-thread daemon scheduler, either once or repeatedly. Repeated runs
 * are tied to a LifecycleOwner, so ON_DESTROY stops them. Each request's cancelled flag is driven
 * through cancel and resume, and start and refresh always resume before running so that a request
 * cancelled earlier can run again. Only futures created by refresh are kept in periodic, which is
 * the map cancel consults.
 */
package app.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.module.common.cloud.http.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs requests on a background thread, once or periodically while a lifecycle lives. */
public class CloudRequestRunner {
    private final ScheduledExecutorService executor;
    /**
     * Holds only the futures made by refresh, keyed by request; a request has at most one entry
     * because refresh cancels any earlier one first.
     */
    private final Map<Request, ScheduledFuture<?>> periodic = new ConcurrentHashMap<>();

    public CloudRequestRunner(final String name) {
        // Both pool threads get the same name, and being daemons they do not keep the process
        // alive on their own.
        executor = Executors.newScheduledThreadPool(2, r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void execute(Request request) {
        executor.execute(request);
    }

    /** Runs the request after initialDelay seconds, then every period seconds, until the owner is destroyed. */
    public void schedule(LifecycleOwner owner, final Request request, int initialDelay, int period) {
        // This future is not stored in periodic, so cancel(request) leaves it scheduled; only the
        // ON_DESTROY observer below cancels it. A period of zero or less makes the executor throw
        // IllegalArgumentException.
        final ScheduledFuture<?> future = executor.scheduleAtFixedRate(request, initialDelay, period, TimeUnit.SECONDS);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // cancel(false) lets a run already in progress finish; request.cancel then sets
                // the request's own flag for any later check.
                future.cancel(false);
                request.cancel();
            }
        });
    }

    /** Makes a cancelled request runnable again. */
    public void register(Request request) {
        request.resume();
    }

    /** Runs the request once. */
    public void start(Request request) {
        register(request);
        execute(request);
    }

    public void run(Request request) {
        start(request);
    }

    /** Runs the request now and every refreshPeriod seconds until cancel or the owner's destruction; retryDelay is unused. */
    public void refresh(LifecycleOwner owner, final Request request, int refreshPeriod, int retryDelay) {
        // Cancelling first means a second refresh of the same request replaces its schedule
        // instead of adding a parallel one; because cancel also flags the request, register must
        // follow.
        cancel(request);
        register(request);
        // The delay counts from the end of one run. With refreshPeriod 30 and runs lasting 5 s,
        // runs start at 0, 35 and 70 s. The first run starts without delay.
        periodic.put(request, executor.scheduleWithFixedDelay(request, 0, refreshPeriod, TimeUnit.SECONDS));
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                cancel(request);
            }
        });
    }

    /** Stops a periodic run and cancels the request's calls. */
    public void cancel(Request request) {
        // remove returns null for requests that were never refreshed, yet request.cancel below
        // still runs for them.
        ScheduledFuture<?> future = periodic.remove(request);
        if (future != null) {
            future.cancel(false);
        }
        request.cancel();
    }
}
