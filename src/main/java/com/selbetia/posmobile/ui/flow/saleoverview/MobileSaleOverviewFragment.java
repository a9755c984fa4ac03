/*
 * Shows the active sale's cart lines and totals with checkout and cancel buttons. A cart observer
 * fills the totals view and keeps mCurrentCart, which the cancel flow relies on. Taps on cart
 * objects and on checkout are passed to the parent through SaleOverviewFragmentCallbacks. Deletes
 * are handled here: an item is removed at once, or after a dialog that lists the discounts that
 * would go with it, and a discount is removed after its own confirmation. Cancelling needs a
 * permission or a manager override, then a confirmation that writes audit events and asks the view
 * model to cancel, after which the cancelled cart is deleted from the database.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.fragment.CartViewModel;
import com.selbetia.posmobile.ui.fragment.MobileCartObjectsFragment;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.common.AmountMatchMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

public class MobileSaleOverviewFragment extends MobileFragment<SaleOverviewViewModel> implements MobileCartObjectsFragment.CartObjectsFragmentCallback {

    private static final String TAG = MobileSaleOverviewFragment.class.getName();

    /**
     * Set in onAttach, after the parent has been checked to implement the interface; the checkout
     * button calls it without a null check.
     */
    private SaleOverviewFragmentCallbacks mCallbacks;

    /**
     * Taken from the activity's fragment manager, not the child manager, so the list fragment has
     * to be registered there by the time onCreateView runs.
     */
    private MobileCartObjectsFragment<? extends CartViewModel> mCartObjectsFragment;

    /**
     * Null until the first successful cart result arrives; onCancelClicked and
     * confirmCancelCurrentCart read it.
     */
    private CheckoutTransaction mCurrentCart;

    /**
     * Both flags start false and are filled through setPermission in checkPermissions.
     */
    private AtomicBoolean mHasCancelOrderPermission = new AtomicBoolean();

    private AtomicBoolean mHasManualDiscountPermission = new AtomicBoolean();

    private MobileCartTotalsView mCartTotalsView;

    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.RegisterCancelOrder, mHasCancelOrderPermission);
        setPermission(PermissionMapping.RegisterApplyManualDiscount, mHasManualDiscountPermission);
    }

    @Override
    protected SaleOverviewViewModel initViewModel() {

        SaleOverviewViewModel.Factory factory = new SaleOverviewViewModel.Factory(
                getApp(),
                getApp().getCartRepo(),
                getApp().getConfigRepo(),
                getApp().getRegisterRepo(),
                getApp().getBatchRepo(),
                getApp().getAccountRepo(),
                getApp().getUserRepo(),
                getApp().getLocationRepo()
        );

        return new ViewModelProvider(this, factory).get(SaleOverviewViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        checkParentImplementsCallback(SaleOverviewFragmentCallbacks.class);

        mCallbacks = (SaleOverviewFragmentCallbacks) getParent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout params come from the returned view alone.
        View view = View.inflate(requireActivity(), R.layout.sale_overview_fragment, null);

        View btnCheckout = view.findViewById(R.id.btn_checkout);

        btnCheckout.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                mCallbacks.onCheckoutClicked();
            }
        });

        View btnCancel = view.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onCancelClicked();
            }
        });

        mCartTotalsView = view.findViewById(R.id.view_common_totals);

        mCartObjectsFragment = (MobileCartObjectsFragment<? extends CartViewModel>) getActivitySupportFragmentManager().findFragmentById(R.id.cart_objects_fragment);

        mCartObjectsFragment.setCallbacks(this);

        // Turning removal on is what routes swipe or delete actions to onCartObjectDeleteClicked.
        mCartObjectsFragment.setAllowRemoveObjects(true);

        mCartObjectsFragment.setScrollPosition(MobileCartObjectsFragment.ScrollPosition.SCROLL_TO_BOTTOM);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scrolls again on each resume so that the newest line, at the bottom, stays in view after
        // returning from another screen.
        mCartObjectsFragment.scrollCartObjectsList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Failed results only dismiss the progress dialog here; the totals and mCurrentCart keep
        // their last successful values.
        getViewModel().getCart().observe(getViewLifecycleOwner(), dbResource -> {

            if (dbResource != null) {

                dismissProgressDialog();

                if (dbResource.status.equals(Resource.ResourceStatus.SUCCESS)) {

                    mCurrentCart = dbResource.data;

                    mCartTotalsView.updateUi(mCurrentCart);
                }
            }
        });

        getViewModel().getCartCancelledCallback().observe(getViewLifecycleOwner(), dbResource -> {

            if (dbResource != null) {
                // Any non-null emission triggers the database delete of the cancelled cart.
                getViewModel().deleteCancelledCartFromDb();
            }
        });
    }

    @Override
    public void onCartObjectClicked(MobileCartObjectWrapper cartObjectWrapper) {

        if (mCallbacks != null) {
            mCallbacks.onCartObjectClicked(cartObjectWrapper);
        }
    }

    @Override
    public void onCartObjectDeleteClicked(MobileCartObjectWrapper cartObjectWrapper) {

        if (cartObjectWrapper.isItem()) {

            CartItem2 cartItem = cartObjectWrapper.getCartItem();

            if (cartItem != null) {

                // An associated-discount lookup happens only when item-level discount removal is
                // supported and the item has child item numbers. In every other case the item is
                // removed at once, keyed by its modified date-time.
                if (getViewModel().isItemLevelDiscountRemovalSupported()) {
                    // Treats a null child list the same as an empty one.
                    if (cartItem.getChildItemNumbers() == null || cartItem.getChildItemNumbers().size() < 1) {
                        getViewModel().removeProduct(cartItem.getModifiedDateTime());
                    } else {
                        buildItemRemovalConfirmationDialog(getViewModel().getAssociatedItemDiscountsByDiscountNumber(
                                cartItem.getChildItemNumbers()), cartItem);
                    }
                } else {
                    getViewModel().removeProduct(cartItem.getModifiedDateTime());
                }
            }

        } else if (cartObjectWrapper.isDiscount()) {

            AlertDialogs.showDialogFragment(
                    requireActivity(),
                    getString(R.string.please_confirm),
                    getString(R.string.discount_removal_confirmation_body),
                    getString(R.string.discount_removal_confirmation_positive_button),
                    (dialog, which) -> {
                        getViewModel().removeDiscount(cartObjectWrapper);
                    },
                    getString(R.string.discount_removal_confirmation_negative_button),
                    (dialog, which) -> {
                        dialog.dismiss();
                    }
            );
        }
    }

    /**
     * Asks to confirm removing the product together with its associated discounts, or removes the product
     * right away when no confirmation is needed.
     */
    private void buildItemRemovalConfirmationDialog(HashMap<AmountMatchMode, List<CartDiscount2>> removalDiscountInfoByAmountMatchMode, CartItem2 itemToRemove) {

        // A null map means no discounts depend on the item, so it is removed without a prompt.
        if (removalDiscountInfoByAmountMatchMode == null) {
            // no associated discounts with the item
            getViewModel().removeProduct(itemToRemove.getModifiedDateTime());
        } else {
            // Only the first entry of the map is used, so one match mode is expected per lookup.
            Map.Entry<AmountMatchMode, List<CartDiscount2>> listAndMatchModeCountPair = removalDiscountInfoByAmountMatchMode.entrySet().iterator().next();
            AmountMatchMode amountMatchMode = listAndMatchModeCountPair.getKey();
            List<CartDiscount2> discountList = listAndMatchModeCountPair.getValue();

            // With a null or empty list, no dialog opens and nothing is removed.
            if (discountList != null && discountList.size() > 0) {

                //User is removing item associated with a single Item/Order level discount
                if (discountList.size() == 1) {

                    CartDiscount2 discount = discountList.get(0);

                    // With a null discount or a null match mode, nothing happens.
                    if (discount != null && amountMatchMode != null) {
                        switch (amountMatchMode) {
                            // The message names the item and its one discount, followed by the
                            // shared "remove item with discount" body.
                            case SINGLE:
                                StringBuilder singleItemDiscConfirmStringBuilder = new StringBuilder();
                                singleItemDiscConfirmStringBuilder.append(getString(R.string.single_item_discount_removal,
                                        itemToRemove.getName(), discount.getName()));
                                singleItemDiscConfirmStringBuilder.append(getString(R.string.remove_item_with_discount_body));
                                showItemRemovalConfirmationDialog(singleItemDiscConfirmStringBuilder.toString(),
                                        itemToRemove, discountList);
                                break;
                            // For an exact bundle, the message gives the discount name and its
                            // minimum item count, then names the item.
                            case EXACT:
                                StringBuilder bundleExactItemDiscRemovalConfirmStringBuilder = new StringBuilder();
                                bundleExactItemDiscRemovalConfirmStringBuilder
                                        .append(getString(R.string.bundle_exact_item_removal, discount.getName(),
                                                discount.getMinimumItems()));
                                bundleExactItemDiscRemovalConfirmStringBuilder
                                        .append(getString(R.string.bundle_item_discount_removal, itemToRemove.getName()));
                                bundleExactItemDiscRemovalConfirmStringBuilder.append(getString(R.string.remove_item_with_discount_body));
                                showItemRemovalConfirmationDialog(bundleExactItemDiscRemovalConfirmStringBuilder.toString(),
                                        itemToRemove, discountList);
                                break;
                            case MIN_AND_MAX:
                                //When user goes under minimum number of items to qualify for discount, the discount is removed from the cart
                                if (discount.getAssociatedCartItemNumbers().size() == discount.getMinimumItems().intValue()) {
                                    StringBuilder bundleMinMaxItemDiscRemovalConfirmStringBuilder = new StringBuilder();
                                    bundleMinMaxItemDiscRemovalConfirmStringBuilder
                                            .append(getString(R.string.bundle_min_max_item_removal, discount.getName(),
                                                    discount.getMinimumItems()));
                                    bundleMinMaxItemDiscRemovalConfirmStringBuilder
                                            .append(getString(R.string.bundle_item_discount_removal, itemToRemove.getName()));
                                    bundleMinMaxItemDiscRemovalConfirmStringBuilder.append(getString(R.string.remove_item_with_discount_body));
                                    showItemRemovalConfirmationDialog(bundleMinMaxItemDiscRemovalConfirmStringBuilder.toString(),
                                            itemToRemove, discountList);
                                } else {
                                    getViewModel().removeProduct(itemToRemove.getModifiedDateTime());
                                }
                                break;
                            // Any other match mode leaves the cart untouched and shows no dialog.
                            default:
                                break;
                        }
                    }
                } else {

                    // Builds the item line, then one bulleted discount name per line, then the
                    // shared body.
                    StringBuilder multipleDiscountsConfirmStringBuilder = new StringBuilder();
                    multipleDiscountsConfirmStringBuilder.append(getString(R.string.single_item_multiple_discounts_removal, itemToRemove.getName()));

                    for (CartDiscount2 discount : discountList) {
                        multipleDiscountsConfirmStringBuilder.append(getString(R.string.bullet)).append(" ")
                                .append(discount.getName()).append("\n");
                    }
                    multipleDiscountsConfirmStringBuilder.append(getString(R.string.remove_item_with_discount_body));

                    showItemRemovalConfirmationDialog(multipleDiscountsConfirmStringBuilder.toString(), itemToRemove, discountList);
                }
            }
        }
    }

    private void confirmCancelCart(CheckoutTransaction cart) {

        AlertDialogs.showDialogFragment(
            requireActivity(),
            getString(R.string.confirm_action),
            getString(R.string.sale_overview_cancel_cart_message, getViewModel().getOrderTypeString()),
            getString(R.string.yes),
            (dialog, which) -> {
                // Steps run in order: show progress, flush pending fragment transactions, log the
                // prompt answer, request the cancel, then log the order cancellation only when a
                // cart was known.
                showProgressDialog();
                getActivitySupportFragmentManager().executePendingTransactions();
                setOnCancelAuditMessage(cart, getString(R.string.yes));
                getViewModel().cancelActiveCart();
                if (cart != null) {
                    AuditEventLogger.logOrderCancelledFromEntry(TAG, cart);
                }
            },
            getString(R.string.no),
            (dialog, which) -> {
                // The "no" answer is audited with the cancel string, not the no string.
                setOnCancelAuditMessage(cart, getString(R.string.cancel));
            }
        );
    }

    private void setOnCancelAuditMessage(CheckoutTransaction cart, String selection) {
        AuditEventLogger.logUserPrompt(
            TAG,
            getString(R.string.confirm_action),
            getString(R.string.sale_overview_cancel_cart_message, getViewModel().getOrderTypeString()),
            selection,
            cart != null ? cart.getTerminalId() : null
        );
    }

    /**
     * Displays a confirmation dialog for the removal of the passed item and the associated ITEM or ORDER level discounts.
     */
    private void showItemRemovalConfirmationDialog(String message, CartItem2 itemToRemove, List<CartDiscount2> associatedDiscounts) {

        // The discount numbers are gathered before the dialog opens; the yes handler uses this
        // captured list.
        List<Long> removedDiscountNumbers = new ArrayList<>();

        for (CartDiscount2 discount : associatedDiscounts) {
            removedDiscountNumbers.add(discount.getDiscountNumber());
        }

        AlertDialogs.showDialogFragment(
                requireActivity(),
                getString(R.string.remove_item_with_discount_header),
                message,
                getString(R.string.yes),
                (dialog, which) -> {
                    getViewModel().removeProductAndAssociatedDiscounts(itemToRemove.getModifiedDateTime(), removedDiscountNumbers);
                },
                getString(R.string.no),
                (dialog, which) -> {
                    dialog.dismiss();
                }
        );
    }

    private void onCancelClicked() {

        // Only a cart already known to be empty is blocked here; a null mCurrentCart goes on to
        // the permission check and reaches confirmCancelCart as null.
        if (mCurrentCart != null && !mCurrentCart.hasItems()) {
            showToast(getString(R.string.cart_empty_cancel), 0);
            return;
        }

        if (mHasCancelOrderPermission.get()) {
            confirmCancelCart(mCurrentCart);
        } else {
            // Without the cancel permission, a manager-override dialog is shown on the child
            // fragment manager, and this fragment is passed to the override callback.
            MobilePermissionDialogFragment.newInstance(
                    PermissionMapping.RegisterCancelOrder,
                    new ManagerOverrideFragmentCallback(this)
            ).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * onAttach enforces that the parent implements these methods.
     */
    public interface SaleOverviewFragmentCallbacks {
        void onCartObjectClicked(MobileCartObjectWrapper cartObjectWrapper);
        void onCheckoutClicked();
        void onOrderInfoClicked();
    }

    /**
     * Gives code outside this class a way to open the private cancel confirmation for the cart
     * this fragment last observed.
     */
    public static void confirmCancelCurrentCart(MobileSaleOverviewFragment fragment) {
        fragment.confirmCancelCart(fragment.mCurrentCart);
    }
}
