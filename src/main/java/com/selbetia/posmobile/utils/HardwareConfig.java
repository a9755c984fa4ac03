package com.selbetia.posmobile.utils;

import com.selbetia.posmobile.data.prefs.MobilePrefs;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.PosMobileApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import audit.upload.AuditLog;
import app.constants.PreferenceKey;
import json.GsonFactory;

public final class HardwareConfig {

    private static final String TAG = "com.selbetia.posmobile.utils.x";

    /**
     * Processes each hardware in the list and saves them in the application.
     *
     * @return true if everything was saved without issue. False if there was an exception or other error (invalid printer
     * or payment device).
     */
    public static boolean validateHardwareList(List<RegisterHardwareDto> hardwareList) {
        try {
            List<HardwareType> supportedHardwareTypes = new ArrayList<>();
            // A null list or a null hardware type throws, which is caught below and returns false.
            for (RegisterHardwareDto rhd : hardwareList) {

                HardwareType hardwareType = rhd.getHardwareType();
                supportedHardwareTypes.add(hardwareType);

                // Types other than terminals, swipers and receipt printers are recorded but not
                // applied.
                switch (hardwareType) {
                    case PaymentTerminal:
                    case Swiper:
                        boolean result = TerminalManager.applyRegisterHardware(rhd);
                        // Returning here leaves any earlier entries applied and skips both
                        // clearing steps below.
                        if (!result) {
                            return false;
                        }
                        break;
                    case ReceiptPrinter:
                        boolean applyResult = PrinterUtils.applyHardwareSettings(rhd);
                        if (!applyResult) {
                            // failed printer apply
                            return false;
                        }
                }
            }

            // clear any saved terminal if a new list of hardware did not contain any terminal hardware whatsoever.
            if (!supportedHardwareTypes.contains(HardwareType.Swiper) && !supportedHardwareTypes.contains(HardwareType.PaymentTerminal)) {
                AuditLog.debug(TAG, AuditEvent.Generic, "No Terminal configured - clearing prefs");
                // A virtual terminal is preferred over leaving no terminal at all.
                if (TerminalManager.hasVirtualTerminalAvailable()) {
                    TerminalManager.useVirtualTerminal();
                } else {
                    TerminalManager.clearTerminalSettings();
                }
            }

            // clear any saved printer if a new list of hardware did not contain any printer whatsoever AND the app is not paired to a printer.
            if (!supportedHardwareTypes.contains(HardwareType.ReceiptPrinter) && !PosMobileApp.getInstance().getHardwareRepo().isPrinterPaired()) {
                AuditLog.debug(TAG, AuditEvent.Generic, "No Receipt Printer configured - clearing prefs");
                PrinterUtils.clearPrinterPrefs();
            }

            return true;
        } catch (Exception ex) {
            AppLogger.logThrowable(TAG, ex, "Exception caught while processing saveHardwareList() with hardwareList = [%s]", hardwareList);
            return false;
        }
    }


    /**
     * Get the list of supported hardware
     *
     * @return - list of supported hardware for the location currently logged into
     */
    public static List<Integer> getSupportedHardwareIds() {
        MobilePrefs prefs = PosMobileApp.getInstance().getPrefs();
        // A missing preference returns null, not an empty list, so callers must check for null.
        String hardwareListJson = prefs.getString(PreferenceKey.LOCATION_SUPPORTED_HARDWARE_IDS, null);
        if (hardwareListJson != null) {
            Type type = new TypeToken<List<Integer>>(){}.getType();
            return GsonFactory.getAdapterGson().fromJson(hardwareListJson, type);
        }

        return null;
    }
}
