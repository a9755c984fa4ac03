/*
 * Picks a product's price under one tag from its stored tag-product associations. Only
 * associations for that tag whose daily time window contains the current time count, and
 * isWithinTagWindow does that check. The lowest association price wins. Cached tag prices apply
 * only when no association has its own price, and the current price is the final fallback.
 */
package com.selbetia.posmobile.utils;

import android.text.TextUtils;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.TagProductAssociation;

import java.math.BigDecimal;
import java.util.List;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class TagPricing {
    /**
     * Gets the Store Tag Price (if applicable)
     *
     * @param productId   Id of the product
     * @param currentPrice Current price
     * @param tagId       Id of the tag
     * @return tagged priced or normal price
     */
    public static BigDecimal getTaggedPrice(int productId, BigDecimal currentPrice, int tagId) {

        // Loads the product's associations for every tag; the tag filter is applied in the loop
        // below.
        List<TagProductAssociation> tagProductAssociationList = MobileDatabaseHelper.getOrCreateInstance(PosMobileApp.getInstance().getConfigRepo().isOfflineDemoMode()).getTagDao().getTagProductAssociationsByProductIdSync(productId);
        BigDecimal tagPrice = null;
        BigDecimal syncTagPrice = null;

        for (TagProductAssociation tagProductAssociation : tagProductAssociationList) {
            if (tagProductAssociation.getTagId() != tagId || !TagPricing.isWithinTagWindow(tagProductAssociation.getCachedTagStartTime(), tagProductAssociation.getCachedTagEndTime())) {
                continue;
            }
            BigDecimal tagPriceT = tagProductAssociation.getPrice();
            // Keeps the minimum: matching prices 5.00 then 4.50 leave 4.50.
            if (tagPriceT != null && ( tagPrice == null || tagPriceT.compareTo(tagPrice) < 0 ) ) {
                tagPrice  = tagPriceT;
            }

            // Once an own price exists, later cached prices are not tracked, since the result
            // ignores them anyway.
            if(tagPrice != null) {
                continue;
            }

            BigDecimal syncTagPriceT = tagProductAssociation.getCachedTagPrice();
            if(syncTagPriceT != null && ( syncTagPrice == null || syncTagPriceT.compareTo(syncTagPrice) < 0 ) ) {
                syncTagPrice = syncTagPriceT;
            }
        }

        if(tagPrice != null) {
            return tagPrice;
        } else if (syncTagPrice != null) {
            return syncTagPrice;
        }
        return currentPrice;
    }

    public static boolean isWithinTagWindow(String tagStartTime, String tagEndTime) {
        boolean isWithinTagWindow = false;
        // A null or empty bound means the association is never within the window.
        if( !TextUtils.isEmpty(tagStartTime) && !TextUtils.isEmpty(tagEndTime)) {
            LocalTime currentTime = LocalTime.now(); //current Time
            // Times must be in 24-hour HH:mm:ss form. Any other format throws a parse exception,
            // which is not caught here.
            LocalTime startTime = LocalTime.parse(tagStartTime, DateTimeFormatter.ofPattern("HH:mm:ss"));
            LocalTime endTime = LocalTime.parse( tagEndTime, DateTimeFormatter.ofPattern("HH:mm:ss"));

            // Otherwise the window wraps past midnight: 22:00:00 to 02:00:00 matches 23:30 and
            // 01:00. Bounds are exclusive, and equal bounds match every time except that one
            // instant.
            if (startTime.isBefore(endTime)) {
                isWithinTagWindow = currentTime.isAfter(startTime) && currentTime.isBefore(endTime);
            } else {
                isWithinTagWindow = currentTime.isAfter(startTime) || currentTime.isBefore(endTime);
            }
        }
        return isWithinTagWindow;
    }
}
