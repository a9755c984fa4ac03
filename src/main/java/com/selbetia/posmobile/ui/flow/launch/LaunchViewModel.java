/*
 * Backs the launch screen by watching the authenticated user from mUserRepo and turning each
 * update into a Resource holding the launch button list, published through launchButtons(). On a
 * successful load it also rebuilds the side menu actions held in mMenuButtons. Both lists depend
 * on the user's permissions and on device and config flags. refreshLaunchButtons() only asks the
 * user repository to refresh, so new buttons arrive only through the observed user source. The
 * remaining methods pass calls through to the repositories: cart cancel and restore, batch
 * creation, invoices, and account, location and brand details.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.PaymentTypesViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.utils.iM3Logger;
import com.vitalpos.posmobile.R;

import kotlin.coroutines.Continuation;

import app.common.LaunchItem;
import app.common.MenuAction;

import app.payment2.CheckoutTransaction;
import app.payment2.PermissionMapping;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LaunchViewModel extends PaymentTypesViewModel
{
  private static final String TAG = LaunchViewModel.class.getCanonicalName();
  private final LocationRepo mLocationRepo;
  private final InvoiceRepo mInvoiceRepo;

  /**
   * The same instance is handed to mCartRepo.cancelActiveCart and returned by
   * getCartCancelledCallback, so observers of the getter see whatever the repository sets on it.
   */
  private MutableLiveData<Resource<CheckoutTransaction>> mCartCancelledCallback = new MutableLiveData<>();
  /**
   * A MediatorLiveData observes its sources only while it has active observers. Its one source,
   * the authenticated user, is added in the constructor.
   */
  private MediatorLiveData<Resource<List<LaunchItem>>> mLaunchButtons = new MediatorLiveData<>();
  /**
   * Stays null until the first successful user load reaches notifyLaunchModulesPerUserPermissions.
   * Each later success replaces it with a new list.
   */
  private List<MenuAction> mMenuButtons;


  public LaunchViewModel(Application application, CartRepo cartRepo, BatchRepo batchRepo, UserRepo userRepo,
                         ConfigRepo configRepo, RegisterRepo registerRepo, AccountRepo accountRepo, LocationRepo locationRepo,
                         InvoiceRepo mInvoiceRepo)
  {
    super(application, cartRepo, registerRepo, configRepo, batchRepo, accountRepo, userRepo, locationRepo);

    this.mLocationRepo = locationRepo;
    this.mInvoiceRepo = mInvoiceRepo;

    // LOADING and PROGRESS_UPDATE both map to a loading Resource. A SUCCESS with null data emits
    // nothing, so observers keep the previous button list. A status not listed here leaves the
    // value unchanged.
    mLaunchButtons.addSource(mUserRepo.getAuthenticatedUser(), launchUserResource -> {
      switch (launchUserResource.status)
      {
        case LOADING:
        case PROGRESS_UPDATE:
          mLaunchButtons.setValue(Resource.loading());
          break;
        case SUCCESS:
          if (launchUserResource.data != null)
          {
            notifyLaunchModulesPerUserPermissions(mConfigRepo.isTablet(), launchUserResource);
          }
          break;
        case CONNECTION_ERROR:
          mLaunchButtons.setValue(Resource.connectionError(null));
          break;
        case GENERAL_ERROR:
        case INVALID_REGISTER:
        case INVALID_AUTH_TOKEN:
        case API_ERROR:
          // Error statuses without a message fall back to a fixed text, so observers always get a
          // non-null error message.
          if (launchUserResource.message != null)
          {
            mLaunchButtons.setValue(Resource.generalError(launchUserResource.message, null));
          } else
          {
            mLaunchButtons.setValue(Resource.generalError("Unable to load authenticated user", null));
          }
          break;
      }
    });
  }

  /**
   * Appends launch buttons in a fixed order and requires userResource.data to be non-null, which
   * the constructor's SUCCESS branch checks. Example: a Retail user holding only
   * AccountAccessOrders and AccountAccessHistory, with every config flag off, gets Sale, History,
   * Training, More.
   */
  private void notifyLaunchModulesPerUserPermissions(boolean isTablet, Resource<User> userResource)
  {
    List<PermissionMapping> appPermissions = new ArrayList<>();
    User authenticatedUser = userResource.data;

    List<PermissionMapping> deviceUserPermissions = PermissionUtils.toAppPermissions(authenticatedUser.getPermissions());
    // A null permission mapping is treated as no permissions, leaving appPermissions empty.
    if (deviceUserPermissions != null)
    {
      appPermissions.addAll(deviceUserPermissions);
    }

    List<LaunchItem> buttons = new ArrayList<>();

    if (appPermissions.contains(PermissionMapping.AccountAccessOrders))
    {
      // Only Restaurant and Retail accounts get a primary order button. Other account types get
      // neither Order nor Sale, although QuickSale below can still be added.
      if (mLocationRepo.getAccountType() == AccountType.Restaurant)
      {
        buttons.add(LaunchItem.Order);
      } else if (mLocationRepo.getAccountType() == AccountType.Retail)
      {
        buttons.add(LaunchItem.Sale);
      }
    }

    if (appPermissions.contains(PermissionMapping.AccountAccessOrders) && mConfigRepo.isQuickSaleAllowed())
    {
      buttons.add(LaunchItem.QuickSale);
    }

    if (appPermissions.contains(PermissionMapping.AccountAccessHistory))
    {
      buttons.add(LaunchItem.History);
    }
    // Open amount refund depends on the config flag alone, with no permission check.
    if (mConfigRepo.isOpenAmountRefundAllowed())
    {
      buttons.add(LaunchItem.OpenAmountRefund);
    }
    // Invoices need all three: the permission, a location invoicing status of Running, and
    // invoicing enabled in config.
    if (appPermissions.contains(PermissionMapping.AllowUsersInvoicingManagement) &&
        isInvoicingLocationStatusEnabled() &&
        mConfigRepo.isInvoicingEnabled())
    {
      buttons.add(LaunchItem.Invoices);
    }

    if (appPermissions.contains(PermissionMapping.AccountAccessManagement))
    {
      buttons.add(LaunchItem.Management);
    }

    if (mConfigRepo.isFundingSupported() && (
        appPermissions.contains(PermissionMapping.AllowUsersManageFunds)
        || appPermissions.contains(PermissionMapping.AllowUsersConfigureFundingAccounts)))
    {
      buttons.add(LaunchItem.Funding);
    }

    if (appPermissions.contains(PermissionMapping.AllowGiftCardPayment) &&
        mConfigRepo.isGiftCardEnabled() && !mConfigRepo.isOfflineDemoMode())
    {
      buttons.add(LaunchItem.GiftCards);
    }

    if (appPermissions.contains(PermissionMapping.AccountAccessPortal)
        && appPermissions.contains(PermissionMapping.InventoryAccessManagement)
        && appPermissions.contains(PermissionMapping.InventoryAddEditDeactivateProduct)
        && !mConfigRepo.isOfflineDemoMode())
    {
      buttons.add(LaunchItem.Items);
    }

    // Training and More are added unconditionally, so a successful result always holds at least
    // these two buttons.
    buttons.add(LaunchItem.Training);
    buttons.add(LaunchItem.More);

    mMenuButtons = new ArrayList<>();
    // SyncNow and Logout are offered only when not on a tablet.
    if (!isTablet)
    {
      mMenuButtons.add(MenuAction.SyncNow);
    }

    // RegisterSettings is checked against the user's raw Permission values rather than the mapped
    // list. A null permission list is guarded here.
    if (authenticatedUser.getPermissions() != null && authenticatedUser.getPermissions().contains(Permission.RegisterSettings))
    {
      mMenuButtons.add(MenuAction.RegisterSettings);
    }

    mMenuButtons.add(MenuAction.Profile);
    mMenuButtons.add(MenuAction.Support);
    mMenuButtons.add(MenuAction.Legal);

    if (appPermissions.contains(PermissionMapping.AccountLogout) && !isTablet)
    {
      mMenuButtons.add(MenuAction.Logout);
    }

    if (mConfigRepo.isAboutModuleSupported())
    {
      mMenuButtons.add(MenuAction.About);
    }

    // mMenuButtons is already filled when this value is set, so an observer handling the success
    // can read getMenuButtons().
    mLaunchButtons.setValue(Resource.success(buttons));
  }

  /**
   * The batch number comes from the active batch when there is one, otherwise from
   * getCurrentBatchOrderNumber(true). The online flag comes from the current application runtime
   * mode.
   */
  void cancelActiveCart()
  {
    Batch activeBatch = mBatchRepo.getActiveBatch();

    int batchNumber = activeBatch == null ? mBatchRepo.getCurrentBatchOrderNumber(true) : activeBatch.getLocalBatchNumber();

    mCartRepo.cancelActiveCart(mRegisterRepo.getRegisterId(),
        mUserRepo.getFullUserName(false),
        mConfigRepo.getTipMethod(),
        batchNumber,
        mBatchRepo.getActiveBatch(),
        mConfigRepo.getApplicationRuntimeMode().isOnline(),
        mCartCancelledCallback);
  }

  /**
   * Returns the repository's LiveData in either case, creating a new local batch for the
   * authenticated user with BigDecimal.ZERO when no batch is active.
   */
  LiveData<Resource<Batch>> createOrRestoreBatch()
  {
    if (!mBatchRepo.hasActiveBatch())
    {
      iM3Logger.d(TAG, "creating new batch");
      return mBatchRepo.createNewLocalBatch(mUserRepo.getAuthenticatedUserId(), BigDecimal.ZERO);
    } else
    {
      iM3Logger.d(TAG, "restoring existing batch");
      return mBatchRepo.restoreActiveBatch();
    }
  }

  /**
   * Replaces the cancelled cart with a fresh one that uses the account's default order type.
   * Without an active batch, the number comes from getCurrentBatchOrderNumber(true), as in cancelActiveCart.
   */
  void deleteCancelledCartFromDb()
  {
    Batch activeBatch = mBatchRepo.getActiveBatch();
    int batchNumber = activeBatch == null ? mBatchRepo.getCurrentBatchOrderNumber(true) : activeBatch.getLocalBatchNumber();

    // The active cart is removed before the replacement is created. batchNumber is read before
    // either call.
    mCartRepo.deleteActiveCartFromDb();
    mCartRepo.createNewCart(mRegisterRepo.getRegisterId(), mConfigRepo.getRegisterName(),
        batchNumber, mAccountRepo.getDefaultOrderTypeName(), mAccountRepo.getDefaultOrderTypeId(),
        null, null, mUserRepo.getAuthenticatedUserId(), mUserRepo.getFullUserName(false));
  }

  /**
   * -1 means no account id, so the result is null. Otherwise the id gets a hash prefix, e.g. 1234
   * becomes "#1234".
   */
  public String getAccountIdText()
  {
    int accountId = mAccountRepo.getAccountId();
    if (-1 == accountId)
      return null;

    return "#" + accountId;
  }

  public String getBrandLegalUrl()
  {
    return mLocationRepo.getBrandLegalUrl();
  }

  public String getBrandPortalUrl()
  {
    return mLocationRepo.getBrandPortalUrl();
  }

  public BrandSupportType getBrandSupportType()
  {
    return mLocationRepo.getBrandSupportType();
  }

  public String getBrandSupportUrl()
  {
    return mLocationRepo.getBrandSupportUrl();
  }

  MutableLiveData<Resource<CheckoutTransaction>> getCartCancelledCallback()
  {
    return mCartCancelledCallback;
  }

  long getCartIdToResume()
  {
    return mCartRepo.getCartIdToResume();
  }

  long getCartTransactionNumberToResume()
  {
    return mCartRepo.getCartTransactionNumberToResume();
  }

  public TimeZone getDisplayTimeZone()
  {
    return mLocationRepo.getTimeZone();
  }

  String getFullUserName(boolean removeExtraSpacing)
  {
    return mUserRepo.getFullUserName(removeExtraSpacing);
  }

  /**
   * The result is delivered through the Kotlin Continuation callback, not as a return value.
   */
  public void getInvoice(int locationId, long invoiceOrderId, Continuation<Resource<Invoice>> callback)
  {
    mInvoiceRepo.getInvoiceDetails(locationId, invoiceOrderId, callback);
  }

  public String getLocationName()
  {
    return mLocationRepo.getActiveLocationName();
  }

  /**
   * Returns the shared list itself, or null before the first successful user load.
   */
  List<MenuAction> getMenuButtons()
  {
    return mMenuButtons;
  }

  public String getOrderTypeString()
  {
    return mLocationRepo.getOrderTypesStringRepresentation(false);
  }

  String getRegisterName()
  {
    return mConfigRepo.getRegisterName();
  }

  boolean isAllowScreenLockPin()
  {
    return mConfigRepo.isScreenLockPinEnabled();
  }

  /**
   * Only the Running status counts as enabled; every other status hides the Invoices button.
   */
  boolean isInvoicingLocationStatusEnabled()
  {
    return mLocationRepo.getInvoicingLocationStatusType()
        == InvoicingLocationStatusType.Running;
  }

  public boolean isQuickSaleAllowed()
  {
    return mConfigRepo.isQuickSaleAllowed();
  }

  public LiveData<Resource<List<LaunchItem>>> launchButtons()
  {
    return mLaunchButtons;
  }

  public void refreshLaunchButtons()
  {
    mUserRepo.refreshAuthenticatedUser();
  }

  void resetOpenRefundCartIfNeeded()
  {
    mCartRepo.resetOpenRefundCartIfNeeded();
  }

  void setSaleMode(String saleMode)
  {
    mConfigRepo.setSaleMode(saleMode);
  }

  /**
   * -1 means there is no transaction to resume. Example: a resume number of 57 makes this true
   * whatever the cart repository's receipt flag says.
   */
  boolean shouldRestoreReceiptScreen()
  {
    return mCartRepo.shouldRestoreReceiptScreen() || getCartTransactionNumberToResume() != -1;
  }


  /**
   * Keeps the repositories passed to it and hands them to each LaunchViewModel it creates.
   */
  public static class Factory extends BaseViewModelFactory
  {
    private final CartRepo mCartRepo;
    private final BatchRepo mBatchRepo;
    private final UserRepo mUserRepo;
    private final ConfigRepo mConfigRepo;
    private final RegisterRepo mRegisterRepo;
    private final AccountRepo mAccountRepo;
    private final LocationRepo mLocationRepo;
    private InvoiceRepo mInvoiceRepo;

    public Factory(Application application, CartRepo cartRepo, BatchRepo BatchRepo,
                   UserRepo userRepo, ConfigRepo configRepo, RegisterRepo registerRepo, AccountRepo accountRepo,
                   LocationRepo locationRepo, InvoiceRepo invoiceRepo)
    {
      super(application);
      mCartRepo = cartRepo;
      mBatchRepo = BatchRepo;
      mUserRepo = userRepo;
      mConfigRepo = configRepo;
      mRegisterRepo = registerRepo;
      mAccountRepo = accountRepo;
      mLocationRepo = locationRepo;
      mInvoiceRepo = invoiceRepo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass)
    {
      // isAssignableFrom also accepts superclasses such as ViewModel or PaymentTypesViewModel, and
      // a LaunchViewModel is returned for those. Any other class raises IllegalStateException with
      // a localized message.
      if (modelClass.isAssignableFrom(LaunchViewModel.class))
      {
        //noinspection unchecked
        return (T) new LaunchViewModel(getApplication(), mCartRepo, mBatchRepo, mUserRepo, mConfigRepo,
            mRegisterRepo, mAccountRepo, mLocationRepo,
            mInvoiceRepo);
      }
      throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
    }
  }
}
