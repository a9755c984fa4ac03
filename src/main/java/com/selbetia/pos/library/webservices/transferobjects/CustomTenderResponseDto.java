/*
 * Describes one custom tender as sent by the server: its id, name, revision time, active and cash
 * drawer flags, cashback allowance and limit, virtual terminal flag, a deprecated wallet flag and
 * a nested details object. Gson annotations map each field to its JSON key. The copy constructor
 * builds an instance whose mutable parts, the revision date and the details object, are separate
 * from the source's.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class CustomTenderResponseDto extends BaseDto {

    @SerializedName("Id")
    private int mId;
    @SerializedName("Name")
    private String mName;
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    @SerializedName("Active")
    private boolean mIsActive;
    @SerializedName("OpenCashDrawer")
    private boolean mIsOpenCashDrawer;
    @SerializedName("AllowCashback")
    private boolean mIsAllowCashback;
    /**
     * Primitive members such as this flag read false or 0 when never set. Only the name, the Date,
     * the BigDecimal amount and the details object can be null.
     */
    @SerializedName("LimitCashback")
    private boolean mIsLimitCashback;
    @SerializedName("MaximumCashbackAmount")
    private BigDecimal mMaximumCashbackAmount;
    @SerializedName("IsVirtualTerminal")
    private boolean mIsVirtualTerminal;
    /**
     * The deprecated wallet flag is still read, written and copied like every other field, so the
     * copy constructor has to change along with it.
     */
    @Deprecated
    @SerializedName("IsWallet")
    private boolean mIsWallet;

    /**
     * Nested object parsed from the Details key. It is null when the key is absent, and the copy's
     * details then stay null too.
     */
    @SerializedName("Details")
    private CustomTenderDetailsResponseDto mDetails;

    public boolean isActive() {
        return mIsActive;
    }
    public boolean isAllowCashback() {
        return mIsAllowCashback;
    }
    public boolean isLimitCashback() {
        return mIsLimitCashback;
    }
    public boolean isOpenCashDrawer() {
        return mIsOpenCashDrawer;
    }
    public boolean isVirtualTerminal() {
        return mIsVirtualTerminal;
    }
    @Deprecated
    public boolean isWallet() { return mIsWallet; }

    public CustomTenderDetailsResponseDto getDetails() { return mDetails; }

    public int getId() {
        return mId;
    }
    public BigDecimal getMaximumCashbackAmount() {
        return mMaximumCashbackAmount;
    }
    public String getName() {
        return mName;
    }
    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setActive(boolean aIsActive) {
        mIsActive = aIsActive;
    }
    public void setAllowCashback(boolean aIsAllowCashback) {
        mIsAllowCashback = aIsAllowCashback;
    }
    public void setDetails(CustomTenderDetailsResponseDto aDetails) { mDetails = aDetails; }
    public void setId(int mId) {
        this.mId = mId;
    }
    public void setLimitCashback(boolean aIsLimitCashback) {
        mIsLimitCashback = aIsLimitCashback;
    }
    public void setMaximumCashbackAmount(BigDecimal aMaximumCashbackAmount) {
        mMaximumCashbackAmount = aMaximumCashbackAmount;
    }
    public void setName(String mName) {
        this.mName = mName;
    }
    public void setOpenCashDrawer(boolean aIsOpenCashDrawer) {
        mIsOpenCashDrawer = aIsOpenCashDrawer;
    }
    public void setRevisionDateTime(Date mRevisionDateTime) {
        this.mRevisionDateTime = mRevisionDateTime;
    }
    public void setVirtualTerminal(boolean aIsVirtualTerminal) {
        mIsVirtualTerminal = aIsVirtualTerminal;
    }
    @Deprecated
    public void setWallet(boolean aIsWallet) {
        mIsWallet = aIsWallet;
    }

    public CustomTenderResponseDto() {
        super();
    }
    public CustomTenderResponseDto(CustomTenderResponseDto aInstance) {
        super(aInstance);

        mId = aInstance.getId();
        mName = aInstance.getName();
        // Date is mutable, so a new Date with the same millisecond time is made; a null source
        // date leaves this field null.
        if (aInstance.getRevisionDateTime() != null)
            mRevisionDateTime = new Date(aInstance.getRevisionDateTime().getTime());
        mIsActive = aInstance.isActive();
        mIsOpenCashDrawer = aInstance.isOpenCashDrawer();
        mIsAllowCashback = aInstance.isAllowCashback();
        mIsLimitCashback = aInstance.isLimitCashback();
        // BigDecimal is immutable, so the source and the copy can share the same amount instance.
        mMaximumCashbackAmount = aInstance.getMaximumCashbackAmount();
        mIsVirtualTerminal = aInstance.isVirtualTerminal();
        mIsWallet = aInstance.isWallet();

        // Details are rebuilt through their own copy constructor rather than shared, so the two
        // instances never hold the same details object.
        if (aInstance.getDetails() != null)
            mDetails = new CustomTenderDetailsResponseDto(aInstance.getDetails());
    }

}
