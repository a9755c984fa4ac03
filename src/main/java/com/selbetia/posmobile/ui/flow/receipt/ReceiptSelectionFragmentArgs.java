/*
 * Holds the arguments of the receipt selection screen in one HashMap keyed by argument name, and
 * moves them to and from an Android Bundle. fromBundle fills all fifteen keys, using the Bundle
 * value when the key is present and a fixed default otherwise. toBundle writes every key back and
 * falls back to those same defaults. Typed getters read the map by casting, equals and hashCode go
 * through the values key by key, and the nested Builder assembles a map through setter calls and
 * hands a copy of it to a new instance.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ReceiptSelectionFragmentArgs implements NavArgs {
    /**
     * Holds boxed Integer, Long, Boolean or String values keyed by argument name; a key can be
     * absent, which is not the same as the customer email or phone key being mapped to null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Empty instance for fromBundle to fill; because it is private, outside callers go through
     * fromBundle or the Builder.
     */
    @SuppressWarnings("unchecked")
    private ReceiptSelectionFragmentArgs() {
    }

    /**
     * Copies the given map into this instance's own map, so later changes to the source map, such
     * as further Builder setter calls, do not reach this instance.
     */
    @SuppressWarnings("unchecked")
    private ReceiptSelectionFragmentArgs(@NonNull HashMap arguments) {
        this.arguments.putAll(arguments);
    }

    /**
     * Reads the arguments in a fixed order. A present key is read with the Bundle getter matching
     * its type and an absent key gets its default, so the result always holds all fifteen keys.
     * For example, a Bundle holding only transaction_number 42 yields transaction number 42,
     * transaction total "0.00" and invoice id -1.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static ReceiptSelectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ReceiptSelectionFragmentArgs __result = new ReceiptSelectionFragmentArgs();
        // Sets the class loader the Bundle uses when it unparcels its contents, so stored values
        // resolve against this app's classes.
        bundle.setClassLoader(ReceiptSelectionFragmentArgs.class.getClassLoader());
        // Int arguments default to 0 when the key is missing.
        if (bundle.containsKey("receipt_selection_nav_source")) {
            int receiptSelectionNavSource = bundle.getInt("receipt_selection_nav_source");
            __result.arguments.put("receipt_selection_nav_source", receiptSelectionNavSource);
        } else {
            __result.arguments.put("receipt_selection_nav_source", 0);
        }
        if (bundle.containsKey("receipt_selection_action")) {
            int receiptSelectionAction = bundle.getInt("receipt_selection_action");
            __result.arguments.put("receipt_selection_action", receiptSelectionAction);
        } else {
            __result.arguments.put("receipt_selection_action", 0);
        }
        // Long identifiers use -1 when missing, unlike the int arguments, which use 0.
        if (bundle.containsKey("transaction_number")) {
            long transactionNumber = bundle.getLong("transaction_number");
            __result.arguments.put("transaction_number", transactionNumber);
        } else {
            __result.arguments.put("transaction_number", -1L);
        }
        // transaction_total may be absent, but it may not be present with a null value. A present
        // null throws IllegalArgumentException instead of falling back to "0.00".
        if (bundle.containsKey("transaction_total")) {
            String transactionTotal = bundle.getString("transaction_total");
            if (transactionTotal == null) {
                throw new IllegalArgumentException("Argument \"transaction_total\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("transaction_total", transactionTotal);
        } else {
            __result.arguments.put("transaction_total", "0.00");
        }
        // Customer email and phone are nullable. A present null is stored as is, and an absent key
        // is stored explicitly as null, so containsKey still reports the key afterwards.
        if (bundle.containsKey("customer_email")) {
            String customerEmail = bundle.getString("customer_email");
            __result.arguments.put("customer_email", customerEmail);
        } else {
            __result.arguments.put("customer_email", null);
        }
        if (bundle.containsKey("customer_phone")) {
            String customerPhone = bundle.getString("customer_phone");
            __result.arguments.put("customer_phone", customerPhone);
        } else {
            __result.arguments.put("customer_phone", null);
        }
        // Boolean flags default to false when the key is missing.
        if (bundle.containsKey("customer_email_enabled")) {
            boolean customerEmailEnabled = bundle.getBoolean("customer_email_enabled");
            __result.arguments.put("customer_email_enabled", customerEmailEnabled);
        } else {
            __result.arguments.put("customer_email_enabled", false);
        }
        if (bundle.containsKey("customer_print_enabled")) {
            boolean customerPrintEnabled = bundle.getBoolean("customer_print_enabled");
            __result.arguments.put("customer_print_enabled", customerPrintEnabled);
        } else {
            __result.arguments.put("customer_print_enabled", false);
        }
        // Same -1 default as the transaction number.
        if (bundle.containsKey("invoice_id")) {
            long invoiceId = bundle.getLong("invoice_id");
            __result.arguments.put("invoice_id", invoiceId);
        } else {
            __result.arguments.put("invoice_id", -1L);
        }
        // Same non-null rule as transaction_total, but a missing invoice number defaults to a
        // single space.
        if (bundle.containsKey("invoice_number")) {
            String invoiceNumber = bundle.getString("invoice_number");
            if (invoiceNumber == null) {
                throw new IllegalArgumentException("Argument \"invoice_number\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("invoice_number", invoiceNumber);
        } else {
            __result.arguments.put("invoice_number", " ");
        }
        // customer_id is an int, so it defaults to 0, not to -1 like the long ids.
        if (bundle.containsKey("customer_id")) {
            int customerId = bundle.getInt("customer_id");
            __result.arguments.put("customer_id", customerId);
        } else {
            __result.arguments.put("customer_id", 0);
        }
        // Both server transaction ids also default to -1.
        if (bundle.containsKey("server_transaction_id")) {
            long serverTransactionId = bundle.getLong("server_transaction_id");
            __result.arguments.put("server_transaction_id", serverTransactionId);
        } else {
            __result.arguments.put("server_transaction_id", -1L);
        }
        if (bundle.containsKey("server_offset_transaction_id")) {
            long serverOffsetTransactionId = bundle.getLong("server_offset_transaction_id");
            __result.arguments.put("server_offset_transaction_id", serverOffsetTransactionId);
        } else {
            __result.arguments.put("server_offset_transaction_id", -1L);
        }
        if (bundle.containsKey("is_status_refund")) {
            boolean isStatusRefund = bundle.getBoolean("is_status_refund");
            __result.arguments.put("is_status_refund", isStatusRefund);
        } else {
            __result.arguments.put("is_status_refund", false);
        }
        // The third non-null string argument: a present null throws, and an absent key defaults to
        // a single space.
        if (bundle.containsKey("refund_status_type_name")) {
            String refundStatusTypeName = bundle.getString("refund_status_type_name");
            if (refundStatusTypeName == null) {
                throw new IllegalArgumentException("Argument \"refund_status_type_name\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("refund_status_type_name", refundStatusTypeName);
        } else {
            __result.arguments.put("refund_status_type_name", " ");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getCustomerEmail() {
        return (String) arguments.get("customer_email");
    }

    /**
     * The getters unbox with a cast. On an instance from fromBundle every key is present, so these
     * calls return values. On an instance built from a Builder that never set this key, the
     * primitive getters throw NullPointerException and the String getters return null.
     */
    @SuppressWarnings("unchecked")
    public boolean getCustomerEmailEnabled() {
        return (boolean) arguments.get("customer_email_enabled");
    }

    @SuppressWarnings("unchecked")
    public int getCustomerId() {
        return (int) arguments.get("customer_id");
    }

    @SuppressWarnings("unchecked")
    public String getCustomerPhone() {
        return (String) arguments.get("customer_phone");
    }

    @SuppressWarnings("unchecked")
    public boolean getCustomerPrintEnabled() {
        return (boolean) arguments.get("customer_print_enabled");
    }

    @SuppressWarnings("unchecked")
    public long getInvoiceId() {
        return (long) arguments.get("invoice_id");
    }

    @SuppressWarnings("unchecked")
    public String getInvoiceNumber() {
        return (String) arguments.get("invoice_number");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsStatusRefund() {
        return (boolean) arguments.get("is_status_refund");
    }

    @SuppressWarnings("unchecked")
    public int getReceiptSelectionAction() {
        return (int) arguments.get("receipt_selection_action");
    }

    @SuppressWarnings("unchecked")
    public int getReceiptSelectionNavSource() {
        return (int) arguments.get("receipt_selection_nav_source");
    }

    @SuppressWarnings("unchecked")
    public String getRefundStatusTypeName() {
        return (String) arguments.get("refund_status_type_name");
    }

    @SuppressWarnings("unchecked")
    public long getServerOffsetTransactionId() {
        return (long) arguments.get("server_offset_transaction_id");
    }

    @SuppressWarnings("unchecked")
    public long getServerTransactionId() {
        return (long) arguments.get("server_transaction_id");
    }

    @SuppressWarnings("unchecked")
    public long getTransactionNumber() {
        return (long) arguments.get("transaction_number");
    }

    @SuppressWarnings("unchecked")
    public String getTransactionTotal() {
        return (String) arguments.get("transaction_total");
    }

    /**
     * Two instances are equal only when, for each of the fifteen keys in turn, both maps agree on
     * whether the key is present and the typed values match. The first difference returns false.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReceiptSelectionFragmentArgs that = (ReceiptSelectionFragmentArgs) object;
        if (arguments.containsKey("receipt_selection_nav_source") != that.arguments.containsKey("receipt_selection_nav_source")) {
            return false;
        }
        if (getReceiptSelectionNavSource() != that.getReceiptSelectionNavSource()) {
            return false;
        }
        if (arguments.containsKey("receipt_selection_action") != that.arguments.containsKey("receipt_selection_action")) {
            return false;
        }
        if (getReceiptSelectionAction() != that.getReceiptSelectionAction()) {
            return false;
        }
        if (arguments.containsKey("transaction_number") != that.arguments.containsKey("transaction_number")) {
            return false;
        }
        if (getTransactionNumber() != that.getTransactionNumber()) {
            return false;
        }
        if (arguments.containsKey("transaction_total") != that.arguments.containsKey("transaction_total")) {
            return false;
        }
        // Strings compare null-safely: both null counts as equal, exactly one null counts as
        // different, and otherwise String.equals decides.
        if (getTransactionTotal() != null ? !getTransactionTotal().equals(that.getTransactionTotal()) : that.getTransactionTotal() != null) {
            return false;
        }
        if (arguments.containsKey("customer_email") != that.arguments.containsKey("customer_email")) {
            return false;
        }
        if (getCustomerEmail() != null ? !getCustomerEmail().equals(that.getCustomerEmail()) : that.getCustomerEmail() != null) {
            return false;
        }
        if (arguments.containsKey("customer_phone") != that.arguments.containsKey("customer_phone")) {
            return false;
        }
        if (getCustomerPhone() != null ? !getCustomerPhone().equals(that.getCustomerPhone()) : that.getCustomerPhone() != null) {
            return false;
        }
        if (arguments.containsKey("customer_email_enabled") != that.arguments.containsKey("customer_email_enabled")) {
            return false;
        }
        if (getCustomerEmailEnabled() != that.getCustomerEmailEnabled()) {
            return false;
        }
        if (arguments.containsKey("customer_print_enabled") != that.arguments.containsKey("customer_print_enabled")) {
            return false;
        }
        if (getCustomerPrintEnabled() != that.getCustomerPrintEnabled()) {
            return false;
        }
        if (arguments.containsKey("invoice_id") != that.arguments.containsKey("invoice_id")) {
            return false;
        }
        if (getInvoiceId() != that.getInvoiceId()) {
            return false;
        }
        if (arguments.containsKey("invoice_number") != that.arguments.containsKey("invoice_number")) {
            return false;
        }
        if (getInvoiceNumber() != null ? !getInvoiceNumber().equals(that.getInvoiceNumber()) : that.getInvoiceNumber() != null) {
            return false;
        }
        if (arguments.containsKey("customer_id") != that.arguments.containsKey("customer_id")) {
            return false;
        }
        if (getCustomerId() != that.getCustomerId()) {
            return false;
        }
        if (arguments.containsKey("server_transaction_id") != that.arguments.containsKey("server_transaction_id")) {
            return false;
        }
        if (getServerTransactionId() != that.getServerTransactionId()) {
            return false;
        }
        if (arguments.containsKey("server_offset_transaction_id") != that.arguments.containsKey("server_offset_transaction_id")) {
            return false;
        }
        if (getServerOffsetTransactionId() != that.getServerOffsetTransactionId()) {
            return false;
        }
        if (arguments.containsKey("is_status_refund") != that.arguments.containsKey("is_status_refund")) {
            return false;
        }
        if (getIsStatusRefund() != that.getIsStatusRefund()) {
            return false;
        }
        if (arguments.containsKey("refund_status_type_name") != that.arguments.containsKey("refund_status_type_name")) {
            return false;
        }
        // The last key's string comparison is returned directly as the overall result.
        return getRefundStatusTypeName() != null ? getRefundStatusTypeName().equals(that.getRefundStatusTypeName()) : that.getRefundStatusTypeName() == null;
    }

    /**
     * Combines the fifteen values in the same order as equals, using the multiply-by-31 scheme, so
     * instances that equals accepts get the same hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, a nav source of 0 gives 31, and an action of 0 then gives 961.
        result = 31 * result + getReceiptSelectionNavSource();
        result = 31 * result + getReceiptSelectionAction();
        // A long is folded to an int by XORing its high half into its low half. The default -1
        // gives 0xFFFFFFFF00000000, whose low 32 bits are 0, so a default transaction number
        // contributes 0 before the next multiply.
        result = 31 * result + (int) (getTransactionNumber() ^ (getTransactionNumber() >>> 32));
        result = 31 * result + (getTransactionTotal() != null ? getTransactionTotal().hashCode() : 0);
        result = 31 * result + (getCustomerEmail() != null ? getCustomerEmail().hashCode() : 0);
        result = 31 * result + (getCustomerPhone() != null ? getCustomerPhone().hashCode() : 0);
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (getCustomerEmailEnabled() ? 1 : 0);
        result = 31 * result + (getCustomerPrintEnabled() ? 1 : 0);
        result = 31 * result + (int) (getInvoiceId() ^ (getInvoiceId() >>> 32));
        result = 31 * result + (getInvoiceNumber() != null ? getInvoiceNumber().hashCode() : 0);
        result = 31 * result + getCustomerId();
        result = 31 * result + (int) (getServerTransactionId() ^ (getServerTransactionId() >>> 32));
        result = 31 * result + (int) (getServerOffsetTransactionId() ^ (getServerOffsetTransactionId() >>> 32));
        result = 31 * result + (getIsStatusRefund() ? 1 : 0);
        result = 31 * result + (getRefundStatusTypeName() != null ? getRefundStatusTypeName().hashCode() : 0);
        return result;
    }

    /**
     * Lists every argument under its camel-case name, read through the getters, in the same order
     * as hashCode.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "ReceiptSelectionFragmentArgs{" +
                "receiptSelectionNavSource=" + getReceiptSelectionNavSource() +
                ", receiptSelectionAction=" + getReceiptSelectionAction() +
                ", transactionNumber=" + getTransactionNumber() +
                ", transactionTotal=" + getTransactionTotal() +
                ", customerEmail=" + getCustomerEmail() +
                ", customerPhone=" + getCustomerPhone() +
                ", customerEmailEnabled=" + getCustomerEmailEnabled() +
                ", customerPrintEnabled=" + getCustomerPrintEnabled() +
                ", invoiceId=" + getInvoiceId() +
                ", invoiceNumber=" + getInvoiceNumber() +
                ", customerId=" + getCustomerId() +
                ", serverTransactionId=" + getServerTransactionId() +
                ", serverOffsetTransactionId=" + getServerOffsetTransactionId() +
                ", isStatusRefund=" + getIsStatusRefund() +
                ", refundStatusTypeName=" + getRefundStatusTypeName() +
                "}";
    }

    /**
     * Writes all fifteen keys using the Bundle put method matching each type. Keys missing from
     * the map get the same defaults fromBundle uses, so passing the result back through fromBundle
     * always yields a full map.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Each branch casts the boxed value back to its primitive type before calling the matching
        // put method.
        if (arguments.containsKey("receipt_selection_nav_source")) {
            int receiptSelectionNavSource = (int) arguments.get("receipt_selection_nav_source");
            __result.putInt("receipt_selection_nav_source", receiptSelectionNavSource);
        } else {
            __result.putInt("receipt_selection_nav_source", 0);
        }
        if (arguments.containsKey("receipt_selection_action")) {
            int receiptSelectionAction = (int) arguments.get("receipt_selection_action");
            __result.putInt("receipt_selection_action", receiptSelectionAction);
        } else {
            __result.putInt("receipt_selection_action", 0);
        }
        if (arguments.containsKey("transaction_number")) {
            long transactionNumber = (long) arguments.get("transaction_number");
            __result.putLong("transaction_number", transactionNumber);
        } else {
            __result.putLong("transaction_number", -1L);
        }
        if (arguments.containsKey("transaction_total")) {
            String transactionTotal = (String) arguments.get("transaction_total");
            __result.putString("transaction_total", transactionTotal);
        } else {
            __result.putString("transaction_total", "0.00");
        }
        // A null email is still written with putString, which keeps the key present in the Bundle
        // with a null value, as fromBundle expects for the nullable strings.
        if (arguments.containsKey("customer_email")) {
            String customerEmail = (String) arguments.get("customer_email");
            __result.putString("customer_email", customerEmail);
        } else {
            __result.putString("customer_email", null);
        }
        if (arguments.containsKey("customer_phone")) {
            String customerPhone = (String) arguments.get("customer_phone");
            __result.putString("customer_phone", customerPhone);
        } else {
            __result.putString("customer_phone", null);
        }
        if (arguments.containsKey("customer_email_enabled")) {
            boolean customerEmailEnabled = (boolean) arguments.get("customer_email_enabled");
            __result.putBoolean("customer_email_enabled", customerEmailEnabled);
        } else {
            __result.putBoolean("customer_email_enabled", false);
        }
        if (arguments.containsKey("customer_print_enabled")) {
            boolean customerPrintEnabled = (boolean) arguments.get("customer_print_enabled");
            __result.putBoolean("customer_print_enabled", customerPrintEnabled);
        } else {
            __result.putBoolean("customer_print_enabled", false);
        }
        if (arguments.containsKey("invoice_id")) {
            long invoiceId = (long) arguments.get("invoice_id");
            __result.putLong("invoice_id", invoiceId);
        } else {
            __result.putLong("invoice_id", -1L);
        }
        if (arguments.containsKey("invoice_number")) {
            String invoiceNumber = (String) arguments.get("invoice_number");
            __result.putString("invoice_number", invoiceNumber);
        } else {
            __result.putString("invoice_number", " ");
        }
        if (arguments.containsKey("customer_id")) {
            int customerId = (int) arguments.get("customer_id");
            __result.putInt("customer_id", customerId);
        } else {
            __result.putInt("customer_id", 0);
        }
        if (arguments.containsKey("server_transaction_id")) {
            long serverTransactionId = (long) arguments.get("server_transaction_id");
            __result.putLong("server_transaction_id", serverTransactionId);
        } else {
            __result.putLong("server_transaction_id", -1L);
        }
        if (arguments.containsKey("server_offset_transaction_id")) {
            long serverOffsetTransactionId = (long) arguments.get("server_offset_transaction_id");
            __result.putLong("server_offset_transaction_id", serverOffsetTransactionId);
        } else {
            __result.putLong("server_offset_transaction_id", -1L);
        }
        if (arguments.containsKey("is_status_refund")) {
            boolean isStatusRefund = (boolean) arguments.get("is_status_refund");
            __result.putBoolean("is_status_refund", isStatusRefund);
        } else {
            __result.putBoolean("is_status_refund", false);
        }
        if (arguments.containsKey("refund_status_type_name")) {
            String refundStatusTypeName = (String) arguments.get("refund_status_type_name");
            __result.putString("refund_status_type_name", refundStatusTypeName);
        } else {
            __result.putString("refund_status_type_name", " ");
        }
        return __result;
    }

    /**
     * Collects arguments through setters before build. It starts either empty or from a copy of an
     * existing instance's map. Keys that are never set stay absent from the built instance until
     * toBundle fills them with defaults.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's map, so setter calls on the builder leave the original unchanged.
         */
        @SuppressWarnings("unchecked")
        public Builder(@NonNull ReceiptSelectionFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Starts with no keys at all, not with the defaults that fromBundle would supply.
         */
        @SuppressWarnings("unchecked")
        public Builder() {
        }

        /**
         * Each call produces a separate instance holding a snapshot of the current map, so the
         * builder can be changed and reused afterwards without affecting earlier results.
         */
        @NonNull
        public ReceiptSelectionFragmentArgs build() {
            ReceiptSelectionFragmentArgs result = new ReceiptSelectionFragmentArgs(arguments);
            return result;
        }

        /**
         * Builder getters read the map under construction with the same casts as the outer class,
         * so they are subject to the same unboxing rule for unset keys.
         */
        @SuppressWarnings("unchecked")
        public String getCustomerEmail() {
            return (String) arguments.get("customer_email");
        }

        @SuppressWarnings("unchecked")
        public boolean getCustomerEmailEnabled() {
            return (boolean) arguments.get("customer_email_enabled");
        }

        @SuppressWarnings("unchecked")
        public int getCustomerId() {
            return (int) arguments.get("customer_id");
        }

        @SuppressWarnings("unchecked")
        public String getCustomerPhone() {
            return (String) arguments.get("customer_phone");
        }

        @SuppressWarnings("unchecked")
        public boolean getCustomerPrintEnabled() {
            return (boolean) arguments.get("customer_print_enabled");
        }

        @SuppressWarnings("unchecked")
        public long getInvoiceId() {
            return (long) arguments.get("invoice_id");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getInvoiceNumber() {
            return (String) arguments.get("invoice_number");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsStatusRefund() {
            return (boolean) arguments.get("is_status_refund");
        }

        @SuppressWarnings("unchecked")
        public int getReceiptSelectionAction() {
            return (int) arguments.get("receipt_selection_action");
        }

        @SuppressWarnings("unchecked")
        public int getReceiptSelectionNavSource() {
            return (int) arguments.get("receipt_selection_nav_source");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getRefundStatusTypeName() {
            return (String) arguments.get("refund_status_type_name");
        }

        @SuppressWarnings("unchecked")
        public long getServerOffsetTransactionId() {
            return (long) arguments.get("server_offset_transaction_id");
        }

        @SuppressWarnings("unchecked")
        public long getServerTransactionId() {
            return (long) arguments.get("server_transaction_id");
        }

        @SuppressWarnings("unchecked")
        public long getTransactionNumber() {
            return (long) arguments.get("transaction_number");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTransactionTotal() {
            return (String) arguments.get("transaction_total");
        }

        /**
         * Setters store the value under its argument key, replace any earlier value and return
         * this builder so calls can be chained. Null is accepted for the email and the phone.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setCustomerEmail(String customerEmail) {
            this.arguments.put("customer_email", customerEmail);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setCustomerEmailEnabled(boolean customerEmailEnabled) {
            this.arguments.put("customer_email_enabled", customerEmailEnabled);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setCustomerId(int customerId) {
            this.arguments.put("customer_id", customerId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setCustomerPhone(String customerPhone) {
            this.arguments.put("customer_phone", customerPhone);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setCustomerPrintEnabled(boolean customerPrintEnabled) {
            this.arguments.put("customer_print_enabled", customerPrintEnabled);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setInvoiceId(long invoiceId) {
            this.arguments.put("invoice_id", invoiceId);
            return this;
        }

        /**
         * Rejects null with IllegalArgumentException before storing, matching the check fromBundle
         * applies to a present null invoice_number.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setInvoiceNumber(@NonNull String invoiceNumber) {
            if (invoiceNumber == null) {
                throw new IllegalArgumentException("Argument \"invoice_number\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("invoice_number", invoiceNumber);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setIsStatusRefund(boolean isStatusRefund) {
            this.arguments.put("is_status_refund", isStatusRefund);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setReceiptSelectionAction(int receiptSelectionAction) {
            this.arguments.put("receipt_selection_action", receiptSelectionAction);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setReceiptSelectionNavSource(int receiptSelectionNavSource) {
            this.arguments.put("receipt_selection_nav_source", receiptSelectionNavSource);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setRefundStatusTypeName(@NonNull String refundStatusTypeName) {
            // Same null check as the invoice number; a rejected call leaves any earlier value in
            // place because it throws before the put.
            if (refundStatusTypeName == null) {
                throw new IllegalArgumentException("Argument \"refund_status_type_name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("refund_status_type_name", refundStatusTypeName);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setServerOffsetTransactionId(long serverOffsetTransactionId) {
            this.arguments.put("server_offset_transaction_id", serverOffsetTransactionId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setServerTransactionId(long serverTransactionId) {
            this.arguments.put("server_transaction_id", serverTransactionId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setTransactionNumber(long transactionNumber) {
            this.arguments.put("transaction_number", transactionNumber);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setTransactionTotal(@NonNull String transactionTotal) {
            // transaction_total follows the same non-null rule, so builders can never put a null
            // into any of the three non-null string keys.
            if (transactionTotal == null) {
                throw new IllegalArgumentException("Argument \"transaction_total\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("transaction_total", transactionTotal);
            return this;
        }
    }
}
