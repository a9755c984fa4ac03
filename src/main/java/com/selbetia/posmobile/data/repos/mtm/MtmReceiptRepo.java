/*
 * Stores receipt branding text (header, footer, contact info and logo URL) in MobilePrefs, loads a
 * past transaction's details and sends email or SMS receipts through the data sources. Each
 * network method returns a LiveData that is set to loading at once and then gets its outcome
 * posted from the networkIO executor. A successful send stores its receipt type under the
 * resume-cart selection key only when no type is stored yet. clearReceiptSelectionPreferences
 * removes that key along with the other resume-cart keys, including the transaction number that
 * storeCurrentReceiptTransactionNumber writes.
 */
package com.selbetia.posmobile.data.repos.mtm;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import executors.AppExecutors;

import app.api.ApiWrapper;

import com.selbetia.pos.library.utils.StorageUtils;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.datasources.HistoryDataSource;
import com.selbetia.posmobile.data.datasources.ReceiptDataSource;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.ReceiptRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;

import app.mapping.TransactionMapper;

import app.constants.PreferenceKey;

import app.common.SupportedLocale;

import app.payment2.CheckoutTransaction;

public class MtmReceiptRepo implements ReceiptRepo {
	private static final String TAG = MtmReceiptRepo.class.getSimpleName();

	private final Application mApplication;
	private final AppExecutors mMobileExecutors;
	private final ReceiptDataSource mReceiptDataSource;
	private final HistoryDataSource mHistoryDataSource;
	private final MobilePrefs mMobilePrefs;

	public MtmReceiptRepo(Application application, AppExecutors appExecutors, ReceiptDataSource receiptDataSource, HistoryDataSource historyDataSource, MobilePrefs mobilePrefs) {
		mApplication = application;
		mMobileExecutors = appExecutors;
		mReceiptDataSource = receiptDataSource;
		mHistoryDataSource = historyDataSource;
		mMobilePrefs = mobilePrefs;
	}

	/**
	 * Reads the stored receipt-type key and maps it through ReceiptType.fromKey. The send methods
	 * treat a null result as no earlier choice recorded, and only in that case do they write one.
	 */
	private ReceiptType firstSelectionReceiptType() {
		int key = mMobilePrefs.getInt(PreferenceKey.RESUME_CART_RECEIPT_SELECTION);
		ReceiptType result = ReceiptType.fromKey(key);

		AppLogger.logInfo(TAG, "clearReceiptSelectionPreferences() called with result: %s", result);

		return result;
	}

	/**
	 * Stores the enum's int key, the same form that firstSelectionReceiptType reads back through
	 * ReceiptType.fromKey.
	 */
	private void saveReceiptTypePreferences(ReceiptType value) {
		mMobilePrefs.set(PreferenceKey.RESUME_CART_RECEIPT_SELECTION, value.key);
	}

	@Override
	public void clearReceiptSelectionPreferences() {
		AppLogger.logInfo(TAG, "clearReceiptSelectionPreferences()");

		// Removes all four resume-cart keys, the receipt selection among them, so the next
		// successful email or SMS send records its type afresh.
		mMobilePrefs.remove(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN);
		mMobilePrefs.remove(PreferenceKey.RESUME_CART_SERVER_ID);
		mMobilePrefs.remove(PreferenceKey.RESUME_CART_TRANSACTION_NUMBER);
		mMobilePrefs.remove(PreferenceKey.RESUME_CART_RECEIPT_SELECTION);
	}

	@Override
	public String getContactInfo() {
		return mMobilePrefs.getString(PreferenceKey.RECEIPT_CONTACT_INFO);
	}

	@Override
	public String getLogoPath() {
		// The logo location is a fixed file name appended to the app's files directory path, so
		// the result does not depend on the stored logo URL.
		return StorageUtils.getFilesDirPath(mApplication) + "receipt_logo";
	}

	@Override
	public String getReceiptFooter() {
		return mMobilePrefs.getString(PreferenceKey.RECEIPT_FOOTER);
	}

	@Override
	public String getReceiptHeader() {
		return mMobilePrefs.getString(PreferenceKey.RECEIPT_HEADER);
	}

	@Override
	public String getReceiptLogoUrl() {
		// Falls back to an empty string when no URL is stored, whereas the header, footer and
		// contact getters use the lookup without a default.
		return mMobilePrefs.getString(PreferenceKey.RECEIPT_LOGO_URL, "");
	}

	@Override
	public LiveData<Resource<CheckoutTransaction>> getTransactionDetails(long transactionNumber) {
		AppLogger.logInfo(TAG, "getTransactionDetails() called with transactionNumber: %d", transactionNumber);

		MutableLiveData<Resource<CheckoutTransaction>> liveData = new MutableLiveData<>();
		// setValue publishes loading synchronously, so observers see it before the background
		// lookup posts its outcome; LiveData requires setValue on the main thread, so callers must
		// be on it.
		liveData.setValue(Resource.loading());

		mMobileExecutors.networkIO().execute(() -> {
			ApiWrapper apiResult = mHistoryDataSource.getTransactionDetails(transactionNumber);

			// An EmptyApiWrapper is reported as a connection error and a DetailedApiWrapper as an
			// API error carrying its metadata and log event; any other wrapper is treated as
			// success.
			boolean hasEmptyResponse = apiResult instanceof ApiWrapper.EmptyApiWrapper;
			boolean hasDetailedResponse = apiResult instanceof ApiWrapper.DetailedApiWrapper;
			if (hasEmptyResponse || hasDetailedResponse) {
				if (hasEmptyResponse) {
					liveData.postValue(Resource.connectionError(null));
				}
				else {
					liveData.postValue(Resource.apiError(apiResult.getMetadata(), apiResult.getLogEvent(), null));
				}
			}
			else {
				// On success the wrapped value is cast to TransactionDto and mapped to a
				// CheckoutTransaction by TransactionMapper.toMobileCart.
				liveData.postValue(Resource.success(TransactionMapper.toMobileCart((TransactionDto) apiResult.getValue())));
			}
		});

		return liveData;
	}

	@Override
	public LiveData<Resource<Boolean>> sendEmailReceipt(final String recipientEmailAddress, final long transactionNumber, final int registerId, final SupportedLocale locale) {
		AppLogger.logInfo(TAG, "sendEmailReceipt() called with email: %s registerId: %d, transactionId: %d and appLocale: %s", recipientEmailAddress, registerId, transactionNumber, locale);

		MutableLiveData<Resource<Boolean>> liveData = new MutableLiveData<>();
		liveData.setValue(Resource.loading());

		mMobileExecutors.networkIO().execute(() -> {
			// Only the language part of the app locale is sent, for example "fr" for a French
			// locale.
			final String languageCode = locale.locale.getLanguage();

			ApiWrapper apiResult = mReceiptDataSource.sendEmailReceipt(transactionNumber, registerId, recipientEmailAddress, languageCode);
			// Unlike getTransactionDetails, empty and detailed wrappers are both reported as
			// apiError with false as the data, and the early return skips recording a receipt
			// type.
			if (apiResult instanceof ApiWrapper.EmptyApiWrapper || apiResult instanceof ApiWrapper.DetailedApiWrapper) {
				liveData.postValue(Resource.apiError(apiResult.getMetadata(), apiResult.getLogEvent(), false));
				return;
			}

			// The first successful send wins: Email is stored only when no selection exists, so a
			// later SMS send leaves it unchanged until clearReceiptSelectionPreferences runs.
			final ReceiptType firstSelectionReceiptType = firstSelectionReceiptType();
			if (firstSelectionReceiptType == null) {
				saveReceiptTypePreferences(ReceiptType.Email);
			}

			liveData.postValue(Resource.success(true));
		});

		return liveData;
	}

	@Override
	public LiveData<Resource<Boolean>> sendPhoneReceipt(final String phoneNumber, final long transactionNumber, final int registerId, final SupportedLocale locale) {
		AppLogger.logInfo(TAG, "sendPhoneReceipt() called with phone: %s registerId: %d, transactionId: %d and appLocale: %s", phoneNumber, registerId, transactionNumber, locale);

		MutableLiveData<Resource<Boolean>> liveData = new MutableLiveData<>();
		liveData.setValue(Resource.loading());

		mMobileExecutors.networkIO().execute(() -> {
			final String languageCode = locale.locale.getLanguage();

			ApiWrapper apiResult = mReceiptDataSource.sendTextReceipt(transactionNumber, registerId, phoneNumber, languageCode);
			if (apiResult instanceof ApiWrapper.EmptyApiWrapper || apiResult instanceof ApiWrapper.DetailedApiWrapper) {
				liveData.postValue(Resource.apiError(apiResult.getMetadata(), apiResult.getLogEvent(), false));
				return;
			}

			// Applies the same first-wins rule as sendEmailReceipt, storing SMS only when no
			// receipt type has been recorded.
			final ReceiptType firstSelectionReceiptType = firstSelectionReceiptType();
			if (firstSelectionReceiptType == null) {
				saveReceiptTypePreferences(ReceiptType.SMS);
			}

			liveData.postValue(Resource.success(true));
		});

		return liveData;
	}

	@Override
	public void setReceiptContactInfo(String contactInfo) {
		mMobilePrefs.set(PreferenceKey.RECEIPT_CONTACT_INFO, contactInfo);
	}

	@Override
	public void setReceiptFooter(String footer) {
		mMobilePrefs.set(PreferenceKey.RECEIPT_FOOTER, footer);
	}

	@Override
	public void setReceiptHeader(String header) {
		mMobilePrefs.set(PreferenceKey.RECEIPT_HEADER, header);
	}

	@Override
	public void setReceiptLogoUrl(String logoUrl) {
		mMobilePrefs.set(PreferenceKey.RECEIPT_LOGO_URL, logoUrl);
	}

	@Override
	public void storeCurrentReceiptTransactionNumber(long receiptTransactionNumber) {
		AppLogger.logInfo(TAG, "storeCurrentReceiptTransactionNumber() called with receiptTransactionNumber: %s", receiptTransactionNumber);
		// Saved under the resume-cart transaction key, which clearReceiptSelectionPreferences
		// removes.
		mMobilePrefs.set(PreferenceKey.RESUME_CART_TRANSACTION_NUMBER, receiptTransactionNumber);
	}
}
