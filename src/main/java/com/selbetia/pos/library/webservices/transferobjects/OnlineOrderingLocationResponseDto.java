/*
 * Describes one location's online-ordering settings as read from the JSON response: its status,
 * pickup timing in minutes, which pickup modes are on, how tips are handled, a few order and
 * receipt flags, and free-text pickup instructions. Each field is tied to a JSON key by
 * @SerializedName and exposed through plain getters and setters, with is-prefixed getters for the
 * booleans. The copy constructor copies every field after the base-class copy.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.OnlineOrderingStatusType;
import com.selbetia.pos.library.webservices.enums.TipMethod;

public class OnlineOrderingLocationResponseDto extends BaseDto
{
	/**
	 * Primitive int, so a response without this key reads as 0.
	 */
	@SerializedName("AccountLocationId")
	private int mAccountLocationId;
	
	/**
	 * Typed as an enum here, while the request class sends the same key as a raw Integer; the Gson
	 * instance decides how the incoming id becomes a constant.
	 */
	@SerializedName("OnlineOrderingStatusTypeId")
	private OnlineOrderingStatusType mOnlineOrderingStatusType;
	
	/**
	 * The three minute counts are plain ints with no range check; a missing key gives 0, and
	 * nothing here relates them to one another or to opening hours.
	 */
	@SerializedName("FirstPickupAfterOpenMinutes")
	private int mFirstPickupAfterOpenMinutes;
	
	@SerializedName("LastPickupBeforeCloseMinutes")
	private int mLastPickupBeforeCloseMinutes;
	
	@SerializedName("LeadTimeMinutes")
	private int mLeadTimeMinutes;
	
	/**
	 * Boolean flags default to false when their keys are absent, so a partial response turns these
	 * features off rather than leaving them unknown.
	 */
	@SerializedName("EnableInStorePickup")
	private boolean mEnableInStorePickup;
	
	@SerializedName("EnableCurbsidePickup")
	private boolean mEnableCurbsidePickup;
	
	/**
	 * Same enum-from-id mapping as the status field above.
	 */
	@SerializedName("TipMethodId")
	private TipMethod mTipMethod;
	
	@SerializedName("AutoAcceptOrders")
	private boolean mAutoAcceptOrders;
	
	@SerializedName("EnableCustomerNotes")
	private boolean mEnableCustomerNotes;
	
	@SerializedName("AddReceiptAdvertisement")
	private boolean mAddReceiptAdvertisement;
	
	/**
	 * May be null when the key is absent; the getter passes it on unchanged.
	 */
	@SerializedName("PickupInstructions")
	private String mPickupInstructions;
	
	public OnlineOrderingLocationResponseDto()
	{
	}
	
	public int getAccountLocationId()
	{
	    return mAccountLocationId;
	}
	
	public int getFirstPickupAfterOpenMinutes()
    {
        return mFirstPickupAfterOpenMinutes;
    }
	
	public int getLastPickupBeforeCloseMinutes()
    {
        return mLastPickupBeforeCloseMinutes;
    }
	
	public int getLeadTimeMinutes()
    {
        return mLeadTimeMinutes;
    }
	
	public OnlineOrderingStatusType getOnlineOrderingStatusType()
    {
        return mOnlineOrderingStatusType;
    }
	
	public String getPickupInstructions()
    {
        return mPickupInstructions;
    }
	
	public TipMethod getTipMethod()
    {
        return mTipMethod;
    }
	
	public boolean isAddReceiptAdvertisement()
    {
        return mAddReceiptAdvertisement;
    }
	
	public boolean isAutoAcceptOrders()
    {
        return mAutoAcceptOrders;
    }
	
	public boolean isEnableCurbsidePickup()
    {
        return mEnableCurbsidePickup;
    }
	
	public boolean isEnableCustomerNotes()
    {
        return mEnableCustomerNotes;
    }
	
	public boolean isEnableInStorePickup()
    {
        return mEnableInStorePickup;
    }
	
	public void setAccountLocationId( int accountLocationId )
	{
	    mAccountLocationId = accountLocationId;
	}

	public void setAddReceiptAdvertisement( boolean addReceipeAdvertisement )
    {
        mAddReceiptAdvertisement = addReceipeAdvertisement;
    }

	public void setAutoAcceptOrders( boolean autoAcceptOrders )
    {
        mAutoAcceptOrders = autoAcceptOrders;
    }

	public void setEnableCurbsidePickup( boolean enableCurbsidePickup )
    {
        mEnableCurbsidePickup = enableCurbsidePickup;
    }

	public void setEnableCustomerNotes( boolean enableCustomerNotes )
    {
        mEnableCustomerNotes = enableCustomerNotes;
    }

	public void setEnableInStorePickup( boolean enableInStorePickup )
    {
        mEnableInStorePickup = enableInStorePickup;
    }

	public void setFirstPickupAfterOpenMinutes( int firstPickupAfterOpenMinutes )
    {
        mFirstPickupAfterOpenMinutes = firstPickupAfterOpenMinutes;
    }

	public void setLastPickupBeforeCloseMinutes( int lastPickupBeforeCloseMinutes )
    {
        mLastPickupBeforeCloseMinutes = lastPickupBeforeCloseMinutes;
    }

	public void setLeadTimeMinutes( int leadTimeMinutes )
    {
        mLeadTimeMinutes = leadTimeMinutes;
    }

	public void setOnlineOrderingStatusType( OnlineOrderingStatusType onlineOrderingStatusType )
    {
        mOnlineOrderingStatusType = onlineOrderingStatusType;
    }

	public void setPickupInstructions( String pickupInstructions )
    {
        mPickupInstructions = pickupInstructions;
    }

	public void setTipMethod( TipMethod tipMethod )
    {
        mTipMethod = tipMethod;
    }

	public OnlineOrderingLocationResponseDto( OnlineOrderingLocationResponseDto source )
    {
        super( source );
        
        // All fields are primitives, enums or a String, so plain assignment yields a copy that
        // shares nothing mutable with the source.
        this.mAccountLocationId = source.mAccountLocationId;
        this.mOnlineOrderingStatusType = source.mOnlineOrderingStatusType;
        this.mFirstPickupAfterOpenMinutes = source.mFirstPickupAfterOpenMinutes;
        this.mLastPickupBeforeCloseMinutes = source.mLastPickupBeforeCloseMinutes;
        this.mLeadTimeMinutes = source.mLeadTimeMinutes;
        this.mEnableInStorePickup = source.mEnableInStorePickup;
        this.mEnableCurbsidePickup = source.mEnableCurbsidePickup;
        this.mTipMethod = source.mTipMethod;
        this.mAutoAcceptOrders = source.mAutoAcceptOrders;
        this.mEnableCustomerNotes = source.mEnableCustomerNotes;
        this.mAddReceiptAdvertisement = source.mAddReceiptAdvertisement;
        this.mPickupInstructions = source.mPickupInstructions;
    }
}
