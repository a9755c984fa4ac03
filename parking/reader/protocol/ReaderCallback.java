package reader.protocol;

import com.syvivia.mobile.android.mtlib.j_2;

/**
 * Receives events from a ReaderConnection given to it through initialize.
 */
public interface ReaderCallback {
    void onStateChanged(j_2 state);
    void onDataReceived(byte[] data);
    void onConnected();
    void onDataSent(byte[] data);
    void onResponseReceived(byte[] response);
    void onDisconnected();
    void onError();
}
