package com.selbetia.posmobile.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.DataSyncTask;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.ui.dialog.MobileDemoFunctionalityDisabledDialogFragment;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.orderinfo.OrderInfoNavHostActivity;
import com.selbetia.posmobile.ui.flow.pin.MobileLockActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionViewModel;
import com.selbetia.posmobile.ui.flow.signature.MobileSignatureActivity;
import com.selbetia.posmobile.ui.flow.training.TrainingNavHostActivity;
import com.selbetia.posmobile.ui.views.MobileBannerView;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.web.MobileWebViewActivity;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.NetworkUtils;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.PaymentTypesViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.utils.iM3Logger;
import com.vitalpos.posmobile.R;

import app.api.MtmApi;
import app.common.SaleType;
import app.constants.PreferenceKey;
import app.payment2.NetworkDetails;
import app.payment2.PermissionMapping;

import audit.upload.AuditLog;
import audit.upload.AuditUploader;

import session.LockRequest;
import session.LogoutState;

import json.GsonFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for all screens. It inflates the subclass layout under a run-mode banner, locks
 * orientation, tracks 15 minutes of inactivity, and reacts to logout, lock and connectivity
 * broadcasts while resumed.
 */
public abstract class MobileActivity<T extends BaseViewModel> extends AppCompatActivity
{
	protected boolean mIsActivityInForeground = false;
	/**
	 * Back presses are swallowed unless a subclass sets this to true.
	 */
	protected boolean mIsBackPressAllowed = false;
	/**
	 * When true, onResume skips the expiry check and the running timer's ticks do nothing.
	 */
	protected boolean mIsSessionTimerDisabled = false;

	/**
	 * Receiver that keeps track of any connection changes while in this activity.
	 **/
	private final BroadcastReceiver mConnectionStatusBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only connectivity broadcasts that carry extras are handled; all others are ignored.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && (intent.getExtras() != null))
			{
				final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null)
				{
					final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
					// The network type is only looked up on API 23 and above; older devices record
					// it as null.
					String networkType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? NetworkUtils.getNetworkType(connectivityManager) : null;
					if ((activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting())
					{
						// Mobile and other non-WiFi connections carry no details, so the saved
						// network info is removed.
						if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
						{
							handleConnectionStatusBroadcast(true, null);
						}
						else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
						{
							final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
							final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
							final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
							final String name = wifiInfo.getSSID();
							// Without DhcpInfo nothing is recorded for this broadcast, so the
							// previous connected flag and details stay as they were.
							if (dhcpInfo != null)
							{
								final NetworkDetails networkDetails = new NetworkDetails(
										name,
										networkType,
										NetworkUtils.formatIpAddress(dhcpInfo.ipAddress),
										NetworkUtils.formatIpAddress(dhcpInfo.dns1),
										NetworkUtils.formatIpAddress(dhcpInfo.netmask));
								handleConnectionStatusBroadcast(true, networkDetails);
							}
						}
						else
						{
							handleConnectionStatusBroadcast(true, null);
						}
					}
					else
					{
						// Covers both having no active network and having one that is
						// disconnected.
						handleConnectionStatusBroadcast(false, null);
					}
				}
			}
		}
	};

	/**
	 * Receiver that listens for Logout broadcasts from {@link SessionManager}.
	 **/
	private final BroadcastReceiver mLogoutBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			handleLogoutBroadcast(SessionManager.getLogoutState());
		}
	};
	/**
	 * Receiver that listens for Lock Screen broadcasts from {@link SessionManager}.
	 **/
	private final BroadcastReceiver mLockScreenBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			handleLockScreenBroadcast(SessionManager.getLockScreenState());
		}
	};
	private final BroadcastReceiver mClockTickReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			onClockTick();
		}
	};
	/**
	 * Number of seconds since the last user interaction while this activity was in the foreground.
	 */
	private volatile int mSessionTimerSeconds;
	private T mViewModel;
	private LocalBroadcastManager mLocalBroadcastManager;
	protected MobileNavigationBar mNavigationBar;
	private MobileBannerView mBannerView;
	private Timer mSessionTimer;

	/**
	 * Picks up logout or lock states that were set while this activity was not registered.
	 */
	private void checkForBroadcasts()
	{
		handleLogoutBroadcast(SessionManager.getLogoutState());
		handleLockScreenBroadcast(SessionManager.getLockScreenState());
	}

	protected static PosMobileApp getApp()
	{
		return PosMobileApp.getInstance();
	}

	protected abstract int getLayoutResource();

	protected SaleType getSaleMode()
	{
		final MobilePrefs prefs = PosMobileApp.getInstance().getPrefs();
		// The stored string must match a SaleType constant name exactly, or valueOf throws. An
		// absent key falls back to STANDARD.
		return prefs.contains(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE) ? SaleType.valueOf(prefs.getString(PreferenceKey.MOST_RECENTLY_USED_SALE_MODE)) : SaleType.STANDARD;
	}

	/**
	 * Called after the content view has been initialized. Used to initialize views.
	 */
	protected abstract void setupViews();

	/**
	 * Called before views are set up. Used to get any data from the intent extras.
	 */
	protected void getIntentExtras()
	{
		// Subclasses will override to get data out of the extras bundle.
	}

	protected T getViewModel()
	{
		// Subclasses that never override initViewModel get this exception on first access, not at
		// creation.
		if (mViewModel == null)
			throw new IllegalStateException("Trying to reference a null view model. Did you forgot to override initViewModel()?");

		return mViewModel;
	}

	/**
	 * Called in onCreate to initialize the ViewModel for this Activity.
	 */
	protected T initViewModel()
	{
		// Subclasses should override it if they need a ViewModel.
		return null;
	}

	/**
	 * Sets up the custom action bar.
	 */
	protected void setupNavigationBar()
	{
		mNavigationBar = findViewById(R.id.navigation_bar);
	}

	protected void goToOrderInfo()
	{
		startActivity(new Intent(this, OrderInfoNavHostActivity.class));
	}

	protected void handleConnectionStatusBroadcast(boolean isConnected, NetworkDetails networkDetails)
	{
		// Update the connection status.
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, isConnected);

		// Keep the network details up to date.
		updateConnectionInfo(networkDetails);
	}

	protected void handleLockScreenBroadcast(LockRequest lockRequest)
	{
		if (lockRequest != null)
		{
			// A running sync takes priority: the lock is skipped and the inactivity count
			// restarts. Subclasses can return false from allowScreenLock to ignore lock requests
			// entirely.
			if (DataSyncTask.isRunning())
			{
				// Reset the session timer because we do not want to interrupt the sync.
				mSessionTimerSeconds = 0;
			}
			else if (allowScreenLock())
			{
				AuditEventLogger.logPosScreenLock(getClass().getCanonicalName());

				// Launch the lock activity.
				final Intent intent = new Intent(this, MobileLockActivity.class);
				intent.putExtra("pin_lock_message", lockRequest.getMessage());
				launchActivity(intent, false);
			}
		}
	}

	protected void handleLogoutBroadcast(LogoutState logoutState)
	{
		if (logoutState != null)
		{
			// Audit Event
			AuditEventLogger.logSuccessfulLogout(getClass().getCanonicalName());

			// Show Login activity.
			final Intent intent = new Intent(this, LoginNavHostActivity.class);

			// The reset and demo options are copied into the login repository before the login
			// activity starts, and this activity finishes right after.
			PosMobileApp.getInstance().getLoginRepo().setResetApp(logoutState.getResetApp());
			PosMobileApp.getInstance().getLoginRepo().setResetAlertTitle(logoutState.getResetAlertTitle());
			PosMobileApp.getInstance().getLoginRepo().setResetAlertMessage(logoutState.getResetAlertMessage());
			PosMobileApp.getInstance().getLoginRepo().setStartDemoMode(logoutState.getStartDemoMode());
			PosMobileApp.getInstance().getLoginRepo().setLoginWithUsername(logoutState.getLoginWithUsername());

			launchActivity(intent, true);
			finish();
		}
	}

	public void hideSoftKeyboard()
	{
		final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	protected boolean isTablet()
	{
		return PosMobileApp.getInstance().getResources().getBoolean(R.bool.is_tablet);
	}

	protected void launchActivity(Intent intent, boolean finishCurrentActivity)
	{
		// setFlags replaces any flags already on the intent, so flags set by the caller are lost
		// when CLEAR_TOP is applied.
		if (finishCurrentActivity)
		{
			// Clear the stack so that old flows are not on the stack. This ensures that users can not navigate back to activities
			// they are not suppose to have access
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
	}

	protected void launchActivityOnNewStack(Intent intent)
	{
		// Replaces existing flags and clears the whole task, so Back cannot return to any earlier
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	protected void lockScreen()
	{
		// In offline demo mode no lock is requested; a dialog explains why instead.
		if (AppRunMode.isDemoOffline())
		{
			showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_lock_button, true);
		}
		else
		{
			SessionManager.lockScreen(getClass().getName());
		}
	}

	@Override
	public void onBackPressed()
	{
		if (mIsBackPressAllowed)
		{
			super.onBackPressed();
		}
	}

	/**
	 * This triggers every 60 seconds.
	 */
	protected void onClockTick()
	{
		// Run the auditUploader
		AuditUploader.upload(PosMobileApp.getInstance(), true);
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Lock the orientation for all activities.
		if (!TabletUtils.isTablet() && !(this instanceof MobileSignatureActivity))
		{
			// Phones run in portrait except on the signature screen. Tablets and the signature
			// screen run in landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Calling setContentView with a layout of wrapper, consisting of a banner and content frame.
		setContentView(R.layout.banner_wrapper);

		// The wrapper must be set first, because the subclass layout is inflated into its content
		// frame beneath the banner. With a null root, the layout_ attributes on that layout's root
		// are ignored and the frame's defaults apply.
		FrameLayout frameLayout = findViewById(R.id.content);
		frameLayout.addView(getLayoutInflater()
							.inflate(getLayoutResource(), null));

		mBannerView = findViewById(R.id.banner);

		// Initialize the ViewModel.
		mViewModel = initViewModel();

		// The view model is created before extras and views, so getIntentExtras and setupViews may
		// call getViewModel. The banner is set up last, after the subclass views exist.
		getIntentExtras();
		setupViews();
		setupNavigationGraph();
		setupNavigationBar();
		setupBannerIfRequired();

		// Must be set here, because onResume registers receivers through it.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(PosMobileApp.getInstance());
	}

	/**
	 * Called when the activity is destroyed.
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Called when training mode has ended and the user is confirmed to go back to the menu.
	 */
	protected void onFinishTrainingMode()
	{
		// Leave training mode.
		AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEFAULT);

		// Make sure to complete any receipt screen and clean up active cart.
		if (getViewModel() instanceof ReceiptSelectionViewModel)
		{
			((ReceiptSelectionViewModel)getViewModel()).completeScreenReceiptSelection();
			((ReceiptSelectionViewModel)getViewModel()).deleteActiveCartFromDb();
		}
		else if (getViewModel() instanceof PaymentTypesViewModel)
		{
			((PaymentTypesViewModel)getViewModel()).deleteActiveCart();
		}

		// Go back to menu screen.
		launchActivity(new Intent(this, TrainingNavHostActivity.class), true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Receivers registered in onResume are released here. The pair must stay balanced, because
		// unregistering a receiver that is not registered throws.
		unregisterBroadcastReceivers();

		// A cancelled Timer cannot be rescheduled, so onResume always builds a new one.
		if (mSessionTimer != null)
			mSessionTimer.cancel();

		// Save the time we last paused, so that we can compare that to current time for session timer purposes.
		PosMobileApp.getInstance().getPrefs().set(PreferenceKey.SESSION_TIMESTAMP, System.currentTimeMillis());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		registerBroadcastReceivers();

		checkPermissions();

		// Check to make sure our session has not expired. Use the saved timestamp from when we were last paused to compare against the current time.
		if (!mIsSessionTimerDisabled)
		{
			// A missing timestamp defaults to now, which gives zero elapsed seconds and a fresh
			// timer.
			final long timestamp = PosMobileApp.getInstance().getPrefs().getLong(PreferenceKey.SESSION_TIMESTAMP, System.currentTimeMillis());
			final long now = System.currentTimeMillis();
			// Integer division truncates: 900 999 ms gives 900 s, which is not over the limit,
			// while 901 000 ms expires the session. This is the same 900-second limit the running
			// timer uses.
			final long secondsElapsedSinceLastActivity = (now - timestamp) / 1000;

			if (secondsElapsedSinceLastActivity > 900L)
			{
				onSessionTimerExpired();
			}
			else
			{
				startSessionTimer();
			}
		}
	}

	/**
	 * Triggers when the session timer hits 15 minutes without user interaction.
	 */
	protected void onSessionTimerExpired()
	{
		// Offline demo counts only when both flags are set. In that case inactivity always logs
		// out, even if a screen lock PIN is enabled.
		final boolean isOfflineDemoMode = PosMobileApp.getInstance().getConfigRepo().isOfflineDemoMode() &&
			PosMobileApp.getInstance().getConfigRepo().isOfflineDemoModeEnabled();

		final boolean isDisplayUnlockMode = PosMobileApp.getInstance().getConfigRepo().isScreenLockPinEnabled();

		// Check if this is a simple lock screen:
		if (isDisplayUnlockMode && !isOfflineDemoMode)
		{
			AuditEventLogger.logInactivityScreenLock(getClass().getCanonicalName());

			SessionManager.lockScreenWithMessage(getClass().getName(), getString(R.string.inactivity_timeout_message));
		}
		else
		{
			// Log out the user
			AuditEventLogger.logInactivityLogout(getClass().getCanonicalName());
			// The auth token is cleared before the logout is requested.
			MtmApi.clearAuthToken();
			SessionManager.logoutWithMessage(getString(R.string.dialog_session_expired_message));
		}
	}

	protected void openWebViewUrl(String url,
								  boolean lockScreen,
								  boolean appendBranding,
								  boolean requiresAuthToken,
								  boolean showTosHeader)
	{
		final Intent intent = new Intent(this, MobileWebViewActivity.class);
		intent.putExtra("web_view_url", url);
		intent.putExtra("lock_web_view", lockScreen);
		intent.putExtra("web_view_url_branding_required", appendBranding);
		intent.putExtra("web_view_url_auth_required", requiresAuthToken);
		intent.putExtra("show_tos_header", showTosHeader);
		startActivity(intent);
	}

	public void replaceFragment(int containerViewId, Fragment fragment, String tag, boolean addToBackStack)
	{
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// The back stack entry is named with the same tag as the fragment.
		if (addToBackStack)
		{
			transaction.addToBackStack(tag);
		}

		transaction.replace(containerViewId, fragment, tag);
		transaction.commit();
	}

	public void setPermission(PermissionMapping permissionMapping, AtomicBoolean atomicBoolean)
	{
		// The result is written into atomicBoolean asynchronously. It stays unchanged until a
		// resolved resource arrives, and each later emission overwrites it while this activity is
		// started.
		PosMobileApp.getInstance().getUserRepo().getAuthenticatedUser().observe(this, resource -> {
			if (!Resource.isResolved(resource))
			{
				return;
			}

			// A failed load, a missing user or a null permission list all deny the permission.
			if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null && resource.data.getPermissions() != null)
			{
				atomicBoolean.set(resource.data.getPermissions().contains(permissionMapping.permission));
			}
			else
			{
				atomicBoolean.set(false);
			}
		});
	}

	/**
	 * Sets up the run mode banner if it is required.
	 */
	protected void setupBannerIfRequired()
	{
		if (mBannerView != null)
		{
			if (AppRunMode.getRunTimeMode()
						  .isEnabled())
			{
				// Login and lock screens show an exit hint in the demo modes; every other screen
				// shows the run mode's own message.
				if (((this instanceof LoginNavHostActivity) || (this instanceof MobileLockActivity)) && AppRunMode.getRunTimeMode()
																												  .equals(AppRunMode.RunMode.DEMO_ONLINE))
				{
					mBannerView.setMessage(getString(R.string.demo_mode_tap_to_exit_message));
				}
				else if (((this instanceof LoginNavHostActivity) || (this instanceof MobileLockActivity)) && AppRunMode.getRunTimeMode()
																													   .equals(AppRunMode.RunMode.DEMO_OFFLINE))
				{
					mBannerView.setMessage(getString(R.string.demo_mode_touch_to_exit_message));
				}
				else
				{
					mBannerView.setMessage(getString(AppRunMode.getRunTimeMode()
															   .getMessageResId()));
				}
				// Tapping the banner is the only way shown here to leave training or demo mode.
				mBannerView.setOnClickListener(view -> onBannerClicked());
				mBannerView.setVisibility(View.VISIBLE);
			}
			else
			{
				mBannerView.setVisibility(View.GONE);
			}
		}
	}

	protected void setupNavigationGraph()
	{
		// Subclasses can override this method if they need a navigation graph.
	}

	protected boolean allowScreenLock()
	{
		return true;
	}

	/**
	 * Will verify the permissions of with the current signed in user.
	 */
	protected void checkPermissions()
	{
		// Subclasses can override this method if they need to check user permissions.
	}

	/**
	 * Shows a dialog with the given resource displaying the reason why a database function failed.
	 *
	 * @param resource      The resource subclass that has failed in a database function. The resource should contain a
	 *                      message on WHY the function failed.
	 * @param clickListener A custom OnClickListener for the dialog.
	 */
	protected void showDbError(Resource<?> resource, DialogInterface.OnClickListener clickListener)
	{
		AlertDialogs.showDbErrorWithListener(this, resource, clickListener);
	}

	protected void showDbError(Resource<?> resource)
	{
		AlertDialogs.showDbError(this, resource);
	}

	protected void showDemoFunctionalityDisabledDialog(int descriptionResId, boolean showYesNoButtons)
	{
		final MobileDemoFunctionalityDisabledDialogFragment dialogFragment = MobileDemoFunctionalityDisabledDialogFragment.newInstance(descriptionResId, showYesNoButtons);
		getSupportFragmentManager().beginTransaction()
			.add(dialogFragment, MobileDemoFunctionalityDisabledDialogFragment.TAG)
			.commit();
	}

	protected void showDemoFunctionalityDisabledToast()
	{
		Toast.makeText(this, R.string.demo_mode_functionality_disabled, Toast.LENGTH_LONG)
			.show();
	}

	/**
	 * Shows a dialog prompting the user to confirm logout.
	 */
	protected void showLogoutPrompt()
	{
		AlertDialogs.showLogoutConfirmation(this, (dialog, which) -> SessionManager.logout());
	}

	protected void showProgressDialog()
	{
		showProgressDialog(R.string.dialog_progress_generic);
	}

	/**
	 * @param messageResId The message to displayed in the progress dialog.
	 */
	protected void showProgressDialog(int messageResId)
	{
		showProgressDialog(messageResId, false);
	}

	protected void showServerError(Response response)
	{
		showServerError(response, null);
	}

	public void showToast(int messageResId, int toastLength)
	{
		Toast.makeText(this, messageResId, toastLength)
			.show();

		// Every toast is also written to the audit log under the calling class name.
		AuditLog.debug(getClass().getCanonicalName(), AuditEvent.Generic, "showToast: " + getString(messageResId));
	}

	protected void showTrainingFunctionalityDisabledToast()
	{
		PosMobileApp.showTrainingModeDisabledToast();
	}

	protected void startLaunchActivity()
	{
		// Finish logout from this activity and go back to launch.
		startActivity(new Intent(this, MobileLaunchActivity.class));
		finish();
	}

	/**
	 * Registers receivers for clock ticks, network connectivity, logout and lock screen broadcasts.
	 */
	private void registerBroadcastReceivers()
	{
		// This receiver is registered on the application context, so it must also be unregistered
		// there, as unregisterBroadcastReceivers does.
		PosMobileApp.getInstance()
			.registerReceiver(mConnectionStatusBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// Create the listener used to listen to logout and lock screen broadcasts.
		mLocalBroadcastManager.registerReceiver(mLogoutBroadcastReceiver, new IntentFilter("event_logout"));
		mLocalBroadcastManager.registerReceiver(mLockScreenBroadcastReceiver, new IntentFilter("event_lock_screen"));

		// TIME_TICK fires once a minute and drives onClockTick. It can only be received by a
		// receiver registered in code.
		registerReceiver(mClockTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

		// Check for a pending logout or lock screen state.
		checkForBroadcasts();
	}

	private void showSessionTimeoutWarningDialog()
	{
		if (allowScreenLock())
		{
			// The timer calls this from its own thread, so the dialog is shown on the UI thread.
			// Its button restarts the count from zero.
			runOnUiThread(() -> AlertDialogs.showSessionTimeoutWarning(this, (dialogInterface, i) -> {
				synchronized (MobileActivity.this)
				{
					mSessionTimerSeconds = 0;
				}
			}));
		}
	}

	/**
	 * Starts the inactivity timer, which ticks once per second.
	 */
	private void startSessionTimer()
	{
		// Each start creates a new Timer and resets the count. The first tick runs immediately,
		// then one follows every second.
		mSessionTimerSeconds = 0;

		mSessionTimer = new Timer();
		mSessionTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Do nothing if the session timer is disabled.
				if (mIsSessionTimerDisabled)
				{
					return;
				}

				// Reset the session timer while a data sync is running.
				if (DataSyncTask.isRunning())
				{
					mSessionTimerSeconds = 0;
					// Returning skips the increment, so the count stays at zero for the whole
					// sync.
					return;
				}

				// Warn the user one minute before the session times out.
				if (mSessionTimerSeconds == 840L)
				{
					// The equality check means the warning fires only once, on the tick where the
					// count is exactly 840.
					showSessionTimeoutWarningDialog();
				}
				// Then check if we have hit the limit.
				else if (mSessionTimerSeconds >= 900L)
				{
					// Session timeout has expired. Dismiss the warning dialog if it is showing.
					AlertDialogs.dismissDialog(MobileActivity.this, "session_timeout_warning");

					// Call the expired callback.
					onSessionTimerExpired();

					// Start a new inactivity period so the expiry is not repeated every second.
					synchronized (MobileActivity.this)
					{
						mSessionTimerSeconds = 0;
					}
					return;
				}

				// Increment our tracked seconds.
				synchronized (MobileActivity.this)
				{
					mSessionTimerSeconds++;
				}
			}
		}, 0, 1000);

		AppLogger.logVerbose(getClass().getCanonicalName(), "Session timer started");
	}

	private void unregisterBroadcastReceivers()
	{
		getApp().unregisterReceiver(mConnectionStatusBroadcastReceiver);

		// Stop listening to logout and lock screen broadcasts.
		mLocalBroadcastManager.unregisterReceiver(mLogoutBroadcastReceiver);
		mLocalBroadcastManager.unregisterReceiver(mLockScreenBroadcastReceiver);

		unregisterReceiver(mClockTickReceiver);
	}

	/**
	 * Updates connection information. If connection info is null then we will simply remove the preferences value
	 *
	 * @param connectionInfo The current connection information that was updated
	 */
	private void updateConnectionInfo(NetworkDetails connectionInfo)
	{
		// If the connection status became null or does not represent a WiFi connection then we will
		// not care to show connection status.
		final String connectionJSON = (connectionInfo == null ? null : GsonFactory.getGson(false)
			.toJson(connectionInfo));

		// Null details remove the saved entry instead of storing a JSON null.
		if (connectionInfo == null)
		{
			PosMobileApp.getInstance()
				.getPrefs()
				.remove(PreferenceKey.CONNECTION_STATUS_NETWORK_INFO);
		}
		else
		{
			PosMobileApp.getInstance()
				.getPrefs()
				.set(PreferenceKey.CONNECTION_STATUS_NETWORK_INFO, connectionJSON);
		}
	}

	public void dismissProgressDialog()
	{
		AlertDialogs.dismissProgress(this);
	}

	/**
	 * @param message The message to displayed in the progress dialog.
	 */
	protected void showProgressDialog(CharSequence message)
	{
		showProgressDialog(message, false);
	}

	/**
	 * @param message    The message to be displayed in the progress dialog.
	 * @param cancelable True if the progress dialog should be able to be cancelled, False otherwise.
	 */
	protected void showProgressDialog(CharSequence message, boolean cancelable)
	{
		AlertDialogs.showProgressDialog(this, message, cancelable);
	}

	/**
	 * Shows a generic progress dialog.
	 *
	 * @param messageResId The string resource for the message we want to display in the progress dialog.
	 * @param cancelable   True if the progress dialog should be able to be cancelled, False otherwise.
	 */
	protected void showProgressDialog(int messageResId, boolean cancelable)
	{
		String message = null;
		try
		{
			// A missing string resource is logged, and the dialog still shows with a null message.
			message = getApp().getString(messageResId);
		}
		catch (Resources.NotFoundException e)
		{
			iM3Logger.w(e);
		}

		showProgressDialog(message, cancelable);
	}

	/**
	 * Shows a dialog with the given response displaying the reason why the web service failed.
	 *
	 * @param response The response subclass that has failed in a web service function. The response should contain a
	 *                 status code and message on WHY the function failed.
	 */
	protected void showServerError(Response response, DialogInterface.OnClickListener listener)
	{
		// A null response, or one without a DTO, is treated as a connection failure. The
		// unauthorized branch does not use the listener.
		if ((response == null) || response.isDtoNull())
		{
			AlertDialogs.showConnectionError(this, listener);
		}
		else
		{
			if (response.isUnauthorized())
			{
				AlertDialogs.showDefaultInvalidCredentials(this);
			}
			else
			{
				AlertDialogs.showResponseErrorWithListener(this, response, listener);
			}
		}
	}

	public void showToast(String message, int toastLength)
	{
		Toast.makeText(this, message, toastLength)
			.show();

		AuditLog.debug(getClass().getCanonicalName(), AuditEvent.Generic, "showToast: " + message);
	}

	/**
	 * Handles a tap on the run mode banner and shows the appropriate popup dialogs.
	 */
	private void onBannerClicked()
	{
		// Modes other than training and the two demo modes do nothing when the banner is tapped.
		switch (AppRunMode.getRunTimeMode())
		{
			case TRAINING:
				AlertDialogs.showTrainingModeExitPrompt(this,
					(dialog, which) -> dialog.dismiss(),
					(dialog, which) -> onFinishTrainingMode());
				break;
			case DEMO_ONLINE:
				if ((this instanceof LoginNavHostActivity) || (this instanceof MobileLockActivity))
				{
					// Only allow demo mode to be exited at the login/lock screen.
					AlertDialogs.showDialogFragment(this,
						getString(R.string.please_confirm),
						getString(R.string.demo_exit_message),
						getString(R.string.yes),
						(dialog, which) -> {
							AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEFAULT);
							SessionManager.logoutWithReset(null, null, true);
						},
						getString(R.string.no),
						null);
				}
				break;
			case DEMO_OFFLINE:
				// Offline demo is left by logging out straight away, without asking for
				// confirmation.
				SessionManager.logout();
				break;
		}
	}
}
