// Stand-in for the reader vendor's comm SDK (no registry serves it). Every channel reaches one
// stand-in reader (StandInReader), which answers the app's reader commands from the test card
// that system properties give. Searches find that reader at once; replies arrive on the calling
// thread before exchangeData returns.
package com.landicorp.emv.comm.api;

import android.content.Context;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CommunicationManagerBase {

    public enum DeviceCommunicationChannel {
        AUDIOJACK,
        BLUETOOTH,
        USB_HID,
        USB_TLV
    }

    public enum SearchMode {
        AUDIOJACK,
        BLUETOOTH,
        USB,
        AUDIOJACK_BLUETOOTH,
        AUDIOJACK_USB,
        BLUETOOTH_USB,
        AUDIOJACK_BLUETOOTH_USB
    }

    public enum CommunicationMode {
        MODE_DUPLEX
    }

    public interface DeviceSearchListener {
        void discoverOneDevice(DeviceInfo device);

        void discoverComplete();
    }

    private static final Map<DeviceCommunicationChannel, CommunicationManagerBase> instances =
            new EnumMap<>(DeviceCommunicationChannel.class);
    private final DeviceCommunicationChannel channel;
    private boolean connected;

    CommunicationManagerBase(DeviceCommunicationChannel channel) {
        this.channel = channel;
    }

    public static synchronized CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
        CommunicationManagerBase manager = instances.get(channel);
        if (manager == null) {
            if (channel == DeviceCommunicationChannel.AUDIOJACK) {
                manager = new AudioJackManager();
            } else if (channel == DeviceCommunicationChannel.BLUETOOTH) {
                manager = new BluetoothManager();
            } else {
                manager = new CommunicationManagerBase(channel);
            }
            instances.put(channel, manager);
        }
        return manager;
    }

    public static String getLibVersion() {
        return "stand-in";
    }

    public static void searchDevices(DeviceSearchListener listener, SearchMode mode, Context context, long timeout) {
        if (mode.name().contains("AUDIOJACK")) {
            listener.discoverOneDevice(new DeviceInfo("AUDIOJACK", "AUDIOJACK", DeviceCommunicationChannel.AUDIOJACK));
        }
        if (mode.name().contains("BLUETOOTH")) {
            listener.discoverOneDevice(new DeviceInfo(StandInReader.NAME, StandInReader.ADDRESS, DeviceCommunicationChannel.BLUETOOTH));
        }
        if (mode.name().contains("USB")) {
            listener.discoverOneDevice(new DeviceInfo(StandInReader.NAME, StandInReader.ADDRESS, DeviceCommunicationChannel.USB_TLV));
        }
        listener.discoverComplete();
    }

    public static void searchDevices(DeviceSearchListener listener, SearchMode mode, Context context, long timeout,
                                     short rssiMin, short rssiMax) {
        searchDevices(listener, mode, context, timeout);
    }

    public static void stopSearchDevices() {
    }

    public DeviceCommunicationChannel getDeviceCommunicationChannel() {
        return channel;
    }

    public int openDevice(String address) {
        connected = true;
        return 0;
    }

    public int openDevice(String address, CommunicationCallBack callback, CommunicationMode mode) {
        return openDevice(address);
    }

    public int openDevice(String address, CommParameter parameter, CommunicationCallBack callback, CommunicationMode mode) {
        return openDevice(address);
    }

    public boolean isConnected() {
        return connected;
    }

    public void closeDevice() {
        connected = false;
    }

    public void closeResource() {
        connected = false;
    }

    /**
     * Returns -2 when the channel is not open and 0 once the reader has answered.
     */
    public int exchangeData(List<Byte> data, int timeout, CommunicationCallBack callback) {
        if (!connected) {
            return -2;
        }
        byte[] command = new byte[data.size()];
        for (int i = 0; i < command.length; i++) {
            command[i] = data.get(i);
        }
        StandInReader.exchange(command, callback);
        return 0;
    }

    public int cancelExchange() {
        return 0;
    }
}
