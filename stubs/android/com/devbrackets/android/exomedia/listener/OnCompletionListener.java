// Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnCompletionListener (no usable ExoMedia version is served).
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
