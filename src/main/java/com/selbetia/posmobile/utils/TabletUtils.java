/*
 * Reports whether the device counts as a tablet by reading the is_tablet boolean resource, which
 * Android resolves for the current configuration.
 */
package com.selbetia.posmobile.utils;

import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

public final class TabletUtils {
    public static boolean isTablet() {
        return PosMobileApp.getInstance().getResources().getBoolean(R.bool.is_tablet);
    }
}
