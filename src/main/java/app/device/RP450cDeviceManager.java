/*
 * Singleton Bluetooth device manager for the RP450c reader, which pairs the reader by talking to
 * it over the audio jack. setListener stores a pairing listener and starts a PairTask on the
 * thread pool. The task reads the reader's Bluetooth identity over audio and opens a Bluetooth
 * connection by that name. When the Bluetooth library reports a passkey, the task shows the
 * reader's text and the passkey to the listener and waits for setLogEnabled to confirm them. The
 * caller and the background code share passkeyConfirmCondition, passkeysMatch,
 * notifyPairFailedCondition and pairingListener, and the listener is cleared after success or
 * failure so pairing can be requested again.
 */
package app.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.callbacks.ProcessListener;
import app.callbacks.ReaderListener;
import app.emv.ByteUtil;
import app.emv.Logger2;
import app.vellerel.VellerelCommunicationManager;
import app.reader.config.DeviceConnection;
import app.reader.model.ErrorCode;
import app.reader.model.ReaderModel;
import app.reader.model.TransportType;
import device.api.DeviceConfig;
import device.api.DeviceManager;
import device.api.EventHandler;

public final class RP450cDeviceManager extends BaseCommManager {
    private static final String TAG = "RP450cDeviceManager";

    private static DeviceManager instance;
    /**
     * Created by requestPairing and opened by setLogEnabled; pairFromAudio waits on it for the
     * user's answer. Null means no confirmation is pending.
     */
    private ConditionVariable passkeyConfirmCondition;
    /**
     * The answer delivered through setLogEnabled. pairFromAudio reads it after its wait and resets
     * it to false when it finishes.
     */
    private boolean passkeysMatch;
    /**
     * Either a ReaderListener or a ProcessListener. It stays non-null while a pairing is in
     * progress, which makes setListener ignore any further listener.
     */
    private Object pairingListener;
    /**
     * Exists only while PairTask.doInBackground runs. pairFromAudio opens it on exit, so a failed
     * pairing stops waiting before its 30 s limit.
     */
    private ConditionVariable notifyPairFailedCondition;

    private RP450cDeviceManager(VellerelCommunicationManager man) {
        this.transport = man;
    }

    /**
     * Wraps the MAC and name as an RP450c Bluetooth connection for listener callbacks.
     */
    private DeviceConnection newDeviceInfo(String macIfAvailable, String name) {
        return new DeviceConnection(ReaderModel.RP450c, TransportType.Bluetooth, macIfAvailable, name);
    }

    private void notifyPairConfirmation(final String text, final String passkey, final String mac, final String name) {
        // Callbacks are posted to the main looper with a 100 ms delay, so they run on the UI
        // thread rather than on the pairing thread that calls this. The listener is kept here
        // because a success or failure notice still follows.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.debug(TAG, "notifyPairConfirmation");
                if (pairingListener instanceof ReaderListener) {
                    ((ReaderListener) pairingListener).onComplete(text, passkey, newDeviceInfo(mac, name));
                } else if (pairingListener instanceof ProcessListener) {
                    ((ProcessListener) pairingListener).onResult(text, passkey);
                }
            }
        }, 100);
    }

    /**
     * Ends a failed pairing and drops any pending confirmation, so a later setLogEnabled only
     * resets passkeysMatch. Given a session, it cancels the current exchange, sends a final
     * three-byte command with a 5 s timeout and closes the audio resource, all before the listener
     * is told.
     */
    private void notifyPairFailed(final RP450cDeviceManager.AudioJackSession audioJackPairingUtil) {
        Logger2.debug(TAG, "notifyPairFailed");
        passkeyConfirmCondition = null;
        if (audioJackPairingUtil != null) {
            // Has the same first two bytes as the confirm command in pairFromAudio, with a
            // trailing 00 where that one sends 01.
            byte[] coomand = {0x23, 0x33, 0x00};
            int cancelExRet = audioJackPairingUtil.cancelExchange();
            Logger2.debug(TAG, "notifyPairFailed::cancelExchange, ret: " + cancelExRet);
            int extraData = audioJackPairingUtil.exchangeData(coomand, 5000);
            Logger2.debug(TAG, "notifyPairFailed::exchangeData, ret: " + extraData);
            audioJackPairingUtil.closeResource();
            Logger2.debug(TAG, "notifyPairFailed::close ");
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both listener kinds receive onStart as the failure signal. The listener is then
                // cleared so setListener accepts a new one.
                if (pairingListener instanceof ReaderListener) {
                    Logger2.debug(TAG, "notifyPairConfirmation with AudioJackPairingListenerWithDevice");
                    ((ReaderListener) pairingListener).onStart();
                    pairingListener = null;
                } else if (pairingListener instanceof ProcessListener) {
                    Logger2.debug(TAG, "notifyPairConfirmation with AudioJackPairingListener");
                    ((ProcessListener) pairingListener).onStart();
                    pairingListener = null;
                } else {
                    Logger2.debug(TAG, "No pairingListener to call for onPairFailed");
                }
            }
        }, 100);
    }

    private void notifyPairSuccess(final String mac, final String name) {
        Logger2.debug(TAG, "notifyPairSuccess");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pairingListener instanceof ReaderListener) {
                    ((ReaderListener) pairingListener).onUpdate(newDeviceInfo(mac, name));
                } else if (pairingListener instanceof ProcessListener) {
                    ((ProcessListener) pairingListener).onFinish();
                }
                // Cleared for either listener kind, which ends this pairing attempt.
                pairingListener = null;
            }
        }, 100);
    }

    private void requestPairing() {
        // A PairTask needs the stored context for its audio and Bluetooth managers. Without one,
        // failure is reported at once with no session to clean up.
        if (context != null) {
            // Created before the task starts, so a setLogEnabled answer can be captured as soon as
            // the passkey is shown.
            passkeyConfirmCondition = new ConditionVariable();
            new PairTask().execute();
        } else {
            Logger2.debug(TAG, "notifyPairFailed::request pairing failed");
            notifyPairFailed(null);
        }
    }

    /**
     * Return the communication manager instance based on the Singleton design pattern
     *
     * @param man For audio reader
     * @return Communication manager instance
     */
    public static DeviceManager getInstance(VellerelCommunicationManager man) {
        // Only the first call's communication manager is used until disconnect clears the field.
        if (instance == null) {
            instance = new RP450cDeviceManager(man);
        }
        return instance;
    }

    @Override
    public EventHandler getEventHandler() {
        return getDisplayListener();
    }

    /**
     * Close communication with the device and release the memory used by
     * the communication infrastructure
     *
     * @return True if the release succeeded
     */
    @Override
    public boolean disconnect() {
        // Clearing instance lets the next getInstance build a new manager with a fresh transport.
        instance = null;
        return super.disconnect();
    }

    @Override
    public DeviceConfig getState() {
        return getDeviceState();
    }

    @Override
    public ReaderModel getType() {
        return ReaderModel.RP450c;
    }

    @Override
    public void setLogEnabled(Boolean logEnabled) {
        // Read once into a local because the pairing thread may null the field at any moment. With
        // a confirmation pending, this stores the answer and releases pairFromAudio. With none
        // pending, it only resets passkeysMatch to false.
        ConditionVariable condition = passkeyConfirmCondition;
        if (condition != null) {
            passkeysMatch = logEnabled;
            condition.open();
        } else {
            passkeysMatch = false;
        }
    }

    @Override
    public void setListener(ReaderListener handler) {
        // A second call while a listener is set does nothing, so only one PairTask runs per
        // listener. The field is cleared again in notifyPairSuccess or notifyPairFailed.
        if (pairingListener == null) {
            this.pairingListener = handler;
            requestPairing();
        }
    }


    /**
     * Fixed capability answers for the base class; all four report true.
     */
    @Override
    protected boolean isReaderAttached() {
        return true;
    }

    @Override
    protected boolean isReaderReady() {
        return true;
    }

    @Override
    protected boolean isContactlessSupported() {
        return true;
    }

    @Override
    protected boolean isReaderBusy() {
        return true;
    }

    /**
     * Synchronous wrapper over the library's asynchronous audio-jack manager. Callbacks append
     * received bytes under receiveLock and open receiveCondition, and exchangeData blocks on that
     * condition. status carries the outcome: 0 none, 1 error, 2 timeout.
     */
    private class AudioJackSession {

        private AudioJackManager audioManager = null;
        private final List<Byte> receivedBytes = new ArrayList<>();
        private ConditionVariable receiveCondition = null;
        private int status = 0;
        private Lock receiveLock = null;

        /**
         * The same callback is passed to openDevice and exchangeData, so every library event for
         * this session lands in one buffer and one status.
         */
        final CommunicationCallBack audioCommunicationCallback = new CommunicationCallBack() {

            @Override
            public void onTimeout() {
                Logger2.debug("audioCommunicationCallback", "onTimeout");
                // Status 2 makes exchangeData return 2 even if the library's send call itself
                // returned 0.
                status = 2;
                receiveCondition.open();
            }

            @Override
            public void onSendOK() {
                Logger2.debug("audioCommunicationCallback", "onSendOK");
            }

            @Override
            public void onReceive(final byte[] data) {
                Logger2.debug("audioCommunicationCallback", "audioUtil::onReceive--rcv data len=" + data.length);
                Logger2.debug("audioCommunicationCallback", "audioUtil::onReceive--rcv data=" + ByteUtil.bytesToHex(data));
                // The lock guards receivedBytes against readData and availableBytes on the waiting
                // thread. Opening the condition wakes exchangeData after the first chunk arrives,
                // so later chunks may still be coming in when it returns.
                receiveLock.lock();
                for (byte b : data) {
                    receivedBytes.add(b);
                }
                receiveLock.unlock();
                receiveCondition.open();
            }

            @Override
            public void onProgress(byte[] data) {
                Logger2.debug("audioCommunicationCallback", "onProgress--data len=" + data.length);
                Logger2.debug("audioCommunicationCallback", "onProgress--data=" + ByteUtil.bytesToHex(data));
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger2.debug("audioCommunicationCallback", "onError--code=" + errorCode + ", description:" + message);
                ErrorCode errorCodeEnum = ErrorCode.fromValue(errorCode);
                // Only these four codes are shown to the user through displayMessage. Every error
                // sets status 1 and wakes the waiter.
                if (ErrorCode.AUDIO_STREAM_INTERRUPTED == errorCodeEnum
                        || ErrorCode.MEDIA_SERVICE_TERMINATED_OR_RESTARTED == errorCodeEnum
                        || ErrorCode.AUDIO_PLAYED_BY_ANOTHER_APPLICATION == errorCodeEnum
                        || ErrorCode.DEVICE_NOT_DETECTED == errorCodeEnum) {
                    displayMessage(message);
                }
                status = 1;
                receiveCondition.open();
            }
        };

        /**
         * Takes the audio-jack manager from the library for the outer class's context. Each
         * session owns its own condition, lock and buffer.
         */
        public AudioJackSession() {
            this.audioManager = (AudioJackManager) CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK, context);
            this.receiveCondition = new ConditionVariable();
            this.status = 0;
            this.receiveLock = new ReentrantLock();
            this.receivedBytes.clear();
        }

        public int cancelExchange() {
            return audioManager.cancelExchange();
        }

        /**
         * Sends data and waits up to timeout ms for any callback. A callback status of 1 (error)
         * or 2 (timeout) takes priority. Otherwise the result is -1 if nothing arrived in time, or
         * else the library's own return value. For example, a reply that arrives in time with a
         * library return of 0 gives 0.
         */
        public int exchangeData(byte[] data, int timeout) {
            List<Byte> dataList = new ArrayList<>();
            status = 0;
            for (byte b : data) {
                dataList.add(b);
            }

            int ret = audioManager.exchangeData(dataList, timeout, audioCommunicationCallback);

            if (!receiveCondition.block(timeout)) {
                ret = -1;
            }

            // Once block finished, close it for next reuse.
            receiveCondition.close();
            return status != 0 ? status : ret;
        }

        /**
         * Returns and removes up to len bytes from the front of the buffer, under the lock. With 5
         * bytes buffered, readData(3) returns the first 3 and leaves 2. readData(8) returns all 5
         * and empties the buffer, so the array can be shorter than len.
         */
        public byte[] readData(int len) {
            receiveLock.lock();
            byte[] rcvData;
            if (len > receivedBytes.size()) {
                rcvData = new byte[receivedBytes.size()];
                for (int i = 0; i < receivedBytes.size(); i++) {
                    rcvData[i] = receivedBytes.get(i);
                }
                receivedBytes.clear();
            } else {
                rcvData = new byte[len];
                for (int i = 0; i < len; i++) {
                    byte b = receivedBytes.remove(0);
                    rcvData[i] = b;
                }
            }
            receiveLock.unlock();
            return rcvData;
        }

        public void clearReceiveBuffer() {
            receiveLock.lock();
            receivedBytes.clear();
            receiveLock.unlock();
        }

        public void closeResource() {
            if (audioManager != null) {
                audioManager.closeResource();
                Logger2.debug(TAG, "AudioJackManagerUtil::audio close successful!");
            }
        }

        /**
         * Returns -999 when the library gave no manager, and 0 at once if it is already connected;
         * otherwise it returns the library's open result in duplex mode. Status and buffer are
         * reset first, so stale bytes from an earlier exchange are not read.
         */
        public int openDevice() {
            if (audioManager == null) {
                return -999;
            }
            status = 0;
            receiveLock.lock();
            receivedBytes.clear();
            receiveLock.unlock();
            if (audioManager.isConnected()) {
                return 0;
            }
            int ret = audioManager.openDevice("", audioCommunicationCallback, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
            if (ret == 0) {
                Logger2.debug(TAG, "AudioJackManagerUtil::audio open successful!");
            } else {
                Logger2.debug(TAG, "AudioJackManagerUtil::audio open failed,ret=" + ret);
            }
            return ret;
        }

        public int availableBytes() {
            receiveLock.lock();
            int size = receivedBytes.size();
            receiveLock.unlock();
            return size;
        }
    }

    /**
     * Runs one pairing attempt on a pool thread. The task is also the Bluetooth passkey callback,
     * so pairFromAudio runs on whichever thread the library uses to call onPasskey.
     */
    private class PairTask extends AsyncTask<Void, Void, Void> implements BluetoothManager.PasskeyCallBack {
        /**
         * Created together with the task, on the thread that calls requestPairing. It is reused by
         * pairFromAudio and notifyPairFailed, and closed either on success or inside
         * notifyPairFailed.
         */
        AudioJackSession audioSession = new AudioJackSession();
        private String deviceMac;
        private String deviceName;
        private boolean pairingSuccessful;
        private CommunicationManagerBase communicationManager = null;
        //Password
        private int passkey = 0;
        /**
         * Holds the text the reader returned in pairFromAudio. passkeyText is the passkey padded
         * to the same length.
         */
        private String received = "";
        private String passkeyText = "";

        /**
         * Pair with Reader by Audio Jack channel
         *
         * @param audiojackSession Audio reader manager
         */
        private void pairFromAudio(final AudioJackSession audiojackSession) {
            Logger2.debug(TAG, "pairFromAudio::started");

            int ret;
            //open audio resource firstly
            if (audiojackSession != null) {
                // A null session is treated like an open failure, with code -999.
                ret = audiojackSession.openDevice();
            } else {
                ret = -999;
            }
            if (ret != 0) {
                Logger2.debug(TAG, "pairFromAudio::cannot open audio channel, ret: " + ret);
            } else {
                Logger2.debug(TAG, "pairFromAudio::audio open successful!");

                int availableBytes;
                // The buffer is cleared before each command, so availableBytes counts only this
                // reply.
                audiojackSession.clearReceiveBuffer();
                byte[] command = {0x23, 0x32};
                // Allows 10 s for the reader's reply, which becomes the text shown to the
                // listener.
                ret = audiojackSession.exchangeData(command, 10000);
                if (ret != 0) {
                    Logger2.debug(TAG, "pairFromAudio::audio exchangeData failed, ret:" + ret);
                } else {
                    Logger2.debug(TAG, "pairFromAudio::audio exchangeData successful!");
                    availableBytes = audiojackSession.availableBytes();
                    if (0 == availableBytes) {
                        Logger2.debug(TAG, "pairFromAudio::no data received");
                    } else {
                        byte[] rcvData = audiojackSession.readData(availableBytes);

                        Logger2.debug(TAG, "pairFromAudio::rcvData: " + ByteUtil.bytesToHex(rcvData) + " = " + ByteUtil.bytesToString(rcvData));

                        received = new String(rcvData, 0, rcvData.length);
                        // Zero-pads the passkey to the reply's length; a 6-character reply and
                        // passkey 4321 give 004321.
                        passkeyText = String.format("%0" + received.length() + "d", passkey);
                        notifyPairConfirmation(received, passkeyText, deviceMac, deviceName);

                        // Waits up to 30 s for setLogEnabled, and a timeout forces a mismatch. If
                        // notifyPairFailed has already cleared the condition, the wait is skipped
                        // and the current passkeysMatch is used.
                        if (passkeyConfirmCondition != null && !passkeyConfirmCondition.block(30 * 1000)) {
                            passkeysMatch = false;
                            Logger2.debug(TAG, "pairFromAudio::passkeyConfirmCondition.block timeout");
                        } else if (passkeysMatch) {
                            Logger2.debug(TAG, "pairFromAudio::passkeys match");
                        } else {
                            Logger2.debug(TAG, "pairFromAudio::passkeys DON'T match");
                        }
                        if (passkeyConfirmCondition != null)
                            passkeyConfirmCondition.close();
                        audiojackSession.clearReceiveBuffer();
                        // Only a confirmed match sends the pairing command. A reply of any length,
                        // including none, then marks pairing successful, while a failed send
                        // leaves the flag unset.
                        if (passkeysMatch) {
                            byte[] commandPair = {0x23, 0x33, 0x01};
                            ret = audiojackSession.exchangeData(commandPair, 5000);
                            if (ret != 0) {
                                Logger2.debug(TAG, "pairFromAudio::audio exchangeData failed, ret: " + ret);
                                Logger2.debug(TAG, "pairFromAudio::cannot exchange data over audio channel");
                            } else {
                                Logger2.debug(TAG, "pairFromAudio::audio exchangeData successful!");
                                availableBytes = audiojackSession.availableBytes();
                                if (0 == availableBytes) {
                                    Logger2.debug(TAG, "pairFromAudio::no data receive::pairingSuccessful");
                                    pairingSuccessful = true;
                                } else {
                                    byte[] rcvData1 = audiojackSession.readData(availableBytes);
                                    Logger2.debug(TAG, "pairFromAudio::rcvData=" + ByteUtil.bytesToHex(rcvData1) + " = " + ByteUtil.bytesToString(rcvData1));
                                    Logger2.debug(TAG, "pairFromAudio::audio help bt pair finish");
                                    if (passkeysMatch) {
                                        Logger2.debug(TAG, "pairFromAudio::passkeyMatch::pairingSuccessful");
                                        pairingSuccessful = true;
                                    }
                                }
                            }
                        } else {
                            Logger2.debug(TAG, "pairFromAudio::passkeys do not match");
                        }
                    }
                }
            }
            //end pairFromAudio func
            passkeyConfirmCondition = null;
            // Shared state is reset on every exit path. Opening notifyPairFailedCondition lets a
            // waiting doInBackground continue before its 30 s limit.
            passkeysMatch = false;
            Logger2.debug(TAG, "pairFromAudio:: call notifyPairFailedCondition.open()");
            if (notifyPairFailedCondition != null) {
                notifyPairFailedCondition.open();
            }
            Logger2.debug(TAG, "pairFromAudio:: ended");
        }

        /**
         * close Bluetooth resource
         *
         * @return Reponse code
         */
        private int closeBluetoothResource() {
            // Returns 0 after closing, or 1 when no manager was created.
            if (communicationManager != null) {
                communicationManager.closeResource();
                return 0;
            }
            return 1;
        }

        /**
         * Registers this task as the passkey callback only while opening by deviceName, and
         * unregisters it on every path. Returns 0 when the open succeeds after a passkey was
         * received, and 1 (also setting pairingSuccessful) when it succeeds with passkey still 0.
         * Returns 2 when no manager exists or the open fails.
         */
        private int setupConnectionViaBluetooth() {
            int retCode = 0;
            Logger2.debug(TAG, "setupConnectionViaBluetooth::setPasskeyCallback to " + this);
            BluetoothManager.setPasskeyCallback(this);
            communicationManager = CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH, context);
            if (communicationManager != null) {
                long start = System.currentTimeMillis();
                if (communicationManager.openDevice(deviceName) == 0) {
                    long end = System.currentTimeMillis();
                    Logger2.debug(TAG, "openTime=" + (end - start));
                    if (0 == passkey) {
                        retCode = 1;
                        pairingSuccessful = true;
                    }
                } else {
                    retCode = 2;
                }
            } else {
                retCode = 2;
            }
            Logger2.debug(TAG, "setupConnectionViaBluetooth::setPasskeyCallback to NULL");
            BluetoothManager.setPasskeyCallback(null);
            return retCode;
        }


        /**
         * Any exception is ignored, including one from a null default adapter, so pairing goes on.
         */
        private void cancelDiscovery() {
            try {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            } catch (Exception e) {
            }
        }

        /**
         * As in cancelDiscovery, any exception, including one from a null default adapter, is
         * ignored.
         */
        private void startDiscovery() {
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                bluetoothAdapter.startDiscovery();
            } catch (Exception e) {
            }
        }

        /**
         * Expects the reply [macLen][macLen bytes][nameLen][nameLen bytes]. For example, 03 a b c
         * 02 x y has length 7. macLen 3 passes because 5 <= 7, and nameLen 2 passes because 3 <= 7
         * - 3 - 1. The second field is then read from index 5.
         */
        private boolean checkBluetoothOn() {
            // Uses its own short-lived session, separate from the task's audioSession and closed
            // on every return path.
            AudioJackSession audioManagerUtil = new AudioJackSession();
            int ret = audioManagerUtil.openDevice();
            if (ret != 0) {
                Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--audio open failed,ret=" + ret);
                return false;
            }
            Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--audio open successful!");
            audioManagerUtil.clearReceiveBuffer();
            byte[] command = {0x23, 0x31};
            // A non-zero result here, or an empty reply below, means the reader's Bluetooth
            // identity is unavailable, and pairing never reaches the Bluetooth step.
            ret = audioManagerUtil.exchangeData(command, 10000);
            if (ret != 0) {
                Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--audio exchangeData failed,ret=" + ret);
                audioManagerUtil.closeResource();
                return false;
            }

            Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--audio exchangeData successful!");
            int len = audioManagerUtil.availableBytes();
            if (0 == len) {
                Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--no data receive");
                audioManagerUtil.closeResource();
                return false;
            }
            byte[] rcvData = audioManagerUtil.readData(len);
            Logger2.debug(TAG, "rcvData=" + ByteUtil.bytesToHex(rcvData) + " = " + ByteUtil.bytesToString(rcvData));
            int macLen = rcvData[0] & 0xff;
            Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--macLen=" + macLen);
            // The reply must hold the MAC bytes plus the name-length byte. A 4-byte reply with
            // macLen 3 is rejected because 3 + 2 = 5 > 4.
            if (macLen + 2 > rcvData.length) {
                Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--macLen+1>rcvData.length");
                audioManagerUtil.closeResource();
                return false;
            }

            byte[] btMacHex = new byte[macLen];
            for (int i = 0, j = i + 1; i < btMacHex.length; i++, j++)
                btMacHex[i] = rcvData[j];
            int nameLen = rcvData[macLen + 1] & 0xff;
            Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--macLen=" + macLen);
            // Rejects a name length that runs past the end of the reply. With 7 bytes and macLen
            // 3, nameLen 3 fails since 3 + 1 = 4 > 7 - 3 - 1 = 3.
            if (nameLen + 1 > rcvData.length - macLen - 1) {
                Logger2.debug(TAG, "turnConnectedDeviceBluetoothON--nameLen+1>rcvData.length-macLen-1");
                audioManagerUtil.closeResource();
                return false;
            }

            byte[] btNameHex = new byte[nameLen];
            // Name bytes are copied starting at index rcvData[0] + 2, the byte after the name
            // length.
            for (int i = 0, j = rcvData[0] + 1 + 1; i < btNameHex.length; i++, j++)
                btNameHex[i] = rcvData[j];
            // The first field is stored in deviceName, which setupConnectionViaBluetooth passes to
            // openDevice, and the second field in deviceMac.
            deviceName = new String(btMacHex, 0, btMacHex.length);
            deviceMac = new String(btNameHex, 0, btNameHex.length);
            Logger2.debug(TAG, "turnConnectedDeviceBluetoothON ok");
            Logger2.debug(TAG, "btNameStr=" + deviceMac + ",btMacStr=" + deviceName);
            audioManagerUtil.closeResource();
            return true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Logger2.debug(TAG, "PairTask.doInBackground entered");
            // Created here so pairFromAudio can release the failure wait below; it is nulled again
            // before returning.
            notifyPairFailedCondition = new ConditionVariable();

            // turn Bluetooth on
            boolean isBluetoothOn = checkBluetoothOn();
            Logger2.debug(TAG, "isBluetoothOn::" + isBluetoothOn);
            // do connection
            if (isBluetoothOn) {
                // Discovery runs only around the Bluetooth open and is cancelled afterwards,
                // whatever the result.
                startDiscovery();
                int ret = setupConnectionViaBluetooth();
                Logger2.debug(TAG, "setupConnectionViaBluetooth::" + ret);
                // Codes 0 and 1 both count as success; 2 is failure.
                if (ret == 0) {
                    Logger2.debug(TAG, "setupConnectionViaBluetooth::Pairing Success");
                    pairingSuccessful = true;
                } else if (1 == ret) {
                    Logger2.debug(TAG, "setupConnectionViaBluetooth::Already Paired");
                    pairingSuccessful = true;
                } else {
                    Logger2.debug(TAG, "setupConnectionViaBluetooth::Pairing Failed");
                    pairingSuccessful = false;
                }
                cancelDiscovery();
                closeBluetoothResource();
                // closeResource is followed by closeDevice, so the Bluetooth link opened here is
                // not kept after the task ends.
                if (communicationManager != null) {
                    communicationManager.closeDevice();
                }
            }
            // If checkBluetoothOn failed, pairingSuccessful is still false and the failure path
            // runs.
            if (pairingSuccessful) {
                audioSession.closeResource();
                notifyPairSuccess(deviceMac, deviceName);
            } else {
                Logger2.debug(TAG, "PairTask.doInBackground block on notifyPairFailedCondition");
                // Waits up to 30 s for pairFromAudio to finish. When no passkey ever arrived,
                // nothing opens the condition, and the full 30 s pass before failure is reported.
                notifyPairFailedCondition.block(30 * 1000);
                notifyPairFailed(audioSession);
                if (!isHeadsetPlugged() && isDeviceOpen()) {
                    Logger2.debug(TAG, "Call to startCloseDeviceTask to make ensure that" +
                            "onDisconnected is invoked when headset is not plugged in");
                    displayMessage(null);
                }
            }
            notifyPairFailedCondition = null;
            Logger2.debug(TAG, "PairTask.doInBackground exited");
            return null;
        }

        /**
         * The zero-argument call in requestPairing resolves to this overload rather than
         * AsyncTask's varargs execute. The task therefore runs on the thread pool instead of the
         * default serial executor.
         */
        @SuppressLint({"NewApi"})
        protected void execute() {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /**
         * Stores the passkey, sleeps 3 s, then runs the whole audio confirmation on the library's
         * calling thread. In the worst case that thread is held for roughly 3 + 10 + 30 + 5 s. An
         * interrupt during the sleep is only printed, and pairing continues.
         */
        @Override
        public void onPasskey(int p) {
            passkey = p;
            Logger2.debug(TAG, "onPassKey:: " + p + ", now sleep for 3000ms");
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            pairFromAudio(audioSession);
        }
    }

}
