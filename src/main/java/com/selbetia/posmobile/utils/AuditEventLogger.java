/*
 * Builds readable, multi-line audit messages for point-of-sale events and hands each one to the
 * recording helpers inherited from AuditLogHelper. The events covered are sign-in and screen
 * locks, tenders, gift cards, invoices, refunds, catalogue edits, settings changes and fund
 * transfers. Each log method gathers context at the time of the call: the active batch from the
 * app's batch repository, hardware and connectivity from TerminalManager, amounts run through
 * CurrencyFormatter, and user, IP, register and app lines from inherited helpers. It then joins
 * everything into one string and calls recordAuditMessage, or recordAuditWithValues, which also
 * carries a transaction id and a tender record id (0 when the entry is about the whole
 * transaction). Private builders supply the shared decline, auth, tender and customer blocks. The
 * completion and refund entries then pass the same transaction to ReceiptAuditLogger.
 */
package com.selbetia.posmobile.utils;

import android.text.TextUtils;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.model.invoice.Customer;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

/**
 * Declared final and holding only static members, so it is used through the class name. Extending
 * AuditLogHelper is what lets the unqualified calls such as recordAuditMessage,
 * recordAuditWithValues, userIpInfo, registerInfo and appName resolve, since none of them is
 * declared here.
 */
public final class AuditEventLogger extends AuditLogHelper {

    /**
     * The single event that every message here is filed under, except logAboutModulePrinted, which
     * records against the event its caller passes in. Changing this constant re-files all the
     * other entries at once.
     */
    private static final AuditEvent financialAuditEvent = AuditEvent.FinancialAudit;

    /**
     * Shared writer for declined card tenders. logTenderDeclined reaches it with data taken from a
     * TenderRecord, and logPaymentTerminalDeclined with data taken from a terminal response. It
     * assembles the header, batch and transaction numbers, tender name and number, attempted
     * charge, card label, decline block, and user and register lines. It then records them with
     * the transaction id and tender record id attached, so the entry can be matched to that
     * tender.
     */
    private static void logDeclinedTender(String user,
                                          PaymentType type,
                                          long txId,
                                          BigDecimal amount,
                                          String cardBrand,
                                          String cardLast4,
                                          String reason,
                                          String gateway,
                                          TenderMethod method,
                                          String tenderName,
                                          long tenderRecordId) {
        // Reads the active batch from the app's batch repository; when no batch is open the
        // message shows -1 instead of failing. The repository is queried twice, once for the null
        // check and once for the number, so both calls must see the same batch for the printed
        // number to belong to it. The same expression recurs in several methods below and in
        // getActiveBatchNumber.
        long batch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1L;
        // Amounts here use LocaleManager's current locale. Several invoice and transfer methods
        // below use MobileApplicationLocaleManager's currency locale instead, and
        // logInvoiceCancelled uses the JVM default, so amounts in different entries may render
        // differently.
        CurrencyFormatter format = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        // The amount is formatted with the flag true, as in most amount lines here.
        // buildDeclineDetails adds the reason, gateway, device, method and connectivity lines.
        // cardLast4 is printed exactly as passed, so each caller decides whether it is already
        // shortened.
        String message = "Payment - " + type + " Tender Declined: Mobile App\n"
                + "App Batch Number: " + batch + "\n"
                + "App Transaction Number: " + txId + "\n"
                + "Tender Name: " + tenderName + "\n"
                + "App Tender Number: " + tenderRecordId + "\n"
                + "Attempted Charge: " + format.format(true, amount) + "  Card: " + cardBrand + " " + cardLast4 + "\n"
                + buildDeclineDetails(reason, gateway, method) + "\n"
                + userIpInfo() + " attempted " + type + " tender declined.\n"
                + registerInfo();
        // Passes 6 where most methods here pass 4. The other methods passing 6 are the failed
        // branch of the gift-card tender void, terminal setup failure, failed transaction
        // completion, gift-card tender decline, gift-card redeem failure and unsuccessful screen
        // unlock.
        recordAuditWithValues(financialAuditEvent,
                6,
                user,
                txId,
                tenderRecordId,
                message);
    }

    /**
     * Records a manual settings sync started from the navigation menu; appName() appears twice,
     * once in the header and once inside the sentence. logSyncSettingsOnLogin words the same kind
     * of entry for the sync during login.
     */
    public static void logSyncSettingsOnDemand(String user) {
        String message = "Sync Settings - On Demand: " + appName() + "\n"
                + userIpInfo() + " " + appName() + " settings synced on demand by user from navigation menu.\n"
                + registerInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records the outcome of deleting a gift-card tender, whether the user removed it or it was
     * removed by the Go Back flow. failed chooses the branch and the value passed (6 on failure, 4
     * on success). The header and closing sentence come from buildGiftCardDeleteHeader and
     * buildGiftCardVoidDetail with the same two flags. Example: failed false with autoVoid true
     * gives the Auto-Voided header and the sentence about selecting Go Back.
     */
    public static void logGiftCardTenderVoid(String user, CheckoutTransaction tx, TenderRecord tender, GiftCardResponse response, boolean failed, boolean autoVoid) {
        if (failed) {
            // Failure branch: the Reason line and the trailing Error line both come from the
            // response's host error message. Device and connectivity are written as the fixed
            // texts NULL and NONE, and the method as Manual, instead of being read from
            // TerminalManager as most other gift-card entries do.
            String message = buildGiftCardDeleteHeader(true, autoVoid) + "\n"
                    + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "Attempted Charge: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getAmountTendered()) + "\n"
                    + "Reason: " + response.getGiftCardProviderHostErrorMessage() + "\n"
                    + "Device: " + "NULL" + " Method: " + TenderMethod.Manual.name() + "\n"
                    + "Connectivity: " + "NONE" + "\n"
                    + userIpInfo() + " " + buildGiftCardVoidDetail(true, autoVoid) + "\n"
                    + registerInfo() + "\n"
                    + "Error: " + response.getGiftCardProviderHostErrorMessage();
            recordAuditMessage(financialAuditEvent,
                    6,
                    user,
                    message);
        } else {
            // Success branch: adds the last four card digits, or empty text when the record has no
            // card number. It shows the response's approval code and gateway identifier where the
            // failure branch shows the error.
            String message = buildGiftCardDeleteHeader(false, autoVoid) + "\n"
                    + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "Attempted Charge: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getAmountTendered()) + " Card: " + ((tender != null && !TextUtils.isEmpty(tender.getCardNumber())) ? CardNumberUtils.getLast4Digits(tender.getCardNumber()) : "") + "\n"
                    + "Auth Code: " + response.getApprovalCode() + " Gateway Id: " + response.getGatewayIdentifier() + "\n"
                    + "Device: " + "NULL" + " Method: " + TenderMethod.Manual.name() + "\n"
                    + "Connectivity: " + "NONE" + "\n"
                    + userIpInfo() + " " + buildGiftCardVoidDetail(false, autoVoid) + "\n"
                    + registerInfo();
            recordAuditMessage(financialAuditEvent,
                    4,
                    user,
                    message);
        }
    }

    /**
     * Logged when the amount confirmation dialog appears; logTransactionAmountConfirmation records
     * the answer given to such a prompt.
     */
    public static void logAmountConfirmationShown(String user, BigDecimal amount) {
        CurrencyFormatter format = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        String message = "Showed amount confirmation dialog for transaction amount: " + format.format(true, amount) + "\n" + userIpInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a failed void of a gift-card load. The attempted value shown is the response's
     * remaining balance, and the reason is its service error message. The device is resolved from
     * the terminal's device id via SupportedHardware.fromId, and connectivity comes from
     * TerminalManager; a null connection type prints as the text null. The card is cut to its last
     * four digits only when the response carries a card number, otherwise null is printed.
     */
    public static void logGiftCardVoidFailed(String user, int transactionNumber, GiftCardResponse response) {
        CurrencyFormatter format = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Void Gift Card Load Failed: " + appName() + "\n"
                + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + transactionNumber + "\n"
                + "Attempted Value: " + format.format(true, response.getRemainingBalance()) + "\n"
                + "Reason: " + response.getGiftCardProviderServiceErrorMessage() + "\n"
                + "Device: " + supportedHardware + " Method: " + TenderMethod.Manual + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " attempted void gift card " + (response.getCardNumber() != null ? CardNumberUtils.getLast4Digits(response.getCardNumber()) : null) + " load failed.\n"
                + registerInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * The login entry ends with agencyInfo() and has no register line, while the logout entries
     * below add both.
     */
    public static void logSuccessfulLogin(String user) {
        String message = "Successful Login: " + appName() + "\n" + userIpInfo() + " is now logged in.\n" + agencyInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a successful void of a gift-card load: approved amount, last four digits, gateway
     * auth code and identifier, device and connectivity. getLast4Digits is called without a null
     * check here, so the response is expected to carry a card number.
     */
    public static void logGiftCardLoadVoided(String user, int batchNumber, GiftCardResponse response) {
        CurrencyFormatter format = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Load Voided: " + appName() + "\n"
                + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + batchNumber + "\n"
                + "Total Value: " + format.format(true, response.getApprovedAmount()) + "  Card: " + CardNumberUtils.getLast4Digits(response.getCardNumber()) + "\n"
                + "Auth Code: " + response.getGatewayAuthCode() + " GatewayId: " + response.getGatewayIdentifier() + "\n"
                + "Device: " + supportedHardware + " Method: " + TenderMethod.Manual + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " voided a gift card loaded in the order.\n"
                + registerInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a PIN change with just the user and IP line and the fixed text; no register line is
     * added.
     */
    public static void logPinChanged(String user) {
        String message = userIpInfo() + "changed PIN successfully";
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Closing entry for a batch. The batch number and starting cash come from the Batch entity,
     * while the total deposit arrives from the caller already as text. Over/Short is a fixed N/A
     * line.
     */
    public static void logBatchClosed(String user, Batch batch, String totalDeposit) {
        String message = "Batch " + batch.getBatchNumber() + " Closed: " + "Mobile App" + "\n"
                + "Total Deposit: " + totalDeposit + "\n"
                + "Over/Short: N/A" + "\n"
                + "Starting Cash: " + batch.getStartingCash() + "\n"
                + userIpInfo() + "\n" + registerInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records PIN creation; the user and IP line follows the fixed text directly.
     */
    public static void logPinCreated(String user) {
        String message = "PIN Created for User" + userIpInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a cancelled invoice order, stamped with the current device time. The user line is
     * built from the authenticated username of the UserRepo passed in; the user parameter only
     * goes to the recorder. Item and tender counts are the sizes of the transaction's item and
     * tender lists, and the tender total comes from getCreditAmount.
     */
    public static void logInvoiceCancelled(String user, CheckoutTransaction tx, UserRepo userRepo) {
        // Uses the JVM default locale for currency, unlike the LocaleManager or app-currency
        // locales used elsewhere in this class.
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(Locale.getDefault());
        // A fresh SimpleDateFormat is made per call because the class is not thread-safe.
        // Locale.US fixes the month/day/year order, the 12-hour clock and the English AM/PM marker
        // regardless of device language. The catalogue entries below use the same pattern.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);
        String now = format.format(new Date());
        String message = "Invoice Cancelled: " + appName() + "\n"
                + "User: " + userIpInfoFor(userRepo.getAuthenticatedUsername()) + " cancelled order from the " + appName() + "\n"
                + "Register: " + registerInfo() + "\n"
                + "Date: " + now + "\n"
                + "App Transaction Number: " + tx.getTerminalId() + "\n"
                + "Invoice Number: " + tx.getBatchId() + "\n"
                + "Items Count: " + tx.getItems().size() +
                " totaling: " + currencyFormatter.format(true, tx.getTotalAmount()) + "\n"
                + "Tender Count: " + tx.getTenders().size() +
                " totaling: " + currencyFormatter.format(true, tx.getCreditAmount()) + "\n"
                + "Server: " + tx.getReference();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a tender added to the order. Credit and debit tenders get a card line and an auth
     * block from buildAuthDetails; the card line shows the brand's display name, or the payment
     * type name when the record has no card type. Every other payment type uses the else layout.
     * Both branches attach the transaction's terminal id and the record id, so the entry refers to
     * that one tender.
     */
    public static void logTenderAdded(String user, CheckoutTransaction tx, TenderRecord tenderRecord) {
        // Only CreditCard and DebitCard take the card layout. Every other payment type, including
        // a null one, falls to the else branch.
        if(tenderRecord.getPaymentType() == PaymentType.CreditCard || tenderRecord.getPaymentType() == PaymentType.DebitCard){
            // getPaymentType() cannot be null inside this branch, because the branch runs only for
            // CreditCard or DebitCard, so name() cannot throw here.
            String card = tenderRecord.getCardType() != null ? tenderRecord.getCardType().displayName : tenderRecord.getPaymentType().name();

            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender Added: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total Charge: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getAmountTendered()) + "  Card:" + card +" "+ tenderRecord.getCardNumber() +"\n"
                    + buildAuthDetails(tenderRecord) + "\n"
                    + userIpInfo() + " added a " + tenderRecord.getPaymentType() +" tender to the order.\n"
                    + registerInfo();
            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);
        } else {
            // Non-card layout: no card label, card number or auth block; the header, batch,
            // transaction and tender lines match the card branch.
            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender Added: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total " + tenderRecord.getPaymentType() + ": " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getTipAmount()) + "  Change:"+CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true,tenderRecord.getSurchargeAmount()) +"\n"
                    + userIpInfo()  + " added a " + tenderRecord.getPaymentType() +" tender to the order.\n"
                    + registerInfo();
            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);
        }
    }

    /**
     * Records which card reader was configured, followed by the user and IP line only.
     */
    public static void logCardReaderConfigured(String user, String cardName) {
        String message = "Card reader configured:" + cardName + ": " + appName() + "\n"
                + userIpInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Adapter from a TenderRecord to logDeclinedTender. The card label falls back from the card
     * type's display name to the payment type name, and to Unknown when both are null, so a record
     * with neither still produces an entry. The record's auth code goes into the gateway slot and
     * its tender id becomes the tender name.
     */
    public static void logTenderDeclined(String user, CheckoutTransaction tx, TenderRecord tenderRecord, String reason) {
        String card = tenderRecord.getCardType() != null ? tenderRecord.getCardType().displayName : tenderRecord.getPaymentType() != null ? tenderRecord.getPaymentType().name() : "Unknown";

        logDeclinedTender(user,
                tenderRecord.getPaymentType(),
                tx.getTerminalId(),
                tenderRecord.getAmountTendered(),
                card,
                tenderRecord.getCardNumber(),
                reason,
                tenderRecord.getAuthCode(),
                tenderRecord.getMethod(),
                tenderRecord.getTenderId(),
                tenderRecord.getRecordId());
    }

    /**
     * Records creation of a catalogue entry whose kind is printed from category.getType(), so one
     * method covers every category type by label. The date is the category's revision time, not
     * the time of logging. The user line and register name are read from the app singletons rather
     * than from the user parameter.
     */
    public static void logCategoryCreated(String user, Category category, String color) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);
        String date = format.format(category.getRevisionDateTime());
        // TextUtils.isEmpty treats null and the empty string alike, so both print as the
        // placeholder.
        String colorName = TextUtils.isEmpty(color) ? "--" : color;
        UserRepo userRepo = PosMobileApp.getInstance().getUserRepo();
        ConfigRepo configRepo = PosMobileApp.getInstance().getConfigRepo();
        String message = "Create " + category.getType() + ": " + "Mobile App" + "\n"
                + "Date: " + date + "\n"
                + userIpInfoFor(userRepo.getAuthenticatedUsername()) + " created " + category.getType() + " successfully." + "\n"
                + "Register: " + configRepo.getRegisterName() + "\n"
                + "\n" + category.getType() + " Details"
                + "\n"
                + "\n" + category.getType() + " Name: " + category.getName()
                + "\n" + "Color Name: " + colorName
                + "\n" + "Icon Type: " + category.getGlyphType()
                + "\n" + "Icon Name: " + category.getGlyph();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Uses the same two layouts as logTenderAdded, worded for a tender that could not be voided
     * and was marked failed. It passes the same terminal id and record id that logTenderAdded
     * passes for that tender.
     */
    public static void logTenderMarkedFailed(String user, CheckoutTransaction tx, TenderRecord tenderRecord) {
        if(tenderRecord.getPaymentType() == PaymentType.CreditCard || tenderRecord.getPaymentType() == PaymentType.DebitCard){
            String card = tenderRecord.getCardType() != null ? tenderRecord.getCardType().displayName : tenderRecord.getPaymentType().name();

            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender marked as failed, unable to void: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total Charge: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getAmountTendered()) + " Card:" + card +" "+ tenderRecord.getCardNumber() +"\n"
                    + buildAuthDetails(tenderRecord) + "\n"
                    + userIpInfo() + " marked as failed a " + tenderRecord.getPaymentType() +" tender from the order.\n"
                    + registerInfo();
            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);
        } else {
            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender marked as failed, unable to void: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total " + tenderRecord.getPaymentType() + ": " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getTipAmount()) + "  Change:"+CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true,tenderRecord.getSurchargeAmount()) +"\n"
                    + userIpInfo()  + " marked as failed a " + tenderRecord.getPaymentType() +" tender from the order.\n"
                    + registerInfo();

            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);
        }
    }

    /**
     * Records a failed balance check from gift-card management. The method arrives as
     * caller-supplied text, unlike the TenderMethod values used by the checkout entries.
     */
    public static void logGiftCardBalanceCheckFailed(String user, String tenderMethod , String error) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Management - Balance Check Failed: " + appName() + "\n"
                + "Reason: " + error + "\n"
                + "Device: " + supportedHardware + " Method: " + tenderMethod + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " failed attempt to check a gift card balance from Gift card management" + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a tender removed automatically when the user selects Go Back to return to order
     * entry. The branching, labels and ids follow logTenderAdded; only the header and closing
     * sentence change, and the card branch's sentence adds (voided).
     */
    public static void logTenderAutoVoided(String user, CheckoutTransaction tx, TenderRecord tenderRecord) {
        if(tenderRecord.getPaymentType() == PaymentType.CreditCard || tenderRecord.getPaymentType() == PaymentType.DebitCard){
            String card = tenderRecord.getCardType() != null ? tenderRecord.getCardType().displayName : tenderRecord.getPaymentType().name();

            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender Auto-Voided: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total Charge: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getAmountTendered()) + " Card:" + card +" "+tenderRecord.getCardNumber()
                    + buildAuthDetails(tenderRecord) + "\n"
                    + userIpInfo() + " selected \"Go Back\" to return to Order Entry screen. " + tenderRecord.getPaymentType() + " tender automatically deleted (voided) from the order. \n"
                    + registerInfo();

            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);
        } else {
            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender Auto-Voided: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total " + tenderRecord.getPaymentType() + ": " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getTipAmount()) + "  Change:"+CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true,tenderRecord.getSurchargeAmount()) +"\n"
                    + userIpInfo()  + " selected \"Go Back\" to return to Order Entry screen. " + tenderRecord.getPaymentType() +" tender automatically deleted from the order. \n"
                    + registerInfo();

            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);
        }

    }

    /**
     * Records a successful balance check. Balance, card, auth code and gateway id are strings
     * supplied by the caller and printed as given; this method does no masking or currency
     * formatting of its own.
     */
    public static void logGiftCardBalanceChecked(String user, String cardNumber, String gatewayIdentifier, String tenderMethod, String amount, String authCode) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Management - Balance Check: " + appName() + "\n"
                + "Balance: " + amount + " Card: " + cardNumber + "\n"
                + "Auth Code: " + authCode + " Gateway Id: " + gatewayIdentifier + "\n"
                + "Device: " + supportedHardware + " Method: " + tenderMethod + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " successfully checked a gift card balance from Gift Card Management" + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a tender the user deleted. It has the same branching and ids as logTenderAdded; the
     * card branch's sentence says deleted(voided), the other says deleted.
     */
    public static void logTenderDeleted(String user, CheckoutTransaction tx, TenderRecord tenderRecord) {
        if(tenderRecord.getPaymentType() == PaymentType.CreditCard || tenderRecord.getPaymentType() == PaymentType.DebitCard){
            String card = tenderRecord.getCardType() != null ? tenderRecord.getCardType().displayName : tenderRecord.getPaymentType().name();

            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender Deleted: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total Charge: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getAmountTendered()) + " Card:" + card + " " + tenderRecord.getCardNumber()
                    + buildAuthDetails(tenderRecord) + "\n"
                    + userIpInfo() + " deleted(voided) " + tenderRecord.getPaymentType() + " tender from the order \n"
                    + registerInfo();
            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);

        } else {
            String message = "Payment - " + tenderRecord.getPaymentType() + " Tender Deleted: Mobile App\n"
                    + "App Batch Number: " + tx.getTransactionNumber() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Tender Name: " + tenderRecord.getTenderId() + "\n"
                    + "App Tender Number: " + tenderRecord.getRecordId() + "\n"
                    + "Total " + tenderRecord.getPaymentType() + ": " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getTipAmount()) + "  Change:"+CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true,tenderRecord.getSurchargeAmount()) +"\n"
                    + userIpInfo()  + " deleted a " + tenderRecord.getPaymentType() +" tender from the order.\n"
                    + registerInfo();

            recordAuditWithValues(financialAuditEvent,
                    4,
                    user,
                    tx.getTerminalId(),
                    tenderRecord.getRecordId(),
                    message);
        }
    }

    /**
     * Records item creation using the product's creation time, where logCategoryCreated uses the
     * revision time. The unit price is joined by string concatenation rather than through
     * CurrencyFormatter, so it prints as the price value's own text form.
     */
    public static void logItemCreated(String user, Product item) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);
        String date = format.format(item.getCreationDateTime());
        UserRepo userRepo = PosMobileApp.getInstance().getUserRepo();
        ConfigRepo configRepo = PosMobileApp.getInstance().getConfigRepo();
        String message = "Create Item: " + "Mobile App" + "\n"
                + "Date: " + date + "\n"
                + "User: " + userIpInfoFor(userRepo.getAuthenticatedUsername()) + " created item successfully." + "\n"
                + "Register: " + configRepo.getRegisterName() + "\n"
                + "\nItem Details"
                + "\n"
                + "\nName: " + item.getProductName()
                + "\nItem Price: " + item.getUnitPrice()
                + "\nItem Code: " + item.getProductCode();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Minimal entry for a failed terminal setup: header and user line only, passed with 6.
     */
    public static void logTerminalSetupFailure(String user) {
        String message = "Terminal Setup Failure: " + appName() + "\n" + userIpInfo();
        recordAuditMessage(financialAuditEvent,
                6,
                user,
                message);
    }

    /**
     * Records a customer attached to an invoice. The location, account and username lines come
     * from inherited helpers, and the user-and-IP line is built around customerName(invoice)
     * rather than the signed-in user. The invoice total uses LocaleManager's locale.
     * buildCustomerDetails then appends only the customer fields that have text.
     */
    public static void logCustomerAdded(String user, int batchNumber, Customer customer, Invoice invoice) {
        String message = "Customer Added: " + appName() + "\n"
                + locationInfo() + " (" + accountInfo() + ")" + "\n"
                + usernameInfo() + "\n"
                + userIpInfoFor(customerName(invoice)) + "\n"
                + "Customer successfully added.\n\n"
                + "App Batch Number: " + batchNumber + "\n"
                + "App Transaction Number: " + invoice.getAppTransactionNumber() + "\n"
                + "Invoice Number: " + invoice.getInvoiceNumber() + "\n"
                + "Invoice Total: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, invoice.getTotalDue()) + "\n\n"
                + buildCustomerDetails(customer);

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Adapter from a payment terminal response to logDeclinedTender, for declines where no
     * TenderRecord is passed. The payment type defaults to CreditCard when the terminal reports
     * none, and that type's string also serves as the tender name. The attempted amount is parsed
     * from the response's approved-amount text with parseSigned.
     */
    public static void logPaymentTerminalDeclined(String user, PaymentTerminalResponse response, String reason, long txId) {
        // Without a card type from the terminal, guess the brand from the redacted card number
        PaymentCardType cardBrand = response.getPaymentCardType() != null
                ? response.getPaymentCardType()
                : CardNumberUtils.isVisa(response.getRedactedInfo())
                ? PaymentCardType.Visa
                : CardNumberUtils.isMastercard(response.getRedactedInfo())
                ? PaymentCardType.MasterCard
                : CardNumberUtils.isAmex(response.getRedactedInfo())
                ? PaymentCardType.AmericanExpress
                : CardNumberUtils.isDiscover(response.getRedactedInfo())
                ? PaymentCardType.Discover
                : null;
        // If the terminal gave no card type, the first of the four card-number checks that matches
        // the redacted info picks the brand. When none matches, cardBrand stays null and the label
        // becomes Unknown.
        String cardLabel = cardBrand != null ? cardBrand.displayName : "Unknown";
        PaymentType paymentType = response.getPaymentType() != null ? response.getPaymentType() : PaymentType.CreditCard;
        // Empty or null redacted info gives an empty card suffix, so getLast4Digits is never
        // called on it.
        String digits = TextUtils.isEmpty(response.getRedactedInfo())
                ? ""
                : CardNumberUtils.getLast4Digits(response.getRedactedInfo());
        CurrencyFormatter format = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        logDeclinedTender(user,
                paymentType,
                txId,
                format.parseSigned(response.getApprovedAmount()),
                cardLabel,
                digits,
                reason,
                response.getGatewayIdentifier(),
                response.getTenderMethod(),
                paymentType.toString(),
                response.getTenderNumber());
    }

    /**
     * Same layout as logCustomerAdded except for the header and the edited sentence; the header
     * uses the fixed word App instead of appName().
     */
    public static void logCustomerEdited(String user, int batchNumber, Customer customer, Invoice invoice) {
        String message = "Customer Edited: App" + "\n"
                + locationInfo() + " (" + accountInfo() + ")" + "\n"
                + usernameInfo() + "\n"
                + userIpInfoFor(customerName(invoice)) + "\n"
                + "Customer successfully edited.\n\n"
                + "App Batch Number: " + batchNumber + "\n"
                + "App Transaction Number: " + invoice.getAppTransactionNumber() + "\n"
                + "Invoice Number: " + invoice.getInvoiceNumber() + "\n"
                + "Invoice Total: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, invoice.getTotalDue()) + "\n\n"
                + buildCustomerDetails(customer);

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records an invoice sent by text message, with the destination number and whether the send
     * request succeeded. The total uses the app currency locale from
     * MobileApplicationLocaleManager.
     */
    public static void logInvoiceSentText(String user, Invoice invoice, String phone, boolean success) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        String message = "Invoice Sent: Text" + "\n"
                + locationInfo() + " (" + accountInfo() + ")" + "\n"
                + usernameInfo() + "\n"
                + userIpInfoFor(customerName(invoice)) + "\n\n"
                + "Invoice Number: " + invoice.getInvoiceNumber() + "\n"
                + "Invoice Total: " + currencyFormatter.format(true, invoice.getTotalDue()) + "\n"
                + "Phone #: " + phone + "\n"
                + "Request: " + (success ? "Successful" : "Unsuccessful");

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a discount added to the transaction identified by txId. The batch lookup matches
     * logDeclinedTender and gives -1 when no batch is open. discountType.toString() is printed, so
     * the wording depends on that enum.
     */
    public static void logDiscountAdded(String user, DiscountType discountType, String name, String code, long txId) {
        long batch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1L;
        String message = "Discount Added: " + "Mobile App" + "\n"
                + "App Transaction Number: " + txId + " in App Batch Number:" + batch + "\n"
                + "Discount " + discountType.toString() + ", " + code + " added: " + name + "\n"
                + userIpInfo() + " added discount " + code + " to the order.\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records the answer to the amount confirmation dialog via describeConfirmation: accepted true
     * gives confirmed, false gives declined.
     */
    public static void logTransactionAmountConfirmation(String user, boolean accepted) {
        String message = "Transaction amount has been " + describeConfirmation(accepted) + "\n" + userIpInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Removal counterpart of logDiscountAdded, with the same batch lookup and fields.
     */
    public static void logDiscountRemoved(String user, DiscountType discountType, String name, String code, long txId) {
        long batch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1L;

        String message = "Discount Removed: " + "Mobile App" + "\n"
                + "App Transaction Number: " + txId + " in App Batch Number:" + batch + "\n"
                + "Discount " + discountType.toString() + ", " + code + " removed: " + name + "\n"
                + userIpInfo() + " removed" + code + " discount from the order.\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a transaction that failed to complete and upload. The tender count is the size of
     * the credit tender list, while the tender total comes from getTransactionTotal.
     * buildTenderDetails then lists every tender from getAllTenders. The record id slot is 0
     * because the entry covers the whole transaction, and serverUserInfo receives null.
     */
    public static void logTransactionCompletionFailed(String user, CheckoutTransaction tx) {
        long batch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1L;
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        String message = "Transaction Completion Failed: " + appName() + "\n"
                + "App Transaction Number: " + tx.getTerminalId() + "in App Batch Number: " + batch + "\n"
                + "Items: " + tx.getItems().size() + " totaling: " + currencyFormatter.format(true, tx.getTotalAmount()) + "\n"
                + "Tenders: " + tx.getCreditTenders().size() + " totaling: " + currencyFormatter.format(true, getTransactionTotal(tx)) + "\n"
                + "Order Name: N/A" + "\n"
                + "Identifier: N/A" + "\n"
                + serverUserInfo(null) + "\n"
                + userIpInfo() + " Transaction completion failed and not successfully uploaded to server.\n"
                + registerInfo() + "\n" + buildTenderDetails(tx, false);

        recordAuditWithValues(financialAuditEvent,
                6,
                user,
                tx.getTerminalId(),
                0,
                message);
    }

    /**
     * Email counterpart of logInvoiceSentText, printing the destination address instead of the
     * phone number.
     */
    public static void logInvoiceSentEmail(String user, Invoice invoice, String email, boolean success) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        String message = "Invoice Sent: Email" + "\n"
                + locationInfo() + " (" + accountInfo() + ")" + "\n"
                + usernameInfo() + "\n"
                + userIpInfoFor(customerName(invoice)) + "\n"
                + "\n"
                + "Invoice Number: " + invoice.getInvoiceNumber() + "\n"
                + "Invoice Total: " + currencyFormatter.format(true, invoice.getTotalDue()) + "\n"
                + "Email Address: " + email + "\n"
                + "Request: " + (success ? "Successful" : "Unsuccessful");

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a completed transaction and then has ReceiptAuditLogger log the receipt for the same
     * transaction. The batch comes from the active batch, the tender totals from
     * getTransactionTotal, and the tender block from buildTenderDetails without refund brackets.
     */
    public static void logTransactionCompleted(String user, CheckoutTransaction tx) {
        long batch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1L;
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());

        String message = "Transaction Complete: " + appName() + "\n"
                + "App Batch Number: " + batch + "\n"
                + "App Transaction Number: " + tx.getTerminalId() + "\n"
                + "Items: " + tx.getItems().size() + " totaling: " + currencyFormatter.format(true, tx.getTotalAmount()) + "\n"
                + "Tenders: " + tx.getCreditTenders().size() + " totaling: " + currencyFormatter.format(true, getTransactionTotal(tx)) + "\n"
                + "Order Name: N/A" + "\n"
                + "Identifier: N/A" + "\n"
                + serverUserInfo(null) + "\n"
                + userIpInfo() + " Transaction successfully completed and sent to server.\n"
                + registerInfo() + "\n"
                + buildTenderDetails(tx, false);

        recordAuditWithValues(financialAuditEvent,
                4,
                user,
                tx.getTerminalId(),
                0,
                message);
        // Runs only after the completion entry has been handed to recordAuditWithValues. If
        // receipt logging throws, the completion entry has already been passed on. The refund
        // loggers below end with the same call.
        ReceiptAuditLogger.getInstance().logOrderReceipt(user, tx);
    }

    /**
     * Builds the customer block in a fixed order: first and last name, phone, email, two address
     * lines, city, state and postal code. Any field that is null or empty is skipped. A customer
     * with no filled fields yields only the Customer Info Details heading; a null customer throws
     * on the first getter.
     */
    private static String buildCustomerDetails(Customer customer) {
        StringBuilder builder = new StringBuilder();
        builder.append("Customer Info Details");

        if (!TextUtils.isEmpty(customer.getFirstName())) {
            builder.append("\nFirst Name: ").append(customer.getFirstName());
        }
        if (!TextUtils.isEmpty(customer.getLastName())) {
            builder.append("\nLast Name: ").append(customer.getLastName());
        }
        if (!TextUtils.isEmpty(customer.getPrimaryPhoneNumber())) {
            builder.append("\nPhone Number: ").append(customer.getPrimaryPhoneNumber());
        }
        if (!TextUtils.isEmpty(customer.getPrimaryEmailAddress())) {
            builder.append("\nEmail: ").append(customer.getPrimaryEmailAddress());
        }
        if (!TextUtils.isEmpty(customer.getPrimaryAddress1())) {
            builder.append("\nStreet Address 1: ").append(customer.getPrimaryAddress1());
        }
        if (!TextUtils.isEmpty(customer.getPrimaryAddress2())) {
            builder.append("\nStreet Address 2: ").append(customer.getPrimaryAddress2());
        }
        if (!TextUtils.isEmpty(customer.getPrimaryCity())) {
            builder.append("\nCity: ").append(customer.getPrimaryCity());
        }
        if (!TextUtils.isEmpty(customer.getPrimaryStateName())) {
            builder.append("\nState/Province: ").append(customer.getPrimaryStateName());
        }
        if (!TextUtils.isEmpty(customer.getPrimaryZip())) {
            builder.append("\nPostal Code: ").append(customer.getPrimaryZip());
        }

        return builder.toString();
    }

    /**
     * Records a failed gift-card unload; the error text and method are printed as passed.
     */
    public static void logGiftCardUnloadFailed(String user, String error, String method) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Management - Card unload Failed: " + appName() + "\n"
                + "Reason: " + error + "\n"
                + "Device: " + supportedHardware + " Method: " + method + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " failed attempt to unload amount from Gift card management" + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a successful unload; the caller supplies the card's last four digits already
     * shortened.
     */
    public static void logGiftCardUnloaded(String user, String last4Digit, String method) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Management - Card Unload: " + appName() + "\n"
                + "Unload Card: " + last4Digit + "\n"
                +  "Device: " + supportedHardware + " Method: " + method + "\n"
                +  "Connectivity: " +  (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " successfully unloaded amount from Gift Card Management" + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user , message);
    }


    /**
     * Records a tender changed during a refund. Unlike the other tender entries, it goes through
     * recordAuditMessage, so no transaction or record id is attached. The card branch prints the
     * receipt text on the Auth Code line and the record's method on its own line.
     */
    public static void logTenderUpdatedOnRefund(String user, TenderRecord tender, CheckoutTransaction tx) {
        // A null tender returns before anything is recorded; without this guard every getter below
        // would throw.
        if(tender == null){
            return;
        }
        if(tender.getPaymentType() == PaymentType.CreditCard || tender.getPaymentType() == PaymentType.DebitCard){
            String card = tender.getCardType() != null ? tender.getCardType().displayName : tender.getPaymentType().name();

            String message = "Tender Updated on Refund: Mobile App\n"
                    + "Tender Status: " + tender.getStatus() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Total Charge: " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getAmountTendered()) + "  Card:" + card +" "+tender.getCardNumber() +"\n"
                    +  "Auth Code: " + tender.getReceiptText() + "\n"
                    + "Method: " + tender.getMethod() + "\n"
                    + userIpInfo() + " updated a " + tender.getPaymentType() +" tender during refund.\n"
                    + registerInfo();

            recordAuditMessage(financialAuditEvent,
                    4,
                    user,
                    message);
        } else {
            String message = "Tender Updated on Refund: Mobile App\n"
                    + "Tender Status: " + tender.getStatus() + "\n"
                    + "App Transaction Number: " + tx.getTerminalId() + "\n"
                    + "Total " + tender.getPaymentType() + ": " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getTipAmount()) + "  Change:"+CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true,tender.getSurchargeAmount()) +"\n"
                    + userIpInfo()  + " updated a " + tender.getPaymentType() +" tender during refund.\n"
                    + registerInfo();

            recordAuditMessage(financialAuditEvent,
                    4,
                    user,
                    message);
        }
    }

    /**
     * Turns a tender list into repeated name and amount lines, each starting with a newline so the
     * result can follow an invoice total directly. isRefund switches the labels between
     * Tender/Tender Amount and RefundTender/Refunded Amount. Example: two tenders give four lines.
     * An empty list returns the empty string; a null list throws when the loop starts.
     */
    public static String buildTenderSummary(List<TenderRecord> tenders, boolean isRefund) {
        StringBuilder builder = new StringBuilder();
        String tenderTitle = !isRefund ? "Tender: " : "RefundTender: ";
        String amountTitle = !isRefund ? "Tender Amount: " : "Refunded Amount: ";
        for (TenderRecord tenderRecord : tenders) {
            // Amounts use the app currency locale, matching the invoice totals in logInvoicePaid
            // and logInvoiceRefunded that this summary follows.
            CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
            builder.append("\n").append(tenderTitle).append(tenderRecord.getTenderId());
            builder.append("\n").append(amountTitle).append(currencyFormatter.format(true, tenderRecord.getAmountTendered()));
        }
        return builder.toString();
    }

    /**
     * Records a lockout of the named account after failed logins. It uses ipInfo() rather than
     * userIpInfo(), so the IP line carries no actor name, and lockedOutUsername is inserted
     * directly before the has been text.
     */
    public static void logUserLockout(String user, String lockedOutUsername) {
        String message = "User Lockout: " + appName() + "\n"
                + "[Partner/Agency] User " + lockedOutUsername +"has been locked out of the system from too many \n"
                + "unsuccessful login attempts.\n"
                + "Last unsuccessful attempt: " + appName() + "\n"
                + ipInfo() + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Active-batch lookup used by the gift-card entries; it returns -1 when no batch is open. The
     * same expression is written inline in several other methods.
     */
    private static long getActiveBatchNumber() {
        return PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1;
    }

    /**
     * Ends with both agencyInfo() and registerInfo(), one line more than the login entry.
     */
    public static void logSuccessfulLogout(String user) {
        String message = "Successful Logout: " + appName() + "\n"
                + userIpInfo() + " is now logged out." + "\n"
                + agencyInfo() + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Builds the TENDER DETAILS block from getAllTenders: one group per tender, each opened by a
     * blank line, with its name, value and record number. With isRefund true the formatted value
     * is wrapped in parentheses, the same bracketing logTransactionFullyRefunded uses for its
     * totals. A null list yields a single not-available line; an empty list yields just the
     * heading.
     */
    private static String buildTenderDetails(CheckoutTransaction tx, boolean isRefund) {
        List<TenderRecord> tenders = tx.getAllTenders();
        if (tenders != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            builder.append("TENDER DETAILS");
            for (TenderRecord tenderRecord : tenders) {
                builder.append("\n")
                        .append("\n").append("Tender Name: ").append(tenderRecord.getTenderId())
                        .append("\n").append("Tender Value: ");
                if (isRefund) {
                    builder.append("(").append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getAmountTendered())).append(")");
                } else {
                    builder.append(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tenderRecord.getAmountTendered()));
                }
                builder.append("\n").append("App Transaction Tender Number: ").append(String.valueOf(tenderRecord.getRecordId()));
            }
            return builder.toString();
        } else {
            return "\nTENDER DETAILS not available";
        }
    }

    /**
     * Records a started password change. The user line is built around the name argument, which
     * may differ from the user passed to the recorder.
     */
    public static void logPasswordChangeInitiated(String user, String name) {
        String message = "Password Change Initiated: " + appName() + "\n"
                + userIpInfoFor(name) + "\n"
                + registerInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Returns ReceiptAuditLogger's totalTendered for the transaction. The completion,
     * cancellation, print, reprint, gift-card refund and full refund entries use it for their
     * Tenders totaling figure.
     */
    public static BigDecimal getTransactionTotal(CheckoutTransaction txf) {
        return ReceiptAuditLogger.getInstance().totalTendered(txf);
    }

    /**
     * Records a gift-card tender added to the order. The last four digits fall back to Unknown
     * when the record or its card number is null. As in buildAuthDetails, the receipt text fills
     * Auth Code and the auth code fills GatewayId. The terminal id and record id are attached, as
     * for the other tender-added entries.
     */
    public static void logGiftCardTenderAdded(String user, CheckoutTransaction tx, TenderRecord tenderRecord) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        String digits = (tenderRecord != null && tenderRecord.getCardNumber() != null)
                ? CardNumberUtils.getLast4Digits(tenderRecord.getCardNumber())
                : "Unknown";
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Payment - " + tenderRecord.getPaymentType() + " Tender Added: Mobile App" + "\n"
                + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + tx.getTransactionNumber() + "\n"
                + "Total Charge: " + currencyFormatter.format(true, tenderRecord.getAmountTendered()) + "  Card: " + digits + "\n"
                + "Auth Code: " + tenderRecord.getReceiptText() + " GatewayId: " + tenderRecord.getAuthCode() + "\n"
                + "Device: " + supportedHardware + " Method: " + tenderRecord.getMethod() + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " added a gift card tender to the order." + "\n"
                + registerInfo();
        recordAuditWithValues(financialAuditEvent,
                4, user, tx.getTerminalId(), tenderRecord.getRecordId(), message);
    }

    /**
     * Records a declined gift-card tender from the data the user entered. Null tender data gives
     * Unknown for the amount and card and null for the method. The record id slot is 0, so the
     * entry is tied only to the transaction.
     */
    public static void logGiftCardTenderDeclined(String user, CheckoutTransaction tx, TenderDataToProcess tenderDataToProcess, GiftCardResponse response) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        String last4Digit = "Unknown";
        if (tenderDataToProcess != null && tenderDataToProcess.cardNumber != null) {
            last4Digit = CardNumberUtils.getLast4Digits(tenderDataToProcess.cardNumber);
        }
        String error = "Unknown";
        // The reason prefers the host error message, then the service error message, then Unknown,
        // and empty strings count as missing. Example: an empty host message with a service
        // message present reports the service message.
        if (!TextUtils.isEmpty(response.getGiftCardProviderHostErrorMessage())) {
            error = response.getGiftCardProviderHostErrorMessage();
        } else if (!TextUtils.isEmpty(response.getGiftCardProviderServiceErrorMessage())) {
            error = response.getGiftCardProviderServiceErrorMessage();
        }
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Payment - Gift Card Tender Declined: " + "Mobile App" + "\n" +
                "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + tx.getTransactionNumber() + "\n" +
                "Attempted Charge: " + (tenderDataToProcess != null ? currencyFormatter.format(true, tenderDataToProcess.amount) : "Unknown") + "  Card: " + last4Digit + "\n" +
                "Reason: " + error + " GatewayId: " + response.getGatewayIdentifier() + "\n" +
                "Device: " + supportedHardware + " Method: " + (tenderDataToProcess != null ? tenderDataToProcess.tenderMethod : null) + "\n" +
                "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n" +
                userIpInfo() + " attempted gift card tender declined." + "\n" +
                registerInfo();
        recordAuditWithValues(financialAuditEvent,
                6, user, tx.getTerminalId(), 0, message);
    }

    /**
     * Records a failed gift-card redeem. Unlike the declined variant, tenderDataToProcess is read
     * without null checks, so callers must pass it.
     */
    public static void logGiftCardRedeemFailed(String user, CheckoutTransaction tx, TenderDataToProcess tenderDataToProcess, String error) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Redeem Failed: " + "Mobile App" + "\n"
                + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + tx.getTransactionNumber() + "\n"
                + "Attempted Value: " + currencyFormatter.format(true, tenderDataToProcess.amount) + "\n"
                + "Reason: " + error + "\n"
                + "Device: " + supportedHardware + " Method: " + tenderDataToProcess.tenderMethod + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " attempted gift card redeem failed." + "\n"
                + registerInfo();
        recordAuditWithValues(financialAuditEvent,
                6, user, tx.getTerminalId(), 0, message);
    }

    /**
     * The inactivity lock entry carries only the user and register lines; logInactivityLogout
     * below also adds agencyInfo().
     */
    public static void logInactivityScreenLock(String user) {
        String message = "Inactivity Screen Lock" + "\n"
                + userIpInfo() + " is no longer the active user due to inactivity." + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    public static void logInactivityLogout(String user) {
        String message = "Inactivity Logout: " + appName() + "\n"
                + userIpInfo() + " is now logged out due to inactivity." + "\n"
                + agencyInfo() + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a new invoice. The batch number and app transaction number come from the caller, not
     * from the active batch. The total uses the app currency locale.
     */
    public static void logInvoiceCreated(String user, int batchNumber, long appTransactionNumber, Invoice invoice) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());

        String message = "Invoice Created: " + appName() + "\n\n"
                + locationInfo() + " (" + accountInfo() + ")" + "\n"
                + usernameInfo() + "\n"
                + userIpInfoFor(customerName(invoice)) + " Invoice successfully created." + "\n"
                + registerInfo() + "\n\n"
                + "App Batch Number: " + batchNumber + "\n"
                + "App Transaction Number: " + appTransactionNumber + "\n"
                + "Invoice Number: " + invoice.getInvoiceNumber() + "\n"
                + "Invoice Total: " + currencyFormatter.format(true, invoice.getTotalDue());
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records an invoice paid in full. Location, username and register arrive as parameters rather
     * than from the inherited info helpers. The user line shows the invoice's first name plus the
     * first letter of its last name, so a last name Xyz gives X, and an empty or null last name
     * gives nothing. buildTenderSummary then lists each tender's name and amount right after the
     * total.
     */
    public static void logInvoicePaid(String user, CheckoutTransaction txModel, int locationId, String locationName, String username, Invoice invoice, String register) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());

        String message = "Invoice Paid: " + appName() + "\n"
                + "Location: " + locationName + "(" + locationId + ")" + "\n"
                + "Username: " + username + "\n"
                + "User: " + invoice.getFirstName() + " " + (TextUtils.isEmpty(invoice.getLastName()) ? "" : String.valueOf(invoice.getLastName().charAt(0))) + " from IP: " + userIpInfo() + " Invoice successfully paid in full." + "\n"
                + "Register: " + register + "\n\n"
                + "App Batch Number: " + txModel.getTransactionNumber() + "\n"
                + "App Transaction Number: " + txModel.getTerminalId() + "\n"
                + "Invoice Number:" + invoice.getInvoiceNumber() + "\n"
                + "Invoice Total:" + currencyFormatter.format(true, invoice.getTotalDue())
                + buildTenderSummary(txModel.getTenders(), false);

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Refund counterpart of logInvoicePaid. It adds the refund type line and lists the tenders
     * with refund labels through buildTenderSummary with isRefund true.
     */
    public static void logInvoiceRefunded(String user, CheckoutTransaction txModel, int locationId, String locationName, String username, Invoice invoice, String register, String refundType) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());

        String message = "Invoice Refunded: " + appName() + "\n"
                + "Location: " + locationName + "(" + locationId + ")" + "\n"
                + "Username:  " + username + "\n"
                + "User: " + invoice.getFirstName() + " " + (TextUtils.isEmpty(invoice.getLastName()) ? "" : String.valueOf(invoice.getLastName().charAt(0))) + " from IP: " + userIpInfo() + " Invoice successfully Refunded." + "\n"
                + "Register: " + register + "\n\n"
                + "App Batch Number: " + txModel.getTransactionNumber() + "\n"
                + "App Transaction Number: " + txModel.getTerminalId() + "\n"
                + "Refund Transaction Number: " + txModel.getTerminalId() + "\n"
                + "Invoice Number: " + invoice.getInvoiceNumber() + "\n" + "Invoice Total: " + currencyFormatter.format(true, invoice.getTotalDue()) + "\n"
                + "Refund Type: " + refundType
                + buildTenderSummary(txModel.getTenders(), true);

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records which button the user chose on a prompt. txNumber is a boxed Long, so null prints as
     * null instead of failing. The batch lookup is the same as elsewhere.
     */
    public static void logUserPrompt(String user, String title, String transactionType, String promptResponse, Long txNumber) {
        long batch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1L;
        String message = "User Prompt: " + appName() + "\n"
                + "Title: " + title + "\n"
                + "Prompt: " + transactionType + "\n"
                + "Response: User selected " + promptResponse + " button." + "\n"
                + "App Transaction Number: " + txNumber + "\n"
                + "App Batch Number: " + batch + "\n"
                + userIpInfo() + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent, 4, user,
                message);
    }

    /**
     * Records a refund entered by amount. Only the first tender of the transaction is reported,
     * and its amount appears twice: on the tenders line and in the closing sentence. The audit
     * entry is recorded before the receipt log.
     */
    public static void logTransactionRefundedByAmount(String user, CheckoutTransaction tx) {
        long batch = PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null
                ? PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber()
                : -1L;

        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        // get(0) needs at least one tender; an empty tender list throws IndexOutOfBoundsException
        // before anything is recorded.
        TenderRecord tender = tx.getTenders().get(0);
        String message =
                "Transaction Refunded By Amount: " + appName() + "\n"
                        + "Refund Transaction Number: " + tx.getTerminalId() + " in App Batch Number: " + batch + "\n"
                        + "Tenders: " + tender.getTenderId() + " totaling " + currencyFormatter.format(true, tender.getAmountTendered()) + "\n"
                        + userIpInfo() + " Transaction successfully completed a refund for the amount of " + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getAmountTendered())
                        + "\n" + registerInfo();

        recordAuditWithValues(financialAuditEvent, 4, user, tx.getTerminalId(), 0,
                message);
        ReceiptAuditLogger.getInstance().logOrderReceipt(user, tx);
    }

    /**
     * Records a completed open refund from four sources. txf supplies the refund's items, tenders
     * and tender block; txModel the original terminal id; dto the original batch; and refundTx the
     * refund batch, totals and server user. The entry is keyed to txModel's terminal id, while the
     * receipt is logged for txf.
     */
    public static void logOpenRefundCompleted(String user, CheckoutTransaction txModel, CheckoutTransaction txf, TransactionDto dto, TransactionDto refundTx) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());

        String message = "Transaction Open Refund Complete: " + appName() + "\n"
                + "Refund App Transaction Number: " + txf.getTerminalId() + " in App Batch Number: " + refundTx.getBatchNumber() + "\n"
                + "Original App Transaction Number: " + txModel.getTerminalId() + " in App Batch Number: " + dto.getBatchNumber() + "\n"
                + "Items: " + txf.getItems().size() + " totaling: " + currencyFormatter.format(true, refundTx.getGrandTotal()) + "\n"
                + "Tenders: " + txf.getTenders().size() + " totaling: " + currencyFormatter.format(true, refundTx.getTotalDue()) + "\n"
                + "Original Order Name: N/A" + "\n"
                + "Original Identifier: N/A" + "\n"
                + "Original Server: " + serverUserInfo(refundTx.getUserName()) + "\n"

                + userIpInfo() + "\n"
                + registerInfo() + "\n"
                + buildTenderDetails(txf, false);
        recordAuditWithValues(financialAuditEvent,
                4,
                user,
                txModel.getTerminalId(),
                0,
                message);
        ReceiptAuditLogger.getInstance().logOrderReceipt(user, txf);
    }

    /**
     * Shared cancellation writer; from names the screen in the closing sentence. Counts and totals
     * are built like the completion entries, and the entry goes through recordAuditMessage without
     * ids.
     */
    private static void logOrderCancelled(String user, String from, CheckoutTransaction txf) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        String message = "Order Cancelled: " + "Mobile App" + "\n"
                + "App Transaction Number: " + txf.getTerminalId() + " in App Batch Number: " + txf.getTransactionNumber() + "\n"
                + "Items: " + txf.getItems().size() + " totaling: " + currencyFormatter.format(true, txf.getTotalAmount()) + "\n"
                + "Tenders: " + txf.getCreditTenders().size() + " totaling: " + currencyFormatter.format(true, getTransactionTotal(txf)) + "\n"
                + "Order Name: N/A" + "\n"
                + "Identifier: N/A" + "\n"
                + serverUserInfo(null) + "\n"
                + userIpInfo() + " cancelled order from " + from + ".\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Passes order entry screen as the place the cancellation came from.
     */
    public static void logOrderCancelledFromEntry(String user, CheckoutTransaction txf) {
        logOrderCancelled(user, "order entry screen", txf);
    }

    /**
     * Builds the decline block used by logDeclinedTender. Device and connectivity are read from
     * TerminalManager at logging time, not taken from the declined tender, and a null connection
     * type prints as null.
     */
    private static String buildDeclineDetails(String reason, String gatewayId, TenderMethod method) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        return "Reason: " + reason + " Gateway ID: " + gatewayId + "\n" +
                " Device: " + supportedHardware + " Method: " + method + "\n" +
                "Connectivity: " + (connectionType != null ? connectionType.displayName : null);
    }

    /**
     * Builds the auth block for card tenders: the record's receipt text goes on the Auth Code line
     * and its auth code on the GatewayId line. These are followed by the current device, the
     * record's method and the current connectivity.
     */
    private static String buildAuthDetails(TenderRecord tenderRecord) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        return "Auth Code: " + tenderRecord.getReceiptText() + " GatewayId: " + tenderRecord.getAuthCode() +"\n" +
                " Device: " + supportedHardware + " Method: " + tenderRecord.getMethod() +"\n" +
                "Connectivity: " + (connectionType != null ? connectionType.displayName : null) ;
    }

    /**
     * Gives the word for logAccessChanged: given when allowed is true, denied otherwise.
     */
    private static String describeAccessOutcome(boolean allowed) {
        return allowed ? "given" : "denied";
    }

    /**
     * Gives the word for logTransactionAmountConfirmation: confirmed when accepted is true,
     * declined otherwise.
     */
    private static String describeConfirmation(boolean accepted) {
        return accepted ? "confirmed" : "declined";
    }

    /**
     * Records that access to scopeName was granted or refused; for example, allowed false produces
     * scopeName followed by has been denied.
     */
    public static void logAccessChanged(String user, String scopeName, boolean allowed) {
        String message = scopeName + " has been " + describeAccessOutcome(allowed) + "\n" + userIpInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * The only method here that records against a caller-supplied event instead of
     * financialAuditEvent; printDate and username are printed as passed.
     */
    public static void logAboutModulePrinted(String user, AuditEvent event, String printDate, String username) {
        String message = "About Module Details Printed" + "\n"
                + "User: " + username + "\n"
                + "Date: " + printDate + "\n"
                + ipInfo() + "\n"
                + "Action: The details from the About Module were printed.";

        recordAuditMessage(event,
                4,
                user,
                message);
    }

    /**
     * Records a receipt print. serverUserInfo receives the transaction's reference here, where the
     * completion entries pass null. Counts and totals are built as in logTransactionCompleted.
     */
    public static void logReceiptPrinted(String user, CheckoutTransaction txf) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());

        String message = "Print Receipt: " + appName() + "\n"
                + "App Transaction Number: " + txf.getTerminalId() + " in App Batch Number: " + txf.getTransactionNumber() + "\n"
                + "Items: " + txf.getItems().size() + " totaling: " + currencyFormatter.format(true, txf.getTotalAmount()) + "\n"
                + "Tenders: " + txf.getCreditTenders().size() + " totaling " + currencyFormatter.format(true, getTransactionTotal(txf)) + "\n"
                + "Order Name: N/A \n"
                + "Identifier: N/A \n"
                + serverUserInfo(txf.getReference()) + "\n"
                + userIpInfo() + " printed receipt to printer Elo Printer." + "\n"
                + registerInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a refunded gift-card tender. The order and batch numbers come from refundTx, the
     * original numbers from dto, and the counts and totals from mTx. Tender values are bracketed
     * because buildTenderDetails gets isRefund true, and the method is fixed at Manual. The
     * receipt log follows the entry.
     */
    public static void logGiftCardTenderRefunded(String user, CheckoutTransaction mTx, TransactionDto dto, TransactionDto refundTx) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Tender Refunded: " + appName() + "\n"
                + "Order Number: " + refundTx.getBatchOrderNumber() + " in Batch Number: " + refundTx.getBatchNumber() + "\n"
                + "Original App Transaction Number: " + dto.getTransactionNumber() + " in App Batch Number: " + dto.getBatchNumber() + "\n"
                + "Items: " + mTx.getItems().size() + " totaling: " + currencyFormatter.format(true, mTx.getTotalAmount()) + "\n"
                + "Tenders: " + mTx.getCreditTenders().size() + " totaling: " + currencyFormatter.format(true, getTransactionTotal(mTx)) + "\n"
                + "Device: " + supportedHardware + " Method: " + TenderMethod.Manual.name() + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + "\n"
                + registerInfo() + "\n"
                + buildTenderDetails(mTx, true);

        recordAuditWithValues(financialAuditEvent,
                4,
                user,
                mTx.getTerminalId(),
                0,
                message);
        ReceiptAuditLogger.getInstance().logOrderReceipt(user, mTx);
    }

    /**
     * Records products assigned to an item screen, represented by a Tag. The date is the tag's
     * revision time. The builder is seeded with one joined header string, then each product adds
     * an Item Name line, so an empty list leaves only the screen details.
     */
    public static void logItemsAssignedToScreen(String user, Tag tag, List<Product> items) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);
        String date = format.format(tag.getRevisionDateTime());
        UserRepo userRepo = PosMobileApp.getInstance().getUserRepo();
        ConfigRepo configRepo = PosMobileApp.getInstance().getConfigRepo();
        StringBuilder builder = new StringBuilder();
        builder.append("Assign Item to Item Screen: " + "Mobile App" + "\n"
                + "Date: " + date + "\n"
                + userIpInfoFor(userRepo.getAuthenticatedUsername()) + " assigned an item to an item screen successfully." + "\n"
                + "Register: " + configRepo.getRegisterName() + "\n"
                + "\nItem Screen Details"
                + "\n"
                + "\nItem Screen Name: " + tag.getName());
        for (Product item : items) {
            builder.append("\nItem Name: ").append(item.getProductName());
        }
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                builder.toString());
    }

    /**
     * Records a refund of the whole transaction. The item and tender totals are wrapped in
     * parentheses, and the tender block gets isRefund true for the same effect. Refund and
     * original numbers come from the two DTOs and the counts from txModel. It is the only entry
     * here that also appends buildInfo().
     */
    public static void logTransactionFullyRefunded(String user, CheckoutTransaction txModel, TransactionDto dto, TransactionDto refundTx) {
        String message = "Transaction Fully Refunded: " + appName() + "\n"
                + "Refund App Transaction Number: " + refundTx.getTransactionNumber() + " in App Batch Number: " + refundTx.getBatchNumber() + "\n"
                + "Original App Transaction Number: " + dto.getTransactionNumber() + " in App Batch Number: " + dto.getBatchNumber() + "\n"
                + "Items: " + txModel.getItems().size() + " totaling: " + "(" + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, txModel.getTotalAmount()) + ")" + "\n"
                + "Tenders: " + txModel.getCreditTenders().size() + " totaling: " + "(" + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, getTransactionTotal(txModel)) + ")" + "\n"
                + "Original Order Name: N/A" + "\n"
                + "Original Identifier: N/A" + "\n"
                + "Original " + serverUserInfo(dto.getUserName()) + "\n"

                + userIpInfo() + " Transaction successfully refunded from Transaction list." + "\n"
                + registerInfo() + "\n"
                + buildInfo() + "\n"
                + buildTenderDetails(txModel, true);

        recordAuditWithValues(financialAuditEvent,
                4,
                user,
                txModel.getTerminalId(),
                0,
                message);
        ReceiptAuditLogger.getInstance().logOrderReceipt(user, txModel);
    }

    /**
     * Records changed bank-account fields. Each key is a description and each value is an old/new
     * pair; keys whose pair is null are skipped. Lines follow the map's own key iteration order,
     * so a LinkedHashMap keeps insertion order and a HashMap does not. An empty map still records
     * the header, user, time and IP lines.
     */
    public static void logBankAccountChanges(String user, Map<String, Pair<String, String>> changeMap) {
        StringBuilder builder = new StringBuilder();
        builder.append("Bank Account");
        builder.append("\n").append("\n");
        builder.append(currentUserInfo());
        builder.append("\n").append(dateTimeInfo());
        builder.append("\n").append(ipInfo());
        builder.append("\n");
        Collection<String> keys = changeMap.keySet();
        for (String key : keys) {
            Pair<String, String> change = changeMap.get(key);
            if (change != null) {
                builder.append("\n").append("Description: ").append(key);
                builder.append("\n").append("\t").append("Old: ").append(change.getFirst());
                builder.append("\n").append("\t").append("New: ").append(change.getSecond());
            }
        }
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                builder.toString());
    }

    /**
     * Records a failed gift-card replacement. The Error line text comes from cardAlreadyActivated
     * applied to the new card's last four digits, and the card values are printed as the caller
     * passes them.
     */
    public static void logGiftCardReplaceFailed(String user, String oldCardNumberLast4Digit, String newCardNumberLast4Digit, String method) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Management - Replace Card Failed: " + appName() + "\n"
                + "Attempted Original Card: " + oldCardNumberLast4Digit + "\n"
                + "Attempted New Card: " + newCardNumberLast4Digit + "\n"
                + "Device: " + supportedHardware + " Method: " + method + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " failed attempt to replace a gift card from Gift card management." + "\n"
                + "Error: " + cardAlreadyActivated(newCardNumberLast4Digit) + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a bank transfer attempt, with amounts formatted in the app currency locale. The fee
     * line prints the fee type name followed by a value chosen by the switch. A failure reason is
     * added only when isSuccess is false.
     */
    public static void logBankTransferAudit(String user,
                                            BigDecimal transferAmount,
                                            BigDecimal accountBalance,
                                            BigDecimal availableAmount,
                                            BigDecimal feeAmount,
                                            FundingTransferFeeType feeType,
                                            String bankName,
                                            String last4DigitAccount,
                                            boolean isSuccess,
                                            String failureReason) {
        StringBuilder builder = new StringBuilder();
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        builder.append("Bank Transfer Audit");
        builder.append("\n").append("\n");
        builder.append(usernameInfo());
        builder.append("\n").append(dateTimeInfo());
        builder.append("\n").append(ipInfo());
        builder.append("\n").append("\n");
        builder.append("Transfer Amount: ").append(currencyFormatter.format(true, transferAmount));
        builder.append("\n").append("Account Balance: ").append(currencyFormatter.format(true, accountBalance));
        builder.append("\n").append("Available to Transfer: ").append(currencyFormatter.format(true, availableAmount));
        builder.append("\n").append("Transfer Fee: ").append(feeType.name()).append(" ");
        // None prints -- with no amount. Amount formats feeAmount like the other money values.
        // Percentage formats it with the flag false and appends a percent sign. A fee type outside
        // these three cases adds nothing after its name. Example: None yields Transfer Fee: None,
        // then two spaces and --, because a space is appended after the name before the switch.
        switch (feeType) {
            case None:
                builder.append(" --");
                break;
            case Amount:
                builder.append(currencyFormatter.format(true, feeAmount));
                break;
            case Percentage:
                builder.append(currencyFormatter.format(false, feeAmount)).append("%");
                break;
        }
        builder.append("\n").append("Bank Name: ").append(bankName);
        builder.append("\n").append("Account Number: ").append(last4DigitAccount);
        builder.append("\n").append("\n");
        builder.append("Transfer Result: ");
        if (isSuccess) {
            builder.append("Success");
        } else {
            builder.append("Failed");
            builder.append("\n").append("Failure Reason: ").append(failureReason);
        }
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                builder.toString());
    }

    /**
     * Records a successful gift-card replacement using the original card's digits, auth code and
     * gateway id as passed.
     */
    public static void logGiftCardReplaced(String user, String oldCardNumberLast4Digit, String gatewayId, String method, String authCode) {
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Management - Replace Card: " + appName() + "\n"
                + "Original Card: " + oldCardNumberLast4Digit + "\n"
                + "Auth Code: " + authCode + " Gateway Id: " + gatewayId + "\n"
                + "Device: " + supportedHardware + " Method: " + method + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " successfully replaced a gift card from Gift Card Management" + "\n"
                + registerInfo();
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Same layout as logBankAccountChanges under a Business Info heading; the recorder gets the
     * userName parameter.
     */
    public static void logBusinessInfoChanges(String userName, Map<String, Pair<String, String>> changeMap) {
        StringBuilder builder = new StringBuilder();
        builder.append("Business Info");
        builder.append("\n").append("\n");
        builder.append(currentUserInfo());
        builder.append("\n").append(dateTimeInfo());
        builder.append("\n").append(ipInfo());
        builder.append("\n");
        Collection<String> keys = changeMap.keySet();
        for (String key : keys) {
            Pair<String, String> change = changeMap.get(key);
            if (change != null) {
                builder.append("\n").append("Description: ").append(key);
                builder.append("\n").append("\t").append("Old: ").append(change.getFirst());
                builder.append("\n").append("\t").append("New: ").append(change.getSecond());
            }
        }
        recordAuditMessage(financialAuditEvent,
                4,
                userName,
                builder.toString());
    }

    /**
     * Reprint counterpart of logReceiptPrinted, differing only in the header and sentence.
     */
    public static void logReceiptReprinted(String user, CheckoutTransaction txf) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());

        String message = "Reprint Receipt: " + appName() + "\n"
                + "App Transaction Number: " + txf.getTerminalId() + " in App Batch Number: " + txf.getTransactionNumber() + "\n"
                + "Items: " + txf.getItems().size() + " totaling: " + currencyFormatter.format(true, txf.getTotalAmount()) + "\n"
                + "Tenders: " + txf.getCreditTenders().size() + " totaling " + currencyFormatter.format(true, getTransactionTotal(txf)) + "\n"
                + "Order Name: N/A \n"
                + "Identifier: N/A \n"
                + serverUserInfo(txf.getReference()) + "\n"
                + userIpInfo() + " reprinted receipt to printer Elo Printer." + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Flash-funds counterpart of logBankTransferAudit. It adds the daily transfer limit and prints
     * the card's last digits instead of bank details. No space is appended after the fee type name
     * here, so None yields None -- with one space.
     */
    public static void logFlashFundsAudit(String user,
                                          BigDecimal amountToTransfer,
                                          BigDecimal availableAmount,
                                          BigDecimal accountBalance,
                                          BigDecimal dailyLimit,
                                          FundingTransferFeeType feeType,
                                          BigDecimal fee,
                                          String fundingAccountNumber4Digits,
                                          boolean isSuccess,
                                          String failureReason) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        StringBuilder builder = new StringBuilder();
        builder.append("Flash Funds Audit");
        builder.append("\n").append("\n");
        builder.append(currentUserInfo());
        builder.append("\n").append(dateTimeInfo());
        builder.append("\n").append(ipInfo());
        builder.append("\n").append("\n");
        builder.append("Transfer Amount: ").append(currencyFormatter.format(true, amountToTransfer));
        builder.append("\n").append("Available to Transfer: ").append(currencyFormatter.format(true, availableAmount));
        builder.append("\n").append("Account Balance: ").append(currencyFormatter.format(true, accountBalance));
        builder.append("\n").append("Daily Transfer Limit: ").append(currencyFormatter.format(true, dailyLimit));
        builder.append("\n").append("Transfer Fee: ").append(feeType.name());
        switch (feeType) {
            case None:
                builder.append(" --");
                break;
            case Amount:
                builder.append(currencyFormatter.format(true, fee));
                break;
            case Percentage:
                builder.append(currencyFormatter.format(false, fee)).append("%");
                break;
        }
        builder.append("\n").append("Card Number: ").append(fundingAccountNumber4Digits);
        builder.append("\n").append("\n");
        builder.append("Transfer Result: ");
        if (isSuccess) {
            builder.append("Success");
        } else {
            builder.append("Failed");
            builder.append("\n").append("Failure Reason: ").append(failureReason);
        }
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                builder.toString());
    }

    /**
     * Screen-lock entry with only the user and register lines; logSuccessfulScreenUnlock records
     * the matching unlock.
     */
    public static void logPosScreenLock(String user) {
        String message = "POS Mobile Screen Lock" + "\n"
                + userIpInfo() + " is no longer the active user." + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Two-level change map: outer keys are section titles, inner maps map descriptions to old/new
     * pairs. A section is written only when its inner map is non-null and non-empty, and null
     * pairs inside it are skipped. A section whose pairs are all null therefore still prints its
     * title.
     */
    public static void logAddressPhoneChanges(String user, Map<String, Map<String, Pair<String, String>>> changeMap) {
        StringBuilder builder = new StringBuilder();
        builder.append("Address & Phone");
        builder.append("\n").append("\n");
        builder.append(currentUserInfo());
        builder.append("\n").append(dateTimeInfo());
        builder.append("\n").append(ipInfo());
        builder.append("\n");
        Collection<String> categoryKeys = changeMap.keySet();

        for (String categoryKey : categoryKeys) {
            Map<String, Pair<String, String>> changeCategory = changeMap.get(categoryKey);

            if (changeCategory != null && !changeCategory.isEmpty()) {
                builder.append("\n").append(categoryKey).append("\n");
                Collection<String> keys = changeCategory.keySet();
                for (String key : keys) {
                    Pair<String, String> change = changeCategory.get(key);
                    if (change != null) {
                        builder.append("\n").append("Description: ").append(key);
                        builder.append("\n").append("\t").append("Old: ").append(change.getFirst());
                        builder.append("\n").append("\t").append("New: ").append(change.getSecond());
                    }
                }
            }
        }
        recordAuditMessage(financialAuditEvent,
                4,
                user,
                builder.toString());
    }

    /**
     * Records a failed unlock with the attempt count supplied by the caller. The IP line follows
     * the Invalid PIN text on the same line, and the entry is passed with 6.
     */
    public static void logUnsuccessfulScreenUnlock(String user, int currentTries) {
        String message = "Unsuccessful POS Mobile Screen Unlock" + "\n"
                + "Invalid PIN entered " + ipInfo() + "\n"
                + registerInfo() + "\n"
                + "Attempt Count: " + currentTries;

        recordAuditMessage(financialAuditEvent,
                6,
                user,
                message);
    }

    /**
     * Records a failed gift-card activation. The attempted value uses the app currency locale, and
     * the authCode parameter is printed on the GatewayId position of the reason line.
     */
    public static void logGiftCardActivationFailed(String user, int batchNumber, BigDecimal attemptedValue, String error, String authCode) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Activation Failed: " + appName() + "\n"
                + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + batchNumber + "\n"
                + "Attempted Value: " + currencyFormatter.format(true, attemptedValue) + "\n"
                + "Reason: " + error + " GatewayId: " + authCode + "\n"
                + "Device: " + supportedHardware + " Method: " + TenderMethod.Manual + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " attempted gift card load failed." + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a successful unlock, after which the user is described as the active user again.
     */
    public static void logSuccessfulScreenUnlock(String user) {
        String message = "Successful POS Mobile Screen Unlock" + "\n"
                + userIpInfo() + " is now the active user." + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Records a gift card loaded in an order: approved amount, last four digits, gateway auth code
     * and identifier. As in logGiftCardLoadVoided, getLast4Digits is called without a null check.
     */
    public static void logGiftCardLoaded(String user, int batchNumber, GiftCardResponse response) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        SupportedHardware supportedHardware = SupportedHardware.fromId(TerminalManager.getTerminalDeviceId());
        ConnectionType connectionType = TerminalManager.getConnectionType();
        String message = "Gift Card Loaded: " + appName() + "\n"
                + "Order Number: " + getActiveBatchNumber() + " in Batch Number: " + batchNumber + "\n"
                + "Total Value: " + currencyFormatter.format(true, response.getApprovedAmount()) + "  Card: " + CardNumberUtils.getLast4Digits(response.getCardNumber()) + "\n"
                + "Auth Code: " + response.getGatewayAuthCode() + " GatewayId: " + response.getGatewayIdentifier() + "\n"
                + "Device: " + supportedHardware + " Method: " + TenderMethod.Manual + "\n"
                + "Connectivity: " + (connectionType != null ? connectionType.displayName : null) + "\n"
                + userIpInfo() + " loaded a gift card sold in the order." + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Sync-at-login counterpart of logSyncSettingsOnDemand.
     */
    public static void logSyncSettingsOnLogin(String user) {
        String message = "Sync Setting - Login: " + appName() + "\n"
                + userIpInfo() + " " + appName() + " settings synced automatically during login process." + "\n"
                + registerInfo();

        recordAuditMessage(financialAuditEvent,
                4,
                user,
                message);
    }

    /**
     * Chooses the closing sentence for a gift-card tender delete: autoVoid selects the Go Back
     * wording, and failed selects the failure wording within each. Example: autoVoid false with
     * failed true gives failed to delete (void) gift card tender.
     */
    private static String buildGiftCardVoidDetail(boolean failed, boolean autoVoid) {
        return autoVoid
                ? failed
                ? "selected \"Go Back\" to return to Order Entry screen. Automatic gift card tender delete (voided) failed."
                : "selected \"Go Back\" to return to Order Entry screen. Gift card tender automatically deleted (voided) from the order."
                : failed ? "failed to delete (void) gift card tender." : "deleted (voided) gift card tender from the order.";
    }

    /**
     * Chooses the header. A manual delete that failed gets Delete Failed. Any auto-void gets
     * Auto-Voided whether or not it failed, so for auto-voids the failure shows only in the detail
     * sentence. A successful manual delete gets Deleted.
     */
    private static String buildGiftCardDeleteHeader(boolean failed, boolean autoVoid) {
        return !autoVoid && failed
                ? "Payment - Gift Card Tender Delete Failed: POS App"
                : autoVoid
                ? "Payment - Gift Card Tender Auto-Voided: POS App"
                : "Payment - Gift Card Tender Deleted: POS App";
    }

}
