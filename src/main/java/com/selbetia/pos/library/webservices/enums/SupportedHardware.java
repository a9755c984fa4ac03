/*
 * Catalogue of hardware models, each constant pairing a numeric id with a device category from
 * HardwareType, an optional SwiperType for card processing, and a name to show. The id is what
 * fromId matches to turn a stored int back into a constant, so the id, not the name or position,
 * identifies an entry. Ids are unique across the constants but have gaps. Several constants share
 * one display name or one SwiperType, so neither of those can be used to find a single entry.
 */
package com.selbetia.pos.library.webservices.enums;

public enum SupportedHardware {
    /**
     * Register is the only AccessoryDisplay entry. Many physical units appear several times, once
     * per category: the Elo PayPoint display, scanner, printer and card reader entries all show
     * the same name.
     */
    Register(1, HardwareType.AccessoryDisplay, null, "Register"),
    EloPaypointCfd(2, HardwareType.CustomerFacingDisplay, null, "Elo PayPoint"),
    EloPaypointScanner(3, HardwareType.Scanner, null, "Elo PayPoint"),
    PowaPosS10(4, HardwareType.Scanner, null, "PowaPOS S10"),
    SocketMobileCHS(5, HardwareType.Scanner, null, "Socket Mobile 7Ci"),
    /**
     * swiperType is set on PaymentTerminal and Swiper entries, apart from VirtualSwiper and
     * VirtualTerminal, and is null on every other category, so code reading it must check for null
     * first.
     */
    IDTechShuttle(6, HardwareType.PaymentTerminal, SwiperType.IDTechShuttle, "IDTech Shuttle"),
    ROAMG5XROAMDecryption(7, HardwareType.PaymentTerminal, SwiperType.ROAMG5XROAMDecryption, "ROAM G5X w/ ROAM Decryption"),
    ROAMG5XTSYSDecryption(8, HardwareType.PaymentTerminal, SwiperType.ROAMG5XTSYSDecryption, "ROAM G5X w/ TSYS Key"),
    VerifoneVX805(9, HardwareType.PaymentTerminal, SwiperType.VerifoneVX805, "Verifone VX805"),
    IngenicoICT220(10, HardwareType.PaymentTerminal, SwiperType.IngenicoICT220, "Ingenico iCT220"),
    PaxSP30(11, HardwareType.PaymentTerminal, SwiperType.PaxSP30, "PAX SP30"),
    PaxS300(12, HardwareType.PaymentTerminal, SwiperType.PaxS300, "PAX S300"),
    ImsRP350(13, HardwareType.PaymentTerminal, SwiperType.IngenicoRP350, "Ingenico RP350"),
    ImsRP450(14, HardwareType.PaymentTerminal, SwiperType.IngenicoRP450, "Ingenico RP450"),
    ImsRP750(15, HardwareType.PaymentTerminal, SwiperType.IngenicoRP750, "Ingenico RP750"),
    /**
     * Ids do not follow declaration order. EpsonTMP60 is the sixteenth constant, ordinal 15, but
     * has id 17 because 16 is not used, so store and compare id rather than ordinal().
     */
    EpsonTMP60(17, HardwareType.ReceiptPrinter, null, "Epson TM-P60"),
    EpsonTMP60II(18, HardwareType.ReceiptPrinter, null, "Epson TM-P60II"),
    EpsonTMT20(19, HardwareType.ReceiptPrinter, null, "Epson TM-T20"),
    EpsonTMT20II(20, HardwareType.ReceiptPrinter, null, "Epson TM-T20II"),
    EpsonTMT88V(21, HardwareType.ReceiptPrinter, null, "Epson TM-T88V"),
    EpsonTMU220(22, HardwareType.ReceiptPrinter, null, "Epson TM-U220"),
    SeikoRPD10(23, HardwareType.ReceiptPrinter, null, "Seiko RP-D10"),
    SeikoRPE10(24, HardwareType.ReceiptPrinter, null, "Seiko RP-E10"),
    EloPaypointPrinter(25, HardwareType.ReceiptPrinter, null, "Elo PayPoint"),
    PowaPosT25(26, HardwareType.ReceiptPrinter, null, "PowaPOS T25"),
    /**
     * Station printer entries copy displayName from the matching receipt printer above. Constants
     * are built in declaration order, so the referenced constant must stay declared before the one
     * that reads its field.
     */
    EpsonTMP60Station(27, HardwareType.StationPrinter, null, EpsonTMP60.displayName),
    EpsonTMP60IIStation(28, HardwareType.StationPrinter, null, EpsonTMP60II.displayName),
    EpsonTMT20Station(29, HardwareType.StationPrinter, null, EpsonTMT20.displayName),
    EpsonTMT20IIStation(30, HardwareType.StationPrinter, null, EpsonTMT20II.displayName),
    EpsonTMT88VStation(31, HardwareType.StationPrinter, null, EpsonTMT88V.displayName),
    EpsonTMU220Station(32, HardwareType.StationPrinter, null, EpsonTMU220.displayName),
    SeikoRPD10Station(33, HardwareType.StationPrinter, null, SeikoRPD10.displayName),
    SeikoRPE10Station(34, HardwareType.StationPrinter, null, SeikoRPE10.displayName),
    EloPaypointStationPrinter(35, HardwareType.StationPrinter, null, EloPaypointPrinter.displayName),
    PowaPosT25Station(36, HardwareType.StationPrinter, null, PowaPosT25.displayName),
    UsaEpayCastlesMp200(37, HardwareType.PaymentTerminal, SwiperType.UsaEpayCastlesMp200, "USAePay Castles MP200"),
    StarMicronicsSP700Station(38, HardwareType.StationPrinter, null, "Star Micronics SP700"),
    /**
     * Here the direction is reversed: the receipt printer takes its name from the station entry
     * declared just above it, so these two cannot swap places.
     */
    StarMicronicsSP700(39, HardwareType.ReceiptPrinter, null, StarMicronicsSP700Station.displayName),
    StarMicronicsMpopScanner(40, HardwareType.Scanner, null, "Star Micronics mPOP"),
    StarMicronicsMpopPrinter(41, HardwareType.ReceiptPrinter, null, "Star Micronics mPOP"),
    StarMicronicsMpopStationPrinter(42, HardwareType.StationPrinter, null, StarMicronicsMpopPrinter.displayName),
    IngenicoiPP320TSYS(43, HardwareType.PaymentTerminal, SwiperType.IngenicoiPP320TSYS, "Ingenico iPP320 with TSYS EMV"),
    IngenicoiCMPTSYSEMV(44, HardwareType.PaymentTerminal, SwiperType.IngenicoiCMPTSYSEMV, "Ingenico iCMP with TSYS EMV"),
    VerifoneCarbonCfd(45, HardwareType.CustomerFacingDisplay, null, "Verifone Carbon"),
    ZBA_ZB8120(46, HardwareType.Scanner, null, "ZBA ZB-8120"),
    VerifoneCarbonStandardVantivTerminal(47, HardwareType.PaymentTerminal, SwiperType.VerifoneCarbonStandardVantiv, "Verifone Carbon with Vantiv (Std)"),
    VerifoneCarbonPrinter(48, HardwareType.ReceiptPrinter, null, "Verifone Carbon"),
    VerifoneCarbonStationPrinter(49, HardwareType.StationPrinter, null, VerifoneCarbonPrinter.displayName),
    StarMicronicsTSP100(50, HardwareType.ReceiptPrinter, null, "Star Micronics TSP100"),
    StarMicronicsTSP100Station(51, HardwareType.StationPrinter, null, StarMicronicsTSP100.displayName),
    SymbolBarCodeScanner(52, HardwareType.Scanner, null, "Symbol Barcode Scanner"),
    IngenicoiPP320FAPS(53, HardwareType.PaymentTerminal, SwiperType.IngenicoiPP320FAPS, "Ingenico iPP320 with FAPS EMV"),
    VerifoneCarbonProVantivTerminal(54, HardwareType.PaymentTerminal, SwiperType.VerifoneCarbonProVantiv, "Verifone Carbon with Vantiv"),
    PaxESeriesPrinter(55, HardwareType.ReceiptPrinter, null, "Pax E-Series"),
    PaxESeriesStationPrinter(56, HardwareType.StationPrinter, null, PaxESeriesPrinter.displayName),
    PaxQ20Vantiv(57, HardwareType.PaymentTerminal, SwiperType.PaxQ20Vantiv, "Pax Q20 with Vantiv"),
    IngenicoiPP320BridgePay(58, HardwareType.PaymentTerminal, SwiperType.IngenicoiPP320BridgePay, "Ingenico iPP320 with BridgePay"),
    IngenicoiCMPBridgePay(59, HardwareType.PaymentTerminal, SwiperType.IngenicoiCMPBridgePay, "Ingenico iCMP with BridgePay"),
    SocketMobile7XI(60, HardwareType.Scanner, null, "Socket Mobile 7XI"),
    Honeywell1300g(61, HardwareType.Scanner, null, "Honeywell 1300g"),
    Honeywell1450g(62, HardwareType.Scanner, null, "Honeywell 1450g"),
    PaxQ20TSYS(63, HardwareType.PaymentTerminal, SwiperType.PaxQ20TSYS, "Pax Q20 with TSYS"),
    PaxESeriesScanner(64, HardwareType.Scanner, null, "Pax E-Series"),
    /**
     * This is the only CleartextCardReader entry, and like every category other than
     * PaymentTerminal and Swiper it has a null swiperType.
     */
    EloPaypointCardReader(65, HardwareType.CleartextCardReader, null, "Elo PayPoint"),
    VerifoneCarbonScanner(66, HardwareType.Scanner, null, "Verifone Carbon"),
    PaxASeriesPrinter(67, HardwareType.ReceiptPrinter, null, "Pax A-Series"),
    PaxASeriesStationPrinter(68, HardwareType.StationPrinter, null, PaxASeriesPrinter.displayName),
    PaxASeriesScanner(69, HardwareType.Scanner, null, "Pax A-Series"),
    PaxASeriesTSYS(70, HardwareType.PaymentTerminal, SwiperType.PaxASeriesTSYS, "Pax A-Series with TSYS"),
    PaxS300TSYS(71, HardwareType.PaymentTerminal, SwiperType.PaxS300TSYS, "PAX S300 with TSYS"),
    VerifoneCarbonProFirstDataTerminal(72, HardwareType.PaymentTerminal, SwiperType.VerifoneCarbonProFirstData, "Verifone Carbon with First Data"),
    RoamC150Cfd(73, HardwareType.CustomerFacingDisplay, null, "ROAM C150"),
    RoamC150Scanner(74, HardwareType.Scanner, null, "ROAM C150"),
    RoamC150SemiIntegrated(75, HardwareType.PaymentTerminal, SwiperType.RoamC150Terminal, "ROAM C150"),
    RoamC150Printer(76, HardwareType.ReceiptPrinter, null, "ROAM C150"),
    RoamC150StationPrinter(77, HardwareType.StationPrinter, null, RoamC150Printer.displayName),
    /**
     * This and the other Swiper entries below carry a SwiperType even though their category is
     * Swiper rather than PaymentTerminal, so a check on hardwareType that looks only for
     * PaymentTerminal misses them.
     */
    RoamRP450SemiIntegratedTsys(78, HardwareType.Swiper, SwiperType.RoamRP450Terminal, "ROAM RP450 with TSYS"),
    VerifoneCarbonProTsysSierraTerminal(79, HardwareType.PaymentTerminal, SwiperType.VerifoneCarbonProTsysSierra, "Verifone Carbon with TSYS Sierra"),
    ImsMoby3000(80, HardwareType.Swiper, SwiperType.IngenicoMoby3000, "Ingenico Moby/3000"),
    ImsRP457Bt(81, HardwareType.Swiper, SwiperType.IngenicoRP457Bt, "Ingenico RP450 - BT"),
    RoamRP457BtSemiIntegratedTsys(82, HardwareType.Swiper, SwiperType.IngenicoRP457BtTSYS, "ROAM RP450-BT with TSYS"),
    RoamMoby3000SemiIntegratedTsys(83, HardwareType.Swiper, SwiperType.IngenicoMoby3000Tsys, "ROAM Moby 3000 with TSYS"),
    RoamMoby8500SemiIntegratedTsys(84, HardwareType.Swiper, SwiperType.IngenicoMoby8500Tsys, "ROAM Moby 8500 with TSYS"),
    /**
     * The two deprecated entries reuse the SwiperType and display name of
     * RoamMoby8500SemiIntegratedProPay and RoamMoby3000ProPay further down. They differ only in id
     * and in being Swiper rather than PaymentTerminal, so a search by swiperType or displayName
     * finds two constants.
     */
    @Deprecated RoamMoby8500SemiIntegratedProPay_Mobile(86, HardwareType.Swiper, SwiperType.IngenicoMoby8500ProPay, "ROAM Moby 8500 with ProPay"),
    TaotronicsTTBS030(87, HardwareType.Scanner, null, "Taotronics TT-BS030"),
    @Deprecated RoamMoby3000ProPay_Mobile(88, HardwareType.Swiper, SwiperType.IngenicoMoby3000ProPay, "ROAM Moby 3000 with ProPay"),
    /**
     * VirtualSwiper and VirtualTerminal share one display name and both leave swiperType null;
     * only the id and hardwareType tell them apart.
     */
    VirtualSwiper(89, HardwareType.Swiper, null, "Virtual Terminal for Manual Processing Only"),
    VirtualTerminal(90, HardwareType.PaymentTerminal, null, "Virtual Terminal for Manual Processing Only"),
    RoamMoby8500SemiIntegratedProPay(91, HardwareType.PaymentTerminal, SwiperType.IngenicoMoby8500ProPay, "ROAM Moby 8500 with ProPay"),
    RoamMoby3000ProPay(92, HardwareType.PaymentTerminal, SwiperType.IngenicoMoby3000ProPay, "ROAM Moby 3000 with ProPay"),
    SocketS700(93, HardwareType.Scanner, null, "Socket S700"),
    PaxASeriesHeartland(94, HardwareType.PaymentTerminal, SwiperType.PaxASeriesHeartland, "Pax A-Series with Heartland"),
    BbposC2XBtHeartland(95, HardwareType.PaymentTerminal, SwiperType.BbposC2XBtHeartland, "BBPOS C2X-BT with Heartland"),
    PaxS300Heartland(96, HardwareType.PaymentTerminal, SwiperType.PaxS300Heartland, "PAX S300 with Heartland"),
    CodeCR950(97, HardwareType.Scanner, null, "Code CR950"),
    EpsonTMM30(100, HardwareType.ReceiptPrinter, null, "Epson TM-M30"),
    EpsonTMM30Station(101, HardwareType.StationPrinter, null, EpsonTMM30.displayName),
    PaxASeriesHeartlandCanada(102, HardwareType.PaymentTerminal, SwiperType.PaxASeriesHeartlandCanada, "Pax A-Series with Heartland Canada"),
    PaxA920SmartTerminalHeartland(103, HardwareType.PaymentTerminal, SwiperType.PaxA920SmartTerminal, "Heartland Register A920"),
    CastlesSaturn1000Upa(104, HardwareType.PaymentTerminal, SwiperType.CastlesSaturn1000Swiper, "Castles Saturn 1000 with UPA"),
    CastlesSaturn1000Scanner(105, HardwareType.Scanner, null, "Castles Saturn 1000 Scanner"),
    CastlesSaturn1000Printer(106, HardwareType.ReceiptPrinter, null, "Castles Saturn 1000 Printer"),
    /**
     * The name here is a literal equal to the printer's rather than a reference to
     * CastlesSaturn1000Printer.displayName, so editing one text leaves the other unchanged. The
     * Verifone UPA printers below follow the same pattern.
     */
    CastlesSaturn1000StationPrinter(108, HardwareType.StationPrinter, null, "Castles Saturn 1000 Printer"),
    PaxA920SmartTerminalGlobalCanada(109, HardwareType.PaymentTerminal, SwiperType.PaxA920SmartTerminalGlobalCanada, "Global Payments Canada Register A920"),
    VerifoneUpaScanner(112, HardwareType.Scanner, null, "Verifone UPA Scanner"),
    VerifoneUpaPrinter(113, HardwareType.ReceiptPrinter, null, "Verifone UPA Printer"),
    VerifoneUpaStationPrinter(114, HardwareType.StationPrinter, null, "Verifone UPA Printer"),
    /**
     * Both T650 models map to the same VerifoneUpaSwiper, so the SwiperType alone does not say
     * which of the two is in use.
     */
    VerifoneT650pUpa(115, HardwareType.PaymentTerminal, SwiperType.VerifoneUpaSwiper, "Verifone T650p with UPA"),
    VerifoneT650cUpa(116, HardwareType.PaymentTerminal, SwiperType.VerifoneUpaSwiper, "Verifone T650c with UPA");

    /**
     * This is the value fromId matches; it is unique among these constants and falls between 1 and
     * 116, with gaps.
     */
    public int id;
    public HardwareType hardwareType;
    public SwiperType swiperType;
    /**
     * This is text for people to read and is not unique, since several entries for the same unit
     * share it.
     */
    public String displayName;

    SupportedHardware(int id, HardwareType hardwareType, SwiperType swiperType, String displayName)
    {
        this.id = id;
        this.hardwareType = hardwareType;
        this.swiperType = swiperType;
        this.displayName = displayName;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose id equals the
     * argument. For example, fromId(28) returns EpsonTMP60IIStation. An unused number such as 16,
     * 85 or 110, or anything outside 1 to 116, returns null, which the caller has to handle.
     */
    public static SupportedHardware fromId(int id)
    {
        for (SupportedHardware type : SupportedHardware.values())
        {
            if (type.id == id)
            {
                return type;
            }
        }
        return null;
    }

}
