/*
 * Abstract base for the app's fragments, parameterised by a view model type. onCreate stores
 * whatever initViewModel returns, and getViewModel later hands that back or throws. onResume calls
 * the overridable checkPermissions hook, and every lifecycle callback logs its name under the
 * concrete class. The remaining helpers mostly delegate: progress dialogs go to AlertDialogs,
 * while server and database errors go to the hosting MobileActivity. It also offers keyboard
 * hiding, child-fragment replacement, a 500 ms double-click guard and permission flags fed from
 * the last active user.
 */
package com.selbetia.posmobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.dialog.MobileDemoFunctionalityDisabledDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import audit.upload.AuditLog;
import app.payment2.PermissionMapping;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MobileFragment<T extends BaseViewModel> extends Fragment {

    /**
     * The parent fragment, else the activity, when it implements type; null when neither does. A
     * fragment recreated through its empty constructor takes its callbacks from its host this way.
     */
    @Nullable
    public static <C> C hostOf(@NonNull Fragment fragment, @NonNull Class<C> type) {
        // The parent fragment is checked first, so a nested fragment gets its callbacks from the
        // enclosing fragment even when the activity also implements the type; isInstance(null) is
        // false, so a top-level fragment falls through.
        if (type.isInstance(fragment.getParentFragment())) {
            return type.cast(fragment.getParentFragment());
        }
        // A detached fragment has a null activity, which also yields null.
        return type.isInstance(fragment.getActivity()) ? type.cast(fragment.getActivity()) : null;
    }

    /**
     * Elapsed-realtime milliseconds of the last accepted click; it starts at 0, so the first click
     * is judged against device uptime.
     */
    private long mLastClickTime;

    @Deprecated
    private T mViewModel;

    protected static PosMobileApp getApp() {
        return PosMobileApp.getInstance();
    }

    /**
     * The method's own T shadows the class's view model T. A detached fragment fails earlier with
     * IllegalStateException from getMobileActivity.
     */
    protected <T> void checkActivityImplementsCallback(Class<T> callbackClass) {
        MobileActivity activity = getMobileActivity();
        if (!callbackClass.isInstance(activity)) {
            throw new ClassCastException(activity.getClass().getName() + " must implement " + callbackClass.getName());
        }
    }

    protected <T> void checkParentImplementsCallback(Class<T> callbackClass) {
        // Same lookup order as hostOf, but a mismatch throws instead of returning null;
        // requireActivity throws IllegalStateException when detached.
        Object parent = getParentFragment() != null ? getParentFragment() : requireActivity();
        if (!callbackClass.isInstance(parent)) {
            throw new ClassCastException(parent.getClass().getName() + " must implement " + callbackClass.getName());
        }
    }

    public void dismissProgressDialog() {
        AlertDialogs.dismissProgress(requireActivity());
    }

    protected void dismissSoftKeyboard(@Nullable final Window window) {
        if (window == null) {
            return;
        }

        View focusedView = window.getCurrentFocus();
        if (focusedView != null) {
            final InputMethodManager inputManager = (InputMethodManager) focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            focusedView.clearFocus();
        } else {
            // Hide keyboard from current top layout
            focusedView = requireView().getRootView();
            final InputMethodManager inputManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            focusedView.clearFocus();
        }
    }

    protected FragmentManager getActivitySupportFragmentManager() {
        return requireActivity().getSupportFragmentManager();
    }

    @Deprecated
    protected MobileActivity<T> getMobileActivity() {
        final MobileActivity<T> activity;
        if (getActivity() == null) {
            throw new IllegalStateException("Cannot retrieve activity context when activity is null.");
        }
        // Unchecked cast: a host that is not a MobileActivity throws ClassCastException here.
        activity = (MobileActivity<T>) getActivity();
        return activity;
    }

    public MobileNavigationBar getMobileNavBar() {
        // Returns null when the activity's layout has no view with this id.
        return requireActivity().findViewById(R.id.navigation_bar);
    }

    protected Object getParent() {
        // requireHost throws IllegalStateException when the fragment is not attached.
        return getParentFragment() != null ? getParentFragment() : requireHost();
    }

    @Deprecated
    public final T getViewModel() {
        // Null when initViewModel is not overridden, or when this is called before onCreate has
        // run.
        if (mViewModel == null) {
            throw new IllegalStateException("Trying to reference a null view model. Did you forgot to override initViewModel()?");
        }
        return mViewModel;
    }

    public void hideSoftKeyboard() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (inputManager != null) {
            // The activity window's decor-view token is used, so no focused view is needed to
            // close the keyboard.
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    protected boolean isClickValid() {
        // Example: an accepted click at 10,000 ms, then one at 10,300 gives 300 < 500, so it is
        // rejected and the time stays 10,000. A click at 10,500 gives exactly 500 and is accepted.
        // The window is measured from the last accepted click, not the last attempt.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            AppLogger.logVerbose(getClass().getName(), "Invalid click");
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    protected boolean isTablet() {
        // The value comes from resources, so it follows the device's configuration qualifiers.
        return getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onActivityCreated() with savedInstanceState = [%s]", savedInstanceState);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because subclasses must call super here, the view model exists before their own onCreate
        // code continues.
        mViewModel = initViewModel();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onPause");
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Runs after super on every resume, so subclasses can refresh permission-dependent state
        // each time the fragment returns.
        checkPermissions();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo(this.getClass().getCanonicalName(), "onStop");
    }

    public void replaceChildFragment(int containerId, Fragment fragment, @NonNull String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (addToBackStack) {
            // The tag doubles as the back-stack entry name; popping it restores the fragment that
            // was replaced.
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.replace(containerId, fragment, tag);
        // commit schedules the change asynchronously, and it throws IllegalStateException if
        // called after the host has saved its state.
        fragmentTransaction.commit();
    }

    protected void setPermission(PermissionMapping permission, AtomicBoolean viewState) {
        // The fragment is the lifecycle owner, so updates arrive only while it is active and stop
        // when it is destroyed; viewState is overwritten on every emission.
        PosMobileApp.getInstance().getUserRepo().getLastActiveUser()
                .observe(this, res -> {
                    // Results that are not yet resolved leave viewState untouched.
                    if (!Resource.isResolved(res)) {
                        return;
                    }

                    // An error, a missing user or a null permission list all set false, so access
                    // is denied unless the permission is positively found.
                    if (res.status == Resource.ResourceStatus.SUCCESS && res.data != null && res.data.getPermissions() != null) {
                        viewState.set(res.data.getPermissions().contains(permission.permission));
                    } else {
                        viewState.set(false);
                    }
                });
    }

    protected void showDbError(final Resource<?> resource) {
        // A detached fragment also lands here, since getActivity() is then null and fails
        // instanceof.
        if (!(getActivity() instanceof MobileActivity)) {
            AppLogger.logError(this.getClass().getCanonicalName(), "showDbError() can only be called if this " + this.getClass().getName() + " is attached to a " + MobileActivity.class.getName());
            return;
        }
        MobileActivity<?> mainActivity = (MobileActivity<?>) getActivity();
        if (mainActivity == null) {
            AppLogger.logError(this.getClass().getCanonicalName(), "showDbError() called but will not be shown because this fragment is no longer attached to it's activity");
            return;
        }
        mainActivity.showDbError(resource);
    }

    public void showDemoFunctionalityDisabledDialog(final int what, final boolean addToBackStack) {
        final MobileDemoFunctionalityDisabledDialogFragment frag = MobileDemoFunctionalityDisabledDialogFragment.newInstance(what, addToBackStack);
        // It is added to the activity's manager without a container, so it appears only as a
        // dialog under its TAG.
        requireActivity().getSupportFragmentManager()
                         .beginTransaction()
                         .add(frag, MobileDemoFunctionalityDisabledDialogFragment.TAG)
                         .commit();
    }

    protected void showDemoFunctionalityDisabledToast() {
        showToast(R.string.demo_mode_functionality_disabled, Toast.LENGTH_LONG);
    }

    public void showProgressDialog(CharSequence message) {
        // Uses reset = false.
        showProgressDialog(message, false);
    }

    @Deprecated
    protected void showServerError(Response serverError) {
        // No click listener is passed for the OK button.
        showServerError(serverError, null);
    }

    protected void showToast(final int resourceId, final int duration) {
        showToast(getString(resourceId), duration);
    }

    public void showProgressDialog(int messageId) {
        showProgressDialog(getString(messageId));
    }

    @Deprecated
    protected void showServerError(Response serverError, final DialogInterface.OnClickListener okOnClickListener) {
        if (!(getActivity() instanceof MobileActivity)) {
            AppLogger.logError(this.getClass().getCanonicalName(), "showServerError() can only be called if this " + this.getClass().getName() + " is attached to a " + MobileActivity.class.getName());
            return;
        }
        MobileActivity<?> mainActivity = (MobileActivity<?>) getActivity();
        if (mainActivity == null) {
            AppLogger.logError(this.getClass().getCanonicalName(), "showServerError() called but will not be shown because this fragment is no longer attached to it's activity");
            return;
        }
        mainActivity.showServerError(serverError, okOnClickListener);
    }

    public void showToast(String message, final int duration) {
        Toast.makeText(requireContext(), message, duration).show();
        // Every toast text is also written to the audit log at debug level.
        AuditLog.debug(this.getClass().getCanonicalName(), AuditEvent.Generic, "showToast: " + message);
    }

    protected void showProgressDialog(int messageId, boolean reset) {
        showProgressDialog(getString(messageId), reset);
    }

    /**
     * Shows a progress dialog with a generic message.
     */
    public void showProgressDialog() {
        showProgressDialog(getString(R.string.dialog_progress_generic));
    }

    protected void showProgressDialog(@Nullable CharSequence message, boolean reset) {
        AlertDialogs.showProgressDialog(requireActivity(), message, reset);
    }

    /**
     * Empty hook, called from onResume.
     */
    protected void checkPermissions() {
    }

    @Deprecated
    protected T initViewModel() {
        // The default null makes getViewModel throw.
        return null;
    }
}
