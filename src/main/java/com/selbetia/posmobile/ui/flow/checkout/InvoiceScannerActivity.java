/*
 * Accepts invoice QR codes whose text contains an invoice path ending in a UUID, and reduces them
 * to that UUID string. Validation first requires the invoice path pattern somewhere in the text,
 * then parses the last URI path segment as a UUID; sanitizeBarcode repeats the parse to produce
 * the canonical form. Each dialog here is non-cancelable, and its OK button sets the analyze flag
 * back to true before dismissing.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory;
import com.vitalpos.posmobile.R;

import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

/**
 * Barcode scanner for invoice QR codes.
 */
public final class InvoiceScannerActivity extends BarcodeScannerActivity {

    /**
     * Matches "/invoice/" then at least one letter, digit or hyphen, then as few characters as
     * needed up to a following '/' or '?'; for example "/invoice/abc?x" matches, while text ending
     * right after "/invoice/abc" has no terminator and does not.
     */
    private static final Pattern INVOICE_QR_CODE_URI_PATTERN =
            Pattern.compile("(\\/invoice\\/)([a-zA-Z0-9-].*?)(\\/|\\?)");

    @Override
    public boolean isBarcodeValid(@NonNull String barcodeData) {
        boolean isValidBarcode = false;

        // find searches anywhere in the text, so characters before and after the match, such as a
        // scheme and host, are allowed.
        if (INVOICE_QR_CODE_URI_PATTERN.matcher(barcodeData).find()) {
            Uri uri = Uri.parse(barcodeData);
            String lastPathSegment = uri.getLastPathSegment();
            try {
                // fromString throws IllegalArgumentException on text that is not a UUID, which
                // leaves the result false.
                UUID uuid = UUID.fromString(lastPathSegment);
                isValidBarcode = (uuid != null);
            } catch (IllegalArgumentException e) { /* Not valid UUID */ }
        }

        return isValidBarcode;
    }

    @Override
    public void onMultipleValidBarcodesDetected(@NonNull List<String> discardedBarcodes) {
        new MobileAlertDialogFragmentFactory()
                .setTitle(getString(R.string.error_invalid_barcode_title))
                .setMessage(getString(R.string.error_multiple_invoice_barcodes_detected))
                .setNegativeEnabled(true)
                .setNegativeText(getString(R.string.ok))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAnalyzeImage().set(true);
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment)
                .show(getSupportFragmentManager(), "general_alert");
    }

    @Override
    public String sanitizeBarcode(@NonNull String barcodeData) {
        Uri uri = Uri.parse(barcodeData);
        String lastPathSegment = uri.getLastPathSegment();
        String sanitizedData;
        try {
            UUID uuid = UUID.fromString(lastPathSegment);
            // toString yields the canonical lower-case form, so a loose input such as "1-2-3-4-5"
            // becomes "00000001-0002-0003-0004-000000000005".
            sanitizedData = uuid.toString();
        } catch (IllegalArgumentException e) {
            // An empty string marks a last path segment that is not a UUID.
            sanitizedData = "";
        }
        return sanitizedData;
    }

    @Override
    public void showInvalidBarcodeMessage(@NonNull List<String> invalidBarcodePatterns) {
        // joinToString with limit -1 lists every rejected value separated by ", " with no prefix
        // or suffix, so ["a", "b"] becomes "a, b".
        new MobileAlertDialogFragmentFactory()
                .setTitle(getString(R.string.error_invalid_barcode_title))
                .setMessage(getString(R.string.error_invalid_invoice_barcode_format,
                        CollectionsKt.joinToString(invalidBarcodePatterns, ", ", "", "", -1, "...",
                                null)))
                .setNegativeEnabled(true)
                .setNegativeText(getString(R.string.ok))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAnalyzeImage().set(true);
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment)
                .show(getSupportFragmentManager(), "general_alert");
    }
}
