/*
 * Carries an invoice notification's type, channels and register, with optional phone and email
 * targets.
 */
package com.selbetia.posmobile.data.model.invoice

import com.selbetia.pos.library.domainobjects.PosNotificationType
import com.selbetia.pos.library.webservices.enums.NotificationChannelType

data class InvoiceNotificationRequest (
    val posNotificationType: PosNotificationType,
    val notificationChannelTypeIds: Array<NotificationChannelType>,
    val registerId: Int,

    val phone: String? = null,
    val email: String? = null
)
