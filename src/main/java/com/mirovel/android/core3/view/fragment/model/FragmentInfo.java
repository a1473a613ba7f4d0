/*
 * Immutable description of one page, built through create. The tag both names the fragment in the
 * FragmentManager and keys the adapter's fragment map, so pages need distinct tags to keep
 * separate fragments.
 */
package com.mirovel.android.core3.view.fragment.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** One page of a FragmentItemAdapter: fragment tag, page title, fragment class and its arguments. */
public class FragmentInfo {

  private final String tag;
  private final String title;
  private final Class<? extends Fragment> fragmentClass;
  private final Bundle args;

  private FragmentInfo(String tag, String title, Class<? extends Fragment> fragmentClass, Bundle args) {
    this.tag = tag;
    this.title = title;
    this.fragmentClass = fragmentClass;
    this.args = args;
  }

  public static FragmentInfo create(String tag, String title, Class<? extends Fragment> fragmentClass, Bundle args) {
    return new FragmentInfo(tag, title, fragmentClass, args);
  }

  public String getTag() {
    return tag;
  }

  public String getTitle() {
    return title;
  }

  public Class<? extends Fragment> getFragmentClass() {
    return fragmentClass;
  }

  public Bundle getArgs() {
    return args;
  }
}
