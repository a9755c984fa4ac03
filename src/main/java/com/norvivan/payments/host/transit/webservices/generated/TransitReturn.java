package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "Return")
@Order(
        elements = {
                "deviceID",
                "transactionKey",
                "manifest",
                "cardDataSource",
                "transactionAmount",
                "tip",
                "salesTax",
                "additionalTaxDetails",
                "shippingCharges",
                "currencyCode",
                "track1Data",
                "track2Data",
                "track3Data",
                "emulatedTrackData",
                "cardNumber",
                "expirationDate",
                "cvv2",
                "cardHolderName",
                "emvTags",
                "emvFallbackCondition",
                "lastChipRead",
                "paymentAppVersion",
                "transactionID",
                "externalReferenceID",
                "operatorID",
                "tokenRequired",
                "customerCode",
                "firstName",
                "lastName",
                "customerPhone",
                "terminalCapability",
                "terminalOperatingEnvironment",
                "cardholderAuthenticationMethod",
                "terminalAuthenticationCapability",
                "terminalOutputCapability",
                "maxPinLength",
                "ksn",
                "encryptionType",
                "productDetails",
                "softDescriptor",
                "developerID",
                "laneID"
        }
)
@Default(required = false, value = DefaultType.FIELD)
public class TransitReturn    implements TransitTransactionRequest {

    // With inline = true, each tax detail element sits directly under Return with no wrapping list
    // element. The element type is the nested class of TransitSale.
    @ElementList(required = false, inline = true)
    protected List<TransitSale.AdditionalTaxDetails> additionalTaxDetails;
    protected TransitCardDataSourceType cardDataSource;
    protected String cardHolderName;
    protected String cardNumber;
    protected String cardholderAuthenticationMethod;
    protected TransitCurrencyCodeType currencyCode;
    protected String customerCode;
    protected String customerPhone;
    protected String cvv2;
    // developerID starts with a fixed default, so it is written on every request unless
    // setDeveloperID replaces it. Setting it to null omits the element.
    protected String developerID = "DEVELOPER_ID_PLACEHOLDER";
    // deviceID is the only element marked required. Simple XML rejects writing or reading a Return
    // whose deviceID is null or absent.
    @Element(required = true)
    protected String deviceID;
    protected String emulatedTrackData;
    protected String emvFallbackCondition;
    // EmvTags is a nested element. Its tag strings appear as repeated tag children inside emvTags.
    protected EmvTags emvTags;
    protected TransitEncryptionTypeType encryptionType;
    protected String expirationDate;
    protected String externalReferenceID;
    protected String firstName;
    protected String ksn;
    protected String laneID;
    protected String lastChipRead;
    protected String lastName;
    protected String manifest;
    protected String maxPinLength;
    protected String operatorID;
    protected String paymentAppVersion;
    // Inline like additionalTaxDetails. Its entries reuse the nested ProductDetails class of
    // TransitDebitReturn.
    @ElementList(required = false, inline = true)
    protected List<TransitDebitReturn.ProductDetails> productDetails;
    // Amounts use BigDecimal, so the caller's scale is kept. For example, 10.50 stays 10.50 rather
    // than becoming a binary double approximation.
    protected BigDecimal salesTax;
    protected BigDecimal shippingCharges;
    protected String softDescriptor;
    protected String terminalAuthenticationCapability;
    protected String terminalCapability;
    protected String terminalOperatingEnvironment;
    protected String terminalOutputCapability;
    protected BigDecimal tip;
    protected TransitTokenRequiredType tokenRequired;
    protected String track1Data;
    protected String track2Data;
    protected String track3Data;
    protected BigDecimal transactionAmount;
    protected String transactionID;
    protected String transactionKey;

    /**
     * Gets the value of the additionalTaxDetails property.
     * -
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the additionalTaxDetails property.
     * -
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAdditionalTaxDetails().add(newItem);
     * </pre>
     * -
     * -
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TransitSale.AdditionalTaxDetails }
     * -
     */
    public List<TransitSale.AdditionalTaxDetails> getAdditionalTaxDetails() {
        // Created on first access, so this getter never returns null. An object whose getter was
        // never called keeps a null list, and no tax detail elements are written.
        if (additionalTaxDetails == null) {
            additionalTaxDetails = new ArrayList<TransitSale.AdditionalTaxDetails>();
        }
        return this.additionalTaxDetails;
    }

    /**
     * Gets the value of the cardDataSource property.
     * -
     * @return
     *     possible object is
     *     {@link TransitCardDataSourceType }
     *-
     */
    public TransitCardDataSourceType getCardDataSource() {
        return cardDataSource;
    }

    /**
     * Gets the value of the cardHolderName property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getCardHolderName() {
        return cardHolderName;
    }

    /**
     * Gets the value of the cardNumber property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardholderAuthenticationMethod() {
        return cardholderAuthenticationMethod;
    }

    /**
     * Gets the value of the currencyCode property.
     * -
     * @return
     *     possible object is
     *     {@link TransitCurrencyCodeType }
     *-
     */
    public TransitCurrencyCodeType getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Gets the value of the customerCode property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Gets the value of the customerPhone property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    /**
     * Gets the value of the cvv2 property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getCvv2() {
        return cvv2;
    }

    /**
     * Gets the value of the developerID property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getDeveloperID() {
        return developerID;
    }

    /**
     * Gets the value of the deviceID property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    @Override
    public String getDeviceID() {
        // deviceID, manifest and transactionKey are the values exposed through
        // TransitTransactionRequest.
        return deviceID;
    }

    /**
     * Gets the value of the emulatedTrackData property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getEmulatedTrackData() {
        return emulatedTrackData;
    }

    public String getEmvFallbackCondition() {
        return emvFallbackCondition;
    }

    public EmvTags getEmvTags() {
        return emvTags;
    }

    /**
     * Gets the value of the encryptionType property.
     * -
     * @return
     *     possible object is
     *     {@link TransitEncryptionTypeType }
     *-
     */
    public TransitEncryptionTypeType getEncryptionType() {
        return encryptionType;
    }

    /**
     * Gets the value of the expirationDate property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Gets the value of the externalReferenceID property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    /**
     * Gets the value of the firstName property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Gets the value of the ksn property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getKsn() {
        return ksn;
    }

    /**
     * Gets the value of the laneID property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getLaneID() {
        return laneID;
    }

    public String getLastChipRead() {
        return lastChipRead;
    }

    /**
     * Gets the value of the lastName property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Gets the value of the manifest property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    @Override
    public String getManifest() {
        return manifest;
    }

    /**
     * Gets the value of the maxPinLength property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getMaxPinLength() {
        return maxPinLength;
    }

    /**
     * Gets the value of the operatorID property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getOperatorID() {
        return operatorID;
    }

    /**
     * Gets the value of the paymentAppVersion property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getPaymentAppVersion() {
        return paymentAppVersion;
    }

    /**
     * Gets the value of the productDetails property.
     * -
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the productDetails property.
     * -
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProductDetails().add(newItem);
     * </pre>
     * -
     * -
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TransitDebitReturn.ProductDetails }
     * -
     */
    public List<TransitDebitReturn.ProductDetails> getProductDetails() {
        // Same lazy creation as getAdditionalTaxDetails. The returned list is the field itself, so
        // additions show up in the serialized request.
        if (productDetails == null) {
            productDetails = new ArrayList<TransitDebitReturn.ProductDetails>();
        }
        return this.productDetails;
    }

    /**
     * Gets the value of the salesTax property.
     * -
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *-
     */
    public BigDecimal getSalesTax() {
        return salesTax;
    }

    /**
     * Gets the value of the shippingCharges property.
     * -
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *-
     */
    public BigDecimal getShippingCharges() {
        return shippingCharges;
    }

    /**
     * Gets the value of the softDescriptor property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getSoftDescriptor() {
        return softDescriptor;
    }

    public String getTerminalAuthenticationCapability() {
        return terminalAuthenticationCapability;
    }

    public String getTerminalCapability() {
        return terminalCapability;
    }

    public String getTerminalOperatingEnvironment() {
        return terminalOperatingEnvironment;
    }

    public String getTerminalOutputCapability() {
        return terminalOutputCapability;
    }

    /**
     * Gets the value of the tip property.
     * -
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *-
     */
    public BigDecimal getTip() {
        return tip;
    }

    /**
     * Gets the value of the tokenRequired property.
     * -
     * @return
     *     possible object is
     *     {@link TransitTokenRequiredType }
     *-
     */
    public TransitTokenRequiredType getTokenRequired() {
        return tokenRequired;
    }

    /**
     * Gets the value of the track1Data property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getTrack1Data() {
        return track1Data;
    }

    /**
     * Gets the value of the track2Data property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getTrack2Data() {
        return track2Data;
    }

    /**
     * Gets the value of the track3Data property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getTrack3Data() {
        return track3Data;
    }

    /**
     * Gets the value of the transactionAmount property.
     * -
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *-
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Gets the value of the transactionID property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    public String getTransactionID() {
        return transactionID;
    }

    /**
     * Gets the value of the transactionKey property.
     * -
     * @return
     *     possible object is
     *     {@link String }
     *-
     */
    @Override
    public String getTransactionKey() {
        return transactionKey;
    }

    /**
     * Sets the value of the cardDataSource property.
     * -
     * @param value
     *     allowed object is
     *     {@link TransitCardDataSourceType }
     *-
     */
    public void setCardDataSource(TransitCardDataSourceType value) {
        this.cardDataSource = value;
    }

    /**
     * Sets the value of the cardHolderName property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setCardHolderName(String value) {
        this.cardHolderName = value;
    }

    /**
     * Sets the value of the cardNumber property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    public void setCardholderAuthenticationMethod(String value) {
        this.cardholderAuthenticationMethod = value;
    }

    /**
     * Sets the value of the currencyCode property.
     * -
     * @param value
     *     allowed object is
     *     {@link TransitCurrencyCodeType }
     *-
     */
    public void setCurrencyCode(TransitCurrencyCodeType value) {
        this.currencyCode = value;
    }

    /**
     * Sets the value of the customerCode property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setCustomerCode(String value) {
        this.customerCode = value;
    }

    /**
     * Sets the value of the customerPhone property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setCustomerPhone(String value) {
        this.customerPhone = value;
    }

    /**
     * Sets the value of the cvv2 property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setCvv2(String value) {
        this.cvv2 = value;
    }

    /**
     * Sets the value of the developerID property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setDeveloperID(String value) {
        this.developerID = value;
    }

    /**
     * Sets the value of the deviceID property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setDeviceID(String value) {
        this.deviceID = value;
    }

    /**
     * Sets the value of the emulatedTrackData property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setEmulatedTrackData(String value) {
        this.emulatedTrackData = value;
    }

    public void setEmvFallbackCondition(String value) {
        this.emvFallbackCondition = value;
    }

    public void setEmvTags(EmvTags value) {
        this.emvTags = value;
    }

    /**
     * Sets the value of the encryptionType property.
     * -
     * @param value
     *     allowed object is
     *     {@link TransitEncryptionTypeType }
     *-
     */
    public void setEncryptionType(TransitEncryptionTypeType value) {
        this.encryptionType = value;
    }

    /**
     * Sets the value of the expirationDate property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setExpirationDate(String value) {
        this.expirationDate = value;
    }

    /**
     * Sets the value of the externalReferenceID property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setExternalReferenceID(String value) {
        this.externalReferenceID = value;
    }

    /**
     * Sets the value of the firstName property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setFirstName(String value) {
        this.firstName = value;
    }

    /**
     * Sets the value of the ksn property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setKsn(String value) {
        this.ksn = value;
    }

    /**
     * Sets the value of the laneID property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setLaneID(String value) {
        this.laneID = value;
    }

    public void setLastChipRead(String value) {
        this.lastChipRead = value;
    }

    /**
     * Sets the value of the lastName property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setLastName(String value) {
        this.lastName = value;
    }

    /**
     * Sets the value of the manifest property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setManifest(String value) {
        this.manifest = value;
    }

    /**
     * Sets the value of the maxPinLength property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setMaxPinLength(String value) {
        this.maxPinLength = value;
    }

    /**
     * Sets the value of the operatorID property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    /**
     * Sets the value of the paymentAppVersion property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setPaymentAppVersion(String value) {
        this.paymentAppVersion = value;
    }

    /**
     * Sets the value of the salesTax property.
     * -
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *-
     */
    public void setSalesTax(BigDecimal value) {
        this.salesTax = value;
    }

    /**
     * Sets the value of the shippingCharges property.
     * -
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *-
     */
    public void setShippingCharges(BigDecimal value) {
        this.shippingCharges = value;
    }

    /**
     * Sets the value of the softDescriptor property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setSoftDescriptor(String value) {
        this.softDescriptor = value;
    }

    public void setTerminalAuthenticationCapability(String value) {
        this.terminalAuthenticationCapability = value;
    }

    public void setTerminalCapability(String value) {
        this.terminalCapability = value;
    }

    public void setTerminalOperatingEnvironment(String value) {
        this.terminalOperatingEnvironment = value;
    }

    public void setTerminalOutputCapability(String value) {
        this.terminalOutputCapability = value;
    }

    /**
     * Sets the value of the tip property.
     * -
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *-
     */
    public void setTip(BigDecimal value) {
        this.tip = value;
    }

    /**
     * Sets the value of the tokenRequired property.
     * -
     * @param value
     *     allowed object is
     *     {@link TransitTokenRequiredType }
     *-
     */
    public void setTokenRequired(TransitTokenRequiredType value) {
        this.tokenRequired = value;
    }

    /**
     * Sets the value of the track1Data property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setTrack1Data(String value) {
        this.track1Data = value;
    }

    /**
     * Sets the value of the track2Data property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setTrack2Data(String value) {
        this.track2Data = value;
    }

    /**
     * Sets the value of the track3Data property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setTrack3Data(String value) {
        this.track3Data = value;
    }

    /**
     * Sets the value of the transactionAmount property.
     * -
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *-
     */
    public void setTransactionAmount(BigDecimal value) {
        this.transactionAmount = value;
    }

    /**
     * Sets the value of the transactionID property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setTransactionID(String value) {
        this.transactionID = value;
    }

    /**
     * Sets the value of the transactionKey property.
     * -
     * @param value
     *     allowed object is
     *     {@link String }
     *-
     */
    public void setTransactionKey(String value) {
        this.transactionKey = value;
    }

    // @Order names only tag, the sole element. The default of optional, field-based mapping
    // applies inside this class as well.
    @Default(required = false, value = DefaultType.FIELD)
    @Order(
            elements = {
                    "tag",
            }
    )
    public static class EmvTags {
        // Marked required, so an EmvTags attached to a request must hold a non-null list when
        // serialized. Each string becomes one inline tag element.
        @ElementList(required = true, entry = "tag", inline = true)
        protected List<String> tag;

        public List<String> getTag() {
            // Calling getTag creates the list empty. This satisfies the required list, though it
            // then produces no tag elements.
            if (tag == null) {
                tag = new ArrayList<String>();
            }
            return this.tag;
        }
    }
}
