/*
 * Base DialogFragment for the app's dialogs, generic over an optional view model. onCreate asks
 * the subclass for its view model through initViewModel and then runs the checkPermissions hook;
 * by default the first returns null and the second does nothing. Subclasses get lifecycle flags, a
 * click debounce, lookup of the parent fragment or hosting activity, window sizing by device type,
 * and a helper that shows the demo-disabled notice.
 */
package com.selbetia.posmobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.payment2.PermissionMapping;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

public class MobileDialogFragment<T extends BaseViewModel> extends DialogFragment {

    /**
     * Set once in onCreate from initViewModel and read only through getViewModel.
     */
    private T mViewModel;
    /**
     * Becomes true after onDestroy and is never reset.
     */
    protected boolean mIsBeingDestroyed;
    /**
     * True between onResume and onPause, so subclasses can skip UI work while the dialog is
     * paused.
     */
    protected boolean mIsDialogAvailable;
    /**
     * elapsedRealtime of the last accepted click, and 0 until the first one.
     */
    private long mLastClickTime;

    protected static PosMobileApp getApp() {
        return PosMobileApp.getInstance();
    }

    /**
     * Checks the parent fragment, or the hosting activity when there is no parent fragment,
     * against callbackClass. It throws ClassCastException naming both classes when the parent does
     * not implement it; with no activity, getMobileActivity throws IllegalStateException instead.
     */
    protected void checkParentImplementsCallback(final Class callbackClass) {
        final Object parent;
        if (getParentFragment() != null) {
            parent = getParentFragment();
        } else {
            parent = getMobileActivity();
        }

        if (!callbackClass.isInstance(parent)) {
            throw new ClassCastException(parent.getClass().getName() + " must implement " + callbackClass.getName());
        }
    }

    protected void closeKeyboard(final View view) {
        // Needs an attached activity; the view's window token tells the input manager which
        // window's keyboard to hide.
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void configureWindowWidth() {
        // Tablets get a wrap-content window and phones a full-width one, both with wrapped height.
        // A dialog and window must already exist, so this is called from onStart or later.
        if (TabletUtils.isTablet()) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Use getParent() instead
     */
    @Deprecated
    protected MobileActivity<T> getMobileActivity() {
        if (getActivity() == null) {
            throw new IllegalStateException("Cannot retrieve activity context when activity is null.");
        }

        // Unchecked cast: any hosting activity that is not a MobileActivity throws
        // ClassCastException here.
        return (MobileActivity<T>) getActivity();
    }

    protected Object getParent() {
        if (getParentFragment() != null) {
            return getParentFragment();
        }

        return getMobileActivity();
    }

    protected final T getViewModel() {
        // Throws instead of returning null, so a subclass that never overrides initViewModel fails
        // at its first access to the view model.
        if (mViewModel == null) {
            throw new IllegalStateException("Trying to reference a null view model. Did you forgot to override initViewModel()?");
        }
        return mViewModel;
    }

    /**
     * Default timeout 500 ms.
     *
     * @return True if it's ok to continue processing, false if it's too soon to handle click.
     */
    protected boolean isClickValid() {
        // With the last accepted click at 1000 ms, a click at 1300 ms gives 300 < 500 and is
        // rejected without moving mLastClickTime. A click at 1600 ms gives 600 and is accepted and
        // recorded.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            AppLogger.logVerbose(getClass().getCanonicalName(), "Invalid click");
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.logInfo(getClass().getCanonicalName(), "onActivityCreated() called with savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        AppLogger.logInfo(getClass().getCanonicalName(), "onCancel() called with: dialog = [%s]", dialog);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewModel runs before checkPermissions, so a permission check can use the view
        // model, and subclass code after super.onCreate sees both done.
        mViewModel = initViewModel();
        checkPermissions();
        AppLogger.logInfo(getClass().getCanonicalName(), "onCreate() called with: savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A subclass that builds its dialog through this method gets one that ignores touches
        // outside it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo(getClass().getCanonicalName(), "onDestroy");
        mIsBeingDestroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.logInfo(getClass().getCanonicalName(), "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.logInfo(getClass().getCanonicalName(), "onDetach");
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        AppLogger.logInfo(getClass().getCanonicalName(), "onDismiss() called with: dialog = [%s]", dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logInfo(getClass().getCanonicalName(), "onPause");
        mIsDialogAvailable = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logInfo(getClass().getCanonicalName(), "onResume");
        mIsDialogAvailable = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logInfo(getClass().getCanonicalName(), "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo(getClass().getCanonicalName(), "onStop");
    }

    protected void setPermission(final PermissionMapping key, final AtomicBoolean value) {
        // Delegates to the hosting activity, so this throws IllegalStateException when the
        // fragment is not attached.
        getMobileActivity().setPermission(key, value);
    }

    protected void showDemoFunctionalityDisabledDialog(int messageRes, boolean showFooter){
        //Show PopupFragment
        MobileDemoFunctionalityDisabledDialogFragment demoFunctionalityDisabledDialogFragment = MobileDemoFunctionalityDisabledDialogFragment.newInstance(messageRes, showFooter);
        // The notice is added to the activity's fragment manager, not to this fragment's child
        // manager, under the shared TAG. commit() is asynchronous, so the notice appears after
        // this method returns.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(demoFunctionalityDisabledDialogFragment, MobileDemoFunctionalityDisabledDialogFragment.TAG)
                .commit();
    }

    /**
     * Default override to a no-op. Check permissions and do something otherwise.
     */
    protected void checkPermissions() {
    }

    /**
     * Default to null viewModel.
     */
    protected T initViewModel() {
        return null;
    }
}
