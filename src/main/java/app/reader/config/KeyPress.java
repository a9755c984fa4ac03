/*
 * Immutable pair of a DeviceExtraKey and whether the press was a long press.
 */
package app.reader.config;

import app.reader.model.DeviceExtraKey;

public final class KeyPress {
  private DeviceExtraKey key;
  private boolean longPress;

  public KeyPress(DeviceExtraKey key, boolean longPress) {
    this.key = key;
    this.longPress = longPress;
  }

  public DeviceExtraKey getKey() {
    return this.key;
  }

  public boolean getLongPress() {
    return this.longPress;
  }
}
