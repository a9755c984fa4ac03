package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;

import java.security.PublicKey;
import java.util.Map;

public class PaymentTerminalConfiguration extends ProviderConfigDto {
    /**
     * Gets mAttributes.
     *
     * @return the mAttributes
     */
    public PaymentTerminalAttributes getAttributes() {
        // Lazily creates an empty PaymentTerminalAttributes on first read, so this getter never
        // returns null. After setAttributes(null), the next call makes a fresh empty instance.
        if (mAttributes == null) {
            mAttributes = new PaymentTerminalAttributes();
        }
        return mAttributes;
    }

    /**
     * Gets mProviderData.
     *
     * @return the mProviderData
     * @deprecated use {@link PaymentTerminalConfiguration#getProviderData()}
     */
    @Override
    @Deprecated
    public Map<String, String> getData() {
        // getData and setData use mProviderData, the same map as getProviderData and
        // setProviderData, so both pairs see one shared map.
        return getProviderData();
    }

    public Map<String, String> getProviderData() {
        // No lazy creation here, so this returns null until a map is set.
        return mProviderData;
    }

    /**
     * Gets mPublicKey.
     *
     * @return the mPublicKey
     */
    public PublicKey getPublicKey() {
        return mPublicKey;
    }

    /**
     * Sets mAttributes and return this PaymentTerminalConfiguration object.
     *
     * @param attributes mAttributes.
     * @return this PaymentTerminalConfiguration object.
     */
    public PaymentTerminalConfiguration setAttributes(PaymentTerminalAttributes attributes) {
        mAttributes = attributes;
        return this;
    }

    /**
     * Sets mProviderData.
     *
     * @param data mProviderData.
     * @deprecated use: {@link PaymentTerminalConfiguration#setProviderData(Map)}
     */
    @Override
    @Deprecated
    public void setData(Map<String, String> data) {
        // Keeps the caller's map by reference, so later changes to that map show through
        // getProviderData.
        mProviderData = data;
    }

    public PaymentTerminalConfiguration setProviderData(Map<String, String> data) {
        mProviderData = data;
        return this;
    }

    /**
     * Sets mPublicKey and return this PaymentTerminalConfiguration object.
     *
     * @param publicKey mPublicKey.
     * @return this PaymentTerminalConfiguration object.
     */
    public PaymentTerminalConfiguration setPublicKey(PublicKey publicKey) {
        mPublicKey = publicKey;
        return this;
    }

    private Map<String, String> mProviderData;
    private PaymentTerminalAttributes mAttributes;
    private PublicKey mPublicKey;
}
