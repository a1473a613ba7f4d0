/*
 * Exposes the activity behind a lifecycle owner for visibility checks.
 */
package com.mirovel.android.core.base.lifecycle;

import android.app.Activity;

public interface ParentActivityProvider {
  Activity getParentActivity();
}
