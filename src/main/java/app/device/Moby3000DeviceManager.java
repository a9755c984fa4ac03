/*
 * Single shared device manager for the MOBY3000 reader that reports fixed capability answers and
 * passes display and state requests to helpers of BaseCommManager.
 */
package app.device;

import app.vellerel.VellerelCommunicationManager;
import app.reader.model.ReaderModel;
import device.api.DeviceConfig;
import device.api.DeviceManager;
import device.api.EventHandler;

public class Moby3000DeviceManager extends BaseCommManager {

	private static DeviceManager instance;

	private Moby3000DeviceManager(VellerelCommunicationManager communicationManager) {
		this.transport = communicationManager;
	}

	public static DeviceManager getInstance(VellerelCommunicationManager communicationManager) {
		// Only the first call uses the argument; later calls return the existing instance and
		// ignore the manager passed in until disconnect clears it.
		if ( instance == null ) {
			instance = new Moby3000DeviceManager(communicationManager);
		}
		return instance;
	}

	@Override
	public ReaderModel getType() {
		return ReaderModel.MOBY3000;
	}

	/**
	 * @return the event display handler
	 */
	@Override
	public EventHandler getEventHandler() {
		return getDisplayListener();
	}

	@Override
	public DeviceConfig getState() {
		return getDeviceState();
	}

	@Override
	protected boolean isReaderAttached() {
		return false;
	}

	@Override
	protected boolean isReaderReady() {
		return true;
	}

	@Override
	protected boolean isReaderBusy() {
		return false;
	}

	@Override
	protected boolean isContactlessSupported() {
		return true;
	}

	@Override
	public boolean disconnect() {
		// Cleared before the base disconnect so the next getInstance builds a new manager.
		instance = null;
		return super.disconnect();
	}
}
