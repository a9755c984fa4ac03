/*
 * Recalculates a cart's discounts, taxes and totals in one pass and writes the results onto the
 * transaction the calculator was built with. calculateItemTotals sorts the cart and splits items
 * from item-level and order-level discounts. It then works in a fixed order: item discounts are
 * priced and spread over their items, order discounts are spread over what remains, taxes are
 * charged on the discounted item totals, and the sums become subtotal, discount, tax, fee, total
 * due and grand total. Each spread rounds per item, then moves single pennies so the per-item
 * amounts add up to the expected total. In a refund, stored per-item amounts are read back instead
 * of recomputed, and verbose logging gathers one table report in a shared CalculationLogger that
 * is printed at the end.
 */
package com.selbetia.pos.library.domainobjects.calculation;

import android.text.TextUtils;

import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import app.locale.LocaleSettings;
import app.logging.CallerInfo;
import app.logging.DefaultLogger;

/**
 * Holds one transaction, its tax list and its behavior for its whole life. Each
 * calculateItemTotals call overwrites the totals on that transaction and the amounts on the cart
 * objects passed in.
 */
public class CartCalculator
{
    /**
     * Log tag passed to PosLogger for every line this class writes.
     */
    private static final String TAG = "CartCalculator";
    /**
     * Character widths handed to each ColumnSpec: the large width for ID and name columns and some
     * totals, the default width for the other columns.
     */
    private final int mLoggerColumnLargeWidth;
    private final int mLoggerColumnDefaultWidth;

    /**
     * Not final because getCurrencyManager fills it from LocaleSettings on first use, so read it
     * only through that method.
     */
    private CurrencyFormatter mCurrencyManager;
    /**
     * Receives every total at the end of calculateItemTotals. Its tax exempt number, tips and
     * total rounding amount are read as inputs.
     */
    private final TxDbTransaction mTransaction;
    /**
     * Taxes to charge. When null, no tax is computed and total tax stays zero. Each CartTax keeps
     * index-aligned lists of item numbers, item tax numbers and item tax amounts, which the
     * lookups below rely on.
     */
    private final List<CartTax> mCartTaxes;
    /**
     * Supplies the refund flag that switches nearly every step between recomputing amounts and
     * reading back amounts already stored on the items.
     */
    private final CartBehavior mCartBehavior;
    /**
     * Accumulates every table row during one calculation. Only loggerCalculationComplete prints
     * and clears it, so all sections come out as one block.
     */
    private final CalculationLogger mLogger = new CalculationLogger();


    /**
     * Keeps the given references, so amounts written later land on the caller's own transaction
     * and tax objects.
     */
    public CartCalculator(TxDbTransaction transaction, List<CartTax> cartTaxes, CartBehavior cartBehavior)
    {
        mLoggerColumnLargeWidth = 20;
        mLoggerColumnDefaultWidth = 10;

        mTransaction = transaction;
        mCartTaxes = cartTaxes;
        mCartBehavior = cartBehavior;
    }

    /**
     * Applies one balancing penny. The caller picks the penny's sign, so with a penny of -0.01 the
     * subtract branch moves a discount stored as -3.34 to -3.33, and the add branch moves it to
     * -3.35.
     */
    private BigDecimal addOrSubtractPenny(BigDecimal amount, BigDecimal penny, boolean subtractBalancingAmount)
    {
        if (subtractBalancingAmount)
        {
            return amount.subtract(penny);
        }
        else
            {
                return amount.add(penny);
            }
    }

    /**
     * True when any order-level discount ignores the discountable policy; an empty list gives
     * false. Every element must carry a CartDiscount, since getCartDiscount is called on each one.
     */
    private boolean containsIgnoresDiscountablePolicy(List<CartObject> discounts)
    {
        final List<CartObject> localDiscounts = discounts;
        for (CartObject localCartObject : localDiscounts)
        {
            if (localCartObject.getCartDiscount().ignoresDiscountablePolicy())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Static, so a cart can be checked without a calculator. Items are passed over by the
     * isDiscount test, and the method returns true at the first discount whose mode is Manual; an
     * empty list gives false.
     */
    public static boolean containsManualDiscounts(List<CartObject> discounts)
    {
        for (CartObject aDiscount: discounts)
        {
            if (aDiscount.isDiscount() &&
                    aDiscount.getCartDiscount().getMode() != null &&
                    aDiscount.getCartDiscount().getMode() == DiscountMode.Manual)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The first call takes the locale's formatter from LocaleSettings and caches it. That
     * formatter supplies the rounding, normalizing, divide scale and rounding mode used by every
     * money computation here.
     */
    private CurrencyFormatter getCurrencyManager()
    {
        if(mCurrencyManager == null)
            mCurrencyManager = LocaleSettings.getInstance().getLocaleConfig();
        return mCurrencyManager;
    }

    /**
     * Floors a set-price discount at zero, so an item or package already below its set price gets
     * no discount rather than a negative one. For example, 8.00 against a set amount of 10.00
     * gives -2.00, which is returned as 0.
     */
    private BigDecimal getExpectedTotalForSetPriceTypes(BigDecimal aExpectedTotal)
    {
        if (aExpectedTotal.compareTo(BigDecimal.ZERO) < 0)
        {
            return BigDecimal.ZERO;
        }
        else
            {
                return aExpectedTotal;
            }
    }

    /**
     * Every logging helper checks this first, so while DefaultLogger is disabled no rows are built
     * and no message strings are joined.
     */
    private boolean isVerboseLoggingEnabled()
    {
        return DefaultLogger.getInstance().isEnabled();
    }

    /**
     * For each item, finds the position of the discount's number in the item's associated discount
     * numbers and logs the amount at the same position, which relies on the two lists staying
     * aligned. Items with no associations are passed over, and only the first match per item is
     * logged.
     */
    private void logDiscountItemAssociations(CartDiscount discount, List<CartObject> items)
    {
        if(isVerboseLoggingEnabled())
        {
            logEvent("Order Level Discount Penny Balancing / Balanced Values");

            for (int i = 0; i < items.size(); i++)
            {
                CartItem item = items.get(i).getCartItem();
                List<Long> associatedDiscNums = item.getAssociatedDiscountNumbers();
                if (associatedDiscNums == null)
                {
                    continue;
                }

                for (int j = 0; j < associatedDiscNums.size(); j++)
                {
                    if (associatedDiscNums.get(j) == discount.getDiscountNumber())
                    {
                        logEvent("Discount Name : " + discount.getName() + " / Product Name : " + items.get(i).getCartItem().getTitle() + " / Balanced Total : " + item.getAssociatedDiscountAmounts().get(j));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Prefixes the message with caller details from CallerInfo and logs it at CONFIG level.
     */
    private void logEvent(String event)
    {
        if (isVerboseLoggingEnabled())
        {
            String callerInfo = CallerInfo.getCallerInfo(1);
            PosLogger.logLevel(Level.CONFIG, TAG, callerInfo + " :: " + event);
        }
    }

    /**
     * Row for the item summary table. Its six values match the columns set by
     * loggerConfigureItems, which must run first.
     */
    private void loggerAddItemDetailsRow(CartItem cartItem)
    {
        if(isVerboseLoggingEnabled())
            mLogger.addRow(cartItem.getItemNumber(), cartItem.getTitle(), cartItem.getQuantity(), cartItem.getAdjustedTotalWithModifiers(), cartItem.getDiscountTotal(), cartItem.getTaxTotal());
    }

    /**
     * Item row with no prefix. The prefixed form marks rows changed by tax penny balancing.
     */
    private void loggerAddRow(CartItem item) { loggerAddRow("", item); }

    /**
     * Last section of the report. It writes one row of transaction totals under its own columns,
     * prints everything gathered since the last reset, then clears the logger. It reads the totals
     * back from the transaction, so it must run after they are stored.
     */
    private void loggerCalculationComplete()
    {
        if(isVerboseLoggingEnabled())
        {
            mLogger.setColumns(new ArrayList<>(Arrays.asList(new CalculationLogger.ColumnSpec("Subtotal", ".2f", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Discountable Sub.", ".2f", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Discount", ".2f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Tax", ".2f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Total Due", ".2f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Grand", ".2f", mLoggerColumnDefaultWidth))));

            mLogger.addNewline();
            mLogger.addTitle("[[[ FINAL SUMMARY ]]]");
            mLogger.addHeader();
            mLogger.addRow(mTransaction.getSubtotal(), mTransaction.getDiscountableSubtotal(), mTransaction.getDiscountAmount(), mTransaction.getTotalTax(), mTransaction.getTotalDue(), mTransaction.getGrandTotal());
            PosLogger.logLevel(Level.CONFIG, TAG, mLogger.getOutput()+"\n");
            mLogger.reset();
        }
    }

    /**
     * Sets the six-column layout used by loggerAddRow(CartDiscount). Rows added after it follow
     * these columns until another configure call replaces them.
     */
    private void loggerConfigureDiscounts()
    {
        if(isVerboseLoggingEnabled())
        {
            mLogger.setColumns(new ArrayList<>(Arrays.asList(new CalculationLogger.ColumnSpec("Discount ID", "s", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Name", "s", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Type", "s", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("LevelType", "s", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Mode", "s", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Amount", ".2f", mLoggerColumnDefaultWidth))));

            mLogger.addNewline();
            mLogger.addTitle("[[[   DISCOUNTS   ]]]");
            mLogger.addHeader();
        }
    }

    /**
     * Column layout for loggerAddItemDetailsRow, whose values are item number, title, quantity,
     * adjusted total, discount total and tax total.
     */
    private void loggerConfigureItems()
    {
        if(isVerboseLoggingEnabled())
        {
            mLogger.setColumns(new ArrayList<>(Arrays.asList(new CalculationLogger.ColumnSpec("Item ID", "s", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Item Name", "s", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Qty", ".1f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Adj. Total", ".2f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Discount", ".2f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Tax", ".2f", mLoggerColumnDefaultWidth))));

            mLogger.addNewline();
            mLogger.addTitle("[[[     ITEMS     ]]]");
            mLogger.addHeader();
        }
    }

    /**
     * Column layout for the rows written during tax spreading by loggerAddRow(String, CartItem).
     * The fourth column is labelled Unit because those rows carry the unit price.
     */
    private void loggerConfigureTaxes()
    {
        if(isVerboseLoggingEnabled())
        {
            mLogger.setColumns(new ArrayList<>(Arrays.asList(new CalculationLogger.ColumnSpec("Item ID", "s", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Item Name", "s", mLoggerColumnLargeWidth),
                    new CalculationLogger.ColumnSpec("Qty", ".1f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Unit", ".2f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Discount", ".2f", mLoggerColumnDefaultWidth),
                    new CalculationLogger.ColumnSpec("Tax", ".2f", mLoggerColumnDefaultWidth))));

            mLogger.addNewline();
            mLogger.addTitle("[[[     TAXES     ]]]");
            mLogger.addHeader();
        }
    }

    /**
     * Synchronized because the shared logger and the item, discount and tax objects are all
     * changed in place during a call. In a sale, the per-item discount and tax associations are
     * rebuilt from scratch.
     */
    public synchronized void calculateItemTotals(final CalculatedCart calculatedCart)
    {
        // Sorts by CartObject's natural order first. The order-level discount list is built in
        // this order, and order discounts stack on the remaining subtotal, so the order decides
        // which discount works on the larger base.
        Collections.sort(calculatedCart.getCartObjects());

        // Item totals are taken with modifiers but before any discount, and split into
        // discountable and non-discountable parts by each item's flag.
        BigDecimal runningItemTotal = BigDecimal.ZERO;
        BigDecimal runningDiscountableSubtotal = BigDecimal.ZERO;
        BigDecimal runningNonDiscountableSubtotal = BigDecimal.ZERO;

        List<CartObject> itemDiscounts = new ArrayList<>();
        List<CartObject> orderDiscounts = new ArrayList<>();
        List<CartObject> itemObjects = new ArrayList<>();
        // A fresh list on every call, so gift card items from an earlier calculation do not stay.
        calculatedCart.setGiftCardObjects(new ArrayList<CartObject>());
        for (final CartObject currentObject : calculatedCart.getCartObjects())
        {
            if (currentObject.isItem())
            {
                // In a sale, the per-item discount and tax associations are cleared so this pass
                // can rebuild them. In a refund they are kept, because refund amounts are read
                // back from them.
                if (!mCartBehavior.isCalculatingRefund())
                {
                    currentObject.getCartItem().setAssociatedDiscountNumbers(null);
                    currentObject.getCartItem().setAssociatedDiscountAmounts(null);
                    currentObject.getCartItem().setAssociatedItemTaxNumbers(null);
                    currentObject.getCartItem().setAssociatedItemTaxAmounts(null);
                }

                itemObjects.add(currentObject);
                BigDecimal currentObjectTotal = currentObject.getCartItem().getAdjustedTotalWithModifiers();
                runningItemTotal = runningItemTotal.add(currentObjectTotal);

                if (currentObject.getCartItem().isDiscountable())
                {
                    runningDiscountableSubtotal = runningDiscountableSubtotal.add(currentObjectTotal);
                }
                else
                {
                    runningNonDiscountableSubtotal = runningNonDiscountableSubtotal.add(currentObjectTotal);
                }

                if(currentObject.getCartItem().isGiftCard())
                    calculatedCart.getGiftCardObjects().add(currentObject);
            }
            else if (currentObject.getCartDiscount().getLevelType() != null)
            {
                // Cleared in both modes, because each discount's itemized amounts are appended
                // again as its items are processed below.
                currentObject.getCartDiscount().setAssociatedItemDiscountAmounts(null);
                switch (currentObject.getCartDiscount().getLevelType())
                {
                    case Order:
                        orderDiscounts.add(currentObject);
                        break;
                    case Item:
                    case Bundle:
                        itemDiscounts.add(currentObject);
                        break;
                    default:
                        break;
                }
            }
        }

        // The discount table is set up only when at least one discount row will be logged.
        if(itemDiscounts.size() > 0 || orderDiscounts.size() > 0)
            loggerConfigureDiscounts();

        // Item and bundle discounts are priced one at a time. cartDiscPackageTotal sums the
        // totals, after earlier discounts, of the items this discount covers.
        for(final CartObject discountObject : itemDiscounts)
        {
            final CartDiscount cartDiscount = discountObject.getCartDiscount();

            final List<CartObject> associatedItems = new ArrayList<>();
            BigDecimal cartDiscPackageTotal = BigDecimal.ZERO;

            List<CartObject> originalPackageItems = null;
            // In a sale, every-other-item special pricing gathers its items from the applicable
            // item numbers instead of the associated numbers, because the associated numbers are
            // rebuilt below from the discounted units.
            boolean isEveryOtherItemAutoDiscount = !mCartBehavior.isCalculatingRefund() && cartDiscount.getType() == DiscountType.SpecialPricing
                                                && cartDiscount.getMethodType() == DiscountMethodType.EveryOtherItem
                                                && cartDiscount.getAdditionalInfo().getApplicableItemNumbers() != null;
            // When we find a SpecialPricingEveryOtherItemAuto discount, and we are NOT returning, we should double check to see what is really associated
            if(isEveryOtherItemAutoDiscount)
            {
                for (long rootItemNumber : cartDiscount.getAdditionalInfo().getApplicableItemNumbers())
                {
                    CartObject foundObject = null;
                    // The search covers all cart objects. An applicable number with no matching
                    // object is passed over. If none match, originalPackageItems stays null and
                    // the discount takes the ordinary pricing path with an empty package, which
                    // ends at zero.
                    for (CartObject findObject : calculatedCart.getCartObjects())
                    {
                        if (findObject.getObjectNumber() == rootItemNumber)
                        {
                            foundObject = findObject;
                            break;
                        }
                    }
                    if (foundObject != null)
                    {
                        if (originalPackageItems == null)
                            originalPackageItems = new ArrayList<>();
                        originalPackageItems.add(foundObject);
                        cartDiscPackageTotal = cartDiscPackageTotal.add(foundObject.getCartItem().getAdjustedTotalWithModifiersAndDiscounts());
                    }
                }
            }
            else if (cartDiscount.getAssociatedItemNumbers() != null)
            {
                // Each associated item number is matched to the first cart item with that object
                // number. Numbers with no item are passed over, so the package total covers only
                // the items present.
                for (long itemNumber : cartDiscount.getAssociatedItemNumbers())
                {
                    for (CartObject findObject : calculatedCart.getCartObjects())
                    {
                        if (findObject.isItem() && findObject.getObjectNumber() == itemNumber)
                        {
                            associatedItems.add(findObject);
                            cartDiscPackageTotal = cartDiscPackageTotal.add(findObject.getCartItem().getAdjustedTotalWithModifiersAndDiscounts());
                            break;
                        }
                    }
                }
            }

            BigDecimal expectedTotal = BigDecimal.ZERO;
            //When refunding;  calculate from discount amount on items to return
            //	(for refund, don't try to recalc discounts on items!)
            if (mCartBehavior.isCalculatingRefund())
            {
                expectedTotal = BigDecimal.ZERO;
                //Read items to figure out total
                for (final CartObject discAssociatedItemObject : associatedItems)
                {
                    final CartItem cartItem = discAssociatedItemObject.getCartItem();
                    for (int i = 0; i < cartItem.getAssociatedDiscountNumbers().size(); i++)
                    {
                        if (cartDiscount.getDiscountNumber() == cartItem.getAssociatedDiscountNumbers().get(i))
                        {
                            expectedTotal = expectedTotal.add(cartItem.getAssociatedDiscountAmounts().get(i));
                            break;
                        }
                    }
                }
            }

            //Validate the discount
            switch (cartDiscount.getType())
            {
                case Amount:
                case Percentage:
                case SpecialPricing:
                {
                    BigDecimal discountTotal;
                    // Every-other-item special pricing: the discount is computed per unit of the applicable items
                    if (!mCartBehavior.isCalculatingRefund() && (cartDiscount.getMethodType() == DiscountMethodType.EveryOtherItem) && (originalPackageItems != null))
                    {
                        discountTotal = BigDecimal.ZERO;
                        // reset the discounts list
                        cartDiscount.setAssociatedItemNumbers(null);
                        cartDiscount.setAssociatedItemDiscountNumbers(null);

                        int evenOddCount = 0;
                        for (CartObject packageItemObject : originalPackageItems)
                        {
                            // intValue truncates the quantity, so 2.5 counts as two units. A null,
                            // zero or negative quantity takes the single-unit branch below and
                            // counts as one unit.
                            int itemQty = 1;
                            if (packageItemObject.getCartItem().getQuantity() != null)
                                itemQty = packageItemObject.getCartItem().getQuantity().intValue();

                            //get item total (1 unit)
                            BigDecimal itemTotal = getCurrencyManager().roundValue(getCurrencyManager().normalizeValue(packageItemObject.getCartItem().getAdjustedPrice()));

                            BigDecimal discountAmountThisPass = null;

                            // If the qty of the item is greater than 1 then we need to total discounts of even number units (NOT using itemTotal * qty)
                            if (itemQty > 1)
                            {
                                for (int qtyCount = 0; qtyCount < itemQty; qtyCount++)
                                {
                                    evenOddCount++;
                                    if (evenOddCount % 2 == 0)
                                    {
                                        if (discountAmountThisPass == null)
                                        {
                                            discountAmountThisPass = itemTotal;
                                        }
                                        else
                                            {
                                                discountAmountThisPass = discountAmountThisPass.add(itemTotal);
                                            }
                                    }
                                }
                            }
                            else
                                {
                                    // every other item calculations are here (even numbers receive the discount)
                                    evenOddCount++;
                                    if (evenOddCount % 2 != 0)
                                    {
                                        discountAmountThisPass = null;
                                    }
                                    else
                                        {
                                            discountAmountThisPass = itemTotal;
                                        }
                                }

                            // An item with no even unit gets no association and stays out of
                            // associatedItems, so it takes neither a share nor a penny.
                            if (discountAmountThisPass != null)
                            {
                                //(itemized for later discount record update - note some parts not used, but we need that this
                                //	amount is associated to this item for the discount application code)
                                cartDiscount.addAssociatedItemDiscountNumber(UniqueIdGenerator.nextUniqueNumber());
                                cartDiscount.addAssociatedItemNumber(packageItemObject.getObjectNumber());
                                cartDiscount.addAssociatedItemDiscountAmount(discountAmountThisPass);

                                associatedItems.add(packageItemObject);  //<== note the item list is built here for this discount type

                                //Figure out anticipated/expected value
                                discountTotal = discountTotal.add(discountAmountThisPass);
                            }
                        }
                    }
                    else
                        {
                            //Figure out anticipated/expected discount
                            if (cartDiscount.getSetAmount() != null)
                            {
                                discountTotal = cartDiscount.getSetAmount();
                            }
                            else if (cartDiscount.getSetPercentage() != null)
                            {
                                discountTotal = getCurrencyManager().roundValue(cartDiscount.getSetPercentage().multiply(cartDiscPackageTotal));
                            }
                            else
                            {
                                discountTotal = BigDecimal.ZERO;
                            }
                        }

                    //Check sanity and adjust
                    if (!mCartBehavior.isCalculatingRefund())
                    {
                        if (cartDiscPackageTotal.compareTo(BigDecimal.ZERO) <= 0)
                            expectedTotal = BigDecimal.ZERO;
                        else if (discountTotal.compareTo(cartDiscPackageTotal) > 0)
                            expectedTotal = cartDiscPackageTotal;
                        else
                            expectedTotal = discountTotal;
                    }
                    break;
                }
                // TotalPrice sets a price for the whole package. A 12.00 package with a set amount
                // of 10.00 gives a 2.00 discount, and a package at or below 10.00 gives zero. The
                // set amount must be non-null here.
                case TotalPrice:
                {
                    if (!mCartBehavior.isCalculatingRefund())
                        expectedTotal = getExpectedTotalForSetPriceTypes(cartDiscPackageTotal.subtract(cartDiscount.getSetAmount()));
                    break;
                }
                // For example, three units totalling 15.00 with a set price of 4.00 each give
                // 15.00 - 12.00 = 3.00. The per-item values are summed without rounding.
                case ItemPrice:
                {
                    //each item comes down to the set price; one already below it stays as it is
                    if (!mCartBehavior.isCalculatingRefund())
                        for (final CartObject packageItemObject : associatedItems)
                            expectedTotal = expectedTotal.add(getExpectedTotalForSetPriceTypes(packageItemObject.getCartItem().getAdjustedTotalWithModifiersAndDiscounts().subtract(cartDiscount.getSetAmount().multiply(packageItemObject.getCartItem().getQuantity()))));
                    break;
                }
                // Any other type ends with a zero expected total, in a refund too, which drops the
                // stored sum read above.
                default:
                    expectedTotal = BigDecimal.ZERO;
                    break;
            }

            //determine total of discounts on items that we've calculated (to see if need to adjust for rounding/penny)
            BigDecimal discountActuallyApplied = BigDecimal.ZERO;
            // Spreads the discount over its items. Each share is added to discountActuallyApplied,
            // so the rounding drift can be measured afterwards.
            for (final CartObject discountedObject : associatedItems)
            {
                //(this discount amount cuts across types of discount pricing)

                BigDecimal discountAmountThisPass = BigDecimal.ZERO;

                //Determine the unit or total of the current object that we can actually apply a discount to
                BigDecimal itemTotalToDiscount = discountedObject.getCartItem().getAdjustedTotalWithModifiersAndDiscounts();

                //When refunding;  calculate from discount amount on items to return
                //	(for refund, don't try to recalc discounts on items!)
                if (mCartBehavior.isCalculatingRefund())
                {
                    //When refunding, a positive total is zeroed
                    if (itemTotalToDiscount.compareTo(BigDecimal.ZERO) > 0)
                        itemTotalToDiscount = BigDecimal.ZERO;

                    //this object is discounted; locate the discount (else it can't have been discounted)
                    for (int i = 0; i < discountedObject.getCartItem().getAssociatedDiscountNumbers().size(); i++)
                    {
                        // The refund share is read from the item's stored amount for this
                        // discount, the same value that was summed into expectedTotal above.
                        if (discountedObject.getCartItem().getAssociatedDiscountNumbers().get(i) == cartDiscount.getDiscountNumber()) {
                            discountAmountThisPass = discountedObject.getCartItem().getAssociatedDiscountAmounts().get(i);
                            break;
                        }
                    }
                }
                else
                    {
                        //When not refunding;  calculate from discount amount on items to uncharge
                        //(i.e. goofy sales, + total for sale, and total must simply not be < 0)

                        if (itemTotalToDiscount.compareTo(BigDecimal.ZERO) < 0)
                            itemTotalToDiscount = BigDecimal.ZERO;
                    }

                // In a sale, a package of zero or less gives every item a zero share, which
                // matches the zero expected total set above.
                if (!mCartBehavior.isCalculatingRefund())
                {
                    //Roll up actual expected discount amount
                    if (cartDiscPackageTotal.compareTo(BigDecimal.ZERO) <= 0)
                    {
                        discountAmountThisPass = BigDecimal.ZERO;
                    }
                    else
                        {
                            // special pricing - every other item handling (each unit already added into a before discount total)
                            if ((cartDiscount.getType() == DiscountType.SpecialPricing) && (cartDiscount.getMethodType() == DiscountMethodType.EveryOtherItem))
                            {
                                // get the expected discount from before
                                for (int i = 0; i < cartDiscount.getAssociatedItemNumbers().size(); i++)
                                {
                                    // Reads back the amount recorded for this item, found by
                                    // object number, when its units were counted.
                                    long assocObjectNumber = cartDiscount.getAssociatedItemNumbers().get(i);
                                    if (discountedObject.getObjectNumber() == assocObjectNumber)
                                    {
                                        discountAmountThisPass = cartDiscount.getAssociatedItemDiscountAmounts().get(i);
                                        break;
                                    }
                                }
                            }
                            else if (cartDiscount.getType() == DiscountType.ItemPrice)
                            {
                                //the discount is the amount by which the item total exceeds the set price
                                BigDecimal discAmount = itemTotalToDiscount.subtract(cartDiscount.getSetAmount().multiply(discountedObject.getCartItem().getQuantity()));

                                // An item gets a share only when it is above its set price. The
                                // difference is not rounded, and at or below the set price the
                                // share stays zero.
                                if (discAmount.compareTo(BigDecimal.ZERO) > 0)
                                {
                                    discountAmountThisPass = discAmount;
                                }
                            }
                            else
                                {
                                    // Proportional share: the item total over the package total,
                                    // divided at the formatter's scale and rounding mode, times
                                    // the expected total, then rounded. With 10.00 over three
                                    // items of 10.00 each, every share is 3.333…, rounded to 3.33,
                                    // so the sum is 9.99 and one penny is moved below.
                                    discountAmountThisPass = getCurrencyManager().roundValue(itemTotalToDiscount.divide(cartDiscPackageTotal, getCurrencyManager().getDivideScale(), getCurrencyManager().getRoundingMode()).multiply(expectedTotal));
                                }
                        }
                }

                discountActuallyApplied = discountActuallyApplied.add(discountAmountThisPass);

                if (!mCartBehavior.isCalculatingRefund())
                {
                    //Item itemized discount number for future use
                    discountedObject.getCartItem().addAssociatedDiscountNumber(discountObject.getObjectNumber());

                    // (might be negated later on)
                    discountedObject.getCartItem().addAssociatedDiscountAmount(discountAmountThisPass.negate());
                }

                // special pricing - every other item handling
                if (!mCartBehavior.isCalculatingRefund() && (cartDiscount.getType() == DiscountType.SpecialPricing) && (cartDiscount.getMethodType() == DiscountMethodType.EveryOtherItem))
                {
                    // Rebuilds the discount's whole amount list so it stays aligned with its
                    // associated item numbers. This item's positive recorded amount is swapped for
                    // the negated share, and the other entries are kept.
                    List<Long> assocObjectNumbers = cartDiscount.getAssociatedItemNumbers();
                    List<BigDecimal> newAmounts = new ArrayList<>();
                    for (int i = 0; i < assocObjectNumbers.size(); i++)
                    {
                        long assocObjectNumber = assocObjectNumbers.get(i);
                        if (discountedObject.getObjectNumber() == assocObjectNumber)
                        {
                            newAmounts.add(discountAmountThisPass.negate());
                        }
                        else
                            {
                                newAmounts.add(cartDiscount.getAssociatedItemDiscountAmounts().get(i));
                            }
                    }
                    cartDiscount.setAssociatedItemDiscountAmounts(newAmounts);
                }
                else
                    {
                        //Item amount (might be negated later on)
                        cartDiscount.addAssociatedItemDiscountAmount((!mCartBehavior.isCalculatingRefund() ? discountAmountThisPass.negate() : discountAmountThisPass));
                    }
            }

            //Did we discount for the expected amount?
            if (discountActuallyApplied.compareTo(expectedTotal) != 0)
            {
                //No, a penny is out of balance -- find a penny

                //Note the number of pennies
                int pennies = expectedTotal.subtract(getCurrencyManager().roundValue(discountActuallyApplied)).multiply(new BigDecimal("100")).intValueExact();
                // In a sale, a negative count means too much was applied, so pennies come off; a
                // refund uses the opposite sign. Math.abs then keeps only the count.
                boolean takePenniesOff = (mCartBehavior.isCalculatingRefund() ? pennies > 0 : pennies < 0);
                pennies = Math.abs(pennies);

                //Reverse the logic of discounts if taking away from an increasing balance (in this case working with negative #'s)
                if (takePenniesOff)
                {
                    // Taking pennies off starts from the last item. The discount's three itemized
                    // lists are reversed along with the items so their positions still line up,
                    // and they stay in that reversed order afterwards.
                    Collections.reverse(associatedItems);
                    Collections.reverse(cartDiscount.getAssociatedItemDiscountAmounts());
                    Collections.reverse(cartDiscount.getAssociatedItemDiscountNumbers());
                    Collections.reverse(cartDiscount.getAssociatedItemNumbers());
                }

                // need to reduce by a penny
                BigDecimal onePenny = new BigDecimal("0.01").negate();

                if (mCartBehavior.isCalculatingRefund())
                    onePenny = onePenny.negate();

                boolean exitLoop = false;
                // Each matching entry moves one penny and counts down, in a single pass over the
                // items, and both loops stop once the count reaches zero.
                for (final CartObject itemObject : associatedItems)
                {
                    final CartItem cartItem = itemObject.getCartItem();
                    for (int i = 0; i < cartItem.getAssociatedDiscountNumbers().size(); i++)
                    {
                        if (cartItem.getAssociatedDiscountNumbers().get(i) == discountObject.getObjectNumber())
                        {
                            // Applying a penny (need to cascade out to Associated Item Number as well)
                            BigDecimal newDiscountAmount = addOrSubtractPenny(cartItem.getAssociatedDiscountAmounts().get(i), onePenny, takePenniesOff);
                            cartItem.getAssociatedDiscountAmounts().set(i, newDiscountAmount);

                            // Keeps the discount's itemized amount for the same item in step,
                            // matched by item number.
                            for (int j = 0; j < cartDiscount.getAssociatedItemNumbers().size(); j++)
                            {
                                if (cartDiscount.getAssociatedItemNumbers().get(j) == cartItem.getItemNumber())
                                {
                                    cartDiscount.getAssociatedItemDiscountAmounts().set(j, newDiscountAmount);
                                    break;
                                }
                            }

                            pennies--;
                        }

                        if (pennies == 0)
                        {
                            exitLoop = true;
                            break;
                        }
                    }

                    if (exitLoop)
                    {
                        break;
                    }
                }
            }

            //Now let's update the discount!
            if(!mCartBehavior.isCalculatingRefund())
                expectedTotal = expectedTotal.negate();      //correct for discount calculations (i.e. so ends up discounting this amount off total!)

            cartDiscount.setAmount(expectedTotal);
        }

        //Calculate order level discounts - first ItemLevel (item) Discount calcs
        //Order variables - shared across discounts
        BigDecimal totalItemDiscount = BigDecimal.ZERO;
        // Item discount amounts are negative in a sale, so adding them gives the base for order
        // discounts: 50.00 of discountable items with -5.00 of item discounts leaves 45.00.
        for(CartObject itemDiscountObject : itemDiscounts)
        {
            totalItemDiscount = totalItemDiscount.add(itemDiscountObject.getCartDiscount().getAmount());
            loggerAddRow(itemDiscountObject.getCartDiscount());
        }
        BigDecimal runningSubtotal = runningDiscountableSubtotal.add(totalItemDiscount);
        // Pool of non-discountable item totals, used only by discounts that ignore the
        // discountable policy.
        BigDecimal runningIgnorePolicySubtotal = runningNonDiscountableSubtotal;

        boolean shouldCalculateDiscount;
        // In a refund, order discounts are worked only when the adjusted subtotal is zero or
        // below. In a sale, they are worked whenever that subtotal is positive or any order
        // discount exists.
        if(mCartBehavior.isCalculatingRefund())
            shouldCalculateDiscount = runningSubtotal.compareTo(BigDecimal.ZERO) <= 0;
        else
            shouldCalculateDiscount = runningSubtotal.compareTo(BigDecimal.ZERO) > 0 ||
                    orderDiscounts.size() > 0 || containsIgnoresDiscountablePolicy(orderDiscounts);

        if (shouldCalculateDiscount)
        {
            logEvent("Original runningSubtotal : " + runningSubtotal);

            CartBehavior localBehavior = mCartBehavior;

            if(orderDiscounts.size() > 0) {
                if (localBehavior != null && localBehavior.getCartObjectComparator() != null
                        && localBehavior.getCurrentRevenueLevelRate() != null
                        && localBehavior.isOnlyUseRevenueIfManualDiscountsPresent()) {
                    containsManualDiscounts(calculatedCart.getCartObjects());
                }
            }

            // Order discounts are applied in list order, and each one lowers runningSubtotal, so
            // they stack: on 100.00, a 10% discount gives 10.00 and leaves 90.00, then a second
            // 10% discount gives 9.00.
            for (final CartObject discountObject : orderDiscounts)
            {
                final CartDiscount cartDiscount = discountObject.getCartDiscount();
                BigDecimal discountActuallyApplied = BigDecimal.ZERO;
                final List<CartObject> associatedItems = new ArrayList<>();

                mCartBehavior.isCalculatingRefund();
                // The discount's items are looked up among item objects only, and numbers with no
                // item are passed over. The associated item number list must be non-null here.
                for (final Long pItemNumber : cartDiscount.getAssociatedItemNumbers())
                {
                    final long itemNumber = pItemNumber;
                    for (final CartObject itemObject : itemObjects)
                    {
                        if (itemObject.getObjectNumber() == itemNumber)
                        {
                            associatedItems.add(itemObject);
                            break;
                        }
                    }
                }

                //Set the amount
                BigDecimal expectedDiscount = BigDecimal.ZERO;

                //for refund, don't try to recalc discounts on items!
                if (mCartBehavior.isCalculatingRefund())
                {
                    //Read items to figure out how much to refund
                    //this process can be done again here as well
                    for (final CartObject objectForRefund : associatedItems)
                    {
                        final CartItem cartItem = objectForRefund.getCartItem();
                        for (int i = 0; i < cartItem.getAssociatedDiscountNumbers().size(); i++)
                        {
                            if (cartDiscount.getDiscountNumber() == cartItem.getAssociatedDiscountNumbers().get(i))
                            {
                                expectedDiscount = expectedDiscount.add(cartItem.getAssociatedDiscountAmounts().get(i));
                                break;
                            }
                        }
                    }
                }

                // The non-discountable subtotal is added into runningSubtotal for this discount, and
                // whatever remains of it is taken out again once this discount is applied.
                if (cartDiscount.ignoresDiscountablePolicy())
                    runningSubtotal = runningSubtotal.add(runningIgnorePolicySubtotal);


                if (!mCartBehavior.isCalculatingRefund())
                {
                    // A set amount is rounded as it is. A percentage applies to the running
                    // subtotal left after earlier discounts and is normalized, then rounded. With
                    // neither one, the sale's expected discount stays zero and only a log line is
                    // written.
                    if (cartDiscount.getSetAmount() != null)
                    {
                        expectedDiscount = getCurrencyManager().roundValue(cartDiscount.getSetAmount());
                    }
                    else if (cartDiscount.getSetPercentage() != null)
                    {
                        expectedDiscount = getCurrencyManager().roundValue(getCurrencyManager().normalizeValue(cartDiscount.getSetPercentage().multiply(runningSubtotal)));
                    }
                    else
                        {
                            logEvent("Discount has neither a SetAmount or SetPercentage!");
                        }
                }

                boolean isExpectedDiscountOverRunningSubtotal = false;

                // A sale clamps a discount larger than what remains. A refund compares the other
                // way, which matches its opposite sign.
                if(mCartBehavior.isCalculatingRefund())
                {
                    isExpectedDiscountOverRunningSubtotal = expectedDiscount.compareTo(runningSubtotal) < 0;
                }
                else
                {
                    isExpectedDiscountOverRunningSubtotal = expectedDiscount.compareTo(runningSubtotal) > 0;
                }

                //Clamp the discount to the running subtotal
                if(isExpectedDiscountOverRunningSubtotal)
                {
                    expectedDiscount = runningSubtotal;
                }

                //For each object, adjust it's value
                logEvent("Discount Name : " + discountObject.getCartDiscount().getName() + " // discountCalculatedAmount : " + expectedDiscount);
                // Each share is the item's total after earlier discounts over the running
                // subtotal, times the expected discount, then rounded. In a sale with a running
                // subtotal of zero or less, every share stays zero.
                for (int i=0; i< associatedItems.size(); i++)
                {
                    BigDecimal discountAmountThisPass = BigDecimal.ZERO;
                    final CartItem cartItem = associatedItems.get(i).getCartItem();

                    //Determine the proportion of what we're allowed to discount
                    if (mCartBehavior.isCalculatingRefund())
                    {
						/*
						for refund, don't try to recalc discounts on items - Read items to figure out how much to refund
						*/
                        for (int j = 0; j < cartItem.getAssociatedDiscountNumbers().size(); j++)
                        {
                            // The refund share is the item's stored amount at this discount's
                            // position.
                            if (cartItem.getAssociatedDiscountNumbers().get(j) == cartDiscount.getDiscountNumber())
                            {
                                discountAmountThisPass = cartItem.getAssociatedDiscountAmounts().get(j);
                                break;
                            }
                        }
                    }
                    else if(runningSubtotal.compareTo(BigDecimal.ZERO) > 0)
                    {
                        discountAmountThisPass = getCurrencyManager().roundValue(cartItem.getAdjustedTotalWithModifiersAndDiscounts().divide(runningSubtotal, getCurrencyManager().getDivideScale(), getCurrencyManager().getRoundingMode()).multiply(expectedDiscount));
                    }

                    //Add in our diff
                    discountActuallyApplied = discountActuallyApplied.add(discountAmountThisPass);

                    if(!mCartBehavior.isCalculatingRefund())
                    {
                        //Item Discount Number For future use
                        cartItem.addAssociatedDiscountNumber(discountObject.getObjectNumber());

                        //Item amount (might be negated later on);  use order level object number for simplified association!
                        cartItem.addAssociatedDiscountAmount(discountAmountThisPass.negate());
                    }

                    //Itemized discount amount
                    cartDiscount.addAssociatedItemDiscountAmount((!mCartBehavior.isCalculatingRefund() ? discountAmountThisPass.negate() : discountAmountThisPass));

                    logEvent("Discount Name : " +
                            discountObject.getCartDiscount().getName() +
                            " // Product Name : " +
                            associatedItems.get(i).getCartItem().getTitle() +
                            " // discountAmountThisPass : " +
                            discountAmountThisPass);
                }

                //Updated Subtotal(s) and expected values
                BigDecimal discountToSubtract;
                // The non-discountable pool absorbs the discount first. For example, discountable
                // 45.00 plus pool 8.00 gives a running subtotal of 53.00. A 10.00 discount then
                // leaves 43.00 and empties the pool, while a 5.00 discount leaves 48.00 and 3.00
                // in the pool. The remaining pool is then taken back out of the running subtotal.
                if (cartDiscount.ignoresDiscountablePolicy() && runningIgnorePolicySubtotal.compareTo(BigDecimal.ZERO) > 0)
                {
                    if (expectedDiscount.compareTo(runningIgnorePolicySubtotal) > 0)
                    {
                        discountToSubtract = expectedDiscount;
                        runningIgnorePolicySubtotal = BigDecimal.ZERO;
                    }
                    else
                        {
                            discountToSubtract = expectedDiscount;
                            runningIgnorePolicySubtotal = runningIgnorePolicySubtotal.subtract(expectedDiscount);
                        }
                }
                else
                    {
                        discountToSubtract = expectedDiscount;
                    }

                // When the policy is ignored, the leftover pool is taken back out after the
                // discount, so the next discount starts from a discountable-only subtotal.
                runningSubtotal = runningSubtotal.subtract(discountToSubtract);
                if (cartDiscount.ignoresDiscountablePolicy())
                    runningSubtotal = runningSubtotal.subtract(runningIgnorePolicySubtotal);
                logEvent("Discount Name : " + discountObject.getCartDiscount().getName() + " // Updated runningSubtotal : " + runningSubtotal + " // runningIgnorePolicySubtotal : " + runningIgnorePolicySubtotal);

                //Did we discount for the expected amount?
                if (discountActuallyApplied.compareTo(expectedDiscount) != 0)
                {
                    logEvent("Order Level Discount Penny Balancing // Summed Discount Total : " + discountActuallyApplied + " // Expected Discount Total: " + expectedDiscount);

                    //No, a penny is out of balance -- find a penny
                    int pennies = expectedDiscount.subtract(getCurrencyManager().roundValue(discountActuallyApplied)).multiply(new BigDecimal("100")).intValueExact();
                    // Same sign rule as item discounts: a negative count in a sale means too much
                    // was applied.
                    boolean takePenniesOff = (mCartBehavior.isCalculatingRefund() ? pennies > 0 : pennies < 0);
                    pennies = Math.abs(pennies);

                    // The before and after dumps show which item received which penny.
                    if (isVerboseLoggingEnabled())
                    {
                        logEvent("Order Level Discount Penny Balancing //  Original Values");
                        for (int i=0; i< associatedItems.size(); i++)
                        {
                            final CartItem cartItem = associatedItems.get(i).getCartItem();
                            for (int j=0; j< cartItem.getAssociatedDiscountNumbers().size(); j++)
                            {
                                if (cartItem.getAssociatedDiscountNumbers().get(j) == discountObject.getObjectNumber())
                                {
                                    logEvent("Discount Name : " + cartDiscount.getName() + " // Values Total : " + cartItem.getAssociatedDiscountAmounts().get(j));
                                    break;
                                }
                            }
                        }
                    }

                    //Reverse the logic of discounts if taking away from an increasing balance (in this case working with negative #'s)
                    if (takePenniesOff)
                    {
                        // When pennies come off, the walk starts from the last item, and the
                        // discount's three itemized lists are reversed with the items to keep
                        // their positions aligned.
                        Collections.reverse(associatedItems);
                        Collections.reverse(cartDiscount.getAssociatedItemDiscountAmounts());
                        Collections.reverse(cartDiscount.getAssociatedItemDiscountNumbers());
                        Collections.reverse(cartDiscount.getAssociatedItemNumbers());

                        if (isVerboseLoggingEnabled())
                        {
                            logEvent("Order Level Discount Penny Balancing //  Reversed Values");
                            for (int i=0; i< associatedItems.size(); i++)
                            {
                                final CartItem cartItem = associatedItems.get(i).getCartItem();
                                for (int j=0; j< cartItem.getAssociatedDiscountNumbers().size(); j++)
                                {
                                    if (cartItem.getAssociatedDiscountNumbers().get(j) == discountObject.getObjectNumber())
                                    {
                                        logEvent("Discount Name : " + cartDiscount.getName() + " // Values Total : " + cartItem.getAssociatedDiscountAmounts().get(j));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // need to reduce by a penny
                    BigDecimal onePenny = new BigDecimal("0.01").negate();
                    // Same penny sign as item discounts: -0.01 in a sale, +0.01 in a refund.
                    if(mCartBehavior.isCalculatingRefund())
                        onePenny = onePenny.negate();

                    boolean exitLoop = false;
                    for (final CartObject itemObject : associatedItems)
                    {
                        final CartItem cartItem = itemObject.getCartItem();
                        for (int j=0; j< cartItem.getAssociatedDiscountNumbers().size(); j++)
                        {
                            if (cartItem.getAssociatedDiscountNumbers().get(j) == discountObject.getObjectNumber())
                            {
                                // Apply a penny to the Item Discounts List and its Associated Items List
                                BigDecimal associatedDiscountAmount = cartItem.getAssociatedDiscountAmounts().get(j);
                                // A penny is held back only when pennies are being taken off and
                                // the stored amount minus onePenny is above zero. In a sale, where
                                // onePenny is -0.01, that means an amount of zero or more, so a
                                // zero share is not pushed positive.
                                boolean takeMorePennys = (cartItem.getAssociatedDiscountAmounts().get(j).subtract(onePenny).compareTo(BigDecimal.ZERO) > 0);

                                if (!takePenniesOff || !takeMorePennys)
                                {
                                    BigDecimal newDiscountTotal = addOrSubtractPenny(associatedDiscountAmount, onePenny, takePenniesOff);
                                    cartItem.getAssociatedDiscountAmounts().set(j, newDiscountTotal);

                                    for (int k = 0; k < cartDiscount.getAssociatedItemNumbers().size(); k++)
                                    {
                                        // Keeps the discount's itemized amount for the same item
                                        // in step, matched by item number.
                                        if (cartDiscount.getAssociatedItemNumbers().get(k) == cartItem.getItemNumber())
                                        {
                                            cartDiscount.getAssociatedItemDiscountAmounts().set(k, newDiscountTotal);
                                            break;
                                        }
                                    }

                                    pennies--;
                                }
                            }

                            if (pennies == 0)
                            {
                                exitLoop = true;
                                break;
                            }
                        }

                        if (exitLoop)
                        {
                            break;
                        }
                    }

                    // Logs the balanced amount this discount now holds on every cart item.
                    logDiscountItemAssociations(cartDiscount, itemObjects);
                }

                // For a payment type discount, the final amount (negated in a sale) is copied to
                // the matching entry of the discount's tender amounts and to the tender's own
                // entry for this discount number. Tenders with no associated discounts are passed
                // over, and the tender number and amount lists are read as index-aligned.
                if (cartDiscount.getMode() == DiscountMode.PaymentTypeDiscount && cartDiscount.getAssociatedTenderNumbers() != null && calculatedCart.getTenders() != null)
                {
                    //Update the discount amount on the matching tenders
                    for (final TxDbTender tender : calculatedCart.getTenders())
                    {
                        if (tender.getAssociatedDiscountNumber() != null)
                        {
                            for (int i=0; i<cartDiscount.getAssociatedTenderNumbers().size(); i++)
                            {
                                if (tender.getTenderNumber() == cartDiscount.getAssociatedTenderNumbers().get(i))
                                {
                                    cartDiscount.getAssociatedTenderDiscountAmounts().set(i, (!mCartBehavior.isCalculatingRefund() ? expectedDiscount.negate() : expectedDiscount));

                                    for (int j = 0; j < tender.getAssociatedDiscountNumber().size(); j++)
                                    {
                                        if (cartDiscount.getDiscountNumber() == tender.getAssociatedDiscountNumber().get(j))
                                        {
                                            tender.getAssociatedDiscountAmount().set(j, (!mCartBehavior.isCalculatingRefund() ? expectedDiscount.negate() : expectedDiscount));
                                            break;
                                        }
                                    }

                                    break;
                                }
                            }
                        }
                    }
                }

                // Negated in a sale, so it lowers the total when summed into the total due.
                if(!mCartBehavior.isCalculatingRefund())
                    expectedDiscount = expectedDiscount.negate();

                cartDiscount.setAmount(expectedDiscount);
                loggerAddRow(cartDiscount);
            }
        }

        //Now Calculate taxes for each item, where the total tax will be determined as a result
        if(mCartTaxes != null)
        {
            // The tax table is set up only when there is at least one tax to log.
            if(mCartTaxes.size() > 0)
                loggerConfigureTaxes();

            // Each tax is spread the same way as a discount: the expected tax on the combined
            // taxable total, a tax on each item, then penny balancing. Taxable totals include
            // every discount computed above, so this step must come after them.
            for (final CartTax itemInfo : mCartTaxes)
            {
                // The itemized amounts are rebuilt on each call. In a sale, the item side was
                // already cleared at the start.
                itemInfo.setAssociatedItemTaxAmounts(null);

                final List<CartObject> associatedItems = new ArrayList<>();

                BigDecimal taxActuallyApplied = BigDecimal.ZERO;
                BigDecimal runningTaxableItemTotal = BigDecimal.ZERO;
                // Items are found by object number among item objects, and the associated item
                // number list must be non-null.
                for (final Long pItemNumber : itemInfo.getAssociatedItemNumbers())
                {
                    final long itemNumber = pItemNumber;
                    for (final CartObject item : itemObjects)
                    {
                        if (item.getObjectNumber() == itemNumber)
                        {
                            associatedItems.add(item);
                            runningTaxableItemTotal = runningTaxableItemTotal.add(item.getCartItem().getAdjustedTotalWithModifiersAndDiscounts());
                            break;
                        }
                    }
                }

                //Anticipated total tax
                BigDecimal expectedTax = BigDecimal.ZERO;
                // At a rate of 0.0825, two items of 1.05 give 2.10 × 0.0825 = 0.17325, which is
                // 0.17 under half-up rounding to cents.
                expectedTax = getCurrencyManager().roundValue(getCurrencyManager().normalizeValue(runningTaxableItemTotal.multiply(itemInfo.getRate())));

                //If refunding;  calculate from tax amount on items to return
                if (mCartBehavior.isCalculatingRefund())
                {
                    //	Read items to figure out total (for refund, don't try to recalc taxes on items!)
                    expectedTax = BigDecimal.ZERO;
                    for (final CartObject itemObj : associatedItems)
                    {
                        //Find Tax Applied to item
                        final CartItem cartItem = itemObj.getCartItem();

                        long cartItemTaxId = -1;
                        for (int i = 0; i < itemInfo.getAssociatedItemNumbers().size(); i++)
                        {
                            if (itemObj.getCartItem().getItemNumber() == itemInfo.getAssociatedItemNumbers().get(i))
                            {
                                //We've found the index
                                cartItemTaxId = itemInfo.getAssociatedItemTaxNumbers().get(i);
                                break;
                            }
                        }

                        for (int i = 0; i < cartItem.getAssociatedItemTaxNumbers().size(); i++)
                        {
                            if (cartItem.getAssociatedItemTaxNumbers().get(i) == cartItemTaxId)
                            {
                                //Associated tax
                                expectedTax = expectedTax.add(cartItem.getAssociatedItemTaxAmounts().get(i));
                                break;
                            }
                        }
                    }
                }
                else
                    {
                        //When not refunding; the taxable total must be > 0
                        if (runningTaxableItemTotal.compareTo(BigDecimal.ZERO) <= 0)
                        {
                            expectedTax = BigDecimal.ZERO;
                        }
                        else if (expectedTax.compareTo(runningTaxableItemTotal) > 0)
                        {
                            expectedTax = runningTaxableItemTotal;
                        }
                    }

                // In a refund, the per-item tax is read back from the item's stored amount. In a
                // sale, it is computed on the item's own total.
                for (int i = 0; i < associatedItems.size(); i++)
                {
                    CartObject discountedObject = associatedItems.get(i);
                    BigDecimal taxAmount = BigDecimal.ZERO;

                    //Determine proportion to apply
                    BigDecimal taxableItemTotal = discountedObject.getCartItem().getAdjustedTotalWithModifiersAndDiscounts();

                    //if refunding, calculate from tax amount on items to return
                    if (mCartBehavior.isCalculatingRefund())
                    {
                        //	Read items to figure out total (for refund, don't try to recalc taxes on items!)
                        if (taxableItemTotal.compareTo(BigDecimal.ZERO) > 0)
                            taxableItemTotal = BigDecimal.ZERO;

                        //First, we find the item we wanted to associate for this tax item
                        long cartItemTaxId = -1;

                        // Same lookup as above: the item number's position in this tax's lists
                        // gives the tax number to search for on the item.
                        for (int j = 0; j < itemInfo.getAssociatedItemNumbers().size(); j++)
                        {
                            if (discountedObject.getCartItem().getItemNumber() == itemInfo.getAssociatedItemNumbers().get(j))
                            {
                                cartItemTaxId = itemInfo.getAssociatedItemTaxNumbers().get(j);
                                break;
                            }
                        }

                        //We've found the index
                        for (int j = 0; j < discountedObject.getCartItem().getAssociatedItemTaxNumbers().size(); j++)
                        {
                            //Associated tax
                            if (discountedObject.getCartItem().getAssociatedItemTaxNumbers().get(j) == cartItemTaxId)
                            {
                                taxAmount = discountedObject.getCartItem().getAssociatedItemTaxAmounts().get(j);
                                break;
                            }
                        }
                    }
                    else
                        {
                            //When not refunding
                            //	Goofy sales, + total for sale, and these types of items must have a positive result positive # X positive # = positive #
                            if (taxableItemTotal.compareTo(BigDecimal.ZERO) < 0)
                                taxableItemTotal = BigDecimal.ZERO;
                        }

                    // Each item is taxed on its own total, floored at zero, and rounded. Two items
                    // of 1.05 at 0.0825 are each 0.086625, which rounds to 0.09, so the sum is
                    // 0.18 against 0.17 expected.
                    if(!mCartBehavior.isCalculatingRefund())
                    {
                        //Determine the expected amount of Tax to apply
                        if (runningTaxableItemTotal.compareTo(BigDecimal.ZERO) > 0)
                        {
                            taxAmount = getCurrencyManager().roundValue(getCurrencyManager().normalizeValue(taxableItemTotal.multiply(itemInfo.getRate())));
                        }
                    }

                    //Amount!
                    //	(used in cumulative total amount)
                    taxActuallyApplied = taxActuallyApplied.add(taxAmount);

                    if (!mCartBehavior.isCalculatingRefund())
                    {
                        //Associated tax number
                        discountedObject.getCartItem().addAssociatedItemTaxNumber(itemInfo.getAssociatedItemTaxNumbers().get(itemInfo.getAssociatedItemNumbers().indexOf(discountedObject.getObjectNumber())));

                        //Postive # (do not negate as it does with discounts)
                        discountedObject.getCartItem().addAssociatedItemTaxAmount(taxAmount);

                        loggerAddRow(discountedObject.getCartItem());
                    }

                    //Itemized tax amount
                    itemInfo.addAssociatedItemTaxAmount(taxAmount);
                }

                //did we tax for the expected amount?
                if (taxActuallyApplied.compareTo(expectedTax) != 0)
                {
                    //No, a penny is out of balance -- find a penny
                    int pennies = expectedTax.subtract(getCurrencyManager().roundValue(taxActuallyApplied)).multiply(new BigDecimal("100")).intValueExact();
                    boolean takePenniesOff = (mCartBehavior.isCalculatingRefund() ? pennies > 0 : pennies < 0);
                    pennies = Math.abs(pennies);

                    //Reverse the order of items if taking pennies off
                    if (takePenniesOff)
                        Collections.reverse(associatedItems);

                    // need to reduce by a penny
                    BigDecimal onePenny = new BigDecimal("0.01");
                    // Tax is positive in a sale, so the penny is +0.01: subtracting it takes tax
                    // off and adding it puts tax on; a refund flips its sign. In the example, the
                    // last item's 0.09 becomes 0.08 and the total matches 0.17.
                    if(mCartBehavior.isCalculatingRefund())
                        onePenny = onePenny.negate();

                    boolean exitLoop = false;
                    for (CartObject itemObject : associatedItems)
                    {
                        final CartItem cartItem = itemObject.getCartItem();
                        for (int j=0; j< cartItem.getAssociatedItemTaxNumbers().size(); j++)
                        {
                            long associatedTaxNumber = cartItem.getAssociatedItemTaxNumbers().get(j);
                            // Any of this tax's item tax numbers qualifies, not only the one tied
                            // to this item.
                            if (itemInfo.getAssociatedItemTaxNumbers().contains(associatedTaxNumber))
                            {
                                BigDecimal currentAssociatedTaxAmount = cartItem.getAssociatedItemTaxAmounts().get(j);
                                BigDecimal newTaxAmount = addOrSubtractPenny(currentAssociatedTaxAmount, onePenny, takePenniesOff);
                                cartItem.getAssociatedItemTaxAmounts().set(j, newTaxAmount);

                                // The "** " prefix marks rows changed by penny balancing in the
                                // tax table.
                                loggerAddRow("** ", cartItem);

                                //Apply a penny to the tax list
                                for (int k=0; k< itemInfo.getAssociatedItemNumbers().size(); k++)
                                {
                                    // Keeps the tax's itemized amount for the same item in step,
                                    // matched by item number.
                                    if (itemInfo.getAssociatedItemNumbers().get(k) == cartItem.getItemNumber())
                                    {
                                        itemInfo.getAssociatedItemTaxAmounts().set(k, newTaxAmount);
                                        break;
                                    }
                                }

                                pennies--;
                            }

                            if (pennies == 0)
                            {
                                exitLoop = true;
                                break;
                            }
                        }

                        if (exitLoop)
                        {
                            break;
                        }
                    }
                }

                //Now store the Tax
                itemInfo.setAmount(expectedTax);
            }
        }

        //Finaly - from all discounted items -- update/calculate final numbers
        //Update discounts
        BigDecimal discountAmount = BigDecimal.ZERO;
        BigDecimal totalTax = BigDecimal.ZERO;

        // Taxes count only when the transaction has no tax exempt number. The per-tax amounts
        // computed above are still stored on each CartTax either way.
        if(mCartTaxes != null && TextUtils.isEmpty(mTransaction.getTaxExemptNumber()))
        {
            //Update tax summed quantities
            for(int i = 0; i < mCartTaxes.size(); i++)
            {
                totalTax = totalTax.add(mCartTaxes.get(i).getAmount());
            }
        }

        BigDecimal totalFees = BigDecimal.ZERO;
        // Fee amounts are summed as given and are not computed here.
        if(calculatedCart.getCartFees() != null)
        {
            for(CartFee fee : calculatedCart.getCartFees())
                totalFees = totalFees.add(fee.getAmount());
        }

        // The discount total covers only item-level and order-level discounts, which are both
        // negative in a sale.
        for (int i=0; i<itemDiscounts.size(); i++)
        {
            discountAmount = discountAmount.add(itemDiscounts.get(i).getCartDiscount().getAmount());
        }

        // (may or may not have an order level amount)
        for (int i=0; i<orderDiscounts.size(); i++)
        {
            discountAmount = discountAmount.add(orderDiscounts.get(i).getCartDiscount().getAmount());
        }

        //Now, final balances
        BigDecimal totalDue = runningItemTotal.add(discountAmount).add(totalTax).add(totalFees);

        // In a sale a negative total due is floored at zero and the overshoot comes off the
        // discount. For example, items 10.00 with discounts -15.00 give -5.00. Total due becomes 0
        // and discountAmount becomes -15.00 + 5.00 = -10.00.
        if(!mCartBehavior.isCalculatingRefund() && totalDue.compareTo(BigDecimal.ZERO) < 0)
        {
            BigDecimal totalTaxRemainder = totalDue.abs();
            totalDue = BigDecimal.ZERO;

            discountAmount = discountAmount.add(totalTaxRemainder);
        }

        BigDecimal grandTotal;
        // Tips are added when present. Null tips leave the grand total equal to the total due.
        if(getTotalTips() != null)
            grandTotal = totalDue.add(getTotalTips());
        else
            grandTotal = totalDue;

        //Adjust to reflect Total Rounding Amount
        BigDecimal totalRoundingAmount = mTransaction.getTotalRoundingAmount();
        // The transaction's rounding amount is added only when it is set.
        if(totalRoundingAmount != null)
            grandTotal = grandTotal.add(totalRoundingAmount);

        // The item table is built last, so it shows each item's final discount and tax totals.
        if(isVerboseLoggingEnabled()) {
            loggerConfigureItems();
            for (CartObject currentObject : calculatedCart.getCartObjects())
            {
                if (currentObject.isItem())
                {
                    loggerAddItemDetailsRow(currentObject.getCartItem());
                }
            }
        }

        // The subtotal is the item total before discounts, and the discount amount includes any
        // part given back by the zero floor above.
        mTransaction.setSubtotal(runningItemTotal);
        mTransaction.setDiscountableSubtotal(runningDiscountableSubtotal);
        mTransaction.setDiscountAmount(discountAmount);
        mTransaction.setTotalTax(totalTax);
        mTransaction.setTotalFees(totalFees);
        mTransaction.setTotalDue(totalDue);
        mTransaction.setGrandTotal(grandTotal);

        // Must follow the setters, because it reads the stored totals back from the transaction.
        loggerCalculationComplete();
    }

    /**
     * Tax table row: the prefix goes in front of the item number, and the unit price fills the
     * Unit column.
     */
    private void loggerAddRow(String prefix, CartItem item)
    {
        if (isVerboseLoggingEnabled())
        {
            mLogger.addRow(prefix + item.getItemNumber(), item.getTitle(), item.getQuantity(), item.getUnitPrice(), item.getDiscountTotal(), item.getTaxTotal());
        }
    }

    /**
     * Discount table row in the column order set by loggerConfigureDiscounts, showing the amount
     * already stored on the discount.
     */
    private void loggerAddRow(CartDiscount discount)
    {
        if (isVerboseLoggingEnabled())
        {
            mLogger.addRow(discount.getDiscountNumber(),
                    discount.getName(),
                    discount.getType(),
                    discount.getLevelType(),
                    discount.getMode(),
                    discount.getAmount());
        }
    }

    /**
     * May return null, which calculateItemTotals handles by leaving tips out of the grand total.
     */
    public BigDecimal getTotalTips()
    {
        return mTransaction.getTotalTips();
    }

    /**
     * Reads the number straight from the held transaction.
     */
    public long getTransactionNumber()
    {
        return mTransaction.getTransactionNumber();
    }
}
