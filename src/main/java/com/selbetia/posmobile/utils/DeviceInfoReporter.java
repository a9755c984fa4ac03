/*
 * Builds a multi-line plain-text device report: fixed app version literals, optionally the
 * selected server environment, screen density and size, Android release and API level, and
 * Bluetooth presence. Each section ends with a newline except the Bluetooth line, which closes the
 * string.
 */
package com.selbetia.posmobile.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import app.webapi.PosApiClient;

public class DeviceInfoReporter {

    public static String buildDeviceInfo(Context ctx, boolean includeServerInfo) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("App Version: ");
        stringBuilder.append(" ");
        stringBuilder.append("2022.2.2.0");
        stringBuilder.append(" (");
        stringBuilder.append(75);
        stringBuilder.append(") / ");
        stringBuilder.append("d977260fe");

        // The server line has its own leading newline, so leaving it out does not add a blank line
        // before the Display line.
        if (includeServerInfo) {
            stringBuilder.append("\n");
            PosApiClient.Environment env = PosApiClient.getEnvironment();
            stringBuilder.append("Server: ").append(env.name());
            // Only the Custom environment appends its base URL, giving "Server: Custom: <url>".
            // Every other environment shows just its enum name.
            if (env == PosApiClient.Environment.Custom) {
                stringBuilder.append(": ").append(env.getBaseUrl());
            }
        }
        stringBuilder.append("\n");

        stringBuilder.append("Display: ");
        Resources r = ctx.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        stringBuilder.append(metrics.densityDpi).append(" DPI");
        // Densities outside the six named buckets, such as 420 dpi, get no bucket suffix because
        // the switch has no default.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                stringBuilder.append(" (LDPI)");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                stringBuilder.append(" (MDPI)");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                stringBuilder.append(" (HDPI)");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                stringBuilder.append(" (XHDPI)");
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                stringBuilder.append(" (XXHDPI)");
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                stringBuilder.append(" (XXXHDPI)");
                break;
        }
        stringBuilder.append(" @ ").append(metrics.widthPixels).append("px x ").append(metrics.heightPixels).append("px");
        // dp is pixels divided by the density scale, truncated toward zero. For example, 1080 px
        // at density 2.625 gives 411 dp.
        int heightDp = (int) (metrics.heightPixels / metrics.density);
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        stringBuilder.append(" (").append(widthDp).append("dp x ").append(heightDp).append("dp)");
        stringBuilder.append("\n");

        stringBuilder.append("Android Version: ");
        stringBuilder.append(android.os.Build.VERSION.RELEASE);
        stringBuilder.append(" (API ");
        stringBuilder.append(Build.VERSION.SDK_INT);
        stringBuilder.append(")");
        stringBuilder.append("\n");

        stringBuilder.append("Bluetooth: ");
        // A null adapter means the device has no Bluetooth support. A non-null adapter is reported
        // as Available even if Bluetooth is switched off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            stringBuilder.append("Available");
        } else {
            stringBuilder.append("NOT Available");
        }

        return stringBuilder.toString();
    }
}
