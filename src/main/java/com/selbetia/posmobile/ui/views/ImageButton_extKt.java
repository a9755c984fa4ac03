/*
 * Static helper with the shape of a Kotlin extension function. It wraps a Kotlin lambda in a
 * MobileOnClickListener on the given button and calls it with the clicked view from
 * allowButtonClick. The returned Unit is discarded.
 */
package com.selbetia.posmobile.ui.views;

import android.view.View;
import android.widget.ImageButton;

import com.selbetia.posmobile.ui.MobileOnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageButton_extKt {
    public static final void setMobileClickListener(ImageButton imageButton, final Function1<? super View, Unit> onClickAllowed) {
        imageButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                onClickAllowed.invoke(view);
            }
        });
    }
}
