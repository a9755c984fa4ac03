/*
 * Adds the notification kind to the shared contact and routing fields of BaseNotificationDto,
 * writing it under the same BatchNotificationTypeId key that BatchNotificationDto uses.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.PosNotificationType;

public class BatchNotificationRequestDto extends BaseNotificationDto{
    
    
    /**
     * This field is typed with the domain PosNotificationType rather than the
     * BatchNotificationType that BatchNotificationDto uses.
     */
    @SerializedName("BatchNotificationTypeId")
    private PosNotificationType mPosNotificationType;


    public PosNotificationType getPosNotificationType() {
        return mPosNotificationType;
    }

    public void setPosNotificationType(PosNotificationType posNotificationType) {
        this.mPosNotificationType = posNotificationType;
    }


    public BatchNotificationRequestDto() {
        super();
    }

    public BatchNotificationRequestDto(BatchNotificationRequestDto from) {
        super(from);
        this.mPosNotificationType = from.mPosNotificationType;
    }

}
