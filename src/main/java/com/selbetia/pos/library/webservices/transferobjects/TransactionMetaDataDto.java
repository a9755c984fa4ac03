/*
 * Bundles the extra data attached to a transaction: raw loyalty strings, structured loyalty and
 * loyalty-state objects, item alert details, transaction preferences and a parent transaction
 * total, all mapped to JSON keys by Gson. Getters and setters pass references through unchanged.
 * The copy constructor reads the source through its getters. It shares the two strings and the
 * BigDecimal total, and rebuilds each non-null nested object or list element with that type's own
 * copy constructor, so a nested object that is null in the source stays null in the copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.TransactionPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TransactionMetaDataDto extends BaseDto
{
    /*=====================================
     * IMPLEMENTATION
     *=====================================*/

    /*=========================
     * MEMBER VARIABLES
     *=========================*/

    /** Property exposed by using reference. */
    @SerializedName("SpotOn") private String mSpotOn;

    /** Property exposed by using reference. */
    @SerializedName("PassThruLoyaltyMetaData") private String mPassThruLoyaltyMetaData;

    /** LoyaltyMetaData */
    @SerializedName("LoyaltyMetaData") private LoyaltyMetaDataDto mLoyaltyMetaData;

    /** LoyaltyStateMetaData */
    @SerializedName("LoyaltyStateMetaData") private LoyaltyStateMetaDataDto mLoyaltyStateMetaData;

    /** Property exposed by using reference. */
    @SerializedName("ItemAlertIndicatorDetails") private List<ItemAlertIndicatorDetail> mItemAlertIndicatorDetails;

    /** Property exposed by using reference. */
    @SerializedName("TransactionPrefs") private TransactionPrefs mTransactionPrefs;

    /**
     * Null when absent; a shared reference is enough in copies because BigDecimal is immutable.
     */
    @SerializedName("ParentTransactionTotal") private BigDecimal mParentTransactionTotal;

    /*=====================================
     * CONSTRUCTORS
     *=====================================*/

    public TransactionMetaDataDto() {}

    /*=====================================
     * PROPERTIES
     *=====================================*/

    /*=========================
     * GETTERS
     *=========================*/

    public List<ItemAlertIndicatorDetail> getItemAlertIndicatorDetails() {
        // Returns the live list, so changes made through it affect this object.
        return mItemAlertIndicatorDetails;
    }

    public LoyaltyMetaDataDto getLoyaltyMetaData() {
        return mLoyaltyMetaData;
    }

    public LoyaltyStateMetaDataDto getLoyaltyStateMetaData() {
        return mLoyaltyStateMetaData;
    }

    public BigDecimal getParentTransactionTotal() {
        return mParentTransactionTotal;
    }

    public String getPassThruLoyaltyMetaData() {
        return mPassThruLoyaltyMetaData;
    }

    public String getSpotOn() { return mSpotOn; }

    public TransactionPrefs getTransactionPrefs() {
        return mTransactionPrefs;
    }

    /*=========================
     * SETTERS
     *=========================*/

    public void setItemAlertIndicatorDetails(final List<ItemAlertIndicatorDetail> itemAlertIndicatorDetails) {
        mItemAlertIndicatorDetails = itemAlertIndicatorDetails;
    }

    public void setLoyaltyMetaData(final LoyaltyMetaDataDto loyaltyMetaData) {
        mLoyaltyMetaData = loyaltyMetaData;
    }

    public void setLoyaltyStateMetaData(final LoyaltyStateMetaDataDto loyaltyStateMetaData) {
        mLoyaltyStateMetaData = loyaltyStateMetaData;
    }

    public void setParentTransactionTotal(final BigDecimal parentTransactionTotal) {
        mParentTransactionTotal = parentTransactionTotal;
    }

    public void setPassThruLoyaltyMetaData(final String passThruLoyaltyMetaData) {
        mPassThruLoyaltyMetaData = passThruLoyaltyMetaData;
    }

    public void setSpotOn(final String spotOn) { mSpotOn = spotOn; }

    public void setTransactionPrefs(final TransactionPrefs transactionPrefs) {
        mTransactionPrefs = transactionPrefs;
    }

    /*=====================================
     * COPY CONSTRUCTOR
     *=====================================*/

    public TransactionMetaDataDto(final TransactionMetaDataDto that)
    {
        super(that);

        /* Properties */
        this.mSpotOn = that.getSpotOn();

        /* Property reference */
        this.mPassThruLoyaltyMetaData = that.getPassThruLoyaltyMetaData();

        /* Property reference */
        if (that.getLoyaltyMetaData() != null) {
            // Only a non-null value is cloned; a null source value leaves this field null.
            this.mLoyaltyMetaData = new LoyaltyMetaDataDto(that.getLoyaltyMetaData());
        }

        /* Property reference */
        if (that.getLoyaltyStateMetaData() != null) {
            // Built with LoyaltyStateMetaDataDto's copy constructor, so the copy does not hold the
            // source's instance.
            this.mLoyaltyStateMetaData = new LoyaltyStateMetaDataDto(that.getLoyaltyStateMetaData());
        }

        /* Property reference */
        if (that.getItemAlertIndicatorDetails() != null) {
            // Each alert detail gets its own new ItemAlertIndicatorDetail. A null source list
            // stays null, and an empty one becomes a new empty list.
            this.mItemAlertIndicatorDetails = new ArrayList<ItemAlertIndicatorDetail>(that.getItemAlertIndicatorDetails().size());
            for (ItemAlertIndicatorDetail detail : that.getItemAlertIndicatorDetails()) {
                this.mItemAlertIndicatorDetails.add(new ItemAlertIndicatorDetail(detail));
            }
        }

        /* Property reference */
        if (that.getTransactionPrefs() != null) {
            // TransactionPrefs comes from the domain objects package, but it is cloned here the
            // same way through its copy constructor.
            this.mTransactionPrefs = new TransactionPrefs(that.getTransactionPrefs());
        }

        /* Properties */
        this.mParentTransactionTotal = that.getParentTransactionTotal();
    }
}
