/*
 * Holds an immutable set of authorization and receipt strings for one tender, all set once by the
 * constructor and read through getters. Equality covers every field, and hashCode is built from
 * the same list, so two authorizations built from identical strings act as one key in sets and
 * maps. writeToParcel and the Parcel constructor move the strings in one fixed order, and any of
 * them may be null. Two getters at the end expose settlementDate and avsResult under other names.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Every field is final and there are no setters, so an instance never changes after construction.
 */
public class TenderAuthorization implements Parcelable {

    /**
     * Every field is a String, so amounts and dates are kept as the text supplied;
     * authorizedAmount and transactionDate, for example, are never parsed here.
     */
    private final String approvalCode;
    private final String merchantId;
    private final String terminalId;
    private final String receiptNumber;
    private final String batchNumber;
    private final String cardTypeName;
    private final String cardholderName;
    private final String applicationId;
    private final String entryMode;
    private final String track2Data;
    private final String settlementDate;
    private final String retrievalReference;
    private final String transactionDate;
    private final String extraData;
    private final String responseCode;
    private final String transactionTag;
    private final String signatureData;
    private final String verificationMethod;
    private final String authorizedAmount;
    private final String receiptLine;
    private final String expiryDate;
    private final String avsResult;

    /**
     * Takes 22 String parameters of the same type, so the compiler cannot catch two swapped
     * arguments; callers must keep this exact order, and nulls are stored as given.
     */
    public TenderAuthorization(String approvalCode, String merchantId, String terminalId, String receiptNumber, String batchNumber, String cardTypeName, String cardholderName, String applicationId, String entryMode, String track2Data, String settlementDate, String retrievalReference, String transactionDate, String extraData, String responseCode, String transactionTag, String signatureData, String verificationMethod, String authorizedAmount, String receiptLine, String expiryDate, String avsResult) {
        this.approvalCode = approvalCode;
        this.merchantId = merchantId;
        this.terminalId = terminalId;
        this.receiptNumber = receiptNumber;
        this.batchNumber = batchNumber;
        this.cardTypeName = cardTypeName;
        this.cardholderName = cardholderName;
        this.applicationId = applicationId;
        this.entryMode = entryMode;
        this.track2Data = track2Data;
        this.settlementDate = settlementDate;
        this.retrievalReference = retrievalReference;
        this.transactionDate = transactionDate;
        this.extraData = extraData;
        this.responseCode = responseCode;
        this.transactionTag = transactionTag;
        this.signatureData = signatureData;
        this.verificationMethod = verificationMethod;
        this.authorizedAmount = authorizedAmount;
        this.receiptLine = receiptLine;
        this.expiryDate = expiryDate;
        this.avsResult = avsResult;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getVerificationMethod() {
        return verificationMethod;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getTerminalId() {
        return terminalId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // plain TenderAuthorization, even with the same strings.
        if (o == null || TenderAuthorization.class != o.getClass()) return false;
        TenderAuthorization that = (TenderAuthorization) o;
        // Compares all 22 fields with Objects.equals, which treats two nulls as equal and a null
        // against a value as unequal.
        return Objects.equals(approvalCode, that.approvalCode) &&
                Objects.equals(merchantId, that.merchantId) &&
                Objects.equals(terminalId, that.terminalId) &&
                Objects.equals(receiptNumber, that.receiptNumber) &&
                Objects.equals(batchNumber, that.batchNumber) &&
                Objects.equals(cardTypeName, that.cardTypeName) &&
                Objects.equals(cardholderName, that.cardholderName) &&
                Objects.equals(applicationId, that.applicationId) &&
                Objects.equals(entryMode, that.entryMode) &&
                Objects.equals(track2Data, that.track2Data) &&
                Objects.equals(settlementDate, that.settlementDate) &&
                Objects.equals(retrievalReference, that.retrievalReference) &&
                Objects.equals(transactionDate, that.transactionDate) &&
                Objects.equals(extraData, that.extraData) &&
                Objects.equals(responseCode, that.responseCode) &&
                Objects.equals(transactionTag, that.transactionTag) &&
                Objects.equals(signatureData, that.signatureData) &&
                Objects.equals(verificationMethod, that.verificationMethod) &&
                Objects.equals(authorizedAmount, that.authorizedAmount) &&
                Objects.equals(receiptLine, that.receiptLine) &&
                Objects.equals(expiryDate, that.expiryDate) &&
                Objects.equals(avsResult, that.avsResult);
    }

    public String getAuthorizedAmount() {
        return authorizedAmount;
    }

    @Override
    public int hashCode() {
        // Hashes the same 22 fields that equals compares, so equal objects give equal hashes; a
        // field added to one list must be added to the other.
        return Objects.hash(approvalCode, merchantId, terminalId, receiptNumber, batchNumber, cardTypeName, cardholderName, applicationId, entryMode, track2Data, settlementDate, retrievalReference, transactionDate, extraData, responseCode, transactionTag, signatureData, verificationMethod, authorizedAmount, receiptLine, expiryDate, avsResult);
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getAvsResult() {
        return avsResult;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getRetrievalReference() {
        return retrievalReference;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getReceiptLine() {
        return receiptLine;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public String getTransactionTag() {
        return transactionTag;
    }

    public String getSignatureData() {
        return signatureData;
    }

    public String getResponseCode() {
        return responseCode;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format and must match the Parcel constructor field
        // for field; writeString accepts null, so missing values come back as null.
        dest.writeString(approvalCode);
        dest.writeString(merchantId);
        dest.writeString(terminalId);
        dest.writeString(receiptNumber);
        dest.writeString(batchNumber);
        dest.writeString(cardTypeName);
        dest.writeString(cardholderName);
        dest.writeString(applicationId);
        dest.writeString(entryMode);
        dest.writeString(track2Data);
        dest.writeString(settlementDate);
        dest.writeString(retrievalReference);
        dest.writeString(transactionDate);
        dest.writeString(extraData);
        dest.writeString(responseCode);
        dest.writeString(transactionTag);
        dest.writeString(signatureData);
        dest.writeString(verificationMethod);
        dest.writeString(authorizedAmount);
        dest.writeString(receiptLine);
        dest.writeString(expiryDate);
        dest.writeString(avsResult);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances or arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<TenderAuthorization> CREATOR = new Parcelable.Creator<TenderAuthorization>() {
        @Override
        public TenderAuthorization createFromParcel(Parcel in) {
            return new TenderAuthorization(in);
        }

        @Override
        public TenderAuthorization[] newArray(int size) {
            return new TenderAuthorization[size];
        }
    };

    /**
     * Reads the strings back in the order writeToParcel wrote them; inserting a field in only one
     * of the two methods shifts every later value into the wrong field.
     */
    protected TenderAuthorization(Parcel in) {
        approvalCode = in.readString();
        merchantId = in.readString();
        terminalId = in.readString();
        receiptNumber = in.readString();
        batchNumber = in.readString();
        cardTypeName = in.readString();
        cardholderName = in.readString();
        applicationId = in.readString();
        entryMode = in.readString();
        track2Data = in.readString();
        settlementDate = in.readString();
        retrievalReference = in.readString();
        transactionDate = in.readString();
        extraData = in.readString();
        responseCode = in.readString();
        transactionTag = in.readString();
        signatureData = in.readString();
        verificationMethod = in.readString();
        authorizedAmount = in.readString();
        receiptLine = in.readString();
        expiryDate = in.readString();
        avsResult = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors are carried.
        return 0;
    }

    // The receipt's names for two of the receipt meta data values the mapper passes: the merchant
    // identifier and the EMV authorization response code, which the receipt prints as the decline
    // code.

    public String getMerchantNumber() {
        // Returns settlementDate, the eleventh constructor argument, so it always agrees with
        // getSettlementDate.
        return settlementDate;
    }

    public String getDeclineCode() {
        // Returns avsResult, the last constructor argument, so it always agrees with getAvsResult.
        return avsResult;
    }
}
