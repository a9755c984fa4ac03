/*
 * Holds the extra data kept for one tender: terminal ids, gateway authorization and EMV values,
 * gift-card and cardholder values, a language list and a free-form string map. It is a Gson-mapped
 * transfer object that can also travel through Android Parcels. Values arrive through setters, by
 * copying another instance, by setGatewayValues pulling a batch of fields out of a GatewayDto, or
 * by reading a Parcel. writeToParcel and the Parcel constructor must handle fields in the same
 * order and with the same encodings. The metadata map is created lazily, so the field can be null
 * while getMetadata never returns null.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TenderAdditionalInfo extends BaseDto implements Parcelable
{
    @SerializedName("SwiperType")
    private SwiperType                 mSwiperType                         = null;

    @SerializedName("TerminalBatchId")
    private String                     mTerminalBatchId                    = null;

    @SerializedName("TerminalTenderId")
    private String                     mTerminalTenderId                   = null;

    @SerializedName("TerminalTenderSafId")
    private String                     mTerminalTenderSafId                = null;

    @SerializedName("TerminalTenderData")
    private String                     mTerminalTenderData                 = null;


    @SerializedName("GatewayIdentifier")
    private String                     mGatewayIdentifier                  = null;

    @SerializedName("GatewayGroupIdentifier")
    private String                     mGatewayGroupIdentifier             = null;

    @SerializedName("GatewayCardToken")
    private String                     mGatewayCardToken                   = null;

    /**
     * Date is mutable. The copy constructor clones it, but the getter and setter pass the same
     * instance in and out, so a caller that changes the returned Date changes this object.
     */
    @SerializedName("GatewayAuthDateTime")
    private Date                       mGatewayAuthDateTime                = null;

    @SerializedName("GatewayCvmResponseCode")
    private String                     mGatewayCvmResponseCode             = null;

    @SerializedName("GatewayAuthResponse")
    private String                     mGatewayAuthResponse                = null;

    @SerializedName("GatewayEMVIssuerIdentifier")
    private String                     mGatewayEMVIssuerIdentifier         = null;

    @SerializedName("GatewayEMVIssuerAuthenticationData")
    private String                     mGatewayEMVIssuerAuthenticationData = null;

    @SerializedName("GatewayEMVIssuerScripts")
    private String                     mGatewayEMVIssuerScripts            = null;


    @SerializedName("InvoiceNumber")
    private String                     mInvoiceNumber                      = null;

    @SerializedName("TenderHasAdjustedTip")
    private boolean                    mTenderHasAdjustedTip               = false;

    @SerializedName("IsFailedToVoid")
    private boolean                    mIsFailedToVoid                     = false;

    /**
     * These three long fields default to 0 rather than null, so 0 is the only "not set" value they
     * can hold. They are parcelled as raw longs.
     */
    @SerializedName("ChildTenderNumber")
    private long                       mChildTenderNumber                  = 0;

    @SerializedName("OriginalTenderNumber")
    private long                       mOriginalTenderNumber               = 0;

    @SerializedName("OriginalTransactionNumber")
    private long                       mOriginalTransactionNumber          = 0;

    @SerializedName("ErrorMessage")
    private String                     mErrorMessage                       = null;

    @SerializedName("GiftCardNumber")
    private String                     mGiftCardNumber                     = null;

    @SerializedName("CardholderName")
    private String                     mCardholderName                     = null;

    @SerializedName("CardExpMonth")
    private String                     mCardExpMonth                     = null;

    @SerializedName("CardExpYear")
    private String                     mCardExpYear                     = null;

    /**
     * This is a boxed Integer so it can be absent. Parcels carry only a primitive int, so null is
     * written as a sentinel value and mapped back when read.
     */
    @SerializedName("GiftCardGatewayRequestId")
    private Integer                    mGiftCardGatewayRequestId           = null;

    @SerializedName("GiftCardBalance")
    private BigDecimal                 mGiftCardBalance                    = null;

    @SerializedName("CardDataSourceType")
    private CardDataSourceType         mCardDataSourceType                 = null;

    /**
     * The copy constructor shares this list with its source. After unparcelling it is always a
     * non-null list, even when null was written.
     */
    @SerializedName("PreferredLanguages")
    private List<String>               mPreferredLanguages                 = null;

    /**
     * Stays null until getMetadata is first called. Both the copy constructor and the Parcel
     * constructor keep it null when the source has no map.
     */
    @SerializedName("Metadata")
    private Map<String, String>        mMetadata                           = null; /*Always is a string*/

    /**
     * Copy constructor. The auth date and metadata map are copied; a null source leaves all fields unset.
     */
    public TenderAdditionalInfo(TenderAdditionalInfo copyMe)
    {
        if (copyMe == null)
            return;

        mSwiperType = copyMe.getSwiperType();
        mTerminalBatchId = copyMe.getTerminalBatchId();
        mTerminalTenderId = copyMe.getTerminalTenderId();
        mTerminalTenderSafId = copyMe.getTerminalTenderSafId();
        mTerminalTenderData = copyMe.getTerminalTenderData();

        mGatewayIdentifier = copyMe.getGatewayIdentifier();
        mGatewayGroupIdentifier = copyMe.getGatewayGroupIdentifier();
        mGatewayCardToken = copyMe.getGatewayCardToken();

        if (copyMe.getGatewayAuthDateTime() != null)
        {
            // Building a new Date from the millisecond value means later changes to either
            // object's Date do not reach the other. When the source Date is null, this field stays
            // null.
            mGatewayAuthDateTime = new Date(copyMe.getGatewayAuthDateTime().getTime());
        }
        mGatewayCvmResponseCode = copyMe.getGatewayCvmResponseCode();
        mGatewayAuthResponse = copyMe.getGatewayAuthResponse();
        mGatewayEMVIssuerIdentifier = copyMe.getGatewayEMVIssuerIdentifier();
        mGatewayEMVIssuerAuthenticationData = copyMe.getGatewayEMVIssuerAuthenticationData();
        mGatewayEMVIssuerScripts = copyMe.getGatewayEMVIssuerScripts();

        mInvoiceNumber = copyMe.getInvoiceNumber();
        mTenderHasAdjustedTip = copyMe.isTenderHasAdjustedTip();
        mIsFailedToVoid = copyMe.isFailedToVoid();
        mChildTenderNumber = copyMe.getChildTenderNumber();
        mOriginalTenderNumber = copyMe.getOriginalTenderNumber();
        mOriginalTransactionNumber = copyMe.getOriginalTransactionNumber();
        mErrorMessage = copyMe.getErrorMessage();


        mGiftCardNumber = copyMe.getGiftCardNumber();
        mCardholderName = copyMe.getCardholderName();
        mCardExpMonth = copyMe.getCardExpMonth();
        mCardExpYear = copyMe.getCardExpYear();
        mGiftCardGatewayRequestId = copyMe.getGiftCardGatewayRequestId();
        mGiftCardBalance = copyMe.getGiftCardBalance();
        mCardDataSourceType = copyMe.getCardDataSourceType();

        // Only the list reference is copied, so adding or removing languages through either
        // instance shows up in both.
        mPreferredLanguages = copyMe.getPreferredLanguages();

        // Reads the source field directly instead of calling getMetadata(). This avoids giving the
        // source an empty map as a side effect, and a null source map stays null in the copy.
        if (copyMe.mMetadata != null)
        {
            // A fresh HashMap means later puts on either instance stay separate. The keys and
            // values are strings, so they need no deeper copy.
            mMetadata = new HashMap<String, String>();
            mMetadata.putAll(copyMe.mMetadata);
        }
    }

    /**
     * Leaves every field at its declared default. Gson uses a no-argument constructor when one
     * exists, so JSON-built instances start from the same defaults.
     */
    public TenderAdditionalInfo()
    {
    }

    public CardDataSourceType getCardDataSourceType()
    {
        return mCardDataSourceType;
    }

    public String getCardExpMonth()
    {
        return mCardExpMonth;
    }
    
    public String getCardExpYear()
    {
        return mCardExpYear;
    }

    public String getCardholderName()
    {
        return mCardholderName;
    }

    public long getChildTenderNumber()
    {
        return mChildTenderNumber;
    }

    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    public Date getGatewayAuthDateTime()
    {
        return mGatewayAuthDateTime;
    }

    public String getGatewayAuthResponse()
    {
        return mGatewayAuthResponse;
    }

    public String getGatewayCardToken()
    {
        return mGatewayCardToken;
    }

    public String getGatewayCvmResponseCode()
    {
        return mGatewayCvmResponseCode;
    }

    public String getGatewayEMVIssuerAuthenticationData()
    {
        return mGatewayEMVIssuerAuthenticationData;
    }

    public String getGatewayEMVIssuerIdentifier()
    {
        return mGatewayEMVIssuerIdentifier;
    }

    public String getGatewayEMVIssuerScripts()
    {
        return mGatewayEMVIssuerScripts;
    }

    public String getGatewayGroupIdentifier()
    {
        return mGatewayGroupIdentifier;
    }

    public String getGatewayIdentifier()
    {
        return mGatewayIdentifier;
    }

    public BigDecimal getGiftCardBalance()
    {
        return mGiftCardBalance;
    }

    public Integer getGiftCardGatewayRequestId()
    {
        return mGiftCardGatewayRequestId;
    }

    public String getGiftCardNumber()
    {
        return mGiftCardNumber;
    }

    public String getInvoiceNumber()
    {
        return mInvoiceNumber;
    }

    /**
     * Creates an empty HashMap on first call and returns the live map, so callers can put entries
     * straight into this object. The Parcel constructor relies on this to fill metadata one key at
     * a time.
     */
    public Map<String, String> getMetadata()
    {
        if(mMetadata == null)
            mMetadata = new HashMap<String, String>();

        return mMetadata;
    }

    public long getOriginalTenderNumber()
    {
        return mOriginalTenderNumber;
    }

    public long getOriginalTransactionNumber()
    {
        return mOriginalTransactionNumber;
    }

    /**
     * Unlike getMetadata, this can return null when nothing was set or parsed. It also returns the
     * stored list itself rather than a copy.
     */
    public List<String> getPreferredLanguages()
    {
        return mPreferredLanguages;
    }

    public SwiperType getSwiperType()
    {
        return mSwiperType;
    }

    public String getTerminalBatchId()
    {
        return mTerminalBatchId;
    }

    public String getTerminalTenderData()
    {
        return mTerminalTenderData;
    }

    public String getTerminalTenderId()
    {
        return mTerminalTenderId;
    }

    public String getTerminalTenderSafId()
    {
        return mTerminalTenderSafId;
    }

    public boolean isFailedToVoid()
    {
        return mIsFailedToVoid;
    }

    public boolean isTenderHasAdjustedTip()
    {
        return mTenderHasAdjustedTip;
    }

    public void setCardDataSourceType(CardDataSourceType mCardDataSourceType)
    {
        this.mCardDataSourceType = mCardDataSourceType;
    }

    public void setCardExpMonth(String mCardExpMonth)
    {
        this.mCardExpMonth = mCardExpMonth;
    }

    public void setCardExpYear(String mCardExpYear)
    {
        this.mCardExpYear = mCardExpYear;
    }

    public void setCardholderName(String mCardholderName)
    {
        this.mCardholderName = mCardholderName;
    }

    public void setChildTenderNumber(long mChildTenderNumber)
    {
        this.mChildTenderNumber = mChildTenderNumber;
    }

    public void setErrorMessage(String mErrorMessage)
    {
        this.mErrorMessage = mErrorMessage;
    }

    public void setFailedToVoid(boolean mIsFailedToVoid)
    {
        this.mIsFailedToVoid = mIsFailedToVoid;
    }

    public void setGatewayAuthDateTime(Date mGatewayAuthDateTime)
    {
        this.mGatewayAuthDateTime = mGatewayAuthDateTime;
    }

    public void setGatewayAuthResponse(String mGatewayAuthResponse)
    {
        this.mGatewayAuthResponse = mGatewayAuthResponse;
    }

    public void setGatewayCardToken(String mGatewayCardToken)
    {
        this.mGatewayCardToken = mGatewayCardToken;
    }

    public void setGatewayCvmResponseCode(String mGatewayCvmResponseCode)
    {
        this.mGatewayCvmResponseCode = mGatewayCvmResponseCode;
    }

    public void setGatewayEMVIssuerAuthenticationData(String mGatewayEMVIssuerAuthenticationData)
    {
        this.mGatewayEMVIssuerAuthenticationData = mGatewayEMVIssuerAuthenticationData;
    }

    public void setGatewayEMVIssuerIdentifier(String mGatewayEMVIssuerIdentifier)
    {
        this.mGatewayEMVIssuerIdentifier = mGatewayEMVIssuerIdentifier;
    }

    public void setGatewayEMVIssuerScripts(String mGatewayEMVIssuerScripts)
    {
        this.mGatewayEMVIssuerScripts = mGatewayEMVIssuerScripts;
    }

    public void setGatewayGroupIdentifier(String mGatewayGroupIdentifier)
    {
        this.mGatewayGroupIdentifier = mGatewayGroupIdentifier;
    }

    public void setGatewayIdentifier(String mGatewayIdentifier)
    {
        this.mGatewayIdentifier = mGatewayIdentifier;
    }

    /**
     * Pulls the gateway values out of a GatewayDto in one step. It overwrites each covered field
     * with the value the DTO holds, including null, except for the auth time.
     */
    public void setGatewayValues(GatewayDto gatewayInfo)
    {
        // If either gatewayInfo or its success part is null, the method returns without changing
        // any field.
        if (gatewayInfo != null && gatewayInfo.getSuccess() != null)
        {
            setGatewayIdentifier(gatewayInfo.getSuccess().getGatewayIdentifier());
            setGatewayGroupIdentifier(gatewayInfo.getSuccess().getGatewayGroupIdentifier());

            setGatewayCardToken(gatewayInfo.getSuccess().getGatewayCardToken());

            // Fall back to the current time when the gateway reports no auth time
            if (gatewayInfo.getSuccess().getGatewayAuthDateTime() == null)
            {
                // The fallback stamps the device's current time when this call runs, not the time
                // of the gateway reply.
                setGatewayAuthDateTime(new Date());
            }
            else
            {
                setGatewayAuthDateTime(gatewayInfo.getSuccess().getGatewayAuthDateTime());
            }

            setGatewayCvmResponseCode(gatewayInfo.getSuccess().getCvmResponseCode());
            setGatewayAuthResponse(gatewayInfo.getSuccess().getResponseText());
            setGatewayEMVIssuerIdentifier(gatewayInfo.getSuccess().getEMVIssuerId());
            setGatewayEMVIssuerAuthenticationData(gatewayInfo.getSuccess().getEMVIssuerAuthenticationData());
            setGatewayEMVIssuerScripts(gatewayInfo.getSuccess().getEMVIssuerScripts());

            // The invoice number and card data source come from the outer GatewayDto. Every other
            // value here comes from its success part.
            setInvoiceNumber(gatewayInfo.getInvoiceNumber());
            setGiftCardGatewayRequestId(gatewayInfo.getSuccess().getGiftCardGatewayRequestId());
            // Terminal ids, tip and void flags, the tender numbers, the gift-card number and
            // balance, the cardholder name, expiry, languages and metadata are left unchanged by
            // this method.
            setCardDataSourceType(gatewayInfo.getCardDataSourceType());
        }
    }

    public void setGiftCardBalance(BigDecimal mGiftCardBalance)
    {
        this.mGiftCardBalance = mGiftCardBalance;
    }

    public void setGiftCardGatewayRequestId(Integer mGiftCardGatewayRequestId)
    {
        this.mGiftCardGatewayRequestId = mGiftCardGatewayRequestId;
    }

    public void setGiftCardNumber(String mGiftCardNumber)
    {
        this.mGiftCardNumber = mGiftCardNumber;
    }

    public void setInvoiceNumber(String mInvoiceNumber)
    {
        this.mInvoiceNumber = mInvoiceNumber;
    }

    /**
     * Stores the caller's map reference, not a copy. Passing null returns the object to the lazy
     * state, where the next getMetadata call creates an empty map.
     */
    public void setMetadata(HashMap<String, String> mMetadata)
    {
        this.mMetadata = mMetadata;
    }

    public void setOriginalTenderNumber(long mOriginalTenderNumber)
    {
        this.mOriginalTenderNumber = mOriginalTenderNumber;
    }

    public void setOriginalTransactionNumber(long mOriginalTransactionNumber)
    {
        this.mOriginalTransactionNumber = mOriginalTransactionNumber;
    }

    public void setPreferredLanguages(List<String> mPreferredLanguages)
    {
        this.mPreferredLanguages = mPreferredLanguages;
    }

    public void setSwiperType(SwiperType mSwiperType)
    {
        this.mSwiperType = mSwiperType;
    }

    public void setTenderHasAdjustedTip(boolean mTenderHasAdjustedTip)
    {
        this.mTenderHasAdjustedTip = mTenderHasAdjustedTip;
    }

    public void setTerminalBatchId(String mTerminalBatchId)
    {
        this.mTerminalBatchId = mTerminalBatchId;
    }

    public void setTerminalTenderData(String mTerminalTenderData)
    {
        this.mTerminalTenderData = mTerminalTenderData;
    }

    public void setTerminalTenderId(String mTerminalTenderId)
    {
        this.mTerminalTenderId = mTerminalTenderId;
    }

    public void setTerminalTenderSafId(String mTerminalTenderSafId)
    {
        this.mTerminalTenderSafId = mTerminalTenderSafId;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TenderAdditionalInfo> CREATOR = new Parcelable.Creator<TenderAdditionalInfo>()
                                                                             {
                                                                                 @Override
                                                                                 public TenderAdditionalInfo createFromParcel(Parcel in)
                                                                                 {
                                                                                     return new TenderAdditionalInfo(in);
                                                                                 }

                                                                                 @Override
                                                                                 public TenderAdditionalInfo[] newArray(int size)
                                                                                 {
                                                                                     return new TenderAdditionalInfo[size];
                                                                                 }
                                                                             };

    /**
     * Reads fields in exactly the order writeToParcel writes them, using the matching helper for
     * each type. A Parcel has no field names, so adding, removing or reordering a field on only
     * one side shifts every later read.
     */
    public TenderAdditionalInfo(Parcel in)
    {
        // Enums go through the helper pair readEnum and writeEnum, so the encoding must stay the
        // same on both sides.
        mSwiperType = iM3ParcelHelper.readEnum(in, SwiperType.class);
        mTerminalBatchId = in.readString();
        mTerminalTenderId = in.readString();
        mTerminalTenderSafId = in.readString();
        mTerminalTenderData = in.readString();

        mGatewayIdentifier = in.readString();
        mGatewayGroupIdentifier = in.readString();
        mGatewayCardToken = in.readString();
        mGatewayAuthDateTime = iM3ParcelHelper.readDate(in);
        mGatewayCvmResponseCode = in.readString();
        mGatewayAuthResponse = in.readString();
        mGatewayEMVIssuerIdentifier = in.readString();
        mGatewayEMVIssuerAuthenticationData = in.readString();
        mGatewayEMVIssuerScripts = in.readString();

        mInvoiceNumber = in.readString();
        // Booleans go through the helper, which must pair with its writeBoolean.
        mTenderHasAdjustedTip = iM3ParcelHelper.readBoolean(in);
        mIsFailedToVoid = iM3ParcelHelper.readBoolean(in);
        mChildTenderNumber = in.readLong();
        mOriginalTenderNumber = in.readLong();
        mOriginalTransactionNumber = in.readLong();
        mErrorMessage = in.readString();

        mGiftCardNumber = in.readString();
        mCardholderName = in.readString();
        mCardExpMonth = in.readString();
        mCardExpYear = in.readString();
        // -1 stands for a null request id
        int nullInt = in.readInt();
        // Mirrors writeToParcel. A written null arrives as -1 and becomes null, while 42 arrives
        // as 42 and is autoboxed. A real id of -1 would also come back as null.
        mGiftCardGatewayRequestId = nullInt == -1 ? null : nullInt;
        mGiftCardBalance = iM3ParcelHelper.readBigDecimal(in);
        mCardDataSourceType = iM3ParcelHelper.readEnum(in, CardDataSourceType.class);

        // Reading into a freshly created list means the field ends up as a non-null list, even if
        // a null list was written.
        ArrayList<String> list = new ArrayList<String>();
        in.readStringList(list);
        mPreferredLanguages = list;

        // A null bundle is written when the map was null. In that case the branch is skipped and
        // mMetadata keeps its null default.
        Bundle bundle = in.readBundle(String.class.getClassLoader());
        if (bundle != null)
        {
            final Set<String> keys = bundle.keySet();
            for (String key : keys)
            {
                // getMetadata() creates the map on the first key. An empty bundle therefore leaves
                // the field null, so an empty map written out comes back as null.
                getMetadata().put(key, bundle.getString(key));
            }
        }
    }

    @Override
    public int describeContents()
    {
        // Returning 0 declares that the parcelled data holds no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags)
    {
        iM3ParcelHelper.writeEnum(destination, mSwiperType);
        destination.writeString(mTerminalBatchId);
        destination.writeString(mTerminalTenderId);
        destination.writeString(mTerminalTenderSafId);
        destination.writeString(mTerminalTenderData);

        destination.writeString(mGatewayIdentifier);
        destination.writeString(mGatewayGroupIdentifier);
        destination.writeString(mGatewayCardToken);
        // The Date goes through the helper, which must agree with readDate on how a null Date is
        // encoded.
        iM3ParcelHelper.writeDate(destination, mGatewayAuthDateTime);
        destination.writeString(mGatewayCvmResponseCode);
        destination.writeString(mGatewayAuthResponse);
        destination.writeString(mGatewayEMVIssuerIdentifier);
        destination.writeString(mGatewayEMVIssuerAuthenticationData);
        destination.writeString(mGatewayEMVIssuerScripts);

        destination.writeString(mInvoiceNumber);
        iM3ParcelHelper.writeBoolean(destination, mTenderHasAdjustedTip);
        iM3ParcelHelper.writeBoolean(destination, mIsFailedToVoid);
        destination.writeLong(mChildTenderNumber);
        destination.writeLong(mOriginalTenderNumber);
        destination.writeLong(mOriginalTransactionNumber);
        destination.writeString(mErrorMessage);

        destination.writeString(mGiftCardNumber);
        destination.writeString(mCardholderName);
        destination.writeString(mCardExpMonth);
        destination.writeString(mCardExpYear);
        // A null id is written as -1 so that a plain int can carry absence. For example, null is
        // written as -1 and an id of 7 is written as 7.
        destination.writeInt(mGiftCardGatewayRequestId == null ? -1 : mGiftCardGatewayRequestId);
        // BigDecimal has no native Parcel method, so the helper writes it and readBigDecimal must
        // decode the same format.
        iM3ParcelHelper.writeBigDecimal(destination, mGiftCardBalance);
        iM3ParcelHelper.writeEnum(destination, mCardDataSourceType);

        // The list is written as is. The reader always builds a non-null list from it, whatever
        // was written here.
        destination.writeStringList(mPreferredLanguages);

        // Copies each metadata entry into a Bundle of strings, because a Parcel has no direct way
        // to write a Map. The reader walks the Bundle's keys to rebuild the map.
        if (mMetadata != null)
        {
            Bundle metaData = new Bundle();
            for (Map.Entry<String, String> entry : mMetadata.entrySet())
            {
                metaData.putString(entry.getKey(), entry.getValue());
            }
            destination.writeBundle(metaData);
        }
        else
        {
            // Writing a null bundle keeps the read side in step: readBundle returns null, the
            // reader skips its loop, and the metadata field stays null.
            destination.writeBundle(null);
        }
    }
}
