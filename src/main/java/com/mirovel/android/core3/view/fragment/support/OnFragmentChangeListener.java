/*
 * A one-method callback given a fragment, its FragmentInfo and its position, so a lambda can
 * implement it.
 */
package com.mirovel.android.core3.view.fragment.support;

import androidx.fragment.app.Fragment;

import com.mirovel.android.core3.view.fragment.model.FragmentInfo;

public interface OnFragmentChangeListener {
  void onFragmentChanged(Fragment fragment, FragmentInfo fragmentInfo, int position);
}
