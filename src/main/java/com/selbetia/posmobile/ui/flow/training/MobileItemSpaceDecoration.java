/*
 * Adds fixed pixel gaps to RecyclerView items, and the spacing style decides which sides get the
 * gap and whether the last item is left out. The size is passed either directly in pixels or as a
 * dimension resource, and ALL_SIDES is used when no style is given.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class MobileItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private int mSpaceInPixels;
    private SpacingStyle mSpacingStyle;

    /**
     * BOTTOM_ONLY and RIGHT_ONLY put space only between items, never after the last; ALL_SIDES and
     * LEFT_RIGHT_ONLY pad every item.
     */
    public enum SpacingStyle {
        ALL_SIDES, BOTTOM_ONLY, RIGHT_ONLY, LEFT_RIGHT_ONLY
    }

    public MobileItemSpaceDecoration(int spaceInPixels) {
        this(spaceInPixels, SpacingStyle.ALL_SIDES);
    }

    public MobileItemSpaceDecoration(int spaceInPixels, SpacingStyle spacingStyle) {
        mSpaceInPixels = spaceInPixels;
        mSpacingStyle = spacingStyle;
    }

    public MobileItemSpaceDecoration(Context context, @DimenRes int resDimenBetweenItems) {
        this(context.getResources().getDimensionPixelSize(resDimenBetweenItems));
    }

    public MobileItemSpaceDecoration(Context context, @DimenRes int resDimenBetweenItems, SpacingStyle style) {
        this(context.getResources().getDimensionPixelSize(resDimenBetweenItems), style);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        switch (mSpacingStyle) {
            case ALL_SIDES : {
                outRect.set(mSpaceInPixels, mSpaceInPixels, mSpaceInPixels, mSpaceInPixels);
                break;
            }

            case BOTTOM_ONLY : {
                // With four items, positions 0 to 2 get a bottom gap and position 3 keeps the zero
                // offsets left by the super call; the parent must have an adapter here.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1) {
                    outRect.set(0, 0, 0, mSpaceInPixels);
                }
                break;
            }

            case RIGHT_ONLY : {
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1) {
                    outRect.set(0, 0, mSpaceInPixels, 0);
                }
                break;
            }

            case LEFT_RIGHT_ONLY : {
                outRect.set(mSpaceInPixels, 0, mSpaceInPixels, 0);
                break;
            }
        }
    }
}
