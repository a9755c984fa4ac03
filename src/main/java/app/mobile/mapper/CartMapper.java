/*
 * Turns an SDK Cart into the mobile CheckoutTransaction in two variants. The live variant stamps
 * the current time and takes the transaction type from the caller. The historical variant keeps
 * the cart's own revision and completion times and its stored type. Both first build the same
 * three child lists: items and discounts through their per-object mappers, each with its wrapper's
 * creation time, and taxes as NamedAmount values. They then read the current screen and tender
 * from the optional checkout state and convert tenders, notes and metadata through the sibling
 * mappers while calling the CheckoutTransaction factory.
 */
package app.mobile.mapper;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.webservices.enums.TransactionType;

import app.mapping.TransactionMetaDataMapperKt;

import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.NamedAmount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mapper converts SDK cart objects to objects that will be used in mobile application
 */

public final class CartMapper {

    /**
     * Converting a Cart object from SDK to a CheckoutTransaction which will be used for mobile
     *
     * @param cart SDK cart
     * @param transactionType Type of the transaction
     * @return Mobile checkout transaction
     */
    public static final CheckoutTransaction toMobileCart(Cart cart, TransactionType transactionType) {

        // Both stay null when the cart has no checkout state, and are then handed to the factory
        // as null.
        TxDbTender currentTender = null;
        CheckoutState.CurrentScreen checkoutCurrentScreen = null;

        // Items keep the order in which the cart returns them, one mobile item per CartObject.
        List<CartItem2> mobileCartItems = new ArrayList<>();
        for (CartObject cartObject : cart.getItems()) {
            CartItem sdkCartItem = cartObject.getCartItem();
            // The creation time comes from the CartObject wrapper, not from the CartItem itself.
            mobileCartItems.add(CartItemMapper.toMobileCartItem(sdkCartItem, cartObject.getCreationDateTime()));
        }
        // When the cart reports no discounts, this list stays empty and an empty list, not null,
        // is passed on.
        List<CartDiscount2> mobileCartDiscounts = new ArrayList<>();
        if (cart.containsDiscounts()) {
            for (CartObject cartObject : cart.getDiscounts()) {
                CartDiscount sdkCartDiscount = cartObject.getCartDiscount();
                // Percentage discounts carry their set percentage and all others their set amount,
                // as CartDiscountMapper decides.
                mobileCartDiscounts.add((CartDiscountMapper.toMobileCartDiscount(sdkCartDiscount,
                        cartObject.getCreationDateTime())));
            }
        }
        // Each cart tax becomes a NamedAmount of its name, amount and rate, in the cart's order.
        List<NamedAmount> mobileTaxLevelTaxes = new ArrayList<>();
        for (CartTax cartTax : cart.getTaxes()) {
            mobileTaxLevelTaxes.add(CartTaxMapper.toMobileCartItemLevelTax(cartTax));
        }

        // The current screen and current tender are read only when a checkout state exists;
        // otherwise both keep their null defaults.
        if (cart.getCheckoutState() != null) {
            CheckoutState checkoutState = cart.getCheckoutState();
            checkoutCurrentScreen = checkoutState.getCurrentScreen();
            checkoutState = cart.getCheckoutState();
            currentTender = checkoutState.getCurrentTender();
        }
        // A null history gives a null tender list, not an empty one; otherwise toMobileTenders
        // returns one record per tender, in order.
        List<TxDbTender> validHistoricalTenders = cart.getValidHistoricalTenders();
        // The persisted flag is true exactly when the cart is not memory-only, and the current
        // tender is converted only when one was found. The transaction type is the caller's
        // argument, not the cart's own.
        return CheckoutTransaction.createFromCurrentCart(
                cart.getBatchOrderNumber(),
                cart.getParentTransactionNumber(),
                cart.getServerTransactionId(),
                cart.getTransactionNumber(),
                cart.getTransactionUsername(),
                // The current time is used as the revision time
                new Date(),
                cart.getSubtotal(),
                cart.getTaxAmount(),
                cart.getTotalTips(),
                cart.getGrandTotal(),
                mobileCartItems,
                mobileTaxLevelTaxes,
                mobileCartDiscounts,
                validHistoricalTenders != null ? TenderMapper.toMobileTenders(validHistoricalTenders) : null,
                cart.getTotalPaid(),
                cart.getTotalDue(),
                cart.getTransactionStatusType(),
                cart.isInMemoryOnly() == false,
                currentTender != null ? TenderMapper.toMobileTender(currentTender) : null,
                checkoutCurrentScreen,
                cart.getTransactionRecordStatus(),
                cart.getTransactionOrderName(),
                cart.getTransactionIdentifierName(),
                cart.getReceiptIdentifier(),
                TransactionMetaDataMapperKt.toMobileTransactionMetaData(cart.getTransactionMetaData()),
                cart.getTransactionTaxExemptNumber(),
                cart.getTransactionCustomerPhone(),
                cart.getTransaction().getOrderType(),
                cart.getTransaction().getOrderTypeId(),
                cart.getTransaction().getCustomerInvoiceNumber(),
                cart.getTransactionInvoiceId(),
                cart.getTransactionInvoiceCustomerId(),
                transactionType,
                NoteMapper.toMobileNotes(cart.getTransactionNotes()));
    }

    /**
     * Converting a Historical Cart object from SDK to a CheckoutTransaction which will be used for mobile
     *
     * @param cart SDK cart
     * @return Mobile checkout transaction
     */
    public static final CheckoutTransaction toDemoHistoricalMobileCart(Cart cart) {

        // The item, discount and tax lists are built exactly as in toMobileCart, each child
        // keeping its wrapper's creation time.
        List<CartItem2> mobileCartItems = new ArrayList<>();
        for (CartObject cartObject : cart.getItems()) {
            CartItem sdkCartItem = cartObject.getCartItem();
            mobileCartItems.add(CartItemMapper.toMobileCartItem(sdkCartItem, cartObject.getCreationDateTime()));
        }
        List<CartDiscount2> mobileCartDiscounts = new ArrayList<>();
        if (cart.containsDiscounts()) {
            for (CartObject cartObject : cart.getDiscounts()) {
                CartDiscount sdkCartDiscount = cartObject.getCartDiscount();
                mobileCartDiscounts.add((CartDiscountMapper.toMobileCartDiscount(sdkCartDiscount,
                        cartObject.getCreationDateTime())));
            }
        }
        List<NamedAmount> mobileTaxLevelTaxes = new ArrayList<>();
        for (CartTax cartTax : cart.getTaxes()) {
            mobileTaxLevelTaxes.add(CartTaxMapper.toMobileCartItemLevelTax(cartTax));
        }

        // The checkout state is read once into a final local. A null state leaves the screen and
        // current tender null below.
        final CheckoutState checkoutState = cart.getCheckoutState();
        CheckoutState.CurrentScreen checkoutCurrentScreen = null;
        TxDbTender currentTender = null;

        if (checkoutState != null) {
            checkoutCurrentScreen = checkoutState.getCurrentScreen();
            currentTender = checkoutState.getCurrentTender();
        }

        // The cart's stored revision and completion times are passed instead of the current time.
        // The cart's receipt email, comments and its own transaction type are also passed. The
        // order type id and customer invoice number come from the cart's own accessors. The
        // persisted flag, current tender and notes follow the same rules as toMobileCart.
        return CheckoutTransaction.createWithDetails(
                cart.getBatchOrderNumber(),
                cart.getParentTransactionNumber(),
                cart.getTransactionNumber(),
                cart.getTransactionUsername(),
                cart.getTransactionRevisionDateTime(),
                cart.getTransactionCompletionDateTime(),
                cart.getSubtotal(),
                cart.getTaxAmount(),
                cart.getTotalTips(),
                cart.getGrandTotal(),
                mobileCartItems,
                mobileTaxLevelTaxes,
                mobileCartDiscounts,
                TenderMapper.toMobileTenders(cart.getValidHistoricalTenders()),
                cart.getTotalPaid(),
                cart.getTotalDue(),
                cart.getTransactionReceiptEmail(),
                cart.getTransactionStatusType(),
                cart.getTransactionType(),
                cart.isInMemoryOnly() == false,
                currentTender != null ? TenderMapper.toMobileTender(currentTender) : null,
                checkoutCurrentScreen,
                cart.getTransactionOrderName(),
                cart.getTransactionIdentifierName(),
                cart.getReceiptIdentifier(),
                TransactionMetaDataMapperKt.toMobileTransactionMetaData(cart.getTransactionMetaData()),
                cart.getTransactionComments(),
                cart.getTransactionTaxExemptNumber(),
                cart.getTransactionCustomerPhone(),
                cart.getTransaction().getOrderType(),
                cart.getTransactionOrderTypeId(),
                cart.getTransactionCustomerInvoiceNumber(),
                cart.getTransactionInvoiceId(),
                cart.getTransactionInvoiceCustomerId(),
                NoteMapper.toMobileNotes(cart.getTransactionNotes()));
    }
}
