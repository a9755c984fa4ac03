/*
 * Manages a MOBY5500 reader whose connection runs an LED pairing handshake. connectWithCallbacks
 * opens the reader over Bluetooth on a background task, and when that link reports disconnection
 * the LED sequence command is sent. LedSequenceCallback hands the reply to processPairingResponse,
 * which gives the parsed LED list to the pairing listener on the main thread. When
 * PairingReadyListener reports ready, confirmPairing sends the confirm command after a delay. The
 * shared pairingCallback field is set by LedSequenceCallback and cleared when pairing completes or
 * a command returns an error.
 */
package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callbacks.BatchListener;
import app.callbacks.ReadyListener;
import app.callbacks.StatusListener;
import app.transport.BluetoothTransport;
import app.emv.TaskRunner;
import app.vellerel.VellerelCommunicationManager;
import app.vellerel.OpenDeviceStatus;
import app.reader.config.ConnectionSession;
import app.reader.config.DeviceConnection;
import app.reader.config.LedSequence;
import app.reader.model.ErrorCode;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;
import app.reader.model.TerminalStatus;
import app.reader.model.TransportType;
import app.reader.spi.PrinterResponseListener;
import device.api.DeviceConfig;
import device.api.DeviceManager;
import device.api.EventHandler;
import device.api.ReaderApi;
import java.util.ArrayList;

public class Moby5500DeviceManager extends BaseCommManager {

	/**
	 * Set by LedSequenceCallback and nulled by completePairingCallback and closePairingCallback;
	 * hasPairingCallback tests it to tell whether a handshake is in progress.
	 */
	BatchListener pairingCallback;
	/**
	 * Created once per manager and passed to the pairing listener with each LED list; its onReady
	 * triggers confirmPairing.
	 */
	private ReadyListener readyListener = new PairingReadyListener(this);
	private static DeviceManager instance;

	private Moby5500DeviceManager(VellerelCommunicationManager communicationManager) {
		this.transport = communicationManager;
	}

	private void startLedSequence(BatchListener listener) {
		// 30000 is the command timeout; LedSequenceCallback treats a reply equal to this payload
		// as success and any other reply as an LED list.
		transport.executeCommand(ReaderCommand.InternalUseOnly_StartLedSequence, "FFFFFFFF01", 30000, new LedSequenceCallback(this, listener));
	}

	private void startLedPairing(DeviceConnection connectionSession, BatchListener batchListener){
		transport.openReader(new ConnectionSession(connectionSession), new BluetoothTransport(), new app.reader.spi.StatusListener() {
			@Override
			public void onStatus(OpenDeviceStatus openDeviceStatus) {
				// Any status reported while opening is treated as a failure: its text is logged
				// and posted as the error to the status listener.
				String errorCode = openDeviceStatus.toString();
				Log.e("MOBY5500DeviceManager", "startLedPairing::onOpenError::message::" + errorCode);
				postStatus(statusHandler, false, errorCode);
			}
			@Override
			public void onMessage(String s) {
			}
			@Override
			public void onDisconnected() {
				// The LED sequence starts only after the opened link reports disconnection, not
				// after a successful open.
				startLedSequence(batchListener);
			}
		});
	}

	final void processPairingResponse(final byte[] data){
		// LedSequence.parse and the listener call run on the main thread, and pairingCallback must
		// already be set; LedSequenceCallback sets it just before calling here.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<LedSequence> ledList = LedSequence.parse(data);
				pairingCallback.onList(ledList, readyListener);
			}
		});
	}

	final void confirmPairing(){
		// Runs on the main looper after a 2000 ms delay, then sends the confirm command with a
		// 30000 timeout.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.wtf("MOBY5500DeviceManager", "confirmPairing");
				transport.executeCommand(
					ReaderCommand.InternalUseOnly_ConfirmLedSequence,
					"FFFFFFFF02",
					30000,
					new PairingCommandCallback(){
						@Override
						public void onAck(ReaderCommand command, String message) {
							super.onAck(command, message);
							// On acknowledgement the pairing listener is finished with onCancel
							// and cleared; success is posted to the status listener whether or not
							// a listener was still set.
							if(hasPairingCallback()) {
								completePairingCallback();
							}else{
								Log.wtf("MOBY5500DeviceManager", "pairing success - callback not initalized");
							}
							postStatus(statusHandler, true, null);
						}

						@Override
						public void onResponse(ReaderCommand command, ErrorCode errorCode, String message, byte[] responseData){
							super.onResponse(command, errorCode, message, responseData);
						}

						@Override
						public void onData(ReaderCommand command, byte[] responseData) {
						}
					}
				);
			}
		}, 2000L);

	}

	private boolean hasPairingCallback(){
		return (pairingCallback != null);
	}

	public static DeviceManager getInstance(VellerelCommunicationManager communicationManager) {
		if ( instance == null ) {
			instance = new Moby5500DeviceManager(communicationManager);
		}
		return instance;
	}

	private void closePairingCallback(){
		// Switches to the main thread only when debug is enabled and the caller is off it;
		// otherwise onStop runs on the current thread. In both cases the field is nulled
		// afterward.
		if(ReaderApi.isDebugEnabled() && ! isMainThread()){
			runOnMainThread( new Runnable() {
				@Override
				public void run() {
					pairingCallback.onStop();
					pairingCallback = null;
				}
			});
		} else {
			pairingCallback.onStop();
			pairingCallback = null;
		}
	}

	private void completePairingCallback() {
		if(ReaderApi.isDebugEnabled() && ! isMainThread()){
			runOnMainThread( new Runnable() {
				@Override
				public void run() {
					pairingCallback.onCancel();
					pairingCallback = null;
				}
			});
		} else {
			pairingCallback.onCancel();
			pairingCallback = null;
		}
	}

	@Override
	public ReaderModel getType() {
		return ReaderModel.MOBY5500;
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

	@Override
	public boolean connectWithCallbacks(final Context context, Boolean certification, final StatusListener statusListener, final BatchListener pairingListener) {

		// Without a reader configuration nothing starts and false is returned; otherwise true is
		// returned at once, before pairing has run.
		if(transport.getReaderConfig() == null) {
			return false;
		}
		this.statusHandler = statusListener;

		TaskRunner.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				initialize(context);
				startLedPairing(transport.getReaderConfig(), pairingListener);
			}
		});
		return true;
	}

	/**
	 * Shared callback base for the pairing commands; only onAck and onResponse do anything, and
	 * subclasses call super to keep that handling.
	 */
	abstract class PairingCommandCallback implements PrinterResponseListener {

		@Override
		public void onPrintStarted(ReaderCommand command) {

		}

		@Override
		public void onSent(ReaderCommand command, String message) {

		}

		@Override
		public void onAck(ReaderCommand command, String s) {
			Log.e("MOBY5500DeviceManager", "PairingCommandCallback::onCommandSent::Command::" + command.toString() + "::msg::" + s);
		}

		@Override
		public void onError(ReaderCommand command, TerminalStatus errorCode, String message) {

		}

		@Override
		public void onResponse(ReaderCommand command, ErrorCode errorCode, String message, byte[] responseData) {
			Log.e("MOBY5500DeviceManager", "PairingCommandCallback::onError::Command::" + command.toString() + "::errorCode::" + errorCode + "::message::" + message);
			// An error during a handshake stops the pairing listener. When no handshake is active,
			// a not-connected error is shown to the user only if it passes the Bluetooth filter
			// below.
			if(hasPairingCallback()){
				closePairingCallback();
			} else if (ErrorCode.CardReaderNotConnected == errorCode) {
				// over Bluetooth, only errors about the Bluetooth channel itself are shown
				if ((getConnectionType() == TransportType.Bluetooth) && ! message.contains("Bluetooth channel")) {
					return;
				} else{
					displayMessage(message);
				}
			}
		}
	}

}
