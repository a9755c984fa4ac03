/*
 * Lists supported printer models with their hardware entry and allowed connection types; fromId
 * looks a model up by hardware id.
 */
package app.common;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public enum PrinterModel {
  TSP100(SupportedHardware.StarMicronicsTSP100, ConnectionType.TCP_IP),
  ; // end list of enums

  public final SupportedHardware hardware;
  public final ConnectionType[] connectionTypes;

  PrinterModel(SupportedHardware hardware, ConnectionType ... connectionTypes) {
    this.hardware = hardware;
    this.connectionTypes = connectionTypes;
  }

  public static PrinterModel fromId(int id) {
    for (PrinterModel printer : values()) {
      if (printer.hardware.id == id) {
        return printer;
      }
    }
    // An unmatched id returns null, so callers must check.
    return null;
  }

  public int[] getConnectionTypeIds() {
    // Copies ids in the same order as connectionTypes; TSP100 yields a one-element array holding
    // the TCP_IP id.
    int[] ids = new int[connectionTypes.length];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = connectionTypes[i].id;
    }
    return ids;
  }

}
