/*
 * Describes the ways a device can be connected. Each constant has an id, a fixed English display
 * name and an Android string resource for a localized label. fromId maps a stored id back to its
 * constant and returns null when none matches.
 */
package com.selbetia.pos.library.webservices.enums;

import com.vitalpos.posmobile.R;

public enum ConnectionType {
    None(100000, "None", R.string.connection_type_none),
    Bluetooth(100001, "Bluetooth", R.string.connection_type_bluetooth),
    USB(100002, "USB", R.string.connection_type_usb),
    TCP_IP(100003, "TCP/IP", R.string.connection_type_tcp_ip),
    Serial(100004, "Serial", R.string.connection_type_serial),
    AudioJack(100005, "Audio Jack", R.string.connection_type_audio_jack),
    EloPayPoint(100006, "Elo PayPoint", R.string.connection_type_elo_paypoint),
    PowaPOS(100007, "PowaPOS", R.string.connection_type_powapos),
    Internal(100008, "Internal", R.string.connection_type_internal);

    public int id;
    public String displayName;
    /**
     * displayNameRes points to a string resource that is resolved through the app's resources,
     * while displayName is a fixed literal such as TCP/IP.
     */
    public final int displayNameRes;

    ConnectionType(int id, String displayName, int displayNameRes) {
        this.id = id;
        this.displayName = displayName;
        this.displayNameRes = displayNameRes;
    }

    public static ConnectionType fromId(int id) {
        for (ConnectionType connectionType : ConnectionType.values()) {
            if (connectionType.id == id) {
                return connectionType;
            }
        }
        return null;
    }
}
