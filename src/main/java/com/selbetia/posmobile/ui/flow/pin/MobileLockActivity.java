/*
 * Serves the lock screen shown over an open session, and hosts a PIN fragment that reports back
 * through the VerifyPinFragmentListener callbacks below. setupViews wires the username-login,
 * terms, and training or offline-demo buttons, and fills the build and environment labels. A
 * matched PIN may switch the authenticated user and stamps the active cart with the login data. It
 * then waits for the authenticated user to resolve, sets the quick-sale and invoicing permission
 * flags, and only then observes the cart. The cart observer rebuilds the back stack to resume
 * selling or paying. Too many mismatches end in a forced username login instead.
 */
package com.selbetia.posmobile.ui.flow.pin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.training.TrainingNavHostActivity;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.utils.DeviceInfoReporter;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.common.SaleType;
import config.AppConfig;
import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;
import app.webapi.PosApiClient;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

/**
 * Lock screen activity backed by LockActivityViewModel; it also acts as the PIN fragment's
 * listener, so unlock results arrive in onPinMatchFailure and onPinMatchSuccess.
 */
public class MobileLockActivity extends MobileActivity<LockActivityViewModel>
    implements MobileVerifyPinFragment.VerifyPinFragmentListener {

  public static final String TAG = MobileLockActivity.class.getName();

  /**
   * Holds the offline-demo button when offline demo mode is enabled and the training button
   * otherwise; setupViews decides which view it points to.
   */
  Button btnEnterTrainingModule;
  /**
   * Both flags stay false until onPinMatchSuccess reads the authenticated user's mapped
   * permissions.
   */
  boolean mAllowUsersInvoicingManagement;
  boolean mQuickSalePermission;
  private TextView mTxtBuildInfo;
  private TextView mTxtEnvironmentInfo;
  private Button mBtnUserNameLogin;

  /**
   * Restore state of the most recent screen we were on if the user was in the middle of a transaction
   */
  private final Observer<Resource<CheckoutTransaction>> mCartHasPartialPaymentsObserver = resource -> {
    // A null emission is ignored, so nothing happens until the cart resource arrives.
    if (resource != null) {
      // Any status other than SUCCESS goes to the database-error dialog below.
      if (resource.status == Resource.ResourceStatus.SUCCESS) {
        CheckoutTransaction transaction = resource.data;
        // When the router has no sale activity for the current mode, only the launch screen is
        // opened.
        Class saleActivity = ActivityRouter.getSaleActivityForMode();
        if (saleActivity != null) {
          //if user on quick sale screen, and quick sale disabled, take them back to launch screen
          //So they can't access quick sale screen without permissions.
          if (!isQuickSaleEnabled() && getSaleMode() == SaleType.QUICK && !transaction.hasPendingTenders()) {
            startActivity(new Intent(MobileLockActivity.this, MobileLaunchActivity.class));
          } else {
            // A cart with pending tenders always resumes at checkout, even in quick-sale mode
            // without the quick-sale permission.
            if (transaction.hasPendingTenders()) {
              startActivitiesToResumePaying(transaction);
            } else {
              // The two-intent stack puts the launch screen under the sale screen, so pressing
              // back from the sale screen lands on launch.
              startActivities(new Intent[] {
                  new Intent(MobileLockActivity.this, MobileLaunchActivity.class),
                  new Intent(MobileLockActivity.this, saleActivity)
              });
            }
          }
        } else {
          startActivity(new Intent(MobileLockActivity.this, MobileLaunchActivity.class));
        }
      } else {
        // Once the user acknowledges the error, the unrestorable active cart is deleted and the
        // app restarts at launch. finish drops the lock screen from the stack.
        showDbError(resource, (dialogInterface, i) -> {
          AppLogger.logError(TAG, "Failed to restore cart on unlock!!!");
          getViewModel().deleteActiveCart();
          startActivity(new Intent(MobileLockActivity.this, MobileLaunchActivity.class));
          finish();
        });
      }
    }
  };

  /**
   * Both conditions must hold: the user permission and the view model's setting. For example, with
   * mQuickSalePermission false the result is false and the view model is never asked.
   */
  private boolean isQuickSaleEnabled() {
    boolean canUseQuickSale = false;
    if (mQuickSalePermission) {
      canUseQuickSale = getViewModel().isQuickSaleAllowed();
    }
    return canUseQuickSale;
  }

  /**
   * True sets the force-username flag, as after a lockout; false only requests username login.
   * Either flag is set on the login repository before the login screen starts.
   */
  private void loginWithUserName(boolean forceNewCredentials) {
    Intent intent = new Intent(MobileLockActivity.this, LoginNavHostActivity.class);
    if (forceNewCredentials) {
      PosMobileApp.getInstance().getLoginRepo().setForceUsernameLogin(true);
    } else {
      PosMobileApp.getInstance().getLoginRepo().setLoginWithUsername(true);
    }
    launchActivity(intent, true);
  }

  /**
   * The zero transitions suppress the switch animation, and finish removes the lock screen so back
   * does not return to it.
   */
  private void navigateToOfflineDemoMode(View view) {
    final Intent intent = new Intent(view.getContext(), OfflineDemoModeActivity.class);
    startActivity(intent);
    overridePendingTransition(0, 0);
    finish();
  }

  /**
   * An empty brand legal URL falls back to the bundled legal_url resource and passes true as the
   * third argument; a brand URL passes false.
   */
  private void openTosWebView(boolean canGoBackToPreviousActivity) {
    openWebViewUrl((TextUtils.isEmpty(getViewModel().getBrandLegalUrl()))
        ? getString(R.string.legal_url) : getViewModel().getBrandLegalUrl(), true,
            (TextUtils.isEmpty(getViewModel().getBrandLegalUrl())), false,
            canGoBackToPreviousActivity);
  }

  private void showEnvironmentInfoIfPossible() {
    final PosApiClient.Environment environment = PosApiClient.getEnvironment();
    // Nothing is shown in production builds or when no environment is set.
    if (environment != null && AppConfig.releaseStage != AppConfig.Stage.Production) {
      // Custom environments show their base URL, because the enum name alone would not say which
      // server is used.
      if (environment != PosApiClient.Environment.CustomPreset && environment != PosApiClient.Environment.Custom) {
        mTxtEnvironmentInfo.setText(String.format(getString(R.string.environment_info), environment.name()));
      } else {
        mTxtEnvironmentInfo.setText(String.format(getString(R.string.environment_info), environment.getBaseUrl()));
      }
      mTxtEnvironmentInfo.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reached only when no PIN retries remain; the dialog's single button starts the forced username
   * login.
   */
  private void showForceLogoutDialog() {
    DialogInterface.OnClickListener positiveButtonListener = (dialog, which) -> {
      loginWithUserName(true);
    };
    AlertDialogs.showPositiveAlert(
        this,
        getString(R.string.login_max_pin_attempts_title),
        getString(R.string.login_max_attempts),
        getString(R.string.ok),
        positiveButtonListener
    );
  }

  /**
   * Rebuilds the launch, sale and checkout stack so that back navigation from checkout passes
   * through the sale screen to launch.
   */
  private void startActivitiesToResumePaying(CheckoutTransaction cart) {
    AppLogger.logDebug(TAG, "Restoring locked app state with active cart with transactionNumber: [%s], grandTotal = [%s], currentScreen = [%s]",
        cart.getTerminalId(), cart.getTotalAmount(), cart.getScreen());

    // without payment types there is nothing to resume, so go back to the launch screen
    if (CollectionUtils.isEmpty(getViewModel().getPaymentTypes().getValue())) {
      showToast(getString(R.string.checkout_no_tender_types_error), 0);
      startActivity(new Intent(MobileLockActivity.this, MobileLaunchActivity.class));
      return;
    }

    // Invoice mode must first load the invoice, so the view model's suspend function is called
    // from Java with a hand-written Continuation.
    if (getSaleMode() == SaleType.INVOICE) {

      getViewModel().getInvoice(new Continuation<Resource<Invoice>>() {
        @Override
        public CoroutineContext getContext() {
          // Dispatching on the main dispatcher makes resumeWith run on the UI thread, where the
          // activities are started.
          return Dispatchers.getMain();
        }

        @Override
        public void resumeWith(Object o) {
          Intent launchActivity = new Intent(MobileLockActivity.this, MobileLaunchActivity.class);
          Intent saleActivity = new Intent(MobileLockActivity.this, InvoiceNavActivity.class);
          Intent checkoutActivity = new Intent(MobileLockActivity.this, ActivityRouter.getCheckoutActivity());
          Intent[] intents = new Intent[] {
              launchActivity,
              saleActivity,
              checkoutActivity
          };

          // Kotlin passes a failure to resumeWith as a Result failure object, not a Resource, so a
          // failed load yields null here and only the launch screen opens.
          Invoice invoice = (o instanceof Resource) ? ((Resource<Invoice>) o).data : null;
          if (invoice == null) {
            AppLogger.logError(TAG, "Failed to load invoice on unlock");
            startActivity(launchActivity);
            return;
          }
          // The invoice details travel to the checkout screen as extras; the customer name is
          // first and last name joined by a space.
          checkoutActivity.putExtra("InvoiceNumber", invoice.getInvoiceNumber());
          checkoutActivity.putExtra("InvoiceCustomerName",
              invoice.getFirstName() + " " + invoice.getLastName());
          checkoutActivity.putExtra("InvoiceCustomerContact", invoice.getFormattedPhoneNumber());
          checkoutActivity.putExtra("InvoiceServerTransactionId", invoice.getTransactionId());
          checkoutActivity.putExtra("InvoiceAppTransactionNumber", invoice.getAppTransactionNumber());

          startActivities(intents);
        }
      });


    } else {

      Intent launchActivity = new Intent(MobileLockActivity.this, MobileLaunchActivity.class);
      Intent saleActivity = new Intent(MobileLockActivity.this, ActivityRouter.getSaleActivityForMode());
      Intent checkoutActivity = new Intent(MobileLockActivity.this, ActivityRouter.getCheckoutActivityForMode());
      // Only the non-invoice checkout gets this flag telling it the cart is being resumed after a
      // lock or destroy.
      checkoutActivity.putExtra("resuming_cart_after_app_locked_or_destroyed", true);
      Intent[] intents = new Intent[] {
          launchActivity,
          saleActivity,
          checkoutActivity
      };
      startActivities(intents);
    }
  }

  /**
   * The first listener just closes the lock screen and keeps training mode. The second switches
   * the run mode back to DEFAULT and restarts at launch on a new task stack.
   */
  private void showTrainingExit() {
    AlertDialogs.showTrainingModeExitPrompt(this,
        (dialog, which) -> {
          finish();
        },
        (dialog, which) -> {
          getViewModel().setRunTimeMode(AppRunMode.RunMode.DEFAULT);
          launchActivityOnNewStack(new Intent(MobileLockActivity.this, MobileLaunchActivity.class));
        }
    );
  }


  // Activity
  @Override
  protected void onResume() {
    super.onResume();
    // Only non-production builds make the build label tappable to show a device-info dialog; the
    // listener is set again on every resume.
    if (AppConfig.releaseStage != AppConfig.Stage.Production) {
      // check device info
      mTxtBuildInfo.setOnClickListener(new MobileOnClickListener() {
        @Override
        public void allowButtonClick(View view) {
          final Dialog dialog = new AlertDialog.Builder(MobileLockActivity.this)
              .setTitle(R.string.login_build_info)
              .setMessage(DeviceInfoReporter.buildDeviceInfo(MobileLockActivity.this, true))
              .setPositiveButton(android.R.string.ok, null)
              .create();
          dialog.setCanceledOnTouchOutside(true);
          dialog.show();
        }
      });
    }
  }

  @Override
  protected void setupViews() {
    // The lock screen itself turns off the session timer inherited from MobileActivity.
    mIsSessionTimerDisabled = true;

    mTxtBuildInfo = findViewById(R.id.label_build_info);
    mTxtEnvironmentInfo = findViewById(R.id.label_environment_info);

    mBtnUserNameLogin = findViewById(R.id.btn_login_with_username);
    mBtnUserNameLogin.setOnClickListener(new MobileOnClickListener() {
      @Override
      public void allowButtonClick(View view) {
        AppLogger.logInfo(MobileLockActivity.TAG, "ONCLICK: [%s]", getResources()
            .getResourceEntryName(mBtnUserNameLogin.getId()));
        loginWithUserName(false);
      }
    });

    Button txtTermsOfUseLink = findViewById(R.id.link_terms_of_use);
    txtTermsOfUseLink.setOnClickListener(new MobileOnClickListener() {
      @Override
      public void allowButtonClick(View view) {
        openTosWebView(true);
      }
    });

    // Offline demo mode replaces the training button with a demo button.
    if (getViewModel().isOfflineDemoModeEnabled()) {
      btnEnterTrainingModule = findViewById(R.id.btn_start_demo_mode);
      btnEnterTrainingModule.setOnClickListener(new MobileOnClickListener() {
        @Override
        public void allowButtonClick(View view) {
          // When online, demo data is refreshed first. A general error still enters demo mode with
          // whatever data exists, and statuses other than the three handled are ignored.
          if (getViewModel().isNetworkConnected()) {
            getViewModel().refreshOfflineDemoData().observe(MobileLockActivity.this, resource -> {
              switch (resource.status) {
                case LOADING:
                  showProgressDialog();
                  break;
                case SUCCESS:
                  // Demo mode is initialized and the account location applied before navigating,
                  // so the demo screen starts with the refreshed data.
                  getViewModel().initializeOfflineDemoMode();
                  PosMobileApp posMobileApp = PosMobileApp.getInstance();
                  posMobileApp.applyAccountLocation(posMobileApp.getLocationDataSource());
                  dismissProgressDialog();
                  navigateToOfflineDemoMode(view);
                  break;
                case GENERAL_ERROR:
                  dismissProgressDialog();
                  navigateToOfflineDemoMode(view);
                  break;
              }
            });
          } else {
            navigateToOfflineDemoMode(view);
          }
        }
      });
    } else {
      btnEnterTrainingModule = findViewById(R.id.btn_enter_training_module);
      btnEnterTrainingModule.setOnClickListener(new MobileOnClickListener() {
        @Override
        public void allowButtonClick(View view) {
          // While offline demo mode is running, training cannot be started from here; a dialog
          // explains this instead.
          if (getViewModel().isOfflineDemoMode()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);
          } else {
            Intent intent = new Intent(MobileLockActivity.this, TrainingNavHostActivity.class);
            intent.putExtra("navigated_from_login", true);
            startActivity(intent);
          }
        }
      });
    }

    // The chosen button is made visible in both branches.
    btnEnterTrainingModule.setVisibility(View.VISIBLE);
    btnEnterTrainingModule.setVisibility(View.VISIBLE);

    // The build label is filled from fixed version, build-number and revision values.
    mTxtBuildInfo.setText(String.format(getString(R.string.build_info_version),
        "2022.2.2.0",
        Integer.valueOf(75),
        "d977260fe"
    ));
    showEnvironmentInfoIfPossible();

    // A caller can pass a pin_lock_message extra, which is shown as a toast when the screen opens.
    if (getIntent() != null && getIntent().getExtras() != null) {
      final String pinLockMessage = getIntent().getStringExtra("pin_lock_message");
      if (!TextUtils.isEmpty(pinLockMessage)) {
        showToast(pinLockMessage, 1);
      }
    }

    // Registering this activity as listener is what routes PIN results here; if the fragment is
    // not found, no unlock callbacks arrive.
    final MobileVerifyPinFragment fragment = (MobileVerifyPinFragment) getSupportFragmentManager()
        .findFragmentById(R.id.pin_fragment);
    if (fragment != null) {
      fragment.setOnVerifyPinListener(this);
    }
  }

  @Override
  protected LockActivityViewModel initViewModel() {
    // The factory injects the app repositories. The provider is scoped to this activity, so the
    // same view model survives configuration changes.
    return new ViewModelProvider(this,
        new LockActivityViewModel.Factory(
            getApp(),
            getApp().getCartRepo(),
            getApp().getUserRepo(),
            getApp().getConfigRepo(),
            getApp().getRegisterRepo(),
            getApp().getBatchRepo(),
            getApp().getAccountRepo(),
            getApp().getLocationRepo(),
            getApp().getInvoiceRepo()
        )).get(LockActivityViewModel.class);
  }

  @Override
  protected boolean allowScreenLock() {
    // Returns false so the lock screen never tries to lock itself.
    return false;
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.pin_login_fragment;
  }


  // MobileVerifyPinFragment.VerifyPinFragmentListener


  @Override
  public void onPinMatchFailure(int loginAttempts, int retriesRemaining) {
    // Zero retries left means lockout: it is audited with the username and the forced-logout
    // dialog follows. Otherwise the user sees a warning and the failed attempt count is audited.
    if (retriesRemaining == 0) {
      AuditEventLogger.logUserLockout(TAG, getViewModel().getUsername());
      // force logout
      showForceLogoutDialog();
    } else {
      showToast(getString(R.string.pin_mismatch_warning), 1);
      AuditEventLogger.logUnsuccessfulScreenUnlock(TAG, loginAttempts);
    }
  }

  @Override
  public void onPinMatchSuccess(User matchedUser) {
    AuditEventLogger.logSuccessfulScreenUnlock(TAG);
    // In training mode an unlock only offers to leave training; no user switch or cart restore
    // happens.
    if (getViewModel().isTrainingMode()) {
      showTrainingExit();
    } else {
      // The authenticated user is replaced only when the PIN belongs to someone else, so the cart
      // login data below reflects whoever unlocked.
      if (matchedUser.getId() != getViewModel().getAuthenticatedUserId()) {
        getViewModel().setAuthenticatedUser(matchedUser);
      }
      // update activeCart with the user's login data
      getViewModel().updateActiveCartLoginData();

      //then we get cart data
      getViewModel().getAuthenticatedUser().observe(this, authenticatedUserResource -> {
        // Loading emissions are skipped until the user resource is resolved.
        if (!Resource.isResolved(authenticatedUserResource)) {
          return;
        }
        // A failed user load leaves the lock screen in place without restoring the cart.
        if (authenticatedUserResource.status == Resource.ResourceStatus.SUCCESS) {
          List<PermissionMapping> perms = new ArrayList<>();
          User user = authenticatedUserResource.data;
          // A null user or null permission mapping leaves the list empty, so both permission flags
          // end up false.
          if (user != null) {
            List<PermissionMapping> mappedPerms = PermissionUtils.toAppPermissions(user.getPermissions());
            if (mappedPerms != null) {
              perms.addAll(mappedPerms);
            }
          }

          mQuickSalePermission = perms.contains(PermissionMapping.AccessQuickSale);
          mAllowUsersInvoicingManagement = perms.contains(PermissionMapping.AllowUsersInvoicingManagement);

          // The cart is observed only after the flags are set, because the cart observer's
          // quick-sale check reads mQuickSalePermission.
          getViewModel().getCart().observe(this, mCartHasPartialPaymentsObserver);
        }
      });

    }

  }
}
