/*
 * Pairs each app-side permission name with a library Permission value and a flag for whether that
 * action needs approval. Callers read the two public fields straight off a constant.
 * fromPermission goes the other way: it scans the constants to find the one that wraps a given
 * library Permission. The constants hold no other state, so the whole mapping is fixed at compile
 * time.
 */
package app.payment2;

import com.selbetia.pos.library.webservices.enums.Permission;

public enum PermissionMapping {
    //Register
    RegisterManualItemEntry(Permission.RegisterManualItemEntry, false),
    RegisterCancelOrder(Permission.RegisterCancelOrder, true),
    RegisterEnterCashPayment(Permission.RegisterEnterCashPayment, false),
    RegisterEnterCreditCardPayment(Permission.RegisterEnterCreditDebitCardPayment, false),
    RegisterApplyManualDiscount(Permission.RegisterApplyManualDiscount, true),
    //Account
    AccountAccessOrders(Permission.AccountAccessOrders, false),
    /**
     * Several constants wrap a Permission with a different name, as here and for the management,
     * portal, credit card and gift card entries; fromPermission still returns the app-side
     * constant for that Permission.
     */
    AccountAccessHistory(Permission.TransactionsViewDetails, false),
    AccountAccessManagement(Permission.AccountAccessManagementAndBatchReports, false),
    AccountAccessPortal(Permission.AccessPortal, false),
    AccountLogout(Permission.AccountLogout, false),
    //Orders
    TransactionsEmailCustomerReceipt(Permission.TransactionsEmailCustomerReceipt, false),
    TransactionsTextCustomerReceipt(Permission.TransactionsTextCustomerReceipt, false),
    TransactionsPrintCustomerReceipt(Permission.TransactionsPrintCustomerReceipt, false),
    TransactionsCloseBatch(Permission.TransactionsCloseBatch, false),
    TransactionsFullRefund(Permission.TransactionsFullRefund, true),
    TransactionItemizedRefund(Permission.TransactionsItemizedRefund, true),
    //Management
    RegisterSettings(Permission.RegisterSettings, false),
    InventoryAccessManagement(Permission.InventoryAccessManagement, false),
    InventoryAddEditDeactivateProduct(Permission.InventoryAddEditDeactivateProduct, false),
    InventoryAddEditDeactivateDiscount(Permission.InventoryAddEditDeactivateDiscount, true),
    ManagementEditOrderEntryTags(Permission.ManagementEditOrderEntryTags, true),
    InventoryAddEditDeactivateCategory(Permission.InventoryAddEditDeactivateCategory, false),
    //Others
    AccessQuickSale(Permission.AccessQuickSale, false),
    AllowManualPaymentEntry(Permission.AllowManualPaymentEntry, true),
    EnableOpenAmountRefund(Permission.EnableOpenAmountRefund, true),
    AllowGiftCardPayment(Permission.RegisterEnterGiftPayment, false),
    RefundAnyWithCash(Permission.RefundAnyWithCash, true),
    AllowUsersInvoicingManagement(Permission.AllowUsersInvoicingManagement, true),
    AllowUsersAddEditInvoices(Permission.AllowUsersAddEditInvoices, true),
    AllowUsersConfigureFundingAccounts(Permission.AllowUsersConfigureFundingAccounts, false),
    AllowUsersManageFunds(Permission.AllowUsersManageFunds, false)
    ;

    /**
     * The library permission this constant stands for, matched with equals in fromPermission.
     */
    public final Permission permission;
    /**
     * True for the constants declared with true above, such as order cancel, manual discount and
     * the refund entries; the enum only stores it.
     */
    public final boolean requiresApproval;

    PermissionMapping(Permission permission, boolean requiresApproval) {
        this.permission = permission;
        this.requiresApproval = requiresApproval;
    }

    public static PermissionMapping fromPermission(Permission permission) {
        // Linear scan over values() in declaration order, so the first constant whose permission
        // equals the argument wins; a null argument never matches because equals(null) is false.
        for (PermissionMapping permissionMapping : PermissionMapping.values()) {
            if (permissionMapping.permission.equals(permission))
                return permissionMapping;
        }
        // Null when no constant wraps the given permission, so callers must check before reading
        // either field.
        return null;
    }
}
