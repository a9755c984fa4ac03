/*
 * Hands a fragment's activity's ViewModelStore to lazy ViewModel creation, so the ViewModels it
 * yields are scoped to the activity and shared by fragments reading that store.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final Fragment fragment;

   public ActivityViewModelStoreProducer(Fragment f) {
      super(0);
      this.fragment = f;
   }

   @Override
   public final ViewModelStore invoke() {
      // Throws IllegalStateException if the fragment is detached when invoked.
      ComponentActivity activity = this.fragment.requireActivity();
      ViewModelStore viewModelStore = activity.getViewModelStore();
      return viewModelStore;
   }
}
