/*
 * Lists the gift card management actions: balance check, unload and replacement.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

public enum GiftCardActionType {

    CHECK_BALANCE, UNLOAD_CARD, REPLACE_CARD;

}
