/*
 * Carries a batch notification request: the kind of batch notification, the channel, a language
 * code and the register. It extends BaseDto directly rather than BaseNotificationDto, so it has no
 * phone or email fields. It is marked @Deprecated, so the compiler warns wherever it is used.
 * BatchNotificationRequestDto writes the same JSON keys and adds Phone and Email.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.BatchNotificationType;
import com.selbetia.pos.library.webservices.enums.NotificationChannelType;

@Deprecated
public class BatchNotificationDto extends BaseDto {
    
    @SerializedName("BatchNotificationTypeId")
    private BatchNotificationType mBatchNotificationType;
    
    @SerializedName("NotificationChannelTypeId")
    private NotificationChannelType mNotificationChannelType;
    
    @SerializedName("LanguageCode")
    private String mLanguageCode;
    
    /**
     * This is a boxed Integer and can be null, whereas BaseNotificationDto keeps RegisterId as a
     * primitive int.
     */
    @SerializedName("RegisterId")
    private Integer mRegisterId;

    public BatchNotificationDto() {
        super();
    }

    /**
     * Copies each reference as is, so the copy points at the same type values, language String and
     * register Integer as the source.
     */
    public BatchNotificationDto(BatchNotificationDto from) {
        super(from);
        this.mBatchNotificationType = from.mBatchNotificationType;
        this.mNotificationChannelType = from.mNotificationChannelType;
        this.mLanguageCode = from.mLanguageCode;
        this.mRegisterId = from.mRegisterId;
    }

    public BatchNotificationType getBatchNotificationType() {
        return mBatchNotificationType;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public NotificationChannelType getNotificationChannelType() {
        return mNotificationChannelType;
    }

    public Integer getRegisterId() {
        return mRegisterId;
    }

    public void setBatchNotificationType(BatchNotificationType type) {
        this.mBatchNotificationType = type;
    }

    public void setLanguageCode(String code) {
        this.mLanguageCode = code;
    }

    public void setNotificationChannelType(NotificationChannelType type) {
        this.mNotificationChannelType = type;
    }

    public void setRegisterId(Integer id) {
        this.mRegisterId = id;
    }
}
