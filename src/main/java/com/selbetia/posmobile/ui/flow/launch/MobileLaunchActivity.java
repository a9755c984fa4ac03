/*
 * Runs the point-of-sale launch screen: a grid of feature buttons supplied by LaunchViewModel, the
 * user, location, account and register details, and a bottom-sheet menu for less common actions.
 * On each resume it creates or restores a batch and loads the active cart. It then either reopens
 * receipt selection, resumes an unfinished payment by starting a three-activity back stack, or,
 * after login, forwards to the sale screen. Button clicks go to feature activities, gated by the
 * demo and training run modes and by permission flags that checkPermissions fills. Modules that
 * need an empty cart first ask to cancel the current order and continue in the cart-cancelled
 * observer, which reads the two "clicked" flags.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.TextFormatUtils;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.about.AboutNavActivity;
import com.selbetia.posmobile.ui.flow.activation.SyncDialogFragment;
import com.selbetia.posmobile.ui.flow.funding.FundingNavHostActivity;
import com.selbetia.posmobile.ui.flow.giftcardmanagement.GiftCardManagementNavHostActivity;
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.selbetia.posmobile.ui.flow.management.ManagementNavHostActivity;
import com.selbetia.posmobile.ui.flow.openrefund.OpenRefundNavHostActivity;
import com.selbetia.posmobile.ui.flow.profile.MobileProfileManagementActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.settings.SettingsNavHostActivity;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.flow.training.TrainingNavHostActivity;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.common.LaunchItem;
import app.common.MenuAction;
import app.common.SaleType;

import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

/**
 * The button grid adapter calls onLaunchButtonClick and the bottom sheet calls
 * onBottomMenuItemClicked, so both funnel user actions into this activity.
 */
public class MobileLaunchActivity extends MobileActivity<LaunchViewModel> implements MobileLaunchButtonAdapter.MobileLaunchButtonCallbacks, MobileMenuBottomSheetFragment.MobileMenuButtonCallbacks {
    public static final String TAG = MobileLaunchActivity.class.getName();

    private TextView mTxtAccountId;
    private TextView mTxtAppVersion;
    private TextView mTxtCurrentTime;
    private TextView mTxtLocationName;
    private TextView mTxtRegisterName;
    private TextView mTxtUser;

    //Recycler View
    private RecyclerView mLaunchButtonsRecyclerView;

    //Custom View
    private MobileCustomCollapsiblePanel mMobileCustomCollapsiblePanelView;

    /**
     * Refreshed each time the launch buttons resolve. It stays null until then, so a bottom sheet
     * opened earlier receives null buttons.
     */
    private List<MenuAction> mMobileOptionsMenuButtons;

    //Flags
    private AtomicBoolean mAccessQuickSalePermission = new AtomicBoolean();
    private AtomicBoolean mEnableOpenAmountRefund = new AtomicBoolean();
    private AtomicBoolean mAllowUsersInvoicingManagement = new AtomicBoolean();
    private AtomicBoolean mAllowUsersConfigureFundingAccounts = new AtomicBoolean();
    private AtomicBoolean mAllowUsersManageFunds = new AtomicBoolean();

    //Other flags
    private boolean mQuickSaleModuleClicked;
    private boolean mTrainingModuleClicked;

    /**
     * Intent extra that marks a launch coming straight from login. It is removed after the first
     * cart result, so only that first result can forward to the sale screen.
     */
    private static final String NAVIGATED_FROM_LOGIN_KEY = "navigated_from_login";

    // Resumes checkout if the restored cart still owes payment, otherwise continues to the sale screen after login
    private Observer<Resource<CheckoutTransaction>> mCartHasPartialPaymentsObserver = resultResource -> {
        if (resultResource == null) {
            return;
        }

        if (resultResource.status == Resource.ResourceStatus.SUCCESS) {
            CheckoutTransaction checkoutTransaction = resultResource.data;
            // Payment resumes only when tenders are pending and the overage exceeds the credit
            // amount. For example, overage 10.00 against credit 4.00 gives compareTo > 0, so the
            // app resumes. An overage of 4.00 or a null overage falls through to the login branch.
            if (checkoutTransaction.hasPendingTenders() && checkoutTransaction.getOverage() != null && checkoutTransaction.getOverage().compareTo(checkoutTransaction.getCreditAmount()) > 0) {
                startActivitiesToResumePaying(checkoutTransaction);
            } else if (getIntent().getBooleanExtra(NAVIGATED_FROM_LOGIN_KEY, false)) {
                Class saleActivity = ActivityRouter.getSaleActivityForMode();

                // The sale activity opens only if the router returns one. In QUICK sale mode,
                // quick sale must also be enabled (both the permission and the view model
                // allowance); any other mode passes this check.
                if (saleActivity != null && (isQuickSaleEnabled() || getSaleMode() != SaleType.QUICK)) {
                    startActivity(new Intent(this, saleActivity));
                }
            }

            // The extra is removed after every successful result, whichever branch ran. Later
            // emissions or resumes then cannot reopen the sale screen.
            getIntent().removeExtra(NAVIGATED_FROM_LOGIN_KEY);
        } else {
            // On any non-success status, the database error dialog's button logs the failure and
            // deletes the active cart, so the next load starts without the cart that could not be
            // restored.
            showDbError(resultResource, (dialog, which) -> {
               AppLogger.logError(TAG, "Failed to restore cart on login!!!");
               getViewModel().deleteActiveCart();
            });
        }
    };

    /**
     * A null data list becomes an empty list, so populateLaunchButtons always receives a list it
     * can size.
     */
    private Observer<Resource<List<LaunchItem>>> mLaunchButtonsObserver = resource -> {
        AppLogger.logInfo(TAG, "mLaunchButtonsObserver.onChanged() called with result: " + resource.toString());
        if (Resource.isResolved(resource)) {
            List<LaunchItem> launchItems = resource.data;
            if (launchItems != null) {
                populateLaunchButtons(launchItems);
            } else {
                populateLaunchButtons(new ArrayList<>());
            }
            mMobileOptionsMenuButtons = getViewModel().getMenuButtons();
        }
    };

    /**
     * Any non-null emission counts as the end of a cancellation, whatever its status. The
     * cancelled cart is deleted and the progress dialog from the confirmation is closed.
     */
    private Observer<Resource<CheckoutTransaction>> mCartCancelledCallbackObserver = resource -> {
        if (resource == null) {
            return;
        }

        getViewModel().deleteCancelledCartFromDb();
        dismissProgressDialog();

        // The open-refund path never sets a flag, so it is the fallback when neither quick sale
        // nor training asked for the cancellation.
        if (mQuickSaleModuleClicked) {
            startQuickSaleMode();
        } else if (mTrainingModuleClicked) {
            startTrainingMode();
        } else {
            startOpenRefund();
        }

        // Both flags are cleared after routing so a later cancellation started elsewhere does not
        // reopen the same module.
        mQuickSaleModuleClicked = false;
        mTrainingModuleClicked = false;
    };

    private void dismissSyncDialog() {
        SyncDialogFragment syncDialogFragment = (SyncDialogFragment) getSupportFragmentManager().findFragmentByTag(SyncDialogFragment.TAG);
        if (syncDialogFragment != null) {
            syncDialogFragment.dismiss();
        }
    }

    private void handleAboutClicked() {
        startActivity(new Intent(this, AboutNavActivity.class));
    }

    /**
     * The flag is set before the cart check because the cancel dialog's OK path ends in the
     * cancellation observer, which reads it. It is cleared again when no cancellation is needed.
     */
    private void handleEnterTrainingClick() {
        mTrainingModuleClicked = true;

        // A cart counts as in progress if it has items or tenders. Pending tenders raise
        // IllegalStateException instead of offering cancellation, so callers must have those
        // tenders voided first.
        if (mCurrentCart != null && (mCurrentCart.hasItems() || mCurrentCart.hasTenders())) {
            if (mCurrentCart.hasPendingTenders()) {
                throw new IllegalStateException("Tried to cancel cart before entering training mode, but cart has voidable tenders on it that must be voided first");
            } else {
                showCancelCurrentOrderDialog();
            }
        } else {
            mTrainingModuleClicked = false;
            startTrainingMode();
        }
    }

    private void handleInvoicesClick() {
        if (mAllowUsersInvoicingManagement.get()) {
            startInvoices();
        } else {
            // Without the permission, a permission dialog opens with a callback holding this
            // activity. Invoices open only through that callback.
            MobilePermissionDialogFragment.newInstance(PermissionMapping.AllowUsersInvoicingManagement, new InvoicesPermissionCallback(this))
                .show(getSupportFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void handleLegalClick() {
        if (AppRunMode.isDemo()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_legal, true);
        } else {
            String brandLegalUrl = getViewModel().getBrandLegalUrl();
            // An empty brand legal URL falls back to the default legal_url string resource. The
            // last argument is true here but false for the support page.
            openWebViewUrl(TextUtils.isEmpty(brandLegalUrl) ? getString(R.string.legal_url) : brandLegalUrl, false, false, false, true);
        }
    }

    /**
     * The audit event is logged before the UI work. The UI steps run through runOnUiThread because
     * they touch fragments and views.
     */
    private void handleOnSyncComplete() {
        AuditEventLogger.logSyncSettingsOnDemand(TAG);
        runOnUiThread(() -> {
            SyncDialogFragment syncDialogFragment = (SyncDialogFragment) getSupportFragmentManager().findFragmentByTag(SyncDialogFragment.TAG);
            if (syncDialogFragment != null) {
                syncDialogFragment.dismiss();
            }
            // Each step reflects settings the sync may have changed. The navigation bar is rebuilt
            // for the screen-lock PIN option, permission flags are re-read, then buttons and text
            // are refreshed using them.
            setupNavigationBar();
            checkPermissions();
            getViewModel().refreshLaunchButtons();
            updateViews();
        });
    }

    /**
     * Open refund uses the same cart check as quick sale but sets no module flag. The cancel
     * observer's else-branch then starts open refund.
     */
    private void handleOpenRefundClick() {
        if (mEnableOpenAmountRefund.get()) {
            if (mCurrentCart != null && (mCurrentCart.hasItems() || mCurrentCart.hasTenders())) {
                if (mCurrentCart.hasPendingTenders()) {
                    throw new IllegalStateException("Tried to cancel cart before entering open refund, but cart has voidable tenders on it that must be voided first");
                } else {
                    showCancelCurrentOrderDialog();
                }
            } else {
                startOpenRefund();
            }
        } else {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.EnableOpenAmountRefund, new RefundPermissionCallback(this))
                    .show(getSupportFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void handleQuickSaleClick() {
        if (mAccessQuickSalePermission.get()) {
            // Set only after the permission check passes, so a denied user never leaves the flag
            // set for the cancel observer.
            mQuickSaleModuleClicked = true;

            if (mCurrentCart != null && (mCurrentCart.hasItems() || mCurrentCart.hasTenders())) {
                if (mCurrentCart.hasPendingTenders()) {
                    throw new IllegalStateException("Tried to cancel cart before entering quick sale mode, but cart has voidable tenders on it that must be voided first");
                } else {
                    showCancelCurrentOrderDialog();
                }
            } else {
                mQuickSaleModuleClicked = false;
                startQuickSaleMode();
            }
        } else {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.AccessQuickSale, new QuickSalePermissionCallback(this))
                    .show(getSupportFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void handleSupportClick() {
        if (AppRunMode.isDemo()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_support, true);
        } else {
            String brandSupportUrl = getViewModel().getBrandSupportUrl();
            // For the Email support type, the brand portal URL plus "/support" replaces the
            // configured support URL entirely.
            if (getViewModel().getBrandSupportType() == BrandSupportType.Email) {
                brandSupportUrl = getViewModel().getBrandPortalUrl() + "/support";
            }

            if (!TextUtils.isEmpty(brandSupportUrl)) {
                try {
                    if (!brandSupportUrl.startsWith("http://") && !brandSupportUrl.startsWith("https://")) {
                        brandSupportUrl = "http://" + brandSupportUrl;
                    }
                    openWebViewUrl(brandSupportUrl, false, false, false, false);
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Exception caught opening web view url %s", brandSupportUrl);
                    handleSupportNotConfigured();
                }
            } else {
                handleSupportNotConfigured();
            }
        }
    }

    private void handleSupportNotConfigured() {
        AlertDialogs.showAlertMessage(this, getString(R.string.support_not_configured));
    }

    private void handleSyncClick() {
        if (AppRunMode.isDemo()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_sync, true);
        } else {
            // The dialog is shown by tag, so dismissSyncDialog and handleOnSyncComplete can find
            // it later. The error callback instead dismisses the captured instance directly.
            final SyncDialogFragment syncDialogFragment = new SyncDialogFragment ();
            syncDialogFragment.setSyncCallbacks(new SyncDialogFragment.SyncCallbacks() {
                @Override
                public void onSyncComplete() {
                    handleOnSyncComplete();
                }

                @Override
                public void onSyncError(String sErrMsg) {
                    AppLogger.logInfo(TAG, "onSyncError() :: [%s]", sErrMsg);
                    syncDialogFragment.dismiss();
                    AlertDialogs.showOkMessage(MobileLaunchActivity.this, getString(R.string.error), getString(R.string.dialog_sync_error_message));
                }

                @Override
                public void onSyncNotNeeded() {
                    dismissSyncDialog();
                    // No sync is needed, so only a short toast is shown and the views are left as
                    // they are.
                    showToast(getString(R.string.dialog_sync_unnecessary_message), Toast.LENGTH_SHORT);
                }
            });
            syncDialogFragment.show(getSupportFragmentManager(), SyncDialogFragment.TAG);
        }
    }

    private boolean isQuickSaleEnabled() {
        // Both must hold: the user's permission flag and the view model's quick-sale allowance.
        return mAccessQuickSalePermission.get() && getViewModel().isQuickSaleAllowed();
    }

    private void startActivitiesToResumePaying(CheckoutTransaction cart) {
        // Three slots for the launch, sale or invoice, and checkout screens. A resume method fills
        // them before passing them to startActivities.
        Intent[] intentsToResumePaying = new Intent[3];

        AppLogger.logDebug(TAG, "Restoring locked app state with active cart with transactionNumber: [%s], grandTotal = [%s], currentScreen = [%s]", cart.getTerminalId(), cart.getTotalAmount(), cart.getScreen());

        // Reads the current LiveData value without observing. If no tender types are loaded yet,
        // the user sees a toast and checkout is not resumed.
        List<?> tenderTypes = getViewModel().getPaymentTypes().getValue();

        if (CollectionUtils.isEmpty(tenderTypes)) {
            showToast(getString(R.string.checkout_no_tender_types_error), Toast.LENGTH_SHORT);
            return;
        }

        // Without a sale activity for the current mode there is no screen to rebuild, so resuming
        // is abandoned silently.
        if(ActivityRouter.getSaleActivityForMode() == null) {
            return;
        }

        if (getSaleMode() != SaleType.INVOICE) {
            resumeSaleCheckoutFlow(intentsToResumePaying);
        } else {
            // In invoice mode the cart's priority and batch id are passed as the invoice server id
            // and app register number. If either is null, resuming is abandoned.
            Integer invoiceServerId = cart.getPriority();
            Long appRegisterNumber = cart.getBatchId();

            if (invoiceServerId == null || appRegisterNumber == null) {
                AppLogger.logInfo(TAG, "Application resumed in INVOICE Sale Mode but selected active cart does not have valid invoice details.");
                return;
            }

            // getInvoice is a Kotlin suspend function called from Java, so this Continuation
            // receives its outcome. The Main dispatcher context means resumeWith runs on the main
            // thread, where starting activities is allowed.
            getViewModel().getInvoice(invoiceServerId, appRegisterNumber, new Continuation<Resource<Invoice>>() {
                @Override
                public CoroutineContext getContext() {
                    return Dispatchers.getMain();
                }

                @Override
                public void resumeWith(@NonNull Object o) {
                    // The result object is used only if it is a Resource with SUCCESS status and
                    // non-null data. Anything else, such as a failure wrapper, is only logged.
                    if (o instanceof Resource && ((Resource<Invoice>) o).status == Resource.ResourceStatus.SUCCESS && ((Resource<Invoice>) o).data != null) {
                        resumeInvoiceCheckoutFlow((Resource<Invoice>) o, intentsToResumePaying);
                    } else {
                        AppLogger.logError(TAG, "Unable to load invoice to resume checkout.");
                    }
                }
            });
        }
    }

    private void showBottomSheetFragment() {
        Fragment existingMenuBottomFragment = getSupportFragmentManager().findFragmentByTag(MobileMenuBottomSheetFragment.TAG);

        // The tag lookup keeps repeated taps from stacking a second menu sheet over an open one.
        if (existingMenuBottomFragment == null) {
            MobileMenuBottomSheetFragment mobileMenuBottomSheetFragment = MobileMenuBottomSheetFragment.newInstance();
            mobileMenuBottomSheetFragment.setButtons(mMobileOptionsMenuButtons);
            mobileMenuBottomSheetFragment.show(getSupportFragmentManager(), MobileMenuBottomSheetFragment.TAG);
        }
    }

    private void showCancelCurrentOrderDialog() {
        AlertDialogs.showDialogFragment(this,
                getString(R.string.launch_cart_in_progress_quick_sale_title, getViewModel().getOrderTypeString()),
                getString(R.string.launch_cart_in_progress_quick_sale_message, getViewModel().getOrderTypeString()),
                getString(R.string.ok),
                (dialog, which) -> {
                    // OK shows a progress dialog and asks the view model to cancel the cart. The
                    // flow continues in mCartCancelledCallbackObserver, which closes the progress
                    // dialog.
                    showProgressDialog();
                    getViewModel().cancelActiveCart();
                },
                getString(R.string.cancel), (dialog, which) -> {
                    // Declining clears both module flags so they cannot steer a later
                    // cancellation.
                    mQuickSaleModuleClicked = false;
                    mTrainingModuleClicked = false;
                    dialog.dismiss();
                });
    }

    // region Controller Methods
    private void navigateToResumedReceiptOrProceedWithRegularFlow() {
        // The same LiveData instance is kept so the anonymous observer can remove itself on
        // success.
        final LiveData<Resource<CheckoutTransaction>> cartLiveData = getViewModel().getCart();
        cartLiveData.observe(this, new Observer<Resource<CheckoutTransaction>>() {
            @Override
            public void onChanged(Resource<CheckoutTransaction> resource) {
            switch (resource.status) {
                case SUCCESS:
                    // Receipt selection opens once for the loaded cart being resumed.
                    cartLiveData.removeObserver(this);
                    startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(MobileLaunchActivity.this, resource.data, 1, 4));
                    break;
                case LOADING:
                case PROGRESS_UPDATE:
                    break;
                case GENERAL_ERROR:
                case INVALID_REGISTER:
                case INVALID_AUTH_TOKEN:
                case CONNECTION_ERROR:
                case API_ERROR:
                    AppLogger.logError(TAG, "Unable to load previous cart to resume with id: %s. Because of error: %s", getViewModel().getCartIdToResume(), resource.message);
                    // On any error status this observer stays attached and the regular
                    // partial-payment observer is added. The screen then takes the normal path.
                    getViewModel().getCart().observe(MobileLaunchActivity.this, mCartHasPartialPaymentsObserver);
                    break;
            }
            }
        });
    }

    private void onProfileButtonClicked() {
        if (AppRunMode.isDemo()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_profile, true);
        } else {
            startProfileActivity();
        }
    }

    private void populateLaunchButtons(List<LaunchItem> launchItems) {
        // A new adapter is built on every resolved emission, replacing the previous list.
        MobileLaunchButtonAdapter adapter = new MobileLaunchButtonAdapter(this, launchItems);

        mLaunchButtonsRecyclerView.setAdapter(adapter);
        // More than four items selects the full column count; four or fewer selects the reduced
        // one. For example, five buttons use launch_button_grid_num_columns_full and three use the
        // reduced value.
        if (launchItems.size() > 4) {
            mLaunchButtonsRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.launch_button_grid_num_columns_full)));
        } else {
            mLaunchButtonsRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.launch_button_grid_num_columns_reduced)));
        }

        // This runs on every repopulation. Adding the spacing decoration only when none exists
        // keeps the item gaps from growing each time.
        if (mLaunchButtonsRecyclerView.getItemDecorationCount() == 0) {
            MobileItemSpaceDecoration decoration = new MobileItemSpaceDecoration(this, R.dimen.launch_button_grid_item_decoration_space);
            mLaunchButtonsRecyclerView.addItemDecoration(decoration);
        }
    }

    private void resumeInvoiceCheckoutFlow(Resource<Invoice> invoiceResult, Intent[] intentsToResumePaying) {

        // startActivities builds the back stack in array order: back from checkout returns to the
        // invoice screen, then to a launch screen.
        intentsToResumePaying[0] = new Intent(this, MobileLaunchActivity.class);

        intentsToResumePaying[1] = new Intent(this, InvoiceNavActivity.class);

        intentsToResumePaying[2] = new Intent(this, ActivityRouter.getCheckoutActivity());
        intentsToResumePaying[2].putExtra("InvoiceNumber", invoiceResult.data.getInvoiceNumber());
        // The customer name is the first and last names joined by one space. The remaining extras
        // carry the invoice's number, phone, server transaction id and app transaction number to
        // checkout.
        intentsToResumePaying[2].putExtra("InvoiceCustomerName", invoiceResult.data.getFirstName() + " " + invoiceResult.data.getLastName());
        intentsToResumePaying[2].putExtra("InvoiceCustomerContact", invoiceResult.data.getFormattedPhoneNumber());
        intentsToResumePaying[2].putExtra("InvoiceServerTransactionId", invoiceResult.data.getTransactionId());
        intentsToResumePaying[2].putExtra("InvoiceAppTransactionNumber", invoiceResult.data.getAppTransactionNumber());
        startActivities(intentsToResumePaying);
    }

    private void resumeSaleCheckoutFlow(Intent[] intentsToResumePaying) {
        intentsToResumePaying[0] = new Intent(this, MobileLaunchActivity.class);

        intentsToResumePaying[1] = new Intent(this, ActivityRouter.getSaleActivityForMode());

        intentsToResumePaying[2] = new Intent(this, ActivityRouter.getCheckoutActivityForMode());
        // The checkout screen receives this flag so it can tell a restored cart from a new
        // checkout.
        intentsToResumePaying[2].putExtra("resuming_cart_after_app_locked_or_destroyed", true);
        startActivities(intentsToResumePaying);
    }
    //endregion

    private void setupInfoView() {
        // setupInfoView runs from onResume, so the date shown is refreshed each time the screen
        // returns to the foreground.
        updateCurrentTime();

        mTxtAppVersion.setText(getString(R.string.launch_app_version_format, "2022.2.2.0", 75));
    }

    private void startInvoices() {
        startActivity(new Intent(this, InvoiceNavActivity.class));
    }

    private void startOpenRefund() {
        startActivity(new Intent(this, OpenRefundNavHostActivity.class));
    }

    private void startProfileActivity() {
        startActivity(new Intent(this, MobileProfileManagementActivity.class));
    }

    private void startQuickSaleMode() {
        // The sale mode is stored as the enum name before the quick-sale activity starts.
        getViewModel().setSaleMode(SaleType.QUICK.name());
        startActivity(new Intent(this, ActivityRouter.getQuickSaleActivity()));
    }

    private void startSettingsActivity() {
        if (AppRunMode.isDemo()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_settings, true);
        } else {
            startActivity(new Intent(this, SettingsNavHostActivity.class));
        }
    }

    private void startTrainingMode() {
        startActivity(new Intent(this, TrainingNavHostActivity.class));
    }

    private void updateCurrentTime() {
        // Today's date, formatted as MM/dd/yy in the view model's display time zone instead of the
        // device zone.
        mTxtCurrentTime.setText(TextFormatUtils.formatDate(new Date(), getViewModel().getDisplayTimeZone(), "MM/dd/yy"));
    }

    private void updateViews() {
        mTxtUser.setText(getViewModel().getFullUserName(false));
        mTxtLocationName.setText(getViewModel().getLocationName());
        String accountIdText = getViewModel().getAccountIdText();
        // An empty account id shows the initial-setup default text instead of a blank field.
        accountIdText = TextUtils.isEmpty(accountIdText) ? getString(R.string.initial_setup_current_setup_default_value) : accountIdText;
        mTxtAccountId.setText(accountIdText);
        mTxtRegisterName.setText(getViewModel().getRegisterName());
    }

    @Override
    protected int getLayoutResource () {
        return R.layout.launch_activity;
    }

    @Override
    protected LaunchViewModel initViewModel() {
        // The factory is created once, from the app's repositories, and reused. ViewModelProvider
        // returns the existing LaunchViewModel for this activity if one is already held.
        if (mViewModelFactory == null) {
            mViewModelFactory = new LaunchViewModel.Factory(
                    getApp(),
                    getApp().getCartRepo(),
                    getApp().getBatchRepo(),
                    getApp().getUserRepo(),
                    getApp().getConfigRepo(),
                    getApp().getRegisterRepo(),
                    getApp().getAccountRepo(),
                    getApp().getLocationRepo(),
                    getApp().getInvoiceRepo()
            );
        }
        return new ViewModelProvider(this, mViewModelFactory).get(LaunchViewModel.class);
    }

    @Override
    protected void checkPermissions() {
        // setPermission writes into the AtomicBoolean fields that the click handlers read. This
        // also runs after a manual sync completes.
        setPermission(PermissionMapping.AccessQuickSale, mAccessQuickSalePermission);
        setPermission(PermissionMapping.EnableOpenAmountRefund, mEnableOpenAmountRefund);
        setPermission(PermissionMapping.AllowUsersInvoicingManagement, mAllowUsersInvoicingManagement);
        setPermission(PermissionMapping.AllowUsersManageFunds, mAllowUsersManageFunds);
        setPermission(PermissionMapping.AllowUsersConfigureFundingAccounts, mAllowUsersConfigureFundingAccounts);
    }

    @Override
    public void onBottomMenuItemClicked(MenuAction menuAction) {
        switch (menuAction) {
            case SyncNow:
                handleSyncClick();
                break;
            case RegisterSettings:
                startSettingsActivity();
                break;
            case Profile:
                onProfileButtonClicked();
                break;
            case Support:
                handleSupportClick();
                break;
            case Legal:
                handleLegalClick();
                break;
            case LockScreen:
                lockScreen();
                break;
            case Logout:
                showLogoutPrompt();
                break;
            case About:
                // The About case has no break, so it continues into default, which only breaks.
                handleAboutClicked();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observed from creation so that cart cancellations started elsewhere are still handled here
        getViewModel().getCartCancelledCallback().observe(MobileLaunchActivity.this, mCartCancelledCallbackObserver);
    }

    @Override
    public void onLaunchButtonClick(LaunchItem launchItem) {
        // In training mode only Sale, Order and History are allowed; every other button shows the
        // disabled toast.
        if (AppRunMode.isTraining() && !launchItem.equals(LaunchItem.Sale) && !launchItem.equals(LaunchItem.Order) && !launchItem.equals(LaunchItem.History)) {
            showTrainingFunctionalityDisabledToast();
        } else {
            switch (launchItem) {
                case Sale:
                case Order:
                    // Sale and Order both store STANDARD mode and open the same sale activity.
                    getViewModel().setSaleMode(SaleType.STANDARD.name());
                    startActivity(new Intent(this, ActivityRouter.getSaleActivity()));
                    break;
                case QuickSale:
                    handleQuickSaleClick();
                    break;
                case History:
                    startActivity(new Intent(this, HistoryNavHostActivity.class));
                    break;
                case OpenAmountRefund:
                    handleOpenRefundClick();
                    break;
                case Management:
                    startActivity(new Intent(this, ManagementNavHostActivity.class));
                    break;
                case Funding:
                    // The funding screen receives both funding permissions at once, since it
                    // serves both managing funds and configuring accounts.
                    startActivity(FundingNavHostActivity.startIntent(this, mAllowUsersManageFunds.get(), mAllowUsersConfigureFundingAccounts.get()));
                    break;
                case Invoices:
                    handleInvoicesClick();
                    break;
                case GiftCards:
                    startActivity(new Intent(this, GiftCardManagementNavHostActivity.class));
                    break;
                case Items:
                    if (AppRunMode.isDemo()) {
                        showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_items, true);
                    } else {
                        openWebViewUrl(getResources().getString(R.string.launch_screen_items_url), false, true, true, false);
                    }

                    break;
                case Training:
                    if (AppRunMode.isDemo()) {
                        showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);
                    } else {
                        handleEnterTrainingClick();
                    }
                    break;
                case More:
                    showBottomSheetFragment();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before the batch and cart load, so the cart observed below reflects any open-refund
        // reset.
        getViewModel().resetOpenRefundCartIfNeeded();

        getViewModel().createOrRestoreBatch().observe(this, batchResource -> {
            if (batchResource.status == Resource.ResourceStatus.SUCCESS && batchResource.data != null) {
                // This observer only caches the latest successfully loaded cart in mCurrentCart.
                // The quick sale, open refund and training handlers use that cart to decide
                // whether cancellation is needed.
                getViewModel().getCart().observe(MobileLaunchActivity.this, cartResource -> {
                    if (cartResource != null && cartResource.status.equals(Resource.ResourceStatus.SUCCESS)) {
                        mCurrentCart = cartResource.data;
                    }
                });

                // Exactly one path takes the loaded cart: reopening receipt selection, or the
                // partial-payment or login check.
                if (getViewModel().shouldRestoreReceiptScreen()) {
                    navigateToResumedReceiptOrProceedWithRegularFlow();
                } else {
                    getViewModel().getCart().observe(MobileLaunchActivity.this, mCartHasPartialPaymentsObserver);
                }
            } else {
                AppLogger.logWarning(TAG, "Failed to create or restore Batch.", batchResource);
                // With no batch, neither cart observer is attached, so mCurrentCart keeps its
                // previous value.
                AlertDialogs.showAlertMessage(this, "Error occurred while trying to find Batch");
            }
        });

        getViewModel().launchButtons().observe(this, mLaunchButtonsObserver);

        setupInfoView();
        updateViews();
    }

    @Override
    protected void setupNavigationBar() {
        // The base setup runs first, and this method then adds the launch-specific buttons.
        super.setupNavigationBar();

        mNavigationBar.setLogoVisibility(true);

        // Tablets get labelled logout, lock and sync buttons. Phones get only a lock icon, whose
        // visibility follows the screen-lock PIN setting.
        if (isTablet()) {
            mNavigationBar.setupAndShowActionExtendedButton(getResources().getDrawable(R.drawable.ic_menu_logout), getString(R.string.log_out), new MobileOnClickListener() {
                @Override
                public void allowButtonClick (View v) {
                    showLogoutPrompt();
                }
            });

            if (getViewModel().isAllowScreenLockPin()) {
                mNavigationBar.setupAndShowSecondActionExtendedButton(getResources().getDrawable(R.drawable.ic_lock), getString(R.string.lock_screen), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick (View v) {
                        lockScreen();
                    }
                });
            } else {
                // Without the PIN option the lock button is hidden, so a rebuild after sync
                // removes a button shown earlier.
                mNavigationBar.setSecondActionExtendedButtonVisibility(false);
            }

            mNavigationBar.setupAndShowThirdActionExtendedButton(getResources().getDrawable(R.drawable.ic_menu_sync), getString(R.string.sync_now), new MobileOnClickListener() {
                @Override
                public void allowButtonClick (View v) {
                    handleSyncClick();
                }
            });
        } else {
            mNavigationBar.setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_lock), new MobileOnClickListener() {
                @Override
                public void allowButtonClick (View v) {
                    lockScreen();
                }
            });

            mNavigationBar.setActionIconButtonVisibility(getViewModel().isAllowScreenLockPin());
        }
    }

    @Override
    protected void setupViews() {
        // Only the phone layout uses the collapsible info panel. Tapping the user name or the
        // header toggles it.
        if (!isTablet()) {
            View shadow = findViewById(R.id.background);

            mMobileCustomCollapsiblePanelView = findViewById(R.id.view_user_info_collapsible_panel);
            mMobileCustomCollapsiblePanelView
                    .setFullDetailContainer(R.layout.launch_screen_secondary_container)
                    .setSceneRoot(findViewById(R.id.location_info_container))
                    .setBackgroundShadow(shadow)
                    .setShowPreviewContainer(true)
                    .updateViews();

            MobileOnClickListener clickListener = new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    mMobileCustomCollapsiblePanelView.startCollapseExpandAnimation();
                }
            };

            findViewById(R.id.user_name).setOnClickListener(clickListener);
            findViewById(R.id.txt_number_pad_header).setOnClickListener(clickListener);
        }

        // These lookups run on tablets and phones alike, so both layouts must contain these ids.
        mTxtCurrentTime = findViewById(R.id.current_time);
        mTxtAppVersion = findViewById(R.id.app_version_number);

        mTxtUser = findViewById(R.id.user_name);
        mTxtLocationName = findViewById(R.id.store_name);
        mTxtAccountId = findViewById(R.id.store_id);
        mTxtRegisterName = findViewById(R.id.register_name);

        mLaunchButtonsRecyclerView = findViewById(R.id.grid_launch_buttons);
    }

    /**
     * Created lazily in initViewModel and reused after that.
     */
    public ViewModelProvider.Factory mViewModelFactory;

    /**
     * These static methods let the override callbacks start the guarded flows on a given
     * instance once a manager has granted the permission.
     */
    public static void invokeQuickSaleClick(MobileLaunchActivity launchActivity) {
        // Goes straight to startQuickSaleMode. Neither the permission flag nor the in-progress
        // cart check runs on this path.
        launchActivity.startQuickSaleMode();
    }

    public static void invokeInvoicesClick(MobileLaunchActivity launchActivity) {
        // Starts the invoices screen directly, without checking the invoicing permission flag.
        launchActivity.startInvoices();
    }

    public static void invokeOpenRefundClick(MobileLaunchActivity launchActivity) {
        // Starts open refund directly, without the cart check in handleOpenRefundClick.
        launchActivity.startOpenRefund();
    }

    /**
     * Null until the first successful cart result after a batch loads, and updated on each later
     * one.
     */
    private CheckoutTransaction mCurrentCart;
}
