package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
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
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.TenderRecord;

import app.mobile.mapper.DateExtensionsKt;
import androidx.core.content.ContextCompat;

/**
 * Adapter for the portrait invoice details list. Rows are built by the add methods in call order,
 * except the info row, which always goes to the front. None of the add methods or clear notifies
 * the RecyclerView, so the caller must notify after changing the list.
 */
public final class InvoiceDetailsPortraitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Holds the fully qualified class name, because getName is used rather than getSimpleName.
     */
    private static final String TAG = InvoiceDetailsPortraitAdapter.class.getName();

    /**
     * Gives static access to the tag through Companion.getTAG().
     */
    public static final Companion Companion = new Companion();

    /**
     * Each wrapper's view type must be one of these values. onCreateViewHolder and
     * onBindViewHolder pick the holder class from it, and the casts in onBindViewHolder depend on
     * the two agreeing.
     */
    public static final int VIEW_TYPE_INFO          = 1;
    public static final int VIEW_TYPE_ITEM          = 2;
    public static final int VIEW_TYPE_PAYMENT       = 3;
    public static final int VIEW_TYPE_ACTIVITY_LOG  = 4;
    public static final int VIEW_TYPE_NAV_BUTTONS   = 5;

    /**
     * Each of these fields keeps only the most recently inflated binding of its type. Every holder
     * keeps its own binding, so these fields are not used for binding rows.
     */
    private AdapterInvoiceDetailsButtonsBinding                 bindingNavButtons;
    private AdapterInvoiceDetailsActivityLogItemBinding         bindingActivityLog;
    private InvoiceDetailsItemBinding                           bindingItem;
    private InvoicePaymentItemBinding                           bindingPayment;
    private InvoiceDetailsInfoItemBinding                       bindingInfo;
    private List<InvoiceItemWrapper>                            invoiceWrapperList;
    private InvoiceDetailsButtonsCallbacks                      onInvoiceDetailsButtonsListener;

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

        // Each view type gets its own binding and holder. The listener is passed only to holders
        // that have clickable buttons.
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
            // VIEW_TYPE_NAV_BUTTONS and any unknown type both land here, so an unexpected type is
            // created as a nav-buttons row.
            default:
                this.bindingNavButtons = AdapterInvoiceDetailsButtonsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                holder = new InvoiceNavButtonsViewHolder(bindingNavButtons, this.onInvoiceDetailsButtonsListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The view type is looked up again here instead of read from the holder. It matches the
        // holder created for this position only while the list is unchanged between create and
        // bind.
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

    private InvoiceItemWrapper getItem(int position)
    {
        // The list is set in the constructor and is never reassigned in this class, so this null
        // branch is defensive.
        if(this.invoiceWrapperList == null)
        {
            AppLogger.logInfo(TAG, "getItem() mInvoiceItemWrappers is null");
            return null;
        }
        // Returns null instead of throwing, so callers have to handle null for any position
        // outside 0..size-1.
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

    public void setOnInvoiceDetailsButtonsListener(InvoiceDetailsButtonsCallbacks onInvoiceDetailsButtonsListener)
    {
        this.onInvoiceDetailsButtonsListener = onInvoiceDetailsButtonsListener;
    }

    public void addInvoiceInfo(Invoice invoice, CheckoutTransaction cart)
    {
        final InvoiceItemWrapper wrapper = new InvoiceItemWrapper(VIEW_TYPE_INFO, null);
        wrapper.setInvoice(invoice);
        wrapper.setCart(cart);
        // Inserted at index 0 so the info row comes first, even if items or payments were added
        // before it.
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
        final ArrayList<MobileCartObjectWrapper> result = getCartObjectWrapperList(cart);
        final List<InvoiceItemWrapper> itemWrappers = new ArrayList<>();

        //Convert cart items to list item wrappers
        for (int i = 0; i < result.size(); i++)
        {
            final InvoiceItemWrapper wrapper = new InvoiceItemWrapper(VIEW_TYPE_ITEM, null);
            wrapper.setCartObject(result.get(i));
            wrapper.setCart(cart);
            // viewMore is set even when the cart has exactly itemsToShow items. For example, 3
            // items with itemsToShow 3 still mark the third row.
            if(i == itemsToShow - 1)
            {
                wrapper.setViewMore(true);
                itemWrappers.add(wrapper);
                break;
            }
            itemWrappers.add(wrapper);
        }
        // When a single row is added, it is both first and last. The holders treat that case on
        // its own, showing the header and the totals on the same row.
        if(!itemWrappers.isEmpty())
        {
            itemWrappers.get(0).setFirstItem(true);
            itemWrappers.get(itemWrappers.size() - 1).setLastItem(true);
            invoiceWrapperList.addAll(invoiceWrapperList.size(), itemWrappers);
        }
    }

    /**
     * Changes the first and last flags on the caller's wrappers before appending them. An empty
     * list adds nothing.
     */
    public void addPayments(ArrayList<InvoiceItemWrapper> paymentsList)
    {
        if(!paymentsList.isEmpty())
        {
            //Set first and last items
            final InvoiceItemWrapper wrapper1 = paymentsList.get(0);
            wrapper1.setFirstItem(true);
            // Stores the same wrapper back at index 0. The flag is already set on it.
            paymentsList.set(0, wrapper1);
            paymentsList.get(paymentsList.size() - 1).setLastItem(true);

            //Add items to current list
            invoiceWrapperList.addAll(invoiceWrapperList.size(), paymentsList);
        }
    }

    /**
     * Same rules as addPayments: the first and last flags drive the header and the timeline lines
     * in InvoiceActivityLogViewHolder.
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
     * The two flags are stored on the wrapper and read back when the buttons row is bound.
     */
    public void addButtons(boolean paymentsButtonVisible, boolean refundButtonVisible)
    {
        final InvoiceItemWrapper wrapper = new InvoiceItemWrapper(VIEW_TYPE_NAV_BUTTONS, null);
        wrapper.setInvoiceButton(paymentsButtonVisible);
        wrapper.setRefundButton(refundButtonVisible);
        // Appended at the current end, so this row lands after whatever was added before this
        // call.
        invoiceWrapperList.add(invoiceWrapperList.size(), wrapper);
    }

    /**
     * Clears the list only. The RecyclerView keeps its old rows until the caller notifies it.
     */
    public void clear()
    {
        invoiceWrapperList.clear();
    }

    /**
     * Builds the list of non-null cart items plus all surcharges, ordered by creation date.
     */
    public ArrayList<MobileCartObjectWrapper> getCartObjectWrapperList(CheckoutTransaction cart)
    {
        // The surcharges add only 1 to this figure, but this is only the initial capacity. The
        // ArrayList grows past it when there are more surcharges.
        final int capacity = cart.getItems().size() + (cart.hasSurcharges() ? 1 : 0);
        final ArrayList<MobileCartObjectWrapper> list = new ArrayList<>(capacity);

        //Add cart items to list
        for (CartItem2 cartItem : cart.getItems())
        {
            // Null cart items are skipped, so the list can be shorter than cart.getItems().
            if(cartItem != null)
            {
                list.add(new MobileCartObjectWrapper(cartItem));
            }
        }

        //Add cart surcharges to list
        if(cart.hasSurcharges())
        {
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
     * Callbacks for the buttons on the nav, item and payment rows.
     */
    public interface InvoiceDetailsButtonsCallbacks
    {
        void onPayInvoiceClicked();

        void onCancelInvoiceClicked();

        /**
         * Item rows pass 0 and payment rows pass 1.
         */
        void onViewMoreButtonClicked(int viewItemType);

        void onRefundClicked();
    }

    /**
     * Row holding the pay, cancel and refund buttons. The click listeners are attached once here
     * and are not replaced when the row is recycled.
     */
    public static final class InvoiceNavButtonsViewHolder extends RecyclerView.ViewHolder
    {
        private final AdapterInvoiceDetailsButtonsBinding binding;

        /**
         * The listener is captured by the click handlers, so a listener set later with
         * setOnInvoiceDetailsButtonsListener does not reach holders that already exist.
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

            final View btnPayInvoice = binding.payButton;
            // The pay and cancel buttons are both driven by the same invoiceButton flag.
            btnPayInvoice.setVisibility(wrapper.getInvoiceButton() ? View.VISIBLE : View.GONE);

            final View btnCancel = binding.cancelButton;
            btnCancel.setVisibility(wrapper.getInvoiceButton() ? View.VISIBLE : View.GONE);

            final View btnRefund = binding.refundButton;
            btnRefund.setVisibility(wrapper.getRefundButton() ? View.VISIBLE : View.GONE);
        }
    }

    public static final class InvoiceInfoViewHolder extends RecyclerView.ViewHolder
    {
        private final InvoiceDetailsInfoItemBinding binding;

        public InvoiceInfoViewHolder(InvoiceDetailsInfoItemBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills the customer and totals block. Every field is written on each bind, so a recycled
         * row does not keep values from the previous invoice.
         */
        public final void bind(InvoiceItemWrapper wrapper)
        {
            final InvoiceDetailsInfoItemBinding binding = this.binding;

            //region Set invoice fields
            Invoice invoice = wrapper.getInvoice();

            if(invoice != null)
            {
                //Set Customer Full Name
                final StringBuilder customerName = new StringBuilder();
                // StringBuilder appends a null first or last name as the text "null".
                customerName.append(invoice.getFirstName());
                customerName.append(" ");
                customerName.append(wrapper.getInvoice() != null ? wrapper.getInvoice().getLastName() : null);
                final TextView lblItemName = binding.labelItemName;
                lblItemName.setText(customerName.toString());

                //Set Invoice Phone. If PhoneNumber is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getPhoneNumber()))
                {
                    // For each contact field, the value branch also makes the label visible. The
                    // no-data branch changes only the text and keeps the current visibility.
                    final TextView lblPhone = binding.labelPhone;
                    lblPhone.setText(invoice.getFormattedPhoneNumber());
                    final TextView lblPhone1 = binding.labelPhone;
                    lblPhone1.setVisibility(View.VISIBLE);
                }
                else
                {
                    final TextView lblPhone2 = binding.labelPhone;
                    final ViewGroup root = this.binding.getRoot();
                    lblPhone2.setText(root.getContext().getString(R.string.invoice_details_no_data));
                }

                //Set Business name. If Business name is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getBusinessName()))
                {
                    final TextView lblBusinessName = binding.labelBusinessName;
                    lblBusinessName.setText(invoice.getBusinessName());
                    final TextView lblBusinessName1 = binding.labelBusinessName;
                    lblBusinessName1.setVisibility(View.VISIBLE);
                }
                else
                {
                    final TextView lblBusinessName2 = binding.labelBusinessName;
                    final ViewGroup root1 = this.binding.getRoot();
                    lblBusinessName2.setText(root1.getContext().getString(R.string.invoice_details_no_data));
                }

                //Set Customer Email. If Email is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getEmailAddress()))
                {
                    final TextView lblEmail = binding.labelEmail;
                    lblEmail.setText(invoice.getEmailAddress());
                    final TextView lblEmail1 = binding.labelEmail;
                    lblEmail1.setVisibility(View.VISIBLE);
                }
                else
                {
                    final TextView lblEmail2 = binding.labelEmail;
                    final ViewGroup root2 = this.binding.getRoot();
                    lblEmail2.setText(root2.getContext().getString(R.string.invoice_details_no_data));
                }

                //Set Customer Address. If Address is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(invoice.getAddress1()))
                {
                    final TextView lblAddress = binding.labelAddress;
                    lblAddress.setText(invoice.getFormattedAddress());
                    final TextView lblAddress1 = binding.labelAddress;
                    lblAddress1.setVisibility(View.VISIBLE);
                }
                else
                {
                    final TextView lblAddress2 = binding.labelAddress;
                    final ViewGroup root3 = this.binding.getRoot();
                    lblAddress2.setText(root3.getContext().getString(R.string.invoice_details_no_data));
                }

                // Written whether or not a due date is present. What a null date produces depends
                // on toInvoiceDate.
                final TextView lblDueDate = binding.labelDueDate;
                lblDueDate.setText(DateExtensionsKt.toInvoiceDate(invoice.getDueDate()));
            }
            //endregion

            //region Set cart fields
            CheckoutTransaction cart = wrapper.getCart();
            // Without a cart, the totals labels keep their previous text.
            if(cart != null)
            {
                //Set Completed date. If Completed date is not null show it, else show the no-data text
                if(cart.getEndDate() != null)
                {
                    final TextView lblCompletedDate = binding.labelCompletedDate;
                    lblCompletedDate.setText(DateExtensionsKt.toInvoiceDate(cart.getEndDate()));
                    final TextView lblCompletedDate1 = binding.labelCompletedDate;
                    lblCompletedDate1.setVisibility(View.VISIBLE);
                }
                else
                {
                    final TextView lblCompletedDate2 = binding.labelCompletedDate;
                    final ViewGroup root4 = this.binding.getRoot();
                    lblCompletedDate2.setText(root4.getContext().getString(R.string.invoice_details_no_data));
                }

                //Set createdBy. If createdBy is not empty show it, else show the no-data text
                if(!TextUtils.isEmpty(cart.getReference()))
                {
                    final TextView lblCreatedBy = binding.labelCreatedBy;
                    lblCreatedBy.setText(cart.getReference());
                    final TextView lblCreatedBy1 = binding.labelCreatedBy;
                    lblCreatedBy1.setVisibility(View.VISIBLE);
                }
                else
                {
                    final TextView lblCreatedBy2 = binding.labelCreatedBy;
                    final ViewGroup root5 = this.binding.getRoot();
                    lblCreatedBy2.setText(root5.getContext().getString(R.string.invoice_details_no_data));
                }

                final TextView lblTotal = binding.labelTotal;
                lblTotal.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getTotalAmount()));

                // getTenderTotal must not return null, since compareTo is called on it.
                final BigDecimal paidTotal = cart.getTenderTotal();
                // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so this means paid >
                // 0. "0.00" and "0" compare equal.
                if (paidTotal.compareTo(new BigDecimal("0.00")) == 1)
                {
                    final TextView lblPaid = binding.labelPaid;
                    lblPaid.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, paidTotal));
                }
                else
                {
                    final TextView lblPaid2 = binding.labelPaid;
                    final ViewGroup root6 = this.binding.getRoot();
                    lblPaid2.setText(root6.getContext().getString(R.string.currency_zero_dollar));
                }

                final BigDecimal overageValue = cart.getOverage();
                // Due is overage minus paid. For example, 50.00 minus 20.00 shows 30.00. When paid
                // is at least the overage, or the overage is null, the zero-amount text is shown
                // instead.
                final BigDecimal paidDiff = overageValue != null ? overageValue.subtract(paidTotal) : null;
                if (paidDiff != null && paidDiff.compareTo(new BigDecimal("0.00")) == 1)
                {
                    final TextView lblDue2 = binding.labelDue;
                    lblDue2.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, paidDiff));
                }
                else
                {
                    final TextView lblDue2 = binding.labelDue;
                    final ViewGroup root7 = this.binding.getRoot();
                    lblDue2.setText(root7.getContext().getString(R.string.currency_zero_dollar));
                }

                final TextView lblSubtotal = binding.labelSubTotal;
                lblSubtotal.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getSubtotal()));

                // Any non-zero surcharge total is shown in the discount label, including a
                // negative one. The tax label below is filled only when tax is positive.
                if (cart.getSurchargeTotal().signum() != 0)
                {
                    final TextView lblDiscount = binding.labelDiscount;
                    lblDiscount.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getSurchargeTotal()));
                }
                else
                {
                    final TextView lblDiscount2 = binding.labelDiscount;
                    final ViewGroup root8 = this.binding.getRoot();
                    lblDiscount2.setText(root8.getContext().getString(R.string.currency_zero_dollar));
                }

                if (cart.getTaxAmount().signum() > 0)
                {
                    final TextView lblTax = binding.labelTax;
                    lblTax.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getTaxAmount()));
                }
                else
                {
                    final TextView lblTax2 = binding.labelTax;
                    final ViewGroup root9 = this.binding.getRoot();
                    lblTax2.setText(root9.getContext().getString(R.string.currency_zero_dollar));
                }
            }
            //endregion
        }
    }

    /**
     * Timeline row for one transaction note. The first and last flags decide which connector lines
     * and headers are drawn.
     */
    public static final class InvoiceActivityLogViewHolder extends RecyclerView.ViewHolder
    {
        private final AdapterInvoiceDetailsActivityLogItemBinding binding;

        public InvoiceActivityLogViewHolder(AdapterInvoiceDetailsActivityLogItemBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The metadata title is set only when present. If it is absent, the title keeps the text
         * from any earlier bind of this recycled row.
         */
        public final void bind(InvoiceItemWrapper wrapper)
        {
            final AdapterInvoiceDetailsActivityLogItemBinding binding = this.binding;
            final TextView lblTitle = binding.titleLabel;
            lblTitle.setText(wrapper.getName());

            final Note note = wrapper.getTransactionNote();
            if(note != null)
            {
                if(!TextUtils.isEmpty(note.getMetaData()))
                {
                    final TextView lblActivityLogTitle = binding.activityTitleLabel;
                    lblActivityLogTitle.setText(note.getMetaData());
                }

                if(!TextUtils.isEmpty(note.getNote()))
                {
                    final TextView lblActivityLogDesc = binding.descriptionLabel;
                    lblActivityLogDesc.setText(note.getNote());
                    final TextView lblActivityLogDesc1 = binding.descriptionLabel;
                    lblActivityLogDesc1.setVisibility(View.VISIBLE);
                }
                else
                {
                    final TextView lblActivityLogDesc2 = binding.descriptionLabel;
                    lblActivityLogDesc2.setVisibility(View.GONE);
                }

                final ImageView imgActivityIcon = binding.activityIcon;
                ImageView imgActivityIcon1 = binding.activityIcon;
                Context context = imgActivityIcon1.getContext();
                imgActivityIcon.setBackground(this.getInvoiceNoteDrawable(context, note.getNoteType()));
            }

            // INVISIBLE keeps the line's space, so the icon stays at the same position on every
            // row. A lone row hides both lines and shows the header and the bottom space.
            if(wrapper.getFirstItem() && wrapper.getLastItem())
            {
                final Group headerGroup = binding.headerGroup;
                headerGroup.setVisibility(View.VISIBLE);
                final View topIconLine = binding.topIconLine;
                topIconLine.setVisibility(View.INVISIBLE);
                final View bottomIconLine = binding.bottomIconLine;
                bottomIconLine.setVisibility(View.INVISIBLE);
                final View divider = binding.bottomSpace;
                divider.setVisibility(View.VISIBLE);
            }
            else if(wrapper.getFirstItem())
            {
                // The first row hides the line above its icon and keeps the line below, which
                // links it to the next entry.
                final View topIconLine = binding.topIconLine;
                topIconLine.setVisibility(View.INVISIBLE);
                final Group headerGroup = binding.headerGroup;
                headerGroup.setVisibility(View.VISIBLE);
                final View bottomIconLine = binding.bottomIconLine;
                bottomIconLine.setVisibility(View.VISIBLE);
                final View divider = binding.bottomSpace;
                divider.setVisibility(View.GONE);
            }
            else if(wrapper.getLastItem())
            {
                // The last row keeps the line above its icon, which links it to the previous
                // entry.
                final Group headerGroup = binding.headerGroup;
                headerGroup.setVisibility(View.GONE);
                final View topIconLine = binding.topIconLine;
                topIconLine.setVisibility(View.VISIBLE);
                final View bottomIconLine = binding.bottomIconLine;
                bottomIconLine.setVisibility(View.INVISIBLE);
                final View divider = binding.bottomSpace;
                divider.setVisibility(View.VISIBLE);
            }
            else
            {
                final Group headerGroup = binding.headerGroup;
                headerGroup.setVisibility(View.GONE);
                final View topIconLine = binding.topIconLine;
                topIconLine.setVisibility(View.VISIBLE);
                final View bottomIconLine = binding.bottomIconLine;
                bottomIconLine.setVisibility(View.VISIBLE);
                final View divider = binding.bottomSpace;
                divider.setVisibility(View.GONE);
            }
        }

        private Drawable getInvoiceNoteDrawable(Context context, NoteType noteType)
        {
            // Compared by key, not by identity. A null type falls back to the user icon.
            return (noteType != null && noteType.key == NoteType.MerchantAction.key) ?
                    ContextCompat.getDrawable(context, R.drawable.ic_activity_merchant) : ContextCompat.getDrawable(context, R.drawable.ic_activity_user);
        }
    }

    /**
     * Row for one tender. View More reports 1 to onViewMoreButtonClicked.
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
                    onInvoiceDetailsButtonsListener.onViewMoreButtonClicked(1);
                }
            });
        }

        /**
         * Without a tender record, nothing is bound and the row keeps its previous content.
         */
        public final void bind(InvoiceItemWrapper wrapper)
        {
            final InvoicePaymentItemBinding binding = this.binding;
            final TenderRecord payment = wrapper.getTenders();

            if(payment != null)
            {
                //region Payment information
                final PaymentType paymentType = payment.getPaymentType();
                // A recycled row may come from a card's: only the card branch below shows these again.
                binding.paymentItem.cardholderName.setVisibility(View.GONE);
                binding.paymentItem.tipAmount.setVisibility(View.GONE);
                // Looked up with no card type. This is used only by the non-card branch below.
                final MobilePaymentResourceWrapper paymentTypeResWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, null);

                //region Tender Amount
                final TextView tenderAmountTxt = binding.paymentItem.tenderAmount;
                tenderAmountTxt.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, payment.getAmount()));
                //endregion
                // region Payment types other than credit card, gift card, gift certificate and check
                if (PaymentType.CreditCard != paymentType && PaymentType.GiftCard != paymentType
                        && paymentType != PaymentType.GiftCertificate && paymentType != PaymentType.Check)
                {
                    if (paymentTypeResWrapper != null)
                    {
                        binding.paymentItem.tenderImage.setImageResource(paymentTypeResWrapper.iconResource);
                        // The description replaces the type name only when it is present and the
                        // net amount is negative.
                        if (payment.getDescription() != null && payment.getNetAmount().signum() < 0)
                        {
                            final TextView tenderLabel = binding.paymentItem.tenderLabel;
                            tenderLabel.setText(payment.getDescription());
                        }
                        else
                        {
                            final TextView tenderLabel2 = binding.paymentItem.tenderLabel;
                            final TextView tenderLabel3 = binding.paymentItem.tenderLabel;
                            tenderLabel2.setText(tenderLabel3.getContext().getString(paymentTypeResWrapper.paymentTypeResource));
                        }
                    }
                    else
                    {
                        // When the type has no resource mapping, the icon and label keep their
                        // previous values.
                        AppLogger.logError(TAG, "PaymentType Not supported.");
                    }
                }
                else if (paymentType == PaymentType.GiftCertificate)
                {
                    //Gift Certificate
                    binding.paymentItem.tenderImage.setImageResource(R.drawable.ic_gift_certificate_tender);
                    final TextView tenderLabel4 = binding.paymentItem.tenderLabel;
                    final TextView tenderLabel5 = binding.paymentItem.tenderLabel;
                    tenderLabel4.setText(tenderLabel5.getContext().getString(R.string.payment_type_gift_certificate));
                }
                else if (paymentType == PaymentType.Check)
                {
                    //Check
                    binding.paymentItem.tenderImage.setImageResource(R.drawable.ic_check_tender);
                    final TextView tenderLabel6 = binding.paymentItem.tenderLabel;
                    final TextView tenderLabel7 = binding.paymentItem.tenderLabel;
                    tenderLabel6.setText(tenderLabel7.getContext().getString(R.string.payment_type_check));
                }
                else
                {
                    //Credit card or gift card
                    final PaymentCardType cardType = payment.getCardType() != null ? payment.getCardType() : (payment.getCardNumber() != null ? PaymentCardType.fromCardNumber(payment.getCardNumber()) : null);
                    // The card type comes from the record first, then from the card number, else
                    // stays null. The resource lookup below uses it.
                    final MobilePaymentResourceWrapper paymentCardResourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, cardType);
                    if (paymentCardResourceWrapper != null)
                    {
                        binding.paymentItem.tenderImage.setImageResource(paymentCardResourceWrapper.iconResource);

                        final ImageView tenderImage = binding.paymentItem.tenderImage;
                        final String paymentTypeName = tenderImage.getContext().getString(paymentCardResourceWrapper.paymentTypeResource);
                        final ImageView tenderImage1 = binding.paymentItem.tenderImage;
                        final String cardNumber = tenderImage1.getContext().getString(R.string.payment_method_card_unknown_last4digits);
                        // Uses the last four digits only when the number has at least 4
                        // characters. Otherwise the unknown-digits placeholder string is used.
                        final String ccNumberLast4Digits = payment.getCardNumber() != null && !TextUtils.isEmpty(payment.getCardNumber()) && payment.getCardNumber().length() >= 4
                                ? CardNumberUtils.getLast4Digits(payment.getCardNumber()) : cardNumber;

                        // Use the name-and-number format when the card has a display name
                        String paymentLabel;
                        // The format with a display name takes three arguments: type name, display
                        // name and last digits. The other format takes two.
                        if (paymentCardResourceWrapper.paymentCardDisplayName != null)
                        {
                            final ImageView tenderImage2 = binding.paymentItem.tenderImage;
                            final String withNameAndNumberFormat = tenderImage2.getContext().getString(R.string.payment_method_card_with_name_number);
                            paymentLabel = String.format(withNameAndNumberFormat, Arrays.copyOf(new Object[]{paymentTypeName, paymentCardResourceWrapper.paymentCardDisplayName, ccNumberLast4Digits}, 3));
                        }
                        else
                        {
                            final ImageView tenderImage3 = binding.paymentItem.tenderImage;
                            String withNumberFormat = tenderImage3.getContext().getString(R.string.payment_method_card_with_number);
                            paymentLabel = String.format(withNumberFormat, Arrays.copyOf(new Object[]{paymentTypeName, ccNumberLast4Digits}, 2));
                        }
                        final TextView tenderLabel8 = binding.paymentItem.tenderLabel;
                        tenderLabel8.setText(paymentLabel);

                        //Part of the label after the payment type name
                        final int length = paymentTypeName.length();
                        final int length2 = paymentLabel.length();
                        final String cardDetailsLabel = paymentLabel.substring(length, length2);
                        final TenderItemBinding tenderItem = binding.paymentItem;
                        final iM3TextView tenderLabelView = tenderItem.tenderLabel;
                        final TextView tenderAmount = tenderItem.tenderAmount;
                        final Typeface typeface = tenderAmount.getTypeface();
                        // Applies the amount text's typeface style to the card-details part of the
                        // label only.
                        ViewStyles.applyStyleToMatch(tenderLabelView, typeface.getStyle(), cardDetailsLabel);
                    }

                    // The tip line is shown only when the tip is non-null and not zero. Tips and
                    // cardholder names are handled only for card tenders.
                    if(payment.getAmountCharged() != null && (payment.getAmountCharged() == null || payment.getAmountCharged().signum() != 0))
                    {
                        //region Gratuity Amount
                        final TextView tipAmount = binding.paymentItem.tipAmount;
                        final TextView tipAmount2 = binding.paymentItem.tipAmount;
                        final String format = tipAmount2.getContext().getString(R.string.payment_method_tip);
                        final String tipValue = String.format(format, Arrays.copyOf(new Object[]{CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(false, payment.getAmountCharged())}, 1));
                        tipAmount.setText(tipValue);
                        final TextView tipAmount3 = binding.paymentItem.tipAmount;
                        tipAmount3.setVisibility(View.VISIBLE);
                        //endregion
                    }
                    else
                    {
                        final TextView tipAmount = binding.paymentItem.tipAmount;
                        tipAmount.setVisibility(View.GONE);
                    }

                    if (payment.getCardholderName() != null)
                    {
                        //region Cardholder Name
                        final TextView cardholderName = binding.paymentItem.cardholderName;
                        cardholderName.setText(payment.getCardholderName());
                        final TextView cardholderName2 = binding.paymentItem.cardholderName;
                        cardholderName2.setVisibility(View.VISIBLE);
                        //endregion
                    }
                }
                //endregion

                final ImageView tenderRemoveImage = binding.paymentItem.tenderRemoveImage;
                // The remove icon is always hidden, so tenders cannot be removed from this row.
                tenderRemoveImage.setVisibility(View.GONE);

                // A lone payment row shows the title and hides the bottom divider. Its View More
                // button is not set here.
                if(wrapper.getFirstItem() && wrapper.getLastItem())
                {
                    //region If item is both, first and last
                    final Group titleGroup = binding.titleGroup;
                    titleGroup.setVisibility(View.VISIBLE);
                    final Group divider = binding.bottomDividerGroup;
                    divider.setVisibility(View.GONE);
                    final TextView lblTitle = binding.lblTitle;
                    final TextView lblTitle1 = binding.lblTitle;
                    lblTitle.setText(lblTitle1.getContext().getString(R.string.invoice_details_payments_title));
                    //endregion
                }
                else if(wrapper.getFirstItem())
                {
                    //region. If Item is first index item
                    final TextView lblTitle2 = binding.lblTitle;
                    final TextView lblTitle3 = binding.lblTitle;
                    lblTitle2.setText(lblTitle3.getContext().getString(R.string.invoice_details_payments_title));
                    final Group titleGroup2 = binding.titleGroup;
                    titleGroup2.setVisibility(View.VISIBLE);
                    // The button is made visible and then hidden straight away, so the first row
                    // ends up without View More.
                    final Button btnViewMore = binding.btnViewMore;
                    btnViewMore.setVisibility(View.VISIBLE);
                    final Button btnViewMore2 = binding.btnViewMore;
                    btnViewMore2.setVisibility(View.GONE);
                    //endregion
                }
                else if(wrapper.getLastItem())
                {
                    //region If items is last index
                    final Group titleGroup3 = binding.titleGroup;
                    titleGroup3.setVisibility(View.GONE);
                    // Without viewMore, the button is hidden and the divider is shown.
                    if(wrapper.getViewMore())
                    {
                        final Button btnViewMore3 = binding.btnViewMore;
                        btnViewMore3.setVisibility(View.VISIBLE);
                        final Group bottomDivider = binding.bottomDividerGroup;
                        bottomDivider.setVisibility(View.GONE);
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
                    final Group titleGroup4 = binding.titleGroup;
                    titleGroup4.setVisibility(View.GONE);
                    final Button btnViewMore4 = binding.btnViewMore;
                    btnViewMore4.setVisibility(View.GONE);
                    //endregion
                }
                //endregion
            }
        }
    }

    /**
     * Row for one cart item or surcharge. View More reports 0 to onViewMoreButtonClicked.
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
                    onInvoiceDetailsButtonsListener.onViewMoreButtonClicked(0);
                }
            });
        }

        public final void bind(InvoiceItemWrapper invoice)
        {
            final InvoiceDetailsItemBinding binding = this.binding;
            final ItemRowBinding itemBinding = binding.cartListItem;
            MobileCartObjectWrapper mCartObject = invoice.getCartObject();

            if(mCartObject != null)
            {
                // A wrapper that is neither an item nor a discount gets no content binding, so the
                // row keeps the previous text.
                if(mCartObject.isItem())
                {
                    bindItem(mCartObject);
                }
                else if(mCartObject.isDiscount())
                {
                    bindCartDiscount(mCartObject);
                }
            }

            if(invoice.getFirstItem() && invoice.getLastItem())
            {
                final Group commonTotalGroup = binding.commonTotalGroup;
                commonTotalGroup.setVisibility(View.GONE);
                final Button btnViewMore = binding.btnViewMore;
                btnViewMore.setVisibility(View.GONE);
                final Group headerGroup = binding.headerGroup;
                headerGroup.setVisibility(View.VISIBLE);
                final Group bottomDividerGroup = binding.bottomDividerGroup;
                bottomDividerGroup.setVisibility(View.VISIBLE);
                final TextView lblTitle = binding.lblTitle;
                final TextView lblTitle2 = binding.lblTitle;
                lblTitle.setText(lblTitle2.getContext().getString(R.string.invoice_details_items_title));
                // The divider is set visible and then hidden, so it ends up hidden. The totals
                // group is set visible after being hidden.
                final Group bottomDividerGroup2 = binding.bottomDividerGroup;
                bottomDividerGroup2.setVisibility(View.GONE);
                final Group commonTotalGroup2 = binding.commonTotalGroup;
                commonTotalGroup2.setVisibility(View.VISIBLE);

                //Calculate and show totals
                final MobileCartTotalsView viewCommonTotals = binding.viewCommonTotals;
                // Only the last row, or a single row, shows cart totals. updateUi is given the
                // cart stored on the wrapper, which may be null.
                CheckoutTransaction cart = invoice.getCart();
                viewCommonTotals.updateUi(cart);

                final MobileCartTotalsView viewCommonTotals2 = binding.viewCommonTotals;
                viewCommonTotals2.setBackgroundColor(ContextCompat.getColor(viewCommonTotals2.getContext(), R.color.white));

            }
            else
            {
                if(invoice.getFirstItem())
                {
                    final Group commonTotalGroup3 = binding.commonTotalGroup;
                    commonTotalGroup3.setVisibility(View.GONE);
                    final Button btnViewMore2 = binding.btnViewMore;
                    btnViewMore2.setVisibility(View.GONE);
                    final Group headerGroup2 = binding.headerGroup;
                    headerGroup2.setVisibility(View.VISIBLE);
                    final Group bottomDividerGroup3 = binding.bottomDividerGroup;
                    bottomDividerGroup3.setVisibility(View.VISIBLE);
                    final TextView lblTitle3 = binding.lblTitle;
                    final TextView lblTitle4 = this.binding.lblTitle;
                    lblTitle3.setText(lblTitle4.getContext().getString(R.string.invoice_details_items_title));
                }
                else if(invoice.getLastItem())
                {
                    final Group headerGroup3 = binding.headerGroup;
                    headerGroup3.setVisibility(View.GONE);
                    final Group bottomDividerGroup4 = binding.bottomDividerGroup;
                    bottomDividerGroup4.setVisibility(View.GONE);
                    final Group commonTotalGroup4 = binding.commonTotalGroup;
                    commonTotalGroup4.setVisibility(View.VISIBLE);

                    // The View More button is shown only when viewMore is set. Otherwise it is
                    // hidden.
                    if(invoice.getViewMore())
                    {
                        final Button btnViewMore3 = binding.btnViewMore;
                        btnViewMore3.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        binding.btnViewMore.setVisibility(View.GONE);
                    }

                    //Calculate and show totals
                    final MobileCartTotalsView viewCommonTotals3 = binding.viewCommonTotals;
                    CheckoutTransaction cart = invoice.getCart();
                    viewCommonTotals3.updateUi(cart);

                    final MobileCartTotalsView viewCommonTotals4 = binding.viewCommonTotals;
                    final RelativeLayout root = this.binding.viewCommonTotals;
                    viewCommonTotals4.setBackgroundColor(ContextCompat.getColor(root.getContext(), R.color.white));
                }
                else
                {
                    final Group headerGroup4 = binding.headerGroup;
                    headerGroup4.setVisibility(View.GONE);
                    final Button btnViewMore4 = binding.btnViewMore;
                    btnViewMore4.setVisibility(View.GONE);
                    final Group commonTotalGroup5 = binding.commonTotalGroup;
                    commonTotalGroup5.setVisibility(View.GONE);
                    final Group bottomDividerGroup5 = binding.bottomDividerGroup;
                    bottomDividerGroup5.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Sets the text colors for items here, as bindCartDiscount does for surcharges, so a
         * recycled row never keeps the amber surcharge color.
         */
        private final void bindItem(MobileCartObjectWrapper wrapper)
        {
            final CartItem2 cartItem = wrapper.getCartItem();
            final InvoiceDetailsItemBinding binding = this.binding;
            final ItemRowBinding cartListItemBinding = binding.cartListItem;

            final TextView name = cartListItemBinding.name;
            name.setText(cartItem != null ? cartItem.getName() : null);

            final TextView amount = cartListItemBinding.amount;
            amount.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cartItem != null ? cartItem.getAmount() : null));

            final TextView amount2 = cartListItemBinding.amount;
            final ViewGroup root = binding.getRoot();
            amount2.setTextColor(ContextCompat.getColor(root.getContext(), R.color.text_normal));

            final TextView name2 = cartListItemBinding.name;
            final ViewGroup root1 = binding.getRoot();
            name2.setTextColor(ContextCompat.getColor(root1.getContext(), R.color.text_normal));

            final CharSequence note = (cartItem != null ? cartItem.getNote() : null);
            // The note is cleared as well as hidden, so a recycled row keeps no old note text.
            if(note != null && note.length() != 0)
            {
                final TextView note2 = cartListItemBinding.note;
                note2.setText(note);
                final TextView note3 = cartListItemBinding.note;
                note3.setVisibility(View.VISIBLE);
            }
            else
            {
                final TextView note2 = cartListItemBinding.note;
                note2.setVisibility(View.GONE);
                final TextView note3 = cartListItemBinding.note;
                note3.setText("");
            }

            final String itemDescription = cartItem != null ? cartItem.getName() : null;
            // Default text for every item. The refund branch below replaces it.
            final TextView tenderCount4 = cartListItemBinding.tenderCount;
            final TextView tenderCount5 = cartListItemBinding.tenderCount;
            tenderCount4.setText(tenderCount5.getContext().getString(R.string.invoice_details_items_count));
            final TextView tenderCount = cartListItemBinding.tenderCount;
            Context tenderCountTxtContainer = tenderCount.getContext();
            // A refund item is recognized by comparing its name with a localized string, so the
            // match depends on the device language.
            if (TextUtils.equals(itemDescription, tenderCountTxtContainer.getResources().getString(R.string.refund_credit_item)))
            {
                //In case of refund item, tender count will be shown
                cartListItemBinding.tenderCount.setText(R.string.refund_tender_count);
                final TextView tenderCount3 = cartListItemBinding.tenderCount;
                tenderCount3.setVisibility(View.VISIBLE);
            }
            else
            {
                //Hide the tender count for other items
                final TextView tenderCount2 = cartListItemBinding.tenderCount;
                tenderCount2.setVisibility(View.GONE);
            }
            bindItemDiscount(wrapper);
        }

        private final void bindItemDiscount(MobileCartObjectWrapper wrapper)
        {
            final CartItem2 cartItem = wrapper.getCartItem();
            final InvoiceDetailsItemBinding binding = this.binding;
            final ItemRowBinding cartListItemBinding = binding.cartListItem;

            // The discount block is hidden only when the amount is non-null and exactly zero. A
            // null item or null amount still shows a discount row.
            if (cartItem != null && cartItem.getDiscountAmount() != null && cartItem.getDiscountAmount().signum() == 0)
            {
                final LinearLayout itemDiscountContainer = cartListItemBinding.discountsContainer;
                itemDiscountContainer.setVisibility(View.GONE);
            }
            else
            {
                // Old rows are removed first so a recycled holder does not pile up discount lines.
                cartListItemBinding.discountsContainer.removeAllViews();
                final ViewGroup root = binding.getRoot();
                // Inflated with no parent, so addView gives the row default layout params.
                final ItemDiscountBinding itemDiscountBinding = ItemDiscountBinding.inflate(LayoutInflater.from(root.getContext()), null, false);
                final TextView tvDiscountDetails = itemDiscountBinding.getRoot();
                final ViewGroup root2 = binding.getRoot();
                final String format = root2.getContext().getString(R.string.sale_overview_item_discount_text);
                // The amount is shown as an absolute value, so a stored -2.00 reads as 2.00.
                final String discountNameAndAmount = String.format(format, Arrays.copyOf(new Object[]{CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cartItem != null && cartItem.getDiscountAmount() != null ? cartItem.getDiscountAmount().abs() : null)}, 1));
                tvDiscountDetails.setText(discountNameAndAmount);
                cartListItemBinding.discountsContainer.addView(itemDiscountBinding.getRoot());
                final LinearLayout itemDiscountContainer2 = cartListItemBinding.discountsContainer;
                itemDiscountContainer2.setVisibility(View.VISIBLE);
            }

            if(wrapper.getCartDiscount() != null && wrapper.getCartDiscount().getDiscountType() == DiscountType.Percentage)
            {
                final TextView discountPercentView = cartListItemBinding.discountPercent;
                discountPercentView.setVisibility(View.VISIBLE);
                // Percent formatting multiplies by 100 and uses the device locale, not the app
                // currency locale. For example, 0.15 formats as "15%".
                final NumberFormat instance = NumberFormat.getPercentInstance();
                final TextView discountPercent = cartListItemBinding.discountPercent;
                discountPercent.setText(instance.format(wrapper.getCartDiscount() != null ? wrapper.getCartDiscount().getPercentage() : null));
            }
            else
            {
                final TextView discountPercentView2 = cartListItemBinding.discountPercent;
                discountPercentView2.setVisibility(View.GONE);
            }
        }

        /**
         * Draws a cart surcharge as a row. The amber text and the hidden discount and note views
         * separate it from items.
         */
        private final void bindCartDiscount(MobileCartObjectWrapper wrapper)
        {
            final CartDiscount2 cartDiscount = wrapper.getCartDiscount();
            final InvoiceDetailsItemBinding binding = this.binding;
            final ItemRowBinding cartListItemBinding = binding.cartListItem;

            final LinearLayout itemDiscountContainer = cartListItemBinding.discountsContainer;
            itemDiscountContainer.setVisibility(View.GONE);
            final TextView name = cartListItemBinding.name;
            name.setText(cartDiscount != null ? cartDiscount.getName() : null);

            final TextView amount = cartListItemBinding.amount;
            amount.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cartDiscount != null ? cartDiscount.getAmount() : null));

            final TextView amount2 = cartListItemBinding.amount;
            final ViewGroup root = binding.getRoot();
            amount2.setTextColor(ContextCompat.getColor(root.getContext(), R.color.amber));

            final TextView name2 = cartListItemBinding.name;
            final ViewGroup root1 = binding.getRoot();
            name2.setTextColor(ContextCompat.getColor(root1.getContext(), R.color.amber));

            // Both the note and its text are cleared, so nothing from a recycled item row shows
            // through.
            final TextView note = cartListItemBinding.note;
            note.setVisibility(View.GONE);
            final TextView note2 = cartListItemBinding.note;
            note2.setText("");

            if(wrapper.getCartDiscount() != null && wrapper.getCartDiscount().getDiscountType() == DiscountType.Percentage)
            {
                final TextView discountPercentView = cartListItemBinding.discountPercent;
                discountPercentView.setVisibility(View.VISIBLE);
                final BigDecimal discountPercent2 = wrapper.getCartDiscount() != null ? wrapper.getCartDiscount().getPercentage() : null;
                final NumberFormat instance = NumberFormat.getPercentInstance();
                final TextView discountPercent3 = cartListItemBinding.discountPercent;
                discountPercent3.setText(instance.format(discountPercent2));
            }
            else
            {
                final TextView discountPercentView2 = cartListItemBinding.discountPercent;
                discountPercentView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets callers read the tag through the static Companion instance. The private constructor
     * limits it to that single instance.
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
