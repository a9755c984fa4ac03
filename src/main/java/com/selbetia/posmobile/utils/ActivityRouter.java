/*
 * Picks which Activity class to launch for the sale, checkout, quick sale and tip screens,
 * choosing the phone or tablet variant from TabletUtils.isTablet(). The mode-aware methods read
 * the last used sale mode from app preferences. They map standard and invoice sales to the regular
 * screens and quick sales to the quick-sale screen, and return null when no mode is stored.
 * getDefaultSaleActivity uses the regular sale screen in that null case.
 */
package com.selbetia.posmobile.utils;

import app.common.SaleType;
import app.constants.PreferenceKey;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.checkout.phone.PhoneQuickSaleActivity;
import com.selbetia.posmobile.ui.flow.checkout.tablet.MobileTabletCheckoutActivity;
import com.selbetia.posmobile.ui.flow.checkout.tablet.TabletQuickSaleActivity;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.ui.flow.sale.tablet.MobileTabletSaleActivity;
import com.selbetia.posmobile.ui.flow.tip.phone.MobilePhoneSelectTipActivity;
import com.selbetia.posmobile.ui.flow.tip.tablet.MobileTabletSelectTipActivity;

public final class ActivityRouter
{
	public static Class getCheckoutActivity()
	{
		if(!TabletUtils.isTablet()) {
			return MobilePhoneCheckoutActivity.class;
		}
		else {
			return MobileTabletCheckoutActivity.class;
		}
	}

	public static Class getSaleActivityForMode()
	{
		// valueOf needs the stored string to be an exact SaleType constant name; any other text
		// throws IllegalArgumentException, and a null string throws NullPointerException.
		if(PosMobileApp.getInstance().getPrefs().contains(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE)) {
			SaleType mostRecentlyUsedSaleType = SaleType.valueOf(PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE));

			// STANDARD and INVOICE share the regular screen; any other SaleType gives null, the
			// same as a missing preference.
			switch (mostRecentlyUsedSaleType) {
				case STANDARD:
				case INVOICE: {
					return getSaleActivity();
				}
				case QUICK:
					return getQuickSaleActivity();
				default:
					return null;
			}
		} else {
			return null;
		}
	}

	public static Class getCheckoutActivityForMode()
	{
		if(PosMobileApp.getInstance().getPrefs().contains(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE)) {
			SaleType mostRecentlyUsedSaleType = SaleType.valueOf(PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE));

			// Same mapping as getSaleActivityForMode, but it resolves to the checkout screens
			// instead of the sale screens.
			switch (mostRecentlyUsedSaleType) {
				case STANDARD:
				case INVOICE: {
					return getCheckoutActivity();
				}
				case QUICK:
					return getQuickSaleFlowActivity();
				default:
					return null;
			}
		} else {
			return null;
		}
	}

	public static Class getQuickSaleActivity()
	{
		if(!TabletUtils.isTablet()) {
			return PhoneQuickSaleActivity.class;
		}
		else {
			return TabletQuickSaleActivity.class;
		}
	}

	public static Class getQuickSaleFlowActivity()
	{
		if(!TabletUtils.isTablet()) {
			return PhoneQuickSaleActivity.class;
		}
		else {
			return TabletQuickSaleActivity.class;
		}
	}

	public static Class getSaleActivity()
	{
		if(!TabletUtils.isTablet()) {
			return MobilePhoneSaleActivity.class;
		}
		else {
			return MobileTabletSaleActivity.class;
		}
	}

	public static Class getSelectTipActivity()
	{
		if(!TabletUtils.isTablet()) {
			return MobilePhoneSelectTipActivity.class;
		}
		else {
			return MobileTabletSelectTipActivity.class;
		}
	}

	public static Class getDefaultSaleActivity()
	{
		// Example: with QUICK stored, the quick-sale class is returned; with no mode stored, the
		// null result falls through to the phone or tablet sale screen.
		return getSaleActivityForMode() != null ? getSaleActivityForMode() : getSaleActivity();
	}
}
