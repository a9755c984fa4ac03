/*
 * Converts between the payment enums, the library and web-service enums, and the terminal and
 * connection kinds from the logs package, and also converts between String and Long. Every method
 * is static and stateless, so calls share nothing and need no order. Null handling differs per
 * method: some return a default constant, some return null, and those that switch without a null
 * check throw NullPointerException. Transaction type and terminal action map one to one in both
 * directions, while entry mode and tender method do not round-trip exactly.
 */
package app.mapping2;

import app.payment.CardBrand;
import app.payment.ConnectionType2;
import app.payment.DeviceModel;
import app.payment.PosEntryMode;
import app.payment.PostalCodeType;
import app.payment.TaxType;
import app.payment.TransactionType2;

import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TaxCategory;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.EmvChipIndicatorType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;

import app.logs.ConnectionKind;
import app.logs.TerminalModel;

import app.logging.ErrorLogger;

/**
 * 支付库类型映射
 */
public class PaymentEnumMapper {

    /** 获取卡数据来源的描述 */
    public static String describeCardDataSource(PosEntryMode method) {
        // A null mode yields a descriptive label rather than null, so the result can go straight
        // into text. Any entry mode not listed falls back to "Swipe", and the groups match those
        // in toEmvChipIndicator below.
        if(method != null) {
            switch(method) {
                case MSR:
                    return "Swipe";
                case FALLBACK:
                    return "Fallback";
                case SCR:
                    return "CHIP";
                case CONTACTLESS_MSR:
                case CONTACTLESS_EMV:
                    return "Contactless";
                case KEYED:
                case PHONE:
                case INTERNET:
                case MAIL:
                    return "Keyed";
                default:
                    return "Swipe";
            }
        } else {
            return "Null Card Data Source Type";
        }
    }
    
    
    /**
     * Uses the same grouping as describeCardDataSource but returns null for a null mode instead of
     * a label. Phone, internet and mail orders all count as manual entry.
     */
    public static EmvChipIndicatorType toEmvChipIndicator(PosEntryMode method){
        if(method != null) {
            switch(method) {
                case MSR:
                    return EmvChipIndicatorType.Swipe;
                case FALLBACK:
                    return EmvChipIndicatorType.ChipFallbackSwipe;
                case SCR:
                    return EmvChipIndicatorType.Chip;
                case CONTACTLESS_MSR:
                case CONTACTLESS_EMV:
                    return EmvChipIndicatorType.Contactless;
                case KEYED:
                case PHONE:
                case INTERNET:
                case MAIL:
                    return EmvChipIndicatorType.Manual;
                default:
                    return EmvChipIndicatorType.Swipe;
            }
        } else {
            return null;
        }
    }

    /** 将字符串 转换为 Long类型 */
    public static Long toLong(String l){

        // Null and empty strings return null without logging. Only a non-empty string that fails
        // to parse, such as "12a", is logged before returning null.
        if(TextUtils.isEmpty(l)){
            return null;
        }
        try{
            return Long.parseLong(l);
        }catch (NumberFormatException e){
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Null returns null, so a missing value stays missing in both directions together with toLong;
     * for example 42L becomes "42".
     */
    public static String formatLong(Long l){
        if(l == null){
            return null;
        }

        try{
            return Long.toString(l);
        }catch(NumberFormatException e){
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * A missing AVS type and any type other than Zip or ZipAddress both mean no postal code check.
     */
    public static PostalCodeType toAvsCheckType(AvsType type){
        if(type == null){
            return PostalCodeType.NONE;
        }

        switch(type) {
            case Zip:
                return PostalCodeType.ZIP;
            case ZipAddress:
                return PostalCodeType.ZIP_ADDRESS;
            default:
                return PostalCodeType.NONE;
        }
    }

    /**
     * A null tender method defaults to a swipe. NFC and both wallet tenders become contactless
     * EMV, and any value not listed returns null.
     */
    public static PosEntryMode toCardDataSource(TenderMethod method){
        if(method == null) {
            return PosEntryMode.MSR;
        } else {
            switch(method) {
                case Swipe:
                    return PosEntryMode.MSR;
                case NFC:
                case AndroidPay:
                case ApplePay:
                    return PosEntryMode.CONTACTLESS_EMV;
                case Manual:
                    return PosEntryMode.KEYED;
                case EMV:
                    return PosEntryMode.SCR;
                default:
                    return null;
            }
        }
    }

    /**
     * The switch has no null check, so a null kind throws NullPointerException before any case is
     * tried.
     */
    public static ConnectionType2 toReaderConnection(ConnectionKind conn){
        switch(conn) {
            case AudioJack:
                return ConnectionType2.AUDIO_JACK;
            case Bluetooth:
                return ConnectionType2.BLUETOOTH;
            case TCP_IP:
                return ConnectionType2.TCP_IP;
            case USB:
                return ConnectionType2.USB;
            default:
                // Internal and any other unlisted kind land here, even though
                // isSupportedConnection reports Internal as supported.
                throw new IllegalArgumentException("Invalid connection type: " + conn);
        }
    }

    /**
     * Only four brands map to a card type. Null and every other brand return null, so callers must
     * handle a missing card type.
     */
    public static PaymentCardType toPaymentCardType(CardBrand brand){
        if(brand == null){
            return null;
        }

        switch(brand) {
            case VISA:
                return PaymentCardType.Visa;
            case MASTERCARD:
                return PaymentCardType.MasterCard;
            case AMERICAN_EXPRESS:
                return PaymentCardType.AmericanExpress;
            case DISCOVER:
                return PaymentCardType.Discover;
            default:
                return null;
        }
    }

    /**
     * Inverse of toTransactionType: the seven cases pair up one to one, so a listed value
     * converted there and back is unchanged. A null argument throws NullPointerException.
     */
    public static PaymentTerminalAction toPaymentTerminalAction(TransactionType2 transaction){
        // 将支付库中的交易类型映射到终端操作枚举
        switch(transaction) {
            case SALE:
                return PaymentTerminalAction.Sale;
            case AUTH:
                return PaymentTerminalAction.Auth;
            case CAPTURE:
                return PaymentTerminalAction.Capture;
            case FORCED_AUTH:
                return PaymentTerminalAction.ForceAuth;
            case VOID:
                return PaymentTerminalAction.Void;
            case REFUND:
                return PaymentTerminalAction.Refund;
            case BATCH_CLOSE:
                return PaymentTerminalAction.CloseBatch;
            default:
                return null;
        }
    }

    /**
     * Null and any unlisted category return null rather than a default tax type.
     */
    public static TaxType toTaxType(TaxCategory category){
        if(category == null) {
            return null;
        } else {
            switch(category) {
                case Vat:
                    return TaxType.VAT;
                case TaxExempt:
                    return TaxType.TAX_EXEMPT;
                case Alternate:
                    return TaxType.ALTERNATE;
                case National:
                    return TaxType.NATIONAL;
                case Duty:
                    return TaxType.DUTY;
                case Service:
                    return TaxType.SERVICE;
                default:
                    return null;
            }
        }
    }

    /**
     * This is not the inverse of toCardDataSource: NFC goes there to CONTACTLESS_EMV and comes
     * back here as EMV, and fallback comes back as a plain swipe. A null mode defaults to Swipe.
     */
    public static TenderMethod toTenderMethod(PosEntryMode method){
        if(method == null) {
            return TenderMethod.Swipe;
        } else {
            switch(method) {
                case MSR:
                    return TenderMethod.Swipe;
                case SCR:
                    return TenderMethod.EMV;
                case CONTACTLESS_MSR:
                    return TenderMethod.NFC;
                // Contactless EMV maps to the EMV tender, while only contactless MSR maps to NFC.
                case CONTACTLESS_EMV:
                    return TenderMethod.EMV;
                case FALLBACK:
                    return TenderMethod.Swipe;
                case KEYED:
                    return TenderMethod.Manual;
                case PHONE:
                    return TenderMethod.Manual;
                case INTERNET:
                    return TenderMethod.Manual;
                case MAIL:
                    return TenderMethod.Manual;
                default:
                    return null;
            }
        }
    }

    /**
     * There is no null check, so a null terminal throws NullPointerException. Unlisted models
     * throw IllegalArgumentException naming the model.
     */
    public static DeviceModel toReaderModel(TerminalModel terminal){
        // 将终端型号映射到支付库中的设备型号
        switch (terminal) {
            case RP450BtTransIT:
                return DeviceModel.INGENICO_RP45BT;
            case RP450TransIT:
                return DeviceModel.INGENICO_RP450C;
            case Moby3000ProPay_Mobile:
            case Moby3000TransIT:
            case Moby3000ProPay:
                return DeviceModel.INGENICO_MOBY_3000;
            case Moby8500ProPay:
            case Moby8500ProPay_Mobile:
            case Moby8500TansIT:
                return DeviceModel.INGENICO_MOBY_8500;
            case BbposC2XBtHeartland:
                return DeviceModel.BBPOS_C2X;
            // The virtual terminal maps to no device model and returns null rather than throwing,
            // so callers must accept null here.
            case VirtualTerminal:
                return null;
            default:
                throw new IllegalArgumentException("This Transit Swiper type is not supported: " + terminal.name());
        }
    }

    /**
     * Inverse of toPaymentTerminalAction. A null action throws NullPointerException, and any
     * unlisted action returns null.
     */
    public static TransactionType2 toTransactionType(PaymentTerminalAction action){
        // 将终端操作枚举映射到支付库中的交易类型
        switch (action) {
            case Sale:
                return TransactionType2.SALE;
            case Auth:
                return TransactionType2.AUTH;
            case Capture:
                return TransactionType2.CAPTURE;
            case ForceAuth:
                return TransactionType2.FORCED_AUTH;
            case Void:
                return TransactionType2.VOID;
            case Refund:
                return TransactionType2.REFUND;
            case CloseBatch:
                return TransactionType2.BATCH_CLOSE;
            default:
                return null;
        }
    }

    /**
     * Accepts the four kinds that toReaderConnection maps, plus Internal. A null kind throws
     * NullPointerException.
     */
    public static boolean isSupportedConnection(ConnectionKind conn){
        switch(conn){
            case AudioJack:
            case Bluetooth:
            case TCP_IP:
            case USB:
            // 内部设备也返回true
            case Internal:
                return true;
            default:
                return false;
        }
    }
}
