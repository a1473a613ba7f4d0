/*
 * Callbacks that a fragment implements for FragmentLifecycleHelper, whose constructor requires the
 * fragment itself to implement them. isVisibleToUser comes from LifecycleStateProvider and is also
 * read from a parent.
 */
package com.mirovel.android.core3.view.fragment.support;

import android.os.Bundle;

import com.mirovel.android.core.base.lifecycle.LifecycleStateProvider;

/** Visibility callbacks of a fragment shown by a FragmentItemAdapter, driven by FragmentLifecycleHelper. */
public interface LifecycleCallbacks extends LifecycleStateProvider {
  void onItemAttached();

  void onItemDetached();

  /**
   * The helper calls this before onPageShow, and before onInvisible and onPageHide.
   */
  void onVisibilityChanged(boolean isVisibleToUser);

  void onInvisible();

  void onFirstVisible(Bundle savedInstanceState);

  /** Shown; {@code isSelectFromOtherFragment} is true when shown by switching pages, false on resume. */
  default void onPageShow(boolean isSelectFromOtherFragment) {
  }

  default void onPageHide() {
  }
}
