/*
 * Maps the numeric permission keys to constants, each holding a fixed English phrase for the
 * action and a string resource id for the localized form of that phrase. The key is the only
 * identity that matters outside the enum, because the 72 keys are sparse and do not follow
 * ordinal(). fromKey turns a key back into a constant by scanning the constants in declaration
 * order, and returns null for a key that no constant declares, so callers must check for null
 * before using the result.
 */
package com.selbetia.pos.library.webservices.enums;

import com.vitalpos.posmobile.R;

/**
 * Enum representing the permission key, this identifies
 * the action for which permission is granted/denied.
 */
public enum Permission {
    /**
     * Keys rise in declaration order but skip values (8, 9, 15, 17, 18 and more), so the number is
     * an external code, not a position; inserting a constant never renumbers others, but a
     * duplicated key would make fromKey return only the earlier declared constant.
     */
    RegisterManualItemEntry(1, "manually enter items", R.string.registerManualItemEntry),
    RegisterCancelOrder(2, "cancel orders", R.string.registerCancelOrder),
    RegisterNoSale(3, "perform a No Sale", R.string.registerNoSale),
    RegisterEnterCashPayment(4, "enter cash payments", R.string.registerEnterCashPayment),
    RegisterEnterCreditDebitCardPayment(5, "enter credit/debit payments", R.string.registerEnterCreditDebitCardPayment),
    RegisterEnterGiftPayment(6, "enter gift payments", R.string.registerEnterGiftPayment),
    InventoryAddEditDeactivateProduct(7, "add, edit, deactivate products", R.string.inventoryAddEditDeactivateProduct),
    /**
     * Key 10 follows 7 directly, so fromKey(8) and fromKey(9) find nothing and return null.
     */
    RegisterApplyManualDiscount(10, "apply manual discounts", R.string.registerApplyManualDiscount),
    InventoryAddEditDeactivateDiscount(11, "add, edit, deactivate discounts", R.string.inventoryAddEditDeactivateDiscount),
    AccountAccessOrders(12, "access orders", R.string.accountAccessOrders),
    TransactionsViewDetails(13, "view transaction details", R.string.transactionsViewDetails),
    TransactionsFullRefund(14, "issue full refunds for transactions", R.string.transactionsFullRefund),
    InventoryAddEditDeactivateTaxes(16, "add, edit, deactivate taxes", R.string.inventoryAddEditDeactivateTaxes),
    AccountAccessManagementAndBatchReports(19, "access management", R.string.accountAccessManagementAndBatchReports),
    AccountAccessTimeClock(20, "access timeclock", R.string.accountAccessTimeClock),
    RegisterSearchProductName(21, "search items by name", R.string.registerSearchProductName),
    RegisterSplitOrder(22, "split orders", R.string.registerSplitOrder),
    RegisterHoldOrder(23, "hold orders", R.string.registerHoldOrder),
    InventoryAddEditDeactivateCategory(24, "add, edit, deactivate categories", R.string.inventoryAddEditDeactivateCategory),
    AccountAccessLoyaltyPortal(25, "access loyalty portal", R.string.accountAccessLoyaltyPortal),
    AccountLogout(26, "logout", R.string.accountLogout),
    InventoryAddEditDeactivateModifier(34, "add, edit, deactivate modifiers", R.string.inventoryAddEditDeactivateModifier),
    InventoryAddRemoveFavorite(39, "add/remove favorites", R.string.inventoryAddRemoveFavorite),
    TransactionsEmailCustomerReceipt(44, "email customer receipts", R.string.transactionsEmailCustomerReceipt),
    TransactionsPrintCustomerReceipt(45, "print customer receipts", R.string.transactionsPrintCustomerReceipt),
    TransactionsViewQuarantine(47, "view transactions in quarantine", R.string.transactionsViewQuarantine),
    RegisterRefundQuarantine(48, "refund transactions in the quarantine", R.string.registerRefundQuarantine),
    TransactionsCloseBatch(49, "close batches", R.string.transactionsCloseBatch),
    TransactionsTipAdjust(50, "adjust credit card tips and/or capture charges for settlement", R.string.transactionsTipAdjust),
    RegisterSettings(52, "adjust settings", R.string.registerSettings),
    RegisterPaidTips(53, "manage Paid Tips of Staff users", R.string.registerPaidTips),
    RegisterEditOrderAfterSentToStation(54, "edit an order after it has been sent to a station", R.string.registerEditOrderAfterSentToStation),
    TransactionsBatchSummary(58, "view batch summary lists and details", R.string.transactionsBatchSummary),
    ManagementEditOrderEntryTags(59, "add or edit Item Screens", R.string.managementEditOrderEntryTags),
    TransactionsMerchantAnalyticsReports(60, "view merchant analytics reports", R.string.transactionsMerchantAnalyticsReports),
    TransactionsFinancialAudits(62, "view financial audit entries", R.string.transactionsFinancialAudits),
    TransactionsViewAllRegisters(63, "view transaction lists for all registers", R.string.transactionsViewAllRegisters),
    RegisterCashIn(64, "add cash to the register", R.string.registerCashIn),
    RegisterCashOut(65, "remove cash from the register", R.string.registerCashOut),
    RegisterSafeDrop(66, "perform Safe Drop Operations", R.string.registerSafeDrop),
    InventoryAccessManagement(73, "access inventory management", R.string.inventoryAccessManagement),
    AccessApp(94, "access the application", R.string.accessApp),
    AccessPortal(95, "access the portal", R.string.accessPortal),
    ManagementEditLocationStations(109, "add, edit, and delete stations", R.string.managementEditLocationStations),
    RegisterTimeClockManagement(141, "manage all shifts", R.string.registerTimeClockManagement),
    RegisterProcessForceAuthTenders(153, "process Forced/Voice Authorized tenders", R.string.registerProcessForceAuthTenders),
    RegisterEnterGiftCertificatePayment(156, "enter gift certificate payment", R.string.registerEnterGiftCertificatePayment),
    TransactionsItemizedRefund(157, "issue itemized refunds for transactions", R.string.transactionsItemizedRefund),
    RefundAnyWithCash(162, "refund tender with cash", R.string.refundAnyWithCash),
    RegisterSplitBalance(163, "split balance", R.string.registerSplitBalance),
    RegisterCombineOrders(164, "combine orders", R.string.registerCombineOrders),
    EnableOpenRefund(165, "perform open refunds by item", R.string.enableOpenRefund),
    TransactionPartialAmountRefund(166, "issue partial amount refunds for transactions", R.string.transactionPartialAmountRefund),
    AccessQuickSale(167, "access quick sale", R.string.accessQuickSale),
    TransactionsTextCustomerReceipt(168, "text customer receipts", R.string.transactionsTextCustomerReceipt),
    AllowManualPaymentEntry(171, "allow manual payment entry", R.string.allowManualPaymentEntry),
    EnableOpenAmountRefund(172, "perform open refunds by amount", R.string.enableOpenAmountRefund),
    OnlineOrderingViewManagementPages(173, "view the Online Ordering management pages", R.string.onlineOrderingViewManagementPages),
    OnlineOrderingSetEditConfiguration(174, "set up and edit configuration for Online Ordering", R.string.onlineOrderingSetEditConfiguration),
    OnlineOrderingPauseResume(175, "pause and resume Online Ordering", R.string.onlineOrderingPauseResume),
    AllowUsersInvoicingManagement(176, "allow users to access Invoicing management features", R.string.allowUsersInvoicingManagement),
    AllowUsersInvoicingConfiguration(177, "allow users to set up and edit configuration for Invoicing", R.string.allowUsersInvoicingConfiguration),
    AllowUsersAddEditInvoices(178, "allow users to add and edit invoices", R.string.allowUsersAddEditInvoices),
    AllowUsersWriteOffInvoices(179, "allow users to write off invoices", R.string.allowUsersWriteOffInvoices),
    AllowUsersConfigureFundingAccounts(180, "allow users to configure funding accounts", R.string.allowUsersConfigureFundingAccounts),
    AllowUsersManageFunds(181, "allow users to manage funds", R.string.allowUsersManageFunds),
    /**
     * Custom1 through Custom6 share one phrase and one resource id, so readableAction and
     * readableActionRes cannot tell them apart and only key separates them; the keys run 900 to
     * 904 and then 906, so fromKey(905) returns null.
     */
    Custom1(900,"perform this action", R.string.customAction),
    Custom2(901,"perform this action", R.string.customAction),
    Custom3(902,"perform this action", R.string.customAction),
    Custom4(903,"perform this action", R.string.customAction),
    Custom5(904,"perform this action", R.string.customAction),
    Custom6(906,"perform this action", R.string.customAction);

    /**
     * fromKey matches against this field; it is public and not final, so it holds whatever value
     * was last assigned, which starts as the constructor argument.
     */
    public int key;
    /**
     * Plain English text available without a resource lookup; readableActionRes points to the
     * resource-based counterpart of the same action.
     */
    public String readableAction;
    /**
     * Resource id from the generated R class, fixed once the constant is built and, for the custom
     * constants, the same value in all six.
     */
    public final int readableActionRes;

    /**
     * Stores the three arguments as given with no checks, so nothing here enforces unique keys or
     * non-null phrases.
     */
    Permission(int key, String readableAction, int readableActionRes) {
        this.key = key;
        this.readableAction = readableAction;
        this.readableActionRes = readableActionRes;
    }

    /**
     * Example: fromKey(10) returns RegisterApplyManualDiscount, fromKey(906) returns Custom6, and
     * fromKey(0) returns null because no constant uses 0.
     */
    public static Permission fromKey(int key) {
        // values() yields the constants in declaration order, and the loop returns at the first
        // match.
        for (Permission k : Permission.values()) {
            if (k.key == key) {
                return k;
            }
        }

        // An unmatched key produces null rather than an exception or a default constant.
        return null;
    }
}
