package reader.protocol;

import android.content.Context;

import com.syvivia.mobile.android.mtlib.ConnectionState;

import java.util.UUID;

/**
 * Link to the reader; initialize takes the callback that then receives its state, data and
 * connection events.
 */
public interface ReaderConnection {
    void setMacAddress(String mac);
    void initialize(Context context, ReaderCallback callback);
    boolean isConnected();
    void connect();
    void setDeviceName(String name);
    void disconnect();
    void setServiceUuid(UUID serviceUuid);
    void setNotificationEnabled(boolean enabled);
    boolean sendData(byte[] data);
    ConnectionState getState();
    void setConnectionTimeout(int timeoutMs);

}
