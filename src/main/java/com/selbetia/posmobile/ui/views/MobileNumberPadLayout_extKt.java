/*
 * Adapts a Kotlin function taking a View into the MobileOnClickListener that MobileNumberPadLayout
 * uses for its enter keys, after checking both arguments are non-null.
 */
package com.selbetia.posmobile.ui.views;

import android.view.View;

import com.selbetia.posmobile.ui.MobileOnClickListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class MobileNumberPadLayout_extKt {

  public static final void setOnEnterClickListener(MobileNumberPadLayout numberPad,
      final Function1<? super View, Unit> onClick) {
    Intrinsics.checkNotNullParameter(numberPad, "$this$setOnEnterClickListener");
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    // The anonymous listener forwards whichever view reaches allowButtonClick, which for the
    // number pad is the enter or in-pad enter button.
    numberPad.setOnEnterClick((new MobileOnClickListener() {
      @Override
      public void allowButtonClick(View v) {
        onClick.invoke(v);
      }
    }));
  }
}
