/*
 * Shows a checkout cart's subtotal, surcharges, tax, paid amount, grand total and item count, plus
 * a collapsible, name-sorted list of adjustments. updateUi fills the totals and rebuilds the
 * adjustment rows from a CheckoutTransaction. updateUiInvoiceRemainingBalance switches to a mode
 * that shows only the remaining balance. clearUi zeroes the amounts. The toggle button, the
 * collapse and expand helpers and updateUi share the mCollapsed flag and the stored cart.
 * Expanding reads that cart, so one of the update methods must run before the toggle is used.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;

import com.selbetia.pos.library.utils.AmountFormatter;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.NamedAmount;

public class MobileCartTotalsView extends RelativeLayout {
    private TextView mCartSubtotal;
    private TextView mCartTaxAmount;
    private TextView mCartTotal;
    private TextView mCartDiscountTotal;
    private TextView mRemainingBalance;
    private TextView mTipAmount;
    private TextView mCartItemCount;
    private ImageView mBtnCollapsibleContainer;
    private View mTipTotalContainer;
    private View mDiscountTotalContainer;
    private ViewGroup mCollapsibleContainer;
    private View mTaxContainer;
    private View mTotalContainer;
    private FrameLayout mContainer;

    private ScrollView mScrollViewTaxSummary;
    /**
     * True while the collapsible section has zero height; toggleCollapseExpandMode turns this flag
     * into a height, an arrow rotation and a selected state.
     */
    private boolean mCollapsed;
    private View mRemainingBalanceContainer;
    /**
     * Set by both update methods and read by the toggle click handler and expandContainerView.
     */
    private CheckoutTransaction mCart;

    /**
     * The scene has only this view as its root, so going to it starts a transition that animates
     * the layout changes made right after it.
     */
    private void beginTransitionAnimation() {
        TransitionManager.go(new Scene(MobileCartTotalsView.this));
    }

    private void clearTaxSummaryViews() {
        getTaxSummaryContainer().removeAllViews();
    }


    /**
     * This constructor does not call init, so no child views are bound.
     */
    public MobileCartTotalsView(Context context) {
        super(context);
    }

    public MobileCartTotalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MobileCartTotalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MobileCartTotalsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * mCollapsed has to be set before toggleCollapseExpandMode, because that method reads it to
     * choose height 0.
     */
    private void collapseContainerView() {
        mCollapsed = true;
        toggleCollapseExpandMode();
        if (mScrollViewTaxSummary.isShown()) {
            mScrollViewTaxSummary.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is restored here because updateUiInvoiceRemainingBalance sets the section GONE,
     * and a zero-height toggle alone would not bring it back.
     */
    private void expandContainerView() {
        mCollapsed = false;
        toggleCollapseExpandMode();
        mCollapsibleContainer.setVisibility(View.VISIBLE);
        if (mCart.hasAdjustments()) {
            mScrollViewTaxSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes the scroll view's single child is the LinearLayout that holds the adjustment rows.
     */
    private LinearLayout getTaxSummaryContainer() {
        return (LinearLayout) mScrollViewTaxSummary.getChildAt(0);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.cart_totals_container, this);
        // The layout preview stops after inflating, so the fields stay null in edit mode.
        if (isInEditMode()) {
            return;
        }
        mCartSubtotal = findViewById(R.id.text_subtotal);
        mDiscountTotalContainer = findViewById(R.id.discount_container);
        mCartDiscountTotal = findViewById(R.id.text_discount_total);
        mCartTaxAmount = findViewById(R.id.text_tax_total);
        mTipTotalContainer = findViewById(R.id.tip_container);
        mTipAmount = findViewById(R.id.text_tip_total);
        mCartTotal = findViewById(R.id.text_grand_total);
        mCartItemCount = findViewById(R.id.text_item_count);
        mTotalContainer = findViewById(R.id.total_container);
        mRemainingBalance = findViewById(R.id.fld_invoice_remaining_balance);
        mRemainingBalanceContainer = findViewById(R.id.remaining_balance_container);
        mTaxContainer = findViewById(R.id.tax_container);
        mBtnCollapsibleContainer = findViewById(R.id.btn_collapsible_container);
        mCollapsibleContainer = findViewById(R.id.totals_collapsible_container);

        // Starts with the collapsed arrow rotation, which matches the initial mCollapsed value
        // below.
        mBtnCollapsibleContainer.setRotation(180);
        // isShown needs every ancestor to be attached and visible. Here the result is derived from
        // the inflated state, not from the current height.
        mCollapsed = !mCollapsibleContainer.isShown();

        ImageViewCompat.setImageTintList(mBtnCollapsibleContainer, ButtonColorStates.createDrawableColors(getContext()));

        mScrollViewTaxSummary = findViewById(R.id.taxes_scroll_container);
        // Three cases: an expanded section collapses, a collapsed section expands only if the cart
        // has adjustments or items, and otherwise a short toast explains there is nothing to show.
        mBtnCollapsibleContainer.setOnClickListener(view -> {
            if (!mCollapsed) {
                collapseContainerView();
            } else if (mCart.hasAdjustments() || mCart.hasItems()) {
                expandContainerView();
            } else {
                String errMsg = getContext().getString(R.string.cart_no_tax_summary);
                int length = Toast.LENGTH_SHORT;
                Toast.makeText(getContext(), errMsg, length).show();
            }
        });
        mContainer = findViewById(R.id.container);
    }

    private void toggleCollapseExpandMode() {
        beginTransitionAnimation();
        ViewGroup.LayoutParams layoutParams = mCollapsibleContainer.getLayoutParams();
        // A height of 0 hides the contents while the view stays VISIBLE, so the transition can
        // animate the height back to WRAP_CONTENT.
        int height = mCollapsed ? 0 : LayoutParams.WRAP_CONTENT;
        layoutParams.height = height;
        mCollapsibleContainer.setLayoutParams(layoutParams);
        mBtnCollapsibleContainer.setRotation(mCollapsed ? 180f : 0);
        // Selected marks the expanded state, so the state-based tint set in init can tell the two
        // states apart.
        mBtnCollapsibleContainer.setSelected(!mCollapsed);
    }

    private void updateTaxSummaryViews() {
        if (mCart.hasAdjustments()) {
            List<? extends NamedAmount> adjustments = mCart.getAdjustments();
            // Old rows are removed before new ones are added, so repeated updateUi calls do not
            // pile up duplicate rows.
            clearTaxSummaryViews();
            // Sorts the list returned by getAdjustments in place, by name.
            Collections.sort(adjustments, NamedAmount.NAME_COMPARATOR);

            for (NamedAmount item : adjustments) {
                // Inflated with the container as parent but not attached, so layout params resolve
                // before addView adds the row below.
                View taxSummary = LayoutInflater.from(getContext())
                        .inflate(R.layout.cart_item_tax_list_item, getTaxSummaryContainer(), false);
                TextView taxNameAndRate = taxSummary.findViewById(R.id.tax_name_and_rate);
                String taxNameFormat = getContext().getString(R.string.cart_tax_summary_format);
                // Each row label combines the adjustment name with its amount, formatted by
                // AmountFormatter. The value is shown separately in currency form.
                String taxNameFormatted = String.format(taxNameFormat, item.getName(),
                        AmountFormatter.format(item.getAmount()));
                taxNameAndRate.setText(taxNameFormatted);

                TextView taxAmount = taxSummary.findViewById(R.id.tax_amount);
                String formattedTaxAmount = CurrencyFormatter
                        .getInstance(LocaleManager.getCurrentLocale())
                        .format(false, item.getValue());
                taxAmount.setText(formattedTaxAmount);
                getTaxSummaryContainer().addView(taxSummary);
            }
        } else {
            clearTaxSummaryViews();
        }
    }

    /**
     * Visibility and the collapsed state are left as they are. Only the amount texts, the item
     * count and the adjustment rows are reset.
     */
    public void clearUi() {
        String formattedAmount = CurrencyFormatter
                .getInstance(LocaleManager.getCurrentLocale())
                .format(false, BigDecimal.ZERO);

        mCartSubtotal.setText(formattedAmount);
        mCartDiscountTotal.setText(formattedAmount);
        mCartTaxAmount.setText(formattedAmount);
        mTipAmount.setText(formattedAmount);
        mCartTotal.setText(formattedAmount);

        // A count of 0 selects the plural form for zero and also fills the format's number.
        final int itemCount = 0;
        String str = getResources().getQuantityString(R.plurals.cart_item_count, itemCount);
        String format = String.format(str, itemCount);
        mCartItemCount.setText(format);
        clearTaxSummaryViews();
    }

    /**
     * Forwards to the inner container, which is bound only by init, so the color goes to that
     * child instead of this layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        mContainer.setBackgroundColor(color);
    }


    public void updateUi(CheckoutTransaction cart) {
        mCart = cart;
        // These visibility changes undo the ones made by updateUiInvoiceRemainingBalance.
        mTotalContainer.setVisibility(View.VISIBLE);
        mTaxContainer.setVisibility(View.VISIBLE);
        mBtnCollapsibleContainer.setVisibility(View.VISIBLE);
        mRemainingBalanceContainer.setVisibility(View.GONE);

        CurrencyFormatter formatter =
                CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        String formattedAmount = formatter.format(false, mCart.getSubtotal());
        mCartSubtotal.setText(formattedAmount);

        // Surcharges are shown in the discount row, and the row is hidden when there are none.
        if (mCart.hasSurcharges()) {
            formattedAmount = formatter.format(false, mCart.getSurchargeTotal());
            mCartDiscountTotal.setText(formattedAmount);
            mDiscountTotalContainer.setVisibility(View.VISIBLE);
        } else {
            mDiscountTotalContainer.setVisibility(View.GONE);
        }

        formattedAmount = formatter.format(false, mCart.getTaxAmount());
        mCartTaxAmount.setText(formattedAmount);

        // An expanded section with no adjustments is collapsed, so it never stays open with an
        // empty list.
        if (!mCollapsed && !mCart.hasAdjustments()) {
            collapseContainerView();
        }

        // compareTo treats 0 and 0.00 the same, while equals would not, so any zero paid amount
        // hides the tip row.
        if (mCart.getPaidAmount().compareTo(BigDecimal.ZERO) != 0) {
            formattedAmount = formatter.format(false, mCart.getPaidAmount());
            mTipAmount.setText(formattedAmount);
            mTipTotalContainer.setVisibility(View.VISIBLE);
        } else {
            mTipTotalContainer.setVisibility(View.GONE);
        }


        // The grand total is the only amount here formatted with the true flag.
        formattedAmount = formatter.format(true, mCart.getTotalAmount());
        mCartTotal.setText(formattedAmount);
        String totalText = getResources().getQuantityString(R.plurals.cart_item_count, mCart.getItems().size());
        totalText = String.format(totalText, mCart.getItems().size());

        mCartItemCount.setText(totalText);

        updateTaxSummaryViews();
    }

    /**
     * Leaves the adjustment rows and mCollapsed untouched. A later updateUi restores the hidden
     * containers, and expanding restores the collapsible section.
     */
    public void updateUiInvoiceRemainingBalance(CheckoutTransaction cart) {
        mCart = cart;
        mTotalContainer.setVisibility(View.GONE);
        mTaxContainer.setVisibility(View.GONE);
        mBtnCollapsibleContainer.setVisibility(View.GONE);
        mCollapsibleContainer.setVisibility(View.GONE);
        mRemainingBalanceContainer.setVisibility(View.VISIBLE);
        // With a null cart, the visibility switch still happens but the remaining balance keeps
        // its old text.
        if (cart != null) {
            CurrencyFormatter formatter =
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
            String formattedAmount = formatter.format(true, mCart.getOverage());
            mRemainingBalance.setText(formattedAmount);

        }
    }
}
