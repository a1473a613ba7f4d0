// Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnPreparedListener (no usable ExoMedia version is served).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
