/*
 * Single shared manager for the MOBY6500 reader. Display and settings handlers come lazily from
 * AbstractDeviceManager, and this class adds fixed capability answers.
 */
package app.device;

import app.vellerel.VellerelCommunicationManager;
import app.reader.model.ReaderModel;
import device.api.DeviceManager;

public final class Moby6500DeviceManager extends AbstractDeviceManager {

	private static DeviceManager instance;

	private Moby6500DeviceManager(VellerelCommunicationManager communicationManager) {
		this.transport = communicationManager;
	}

	public static DeviceManager getInstance(VellerelCommunicationManager communicationManager) {
		// Later calls ignore the argument and return the first instance until disconnect sets the
		// field back to null.
		if ( instance == null ) {
			instance = new Moby6500DeviceManager(communicationManager);
		}
		return instance;
	}

	@Override
	public ReaderModel getType() {
		return ReaderModel.MOBY6500;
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
		return true;
	}

	@Override
	protected boolean isContactlessSupported() {
		return true;
	}

	@Override
	public boolean disconnect() {
		instance = null;
		return super.disconnect();
	}

}
