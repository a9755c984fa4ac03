/*
 * Click listener that forwards a click to allowButtonClick only when at least 500 ms have passed
 * since the last accepted click on the same listener instance. Rejected clicks are logged with the
 * view id and otherwise ignored.
 */
package com.selbetia.posmobile.ui;

import android.os.SystemClock;
import android.view.View;

import com.selbetia.posmobile.utils.AppLogger;

public abstract class MobileOnClickListener implements View.OnClickListener {

    private static final String TAG = MobileOnClickListener.class.getName();

    /**
     * Updated only on accepted clicks, so rapid repeated taps do not extend the blocked window.
     */
    private long mLastClickTime;

    public abstract void allowButtonClick(View view);

    protected boolean isClickValid() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            AppLogger.logInfo(TAG, "Invalid click");
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (isClickValid()) {
            allowButtonClick(view);
        } else {
            AppLogger.logInfo(TAG, "Invalid Click on : " + view.getId());
        }
    }
}
