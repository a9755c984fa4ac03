package com.selbetia.posmobile.ui.flow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;

import java.time.Duration;

/**
 * A finger on the phone's screen (robolectric.properties: 411x891dp). Every job test taps through
 * it: the view is brought into view as a finger scrolls to it, must then be shown, sized and wholly
 * inside its window and the screen, and takes a touch (down, up) at its centre through its window.
 */
public final class Finger {

    private Finger() {
    }

    /** Taps the view as a finger does, then lets the screen settle. */
    public static void tap(View view) {
        // A button takes a tap half a second after the last one, the screen's start included.
        settle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        String why = unreachable(view);
        if (why != null) {
            fail(view + ": " + why);
        }
        // The centre of where the view is drawn, its rotation (an arrow turned 180) included.
        Rect drawn = new Rect();
        view.getGlobalVisibleRect(drawn);
        float x = drawn.exactCenterX();
        float y = drawn.exactCenterY();
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        up.recycle();
        settle();
    }

    /** Scrolls the list to the row at the position and taps the row. */
    public static void tap(RecyclerView list, int position) {
        tap(list, position, View.NO_ID);
    }

    /** Scrolls the list to the row at the position and taps the row's view by id (NO_ID: the row). */
    public static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " shown", row);
        View view = id == View.NO_ID ? row.itemView : row.itemView.findViewById(id);
        assertNotNull("row " + position + " has no such view", view);
        tap(view);
    }

    /** Taps the digits on the number pad within the view. */
    public static void key(View pad, String digits) {
        int[] keys = {R.id.number_pad_btn_0, R.id.number_pad_btn_1, R.id.number_pad_btn_2, R.id.number_pad_btn_3,
                R.id.number_pad_btn_4, R.id.number_pad_btn_5, R.id.number_pad_btn_6, R.id.number_pad_btn_7,
                R.id.number_pad_btn_8, R.id.number_pad_btn_9};
        for (char digit : digits.toCharArray()) {
            tap(pad.findViewById(keys[digit - '0']));
        }
    }

    /** Why a finger can't reach the view where it is now, or null when it can. */
    public static String unreachable(View view) {
        if (!view.isShown()) {
            return "not shown";
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "laid out " + view.getWidth() + "x" + view.getHeight();
        }
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.width() != view.getWidth() || shown.height() != view.getHeight()) {
            return "cut to " + shown.toShortString() + " of " + view.getWidth() + "x" + view.getHeight();
        }
        Rect at = onScreen(view);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        if (at.left < 0 || at.top < 0 || at.right > screen.widthPixels || at.bottom > screen.heightPixels) {
            return "at " + at.left + "," + at.top + " size " + view.getWidth() + "x" + view.getHeight()
                    + ", off the " + screen.widthPixels + "x" + screen.heightPixels + " screen";
        }
        return null;
    }

    /** Where the view stands on the screen, whole (not cut by its parents). */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A second for the screen to settle, as a person waits to see it. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
