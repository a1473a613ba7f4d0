/*
 * Forwards this fragment's lifecycle callbacks to a helper built around the fragment itself,
 * leaving subclasses empty visibility hooks to override. For each framework callback it forwards,
 * super runs first and the helper afterwards; onCreate only calls super and is not forwarded.
 */
package com.mirovel.android.core3.view.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirovel.android.core3.view.fragment.support.FragmentLifecycleHelper;
import com.mirovel.android.core3.view.fragment.support.LifecycleCallbacks;

/**
 * Delegates most common callback methods to internal helper class {@link FragmentLifecycleHelper}.
 * {@link #onVisibilityChanged(boolean)}, {@link #onFirstVisible(Bundle)} and
 * {@link #onInvisible()} do nothing by default.
 */
public class DelegatingFragment extends androidx.fragment.app.Fragment implements LifecycleCallbacks {

    /**
     * Built during field initialisation with a reference to this fragment, so it exists before any
     * callback reaches it.
     */
    private FragmentLifecycleHelper lifecycleHelper = new FragmentLifecycleHelper(this);

    @Override
    public void onStart() {
        super.onStart();
        lifecycleHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleHelper.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleHelper.onAttach(context);
    }

    @Override
    public void onItemAttached() {
        // Not a framework callback, so there is no super call; only the helper handles item attach
        // and detach.
        lifecycleHelper.onItemAttached();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemDetached() {
        lifecycleHelper.onItemDetached();
    }

    /**
     * Left empty so subclasses can react to visibility changes without calling super.
     */
    @Override
    public void onVisibilityChanged(final boolean isVisibleToUser) {

    }

    @Override
    public boolean isVisibleToUser() {
        // Visibility is tracked by the helper, not by this class.
        return lifecycleHelper.isVisibleToUser();
    }

    @Override
    public void onAttachFragment(final androidx.fragment.app.Fragment childFragment) {
        super.onAttachFragment(childFragment);
        lifecycleHelper.onAttachFragment(childFragment);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onFirstVisible(Bundle savedInstanceState) {

    }
}
