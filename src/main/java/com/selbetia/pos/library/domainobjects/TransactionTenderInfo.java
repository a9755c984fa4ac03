/*
 * Keeps a map from tender key to TenderInfo, which Gson reads and writes under "TenderInfoMap".
 * The map stays null until the first put or a non-empty copy. Queries take an optional FilterBy:
 * null means every tender, while CardholderName keeps only tenders with a non-empty cardholder
 * name. getFirst builds on getAll, and the copy constructor copies each TenderInfo one by one.
 */
package com.selbetia.pos.library.domainobjects;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.util.HashMap;
import java.util.Map;

import app.query.TransactionSearchQuery;

public class TransactionTenderInfo extends BaseDto {
    /**
     * CardholderName keeps only tenders whose cardholder name is non-empty.
     */
    public enum FilterBy {
        CardholderName,
    }

    @SerializedName("TenderInfoMap")
    private Map<Long, TenderInfo> mTenderInfoMap;

    public TransactionTenderInfo() {
        // Default constructor.
    }

    /**
     * Get all tender info.
     */
    public Map<Long, TenderInfo> getAll()                       { return getAll(null); }

    /**
     * Unfiltered count, which is zero while the map is null.
     */
    public int getCount()                                       { return getCount(null); }

    /**
     * Unfiltered first tender, meaning the one with the smallest positive key.
     */
    public TenderInfo getFirst()                                { return getFirst(null); }

    /**
     * Returns null unless the map is non-empty, the query and its type are non-null and the search
     * text is non-empty.
     */
    public TenderInfo getFirstMatch(TransactionSearchQuery searchQuery) {
        TenderInfo firstMatch = null;

        if (mTenderInfoMap != null && mTenderInfoMap.size() > 0 && searchQuery != null && searchQuery.getSearchType() != null && !TextUtils.isEmpty(searchQuery.getSearchQuery()))
        {
            String search = searchQuery.getSearchQuery();
            TransactionSearchQuery.SearchType type = searchQuery.getSearchType();

            // The map is a HashMap, so "first" here follows hash iteration order, not key order as
            // in getFirst.
            for (long tenderKey : mTenderInfoMap.keySet()) {
                TenderInfo tenderInfo = mTenderInfoMap.get(tenderKey);
                if (type == TransactionSearchQuery.SearchType.CardHolderName) {
                    // Case-insensitive substring match: a search for "smi" finds "Smith".
                    if (tenderInfo.getCardHolderName() != null && tenderInfo.getCardHolderName().toLowerCase().contains(search.toLowerCase())) {
                        firstMatch = tenderInfo;
                        break;
                    }
                }
                else if (type == TransactionSearchQuery.SearchType.TransNum) {

                }
                else if (type == TransactionSearchQuery.SearchType.DateTime) {

                }
            }
        }

        return firstMatch;
    }

    /**
     * The annotation silences the Android lint UseSparseArrays warning so a HashMap with Long keys
     * can be used.
     */
    @SuppressLint("UseSparseArrays")
    public void putTenderInfo(long tenderKey, TenderInfo tenderInfo) {
        if (mTenderInfoMap == null)
            mTenderInfoMap = new HashMap<>();
        // A repeated key replaces the earlier TenderInfo.
        mTenderInfoMap.put(tenderKey, tenderInfo);
    }

    public void removeTenderInfo(long tenderKey) {
        // Does nothing while the map is null.
        if (mTenderInfoMap != null)
            mTenderInfoMap.remove(tenderKey);
    }

    /**
     * Make a copy of the passed parameter
     */
    @SuppressLint("UseSparseArrays")
    public TransactionTenderInfo(TransactionTenderInfo original) {
        // A null original, or one with no tenders, leaves this copy's map null, even if the
        // original held an empty map.
        if (original != null && original.getCount() != 0) {
            Map<Long, TenderInfo> originalTenders = original.getAll();

            mTenderInfoMap = new HashMap<>();
            for(long tenderKey : originalTenders.keySet()) {
                // Each entry gets its own TenderInfo copy, so setters on the copy leave the
                // original unchanged. A null value becomes an empty TenderInfo.
                mTenderInfoMap.put(tenderKey, new TenderInfo(originalTenders.get(tenderKey)));
            }
        }
    }

    /**
     * Get tender info.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Long, TenderInfo> getAll(FilterBy searchFilter) {
        // With no filter, this returns the live internal map, so the caller's changes affect this
        // object.
        if (mTenderInfoMap == null)
            return null;

        if (searchFilter == null)
            return mTenderInfoMap;

        // With a filter, the result is a new map, or null rather than an empty map when nothing
        // matches.
        Map<Long, TenderInfo> matchingTenders = null;
        for (long tenderKey : mTenderInfoMap.keySet()) {
            TenderInfo tenderInfo = mTenderInfoMap.get(tenderKey);

            if (searchFilter == FilterBy.CardholderName && !TextUtils.isEmpty(tenderInfo.getCardHolderName())) {
                if (matchingTenders == null)
                    matchingTenders = new HashMap<>();

                matchingTenders.put(tenderKey, tenderInfo);
            }
        }

        return matchingTenders;
    }

    /**
     * Counts with the same condition that getAll uses, without building a map.
     */
    public int getCount(FilterBy searchFilter) {
        if (mTenderInfoMap == null)
            return 0;

        if (searchFilter == null)
            return mTenderInfoMap.size();

        int count = 0;
        for (long tenderKey : mTenderInfoMap.keySet()) {
            TenderInfo tenderInfo = mTenderInfoMap.get(tenderKey);

            if (searchFilter == FilterBy.CardholderName && !TextUtils.isEmpty(tenderInfo.getCardHolderName())) {
                count++;
            }
        }

        return count;
    }

    public TenderInfo getFirst(FilterBy searchFilter) {
        Map<Long, TenderInfo> tenderMap = getAll(searchFilter);
        if (tenderMap == null)
            return null;

        // Zero doubles as "not yet set". For keys 5, 2 and 9, firstKey becomes 5, then 2, and 9 is
        // not smaller, so the entry for 2 is returned. An empty map leaves 0, and the lookup for
        // key 0 then returns null.
        long firstKey = 0;
        for (long tenderKey : tenderMap.keySet()) {
            if (firstKey == 0L || tenderKey < firstKey) {
                firstKey = tenderKey;
            }
        }

        return tenderMap.get(firstKey);
    }


    /**
     * Per-tender details whose fields Gson maps to the given JSON names. Copies are made through
     * the copy constructor.
     */
    public static class TenderInfo extends BaseDto {
        @SerializedName("PaymentType")
        private PaymentType mPaymentType;
        @SerializedName("TenderType")
        private TenderType mTenderType;
        @SerializedName("TenderStatusType")
        private TenderStatusType mTenderStatusType;
        @SerializedName("TenderCreditStatusType")
        private TenderCreditStatusType mTenderCreditStatusType;
        @SerializedName("CardHolderName")
        private String mCardHolderName;
        @SerializedName("Last4Digits")
        private String mLast4Digits;

        public TenderInfo() {
            // Default constructor.
        }

        public String getCardHolderName() {
            return mCardHolderName;
        }

        public String getLast4Digits() {
            return mLast4Digits;
        }

        public PaymentType getPaymentType() {
            return mPaymentType;
        }

        public TenderCreditStatusType getTenderCreditStatusType() {
            return mTenderCreditStatusType;
        }

        public TenderStatusType getTenderStatusType() {
            return mTenderStatusType;
        }

        public TenderType getTenderType() {
            return mTenderType;
        }

        public void setCardHolderName(String cardHolderName) {
            mCardHolderName = cardHolderName;
        }

        public void setLast4Digits(String last4Digits) {
            mLast4Digits = last4Digits;
        }

        public void setPaymentType(PaymentType paymentType) {
            mPaymentType = paymentType;
        }

        public void setTenderCreditStatusType(TenderCreditStatusType tenderCreditStatusType) {
            mTenderCreditStatusType = tenderCreditStatusType;
        }

        public void setTenderStatusType(TenderStatusType tenderStatusType) {
            mTenderStatusType = tenderStatusType;
        }

        public void setTenderType(TenderType tenderType) {
            mTenderType = tenderType;
        }

        /**
         * A null original leaves every field null. Otherwise the enum and String references are
         * copied directly.
         */
        public TenderInfo(TenderInfo original) {
            if (original == null)
                return;

            mPaymentType = original.getPaymentType();
            mTenderType = original.getTenderType();
            mTenderStatusType = original.getTenderStatusType();
            mTenderCreditStatusType = original.getTenderCreditStatusType();
            mCardHolderName = original.getCardHolderName();
            mLast4Digits = original.getLast4Digits();
        }
    }
}
