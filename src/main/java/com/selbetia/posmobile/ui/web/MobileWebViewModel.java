/*
 * Holds the URL and the latest event for a web screen in one LiveData holder, which is created on
 * the first request for it. Before publishing the URL it can rewrite it twice, in a fixed order.
 * First it can move the URL onto the brand portal's scheme and host. Then it can turn the result
 * into a /login-token request that carries the auth token, active location, user and device type,
 * and passes the original path back as returnUrl. The nested Factory passes the three repositories
 * into the constructor.
 */
package com.selbetia.posmobile.ui.web;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.MtmApi;

import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Holds the state (URL and events) of the mobile web view screen.
 */
public class MobileWebViewModel extends BaseViewModel {
    private static final String TAG = "com.selbetia.posmobile.ui.web.MobileWebViewModel";
    private final UserRepo mUserRepo;
    private final ConfigRepo mConfigRepo;
    private final LocationRepo mLocationRepo;
    /**
     * Null until getMobileWebViewHolder or initWebViewHolder runs, and getViewHolderValue depends
     * on it being set.
     */
    private MutableLiveData<MobileWebViewHolder> mMobileWebViewHolder;

    public static class Factory extends BaseViewModelFactory {
        private final UserRepo mUserRepo;
        private final ConfigRepo mConfigRepo;
        private final LocationRepo mLocationRepo;

        public Factory(@NonNull Application application, UserRepo userRepo, ConfigRepo configRepo, LocationRepo locationRepo) {
            super(application);
            this.mUserRepo = userRepo;
            this.mConfigRepo = configRepo;
            this.mLocationRepo = locationRepo;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Also accepts any supertype of MobileWebViewModel, such as ViewModel itself. Every
            // other class gets an IllegalStateException.
            if (modelClass.isAssignableFrom(MobileWebViewModel.class)) {
                return (T) new MobileWebViewModel(getApplication(), mUserRepo, mConfigRepo, mLocationRepo);
            } else {
                throw new IllegalStateException(getExceptionMessage(modelClass));
            }
        }
    }

    public enum MobileWebViewEventType {
        LOADING,
        ERROR,
        CONNECTION_ERROR
    }

    public MobileWebViewModel(@NonNull Application application, @NonNull UserRepo pUserRepo, @NonNull ConfigRepo pConfigRepo, @NonNull LocationRepo locationRepo) {
        super(application);
        mUserRepo = pUserRepo;
        mConfigRepo = pConfigRepo;
        mLocationRepo = locationRepo;
    }

    /**
     * URL-encodes the given string using UTF-8 (HTML form encoding).
     *
     * @param s The string to be encoded
     * @return The encoded string
     */
    private String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private String getAuthorizedUrl(String pUrl) {
        String authorizedUrl = null;

        try {
            URL url = new URL(pUrl);

            authorizedUrl = url.getProtocol() + "://" + url.getAuthority() + "/login-token?"
                    + "token=" + MtmApi.getAuthToken()
                    + "&locationid=" + mLocationRepo.getActiveLocationId()
                    + "&userid=" + mUserRepo.getAuthenticatedUserId()
                    + "&devicetypeid=" + DeviceType.AndroidMobile.key
                    + "&returnUrl=" + encode(url.getFile());
        } catch (Exception ex) {
            AppLogger.logThrowable(TAG, ex, "Exception caught while processing getAuthorizedUrl() with unauthorizedUrl = [%s]", pUrl);
        }
        return authorizedUrl;
    }

    private String getBrandedUrl(String pLocationBrandedUrl) {
        String brandedUrl = null;

        try {
            URL brandedLocationUrl = new URL(pLocationBrandedUrl);
            String protocol = brandedLocationUrl.getProtocol();
            String authority = brandedLocationUrl.getAuthority();

            if (!TextUtils.isEmpty(mLocationRepo.getBrandPortalUrl())) {
                // Get root url from brand
                URL brandUrl = new URL(mLocationRepo.getBrandPortalUrl());
                protocol = brandUrl.getProtocol();
                authority = brandUrl.getAuthority();
            }

            StringBuilder strBrandedUrl = new StringBuilder();
            strBrandedUrl.append(protocol).append("://").append(authority);

            if (!TextUtils.isEmpty(brandedLocationUrl.getFile())) {
                strBrandedUrl.append(brandedLocationUrl.getFile());
            }
            if (!TextUtils.isEmpty(brandedLocationUrl.getRef())) {
                strBrandedUrl.append("#").append(brandedLocationUrl.getRef());
            }
            brandedUrl = strBrandedUrl.toString();
        } catch (Exception ex) {
            AppLogger.logThrowable(TAG, ex, "Exception caught while processing getBrandedUrl() with unbrandedUrl = [%s]", pLocationBrandedUrl);
        }
        return brandedUrl;
    }

    /**
     * Returns the published holder, or a new one that is not yet published. This needs
     * mMobileWebViewHolder to be non-null.
     */
    private MobileWebViewHolder getViewHolderValue() {
        MobileWebViewHolder mobileWebViewHolder = mMobileWebViewHolder.getValue();
        if (mobileWebViewHolder == null) {
            mobileWebViewHolder = new MobileWebViewHolder();
        }
        return mobileWebViewHolder;
    }

    /**
     * Initializes the holder on first access via {@link #initWebViewHolder(String, boolean, boolean)}.
     */
    LiveData<MobileWebViewHolder> getMobileWebViewHolder(String initialUrl, boolean isBrandedUrl, boolean isAuthorizedUrl) {
        // Later calls ignore their arguments and return the LiveData created first.
        if (mMobileWebViewHolder == null) {
            initWebViewHolder(initialUrl, isBrandedUrl, isAuthorizedUrl);
        }
        return mMobileWebViewHolder;
    }

    void initWebViewHolder(String initialUrl, boolean isBrandedUrl, boolean isAuthorizedUrl) {
        // Each call replaces the LiveData, so observers of an earlier instance get no update.
        // Because the new LiveData has no value yet, getViewHolderValue builds a fresh holder.
        mMobileWebViewHolder = new MutableLiveData<>();
        MobileWebViewHolder mobileWebViewHolder = getViewHolderValue();

        if (isBrandedUrl) {
            initialUrl = getBrandedUrl(initialUrl);
        }

        // This runs after branding, so the login-token host and returnUrl come from the branded
        // URL. If branding returned null, this step also yields null, and the holder gets a null
        // URL.
        if (isAuthorizedUrl) {
            initialUrl = getAuthorizedUrl(initialUrl);
        }
        mobileWebViewHolder.setUrl(initialUrl);
        mMobileWebViewHolder.setValue(mobileWebViewHolder);
    }

    public boolean isScreenLockPinEnabled() {
        return mConfigRepo.isScreenLockPinEnabled();
    }

    /**
     * A mutable pair of the current URL and the last event. Its fields stay null until they are
     * set.
     */
    public static class MobileWebViewHolder {
        private Event<MobileWebViewEventType> mEvent;
        private String mUrl;

        public MobileWebViewHolder() {
        }

        public Event<MobileWebViewEventType> getEvent() {
            return mEvent;
        }

        void setEvent(Event<MobileWebViewEventType> pEvent) {
            mEvent = pEvent;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String pUrl) {
            mUrl = pUrl;
        }
    }
}
