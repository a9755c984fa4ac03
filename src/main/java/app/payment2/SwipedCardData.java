/*
 * Holds one card read as an immutable, parcelable value, all of it fixed by the constructor: a
 * swiper type, track and EMV strings, card descriptors, a read time, two flags and an optional
 * sequence number. writeToParcel and the Parcel constructor move it across Android components, and
 * the constructor must read the fields back in exactly the order they were written. Gson can also
 * map it, with one field renamed for JSON. Besides the plain getters, a second set at the end
 * returns some of the same fields under other names, so both names for a field always give the
 * same value.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.SwiperType;

import java.util.Date;

public class SwipedCardData implements Parcelable {

    private final String track1;
    private final String track2;
    private final String track3;
    private final SwiperType swiperType;
    private final String ksn;
    private final String emvData;
    private final String expirationDate;
    private final String issuerName;
    private final String pinBlock;
    private final String serviceCode;
    private final String cardholderLabel;
    private final String maskedPan;
    private final String cardBrand;
    /**
     * Gson reads and writes this field under the JSON key GiftCardNumber rather than its field
     * name.
     */
    @SerializedName("GiftCardNumber")
    private final String giftCardNumber;
    private final Date readTime;
    private final boolean contactless;
    private final String encryptedData;
    private final String merchantReference;
    private final String lastFour;
    private final String chipCondition;
    private final String giftCardPin;
    private final boolean fallback;
    /**
     * Boxed so that it can be absent; the parcel code writes a presence byte in front of it.
     */
    private final Integer sequenceNumber;

    /**
     * Stores every argument as given, with no checks; readTime keeps the caller's own Date object,
     * so later changes to that Date show through here.
     */
    public SwipedCardData(SwiperType swiperType, String track1, String track2, String track3, String merchantReference, String cardholderLabel, String expirationDate, String serviceCode, Date readTime, String ksn, String emvData, String pinBlock, String cardBrand, String issuerName, String maskedPan, boolean contactless, String encryptedData, String giftCardNumber, String giftCardPin, String lastFour, String chipCondition, boolean fallback, Integer sequenceNumber) {
        this.swiperType = swiperType;
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
        this.merchantReference = merchantReference;
        this.cardholderLabel = cardholderLabel;
        this.expirationDate = expirationDate;
        this.serviceCode = serviceCode;
        this.readTime = readTime;
        this.ksn = ksn;
        this.emvData = emvData;
        this.pinBlock = pinBlock;
        this.cardBrand = cardBrand;
        this.issuerName = issuerName;
        this.maskedPan = maskedPan;
        this.contactless = contactless;
        this.encryptedData = encryptedData;
        this.giftCardNumber = giftCardNumber;
        this.giftCardPin = giftCardPin;
        this.lastFour = lastFour;
        this.chipCondition = chipCondition;
        this.fallback = fallback;
        this.sequenceNumber = sequenceNumber;
    }

    public String getGiftCardPin() {
        return giftCardPin;
    }

    public String getEmvData() {
        return emvData;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getCardholderLabel() {
        return cardholderLabel;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public String getGiftCardNumber() {
        return giftCardNumber;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }

    /**
     * Read by TenderRecord.isCompleted, where true keeps an otherwise completed tender from
     * counting as completed.
     */
    public boolean isFallback() {
        return fallback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: each write must line up with the read at
        // the same position in the Parcel constructor, or every later field reads the wrong bytes.
        dest.writeSerializable(this.swiperType);
        dest.writeString(this.track1);
        dest.writeString(this.track2);
        dest.writeString(this.track3);
        dest.writeString(this.merchantReference);
        dest.writeString(this.cardholderLabel);
        dest.writeString(this.expirationDate);
        dest.writeString(this.serviceCode);
        // The swiper type and the read time go through Java serialization rather than as plain
        // strings.
        dest.writeSerializable(this.readTime);
        dest.writeString(this.ksn);
        dest.writeString(this.emvData);
        dest.writeString(this.pinBlock);
        dest.writeString(this.cardBrand);
        dest.writeString(this.issuerName);
        dest.writeString(this.maskedPan);
        // Booleans travel as one byte, 1 for true and 0 for false, and are read back as true for
        // any non-zero byte.
        dest.writeByte((byte) (this.contactless ? 1 : 0));
        dest.writeString(this.encryptedData);
        dest.writeString(this.giftCardNumber);
        dest.writeString(this.giftCardPin);
        dest.writeString(this.lastFour);
        dest.writeString(this.chipCondition);
        dest.writeByte((byte) (this.fallback ? 1 : 0));
        // A null number writes only the byte 0; a value such as 7 writes the byte 1 and then the
        // int 7, which is the pair the reader's presence check expects.
        if (this.sequenceNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sequenceNumber);
        }
    }

    /**
     * Rebuilds the fields in the writer's order; CREATOR calls it for each incoming Parcel.
     */
    protected SwipedCardData(Parcel in) {
        this.swiperType = (SwiperType) in.readSerializable();
        this.track1 = in.readString();
        this.track2 = in.readString();
        this.track3 = in.readString();
        this.merchantReference = in.readString();
        this.cardholderLabel = in.readString();
        this.expirationDate = in.readString();
        this.serviceCode = in.readString();
        this.readTime = (Date) in.readSerializable();
        this.ksn = in.readString();
        this.emvData = in.readString();
        this.pinBlock = in.readString();
        this.cardBrand = in.readString();
        this.issuerName = in.readString();
        this.maskedPan = in.readString();
        this.contactless = in.readByte() != 0;
        this.encryptedData = in.readString();
        this.giftCardNumber = in.readString();
        this.giftCardPin = in.readString();
        this.lastFour = in.readString();
        this.chipCondition = in.readString();
        this.fallback = in.readByte() != 0;
        // Presence flag written before the optional sequence number
        this.sequenceNumber = in.readByte() == 0 ? null : in.readInt();
    }

    /**
     * Android finds this static field by the exact name CREATOR and uses it to rebuild instances
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SwipedCardData> CREATOR = new Parcelable.Creator<SwipedCardData>() {
        @Override
        public SwipedCardData createFromParcel(Parcel source) {
            return new SwipedCardData(source);
        }

        @Override
        public SwipedCardData[] newArray(int size) {
            return new SwipedCardData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field written here is a file descriptor.
        return 0;
    }

    // The names the checkout screens read these values by. The tender mapper fills the constructor
    // with the tender's additional info in this order: swiper type, terminal batch id, terminal
    // tender id, terminal tender SAF id, terminal tender data, gateway identifier, gateway group
    // identifier, card token, auth time, CVM response code, gateway auth response, the three EMV
    // issuer values, invoice number, adjusted tip, error message, gift card number, cardholder
    // name, expiry month and year, failed to void and the gift card gateway request id.

    public String getCardNumber() {
        // Reads the same field as getGiftCardNumber.
        return giftCardNumber;
    }

    public String getTerminalTenderId() {
        // Reads the same field as getTrack2, so the two names always return the same value.
        return track2;
    }

    public String getTerminalTenderSafId() {
        // Reads the same field as getTrack3.
        return track3;
    }

    public String getGatewayIdentifier() {
        // Reads the same field as getCardholderLabel.
        return cardholderLabel;
    }

    public String getGatewayGroupIdentifier() {
        // Reads the same field as getExpirationDate.
        return expirationDate;
    }

    public String getGatewayAuthResponse() {
        // Reads the same field as getEmvData.
        return emvData;
    }
}
