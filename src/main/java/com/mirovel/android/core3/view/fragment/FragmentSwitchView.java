package com.mirovel.android.core3.view.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import com.mirovel.android.core3.view.fragment.support.FragmentItemAdapter;

/**
 * A switch view, which is capable for changing view with fragments. Must be paired with
 * {@link FragmentManager}
 * <p>
 * By using this view's {@link FragmentItemAdapter}, user can add/replace/remove fragments in this
 * view's memory.
 */
public class FragmentSwitchView extends ViewSwitcher {

  /**
   * Created lazily by obtainFragmentAdapter and kept for the life of the view.
   */
  private FragmentItemAdapter fragmentAdapter;
  private FragmentManager fragmentManager;
  private boolean shouldSaveState = true;

  public FragmentSwitchView(Context context) {
    super(context);
  }

  public FragmentSwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * This value will be used when instantiating {@link FragmentItemAdapter}, which you can access by
   * calling {@link #obtainFragmentAdapter()}. When not set, the state passed to
   * {@link #onRestoreInstanceState(Parcelable)} is ignored.
   * <p>
   * Do not change after using {@link #obtainFragmentAdapter()}, this may not change the behaviour!
   */
  public void setShouldSaveState(boolean shouldSaveState) {
    this.shouldSaveState = shouldSaveState;
  }

  /**
   * Used to sync instances when adding/removing/replacing.
   *
   * @throws IllegalArgumentException when used without {@link FragmentManager}
   */
  public FragmentItemAdapter obtainFragmentAdapter() {
    if (fragmentManager == null) {
      throw new IllegalArgumentException("setFragmentManager before editing items");
    }
    if (fragmentAdapter == null) {
      // The null second argument marks this adapter as switch-backed; shouldSaveState is read only
      // at this moment.
      fragmentAdapter = new FragmentItemAdapter(this, null, fragmentManager, shouldSaveState);
    }
    return fragmentAdapter;
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    // With saving disabled the state is replaced by null, so neither the adapter state nor the
    // position is restored.
    super.onRestoreInstanceState(shouldSaveState ? state : null);
  }
}
