package com.selbetia.posmobile.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.utils.DimensionUtils;
import com.vitalpos.posmobile.R;

/**
 * Draws a 1dp line under each item: a white section on the left, then the divider colour to the
 * right edge.
 */
public class MobileHalfHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = MobileHalfHorizontalItemDecoration.class.getCanonicalName();

    private static final int LEFT_COLOR_WIDTH_DP = 30;
    private static final int LEFT_COLOR = android.R.color.white;
    private static final int RIGHT_COLOR = R.color.divider;
    /**
     * Computed once when the class loads, so the application instance must exist before this class
     * is first used.
     */
    private static final int DECORATION_HEIGHT_PIXELS = DimensionUtils.dpToPx(
            PosMobileApp.getInstance(),
            1);
    private final Drawable mLeftDrawable;
    private final Drawable mRightDrawable;
    private int mLeftColorWidthPixels;
    private boolean mApplyToLastItem;

    public MobileHalfHorizontalItemDecoration(boolean includeItemIndicator, boolean applyToLastItem) {
        mApplyToLastItem = applyToLastItem;
        mLeftColorWidthPixels = DimensionUtils.dpToPx(PosMobileApp.getInstance(),
                LEFT_COLOR_WIDTH_DP);
        if (!includeItemIndicator) {
            // getDimension returns a float and the compound assignment truncates the result: 60 px
            // minus 8.5 px leaves 51.
            mLeftColorWidthPixels -= PosMobileApp.getInstance().getResources().getDimension(R.dimen.default_adapter_item_indicator_width);
        }
        mLeftDrawable = new ColorDrawable(PosMobileApp.getInstance().getResources().getColor(LEFT_COLOR));
        mRightDrawable = new ColorDrawable(PosMobileApp.getInstance().getResources().getColor(RIGHT_COLOR));
    }

    private boolean isLastChild(RecyclerView recyclerView, View child) {
        final int adapterPos = recyclerView.getChildAdapterPosition(child);
        // Requires an adapter to be set; the last item is the one at itemCount - 1.
        return adapterPos == recyclerView.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves the strip that onDraw paints into. Both use DECORATION_HEIGHT_PIXELS, so change
        // them together.
        outRect.bottom = DECORATION_HEIGHT_PIXELS;
        if (!mApplyToLastItem && isLastChild(parent, view)) {
            // Optionally don't add a decoration for the last item in the list
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Loop through the children of the current view (RecyclerView)
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Skips the last item; the children after it in child order are still drawn.
            if (!mApplyToLastItem && isLastChild(parent, child)) {
                // Optionally don't add a decoration for the last item in the list
                continue;
            }

            int left = layoutManager.getDecoratedLeft(child);
            int right = layoutManager.getDecoratedRight(child);
            int bottom = layoutManager.getDecoratedBottom(child);

            // Define the bounds of the left section of the filled rectangle
            int leftColorLeft = left;
            int leftColorRight = left + mLeftColorWidthPixels;

            // Draw the left drawable to the canvas
            mLeftDrawable.setBounds(leftColorLeft, bottom - DECORATION_HEIGHT_PIXELS, leftColorRight, bottom);
            mLeftDrawable.draw(c);

            // Define the bounds of the right section of the filled rectangle
            int rightColorLeft = leftColorRight;
            int rightColorRight = right;

            // Draw the right drawable to the canvas
            mRightDrawable.setBounds(rightColorLeft, bottom - DECORATION_HEIGHT_PIXELS, rightColorRight, bottom);
            mRightDrawable.draw(c);
        }
    }
}
