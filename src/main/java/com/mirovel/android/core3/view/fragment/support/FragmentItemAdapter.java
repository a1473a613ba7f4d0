/*
 * Turns a list of FragmentInfo into fragments shown in a ViewPager or a ViewSwitcher. Each
 * fragment is looked up first in the adapter's map, then by tag in the FragmentManager, and only
 * then created with the manager's fragment factory, so fragments the manager restored are reused.
 * Add, attach, detach and remove calls go into one shared transaction, and finishUpdate commits
 * it. LifecycleCallbacks fragments are told when they become the attached page: by attachItem and
 * detachItem for a switcher, and by setPrimaryItem for a pager.
 */
package com.mirovel.android.core3.view.fragment.support;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirovel.android.core3.view.fragment.ViewSwitcher;
import com.mirovel.android.core3.view.fragment.model.FragmentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of fragments for a ViewSwitcher (one shown at a time, attach/detach) or a ViewPager.
 * Fragments are found by their FragmentInfo tag in the FragmentManager, else created from the class.
 */
public class FragmentItemAdapter extends PagerAdapter implements SwitchPagerAdapter {

  private final ViewSwitcher switchView;
  private final ViewPager pager;
  private final FragmentManager fragmentManager;
  private final boolean shouldSaveState;
  private final List<FragmentInfo> items = new ArrayList<>();
  /**
   * Fragments handed out by getFragment, keyed by tag; entries are removed only in destroyItem.
   */
  private final Map<String, Fragment> fragments = new HashMap<>();
  /**
   * The open transaction for the current batch, null between batches.
   */
  private FragmentTransaction transaction;
  /**
   * The page last passed to setPrimaryItem, kept so that page can be told when it loses focus.
   */
  private Fragment primary;
  /**
   * Set by the first notifyChanged so the adapter is set on its view only once.
   */
  private boolean applied;

  public FragmentItemAdapter(ViewSwitcher switchView, ViewPager pager, FragmentManager fragmentManager,
      boolean shouldSaveState) {
    this.switchView = switchView;
    this.pager = pager;
    this.fragmentManager = fragmentManager;
    this.shouldSaveState = shouldSaveState;
  }

  public FragmentItemAdapter addItem(FragmentInfo info) {
    items.add(info);
    return this;
  }

  public FragmentItemAdapter add(FragmentInfo info) {
    return addItem(info);
  }

  /** Applies the items: the first call sets this adapter on its view, later calls notify it. */
  public void notifyChanged() {
    if (applied) {
      notifyDataSetChanged();
      return;
    }
    applied = true;
    // A switcher takes precedence when both views are given.
    if (switchView != null) {
      switchView.setAdapter(this);
    } else if (pager != null) {
      pager.setAdapter(this);
    }
  }

  public void commit() {
    notifyChanged();
  }

  /** The live fragment at position, or null when it is not instantiated. */
  public Fragment getItem(int position) {
    FragmentInfo info = items.get(position);
    Fragment fragment = fragments.get(info.getTag());
    // Falls back to the manager, so a fragment added earlier under this tag but missing from the
    // map is still found.
    return fragment != null ? fragment : fragmentManager.findFragmentByTag(info.getTag());
  }

  /** The fragment at position, created from its FragmentInfo when not there yet. */
  public Fragment getFragment(int position) {
    FragmentInfo info = items.get(position);
    Fragment fragment = getItem(position);
    if (fragment == null) {
      // Created through the manager's factory from the class name, and given the page's arguments
      // only when new; a found fragment keeps its own arguments.
      fragment = fragmentManager.getFragmentFactory()
          .instantiate(info.getFragmentClass().getClassLoader(), info.getFragmentClass().getName());
      fragment.setArguments(info.getArgs());
    }
    // The put also runs for found fragments, so one found through the manager joins the map.
    fragments.put(info.getTag(), fragment);
    return fragment;
  }

  public FragmentInfo getFragmentInfo(int position) {
    return items.get(position);
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    return items.get(position).getTitle();
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // The page object is the fragment itself, so a view matches when it is that fragment's view.
    return ((Fragment) object).getView() == view;
  }

  @Override public void startUpdate(ViewGroup container) {
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = getFragment(position);
    // A new fragment is added into the container under its tag, and a detached one is attached
    // again. One already attached is left as it is.
    if (!fragment.isAdded()) {
      transaction().add(container.getId(), fragment, items.get(position).getTag());
    } else if (fragment.isDetached()) {
      transaction().attach(fragment);
    }
    return fragment;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (fragment == null) {
      return;
    }
    // Removing through values() drops the map entry holding this fragment, so the next getFragment
    // for this page looks it up or creates it again.
    fragments.values().remove(fragment);
    // The removal is only queued here and takes effect when finishUpdate commits.
    transaction().remove(fragment);
  }

  @Override public void attachItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    // Only a detached fragment is attached again, but the callback runs either way.
    if (fragment.isDetached()) {
      transaction().attach(fragment);
    }
    if (fragment instanceof LifecycleCallbacks) {
      ((LifecycleCallbacks) fragment).onItemAttached();
    }
  }

  @Override public void detachItem(ViewGroup container, int position, Object object) {
    if (object == null) {
      return;
    }
    Fragment fragment = (Fragment) object;
    // The callback runs before the detach is queued, while the fragment is still attached.
    if (fragment instanceof LifecycleCallbacks) {
      ((LifecycleCallbacks) fragment).onItemDetached();
    }
    transaction().detach(fragment);
  }

  @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    // This runs only for a pager, and only when the page changes, so repeated calls with the same
    // page send no callbacks. A switcher gets these callbacks from attachItem and detachItem
    // instead.
    if (pager != null && fragment != primary) {
      // a pager keeps its neighbours added: the primary page counts as the attached item
      if (primary instanceof LifecycleCallbacks) {
        ((LifecycleCallbacks) primary).onItemDetached();
      }
      if (fragment instanceof LifecycleCallbacks) {
        ((LifecycleCallbacks) fragment).onItemAttached();
      }
    }
    primary = fragment;
  }

  @Override public void finishUpdate(ViewGroup container) {
    if (transaction != null) {
      // Runs the whole batch at once, without throwing if the host state has already been saved.
      transaction.commitNowAllowingStateLoss();
      // Cleared so the next change starts a new transaction.
      transaction = null;
    }
  }

  @Override public int getItemPosition(Object object) {
    for (int i = 0; i < items.size(); i++) {
      // A fragment still mapped to a current item keeps its position. Anything else is reported as
      // POSITION_NONE, which makes the pager destroy it and build it again.
      if (fragments.get(items.get(i).getTag()) == object) {
        return POSITION_UNCHANGED;
      }
    }
    return POSITION_NONE;
  }

  /** The FragmentManager keeps the fragments themselves; found again by tag. */
  @Override public Parcelable saveState() {
    return null;
  }

  @Override public void restoreState(Parcelable state, ClassLoader loader) {
  }

  private FragmentTransaction transaction() {
    // Started lazily, so a batch with no changes commits nothing.
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    return transaction;
  }
}
