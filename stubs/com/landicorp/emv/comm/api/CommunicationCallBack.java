// Stand-in for the reader vendor's comm SDK (no registry serves it): the callbacks of one exchange.
package com.landicorp.emv.comm.api;

public interface CommunicationCallBack {
    void onSendOK();

    void onReceive(byte[] data);

    void onProgress(byte[] data);

    void onTimeout();

    void onError(int code, String message);
}
