/*
 * Handles replies to the command that starts the MOBY5500 LED pairing sequence. A reply whose hex
 * form equals the payload the manager sent posts success to the status listener. Any other reply
 * is LED pairing data, which the manager parses.
 */
package app.device;

import app.callbacks.BatchListener;
import app.emv.ByteUtil;
import app.reader.model.ErrorCode;
import app.reader.model.ReaderCommand;

/**
 * Command callback for the command that starts a pairing LED sequence
 */
class LedSequenceCallback extends Moby5500DeviceManager.PairingCommandCallback {

    final BatchListener listener;
    final Moby5500DeviceManager manager;

    LedSequenceCallback(Moby5500DeviceManager manager, BatchListener listener){
        manager.super();
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onData(ReaderCommand command, byte[] data) {
        String hexCode = ByteUtil.bytesToHex(data);
        if("FFFFFFFF01".equals(hexCode)){
            manager.postStatus(manager.statusHandler, true, null);
        } else {
            // Stored first because processPairingResponse reads pairingCallback on the main
            // thread.
            manager.pairingCallback = listener;
            manager.processPairingResponse(data);
        }
    }

    @Override
    public void onResponse(ReaderCommand command, ErrorCode errorCode, String message, byte[] responseData) {
        super.onResponse(command, errorCode, message, responseData);
    }
}
