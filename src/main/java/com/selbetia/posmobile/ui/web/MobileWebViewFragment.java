/*
 * Shows a URL in a MobileCustomWebView, with an optional terms-of-service header and a Done button
 * that appears once loading fails. onCreateView reads the navigation arguments and binds views;
 * onViewCreated asks MobileWebViewModel for a holder built from the URL and the branding and auth
 * flags. Each holder it emits is first checked for a pending event, which may open a progress,
 * error or connection dialog, and its URL is then loaded. The client from getWebViewClient toggles
 * the progress bar and reports load, HTTP and SSL errors to the audit log.
 */
package com.selbetia.posmobile.ui.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

import app.constants.MoneyConstants;
import audit.upload.AuditLog;
import config.AppConfig;

public class MobileWebViewFragment extends MobileFragment<MobileWebViewModel> {
    public static final String TAG = MobileWebViewFragment.class.getName();
    /**
     * Set only by the one-argument constructor; a fragment made through the no-argument
     * constructor, as the system does on recreation, leaves it null and onViewCreated builds a
     * default factory.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    private MobileWebViewModel mViewModel;
    private ProgressBar mProgressBar;
    private MobileCustomWebView mWebView;
    private ImageButton mBtnDone;
    private boolean mShouldLockWebView;
    private boolean mIsBrandingRequired;
    private boolean mIsAuthRequired;
    private boolean mShowTosHeader;
    private String mUrl;

    public MobileWebViewFragment(@NonNull ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    public MobileWebViewFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mobile_web_view_fragment, container, false);
        // Without arguments the fields keep their defaults, a null URL and every flag false. They
        // must be set before setupViews, which reads mShowTosHeader.
        if (getArguments() != null) {
            MobileWebViewFragmentArgs args = MobileWebViewFragmentArgs.fromBundle(getArguments());
            mUrl = args.getUrl();
            mShouldLockWebView = args.getLockWebView();
            mIsBrandingRequired = args.getWebViewBrandUrlRequired();
            mIsAuthRequired = args.getWebViewAuthRequired();
            mShowTosHeader = args.getIsTosAcceptance();
        }

        setupViews(view);
        return view;
    }

    /**
     * Runs on every holder the view model emits, so each emission installs a fresh client and
     * reloads the page. Long presses are consumed and long-click is off, so the page gets no
     * text-selection or context menu; pinch zoom works but no on-screen zoom buttons are drawn.
     */
    private void getWebView(String urlData) {
        AppLogger.logInfo(TAG, "URL provided: [%s]", urlData);
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setOnLongClickListener(v -> true);
        mWebView.setLongClickable(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.loadUrl(urlData);
    }

    private MobileWebViewClient getWebViewClient() {
        // The anonymous subclass keeps MobileWebViewClient's navigation lock and adds progress and
        // error handling on top.
        return new MobileWebViewClient(mShouldLockWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLogger.logInfo(TAG, "onPageFinished() called with url = [%s]", url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLogger.logInfo(TAG, "onPageStarted called with url = [%s]", url);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors do not hide the page; they reveal the Done button so the user can leave,
                // and record the description in the audit log.
                mBtnDone.setVisibility(View.VISIBLE);
                AuditLog.debug(TAG, AuditEvent.Generic, "onReceivedError: " + description);
            }

            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // A failing favicon request is ignored so that a missing site icon alone neither
                // shows the Done button nor writes an audit entry.
                if (request.getUrl().getPath().equals("/favicon.ico")) {
                    return;
                }
                mBtnDone.setVisibility(View.VISIBLE);
                AuditLog.debug(TAG, AuditEvent.Generic, "onReceivedHttpError: " + request.getUrl().toString() + " :: "
                        + errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The error text goes to the app log only outside production, while the audit
                // entry below is written in every environment.
                if (AppConfig.environment != MoneyConstants.Environment.Production) {
                    AppLogger.logInfo(TAG, "onReceivedSslError() called with error = [%s]", error.toString());
                }
                // WebViewClient's default implementation cancels the load, so the page with the
                // certificate error is not shown.
                super.onReceivedSslError(view, handler, error);
                mBtnDone.setVisibility(View.VISIBLE);
                AuditLog.debug(TAG, AuditEvent.Generic, "onReceivedSslError: " + error.toString());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mBtnDone.setVisibility(View.VISIBLE);
                AuditLog.debug(TAG, AuditEvent.Generic, "onReceivedError: " + error.toString());
            }
        };
    }

    /**
     * Each event is acted on once: the handled flag stops a repeat when LiveData delivers the same
     * holder again, for example to a recreated view.
     */
    private void handleEvents(MobileWebViewModel.MobileWebViewHolder holder) {
        if (holder.getEvent() == null || holder.getEvent().isHandled()){
            return;
        }

        Event<MobileWebViewModel.MobileWebViewEventType> event = holder.getEvent();
        // Any open progress dialog is closed before the new event is shown, so a LOADING dialog
        // does not stay behind an ERROR or CONNECTION_ERROR dialog.
        dismissProgressDialog();
        event.setHandled(true);
        switch (event.getData()) {
            case LOADING:
                // A null or empty message falls back to the generic progress text.
                if (event.getMessage() != null && !event.getMessage().isEmpty()) {
                    AlertDialogs.showProgress(requireActivity(), event.getMessage());
                } else {
                    AlertDialogs.showProgress(requireActivity(),
                            getString(R.string.dialog_progress_generic));
                }
                break;
            case ERROR:
                onError(holder);
                break;
            case CONNECTION_ERROR:
                AlertDialogs.showDefaultConnectionError(requireActivity());
                break;
            default:
                AppLogger.logError(TAG, "received event but was not handled. viewHolder = [%s]",
                        holder);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // onDestroyView and onDestroy can both run; nulling the field after destroy makes the
        // later call skip the WebView.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's own work along with the fragment; onPause comes before
        // onDestroyView in the fragment lifecycle, so mWebView is still set here.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    private void navigateTo(NavDirections navDirections) {
        Navigation.findNavController(requireView()).navigate(navDirections);
    }

    private void navigateToUsernameLogin() {
        hideSoftKeyboard();
        // Reached only from the Done button when the host is not MobileWebViewActivity; the
        // keyboard is hidden first so it does not stay open over the next screen.
        navigateTo(MobileWebViewFragmentDirections.actionMobileTosFragmentToUsernameLoginFragment());
    }

    private void onError(MobileWebViewModel.MobileWebViewHolder holder) {
        AlertDialogs.showOkMessageWithListener(requireActivity(), holder.getEvent().getTitle(),
                holder.getEvent().getMessage(), (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fallback for fragments made with the no-argument constructor, including the instance
        // MobileWebViewActivity adds.
        if (mViewModelFactory == null) {
            mViewModelFactory = new MobileWebViewModel.Factory(getApp(), getApp().getUserRepo(),
                    getApp().getConfigRepo(), getApp().getLocationRepo());
        }

        mViewModel = new ViewModelProvider(this, mViewModelFactory)
                .get(MobileWebViewModel.class);
            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed, the same point where mWebView is released. handleEvents runs before
            // getWebView, so a dialog the event asks for opens while the page loads.
            mViewModel.getMobileWebViewHolder(mUrl, mIsBrandingRequired, mIsAuthRequired).observe(
                    getViewLifecycleOwner(),
                    holder -> {
                String url = holder.getUrl();
                handleEvents(holder);
                getWebView(url);
            });
    }

    protected void setupViews(@NonNull View view) {
        mProgressBar = view.findViewById(R.id.webview_progress);
        mWebView = view.findViewById(R.id.web_view);
        TextView txtV = view.findViewById(R.id.tos_header);
        int visible = mShowTosHeader ? View.VISIBLE : View.GONE;
        txtV.setVisibility(visible);

        mBtnDone = view.findViewById(R.id.btn_action);
        mBtnDone.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Inside MobileWebViewActivity, Done closes the activity; in any other host it
                // navigates to the username login screen through the navigation graph.
                if (requireActivity() instanceof MobileWebViewActivity) {
                    hideSoftKeyboard();
                    requireActivity().finish();
                } else {
                    navigateToUsernameLogin();
                }
            }
        });
    }
}
