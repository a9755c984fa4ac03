package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.NotificationChannelType;

import java.util.Date;

/**
 * Silences unused-member warnings for the accessors below, which this class never calls itself.
 */
@SuppressWarnings("unused")
public class NotificationDto {
	/**
	 * NotificationDto ctor.
	 */
	public NotificationDto() {
		// Stamps the instance with the current time at construction. Numeric fields start at 0 and
		// the strings and enums at null until they are set.
		mCreationDate = new Date(System.currentTimeMillis());
	}

	/**
	 * Gets mChannelType.
	 * @return the mChannelType
	 */
	public NotificationChannelType getChannelType()
	{
		return mChannelType;
	}

	/**
	 * Gets mCreationDate.
	 * @return the mCreationDate
	 */
	public Date getCreationDate()
	{
		return mCreationDate;
	}

	/**
	 * Gets mEmail.
	 * @return the mEmail
	 */
	public String getEmail()
	{
		return mEmail;
	}

	/**
	 * Gets mLanguageCode.
	 * @return the mLanguageCode
	 */
	public String getLanguageCode()
	{
		return mLanguageCode;
	}

	/**
	 * Gets mMetaData.
	 * @return the mMetaData
	 */
	public String getMetaData()
	{
		return mMetaData;
	}

	/**
	 * Gets mPhone.
	 * @return the mPhone
	 */
	public String getPhone()
	{
		return mPhone;
	}

	/**
	 * Gets mPosNotificationType.
	 * @return the mPosNotificationType
	 */
	public PosNotificationType getPosNotificationType()
	{
		return mPosNotificationType;
	}

	/**
	 * Gets mReferenceNumber.
	 * @return the mReferenceNumber
	 */
	public long getReferenceNumber()
	{
		return mReferenceNumber;
	}

	/**
	 * Gets mRowId.
	 * @return the mRowId
	 */
	public int getRowId()
	{
		return mRowId;
	}

	/**
	 * Gets mUploadAttempts.
	 * @return the mUploadAttempts
	 */
	public int getUploadAttempts()
	{
		return mUploadAttempts;
	}

	/**
	 * Sets mChannelType.
	 * @param channelType mChannelType.
	 */
	public void setChannelType(NotificationChannelType channelType)
	{
		mChannelType = channelType;
	}

	/**
	 * Sets mCreationDate.
	 * @param creationDate mCreationDate.
	 */
	public void setCreationDate(Date creationDate)
	{
		// Stores the given reference as is. Null is accepted and replaces the construction-time
		// stamp.
		mCreationDate = creationDate;
	}

	/**
	 * Sets mEmail.
	 * @param email mEmail.
	 */
	public void setEmail(String email)
	{
		mEmail = email;
	}

	/**
	 * Sets mLanguageCode.
	 * @param languageCode mLanguageCode.
	 */
	public void setLanguageCode(String languageCode)
	{
		mLanguageCode = languageCode;
	}

	/**
	 * Sets mMetaData.
	 * @param metaData mMetaData.
	 */
	public void setMetaData(String metaData)
	{
		mMetaData = metaData;
	}

	/**
	 * Sets mPhone.
	 * @param phone mPhone.
	 */
	public void setPhone(String phone)
	{
		mPhone = phone;
	}

	/**
	 * Sets mPosNotificationType.
	 * @param posNotificationType mPosNotificationType.
	 */
	public void setPosNotificationType(PosNotificationType posNotificationType)
	{
		mPosNotificationType = posNotificationType;
	}

	/**
	 * Sets mReferenceNumber.
	 * @param referenceNumber mReferenceNumber.
	 */
	public void setReferenceNumber(long referenceNumber)
	{
		mReferenceNumber = referenceNumber;
	}

	/**
	 * Sets mRowId.
	 * @param rowId mRowId.
	 */
	public void setRowId(int rowId)
	{
		mRowId = rowId;
	}

	/**
	 * Sets mUploadAttempts.
	 * @param uploadAttempts mUploadAttempts.
	 */
	public void setUploadAttempts(int uploadAttempts)
	{
		mUploadAttempts = uploadAttempts;
	}

	/**
	 * Creates a copy of passed in NotificationDto.
	 * @param notificationDto NotificationDto
	 */
	public NotificationDto(NotificationDto notificationDto) {
		// A null argument throws NullPointerException here. Every field is copied, including
		// mRowId and mUploadAttempts, so the copy keeps the source's row id and attempt count
		// rather than starting again from 0.
		mRowId = notificationDto.getRowId();
		mReferenceNumber = notificationDto.getReferenceNumber();
		// The Date object is shared with the source, not cloned, so mutating it through either
		// instance shows in both. Give one instance a new Date through setCreationDate to change
		// only that one.
		mCreationDate = notificationDto.getCreationDate();
		mChannelType = notificationDto.getChannelType();
		mPosNotificationType = notificationDto.getPosNotificationType();
		mLanguageCode = notificationDto.getLanguageCode();
		mPhone = notificationDto.getPhone();
		mEmail = notificationDto.getEmail();
		mUploadAttempts = notificationDto.getUploadAttempts();
		mMetaData = notificationDto.getMetaData();
	}

	private int mRowId;
	private long mReferenceNumber;
	private Date mCreationDate;
	private NotificationChannelType mChannelType;
	private PosNotificationType  mPosNotificationType;
	private String mLanguageCode;
	private String mPhone;
	private String mEmail;
	private int mUploadAttempts;
	private String mMetaData;
}
