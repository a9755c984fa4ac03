/*
 * Answers printer catalog queries from the PrinterModel and ConnectionType2 enums, optionally
 * narrowed to the hardware ids given to the constructor. A null id array means every PrinterModel
 * constant is a candidate; otherwise each id is resolved through PrinterModel.fromId, which also
 * accepts station ids. getNames and isSupported look only at the connection type. openConnection
 * builds a ReceiptPrinter from the resolved model and connection type.
 */
package app.printer.star;

import android.content.Context;

import com.selbetia.pos.library.domainobjects.HardwareDeviceTypeCapabilities;
import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import printer.api.PrinterCallback;
import printer.api.PrinterJobListener;
import printer.api.PrinterManager;

public class PrinterCatalogImpl implements PrinterManager {
	private int[] devices;
	
	/**
	 * Calling with no arguments stores an empty array, not null, so getSizes and getEncodings then
	 * return empty arrays.
	 */
	public PrinterCatalogImpl(int... devices) {
		this.devices = devices;
	}

	@Override
	public int[] getSizes(DeviceType deviceType) {
		// Each configured id must resolve to a model, because each candidate's capabilities are
		// read. A configured station id adds its model's main printer id to the result, not the
		// station id.
		List<PrinterModel> models = new ArrayList<>();
		if (devices != null)
			for (int hardware : devices)
				models.add(PrinterModel.fromId(hardware));
		else
			models = Arrays.asList(PrinterModel.values());
		
		List<Integer> list = new ArrayList<>();
		for (PrinterModel model : models) {
			HardwareDeviceTypeCapabilities capabilities = model.capabilities;
			if (capabilities.getSupportedDeviceTypes().contains(deviceType))
				list.add(model.printerHardware.id);
		}
		int[] devices = new int[list.size()];
		for (int i = 0; i < devices.length; i++)
			devices[i] = list.get(i);
		
		return devices;
	}

	@Override
	public String[] getNames(int printerHardwareId, int connectionTypeId) {
		ConnectionType2 type = ConnectionType2.fromId(connectionTypeId);
		if (type != null)
			return type.defaultSettings;
		return null;
	}

	@Override
	public boolean isSupported(int printerHardwareId, int connectionTypeId) {
		ConnectionType2 type = ConnectionType2.fromId(connectionTypeId);
		if (type != null)
			return type.hasSettings;
		return false;
	}

	@Override
	public int[] getCodes(int printerHardwareId) {
		// Matches only the main printer id, unlike PrinterModel.fromId. For a known model it
		// returns the connection ids in declared order (Bluetooth, TCP, USB for both models); an
		// unknown id returns null.
		for (PrinterModel model : PrinterModel.values()) {
			if (model.printerHardware.id == printerHardwareId) {
				int[] connections = new int[model.connectionTypes.length];
				for (int i = 0; i < connections.length; i++)
					connections[i] = model.connectionTypes[i].connectionType.id;
				return connections;
			}
		}
		return null;
	}

	@Override
	public int[] getEncodings(List<Integer> devices, String modelName) {
		// Two filters run in turn: the hardware ids known for modelName narrow the candidates,
		// where a null list keeps all of them, and the devices argument then narrows that list.
		List<PrinterModel> models = new ArrayList<>();
		if (this.devices != null)
			for (int hardware : this.devices)
				models.add(PrinterModel.fromId(hardware));
		else
			models = Arrays.asList(PrinterModel.values());
		List<Integer> hardwareIds = DeviceHardwareUtils.getHardwareIdsForDevice(modelName);
		List<Integer> local = new ArrayList<>();
		if(hardwareIds != null) {
			for(PrinterModel model : models)
				for(Integer id: hardwareIds)
					if(model.printerHardware.id == id) {
						local.add(model.printerHardware.id);
						break;
					}
		} else {
			for(PrinterModel model : models)
				local.add(model.printerHardware.id);
		}
		List<Integer> result = new ArrayList<>();
		// This devices is the method parameter, which shadows the field. Results keep the order of
		// local, so local [a, b] with devices [b, a] gives [a, b].
		if (devices != null) {
			for (Integer i : local)
				for (Integer j : devices)
					if (i.compareTo(j) == 0) {
						result.add(j);
						break;
					}
		} else {
			result.addAll(local);
		}
		
		int[] array = new int[result.size()];
		for(int i = 0 ; i < array.length ; i++)
			array[i] = result.get(i);
		
		return array;
	}

	@Override
	public PrinterJobListener openConnection(Context context, int printerHardwareId, int connectionTypeId, String name, boolean multithreads, PrinterCallback handler) {
		// A connection id that fromId cannot resolve gives null, and the switch in the
		// ReceiptPrinter constructor then throws.
		return new ReceiptPrinter(context, PrinterModel.fromId(printerHardwareId), ConnectionType2.fromId(connectionTypeId), name, multithreads, handler);

	}
}
