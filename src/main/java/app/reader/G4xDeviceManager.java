/*
 * Adapts an audio-jack magnetic card swiper, driven through the SwiperController library, to the
 * reader interfaces of the app. startScan creates and configures the controller once, stores the
 * status listener and asks the hardware whether a swiper is present. Swipe requests pass through a
 * bounded queue guarded by an atomic running flag: processQueue starts or stops the swiper and
 * returns with the flag still set, and the SwiperEventListener callbacks clear it and drain the
 * queue. Swipe results go to a single stored listener as an EnumMap and that listener is then
 * dropped. Many configuration operations only answer through notifyNotSupported.
 */
package app.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bbpos.swiper.SwiperController;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.emv.Logger2;
import app.callbacks.BatchListener;
import app.callbacks.MessageListener;
import app.callbacks.ReaderListener;
import app.callbacks.StatusListener;
import app.callbacks.UpdateListener;
import app.reader.config.DeviceConnection;
import app.reader.config.EmvAid;
import app.reader.config.RsaPublicKeyInfo;
import app.reader.model.DeviceExtraKey;
import app.reader.model.ErrorCode;
import app.reader.model.Language;
import app.reader.model.OperationResult;
import app.reader.model.ReaderCommand;
import app.reader.model.ReaderModel;
import app.reader.model.TerminalStatus;
import app.reader.model.TransportType;
import device.api.BaseDeviceManager;
import device.api.DeviceConfig;
import device.api.DeviceManager;
import device.api.DeviceOperations;
import device.api.EventHandler;
import device.api.ReaderCallbacks;

public final class G4xDeviceManager extends BaseDeviceManager implements DeviceOperations, ReaderCallbacks {
	private static final String logTag = "G4XDeviceManager";
	/**
	 * Created by the first getInstance call and returned by every later one; the constructor is
	 * private, so this is the only way to obtain the manager.
	 */
	private static DeviceManager instance = null;
	/**
	 * Set by processQueue when it takes a command. It is cleared by processQueue when no hardware
	 * action starts, by the listener callbacks that end or advance a swipe, and by disconnect;
	 * while it is set, further commands stay queued.
	 */
	private final AtomicBoolean commandRunning = new AtomicBoolean(false);
	/**
	 * Holds at most 20 pending commands; add in enqueueCommand throws IllegalStateException when
	 * it is full.
	 */
	private final ArrayBlockingQueue<ReaderCommand> commandQueue = new ArrayBlockingQueue<ReaderCommand>(20);
	/**
	 * Stays true until onSwiperHere first reports a connected swiper; after that, "not here"
	 * answers are not reported but trigger another presence probe.
	 */
	private boolean firstDetection = true;
	/**
	 * Set by startScan whenever it gets a non-null context, before the hardware has answered, and
	 * cleared by disconnect; isConnected returns it.
	 */
	private boolean initialized;
	/**
	 * Receives onStart, onEnd and onError for presence, plug and disconnect events; set by
	 * startScan and dropped by disconnect.
	 */
	private StatusListener readerCallback;
	private com.bbpos.swiper.SwiperController swiper;
	/**
	 * Listener for the swipe in progress. Each handler that delivers a final result nulls it
	 * afterwards, so one request gets at most one final result.
	 */
	private MessageListener swipeCallback;
	/**
	 * Chooses which listener onError reports to; set by onEventLegacy and cleared by onConnected
	 * and onDisconnected.
	 */
	private ReaderCommand currentCommand;
	/**
	 * Read by onError, onGetKsnCompleted, onInterrupted and onTimeout, which report to it first
	 * and then clear it.
	 */
	private MessageListener ksnCallback;

	private G4xDeviceManager() {
		Logger2.debug(logTag, "BBPOS API version::" + com.bbpos.swiper.SwiperController.getSwiperAPIVersion());
	}

	public static DeviceManager getInstance() {
		if (instance == null) {
			instance = new G4xDeviceManager();
		}
		return instance;
	}

	/**
	 * Passes the application context rather than the given one to createInstance, then reads the
	 * shared controller back with getInstance and applies the fixed settings.
	 */
	private void initSwiper(final Context context) {
		SwiperEventListener listener = new SwiperEventListener();
		com.bbpos.swiper.SwiperController.createInstance(context.getApplicationContext(), listener);
		swiper = com.bbpos.swiper.SwiperController.getInstance();
		configureSwiper();
	}

	/**
	 * Tries to run the command at once; if another command holds the running flag, it waits until
	 * a listener callback calls processQueue.
	 */
	private void enqueueCommand(final ReaderCommand command) {
		commandQueue.add(command);
		processQueue();
	}

	/**
	 * Takes one command per call. getAndSet lets only one caller through; a start or stop returns
	 * with the flag still set, and any other case falls through, clears the flag and recurses
	 * while commands remain. Example: with the queue holding Wait then Stop and the swiper idle,
	 * Wait starts the swiper and returns; Stop waits until onWaitingForCardSwipe clears the flag,
	 * then finds the swiper not idle and calls stopSwiper.
	 */
	private void processQueue() {

		if (!commandRunning.getAndSet(true)) {

			try {
				// poll returns null on an empty queue, in which case nothing runs and the flag is
				// just cleared below.
				final ReaderCommand command = commandQueue.poll();
				Logger2.debug(logTag, "about to execute command: " + command);

				if (command != null) {
					if (swiper != null) {
						final SwiperController.SwiperControllerState currentState = swiper.getSwiperControllerState();

						// once the swiper is started or stopped, the running flag stays set until a listener callback clears it
						switch (command) {

						case WaitForMagneticCardSwipe:
							// A start request is acted on only from the idle state; otherwise it
							// is dropped and the flag is cleared below.
							if (SwiperController.SwiperControllerState.STATE_IDLE == currentState) {
								swiper.startSwiper();
								return;
							}
							Logger2.debug(logTag, "swiper not idle. not starting swiper");
							break;

						case StopWaitingForMagneticCardSwipe:
							// A stop request is acted on only when the swiper is not idle;
							// stopping an idle swiper is skipped.
							if (SwiperController.SwiperControllerState.STATE_IDLE != currentState) {
								swiper.stopSwiper();
								return;
							}
							Logger2.debug(logTag, "swiper idle. not stopping swiper");
							break;

						default:
							Logger2.debug(logTag, "no action for command. clearing command running flag");
							break;
						}

					} else {
						Logger2.debug(logTag, "swiperController is not initialized");
						// Without a controller, the swipe listener gets ReaderNotInitialized and
						// is dropped, so later callbacks cannot answer it a second time.
						notifyError(command, ErrorCode.ReaderNotInitialized, swipeCallback);
						swipeCallback = null;
					}
				}
			} catch (java.lang.IllegalStateException exception) {
				// An IllegalStateException from the controller is only logged; the flag is still
				// cleared below so the queue does not stall.
				Logger2.debug(logTag, "illegal state exception: " + exception.toString());
			}

			commandRunning.set(false);

			// Each recursive call takes one more command, so commands that start no hardware
			// action are all consumed here.
			if (commandQueue.size() > 0) {
				processQueue();
			}

		} else {
			Logger2.debug(logTag, "unable to execute next command. command already running");
		}
	}

	private void configureSwiper() {
		// Applied once, right after the controller is created; startScan reuses an existing
		// swiper without calling this again.
		if (swiper != null) {

			swiper.setDetectDeviceChange(true);
			swiper.setFskRequired(false);
			swiper.setSwipeTimeout(-1);

			swiper.setChargeUpTime(.6);
			swiper.setKsnChargeUpTime(.6);
		}
	}

	/**
	 * No connection is opened here; the callback just receives the fixed audio-jack description
	 * from reportAudioJack. The enabled flag and wait time are ignored.
	 */
	@Override
	public void connect(final Context context, final Boolean enabled, final Long maximumWaitTime, final UpdateListener callback) {
		reportAudioJack(context, true, callback);
	}

	@Override
	public void sendCommandList(final List<DeviceExtraKey> commands, final MessageListener messageListener) {
		// The ReaderCommand passed to notifyNotSupported is what the listener sees, and in these
		// stubs it differs from the operation's own name.
		notifyNotSupported(ReaderCommand.ConfigureOnlineDOLData, messageListener);
	}

	@Override
	protected boolean isConnected() {
		return initialized;
	}

	@Override
	public boolean disconnect() {
		// Flag and queue are cleared first, so no pending command runs against a controller that
		// is being deleted.
		commandRunning.set(false);
		commandQueue.clear();

		if (swiper != null) {
			if (swiper.getSwiperControllerState() != com.bbpos.swiper.SwiperController.SwiperControllerState.STATE_IDLE) {
				swiper.stopSwiper();
			}
			// swiper is nulled after deletion, so the next startScan builds a new controller and
			// configures it again.
			swiper.deleteSwiper();
			swiper = null;
		}

		if (readerCallback != null) {
			readerCallback.onEnd();
		}

		initialized = false;
		readerCallback = null;
		// Returns true in every case, whether or not a controller existed.
		return true;
	}

	@Override
	public DeviceConfig getState() {
		return getDeviceState();
	}

	@Override
	public void resetDevice(final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ClearPublicKeys, messageListener);
	}

	@Override
	public void registerCallback(final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.BatteryInfo, messageListener);
	}

	@Override
	public void readConfig(final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ClearAIDsList, messageListener);
	}

	@Override
	public void readSerialNumber(final MessageListener messageListener) {
		// The version is read on a pool thread and reported to the listener with Command
		// ReadVersion.
		new ReadVersionTask(messageListener).execute();
	}

	/**
	 * Reads the firmware and API version off the main thread and returns the result to one
	 * MessageListener.
	 */
	private class ReadVersionTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... voids) {
			String retVal = null;
			// The firmware version is only read from an idle controller; with no controller or a
			// busy one the result stays null and is reported as an error.
			if (swiper != null && swiper.getSwiperControllerState() == com.bbpos.swiper.SwiperController.SwiperControllerState.STATE_IDLE) {
				retVal = "Firmware Version : " + swiper.getSwiperFirmwareVersion() + " API Version: "
						+ com.bbpos.swiper.SwiperController.getSwiperAPIVersion();
			}
			return retVal;
		}

		@SuppressLint("NewApi")
		public void execute() {
			// Runs on the shared thread pool rather than the default serial executor, so other
			// queued AsyncTasks do not delay it.
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}

		@Override
		protected void onPostExecute(final String version) {
			final Map<DeviceExtraKey, Object> paramMap = new EnumMap<DeviceExtraKey, Object>(DeviceExtraKey.class);
			paramMap.put(DeviceExtraKey.Command, ReaderCommand.ReadVersion);

			// TextUtils.isEmpty covers null too, so both "no controller" and an empty version
			// string give ERROR_READING_VERSION.
			if (TextUtils.isEmpty(version)) {
				paramMap.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
				paramMap.put(DeviceExtraKey.ErrorCode, ErrorCode.ERROR_READING_VERSION);
			} else {
				paramMap.put(DeviceExtraKey.ResponseCode, OperationResult.Success);
				paramMap.put(DeviceExtraKey.ReaderVersion, version);
			}

			// onPostExecute runs on the main thread, so the listener is called there.
			callback.onParams(paramMap);
		}

		MessageListener callback;

		ReadVersionTask(final MessageListener callback) {
			this.callback = callback;
		}
	}

	@Override
	public ReaderModel getType() {
		return ReaderModel.G4x;
	}

	@Override
	public void writeConfig(final List<DeviceExtraKey> commands, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ConfigureContactlessOnlineDOLData, messageListener);
	}

	@Override
	public boolean connectWithCallbacks(final Context context, final Boolean sanityCheck, final StatusListener callback, final BatchListener batchListener) {
		// The batch listener is started before the reader, whatever startReader returns.
		batchListener.onStart();
		return startReader(context, sanityCheck, callback);
	}

	@Override
	public Boolean checkCapability(final DeviceConnection connection) {
		// Reports every connection type as supported.
		return Boolean.TRUE;
	}

	@Override
	public void setVolume(final Integer level, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.EnergySaverModeTime, messageListener);
	}

	@Override
	public void setEnabledTypes(final Set<EmvAid> aidList, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.SubmitAIDsList, messageListener);
	}

	@Override
	public void configureTransaction(final Boolean bit1, final Boolean bit2, final Boolean bit3,
											final Boolean bit4, final Boolean bit5, final Boolean bit6,
											final Boolean bit7, final Boolean bit8, final Boolean bit9,
											final Boolean bit10, final Boolean bit11, final Integer messagelimit,
											final MessageListener messageListener) {
		// Forwards the first nine flags and the limit and forces the other three flags to false;
		// the call ends in a not-supported reply for ConfigureContactlessTransaction.
		configureContactlessTransaction(bit1, bit2, bit3, bit4,
				bit5, bit6, bit7, bit8, bit9, false,
				false, messagelimit, false, messageListener);
	}

	@Override
	public void setDisabledTypes(final Set<EmvAid> aidList, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.SubmitContactlessAIDsList, messageListener);
	}

	public boolean startReader(final Context context, final boolean showPrompt, final StatusListener callback) {
		// showPrompt is ignored; the result is that of startScan.
		return startScan(context, callback);
	}

	@Override
	public void onResponseMap(final Map<DeviceExtraKey, Object> response, final MessageListener callback) {
		// Any response map is answered with NOT_SUPPORTED_BY_READER, echoing its Command entry,
		// which may be null if the map has none.
		notifyError(response.get(DeviceExtraKey.Command), ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void onEventLegacy(final MessageListener listener) {
		Logger2.debug(logTag, "wait for magnetic card swipe");
		// The listener and current command are stored before enqueueing, so callbacks fired by
		// startSwiper already find them.
		swipeCallback = listener;
		currentCommand = ReaderCommand.WaitForMagneticCardSwipe;
		enqueueCommand(currentCommand);
	}

	@Override
	public void setListener(final ReaderListener listener) {
		// The listener is told to stop at once and is not kept.
		listener.onStop();
	}

	@Override
	public void onConnected() {
		Logger2.debug(logTag, "stop waiting for magnetic card swipe");
		// The swipe listener is dropped straight away, so a decode result that arrives before the
		// stop takes effect is not delivered; clearing currentCommand also keeps onError from
		// reporting to it.
		enqueueCommand(ReaderCommand.StopWaitingForMagneticCardSwipe);
		swipeCallback = null;
		currentCommand = null;
	}

	@Override
	public void applyProfile(final RsaPublicKeyInfo targetKey, final MessageListener listener) {
		notifyNotSupported(ReaderCommand.SubmitPublicKey, listener);
	}

	public void configureContactlessTransaction(final Boolean bit1, final Boolean bit2, final Boolean bit3,
												final Boolean bit4, final Boolean bit5, final Boolean bit6,
												final Boolean bit7, final Boolean bit8, final Boolean bit9,
												final Boolean bit10, final Boolean bit11, final Integer messagelimit,
												final Boolean messageOnFirstCard, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ConfigureContactlessTransaction, messageListener);
	}

	@Override
	public void sendRequests(final List<DeviceExtraKey> commands, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ConfigureAmountDOLData, messageListener);
	}

	@Override
	public void sendBatch(final List<DeviceExtraKey> commands, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ConfigureResponseDOLData, messageListener);
	}

	@Override
	public void onDisconnected() {
		// Same effect as onConnected: queue a stop and drop the swipe listener.
		onConnected();
	}

	@Override
	public void clearQueue(final List<DeviceExtraKey> commands) {

	}

	@Override
	public void removeCommands(final List<DeviceExtraKey> commands) {

	}

	@Override
	public void setLogEnabled(final Boolean running) {

	}

	@Override
	public void release() {

	}

	@Override
	public DeviceOperations getOperations() {
		return this;
	}

	@Override
	public ReaderCallbacks getReaderEvents() {
		return this;
	}

	@Override
	public void addCommands(final List<DeviceExtraKey> commands) {

	}

	@Override
	public void replaceCommands(final List<DeviceExtraKey> commands) {

	}

	@Override
	public EventHandler getEventHandler() {
		return getDisplayListener();
	}

	@Override
	public void flushCommands(final List<DeviceExtraKey> commands) {

	}

	public void reportAudioJack(final Context context, final Boolean eventsEnabled, final UpdateListener callback) {
		// Context and eventsEnabled are ignored; the callback gets onUpdate with the description
		// before onStart.
		final DeviceConnection readerInfo = new DeviceConnection(getType(), TransportType.AudioJack, "G4x", "Audio Jack");
		callback.onUpdate(readerInfo);
		callback.onStart();
	}

	@Override
	public void readPinDetails(final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.GenerateBeep, messageListener);
	}

	@Override
	public void configureKey(final Integer slotIndex, final Language lang, final Byte KSI, final Byte encryptionType, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ConfigureUserInterfaceOptions, messageListener);
	}

	@Override
	public void queueCommands(final List<DeviceExtraKey> commands, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ConfigureContactlessResponseDOLData, messageListener);
	}

	@Override
	public void readStatus(final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ReadCapabilities, messageListener);
	}

	@Override
	public void readBattery(final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.RetrieveLog, messageListener);
	}

	@Override
	public boolean startScan(final Context context, final StatusListener callback) {
		final boolean retval;

		// A null context returns false and changes no state.
		if (context != null) {

			// An existing controller is reused, so configureSwiper runs only when one is created
			// here.
			if (swiper == null) {
				initSwiper(context);
			}

			if (swiper != null) {
				Logger2.debug(logTag, "initReader: Swiper state = " + swiper.getSwiperControllerState());

				// The presence probe is sent only from idle; its answer arrives later in
				// onSwiperHere.
				if (swiper.getSwiperControllerState() == SwiperController.SwiperControllerState.STATE_IDLE) {
					swiper.isSwiperHere();
				}
			}

			// The listener is stored and initialized set even before presence is confirmed, so
			// "initialized" means started, not detected.
			readerCallback = callback;
			initialized = true;
			retval = true;
		} else {
			retval = false;
		}

		return retval;
	}

	@Override
	public void setTimeout(final Integer timeout, final MessageListener messageListener) {
		notifyNotSupported(ReaderCommand.ShutDownModeTime, messageListener);
	}

	/**
	 * Receives controller events. Most handlers end by clearing the running flag and calling
	 * processQueue, which is how queued commands move forward.
	 */
	private class SwiperEventListener implements com.bbpos.swiper.SwiperController.SwiperStateChangedListener {

		@Override
		public void onCardSwipeDetected() {
			Logger2.debug(logTag, "onCardSwipeDetected");
			// Progress only: the listener is kept for the final result.
			if (swipeCallback != null) {
				swipeCallback.onMessage(TerminalStatus.SwipeDetected, "Swipe detected...");
			}
		}

		@Override
		public void onDecodeCompleted(final HashMap<String, String> params) {
			Logger2.debug(logTag, "onDecodeCompleted");
			Logger2.debugMap(logTag, params);

			if (swipeCallback != null) {
				final Map<DeviceExtraKey, Object> paramMap = new EnumMap<DeviceExtraKey, Object>(DeviceExtraKey.class);
				paramMap.put(DeviceExtraKey.Command, ReaderCommand.WaitForMagneticCardSwipe);
				// All three raw values go to packEncTrackData even when absent; the separate
				// entries below are added only when present, so consumers must check for each key.
				paramMap.put(DeviceExtraKey.PackedEncryptedTrack, com.bbpos.swiper.SwiperController.packEncTrackData(params.get("formatID"), params.get("encTrack"), params.get("partialTrack")));

				if (params.get("encTrack") != null) {
					paramMap.put(DeviceExtraKey.EncryptedTrack, params.get("encTrack"));
				}

				if (params.get("formatID") != null) {
					paramMap.put(DeviceExtraKey.FormatID, params.get("formatID"));
				}

				if (params.get("partialTrack") != null) {
					paramMap.put(DeviceExtraKey.PartialTrackData, params.get("partialTrack"));
				}

				if (params.get("track1Status") != null) {
					paramMap.put(DeviceExtraKey.Track1Status, params.get("track1Status"));
				}

				if (params.get("track2Status") != null) {
					paramMap.put(DeviceExtraKey.Track2Status, params.get("track2Status"));
				}

				if (params.get("ksn") != null) {
					paramMap.put(DeviceExtraKey.KSN, params.get("ksn"));
				}

				if (params.get("maskedPAN") != null) {
					// The masked PAN from the controller is stored under the PAN key.
					paramMap.put(DeviceExtraKey.PAN, params.get("maskedPAN"));
				}

				if (params.get("cardholderName") != null) {
					paramMap.put(DeviceExtraKey.CardHolderName, params.get("cardholderName"));
				}

				if (params.get("expiryDate") != null) {
					paramMap.put(DeviceExtraKey.CardExpDate, params.get("expiryDate"));
				}

				paramMap.put(DeviceExtraKey.ResponseCode, OperationResult.Success);
				swipeCallback.onParams(paramMap);

				swipeCallback = null;
			}

			Logger2.debug(logTag, "decode completed. clearing command running flag");
			// The flag is cleared and the queue resumed even when no listener was waiting.
			commandRunning.set(false);
			processQueue();
		}

		@Override
		public void onDecodeError(com.bbpos.swiper.SwiperController.DecodeResult decodeError) {

			if (swipeCallback != null) {
				final ErrorCode errorCode;
				final String errorMessage;

				// Maps the controller's decode result to an error code and log text; any result
				// not listed, for example a new enum value, becomes G4x_DECODE_UNKNOWN_ERROR.
				if (decodeError == com.bbpos.swiper.SwiperController.DecodeResult.DECODE_SWIPE_FAIL) {
					errorCode = ErrorCode.G4X_DECODE_SWIPE_FAIL;
					errorMessage = "Swipe fail";
				} else if (decodeError == com.bbpos.swiper.SwiperController.DecodeResult.DECODE_TAP_FAIL) {
					errorCode = ErrorCode.G4X_DECODE_TAP_FAIL;
					errorMessage = "Tap fail";

				} else if (decodeError == com.bbpos.swiper.SwiperController.DecodeResult.DECODE_CRC_ERROR) {
					errorCode = ErrorCode.G4X_DECODE_CRC_ERROR;
					errorMessage = "CRC error";

				} else if (decodeError == com.bbpos.swiper.SwiperController.DecodeResult.DECODE_COMM_ERROR) {
					errorCode = ErrorCode.G4X_DECODE_COMM_ERROR;
					errorMessage = "Communication error";

				} else if (decodeError == com.bbpos.swiper.SwiperController.DecodeResult.DECODE_CARD_NOT_SUPPORTED) {
					errorCode = ErrorCode.G4X_DECODE_CARD_NOT_SUPPORTED;
					errorMessage = "Card not supported";

				} else {
					errorCode = ErrorCode.G4x_DECODE_UNKNOWN_ERROR;
					errorMessage = "Unknown decode error";
				}

				Logger2.debug(logTag, errorMessage);
				Logger2.debug(logTag, "Swiper state = " + swiper.getSwiperControllerState());

				final EnumMap<DeviceExtraKey, Object> paramMap = new EnumMap<DeviceExtraKey, Object>(DeviceExtraKey.class);
				paramMap.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
				paramMap.put(DeviceExtraKey.ErrorCode, errorCode);
				paramMap.put(DeviceExtraKey.Command, ReaderCommand.WaitForMagneticCardSwipe);
				swipeCallback.onParams(paramMap);
				swipeCallback = null;
			}

			Logger2.debug(logTag, "decode error. clearing command running flag");
			commandRunning.set(false);
			processQueue();
		}

		@Override
		public void onDevicePlugged() {
			Logger2.debug(logTag, "onDevicePlugged");

			try {
				// A plug-in triggers a presence probe only when idle; an IllegalStateException is
				// reported to the status listener instead of being thrown.
				if (swiper != null && swiper.getSwiperControllerState() == com.bbpos.swiper.SwiperController.SwiperControllerState.STATE_IDLE) {
					swiper.isSwiperHere();
				}
			} catch (IllegalStateException exception) {
				Logger2.debug(logTag, "Invalid state");
				if (readerCallback != null) {
					readerCallback.onError("Swiper is in invalid state.");
				}
			}

			Logger2.debug(logTag, "device plugged in. clearing command running flag");
			commandRunning.set(false);
			processQueue();
		}

		@Override
		public void onDeviceUnplugged() {
			Logger2.debug(logTag, "onDeviceUnplugged");
			if (readerCallback != null) {
				readerCallback.onEnd();
			} else {
				Logger2.debug(logTag, "Swiper is in Invalid state.");
			}

			Logger2.debug(logTag, "device disconnected. clearing command running flag and command queue");
			// Unplugging empties the queue but does not call processQueue or drop the swipe
			// listener.
			commandRunning.set(false);
			commandQueue.clear();
		}

		@Override
		public void onError(final String errorMessage) {
			Logger2.debug(logTag, "onError::" + errorMessage);
			final EnumMap<DeviceExtraKey, Object> paramMap = new EnumMap<DeviceExtraKey, Object>(DeviceExtraKey.class);
			paramMap.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
			// currentCommand may be null, which EnumMap accepts as a value; in that case neither
			// listener is notified, but the flag is still cleared.
			paramMap.put(DeviceExtraKey.Command, currentCommand);
			paramMap.put(DeviceExtraKey.ErrorDetails, errorMessage);

			// Only the listener matching the current command receives the error map, and the KSN
			// listener is not cleared here.
			if (currentCommand == ReaderCommand.RetrieveKSN) {
				paramMap.put(DeviceExtraKey.ErrorCode, ErrorCode.ERROR_READING_KSN);

				if (ksnCallback != null) {
					ksnCallback.onParams(paramMap);
				}

			} else if (currentCommand == ReaderCommand.WaitForMagneticCardSwipe) {
				paramMap.put(DeviceExtraKey.ErrorCode, ErrorCode.ReaderGeneralError);

				if (swipeCallback != null) {
					swipeCallback.onParams(paramMap);
					swipeCallback = null;
				}
			}

			Logger2.debug(logTag, "general device error. clearing command running flag");
			commandRunning.set(false);
			processQueue();
		}

		@Override
		public void onGetKsnCompleted(final String ksn) {

			Logger2.debug(logTag, "onGetKsnCompleted::" + ksn);

			// A KSN is only reported while RetrieveKSN is the current command; otherwise it is
			// only logged, and the running flag is left as it is.
			if (currentCommand == ReaderCommand.RetrieveKSN) {
				final EnumMap<DeviceExtraKey, Object> paramMap = new EnumMap<DeviceExtraKey, Object>(DeviceExtraKey.class);
				paramMap.put(DeviceExtraKey.Command, ReaderCommand.RetrieveKSN);

				// A null or empty KSN gives ERROR_READING_KSN instead of a success.
				if (!TextUtils.isEmpty(ksn)) {
					paramMap.put(DeviceExtraKey.KSN, ksn);
					paramMap.put(DeviceExtraKey.ResponseCode, OperationResult.Success);
				} else {
					paramMap.put(DeviceExtraKey.ResponseCode, OperationResult.Error);
					paramMap.put(DeviceExtraKey.ErrorCode, ErrorCode.ERROR_READING_KSN);
				}

				if (ksnCallback != null) {
					ksnCallback.onParams(paramMap);
				}

				ksnCallback = null;
			}
		}

		@Override
		public void onInterrupted() {
			Logger2.debug(logTag, "onInterrupted");

			// When both listeners are set, only the KSN one gets the interruption; the swipe
			// listener keeps waiting.
			if (ksnCallback != null) {
				notifyError(ReaderCommand.RetrieveKSN, ErrorCode.ReaderInterrupted, ksnCallback);
				ksnCallback = null;
			} else if (swipeCallback != null) {
				notifyError(ReaderCommand.WaitForMagneticCardSwipe, ErrorCode.ReaderInterrupted, swipeCallback);
				swipeCallback = null;
			}

			Logger2.debug(logTag, "interrupted. clearing command running flag");
			commandRunning.set(false);
			processQueue();
		}

		@Override
		public void onNoDeviceDetected() {
			Logger2.debug(logTag, "onNoDeviceDetected");
		}

		@Override
		public void onSwiperHere(final boolean connected) {

			// Example: on the first probe, a "not here" answer gives onEnd then onError; after one
			// "here" answer sets firstDetection false, each later "not here" sends another probe
			// without telling the listener, repeating until the swiper answers present.
			if ((firstDetection || connected)) {
				// a missing swiper is only reported before the first successful detection
				Logger2.debug(logTag, "onSwiperHere::" + connected);
				if (readerCallback != null) {
					if (connected) {
						readerCallback.onStart();
						firstDetection = false;
					} else {
						Logger2.debug(logTag, "Swiper is in Invalid state.");
						readerCallback.onEnd();
						readerCallback.onError("Connected Device is not G4x");
					}
				}
			} else {
				if (swiper != null) {
					swiper.isSwiperHere();
				}
			}

		}

		@Override
		public void onTimeout() {
			Logger2.debug(logTag, "onTimeout");
			// Like onInterrupted it favours the KSN listener, but it leaves the running flag set
			// and does not resume the queue.
			if (ksnCallback != null) {
				notifyError(ReaderCommand.RetrieveKSN, ErrorCode.ReaderTimeout, ksnCallback);
				ksnCallback = null;
			} else if (swipeCallback != null) {
				notifyError(ReaderCommand.WaitForMagneticCardSwipe, ErrorCode.ReaderTimeout, swipeCallback);
				swipeCallback = null;
			}
		}

		@Override
		public void onWaitingForCardSwipe() {
			Logger2.debug(logTag, "onWaitingForCardSwipe");

			if (swipeCallback != null) {
				swipeCallback.onMessage(TerminalStatus.WaitingforCardSwipe, "Waiting for card swipe...");
			}

			Logger2.debug(logTag, "waiting for swipe. clearing command running flag");

			// Reaching this state means startSwiper succeeded, so the flag is cleared here to let
			// a queued stop run while the swiper is still active.
			commandRunning.set(false);
			processQueue();
		}

		@Override
		public void onWaitingForDevice() {
			Logger2.debug(logTag, "onWaitingForDevice");
		}
	}

}
