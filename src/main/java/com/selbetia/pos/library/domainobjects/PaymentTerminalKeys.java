/*
 * Groups string key constants under an annotation type. With SOURCE retention, any use of the
 * annotation is discarded at compile time, while the constants remain ordinary String fields that
 * can be used anywhere.
 */
package com.selbetia.pos.library.domainobjects;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PaymentTerminalKeys
{
	/**
	 * Fields of an annotation type are implicitly public static final, so these are compile-time
	 * constants.
	 */
	String  NONE                    = "None";
	//region Charge
	String  SURCHARGE_VALUE_TYPE    = "SurchargeValueType";
	//endregion

	//region SurchargeValueType
	String  FLAT_AMOUNT             = "FlatAmount";
	//endregion

	//region ProviderKey
	String  PROVIDER_KEY_CREDIT     = "CreditProvider";
	String  PROVIDER_KEY_GIFT       = "GiftProvider";
	String  PROVIDER_KEY_LOYALTY    = "LoyaltyProvider";
	String  PROVIDER_DEVICE_ID      = "DeviceId";
	String  PROVIDER_LICENSE_ID     = "LicenseId";
	String  PROVIDER_SITE_ID        = "SiteId";
	String  PROVIDER_USER_NAME      = "UserName";
	String  PROVIDER_PASSWORD       = "Password";
	//endregion
}
