/*
 * Pairs each library connection type with a flag saying whether it has settings and with its
 * default settings; the catalog answers connection queries from these two values.
 */
package app.printer.star;

import com.selbetia.pos.library.webservices.enums.ConnectionType;

public enum ConnectionType2 {

	Bluetooth(ConnectionType.Bluetooth, true, null),
	TCP(ConnectionType.TCP_IP, true, new String[] { "" }),
	USB(ConnectionType.USB, false, null);
	
	public ConnectionType connectionType;
	public boolean hasSettings;
    public String[] defaultSettings;

    ConnectionType2(ConnectionType connectionType, boolean hasSettings, String[] defaultSettings) {
		this.connectionType = connectionType;
		this.hasSettings = hasSettings;
		this.defaultSettings = defaultSettings;
	}

	/**
	 * Scans the constants in declaration order by library id and returns null when no id matches.
	 */
	public static ConnectionType2 fromId(int id) {
		for (ConnectionType2 model : ConnectionType2.values())
			if (model.connectionType.id == id)
				return model;

		return null;
	}
}
