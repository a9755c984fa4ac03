/*
 * Supplies a ViewModelProvider.Factory on demand as a no-argument function. Each invoke asks the
 * given fragment's host activity for its default factory, so it must run only while the fragment
 * is attached, since requireActivity throws otherwise.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   private final Fragment fragment;

   @Override
   public final ViewModelProvider.Factory invoke() {
      ComponentActivity activity = this.fragment.requireActivity();
      return activity.getDefaultViewModelProviderFactory();
   }

   public ActivityViewModelFactorySupplier(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
