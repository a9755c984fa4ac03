/*
 * Sends a notification that names a transaction notification type. It adds a single
 * PosNotificationType field, serialised under the TransactionNotificationTypeId key, to whatever
 * BaseNotificationDto carries. The copy constructor delegates inherited state to
 * BaseNotificationDto and then shares the type reference.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.PosNotificationType;

/**
 * Callers set the notification type with setPosNotificationType; it is null until then.
 */
public class TransactionNotificationRequestDto extends BaseNotificationDto
{
    /*=====================================
     * IMPLEMENTATION
     *=====================================*/

    /*=========================
     * MEMBER VARIABLES
     *=========================*/

    @SerializedName("TransactionNotificationTypeId") private PosNotificationType mPosNotificationType;

    /*=====================================
     * CONSTRUCTORS
     *=====================================*/

    public TransactionNotificationRequestDto() {}

    /*=====================================
     * PROPERTIES
     *=====================================*/

    /*=========================
     * GETTERS
     *=========================*/

    public PosNotificationType getPosNotificationType() { return mPosNotificationType; }

    /*=========================
     * SETTERS
     *=========================*/

    public void setPosNotificationType(final PosNotificationType posNotificationType) { mPosNotificationType = posNotificationType; }

    /*=====================================
     * COPY CONSTRUCTOR
     *=====================================*/

    public TransactionNotificationRequestDto(final TransactionNotificationRequestDto that)
    {
        // The superclass copy constructor copies the inherited notification fields before the type
        // is assigned.
        super(that);

        /* Properties */
        mPosNotificationType = that.mPosNotificationType;
    }
}
