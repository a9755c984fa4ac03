/*
 * Holds one version record that Gson reads from JSON, filling each private field from the key in
 * its @SerializedName rather than from the field name. Getters and setters expose every field, and
 * a copy constructor duplicates an instance. A key missing from the JSON leaves its field at the
 * Java default: 0 for the ints, false for mRequired and null for the rest.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VersionResponseDto extends BaseDto {

	// SerializedNames are also case sensitive
	@SerializedName(value = "Id")
	private int mUserId;

	@SerializedName(value = "Type")
	private int mType;

	@SerializedName(value = "BuildVersionString")
	private String mBuildVersionString;

	@SerializedName(value = "BuildVersionInt")
	private int mBuildVersionInt;

	@SerializedName(value = "DisplayVersion")
	private String mDisplayVersion;

	@SerializedName(value = "ReleaseDateTime")
	private Date mReleaseDateTime;

	@SerializedName(value = "FileHash")
	private String mFileHash;

	@SerializedName(value = "Required")
	private boolean mRequired;

	@SerializedName(value = "DownloadUrl")
	private String mDownloadUrl;

	// Constructor
	public VersionResponseDto() {
		super();
	}
	
	public int getBuildVersionInt() {
		return mBuildVersionInt;
	}
	public String getBuildVersionString() {
		return mBuildVersionString;
	}
	public String getDisplayVersion() {
		return mDisplayVersion;
	}
	public String getDownloadUrl() {
		return mDownloadUrl;
	}
	public String getFileHash() {
		return mFileHash;
	}
	public Date getReleaseDateTime() {
		return mReleaseDateTime;
	}
	public int getType() {
		return mType;
	}
	public int getUserId() {
		return mUserId;
	}
	public boolean isRequired() {
		return mRequired;
	}
	public void setBuildVersionInt(int mBuildVersionInt) {
		this.mBuildVersionInt = mBuildVersionInt;
	}
	public void setBuildVersionString(String mBuildVersionString) {
		this.mBuildVersionString = mBuildVersionString;
	}
	public void setDisplayVersion(String mDisplayVersion) {
		this.mDisplayVersion = mDisplayVersion;
	}
	public void setDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}
	public void setFileHash(String mFileHash) {
		this.mFileHash = mFileHash;
	}
	public void setReleaseDateTime(Date mReleaseDateTime) {
		this.mReleaseDateTime = mReleaseDateTime;
	}
	public void setRequired(boolean mRequired) {
		this.mRequired = mRequired;
	}
	public void setType(int mType) {
		this.mType = mType;
	}
	public void setUserId(int mUserId) {
		this.mUserId = mUserId;
	}
	
	// Copy constructor
	public VersionResponseDto(VersionResponseDto original) {
		// The base copy runs first, then each field is copied one by one below. A field added to
		// this class must also be copied here, or copies silently lose it.
		super(original);
		
	    this.mUserId = original.mUserId;
	    this.mType = original.mType;
	    this.mBuildVersionString = original.mBuildVersionString;
	    this.mBuildVersionInt = original.mBuildVersionInt;
	    this.mDisplayVersion = original.mDisplayVersion;
	     
	    // Date is mutable, so the copy gets a new Date with the same millisecond time, and setTime
	    // on one copy does not change the other. A null date stays null in the copy.
	    if(original.mReleaseDateTime != null) {
	    	this.mReleaseDateTime = new Date(original.mReleaseDateTime.getTime());
	    }
	    
	    // Strings are immutable, so copying the reference is enough, as it is for the other
	    // strings above.
	    this.mFileHash = original.mFileHash;
	    this.mRequired = original.mRequired;
	    this.mDownloadUrl = original.mDownloadUrl;
	}
}
