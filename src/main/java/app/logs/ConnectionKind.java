/*
 * Pairs each library connection type with whether terminals on it must be discovered before use,
 * and looks kinds up by connection type id.
 */
package app.logs;

import com.selbetia.pos.library.webservices.enums.ConnectionType;

public enum ConnectionKind {
    AudioJack(ConnectionType.AudioJack, false),
    Bluetooth(ConnectionType.Bluetooth, true),
    TCP_IP(ConnectionType.TCP_IP, true, new String[0]),
    USB(ConnectionType.USB, false, new String[0]),
    Internal(ConnectionType.Internal, false, new String[0]),;

    /**
     * Returned by AbstractTerminalRegistry.isSupported for the matching model and connection.
     */
    public boolean requiresDiscovery;
    public ConnectionType connectionType;

    ConnectionKind(ConnectionType connectionType, boolean discoveryRequired) {
        this.connectionType = connectionType;
        requiresDiscovery = discoveryRequired;
    }

    // the extra values are accepted but not kept
    ConnectionKind(ConnectionType connectionType, boolean discoveryRequired, String[] options) {
        this(connectionType, discoveryRequired);
    }

    /**
     * Linear search returning the first kind whose type id matches, or null for an unknown id.
     */
    public static ConnectionKind fromId(int connectionTypeId) {
        for (ConnectionKind kind : ConnectionKind.values()) {
            if (kind.connectionType.id == connectionTypeId) {
                return kind;
            }
        }

        return null;
    }
}
