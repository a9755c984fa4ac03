package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    public ActivityViewModelStoreProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public ViewModelStore invoke() {
        // Resolves the host activity's store, so every fragment using this producer shares one
        // view model instance. It throws if the fragment is not attached.
        ComponentActivity requireActivity = this.fragment.requireActivity();
        ViewModelStore store = requireActivity.getViewModelStore();
        return store;
    }
}
