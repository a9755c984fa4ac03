/*
 * Draws a divider drawable between RecyclerView rows: below each row in vertical mode, or to the
 * right of each row in horizontal mode. getItemOffsets reserves space equal to the drawable's
 * intrinsic height or width on the bottom or right edge. onDraw then paints the drawable into that
 * space, using each child's decorated bottom or right edge. Both passes skip the last adapter item
 * unless applyToLastItem is set, so they agree on which rows carry a divider. A null drawable
 * gives no offsets and no drawing.
 */
package com.selbetia.posmobile.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MobileAccountSummaryItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = MobileAccountSummaryItemDecoration.class.getSimpleName();

    /**
     * Aliases of the LinearLayoutManager constants, so a layout manager's orientation value can be
     * passed straight in.
     */
    private static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    private static final int VERTICAL = LinearLayoutManager.VERTICAL;
    private Drawable mDivider;
    private int mOrientation;
    /**
     * Recomputed from the drawable for each row that gets a divider in getItemOffsets.
     */
    private int mSpaceInPixels = 0;
    private final boolean mApplyToLastItem;

    /**
     * Creates a divider ItemDecoration that can be used with a RecyclerView.
     *
     * @param drawable        Drawable used as the divider.
     * @param orientation     Divider orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param applyToLastItem Whether the last item also gets a divider.
     */
    public MobileAccountSummaryItemDecoration(Drawable drawable, int orientation, boolean applyToLastItem) {
        mDivider = drawable;
        mApplyToLastItem = applyToLastItem;
        // Routed through setOrientation so an invalid orientation also throws from the
        // constructor.
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.setEmpty();
            return;
        }
        if (mSpaceInPixels != 0) {
            outRect.setEmpty();
        }
        // This is the adapter index, not the child index, so the last item is recognised wherever
        // it sits on screen.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        int childCount = state.getItemCount();
        // Example: with 5 items and applyToLastItem false, position 4 gets an empty inset and
        // positions 0 to 3 each get the drawable's size.
        if (!mApplyToLastItem && position == childCount - 1) {

            outRect.setEmpty();
        } else {
            if (mOrientation == VERTICAL) {
                mSpaceInPixels = mDivider.getIntrinsicHeight();
                // The inset is only at the bottom: a 2px-high drawable adds 2px under the row,
                // which drawVertical then fills.
                outRect.set(0, 0, 0, mSpaceInPixels);
            } else {
                mSpaceInPixels = mDivider.getIntrinsicWidth();
                outRect.set(0, 0, mSpaceInPixels, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore surround clipRect, so the clip to the padded area does not carry over
        // to later drawing on this canvas.
        canvas.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        canvas.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());
        // When mApplyToLastItem is false, the child showing the last adapter item gets no divider.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!mApplyToLastItem && parent.getAdapter() != null
                    && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            // getDecoratedBottom includes the inset from getItemOffsets, so the divider sits
            // inside that inset. Example: decorated bottom 120 and a drawable height of 2 give
            // bounds from 118 to 120.
            int bottom = (parent.getLayoutManager() == null) ? 0
                    : parent.getLayoutManager().getDecoratedBottom(child);
            // Adding translationY keeps the divider attached to a row while it animates.
            bottom += Math.round(child.getTranslationY());
            int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }

        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        canvas.clipRect(parent.getPaddingLeft(), top,
                parent.getWidth() - parent.getPaddingRight(), bottom);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!mApplyToLastItem && parent.getAdapter() != null
                    && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            // Mirrors drawVertical on the other axis: decorated right edge plus translationX gives
            // the right bound, and subtracting the intrinsic width gives the left bound.
            int right = (parent.getLayoutManager() == null) ? 0
                    : parent.getLayoutManager().getDecoratedRight(child);
            right += Math.round(child.getTranslationX());
            int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }
}
