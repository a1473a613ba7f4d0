package com.mirovel.android.core.integration.fcm;

/**
 * Receives Firebase Cloud Messaging events.
 */
public interface FcmListener {
}
