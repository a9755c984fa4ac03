package com.selbetia.pos.library.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Addresses of this device on the local network.
 */
public final class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    private NetworkUtils() {
    }

    /**
     * The IPv4 address of the first network interface that is up and not loopback, such as
     * "192.168.1.20"; null when there is none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    /**
     * The address a subnet scan starts from: this device's own IPv4 address.
     */
    public static String getBaseAddress() {
        return getIpAddress();
    }
}
