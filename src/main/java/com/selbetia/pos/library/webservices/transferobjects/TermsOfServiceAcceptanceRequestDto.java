/*
 * Request body naming a user, a terms-of-service id, a venue type id and an optional register id,
 * mapped to JSON keys through Gson's SerializedName, with setters that store values as given and a
 * copy constructor.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class TermsOfServiceAcceptanceRequestDto extends BaseDto
{
    @SerializedName("UserId")
    private int                     mUserId;

    @SerializedName("TermsOfServiceId")
    private int                     mTermsOfServiceId;

    @SerializedName("TermsOfServiceAcceptanceVenueTypeId")
    private int                     mTermsOfServiceAcceptanceVenueTypeId;

    /**
     * The only boxed field, so it can be left null, while the three int fields read 0 when unset.
     */
    @SerializedName("RegisterId")
    private Integer                 mRegisterId;

    public TermsOfServiceAcceptanceRequestDto() {}

    public Integer getRegisterId() {
        return this.mRegisterId;
    }

    public int getTermsOfServiceAcceptanceVenueTypeId() {
        return this.mTermsOfServiceAcceptanceVenueTypeId;
    }

    public int getTermsOfServiceId() {
        return this.mTermsOfServiceId;
    }

    public int getUserId() {
        return this.mUserId;
    }

    public void setRegisterId(Integer registerId) {
        this.mRegisterId = registerId;
    }

    public void setTermsOfServiceAcceptanceVenueTypeId(int termsOfServiceAcceptanceVenueTypeId) {
        this.mTermsOfServiceAcceptanceVenueTypeId = termsOfServiceAcceptanceVenueTypeId;
    }

    public void setTermsOfServiceId(int termsOfServiceId) {
        this.mTermsOfServiceId = termsOfServiceId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    /**
     * All four values are int or Integer and so immutable, which means copying them by assignment
     * fully separates the copy.
     */
    public TermsOfServiceAcceptanceRequestDto(TermsOfServiceAcceptanceRequestDto original)
    {
        super(original);

        this.mUserId = original.mUserId;
        this.mTermsOfServiceId = original.mTermsOfServiceId;
        this.mTermsOfServiceAcceptanceVenueTypeId = original.mTermsOfServiceAcceptanceVenueTypeId;
        this.mRegisterId = original.mRegisterId;
    }
}
