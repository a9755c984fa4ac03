package com.selbetia.posmobile.ui.views;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of a list drawn over the list, until the next
 * section's header pushes it up.
 */
public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * What the decoration needs to know of the list's sections.
     */
    public interface StickyHeaderInterface {
        int getHeaderLayout();

        void bindHeaderData(View header, int headerPosition);

        /** The header's position for the item, or -1 when no header precedes it. */
        int getHeaderPositionForItem(int itemPosition);

        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderInterface mListener;

    public StickyHeaderItemDecoration(@NonNull StickyHeaderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        final int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        final int headerPosition = mListener.getHeaderPositionForItem(topChildPosition);
        if (headerPosition < 0) {
            return;
        }

        final View header = LayoutInflater.from(parent.getContext()).inflate(mListener.getHeaderLayout(), parent, false);
        mListener.bindHeaderData(header, headerPosition);
        measure(parent, header);

        // The next section's header, when it reaches the sticky one, pushes it up.
        float offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && mListener.isHeader(position)) {
                if (child.getTop() < header.getHeight() && child.getTop() > 0) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }

        c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restore();
    }

    private static void measure(ViewGroup parent, View header) {
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        final int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        final int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
