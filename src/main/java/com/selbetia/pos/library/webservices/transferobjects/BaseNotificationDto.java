/*
 * Holds the contact and routing fields that notification requests share: the channel to use, a
 * phone number or email address, the register and a language code. Gson reads and writes each
 * field under the JSON key in its annotation. Subclasses add the notification kind and call the
 * copy constructor to duplicate these shared fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationChannelType;

public abstract class BaseNotificationDto extends BaseDto {
    
    /**
     * The key ends in Id, but the field holds a NotificationChannelType value, so how that value
     * appears in JSON depends on that type's own serialization.
     */
    @SerializedName("NotificationChannelTypeId")
    private NotificationChannelType mNotificationChannelType;
    
    @SerializedName("Phone")
    private String mPhone;
    
    @SerializedName("Email")
    private String mEmail;
    
    /**
     * This is a primitive int, so a JSON body without RegisterId leaves it at 0 rather than null.
     */
    @SerializedName("RegisterId")
    private int mRegisterId;

    @SerializedName("LanguageCode")
    private String mLanguageCode;


    public String getEmail() {
        return mEmail;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public NotificationChannelType getNotificationChannelType() {
        return mNotificationChannelType;
    }

    public String getPhone() {
        return mPhone;
    }

    public int getRegisterId() {
        return mRegisterId;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setLanguageCode(String languageCode) {
        this.mLanguageCode = languageCode;
    }

    public void setNotificationChannelType(NotificationChannelType notificationChannelType) {
        this.mNotificationChannelType = notificationChannelType;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setRegisterId(int registerId) {
        this.mRegisterId = registerId;
    }




    public BaseNotificationDto() {
        super();
    }

    /**
     * Copies references field by field. The Strings cannot change and RegisterId is a primitive,
     * so editing the copy later never alters the source's phone, email or language.
     */
    public BaseNotificationDto(BaseNotificationDto from) {
        super(from);
        this.mNotificationChannelType = from.mNotificationChannelType;
        this.mPhone = from.mPhone;
        this.mEmail = from.mEmail;
        this.mRegisterId = from.mRegisterId;
        this.mLanguageCode = from.mLanguageCode;
        
    }
}
