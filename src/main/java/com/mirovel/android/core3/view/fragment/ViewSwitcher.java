package com.mirovel.android.core3.view.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.mirovel.android.apara.R;
import com.mirovel.android.core3.view.fragment.support.SwitchPagerAdapter;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * This viewSwitcher does not retain item changes when adapter is swapped. See {@link #setAdapter(SwitchPagerAdapter)}.
 */
public class ViewSwitcher extends FrameLayout {

  /**
   * -1 means no item is attached; setCurrentItem compares against it, so any valid position counts
   * as a change.
   */
  private int currentPosition = -1;
  private int offScreenPageLimit = 1;
  private boolean debuggable = false;
  private SwitchPagerAdapter pagerAdapter;
  /**
   * Maps position to the instantiated item; after clearQueue an entry may stay with a null value,
   * which setCurrentItemInternal treats as not yet created.
   */
  private SparseArray<Object> items;
  private Parcelable restoredState;
  private ClassLoader restoredLoader;
  /**
   * Used with {@link #restoredState}, because adapter may not exist when calling
   * {@link #onRestoreInstanceState(Parcelable)}.
   */
  private int restoredPosition;
  /**
   * Positions in order of last use, oldest at the head; clearQueue evicts from the head.
   */
  private Queue<Integer> lastUsedItems;

  public ViewSwitcher(Context context) {
    super(context);
    initFromAttributes(null);
  }

  public ViewSwitcher(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(attrs);
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    SavedState s = (SavedState) state;
    // The superclass state must be handed back first, before adapter state is applied.
    super.onRestoreInstanceState(s.getSuperState());
    if (pagerAdapter != null) {
      pagerAdapter.restoreState(s.adapterState, s.loader);
      // When the adapter already exists the restored position is applied at once; otherwise the
      // values wait until applyAdapter.
      pagerAdapter.startUpdate(this);
      setCurrentItemInternal(s.position);
      pagerAdapter.finishUpdate(this);
    } else {
      restoredPosition = s.position;
      restoredState = s.adapterState;
      restoredLoader = s.loader;
    }
  }

  @Override public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState state = new SavedState(superState);
    state.position = currentPosition;
    if (pagerAdapter != null) {
      state.adapterState = pagerAdapter.saveState();
    }
    return state;
  }

  public void setAdapter(SwitchPagerAdapter adapter) {
    applyAdapter(adapter, 0);
  }

  /**
   * Sets current item if it is not already the same. Removes unused items from cached queue and
   * cleans up memory
   */
  public void setCurrentItem(int position) {
    // Ignores out-of-range and repeated positions; pagerAdapter must be set, since getCount is
    // called before any null check.
    if (position != currentPosition && position >= 0 && position < pagerAdapter.getCount()) {
      pagerAdapter.startUpdate(this);
      setCurrentItemInternal(position);
      pagerAdapter.finishUpdate(this);
    }
  }

  public void setDebuggable(boolean debuggable) {
    this.debuggable = debuggable;
  }

  /**
   * Sets off screen page limit. A zero or negative {@code limit} is treated as zero. The
   * last-accessed {@code limit+1} items will be cached in queue.
   */
  public void setOffScreenPageLimit(int limit) {
    setPageLimits(limit, 0);
  }

  /**
   * Sets the amount of pages kept off screen. {@code softLimit} is not used.
   *
   * @param limit Sets how many pages to stay cached in queue.
   */
  public void setPageLimits(int limit, int softLimit) {
    // Negative values are clamped to 0, so at least the current item stays cached.
    offScreenPageLimit = limit > 0 ? limit : 0;
  }

  /**
   * when adapter already exists, views will be detached and adapter will be replaced by new
   * instance. new adapter will be used as {@link PagerAdapter}
   *
   * @param adapter       adapter to set
   * @param initialPosition that position to set just after adapter has been set. List will be clear and current
   *                      item method will be called.
   * @throws IllegalArgumentException when adapter is not instance of {@link PagerAdapter}
   */
  public void applyAdapter(SwitchPagerAdapter adapter, int initialPosition) {
    if (debuggable) {
      Log.v("FragmentSwitchView", "setAdaptar. initialPosition: " + initialPosition);
    }
    // remove/detach all fragments from the old adapter
    if (pagerAdapter != null && items.size() > 0) {
      pagerAdapter.startUpdate(this);

      for (int i = 0; i < items.size(); i++) {
        Object removingItem = items.valueAt(i);
        int position = items.keyAt(i);
        // Only the attached item needs detaching before destroy; others were detached when they
        // stopped being current.
        if (position == currentPosition) {
          // this is currently attached item, need to detach it as well before destroying
          pagerAdapter.detachItem(this, position, removingItem);
        }
        pagerAdapter.destroyItem(this, position, removingItem);
      }

      pagerAdapter.finishUpdate(this);
      items.clear();
    }
    if (lastUsedItems.size() > 0) {
      lastUsedItems.clear();
    }

    // set & configure queue
    if (adapter != null) {
      if (adapter instanceof PagerAdapter) {
        pagerAdapter = adapter;
      } else {
        throw new IllegalArgumentException("SwitchPagerAdapter must extended from PagerAdapter");
      }

      // Registers a DataObserver so adapter changes reach onAdapterDataChanged.
      ((PagerAdapter) adapter).registerDataSetObserver(new DataObserver());

      // Pending state from onRestoreInstanceState wins over initialPosition and is consumed once.
      if (restoredState != null) {
        pagerAdapter.restoreState(restoredState, restoredLoader);
        setCurrentItem(restoredPosition);
        restoredState = null;
        restoredLoader = null;
      } else {
        // An out-of-range initialPosition falls back to 0, e.g. 5 with 3 items becomes 0.
        int targetPosition = initialPosition < 0 || initialPosition >= pagerAdapter.getCount()
            ? 0
            : initialPosition;
        // always set negative position first, or current item will do nothing for same position
        currentPosition = -1;
        setCurrentItem(targetPosition);
      }
    } else {
      pagerAdapter = null;
    }
  }

  /**
   * Since destroy item will remove fragment immediately, when calling later
   * {@link #setCurrentItemInternal(int)}, there will be additional loading to unloaded fragments.
   * Prevent that by keeping a cache.
   */
  private void clearQueue() {
    if (debuggable) {
      Log.v("FragmentSwitchView", "ClearQueue ## LastUsedItems: " + lastUsedItems.toString());
    }
    // Keeps at most limit+1 positions; with limit 1, a third distinct position evicts the oldest.
    // Only one entry is removed per call.
    if (lastUsedItems.size() > offScreenPageLimit + 1) {
      Integer lastExpired = lastUsedItems.poll();
      // The current item is never destroyed here, even if it reaches the head.
      if (lastExpired != null && lastExpired != currentPosition) {
        Object toRemove = items.get(lastExpired);
        // The key stays with a null value, so a later visit instantiates the item again.
        items.put(lastExpired, null);
        pagerAdapter.destroyItem(this, lastExpired, toRemove);
      }
    }
  }

  private void initFromAttributes(AttributeSet attrs) {
    items = new SparseArray<>();
    lastUsedItems = new ArrayDeque<>();
    int previewRes = -1;

    if (attrs != null) {
      // Defaults: limit 1, soft limit 0 (not used); the preview layout is inflated only in the
      // layout editor.
      TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ViewSwitcherPager);
      try {
        int pageOffset = attributes.getInt(R.styleable.ViewSwitcherPager_offScreenPageLimit, 1);
        int softLimit = attributes.getInt(R.styleable.ViewSwitcherPager_offScreenSoftPageLimit, 0);
        previewRes = attributes.getResourceId(R.styleable.ViewSwitcherPager_previewLayout, previewRes);
        setPageLimits(pageOffset, softLimit);
      } finally {
        attributes.recycle();
      }
    }
    if (previewRes != -1 && isInEditMode()) {
      View.inflate(getContext(), previewRes, this);
    }
  }

  private void onAdapterDataChanged() {
    if (debuggable) {
      Log.v("FragmentSwitchView", "Data Set Changed");
    }
    boolean needsUpdate = false;
    // Positions are checked against the adapter's getItemPosition: unchanged items are kept,
    // removed items are destroyed and leave the queue, and a moved current item updates
    // currentPosition.
    if (items.size() > 0) {
      for (int i = 0; i < items.size(); i++) {
        int itemId = items.keyAt(i);
        Object item = items.valueAt(i);
        int position = pagerAdapter.getItemPosition(item);
        if (position == PagerAdapter.POSITION_UNCHANGED) {
          continue;
        } else if (position == PagerAdapter.POSITION_NONE) {
          if (itemId == currentPosition) {
            needsUpdate = true;
            pagerAdapter.detachItem(this, itemId, item);
          }
          // The items entry is not removed here, so the loop index still matches the original
          // size.
          pagerAdapter.destroyItem(this, itemId, item);
          items.setValueAt(i, null);
          lastUsedItems.remove(itemId);
        } else if (position != itemId && itemId == currentPosition) {
          currentPosition = position;
        }
      }
    }
    if (needsUpdate) {
      final int newPosition;
      // If the current item was removed, falls back to position 0 when the old position is now out
      // of range.
      if (currentPosition < 0 || currentPosition >= pagerAdapter.getCount()) {
        newPosition = 0;
      } else {
        newPosition = currentPosition;
      }
      currentPosition = -1;
      setCurrentItemInternal(newPosition);
    }
    // finishUpdate is called with no matching startUpdate in this method.
    pagerAdapter.finishUpdate(this);
  }

  private void setCurrentItemInternal(int position) {
    if (debuggable) {
      Log.v("FragmentSwitchView", "SetCurrentItem ## Position:" + position + " - CurrentPosition: "
          + currentPosition + " - Size: " + pagerAdapter.getCount());
    }
    // The debug log above reads pagerAdapter before this null check.
    if (position == currentPosition || pagerAdapter == null) {
      return;
    }
    final Object previousItem = items.get(currentPosition);
    final Object currentItem;
    // Detaches the old item first, so only one item is attached at a time; at the start
    // currentPosition is -1 and previousItem is null.
    pagerAdapter.detachItem(this, currentPosition, previousItem);

    currentItem = items.get(position);
    Object item = currentItem;
    if (item == null) {
      item = pagerAdapter.instantiateItem(this, position);
      items.put(position, item);
    }
    pagerAdapter.attachItem(this, position, item);
    currentPosition = position;
    pagerAdapter.setPrimaryItem(this, position, item);
    // Remove then add moves the position to the tail as the most recently used.
    lastUsedItems.remove(currentPosition);
    lastUsedItems.add(currentPosition);
    clearQueue();
  }

  private class DataObserver extends DataSetObserver {
    @Override public void onChanged() {
      onAdapterDataChanged();
    }

    @Override public void onInvalidated() {
      invalidate();
    }
  }

  /**
   * Holds the current position and the adapter state; the loader is filled in from the parcel and
   * is never written.
   */
  private static class SavedState extends androidx.customview.view.AbsSavedState {

    int position;
    Parcelable adapterState;
    ClassLoader loader;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override public String toString() {
      return "FragmentPager.SavedState{"
          + Integer.toHexString(System.identityHashCode(this))
          + " position="
          + position
          + "}";
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(position);
      dest.writeParcelable(adapterState, flags);
    }

    public static final Creator<SavedState> CREATOR = androidx.core.os.ParcelableCompat.newCreator(new androidx.core.os.ParcelableCompatCreatorCallbacks<SavedState>() {
      @Override public SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
      }

      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    });

    SavedState(Parcel in, ClassLoader loader) {
      super(in, loader);
      if (loader == null) {
        // Falls back to this class's loader so the nested adapter state can still be read.
        loader = SavedState.class.getClassLoader();
      }
      position = in.readInt();
      adapterState = in.readParcelable(loader);
      this.loader = loader;
    }
  }
}
