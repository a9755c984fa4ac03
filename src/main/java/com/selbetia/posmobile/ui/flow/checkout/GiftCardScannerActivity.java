package com.selbetia.posmobile.ui.flow.checkout;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Barcode scanner for gift cards encoded as track 2 data.
 */
public final class GiftCardScannerActivity extends BarcodeScannerActivity {
    // Track 2 data: ';', 19-digit account number, '=', two digits, '0' or '1', four more digits,
    // optional further digits, then '?'
    private static final String TRACK_2_START_SENTINEL = ";";
    private static final String TRACK_2_END_SENTINEL = "?";
    /**
     * The pattern needs 7 or more digits after '='. Example: ";1234567890123456789=2412345?"
     * matches.
     */
    private static final Regex TRACK_2_REGEX =
            new Regex("[;][0-9]{19}[=][0-9]{2}[01][0-9][0-9]{3}[0-9]*[?]");
    private static final String TRACK_2_SEPARATOR = "=";
    private static final String EMPTY_STRING = "";

    @Override
    public boolean isBarcodeValid(@NonNull String barcodeData) {
        boolean isBarcodeValid = false;
        // matches requires the whole value to be track data, so characters around the track data
        // fail this check.
        if (TRACK_2_REGEX.matches(barcodeData)) {
            List<String> splitBarcodeData = extractTrack2Segment(barcodeData);
            // Exactly two segments means exactly one '=' once the sentinels are removed.
            if (splitBarcodeData.size() == 2) {
                isBarcodeValid = true;
            } else {
                AppLogger.logDebug(BarcodeScannerActivity.Companion.getTAG(), "Invalid barcode format detected.");
            }
        } else {
            AppLogger.logDebug(BarcodeScannerActivity.Companion.getTAG(), "Barcode value is not formatted as track data.");
        }
        return isBarcodeValid;
    }

    @Override
    public void onMultipleValidBarcodesDetected(@NonNull List<String> detectedValidBarcodes) {
        // Several valid cards in one frame get the same handling as an invalid scan.
        showInvalidBarcodeMessage(detectedValidBarcodes);
    }

    @Override
    public String sanitizeBarcode(@NonNull String barcodeData) {
        // The first segment is the account number. The example above gives "1234567890123456789".
        String acctNumber = CollectionsKt.firstOrNull(extractTrack2Segment(barcodeData));
        return acctNumber != null ? acctNumber : EMPTY_STRING;
    }

    @Override
    public void showInvalidBarcodeMessage(@NonNull List<String> invalidBarcodePatterns) {
        new MobileAlertDialogFragmentFactory()
                .setTitle(getString(R.string.error_invalid_barcode_title))
                .setMessage(getString(R.string.error_invalid_barcode_message))
                .setNegativeEnabled(true)
                .setNegativeText(getString(R.string.ok))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Image analysis resumes only when the user taps OK, since the dialog
                        // cannot be cancelled any other way.
                        getAnalyzeImage().set(true);
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment)
                .show(getSupportFragmentManager(), "general_alert");
    }

    /**
     * Returns the segments of the Track 2 encoded barcode data, split at the separator.
     *
     * @param barcode The barcode to extract per segment.
     * @return Track 2 segments of the encoded barcode data.
     */
    private List<String> extractTrack2Segment(@NonNull String barcode) {
        // Inside a character class '?' is literal. Every ';' and '?' is removed, not only the ones
        // at the ends.
        Regex regex = new Regex("[" + TRACK_2_START_SENTINEL + TRACK_2_END_SENTINEL + "]");

        // Case-sensitive split with limit 0, meaning no limit, so each '=' adds another segment.
        return StringsKt.split(regex.replace(barcode, EMPTY_STRING),
                new String[]{TRACK_2_SEPARATOR}, false, 0);
    }
}
