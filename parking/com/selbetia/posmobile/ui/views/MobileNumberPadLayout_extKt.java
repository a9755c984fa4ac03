package com.selbetia.posmobile.ui.views;

import android.view.View;

import com.selbetia.posmobile.ui.MobileOnClickListener;

import functions.ContinuationFunction;

import checks.NullChecks;

import wd.v_2;

public final class MobileNumberPadLayout_extKt {

  /**
   * Both arguments are null-checked up front. The wrapper replaces any Enter listener set earlier
   * and passes the clicked button to onClick through allowButtonClick.
   */
  public static final void setOnEnterClickListener(MobileNumberPadLayout $this$setOnEnterClickListener,
      final ContinuationFunction<? super View, v_2> onClick) {
    NullChecks.checkNotNullParameter($this$setOnEnterClickListener, "$this$setOnEnterClickListener");
    NullChecks.checkNotNullParameter(onClick, "onClick");
    $this$setOnEnterClickListener.setOnEnterClick((new MobileOnClickListener() {
      @Override
      public void allowButtonClick(View v) {
        onClick.invoke(v);
      }
    }));
  }
}
