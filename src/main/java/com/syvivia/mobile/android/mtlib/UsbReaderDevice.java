/*
 * Drives a USB HID card reader through Android's USB host API. connect finds a device whose vendor
 * and product IDs are supported, registers usbReceiver for attach, detach and permission
 * broadcasts, and asks for permission. The receiver's setDevice then opens and claims interface 0,
 * and for interface protocol 0 starts a thread running run, which loops over reads on the
 * interrupt endpoint and hands each report to the callback according to its report ID. Writes go
 * out as HID feature reports through SET_REPORT; the reply is read back with GET_REPORT and passed
 * through handleResponse and dispatchResponse to the callback. disconnect stops that thread,
 * releases and closes the connection and unregisters the receiver. The receiver, the reader thread
 * and callers all share the connection, device and state fields.
 */
package com.syvivia.mobile.android.mtlib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import reader.protocol.BleConstants;
import reader.protocol.ByteUtils;
import reader.protocol.ReaderCallback;

/** This class handles USB HID connection. It relies on android.hardware.usb API to communicate
 * with readers.
 */
public class UsbReaderDevice extends CardReaderBase {
    
	private static final String TAG = UsbReaderDevice.class.getSimpleName();
	/**
	 * Action of the PendingIntent used for permission requests; the receiver matches on it to tell
	 * permission results apart from attach and detach broadcasts.
	 */
	private static final String ACTION_USB_PERMISSION = "com.syvivia.mobile.android.mtlib.USB_PERMISSION";

	private UsbManager usbManager;
    private UsbDevice device;
	private UsbInterface usbInterface;
    private PendingIntent permissionIntent;
	private UsbDeviceConnection connection;
    private UsbEndpoint inEndpoint;

  	/**
  	 * Byte count parsed from the HID report descriptor. connect sets it to -1, and until a
  	 * descriptor is parsed getReportLength falls back to 60 or 61 bytes.
  	 */
  	private int featureReportCount;

	/**
	 * Set by readDescriptors from the device and string descriptors once a connection is up; a
	 * failed read or decode leaves the earlier value in place.
	 */
	private String productIdString;
	private byte[] serialNumber;
	private String productName;

	/**
	 * Milliseconds the reader thread sleeps per pass while there is no connection or the state is
	 * not Connected.
	 */
	private int idleDelay = 200;
	/**
	 * Milliseconds the reader thread sleeps after each read attempt before it queues the next one.
	 */
	private int pollingPause = 10;

	/**
	 * Only protocol 0 starts the input report thread in setDevice.
	 */
	private int interfaceProtocol = 0;

	/**
	 * When non-null, dispatchResponse calls notifyAll on these objects after each response.
	 */
	private Object responseLock;
	private Object reportLock;

    /** Set to true to stop the input report thread */
	private boolean stopRequested = true;

	/** True while usbReceiver is registered with the context */
	private boolean receiverRegistered = false;

	/**
	 * Thread running run(). setDevice creates it only for interface protocol 0, and disconnect
	 * clears it after interrupting it.
	 */
	private Thread readerThread = null;

    /**
     * True exactly when getReportId picks 1. run reads it once at start to decide whether the
     * first byte of an input report is a report ID.
     */
    private boolean usesReportId() {
        return (getReportId() > 0);
    }

    private void readDescriptors() {
    	int retval = 0;
		final byte[] descriptorBuffer = new byte[512];

		byte[] inBuffer = new byte[512];
		byte[] outBuffer = new byte[512];

		// retval is the number of bytes returned, or negative on failure, so each field below is
		// read only when the transfer reached its offset.
		retval = getDeviceDescriptor((byte)0, inBuffer, 200);
		if (retval > 10) {
			// Per the USB device descriptor layout, bytes 10 and 11 hold idProduct in
			// little-endian order; swapping them puts the high byte first, so the hex string reads
			// as the product ID.
			byte idProductH[] = { inBuffer[11], inBuffer[10] };
			productIdString = ByteUtils.toHexWithSeparator(idProductH, 0, null);
			Log.i(TAG, "Descriptor ProductID=" + productIdString);
		}

		if (retval > 16) {
			// Serial
			byte serialNumberIndex = inBuffer[16];
			int stringLength = getStringDescriptor(serialNumberIndex, descriptorBuffer, 200);
			if (stringLength > 1) {
				// A string descriptor starts with a length byte and a type byte, so the UTF-16LE
				// text begins at offset 2. A result of 1 or less has no text and is skipped.
				byte[] deviceDescSN = Arrays.copyOfRange(descriptorBuffer, 2, stringLength);
				Log.i(TAG, "Descriptor SN=" + ByteUtils.toHex(deviceDescSN));
				try {
					String snString = new String(deviceDescSN, "UTF16LE");
					Log.i(TAG, "Descriptor SN=" + snString);
					// The decoded serial text is parsed as hex into bytes. Any exception here is
					// swallowed and leaves serialNumber unchanged.
					serialNumber = ByteUtils.hexToBytesWithSeparator(snString, null);
					Log.i(TAG, "Device SN=" + ByteUtils.toHex(serialNumber));
				} catch (Exception e) {
				}
			}
		}

		if (retval > 15) {
			// Product
			byte productIndex = inBuffer[15];
			int stringLength = getStringDescriptor(productIndex, descriptorBuffer, 200);
			if (stringLength > 1) {
				byte[] product = Arrays.copyOfRange(descriptorBuffer, 2, stringLength);
				Log.i(TAG, "Product=" + ByteUtils.toHex(product));
				try {
					String psString = new String(product, "UTF16LE");
					productName = psString;
					Log.i(TAG, "Descriptor Product=" + productName);
				} catch (Exception e) {
				}
			}
		}

		// Reads the HID and report descriptors last; this sets featureReportCount, which
		// writeReport uses to size outgoing feature reports.
		readReportDescriptor(outBuffer);
    }

    private int getIdleDelay() {
    	return idleDelay;
    }

    private int getPollingPause() {
    	return pollingPause;
    }

    /**
     * Gives the feature report size as the parsed count, plus one byte when the report ID is
     * non-zero. For example, a count of 64 with ID 1 gives 65. While the count is still -1 it uses
     * 61 with an ID and 60 without.
     */
    private int getReportLength(byte reportId) {
        int len;
        if (featureReportCount >= 0) {
            len = featureReportCount;
            if (reportId != 0) {
                len++;
            }
        } else {
            if (reportId != 0) {
                len = 61;
            } else {
                len = 60;
            }
        }
        return len;
    }

    private void readReportDescriptor(final byte[] outBuffer) {
        int size = 0;

		int retval = getHidDescriptor((byte)0, outBuffer, 200);
		// In the HID descriptor, wDescriptorLength of the report descriptor sits at byte 7 (low)
		// and byte 8 (high). For example, bytes 0x2F and 0x00 give a size of 47, and 48 bytes are
		// then requested.
		if (retval >= 8) {
			int szlo = outBuffer[7] & 0xFF;
			int szhi = 0;
			if (retval >= 9) {
				szhi = outBuffer[8];
			}
			size = szlo + (szhi << 8);
		}

		// A size of zero, from a short or failed HID descriptor read, leaves featureReportCount as
		// it was.
		if (size > 0) {
			Log.i(TAG, "Descriptor Size=" + size);
			size = size + 1;
			byte[] reportDescriptor = new byte[size];
			// getDescriptor asks for the whole array, so the request covers the size plus the
			// extra byte added above.
			retval = getReportDescriptor((byte) 0, reportDescriptor, 200);
			Log.i(TAG, "Report Descriptor=" + ByteUtils.toHex(reportDescriptor));
			if (retval > 0) {
				// Only the retval bytes actually returned are parsed, not the whole array.
				featureReportCount = ReportDescriptorParser.getFeatureReportCount(reportDescriptor,
						retval);
				Log.i(TAG, "*** Feature Report Count=" + featureReportCount);
			}
		}
	}
	
	/**
	 * Logs any accessories, then scans all attached devices and logs the interfaces and endpoints
	 * of each supported one. If several match, the last one iterated is returned, and the order of
	 * HashMap iteration is unspecified; null is returned when none match.
	 */
	private UsbDevice findDevice() {
        Log.i(TAG, "getDevice");
        
        UsbDevice ret = null;
              
        UsbAccessory []al = usbManager.getAccessoryList();
        if (al != null) {
        	final int u_count = al.length;
            Log.i(TAG, "USB Accessory Count=" + u_count);
        	for (int u_ndx = 0; u_ndx < u_count; ++u_ndx) {
                Log.i(TAG, "USB Accessory " + u_ndx + ":");
        	    Log.i(TAG, "\tManafacturer=" + al[u_ndx].getManufacturer());
                Log.i(TAG, "\tModel=" + al[u_ndx].getModel());
            }
        } else {
            Log.i(TAG, "No USB Accessory found");
        }
        
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while(deviceIterator.hasNext()) {
            UsbDevice d = deviceIterator.next();
            Log.i(TAG, "USB Device : VendorID=" + d.getVendorId() + ", ProductID=" + d.getProductId());
            if (isSupportedDevice(d)) {
			    Log.i(TAG, "getDevice found: " + d.getDeviceName());
                Log.i(TAG, "Model: " + d.getDeviceName());
                Log.i(TAG, "ID: " + d.getDeviceId());
                Log.i(TAG, "Class: " + d.getDeviceClass());
                Log.i(TAG, "Protocol: " + d.getDeviceProtocol());
                Log.i(TAG, "Vendor ID " + d.getVendorId());
                Log.i(TAG, "Product ID: " + d.getProductId());
                Log.i(TAG, "Interface count: " + d.getInterfaceCount());
                Log.i(TAG, "---------------------------------------");

                // Get interface details
                for (int index = 0; index < d.getInterfaceCount(); index++) {
                    UsbInterface iface = d.getInterface(index);
                    
                    Log.i(TAG, "  *****     *****");
                    Log.i(TAG, "  Interface index: " + index);
                    Log.i(TAG, "  Interface ID: " + iface.getId());
                    Log.i(TAG, "  Interface class: " + iface.getInterfaceClass());
                    Log.i(TAG, "  Interface protocol: " + iface.getInterfaceProtocol());
                    Log.i(TAG, "  Endpoint count: " + iface.getEndpointCount());

                    // Get endpoint details
                    for (int epi = 0; epi < iface.getEndpointCount(); epi++) {
                        UsbEndpoint ep = iface.getEndpoint(epi);

                        Log.i(TAG, "    ++++   ++++   ++++");
                        Log.i(TAG, "    Endpoint index: " + epi);
                        Log.i(TAG, "    Attributes: " + ep.getAttributes());
                        Log.i(TAG, "    Direction: " + ep.getDirection());
                        Log.i(TAG, "    Number: " + ep.getEndpointNumber());
                        Log.i(TAG, "    Interval: " + ep.getInterval());
                        Log.i(TAG, "    Packet size: " + ep.getMaxPacketSize());
                        Log.i(TAG, "    Type: " + ep.getType());
                    }
                }
                ret = d;
            }
        }
        return ret;
	}

    // Check for supported Vendor ID and Product ID
    private static boolean isSupportedDevice(UsbDevice device) {
        if (device.getVendorId() == BleConstants.usbVendorId) {
            int product = device.getProductId();
            for (int i = 0; i < BleConstants.usbProductIds.length; i++) {
                if (product == BleConstants.usbProductIds[i]) { return true; }
            }
            return false;
        } else {
            return false;
        }
    }

    // Report ID 1 for the listed product IDs, 0 for all other devices.
    private byte getReportId() {
        byte reportId = 0;

        // Copies the field into a local so that a concurrent disconnect setting it to null cannot
        // strike between the null check and getProductId.
        UsbDevice device = this.device;
        if (device != null) {
            int productId = device.getProductId();
            if ((productId == BleConstants.offsetBattery) || (productId == BleConstants.offsetMode) ||
                    (productId == BleConstants.typeResponse) || (productId == BleConstants.offsetFlags)) {
                reportId = 1;
            }
        }

        return reportId;
    }

    /**
     * Handles the three actions registered in connect. A permission grant and an attach event both
     * run setDevice, followed by onConnected on success or onSetupFailed on failure, unless the
     * state is already Connected. A denied permission sets Disconnected, and detaching a supported
     * device calls disconnect.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (ACTION_USB_PERMISSION.equals(action)) {
				// Serializes permission results on the receiver object; the attach and detach
				// branches run outside this lock.
				synchronized (this) {
					UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (isSupportedDevice(device)) {
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            // Skips setup when already Connected, so a repeated grant does not
                            // redo the setup or the descriptor reads.
                            if (state != ConnectionState.Connected) {
                                if (setDevice(device)) {
                                    onConnected();
                                } else {
                                    onSetupFailed();
                                }
                            }
                        } else {
                            onPermissionDenied();
                        }
                    }
				}
			} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (isSupportedDevice(device)) {
                    // A supported device attached while already Connected is ignored, so only one
                    // device is driven at a time.
                    if (device != null && state != ConnectionState.Connected) {
                        if (setDevice(device)) {
                            onConnected();
                        } else {
                            onSetupFailed();
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (isSupportedDevice(device)) {
                    onDetached();
                }
			}
		}

		// Requests permission when it is missing but goes on anyway. Uses only interface 0 and its
		// endpoint 0, and logs when the layout differs. Opens and claims only when no connection
		// exists. Returns true when no exception is thrown and a connection is open.
		private boolean setDevice(UsbDevice device) {
			boolean result = false;
			try {
				if (device != null) {
					if (!usbManager.hasPermission(device)) {
						usbManager.requestPermission(device, permissionIntent);
					}
				}

				// *** Interface - only the first one is used
				if (device.getInterfaceCount() != 1) {
					Log.i(TAG, "InterfaceCount() != 1");
				}
			
				// Stored in the field because claimInterface below and disconnect's
				// releaseInterface both use it.
				UsbInterface intf = usbInterface = device.getInterface(0);
				if (intf.getEndpointCount() != 1) {
					Log.i(TAG, "EndpointCount() != 1");
				}
				
				// *** Endpoint - only the first one is used
				UsbEndpoint ep = intf.getEndpoint (0);
				// an interrupt endpoint is expected
				if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
					Log.i(TAG, "Endpoint Type != XFER_INT");				
				}
				
				inEndpoint = ep;
				
				// The interface protocol decides both how the interface is claimed and whether the
				// reader thread starts.
				interfaceProtocol = usbInterface.getInterfaceProtocol();		
			
				UsbDeviceConnection connection = UsbReaderDevice.this.connection; 
				if (connection == null) {
					connection = usbManager.openDevice(device);
	                if (connection != null) {
	                	Log.i(TAG, "*** Interface Protocol=" + interfaceProtocol);
	                	boolean claimresult = false;
	                    // Protocols 0 and 1 claim with force set to true, which lets Android
	                    // detach a kernel driver bound to the interface; other protocols claim
	                    // without forcing. The claim result is only logged and does not change the
	                    // return value.
	                    if (interfaceProtocol == 0) {
	                        // HID Interface
	                        Log.i(TAG, "*** HID Interface Protocol");
	                        claimresult = connection.claimInterface(usbInterface, true);
	                        Log.i(TAG, "*** Claimed interface=" + claimresult);
	                    } else if (interfaceProtocol == 1) {
	                        // HID Keyboard Interface
	                        Log.i(TAG, "*** HID KB Interface Protocol");
	                        claimresult = connection.claimInterface(usbInterface, true);
	                        Log.i(TAG, "*** Claimed interface=" + claimresult);
	                    } else {
	                        claimresult = connection.claimInterface(usbInterface, false);
	                        Log.i(TAG, "*** Claimed interface=" + claimresult);	                     
	                    }             
	                    // The connection is stored before the thread starts, because run
	                    // initializes its UsbRequest from this field.
	                    UsbReaderDevice.this.connection = connection;
	                    if (interfaceProtocol == 0) {
							stopRequested = false;
							readerThread = new Thread(UsbReaderDevice.this);
							readerThread.start();
	                    }
	                } else {
				    	// openDevice returned null, so the field stays null and setDevice returns
				    	// false.
				    	UsbReaderDevice.this.connection = null;
				    }
				}
				
				// Also true when a connection already existed, since opening and claiming are
				// skipped in that case.
				result = UsbReaderDevice.this.connection != null;
			} catch (Exception e) {
				Log.i(TAG, "Exception caught in setDevice()");
			}
			return result;
		}

        // Descriptors are read before the state becomes Connected, so the reader thread is still
        // idling while these control transfers run.
        private void onConnected() {
            readDescriptors();
            setState(ConnectionState.Connected);
        }

		private void onSetupFailed() {
			setState(ConnectionState.Disconnected);
		}

		private void onPermissionDenied() {
			setState(ConnectionState.Disconnected);
		}

		private void onDetached() {
			disconnect();
		}
	};

    /**
     * Issues a standard GET_DESCRIPTOR control transfer whose requestType works out to 0x81. The
     * high byte of wValue is the descriptor type and the low byte is the index, as the helpers
     * below build them. Returns the number of bytes read, 0 when there is no connection, or a
     * negative value when the transfer fails.
     */
    public int getDescriptor(int wValue, byte[] inBuffer, int timeout) {
        int retval = 0;
        // USB_DIR_IN = 0x80; USB_TYPE_STANDARD = (0x00 << 5); USB_RECIP_INTERFACE = 0x01;
        final int requestType = UsbConstants.USB_DIR_IN | (0x00 << 5) | 0x01;
        // USB_REQ_GET_DESCRIPTOR = 0x06;
        final int request = 0x06;
        final int wIndex = 0;

        Log.i(TAG, "getDescriptor DescriptorTypeAndId=0x" + String.format("%04X", wValue));
        if (connection != null) {
            // Asks for up to the full buffer length; the device may return fewer bytes, and retval
            // reports how many.
            retval = connection.controlTransfer(requestType, request, wValue, wIndex, inBuffer, inBuffer.length, timeout);
            Log.i(TAG, "getDescriptor Length=" + retval);
            if (retval > 0) {
                byte[] res = Arrays.copyOfRange(inBuffer, 0, retval);
                Log.i(TAG, "Service descriptor="
                        + ByteUtils.toHex(res));
            }
        }
        return retval;
    }

    /**
     * Index 0 gives wValue 0x0100.
     */
    public int getDeviceDescriptor(byte index, byte[] buffer, int timeout) {
        int descriptorId = 0x01; // device descriptor
        int wValue = (descriptorId << 8) | (index & 0xFF);
        return getDescriptor(wValue, buffer, timeout);
    }

    /**
     * HID GET_REPORT for a feature report, read into inBuffer. For example, ID 1 gives wValue
     * 0x0301. Returns the number of bytes read, 0 when there is no connection, or a negative value
     * on failure.
     */
    public int getFeatureReport(byte reportId, final byte[] inBuffer, int timeout) {
        int retval = 0;

        Log.i(TAG, "getFeatureReport ReportId=0x" + String.format("%02X", reportId));

        if (connection != null) {
            final int rtFeature = 0x03;
            final int rtClass = (0x01 << 5);
            final int rtIF = 0x01;

            final int requestType = UsbConstants.USB_DIR_IN | rtClass | rtIF; // 0xA1
            final int request = 0x01; // 0x01 = GET_REPORT;
            final int wValue = (rtFeature << 8) | (reportId & 0xFF); // 0x0300
            final int wIndex = 0x00;
            Log.i(TAG, "getFeatureReport ReportTypeAndId=0x" + String.format("%04X", wValue));
            retval = connection.controlTransfer(requestType, request, wValue, wIndex, inBuffer, inBuffer.length, timeout);

            Log.i(TAG, "getFeatureReport Length=" + retval);

            if (retval > 0) {
                Arrays.copyOfRange(inBuffer, 0, retval);
            }
        }
        return retval;
    }

    /**
     * Index 0 gives wValue 0x2100.
     */
    public int getHidDescriptor(byte index, byte[] buffer, int timeout) {
        int descriptorId = 0x21; // HID descriptor
        int wValue = (descriptorId << 8) | (index & 0xFF);
        return getDescriptor(wValue, buffer, timeout);
    }

    /**
     * Index 0 gives wValue 0x2200.
     */
    public int getReportDescriptor(byte index, byte[] buffer, int timeout) {
        int descriptorId = 0x22; // report descriptor
        int wValue = (descriptorId << 8) | (index & 0xFF);
        return getDescriptor(wValue, buffer, timeout);

    }

    /**
     * Index 3, for example, gives wValue 0x0303.
     */
    public int getStringDescriptor(byte index, byte[] buffer, int timeout) {
        int descriptorId = 0x03; // string descriptor
        int wValue = (descriptorId << 8) | (index & 0xFF);
        return getDescriptor(wValue, buffer, timeout);
    }

    /**
     * Wakes any threads waiting on the lock objects that are set, then passes the buffer unchanged
     * to the callback's onDataReceived.
     */
    protected void dispatchResponse(final byte[] buffer) {
        if (buffer == null) {
            return;
        }

        if (responseLock != null) {
            if (buffer.length >= 2) {
                // A response framed as 0x00, a count, then that many bytes is length-checked
                // before its payload is copied. The count is a signed byte, so counts of 128 to
                // 255 read as negative and are skipped. For example, {0x00, 0x03, 'A', 'B', 'C'}
                // yields the 3-byte payload.
                if (buffer[0] == 0x00) {
                    byte byteCount = buffer[1];
                    if (byteCount >= 0 && buffer.length - 2 >= byteCount) {
                        byte[] tion = new byte[byteCount];
                        System.arraycopy(buffer, 2, tion, 0, byteCount);
                        ByteUtils.toAsciiRange(tion, 0, byteCount);
                    }
                }
            }
            responseLock.notifyAll();
        }

        if (reportLock != null) {
            if (buffer.length >= 2) {
                if (buffer[0] == 0x00) {
                    byte byteCount = buffer[1];
                    if (byteCount >= 0 && buffer.length - 2 >= byteCount) {
                        byte[] tion = new byte[byteCount];
                        System.arraycopy(buffer, 2, tion, 0, byteCount);
                        ByteUtils.toAsciiRange(tion, 0, byteCount);
                    }
                }
            }
            reportLock.notifyAll();
        }

        if (callback != null) {
            callback.onDataReceived(buffer);
        }
    }

	/**
	 * HID SET_REPORT with the feature type. For example, ID 1 gives wValue 0x0301. Returns true
	 * when a connection exists and controlTransfer does not fail.
	 */
	public boolean setFeatureReport(byte reportId, final byte[] buffer) {
        Log.i(TAG, "setFeatureReport ReportId=0x" + String.format("%02X", reportId));
        Log.i(TAG, "setFeatureReport Report=" + ByteUtils.toHex(buffer));

        boolean retval = false;
        if (connection != null) {
			final int request = 9;
			final int wIndex = 0;

			final int reportTypeAndId = 0x300 | (reportId & 0xFF);
            Log.i(TAG, "setFeatureReport ReportTypeAndId=0x" + String.format("%04X", reportTypeAndId));

			// USB_DIR_OUT = 0x00; USB_TYPE_CLASS = (0x01 << 5); USB_RECIP_INTERFACE = 0x01;
			final int requestType = UsbConstants.USB_DIR_OUT | (0x01 << 5) | 0x01; // 0x21
			// The 5000 ms timeout bounds how long a write can block the caller.
			int result = connection.controlTransfer(requestType, request, reportTypeAndId, wIndex, buffer,
					buffer.length, 5000);
			Log.i(TAG, "setFeatureReport Written=" + result);

			// controlTransfer returns a negative value on failure, so a transfer that reports 0
			// bytes written still counts as success.
			retval = result >= 0;
		}

		return retval;
	}

	/**
	 * Sends the buffer as one feature report, then reads the reply back with GET_REPORT and hands
	 * its framed payload to handleResponse. The return value reflects only whether the write
	 * succeeded. An empty buffer sends nothing and returns false.
	 */
	public boolean writeReport(final byte[] buffer) {
		boolean result = false;
		final int length = buffer.length;
        Log.i(TAG, "writeData data.length=" + buffer.length);

        if (length > 0) {
            byte reportId = getReportId();

            // The report is zero-padded to reportLength. With report ID 1, the ID byte comes first
            // and the data starts at offset 1, so the buffer must fit in the report minus the ID
            // byte.
            int reportLength = getReportLength(reportId);
            Log.i(TAG, "Report Length=" + reportLength);
            byte[] report = new byte[reportLength];
            if (reportId == 0) {
                System.arraycopy(buffer, 0, report, 0, buffer.length);
            } else {
                report[0] = reportId;
                System.arraycopy(buffer, 0, report, 1, buffer.length);
            }

            result = setFeatureReport(reportId, report);

            if (result) {
                byte[] data = null;

                byte[] desc = new byte[reportLength];
                int readRetval = getFeatureReport(reportId, desc, 1000);

                Log.i(TAG, "Report ID=" + reportId);

                // The reply's count byte is at offset 1 for ID 0 and at offset 2 otherwise, and
                // the kept data is that count plus two header bytes. For ID 0, desc[1]=5 gives
                // i=7, and bytes 0 to 6 are kept when at least 7 came back. For ID 1, desc[2]=5
                // needs at least 8 bytes and copies bytes 1 to 7, dropping the ID.
                int i = reportLength;
                if (reportId == 0) {
                    if (readRetval > 1) {
                        i = (desc[1] & 0xFF) + 2;
                        Log.i(TAG, "Actual Report Length=" + readRetval);
                        Log.i(TAG, "Response Data Length=" + i);
                        if (i <= readRetval && i <= desc.length) {
                            data = new byte[i];
                            System.arraycopy(desc, 0, data, 0, i);
                        }
                    }
                } else {
                    if (readRetval > 2) {
                        i = (desc[2] & 0xFF) + 2;
                        Log.i(TAG, "Actual Report Length=" + readRetval);
                        Log.i(TAG, "Response Data Length=" + i);
                        if (1 + i <= readRetval && 1 + i <= desc.length) {
                            data = new byte[i];
                            System.arraycopy(desc, 1, data, 0, i);
                        }
                    }
                }
                // A reply whose count exceeds the bytes read, or a failed read, leaves data null,
                // and nothing is dispatched.
                if (data != null) {
                    handleResponse(data);
                }
            }
        }
		return result;
	}

    /**
     * True only when the attached device's product ID equals one of the three listed constants;
     * false when no device is set.
     */
    @Override public boolean isInputCapable() {
        boolean isExistingDevice = false;
        UsbDevice device = this.device;
        if (device != null) {
            int productId = device.getProductId();
            if ((productId == BleConstants.offsetBattery) || (productId == BleConstants.cmdGetInfo) ||
                    (productId == BleConstants.offsetFlags)) {
                isExistingDevice = true;
            }
        }

        return isExistingDevice;
    }

	@Override public void connect() {
        setState(ConnectionState.Connecting);
        Log.i(TAG, "connecting");
        // Reset so that report lengths use the defaults until the new device's report descriptor
        // is parsed.
        featureReportCount = -1;
        usbManager = (UsbManager) context.getSystemService
                (Context.USB_SERVICE);

        device = findDevice();
        // Without a supported device, no receiver is registered and the state goes straight to
        // Disconnected.
        if (device == null) {
            Log.w(TAG, "USB Device was not found");
            setState(ConnectionState.Disconnected);
            return;
        }

        Log.i(TAG, "preparing mPermissionIntent ");
        permissionIntent = PendingIntent.getBroadcast
                (context, 0, new Intent(ACTION_USB_PERMISSION), 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        Log.i(TAG, "registering usbReceiver");
        // The receiver is registered before permission is requested, so the permission broadcast
        // has a listener when it arrives.
        context.registerReceiver(usbReceiver, filter);
        receiverRegistered = true;

        if (device != null) {
            Log.i(TAG, "requestPermission");
            usbManager.requestPermission(device, permissionIntent);
        }
	}

	@Override public void disconnect(){
        // A receiver still registered after a denied or failed setup is unregistered here.
        // unregisterReceiver throws for a receiver that is no longer registered.
        if (state == ConnectionState.Disconnecting
                || state == ConnectionState.Disconnected) {
            if (state == ConnectionState.Disconnected && receiverRegistered) {
                receiverRegistered = false;
                context.unregisterReceiver(usbReceiver);
            }
            return;
        }
        setState(ConnectionState.Disconnecting);
        if (device != null) {
            if (readerThread != null) {
				// stopRequested ends the loop at its next check, and interrupt wakes the thread
				// from Thread.sleep.
				stopRequested = true;
				Thread thr = readerThread;
				readerThread=null;
				Log.i(TAG, "Interrupt Thread");
				thr.interrupt();
            }
            if (connection != null) {
                if (usbInterface != null) {
					Log.i(TAG, "Releasig Connection Interface ");
                    // The interface is released before the connection is closed; device and
                    // connection are then cleared together, so a later connect starts from
                    // scratch.
                    connection.releaseInterface(usbInterface);
                    usbInterface=null;
                }
				Log.i(TAG, "Closing Connection");
				connection.close();
				device = null;
				connection = null;
            }
            setState(ConnectionState.Disconnected);
        }
        // The receiver is unregistered here even when no device was set, and receiverRegistered
        // keeps it from being unregistered twice.
        if (receiverRegistered) {
            receiverRegistered = false;
            Log.i(TAG, "unregistering usbReceiver");
            context.unregisterReceiver(usbReceiver);
        }
	}

    /**
     * Does nothing; each transfer in this class uses its own fixed timeout.
     */
    @Override public void setConnectionTimeout (int connectionTimeout) {

    }

	@Override public void setSuspended(boolean doSuspend){
	}

	/**
	 * Delegates to writeReport, so true means the feature report was written, whatever the
	 * read-back returned.
	 */
	@Override public boolean writeData(byte[] data) {
		return writeReport(data);
	}

    /**
     * Hands a copy to callback.onResponseReceived, so the callback cannot change the caller's
     * array; run uses this for reports with ID 2.
     */
    protected void deliverDeviceData(final byte[] tion) {
		if (tion != null) {
			byte[] deliveryVal = Arrays.copyOf(tion, tion.length);
			Log.i(TAG, "Data Copy Length=" + deliveryVal.length);
			if (callback != null) {
				callback.onResponseReceived(deliveryVal);
			}
		}
	}

    /**
     * Non-null responses go to dispatchResponse; null is ignored.
     */
    protected void handleResponse(final byte[] tion) {
		if (tion != null) {
			byte[] data = Arrays.copyOf(tion, tion.length);
			Log.i(TAG, "Data Copy Length=" + data.length);
			dispatchResponse(tion);
		}
	}

    /**
     * Hands a copy to callback.onDataSent; run uses this for reports with ID 1, and for every
     * report when the device uses no report ID.
     */
    protected void deliverInputReport(final byte[] tion) {

		if (tion != null) {
			byte[] deliveryVal = Arrays.copyOf(tion, tion.length);
			Log.i(TAG, "Data Copy Length=" + deliveryVal.length);
			if (callback != null) {
				callback.onDataSent(deliveryVal);
			}
		}
	}

    /**
     * Body of the reader thread. While not Connected it idles; otherwise it queues one read of up
     * to 2048 bytes on the interrupt endpoint, waits for it, and routes the data by report ID. It
     * repeats until stopRequested is set.
     */
    @Override public void run() {

        // Read once, so the report ID scheme stays fixed for the life of the thread.
        boolean usesReportId = usesReportId();
        final int inputBufferSize = 2049;
        final int readRequestQueueLength = 2048;
        ByteBuffer inputBuffer = ByteBuffer.allocate(inputBufferSize);

        final UsbRequest usbRequest = new UsbRequest();
        // Bound to the connection present when the thread starts; setDevice stores that connection
        // before calling start.
        usbRequest.initialize(connection, inEndpoint);
        int length;

        while(!stopRequested) {
            // Checked on every pass, so once disconnect clears the connection or changes the
            // state, the loop idles until stopRequested ends it.
            if (connection == null || state != ConnectionState.Connected) {
                try {
                    Thread.sleep(getIdleDelay());
                } catch (InterruptedException e) {
                }
                continue;
            }
            // queue a read on the interrupt endpoint and wait for it
            byte[] rawInputReport = null;
            length = 0;

            if (connection != null && state == ConnectionState.Connected) {
				try {
					Log.i(TAG, "*** Input USBRequest queue") ;
					usbRequest.queue(inputBuffer, readRequestQueueLength);
					Log.i(TAG, "*** Input USBRequest requestWait") ;
					// requestWait returns whichever request completed. This class queues only this
					// one, so its data is read when they match; an exception is logged and leaves
					// length at 0.
					if (connection.requestWait() == usbRequest) {
						Log.i(TAG, "*** Input USBRequest inputBuffer.pos=" + inputBuffer.position());
						Log.i(TAG, "*** Input USBRequest inputBuffer.remaining=" + inputBuffer.remaining());
						Log.i(TAG, "*** Input USBRequest inputBuffer.limit=" + inputBuffer.limit());
						Log.i(TAG, "*** Input USBRequest inputBuffer.capacity=" + inputBuffer.capacity());

						// After completion, the buffer's position marks the number of bytes
						// received; for example, a 20-byte report gives position 20 and a 20-byte
						// copy.
						length = inputBuffer.position();
						if (length > 0) {
							rawInputReport = new byte[length];
							System.arraycopy(inputBuffer.array(), 0, rawInputReport, 0, length);
							Log.i(TAG, "*** Input Data=" + ByteUtils.toHex(rawInputReport));
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "InputReport Thread USBRequest Exception Caught");
				}
			}

			if (length >= 0) {
                if (length > 0) {

                    byte[] data = rawInputReport;

                    // Without report IDs the whole report is passed on as is.
                    if (!usesReportId) {
                        if (length > 0) {
                            try {
                                data = Arrays.copyOfRange(rawInputReport, 0, length);
                                if (data != null) {
                                    deliverInputReport(data);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "InputReport Thread Run Exception Caught");
                            }
                        }
                    } else {
						try {
							// The first byte is the report ID. ID 1 goes to deliverInputReport and
							// ID 2 to deliverDeviceData, both without the ID byte; other IDs, and
							// reports with only the ID byte, are dropped. For example, {0x02,
							// 0xAA, 0xBB} delivers {0xAA, 0xBB} as device data.
							int reportId = data[0];
							Log.i(TAG, "InputReportId=" + reportId);

							if (reportId == 1) {
								if (length > 1) {
									data = Arrays.copyOfRange(rawInputReport, 1, length);
									if (data != null) {
										deliverInputReport(data);
									}
								}
							} else {
								if (reportId == 2 && length > 1) {
									data = Arrays.copyOfRange(rawInputReport, 1, length);
									if (data != null) {
										Log.e(TAG, "Calling OnDeviceDataReceived ");
										deliverDeviceData(data);
										Log.e(TAG, "OnDeviceDataReceived returned");
									}
								}
							}
						} catch (Exception e) {
							Log.e(TAG, "InputReport Thread Run Exception Caught");
						}
					}
                }
            }

			// clear resets the position to 0 before the next queue, so the next length counts only
			// new bytes.
			inputBuffer.clear();

			try {
				Log.e(TAG, "Calling USBPollingPause");
				// Pauses briefly between reads.
				Thread.sleep (getPollingPause());
				Log.e(TAG, "USBPollingPause Done");
			} catch (InterruptedException e) {
			}
        }
        // Frees the request once the loop has ended.
        usbRequest.close();
    }
}
