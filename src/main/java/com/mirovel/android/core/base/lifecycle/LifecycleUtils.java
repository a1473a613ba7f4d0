/*
 * Builds sets of weak references to visibility providers for a lifecycle owner and its enclosing
 * scopes, then reports whether all of them still appear visible. collectProviders picks the owner,
 * its activity and the process-wide provider according to the owner's type. An owner that is not
 * already a provider is wrapped in a BasicLifecycleObserver attached to its lifecycle. The
 * process-wide reference is created once and cached in a static field.
 */
package com.mirovel.android.core.base.lifecycle;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.module.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Util that is used to determine whether view is really visible to user
 */
public class LifecycleUtils {

    /**
     * Set lazily by the first getApplicationProvider call; the same reference object is then
     * shared by every set.
     */
    private static WeakReference<LifecycleStateProvider> applicationProvider;


    private static WeakReference<LifecycleStateProvider> createProviderRef(LifecycleOwner lifecycleOwner){
        if(lifecycleOwner instanceof LifecycleStateProvider) {
            WeakReference<LifecycleStateProvider> providerWeakReference = new WeakReference<>((LifecycleStateProvider) lifecycleOwner);
            return providerWeakReference;
        } else {
            // Each call adds a new observer to the owner's lifecycle, and the set holds it only
            // weakly. The observer starts out visible until a stop or destroy event arrives.
            BasicLifecycleObserver basicLifecycleObserver = new BasicLifecycleObserver(lifecycleOwner.getClass().getSimpleName());
            lifecycleOwner.getLifecycle().addObserver(basicLifecycleObserver);
            WeakReference<LifecycleStateProvider> providerWeakReference = new WeakReference<>(basicLifecycleObserver);
            return providerWeakReference;
        }
    }

    public static Set<WeakReference<LifecycleStateProvider>> collectProviders(LifecycleOwner lifecycleOwner) {
        // WeakReference does not override equals, so entries stay distinct per reference object;
        // only the cached application reference is the same object across sets.
        Set<WeakReference<LifecycleStateProvider>> set = new HashSet<WeakReference<LifecycleStateProvider>>();

        // An exception ends collection early and returns the set built so far. For example, a
        // detached fragment whose getActivity is null makes createProviderRef throw on getClass,
        // leaving only the fragment's own reference.
        try {
            // An owner that matches none of these branches gets an empty set.
            if(lifecycleOwner instanceof ProcessLifecycleOwner) {
                //Application
                set.add(getApplicationProvider());
            } else if(lifecycleOwner instanceof Activity) {
                set.add(createProviderRef(lifecycleOwner));
                set.add(getApplicationProvider());
            } else if(lifecycleOwner instanceof Fragment) {
                Fragment fragment = (Fragment) lifecycleOwner;
                set.add(createProviderRef(fragment));

                set.add(createProviderRef(fragment.getActivity()));
                set.add(getApplicationProvider());
            } else if(lifecycleOwner instanceof ParentActivityProvider) {
                ParentActivityProvider parent = (ParentActivityProvider) lifecycleOwner;
                set.add(createProviderRef(lifecycleOwner));

                Activity activity = parent.getParentActivity();
                // A null parent activity, or one that is not a LifecycleOwner, is skipped, leaving
                // the owner and the application provider.
                if (activity instanceof LifecycleOwner) {
                    set.add(createProviderRef((LifecycleOwner) activity));
                }
                set.add(getApplicationProvider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return set;
    }

    public static WeakReference<LifecycleStateProvider> getApplicationProvider() {
        if(applicationProvider == null) {
            LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
            applicationProvider = createProviderRef(lifecycleOwner);
        }

        return applicationProvider;
    }

    /**
     * Returns true for a null set; otherwise true only when every provider still alive reports visible.
     */
    public static boolean isAnyProviderVisible(Set<WeakReference<LifecycleStateProvider>> set) {
        if(set == null) {
            return true;
        }

        Logger.info("LifecycleUtils", "Number of lifecyclestateproviders: " + set.size());

        Iterator<WeakReference<LifecycleStateProvider>> iterator = set.iterator();

        // Starting at true means an empty set, or one whose referents have all been collected,
        // counts as visible.
        boolean isVisible = true;

        while (iterator.hasNext()) {
            WeakReference<LifecycleStateProvider> lifecycleStateProviderWeakReference = iterator.next();
            LifecycleStateProvider lifecycleStateProvider = lifecycleStateProviderWeakReference.get();

            // References whose referent has been collected are skipped.
            if(lifecycleStateProvider != null) {
                if(lifecycleStateProvider instanceof BasicLifecycleObserver) {
                    Logger.debug("LifecycleUtils", "Provider: " + ((BasicLifecycleObserver) lifecycleStateProvider).getName() + " - isVisible: " + lifecycleStateProvider.isVisibleToUser());
                } else {
                    Logger.debug("LifecycleUtils", "Provider: " + lifecycleStateProvider.getClass().getSimpleName() + " - isVisible: " + lifecycleStateProvider.isVisibleToUser());
                }


                // After one provider reports invisible, later ones are only logged. For example, a
                // visible activity, a hidden fragment and a visible application give false.
                if(isVisible) {
                    isVisible = lifecycleStateProvider.isVisibleToUser();
                }
            }
        }

        return isVisible;
    }

}
