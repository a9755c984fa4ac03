/*
 * Entry point to printer support. Lookup methods map vendor, printer type, device type or printer
 * positions to names, sizes, codes and encodings. openConnection returns a PrinterJobListener that
 * takes text or element batches and is given a PrinterCallback.
 */
package printer.api;

import android.content.Context;

import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.List;

public interface PrinterManager {
	public String[] getNames(final int vendor, final int printerType);
	public int[] getSizes(final DeviceType deviceType);
	public int[] getCodes(final int printerPosition);
	public int[] getEncodings(final List<Integer> printerPositions, final String vendorNamePrefix);
	public boolean isSupported(final int printerPosition, final int printerCode);
	/**
	 * Takes either a device address or USB via isUSB, along with the vendor and print size.
	 */
	public PrinterJobListener openConnection(final Context context, final int vendor, final int printSize, final String deviceAddress, final boolean isUSB, final PrinterCallback callback);
}
