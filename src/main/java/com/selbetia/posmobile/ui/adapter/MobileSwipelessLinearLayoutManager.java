package com.selbetia.posmobile.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear list the user cannot scroll by swiping. The app still moves it to a position: a smooth
 * scroll request jumps there, since a smooth scroller cannot run where scrolling is off.
 */
public class MobileSwipelessLinearLayoutManager extends LinearLayoutManager {

    public MobileSwipelessLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        scrollToPosition(position);
    }
}
