/*
 * Describes one reachable reader: its model, transport, name and label, plus an EnumMap of extra
 * properties keyed by DeviceExtraKey. equals and hashCode use only type, device, label and name,
 * so two connections that differ only in their properties compare equal and hash alike. toString
 * builds a display string and reads the Bluetooth RSSI property only when the transport is
 * Bluetooth.
 */
package app.reader.config;

import java.io.Serializable;
import java.util.EnumMap;

import app.reader.model.DeviceExtraKey;
import app.reader.model.ReaderModel;
import app.reader.model.TransportType;

/** Describes an available device connection to the interface. */
public final class DeviceConnection implements Serializable {
  private ReaderModel device;
  private TransportType type;
  private String name;
  private String label;
  private EnumMap properties;

  public DeviceConnection(final ReaderModel device,
      final TransportType connectionType,
      final String name,
      final String label) {
    this.device = device;
    this.type = connectionType;
    this.name = name;
    this.label = label;
    // Starts as an empty map keyed by DeviceExtraKey. getProperties hands out this same map, so
    // callers can add entries in place.
    this.properties =
        new EnumMap<>(DeviceExtraKey.class); // Mutable
  }

  /**
   * Builds an audio-jack connection whose name and label are both the fixed string AUDIOJACK.
   */
  public static DeviceConnection audioJack(ReaderModel device) {
    return new DeviceConnection(device,TransportType.AudioJack,"AUDIOJACK","AUDIOJACK");
  }

  /** @return the connection type. */
  public TransportType getType() {
    return this.type;
  }

  public EnumMap getProperties() {
    return this.properties;
  }

  public ReaderModel getDevice() {
    return this.device;
  }

  public String getLabel() {
    return this.label;
  }

  public String getName() {
    return this.name;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    DeviceConnection other = (DeviceConnection) obj;
    if (this.type != other.type)
      return false;

    // The device is compared by identity with !=, not with equals.
    if (this.device != other.device)
      return false;

    if (this.label == null) {
      if (other.label != null)
        return false;
    } else if (!this.label.equals(other.label))
      return false;
    if (this.name == null) {
      if (other.name != null)
        return false;
    } else if (!this.name.equals(other.name))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the same four fields that equals checks, with a null field counting as 0, so
    // objects that compare equal get equal hashes.
    final int prime = 31;

    int result = 1;
    result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
    result = prime * result + ((this.device == null) ? 0 : this.device.hashCode());
    result = prime * result + ((this.label == null) ? 0 : this.label.hashCode());
    result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Prints the device, the name, a newline, the label in parentheses and the type. A Bluetooth
    // connection also gets its RSSI property in brackets, and if that entry is missing, get
    // returns null and null is printed.
    return new StringBuilder().append(this.getDevice()).append(": ").append(this.getName())
        .append("\n(").append(this.getLabel()).append(") ").append(this.getType())
        .append((this.getType() == TransportType.Bluetooth)
            ? " - RSSI(" + this.getProperties().get(DeviceExtraKey.BluetoothDeviceRssi) + ")\n"
            : "\n")
        .toString();
  }

  public DeviceConnection(ReaderModel device,
      TransportType type,
      String name,
      String label,
      EnumMap properties) {
    this(device, type, name, label);

    // Replaces the empty map made by the four-argument constructor with the caller's map, so both
    // sides share that map.
    this.properties = properties;
  }
}
