/*
 * Wraps a fragment in a no-argument Kotlin function that returns the view-model store of its
 * hosting activity. View models kept there outlive the fragment and are shared with anything else
 * using that activity's store.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view-model store of the activity hosting the fragment
public final class ActivityViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    public ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws if the fragment is detached, so call invoke only after
        // attachment.
        ComponentActivity requireActivity = this.fragment.requireActivity();
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        return viewModelStore;
    }
}
