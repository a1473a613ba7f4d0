package com.mirovel.android.core3.view.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mirovel.android.core3.view.fragment.support.FragmentItemAdapter;
import com.mirovel.android.core3.view.fragment.support.OnFragmentChangeListener;

/**
 * ViewPager whose touch handling and page changes can be blocked with setLocked, and whose pages
 * come from a FragmentItemAdapter created lazily from the set FragmentManager.
 */
public class FragmentPagerView extends ViewPager {

  private FragmentManager fragmentManager;
  private FragmentItemAdapter fragmentAdapter;
  private OnFragmentChangeListener onFragmentChangeListener;
  private boolean locked;
  private boolean shouldSaveState = true;

  public FragmentPagerView(Context context) {
    super(context);
    // Registers the internal listener so page selections reach onFragmentChangeListener; both
    // constructors must do this.
    addOnPageChangeListener(pageChangeListener);
  }

  public FragmentPagerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    addOnPageChangeListener(pageChangeListener);
  }

  /**
   * Used to sync instances when adding/removing/replacing. The adapter is created on the first call,
   * which requires {@link #setFragmentManager(FragmentManager)} to have been called before.
   */
  public FragmentItemAdapter obtainFragmentAdapter() {
    if (fragmentManager == null) {
      throw new IllegalArgumentException("setFragmentManager() before editing items");
    }
    if (fragmentAdapter == null) {
      // The null first argument marks this adapter as pager-backed rather than switch-backed;
      // shouldSaveState is captured here, so later changes to it do not reach this adapter.
      fragmentAdapter = new FragmentItemAdapter(null, this, fragmentManager, shouldSaveState);
    }
    return fragmentAdapter;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // While locked, swipes are never intercepted, so children keep receiving the touches.
    return !locked && super.onInterceptTouchEvent(event);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Passing null drops the saved pager state when saving is disabled.
    super.onRestoreInstanceState(shouldSaveState ? state : null);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    return super.onSaveInstanceState();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false while locked consumes no drag, so the user cannot swipe pages.
    return !locked && super.onTouchEvent(event);
  }

  /**
   * Will not set current item if locked
   *
   * @see #setLocked(boolean)
   */
  @Override
  public void setCurrentItem(int item) {
    if (!locked) {
      super.setCurrentItem(item);
    }
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  /**
   * When locked, this view won't be able to change pages. You also can't call
   * {@link #setCurrentItem(int)} or {@link #setCurrentItem(int, boolean)}.
   */
  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  /**
   * Listener to get notified when the selected page changes. The adapter's data for the selected
   * position is passed along with the position.
   */
  public void setOnFragmentChangeListener(OnFragmentChangeListener listener) {
    onFragmentChangeListener = listener;
  }

  /**
   * This value will also be passed to the {@link FragmentItemAdapter} when it is created!
   */
  public void setShouldSaveState(boolean shouldSaveState) {
    this.shouldSaveState = shouldSaveState;
  }

  /**
   * Will not change page if locked.
   *
   * @see #setLocked(boolean)
   */
  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    if (!locked) {
      super.setCurrentItem(item, smoothScroll);
    }
  }

  private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
    @Override
    public void onPageScrollStateChanged(int state) {
      // do nothing
    }

    @Override
    public void onPageSelected(int position) {
      // fragmentAdapter is only created by obtainFragmentAdapter; a page selected before that call
      // would hit a null adapter here.
      if (onFragmentChangeListener != null) {
        onFragmentChangeListener.onFragmentChanged(fragmentAdapter.getFragment(position),
            fragmentAdapter.getFragmentInfo(position), position);
      }
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {
      // do nothing
    }
  };
}
