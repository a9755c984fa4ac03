package app.transport;

import app.reader.config.ConnectionSession;
import app.reader.spi.ConnectionCallback;
import app.reader.spi.PrinterConnection;
import app.reader.spi.StatusListener;

/**
 * Opens the reader over USB (the TLV channel): the session's state names the channel the connection opens
 * (see ChannelMapper.toDeviceChannel).
 */
public class UsbTransport implements ConnectionCallback {

    @Override
    public void onConnected(PrinterConnection connection, ConnectionSession session, StatusListener listener) {
        session.setState(3);
        connection.print(session, listener);
    }
}
