/*
 * Tracks the device's active register: its id, name and order-number series sit in MobilePrefs,
 * and mActiveRegisterId drives a switchMap that reloads the populated Register from the database
 * register DAO whenever a new id is set. Lookups for one register or a whole location go through
 * WebBoundResource, always fetching from RegisterDataSource and saving mapped results to the
 * database. updateRegisterKeys requests new public keys, rejects responses missing the modulus or
 * exponent, stores the keys and terminal id and then calls updateActiveRegister.
 * clearActiveRegister writes -1, the id that getLastActiveRegister and the switchMap treat as no
 * register. Order-number series changes go to the server first, then to prefs and the shared
 * mOrderNumberSeries.
 */
package com.selbetia.posmobile.data.repos.mtm;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import executors.AppExecutors;

import app.api.ApiWrapper;

import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.data.datasources.RegisterDataSource;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.WebBoundResource;
import com.selbetia.posmobile.data.repos.WebCreatedResource;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.RegisterAudits;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.mapping.RegisterListMapper;
import app.mapping.RegisterMapper;

import app.constants.PreferenceKey;

import errors.ErrorCode;

import java.util.List;

public class MtmRegisterRepo implements RegisterRepo {
	private final static String TAG = MtmRegisterRepo.class.getName();

	private final Application mApplication;

	private AppExecutors mMobileExecutors;
	private MobileDatabase mMobileDatabase;
	private final MobilePrefs mMobilePrefs;

	private RegisterDataSource mRegisterDataSource;

	private MutableLiveData<Integer> mActiveRegisterId;	// This determines the current active register
	/**
	 * Derived from mActiveRegisterId by switchMap, so each new id swaps in a fresh LiveData that
	 * is filled from the database on the diskIO executor.
	 */
	private LiveData<Resource<Register>> mActiveRegister;

	/**
	 * A single instance shared across calls: getOrderNumberSeries and a successful
	 * saveOrderNumberSeries both post to it, so every observer sees the latest series.
	 */
	private MutableLiveData<Resource<Integer>> mOrderNumberSeries;

	public MtmRegisterRepo(Application application, AppExecutors appExecutors, MobileDatabase database, MobilePrefs prefs, RegisterDataSource registerDataSource) {
		mApplication = application;

		mMobileExecutors = appExecutors;
		mMobileDatabase = database;
		mMobilePrefs = prefs;

		mRegisterDataSource = registerDataSource;

		mActiveRegisterId = new MutableLiveData<>();
		mOrderNumberSeries = new MutableLiveData<>();

		mActiveRegister = Transformations.switchMap(mActiveRegisterId, activeRegisterId -> {
			MutableLiveData<Resource<Register>> liveData = new MutableLiveData<>();

			// A null id leaves the returned LiveData without a value, so observers get nothing
			// until an id is set.
			if (activeRegisterId != null) {
				// The location is read from prefs when the id changes, before the disk lookup is
				// scheduled.
				final int accountLocationId = mMobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID);
				mMobileExecutors.diskIO().execute(() -> {
					Register register = mMobileDatabase.getRegisterDao().getPopulatedRegisterSync(accountLocationId, activeRegisterId);
					// A stored register is returned as success; a missing register with the -1 id
					// set by clearActiveRegister gives a progress update with the clearing
					// message, and any other missing id gives success with null data.
					if (register != null) {
						liveData.postValue(Resource.success(register));
					}
					else if (activeRegisterId == -1) {
						liveData.postValue(Resource.progressUpdate(mApplication.getString(R.string.register_clearing)));
					}
					else {
						liveData.postValue(Resource.success(null));
					}
				});
			}

			return liveData;
		});
	}

	private boolean isPublicKeyAvailable() {
		return mMobilePrefs.getString(PreferenceKey.PUBLIC_KEY_MODULUS, null) != null && !mMobilePrefs.getStringSet(PreferenceKey.PUBLIC_KEY_EXPONENT).isEmpty();
	}
	
	@Override
	public void clearActiveRegister() {
		// -1 is the no-register id that getLastActiveRegister checks and that the switchMap turns
		// into a clearing progress update.
		mMobilePrefs.set(PreferenceKey.REGISTER_ID, -1);
		mMobilePrefs.remove(PreferenceKey.REGISTER_NAME);
		mMobilePrefs.remove(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES);

		AppState.setTimeoutMs(-1);
		AppRunMode.clearPublicKey();
		// This uses setValue, so it must run on the main thread; the switchMap then runs its
		// database lookup for id -1.
		mActiveRegisterId.setValue(-1);
	}

	@Override
	public LiveData<Resource<Register>> getActiveRegister() {
		return mActiveRegister;
	}

	@Override
	public LiveData<Resource<Register>> getLastActiveRegister() {
		MutableLiveData<Resource<Register>> liveData = new MutableLiveData<>();

		final int lastRegisterId = mMobilePrefs.getInt(PreferenceKey.REGISTER_ID);
		// The -1 id answers at once with success(null) and skips the database; any other id is
		// looked up by id alone, without the location, and without the populated variant.
		if (lastRegisterId == -1) {
			liveData.setValue(Resource.success(null));
		}
		else {
			mMobileExecutors.diskIO().execute(() -> {
				Register lastRegister = mMobileDatabase.getRegisterDao().getRegisterByIdSync(lastRegisterId);
				liveData.postValue(Resource.success(lastRegister));
			});
		}

		return liveData;
	}

	@Override
	public LiveData<Resource<Integer>> getOrderNumberSeries() {
		// Each call schedules a fresh read from prefs and returns the shared LiveData, which may
		// still hold an earlier value until the post lands.
		mMobileExecutors.diskIO().execute(() -> {
			int series = mMobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES);
			mOrderNumberSeries.postValue(Resource.success(series));
		});
		return mOrderNumberSeries;
	}

	@Override
	public LiveData<Resource<Register>> getRegister(final int accountLocationId, final int registerId) {
		AppLogger.logInfo(TAG, "getRegister() invoked");

		return new WebBoundResource<Register, RegisterResponseDto>(mMobileExecutors) {
			@Override
			protected boolean shouldFetch(Register data) {
				return true;
			}

			@Override
			protected LiveData<ApiWrapper<RegisterResponseDto>> createCall() {
				MutableLiveData<ApiWrapper<RegisterResponseDto>> liveData = new MutableLiveData<>();

				mMobileExecutors.networkIO().execute(() -> {
					ApiWrapper apiResult = mRegisterDataSource.getRegisterByLocation(accountLocationId, registerId);
					// An empty result is rewrapped as a new EmptyApiWrapper with the matching type
					// parameter; detailed errors and successes are posted unchanged.
					if (apiResult instanceof ApiWrapper.EmptyApiWrapper) {
						liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
						return;
					}

					liveData.postValue(apiResult);
				});

				return liveData;
			}

			@Override
			protected LiveData<Register> loadFromDb() {
				MutableLiveData<Register> liveData = new MutableLiveData<>();

				mMobileExecutors.diskIO().execute(() -> {
					Register localRegister = mMobileDatabase.getRegisterDao().getPopulatedRegisterSync(accountLocationId, registerId);
					liveData.postValue(localRegister);
				});

				return liveData;
			}

			@Override
			protected void saveCallResult(RegisterResponseDto responseDTO) {
				Register register = RegisterMapper.toRegister(responseDTO, accountLocationId);
				// The null check skips the database write when the mapper yields no register.
				if (register != null) {
					mMobileDatabase.getRegisterDao().addRegisterSync(register);
				}
			}
		}.asLiveData();
	}

	@Override
	public int getRegisterId() {
		return mMobilePrefs.getInt(PreferenceKey.REGISTER_ID);
	}

	@Override
	public int getRegisterOrderNumberSeries() {
		return mMobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES);
	}

	@Override
	public LiveData<Resource<List<Register>>> getRegistersForLocation(final int accountLocationId) {
		AppLogger.logInfo(TAG, "getRegisterForLocation() invoked");

		return new WebBoundResource<List<Register>, RegisterListResponseDto>(mMobileExecutors) {
			@Override
			protected boolean shouldFetch(List<Register> data) {
				return true;
			}

			@Override
			protected LiveData<ApiWrapper<RegisterListResponseDto>> createCall() {
				MutableLiveData<ApiWrapper<RegisterListResponseDto>> liveData = new MutableLiveData<>();

				mMobileExecutors.networkIO().execute(() -> {
					ApiWrapper apiResult = mRegisterDataSource.getRegistersForLocation(accountLocationId);
					if (apiResult instanceof ApiWrapper.EmptyApiWrapper) {
						liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
						return;
					}

					liveData.postValue(apiResult);
				});

				return liveData;
			}

			@Override
			protected LiveData<List<Register>> loadFromDb() {
				MutableLiveData<List<Register>> liveData = new MutableLiveData<>();

				mMobileExecutors.diskIO().execute(() -> {
					// Loads populated registers for the location, the same populated variant that
					// getRegister's loadFromDb uses for a single register.
					List<Register> localRegistersForLocation = mMobileDatabase.getRegisterDao().getPopulatedRegistersByLocationSync(accountLocationId);
					liveData.postValue(localRegistersForLocation);
				});

				return liveData;
			}

			@Override
			protected void saveCallResult(RegisterListResponseDto responseDto) {
				List<Register> register = RegisterListMapper.toRegisterList(responseDto, accountLocationId);
				if (register != null) {
					mMobileDatabase.getRegisterDao().addRegistersSync(register);
				}
			}
		}.asLiveData();
	}

	@Override
	public LiveData<Resource<Void>> saveOrderNumberSeries(final Integer orderNumberSeries) {
		MutableLiveData<Resource<Void>> liveData = new MutableLiveData<>();

		mMobileExecutors.networkIO().execute(() -> {
			// The register id is read from prefs when the task runs, so if the active register
			// changes before then, the update goes to the new id.
			final int localRegisterId = getRegisterId();
			final ApiWrapper apiResult = mRegisterDataSource.updateRegisterWithOrderNumberSeries(localRegisterId, orderNumberSeries);

			// Only errors are posted to the returned LiveData, and no loading state is set; on
			// success the series goes to prefs and is published through mOrderNumberSeries, so
			// callers watch that for the new value.
			if (apiResult instanceof ApiWrapper.EmptyApiWrapper) {
				liveData.postValue(Resource.connectionError(null));
			}
			else if (apiResult instanceof ApiWrapper.DetailedApiWrapper) {
				liveData.postValue(Resource.apiError(apiResult.getMetadata(), apiResult.getLogEvent(), null));
			}
			else {
				mMobilePrefs.set(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, orderNumberSeries.intValue());
				mOrderNumberSeries.postValue(Resource.success(orderNumberSeries));
			}
		});

		return liveData;
	}

	@Override
	public void setRegisterName(String registerName) {
		mMobilePrefs.set(PreferenceKey.REGISTER_NAME, registerName);
	}

	@Override
	public void setRegisterOrderNumberSeries(Integer orderNumberSeries) {
		// Null, zero or negative values remove the key: 0 removes it, while 12 stores 12.
		if (orderNumberSeries == null || orderNumberSeries <= 0) {
			mMobilePrefs.remove(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES);
		}
		else {
			mMobilePrefs.set(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, orderNumberSeries.intValue());
		}
	}

	@Override
	public void updateActiveRegister(Register register) {
		mMobilePrefs.set(PreferenceKey.REGISTER_ID, register.getId());
		AppState.setTimeoutMs(register.getId());
		mMobilePrefs.set(PreferenceKey.REGISTER_NAME, register.getName());

		Integer orderNumberSeries = register.getOrderNumberSeries();

		// Follows the same rule as setRegisterOrderNumberSeries: a series that is null or not
		// above zero removes the stored value.
		if (orderNumberSeries == null || orderNumberSeries <= 0) {
			mMobilePrefs.remove(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES);
		}
		else {
			mMobilePrefs.set(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, orderNumberSeries.intValue());
		}

		// postValue lets this run off the main thread. The id is posted only when unset or
		// different, so the switchMap does not reload the same register.
		if (mActiveRegisterId.getValue() == null) {
			mActiveRegisterId.postValue(register.getId());
		}
		else {
			if (mActiveRegisterId.getValue() != register.getId()) {
				mActiveRegisterId.postValue(register.getId());
			}
		}

		// A register that carries a last-transaction server user id is logged through
		// RegisterAudits.
		if (register.getLastTransactionServerUserId() != null) {
			RegisterAudits.logUnassignedRegister(register, TAG);
		}
	}

	@Override
	public LiveData<Resource<Register>> updateRegisterKeys(final int accountLocationId, final int registerId) {
		return new WebCreatedResource<Register, RegisterResponseDto>(mMobileExecutors) {
			@Override
			protected LiveData<ApiWrapper<RegisterResponseDto>> createCall() {
				MutableLiveData<ApiWrapper<RegisterResponseDto>> liveData = new MutableLiveData<>();

				mMobileExecutors.networkIO().execute(() -> {
					ApiWrapper apiResult = mRegisterDataSource.updateRegisterKeys(registerId, DeviceType.Mobile);
					// Empty responses pass through as empty; detailed errors are rebuilt with a
					// null value but keep their metadata and log event.
					if (apiResult instanceof ApiWrapper.EmptyApiWrapper) {
						liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
						return;
					}

					if (apiResult instanceof ApiWrapper.DetailedApiWrapper) {
						liveData.postValue(new ApiWrapper.DetailedApiWrapper<>(null, apiResult.getMetadata(), apiResult.getLogEvent()));
						return;
					}

					final RegisterResponseDto registerDto = (RegisterResponseDto) apiResult.getValue();
					final String publicKeyModulus = registerDto.getKey().getModulus();
					final String publicKeyExponent = registerDto.getKey().getExponent();

					// A success that lacks either key part becomes a SERVER_ERROR detailed
					// wrapper, and AppRunMode.clearPublicKey is called first; none of this
					// response's key values are stored on that path.
					if (TextUtils.isEmpty(publicKeyModulus) || TextUtils.isEmpty(publicKeyExponent)) {
						AppRunMode.clearPublicKey();
						liveData.postValue(new ApiWrapper.DetailedApiWrapper<>(null, ErrorCode.SERVER_ERROR, "Invalid keys related information in response"));
					}
					else {
						liveData.postValue(apiResult);
					}
				});

				return liveData;
			}

			@Override
			protected LiveData<Register> loadFromDb(RegisterResponseDto registerDto) {
				MutableLiveData<Register> liveData = new MutableLiveData<>();

				mMobileExecutors.diskIO().execute(() -> {
					// Maps the response again, inserts it and then posts the inserted register as
					// this resource's result.
					Register register = RegisterMapper.toRegister(registerDto, accountLocationId);
					mMobileDatabase.getRegisterDao().addRegisterSync(register);

					liveData.postValue(register);
				});

				return liveData;
			}

			@Override
			protected void saveCallResult(RegisterResponseDto registerDto) {
				final String terminalId = registerDto.getTerminalId();
				final String publicKeyModulus = registerDto.getKey().getModulus();
				final String publicKeyExponent = registerDto.getKey().getExponent();

				// An empty terminal id leaves the previously stored one in place.
				if (!TextUtils.isEmpty(terminalId)) {
					mMobilePrefs.set(PreferenceKey.REGISTER_TERMINAL_ID, terminalId);
				}

				// AppRunMode.clearPublicKey runs before the new modulus and exponent are written
				// to prefs.
				AppRunMode.clearPublicKey();
				mMobilePrefs.set(PreferenceKey.PUBLIC_KEY_MODULUS, publicKeyModulus);
				mMobilePrefs.set(PreferenceKey.PUBLIC_KEY_EXPONENT, publicKeyExponent);

				// Finally makes the refreshed register active, which rewrites the id, name and
				// series prefs and may post a new active id.
				updateActiveRegister(RegisterMapper.toRegister(registerDto, accountLocationId));
			}
		}.asLiveData();
	}
}
