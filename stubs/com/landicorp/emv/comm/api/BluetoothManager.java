// Stand-in for the reader vendor's comm SDK (no registry serves it): the Bluetooth channel. The
// stand-in reader is already paired, so no passkey is ever asked for.
package com.landicorp.emv.comm.api;

public class BluetoothManager extends CommunicationManagerBase {

    public interface PasskeyCallBack {
        void onPasskey(int passkey);
    }

    BluetoothManager() {
        super(DeviceCommunicationChannel.BLUETOOTH);
    }

    public static void setPasskeyCallback(PasskeyCallBack callback) {
    }

    public void setOpeningBreakTimeout(int seconds) {
    }
}
