/*
 * One-query contract; implementors decide what counts as visible.
 */
package com.mirovel.android.core.base.lifecycle;

/** Tells whether its owner is currently visible to the user. */
public interface LifecycleStateProvider {
    boolean isVisibleToUser();
}
