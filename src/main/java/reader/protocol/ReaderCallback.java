package reader.protocol;

import com.syvivia.mobile.android.mtlib.ConnectionState;

/**
 * Receives events from a ReaderConnection given to it through initialize.
 */
public interface ReaderCallback {
    void onStateChanged(ConnectionState state);
    void onDataReceived(byte[] data);
    void onConnected();
    void onDataSent(byte[] data);
    void onResponseReceived(byte[] response);
    void onDisconnected();
    void onError();
}
