/*
 * Bridges a card-reader connection to an EventListener by taking the connection's callbacks,
 * reassembling the incoming bytes and reporting the results as numbered events. Callers set the
 * device address, call init with the listener, connection, protocol type and reader mode, and then
 * call connect, which hands this object to the connection as its callback. Bytes from onDataSent
 * go to a protocol-specific parser until a full card record is present. onResponseReceived
 * rebuilds chunked EVM data, and onDataReceived rebuilds chunked extended command responses,
 * asking for each further chunk through sendData. The parser and reassembly buffers are fields
 * shared across callbacks; connect clears them, and each buffer is also cleared when its data
 * completes.
 */
package com.syvivia.mobile.android.mtlib;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import reader.protocol.AscCardReader;
import reader.protocol.DataBuffer;
import reader.protocol.DeviceInfo;
import reader.protocol.DeviceResponseParser;
import reader.protocol.EventListener;
import reader.protocol.ReaderCallback;
import reader.protocol.ReaderConnection;
import reader.protocol.TlvCardReader;

class ScraDeviceHandler implements ReaderCallback {

    private EventListener listener;

    private Context context;

    /**
     * These hold the last reported values, so the listener hears of a state only when it changes.
     */
    private ConnectionStatus connectionState;
    private DataState dataState;

    protected String deviceAddress;

    private ReaderConnection connection;

    private ProtocolType protocolType;

    private DeviceInfo cardParser;
    private DataBuffer cardDataReader;

    /**
     * Reassembly state for chunked EVM data; it stays non-null between packets until the total
     * length is reached.
     */
    private int evmDataLength;
    private byte[] evmBuffer;

    private int extLength;
    private byte[] extBuffer;

    /**
     * Used only as the expected length handed to the HID parser.
     */
    private int readerMode;

    private static final String TAG = "r";

    public ScraDeviceHandler(Context context) {
        this.context = context;
    }

    /**
     * Any state without a case here is reported as Error.
     */
    private ConnectionStatus convertState(ConnectionState state) {
        ConnectionStatus connectionStatus = ConnectionStatus.Error;
        switch (state) {
            case Disconnected:
                connectionStatus = ConnectionStatus.Disconnected;
                break;
            case Connected:
                connectionStatus = ConnectionStatus.Connected;
                break;
            case Connecting:
                connectionStatus = ConnectionStatus.Connecting;
                break;
            case Disconnecting:
                connectionStatus = ConnectionStatus.Disconnecting;
                break;
        }
        return connectionStatus;
    }

    private void setConnectionState(ConnectionStatus newState) {
        if (newState == connectionState)
            return;

        connectionState = newState;

        if (listener != null) {
            // Event 0: connection state changed
            listener.onEvent(0, -1, -1, connectionState);
        }
    }

    private void setDataState(DataState newState) {
        if (newState == dataState)
            return;

        dataState = newState;

        if (listener != null) {
            // Event 1: data state changed
            listener.onEvent(1, -1, -1, dataState);
        }
    }

    private void handleCardData(byte[] data) {
        if (null == data) {
            return;
        }

        if (data.length <= 0) {
            return;
        }

        // The parser is built lazily on the first data after init or connect, which null it. Each
        // variant is stored in both fields as the same object. Because the switch runs on
        // protocolType, init must run first.
        if (cardParser == null) {
            switch (protocolType) {
                case SCRA_ASC:
                    cardParser = new AscCardReader();
                    cardDataReader = (AscCardReader) cardParser;
                    break;
                case SCRA_HID:
                    cardParser = new DeviceResponseParser();
                    cardDataReader = (DeviceResponseParser) cardParser;
                    ((DeviceResponseParser) cardDataReader).setExpectedLength(readerMode);
                    break;
                case SCRA_TLV:
                    cardParser = new TlvCardReader();
                    cardDataReader = (TlvCardReader) cardParser;
                    ((TlvCardReader) cardDataReader).setDeviceAddress(deviceAddress);
                    break;
            }
        }

        if (cardDataReader != null) {
            cardDataReader.appendData(data);

            // Bytes pile up in the parser across calls until it reports a complete record.
            if (cardDataReader.hasCompleteData()) {
                setDataState(DataState.DataReady);
                Log.i(TAG, "RawCardData=" + cardParser.getRawData().length);

                if (listener != null) {
                    try {
                        // Make a copy of current cardParser
                        DeviceInfo cloneParser = cardParser.getClass().newInstance();
                        DataBuffer cloneReader = (DataBuffer) cloneParser;
                        cloneReader.setDeviceAddress(deviceAddress);
                        cloneReader.appendBuffer(cardParser.getRawData());
                        // Event 2: card data received
                        listener.onEvent(2, -1, -1, cloneParser);
                    } catch (Exception ex) {

                    }
                }
                // Reset for next card swipe
                cardDataReader.clearBuffer();
            } else {
                setDataState(DataState.DataNotReady);
            }
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        handleExtendedResponse(data);
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        setConnectionState(convertState(state));
    }

    @Override
    public void onConnected() {
        if (listener != null) {
            listener.onEvent(7, -1, -1, null);
        }
    }

    /**
     * Outgoing-data callbacks are what feed the card parser.
     */
    @Override
    public void onDataSent(byte[] data) {
        handleCardData(data);
    }

    @Override
    public void onResponseReceived(byte[] data) {
        // Handle EVM
        {
            // Header: partial length [2 bytes], offset [2 bytes], tag [2 bytes], total length [2 bytes], then data

            if (data == null) {
                return;
            }

            if (data.length < 8) {
                return;
            }

            // Two-byte big-endian fields: for example, bytes 0x01 0x2C give 256 + 44 = 300.
            int partialLength = (data[0] & 0xff) << 8;
            partialLength += data[1] & 0xff;

            int partialOffset = (data[2] & 0xff) << 8;
            partialOffset += data[3] & 0xff;

            byte[] tag = new byte[2];
            tag[0] = data[4];
            tag[1] = data[5];

            int totalLength = (data[6] & 0xff) << 8;
            totalLength += data[7] & 0xff;

            // The first packet sizes the buffer at totalLength + 4 and copies the tag and the raw
            // length bytes into its first four bytes, ahead of the payload. Later packets reuse
            // this buffer even if their headers differ.
            if (evmBuffer == null) {
                evmDataLength = 0;
                evmBuffer = new byte[totalLength + 4];
                Arrays.fill(evmBuffer, (byte) 0);
                Log.i(TAG, "*** Total Length =" + totalLength);
                evmBuffer[0] = tag[0];
                evmBuffer[1] = tag[1];
                evmBuffer[2] = data[6];
                evmBuffer[3] = data[7];
            }

            // A chunk is copied only if the packet really holds it and it fits. With a total of
            // 300, the buffer is 304 bytes: offset 250 with length 50 reaches 304 and is accepted,
            // while length 51 is skipped, though the completion check below still runs.
            if (data.length >= 8 + partialLength
                    && 4 + partialOffset + partialLength <= evmBuffer.length) {
                System.arraycopy(data, 8, evmBuffer, 4 + partialOffset, partialLength);
                evmDataLength += partialLength;
                Log.i(TAG, "*** EVM Data Partial Length =" + partialLength);


            }

            // The count sums the lengths of accepted chunks rather than tracking filled offsets. A
            // total length of 0 completes on the first packet with a header-only 4-byte buffer.
            if (evmDataLength >= totalLength) {
                // EVM success
                Log.i(TAG, "*** EVM Data Length =" + evmDataLength);
                if (listener != null) {
                    // Event 4: EVM data received
                    listener.onEvent(4, -1, -1, evmBuffer);
                }

                // Reset for next swipe
                evmDataLength = 0;
                evmBuffer = null;
            } else {
                Log.i(TAG, "*** Wait for more data");
            }
        }
    }

    /**
     * Only the data state changes here; connection state arrives through onStateChanged.
     */
    @Override
    public void onDisconnected() {
        setDataState(DataState.DataError);
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onEvent(6, -1, -1, null);
        }
    }

    protected void handleExtendedResponse(byte[] data) {
        if (null == data) {
            return;
        }

        if (data.length <= 0) {
            return;
        }

        // Handle extended command response
        if (data[0] == 10) {
            // Header: command [1 byte], packet length [1 byte], offset [2 bytes], tag [2 bytes],
            // total length [2 bytes], then data
            if (data.length < 8) {
                // A 6- or 7-byte packet reports just its two tag bytes as event 5. Any packet
                // shorter than 8 bytes discards the partial response being assembled.
                if (data.length >= 6) {
                    byte[] tag = new byte[2];
                    tag[0] = data[4];
                    tag[1] = data[5];
                    if (listener != null) {
                        // Event 5: extended command response received
                        listener.onEvent(5,
                                -1, -1, tag);
                    }
                }
                extLength = 0;
                extBuffer = null;
                return;
            }

            // The length byte counts the six header bytes after it. For example, 20 leaves 14
            // payload bytes, and the packet must then be at least 22 bytes long. A value below 6
            // goes negative, and the check below skips the copy.
            int partialLength = (data[1] & 0xff) - 6;

            int partialOffset = (data[2] & 0xff) << 8;
            partialOffset += data[3] & 0xff;

            byte[] tag = new byte[2];
            tag[0] = data[4];
            tag[1] = data[5];

            int totalLength = (data[6] & 0xff) << 8;
            totalLength += data[7] & 0xff;

            Log.i(TAG, "*** Total Length =" + totalLength);


            // Same layout as the EVM buffer: tag, raw total length, then the payload at 4 +
            // offset.
            if (extBuffer == null) {
                extLength = 0;
                extBuffer = new byte[totalLength + 4];
                Arrays.fill(extBuffer, (byte) 0);
                extBuffer[0] = tag[0];
                extBuffer[1] = tag[1];
                extBuffer[2] = data[6];
                extBuffer[3] = data[7];
            }

            Log.i(TAG, "*** Data Length =" + data.length);

            Log.i(TAG, "*** Partial Length =" + partialLength);

            if (partialLength >= 0 && data.length - 8 >= partialLength
                    && 4 + partialOffset + partialLength <= extBuffer.length) {
                Log.i(TAG, "*** Extended Command Response Partial Length =" + partialLength);

                System.arraycopy(data, 8, extBuffer, 4 + partialOffset, partialLength);
                extLength += partialLength;
            }

            Log.i(TAG, "*** Extended Command Response Length =" + extLength);
            // The completed buffer goes out as event 5, the same event number used for the short
            // tag-only packet.
            if (extLength >= totalLength) {
                // Extended command success
                if (listener != null) {
                    listener.onEvent(5,
                            -1, -1, extBuffer);
                }
                extLength = 0;
                extBuffer = null;
            } else {
                // Request more extended command partial response
                Log.i(TAG, "*** Request more partial response");
                // The return value of sendData is ignored. Without a connection no request goes
                // out, and extBuffer stays as it is.
                data = new byte[2];
                data[0] = 74;
                data[1] = 0;
                sendData(data);
            }
        } else {
            // Any packet whose first byte is not 10 is passed whole as event 3.
            if (listener != null) {
                // Event 3: response received
                listener.onEvent(3, -1, -1, data);
            }
        }
    }

    /**
     * Errors from the connection are swallowed; the resulting state change, if any, arrives
     * through onStateChanged.
     */
    public void disconnect() {
        try {
            Log.i(TAG, "MTSCRADevice Close");
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Always returns true. It resets both states directly, without firing events, and nulls the
     * parser so the next data builds one for the new protocol type. The EVM and extended buffers
     * are left for connect to clear.
     */
    public boolean init(EventListener listener, ReaderConnection connection,
                        ProtocolType protocolType, int readerMode) {
        this.listener = listener;
        this.readerMode = readerMode;
        this.connection = connection;
        this.protocolType = protocolType;

        cardParser = null;
        connectionState = ConnectionStatus.Disconnected;
        dataState = DataState.DataNotReady;
        return true;
    }

    /**
     * Returns true only when a connection is present and the last state is Disconnected. The
     * buffers and parser are reset even when it returns false, and any exception also yields
     * false. setMacAddress reads deviceAddress, so setDeviceAddress must come first.
     */
    public boolean connect() {
        boolean res = false;
        try {
            evmDataLength = 0;
            evmBuffer = null;
            extLength = 0;
            extBuffer = null;
            cardParser = null;
            dataState = DataState.DataNotReady;

            if (connection != null) {

                if (connectionState == ConnectionStatus.Disconnected) {
                    Log.i(TAG, "Device Is Disconnected");
                    connection.setMacAddress(deviceAddress);
                    connection.initialize(context, this);
                    connection.connect();
                    res = true;
                }
            }
        } catch (Exception ex) {
        }
        return res;
    }

    /**
     * True means the bytes were handed to the connection without an exception; it says nothing
     * about delivery.
     */
    public boolean sendData(byte[] command) {
        try {
            if (connection != null) {
                connection.sendData(command);
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Also given to the TLV parser and to each cloned card parser, so it should be set before
     * connect.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
}
