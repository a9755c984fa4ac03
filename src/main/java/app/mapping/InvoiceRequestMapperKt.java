/*
 * Maps an InvoiceRequest model to an InvoiceRequestDto in one constructor call, copying the
 * invoice dates, send flags, customer name, address, email and phone fields.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceRequestDto;
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceRequestMapperKt {
    public static final InvoiceRequestDto toInvoiceRequestDto(InvoiceRequest _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toInvoiceRequestDto");
        // Values are copied unchanged, so unlike the customer address mapping, a null address1,
        // city or zip stays null here. Argument order must follow the DTO constructor, where many
        // neighbours are dates or strings that would still compile if swapped.
        InvoiceRequestDto invoiceRequestDto = new InvoiceRequestDto(
                _this.getTransactionId(),
                _this.getParentInvoiceId(),
                _this.getDueDate(),
                _this.getFirstViewedDateTime(), _this.getLastViewedDateTime(), _this.getFirstSentDateTime(),
                _this.getLastSentDateTime(), _this.isSendEmail(), _this.isSendText(),
                _this.getNamePrefixType(), _this.getFirstName(), _this.getMiddleInitial(), _this.getLastName(),
                _this.getBusinessName(), _this.getAddress1(),
                _this.getAddress2(),
                _this.getCity(), _this.getStateId(), _this.getZip(), _this.getCountryId(), _this.getAddressType(),
                _this.getEmailAddress(), _this.getEmailAddressType(), _this.getPhoneNumber(), _this.getPhoneType());
        return invoiceRequestDto;
    }
}
