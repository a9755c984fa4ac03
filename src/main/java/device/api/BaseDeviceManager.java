/*
 * Provides the shared plumbing for reader managers: a transport that initialize creates on first
 * use and wires to an adapter built from the application context, and helpers that deliver
 * results, responses, errors and start/end status to listeners. Result and response delivery is
 * dropped until the transport reports it is initialized, so initialize must run first. Errors are
 * sent as maps with a fixed Error response code. When debug is enabled and the caller is off the
 * main thread, callbacks are posted to the main looper; otherwise they run on the calling thread.
 */
package device.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import app.callbacks.MessageListener;
import app.callbacks.NotificationListener;
import app.callbacks.StatusListener;
import app.emv.Logger2;
import app.vellerel.VellerelCommunicationAdapter;
import app.vellerel.VellerelCommunicationManager;
import app.reader.model.DeviceExtraKey;
import app.reader.model.ErrorCode;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.TerminalStatus;

public abstract class BaseDeviceManager implements DeviceManager {

	private static final String TAG = BaseDeviceManager.class.getSimpleName();
	/**
	 * Null until initialize creates it; isConnected treats null as not connected, and disconnect
	 * resets it.
	 */
	protected VellerelCommunicationManager transport;
	private final List<NotificationListener> statusListeners = new ArrayList<>();

	/**
	 * Default display handler that answers every display request with a NOT_SUPPORTED_BY_READER
	 * error through notifyNotSupported; subclasses reach it via getDisplayListener.
	 */
	private EventHandler displayListener = new EventHandler() {
		@Override
		public void onDisplayControl(MessageListener messageHandler) {
			notifyNotSupported(ReaderCommand.DisplayControl, messageHandler);
		}
	};

	/**
	 * Empty anonymous subclass, so its PIN type stays UNKNOWN as set by the DeviceConfig
	 * constructor.
	 */
	private DeviceConfig deviceState = new DeviceConfig() {
	};

	/**
	 * Use for logging device info
	 */
	private static String describeDevice(Context appContext) {
		StringBuilder sb = new StringBuilder();
		sb.append("\nRUA.VERSION: ").append(ReaderApi.getVersion());
		sb.append("\nOS.VERSION.RELEASE :").append(Build.VERSION.RELEASE);
		sb.append("\nOS.VERSION.SDK_INT :").append(Build.VERSION.SDK_INT);
		sb.append("\nOS.VERSION.INCREMENTAL :").append(Build.VERSION.INCREMENTAL);
		sb.append("\nMANUFACTURER :").append(Build.MANUFACTURER);
		sb.append("\nMODEL :").append(Build.MODEL);
		sb.append("\nBRAND :").append(Build.BRAND);
		sb.append("\nCPU ARCH :").append(System.getProperty("os.arch"));
		// Build.SUPPORTED_ABIS exists only from API 21, so older releases report the single
		// CPU_ABI and CPU_ABI2 fields instead.
		if (Build.VERSION.SDK_INT < 21) {
			sb.append("\nCPU_ABI :").append(Build.CPU_ABI);
			sb.append("\nCPU_ABI2 :").append(Build.CPU_ABI2);
		} else {
			sb.append("\nSUPPORTED_ABIS:");
			for (String abi : Build.SUPPORTED_ABIS) {
				sb.append(abi).append(",");
			}
		}
		return sb.toString();
	}

	private void notifyListeners(TerminalStatus status, String message) {
		if (!statusListeners.isEmpty()) {
			for (NotificationListener listener : statusListeners) {
				listener.onMessage(status, message);
			}
		}
	}

	/**
	 * ResponseCode is always OperationResult.Error, so this map only ever reports failures; the
	 * EnumMap iterates keys in DeviceExtraKey declaration order.
	 */
	protected EnumMap<DeviceExtraKey, Object> createResponse(Object cmd, ErrorCode errorCode) {
		EnumMap<DeviceExtraKey, Object> map = new EnumMap<>(DeviceExtraKey.class);
		map.put(DeviceExtraKey.Command, cmd);
		map.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
		map.put(DeviceExtraKey.ErrorCode, errorCode);
		return map;
	}

	protected EventHandler getDisplayListener() {
		return this.displayListener;
	}

	protected DeviceConfig getDeviceState() {
		return this.deviceState;
	}

	/**
	 * An existing transport is reused, but a new adapter for appContext is attached on every call,
	 * replacing any earlier one; the result is always true.
	 */
	protected boolean initialize(Context appContext) {
		Logger2.debug(TAG, describeDevice(appContext));
		if (this.transport == null) {
			this.transport = new VellerelCommunicationManager();
		}
		transport.setAdapter(new VellerelCommunicationAdapter(appContext));
		return true;
	}

	protected boolean isConnected() {
		// A null transport counts as not connected, so notifyResult and notifyResponse drop
		// everything before initialize.
		return transport == null ? false : transport.isInitialized();
	}

	protected boolean isMainThread() {
		return (Looper.myLooper() == Looper.getMainLooper());
	}

	protected void notifyError(Object reason, ErrorCode errorCode, MessageListener messageHandler) {
		if (messageHandler != null) {
			messageHandler.onParams(createResponse(reason, errorCode));
		} else {
			Logger2.error(BaseDeviceManager.class.getSimpleName(), "failed to notify handler of error:" + errorCode.toString() + " for cmd: " + reason);
		}
	}

	/**
	 * onStart or onEnd is chosen by running, and onError follows when error is set: running false
	 * with error "x" gives onEnd then onError("x").
	 */
	protected void notifyStatus(StatusListener statusListener, boolean running, String error) {
		if (running) {
			statusListener.onStart();
		} else {
			statusListener.onEnd();
		}
		if (error != null) {
			statusListener.onError(error);
		}
	}

	public void postStatus(final StatusListener statusListener, final boolean running, final String error) {
		if (statusListener == null) {
			Logger2.error(TAG, "null status handler cannot post status::" + running + "::error::" + error);
			return;
		}
		// Posts to the main looper only when debug is enabled and the caller is off the main
		// thread; in every other case the listener runs synchronously on the caller's thread.
		if (ReaderApi.isDebugEnabled() && !isMainThread()) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					notifyStatus(statusListener, running, error);
				}
			});
		} else {
			notifyStatus(statusListener, running, error);
		}
	}

	@Override
	public boolean disconnect() {
		this.transport.reset();
		return true;
	}

	/**
	 * The per-call listener is called before the registered status listeners, under the same
	 * threading rule as postStatus.
	 */
	protected void notifyResult(final MessageListener messageListener, final TerminalStatus t, final String m) {
		if (!isConnected()) {
			return;
		}
		if (ReaderApi.isDebugEnabled() && !isMainThread()) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (null != messageListener) {
						messageListener.onMessage(t, m);
					}
					notifyListeners(t, m);
				}
			});
		} else {
			if (null != messageListener) {
				messageListener.onMessage(t, m);
			}
			notifyListeners(t, m);
		}
	}

	protected void notifyResponse(final MessageListener listener, final EnumMap<DeviceExtraKey, Object> response) {
		if (listener == null) {
			return;
		}
		if (!isConnected()) {
			return;
		}
		if (ReaderApi.isDebugEnabled() && !isMainThread()) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					listener.onParams(response);
				}
			});
		} else {
			listener.onParams(response);
		}
	}

	protected void runOnMainThread(Runnable task) {
		// A new Handler bound to the main looper is made per call; posted tasks run later in post
		// order, never before this returns.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(task);
	}

	/**
	 * Registers for headset plug and audio-becoming-noisy broadcasts; a null context or receiver
	 * makes this a no-op.
	 */
	protected void registerHeadsetReceiver(Context appContext, BroadcastReceiver receiver) {
		if (appContext != null && receiver != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			appContext.registerReceiver(receiver, filter);
		}
	}

	protected void notifyNotSupported(ReaderCommand cmd, MessageListener handler) {
		notifyError(cmd, ErrorCode.NOT_SUPPORTED_BY_READER, handler);
	}

	protected void unregisterHeadsetReceiver(Context appContext, BroadcastReceiver receiver) {
		if (appContext != null && receiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; every exception is ignored, so unregistering twice does nothing.
			try {
				appContext.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}
}
