/*
 * Records a card pre-authorization result from a gateway: identifiers, auth code and response,
 * time of the auth, terminal type, EMV issuer data and a card token. Fields map to JSON keys
 * through Gson's SerializedName, and the getters and setters pass values straight through. The
 * copy constructor gives the copy its own Date and shares the immutable strings and enum.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.SwiperType;

import java.util.Date;

public class TenderPreauthCardDto extends BaseDto
{
    /**
     * Every wire key here matches its field name without the m prefix, except TerminalType below.
     */
    @SerializedName("GatewayIdentifier")
    private String      mGatewayIdentifier;

    @SerializedName("GatewayGroupIdentifier")
    private String      mGatewayGroupIdentifier;

    /**
     * java.util.Date is mutable, so this is the one field the copy constructor has to rebuild
     * rather than share.
     */
    @SerializedName("GatewayAuthDateTime")
    private Date        mGatewayAuthDateTime;

    @SerializedName("GatewayAuthCode")
    private String      mGatewayAuthCode;

    @SerializedName("GatewayAuthResponse")
    private String      mGatewayAuthResponse;

    /**
     * Serialized under TerminalType, not SwiperType, so JSON must use that key to fill this field.
     */
    @SerializedName("TerminalType")
    private SwiperType  mSwiperType;

    @SerializedName("GatewayEMVIssuerIdentifier")
    private String      mGatewayEMVIssuerIdentifier;

    @SerializedName("GatewayEMVIssuerAuthenticationData")
    private String      mGatewayEMVIssuerAuthenticationData;

    @SerializedName("GatewayEMVIssuerScripts")
    private String      mGatewayEMVIssuerScripts;

    @SerializedName("GatewayCardToken")
    private String      mGatewayCardToken;

    public TenderPreauthCardDto() {}

    public String getGatewayAuthCode() {
        return this.mGatewayAuthCode;
    }

    /**
     * Returns the stored Date itself, so changing the returned object changes this DTO too.
     */
    public Date getGatewayAuthDateTime() {
        return this.mGatewayAuthDateTime;
    }

    public String getGatewayAuthResponse() {
        return this.mGatewayAuthResponse;
    }

    public String getGatewayCardToken() {
        return this.mGatewayCardToken;
    }

    public String getGatewayEMVIssuerAuthenticationData() {
        return this.mGatewayEMVIssuerAuthenticationData;
    }

    public String getGatewayEMVIssuerIdentifier() {
        return this.mGatewayEMVIssuerIdentifier;
    }

    public String getGatewayEMVIssuerScripts() {
        return this.mGatewayEMVIssuerScripts;
    }

    public String getGatewayGroupIdentifier() {
        return this.mGatewayGroupIdentifier;
    }

    public String getGatewayIdentifier() {
        return this.mGatewayIdentifier;
    }

    public SwiperType getSwiperType() {
        return this.mSwiperType;
    }

    public void setGatewayAuthCode(String gatewayAuthCode) {
        this.mGatewayAuthCode = gatewayAuthCode;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so later changes to it show up here.
     */
    public void setGatewayAuthDateTime(Date gatewayAuthDateTime) {
        this.mGatewayAuthDateTime = gatewayAuthDateTime;
    }

    public void setGatewayAuthResponse(String gatewayAuthResponse) {
        this.mGatewayAuthResponse = gatewayAuthResponse;
    }

    public void setGatewayCardToken(String gatewayCardToken) {
        this.mGatewayCardToken = gatewayCardToken;
    }

    public void setGatewayEMVIssuerAuthenticationData(String gatewayEMVIssuerAuthenticationData) {
        this.mGatewayEMVIssuerAuthenticationData = gatewayEMVIssuerAuthenticationData;
    }

    public void setGatewayEMVIssuerIdentifier(String gatewayEMVIssuerIdentifier) {
        this.mGatewayEMVIssuerIdentifier = gatewayEMVIssuerIdentifier;
    }

    public void setGatewayEMVIssuerScripts(String gatewayEMVIssuerScripts) {
        this.mGatewayEMVIssuerScripts = gatewayEMVIssuerScripts;
    }

    public void setGatewayGroupIdentifier(String gatewayGroupIdentifier) {
        this.mGatewayGroupIdentifier = gatewayGroupIdentifier;
    }

    public void setGatewayIdentifier(String gatewayIdentifier) {
        this.mGatewayIdentifier = gatewayIdentifier;
    }

    public void setSwiperType(SwiperType swiperType) {
        this.mSwiperType = swiperType;
    }

    public TenderPreauthCardDto(TenderPreauthCardDto original)
    {
        super(original);

        this.mGatewayIdentifier = original.mGatewayIdentifier;
        this.mGatewayGroupIdentifier = original.mGatewayGroupIdentifier;
        // A null time stays null instead of reaching getTime and throwing.
        if (original.mGatewayAuthDateTime != null)
        {
            // A new Date with the same millisecond value, so changing either object's time leaves
            // the other alone.
            this.mGatewayAuthDateTime = new Date(original.mGatewayAuthDateTime.getTime());
        }
        this.mGatewayAuthCode = original.mGatewayAuthCode;
        this.mGatewayAuthResponse = original.mGatewayAuthResponse;
        this.mSwiperType = original.mSwiperType;
        this.mGatewayEMVIssuerIdentifier = original.mGatewayEMVIssuerIdentifier;
        this.mGatewayEMVIssuerAuthenticationData = original.mGatewayEMVIssuerAuthenticationData;
        this.mGatewayEMVIssuerScripts = original.mGatewayEMVIssuerScripts;
        this.mGatewayCardToken = original.mGatewayCardToken;
    }
}
