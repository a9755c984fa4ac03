/*
 * Reports who the Android device running the app is and which supported hardware ids may be paired
 * with it. Two methods build text keys from the static Build fields, and a third keeps a random id
 * in shared preferences so the same value comes back on every launch. The last method resolves an
 * identifier to a DeviceFamily and reads that family's list from a static map of SupportedHardware
 * ids. The map is built by initHardwareMappings on the first lookup and reused afterwards, and
 * getHardwareIdsForDevice runs that setup itself, so callers need no call order.
 */
package com.selbetia.pos.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.DeviceFamily;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

/**
 * Holds only static members, so callers use it without creating an instance; all state lives in
 * the one lazily built map.
 */
public final class DeviceHardwareUtils {
    /**
     * Tag handed to PosLogger when an identifier resolves to no device family; its value is used
     * as written.
     */
    private static final String TAG = "com.selbetia.pos.library.utils.h";

    /**
     * Stays null until initHardwareMappings first runs, and the null check there uses that as the
     * "not built yet" flag. Each value is an ArrayList of SupportedHardware id numbers in the
     * order they were added.
     */
    private static Map<DeviceFamily, List<Integer>> hardwareIdsByFamily = null;

    /**
     * Joins manufacturer, model and product with slashes, so fields "Maker", "M1" and "p1" give
     * "Maker/M1/p1". The result depends only on Build constants, so it is the same on every call
     * on a given device.
     */
    public static String getDeviceSignature() {
        String signature = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT;

        // Only signatures longer than 50 characters are cut, by keeping a leading substring;
        // shorter ones are returned unchanged.
        if (signature.length() > 50) {
            signature = signature.substring(0, 49);
        }

        return signature;
    }

    /**
     * Uses Build.DEVICE where the signature uses Build.PRODUCT, and puts it before the model, so
     * fields "Maker", "d1" and "M1" give "Maker/d1/M1". No length limit is applied here.
     */
    public static String getDeviceModelKey() {
        return Build.MANUFACTURER + "/" + Build.DEVICE + "/" + Build.MODEL;
    }

    /**
     * Returns an id that persists across launches: it is read from private shared preferences and
     * created only when none is stored yet. It does not read hardware identifiers.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;

        // The preferences file and the "device_id" key are the only storage for the id. If the
        // app's data is cleared, the stored value is lost and the next call makes a new one.
        SharedPreferences sharedPrefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        deviceId = sharedPrefs.getString("device_id", null);

        // TextUtils.isEmpty is true for both null and "", so a missing entry and a stored empty
        // string both lead to a new id being generated and written over the old value.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // A random UUID string has 36 characters: 32 hex digits in five hyphen-separated groups.
        deviceId = UUID.randomUUID().toString();
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A later call in the same process therefore reads this value back rather than making
        // another one.
        sharedPrefs.edit().putString("device_id", deviceId).apply();

        return deviceId;
    }

    /**
     * Gives the hardware ids allowed for the family that the identifier resolves to. The result is
     * null when no family is found, and also when the family has no entry among the nine keys that
     * initHardwareMappings adds. The list returned is the same instance stored in the map, so it
     * is shared by all callers for that family.
     */
    public static List<Integer> getHardwareIdsForDevice(String deviceIdentifier) {
        List<Integer> hardwareIds = null;

        // Must run before the map is read below, because the map field is null until the first
        // call to initHardwareMappings.
        initHardwareMappings(); // Make sure that the mappings have been defined

        // Resolving the identifier to a family is left to DeviceFamily; this method only acts on
        // whether the result is null.
        DeviceFamily deviceFamily = DeviceFamily.getDeviceFamily(deviceIdentifier);

        if (deviceFamily != null) {
            // Map.get returns null for a family that was never put into the map, and that case is
            // passed back without a log entry.
            hardwareIds = hardwareIdsByFamily.get(deviceFamily);
        } else {
            // Only the case where no family is found is logged, at SEVERE, with the identifier
            // included so the unmatched value can be seen in the log.
            PosLogger.logLevel(Level.SEVERE, TAG, "No Device Family found for the Device Identifier: " + deviceIdentifier);
        }

        return hardwareIds;
    }

    /**
     * Fills the static map once. Later calls see a non-null map and return at once, so running it
     * before every lookup costs only one null check.
     */
    private static void initHardwareMappings() {
        if (hardwareIdsByFamily == null) {
            // The map is assigned before any list is added to it, so the field is already non-null
            // while the entries are still being filled in below.
            hardwareIdsByFamily = new HashMap<DeviceFamily, List<Integer>>();
            // Reused for each family's block: every block first assigns a fresh ArrayList, so no
            // two families share one list.
            List<Integer> ids = null;

            // PAX A80
            ids = new ArrayList<Integer>();
            // The A80 family gets three ids: the TSYS terminal entry plus the plain and station
            // variants of the A series printer.
            ids.add(SupportedHardware.PaxASeriesTSYS.id);
            ids.add(SupportedHardware.PaxASeriesPrinter.id);
            ids.add(SupportedHardware.PaxASeriesStationPrinter.id);
            hardwareIdsByFamily.put(DeviceFamily.PaxA80, ids);

            // PAX A920
            ids = new ArrayList<Integer>();
            // This list mixes the A series' own scanner and printers with many external printers,
            // scanners and payment terminals. Most printers are added twice, once plain and once
            // as a Station variant.
            ids.add(SupportedHardware.PaxASeriesScanner.id);
            ids.add(SupportedHardware.PaxASeriesPrinter.id);
            ids.add(SupportedHardware.PaxASeriesStationPrinter.id);
            ids.add(SupportedHardware.EpsonTMP60.id);
            ids.add(SupportedHardware.EpsonTMP60II.id);
            ids.add(SupportedHardware.EpsonTMT20.id);
            ids.add(SupportedHardware.EpsonTMT20II.id);
            ids.add(SupportedHardware.EpsonTMM30.id);
            ids.add(SupportedHardware.EpsonTMT88V.id);
            ids.add(SupportedHardware.EpsonTMU220.id);
            ids.add(SupportedHardware.SeikoRPD10.id);
            ids.add(SupportedHardware.SeikoRPE10.id);
            ids.add(SupportedHardware.PowaPosT25.id);
            ids.add(SupportedHardware.EpsonTMP60Station.id);
            ids.add(SupportedHardware.EpsonTMP60IIStation.id);
            ids.add(SupportedHardware.EpsonTMT20Station.id);
            ids.add(SupportedHardware.EpsonTMT20IIStation.id);
            ids.add(SupportedHardware.EpsonTMM30Station.id);
            ids.add(SupportedHardware.EpsonTMT88VStation.id);
            ids.add(SupportedHardware.EpsonTMU220Station.id);
            ids.add(SupportedHardware.SeikoRPD10Station.id);
            ids.add(SupportedHardware.SeikoRPE10Station.id);
            ids.add(SupportedHardware.PowaPosT25Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700.id);
            ids.add(SupportedHardware.StarMicronicsMpopPrinter.id);
            ids.add(SupportedHardware.StarMicronicsMpopStationPrinter.id);
            ids.add(SupportedHardware.StarMicronicsTSP100.id);
            ids.add(SupportedHardware.StarMicronicsTSP100Station.id);
            ids.add(SupportedHardware.RoamC150Printer.id);
            ids.add(SupportedHardware.RoamC150StationPrinter.id);
            // The TSYS entry also sits in the A80 list. Each family has its own list object, so
            // the same id can appear under several families.
            ids.add(SupportedHardware.PaxASeriesTSYS.id);
            ids.add(SupportedHardware.PaxASeriesHeartland.id);
            ids.add(SupportedHardware.PaxASeriesHeartlandCanada.id);
            ids.add(SupportedHardware.PowaPosS10.id);
            ids.add(SupportedHardware.SocketMobileCHS.id);
            ids.add(SupportedHardware.StarMicronicsMpopScanner.id);
            ids.add(SupportedHardware.ZBA_ZB8120.id);
            ids.add(SupportedHardware.SymbolBarCodeScanner.id);
            ids.add(SupportedHardware.SocketMobile7XI.id);
            ids.add(SupportedHardware.Honeywell1300g.id);
            ids.add(SupportedHardware.Honeywell1450g.id);
            ids.add(SupportedHardware.RoamC150Scanner.id);
            ids.add(SupportedHardware.TaotronicsTTBS030.id);
            ids.add(SupportedHardware.SocketS700.id);
            ids.add(SupportedHardware.CodeCR950.id);
            // Each family key is put exactly once, so no put here replaces an earlier entry.
            hardwareIdsByFamily.put(DeviceFamily.PaxA920, ids);

            // PAX E500
            ids = new ArrayList<Integer>();
            // The E500 list uses the E series printer and scanner in place of the A series ones,
            // and adds the two Q20 payment entries.
            ids.add(SupportedHardware.PowaPosS10.id);
            ids.add(SupportedHardware.SocketMobileCHS.id);
            ids.add(SupportedHardware.EpsonTMP60.id);
            ids.add(SupportedHardware.EpsonTMP60II.id);
            ids.add(SupportedHardware.EpsonTMT20.id);
            ids.add(SupportedHardware.EpsonTMT20II.id);
            ids.add(SupportedHardware.EpsonTMT88V.id);
            ids.add(SupportedHardware.EpsonTMU220.id);
            ids.add(SupportedHardware.EpsonTMM30.id);
            ids.add(SupportedHardware.SeikoRPD10.id);
            ids.add(SupportedHardware.SeikoRPE10.id);
            ids.add(SupportedHardware.EpsonTMP60Station.id);
            ids.add(SupportedHardware.EpsonTMP60IIStation.id);
            ids.add(SupportedHardware.EpsonTMT20Station.id);
            ids.add(SupportedHardware.EpsonTMT20IIStation.id);
            ids.add(SupportedHardware.EpsonTMM30Station.id);
            ids.add(SupportedHardware.EpsonTMT88VStation.id);
            ids.add(SupportedHardware.EpsonTMU220Station.id);
            ids.add(SupportedHardware.SeikoRPD10Station.id);
            ids.add(SupportedHardware.SeikoRPE10Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700.id);
            ids.add(SupportedHardware.ZBA_ZB8120.id);
            ids.add(SupportedHardware.StarMicronicsTSP100.id);
            ids.add(SupportedHardware.StarMicronicsTSP100Station.id);
            ids.add(SupportedHardware.SymbolBarCodeScanner.id);
            ids.add(SupportedHardware.PaxESeriesPrinter.id);
            ids.add(SupportedHardware.PaxESeriesStationPrinter.id);
            ids.add(SupportedHardware.PaxQ20Vantiv.id);
            ids.add(SupportedHardware.SocketMobile7XI.id);
            ids.add(SupportedHardware.Honeywell1300g.id);
            ids.add(SupportedHardware.Honeywell1450g.id);
            ids.add(SupportedHardware.PaxQ20TSYS.id);
            ids.add(SupportedHardware.PaxESeriesScanner.id);
            ids.add(SupportedHardware.TaotronicsTTBS030.id);
            ids.add(SupportedHardware.SocketS700.id);
            ids.add(SupportedHardware.CodeCR950.id);
            hardwareIdsByFamily.put(DeviceFamily.PaxE500, ids);

            //Castles Saturn 1000
            ids = new ArrayList<Integer>();
            // The Castles Saturn 1000 list has four ids, all of them Saturn 1000 entries: payment,
            // scanner, printer and station printer.
            ids.add(SupportedHardware.CastlesSaturn1000Upa.id);
            ids.add(SupportedHardware.CastlesSaturn1000Scanner.id);
            ids.add(SupportedHardware.CastlesSaturn1000Printer.id);
            ids.add(SupportedHardware.CastlesSaturn1000StationPrinter.id);
            hardwareIdsByFamily.put(DeviceFamily.CastlesSaturn1000, ids);

            //Verifone T Series
            ids = new ArrayList<Integer>();
            // The Verifone T series list has five ids: the Upa scanner and printers plus the T650p
            // and T650c Upa entries.
            ids.add(SupportedHardware.VerifoneUpaScanner.id);
            ids.add(SupportedHardware.VerifoneUpaPrinter.id);
            ids.add(SupportedHardware.VerifoneUpaStationPrinter.id);
            ids.add(SupportedHardware.VerifoneT650pUpa.id);
            ids.add(SupportedHardware.VerifoneT650cUpa.id);
            hardwareIdsByFamily.put(DeviceFamily.VerifoneTSeries, ids);

            //Verifone Carbon
            ids = new ArrayList<Integer>();
            // The Carbon list pairs the shared external printers and scanners with Carbon-specific
            // entries: the Cfd, printers, scanner and several terminal variants.
            ids.add(SupportedHardware.SocketMobileCHS.id);
            ids.add(SupportedHardware.EpsonTMP60.id);
            ids.add(SupportedHardware.EpsonTMP60II.id);
            ids.add(SupportedHardware.EpsonTMT20.id);
            ids.add(SupportedHardware.EpsonTMT20II.id);
            ids.add(SupportedHardware.EpsonTMM30.id);
            ids.add(SupportedHardware.EpsonTMT88V.id);
            ids.add(SupportedHardware.EpsonTMU220.id);
            ids.add(SupportedHardware.SeikoRPD10.id);
            ids.add(SupportedHardware.SeikoRPE10.id);
            ids.add(SupportedHardware.EpsonTMP60Station.id);
            ids.add(SupportedHardware.EpsonTMP60IIStation.id);
            ids.add(SupportedHardware.EpsonTMT20Station.id);
            ids.add(SupportedHardware.EpsonTMT20IIStation.id);
            ids.add(SupportedHardware.EpsonTMM30Station.id);
            ids.add(SupportedHardware.EpsonTMT88VStation.id);
            ids.add(SupportedHardware.EpsonTMU220Station.id);
            ids.add(SupportedHardware.SeikoRPD10Station.id);
            ids.add(SupportedHardware.SeikoRPE10Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700.id);
            ids.add(SupportedHardware.VerifoneCarbonCfd.id);
            ids.add(SupportedHardware.ZBA_ZB8120.id);
            ids.add(SupportedHardware.VerifoneCarbonStandardVantivTerminal.id);
            ids.add(SupportedHardware.VerifoneCarbonPrinter.id);
            ids.add(SupportedHardware.VerifoneCarbonStationPrinter.id);
            ids.add(SupportedHardware.StarMicronicsTSP100.id);
            ids.add(SupportedHardware.StarMicronicsTSP100Station.id);
            ids.add(SupportedHardware.SymbolBarCodeScanner.id);
            ids.add(SupportedHardware.VerifoneCarbonProVantivTerminal.id);
            ids.add(SupportedHardware.SocketMobile7XI.id);
            ids.add(SupportedHardware.Honeywell1300g.id);
            ids.add(SupportedHardware.Honeywell1450g.id);
            ids.add(SupportedHardware.VerifoneCarbonScanner.id);
            ids.add(SupportedHardware.VerifoneCarbonProFirstDataTerminal.id);
            ids.add(SupportedHardware.VerifoneCarbonProTsysSierraTerminal.id);
            ids.add(SupportedHardware.TaotronicsTTBS030.id);
            ids.add(SupportedHardware.SocketS700.id);
            ids.add(SupportedHardware.CodeCR950.id);
            hardwareIdsByFamily.put(DeviceFamily.VerifoneCarbon, ids);


            // Elo Paypoint
            ids = new ArrayList<Integer>();
            // The Paypoint list adds Elo's own Cfd, scanner, printers and card reader to many
            // external payment terminals, Roam and Moby readers, printers and scanners.
            ids.add(SupportedHardware.EloPaypointCfd.id);
            ids.add(SupportedHardware.EloPaypointScanner.id);
            ids.add(SupportedHardware.SocketMobileCHS.id);
            ids.add(SupportedHardware.VerifoneVX805.id);
            ids.add(SupportedHardware.IngenicoICT220.id);
            ids.add(SupportedHardware.PaxSP30.id);
            ids.add(SupportedHardware.PaxS300.id);
            ids.add(SupportedHardware.EpsonTMP60.id);
            ids.add(SupportedHardware.EpsonTMP60II.id);
            ids.add(SupportedHardware.EpsonTMT20.id);
            ids.add(SupportedHardware.EpsonTMT20II.id);
            ids.add(SupportedHardware.EpsonTMM30.id);
            ids.add(SupportedHardware.EpsonTMT88V.id);
            ids.add(SupportedHardware.EpsonTMU220.id);
            ids.add(SupportedHardware.SeikoRPD10.id);
            ids.add(SupportedHardware.SeikoRPE10.id);
            ids.add(SupportedHardware.EloPaypointPrinter.id);
            ids.add(SupportedHardware.EpsonTMP60Station.id);
            ids.add(SupportedHardware.EpsonTMP60IIStation.id);
            ids.add(SupportedHardware.EpsonTMT20Station.id);
            ids.add(SupportedHardware.EpsonTMT20IIStation.id);
            ids.add(SupportedHardware.EpsonTMM30Station.id);
            ids.add(SupportedHardware.EpsonTMT88VStation.id);
            ids.add(SupportedHardware.EpsonTMU220Station.id);
            ids.add(SupportedHardware.SeikoRPD10Station.id);
            ids.add(SupportedHardware.SeikoRPE10Station.id);
            ids.add(SupportedHardware.EloPaypointStationPrinter.id);
            ids.add(SupportedHardware.UsaEpayCastlesMp200.id);
            ids.add(SupportedHardware.StarMicronicsSP700Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700.id);
            ids.add(SupportedHardware.IngenicoiPP320TSYS.id);
            ids.add(SupportedHardware.IngenicoiCMPTSYSEMV.id);
            ids.add(SupportedHardware.ZBA_ZB8120.id);
            ids.add(SupportedHardware.StarMicronicsTSP100.id);
            ids.add(SupportedHardware.StarMicronicsTSP100Station.id);
            ids.add(SupportedHardware.SymbolBarCodeScanner.id);
            ids.add(SupportedHardware.IngenicoiPP320FAPS.id);
            ids.add(SupportedHardware.IngenicoiPP320BridgePay.id);
            ids.add(SupportedHardware.IngenicoiCMPBridgePay.id);
            ids.add(SupportedHardware.SocketMobile7XI.id);
            ids.add(SupportedHardware.Honeywell1300g.id);
            ids.add(SupportedHardware.Honeywell1450g.id);
            ids.add(SupportedHardware.EloPaypointCardReader.id);
            ids.add(SupportedHardware.PaxS300TSYS.id);
            ids.add(SupportedHardware.RoamC150Cfd.id);
            ids.add(SupportedHardware.RoamC150Scanner.id);
            ids.add(SupportedHardware.RoamC150SemiIntegrated.id);
            ids.add(SupportedHardware.RoamC150Printer.id);
            ids.add(SupportedHardware.RoamC150StationPrinter.id);
            ids.add(SupportedHardware.RoamRP450SemiIntegratedTsys.id);
            ids.add(SupportedHardware.ImsMoby3000.id);
            ids.add(SupportedHardware.RoamRP457BtSemiIntegratedTsys.id);
            ids.add(SupportedHardware.RoamMoby3000SemiIntegratedTsys.id);
            ids.add(SupportedHardware.RoamMoby8500SemiIntegratedTsys.id);
            ids.add(SupportedHardware.TaotronicsTTBS030.id);
            ids.add(SupportedHardware.SocketS700.id);
            ids.add(SupportedHardware.PaxS300Heartland.id);
            ids.add(SupportedHardware.CodeCR950.id);
            ids.add(SupportedHardware.CastlesSaturn1000Upa.id);
            ids.add(SupportedHardware.VerifoneT650cUpa.id);
            hardwareIdsByFamily.put(DeviceFamily.EloPaypoint, ids);

            // Elo ISeries
            ids = new ArrayList<Integer>();
            // Mostly the same as the Paypoint list, but without any EloPaypoint entries, and with
            // the StarMicronicsMpop scanner and both Mpop printers added.
            ids.add(SupportedHardware.SocketMobileCHS.id);
            ids.add(SupportedHardware.VerifoneVX805.id);
            ids.add(SupportedHardware.IngenicoICT220.id);
            ids.add(SupportedHardware.PaxSP30.id);
            ids.add(SupportedHardware.PaxS300.id);
            ids.add(SupportedHardware.EpsonTMP60.id);
            ids.add(SupportedHardware.EpsonTMP60II.id);
            ids.add(SupportedHardware.EpsonTMT20.id);
            ids.add(SupportedHardware.EpsonTMT20II.id);
            ids.add(SupportedHardware.EpsonTMM30.id);
            ids.add(SupportedHardware.EpsonTMT88V.id);
            ids.add(SupportedHardware.EpsonTMU220.id);
            ids.add(SupportedHardware.SeikoRPD10.id);
            ids.add(SupportedHardware.SeikoRPE10.id);
            ids.add(SupportedHardware.EpsonTMP60Station.id);
            ids.add(SupportedHardware.EpsonTMP60IIStation.id);
            ids.add(SupportedHardware.EpsonTMT20Station.id);
            ids.add(SupportedHardware.EpsonTMT20IIStation.id);
            ids.add(SupportedHardware.EpsonTMM30Station.id);
            ids.add(SupportedHardware.EpsonTMT88VStation.id);
            ids.add(SupportedHardware.EpsonTMU220Station.id);
            ids.add(SupportedHardware.SeikoRPD10Station.id);
            ids.add(SupportedHardware.SeikoRPE10Station.id);
            ids.add(SupportedHardware.UsaEpayCastlesMp200.id);
            ids.add(SupportedHardware.StarMicronicsSP700Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700.id);
            ids.add(SupportedHardware.StarMicronicsMpopScanner.id);
            ids.add(SupportedHardware.StarMicronicsMpopPrinter.id);
            ids.add(SupportedHardware.StarMicronicsMpopStationPrinter.id);
            ids.add(SupportedHardware.IngenicoiPP320TSYS.id);
            ids.add(SupportedHardware.IngenicoiCMPTSYSEMV.id);
            ids.add(SupportedHardware.ZBA_ZB8120.id);
            ids.add(SupportedHardware.StarMicronicsTSP100.id);
            ids.add(SupportedHardware.StarMicronicsTSP100Station.id);
            ids.add(SupportedHardware.SymbolBarCodeScanner.id);
            ids.add(SupportedHardware.IngenicoiPP320FAPS.id);
            ids.add(SupportedHardware.IngenicoiPP320BridgePay.id);
            ids.add(SupportedHardware.IngenicoiCMPBridgePay.id);
            ids.add(SupportedHardware.SocketMobile7XI.id);
            ids.add(SupportedHardware.Honeywell1300g.id);
            ids.add(SupportedHardware.Honeywell1450g.id);
            ids.add(SupportedHardware.PaxS300TSYS.id);
            ids.add(SupportedHardware.RoamC150Cfd.id);
            ids.add(SupportedHardware.RoamC150Scanner.id);
            ids.add(SupportedHardware.RoamC150SemiIntegrated.id);
            ids.add(SupportedHardware.RoamC150Printer.id);
            ids.add(SupportedHardware.RoamC150StationPrinter.id);
            ids.add(SupportedHardware.RoamRP450SemiIntegratedTsys.id);
            ids.add(SupportedHardware.ImsMoby3000.id);
            ids.add(SupportedHardware.RoamRP457BtSemiIntegratedTsys.id);
            ids.add(SupportedHardware.RoamMoby3000SemiIntegratedTsys.id);
            ids.add(SupportedHardware.RoamMoby8500SemiIntegratedTsys.id);
            ids.add(SupportedHardware.TaotronicsTTBS030.id);
            ids.add(SupportedHardware.SocketS700.id);
            ids.add(SupportedHardware.PaxS300Heartland.id);
            ids.add(SupportedHardware.CodeCR950.id);
            hardwareIdsByFamily.put(DeviceFamily.EloISeries, ids);

            // Standard Tablet
            ids = new ArrayList<Integer>();
            // The standard tablet list is the longest. Of the nine lists it is the only one
            // holding VirtualTerminal and VirtualSwiper, the ProPay Moby entries, and the A920
            // smart terminal entries.
            ids.add(SupportedHardware.PowaPosS10.id);
            ids.add(SupportedHardware.SocketMobileCHS.id);
            ids.add(SupportedHardware.VerifoneVX805.id);
            ids.add(SupportedHardware.IngenicoICT220.id);
            ids.add(SupportedHardware.PaxSP30.id);
            ids.add(SupportedHardware.PaxS300.id);
            ids.add(SupportedHardware.EpsonTMP60.id);
            ids.add(SupportedHardware.EpsonTMP60II.id);
            ids.add(SupportedHardware.EpsonTMT20.id);
            ids.add(SupportedHardware.EpsonTMT20II.id);
            ids.add(SupportedHardware.EpsonTMM30.id);
            ids.add(SupportedHardware.EpsonTMT88V.id);
            ids.add(SupportedHardware.EpsonTMU220.id);
            ids.add(SupportedHardware.SeikoRPD10.id);
            ids.add(SupportedHardware.SeikoRPE10.id);
            ids.add(SupportedHardware.PowaPosT25.id);
            ids.add(SupportedHardware.EpsonTMP60Station.id);
            ids.add(SupportedHardware.EpsonTMP60IIStation.id);
            ids.add(SupportedHardware.EpsonTMT20Station.id);
            ids.add(SupportedHardware.EpsonTMT20IIStation.id);
            ids.add(SupportedHardware.EpsonTMM30Station.id);
            ids.add(SupportedHardware.EpsonTMT88VStation.id);
            ids.add(SupportedHardware.EpsonTMU220Station.id);
            ids.add(SupportedHardware.SeikoRPD10Station.id);
            ids.add(SupportedHardware.SeikoRPE10Station.id);
            ids.add(SupportedHardware.PowaPosT25Station.id);
            ids.add(SupportedHardware.UsaEpayCastlesMp200.id);
            ids.add(SupportedHardware.StarMicronicsSP700Station.id);
            ids.add(SupportedHardware.StarMicronicsSP700.id);
            ids.add(SupportedHardware.StarMicronicsMpopScanner.id);
            ids.add(SupportedHardware.StarMicronicsMpopPrinter.id);
            ids.add(SupportedHardware.StarMicronicsMpopStationPrinter.id);
            ids.add(SupportedHardware.IngenicoiPP320TSYS.id);
            ids.add(SupportedHardware.IngenicoiCMPTSYSEMV.id);
            ids.add(SupportedHardware.ZBA_ZB8120.id);
            ids.add(SupportedHardware.StarMicronicsTSP100.id);
            ids.add(SupportedHardware.StarMicronicsTSP100Station.id);
            ids.add(SupportedHardware.SymbolBarCodeScanner.id);
            ids.add(SupportedHardware.IngenicoiPP320FAPS.id);
            ids.add(SupportedHardware.IngenicoiPP320BridgePay.id);
            ids.add(SupportedHardware.IngenicoiCMPBridgePay.id);
            ids.add(SupportedHardware.SocketMobile7XI.id);
            ids.add(SupportedHardware.Honeywell1300g.id);
            ids.add(SupportedHardware.Honeywell1450g.id);
            ids.add(SupportedHardware.PaxS300TSYS.id);
            ids.add(SupportedHardware.RoamC150Cfd.id);
            ids.add(SupportedHardware.RoamC150Scanner.id);
            ids.add(SupportedHardware.RoamC150SemiIntegrated.id);
            ids.add(SupportedHardware.RoamC150Printer.id);
            ids.add(SupportedHardware.RoamC150StationPrinter.id);
            ids.add(SupportedHardware.RoamRP450SemiIntegratedTsys.id);
            ids.add(SupportedHardware.ImsMoby3000.id);
            ids.add(SupportedHardware.RoamRP457BtSemiIntegratedTsys.id);
            ids.add(SupportedHardware.RoamMoby3000SemiIntegratedTsys.id);
            ids.add(SupportedHardware.RoamMoby8500SemiIntegratedTsys.id);
            ids.add(SupportedHardware.ImsRP457Bt.id);
            ids.add(SupportedHardware.VirtualTerminal.id);
            ids.add(SupportedHardware.VirtualSwiper.id);
            ids.add(SupportedHardware.TaotronicsTTBS030.id);
            ids.add(SupportedHardware.RoamMoby8500SemiIntegratedProPay_Mobile.id);
            ids.add(SupportedHardware.RoamMoby8500SemiIntegratedProPay.id);
            ids.add(SupportedHardware.RoamMoby3000ProPay_Mobile.id);
            ids.add(SupportedHardware.RoamMoby3000ProPay.id);
            ids.add(SupportedHardware.SocketS700.id);
            ids.add(SupportedHardware.BbposC2XBtHeartland.id);
            ids.add(SupportedHardware.PaxS300Heartland.id);
            ids.add(SupportedHardware.CodeCR950.id);
            ids.add(SupportedHardware.PaxA920SmartTerminalHeartland.id);
            ids.add(SupportedHardware.PaxA920SmartTerminalGlobalCanada.id);
            ids.add(SupportedHardware.CastlesSaturn1000Upa.id);
            // The Verifone Upa scanner, printers and T650 entries are repeated here from the T
            // series list, so these ids are also offered for standard tablets.
            ids.add(SupportedHardware.VerifoneUpaScanner.id);
            ids.add(SupportedHardware.VerifoneUpaPrinter.id);
            ids.add(SupportedHardware.VerifoneUpaStationPrinter.id);
            ids.add(SupportedHardware.VerifoneT650pUpa.id);
            ids.add(SupportedHardware.VerifoneT650cUpa.id);
            // This is the last put, so once the first call finishes the map holds nine families.
            // Any family not listed here makes getHardwareIdsForDevice return null.
            hardwareIdsByFamily.put(DeviceFamily.StandardTablet, ids);
        }
    }

}
