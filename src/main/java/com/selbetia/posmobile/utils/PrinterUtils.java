/*
 * Manages the single receipt printer setup stored in MobilePrefs (device id, connection type, host
 * and port) and matches it against the drivers in AppConfig.PRINTER_DRIVERS. Most lookups walk the
 * drivers in order, ask each for the device ids getEncodings gives for this hardware and device
 * model, and act on the first driver listing the requested id. applyHardwareSettings writes a
 * register's printer settings into the prefs; createPrinter later reads them back, validates them
 * and opens a connection through the matching driver.
 */
package com.selbetia.posmobile.utils;

import static app.constants.PreferenceKey.PRINTER_CONNECTION_TYPE_ID;
import static app.constants.PreferenceKey.PRINTER_DEVICE_ID;
import static app.constants.PreferenceKey.PRINTER_HOST;
import static app.constants.PreferenceKey.PRINTER_PORT;

import android.content.Context;
import android.text.TextUtils;

import app.common.PrinterModel;
import config.AppConfig;
import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import printer.api.PrinterCallback;
import printer.api.PrinterJobListener;
import printer.api.PrinterManager;

import java.util.ArrayList;
import java.util.List;

public class PrinterUtils
{
   private static final String TAG = "com.selbetia.posmobile.utils.d0";

   /**
    * Removes all four printer keys; applyHardwareSettings calls this before writing, so values
    * from an earlier printer, such as a port, do not linger.
    */
   public static void clearPrinterPrefs()
   {
      MobilePrefs prefs = PosMobileApp.getInstance().getPrefs();
      prefs.remove(PRINTER_DEVICE_ID);
      prefs.remove(PRINTER_CONNECTION_TYPE_ID);
      prefs.remove(PRINTER_HOST);
      prefs.remove(PRINTER_PORT);
   }

   /**
    * Uses the first driver that lists the device: a known PrinterModel supplies its own connection
    * type ids, otherwise the driver's getCodes does. Null means no driver lists the device, which
    * isConnectionSupported treats as unsupported.
    */
   public static int[] getSupportedConnectionTypes(int deviceId)
   {
      if (AppConfig.PRINTER_DRIVERS != null)
      {
         for (PrinterManager nextManager : AppConfig.PRINTER_DRIVERS)
         {
            int[] supportedDevices = nextManager.getEncodings(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());
            for (int nextSupportedDevice : supportedDevices)
            {
               if (nextSupportedDevice == deviceId)
               {
                  PrinterModel printerModel = PrinterModel.fromId(nextSupportedDevice);
                  return printerModel != null
                     ? printerModel.getConnectionTypeIds()
                     : nextManager.getCodes(nextSupportedDevice);
               }
            }
         }
      }
      return null;
   }

   public static int getPrinterDeviceId()
   {
      return PosMobileApp.getInstance().getPrefs().getInt(PRINTER_DEVICE_ID);
   }

   /**
    * Concatenates every driver's ids in driver order without removing duplicates, and returns an
    * empty array when there are no drivers.
    */
   public static int[] getAllSupportedDeviceIds()
   {
      List<Integer> supportedDevices = new ArrayList<>();
      if (AppConfig.PRINTER_DRIVERS != null)
      {
         for (PrinterManager nextManager : AppConfig.PRINTER_DRIVERS)
         {
            int[] types = nextManager.getEncodings(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());
            for (int code : types)
            {
               supportedDevices.add(code);
            }
         }
      }

      int length = supportedDevices.size();
      int[] supportedDevicesArray = new int[length];
      for (int i = 0; i < length; i++)
      {
         supportedDevicesArray[i] = supportedDevices.get(i);
      }
      return supportedDevicesArray;
   }

   @Deprecated
   public static boolean hasPrinterDrivers()
   {
      return (AppConfig.PRINTER_DRIVERS != null) && (AppConfig.PRINTER_DRIVERS.length > 0);
   }

   /**
    * Only the first driver that lists the device is asked; later drivers listing the same id are
    * never consulted.
    */
   public static boolean hasDriverSupport(int printerDeviceId, int connectionTypeId)
   {
      if (AppConfig.PRINTER_DRIVERS != null)
      {
         for (PrinterManager nextManager : AppConfig.PRINTER_DRIVERS)
         {
            int[] supportedDevices = nextManager.getEncodings(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());
            for (int nextSupportedDevice : supportedDevices)
            {
               if (nextSupportedDevice == printerDeviceId)
               {
                  return nextManager.isSupported(nextSupportedDevice, connectionTypeId);
               }
            }
         }
      }
      return false;
   }

   public static PrinterJobListener createPrinter(Context context, PrinterCallback printerCallback)
   {
      int printerDeviceId = PrinterUtils.getPrinterDeviceId();
      MobilePrefs prefs = PosMobileApp.getInstance().getPrefs();
      int printerConnectionTypeId = prefs.getInt(PRINTER_CONNECTION_TYPE_ID);
      String printerAddress = prefs.getString(PRINTER_HOST);

      AppLogger.logInfo(TAG, "getPrinter() called with deviceId = [%s], connectionTypeId = [%s], address = [%s]",
                             printerDeviceId, printerConnectionTypeId, printerAddress);

      // A device id of -1, or a connection type the device does not support, returns null before
      // any driver is asked to connect.
      if (printerDeviceId == -1 || !isConnectionSupported(printerDeviceId, printerConnectionTypeId))
      {
         return null;
      }

      if (AppConfig.PRINTER_DRIVERS != null)
      {
         for (PrinterManager nextManager : AppConfig.PRINTER_DRIVERS)
         {
            int[] supportedDevices = nextManager.getEncodings(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());
            for (int nextSupportedDevice : supportedDevices)
            {
               if (nextSupportedDevice == printerDeviceId)
               {
                  return nextManager.openConnection(context, printerDeviceId, printerConnectionTypeId, printerAddress, true, printerCallback);
               }
            }
         }
      }
      return null;
   }

   public static String[] getPrinterAddresses(int deviceId, int connectionTypeId)
   {
      if (AppConfig.PRINTER_DRIVERS != null)
      {
         for (PrinterManager nextManager : AppConfig.PRINTER_DRIVERS)
         {
            // Unlike the other lookups, drivers are matched here through
            // getSizes(DeviceType.Mobile) rather than getEncodings, so the hardware ids and device
            // model key play no part.
            int[] supportedDevices = nextManager.getSizes(DeviceType.Mobile);
            for (int nextSupportedDevice : supportedDevices)
            {
               if (nextSupportedDevice == deviceId)
               {
                  return nextManager.getNames(deviceId, connectionTypeId);
               }
            }
         }
      }
      return null;
   }

   public static boolean isConnectionSupported(int deviceId, int connectionTypeId)
   {
      int[] supportedConnectionTypes = getSupportedConnectionTypes(deviceId);
      if (supportedConnectionTypes == null) return false;

      for (int nextSupportedConnectionType : supportedConnectionTypes)
      {
         if (nextSupportedConnectionType == connectionTypeId)
         {
            return true;
         }
      }
      return false;
   }

   private static boolean isDeviceSupported(int deviceId)
   {
      // Checks against the ids of every driver, not only the first.
      int[] supportedDevices = getAllSupportedDeviceIds();
      if (supportedDevices == null) return false;

      for (int nextSupportedDevice : supportedDevices)
      {
         if (nextSupportedDevice == deviceId)
         {
            return true;
         }
      }
      return false;
   }

   @Deprecated
   public static boolean isPrinterConfigured()
   {
      return isDeviceSupported(getPrinterDeviceId());
   }

   public static boolean applyHardwareSettings(RegisterHardwareDto registerHardware)
   {
      // Returns false only for entries that are not receipt printers; true means the entry was
      // handled, including when its device is skipped.
      if (registerHardware.getHardwareType() != HardwareType.ReceiptPrinter)
      {
         return false;
      }

      SupportedHardware supportedHardware       = registerHardware.getSupportedHardware();
      ConnectionType    connectionType = registerHardware.getConnectionType();
      String            deviceHost            = registerHardware.getAddress();
      String            devicePort;

      devicePort = registerHardware.getPort();

      MobilePrefs prefs = PosMobileApp.getInstance().getPrefs();

      // Existing printer prefs are cleared only once the new device is known to be supported; for
      // an unsupported device the old settings stay as they were.
      if (PrinterUtils.isDeviceSupported(supportedHardware.id))
      {
         PrinterUtils.clearPrinterPrefs();
      }
      else
      {
         AuditLog.debug(TAG, AuditEvent.Generic, "Printer deviceId " + supportedHardware.id + " not included in flavor - skipping");
         return true;
      }

      prefs.set(PRINTER_DEVICE_ID, supportedHardware.id);
      AuditLog.debug(TAG, AuditEvent.Generic, "Updated printer deviceId: " + supportedHardware.id);

      // With no connection type, the key stays removed after clearPrinterPrefs.
      if (connectionType != null)
      {
         prefs.set(PRINTER_CONNECTION_TYPE_ID, connectionType.id);
         AuditLog.debug(TAG, AuditEvent.Generic, "Updated printer connectionTypeId: " + connectionType.id);
      }

      // A port that fails to parse is logged and skipped; the host is still saved below, even when
      // it is null.
      if (!TextUtils.isEmpty(devicePort))
      {
         try
         {
            int port = Integer.parseInt(devicePort);
            prefs.set(PRINTER_PORT, port);
         }
         catch (Exception e)
         {
            AppLogger.logThrowable(TAG, e, "Exception caught while processing setFromRegisterHardwareDto() with device = [%s]", registerHardware);
         }
      }

      prefs.set(PRINTER_HOST, deviceHost);

      return true;
   }
}
