/*
 * Provider configuration for the v2 API. Gson reads Type into a ProviderInterfaceType,
 * ProviderTypeId into a nullable Integer, TransactionKey into a string and Data into a string map.
 * isCreditCardProviderYesMan combines the interface type and the numeric id to detect one
 * particular card provider. The copy constructor gives the copy its own map, so the two objects do
 * not share Data.
 */
package com.selbetia.pos.library.webservices.transferobjects.v2;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CreditCardProviderType;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.util.HashMap;
import java.util.Map;

public class ProviderConfigDto extends BaseDto {

    @SerializedName("Type")
    private ProviderInterfaceType mProviderInterfaceType;

    /**
     * Boxed Integer, so it stays null when the key is absent from the JSON.
     */
    @SerializedName("ProviderTypeId")
    private Integer mProviderId;

    @SerializedName("TransactionKey")
    private String mTransactionKey;

    @SerializedName("Data")
    private Map<String, String> mData;

    public ProviderConfigDto() {

    }

    public Map<String, String> getData() {
        return mData;
    }

    public Integer getProviderId() {
        return mProviderId;
    }

    public ProviderInterfaceType getProviderInterfaceType() {
        return mProviderInterfaceType;
    }

    public String getTransactionKey() {
        return mTransactionKey;
    }

    /**
     * The && short-circuits, so the id is unboxed only for CreditCard configs. A CreditCard config
     * therefore needs a non-null provider id, or intValue throws a NullPointerException. For
     * example, Type CreditCard with ProviderTypeId equal to YesMan.key returns true.
     */
    public boolean isCreditCardProviderYesMan() {
        return (ProviderInterfaceType.CreditCard == mProviderInterfaceType) &&
                (CreditCardProviderType.YesMan.key == mProviderId.intValue());
    }

    public void setData(Map<String, String> data) {
        mData = data;
    }

    public void setProviderId(Integer providerId) {
        mProviderId = providerId;
    }

    public void setProviderInterfaceType(ProviderInterfaceType providerInterfaceType) {
        mProviderInterfaceType = providerInterfaceType;
    }

    public void setTransactionKey(String transactionKey) {
        mTransactionKey = transactionKey;
    }

    public ProviderConfigDto(final ProviderConfigDto original) {
        super(original);
        mProviderInterfaceType = original.mProviderInterfaceType;
        mProviderId = original.mProviderId;
        mTransactionKey = original.mTransactionKey;
        // A null map stays null. Otherwise the entries go into a new HashMap, so a later put on
        // either object's Data does not show in the other. The keys and values are Strings, so
        // this shallow copy is enough.
        if (original.mData != null) {
            mData = new HashMap<>();
            mData.putAll(original.mData);
        }
    }
}
