// Stand-in for ML Kit's barcode scanner factory (the on-device detector runs only on a device):
// the component barcode.BarcodeScanning looks up; e_2 is the one the barcode registrar makes.
package com.google.mlkit.vision.barcode.internal;

import barcode.BarcodeScanner;
import barcode.BarcodeScannerOptions;

public abstract class d_2 {

    /** A scanner that looks for the formats the options name. */
    public abstract BarcodeScanner a(BarcodeScannerOptions options);
}
