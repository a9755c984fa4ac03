/*
 * Finds card readers over audio jack, Bluetooth and USB and opens a connection to one.
 * initializeWith stores the context and status callback, runs the base startScan, then either
 * registers a headset receiver for an attached audio-jack reader or wraps the transport's
 * configured device in a ConnectionSession and connects it over a transport chosen by
 * createTransport. searchDevices resets the found-device list, builds a search mode from the
 * enabled transports and starts the library search with this object as listener. discoverOneDevice
 * and the bonded-device task both feed postAvailableDevice, which drops duplicates and forwards
 * new devices to the scan callback. searchDevices must run before any result arrives, because it
 * creates the device list.
 */
package app.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;

import com.landicorp.emv.comm.api.CommParameter;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.emv.comm.api.DeviceInfo;
import com.landicorp.liu.comm.api.BluetoothCommParam;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.callbacks.StatusListener;
import app.callbacks.UpdateListener;
import app.emv.Logger2;
import app.reader.config.CommParameterHolder;
import app.reader.config.ConnectionSession;
import app.reader.config.DeviceConnection;
import app.reader.model.DeviceExtraKey;
import app.reader.model.ReaderModel;
import app.reader.model.TransportType;
import device.api.DeviceConfig;
import device.api.EventHandler;
import app.transport.AudioJackTransport;
import app.transport.BluetoothTransport;
import app.transport.UsbRp450Transport;
import app.transport.UsbTransport;

abstract class BaseCommManager extends AbstractVellerelReader implements CommunicationManagerBase.DeviceSearchListener {

   private static final String TAG = "a";
   /**
    * Refreshed from getEventHandler() on every initializeWith call.
    */
   protected EventHandler channelFactory;
   /**
    * Refreshed from getState() on every initializeWith call.
    */
   protected DeviceConfig channelConfig;
   /**
    * Devices found in the current search, kept free of duplicates by equals; it is emptied at the
    * start of each search.
    */
   protected List<DeviceConnection> availableDevices;
   /**
    * Receives each new device; cleared on completion, disconnect and release, so results arriving
    * later reach no one.
    */
   private UpdateListener discoveryCallback;

   /**
    * A null connection, or a type the switch does not match, falls back to an audio-jack
    * transport. For example, a Usb connection whose device is RP450c gets UsbRp450Transport, and
    * any other USB reader gets UsbTransport.
    */
   private app.reader.spi.ConnectionCallback createTransport(DeviceConnection connection) {
      app.reader.spi.ConnectionCallback channel = null;
      if (connection != null) {
         switch (connection.getType()) {
            case Bluetooth:
               channel = new BluetoothTransport();
               break;
            case AudioJack:
               channel = new AudioJackTransport();
               break;
            case Usb:
               if (connection.getDevice() == ReaderModel.RP450c) {
                  channel = new UsbRp450Transport();
               } else {
                  channel = new UsbTransport();
               }
         }
      }
      if (channel == null) {
         channel = new AudioJackTransport();
      }
      return channel;
   }

   /**
    * Searches every transport that is currently enabled, with no RSSI bounds.
    */
   @Override
   public void connect(Context context, Boolean bluetoothDiscovery, Long timeout, UpdateListener scanCallback) {
      this.searchAllModes(context, bluetoothDiscovery, timeout, null, null, scanCallback);
   }

   /**
    * Returns the result of the base startScan; the connection attempt that follows does not change
    * it.
    */
   public boolean initializeWith(Context context, boolean calibration, int timeout, StatusListener statusCallback) {
      if (calibration) {
         // Calibration replaces the stored reader parameters with a Bluetooth parameter set before
         // any connection is made.
         this.readerConfig = new CommParameterHolder(new CommParameter(new BluetoothCommParam((short) 13),
               CommParameter.CommParamType.TYPE_BLUETOOTH));
      }
      // A receiver registered by an earlier call is tied to the old context, so it is removed
      // before the context is replaced below.
      if (this.isReaderAttached() && this.context != null && this.busy) {
         this.unregisterHeadsetReceiver(this.context, this.headsetReceiver);
      }
      this.context = context.getApplicationContext();
      this.statusHandler = statusCallback;
      Logger2.debug(BaseCommManager.TAG, "initialize::communicationType::" + this.getConnectionType());
      this.channelFactory = this.getEventHandler();
      this.channelConfig = this.getState();
      boolean success = super.startScan(context, statusCallback);
      // busy records that the headset receiver is registered, so disconnect and the next
      // initializeWith know to unregister it.
      if (this.isReaderAttached() && this.getConnectionType() == TransportType.AudioJack) {
         this.registerHeadsetReceiver(this.context, this.headsetReceiver);
         this.busy = true;
      } else {
         // Nothing is connected when the transport has no configured device.
         DeviceConnection device = this.transport.getReaderConfig();
         if (device != null) {
            ConnectionSession session = new ConnectionSession(device, this.readerConfig);
            session.setTimeout(timeout);
            this.connectDevice(session, this.createTransport(device), this.connectionCallback);
         }
      }
      return success;
   }

   /**
    * Null input is ignored, which drops Bluetooth results that have no identifier.
    */
   protected void postAvailableDevice(DeviceConnection conn) {
      if (conn != null && !this.availableDevices.contains(conn)) {
         Logger2.debug(BaseCommManager.TAG, "postAvailableDevice::" + conn.toString());
         this.availableDevices.add(conn);
         if (this.discoveryCallback != null) {
            this.discoveryCallback.onUpdate(conn);
         }
      }
   }

   /**
    * btDiscovery and cnt are unboxed, so they must be non-null.
    */
   public void searchDevices(Context ctx, Boolean btDiscovery, Long cnt, Short rssiMin, Short rssiMax,
         List<TransportType> ct, UpdateListener scanCallback) {
      if (this.context == null) {
         this.context = ctx.getApplicationContext();
      }
      // Clearing rather than replacing keeps the same list object, so duplicates are filtered
      // within a single search only.
      if (this.availableDevices != null) {
         this.availableDevices.clear();
      } else {
         this.availableDevices = new ArrayList<>();
      }
      this.discoveryCallback = scanCallback;
      // Bonded devices are listed only when discovery was requested and Bluetooth is both enabled
      // and asked for.
      if (btDiscovery && this.isReaderReady() && ct.contains(TransportType.Bluetooth)) {
         new BluetoothDiscoveryTask().startDiscovery();
      }
      CommunicationManagerBase.SearchMode commMode = CommunicationManagerBase.SearchMode.AUDIOJACK;
      // Enabled transports are joined in a fixed order; for example, AudioJack and Usb give
      // "AUDIOJACK_USB". The joined name must match a SearchMode constant, otherwise valueOf
      // throws IllegalArgumentException. When no transport is added, the mode stays AUDIOJACK.
      StringBuilder commTypeNames = new StringBuilder();
      if (ct.contains(TransportType.AudioJack) && this.isReaderAttached()) {
         commTypeNames.append("AUDIOJACK");
      }
      if (ct.contains(TransportType.Bluetooth) && this.isReaderReady()) {
         if (commTypeNames.length() > 0) {
            commTypeNames.append("_");
         }
         commTypeNames.append("BLUETOOTH");
      }
      if (ct.contains(TransportType.Usb) && this.isReaderBusy()) {
         if (commTypeNames.length() > 0) {
            commTypeNames.append("_");
         }
         commTypeNames.append("USB");
      }
      if (commTypeNames.length() > 0) {
         commMode = CommunicationManagerBase.SearchMode.valueOf(commTypeNames.toString());
      }
      // The RSSI filter applies only when both bounds are given; if either is null, the search
      // runs without it.
      if (rssiMin != null && rssiMax != null) {
         CommunicationManagerBase.searchDevices(this, commMode, ctx, cnt.longValue(), rssiMin.shortValue(),
               rssiMax.shortValue());
      } else {
         CommunicationManagerBase.searchDevices(this, commMode, ctx, cnt.longValue());
      }
   }

   /**
    * Builds the transport list from the same three reader checks that searchDevices repeats, so
    * every enabled transport passes through.
    */
   public void searchAllModes(Context context, Boolean bluetoothDiscovery, Long timeout, Short rssiMin, Short rssiMax,
         UpdateListener scanCallback) {
      List<TransportType> ct = new ArrayList<>();
      if (this.isReaderAttached()) {
         ct.add(TransportType.AudioJack);
      }
      if (this.isReaderReady()) {
         ct.add(TransportType.Bluetooth);
      }
      if (this.isReaderBusy()) {
         ct.add(TransportType.Usb);
      }
      this.searchDevices(context, bluetoothDiscovery, timeout, rssiMin, rssiMax, ct, scanCallback);
   }

   @Override
   public boolean startScan(Context context, StatusListener statusCallback) {
      return this.openReaderInternal(context, false, statusCallback);
   }

   /**
    * Unregisters the headset receiver only if one was registered for an audio-jack reader, then
    * resets busy and the scan callback before the base disconnect.
    */
   @Override
   public boolean disconnect() {
      Logger2.debug(BaseCommManager.TAG, "release::" + this.getConnectionType());
      if (this.isReaderAttached() && this.getConnectionType() == TransportType.AudioJack && this.busy) {
         this.unregisterHeadsetReceiver(this.context, this.headsetReceiver);
      }
      this.busy = false;
      this.discoveryCallback = null;
      return super.disconnect();
   }

   /**
    * Always connects with a timeout of 30.
    */
   @Override
   public boolean openReaderInternal(Context context, boolean calibration, StatusListener statusCallback) {
      return this.initializeWith(context, calibration, 30, statusCallback);
   }

   /**
    * Reports completion through onStart once, then drops the callback so this search sends no
    * further updates.
    */
   @Override
   public void discoverComplete() {
      Logger2.info(BaseCommManager.TAG, "discoveryComplete");
      if (this.discoveryCallback != null) {
         this.discoveryCallback.onStart();
         this.discoveryCallback = null;
      }
   }

   /**
    * Audio-jack results become a fixed "AUDIOJACK" entry only while a reader is attached.
    * Bluetooth results carry their RSSI in the extras. Every other result is treated as USB.
    */
   @Override
   public void discoverOneDevice(DeviceInfo dev) {
      EnumMap<DeviceExtraKey, Object> extras = new EnumMap<>(DeviceExtraKey.class);
      DeviceConnection uiItem;
      if (this.isReaderAttached()
            && dev.getDevChannel() == CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK) {
         uiItem = new DeviceConnection(this.getType(), TransportType.AudioJack, "AUDIOJACK", "AUDIOJACK");
      } else if (dev.getDevChannel() == CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH) {
         if (dev.getIdentifier() != null) {
            extras.put(DeviceExtraKey.BluetoothDeviceRssi, dev.getRSSI());
            uiItem = new DeviceConnection(this.getType(), TransportType.Bluetooth, dev.getName(), dev.getIdentifier(),
                  extras);
         } else {
            uiItem = null;
         }
      } else {
         // The UsbManager device map is keyed by device name, so the result's name selects the
         // UsbDevice stored in the extras.
         Map<String, UsbDevice> devices = ((UsbManager) this.context.getSystemService("usb")).getDeviceList();
         UsbDevice usbDevice = devices.get(dev.getName());
         extras.put(DeviceExtraKey.UsbDeviceInfo, usbDevice);
         uiItem = new DeviceConnection(this.getType(), TransportType.Usb, dev.getName(), dev.getIdentifier(), extras);
      }
      this.postAvailableDevice(uiItem);
   }

   /**
    * Stops the library search and detaches the callback without disconnecting anything.
    */
   @Override
   public void release() {
      this.discoveryCallback = null;
      CommunicationManagerBase.stopSearchDevices();
   }

   /**
    * Lists bonded Bluetooth devices on a worker thread and skips any device without an address.
    * onPostExecute then posts them on the main thread, where postAvailableDevice filters out
    * devices the library search has already reported.
    */
   private class BluetoothDiscoveryTask extends AsyncTask<Void, Void, List<DeviceConnection>> {

      @Override
      protected List<DeviceConnection> doInBackground(Void... params) {
         List<DeviceConnection> deviceList = new ArrayList<>();
         BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
         if (adapter != null) {
            for (BluetoothDevice dev : adapter.getBondedDevices()) {
               if (dev.getAddress() != null) {
                  DeviceConnection info = new DeviceConnection(BaseCommManager.this.getType(), TransportType.Bluetooth,
                        dev.getName(), dev.getAddress());
                  deviceList.add(info);
               }
            }
         }
         return deviceList;
      }

      /**
       * Uses the thread pool executor so this task runs alongside other AsyncTasks instead of
       * queueing behind them.
       */
      @SuppressLint("NewApi")
      protected void startDiscovery() {
         this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }

      @Override
      protected void onPostExecute(List<DeviceConnection> result) {
         for (DeviceConnection device : result) {
            BaseCommManager.this.postAvailableDevice(device);
         }
      }
   }
}
