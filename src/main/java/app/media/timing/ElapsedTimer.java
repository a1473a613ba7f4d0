/*
 * Measures elapsed playback time by re-posting a Tick runnable on a Handler about 30 times a
 * second. Each tick adds the wall-clock time since the previous tick, scaled by speed, to
 * elapsedTime and reports the total to the listener. stop folds the running segment into baseTime,
 * so getElapsedTime keeps its total after a stop.
 */
package app.media.timing;

import android.os.Handler;
import android.os.HandlerThread;

public class ElapsedTimer {

    protected Handler handler;
    protected HandlerThread handlerThread;
    protected volatile boolean running = false;
    protected int intervalMs = 1000 / 30;
    protected Tick tick = new Tick();
    protected ElapsedListener listener;

    protected long startTime = 0;
    protected long elapsedTime = 0;
    protected long baseTime = 0;
    protected float speed = 1;

    public ElapsedTimer() {
        this(true);
    }

    public ElapsedTimer(boolean useTickThread) {
        if (useTickThread) {
            // The no-argument Handler binds to the looper of the constructing thread, so ticks run
            // on that thread.
            handler = new Handler();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        if (!isRunning()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (handlerThread != null) {
            handlerThread.quit();
        }

        // Example: baseTime 2000 and elapsedTime 500 become baseTime 2500 and elapsedTime 0.
        baseTime += elapsedTime;
        running = false;
        elapsedTime = 0;
    }

    public long getElapsedTime() {
        return baseTime + elapsedTime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    protected class Tick implements Runnable {

        protected long lastUpdate = 0;
        protected long previousTime = -1;

        @Override public void run() {
            // The first tick measures from startTime because no earlier tick exists.
            if (previousTime == -1) {
                previousTime = startTime;
            }
            lastUpdate = System.currentTimeMillis();
            // At speed 2, a 33 ms gap adds 66 ms; the compound assignment truncates the product to
            // long.
            elapsedTime += (lastUpdate - previousTime) * speed;

            previousTime = lastUpdate;
            if (running) {
                schedule();
            }

            if (listener != null) {
                listener.onElapsed(baseTime + elapsedTime);
            }
        }

        public void schedule() {
            handler.postDelayed(tick, intervalMs);
        }
    }

    public interface ElapsedListener {
        void onElapsed(long timeMs);
    }

}
