package com.selbetia.posmobile.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list that never scrolls itself, for lists that sit inside a scrolling parent.
 */
public class MobileNoScrollLayoutManager extends LinearLayoutManager {

    public MobileNoScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
