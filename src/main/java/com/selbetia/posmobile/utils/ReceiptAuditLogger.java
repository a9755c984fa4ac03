/*
 * Assembles readable receipt audit texts from a CheckoutTransaction or a customer's receipt
 * choice, and records each as a single INFO entry under the OrderReceipt audit event through
 * recordAuditMessage. Each public log method builds its whole message in one pass, mixing the
 * inherited fragments (user, IP, location, register, date/time) with private section builders for
 * items, discounts, taxes and tenders. Nothing is stored between calls; callers reach the class
 * through the object that getInstance() creates on first use.
 */
package com.selbetia.posmobile.utils;

import android.util.Log;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.LegacyCurrencyUtils;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.ApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;

import app.common.SaleType;
import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.NamedAmount;
import app.payment2.TenderRecord;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Audit Logger for receipts.
 */
public class ReceiptAuditLogger extends AuditLogHelper {

	/**
	 * Created on the first getInstance() call and reused afterwards.
	 */
	private static ReceiptAuditLogger instance;
	/**
	 * Every message from this class is recorded under this one event.
	 */
	private static final AuditEvent receiptEvent = AuditEvent.OrderReceipt;

	/**
	 * Get the singleton instance.
	 * @return An instance of this Logger.
	 */
	public static ReceiptAuditLogger getInstance() {
		if (instance == null) {
			instance = new ReceiptAuditLogger();
		}
		return instance;
	}

	/**
	 * module is passed through unchanged and recordAuditMessage strips the app package prefix;
	 * recipientLine adds the email or phone line only for Email or SMS receipts.
	 */
	public void logCustomerReceipt(ReceiptType type, String source, boolean isOriginal, String phone, String email, String language) {
		final String module = source;
		AuditLogHelper.recordAuditMessage(receiptEvent, Log.INFO,
				module, "Customer Receipt Selection: \n\n" + AuditLogHelper.currentUserInfo()
						+ "\n\n" + AuditLogHelper.dateTimeInfo()
						+ "\n\n" + AuditLogHelper.ipInfo() + "\n\nOriginal Receipt: " + isOriginal
						+ recipientLine(type, email, phone)
						+ "\n\nReceipt Language: " + language);
	}

	private String buildDiscountSummary(final CheckoutTransaction transaction)
	{
		StringBuilder sb = new StringBuilder();
		// Each surcharge adds a name/amount line followed by a full summary block, so the block
		// appears once per surcharge; with no surcharges the method returns an empty string.
		if(transaction.hasSurcharges())
		{
				for (CartDiscount2 d : transaction.getSurcharges()) {
					sb.append("Discount Name/Amount: ");
					sb.append(d.getDescription());
					sb.append(", ");
					sb.append(LegacyCurrencyUtils.format(true, d.getAmount()));
					sb.append("\n");
					sb.append("\n");
					sb.append("Discount Summary");
					sb.append("\n");
					sb.append("Discount Name/Type/Amount: ");
					sb.append(d.getName());
					sb.append(", ");
					sb.append(d.getDiscountType());
					sb.append(", ");
					sb.append(LegacyCurrencyUtils.format(false, d.getValue()));
					sb.append(", ");
					sb.append(LegacyCurrencyUtils.format(true, d.getAmount()));
				}


		}
		return sb.toString();
	}

	private String buildTaxSummary(final CheckoutTransaction transaction) {
		StringBuilder sb = new StringBuilder();
		// Returns "" when there are no adjustments; otherwise a header followed by one
		// name/value/amount line per adjustment, each ending in a newline.
		if (transaction.hasAdjustments()) {
			sb.append("Tax Summary");
			for (NamedAmount n : transaction.getAdjustments()) {
				sb.append("Tax Name/Percentage/Amount: ");
				sb.append(n.getName());
				sb.append(", ");
				sb.append(n.getValue());
				sb.append(", ");
				sb.append(LegacyCurrencyUtils.format(false, n.getAmount()));
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	private String buildTenderSummary(CheckoutTransaction transaction) {
		StringBuilder sb = new StringBuilder();
		for (TenderRecord tender : transaction.getTenders()) {
			sb.append("Tender Name/Amount: ");
			sb.append(tender.getTenderId());
			sb.append(", ");
			sb.append(LegacyCurrencyUtils.format(true, tender.getAmountTendered()));
			sb.append("\n");
			sb.append("Change Due: ");
			// A null surcharge amount leaves the line as "Change Due: " with nothing after it.
			sb.append(tender.getSurchargeAmount() == null ? "" : LegacyCurrencyUtils.format(true, tender.getSurchargeAmount()));
			sb.append("\n");
		}
		return sb.toString();
	}

	private String buildItemsSummary(final CheckoutTransaction transaction) {
		StringBuilder sb = new StringBuilder();
		for (CartItem2 i : transaction.getItems()) {
			sb.append("Item Name/Price: ");
			sb.append(i.getName());
			sb.append(", ");
			sb.append(LegacyCurrencyUtils.format(true, i.getUnitPrice()));
			sb.append("\n");
		}
		return sb.toString();
	}

	private String businessInfo() {
		return PosMobileApp.getInstance().getLocationRepo().getBusinessInformation();
	}

	private String serverNameInfo() {
		return PosMobileApp.getInstance().getUserRepo().getFullUserName(true);
	}

	/**
	 * Log the cart receipt.
	 * @param module Module/area logging is being called from.
	 * @param txn Checkout transaction data showing details of order about to be closed.
	 */
	public void logOrderReceipt(String module, CheckoutTransaction txn) {
        // Formats the transaction start date with a four-digit year and a 12-hour clock, using
        // Locale.US so the AM/PM text does not follow the device locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);

		final StringBuilder message = new StringBuilder();
		message.append(receiptTitle());
		message.append("\n\n");

		message.append(AuditLogHelper.accountInfo());
		message.append("\n\n");

		// locationInfo logs an error when no location is active but still returns a line, so the
		// message is still built.
		message.append(AuditLogHelper.locationInfo());
		message.append(" \n\n");

		message.append("Business Information: \n");
		message.append(businessInfo());
		message.append("\n\n");

		message.append("Date/Time: ");
        message.append(sdf.format(txn.getStartDate()));
		message.append("\n\n");

		message.append("Order Number ");
		message.append(txn.getTerminalId());
		message.append("\n\n");

		message.append("Server Name: ");
		message.append(serverNameInfo());
		message.append("\n");

		message.append("Item Count: ");
		// Counts the CartItem2 entries in the list.
		message.append(txn.getItems().size());
		message.append("\n");

		message.append("Transaction Number: ");
		message.append(txn.getTerminalId());
		message.append("\n\n");

		// Sections follow a fixed order: items, discounts, taxes, totals, then tenders; an empty
		// section still leaves its separating newlines.
		message.append(buildItemsSummary(txn));
		message.append("\n");
		message.append(buildDiscountSummary(txn));
		message.append("\n\n");
		message.append(buildTaxSummary(txn));

		message.append("\n\n");

		message.append("Subtotal: ");
		message.append(LegacyCurrencyUtils.format(true, txn.getSubtotal()));
		message.append("\n");
		message.append("Discount Total: ");
		message.append(LegacyCurrencyUtils.format(true, txn.getSurchargeTotal()));
		message.append("\n");
		message.append("Taxes & Fees Total: ");
		message.append(LegacyCurrencyUtils.format(true, txn.getTaxAmount()));
		message.append("\n\n");

		message.append("Total: ");
		message.append(LegacyCurrencyUtils.format(true, txn.getTotalAmount()));
		message.append("\n");
		message.append(buildTenderSummary(txn));


		// The whole receipt goes out as one INFO record, so its length grows with the number of
		// items, surcharges, adjustments and tenders.
		AuditLogHelper.recordAuditMessage(receiptEvent, Log.INFO,
				module,  message.toString()

				);


	}

	private String receiptTitle()
	{
		// Reads the last sale mode stored in AppRunMode, so the title reflects that mode at
		// logging time, not a value held on the transaction.
		return AppRunMode.getMostRecentSaleMode() == SaleType.QUICK ? "Quick Sale Transaction" : "Receipt Audit";
	}

	/**
	 * Log text based version of the cart.
	 * 
	 * @param module Module/area logging is being called from
	 * @param txn Checkout transaction data showing details of order about to be closed.
	 */
	public void logTextReceipt(String module, final CheckoutTransaction txn) {
		// The text variant formats currency with MobileApplicationLocaleManager's app currency
		// locale, while logEmailReceipt uses LocaleManager.getCurrentLocale().
		final ApplicationLocaleManager localeManager = new MobileApplicationLocaleManager();

		// The tender count and total both come from getCreditTenders(), the same list
		// totalTendered sums; serverUserInfo takes the transaction's reference as its override and
		// falls back to the stored username when it is empty.
		AuditLogHelper.recordAuditMessage(receiptEvent, Log.INFO, module,
				"Text Receipt: POS App\n" + "App Transaction Number: " + txn.getTerminalId() + " in Batch Number: "
						+ txn.getTransactionNumber() + "\n" + "Items: " + txn.getItems().size() + " totaling: "
						+ CurrencyFormatter.getInstance(localeManager.getAppCurrencyLocale())
						.format(true, txn.getTotalAmount()) + "\nTenders: " + txn.getCreditTenders().size() + " totaling: "
						+ CurrencyFormatter.getInstance(localeManager.getAppCurrencyLocale())
						.format(true, totalTendered(txn)) + "\nOrder Name: " + txn.getLabel() + "\n"
						+ "Identifier: " + txn.getServiceType() + "\n" + AuditLogHelper.serverUserInfo(txn.getReference())
						+ "\n" + AuditLogHelper.userIpInfo() + " text receipt to customer phone number " + txn.getClerkName()
						+ " to receipt.\n" + AuditLogHelper.registerInfo());

	}

	/**
	 * Log email based version of the cart.
	 * 
	 * @param module Module/area logging is being called from
	 * @param txn Checkout transaction data showing details of order about to be closed
	 */
	public void logEmailReceipt(String module, final CheckoutTransaction txn) {

		// Uses the same counts and totals as logTextReceipt, but with a fixed "N/A" order name and
		// identifier, and it names the customer email.
		AuditLogHelper.recordAuditMessage(receiptEvent, Log.INFO, module,
				"Email Receipt: POS App\n" + "App Transaction Number: " + txn.getTerminalId() + "\n" + "Items: "
						+ txn.getItems().size()
						+ " totaling: "
						+ CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
						.format(true, txn.getTotalAmount()) + "\nTenders: "
						+ txn.getCreditTenders().size()
						+ " totaling: "
						+ CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
						.format(true, totalTendered(txn)) + "\n" + "Order Name: N/A \n"
						+ "Identifier: N/A \n" + AuditLogHelper.serverUserInfo(txn.getReference()) + "\n"
						+ AuditLogHelper.userIpInfo() + " applied customer email " + txn.getCustomerEmail()
						+ " to receipt.\n" + AuditLogHelper.registerInfo());

	}

	/**
	 * Get a total of the amount tendered for this transaction.
	 *
	 * @param checkoutTransaction Checkout transaction data
	 * @return Running total.
	 */
	public BigDecimal totalTendered(CheckoutTransaction checkoutTransaction) {
		// Sums the paid and refund tenders only. An empty list gives zero, and a null amountTendered
		// throws NullPointerException.
		BigDecimal total = BigDecimal.ZERO;
		// Tenders of 10.00 and 5.50 give 15.50.
		for (TenderRecord tender : checkoutTransaction.getCreditTenders()) {
			total = total.add(tender.getAmountTendered());
		}

		return total;
	}

	private String recipientLine(ReceiptType type, String customerEmail, String customerPhone)
	{
		String line;
		// A null type throws NullPointerException at the switch; types other than Email and SMS
		// give an empty line, so the result is just the two newlines.
		switch (type)
		{

			case Email:
				line = "Customer Email: " + customerEmail;
				break;
			case SMS:
				line = "Customer Phone: " + customerPhone;
				break;
			default:
				line = "";

		}

		return "\n\n" + line;
	}

}
