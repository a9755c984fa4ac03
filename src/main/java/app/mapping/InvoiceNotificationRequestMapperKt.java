/*
 * Copies an InvoiceNotificationRequest model into the DTO form used by the web services.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceNotificationRequestDto;
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceNotificationRequestMapperKt {
    public static final InvoiceNotificationRequestDto toInvoiceNotificationRequestDto(InvoiceNotificationRequest _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toInvoiceNotificationRequestDto");
        // Only the notification type and the channel id list go through the constructor; register
        // id, phone and email are applied afterwards with setters, so a value that is null on the
        // model is copied as null.
        InvoiceNotificationRequestDto invoiceNotificationRequestDto = new InvoiceNotificationRequestDto(_this.getPosNotificationType(), _this.getNotificationChannelTypeIds());
        invoiceNotificationRequestDto.setRegisterId(_this.getRegisterId());
        invoiceNotificationRequestDto.setPhone(_this.getPhone());
        invoiceNotificationRequestDto.setEmail(_this.getEmail());
        return invoiceNotificationRequestDto;
    }
}
