// Stand-in for ExoMedia's com.devbrackets.android.exomedia.ui.widget.VideoView (no usable ExoMedia version is served):
// decodes nothing; it reports "prepared" after a source is set and "completion" when the play clock reaches DURATION_MS.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends RelativeLayout {
    /** Nominal length of every source, as the stand-in cannot read the media. */
    public static final long DURATION_MS = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoURI(Uri uri) {
        handler.removeCallbacks(completion);
        prepared = false;
        playing = false;
        position = 0;
        handler.post(() -> {
            prepared = true;
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    public void start() {
        if (!prepared || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION_MS - position);
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long milliSeconds) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(milliSeconds, DURATION_MS));
        if (wasPlaying) start();
    }

    /**
     * In this stub the position is the saved offset plus SystemClock time since start, capped at
     * DURATION_MS, unlike ExoMedia, which reports the decoded playback position.
     */
    public long getCurrentPosition() {
        return playing ? Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    private void complete() {
        playing = false;
        position = DURATION_MS;
        if (completionListener != null) completionListener.onCompletion();
    }
}
