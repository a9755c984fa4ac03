/*
 * Builds the labeled text fragments that audit messages are assembled from, such as user,
 * location, register, account, date/time, IP and build lines, and sends finished messages to
 * AuditLog at a chosen android.util.Log level. Most fragment methods read live state through the
 * PosMobileApp singleton (preferences and the config, location and account repositories) on each
 * call, so their values reflect that state at call time. Subclasses such as ReceiptAuditLogger
 * join these fragments into one message and pass it to recordAuditMessage.
 */
package com.selbetia.posmobile.utils;

import android.text.TextUtils;
import android.util.Log;

import audit.upload.AuditLog;

import app.constants.PreferenceKey;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.utils.TextFormatUtils;
import com.selbetia.pos.library.utils.NetworkUtils;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;

import java.util.Date;
import java.util.Locale;

abstract class AuditLogHelper {

	/**
	 * Tag passed to AppLogger when locationInfo reports a missing location; it is protected, so
	 * subclasses share it.
	 */
	protected static String logTag = "com.selbetia.posmobile.utils.g";

	static {
		AuditEvent event = AuditEvent.Generic;
	}

	/**
	 * Records an audit message at the given log level.
	 */
	static void recordAuditMessage(AuditEvent type, int reason, String module, String systemMessage) {

		// Strip the app package prefix from the module.
		module = module.replace("com.selbetia.posmobile", "");

		// Picks the AuditLog method that matches the Log level in reason; any other value, for
		// example Log.ASSERT, matches no branch and nothing is recorded.
		if (reason == Log.DEBUG) {
			AuditLog.debug(module, type, systemMessage);
		} else if (reason == Log.VERBOSE) {
			AuditLog.verbose(module, type, systemMessage);
		} else if (reason == Log.INFO) {
			AuditLog.information(module, type, systemMessage);
		} else if (reason == Log.WARN) {
			AuditLog.warning(module, type, systemMessage);
		} else if (reason == Log.ERROR) {
			AuditLog.error(module, type, systemMessage);
		}

	}

	/**
	 * Uses the same level dispatch as recordAuditMessage but also passes the two ids to AuditLog;
	 * an unmatched level records nothing.
	 */
	static void recordAuditWithValues(AuditEvent type, int reason, String module, long firstId, long secondId, String systemMessage) {

		// Strip the app package prefix from the module.
		module = module.replace("com.selbetia.posmobile", "");

		if (reason == Log.DEBUG) {
			AuditLog.debug(module, type, firstId, secondId, systemMessage);
		} else if (reason == Log.VERBOSE) {
			AuditLog.verbose(module, type, firstId, secondId, systemMessage);
		} else if (reason == Log.INFO) {
			AuditLog.information(module, type, firstId, secondId, systemMessage);
		} else if (reason == Log.WARN) {
			AuditLog.warning(module, type, firstId, secondId, systemMessage);
		} else if (reason == Log.ERROR) {
			AuditLog.error(module, type, firstId, secondId, systemMessage);
		}

	}
	/**
	 * Pulls the user info from supplied value or preferences.
	 * @param usernameOverride Optional overide value
	 * @return String [ "User: " + username ]
	 */
	static String userInfo(String usernameOverride) {

		String userInfo = "User: ";

		// TextUtils.isEmpty treats null and "" alike, so both fall back to the stored username;
		// with no stored name the default "" leaves just "User: ".
		if (!TextUtils.isEmpty(usernameOverride)) {
			userInfo += usernameOverride;
		} else {
			userInfo += PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.USERNAME, "");
		}

		return userInfo;
	}

	/***
	 * get the current logged in username from preferences
	 * @return String [ "User: " + username ]
	 */
	static String currentUserInfo() {

		return AuditLogHelper.userInfo(null);
	}

	static String serverUserInfo(String usernameOverride) {

		String userInfo;
		// Uses the same fallback rule as userInfo, but the label is the config's server type
		// instead of "User", giving "<server type>: <username>".
		if (!TextUtils.isEmpty(usernameOverride)) {
			userInfo = PosMobileApp.getInstance().getConfigRepo().getServerType() + ": " + usernameOverride;
		} else {
			userInfo = PosMobileApp.getInstance().getConfigRepo().getServerType() + ": "
					+ PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.USERNAME, "");
		}

		return userInfo;
	}

	static String usernameInfo() {
		return "Username: " + PosMobileApp.getInstance().getPrefs().getString(PreferenceKey.USERNAME, "");
	}

	/**
	 * Joins the user fragment and ipInfo with one space; override "clerk1" with no IP gives "User:
	 * clerk1 from IP: N/A".
	 */
	static String userIpInfoFor(String usernameOverride) {
		// User
		if (!TextUtils.isEmpty(usernameOverride)) {

			// IP
			return AuditLogHelper.userInfo(usernameOverride) + " " + AuditLogHelper.ipInfo();

		} else {

			// IP
			return AuditLogHelper.currentUserInfo() + " " + AuditLogHelper.ipInfo();

		}
	}

	static String userIpInfo() {

		return AuditLogHelper.userIpInfoFor(null);

	}

	static String locationInfo() {
		int locationId = PosMobileApp.getInstance().getLocationRepo().getActiveLocationId();

		// -1 is treated as no active location and logged as an error, but the fragment is still
		// built and reads "Location: -1".
		if (-1 == locationId) {
			AppLogger.logError(logTag, "Invalid Account Location ID while Auditing.");
		}

		String locationString = "Location: ";
		try {
			locationString += locationId;
		} catch (Exception e) {
			locationString += "";
		}

		return locationString;
	}

	public static String customerName(Invoice currentInvoice) {
		// A missing or empty last name leaves its initial out. For example, "Ann" and "Lee" give
		// "Ann L.".
		return (currentInvoice.getFirstName() + " " + (TextUtils.isEmpty(currentInvoice.getLastName()) ? "" : String.valueOf(currentInvoice.getLastName().charAt(0)))).concat(".");
	}

	static String registerInfo() {
		return "Register: " + PosMobileApp.getInstance().getConfigRepo().getRegisterName();
	}

	static String accountInfo() {
		return "Account: #" + PosMobileApp.getInstance().getAccountRepo().getAccountId();
	}

	static String agencyInfo()
	{
		return "Agency: " + PosMobileApp.getInstance().getAccountRepo().getAgencyId();
	}

	static String dateTimeInfo() {
		// Formats the current moment with the active location's time zone, using two-digit month,
		// day and year, a quoted literal " @ " and a 12-hour clock with AM/PM.
		return "Date/Time: " + TextFormatUtils.formatDate(new Date(), PosMobileApp
				.getInstance().getLocationRepo().getTimeZone(),
				"MM/dd/yy' @ 'h:mm a");
	}

	static String ipInfo()
	{
		String ipAddress = NetworkUtils.getIpAddress();
		// A null or empty address from NetworkUtils prints as "N/A".
		return "from IP: " + (TextUtils.isEmpty(ipAddress) ? "N/A" : ipAddress);
	}

	static String appName()
	{
		return "POS Mobile App";
	}

	/**
	 * Send Card Already Activated Msg.
	 *
	 * @param cardNumber The Card Number
	 * @return String
	 */
	static String cardAlreadyActivated(String cardNumber) {
		return "Card: " + cardNumber + " is already activated";
	}

	static String buildInfo()
	{
		String formattedMessage = "Build: %1$s (%2$d) / %3$s";
		// Locale.US keeps the %2$d number in ASCII digits whatever the device locale; the three
		// fixed literals fill positions 1, 2 and 3.
		return String.format(Locale.US, formattedMessage, "2022.2.2.0", 75, "d977260fe");
	}
}
