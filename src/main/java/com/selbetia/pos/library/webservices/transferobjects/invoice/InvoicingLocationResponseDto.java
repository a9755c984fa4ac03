/*
 * Holds the invoicing location status that the web service returns: Gson reads the
 * "InvoicingLocationStatusTypeId" key into an InvoicingLocationStatusType field. The copy
 * constructor copies the BaseDto fields first and then the status value.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

public class InvoicingLocationResponseDto extends BaseDto {

    @SerializedName("InvoicingLocationStatusTypeId")
    private InvoicingLocationStatusType mInvoicingLocationStatusType;


    public InvoicingLocationResponseDto() {

    }

    public InvoicingLocationStatusType getInvoicingLocationStatusType() {
        return mInvoicingLocationStatusType;
    }

    public void setInvoicingLocationStatusType(InvoicingLocationStatusType invoicingLocationStatusType) {
        mInvoicingLocationStatusType = invoicingLocationStatusType;
    }

    /**
     * The from argument must not be null, because its status getter is called right after the base
     * copy.
     */
    public InvoicingLocationResponseDto(InvoicingLocationResponseDto from) {
        super(from);
        mInvoicingLocationStatusType = from.getInvoicingLocationStatusType();
    }
}
