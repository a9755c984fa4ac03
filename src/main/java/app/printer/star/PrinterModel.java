/*
 * Declares the two supported printer models. Each model bundles its printer and station hardware
 * ids, a RequestOptions profile that ReceiptPrinter reads for batching and rendering values, the
 * connection types it offers, and the device types it can serve. Only SP700 sets the height, retry
 * count and depth values that calcCharsPerLine divides with.
 */
package app.printer.star;

import app.config.RequestOptions;
import app.printer.PrinterFactory;

import com.selbetia.pos.library.domainobjects.HardwareDeviceTypeCapabilities;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public enum PrinterModel {
    SP700(SupportedHardware.StarMicronicsSP700, SupportedHardware.StarMicronicsSP700Station, new RequestOptions().setKind(PrinterFactory.PrinterModel.StarDotImpact).setWidth(512).setHeight(12).acceptCode(24).setDepth(8).acceptLevel(16).setRetryCount(2).setMaxRetries(250).acceptOtherFlag(true).acceptFlag(true), new ConnectionType2[]{ConnectionType2.Bluetooth, ConnectionType2.TCP, ConnectionType2.USB}, new HardwareDeviceTypeCapabilities().supportLandscapeDeviceTypes()),
    TSP100(SupportedHardware.StarMicronicsTSP100, SupportedHardware.StarMicronicsTSP100Station, new RequestOptions().setKind(PrinterFactory.PrinterModel.StarGraphic).setWidth(576).setTimeoutMs(23).setMaxRetries(250).acceptOtherFlag(true).acceptFlag(true), new ConnectionType2[]{ConnectionType2.Bluetooth, ConnectionType2.TCP, ConnectionType2.USB}, new HardwareDeviceTypeCapabilities().supportLandscapeDeviceTypes().addMobileSupport());
	
	public SupportedHardware printerHardware, stationHardware;
    /**
     * ReceiptPrinter reads this profile for every job, so its values apply to each connection
     * opened for the model.
     */
    public RequestOptions profile;
    public ConnectionType2[] connectionTypes;
    public HardwareDeviceTypeCapabilities capabilities;

    PrinterModel(SupportedHardware printerHardware, SupportedHardware stationHardware, RequestOptions profile, ConnectionType2[] connectionTypes, HardwareDeviceTypeCapabilities capabilities) {
		this.printerHardware = printerHardware;
		this.stationHardware = stationHardware;
		this.profile = profile;
		this.connectionTypes = connectionTypes;
		this.capabilities = capabilities;
	}
	
	/**
	 * Both the printer id and the station id resolve to the same constant; the first match in
	 * declaration order wins, and no match gives null.
	 */
	public static PrinterModel fromId(int id) {
		for (PrinterModel model : PrinterModel.values())
			if (model.printerHardware.id == id || model.stationHardware.id == id)
				return model;
		
		return null;
	}
}
