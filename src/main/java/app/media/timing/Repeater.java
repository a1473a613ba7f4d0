/*
 * Calls a listener's onTick at a fixed interval by having a Ticker runnable re-post itself on a
 * Handler while running is true. The handler comes from the constructing thread, or, when the
 * constructor argument is false, from a HandlerThread created on each start.
 */
package app.media.timing;

import android.os.Handler;
import android.os.HandlerThread;

public class Repeater {

    protected Handler handler;
    protected HandlerThread handlerThread;
    protected volatile boolean running = false;
    protected int intervalMs = 1000 / 30;
    protected boolean useThread = false;
    protected Ticker ticker = new Ticker();
    protected Listener listener;

    public Repeater() {
        this(true);
    }

    // false defers creating the handler until start, on a dedicated HandlerThread
    public Repeater(boolean useTickThread) {
        if (useTickThread) {
            handler = new Handler();
        } else {
            useThread = true;
        }
    }

    public void stop() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        // Clearing running ends the chain: a Ticker already posted on a live looper still calls
        // the listener once more but does not re-post.
        running = false;
    }

    public void start() {
        if (!running) {
            running = true;
            if (useThread) {
                handlerThread = new HandlerThread("ExoMedia_Repeater_HandlerThread");
                handlerThread.start();
                // The handler must exist before ticker.schedule posts to it.
                handler = new Handler(handlerThread.getLooper());
            }
            ticker.schedule();
        }
    }

    /**
     * Takes effect on the next schedule, because each post reads intervalMs afresh.
     */
    public void setInterval(int millis) {
        intervalMs = millis;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected class Ticker implements Runnable {

        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }
            if (running) {
                schedule();
            }
        }

        public void schedule() {
            handler.postDelayed(ticker, intervalMs);
        }
    }

    public interface Listener {
        void onTick();
    }

}
