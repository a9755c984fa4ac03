/*
 * Holds one message exchanged with the web service: its id, revision time, type, text, whether
 * input is required and how it is validated, receipt alert settings and the entered input value.
 * Gson binds each field to the JSON key in its SerializedName annotation, and callers read and
 * change it through plain getters and setters. The copy constructor duplicates every field and
 * allocates a new Date, so the copy's timestamp does not change with the source's.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.MessageType;
import com.selbetia.pos.library.webservices.enums.ValidationType;

import java.util.Date;

public class MessageDto extends BaseDto {

    // constructors

    public MessageDto() {
        super();
    }

    // fields (and associated getters/setters)

    @SerializedName("Id")
    private int mId;

    /**
     * Date is mutable, which is why the copy constructor creates a new instance instead of sharing
     * this reference.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    /**
     * The JSON key is "MessageTypeId", but the field is the MessageType enum, so turning the JSON
     * value into a constant depends on how the Gson instance in use handles that enum.
     */
    @SerializedName("MessageTypeId")
    private MessageType mMessageType;

    @SerializedName("Text")
    private String mText;

    /**
     * Primitive flags stay false when their key is absent from the JSON, because Gson assigns only
     * the fields whose keys appear.
     */
    @SerializedName("InputRequired")
    private boolean mInputRequired;

    /**
     * Paired with mValidationValue below; both are stored as received, and nothing in this class
     * applies the validation.
     */
    @SerializedName("ValidationTypeId")
    private ValidationType mValidationType;

    @SerializedName("ValidationValue")
    private String mValidationValue;

    @SerializedName("EnableOnReceipt")
    private boolean mEnableOnReceipt;

    @SerializedName("ReceiptAlertText")
    private String mReceiptAlertText;

    @SerializedName("InputValue")
    private String mInputValue;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * object.
     */
    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date show
     * through here.
     */
    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public void setMessageType(MessageType messageType) {
        mMessageType = messageType;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public boolean isInputRequired() {
        return mInputRequired;
    }

    public void setInputRequired(boolean inputRequired) {
        mInputRequired = inputRequired;
    }

    public ValidationType getValidationType() {
        return mValidationType;
    }

    public void setValidationType(ValidationType validationType) {
        mValidationType = validationType;
    }

    public String getValidationValue() {
        return mValidationValue;
    }

    public void setValidationValue(String validationValue) {
        mValidationValue = validationValue;
    }

    public boolean isEnableOnReceipt() {
        return mEnableOnReceipt;
    }

    public void setEnableOnReceipt(boolean enableOnReceipt) {
        mEnableOnReceipt = enableOnReceipt;
    }

    public String getReceiptAlertText() {
        return mReceiptAlertText;
    }

    public void setReceiptAlertText(String receiptAlertText) {
        mReceiptAlertText = receiptAlertText;
    }

    public String getInputValue() {
        return mInputValue;
    }

    public void setInputValue(String inputValue) {
        mInputValue = inputValue;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------
    // copy constructor
    //----------------------------------------------------------------------------------------------------------------------------------------------------------

    public MessageDto(MessageDto source) {
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------
        super(source);
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------

        // "simple" fields
        mId = source.mId;
        // A null date stays null; otherwise the millisecond value is copied into a new Date, so
        // that setTime on either object leaves the other unchanged.
        if (source.mRevisionDateTime != null) {
            mRevisionDateTime = new Date(source.mRevisionDateTime.getTime());
        }
        // Enum constants are single shared instances, so copying the reference is enough.
        mMessageType = source.mMessageType;
        // Strings are immutable, so the copy shares the same text references as the source.
        mText = source.mText;
        mInputRequired = source.mInputRequired;
        mValidationType = source.mValidationType;
        mValidationValue = source.mValidationValue;
        mEnableOnReceipt = source.mEnableOnReceipt;
        mReceiptAlertText = source.mReceiptAlertText;
        mInputValue = source.mInputValue;
    }

}
