/*
 * Sends a "paid" notification for the view model's customer and invoice on the IO dispatcher, over
 * whichever channels the invoice itself asks for. The invoice is read from cached details when
 * they are present and fetched otherwise. The request also carries the register id and the
 * invoice's phone number and email address.
 */
package com.selbetia.posmobile.ui.flow.receipt

import com.selbetia.pos.library.domainobjects.PosNotificationType
import com.selbetia.pos.library.webservices.enums.NotificationChannelType
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest

import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

class InvoicePaidNotificationTask (
    private val viewModel: ReceiptSelectionViewModel,
) {
    internal suspend fun run() {
        withContext(Dispatchers.IO) {
            // The `as Invoice` cast is non-null, so a null data value throws here and nothing is
            // sent.
            val invoiceObj = (viewModel.invoiceDetails?.data ?: viewModel.getInvoiceDetails().data) as Invoice

            //Collect notification channels we use
            val channels = mutableListOf<NotificationChannelType>()
            // Email is checked before text, so with both flags set the array is [Email, Text].
            // With neither flag set the array is empty, and the request is still sent.
            if (invoiceObj.isSendEmail) channels.add(NotificationChannelType.Email)
            if (invoiceObj.isSendText) channels.add(NotificationChannelType.Text)

            //Send the notification
            viewModel.invoiceRepo.sendNotification(
                viewModel.customerId,
                viewModel.invoiceId,
                InvoiceNotificationRequest(
                    posNotificationType = PosNotificationType.Paid,
                    notificationChannelTypeIds = channels.toTypedArray(),
                    registerId = viewModel.registerRepo.registerId,
                    phone = invoiceObj.phoneNumber,
                    email = invoiceObj.emailAddress
                )
            )
        }
    }
}
