/*
 * Bundles the Android Context and Activity, three separate locales for language, dates and
 * currency, a currency code and a public key into one mutable holder. Callers fill it through
 * chained setters, each returning this, and read it back through plain getters. The copy
 * constructor clones an existing holder field by field. No field is checked, so a getter returns
 * null for any value that was never set.
 */
package com.selbetia.pos.library.domainobjects;

import android.app.Activity;
import android.content.Context;

import java.security.PublicKey;
import java.util.Locale;

/**
 * This class represents the environment in which the Hardware class is in.
 */
public class HardwareEnvironment {

    private Context mContext;

    /**
     * The Locale of the preferred language
     */
    private Locale mLocaleLanguage;

    /**
     * The Locale of the preferred Date format
     */
    private Locale mLocaleDate;

    /**
     * The Locale of the preferred Currency
     */
    private Locale mLocaleCurrency;

    private Activity mActivity;

    private PublicKey mPublicKey;

    /**
     * The CurrencyCode (i.e. USD)
     */
    private String mCurrencyCode;

    /* * * * * * * * * * * * * * * * * * * *
     * GETTERS
     * * * * * * * * * * * * * * * * * * * */

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public Locale getLocaleCurrency() {
        return mLocaleCurrency;
    }

    public Locale getLocaleDate() {
        return mLocaleDate;
    }

    public Locale getLocaleLanguage() {
        return mLocaleLanguage;
    }

    public PublicKey getPublicKey() {
        return mPublicKey;
    }

    /* * * * * * * * * * * * * * * * * * * *
     * SETTERS
     * * * * * * * * * * * * * * * * * * * */

    public HardwareEnvironment setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public HardwareEnvironment setContext(Context context) {
        mContext = context;
        return this;
    }

    public HardwareEnvironment setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
        return this;
    }

    public HardwareEnvironment setLocaleCurrency(Locale localeCurrency) {
        mLocaleCurrency = localeCurrency;
        return this;
    }

    public HardwareEnvironment setLocaleDate(Locale localeDate) {
        mLocaleDate = localeDate;
        return this;
    }

    public HardwareEnvironment setLocaleLanguage(Locale localeLanguage) {
        mLocaleLanguage = localeLanguage;
        return this;
    }

    public HardwareEnvironment setPublicKey(PublicKey publicKey) {
        mPublicKey = publicKey;
        return this;
    }

    /* * * * * * * * * * * * * * * * * * * *
     * CONSTRUCTORS
     * * * * * * * * * * * * * * * * * * * */

    public HardwareEnvironment() {
        super();
    }

    /**
     * This is a shallow copy: both holders point at the same Context, Activity, PublicKey and
     * Locale objects, and only later setter calls on one of them stay local to it. The argument
     * must not be null, since its fields are read directly and a null one throws
     * NullPointerException.
     */
    public HardwareEnvironment(HardwareEnvironment hwEnvironment) {
        mContext = hwEnvironment.mContext;
        mLocaleLanguage = hwEnvironment.mLocaleLanguage;
        mLocaleDate = hwEnvironment.mLocaleDate;
        mLocaleCurrency = hwEnvironment.mLocaleCurrency;
        mActivity = hwEnvironment.mActivity;
        mPublicKey = hwEnvironment.mPublicKey;
        mCurrencyCode = hwEnvironment.mCurrencyCode;
    }

}
