package com.selbetia.pos.library.webservices.enums;

import resources.Strings;

/**
 * Enum representing the permission key, this identifies
 * the action for which permission is granted/denied.
 */
public enum Permission {
    /**
     * Keys are sparse and not the ordinal; fromKey matches on these numbers, so renumbering or
     * reordering changes which permission a stored or received key resolves to.
     */
    RegisterManualItemEntry(1, "manually enter items", Strings.registerManualItemEntry),
    RegisterCancelOrder(2, "cancel orders", Strings.registerCancelOrder),
    RegisterNoSale(3, "perform a No Sale", Strings.registerNoSale),
    RegisterEnterCashPayment(4, "enter cash payments", Strings.registerEnterCashPayment),
    RegisterEnterCreditDebitCardPayment(5, "enter credit/debit payments", Strings.registerEnterCreditDebitCardPayment),
    RegisterEnterGiftPayment(6, "enter gift payments", Strings.registerEnterGiftPayment),
    InventoryAddEditDeactivateProduct(7, "add, edit, deactivate products", Strings.inventoryAddEditDeactivateProduct),
    RegisterApplyManualDiscount(10, "apply manual discounts", Strings.registerApplyManualDiscount),
    InventoryAddEditDeactivateDiscount(11, "add, edit, deactivate discounts", Strings.inventoryAddEditDeactivateDiscount),
    AccountAccessOrders(12, "access orders", Strings.accountAccessOrders),
    TransactionsViewDetails(13, "view transaction details", Strings.transactionsViewDetails),
    TransactionsFullRefund(14, "issue full refunds for transactions", Strings.transactionsFullRefund),
    InventoryAddEditDeactivateTaxes(16, "add, edit, deactivate taxes", Strings.inventoryAddEditDeactivateTaxes),
    AccountAccessManagementAndBatchReports(19, "access management", Strings.accountAccessManagementAndBatchReports),
    AccountAccessTimeClock(20, "access timeclock", Strings.accountAccessTimeClock),
    RegisterSearchProductName(21, "search items by name", Strings.registerSearchProductName),
    RegisterSplitOrder(22, "split orders", Strings.registerSplitOrder),
    RegisterHoldOrder(23, "hold orders", Strings.registerHoldOrder),
    InventoryAddEditDeactivateCategory(24, "add, edit, deactivate categories", Strings.inventoryAddEditDeactivateCategory),
    AccountAccessLoyaltyPortal(25, "access loyalty portal", Strings.accountAccessLoyaltyPortal),
    AccountLogout(26, "logout", Strings.accountLogout),
    InventoryAddEditDeactivateModifier(34, "add, edit, deactivate modifiers", Strings.inventoryAddEditDeactivateModifier),
    InventoryAddRemoveFavorite(39, "add/remove favorites", Strings.inventoryAddRemoveFavorite),
    TransactionsEmailCustomerReceipt(44, "email customer receipts", Strings.transactionsEmailCustomerReceipt),
    TransactionsPrintCustomerReceipt(45, "print customer receipts", Strings.transactionsPrintCustomerReceipt),
    TransactionsViewQuarantine(47, "view transactions in quarantine", Strings.transactionsViewQuarantine),
    RegisterRefundQuarantine(48, "refund transactions in the quarantine", Strings.registerRefundQuarantine),
    TransactionsCloseBatch(49, "close batches", Strings.transactionsCloseBatch),
    TransactionsTipAdjust(50, "adjust credit card tips and/or capture charges for settlement", Strings.transactionsTipAdjust),
    RegisterSettings(52, "adjust settings", Strings.registerSettings),
    RegisterPaidTips(53, "manage Paid Tips of Staff users", Strings.registerPaidTips),
    RegisterEditOrderAfterSentToStation(54, "edit an order after it has been sent to a station", Strings.registerEditOrderAfterSentToStation),
    TransactionsBatchSummary(58, "view batch summary lists and details", Strings.transactionsBatchSummary),
    ManagementEditOrderEntryTags(59, "add or edit Item Screens", Strings.managementEditOrderEntryTags),
    TransactionsMerchantAnalyticsReports(60, "view merchant analytics reports", Strings.transactionsMerchantAnalyticsReports),
    TransactionsFinancialAudits(62, "view financial audit entries", Strings.transactionsFinancialAudits),
    TransactionsViewAllRegisters(63, "view transaction lists for all registers", Strings.transactionsViewAllRegisters),
    RegisterCashIn(64, "add cash to the register", Strings.registerCashIn),
    RegisterCashOut(65, "remove cash from the register", Strings.registerCashOut),
    RegisterSafeDrop(66, "perform Safe Drop Operations", Strings.registerSafeDrop),
    InventoryAccessManagement(73, "access inventory management", Strings.inventoryAccessManagement),
    AccessApp(94, "access the application", Strings.accessApp),
    AccessPortal(95, "access the portal", Strings.accessPortal),
    ManagementEditLocationStations(109, "add, edit, and delete stations", Strings.managementEditLocationStations),
    RegisterTimeClockManagement(141, "manage all shifts", Strings.registerTimeClockManagement),
    RegisterProcessForceAuthTenders(153, "process Forced/Voice Authorized tenders", Strings.registerProcessForceAuthTenders),
    RegisterEnterGiftCertificatePayment(156, "enter gift certificate payment", Strings.registerEnterGiftCertificatePayment),
    TransactionsItemizedRefund(157, "issue itemized refunds for transactions", Strings.transactionsItemizedRefund),
    RefundAnyWithCash(162, "refund tender with cash", Strings.refundAnyWithCash),
    RegisterSplitBalance(163, "split balance", Strings.registerSplitBalance),
    RegisterCombineOrders(164, "combine orders", Strings.registerCombineOrders),
    EnableOpenRefund(165, "perform open refunds by item", Strings.enableOpenRefund),
    TransactionPartialAmountRefund(166, "issue partial amount refunds for transactions", Strings.transactionPartialAmountRefund),
    AccessQuickSale(167, "access quick sale", Strings.accessQuickSale),
    TransactionsTextCustomerReceipt(168, "text customer receipts", Strings.transactionsTextCustomerReceipt),
    AllowManualPaymentEntry(171, "allow manual payment entry", Strings.allowManualPaymentEntry),
    EnableOpenAmountRefund(172, "perform open refunds by amount", Strings.enableOpenAmountRefund),
    OnlineOrderingViewManagementPages(173, "view the Online Ordering management pages", Strings.onlineOrderingViewManagementPages),
    OnlineOrderingSetEditConfiguration(174, "set up and edit configuration for Online Ordering", Strings.onlineOrderingSetEditConfiguration),
    OnlineOrderingPauseResume(175, "pause and resume Online Ordering", Strings.onlineOrderingPauseResume),
    AllowUsersInvoicingManagement(176, "allow users to access Invoicing management features", Strings.allowUsersInvoicingManagement),
    AllowUsersInvoicingConfiguration(177, "allow users to set up and edit configuration for Invoicing", Strings.allowUsersInvoicingConfiguration),
    AllowUsersAddEditInvoices(178, "allow users to add and edit invoices", Strings.allowUsersAddEditInvoices),
    AllowUsersWriteOffInvoices(179, "allow users to write off invoices", Strings.allowUsersWriteOffInvoices),
    AllowUsersConfigureFundingAccounts(180, "allow users to configure funding accounts", Strings.allowUsersConfigureFundingAccounts),
    AllowUsersManageFunds(181, "allow users to manage funds", Strings.allowUsersManageFunds),
    /**
     * The Custom entries share one phrase and one resource; Custom6 uses 906, so a key of 905
     * resolves to null.
     */
    Custom1(900,"perform this action", Strings.customAction),
    Custom2(901,"perform this action", Strings.customAction),
    Custom3(902,"perform this action", Strings.customAction),
    Custom4(903,"perform this action", Strings.customAction),
    Custom5(904,"perform this action", Strings.customAction),
    Custom6(906,"perform this action", Strings.customAction);

    /**
     * key and readableAction are public and not final, so an assignment changes the value for
     * every user of that constant, and fromKey then matches the new key.
     */
    public int key;
    public String readableAction;
    /**
     * Resource id from Strings, set once per constant; readableAction is the fixed English phrase
     * for the same action.
     */
    public final int readableActionRes;

    Permission(int key, String readableAction, int readableActionRes) {
        this.key = key;
        this.readableAction = readableAction;
        this.readableActionRes = readableActionRes;
    }

    /**
     * Linear scan in declaration order; if two constants ever shared a key the earlier one would
     * win. Returns null for a key with no constant, such as 8 or 905, so callers must check the
     * result.
     */
    public static Permission fromKey(int key) {
        for (Permission k : Permission.values()) {
            if (k.key == key) {
                return k;
            }
        }

        return null;
    }
}
