/*
 * Hands a fragment's activity's default ViewModel factory to lazy ViewModel creation as a
 * no-argument Kotlin function, looking the activity up only when invoked.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityDefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   final Fragment fragment;

   public ActivityDefaultFactoryProvider(Fragment f) {
     super(0);
      this.fragment = f;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      // Throws IllegalStateException if invoked while the fragment has no activity.
      ComponentActivity activity = this.fragment.requireActivity();
      return activity.getDefaultViewModelProviderFactory();
   }
}
