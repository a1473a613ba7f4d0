/*
 * Mirrors PagerAdapter's item methods: create, destroy, set primary, item position, and save and
 * restore state. It adds attachItem and detachItem, which mark when an item becomes the shown one
 * or stops being shown. startUpdate and finishUpdate bracket a batch of item changes, as in
 * PagerAdapter.
 */
package com.mirovel.android.core3.view.fragment.support;

import android.os.Parcelable;
import android.view.ViewGroup;

/** Adapter of a ViewSwitcher; implementations also extend PagerAdapter. */
public interface SwitchPagerAdapter {
  int getCount();

  void startUpdate(ViewGroup container);

  void finishUpdate(ViewGroup container);

  Object instantiateItem(ViewGroup container, int position);

  void destroyItem(ViewGroup container, int position, Object object);

  void setPrimaryItem(ViewGroup container, int position, Object object);

  int getItemPosition(Object object);

  Parcelable saveState();

  void restoreState(Parcelable state, ClassLoader loader);

  /** The item becomes the one shown in the container. */
  void attachItem(ViewGroup container, int position, Object object);

  /** The item stops being shown; {@code object} is null when nothing was shown yet. */
  void detachItem(ViewGroup container, int position, Object object);
}
