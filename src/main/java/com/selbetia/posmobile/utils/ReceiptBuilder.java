/*
 * Turns checkout transactions, invoices, card terminal responses and device details into ordered
 * lists of PrintElement rows for a receipt printer. Each public build method first starts a fresh
 * list with resetLines. It then calls private add helpers in a fixed top-to-bottom order, each
 * appending zero or more elements to the shared receiptLines field, and returns that list.
 * Store-wide values such as header, footer, logo path, contact info, time zone and account type
 * are read from the app's repositories once in the constructor and reused by every build. Most
 * helpers skip their row when the value is null or empty, so optional sections drop out, while the
 * surrounding line feeds and dividers are chosen by the calling build method.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartItemMetaData;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.AmountFormatter;
import com.selbetia.pos.library.utils.BarcodeBitmapFactory;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.LegacyCurrencyUtils;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.utils.StorageUtils;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.Note;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.ReceiptRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.vitalpos.posmobile.R;

import app.common.Credential;
import app.common.GatewayMerchantTransactionKeyCredential;
import app.common.InvoiceStatus;
import app.common.SiteLicenseCredential;
import app.common.ToggleState;
import app.mobile.mapper.DateExtensionsKt;
import app.mapping.ReceiptMetaDataMapper;
import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.NamedAmount;
import app.payment2.NetworkDetails;
import app.payment2.SwipedCardData;
import app.payment2.TenderAuthorization;
import app.payment2.TenderRecord;
import printer.api.PrintElement;
import labels.OrderTypeLabels;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Use one instance for one build at a time: every helper writes into the single receiptLines
 * field, so two builds running at once on the same instance would interleave their rows in one
 * list.
 */
public class ReceiptBuilder {
    /**
     * Tag passed to both loggers used below, AppLogger for the EMV and provider messages and
     * PosLogger for the receipt metadata dump.
     */
    private static final String LOG_TAG = "com.selbetia.posmobile.utils.h0";
    /**
     * Pattern for the date row on printed receipts and for the about printout's generation time;
     * formatDate applies it with Locale.US and the location time zone, so month names and the
     * AM/PM marker are always English.
     */
    private static final String DATE_FORMAT_INSTORE_RECEIPT = "MMMM d, yyyy 'at' h:mm a";

    /**
     * Repositories kept as fields because the about printout queries register, account, user and
     * location values at build time, unlike the branding strings below, which are copied once in
     * the constructor.
     */
    private final ConfigRepo configRepo;
    private final LocationRepo locationRepo;
    private final UserRepo userRepo;
    private final AccountRepo accountRepo;
    /**
     * Resolves every label string resource used on the receipts; the constructor rejects a null
     * context, so helpers call it without checks.
     */
    private Context context;
    /**
     * Output of the current build. It is null until the first build calls resetLines, and each
     * build replaces it with a new list, so a list handed out earlier is not changed by later
     * builds.
     */
    private List<PrintElement> receiptLines;
    /**
     * Drives label choices: Retail and Restaurant get transaction number labels, Restaurant prints
     * the server label and Retail the associate label before user names, and Retail adds an extra
     * line feed under the header on itemized and refund receipts.
     */
    private AccountType accountType;
    /**
     * Zone applied by formatDate, so printed times follow the active location's clock rather than
     * the device's default zone.
     */
    private TimeZone timeZone;

    /**
     * Branding values captured once at construction; any of them may be null or empty, in which
     * case its add helper prints nothing, and later repository changes are not seen by this
     * instance.
     */
    private String logoPath;
    private String locationName;
    private String receiptHeader;
    private String contactInfo;
    private String receiptFooter;
    private String cardholderAgreement;

    /**
     * Pulls the repositories from the application singleton and snapshots branding and locale
     * values before validating. The null check runs only after every repository read, so a failing
     * repository call surfaces first; a missing context, account type or time zone then aborts
     * construction, since labels, row choices and date formatting all depend on them.
     */
    public ReceiptBuilder(Context context) {
        PosMobileApp app = PosMobileApp.getInstance();
        this.configRepo = app.getConfigRepo();
        this.locationRepo = app.getLocationRepo();
        // The receipt repository is only read during construction; its values are copied into
        // fields and the repository object itself is not kept.
        ReceiptRepo receiptRepo = app.getReceiptRepo();
        this.userRepo = app.getUserRepo();
        this.accountRepo = app.getAccountRepo();
        this.context = context;
        this.accountType = configRepo.getAccountType();
        this.timeZone = locationRepo.getTimeZone();
        this.logoPath = receiptRepo.getLogoPath();
        this.locationName = locationRepo.getActiveLocationName();
        this.receiptHeader = receiptRepo.getReceiptHeader();
        this.contactInfo= receiptRepo.getContactInfo();
        this.receiptFooter = receiptRepo.getReceiptFooter();
        this.cardholderAgreement = userRepo.getCardholderAgreement();

        if (this.context == null || this.accountType == null || this.timeZone == null) {
            throw new IllegalArgumentException("Context/AccountType/TimeZone required");
        }
    }

    /**
     * Build Receipt
     */

    public List<PrintElement> buildDeclinedReceipt(PaymentTerminalResponse response, String userName, BigDecimal amountQueued, long txnNumber, Date txnDate, long batchNumber) {
        // Builds the slip printed when a card declines: store identity, date, user, short
        // transaction and batch numbers, masked card, an inverse declined banner, tender method
        // and the EMV metadata block. resetLines must run first, because every helper appends to
        // receiptLines.
        resetLines();

        addLocationName();
        addContactInfo();
        addLineFeed();

        // Uses the date passed in by the caller; a null txnDate simply drops the date row because
        // addDate returns early.
        addDate(txnDate, DATE_FORMAT_INSTORE_RECEIPT);
        addLineFeed();
        // The user name row also depends on the configuration switch checked inside addUserName,
        // so it can vanish even when userName is set.
        addUserName(userName);
        addTransactionNumberShort(txnNumber);
        // Short batch label, matching the short transaction number label on the line above.
        addBatchNumber(batchNumber, true);
        addLineFeed();

        // Only a credit card payment with a known card type yields that type's display name; every
        // other combination gets the unknown-type string. addCardType then drops the row when
        // either the name or the redacted card info is empty.
        String cardTypeName = getCardTypeName(response.getPaymentType(), response.getPaymentCardType());
        addCardType(cardTypeName, response.getRedactedInfo());
        addLineFeed();
        addInverseHeader(context.getString(R.string.receipt_label_declined_by_card));
        addLineFeed();
        // Prints the tender method's enum constant name; nothing when the terminal response
        // carries no tender method.
        addTenderMethod(response.getTenderMethod());
        // The terminal's receipt metadata is mapped into a TenderAuthorization before printing;
        // addEmvMetaData returns at once if that yields null, and the false flag selects the
        // indented single-line layout for every metadata row.
        addEmvMetaData(ReceiptMetaDataMapper.toMobileReceiptMetaData(response.getReceiptMetaData()), response.getTenderMethod(), response.getAction(), amountQueued, txnNumber, false);

        return receiptLines;
    }

    /**
     * Builds the notice printed when voiding a gift card load fails, using the cart item's gateway
     * authorization time as the date, its unit price as the amount and the last four digits of its
     * gift card number.
     */
    public List<PrintElement> buildGiftCardReceipt(CheckoutTransaction transaction, CartItem2 voidLoadCartItem, int batchNumber) {
        // Both the metadata and the additional info objects are dereferenced below without checks,
        // so the cart item passed in must carry both.
        CartItemMetaData itemMetaData = voidLoadCartItem.getMetaData();
        CartItemAdditionalInfo itemAdditionalInfo = voidLoadCartItem.getAdditionalInfo();

        resetLines();
        addLocationName();
        addContactInfo();
        addLineFeed();

        // The date comes from the gateway authorization time of the item rather than the
        // transaction; a null value only removes the date row.
        addDate(itemAdditionalInfo.getGiftCardGatewayAuthDateTime(), DATE_FORMAT_INSTORE_RECEIPT);
        addLineFeed();
        addGiftCardVoidFailed();
        addLineFeed();
        // The transaction's terminal id is printed as the short transaction number on this notice.
        addTransactionNumberShort(transaction.getTerminalId());
        addBatchNumber(batchNumber, true);
        addLineFeed();
        // addAmountLine has no null guard, unlike addAmount, so the unit price is formatted
        // whatever it holds.
        addAmountLine(voidLoadCartItem.getUnitPrice());
        addGiftCardNumber(itemMetaData.getGiftCardNumber());

        return receiptLines;
    }

    /**
     * Builds an invoice printout. isRefundMode swaps the status, order number and amount-due rows
     * for a refund header and refund number, picks the ticket id for the transaction row and lists
     * all tenders instead of only valid ones. isPaid switches the due-date row to the paid date,
     * isShowAction controls gift card balance rows, and showBusinessName gates the customer's
     * business name.
     */
    public List<PrintElement> buildInvoiceReceipt(CheckoutTransaction cart,
                                                  Invoice invoice,
                                                  boolean includePayments,
                                                  HashMap<String, BigDecimal> giftCardBalances,
                                                  boolean isShowAction,
                                                  boolean isPaid,
                                                  boolean isRefundMode,
                                                  boolean showBusinessName) {
        // Only the cart is checked here; the invoice is dereferenced further down without a guard,
        // so callers must pass a non-null invoice as well.
        if (cart == null)
            throw new IllegalStateException("buildInvoiceReceipt: Cart cannot be null");

        resetLines();

        // Training or demo banner at the very top; this layout adds no closing banner at the
        // bottom, unlike the itemized and refund receipts.
        addModeWarning(false);
        addLogoImage();
        addLocationName();
        addContactInfo();

        addHeader();
        addLineFeed();
        // Prefers the end date and falls back to the start date for carts that have not finished;
        // if both are null the date row is omitted.
        addDate(cart.getEndDate() != null ? cart.getEndDate() : cart.getStartDate(), DATE_FORMAT_INSTORE_RECEIPT);
        // The invoice number is turned into text and formatted into the localized invoice header
        // string at the one-and-a-half size.
        addInvoiceNumberHeader(String.valueOf(invoice.getInvoiceNumber()));
        if (isRefundMode) {
            addRefundHeader();
        }
        addLineFeed();
        addDivider();
        if (!isRefundMode) {
            // The status comes from getInvoiceStatusName, which can report Paid for a pending,
            // fully tendered cart tied to this invoice even when the invoice itself says
            // otherwise.
            addInvoiceStatus(invoice, cart);
        }
        // Total and amount due here go through CurrencyFormatter for the app's currency locale,
        // while most other amounts on this receipt use LegacyCurrencyUtils.
        addTotals(cart);
        // Shows the paid date in refund mode or when isPaid is set, otherwise the invoice's due
        // date.
        addDueDate(cart, invoice, isRefundMode, isPaid);
        addLineFeed();
        addDivider();
        addLineFeed();
        if (!isRefundMode) {
            // The order number row appears only on non-refund invoices and is labelled with the
            // location's order types.
            addOrderNumber(cart.getTransactionNumber());
        }
        // The count printed is the number of entries in getItems().
        addItemCount(cart.getItems().size());
        if (isRefundMode) {
            addRefundNumber(cart.getTerminalId());
        }
        // In refund mode the ticket id is printed when it is set, -1 meaning unset. Example:
        // ticket id 42 prints 42, while ticket id -1 falls back to the terminal id, as every
        // non-refund invoice does. The label itself shows only for Retail and Restaurant accounts.
        addTransactionNumber(isRefundMode && cart.getTicketId() != -1 ? cart.getTicketId() : cart.getTerminalId(), false);
        addLineFeed();
        addDivider();
        addLineFeed();
        addCartItems(cart, isRefundMode);
        addLineFeed();
        addDivider();
        // Each summary helper returns true only when it printed a section, so the feed and divider
        // that close it appear only after a non-empty section.
        if (addDiscountSummary(cart, isRefundMode)) {
            addLineFeed();
            addDivider();
        }
        if (addTaxSummary(cart, isRefundMode)) {
            addLineFeed();
            addDivider();
        }
        // The subtotal row always prints; surcharge, tax and paid-amount rows are added only when
        // their values apply.
        addSubtotals(cart, isRefundMode);
        addLineFeed();
        addCartTotal(cart.getTotalAmount());
        if (!isRefundMode) {
            // Amount due is the total minus the tenders so far, e.g. total 50.00 with 30.00
            // tendered prints 20.00; refund invoices skip the row.
            addAmountDue(getAmountDue(cart));
        }

        // Normal invoices list only getValidTenders() while refunds list getAllTenders(); a null
        // giftCardBalances map hides every gift card balance row.
        if (includePayments)
            addPayments(!isRefundMode ? cart.getValidTenders() : cart.getAllTenders(), giftCardBalances);

        // Flagged items get their own gift card blocks after the payments, with balance rows only
        // on sales when isShowAction is set.
        if (cart.getFlaggedItems().size() > 0)
            addGiftCardItems(cart, isRefundMode, isShowAction);

        addLineFeed();
        // addMerchantNote adds its own divider and spacing, and only when the cart holds a
        // merchant note.
        addMerchantNote(cart);
        addDivider();
        addLineFeed();
        addInvoiceCustomer(invoice, showBusinessName);
        addDivider();
        addLineFeed();
        // No barcode is printed while the sequence id is -1.
        addBarcode(cart.getSequenceId());
        addLineFeed();
        // Chooses between the pay prompt and the view prompt from the invoice's status and the
        // refund flag.
        addInvoiceViewMessage(invoice.getTransactionStatusType(), isRefundMode);
        addLineFeed();
        // The QR code encodes the location's brand portal URL with the invoice's QR path appended.
        addQrCode(invoice.getQrCodeUrl());

        return receiptLines;
    }

    /**
     * Builds the standard sale or refund receipt for a cart. It prints user, identifier and order
     * names, item count, transaction and refund numbers, the items, discount and tax summaries,
     * subtotals, total, optional payments and gift card blocks, then the footer and barcode,
     * framed by mode banners at top and bottom.
     */
    public List<PrintElement> buildItemizedReceipt(CheckoutTransaction cart, boolean includePayments, HashMap<String, BigDecimal> giftCardBalances, boolean isShowAction) {
        if (cart == null)
            throw new IllegalStateException("buildItemizedReceipt: Cart cannot be null");

        // Refund mode is derived from the transaction type rather than passed in; every type other
        // than TransactionType.Refund prints as a sale.
        boolean isRefundMode = cart.getType() == TransactionType.Refund;

        resetLines();

        addModeWarning(false);
        addLogoImage();
        addLocationName();
        addContactInfo();

        addLineFeed();
        addHeader();
        addLineFeed();

        addDate(cart.getEndDate() != null ? cart.getEndDate() : cart.getStartDate(), DATE_FORMAT_INSTORE_RECEIPT);
        addLineFeed();
        if (isRefundMode) {
            addRefundHeader();
        } else {
            // Sales show the large order number banner, which the refund header takes the place of
            // on refunds.
            addWarningHeader(cart.getTransactionNumber());
        }
        // Retail accounts get one extra blank line before the divider.
        if (accountType == AccountType.Retail){
            addLineFeed();
        }
        addDivider();

        // The cart's reference is printed as the user name row, subject to the configuration
        // switch inside addUserName.
        addUserName(cart.getReference());
        if (!isRefundMode) {
            // Identifier and order names appear only on sales, and each only when non-empty.
            addIdentifierName(cart.getExternalId());
            addOrderName(cart.getLabel());
        }
        addItemCount(cart.getItems().size());
        // In training mode the transaction row prints the constant below with its label forced on,
        // and no refund number row is printed even for refunds.
        if (AppRunMode.isTraining()) {
            addTransactionNumber(12345678L, true);
        } else {
            // Refunds print their own terminal id as the refund number and the ticket id as the
            // transaction number.
            if (isRefundMode) {
                addRefundNumber(cart.getTerminalId());
                addTransactionNumber(cart.getTicketId(), false);
            } else {
                addTransactionNumber(cart.getTerminalId(), false);
            }
        }
        // The cart's description, when present, is printed in the invoice number row.
        if (!TextUtils.isEmpty(cart.getDescription())) {
            addInvoiceNumber(cart.getDescription());
        }
        addDivider();
        addCartItems(cart, isRefundMode);
        addLineFeed();
        addDivider();
        // Unlike the invoice layout, these summaries are followed only by a line feed, with no
        // divider.
        if (addDiscountSummary(cart, isRefundMode)) {
            addLineFeed();
        }
        if (addTaxSummary(cart, isRefundMode)) {
            addLineFeed();
        }
        addSubtotals(cart, isRefundMode);
        addLineFeed();
        addCartTotal(cart.getTotalAmount());

        // Refund receipts list every tender, sales only the valid ones; a null balance map hides
        // gift card balance rows.
        if (includePayments) {
            if (isRefundMode) {
                addPayments(cart.getAllTenders(), giftCardBalances);
            } else {
                addPayments(cart.getValidTenders(), giftCardBalances);
            }
        }

        if (cart.getFlaggedItems().size() > 0) {
            addGiftCardItems(cart, isRefundMode, isShowAction);
        }

        addLineFeed();
        addFooter();
        addLineFeed();
        addBarcode(cart.getSequenceId());

        // Closing banner; the true flag puts a line feed before it.
        addModeWarning(true);

        return receiptLines;
    }

    /**
     * Builds a refund receipt paired with its original sale: the refund number is the refund's
     * terminal id, the transaction number is the original's, and both the original total and the
     * refund total print. Only the first refund item is listed, and payments come from
     * getRefundTenders().
     */
    public List<PrintElement> buildRefundReceipt(CheckoutTransaction refundTransaction, CheckoutTransaction originalTransaction) {
        // Only the refund is checked; originalTransaction is dereferenced below without a guard,
        // so it must be non-null too.
        if (refundTransaction == null)
            throw new IllegalStateException("buildItemizedReceipt: Cart cannot be null");

        resetLines();

        addModeWarning(false);
        addLogoImage();
        addLocationName();
        addContactInfo();

        addLineFeed();
        addHeader();
        addLineFeed();

        addDate(refundTransaction.getEndDate() != null ? refundTransaction.getEndDate() : refundTransaction.getStartDate(), DATE_FORMAT_INSTORE_RECEIPT);
        addLineFeed();
        addRefundHeader();
        if (accountType == AccountType.Retail){
            addLineFeed();
        }
        addDivider();

        addUserName(refundTransaction.getReference());
        addRefundNumber(refundTransaction.getTerminalId());
        addTransactionNumber(originalTransaction.getTerminalId(), false);
        addDivider();
        // Lists only the first item of the refund, so the refund must contain at least one item.
        addOriginalRefundRow(refundTransaction);
        addLineFeed();
        addDivider();
        // The original sale's total prints at normal size above the large refund total.
        addOriginalCartTotal(originalTransaction.getTotalAmount());
        addLineFeed();
        addCartTotal(refundTransaction.getTotalAmount());
        // The null map means gift card tenders print without any balance row.
        addPayments(refundTransaction.getRefundTenders(), null);
        addFooter();
        addLineFeed();
        addBarcode(refundTransaction.getSequenceId());

        addModeWarning(true);

        return receiptLines;
    }

    /**
     * Builds a receipt for a refund with no original sale: the transaction row's value is the
     * open-refund text, only the first refund item is listed, and payments are added only when
     * includePayments is set, without gift card balances.
     */
    public List<PrintElement> buildOpenRefundReceipt(CheckoutTransaction refundTransaction, boolean includePayments) {
        if (refundTransaction == null)
            throw new IllegalStateException("buildItemizedReceipt: Cart cannot be null");

        resetLines();

        addModeWarning(false);
        addLogoImage();
        addLocationName();
        addContactInfo();

        addLineFeed();
        addHeader();
        addLineFeed();

        addDate(refundTransaction.getEndDate() != null ? refundTransaction.getEndDate() : refundTransaction.getStartDate(), DATE_FORMAT_INSTORE_RECEIPT);
        addLineFeed();
        addRefundHeader();
        if (accountType == AccountType.Retail){
            addLineFeed();
        }
        addDivider();

        addUserName(refundTransaction.getReference());
        addRefundNumber(refundTransaction.getTerminalId());
        // With false, the label still prints for Retail and Restaurant accounts and is left off
        // for other account types.
        addOpenRefundTransaction(false);
        addDivider();
        // Only the first item of the refund is printed, which requires at least one item.
        addOriginalRefundRow(refundTransaction);
        addLineFeed();
        addDivider();
        addCartTotal(refundTransaction.getTotalAmount());
        if (includePayments) {
            addPayments(refundTransaction.getAllTenders(), null);
        }
        addLineFeed();
        addFooter();
        addLineFeed();
        addBarcode(refundTransaction.getSequenceId());

        addModeWarning(true);

        return receiptLines;
    }

    /**
     * Builds the device information printout: store identity, generation time, then register,
     * general, device, network and payment provider sections, each opened by a section header.
     * Values come from the repositories at call time rather than from the constructor snapshot.
     */
    public List<PrintElement> buildAboutReceipt(String serialNumber, Credential credential, NetworkDetails networkDetails) {
        resetLines();

        addLocationName();
        addContactInfo();
        addLineFeed();
        addLineFeed();
        // The generation time is the current moment, formatted in the location time zone with the
        // receipt date pattern.
        addGenerationTime();
        addLineFeed();
        addLineFeed();
        addRegisterDetails();
        addLineFeed();
        addGeneralInfo();
        addLineFeed();
        addDeviceInfo(serialNumber);
        addLineFeed();
        // A null networkDetails becomes an all-null NetworkDetails, so every network row prints
        // the placeholder instead of failing.
        addNetworkInfo(networkDetails != null ? networkDetails : new NetworkDetails(null, null, null, null, null));
        addLineFeed();
        // The credential's class picks which provider block prints; a null or unrecognised
        // credential leaves only the section header and logs a warning.
        addProviderConfig(credential);
        addLineFeed();

        return receiptLines;
    }

    /**
     * Builds the customer copy of a card slip from the cart's primary tender: authorization
     * identifiers, user, transaction and batch numbers, masked card, auth and EMV rows, amounts
     * with an optional tip split, and signature elements. It reads the user name and active batch
     * straight from the application singleton.
     */
    public List<PrintElement> buildCreditSlip(CheckoutTransaction cart) {
        if (cart == null)
            throw new IllegalStateException("buildCreditSlip: Cart cannot be null");

        // The customer copy label is resolved up front and checked at the end to decide whether
        // the copy-owner row prints.
        String customerCopyLabel = context.getString(R.string.receipt_label_customer_copy);

        // The primary tender is dereferenced without a check, so the cart must have one.
        TenderRecord tenderRecord = cart.getPrimaryTender();
        Date txnDate = tenderRecord.getTimestamp();
        String userName = PosMobileApp.getInstance().getUserRepo().getFullUserName(true);
        long txnNumber = cart.getTerminalId();
        Batch activeBatch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch();
        // -1 is printed as the batch number when no batch is active.
        long batchNumber = -1L;
        if (activeBatch != null) {
            batchNumber = activeBatch.getLocalBatchNumber();
        }

        PaymentCardType cardType = tenderRecord.getCardType();
        String last4Digits = CardNumberUtils.getLast4Digits(tenderRecord.getCardNumber());
        TenderMethod tenderMethod = tenderRecord.getMethod();
        String authCode = tenderRecord.getReceiptText();
        TenderAuthorization authorization = tenderRecord.getAuthorization();
        BigDecimal amountQueued = tenderRecord.getAmountTendered();
        BigDecimal amountCharged = tenderRecord.getAmountCharged();
        PaymentType paymentType = tenderRecord.getPaymentType();
        CvmResult cvmResult = tenderRecord.getCvmResult();

        // Stays null when the tender has no swiped card, which drops the cardholder row further
        // down.
        String customerName = tenderRecord.getSwipedCard() == null ? null : tenderRecord.getSwipedCard().getGiftCardPin();

        resetLines();

        addModeWarning(false);
        addLocationName();
        addContactInfo();
        addLineFeed();

        addDate(txnDate, DATE_FORMAT_INSTORE_RECEIPT);
        // The three identification rows come from the authorization and each is skipped when its
        // value is empty, so a partial authorization prints only what it has.
        if(authorization!=null) {
            addBid(authorization.getEntryMode());
            addMerchantId(authorization.getMerchantNumber());
            addTerminalNumber(authorization.getTrack2Data());
        }
        addUserName(userName);
        // The label is forced on here whatever the account type.
        addTransactionNumber(txnNumber, true);
        // Long batch label, unlike the short one on the declined slip.
        addBatchNumber(batchNumber, false);
        addLineFeed();
        String cardTypeName = getCardTypeName(paymentType, cardType);
        addCardType(cardTypeName, last4Digits);
        // Printed only when both the tender method and the receipt text exist, as a single split
        // row.
        addAuthDetails(tenderMethod, authCode);
        // Two-column layout for the EMV rows, with the card-type line kept off.
        addEmvDetails(authorization, cardType, tenderMethod, true, false);

        if (!TextUtils.isEmpty(customerName)) {
            addCardholderName(customerName, true);
        }
        addLineFeed();

        // With the retail tip method, the tip is split out of the tendered amount. Example:
        // amountQueued 25.00 and amountCharged 5.00 print Amount 20.00, Tip 5.00 and then Total
        // 25.00. When amountCharged is null or not positive, Amount equals amountQueued and the
        // tip row still prints with whatever amountCharged holds.
        if (isRetailTip()){
            BigDecimal total;
            if (isPositive(amountCharged)) {
                total = amountQueued.subtract(amountCharged);
            } else {
                total = amountQueued;
            }
            addAmount(total);
            addLineFeed();
            addTipLine(amountCharged);
        }

        // The total row always prints; addTotal turns a null amountQueued into zero.
        addTotal(amountQueued);
        addLineFeed();

        // A non-empty tender id is handed to addSignatureImage, which decodes it as Base64 image
        // data, and the cardholder agreement follows it.
        if (!TextUtils.isEmpty(tenderRecord.getTenderId())) {
            // The extra spacing applies only when amountCharged is positive, in this block and the
            // next.
            if (isPositive(amountCharged)) {
                addLineFeed();
            }
            addSignatureImage(tenderRecord.getTenderId());
            addCardholderAgreement();
        }

        // Independent of the block above, so one slip can get both a captured image and a blank
        // signature line, each followed by the agreement.
        if (needsSignature(paymentType, cvmResult)) {
            if (isPositive(amountCharged)) {
                addLineFeed();
            }
            addSignatureSection();
            addCardholderAgreement();
        }

        // If the customer copy label resolves empty, the copy-owner row and its two line feeds are
        // skipped.
        if (!TextUtils.isEmpty(customerCopyLabel)) {
            addLineFeed();
            addLineFeed();
            addCopyOwner(customerCopyLabel);
        }

        addModeWarning(true);

        return receiptLines;
    }


    /**
     * Utility Methods
     */
    private void addCardholderAgreement() {
        // Prints the agreement text captured from the user repository at construction, centered at
        // normal size; nothing when it is empty.
        if (TextUtils.isEmpty(cardholderAgreement))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(cardholderAgreement);
        receiptLines.add(element);
    }

    /**
     * One blank line of height 1; builds use it as vertical spacing between sections and several
     * helpers add one after their own row.
     */
    private void addLineFeed() {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.LineFeed);
        element.setHeight(1);
        receiptLines.add(element);
    }

    /**
     * Horizontal rule with width 2, interpreted by the printer layer; every build uses it to
     * separate receipt sections.
     */
    private void addDivider() {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Divider);
        element.setWidth(2);
        receiptLines.add(element);
    }

    /**
     * Large bold order number banner for sales; the localized format receives the display label of
     * the location's order types and the order number.
     */
    private void addWarningHeader(int orderNumber) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Wide);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(context.getString(R.string.receipt_label_order_number_format,
                OrderTypeLabels.toDisplayLabel(PosMobileApp.getInstance().getLocationRepo().getOrderTypesStringRepresentation(false)),
                Integer.valueOf(orderNumber)));
        receiptLines.add(element);
    }

    /**
     * Centered bold refund banner at the one-and-a-half size, used by every refund layout.
     */
    private void addRefundHeader() {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.OneHalf);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(context.getString(R.string.receipt_label_refund_header));
        receiptLines.add(element);
    }

    /**
     * Nothing is printed when no receipt header was configured; the same rule holds for the
     * contact info and footer helpers below.
     */
    private void addHeader() {
        if (TextUtils.isEmpty(receiptHeader))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(receiptHeader);
        receiptLines.add(element);
    }

    private void addContactInfo() {
        if (TextUtils.isEmpty(contactInfo))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(contactInfo);
        receiptLines.add(element);
    }

    private void addFooter() {
        if (TextUtils.isEmpty(receiptFooter))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(receiptFooter);
        receiptLines.add(element);
    }

    /**
     * Needs both a date and a format; otherwise no row is added, so callers pass possibly null
     * dates without checks.
     */
    private void addDate(Date date, String format) {
        if (date == null || TextUtils.isEmpty(format))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(formatDate(date, format));
        receiptLines.add(element);
    }

    /**
     * Creates a formatter for each call with the given pattern; Locale.US fixes month names and
     * the AM/PM marker in English, and timeZone converts the instant to the location's clock. A
     * null date returns null, which callers pass on as a value.
     */
    private String formatDate(Date date, String format) {
        if (date == null)
            return null;

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    /**
     * Formats the invoice number text into the localized header string with String.format.
     */
    private void addInvoiceNumberHeader(String invoiceNumber) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.OneHalf);
        element.setStyle(PrintElement.FontStyle.Bold);

        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(String.format(context.getString(R.string.receipt_invoice_number), invoiceNumber));
        receiptLines.add(element);
    }

    /**
     * Row of underscores that gives the customer a line to sign on; used only by the signature
     * section.
     */
    private void addUnderscoreDivider() {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.UnderscoreDivider);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        receiptLines.add(element);
    }

    /**
     * FullSplit alignment puts the code text on the left and the caption on the right of one line;
     * this row and most helpers below rely on that pairing.
     */
    private void addItemCount(int itemCount) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_item_count));
        element.setCaption(String.valueOf(itemCount));
        receiptLines.add(element);
    }

    /**
     * Order number row for invoices; the label is formatted with the display label of the
     * location's order types.
     */
    private void addOrderNumber(int orderNumber) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(String.format(context.getString(R.string.receipt_label_order_number),
                OrderTypeLabels.toDisplayLabel(locationRepo.getOrderTypesStringRepresentation(false))));
        element.setCaption(String.valueOf(orderNumber));
        receiptLines.add(element);
    }

    /**
     * isShortLabel picks the short or long batch label; the value is printed as given, so -1
     * appears verbatim when no batch is active.
     */
    private void addBatchNumber(long batchNumber, boolean isShortLabel) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        if (!isShortLabel) {
            element.setCode(context.getString(R.string.receipt_label_batch_number));
        } else {
            element.setCode(context.getString(R.string.receipt_label_batch_number_short));
        }
        element.setCaption(String.valueOf(batchNumber));
        receiptLines.add(element);
    }

    /**
     * For account types other than Retail and Restaurant the label is left off unless
     * alwaysIncludeLabel is set, leaving the number alone on the right.
     */
    private void addTransactionNumber(long txnNumber, boolean alwaysIncludeLabel) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        if (accountType == AccountType.Retail || accountType == AccountType.Restaurant|| alwaysIncludeLabel) {
            element.setCode(context.getString(R.string.receipt_label_transaction_number));
        }
        element.setCaption(String.valueOf(txnNumber));
        receiptLines.add(element);
    }

    /**
     * Refund number row; unlike the transaction number row, its label always prints.
     */
    private void addRefundNumber(long txnNumber) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_refund_number));
        element.setCaption(String.valueOf(txnNumber));
        receiptLines.add(element);
    }

    /**
     * Transaction number with the short label, used on the declined and void-failure slips.
     */
    private void addTransactionNumberShort(long txnNumber) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_transaction_number_short));
        element.setCaption(String.valueOf(txnNumber));
        receiptLines.add(element);
    }

    private void addBarcode(long serverSequenceId) {
        // A transaction the server has not numbered (-1) prints no barcode. Otherwise the id is encoded as Code128.
        String sequenceId = serverSequenceId == -1 ? null : String.valueOf(serverSequenceId);
        if (TextUtils.isEmpty(sequenceId))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Barcode);
        element.setBarcodeType(PrintElement.BarcodeType.Code128);
        element.setTag(sequenceId);
        receiptLines.add(element);
    }

    /**
     * Each item prints its name and unit price; the price text ends with T when the item's
     * subtotal is non-zero and with a space otherwise. Example: a 4.50 item with a non-zero
     * subtotal prints the formatted 4.50 followed by T.
     */
    private void addCartItems(CheckoutTransaction transaction, boolean isRefund) {
        for (CartItem2 item : transaction.getItems()) {
            String name = item.getName();
            // An empty name is replaced with the unnamed-product string, since addRow drops rows
            // with an empty left side.
            if (name.length() == 0)
                name = context.getString(R.string.receipt_unnamed_product);

            String unitPrice = LegacyCurrencyUtils.format(false, item.getUnitPrice());
            boolean isTaxed = item.getSubtotal().signum() != 0;
            String value = isTaxed ? unitPrice + "T" : unitPrice + " ";
            addRow(name, value);

            // On sales an item whose total is non-zero gets an indented savings line showing the
            // absolute value, so a total of -1.25 prints as 1.25.
            if (!isRefund && item.getTotal().signum() != 0) {
                BigDecimal discountTotal = item.getTotal();
                String savedLabel = context.getString(R.string.receipt_discount_details_you_saved_item,
                        LegacyCurrencyUtils.format(true, discountTotal.abs()));
                addIndentedLine(savedLabel);
            }
        }
    }

    /**
     * For each flagged item prints a gift card load header followed by indented rows for balance,
     * masked card number and authorization code.
     */
    private void addGiftCardItems(CheckoutTransaction cart, boolean isRefundMode, boolean isShowAction) {
        for (CartItem2 cartItem : cart.getFlaggedItems()) {
            CartItemMetaData itemMetaData = cartItem.getMetaData();
            CartItemAdditionalInfo itemAdditionalInfo = cartItem.getAdditionalInfo();

            String cardDescription = context.getString(R.string.receipt_gift_card_load_header);

            PrintElement headerElement = new PrintElement();
            headerElement.setType(PrintElement.ElementType.Text);
            headerElement.setRatio(PrintElement.BarcodeRatio.Normal);
            headerElement.setSize(PrintElement.FontSize.Normal);
            headerElement.setStyle(PrintElement.FontStyle.Normal);
            headerElement.setAlignment(PrintElement.Alignment.Left);
            headerElement.setText(cardDescription);
            receiptLines.add(headerElement);

            // The balance row appears only on sales when isShowAction is set.
            if (!isRefundMode && isShowAction) {
                PrintElement balanceLabel = new PrintElement();
                balanceLabel.setType(PrintElement.ElementType.Text);
                balanceLabel.setRatio(PrintElement.BarcodeRatio.Normal);
                balanceLabel.setSize(PrintElement.FontSize.Normal);
                balanceLabel.setStyle(PrintElement.FontStyle.Normal);
                balanceLabel.setAlignment(PrintElement.Alignment.FullSplit);
                balanceLabel.setCode("  " + context.getString(R.string.receipt_gift_card_balance));
                balanceLabel.setCaption(LegacyCurrencyUtils.format(true, itemAdditionalInfo.getGiftCardBalance()));
                receiptLines.add(balanceLabel);
            }

            PrintElement numberLabel = new PrintElement();
            numberLabel.setType(PrintElement.ElementType.Text);
            numberLabel.setRatio(PrintElement.BarcodeRatio.Normal);
            numberLabel.setSize(PrintElement.FontSize.Normal);
            numberLabel.setStyle(PrintElement.FontStyle.Normal);
            numberLabel.setAlignment(PrintElement.Alignment.FullSplit);
            numberLabel.setCode("  " + context.getString(R.string.receipt_gift_card_number));
            // The caption is the prefix string followed by the last four digits of the item's gift
            // card number.
            numberLabel.setCaption(context.getString(R.string.receipt_gift_card_number_prefix)
                    + CardNumberUtils.getLast4Digits(itemMetaData.getGiftCardNumber()));
            receiptLines.add(numberLabel);

            PrintElement authLabel = new PrintElement();
            authLabel.setType(PrintElement.ElementType.Text);
            authLabel.setRatio(PrintElement.BarcodeRatio.Normal);
            authLabel.setSize(PrintElement.FontSize.Normal);
            authLabel.setStyle(PrintElement.FontStyle.Normal);
            authLabel.setAlignment(PrintElement.Alignment.FullSplit);
            authLabel.setCode("  " + context.getString(R.string.receipt_label_authcode));
            // A missing authorization code prints an empty caption, so the label row still
            // appears.
            if(itemAdditionalInfo.getGiftCardAuthCode()!=null) {
                authLabel.setCaption(itemAdditionalInfo.getGiftCardAuthCode());
            } else authLabel.setCaption("");
            receiptLines.add(authLabel);
        }
    }

    /**
     * Left-aligned, two-space-indented text with no value column.
     */
    private void addIndentedLine(String label) {
        addLabeledLine(label, null);
    }

    /**
     * Skips an empty label. With a value it prints a FullSplit row with the indented label on the
     * left; without one it prints a left-aligned indented text line.
     */
    private void addLabeledLine(String label, String value) {
        if (TextUtils.isEmpty(label))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        if (!TextUtils.isEmpty(value)) {
            element.setAlignment(PrintElement.Alignment.FullSplit);
            element.setCode("  " + label);
            element.setCaption(value);
        } else {
            element.setAlignment(PrintElement.Alignment.Left);
            element.setText("  " + label);
        }
        receiptLines.add(element);
    }

    /**
     * Prints the subtotal, then surcharge, tax and paid-amount rows when they apply. On sales the
     * subtotal, tax and paid rows get a trailing space, the same one-character suffix that item
     * prices end with; on refunds that space goes on the surcharge row instead.
     */
    private void addSubtotals(CheckoutTransaction transaction, boolean isRefund) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_cart_subtotal));
        if (isRefund)
            element.setCaption(LegacyCurrencyUtils.format(false, transaction.getSubtotal()));
        else
            element.setCaption(LegacyCurrencyUtils.format(false, transaction.getSubtotal()) + " ");
        receiptLines.add(element);

        // compareTo is used rather than equals, so amounts like 0.00 and 0 both count as zero and
        // print no row.
        if (transaction.getSurchargeTotal().compareTo(BigDecimal.ZERO) != 0) {
            PrintElement surchargeElement = new PrintElement();
            surchargeElement.setType(PrintElement.ElementType.Text);
            surchargeElement.setRatio(PrintElement.BarcodeRatio.Normal);
            surchargeElement.setSize(PrintElement.FontSize.Normal);
            surchargeElement.setStyle(PrintElement.FontStyle.Normal);
            surchargeElement.setAlignment(PrintElement.Alignment.FullSplit);
            // The surcharge total row is labelled with the discount-total string.
            surchargeElement.setCode(context.getString(R.string.receipt_cart_discount_total));
            if (isRefund)
                surchargeElement.setCaption(LegacyCurrencyUtils.format(false, transaction.getSurchargeTotal()) + " ");
            else
                surchargeElement.setCaption(LegacyCurrencyUtils.format(false, transaction.getSurchargeTotal()));
            receiptLines.add(surchargeElement);
        }

        // Whether the tax row prints depends on hasAdjustments(), while its value comes from
        // getTaxAmount().
        if (transaction.hasAdjustments()) {
            PrintElement taxElement = new PrintElement();
            taxElement.setType(PrintElement.ElementType.Text);
            taxElement.setRatio(PrintElement.BarcodeRatio.Normal);
            taxElement.setSize(PrintElement.FontSize.Normal);
            taxElement.setStyle(PrintElement.FontStyle.Normal);
            taxElement.setAlignment(PrintElement.Alignment.FullSplit);
            taxElement.setCode(context.getString(R.string.receipt_cart_tax_total));
            if (isRefund)
                taxElement.setCaption(LegacyCurrencyUtils.format(false, transaction.getTaxAmount()));
            else
                taxElement.setCaption(LegacyCurrencyUtils.format(false, transaction.getTaxAmount()) + " ");
            receiptLines.add(taxElement);
        }

        // A non-zero paid amount prints under the tip label.
        BigDecimal paidAmount = transaction.getPaidAmount();
        if (paidAmount.compareTo(BigDecimal.ZERO) != 0) {
            PrintElement tipElement = new PrintElement();
            tipElement.setType(PrintElement.ElementType.Text);
            tipElement.setRatio(PrintElement.BarcodeRatio.Normal);
            tipElement.setSize(PrintElement.FontSize.Normal);
            tipElement.setStyle(PrintElement.FontStyle.Normal);
            tipElement.setAlignment(PrintElement.Alignment.FullSplit);
            tipElement.setCode(context.getString(R.string.receipt_cart_tip));
            if (isRefund)
                tipElement.setCaption(LegacyCurrencyUtils.format(false, paidAmount));
            else
                tipElement.setCaption(LegacyCurrencyUtils.format(false, paidAmount) + " ");
            receiptLines.add(tipElement);
        }
    }

    /**
     * Invoice header totals: total amount and amount due, both formatted with CurrencyFormatter
     * for the app's currency locale. Example: total 80.00 with 50.00 tendered prints 80.00 and
     * 30.00.
     */
    private void addTotals(CheckoutTransaction cart) {
        CurrencyFormatter formatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());

        PrintElement totalElement = new PrintElement();
        totalElement.setType(PrintElement.ElementType.Text);
        totalElement.setRatio(PrintElement.BarcodeRatio.Normal);
        totalElement.setSize(PrintElement.FontSize.Normal);
        totalElement.setStyle(PrintElement.FontStyle.Normal);
        totalElement.setAlignment(PrintElement.Alignment.FullSplit);
        totalElement.setCode(context.getString(R.string.invoice_details_total));
        totalElement.setCaption(String.valueOf(formatter.format(false, cart.getTotalAmount())));
        receiptLines.add(totalElement);

        PrintElement dueElement = new PrintElement();
        dueElement.setType(PrintElement.ElementType.Text);
        dueElement.setRatio(PrintElement.BarcodeRatio.Normal);
        dueElement.setSize(PrintElement.FontSize.Normal);
        dueElement.setStyle(PrintElement.FontStyle.Normal);
        dueElement.setAlignment(PrintElement.Alignment.FullSplit);
        dueElement.setCode(context.getString(R.string.invoice_details_due));
        dueElement.setCaption(String.valueOf(formatter.format(false, getAmountDue(cart))));
        receiptLines.add(dueElement);
    }

    /**
     * Large bold cart total row; a null amount prints nothing.
     */
    private void addCartTotal(BigDecimal amount) {
        if (amount == null)
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Wide);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_cart_total));
        element.setCaption(LegacyCurrencyUtils.format(false, amount));
        receiptLines.add(element);
    }

    /**
     * Original sale total on refund receipts, at normal size so the large refund total below it
     * stands out.
     */
    private void addOriginalCartTotal(BigDecimal amount) {
        if (amount == null)
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_original_cart_total));
        element.setCaption(LegacyCurrencyUtils.format(false, amount));
        receiptLines.add(element);
    }

    /**
     * Large bold amount due for invoices; it comes out negative when tenders exceed the total, and
     * null prints nothing.
     */
    private void addAmountDue(BigDecimal amount) {
        if (amount == null)
            return;
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Wide);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.invoice_details_due));
        element.setCaption(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(false, amount));
        receiptLines.add(element);
    }

    /**
     * Prints one block per tender according to its payment type: cash, credit card and gift card
     * are handled, and tenders of any other type print nothing. A null list prints nothing.
     */
    private void addPayments(List<TenderRecord> tenders, HashMap<String, BigDecimal> giftCardBalances) {
        if (tenders == null)
            return;

        for (TenderRecord tender : tenders) {
            if (tender.getPaymentType() == PaymentType.Cash) {
                addCashPayment(tender);
                continue;
            }
            if (tender.getPaymentType() == PaymentType.CreditCard) {
                addCardPayment(tender);
                continue;
            }
            if (tender.getPaymentType() == PaymentType.GiftCard) {
                BigDecimal remainingBalance;
                // Balances are looked up by gift card number; with a swiped card and a map, the
                // number comes from the swiped card, and a number missing from the map yields
                // null.
                if (tender.getSwipedCard() != null && giftCardBalances != null) {
                    remainingBalance = giftCardBalances.get(tender.getSwipedCard().getGiftCardNumber());
                } else {
                    remainingBalance = null;
                    // Fall back to the card data stored as JSON on the tender
                    if (giftCardBalances != null && !giftCardBalances.isEmpty() && !TextUtils.isEmpty(tender.getSwipedCardJson())) {
                        // The stored JSON is parsed with Gson into SwipedCardData just for this
                        // lookup; it is only tried when the map has entries and the JSON text is
                        // non-empty.
                        remainingBalance = giftCardBalances.get(new Gson().fromJson(tender.getSwipedCardJson(), SwipedCardData.class).getGiftCardNumber());
                    }
                }
                // A null map hides the balance row entirely, while a map without this card's
                // number leads to the could-not-load text.
                addGiftCardPayment(tender, remainingBalance, giftCardBalances == null);
            }
        }
    }

    /**
     * With change due, the cash row shows the cash received and a change row follows; otherwise it
     * shows the amount tendered. Example: 20.00 received with 3.50 change prints 20.00, then
     * change 3.50.
     */
    private void addCashPayment(TenderRecord tender) {
        String label = tender.getDisplayName();
        String amount = tender.getChangeAmount() != null && tender.getChangeAmount().compareTo(BigDecimal.ZERO) > 0
                ? LegacyCurrencyUtils.format(false, tender.getCashReceived())
                : LegacyCurrencyUtils.format(false, tender.getAmountTendered());

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Wide);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(label);
        element.setCaption(amount);
        receiptLines.add(element);

        // Null, zero or negative change prints no change row.
        if (tender.getChangeAmount() != null && tender.getChangeAmount().compareTo(BigDecimal.ZERO) > 0) {
            PrintElement changeElement = new PrintElement();
            changeElement.setType(PrintElement.ElementType.Text);
            changeElement.setRatio(PrintElement.BarcodeRatio.Normal);
            changeElement.setSize(PrintElement.FontSize.Wide);
            changeElement.setStyle(PrintElement.FontStyle.Bold);
            changeElement.setAlignment(PrintElement.Alignment.FullSplit);
            changeElement.setCode(context.getString(R.string.receipt_cash_tender_change_label));
            changeElement.setCaption(LegacyCurrencyUtils.format(false, tender.getChangeAmount()));
            receiptLines.add(changeElement);
        }
    }

    /**
     * The label is the card type name, a space, an asterisk and the last four digits, or the
     * unknown-digits string when there is no card number; the amount is the tendered amount.
     */
    private void addCardPayment(TenderRecord tender) {
        String cardTypeName = getCardTypeName(tender.getPaymentType(), tender.getCardType());
        String unknownDigits = context.getString(R.string.receipt_payment_method_card_unknown_last4digits);
        String label = cardTypeName + " *" + (!TextUtils.isEmpty(tender.getCardNumber()) ? CardNumberUtils.getLast4Digits(tender.getCardNumber()) : unknownDigits);
        String amount = LegacyCurrencyUtils.format(false, tender.getAmountTendered());

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Wide);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(label);
        element.setCaption(amount);
        receiptLines.add(element);

        // The authorization code line appears only when receipt text is present; the cardholder
        // line below also depends on the configuration switch in addCardholderName.
        if (!TextUtils.isEmpty(tender.getReceiptText())) {
            PrintElement authElement = new PrintElement();
            authElement.setType(PrintElement.ElementType.Text);
            authElement.setRatio(PrintElement.BarcodeRatio.Normal);
            authElement.setSize(PrintElement.FontSize.Normal);
            authElement.setStyle(PrintElement.FontStyle.Normal);
            authElement.setAlignment(PrintElement.Alignment.Left);
            authElement.setText("  " + context.getString(R.string.receipt_label_authcode) + " " + tender.getReceiptText());
            receiptLines.add(authElement);
        }

        if (!TextUtils.isEmpty(tender.getCardholderName())) {
            addCardholderName(tender.getCardholderName(), false);
        }
        // Card payments use the indented layout for EMV rows; nothing prints unless the tender has
        // an authorization whose method is null or EMV.
        addEmvDetails(tender.getAuthorization(), tender.getCardType(), tender.getMethod(), false, false);
    }

    /**
     * Gift card payment block: a large label with the masked number and amount, an optional
     * remaining-balance line and an optional authorization code line.
     */
    private void addGiftCardPayment(TenderRecord tender, BigDecimal remainingBalance, boolean hideBalance) {
        String unknownDigits = context.getString(R.string.receipt_payment_method_card_unknown_last4digits);
        String last4Digits = !TextUtils.isEmpty(tender.getCardNumber()) ? CardNumberUtils.getLast4Digits(tender.getCardNumber()) : unknownDigits;
        String label = context.getString(R.string.payment_type_gift) + " *" + last4Digits;
        String amount = LegacyCurrencyUtils.format(true, tender.getAmountTendered());

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Wide);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(label);
        element.setCaption(amount);
        receiptLines.add(element);

        // When shown, a null balance prints the could-not-load string instead of an amount.
        if (!hideBalance) {
            String balanceText = remainingBalance != null ? LegacyCurrencyUtils.format(true, remainingBalance)
                    : context.getString(R.string.receipt_could_not_load);
            PrintElement balanceElement = new PrintElement();
            balanceElement.setType(PrintElement.ElementType.Text);
            balanceElement.setRatio(PrintElement.BarcodeRatio.Normal);
            balanceElement.setSize(PrintElement.FontSize.Normal);
            balanceElement.setStyle(PrintElement.FontStyle.Normal);
            balanceElement.setAlignment(PrintElement.Alignment.Left);
            balanceElement.setText("  " + context.getString(R.string.partial_payment_remaining_balance) + " " + balanceText);
            receiptLines.add(balanceElement);
        }

        if (!TextUtils.isEmpty(tender.getReceiptText())) {
            PrintElement authElement = new PrintElement();
            authElement.setType(PrintElement.ElementType.Text);
            authElement.setRatio(PrintElement.BarcodeRatio.Normal);
            authElement.setSize(PrintElement.FontSize.Normal);
            authElement.setStyle(PrintElement.FontStyle.Normal);
            authElement.setAlignment(PrintElement.Alignment.Left);
            authElement.setText("  " + context.getString(R.string.receipt_label_authcode) + " " + tender.getReceiptText());
            receiptLines.add(authElement);
        }
    }

    /**
     * The two spaces on each side pad the inverse-styled band around the header text.
     */
    private void addInverseHeader(String header) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Inverse);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText("  " + header + "  ");
        receiptLines.add(element);
    }

    /**
     * Skipped unless both the card type name and the digits are non-empty; prints name, space,
     * asterisk, digits.
     */
    private void addCardType(String cardType, String last4Digits) {
        if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(last4Digits))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_card_type));
        element.setCaption(cardType + " *" + last4Digits);
        receiptLines.add(element);
    }

    /**
     * Prints the enum constant's name as-is rather than a localized string.
     */
    private void addTenderMethod(TenderMethod tenderMethod) {
        if (tenderMethod == null)
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Left);
        element.setText(context.getString(R.string.receipt_label_method) + " " + tenderMethod.name());
        receiptLines.add(element);
    }

    /**
     * One row: method name on the left, auth label and code on the right; skipped when either is
     * missing.
     */
    private void addAuthDetails(TenderMethod tenderMethod, String authCode) {
        if (tenderMethod == null || TextUtils.isEmpty(authCode))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_method) + " " + tenderMethod.name());
        element.setCaption(context.getString(R.string.receipt_label_auth) + " " + authCode);
        receiptLines.add(element);
    }

    /**
     * Differs from addAmountLine in skipping a null amount and passing true to
     * LegacyCurrencyUtils.format.
     */
    private void addAmount(BigDecimal amount) {
        if (amount == null)
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_amount));
        element.setCaption(LegacyCurrencyUtils.format(true, amount));
        receiptLines.add(element);
    }

    private void addAmountLine(BigDecimal amount) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_amount));
        element.setCaption(LegacyCurrencyUtils.format(false, amount));
        receiptLines.add(element);
    }

    /**
     * Null becomes zero, so the total row always prints.
     */
    private void addTotal(BigDecimal total) {
        if (total == null)
            total = BigDecimal.ZERO;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_total));
        element.setCaption(LegacyCurrencyUtils.format(true, total));
        receiptLines.add(element);
    }

    /**
     * Appends a line feed after the tip row, so callers get spacing without adding one.
     */
    private void addTipLine(BigDecimal serviceFee) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_tip));
        element.setCaption(LegacyCurrencyUtils.format(true, serviceFee));
        receiptLines.add(element);
        addLineFeed();
    }

    /**
     * Printed only when the name is non-empty and the configuration allows cardholder names on
     * receipts; isFullSplit picks the two-column row or the indented single line.
     */
    private void addCardholderName(String customerName, boolean isFullSplit) {
        if (TextUtils.isEmpty(customerName) || !PosMobileApp.getInstance().getConfigRepo().isCardHolderNamePrintedOnReceipt())
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        if (isFullSplit) {
            element.setAlignment(PrintElement.Alignment.FullSplit);
            element.setCode(context.getString(R.string.receipt_label_cardholder));
            element.setCaption(customerName);
        } else {
            element.setAlignment(PrintElement.Alignment.Left);
            element.setText("  " + context.getString(R.string.receipt_label_cardholder) + " " + customerName);
        }
        receiptLines.add(element);
    }

    /**
     * Needs a non-empty name and the configuration switch. The label is the server string for
     * Restaurant, the associate string for Retail, and absent for other account types, leaving the
     * name alone on the right.
     */
    private void addUserName(String userName) {
        if (TextUtils.isEmpty(userName) || !PosMobileApp.getInstance().getConfigRepo().isUserNamePrintedOnReceipt())
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        if (accountType == AccountType.Restaurant) {
            element.setCode(context.getString(R.string.receipt_label_server));
        } else if (accountType == AccountType.Retail) {
            element.setCode(context.getString(R.string.receipt_label_associate));
        }
        element.setCaption(userName);
        receiptLines.add(element);
    }

    /**
     * Formats the copy owner into the localized copy-owner string, bold and centered.
     */
    private void addCopyOwner(String copyOwner) {
        if (TextUtils.isEmpty(copyOwner))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(context.getString(R.string.receipt_label_copy_owner, copyOwner));
        receiptLines.add(element);
    }
    /**
     * Location name captured at construction, centered at the top of most receipts; skipped when
     * empty.
     */
    private void addLocationName() {
        if (TextUtils.isEmpty(locationName))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(locationName);
        receiptLines.add(element);
    }

    /**
     * Order name row on sales; skipped when empty, as is the identifier name row below.
     */
    private void addOrderName(String orderName) {
        if (TextUtils.isEmpty(orderName)) {
            return;
        }

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_order_name));
        element.setCaption(orderName);
        receiptLines.add(element);
    }

    private void addIdentifierName(String identifierName) {
        if (TextUtils.isEmpty(identifierName)) {
            return;
        }

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_identifier_name));
        element.setCaption(identifierName);
        receiptLines.add(element);
    }

    /**
     * Each authorization identification row is skipped when its value is empty, so a partial
     * authorization prints only the rows it has.
     */
    private void addTerminalNumber(String terminalNumber) {
        if (TextUtils.isEmpty(terminalNumber)) {
            return;
        }

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_terminal_number));
        element.setCaption(terminalNumber);
        receiptLines.add(element);
    }

    private void addMerchantId(String textMerchantId) {
        if (TextUtils.isEmpty(textMerchantId)) {
            return;
        }

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_merchant_id));
        element.setCaption(textMerchantId);
        receiptLines.add(element);
    }

    private void addBid(String bid) {
        if (TextUtils.isEmpty(bid)) {
            return;
        }

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_bid));
        element.setCaption(bid);
        receiptLines.add(element);
    }

    /**
     * Shows the paid-date label and getPaidDate in refund mode or when isPaid, otherwise the
     * due-date label and the invoice's due date, both passed through toInvoiceDate.
     */
    private void addDueDate(CheckoutTransaction cart, Invoice invoice, boolean isRefundMode, boolean isPaid) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(isRefundMode || isPaid ? R.string.receipt_invoice_paid_date_label : R.string.invoice_details_due_date));
        element.setCaption(isRefundMode || isPaid ? DateExtensionsKt.toInvoiceDate(getPaidDate(cart)) : DateExtensionsKt.toInvoiceDate(invoice.getDueDate()));
        receiptLines.add(element);
    }

    /**
     * Optional leading line feed, then two large bold centered training mode lines.
     */
    private void addTrainingWarning(boolean addLineFeed) {
        if (addLineFeed)
            addLineFeed();

        PrintElement line1 = new PrintElement();
        line1.setType(PrintElement.ElementType.Text);
        line1.setRatio(PrintElement.BarcodeRatio.Normal);
        line1.setSize(PrintElement.FontSize.Wide);
        line1.setStyle(PrintElement.FontStyle.Bold);
        line1.setAlignment(PrintElement.Alignment.Center);
        line1.setText(context.getString(R.string.training_mode_warning_text_receipt_1));
        receiptLines.add(line1);

        PrintElement line2 = new PrintElement();
        line2.setType(PrintElement.ElementType.Text);
        line2.setRatio(PrintElement.BarcodeRatio.Normal);
        line2.setSize(PrintElement.FontSize.Wide);
        line2.setStyle(PrintElement.FontStyle.Bold);
        line2.setAlignment(PrintElement.Alignment.Center);
        line2.setText(context.getString(R.string.training_mode_warning_text_receipt_2));
        receiptLines.add(line2);
    }

    /**
     * Optional leading feed, then four large bold lines: the stars string, the title, the message
     * and the stars string again.
     */
    private void addDemoWarning(boolean addLineFeed) {
        if (addLineFeed)
            addLineFeed();

        PrintElement line1 = new PrintElement();
        line1.setType(PrintElement.ElementType.Text);
        line1.setRatio(PrintElement.BarcodeRatio.Normal);
        line1.setSize(PrintElement.FontSize.Wide);
        line1.setStyle(PrintElement.FontStyle.Bold);
        line1.setAlignment(PrintElement.Alignment.Center);
        line1.setText(context.getString(R.string.demo_mode_receipt_warning_stars));
        receiptLines.add(line1);

        PrintElement line2 = new PrintElement();
        line2.setType(PrintElement.ElementType.Text);
        line2.setRatio(PrintElement.BarcodeRatio.Normal);
        line2.setSize(PrintElement.FontSize.Wide);
        line2.setStyle(PrintElement.FontStyle.Bold);
        line2.setAlignment(PrintElement.Alignment.Center);
        line2.setText(context.getString(R.string.demo_mode_receipt_warning_title));
        receiptLines.add(line2);

        PrintElement line3 = new PrintElement();
        line3.setType(PrintElement.ElementType.Text);
        line3.setRatio(PrintElement.BarcodeRatio.Normal);
        line3.setSize(PrintElement.FontSize.Wide);
        line3.setStyle(PrintElement.FontStyle.Bold);
        line3.setAlignment(PrintElement.Alignment.Center);
        line3.setText(context.getString(R.string.demo_mode_receipt_warning_message));
        receiptLines.add(line3);

        PrintElement line4 = new PrintElement();
        line4.setType(PrintElement.ElementType.Text);
        line4.setRatio(PrintElement.BarcodeRatio.Normal);
        line4.setSize(PrintElement.FontSize.Wide);
        line4.setStyle(PrintElement.FontStyle.Bold);
        line4.setAlignment(PrintElement.Alignment.Center);
        line4.setText(context.getString(R.string.demo_mode_receipt_warning_stars));
        receiptLines.add(line4);
    }

    /**
     * Chooses the banner from the current run mode; both demo modes share one banner, and any
     * other mode prints nothing, not even the line feed.
     */
    private void addModeWarning(boolean addLineFeed) {
        switch (AppRunMode.getRunTimeMode()) {
            case TRAINING:
                addTrainingWarning(addLineFeed);
                break;

            case DEMO_ONLINE:
            case DEMO_OFFLINE:
                addDemoWarning(addLineFeed);
                break;

            default:
                break;
        }
    }


    /**
     * Drops the row when either side is empty, which is why callers substitute text for empty item
     * names.
     */
    private void addRow(String left, String right) {
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right))
            return;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(left);
        element.setCaption(right);
        receiptLines.add(element);
    }

    /**
     * Each key/value row is followed by a blank line; the value is not checked, so callers supply
     * placeholders themselves.
     */
    private void addKeyValueLine(String key, String value) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(key);
        element.setCaption(value);
        receiptLines.add(element);
        addLineFeed();
    }

    /**
     * Key on its own left-aligned line and the value right-aligned on the next, each followed by a
     * line feed, giving the value a full line.
     */
    private void addSplitLine(String key, String value) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Left);
        element.setText(key);
        receiptLines.add(element);
        addLineFeed();

        PrintElement valueElement = new PrintElement();
        valueElement.setType(PrintElement.ElementType.Text);
        valueElement.setRatio(PrintElement.BarcodeRatio.Normal);
        valueElement.setSize(PrintElement.FontSize.Normal);
        valueElement.setStyle(PrintElement.FontStyle.Normal);
        valueElement.setAlignment(PrintElement.Alignment.Right);
        valueElement.setText(value);
        receiptLines.add(valueElement);
        addLineFeed();
    }

    /**
     * Wraps the title between dividers and line feeds; when upperCase is set the title is
     * uppercased with the locale of the current language.
     */
    private void addSectionHeader(String title, boolean upperCase) {
        addDivider();
        addLineFeed();
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.Center);
        if (upperCase) {
            element.setText(title.toUpperCase(LocaleManager.getLanguage().locale));
        } else {
            element.setText(title);
        }
        receiptLines.add(element);
        addLineFeed();
        addDivider();
    }

    /**
     * Centered line with the current time formatted in the location zone and inserted into the
     * localized generation-time string.
     */
    private void addGenerationTime() {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(String.format(context.getString(R.string.about_printout_generation_time_format),
                formatDate(new Date(), DATE_FORMAT_INSTORE_RECEIPT)));
        receiptLines.add(element);
    }

    /**
     * Register and full user name, read from the repositories at build time.
     */
    private void addRegisterDetails() {
        addSectionHeader(context.getString(R.string.about_printout_header_register_details_report), false);
        addLineFeed();
        addKeyValueLine(context.getString(R.string.about_printout_register), configRepo.getRegisterName());
        addKeyValueLine(context.getString(R.string.about_printout_user), userRepo.getFullUserName(true));
    }

    /**
     * Nine key/value rows and one split row read from the repositories at call time; numeric ids
     * are converted with Integer.toString.
     */
    private void addGeneralInfo() {
        addSectionHeader(context.getString(R.string.about_printout_header_general), true);
        addLineFeed();
        addKeyValueLine(context.getString(R.string.about_menu_general_app_version), "2022.2.2.0");
        addKeyValueLine(context.getString(R.string.about_menu_general_account_name), accountRepo.getAccountName());
        addKeyValueLine(context.getString(R.string.about_menu_general_account_id), Integer.toString(accountRepo.getAccountId()));
        addKeyValueLine(context.getString(R.string.about_menu_general_account_location_name), locationRepo.getActiveLocationName());
        addKeyValueLine(context.getString(R.string.about_menu_general_account_location_id), Integer.toString(locationRepo.getActiveLocationId()));
        addKeyValueLine(context.getString(R.string.about_menu_general_register_name), configRepo.getRegisterName());
        addKeyValueLine(context.getString(R.string.about_menu_general_register_id), configRepo.getRegisterTerminalId());
        addKeyValueLine(context.getString(R.string.about_menu_general_username), userRepo.getAuthenticatedUsername());
        addKeyValueLine(context.getString(R.string.about_menu_general_user_id), Integer.toString(userRepo.getAuthenticatedUserId()));
        // The sync time uses its own numeric pattern in the location zone; formatDate returns null
        // when there is no sync time, and that null is passed on as the value.
        addSplitLine(context.getString(R.string.about_menu_general_register_sync_date),
                formatDate(configRepo.getLastFullSyncDateTime(), "MM/dd/yyyy hh:mm:ss a"));
    }

    /**
     * The OS version comes from Build.VERSION.RELEASE and the terminal serial from the caller;
     * firmware, payment app name and version, and register serial always print the single-dash
     * placeholder, and the sync row always prints Off.
     */
    private void addDeviceInfo(String serialNumber) {
        String placeholder = context.getString(R.string.common_empty_placeholder_single_dash);
        addSectionHeader(context.getString(R.string.about_printout_header_device_info), true);
        addLineFeed();
        addKeyValueLine(context.getString(R.string.about_os_version_label), Build.VERSION.RELEASE);
        addKeyValueLine(context.getString(R.string.about_firmware_version_label), placeholder);
        addKeyValueLine(context.getString(R.string.about_payment_app_name_label), placeholder);
        addKeyValueLine(context.getString(R.string.about_payment_app_version_label), placeholder);
        addKeyValueLine(context.getString(R.string.about_register_serial_label), placeholder);
        addKeyValueLine(context.getString(R.string.about_terminal_serial_label), serialNumber);
        addKeyValueLine(context.getString(R.string.about_sync_label), ToggleState.Off.name());
    }

    /**
     * Bold centered internet heading, then five network rows, each falling back to the placeholder
     * when its value is null or empty.
     */
    private void addNetworkInfo(NetworkDetails networkDetails) {
        String placeholder = context.getString(R.string.common_empty_placeholder_single_dash);
        addSectionHeader(context.getString(R.string.about_printout_header_connections), true);
        addLineFeed();

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(context.getString(R.string.about_internet_label));
        receiptLines.add(element);
        addLineFeed();

        addKeyValueLine(context.getString(R.string.about_network_name_label), TextUtils.isEmpty(networkDetails.getNetworkName()) ? placeholder : networkDetails.getNetworkName());
        addKeyValueLine(context.getString(R.string.about_network_type_label), TextUtils.isEmpty(networkDetails.getNetworkType()) ? placeholder : networkDetails.getNetworkType());
        addKeyValueLine(context.getString(R.string.about_ip_address_label), TextUtils.isEmpty(networkDetails.getIpAddress()) ? placeholder : networkDetails.getIpAddress());
        addKeyValueLine(context.getString(R.string.about_dns_label), TextUtils.isEmpty(networkDetails.getDns()) ? placeholder : networkDetails.getDns());
        addKeyValueLine(context.getString(R.string.about_subnet_label), TextUtils.isEmpty(networkDetails.getSubnet()) ? placeholder : networkDetails.getSubnet());
    }

    /**
     * Provider section: the header always prints, then the credential's class selects the block of
     * identifiers that follows.
     */
    private void addProviderConfig(Credential credential) {
        addSectionHeader(context.getString(R.string.about_printout_header_provider_config), true);
        addLineFeed();
        if (credential instanceof GatewayMerchantTransactionKeyCredential) {
            addTransitCredentials((GatewayMerchantTransactionKeyCredential) credential);
        } else if (credential instanceof SiteLicenseCredential) {
            addPorticoCredentials((SiteLicenseCredential) credential);
        } else {
            AppLogger.logWarning(LOG_TAG, "No data provided for Provider Config section");
        }
    }

    /**
     * Bold uppercase heading, then three labelled credential values, with the transaction key row
     * printed through addSplitLine.
     */
    private void addTransitCredentials(GatewayMerchantTransactionKeyCredential credential) {
        String[] labels = new String[3];
        labels[0] = context.getString(R.string.about_provider_merchant_id_label);
        labels[1] = context.getString(R.string.about_provider_transaction_key_label);
        labels[2] = context.getString(R.string.about_provider_terminal_id_label);
        String[] values = {credential.getMerchantId(), credential.getTransactionKey(), credential.getTerminalId()};

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(context.getString(R.string.about_provider_credit_card_transit).toUpperCase(LocaleManager.getLanguage().locale));
        receiptLines.add(element);
        addLineFeed();

        // Labels and values are parallel arrays; the check below compares resolved label text, so
        // only the entry whose label equals the transaction key label takes the split layout.
        for (int i = 0; i < 3; i++) {
            // The transaction key is printed on two lines
            if (labels[i].equals(context.getString(R.string.about_provider_transaction_key_label))) {
                addSplitLine(labels[i], values[i]);
            } else {
                addKeyValueLine(labels[i], values[i]);
            }
        }
        addLineFeed();
    }

    /**
     * The same three label/value pairs print twice, under a credit heading and a gift heading,
     * since both blocks read from the one credential.
     */
    private void addPorticoCredentials(SiteLicenseCredential credential) {
        String[] labels = new String[3];
        labels[0] = context.getString(R.string.about_provider_license_id_label);
        labels[1] = context.getString(R.string.about_provider_terminal_id_label);
        labels[2] = context.getString(R.string.about_provider_site_id_label);
        String[] values = {credential.getLicenseId(), credential.getTerminalId(), credential.getSiteId()};

        PrintElement creditHeader = new PrintElement();
        creditHeader.setType(PrintElement.ElementType.Text);
        creditHeader.setRatio(PrintElement.BarcodeRatio.Normal);
        creditHeader.setSize(PrintElement.FontSize.Normal);
        creditHeader.setStyle(PrintElement.FontStyle.Bold);
        creditHeader.setAlignment(PrintElement.Alignment.Center);
        creditHeader.setText(context.getString(R.string.about_provider_credit_card_portico).toUpperCase(LocaleManager.getLanguage().locale));
        receiptLines.add(creditHeader);
        addLineFeed();
        for (int i = 0; i < 3; i++) {
            addKeyValueLine(labels[i], values[i]);
        }
        addLineFeed();

        PrintElement giftHeader = new PrintElement();
        giftHeader.setType(PrintElement.ElementType.Text);
        giftHeader.setRatio(PrintElement.BarcodeRatio.Normal);
        giftHeader.setSize(PrintElement.FontSize.Normal);
        giftHeader.setStyle(PrintElement.FontStyle.Bold);
        giftHeader.setAlignment(PrintElement.Alignment.Center);
        giftHeader.setText(context.getString(R.string.about_provider_gift_card_portico).toUpperCase(LocaleManager.getLanguage().locale));
        receiptLines.add(giftHeader);
        addLineFeed();
        for (int i = 0; i < 3; i++) {
            addKeyValueLine(labels[i], values[i]);
        }
        addLineFeed();
    }

    /**
     * Replaces the list rather than clearing it, so a list returned by an earlier build keeps its
     * contents.
     */
    private void resetLines() {
        receiptLines = new ArrayList<>();
    }

    /**
     * Prints a tax summary from the transaction's adjustments and returns whether anything was
     * printed; an empty list returns false with no rows.
     */
    private boolean addTaxSummary(CheckoutTransaction transaction, boolean isRefund) {
        List<NamedAmount> taxes = transaction.getAdjustments();

        if (taxes.size() == 0)
            return false;

        PrintElement header = new PrintElement();
        header.setType(PrintElement.ElementType.Text);
        header.setRatio(PrintElement.BarcodeRatio.Normal);
        header.setSize(PrintElement.FontSize.Normal);
        header.setStyle(PrintElement.FontStyle.Normal);
        header.setAlignment(PrintElement.Alignment.Left);
        header.setText(context.getString(R.string.receipt_cart_tax_summary));
        receiptLines.add(header);

        for (NamedAmount tax : taxes) {
            BigDecimal value = tax.getValue();
            PrintElement line = new PrintElement();
            line.setType(PrintElement.ElementType.Text);
            line.setRatio(PrintElement.BarcodeRatio.Normal);
            line.setSize(PrintElement.FontSize.Normal);
            line.setStyle(PrintElement.FontStyle.Normal);
            line.setAlignment(PrintElement.Alignment.FullSplit);
            // The code reads as two spaces, the tax name, the formatted rate in parentheses with a
            // percent sign, and a trailing space; the caption gets the sale-mode trailing space as
            // in addSubtotals.
            line.setCode("  " + tax.getName() + " (" + AmountFormatter.format(tax.getAmount()) + "%) ");
            if (isRefund)
                line.setCaption(LegacyCurrencyUtils.format(false, value));
            else
                line.setCaption(LegacyCurrencyUtils.format(false, value) + " ");
            receiptLines.add(line);
        }

        return true;
    }

    /**
     * Prints a discount summary from the transaction's surcharges and returns whether anything was
     * printed; returns false with no rows when there are none.
     */
    private boolean addDiscountSummary(CheckoutTransaction transaction, boolean isRefund) {
        if (!transaction.hasSurcharges())
            return false;

        PrintElement header = new PrintElement();
        header.setType(PrintElement.ElementType.Text);
        header.setRatio(PrintElement.BarcodeRatio.Normal);
        header.setSize(PrintElement.FontSize.Normal);
        header.setStyle(PrintElement.FontStyle.Normal);
        header.setAlignment(PrintElement.Alignment.Left);
        header.setText(context.getString(R.string.receipt_cart_discount_summary));
        receiptLines.add(header);

        for (CartDiscount2 discount : transaction.getSurcharges()) {
            PrintElement line = new PrintElement();
            line.setType(PrintElement.ElementType.Text);
            line.setRatio(PrintElement.BarcodeRatio.Normal);
            line.setSize(PrintElement.FontSize.Normal);
            line.setStyle(PrintElement.FontStyle.Normal);
            line.setAlignment(PrintElement.Alignment.FullSplit);
            String discountLabel = discount.getName();
            // Falls back to the description when the discount name is empty.
            if (TextUtils.isEmpty(discountLabel))
                discountLabel = discount.getDescription();
            String code = null;
            // Percentage discounts show their rate in parentheses, amount discounts show just the
            // label, and any other type leaves the code null so the row carries only the amount.
            switch (discount.getDiscountType()) {
                case Percentage:
                    code = "  " + discountLabel + " (" + AmountFormatter.format(discount.getValue()) + "%) ";
                    break;

                case Amount:
                    code = "  " + discountLabel;
                    break;
                default:
                    break;
            }
            line.setCode(code);
            if (isRefund)
                line.setCaption(LegacyCurrencyUtils.format(false, discount.getAmount()) + " ");
            else
                line.setCaption(LegacyCurrencyUtils.format(false, discount.getAmount()));

            receiptLines.add(line);
        }

        return true;
    }

    /**
     * Prints the first merchant note of the cart under its label, wrapped in a divider and line
     * feeds; an empty or missing note list prints nothing.
     */
    private void addMerchantNote(CheckoutTransaction cart) {
        if (CollectionUtils.isEmpty(cart.getNoteList())) {
            return;
        }
        Note merchantNote = null;
        // Only the first note of the merchant type is used; other note types and later merchant
        // notes are ignored.
        for (Note note : cart.getNoteList()) {
            if (note.getNoteType() == NoteType.MerchantNote) {
                merchantNote = note;
                break;
            }
        }
        if (merchantNote != null) {
            addDivider();
            addLineFeed();
            PrintElement header = new PrintElement();
            header.setType(PrintElement.ElementType.Text);
            header.setRatio(PrintElement.BarcodeRatio.Normal);
            header.setSize(PrintElement.FontSize.Normal);
            header.setStyle(PrintElement.FontStyle.Normal);
            header.setAlignment(PrintElement.Alignment.Left);
            header.setText(context.getString(R.string.receipt_invoice_merchant_message_label));
            receiptLines.add(header);
            PrintElement element = new PrintElement();
            element.setType(PrintElement.ElementType.Text);
            element.setRatio(PrintElement.BarcodeRatio.Normal);
            element.setSize(PrintElement.FontSize.Normal);
            element.setStyle(PrintElement.FontStyle.Bold);
            element.setAlignment(PrintElement.Alignment.Left);
            element.setText(merchantNote.getNote());
            receiptLines.add(element);
            addLineFeed();
        }
    }

    /**
     * Status row whose value is the enum name chosen by getInvoiceStatusName.
     */
    private void addInvoiceStatus(Invoice invoice, CheckoutTransaction cart) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_invoice_status_label));
        element.setCaption(getInvoiceStatusName(invoice, cart));
        receiptLines.add(element);
    }

    /**
     * Customer block: name and phone always print; business name needs a non-empty value and
     * showBusinessName, email needs a non-empty value, and the address block needs a non-empty
     * first address line. Each field is a normal label row followed by a bold value row.
     */
    private void addInvoiceCustomer(Invoice invoice, boolean showBusinessName) {
        PrintElement firstName = new PrintElement();
        firstName.setType(PrintElement.ElementType.Text);
        firstName.setRatio(PrintElement.BarcodeRatio.Normal);
        firstName.setSize(PrintElement.FontSize.Normal);
        firstName.setStyle(PrintElement.FontStyle.Normal);
        firstName.setAlignment(PrintElement.Alignment.Left);
        firstName.setText(context.getString(R.string.receipt_invoice_customer_name_label));
        receiptLines.add(firstName);

        PrintElement firstNameLine = new PrintElement();
        firstNameLine.setType(PrintElement.ElementType.Text);
        firstNameLine.setRatio(PrintElement.BarcodeRatio.Normal);
        firstNameLine.setSize(PrintElement.FontSize.Normal);
        firstNameLine.setStyle(PrintElement.FontStyle.Bold);
        firstNameLine.setAlignment(PrintElement.Alignment.Left);
        // First and last names are formatted together into one localized string.
        firstNameLine.setText(String.format(context.getString(R.string.receipt_invoice_customer_name), invoice.getFirstName(), invoice.getLastName()));
        receiptLines.add(firstNameLine);
        addLineFeed();

        if (!OrderTypeLabels.isNullOrEmpty(invoice.getBusinessName()) && showBusinessName) {
            PrintElement businessName = new PrintElement();
            businessName.setType(PrintElement.ElementType.Text);
            businessName.setRatio(PrintElement.BarcodeRatio.Normal);
            businessName.setSize(PrintElement.FontSize.Normal);
            businessName.setStyle(PrintElement.FontStyle.Normal);
            businessName.setAlignment(PrintElement.Alignment.Left);
            businessName.setText(context.getString(R.string.receipt_invoice_business_name_label));
            receiptLines.add(businessName);

            PrintElement businessNameLine = new PrintElement();
            businessNameLine.setType(PrintElement.ElementType.Text);
            businessNameLine.setRatio(PrintElement.BarcodeRatio.Normal);
            businessNameLine.setSize(PrintElement.FontSize.Normal);
            businessNameLine.setStyle(PrintElement.FontStyle.Bold);
            businessNameLine.setAlignment(PrintElement.Alignment.Left);
            businessNameLine.setText(invoice.getBusinessName());
            receiptLines.add(businessNameLine);
            addLineFeed();
        }

        PrintElement phoneNumber = new PrintElement();
        phoneNumber.setType(PrintElement.ElementType.Text);
        phoneNumber.setRatio(PrintElement.BarcodeRatio.Normal);
        phoneNumber.setSize(PrintElement.FontSize.Normal);
        phoneNumber.setStyle(PrintElement.FontStyle.Normal);
        phoneNumber.setAlignment(PrintElement.Alignment.Left);
        phoneNumber.setText(context.getString(R.string.receipt_invoice_phone_number_label));
        receiptLines.add(phoneNumber);

        PrintElement phoneNumberLine = new PrintElement();
        phoneNumberLine.setType(PrintElement.ElementType.Text);
        phoneNumberLine.setRatio(PrintElement.BarcodeRatio.Normal);
        phoneNumberLine.setSize(PrintElement.FontSize.Normal);
        phoneNumberLine.setStyle(PrintElement.FontStyle.Bold);
        phoneNumberLine.setAlignment(PrintElement.Alignment.Left);
        phoneNumberLine.setText(invoice.getFormattedPhoneNumber());
        receiptLines.add(phoneNumberLine);
        addLineFeed();

        if (invoice.getEmailAddress() != null && !invoice.getEmailAddress().isEmpty()) {
            PrintElement email = new PrintElement();
            email.setType(PrintElement.ElementType.Text);
            email.setRatio(PrintElement.BarcodeRatio.Normal);
            email.setSize(PrintElement.FontSize.Normal);
            email.setStyle(PrintElement.FontStyle.Normal);
            email.setAlignment(PrintElement.Alignment.Left);
            email.setText(context.getString(R.string.receipt_invoice_email_address_label));
            receiptLines.add(email);

            PrintElement emailLine = new PrintElement();
            emailLine.setType(PrintElement.ElementType.Text);
            emailLine.setRatio(PrintElement.BarcodeRatio.Normal);
            emailLine.setSize(PrintElement.FontSize.Normal);
            emailLine.setStyle(PrintElement.FontStyle.Bold);
            emailLine.setAlignment(PrintElement.Alignment.Left);
            emailLine.setText(invoice.getEmailAddress());
            receiptLines.add(emailLine);
            addLineFeed();
        }

        if (!OrderTypeLabels.isNullOrEmpty(invoice.getAddress1())) {
            PrintElement streetAddress = new PrintElement();
            streetAddress.setType(PrintElement.ElementType.Text);
            streetAddress.setRatio(PrintElement.BarcodeRatio.Normal);
            streetAddress.setSize(PrintElement.FontSize.Normal);
            streetAddress.setStyle(PrintElement.FontStyle.Normal);
            streetAddress.setAlignment(PrintElement.Alignment.Left);
            streetAddress.setText(context.getString(R.string.receipt_invoice_street_address_label));
            receiptLines.add(streetAddress);

            PrintElement address1 = new PrintElement();
            address1.setType(PrintElement.ElementType.Text);
            address1.setRatio(PrintElement.BarcodeRatio.Normal);
            address1.setSize(PrintElement.FontSize.Normal);
            address1.setStyle(PrintElement.FontStyle.Bold);
            address1.setAlignment(PrintElement.Alignment.Left);
            // A null second address line becomes an empty string before formatting.
            address1.setText(String.format(context.getString(R.string.receipt_invoice_street_address), invoice.getAddress1(), invoice.getAddress2() != null ? invoice.getAddress2() : ""));
            receiptLines.add(address1);

            // City and state are joined with a comma only when both exist. Example: a city and
            // state give "City, ST", only a state gives "ST", and neither gives an empty line.
            StringBuilder cityStateBuilder = new StringBuilder();
            if (invoice.getCity() != null) {
                cityStateBuilder.append(invoice.getCity());
                if (invoice.getStateCode() != null) {
                    cityStateBuilder.append(", ");
                }
            }
            if (invoice.getStateCode() != null) {
                cityStateBuilder.append(invoice.getStateCode());
            }

            PrintElement cityState = new PrintElement();
            cityState.setType(PrintElement.ElementType.Text);
            cityState.setRatio(PrintElement.BarcodeRatio.Normal);
            cityState.setSize(PrintElement.FontSize.Normal);
            cityState.setStyle(PrintElement.FontStyle.Bold);
            cityState.setAlignment(PrintElement.Alignment.Left);
            cityState.setText(cityStateBuilder.toString());
            receiptLines.add(cityState);

            // The zip row is added whenever the address block is, whatever its value.
            PrintElement zip = new PrintElement();
            zip.setType(PrintElement.ElementType.Text);
            zip.setRatio(PrintElement.BarcodeRatio.Normal);
            zip.setSize(PrintElement.FontSize.Normal);
            zip.setStyle(PrintElement.FontStyle.Bold);
            zip.setAlignment(PrintElement.Alignment.Left);
            zip.setText(invoice.getZip());
            receiptLines.add(zip);
        }
    }

    /**
     * Prints EMV detail rows for a card authorization. It logs the authorization first, then stops
     * unless the tender method is null or EMV. Each row is skipped when its value is empty, some
     * also depend on the card type, and isFullSplit selects a two-column row or an indented single
     * line for all of them.
     */
    private void addEmvDetails(TenderAuthorization authorization, PaymentCardType cardType, TenderMethod tenderMethod, boolean isFullSplit, boolean showCardType) {
        if (authorization == null)
            return;

        // The log call runs before the tender method check, so non-EMV authorizations are logged
        // too.
        AppLogger.logInfo(LOG_TAG, "ReceiptMetaData\nAID : [%s]\nApplication Label : [%s]\nPIN Statement : [%s]\nCryptogram : [%s]",
                new Object[]{
                        authorization.getApprovalCode(),
                        authorization.getReceiptNumber(),
                        authorization.getSettlementDate(),
                        authorization.getCardTypeName()});

        if (tenderMethod != null && !TenderMethod.EMV.equals(tenderMethod))
            return;

        // Printed only when showCardType is set and the card type is known.
        if (cardType != null && showCardType) {
            PrintElement cardTypeElement = new PrintElement();
            cardTypeElement.setType(PrintElement.ElementType.Text);
            cardTypeElement.setRatio(PrintElement.BarcodeRatio.Normal);
            cardTypeElement.setSize(PrintElement.FontSize.Normal);
            cardTypeElement.setStyle(PrintElement.FontStyle.Normal);
            cardTypeElement.setAlignment(PrintElement.Alignment.Left);
            cardTypeElement.setText(cardType.displayName);
            receiptLines.add(cardTypeElement);
        }

        // The AID row takes its value from getApprovalCode().
        if (!TextUtils.isEmpty(authorization.getApprovalCode())) {
            PrintElement aidElement = new PrintElement();
            aidElement.setType(PrintElement.ElementType.Text);
            aidElement.setRatio(PrintElement.BarcodeRatio.Normal);
            aidElement.setSize(PrintElement.FontSize.Normal);
            aidElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                aidElement.setAlignment(PrintElement.Alignment.FullSplit);
                aidElement.setCode(context.getString(R.string.receipt_label_aid));
                aidElement.setCaption(authorization.getApprovalCode());
            } else {
                aidElement.setAlignment(PrintElement.Alignment.Left);
                aidElement.setText("  " + context.getString(R.string.receipt_label_aid) + " " + authorization.getApprovalCode());
            }
            receiptLines.add(aidElement);
        }

        // The chip-indicator row, valued from getMerchantId(), prints when the card type is
        // unknown, or for the single card type named in this test when showCardType is off.
        if (cardType == null || (PaymentCardType.AmericanExpress.equals(cardType) && !showCardType)) {
            if (!TextUtils.isEmpty(authorization.getMerchantId())) {
                PrintElement applicationLabelElement = new PrintElement();
                applicationLabelElement.setType(PrintElement.ElementType.Text);
                applicationLabelElement.setRatio(PrintElement.BarcodeRatio.Normal);
                applicationLabelElement.setSize(PrintElement.FontSize.Normal);
                applicationLabelElement.setStyle(PrintElement.FontStyle.Normal);
                if (isFullSplit) {
                    applicationLabelElement.setAlignment(PrintElement.Alignment.FullSplit);
                    applicationLabelElement.setCode(context.getString(R.string.receipt_label_emv_chip_indicator));
                    applicationLabelElement.setCaption(authorization.getMerchantId());
                } else {
                    applicationLabelElement.setAlignment(PrintElement.Alignment.Left);
                    applicationLabelElement.setText("  " + context.getString(R.string.receipt_label_emv_chip_indicator) + " " + authorization.getMerchantId());
                }
                receiptLines.add(applicationLabelElement);
            }
        }

        // The application label is only printed when there is no preferred name
        boolean shouldPrintPRef = true;
        // A preferred name from getTerminalId() clears shouldPrintPRef, which suppresses the
        // application label row below.
        if (!TextUtils.isEmpty(authorization.getTerminalId())) {
            PrintElement appPrefElement = new PrintElement();
            appPrefElement.setType(PrintElement.ElementType.Text);
            appPrefElement.setRatio(PrintElement.BarcodeRatio.Normal);
            appPrefElement.setSize(PrintElement.FontSize.Normal);
            appPrefElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                appPrefElement.setAlignment(PrintElement.Alignment.FullSplit);
                appPrefElement.setCode(context.getString(R.string.receipt_label_app_pref_name));
                appPrefElement.setCaption(authorization.getTerminalId());
            } else {
                appPrefElement.setAlignment(PrintElement.Alignment.Left);
                appPrefElement.setText("  " + context.getString(R.string.receipt_label_app_pref_name) + " " + authorization.getTerminalId());
            }
            receiptLines.add(appPrefElement);
            shouldPrintPRef = false;
        }

        if (!TextUtils.isEmpty(authorization.getReceiptNumber()) && shouldPrintPRef) {
            PrintElement applicationLabelElement = new PrintElement();
            applicationLabelElement.setType(PrintElement.ElementType.Text);
            applicationLabelElement.setRatio(PrintElement.BarcodeRatio.Normal);
            applicationLabelElement.setSize(PrintElement.FontSize.Normal);
            applicationLabelElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                applicationLabelElement.setAlignment(PrintElement.Alignment.FullSplit);
                applicationLabelElement.setCode(context.getString(R.string.receipt_label_app_label));
                applicationLabelElement.setCaption(authorization.getReceiptNumber());
            } else {
                applicationLabelElement.setAlignment(PrintElement.Alignment.Left);
                applicationLabelElement.setText("  " + context.getString(R.string.receipt_label_app_label) + " " + authorization.getReceiptNumber());
            }
            receiptLines.add(applicationLabelElement);
        }

        // The PIN statement row, from getSettlementDate(), prints only for an unknown card type or
        // the two card types named in this test.
        if (cardType == null || PaymentCardType.AmericanExpress.equals(cardType) || PaymentCardType.Discover.equals(cardType)) {
            if (!TextUtils.isEmpty(authorization.getSettlementDate())) {
                PrintElement pinStatement = new PrintElement();
                pinStatement.setType(PrintElement.ElementType.Text);
                pinStatement.setRatio(PrintElement.BarcodeRatio.Normal);
                pinStatement.setSize(PrintElement.FontSize.Normal);
                pinStatement.setStyle(PrintElement.FontStyle.Normal);
                if (isFullSplit) {
                    pinStatement.setAlignment(PrintElement.Alignment.FullSplit);
                    pinStatement.setCode(context.getString(R.string.receipt_label_pin_statement));
                    pinStatement.setCaption(authorization.getSettlementDate());
                } else {
                    pinStatement.setAlignment(PrintElement.Alignment.Left);
                    pinStatement.setText("  " + context.getString(R.string.receipt_label_pin_statement) + " " + authorization.getSettlementDate());
                }
                receiptLines.add(pinStatement);
            }
        }

        // The cryptogram row, from getCardTypeName(), prints for an unknown card type and for
        // every type except the one excluded in this test.
        if (cardType == null || !PaymentCardType.Visa.equals(cardType)) {
            if (!TextUtils.isEmpty(authorization.getCardTypeName())) {
                PrintElement cryptogramElement = new PrintElement();
                cryptogramElement.setType(PrintElement.ElementType.Text);
                cryptogramElement.setRatio(PrintElement.BarcodeRatio.Normal);
                cryptogramElement.setSize(PrintElement.FontSize.Normal);
                cryptogramElement.setStyle(PrintElement.FontStyle.Normal);
                if (isFullSplit) {
                    cryptogramElement.setAlignment(PrintElement.Alignment.FullSplit);
                    cryptogramElement.setCode(context.getString(R.string.receipt_label_cryptogram));
                    cryptogramElement.setCaption(authorization.getCardTypeName());
                } else {
                    cryptogramElement.setAlignment(PrintElement.Alignment.Left);
                    cryptogramElement.setText("  " + context.getString(R.string.receipt_label_cryptogram) + " " + authorization.getCardTypeName());
                }
                receiptLines.add(cryptogramElement);
            }
        }

        // The TVR and TSI rows print for every card type whenever their values are present.
        if (!TextUtils.isEmpty(authorization.getCardholderName())) {
            PrintElement responseElement = new PrintElement();
            responseElement.setType(PrintElement.ElementType.Text);
            responseElement.setRatio(PrintElement.BarcodeRatio.Normal);
            responseElement.setSize(PrintElement.FontSize.Normal);
            responseElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                responseElement.setAlignment(PrintElement.Alignment.FullSplit);
                responseElement.setCode(context.getString(R.string.receipt_label_tvr));
                responseElement.setCaption(authorization.getCardholderName());
            } else {
                responseElement.setAlignment(PrintElement.Alignment.Left);
                responseElement.setText("  " + context.getString(R.string.receipt_label_tvr) + " " + authorization.getCardholderName());
            }
            receiptLines.add(responseElement);
        }

        if (!TextUtils.isEmpty(authorization.getApplicationId())) {
            PrintElement verificationMethodElement = new PrintElement();
            verificationMethodElement.setType(PrintElement.ElementType.Text);
            verificationMethodElement.setRatio(PrintElement.BarcodeRatio.Normal);
            verificationMethodElement.setSize(PrintElement.FontSize.Normal);
            verificationMethodElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                verificationMethodElement.setAlignment(PrintElement.Alignment.FullSplit);
                verificationMethodElement.setCode(context.getString(R.string.receipt_label_tsi));
                verificationMethodElement.setCaption(authorization.getApplicationId());
            } else {
                verificationMethodElement.setAlignment(PrintElement.Alignment.Left);
                verificationMethodElement.setText("  " + context.getString(R.string.receipt_label_tsi) + " " + authorization.getApplicationId());
            }
            receiptLines.add(verificationMethodElement);
        }
    }

    /**
     * Builds a multi-line debug dump of the authorization fields under the same tag names the
     * printed metadata uses, plus the transaction number, clerk and the current locale's country,
     * and writes it through PosLogger. Null values appear as the text null, as Java string
     * concatenation renders them.
     */
    private void logReceiptMetaData(TenderAuthorization authorization, PaymentTerminalAction paymentTerminalAction, BigDecimal amountQueued, Long txnNumber, String userName) {
        String reMetaData = "ReceiptMetaData\n" +
                "Application Pref Name:  " + authorization.getTerminalId() + "\n" +
                "AID : " + authorization.getApprovalCode() + "\n" +
                "Decline Code : " + authorization.getDeclineCode() + "\n" +
                "Rec# : " + txnNumber + "\n" +
                "Clerk : " + userName + "\n" +
                "ATC : " + authorization.getExpiryDate() + "\n" +
                "AC : " + authorization.getCardTypeName() + "\n" +
                "TVR : " + authorization.getCardholderName() + "\n" +
                "TSI : " + authorization.getApplicationId() + "\n" +
                "TAG 5F2A : " + LocaleManager.getCurrentLocale().getCountry() + "\n" +
                "TAG 82 : " + authorization.getVerificationMethod() + "\n" +
                "TAG 9A : " + authorization.getReceiptLine() + "\n" +
                "TAG 9C :  " + paymentTerminalAction + "\n" +
                "TAG 9F1A : " + LocaleManager.getCurrentLocale().getCountry() + "\n" +
                "TAG 9F02 : " + LegacyCurrencyUtils.format(true, amountQueued) + "\n" +
                "TAG 9F03 : " + LegacyCurrencyUtils.formatText(true, authorization.getAuthorizedAmount()) + "\n" +
                "TAG 9F10 : " + authorization.getRetrievalReference() + "\n" +
                "TAG 9F26 : " + authorization.getCardTypeName() + "\n" +
                "TAG 9F36 : " + authorization.getExpiryDate() + "\n" +
                "TAG 95 : " + authorization.getCardholderName();
        PosLogger.logDebugWithTag(LOG_TAG, reMetaData);
    }

    /**
     * Prints the full EMV metadata block for declined slips. The identifier rows, decline code,
     * record number and clerk print only for EMV tenders; the counter, cryptogram, TVR and TSI
     * rows and the chip information block print for any tender method once an authorization
     * exists.
     */
    private void addEmvMetaData(TenderAuthorization authorization, TenderMethod tenderMethod, PaymentTerminalAction paymentTerminalAction, BigDecimal amountQueued, Long txnNumber, boolean isFullSplit) {
        if (authorization == null)
            return;

        // The clerk value is the authenticated user's numeric id as text, so it is never empty and
        // the clerk row always prints in the EMV branch.
        String userName = String.valueOf(PosMobileApp.getInstance().getUserRepo().getAuthenticatedUserId());

        // Logging happens before any row is built, whatever the tender method.
        logReceiptMetaData(authorization, paymentTerminalAction, amountQueued, txnNumber, userName);

        if (TenderMethod.EMV.equals(tenderMethod)) {
            if (!TextUtils.isEmpty(authorization.getTerminalId())) {
                PrintElement appPrefElement = new PrintElement();
                appPrefElement.setType(PrintElement.ElementType.Text);
                appPrefElement.setRatio(PrintElement.BarcodeRatio.Normal);
                appPrefElement.setSize(PrintElement.FontSize.Normal);
                appPrefElement.setStyle(PrintElement.FontStyle.Normal);
                if (isFullSplit) {
                    appPrefElement.setAlignment(PrintElement.Alignment.FullSplit);
                    appPrefElement.setCode(context.getString(R.string.receipt_label_app_pref_name));
                    appPrefElement.setCaption(authorization.getTerminalId());
                } else {
                    appPrefElement.setAlignment(PrintElement.Alignment.Left);
                    appPrefElement.setText("  " + context.getString(R.string.receipt_label_app_pref_name) + " " + authorization.getTerminalId());
                }
                receiptLines.add(appPrefElement);
            }

            if (!TextUtils.isEmpty(authorization.getApprovalCode())) {
                PrintElement aidElement = new PrintElement();
                aidElement.setType(PrintElement.ElementType.Text);
                aidElement.setRatio(PrintElement.BarcodeRatio.Normal);
                aidElement.setSize(PrintElement.FontSize.Normal);
                aidElement.setStyle(PrintElement.FontStyle.Normal);
                if (isFullSplit) {
                    aidElement.setAlignment(PrintElement.Alignment.FullSplit);
                    aidElement.setCode(context.getString(R.string.receipt_label_aid));
                    aidElement.setCaption(authorization.getApprovalCode());
                } else {
                    aidElement.setAlignment(PrintElement.Alignment.Left);
                    aidElement.setText("  " + context.getString(R.string.receipt_label_aid) + " " + authorization.getApprovalCode());
                }
                receiptLines.add(aidElement);
            }

            // The decline code row takes its value from getAvsResult().
            if (!TextUtils.isEmpty(authorization.getAvsResult())) {
                PrintElement applicationLabelElement = new PrintElement();
                applicationLabelElement.setType(PrintElement.ElementType.Text);
                applicationLabelElement.setRatio(PrintElement.BarcodeRatio.Normal);
                applicationLabelElement.setSize(PrintElement.FontSize.Normal);
                applicationLabelElement.setStyle(PrintElement.FontStyle.Normal);
                if (isFullSplit) {
                    applicationLabelElement.setAlignment(PrintElement.Alignment.FullSplit);
                    applicationLabelElement.setCode(context.getString(R.string.receipt_label_decline_code));
                    applicationLabelElement.setCaption(authorization.getAvsResult());
                } else {
                    applicationLabelElement.setAlignment(PrintElement.Alignment.Left);
                    applicationLabelElement.setText("  " + context.getString(R.string.receipt_label_decline_code) + " " + authorization.getAvsResult());
                }
                receiptLines.add(applicationLabelElement);
            }

            // The record row always prints in the EMV branch, showing txnNumber through
            // String.valueOf or string concatenation.
            PrintElement element = new PrintElement();
            element.setType(PrintElement.ElementType.Text);
            element.setRatio(PrintElement.BarcodeRatio.Normal);
            element.setSize(PrintElement.FontSize.Normal);
            element.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                element.setAlignment(PrintElement.Alignment.FullSplit);
                element.setCode(context.getString(R.string.receipt_label_rec));
                element.setCaption(String.valueOf(txnNumber));
            } else {
                element.setAlignment(PrintElement.Alignment.Left);
                element.setText("  " + context.getString(R.string.receipt_label_rec) + " " + txnNumber);
            }
            receiptLines.add(element);

            if (!TextUtils.isEmpty(userName)) {
                PrintElement userElement = new PrintElement();
                userElement.setType(PrintElement.ElementType.Text);
                userElement.setRatio(PrintElement.BarcodeRatio.Normal);
                userElement.setSize(PrintElement.FontSize.Normal);
                userElement.setStyle(PrintElement.FontStyle.Normal);
                if (isFullSplit) {
                    userElement.setAlignment(PrintElement.Alignment.FullSplit);
                    userElement.setCode(context.getString(R.string.receipt_label_clerk));
                    userElement.setCaption(userName);
                } else {
                    userElement.setAlignment(PrintElement.Alignment.Left);
                    userElement.setText("  " + context.getString(R.string.receipt_label_clerk) + " " + userName);
                }
                receiptLines.add(userElement);
            }
        }

        // The counter row takes its value from getExpiryDate().
        if (!TextUtils.isEmpty(authorization.getExpiryDate())) {
            PrintElement transactionCounterElement = new PrintElement();
            transactionCounterElement.setType(PrintElement.ElementType.Text);
            transactionCounterElement.setRatio(PrintElement.BarcodeRatio.Normal);
            transactionCounterElement.setSize(PrintElement.FontSize.Normal);
            transactionCounterElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                transactionCounterElement.setAlignment(PrintElement.Alignment.FullSplit);
                transactionCounterElement.setCode(context.getString(R.string.receipt_label_atc));
                transactionCounterElement.setCaption(authorization.getExpiryDate());
            } else {
                transactionCounterElement.setAlignment(PrintElement.Alignment.Left);
                transactionCounterElement.setText("  " + context.getString(R.string.receipt_label_atc) + " " + authorization.getExpiryDate());
            }
            receiptLines.add(transactionCounterElement);
        }

        if (!TextUtils.isEmpty(authorization.getCardTypeName())) {
            PrintElement cryptogramElement = new PrintElement();
            cryptogramElement.setType(PrintElement.ElementType.Text);
            cryptogramElement.setRatio(PrintElement.BarcodeRatio.Normal);
            cryptogramElement.setSize(PrintElement.FontSize.Normal);
            cryptogramElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                cryptogramElement.setAlignment(PrintElement.Alignment.FullSplit);
                cryptogramElement.setCode(context.getString(R.string.receipt_label_ac));
                cryptogramElement.setCaption(authorization.getCardTypeName());
            } else {
                cryptogramElement.setAlignment(PrintElement.Alignment.Left);
                cryptogramElement.setText("  " + context.getString(R.string.receipt_label_ac) + " " + authorization.getCardTypeName());
            }
            receiptLines.add(cryptogramElement);
        }

        if (!TextUtils.isEmpty(authorization.getCardholderName())) {
            PrintElement responseElement = new PrintElement();
            responseElement.setType(PrintElement.ElementType.Text);
            responseElement.setRatio(PrintElement.BarcodeRatio.Normal);
            responseElement.setSize(PrintElement.FontSize.Normal);
            responseElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                responseElement.setAlignment(PrintElement.Alignment.FullSplit);
                responseElement.setCode(context.getString(R.string.receipt_label_tvr));
                responseElement.setCaption(authorization.getCardholderName());
            } else {
                responseElement.setAlignment(PrintElement.Alignment.Left);
                responseElement.setText("  " + context.getString(R.string.receipt_label_tvr) + " " + authorization.getCardholderName());
            }
            receiptLines.add(responseElement);
        }

        if (!TextUtils.isEmpty(authorization.getApplicationId())) {
            PrintElement verificationMethodElement = new PrintElement();
            verificationMethodElement.setType(PrintElement.ElementType.Text);
            verificationMethodElement.setRatio(PrintElement.BarcodeRatio.Normal);
            verificationMethodElement.setSize(PrintElement.FontSize.Normal);
            verificationMethodElement.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                verificationMethodElement.setAlignment(PrintElement.Alignment.FullSplit);
                verificationMethodElement.setCode(context.getString(R.string.receipt_label_tsi));
                verificationMethodElement.setCaption(authorization.getApplicationId());
            } else {
                verificationMethodElement.setAlignment(PrintElement.Alignment.Left);
                verificationMethodElement.setText("  " + context.getString(R.string.receipt_label_tsi) + " " + authorization.getApplicationId());
            }
            receiptLines.add(verificationMethodElement);
        }

        //Chip Information section
        addLineFeed();

        // The chip information heading always prints once an authorization exists, even for
        // tenders that are not EMV.
        PrintElement chipElement = new PrintElement();
        chipElement.setType(PrintElement.ElementType.Text);
        chipElement.setRatio(PrintElement.BarcodeRatio.Normal);
        chipElement.setSize(PrintElement.FontSize.Normal);
        chipElement.setStyle(PrintElement.FontStyle.Normal);
        chipElement.setAlignment(PrintElement.Alignment.Left);
        chipElement.setText(context.getString(R.string.receipt_label_chip_information));
        receiptLines.add(chipElement);

        // Currency code from configuration; its row is skipped when the code is empty.
        String currencyCode = PosMobileApp.getInstance().getConfigRepo().getCurrencyCode();
        if (!TextUtils.isEmpty(currencyCode)) {
            PrintElement tag5F2A = new PrintElement();
            tag5F2A.setType(PrintElement.ElementType.Text);
            tag5F2A.setRatio(PrintElement.BarcodeRatio.Normal);
            tag5F2A.setSize(PrintElement.FontSize.Normal);
            tag5F2A.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag5F2A.setAlignment(PrintElement.Alignment.FullSplit);
                tag5F2A.setCode(context.getString(R.string.receipt_label_tag_5f2a));
                tag5F2A.setCaption(currencyCode);
            } else {
                tag5F2A.setAlignment(PrintElement.Alignment.Left);
                tag5F2A.setText("  " + context.getString(R.string.receipt_label_tag_5f2a) + " " + currencyCode);
            }
            receiptLines.add(tag5F2A);
        }

        // The tag 82 row takes its value from getVerificationMethod(), and the tag 9A row below
        // from getReceiptLine().
        if (!TextUtils.isEmpty(authorization.getVerificationMethod())) {
            PrintElement tag82 = new PrintElement();
            tag82.setType(PrintElement.ElementType.Text);
            tag82.setRatio(PrintElement.BarcodeRatio.Normal);
            tag82.setSize(PrintElement.FontSize.Normal);
            tag82.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag82.setAlignment(PrintElement.Alignment.FullSplit);
                tag82.setCode(context.getString(R.string.receipt_label_tag_82));
                tag82.setCaption(authorization.getVerificationMethod());
            } else {
                tag82.setAlignment(PrintElement.Alignment.Left);
                tag82.setText("  " + context.getString(R.string.receipt_label_tag_82) + " " + authorization.getVerificationMethod());
            }
            receiptLines.add(tag82);
        }

        if (!TextUtils.isEmpty(authorization.getReceiptLine())) {
            PrintElement tag9A = new PrintElement();
            tag9A.setType(PrintElement.ElementType.Text);
            tag9A.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9A.setSize(PrintElement.FontSize.Normal);
            tag9A.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9A.setAlignment(PrintElement.Alignment.FullSplit);
                tag9A.setCode(context.getString(R.string.receipt_label_tag_9a));
                tag9A.setCaption(authorization.getReceiptLine());
            } else {
                tag9A.setAlignment(PrintElement.Alignment.Left);
                tag9A.setText("  " + context.getString(R.string.receipt_label_tag_9a) + " " + authorization.getReceiptLine());
            }
            receiptLines.add(tag9A);
        }

        // The action row prints unconditionally; the two-column layout shows the enum name and the
        // indented layout its string form.
        PrintElement tag9C = new PrintElement();
        tag9C.setType(PrintElement.ElementType.Text);
        tag9C.setRatio(PrintElement.BarcodeRatio.Normal);
        tag9C.setSize(PrintElement.FontSize.Normal);
        tag9C.setStyle(PrintElement.FontStyle.Normal);
        if (isFullSplit) {
            tag9C.setAlignment(PrintElement.Alignment.FullSplit);
            tag9C.setCode(context.getString(R.string.receipt_label_tag_9c));
            tag9C.setCaption(paymentTerminalAction.name());
        } else {
            tag9C.setAlignment(PrintElement.Alignment.Left);
            tag9C.setText("  " + context.getString(R.string.receipt_label_tag_9c) + " " + paymentTerminalAction);
        }
        receiptLines.add(tag9C);

        String countryCode = LocaleManager.getCurrentLocale().getCountry();
        if (!TextUtils.isEmpty(currencyCode)) {
            PrintElement tag9F1A = new PrintElement();
            tag9F1A.setType(PrintElement.ElementType.Text);
            tag9F1A.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F1A.setSize(PrintElement.FontSize.Normal);
            tag9F1A.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F1A.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F1A.setCode(context.getString(R.string.receipt_label_tag_9f1a));
                tag9F1A.setCaption(countryCode);
            } else {
                tag9F1A.setAlignment(PrintElement.Alignment.Left);
                tag9F1A.setText("  " + context.getString(R.string.receipt_label_tag_9f1a) + " " + countryCode);
            }
            receiptLines.add(tag9F1A);
        }

        // Only a null amount skips this row; a zero amount still prints.
        if (amountQueued != null) {
            PrintElement tag9F02 = new PrintElement();
            tag9F02.setType(PrintElement.ElementType.Text);
            tag9F02.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F02.setSize(PrintElement.FontSize.Normal);
            tag9F02.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F02.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F02.setCode(context.getString(R.string.receipt_label_tag_9f02));
                tag9F02.setCaption(LegacyCurrencyUtils.format(true, amountQueued));
            } else {
                tag9F02.setAlignment(PrintElement.Alignment.Left);
                tag9F02.setText("  " + context.getString(R.string.receipt_label_tag_9f02) + " " + LegacyCurrencyUtils.format(true, amountQueued));
            }
            receiptLines.add(tag9F02);
        }

        // The authorized amount is a string, so it goes through formatText instead of format.
        if (!TextUtils.isEmpty(authorization.getAuthorizedAmount())) {
            PrintElement tag9F03 = new PrintElement();
            tag9F03.setType(PrintElement.ElementType.Text);
            tag9F03.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F03.setSize(PrintElement.FontSize.Normal);
            tag9F03.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F03.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F03.setCode(context.getString(R.string.receipt_label_tag_9f03));
                tag9F03.setCaption(LegacyCurrencyUtils.formatText(true, authorization.getAuthorizedAmount()));
            } else {
                tag9F03.setAlignment(PrintElement.Alignment.Left);
                tag9F03.setText("  " + context.getString(R.string.receipt_label_tag_9f03) + " " + LegacyCurrencyUtils.formatText(true, authorization.getAuthorizedAmount()));
            }
            receiptLines.add(tag9F03);
        }

        if (!TextUtils.isEmpty(authorization.getResponseCode())) {
            PrintElement tag9F08 = new PrintElement();
            tag9F08.setType(PrintElement.ElementType.Text);
            tag9F08.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F08.setSize(PrintElement.FontSize.Normal);
            tag9F08.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F08.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F08.setCode(context.getString(R.string.receipt_label_tag_9f08));
                tag9F08.setCaption(authorization.getResponseCode());
            } else {
                tag9F08.setAlignment(PrintElement.Alignment.Left);
                tag9F08.setText("  " + context.getString(R.string.receipt_label_tag_9f08) + " " + authorization.getResponseCode());
            }
            receiptLines.add(tag9F08);
        }

        if (!TextUtils.isEmpty(authorization.getRetrievalReference())) {
            PrintElement tag9F10 = new PrintElement();
            tag9F10.setType(PrintElement.ElementType.Text);
            tag9F10.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F10.setSize(PrintElement.FontSize.Normal);
            tag9F10.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F10.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F10.setCode(context.getString(R.string.receipt_label_tag_9f10));
                tag9F10.setCaption(authorization.getRetrievalReference());
            } else {
                tag9F10.setAlignment(PrintElement.Alignment.Left);
                tag9F10.setText("  " + context.getString(R.string.receipt_label_tag_9f10) + " " + authorization.getRetrievalReference());
            }
            receiptLines.add(tag9F10);
        }

        if (!TextUtils.isEmpty(authorization.getTransactionDate())) {
            PrintElement tag9F27 = new PrintElement();
            tag9F27.setType(PrintElement.ElementType.Text);
            tag9F27.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F27.setSize(PrintElement.FontSize.Normal);
            tag9F27.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F27.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F27.setCode(context.getString(R.string.receipt_label_tag_9f27));
                tag9F27.setCaption(authorization.getTransactionDate());
            } else {
                tag9F27.setAlignment(PrintElement.Alignment.Left);
                tag9F27.setText("  " + context.getString(R.string.receipt_label_tag_9f27) + " " + authorization.getTransactionDate());
            }
            receiptLines.add(tag9F27);
        }

        if (!TextUtils.isEmpty(authorization.getExpiryDate())) {
            PrintElement tag9F36 = new PrintElement();
            tag9F36.setType(PrintElement.ElementType.Text);
            tag9F36.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F36.setSize(PrintElement.FontSize.Normal);
            tag9F36.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F36.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F36.setCode(context.getString(R.string.receipt_label_tag_9f36));
                tag9F36.setCaption(authorization.getExpiryDate());
            } else {
                tag9F36.setAlignment(PrintElement.Alignment.Left);
                tag9F36.setText("  " + context.getString(R.string.receipt_label_tag_9f36) + " " + authorization.getExpiryDate());
            }
            receiptLines.add(tag9F36);
        }

        if (!TextUtils.isEmpty(authorization.getTransactionTag())) {
            PrintElement tag9F37 = new PrintElement();
            tag9F37.setType(PrintElement.ElementType.Text);
            tag9F37.setRatio(PrintElement.BarcodeRatio.Normal);
            tag9F37.setSize(PrintElement.FontSize.Normal);
            tag9F37.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag9F37.setAlignment(PrintElement.Alignment.FullSplit);
                tag9F37.setCode(context.getString(R.string.receipt_label_tag_9f37));
                tag9F37.setCaption(authorization.getTransactionTag());
            } else {
                tag9F37.setAlignment(PrintElement.Alignment.Left);
                tag9F37.setText("  " + context.getString(R.string.receipt_label_tag_9f37) + " " + authorization.getTransactionTag());
            }
            receiptLines.add(tag9F37);
        }

        if (!TextUtils.isEmpty(authorization.getRetrievalReference())) {
            PrintElement tag91 = new PrintElement();
            tag91.setType(PrintElement.ElementType.Text);
            tag91.setRatio(PrintElement.BarcodeRatio.Normal);
            tag91.setSize(PrintElement.FontSize.Normal);
            tag91.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag91.setAlignment(PrintElement.Alignment.FullSplit);
                tag91.setCode(context.getString(R.string.receipt_label_tag_91));
                tag91.setCaption(authorization.getRetrievalReference());
            } else {
                tag91.setAlignment(PrintElement.Alignment.Left);
                tag91.setText("  " + context.getString(R.string.receipt_label_tag_91) + " " + authorization.getRetrievalReference());
            }
            receiptLines.add(tag91);
        }

        if (!TextUtils.isEmpty(authorization.getCardholderName())) {
            PrintElement tag95 = new PrintElement();
            tag95.setType(PrintElement.ElementType.Text);
            tag95.setRatio(PrintElement.BarcodeRatio.Normal);
            tag95.setSize(PrintElement.FontSize.Normal);
            tag95.setStyle(PrintElement.FontStyle.Normal);
            if (isFullSplit) {
                tag95.setAlignment(PrintElement.Alignment.FullSplit);
                tag95.setCode(context.getString(R.string.receipt_label_tag_95));
                tag95.setCaption(authorization.getCardholderName());
            } else {
                tag95.setAlignment(PrintElement.Alignment.Left);
                tag95.setText("  " + context.getString(R.string.receipt_label_tag_95) + " " + authorization.getCardholderName());
            }
            receiptLines.add(tag95);
        }
    }

    /**
     * Renders the brand portal URL with additionalUrl appended as a QR bitmap whose size comes
     * from an integer resource, centered on the receipt.
     */
    private void addQrCode(String additionalUrl) {
        Bitmap bitmap = BarcodeBitmapFactory.createQrCode(locationRepo.getBrandPortalUrl() + additionalUrl, context.getResources().getInteger(R.integer.receipt_qr_code_size));

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Bitmap);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setImage(bitmap);
        receiptLines.add(element);
    }

    /**
     * The pay prompt prints while the invoice is not Completed and the receipt is not a refund;
     * otherwise the view prompt prints, in wide centered text.
     */
    private void addInvoiceViewMessage(TransactionStatusType transactionStatusType, boolean isRefundMode) {
        boolean showLinkMessage = !transactionStatusType.equals(TransactionStatusType.Completed) && !isRefundMode;

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Wide);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(context.getString(showLinkMessage ? R.string.receipt_invoice_pay_message : R.string.receipt_invoice_view_message));
        receiptLines.add(element);
    }

    /**
     * Blank line, an underscore rule to sign on, then a bold centered signature caption.
     */
    private void addSignatureSection() {
        addLineFeed();
        addUnderscoreDivider();
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Bold);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setText(context.getString(R.string.receipt_label_signature));
        receiptLines.add(element);
    }

    /**
     * Decodes the string as standard Base64 and builds a bitmap from the bytes. Base64.decode
     * throws IllegalArgumentException on malformed input, and BitmapFactory returns null for bytes
     * that are not an image, leaving an element with a null image.
     */
    private void addSignatureImage(String signatureString) {
        byte[] decodedString = Base64.decode(signatureString.getBytes(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Bitmap);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setImage(decodedByte);
        receiptLines.add(element);
    }

    /**
     * True only when the configured tip method is Retail; it decides whether the credit slip
     * splits out a tip row.
     */
    private boolean isRetailTip() {
        return TipMethod.Retail.equals(PosMobileApp.getInstance().getConfigRepo().getTipMethod());
    }

    private String getInvoiceStatusName(Invoice invoice, CheckoutTransaction cart) {
        // All five conditions must hold: no end date, Pending status, InProgress record status,
        // zero balance due, and a batch id equal to the invoice id. Otherwise the invoice's own
        // status is used, and the enum name is returned.
        InvoiceStatus status;

        // A pending, fully paid cart for this invoice is shown as paid
        if (cart.getEndDate() == null && cart.getStatus() == TransactionStatusType.Pending && cart.getRecordStatus() == TransactionRecordStatus.InProgress
                && cart.getBalanceDue().signum() == 0 && cart.getBatchId() != null && cart.getBatchId().longValue() == invoice.getId())
            status = InvoiceStatus.Paid;
        else
            status = invoice.getInvoiceStatusType();

        return status.name();
    }

    /**
     * Cart total minus the tender total, e.g. 80.00 minus 50.00 gives 30.00; it can go negative
     * when tenders exceed the total.
     */
    private BigDecimal getAmountDue(CheckoutTransaction transaction) {
        BigDecimal tenderTotal = transaction.getTenderTotal();
        return transaction.getTotalAmount().subtract(tenderTotal);
    }

    /**
     * Because && binds tighter than ||, this is true whenever the configuration disallows digital
     * signatures, for any payment type; otherwise it needs a non-cash payment whose CVM result is
     * SignatureRequired. Example: a cash tender with digital signatures disallowed still returns
     * true.
     */
    private boolean needsSignature(PaymentType paymentType, CvmResult cvmResult) {
        return !PaymentType.Cash.equals(paymentType) && CvmResult.SignatureRequired == cvmResult ||
                !PosMobileApp.getInstance().getConfigRepo().isDigitalSignatureAllowed();
    }

    /**
     * Null, zero and negative amounts all count as not positive.
     */
    private boolean isPositive(BigDecimal amount) {
        return amount != null && amount.signum() > 0;
    }

    /**
     * A credit card payment with a known card type gets that type's display name; every other
     * case, including a credit card with a null card type, gets the unknown-type string.
     */
    private String getCardTypeName(PaymentType paymentType, PaymentCardType paymentCardType) {
        String cardTypeName;
        if (paymentType == PaymentType.CreditCard) {
            cardTypeName = context.getString(R.string.receipt_payment_method_card_unknown_type);

            if (paymentCardType != null) {
                cardTypeName = paymentCardType.displayName;
            }
        } else {
            cardTypeName = context.getString(R.string.receipt_payment_method_card_unknown_type);
        }

        return cardTypeName;
    }

    /**
     * Skipped when no logo path is configured or the file is missing; otherwise the image is
     * decoded through StorageUtils and printed centered.
     */
    private void addLogoImage() {
        if (TextUtils.isEmpty(logoPath) || !StorageUtils.fileExists(logoPath))
            return;

        Bitmap bitmap = StorageUtils.decodeSampledBitmap(logoPath, false);

        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Bitmap);
        element.setAlignment(PrintElement.Alignment.Center);
        element.setImage(bitmap);
        receiptLines.add(element);
    }

    /**
     * Invoice number row on itemized receipts, valued from the cart's description.
     */
    private void addInvoiceNumber(String invoiceNumber) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_invoice_number));
        element.setCaption(invoiceNumber);
        receiptLines.add(element);
    }

    /**
     * Returns the end date, or the start date for a pending, in-progress transaction that has no
     * end date; otherwise null, which the due-date row then formats.
     */
    private Date getPaidDate(CheckoutTransaction transaction) {
        Date txnEndDate = transaction.getEndDate();

        if (txnEndDate == null && transaction.getStatus() == TransactionStatusType.Pending
                && transaction.getRecordStatus() == TransactionRecordStatus.InProgress){
            txnEndDate = transaction.getStartDate();
        }

        return txnEndDate;
    }

    /**
     * Same label rule as addTransactionNumber, but the value is the open-refund text instead of a
     * number.
     */
    private void addOpenRefundTransaction(boolean alwaysIncludeLabel) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        if (accountType == AccountType.Retail || accountType == AccountType.Restaurant || alwaysIncludeLabel) {
            element.setCode(context.getString(R.string.receipt_label_transaction_number));
        }
        element.setCaption(context.getString(R.string.receipt_text_open_refund));
        receiptLines.add(element);
    }

    /**
     * Prints only the first item's name and unit price; an empty item list fails on get(0), and an
     * empty name drops the row inside addRow.
     */
    private void addOriginalRefundRow(CheckoutTransaction refundCart) {
        CartItem2 item = refundCart.getItems().get(0);
        addRow(item.getName(), LegacyCurrencyUtils.format(false, item.getUnitPrice()));
    }

    /**
     * Gift card row showing only the last four digits of the number.
     */
    private void addGiftCardNumber(String giftCardNumber) {
        PrintElement element = new PrintElement();
        element.setType(PrintElement.ElementType.Text);
        element.setRatio(PrintElement.BarcodeRatio.Normal);
        element.setSize(PrintElement.FontSize.Normal);
        element.setStyle(PrintElement.FontStyle.Normal);
        element.setAlignment(PrintElement.Alignment.FullSplit);
        element.setCode(context.getString(R.string.receipt_label_gift_card));
        element.setCaption(CardNumberUtils.getLast4Digits(giftCardNumber));
        receiptLines.add(element);
    }

    /**
     * Three double-size bold centered lines that make up the void-failure notice on the gift card
     * slip.
     */
    private void addGiftCardVoidFailed() {
        PrintElement line1Element = new PrintElement();
        line1Element.setType(PrintElement.ElementType.Text);
        line1Element.setRatio(PrintElement.BarcodeRatio.Normal);
        line1Element.setSize(PrintElement.FontSize.Double);
        line1Element.setStyle(PrintElement.FontStyle.Bold);
        line1Element.setAlignment(PrintElement.Alignment.Center);
        line1Element.setText(context.getString(R.string.receipt_label_gift_card));
        receiptLines.add(line1Element);

        PrintElement lineElementA = new PrintElement();
        lineElementA.setType(PrintElement.ElementType.Text);
        lineElementA.setRatio(PrintElement.BarcodeRatio.Normal);
        lineElementA.setSize(PrintElement.FontSize.Double);
        lineElementA.setStyle(PrintElement.FontStyle.Bold);
        lineElementA.setAlignment(PrintElement.Alignment.Center);
        lineElementA.setText(context.getString(R.string.receipt_label_gift_card_void_failed_line_2));
        receiptLines.add(lineElementA);

        PrintElement lineElementB = new PrintElement();
        lineElementB.setType(PrintElement.ElementType.Text);
        lineElementB.setRatio(PrintElement.BarcodeRatio.Normal);
        lineElementB.setSize(PrintElement.FontSize.Double);
        lineElementB.setStyle(PrintElement.FontStyle.Bold);
        lineElementB.setAlignment(PrintElement.Alignment.Center);
        lineElementB.setText(context.getString(R.string.receipt_label_gift_card_void_failed_line_3));
        receiptLines.add(lineElementB);
    }
}
