/*
 * Defines what each reader manager offers: connect, scan, disconnect and release, access to its
 * device operations and reader event callbacks, and registration of message and reader listeners
 * plus a logging switch. ReaderApi.createReader hands out instances of this type.
 */
package device.api;

import android.content.Context;

import app.callbacks.BatchListener;
import app.callbacks.MessageListener;
import app.callbacks.ReaderListener;
import app.callbacks.StatusListener;
import app.callbacks.UpdateListener;
import app.reader.model.ReaderModel;

public interface DeviceManager {

	void release();

	boolean connectWithCallbacks(Context appContext, Boolean sredEnabled, StatusListener statusListener, BatchListener listener);

	boolean startScan(Context appContext, StatusListener statusListener);

	boolean disconnect();

	void connect(Context appContext, Boolean pairedOnly, Long sredTimeout, UpdateListener updateListener);

	ReaderModel getType();

	DeviceOperations getOperations();

	void registerCallback(MessageListener messageHandler);

	void setListener(ReaderListener listener);

	void setLogEnabled(Boolean enabled);

	ReaderCallbacks getReaderEvents();

}
