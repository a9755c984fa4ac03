/*
 * Describes one sales event as exchanged in JSON: its id, revision time and name, start and end
 * dates and times kept as raw strings, a campaign send offset in minutes, and a recurrence made of
 * a schedule type, a frequency interval, seven weekday flags and monthly settings. Gson binds each
 * field through @SerializedName, the copy constructor duplicates an event, and compareTo orders
 * events by name so lists can be sorted alphabetically.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.MonthlyIntervalType;
import com.selbetia.pos.library.webservices.enums.ScheduleType;

import java.util.Date;

public class SalesEventDto extends BaseDto implements Comparable<SalesEventDto> {

    /**
     * Bound to the JSON key SalesEventId rather than Id.
     */
    @SerializedName("SalesEventId")
    private int mId;
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    @SerializedName("EventName")
    private String mName;
    /**
     * Start and end dates and times stay as the strings that were received; this class neither
     * parses nor validates them, so callers must interpret their format.
     */
    @SerializedName("EventStartDate")
    private String mStartDate;
    @SerializedName("EventEndDate")
    private String mEndDate;
    @SerializedName("EventStartTime")
    private String mStartTime;
    @SerializedName("EventEndTime")
    private String mEndTime;
    /**
     * Primitive int, so an absent value reads as 0.
     */
    @SerializedName("CampaignSendMinutes")
    private int mCampaignSendMinutes;
    @SerializedName("ScheduleTypeId")
    private ScheduleType mScheduleType;
    @SerializedName("FrequencyInterval")
    private int mFrequencyInterval;
    /**
     * Seven independent weekday flags; nothing here checks that they agree with the schedule type,
     * and each defaults to false when missing.
     */
    @SerializedName("Sunday")
    private boolean mSunday;
    @SerializedName("Monday")
    private boolean mMonday;
    @SerializedName("Tuesday")
    private boolean mTuesday;
    @SerializedName("Wednesday")
    private boolean mWednesday;
    @SerializedName("Thursday")
    private boolean mThursday;
    @SerializedName("Friday")
    private boolean mFriday;
    @SerializedName("Saturday")
    private boolean mSaturday;
    /**
     * How MonthlyIntervalTypeId becomes this enum depends on the Gson configuration used to parse
     * it.
     */
    @SerializedName("MonthlyIntervalTypeId")
    private MonthlyIntervalType mMonthlyIntervalType;
    /**
     * Boxed Integer, unlike the other numbers, so a missing StartDayOfMonthType or
     * EndDayOfMonthType stays null and can be told apart from 0.
     */
    @SerializedName("StartDayOfMonthType")
    private Integer mMonthlyStartDay;
    @SerializedName("EndDayOfMonthType")
    private Integer mMonthlyEndDay;

    public SalesEventDto() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int pId) {
        this.mId = pId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date pRevisionDateTime) {
        this.mRevisionDateTime = pRevisionDateTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        this.mName = pName;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String pStartDate) {
        this.mStartDate = pStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String pEndDate) {
        this.mEndDate = pEndDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String pStartTime) {
        this.mStartTime = pStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String pEndTime) {
        this.mEndTime = pEndTime;
    }

    public int getCampaignSendMinutes() {
        return mCampaignSendMinutes;
    }

    public void setCampaignSendMinutes(int pCampaignSendMinutes) {
        this.mCampaignSendMinutes = pCampaignSendMinutes;
    }

    public ScheduleType getScheduleType() {
        return mScheduleType;
    }

    public void setScheduleType(ScheduleType pScheduleType) {
        this.mScheduleType = pScheduleType;
    }

    public int getFrequencyInterval() {
        return mFrequencyInterval;
    }

    public void setFrequencyInterval(int pFrequencyInterval) {
        this.mFrequencyInterval = pFrequencyInterval;
    }

    public boolean isSunday() {
        return mSunday;
    }

    public void setSunday(boolean pSunday) {
        this.mSunday = pSunday;
    }

    public boolean isMonday() {
        return mMonday;
    }

    public void setMonday(boolean pMonday) {
        this.mMonday = pMonday;
    }

    public boolean isTuesday() {
        return mTuesday;
    }

    public void setTuesday(boolean pTuesday) {
        this.mTuesday = pTuesday;
    }

    public boolean isWednesday() {
        return mWednesday;
    }

    public void setWednesday(boolean pWednesday) {
        this.mWednesday = pWednesday;
    }

    public boolean isThursday() {
        return mThursday;
    }

    public void setThursday(boolean pThursday) {
        this.mThursday = pThursday;
    }

    public boolean isFriday() {
        return mFriday;
    }

    public void setFriday(boolean pFriday) {
        this.mFriday = pFriday;
    }

    public boolean isSaturday() {
        return mSaturday;
    }

    public void setSaturday(boolean pSaturday) {
        this.mSaturday = pSaturday;
    }

    public MonthlyIntervalType getMonthlyIntervalType() {
        return mMonthlyIntervalType;
    }

    public void setMonthlyIntervalType(MonthlyIntervalType pMonthlyIntervalType) {
        this.mMonthlyIntervalType = pMonthlyIntervalType;
    }

    public Integer getMonthlyStartDay() {
        return mMonthlyStartDay;
    }

    public void setMonthlyStartDay(Integer pMonthlyStartDay) {
        this.mMonthlyStartDay = pMonthlyStartDay;
    }

    public Integer getMonthlyEndDay() {
        return mMonthlyEndDay;
    }

    public void setMonthlyEndDay(Integer pMonthlyEndDay) {
        this.mMonthlyEndDay = pMonthlyEndDay;
    }

    /**
     * Copies every field after the base copy; only the mutable Date is cloned through its
     * millisecond value, while Strings, enums, boxed Integers and primitives are copied directly
     * since none of them can change.
     */
    public SalesEventDto(SalesEventDto pDto) {
        super(pDto);

        this.mId = pDto.mId;
        this.mRevisionDateTime = pDto.mRevisionDateTime == null ? null : new Date(pDto.mRevisionDateTime.getTime());
        this.mName = pDto.mName;
        this.mStartDate = pDto.mStartDate;
        this.mEndDate = pDto.mEndDate;
        this.mStartTime = pDto.mStartTime;
        this.mEndTime = pDto.mEndTime;
        this.mCampaignSendMinutes = pDto.mCampaignSendMinutes;
        this.mScheduleType = pDto.mScheduleType;
        this.mFrequencyInterval = pDto.mFrequencyInterval;
        this.mSunday = pDto.mSunday;
        this.mMonday = pDto.mMonday;
        this.mTuesday = pDto.mTuesday;
        this.mWednesday = pDto.mWednesday;
        this.mThursday = pDto.mThursday;
        this.mFriday = pDto.mFriday;
        this.mSaturday = pDto.mSaturday;
        this.mMonthlyIntervalType = pDto.mMonthlyIntervalType;
        this.mMonthlyStartDay = pDto.mMonthlyStartDay;
        this.mMonthlyEndDay = pDto.mMonthlyEndDay;
    }

    /**
     * Orders by name ignoring case: comparing "autumn sale" with "Black Friday" compares 'a' to
     * 'b' and gives a negative result, while "Spring Sale" and "spring sale" give 0 and sort as
     * equals. Both names must be non-null or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(SalesEventDto another) {
        return this.mName.compareToIgnoreCase(another.mName);
    }

}
