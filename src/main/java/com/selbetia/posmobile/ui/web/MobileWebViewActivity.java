/*
 * Hosts one MobileWebViewFragment: it copies launch options from the Intent into fragment
 * arguments, adds the fragment to the container, and closes itself when the session timer expires
 * while a screen-lock PIN is enabled. setupViews depends on the fields getIntentExtras fills, so
 * that method has to have run first.
 */
package com.selbetia.posmobile.ui.web;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

@Deprecated
public class MobileWebViewActivity extends MobileActivity<MobileWebViewModel> {

    private boolean mIsAuthRequired;
    private boolean mIsBrandingRequired;
    private boolean mShouldLockWebView;
    private String mUrl;

    @Override
    protected void getIntentExtras() {
        // The Intent keys differ from the fragment argument keys. A missing "web_view_url" leaves
        // mUrl null, and the args Builder in setupViews then throws IllegalArgumentException;
        // locking defaults to true, the other flags to false.
        mUrl = getIntent().getStringExtra("web_view_url");
        mIsBrandingRequired =
                getIntent().getBooleanExtra("web_view_url_branding_required", false);
        mShouldLockWebView = getIntent().getBooleanExtra("lock_web_view", true);
        mIsAuthRequired = getIntent().getBooleanExtra("web_view_url_auth_required", false);
    }

    @Override
    protected void onSessionTimerExpired() {
        // finish() does not return early, so super.onSessionTimerExpired() still runs in both
        // cases.
        if (getViewModel().isScreenLockPinEnabled()) {
            finish();
        }
        super.onSessionTimerExpired();
    }

    @Override
    protected void setupViews() {
        // Check if fragment already exists
        if (getSupportFragmentManager().findFragmentByTag(MobileWebViewFragment.TAG) == null) {
            MobileWebViewFragment fragment = new MobileWebViewFragment();
            // Argument order is url, lock, branding, auth, then the ToS flag; the ToS flag is
            // always false here, so the fragment keeps its ToS header hidden.
            fragment.setArguments(new MobileWebViewFragmentArgs.Builder(mUrl,
                    mShouldLockWebView, mIsBrandingRequired, mIsAuthRequired, false)
                    .build().toBundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_view_container, fragment)
                    .commit();
        }
    }

    @NonNull
    @Override
    protected MobileWebViewModel initViewModel() {
        // A ViewModelProvider keyed to this activity returns the existing MobileWebViewModel
        // across configuration changes instead of building a new one.
        return new ViewModelProvider(this, new MobileWebViewModel.Factory(getApp(), getApp().getUserRepo(),
                getApp().getConfigRepo(), getApp().getLocationRepo())).get(MobileWebViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.web_view_activity;
    }
}
