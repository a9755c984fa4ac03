/*
 * Carries time clock settings received from a web service: pay period type, start day and day of
 * month, pay period start date, break pay rules, daily and weekly overtime hour limits, rates and
 * on/off flags, and a cash tip prompt flag, each bound to a JSON key through Gson's
 * SerializedName. Values arrive in three ways: Gson fills the fields after the no-argument
 * constructor, the setters assign them, or the copy constructor duplicates another instance. The
 * getters return them as stored, with no checks or derived values.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DayOfMonthType;
import com.selbetia.pos.library.webservices.enums.DayOfWeekType;
import com.selbetia.pos.library.webservices.enums.PayPeriodType;

import java.math.BigDecimal;
import java.util.Date;

public class TimeClockConfigurationResponseDto extends BaseDto {

	// Member Variables
	@SerializedName( "PayPeriodTypeId" )
	private PayPeriodType mPayPeriodType;

	/**
	 * The key names an id while the field holds an enum, so how an incoming value becomes a
	 * constant depends on how that enum type is handled by the Gson setup in use; the same holds
	 * for the other enum fields here.
	 */
	@SerializedName( "StartDayOfWeekTypeId" )
	private DayOfWeekType mStartDayOfWeekType;

	@SerializedName( "DayOfMonthTypeId" )
	private DayOfMonthType mDayOfMonthType;

	/**
	 * Primitive booleans like this one stay false when the JSON lacks the key, so an absent value
	 * looks the same as an explicit false.
	 */
	@SerializedName( "PromptForCashTips" )
	private boolean mPromptForCashTips;

	@SerializedName( "AllBreaksPaid" )
	private boolean mAllBreaksPaid;

    @SerializedName( "PaidBreakThreshold" )
    private BigDecimal mPaidBreakThreshold;

    /**
     * The hour limits are boxed Integers. Like the BigDecimal threshold and rates, they stay null
     * when absent, so code that unboxes them or does arithmetic with them must check for null
     * first.
     */
    @SerializedName( "DailyHoursBeforeOT" )
	private Integer mDailyHoursBeforeOT;

	@SerializedName( "WeeklyHoursBeforeOT" )
	private Integer mWeeklyHoursBeforeOT;

	@SerializedName( "DailyOTRate" )
	private BigDecimal mDailyOTRate;

	@SerializedName( "WeeklyOTRate" )
	private BigDecimal mWeeklyOTRate;

	@SerializedName( "IsActive" )
	private boolean mIsActive;

	/**
	 * Read using whatever date format the Gson instance is set up with.
	 */
	@SerializedName( "PayPeriodStartDate" )
	private Date mPayPeriodStartDate;

    @SerializedName("EnableDailyOvertime")
    private boolean mEnableDailyOvertime;

    @SerializedName("EnableWeeklyOvertime")
    private boolean mEnableWeeklyOvertime;

	// Accessors

    public Integer getDailyHoursBeforeOT() {
        return mDailyHoursBeforeOT;
    }

    public BigDecimal getDailyOTRate() {
        return mDailyOTRate;
    }

    public DayOfMonthType getDayOfMonthType() {
        return mDayOfMonthType;
    }

    public BigDecimal getPaidBreakThreshold() {
        return mPaidBreakThreshold;
    }

    public Date getPayPeriodStartDate() {
        return mPayPeriodStartDate;
    }

    public PayPeriodType getPayPeriodType() {
        return mPayPeriodType;
    }

    public DayOfWeekType getStartDayOfWeekType() {
        return mStartDayOfWeekType;
    }

    public Integer getWeeklyHoursBeforeOT() {
        return mWeeklyHoursBeforeOT;
    }

    public BigDecimal getWeeklyOTRate() {
        return mWeeklyOTRate;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isAllBreaksPaid() {
        return mAllBreaksPaid;
    }

    public boolean isEnableDailyOvertime() {
        return mEnableDailyOvertime;
    }

    public boolean isEnableWeeklyOvertime() {
        return mEnableWeeklyOvertime;
    }

    public boolean isPromptForCashTips() {
        return mPromptForCashTips;
    }

    public void setActive( boolean active ) {
        mIsActive = active;
    }

    public void setAllBreaksPaid( boolean allBreaksPaid ) {
        mAllBreaksPaid = allBreaksPaid;
    }

    public void setDailyHoursBeforeOT( Integer dailyHoursBeforeOT ) {
        mDailyHoursBeforeOT = dailyHoursBeforeOT;
    }

    public void setDailyOTRate( BigDecimal dailyOTRate ) {
        mDailyOTRate = dailyOTRate;
    }

    public void setDayOfMonthType( DayOfMonthType dayOfMonthType ) {
        mDayOfMonthType = dayOfMonthType;
    }

    public void setEnableDailyOvertime( boolean enableDailyOvertime ) {
        mEnableDailyOvertime = enableDailyOvertime;
    }

    public void setEnableWeeklyOvertime( boolean enableWeeklyOvertime ) {
        mEnableWeeklyOvertime = enableWeeklyOvertime;
    }

    public void setPaidBreakThreshold( BigDecimal paidBreakThreshold ) {
        mPaidBreakThreshold = paidBreakThreshold;
    }

    public void setPayPeriodStartDate( Date payPeriodStartDate ) {
        mPayPeriodStartDate = payPeriodStartDate;
    }

    public void setPayPeriodType( PayPeriodType payPeriodType ) {
        mPayPeriodType = payPeriodType;
    }

    public void setPromptForCashTips( boolean promptForCashTips ) {
        mPromptForCashTips = promptForCashTips;
    }

    public void setStartDayOfWeekType( DayOfWeekType startDayOfWeekType ) {
        mStartDayOfWeekType = startDayOfWeekType;
    }

    public void setWeeklyHoursBeforeOT( Integer weeklyHoursBeforeOT ) {
        mWeeklyHoursBeforeOT = weeklyHoursBeforeOT;
    }

    public void setWeeklyOTRate( BigDecimal weeklyOTRate ) {
        mWeeklyOTRate = weeklyOTRate;
    }

    // Default Constructor
	public TimeClockConfigurationResponseDto() {
		super();
	}

	// Copy Constructor
	public TimeClockConfigurationResponseDto( final TimeClockConfigurationResponseDto copy ) {
        // The base part is copied first; a null copy fails with an exception, since every line
        // below reads its fields.
        super( copy );
		mPayPeriodType = copy.mPayPeriodType;
		mStartDayOfWeekType = copy.mStartDayOfWeekType;
		mDayOfMonthType = copy.mDayOfMonthType;
		mPromptForCashTips = copy.mPromptForCashTips;
		mAllBreaksPaid = copy.mAllBreaksPaid;
		mPaidBreakThreshold = copy.mPaidBreakThreshold;
		mDailyHoursBeforeOT = copy.mDailyHoursBeforeOT;
		mWeeklyHoursBeforeOT = copy.mWeeklyHoursBeforeOT;
		mDailyOTRate = copy.mDailyOTRate;
		mWeeklyOTRate = copy.mWeeklyOTRate;
		mIsActive = copy.mIsActive;
		// Date is mutable, so a new Date with the same millisecond value is built instead of
		// sharing the reference, and a null source leaves this field null. For example, a source
		// at 5000 ms yields a separate Date at 5000 ms, and calling setTime on it leaves the
		// source unchanged.
		if ( copy.mPayPeriodStartDate != null ) {
			mPayPeriodStartDate = new Date( copy.mPayPeriodStartDate.getTime() );
		}
        mEnableDailyOvertime = copy.mEnableDailyOvertime;
        mEnableWeeklyOvertime = copy.mEnableWeeklyOvertime;
	}

}
