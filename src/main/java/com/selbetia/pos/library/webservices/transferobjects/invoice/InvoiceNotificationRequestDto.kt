package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.domainobjects.PosNotificationType
import com.selbetia.pos.library.webservices.enums.NotificationChannelType
import com.selbetia.pos.library.webservices.transferobjects.BaseNotificationDto

/**
 * Defines a InvoiceNotificationRequestDto object
 */
data class InvoiceNotificationRequestDto(
    @SerializedName("InvoiceNotificationTypeId") val posNotificationType: PosNotificationType,
    @SerializedName("NotificationChannelTypeIds") var notificationChannelTypeIds: Array<NotificationChannelType> = arrayOf()
): BaseNotificationDto()
