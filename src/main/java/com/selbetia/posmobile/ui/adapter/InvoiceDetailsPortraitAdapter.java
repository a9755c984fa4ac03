/*
 * Turns one invoice into a single scrolling RecyclerView list of typed rows: a customer-and-totals
 * header, cart item and surcharge rows, payment rows, activity-log rows and a row of action
 * buttons. Callers fill invoiceWrapperList through the add methods. addInvoiceInfo inserts at the
 * front and every other add method appends, so row order follows call order. Each wrapper's view
 * type picks the holder class in onCreateViewHolder and the matching bind in onBindViewHolder. The
 * first, last and viewMore flags set when a section is added decide which rows draw a section
 * header, a divider, totals or a View More button, and button clicks go to the
 * InvoiceDetailsButtonsCallbacks given to the constructor.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.Note;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ViewStyles;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import app.ui.binding.TenderItemBinding;
import app.ui.binding.AdapterInvoiceDetailsActivityLogItemBinding;
import app.ui.binding.AdapterInvoiceDetailsButtonsBinding;
import app.ui.binding.InvoiceDetailsInfoItemBinding;
import app.ui.binding.InvoicePaymentItemBinding;
import app.ui.binding.ItemRowBinding;
import app.ui.binding.ItemDiscountBinding;
import app.ui.binding.InvoiceDetailsItemBinding;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.TenderRecord;

import app.mobile.mapper.DateExtensionsKt;
import androidx.core.content.ContextCompat;

/**
 * Binds invoiceWrapperList position by position. The add methods and clear only change the list
 * and call no notify method, so the RecyclerView learns of a change only when it is told outside
 * these methods.
 */
public final class InvoiceDetailsPortraitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Fully qualified class name from Class.getName, used as the log tag by getItem and by the
     * payment holder.
     */
    private static final String TAG = InvoiceDetailsPortraitAdapter.class.getName();

    /**
     * Instance whose getTAG returns the same TAG as the static getTAG.
     */
    public static final Companion Companion = new Companion();

    /**
     * Row kinds stored on each wrapper. onCreateViewHolder and onBindViewHolder handle 1 to 4 by
     * name and send every other value, 5 included, to the nav-buttons holder, so a wrapper with an
     * unknown type still gets a holder that matches the cast in onBindViewHolder.
     */
    public static final int VIEW_TYPE_INFO          = 1;
    public static final int VIEW_TYPE_ITEM          = 2;
    public static final int VIEW_TYPE_PAYMENT       = 3;
    public static final int VIEW_TYPE_ACTIVITY_LOG  = 4;
    public static final int VIEW_TYPE_NAV_BUTTONS   = 5;

    /**
     * Each of these five fields holds only the binding most recently inflated for its type, and
     * every onCreateViewHolder call of that type overwrites it. Each holder keeps its own binding
     * in a final field.
     */
    private AdapterInvoiceDetailsButtonsBinding                 bindingNavButtons;
    private AdapterInvoiceDetailsActivityLogItemBinding         bindingActivityLog;
    private InvoiceDetailsItemBinding                           bindingItem;
    private InvoicePaymentItemBinding                           bindingPayment;
    private InvoiceDetailsInfoItemBinding                       bindingInfo;
    /**
     * Ordered rows, where the index in this list is the adapter position. Created empty in the
     * constructor and not reassigned anywhere in this class.
     */
    private List<InvoiceItemWrapper>                            invoiceWrapperList;
    /**
     * Passed to each holder when it is created. Replacing it later through the setter does not
     * reach holders that already exist.
     */
    private InvoiceDetailsButtonsCallbacks                      onInvoiceDetailsButtonsListener;

    /**
     * The click handlers call the listener without a null check, so it must be non-null before any
     * Pay, Cancel, Refund or View More button is clicked.
     */
    public InvoiceDetailsPortraitAdapter(InvoiceDetailsButtonsCallbacks onInvoiceDetailsButtonsListener)
    {
        super();

        this.onInvoiceDetailsButtonsListener = onInvoiceDetailsButtonsListener;
        this.invoiceWrapperList = new ArrayList<>();
    }

    public static final String getTAG()
    {
        return TAG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder holder;

        // Only the three holder kinds that have buttons receive the listener. The info and
        // activity-log holders take just their binding.
        switch (viewType)
        {
            case VIEW_TYPE_INFO:
                this.bindingInfo = InvoiceDetailsInfoItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                holder = new InvoiceInfoViewHolder(this.bindingInfo);
                break;
            case VIEW_TYPE_ITEM:
                this.bindingItem = InvoiceDetailsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                holder = new InvoiceItemViewHolder(this.bindingItem, this.onInvoiceDetailsButtonsListener);
                break;
            case VIEW_TYPE_PAYMENT:
                this.bindingPayment = InvoicePaymentItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                holder = new InvoicePaymentItemsViewHolder(this.bindingPayment, this.onInvoiceDetailsButtonsListener);
                break;
            case VIEW_TYPE_ACTIVITY_LOG:
                this.bindingActivityLog = AdapterInvoiceDetailsActivityLogItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                holder = new InvoiceActivityLogViewHolder(this.bindingActivityLog);
                break;
            // Handles VIEW_TYPE_NAV_BUTTONS and any unrecognised view type alike, matching the
            // fallback in getItemViewType and in onBindViewHolder.
            default:
                this.bindingNavButtons = AdapterInvoiceDetailsButtonsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                holder = new InvoiceNavButtonsViewHolder(bindingNavButtons, this.onInvoiceDetailsButtonsListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // Both lookups go through getItem with the same position, so the type used to choose the
        // cast below is the wrapper's own view type.
        final int viewType = getItemViewType(position);
        final InvoiceItemWrapper wrapper = getItem(position);

        // A null wrapper comes from an out-of-range position. That row is left unbound and shows
        // its layout defaults.
        if(wrapper == null)
        {
            return;
        }
        else
        {
            // RecyclerView hands over a holder created for the type that getItemViewType reported,
            // so each cast below matches the holder class onCreateViewHolder built for that type.
            switch (viewType)
            {
                case VIEW_TYPE_INFO :
                    ((InvoiceInfoViewHolder) viewHolder).bind(wrapper);
                    break;
                case VIEW_TYPE_ITEM :
                    ((InvoiceItemViewHolder) viewHolder).bind(wrapper);
                    break;
                case VIEW_TYPE_PAYMENT :
                    ((InvoicePaymentItemsViewHolder) viewHolder).bind(wrapper);
                    break;
                case VIEW_TYPE_ACTIVITY_LOG :
                    ((InvoiceActivityLogViewHolder) viewHolder).bind(wrapper);
                    break;
                default :
                    ((InvoiceNavButtonsViewHolder) viewHolder).bind(wrapper);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // getItem logs and returns null for a bad position instead of throwing.
        final InvoiceItemWrapper wrapper = getItem(position);

        // Positions with no wrapper are reported as nav-buttons rows.
        return wrapper != null ? wrapper.getViewType() : VIEW_TYPE_NAV_BUTTONS;
    }

    @Override
    public int getItemCount()
    {
        // The count is the list size, so every position has a wrapper.
        return invoiceWrapperList.size();
    }

    /**
     * Returns the wrapper at the position or null. Each guard branch writes an info log line
     * before returning null, so every caller has to handle null.
     */
    private InvoiceItemWrapper getItem(int position)
    {
        if(this.invoiceWrapperList == null)
        {
            AppLogger.logInfo(TAG, "getItem() mInvoiceItemWrappers is null");
            return null;
        }
        // Example: with 6 rows, positions 0 to 5 return a wrapper, while -1 or 6 log and yield
        // null.
        if(position < 0 || position >= this.invoiceWrapperList.size())
        {
            AppLogger.logInfo(TAG, "getItem() invalid position");
            return null;
        }
        return this.invoiceWrapperList.get(position);
    }

    public InvoiceDetailsButtonsCallbacks getOnInvoiceDetailsButtonsListener()
    {
        return onInvoiceDetailsButtonsListener;
    }

    /**
     * Only holders created after this call use the new listener, because each holder captures the
     * listener in its click handlers when it is constructed.
     */
    public void setOnInvoiceDetailsButtonsListener(InvoiceDetailsButtonsCallbacks onInvoiceDetailsButtonsListener)
    {
        this.onInvoiceDetailsButtonsListener = onInvoiceDetailsButtonsListener;
    }

    /**
     * The header row carries both the invoice (customer fields, due date) and the cart (dates,
     * reference and money totals). InvoiceInfoViewHolder reads each one and skips whichever is
     * null.
     */
    public void addInvoiceInfo(Invoice invoice, CheckoutTransaction cart)
    {
        final InvoiceItemWrapper wrapper = new InvoiceItemWrapper(VIEW_TYPE_INFO, null);
        wrapper.setInvoice(invoice);
        wrapper.setCart(cart);
        // Index 0 keeps the header above every other row even when this is called after items or
        // payments were added. Calling it twice puts two header rows at the top.
        this.invoiceWrapperList.add(0, wrapper);
    }

    /**
     * Adds up to itemsToShow item rows. The loop runs once per entry in the sorted combined list
     * from getCartObjectWrapperList. With 5 items and
     * itemsToShow 3, three rows are added and the third gets viewMore. With itemsToShow of 0 or
     * less, or more than the item count, every row is added and none gets viewMore.
     */
    public void addItems(CheckoutTransaction cart, int itemsToShow)
    {
        // The rows come from the cart's non-null items plus its surcharges, already sorted by
        // creation date.
        final ArrayList<MobileCartObjectWrapper> result = getCartObjectWrapperList(cart);
        final List<InvoiceItemWrapper> itemWrappers = new ArrayList<>();

        //Convert cart items to list item wrappers
        for (int i = 0; i < result.size(); i++)
        {
            // Each item row also gets the cart, because the section's last row draws the cart
            // totals from it.
            final InvoiceItemWrapper wrapper = new InvoiceItemWrapper(VIEW_TYPE_ITEM, null);
            wrapper.setCartObject(result.get(i));
            wrapper.setCart(cart);
            // Example: itemsToShow 2 stops after index 1. Rows 0 and 1 are kept, and row 1 gets
            // viewMore and also becomes the last row below.
            if(i == itemsToShow - 1)
            {
                wrapper.setViewMore(true);
                itemWrappers.add(wrapper);
                break;
            }
            itemWrappers.add(wrapper);
        }
        // An empty cart adds no rows and so no items header. When only one row is added, it is
        // both first and last.
        if(!itemWrappers.isEmpty())
        {
            itemWrappers.get(0).setFirstItem(true);
            itemWrappers.get(itemWrappers.size() - 1).setLastItem(true);
            // Inserting at the current size appends after whatever rows came before.
            invoiceWrapperList.addAll(invoiceWrapperList.size(), itemWrappers);
        }
    }

    /**
     * The wrappers are added as given, not copied, and their first and last flags are set on the
     * caller's objects. viewMore stays as the caller set it, and only the last payment row reads
     * it.
     */
    public void addPayments(ArrayList<InvoiceItemWrapper> paymentsList)
    {
        // An empty list adds nothing, so no payments title appears.
        if(!paymentsList.isEmpty())
        {
            //Set first and last items
            final InvoiceItemWrapper firstPayment = paymentsList.get(0);
            firstPayment.setFirstItem(true);
            paymentsList.set(0, firstPayment);
            // With a single payment, the same wrapper gets both flags and binds as a lone row with
            // its title shown.
            paymentsList.get(paymentsList.size() - 1).setLastItem(true);

            //Add items to current list
            invoiceWrapperList.addAll(invoiceWrapperList.size(), paymentsList);
        }
    }

    /**
     * Same treatment as addPayments: the caller's wrappers get first and last flags and are
     * appended in the given order.
     */
    public void addActivityLog(ArrayList<InvoiceItemWrapper> activityLog)
    {
        if(!activityLog.isEmpty())
        {
            //Set first and last items
            activityLog.get(0).setFirstItem(true);
            activityLog.get(activityLog.size() - 1).setLastItem(true);

            //Add items to current list
            invoiceWrapperList.addAll(invoiceWrapperList.size(), activityLog);
        }
    }

    /**
     * The Pay and Cancel buttons both follow paymentsButtonVisible. The Refund button follows
     * refundButtonVisible alone.
     */
    public void addButtons(boolean paymentsButtonVisible, boolean refundButtonVisible)
    {
        final InvoiceItemWrapper wrapper = new InvoiceItemWrapper(VIEW_TYPE_NAV_BUTTONS, null);
        wrapper.setInvoiceButton(paymentsButtonVisible);
        wrapper.setRefundButton(refundButtonVisible);
        // Appended like the other sections. Rows added after this call land below the buttons,
        // except an info header, which still goes to index 0.
        invoiceWrapperList.add(invoiceWrapperList.size(), wrapper);
    }

    /**
     * Empties the rows so the add methods can rebuild the screen from scratch.
     */
    public void clear()
    {
        invoiceWrapperList.clear();
    }

    /**
     * Mixes the cart's non-null items with its surcharges and orders them with
     * CREATION_DATE_COMPARATOR. Collections.sort is stable, so an item and a surcharge that
     * compare equal keep their insertion order, which puts items before surcharges. Example: items
     * created first and third and a surcharge created second come back as item, surcharge, item.
     */
    public ArrayList<MobileCartObjectWrapper> getCartObjectWrapperList(CheckoutTransaction cart)
    {
        // The capacity is only a starting size: one slot per item plus one if there are any
        // surcharges. Several surcharges just grow the list, and skipped null items leave spare
        // slots.
        final int capacity = cart.getItems().size() + (cart.hasSurcharges() ? 1 : 0);
        final ArrayList<MobileCartObjectWrapper> list = new ArrayList<>(capacity);

        //Add cart items to list
        for (CartItem2 cartItem : cart.getItems())
        {
            // Null entries in the cart's item list are skipped, so the row count can be lower than
            // the item count.
            if(cartItem != null)
            {
                list.add(new MobileCartObjectWrapper(cartItem));
            }
        }

        //Add cart surcharges to list
        if(cart.hasSurcharges())
        {
            // Unlike items, surcharge entries are wrapped without a null check.
            final List<CartDiscount2> discounts = cart.getSurcharges();
            for (CartDiscount2 cartDiscount : discounts)
            {
                list.add(new MobileCartObjectWrapper(cartDiscount));
            }
        }
        //Sort list based on item creation date
        Collections.sort(list, MobileCartObjectWrapper.CREATION_DATE_COMPARATOR);
        return list;
    }

    /**
     * Implemented by the screen that hosts the list. Every method is called from a button's click
     * handler, and so on the main thread.
     */
    public interface InvoiceDetailsButtonsCallbacks
    {
        void onPayInvoiceClicked();

        void onCancelInvoiceClicked();

        /**
         * Item rows pass 0 and payment rows pass 1. These arguments are not the VIEW_TYPE
         * constants, whose item and payment values are 2 and 3.
         */
        void onViewMoreButtonClicked(int viewItemType);

        void onRefundClicked();
    }

    /**
     * Holds the Pay, Cancel and Refund buttons. Click handlers are attached once in the
     * constructor, and bind only toggles visibility.
     */
    public static final class InvoiceNavButtonsViewHolder extends RecyclerView.ViewHolder
    {
        private final AdapterInvoiceDetailsButtonsBinding binding;

        /**
         * The three anonymous click handlers capture this listener, which is why later setter
         * calls do not reach this holder.
         */
        public InvoiceNavButtonsViewHolder(AdapterInvoiceDetailsButtonsBinding binding, InvoiceDetailsButtonsCallbacks onInvoiceDetailsButtonsListener)
        {
            super(binding.getRoot());
            this.binding = binding;

            binding.payButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    onInvoiceDetailsButtonsListener.onPayInvoiceClicked();
                }
            });

            binding.cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    onInvoiceDetailsButtonsListener.onCancelInvoiceClicked();
                }
            });

            binding.refundButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    onInvoiceDetailsButtonsListener.onRefundClicked();
                }
            });
        }

        public final void bind(InvoiceItemWrapper wrapper)
        {
            final AdapterInvoiceDetailsButtonsBinding binding = this.binding;

            // GONE removes a hidden button from the layout, so the remaining buttons take its
            // space instead of leaving a gap.
            binding.payButton.setVisibility(wrapper.getInvoiceButton() ? View.VISIBLE : View.GONE);

            binding.cancelButton.setVisibility(wrapper.getInvoiceButton() ? View.VISIBLE : View.GONE);

            binding.refundButton.setVisibility(wrapper.getRefundButton() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the customer's contact fields and the invoice's money summary in one header row.
     */
    public static final class InvoiceInfoViewHolder extends RecyclerView.ViewHolder
    {
        private final InvoiceDetailsInfoItemBinding binding;

        public InvoiceInfoViewHolder(InvoiceDetailsInfoItemBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(InvoiceItemWrapper wrapper)
        {
            final InvoiceDetailsInfoItemBinding binding = this.binding;

            //region Set invoice fields
            Invoice invoice = wrapper.getInvoice();

            // A null invoice leaves every customer label and the due date as the layout or an
            // earlier bind left them. The cart section below is handled on its own.
            if(invoice != null)
            {
                //Set Customer Full Name
                final StringBuilder customerName = new StringBuilder();
                customerName.append(invoice.getFirstName());
                customerName.append(" ");
                customerName.append(wrapper.getInvoice() != null ? wrapper.getInvoice().getLastName() : null);
                binding.labelItemName.setText(customerName.toString());

                //Set Invoice Phone. If PhoneNumber is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getPhoneNumber()))
                {
                    // The formatted phone number is shown only when the raw phone number is
                    // non-empty. The empty check and the displayed text come from different
                    // getters.
                    binding.labelPhone.setText(invoice.getFormattedPhoneNumber());
                    binding.labelPhone.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The empty branches set the no-data text but do not touch visibility, so each
                    // label keeps whatever visibility it already had.
                    binding.labelPhone.setText(this.binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
                }

                //Set Business name. If Business name is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getBusinessName()))
                {
                    binding.labelBusinessName.setText(invoice.getBusinessName());
                    binding.labelBusinessName.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.labelBusinessName.setText(this.binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
                }

                //Set Customer Email. If Email is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getEmailAddress()))
                {
                    binding.labelEmail.setText(invoice.getEmailAddress());
                    binding.labelEmail.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.labelEmail.setText(this.binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
                }

                //Set Customer Address. If Address is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getAddress1()))
                {
                    // As with the phone number, the check is on address line one, while the text
                    // shown is the full formatted address.
                    binding.labelAddress.setText(invoice.getFormattedAddress());
                    binding.labelAddress.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.labelAddress.setText(this.binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
                }

                // Written unconditionally: the due date is passed to toInvoiceDate even when it is
                // null.
                binding.labelDueDate.setText(DateExtensionsKt.toInvoiceDate(invoice.getDueDate()));
            }
            //endregion

            //region Set cart fields
            CheckoutTransaction cart = wrapper.getCart();
            // With a null cart, none of the dates, the reference or the money labels are written.
            if(cart != null)
            {
                //Set Completed date. If Completed date is not null show it, else show the no-data text
                if(cart.getEndDate() != null)
                {
                    binding.labelCompletedDate.setText(DateExtensionsKt.toInvoiceDate(cart.getEndDate()));
                    binding.labelCompletedDate.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.labelCompletedDate.setText(this.binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
                }

                //Set createdBy. If createdBy is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(cart.getReference()))
                {
                    binding.labelCreatedBy.setText(cart.getReference());
                    binding.labelCreatedBy.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.labelCreatedBy.setText(this.binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
                }

                // Every amount in this holder is formatted through CurrencyFormatter for the app
                // currency locale, with true as the first argument.
                binding.labelTotal.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getTotalAmount()));

                final BigDecimal paidTotal = cart.getTenderTotal();
                // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means greater than zero at any
                // scale. Example: 12.50 is formatted, while 0, 0.000 and -3.00 all show the
                // zero-currency text.
                if (paidTotal.compareTo(new BigDecimal("0.00")) == 1)
                {
                    binding.labelPaid.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, paidTotal));
                }
                else
                {
                    binding.labelPaid.setText(this.binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
                }

                final BigDecimal overageValue = cart.getOverage();
                // The due amount is the overage minus the paid total. Example: an overage of 40.00
                // with 12.50 paid gives 27.50, which is formatted. 40.00 paid gives 0.00, and a
                // null overage gives null, and both show the zero text.
                final BigDecimal paidDiff = overageValue != null ? overageValue.subtract(paidTotal) : null;
                if (paidDiff != null && paidDiff.compareTo(new BigDecimal("0.00")) == 1)
                {
                    binding.labelDue.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, paidDiff));
                }
                else
                {
                    binding.labelDue.setText(this.binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
                }

                binding.labelSubTotal.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getSubtotal()));

                // Any non-zero surcharge total is formatted, negative values included, and goes
                // into the discount label. Exactly zero at any scale shows the zero text.
                if (cart.getSurchargeTotal().signum() != 0)
                {
                    binding.labelDiscount.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getSurchargeTotal()));
                }
                else
                {
                    binding.labelDiscount.setText(this.binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
                }

                // Unlike the surcharge check, only a positive tax amount is formatted. Zero or
                // negative tax shows the zero text.
                if (cart.getTaxAmount().signum() > 0)
                {
                    binding.labelTax.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getTaxAmount()));
                }
                else
                {
                    binding.labelTax.setText(this.binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
                }
            }
            //endregion
        }
    }

    /**
     * One entry of the invoice's activity timeline: a title, an optional note text and an icon,
     * with connector lines above and below it.
     */
    public static final class InvoiceActivityLogViewHolder extends RecyclerView.ViewHolder
    {
        private final AdapterInvoiceDetailsActivityLogItemBinding binding;

        public InvoiceActivityLogViewHolder(AdapterInvoiceDetailsActivityLogItemBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(InvoiceItemWrapper wrapper)
        {
            final AdapterInvoiceDetailsActivityLogItemBinding binding = this.binding;
            // The title comes from the wrapper, while the activity title, description and icon
            // come from its note.
            binding.titleLabel.setText(wrapper.getName());

            final Note note = wrapper.getTransactionNote();
            // With no note, the activity title, description and icon are not written in this bind.
            if(note != null)
            {
                // When the note's metadata is empty, activityTitleLabel is not written.
                if(!TextUtils.isEmpty(note.getMetaData()))
                {
                    binding.activityTitleLabel.setText(note.getMetaData());
                }

                if(!TextUtils.isEmpty(note.getNote()))
                {
                    binding.descriptionLabel.setText(note.getNote());
                    binding.descriptionLabel.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.descriptionLabel.setVisibility(View.GONE);
                }

                Context context = binding.activityIcon.getContext();
                // The icon is set as the view's background rather than as an image source.
                binding.activityIcon.setBackground(this.getInvoiceNoteDrawable(context, note.getNoteType()));
            }

            // A lone entry shows the section header and hides both connector lines. INVISIBLE
            // rather than GONE keeps the lines' space, so the icon sits where it would in a longer
            // timeline.
            if(wrapper.getFirstItem() && wrapper.getLastItem())
            {
                binding.headerGroup.setVisibility(View.VISIBLE);
                binding.topIconLine.setVisibility(View.INVISIBLE);
                binding.bottomIconLine.setVisibility(View.INVISIBLE);
                binding.bottomSpace.setVisibility(View.VISIBLE);
            }
            else if(wrapper.getFirstItem())
            {
                // The first of several entries has no line above its icon but draws one below it
                // to reach the next entry.
                binding.topIconLine.setVisibility(View.INVISIBLE);
                binding.headerGroup.setVisibility(View.VISIBLE);
                binding.bottomIconLine.setVisibility(View.VISIBLE);
                binding.bottomSpace.setVisibility(View.GONE);
            }
            else if(wrapper.getLastItem())
            {
                // The last row keeps the line above its icon, which links it to the previous
                // entry.
                binding.headerGroup.setVisibility(View.GONE);
                binding.topIconLine.setVisibility(View.VISIBLE);
                binding.bottomIconLine.setVisibility(View.INVISIBLE);
                binding.bottomSpace.setVisibility(View.VISIBLE);
            }
            else
            {
                // Middle entries draw both lines so the timeline reads as continuous, and they
                // show neither the header nor the bottom space.
                binding.headerGroup.setVisibility(View.GONE);
                binding.topIconLine.setVisibility(View.VISIBLE);
                binding.bottomIconLine.setVisibility(View.VISIBLE);
                binding.bottomSpace.setVisibility(View.GONE);
            }
        }

        /**
         * Merchant-action notes get the merchant icon. Every other type, and a null type, gets the
         * user icon.
         */
        private Drawable getInvoiceNoteDrawable(Context context, NoteType noteType)
        {
            // Note types are compared by their key field rather than by identity.
            return (noteType != null && noteType.key == NoteType.MerchantAction.key) ?
                    ContextCompat.getDrawable(context, R.drawable.ic_activity_merchant) : ContextCompat.getDrawable(context, R.drawable.ic_activity_user);
        }
    }

    /**
     * One tender of the invoice: icon, label, amount, optional tip and cardholder name, plus the
     * section title on the first row and a View More button on the last.
     */
    public static final class InvoicePaymentItemsViewHolder extends RecyclerView.ViewHolder
    {
        private final InvoicePaymentItemBinding binding;

        public InvoicePaymentItemsViewHolder(InvoicePaymentItemBinding binding, InvoiceDetailsButtonsCallbacks onInvoiceDetailsButtonsListener)
        {
            super(binding.getRoot());
            this.binding = binding;

            binding.btnViewMore.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // 1 tells the listener that the payments section asked for more, while item
                    // rows pass 0.
                    onInvoiceDetailsButtonsListener.onViewMoreButtonClicked(1);
                }
            });
        }

        public final void bind(InvoiceItemWrapper wrapper)
        {
            final InvoicePaymentItemBinding binding = this.binding;
            final TenderRecord payment = wrapper.getTenders();

            // A null tender leaves the whole row unbound, including the section title and the View
            // More state.
            if(payment != null)
            {
                //region Payment information
                final PaymentType paymentType = payment.getPaymentType();
                // A recycled row may come from a card's: only the card branch below shows these again.
                binding.paymentItem.cardholderName.setVisibility(View.GONE);
                binding.paymentItem.tipAmount.setVisibility(View.GONE);
                // Looked up without a card type. Only the branch for tenders other than cards,
                // checks and certificates uses it.
                final MobilePaymentResourceWrapper paymentTypeResWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, null);

                //region Tender Amount
                binding.paymentItem.tenderAmount.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, payment.getAmount()));
                //endregion
                // region Payment types other than credit card, gift card, gift certificate and check
                if (PaymentType.CreditCard != paymentType && PaymentType.GiftCard != paymentType
                        && paymentType != PaymentType.GiftCertificate && paymentType != PaymentType.Check)
                {
                    // When no resource wrapper was found, an error is logged and the icon and
                    // label are not written in this bind.
                    if (paymentTypeResWrapper != null)
                    {
                        binding.paymentItem.tenderImage.setImageResource(paymentTypeResWrapper.iconResource);
                        // The tender's own description replaces the type name only for a negative
                        // net amount. Example: net -5.00 with a description shows the description.
                        // Net 5.00, or any net amount with a null description, shows the type
                        // name.
                        if (payment.getDescription() != null && payment.getNetAmount().signum() < 0)
                        {
                            binding.paymentItem.tenderLabel.setText(payment.getDescription());
                        }
                        else
                        {
                            binding.paymentItem.tenderLabel.setText(binding.paymentItem.tenderLabel.getContext().getString(paymentTypeResWrapper.paymentTypeResource));
                        }
                    }
                    else
                    {
                        AppLogger.logError(TAG, "PaymentType Not supported.");
                    }
                }
                else if (paymentType == PaymentType.GiftCertificate)
                {
                    //Gift Certificate
                    binding.paymentItem.tenderImage.setImageResource(R.drawable.ic_gift_certificate_tender);
                    binding.paymentItem.tenderLabel.setText(binding.paymentItem.tenderLabel.getContext().getString(R.string.payment_type_gift_certificate));
                }
                else if (paymentType == PaymentType.Check)
                {
                    //Check
                    binding.paymentItem.tenderImage.setImageResource(R.drawable.ic_check_tender);
                    binding.paymentItem.tenderLabel.setText(binding.paymentItem.tenderLabel.getContext().getString(R.string.payment_type_check));
                }
                else
                {
                    //Credit card or gift card
                    final PaymentCardType cardType = payment.getCardType() != null ? payment.getCardType() : (payment.getCardNumber() != null ? PaymentCardType.fromCardNumber(payment.getCardNumber()) : null);
                    // The card type is the tender's own card type if set, otherwise one derived
                    // from the card number, otherwise null. The resource wrapper is then looked up
                    // by both the payment type and the card type.
                    final MobilePaymentResourceWrapper paymentCardResourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, cardType);
                    // Without a resource wrapper, neither icon nor label is written, but the tip
                    // and cardholder name below are still handled.
                    if (paymentCardResourceWrapper != null)
                    {
                        binding.paymentItem.tenderImage.setImageResource(paymentCardResourceWrapper.iconResource);

                        final String paymentTypeName = binding.paymentItem.tenderImage.getContext().getString(paymentCardResourceWrapper.paymentTypeResource);
                        final String cardNumber = binding.paymentItem.tenderImage.getContext().getString(R.string.payment_method_card_unknown_last4digits);
                        // Falls back to the unknown-digits string when the number is null, empty
                        // or shorter than four characters. Example: a three-character number uses
                        // the fallback text.
                        final String ccNumberLast4Digits = payment.getCardNumber() != null && !TextUtils.isEmpty(payment.getCardNumber()) && payment.getCardNumber().length() >= 4
                                ? CardNumberUtils.getLast4Digits(payment.getCardNumber()) : cardNumber;

                        // Use the name-and-number format when the card has a display name
                        String paymentLabel;
                        // The two format strings differ only in the extra display-name argument,
                        // and both receive the payment type name first.
                        if (paymentCardResourceWrapper.paymentCardDisplayName != null)
                        {
                            final String withNameAndNumberFormat = binding.paymentItem.tenderImage.getContext().getString(R.string.payment_method_card_with_name_number);
                            paymentLabel = String.format(withNameAndNumberFormat, paymentTypeName, paymentCardResourceWrapper.paymentCardDisplayName, ccNumberLast4Digits);
                        }
                        else
                        {
                            String withNumberFormat = binding.paymentItem.tenderImage.getContext().getString(R.string.payment_method_card_with_number);
                            paymentLabel = String.format(withNumberFormat, paymentTypeName, ccNumberLast4Digits);
                        }
                        // The next step cuts off the first paymentTypeName.length() characters.
                        // Both format strings must therefore start with the payment type name.
                        // Otherwise the wrong part of the label is styled, or substring throws if
                        // the label is shorter than the name.
                        binding.paymentItem.tenderLabel.setText(paymentLabel);

                        //Part of the label after the payment type name
                        final String cardDetailsLabel = paymentLabel.substring(paymentTypeName.length(), paymentLabel.length());
                        final TenderItemBinding tenderItem = binding.paymentItem;
                        final iM3TextView tenderLabelView = tenderItem.tenderLabel;
                        // The style passed on is the tender amount view's current typeface style,
                        // applied to the card-details part of the label.
                        final Typeface typeface = tenderItem.tenderAmount.getTypeface();
                        ViewStyles.applyStyleToMatch(tenderLabelView, typeface.getStyle(), cardDetailsLabel);
                    }

                    // The tip line is shown when the charged amount is non-null and not zero. A
                    // null or zero charged amount hides it.
                    if(payment.getAmountCharged() != null && (payment.getAmountCharged() == null || payment.getAmountCharged().signum() != 0))
                    {
                        //region Gratuity Amount
                        final String format = binding.paymentItem.tipAmount.getContext().getString(R.string.payment_method_tip);
                        // Formatted with false as the first CurrencyFormatter argument, unlike the
                        // other amounts in this adapter, which pass true.
                        final String tipValue = String.format(format, CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(false, payment.getAmountCharged()));
                        binding.paymentItem.tipAmount.setText(tipValue);
                        binding.paymentItem.tipAmount.setVisibility(View.VISIBLE);
                        //endregion
                    }
                    else
                    {
                        binding.paymentItem.tipAmount.setVisibility(View.GONE);
                    }

                    if (payment.getCardholderName() != null)
                    {
                        //region Cardholder Name
                        binding.paymentItem.cardholderName.setText(payment.getCardholderName());
                        // Reached only for a non-null name. Otherwise the field stays GONE from
                        // the reset at the start of this bind.
                        binding.paymentItem.cardholderName.setVisibility(View.VISIBLE);
                        //endregion
                    }
                }
                //endregion

                binding.paymentItem.tenderRemoveImage.setVisibility(View.GONE);

                // A single payment is both first and last. Its row shows the title, hides the
                // bottom divider and leaves the View More button as it was.
                if(wrapper.getFirstItem() && wrapper.getLastItem())
                {
                    //region If item is both, first and last
                    binding.titleGroup.setVisibility(View.VISIBLE);
                    binding.bottomDividerGroup.setVisibility(View.GONE);
                    binding.lblTitle.setText(binding.lblTitle.getContext().getString(R.string.invoice_details_payments_title));
                    //endregion
                }
                else if(wrapper.getFirstItem())
                {
                    //region. If Item is first index item
                    binding.lblTitle.setText(binding.lblTitle.getContext().getString(R.string.invoice_details_payments_title));
                    // The first of several payments shows the section title. Its View More button
                    // ends up GONE, and its bottom divider is not written here.
                    binding.titleGroup.setVisibility(View.VISIBLE);
                    binding.btnViewMore.setVisibility(View.VISIBLE);
                    binding.btnViewMore.setVisibility(View.GONE);
                    //endregion
                }
                else if(wrapper.getLastItem())
                {
                    //region If items is last index
                    binding.titleGroup.setVisibility(View.GONE);
                    // Without viewMore, the button is hidden and the divider is shown.
                    if(wrapper.getViewMore())
                    {
                        // addPayments never sets viewMore, so it has to be set already on the
                        // wrapper passed in.
                        binding.btnViewMore.setVisibility(View.VISIBLE);
                        binding.bottomDividerGroup.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.btnViewMore.setVisibility(View.GONE);
                        binding.bottomDividerGroup.setVisibility(View.VISIBLE);
                    }
                    //endregion
                }
                else
                {
                    //region Other items
                    binding.titleGroup.setVisibility(View.GONE);
                    // Middle payments hide the title and the button. Their bottom divider is not
                    // written in this bind.
                    binding.btnViewMore.setVisibility(View.GONE);
                    //endregion
                }
                //endregion
            }
        }
    }

    /**
     * One row of the items section, showing either a cart item or a cart surcharge. The first row
     * carries the section title, and the last carries the cart totals and an optional View More
     * button.
     */
    public static final class InvoiceItemViewHolder extends RecyclerView.ViewHolder
    {
        private final InvoiceDetailsItemBinding binding;

        public InvoiceItemViewHolder(InvoiceDetailsItemBinding binding, InvoiceDetailsButtonsCallbacks onInvoiceDetailsButtonsListener)
        {
            super(binding.getRoot());
            this.binding = binding;

            binding.btnViewMore.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // 0 identifies the items section to the listener, while payment rows pass 1.
                    onInvoiceDetailsButtonsListener.onViewMoreButtonClicked(0);
                }
            });
        }

        /**
         * The row content is bound first. Then the first and last flags set by addItems decide the
         * header, divider, totals and button.
         */
        public final void bind(InvoiceItemWrapper invoice)
        {
            final InvoiceDetailsItemBinding binding = this.binding;
            MobileCartObjectWrapper mCartObject = invoice.getCartObject();

            // A wrapper that is neither an item nor a discount leaves the row content from any
            // earlier bind.
            if(mCartObject != null)
            {
                if(mCartObject.isItem())
                {
                    bindItem(mCartObject);
                }
                else if(mCartObject.isDiscount())
                {
                    bindCartDiscount(mCartObject);
                }
            }

            // A single row holds the title and the totals together. Its bottom divider ends up
            // GONE and its View More button is hidden even when viewMore is set, as happens with
            // itemsToShow 1.
            if(invoice.getFirstItem() && invoice.getLastItem())
            {
                binding.commonTotalGroup.setVisibility(View.GONE);
                binding.btnViewMore.setVisibility(View.GONE);
                binding.headerGroup.setVisibility(View.VISIBLE);
                binding.bottomDividerGroup.setVisibility(View.VISIBLE);
                binding.lblTitle.setText(binding.lblTitle.getContext().getString(R.string.invoice_details_items_title));
                binding.bottomDividerGroup.setVisibility(View.GONE);
                binding.commonTotalGroup.setVisibility(View.VISIBLE);

                //Calculate and show totals
                // Only the last row, or a single row, shows cart totals. updateUi is given the
                // cart stored on the wrapper, which may be null.
                CheckoutTransaction cart = invoice.getCart();
                binding.viewCommonTotals.updateUi(cart);

                binding.viewCommonTotals.setBackgroundColor(ContextCompat.getColor(binding.viewCommonTotals.getContext(), R.color.white));

            }
            else
            {
                // With several rows, the first carries the section title and a divider, the last
                // carries the totals and the View More button, and middle rows carry only the
                // divider.
                if(invoice.getFirstItem())
                {
                    binding.commonTotalGroup.setVisibility(View.GONE);
                    binding.btnViewMore.setVisibility(View.GONE);
                    binding.headerGroup.setVisibility(View.VISIBLE);
                    binding.bottomDividerGroup.setVisibility(View.VISIBLE);
                    binding.lblTitle.setText(this.binding.lblTitle.getContext().getString(R.string.invoice_details_items_title));
                }
                else if(invoice.getLastItem())
                {
                    // The last row hides its divider and shows the totals block instead.
                    binding.headerGroup.setVisibility(View.GONE);
                    binding.bottomDividerGroup.setVisibility(View.GONE);
                    binding.commonTotalGroup.setVisibility(View.VISIBLE);

                    // The View More button is shown only when viewMore is set. Otherwise it is
                    // hidden.
                    if(invoice.getViewMore())
                    {
                        binding.btnViewMore.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        binding.btnViewMore.setVisibility(View.GONE);
                    }

                    //Calculate and show totals
                    CheckoutTransaction cart = invoice.getCart();
                    // The totals come from the cart that addItems set on each item wrapper.
                    binding.viewCommonTotals.updateUi(cart);

                    binding.viewCommonTotals.setBackgroundColor(ContextCompat.getColor(this.binding.viewCommonTotals.getContext(), R.color.white));
                }
                else
                {
                    binding.headerGroup.setVisibility(View.GONE);
                    binding.btnViewMore.setVisibility(View.GONE);
                    binding.commonTotalGroup.setVisibility(View.GONE);
                    binding.bottomDividerGroup.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Fills the name, amount, note and refund tender count for a cart item, then the discount
         * line through bindItemDiscount. A null cart item yields a null name and a null amount
         * passed to CurrencyFormatter.
         */
        private final void bindItem(MobileCartObjectWrapper wrapper)
        {
            final CartItem2 cartItem = wrapper.getCartItem();
            final InvoiceDetailsItemBinding binding = this.binding;
            final ItemRowBinding cartListItemBinding = binding.cartListItem;

            cartListItemBinding.name.setText(cartItem != null ? cartItem.getName() : null);

            cartListItemBinding.amount.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cartItem != null ? cartItem.getAmount() : null));

            // The text colours are reset to normal on every bind, because a recycled holder of
            // this type may last have shown a surcharge in amber.
            cartListItemBinding.amount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.text_normal));

            cartListItemBinding.name.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.text_normal));

            final CharSequence note = (cartItem != null ? cartItem.getNote() : null);
            // Clearing the text as well as hiding it keeps a recycled row from holding an earlier
            // item's note.
            if(note != null && note.length() != 0)
            {
                cartListItemBinding.note.setText(note);
                cartListItemBinding.note.setVisibility(View.VISIBLE);
            }
            else
            {
                cartListItemBinding.note.setVisibility(View.GONE);
                cartListItemBinding.note.setText("");
            }

            final String itemDescription = cartItem != null ? cartItem.getName() : null;
            // Default text for every item. The refund branch below replaces it.
            cartListItemBinding.tenderCount.setText(cartListItemBinding.tenderCount.getContext().getString(R.string.invoice_details_items_count));
            Context tenderCountContext = cartListItemBinding.tenderCount.getContext();
            // Refund items are recognised only by comparing the item name with the localized
            // refund_credit_item string. A name that differs in language, case or spacing is
            // treated as a normal item.
            if (TextUtils.equals(itemDescription, tenderCountContext.getResources().getString(R.string.refund_credit_item)))
            {
                //In case of refund item, tender count will be shown
                cartListItemBinding.tenderCount.setText(R.string.refund_tender_count);
                cartListItemBinding.tenderCount.setVisibility(View.VISIBLE);
            }
            else
            {
                //Hide the tender count for other items
                cartListItemBinding.tenderCount.setVisibility(View.GONE);
            }
            // The discount line is rebuilt on every item bind.
            bindItemDiscount(wrapper);
        }

        /**
         * Shows the item's discount amount in an inflated line and, when the wrapper carries a
         * percentage cart discount, the percentage.
         */
        private final void bindItemDiscount(MobileCartObjectWrapper wrapper)
        {
            final CartItem2 cartItem = wrapper.getCartItem();
            final InvoiceDetailsItemBinding binding = this.binding;
            final ItemRowBinding cartListItemBinding = binding.cartListItem;

            // The container is hidden only for a non-null discount amount equal to zero at any
            // scale, such as 0 or 0.00. A null item or a null discount amount takes the else
            // branch.
            if (cartItem != null && cartItem.getDiscountAmount() != null && cartItem.getDiscountAmount().signum() == 0)
            {
                cartListItemBinding.discountsContainer.setVisibility(View.GONE);
            }
            else
            {
                // The container is emptied first, so a recycled row does not keep discount lines
                // from an earlier bind and shows exactly one line.
                cartListItemBinding.discountsContainer.removeAllViews();
                // Inflated with no parent and not attached, then added to the container explicitly
                // below.
                final ItemDiscountBinding itemDiscountBinding = ItemDiscountBinding.inflate(LayoutInflater.from(binding.getRoot().getContext()), null, false);
                final String format = binding.getRoot().getContext().getString(R.string.sale_overview_item_discount_text);
                // abs makes the sign irrelevant: -2.50 and 2.50 both format as the same positive
                // amount.
                final String discountNameAndAmount = String.format(format, CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cartItem != null && cartItem.getDiscountAmount() != null ? cartItem.getDiscountAmount().abs() : null));
                itemDiscountBinding.getRoot().setText(discountNameAndAmount);
                cartListItemBinding.discountsContainer.addView(itemDiscountBinding.getRoot());
                cartListItemBinding.discountsContainer.setVisibility(View.VISIBLE);
            }

            if(wrapper.getCartDiscount() != null && wrapper.getCartDiscount().getDiscountType() == DiscountType.Percentage)
            {
                cartListItemBinding.discountPercent.setVisibility(View.VISIBLE);
                // A percent NumberFormat multiplies by 100 and uses the device's default locale,
                // not the app currency locale. A value of 0.15 formats as 15%, while 15 would
                // format as 1500 percent.
                final NumberFormat instance = NumberFormat.getPercentInstance();
                cartListItemBinding.discountPercent.setText(instance.format(wrapper.getCartDiscount() != null ? wrapper.getCartDiscount().getPercentage() : null));
            }
            else
            {
                cartListItemBinding.discountPercent.setVisibility(View.GONE);
            }
        }

        /**
         * Fills a surcharge row: the name and amount in amber, no note and no discount line, plus
         * the percentage for percentage surcharges.
         */
        private final void bindCartDiscount(MobileCartObjectWrapper wrapper)
        {
            final CartDiscount2 cartDiscount = wrapper.getCartDiscount();
            final InvoiceDetailsItemBinding binding = this.binding;
            final ItemRowBinding cartListItemBinding = binding.cartListItem;

            // Hiding the container without emptying it is enough, because bindItemDiscount empties
            // it before showing it again.
            cartListItemBinding.discountsContainer.setVisibility(View.GONE);
            cartListItemBinding.name.setText(cartDiscount != null ? cartDiscount.getName() : null);

            cartListItemBinding.amount.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cartDiscount != null ? cartDiscount.getAmount() : null));

            cartListItemBinding.amount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.amber));

            cartListItemBinding.name.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.amber));

            cartListItemBinding.note.setVisibility(View.GONE);
            cartListItemBinding.note.setText("");

            // Same percentage rule as in bindItemDiscount, read from the surcharge itself.
            if(wrapper.getCartDiscount() != null && wrapper.getCartDiscount().getDiscountType() == DiscountType.Percentage)
            {
                cartListItemBinding.discountPercent.setVisibility(View.VISIBLE);
                final BigDecimal discountPercent = wrapper.getCartDiscount() != null ? wrapper.getCartDiscount().getPercentage() : null;
                final NumberFormat instance = NumberFormat.getPercentInstance();
                cartListItemBinding.discountPercent.setText(instance.format(discountPercent));
            }
            else
            {
                cartListItemBinding.discountPercent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static nested holder whose only member gives access to TAG through an instance method.
     */
    public static final class Companion
    {
        private Companion()
        {
        }

        public final String getTAG()
        {
            return InvoiceDetailsPortraitAdapter.TAG;
        }
    }
}
