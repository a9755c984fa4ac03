/*
 * Card-reader models referenced by SupportedHardware, each with a numeric id and an optional model
 * string, mapped back from an id by fromId. Most ids rise from 100000 with a few gaps, but the
 * last six constants all use 111111.
 */
package com.selbetia.pos.library.webservices.enums;

public enum SwiperType
{
    /**
     * model is null on all but three constants. ROAMG5XROAMDecryption and ROAMG5XTSYSDecryption
     * share the same model text, so model alone does not tell them apart.
     */
    AnywhereCommerceRambler(100000, null),
    IDTechShuttle(100001, null),
    ROAMG5XROAMDecryption(100002, "g5x"),
    Verifonee315MTMRSADecryption(100003, null),
    ROAMG5XTSYSDecryption(100004, "g5x"),
    VerifoneVX805(100005, null),
    IngenicoICT220(100006, null),
    PaxSP30(100007, null),
    PaxS300(100008, null),
    IngenicoRP350(100009, null),
    IngenicoRP450(100010, null),
    IngenicoRP750(100011, null),
    IngenicoiCMPElavon(100012, null),
    IngenicoiCMPTSYSEMV(100013, null),
    IngenicoiPP320TSYS(100014, null),
    UsaEpayCastlesMp200(100015, "ue-mp200"),
    IngenicoiCMPTSYS(100016, null),
    VerifoneCarbonStandardVantiv(100017, null),
    IngenicoiPP320FAPS(100018, null),
    VerifoneCarbonProVantiv(100019, null),
    PaxQ20Vantiv(100020, null),
    IngenicoiPP320BridgePay(100021, null),
    IngenicoiCMPBridgePay(100022, null),
    PaxQ20TSYS(100023, null),
    PaxASeriesTSYS(100024, null),
    PaxS300TSYS(100025, null),
    VerifoneCarbonProFirstData(100026, null),
    RoamC150Terminal(100027, null),
    RoamRP450Terminal(100028, null),
    VerifoneCarbonProTsysSierra(100029, null),
    IngenicoMoby3000(100030, null),
    IngenicoRP457Bt(100031, null),
    IngenicoRP457BtTSYS(100032, null),
    IngenicoMoby3000Tsys(100033, null),
    IngenicoMoby8500Tsys(100034, null),
    IngenicoMoby8500ProPay(100036, null),
    IngenicoMoby3000ProPay(100037, null),
    PaxASeriesHeartland(100039, null),
    BbposC2XBtHeartland(100040, null),
    PaxS300Heartland(100041, null),
    PaxASeriesHeartlandCanada(100042, null),
    PaxA920SmartTerminal(100043, null),
    CastlesSaturn1000Swiper(100044, null),
    PaxA920SmartTerminalGlobalCanada(100046, null),
    VerifoneUpaSwiper(100047, null),
    /**
     * These six share 111111, so fromId(111111) always returns EloPaypointBuiltIn, the first
     * declared, and never reaches the other five.
     */
    EloPaypointBuiltIn(111111, null),
    IngenicoiPP350BridgePay(111111, null),
    IngenicoiSMPBridgePay(111111, null),
    BbposChipper2BridgePay(111111, null),
    BbposWisepadBridgePay(111111, null),
    IDTechUnipayIIIBridgePay(111111, null);

    public int id;
    public String model;

    SwiperType(int id, String model)
    {
        this.id = id;
        this.model = model;
    }

    /**
     * Linear scan that returns the first matching id, or null for an unused id such as 100035.
     */
    public static SwiperType fromId(int id)
    {
        for (SwiperType type : SwiperType.values())
        {
            if (type.id == id)
            {
                return type;
            }
        }
        return null;
    }

}
