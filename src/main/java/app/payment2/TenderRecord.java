/*
 * Holds one tender of a transaction as a parcelable value: ids, amounts as BigDecimal, library
 * enums for type, status and method, the card read as SwipedCardData and the approval as
 * TenderAuthorization. Most fields are fixed by the constructor, but amountTendered and status can
 * be replaced through setters. getNetAmount subtracts the change from the amount due, and
 * isCompleted combines the tender type, the status and the card's fallback flag. writeToParcel and
 * the private Parcel constructor share one field order, sending enums as integer keys, names or
 * serialized objects and decimals as strings. A second set of getters at the end returns the same
 * fields under other names.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class TenderRecord implements Parcelable {

    private final long recordId;
    private final long transactionId;
    private final String tenderId;
    /**
     * Replaceable through setAmountTendered. Like status, it feeds equals and hashCode, so
     * changing either while the record sits in a hash-based collection leaves it filed under its
     * old hash.
     */
    private BigDecimal amountTendered;
    private final PaymentType paymentType;
    private final PaymentCardType cardType;
    private final String cardNumber;
    private final BigDecimal amountCharged;
    private final BigDecimal amountDue;
    private final TenderCreditStatusType creditStatus;
    private final String authCode;
    private final TenderType tenderType;
    /**
     * Replaced through setStatus; isCompleted and writeToParcel dereference it, so it must not be
     * null when they run.
     */
    private TenderStatusType status;
    private final TenderRecordStatus recordStatus;
    private final String referenceNumber;
    private final TenderMethod method;
    private final BigDecimal tipAmount;
    private final BigDecimal surchargeAmount;
    private final BigDecimal changeDue;
    private final String receiptText;
    private final CvmResult cvmResult;
    private final boolean approved;
    private final TenderAuthorization authorization;
    private final SwipedCardData swipedCard;
    private final String cardSequence;
    private long createdAt;
    private Date timestamp;
    private String note;
    private String customerName;
    /**
     * Boxed, so null is a third state beside true and false; writeValue and readValue carry that
     * null through the parcel.
     */
    private Boolean signatureRequired;

    /**
     * Stores all 30 arguments as given, with no null checks; the null rules show up later, in the
     * parcel writer and the amount helpers.
     */
    public TenderRecord(long recordId, long transactionId, String tenderId, BigDecimal amountTendered, PaymentType paymentType, PaymentCardType cardType, String cardNumber, BigDecimal amountCharged, BigDecimal amountDue, TenderCreditStatusType creditStatus,
                        String authCode, TenderType tenderType, TenderStatusType status, TenderRecordStatus recordStatus, String referenceNumber, TenderMethod method, BigDecimal tipAmount, BigDecimal surchargeAmount, BigDecimal changeDue,
                        String receiptText, CvmResult cvmResult, boolean approved, TenderAuthorization authorization, SwipedCardData swipedCard, String cardSequence, long createdAt, Date timestamp, String note, String customerName, Boolean signatureRequired) {
        this.recordId = recordId;
        this.transactionId = transactionId;
        this.tenderId = tenderId;
        this.amountTendered = amountTendered;
        this.paymentType = paymentType;
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.amountCharged = amountCharged;
        this.amountDue = amountDue;
        this.creditStatus = creditStatus;
        this.authCode = authCode;
        this.tenderType = tenderType;
        this.status = status;
        this.recordStatus = recordStatus;
        this.referenceNumber = referenceNumber;
        this.method = method;
        this.tipAmount = tipAmount;
        this.surchargeAmount = surchargeAmount;
        this.changeDue = changeDue;
        this.receiptText = receiptText;
        this.cvmResult = cvmResult;
        this.approved = approved;
        this.authorization = authorization;
        this.swipedCard = swipedCard;
        this.cardSequence = cardSequence;
        this.createdAt = createdAt;
        this.timestamp = timestamp;
        this.note = note;
        this.customerName = customerName;
        this.signatureRequired = signatureRequired;
    }

    public long getRecordId() {
        return recordId;
    }

    public BigDecimal getAmountDue() {
        return amountDue;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public TenderMethod getMethod() {
        return method;
    }

    public PaymentCardType getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public TenderAuthorization getAuthorization() {
        return authorization;
    }

    public String getTenderId() {
        return tenderId;
    }

    public TenderRecordStatus getRecordStatus() {
        return recordStatus;
    }

    public TenderStatusType getStatus() {
        return status;
    }

    public TenderType getTenderType() {
        return tenderType;
    }

    public BigDecimal getAmountCharged() {
        return amountCharged;
    }

    boolean hasChangeDue() {
        // Counts a null changeDue as zero and is true only when amountDue is strictly greater:
        // 20.00 against 5.00 gives true, and 5.00 against 5.00 gives false; amountDue itself must
        // not be null.
        return amountDue.compareTo(changeDue == null ? BigDecimal.ZERO : changeDue) > 0;
    }

    public boolean isApproved() {
        return approved;
    }

    public Boolean getSignatureRequired() {
        return signatureRequired;
    }

    // Normal or split tender in a completed/refunded state whose card was not read by fallback
    public boolean isCompleted() {
        // Dereferences tenderType and status, so both must be set; a record with no swipedCard
        // counts as not read by fallback and can still be completed.
        return (tenderType.equals(TenderType.Normal) || tenderType.equals(TenderType.Split)) && (status.equals(TenderStatusType.Completed) || status.equals(TenderStatusType.RefundedItems)) && (swipedCard == null || !swipedCard.isFallback());
    }

    public void setAmountTendered(BigDecimal amountTendered) {
        this.amountTendered = amountTendered;
    }

    public void setStatus(TenderStatusType status) {
        this.status = status;
    }

    public BigDecimal getNetAmount() {
        // Counts a null changeDue as zero, so 25.00 less 5.00 gives 20.00 and 25.00 with no change
        // stays 25.00; BigDecimal keeps the larger scale, so 25.00 minus 5 is 20.00.
        return amountDue.subtract(changeDue == null ? BigDecimal.ZERO : changeDue);
    }

    public BigDecimal getAmountTendered() {
        return amountTendered;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public String getReceiptText() {
        return receiptText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match, so a subclass instance never equals a plain TenderRecord.
        if (o == null || TenderRecord.class != o.getClass()) return false;
        TenderRecord that = (TenderRecord) o;
        // Enums compare by identity and the other fields through Objects.equals; that is
        // scale-sensitive for BigDecimal, so amountDue values of 5.0 and 5.00 make two records
        // unequal even though compareTo finds them equal.
        return recordId == that.recordId &&
                transactionId == that.transactionId &&
                approved == that.approved &&
                Objects.equals(tenderId, that.tenderId) &&
                Objects.equals(amountTendered, that.amountTendered) &&
                paymentType == that.paymentType &&
                cardType == that.cardType &&
                Objects.equals(cardNumber, that.cardNumber) &&
                Objects.equals(amountCharged, that.amountCharged) &&
                Objects.equals(amountDue, that.amountDue) &&
                creditStatus == that.creditStatus &&
                Objects.equals(authCode, that.authCode) &&
                tenderType == that.tenderType &&
                status == that.status &&
                recordStatus == that.recordStatus &&
                Objects.equals(referenceNumber, that.referenceNumber) &&
                method == that.method &&
                Objects.equals(tipAmount, that.tipAmount) &&
                Objects.equals(surchargeAmount, that.surchargeAmount) &&
                Objects.equals(changeDue, that.changeDue) &&
                Objects.equals(receiptText, that.receiptText) &&
                cvmResult == that.cvmResult &&
                Objects.equals(authorization, that.authorization) &&
                Objects.equals(swipedCard, that.swipedCard) &&
                Objects.equals(cardSequence, that.cardSequence) &&
                Objects.equals(that.createdAt, createdAt) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(note, that.note) &&
                Objects.equals(customerName, that.customerName) &&
                signatureRequired == that.signatureRequired;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getNote() {
        return note;
    }

    public BigDecimal getSurchargeAmount() {
        return surchargeAmount;
    }

    @Override
    public int hashCode() {
        // Hashes every field that equals compares except timestamp; equal records still hash
        // alike, but a field added here must also be compared in equals.
        return Objects.hash(recordId, transactionId, tenderId, amountTendered, paymentType, cardType, cardNumber, amountCharged, amountDue, creditStatus, authCode, tenderType, status, recordStatus, referenceNumber, method, tipAmount, surchargeAmount, changeDue, receiptText,
                cvmResult, approved, authorization, swipedCard, cardSequence, createdAt, note, customerName, signatureRequired);
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public CvmResult getCvmResult() {
        return cvmResult;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCardSequence() {
        return cardSequence;
    }

    public String getLastFourDigits() {
        // Takes the last four characters of cardNumber, so a number ending in 4321 gives 4321;
        // null or empty gives null, and a non-empty number needs at least four characters or
        // substring throws.
        return !TextUtils.isEmpty(getCardNumber()) ? getCardNumber().substring(getCardNumber().length() - 4) : null;
    }

    public SwipedCardData getSwipedCard() {
        return swipedCard;
    }

    // Parcelable Required Methods Start //

    private TenderRecord(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; a change to one method
        // needs the same change at the same position in the other.
        recordId = in.readLong();
        transactionId = in.readLong();
        tenderId = in.readString();
        // Parsed without a null check, so the writer's amountTendered must be non-null; the same
        // holds for amountDue below.
        amountTendered = new BigDecimal(in.readString());
        int pType = in.readInt();
        // Positive keys go through fromKey, and zero or below gives null; for cardType and
        // creditStatus the writer sends -1 for null, so those come back as null.
        if (pType > 0)
            paymentType = PaymentType.fromKey(pType);
        else
            paymentType = null;
        int cardTypeKey = in.readInt();
        if (cardTypeKey > 0)
            cardType = PaymentCardType.fromKey(cardTypeKey);
        else
            cardType = null;
        cardNumber = in.readString();
        String amountChargedString = in.readString();
        // Null or empty text gives a null amount, which matches the writer sending null for a
        // missing amountCharged.
        if (!TextUtils.isEmpty(amountChargedString)) {
            amountCharged = new BigDecimal(amountChargedString);
        } else {
            amountCharged = null;
        }
        amountDue = new BigDecimal(in.readString());
        int creditStatusType = in.readInt();
        if (creditStatusType > 0)
            creditStatus = TenderCreditStatusType.fromKey(creditStatusType);
        else
            creditStatus = null;
        authCode = in.readString();
        int tenderTypeKey = in.readInt();
        if (tenderTypeKey > 0)
            tenderType = TenderType.fromKey(tenderTypeKey);
        else
            tenderType = null;
        int statusKey = in.readInt();
        if (statusKey > 0) {
            status = TenderStatusType.fromKey(statusKey);
        } else {
            status = null;
        }
        // recordStatus and method travel through Java serialization rather than as integer keys.
        recordStatus = (TenderRecordStatus) in.readSerializable();
        referenceNumber = in.readString();
        method = (TenderMethod) in.readSerializable();
        // The three optional amounts go through readDecimalOrNull, which pairs with the writer
        // sending null for a missing value.
        tipAmount = readDecimalOrNull(in.readString());
        surchargeAmount = readDecimalOrNull(in.readString());
        changeDue = readDecimalOrNull(in.readString());
        receiptText = in.readString();
        String cvmResultString = in.readString();
        if (!TextUtils.isEmpty(cvmResultString)) {
            // cvmResult travels by enum name, and valueOf throws on any string that is not a
            // constant's name.
            cvmResult = CvmResult.valueOf(cvmResultString);
        } else {
            cvmResult = null;
        }
        // Written with writeValue as a boxed Boolean and unboxed here; the cast needs a non-null
        // value, which holds because the writer always boxes a primitive.
        approved = (boolean) in.readValue(Boolean.class.getClassLoader());
        // Each nested object is rebuilt through its own CREATOR using its class's loader, and a
        // null written for either comes back as null.
        authorization = in.readParcelable(TenderAuthorization.class.getClassLoader());
        swipedCard = in.readParcelable(SwipedCardData.class.getClassLoader());
        cardSequence = in.readString();
        createdAt = in.readLong();
        // Rebuilt from the epoch milliseconds that timestamp.getTime() wrote, so a record needs a
        // non-null timestamp before it can be parcelled.
        timestamp = new Date(in.readLong());
        note = in.readString();
        customerName = in.readString();
        signatureRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Gives null for null or empty text and otherwise parses it, so 1.50 comes back as 1.50 with
     * its scale kept.
     */
    private static BigDecimal readDecimalOrNull(String value) {
        return TextUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // amountTendered, paymentType, amountDue, tenderType, status and timestamp are
        // dereferenced below without null checks, so each must be set before the record is
        // parcelled.
        dest.writeLong(recordId);
        dest.writeLong(transactionId);
        dest.writeString(tenderId);
        dest.writeString(amountTendered.toString());
        dest.writeInt(paymentType.key);
        dest.writeInt(cardType == null ? -1 : cardType.key);
        dest.writeString(cardNumber);
        dest.writeString(amountCharged == null ? null : amountCharged.toString());
        dest.writeString(amountDue.toString());
        dest.writeInt(creditStatus != null ? creditStatus.key : -1);
        dest.writeString(authCode);
        dest.writeInt(tenderType.key);
        dest.writeInt(status.key);
        dest.writeSerializable(recordStatus);
        dest.writeString(referenceNumber);
        dest.writeSerializable(method);
        dest.writeString(tipAmount == null ? null : tipAmount.toString());
        dest.writeString(surchargeAmount == null ? null : surchargeAmount.toString());
        dest.writeString(changeDue == null ? null : changeDue.toString());
        dest.writeString(receiptText);
        dest.writeString(cvmResult != null ? cvmResult.name() : null);
        dest.writeValue(approved);
        dest.writeParcelable(authorization, 0);
        dest.writeParcelable(swipedCard, 0);
        dest.writeString(cardSequence);
        dest.writeLong(createdAt);
        dest.writeLong(timestamp.getTime());
        dest.writeString(note);
        dest.writeString(customerName);
        dest.writeValue(signatureRequired);
    }

    /**
     * Android finds this static field by the name CREATOR; it is the only route from outside to
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<TenderRecord> CREATOR = new Parcelable.Creator<TenderRecord>() {
        @Override
        public TenderRecord createFromParcel(Parcel in) {
            return new TenderRecord(in);
        }

        @Override
        public TenderRecord[] newArray(int size) {
            return new TenderRecord[size];
        }
    };

    // Parcelable Required Methods End //

    public BigDecimal getChangeDue() {
        return changeDue;
    }

    public TenderCreditStatusType getCreditStatus() {
        return creditStatus;
    }

    // The names the screens and repositories read these values by. The tender mappers fill the
    // constructor with the server tender's values in this order: tender number, parent tender
    // number, tender name, total, payment type, card type, redacted card, tip, order amount,
    // credit status, gateway identifier, tender type, tender status, record status, signature,
    // tender method, amount received, change, refunded amount, gateway auth code, CVM result,
    // terminal capture, receipt meta data, additional info, additional info as JSON, batch
    // number, creation time, cardholder name, description and tip refunded.

    public long getTenderNumber() {
        // Returns recordId, the same value as getRecordId.
        return recordId;
    }

    public long getParentTenderNumber() {
        // Returns transactionId, the same value as getTransactionId.
        return transactionId;
    }

    public String getTenderName() {
        // Returns tenderId, as getDisplayName and getTenderId also do.
        return tenderId;
    }

    public String getDisplayName() {
        return tenderId;
    }

    public BigDecimal getTotalAmount() {
        // Returns amountTendered, as getAmount does, so setAmountTendered changes both.
        return amountTendered;
    }

    public BigDecimal getAmount() {
        return amountTendered;
    }

    public PaymentCardType getPaymentCardType() {
        return cardType;
    }

    public String getRedactedInfo() {
        return cardNumber;
    }

    public BigDecimal getOrderAmount() {
        return amountDue;
    }

    public TenderCreditStatusType getTenderCreditStatusType() {
        return creditStatus;
    }

    public String getGatewayIdentifier() {
        // Returns authCode, the same value as getAuthCode.
        return authCode;
    }

    public TenderStatusType getTenderStatusType() {
        // Returns status, so setStatus changes this as well as getStatus.
        return status;
    }

    public String getSignature() {
        // Returns referenceNumber, the same value as getReferenceNumber.
        return referenceNumber;
    }

    public TenderMethod getTenderMethod() {
        return method;
    }

    public BigDecimal getAmountReceived() {
        // Returns tipAmount, as getCashReceived and getTipAmount also do.
        return tipAmount;
    }

    public BigDecimal getCashReceived() {
        return tipAmount;
    }

    public BigDecimal getChangeAmount() {
        // Returns surchargeAmount, the same value as getSurchargeAmount.
        return surchargeAmount;
    }

    public BigDecimal getRefundedAmount() {
        // Returns changeDue, the value that getNetAmount subtracts and hasChangeDue compares
        // against, where null counts as zero.
        return changeDue;
    }

    public String getGatewayAuthCode() {
        // Returns receiptText, the same value as getReceiptText.
        return receiptText;
    }

    public String getAdditionalInfo() {
        // Returns cardSequence, as getSwipedCardJson and getCardSequence also do.
        return cardSequence;
    }

    public String getSwipedCardJson() {
        return cardSequence;
    }

    public long getBatchNumber() {
        // Returns createdAt, the same long as getCreatedAt.
        return createdAt;
    }

    public Date getCreationDateTime() {
        // Returns timestamp, the Date that equals compares but hashCode leaves out.
        return timestamp;
    }

    public String getCardholderName() {
        // Returns note, the same value as getNote.
        return note;
    }

    public String getDescription() {
        // Returns customerName, the same value as getCustomerName.
        return customerName;
    }
}
