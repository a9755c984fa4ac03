package com.selbetia.posmobile.utils;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.RequiresApi;

/**
 * Wi-Fi details for the connection status the screens record.
 */
public final class NetworkUtils {

    /**
     * DhcpInfo keeps an IPv4 address in an int with the first octet in the low byte.
     */
    public static String formatIpAddress(int address) {
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >> 24) & 0xff);
    }

    /**
     * The transport of the active network, or null when there is none.
     */
    @RequiresApi(23)
    public static String getNetworkType(ConnectivityManager connectivityManager) {
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (capabilities == null) {
            return null;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WiFi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "Ethernet";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "Cellular";
        }
        return "Other";
    }
}
