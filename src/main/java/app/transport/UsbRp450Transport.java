package app.transport;

import app.reader.config.ConnectionSession;
import app.reader.spi.ConnectionCallback;
import app.reader.spi.PrinterConnection;
import app.reader.spi.StatusListener;

/**
 * Opens the reader over USB as the RP450c has it (the HID channel): the session's state names the channel the connection opens
 * (see ChannelMapper.toDeviceChannel).
 */
public class UsbRp450Transport implements ConnectionCallback {

    @Override
    public void onConnected(PrinterConnection connection, ConnectionSession session, StatusListener listener) {
        session.setState(2);
        connection.print(session, listener);
    }
}
