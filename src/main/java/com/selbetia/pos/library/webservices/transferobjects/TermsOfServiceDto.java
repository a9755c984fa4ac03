/*
 * Wraps a single terms-of-service id for JSON through Gson's SerializedName, with a copy
 * constructor that copies that id after the base state.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class TermsOfServiceDto extends BaseDto
{
    @SerializedName("TermsOfServiceId")
    private int                 mTermsOfServiceId;

    public TermsOfServiceDto() {}

    public int getTermsOfServiceId() {
        return this.mTermsOfServiceId;
    }

    public void setTermsOfServiceId(int termsOfServiceId) {
        this.mTermsOfServiceId = termsOfServiceId;
    }

    public TermsOfServiceDto(TermsOfServiceDto original)
    {
        super(original);

        this.mTermsOfServiceId = original.mTermsOfServiceId;
    }
}
