/*
 * Serves register data in demo mode, reading from the local database first and falling back to the
 * register data source, whose results are then saved to the database. The active register's id,
 * name, order number series and public key live in MobilePrefs. getLastActiveRegister and
 * getRegisterId read the stored id, and clearActiveRegister resets it to -1. updateActiveRegister
 * writes those prefs in a background coroutine and builds the activeRegister LiveData as a
 * switchMap over _activeRegisterId. Until updateActiveRegister has run once, getActiveRegister
 * returns null.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyResponseDto
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import app.constants.PreferenceKey
import app.mapping.RegisterListMapper
import app.mapping.RegisterMapper

import com.selbetia.pos.library.utils.AppState
import com.selbetia.pos.library.webservices.enums.DeviceType
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto
import com.selbetia.posmobile.data.datasources.RegisterDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Register
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.RegisterAudits
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * RegisterRepo implementation used in Demo Mode.
 */
class DemoRegisterRepo @JvmOverloads constructor(
    private val registerDataSource: RegisterDataSource,
    private val database: MobileDatabase,
    private val mobilePrefs: MobilePrefs,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), RegisterRepo {
    /**
     * Returns the injected dispatcher, which is Dispatchers.IO unless the constructor is given
     * another.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        private val TAG = DemoRegisterRepo::class.java.name
    }

    /**
     * Fetches the key from the data source and copies it into preferences; the !! calls throw if
     * the response has no value.
     */
    private fun setPublicKey() {
        val demoPublicKey = registerDataSource.getRegisterKey<RegisterKeyResponseDto>()
        mobilePrefs.set(PreferenceKey.PUBLIC_KEY_MODULUS, demoPublicKey.value!!.publicKey)
        mobilePrefs.set(PreferenceKey.PUBLIC_KEY_EXPONENT, demoPublicKey.value!!.exponent)
    }

    /**
     * The active register, set through [updateActiveRegister].
     */
    override fun getActiveRegister(): LiveData<Resource<Register>>? = activeRegister
    /**
     * Stays null until updateActiveRegister assigns it, and each call to updateActiveRegister
     * replaces it with a new switchMap object.
     */
    private var activeRegister: LiveData<Resource<Register>>? = null

    /**
     * Drives the activeRegister switchMap, so every id posted here triggers a database lookup; it
     * holds no value until first set.
     */
    private var _activeRegisterId = MutableLiveData<Int>()

    /**
     * Writes -1 as the "no register" sentinel that getLastActiveRegister checks for.
     */
    override fun clearActiveRegister() {
        mobilePrefs.set(PreferenceKey.REGISTER_ID, -1)
        mobilePrefs.remove(PreferenceKey.REGISTER_NAME)
        mobilePrefs.remove(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES)
        AppState.setTimeoutMs(-1)

        AppRunMode.clearPublicKey()
        // Assigned with setValue rather than postValue, so this method must run on the main
        // thread; the switchMap still runs its lookup for -1.
        _activeRegisterId.value = -1
    }

    /**
     * @return The register whose id is stored in preferences, or null if none is set.
     */
    override fun getLastActiveRegister(): LiveData<Resource<Register>> {
            // This builder has no dispatcher argument, so the DAO call runs in the builder's
            // default context rather than on [dispatcher].
            return liveData {
                val registerId = mobilePrefs.getInt(PreferenceKey.REGISTER_ID)
                if (registerId == -1) {
                    emit(Resource.success(null))
                } else {
                    emit(Resource.success(database.registerDao.getRegisterByIdSync(registerId)))
                }
            }
        }

    override fun getRegisterId(): Int = mobilePrefs.getInt(PreferenceKey.REGISTER_ID)


    /**
     * Shared by getOrderNumberSeries and saveOrderNumberSeries, so a save reaches anyone observing
     * the object the getter returned.
     */
    private var _orderNumberSeries = MutableLiveData<Resource<Int>>()

    /**
     * @return The live data object containing the OrderNumberSeries of the active register.
     * Also emits value when changed
     */
    override fun getOrderNumberSeries(): LiveData<Resource<Int>> {
            // Each call re-reads the pref and re-posts it to all observers; postValue is
            // asynchronous, so the returned object may not hold the value yet.
            _orderNumberSeries.postValue(Resource.success(mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES)))
            return _orderNumberSeries
        }

    override fun getRegisterOrderNumberSeries(): Int = mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES)

    /**
     * Retrieve register details for the specified register id.
     *
     * @param accountLocationId The user's account location id.
     * @param registerId The identifier of the register.
     * @return The [Register] entity, taken from the database or else from the service's response.
     */
    override fun getRegister(accountLocationId: Int, registerId: Int): LiveData<Resource<Register>> {
        AppLogger.logInfo(TAG, "getRegister() invoked")

        // Cache-first: a database hit is returned as is, and only a miss calls the service and
        // stores the mapped result.
        return liveData(dispatcher) {
            val registerFromDatabase = database.registerDao.getPopulatedRegisterSync(
                accountLocationId, registerId
            )
            if (registerFromDatabase != null) {
                emit(Resource.success(registerFromDatabase))
            } else {
                val registerFromService =
                    registerDataSource.getRegisterByLocation<RegisterResponseDto>(accountLocationId, registerId)
                if (registerFromService.value != null) {
                    val register = RegisterMapper.toRegisterEntity(registerFromService.value!!, accountLocationId)
                    database.registerDao.addRegisterSync(register)
                    emit(Resource.success(register))
                } else {
                    // A null service value is reported through the response's logEvent instead of
                    // a register.
                    emit(Resource.generalError(registerFromService.logEvent, null))
                }
            }
        }
    }

    /**
     * Retrieves the registers available for the specified location.
     *
     * @param accountLocationId The user's account location id.
     * @return The registers from the database, or else the [RegisterListResponseDto] objects
     * mapped as [Register] entities.
     */
    override fun getRegistersForLocation(accountLocationId: Int): LiveData<Resource<List<Register>>>{
        AppLogger.logInfo(TAG, "getRegisterForLocation() invoked")

        return liveData(dispatcher) {
            val registersWithData = database.registerDao
                .getPopulatedRegistersByLocationSync(accountLocationId) as MutableList<Register>

            // An empty list counts as a cache miss, so a location with no stored registers goes to
            // the service on every call.
            if (registersWithData.isNotEmpty()) {
                emit(Resource.success(registersWithData))
            } else {
                val registersFromService =
                    registerDataSource.getRegistersForLocation<RegisterListResponseDto>(accountLocationId)
                if (registersFromService.value != null) {
                    val registers = RegisterListMapper.toRegisterList(registersFromService.value!!, accountLocationId) as MutableList<Register>
                    database.registerDao.addRegistersSync(registers)
                    emit(Resource.success(registers))
                } else {
                    emit(Resource.generalError(registersFromService.logEvent, null))
                }
            }
        }
    }

    /**
     * Update registry key if present
     *
     * @param registerId The user selected registerId
     * @return The result of the operation.
     */
    override fun updateRegisterKeys(accountId: Int, registerId: Int): LiveData<Resource<Register>> {
        // If the register is already in the database, it is emitted as is: no keys are written and
        // it is not made active.
        return liveData(dispatcher) {
            val registerFromDatabase =
                database.registerDao.getRegisterByIdSync(registerId)

            if (registerFromDatabase != null) {
                emit(Resource.success(registerFromDatabase))
            } else {
                val registerFromService =
                    registerDataSource.updateRegisterKeys<RegisterResponseDto>(registerId, DeviceType.Mobile)

                // The key is fetched even when the register response failed, and it is checked
                // first, so a missing key is reported ahead of a failed register call.
                val demoPublicKey = registerDataSource.getRegisterKey<RegisterKeyResponseDto>()
                val modulus: String? = demoPublicKey.value?.modulus
                val exponent: String? = demoPublicKey.value?.exponent
                val terminalId: String? = registerFromService.value?.terminalId

                // Empty strings count as missing; for example, modulus "" with exponent "AQAB"
                // still emits the key error.
                if (modulus == null || modulus.isEmpty() || exponent == null || exponent.isEmpty()) {
                    val errorMessage = "Invalid keys related information in response"
                    emit(Resource.generalError(errorMessage, null))
                } else if (registerFromService.value == null) {
                    emit(Resource.generalError(registerFromService.logEvent, null))
                } else {
                    if (terminalId != null && terminalId.isNotEmpty()) {
                        mobilePrefs.set(PreferenceKey.REGISTER_TERMINAL_ID, terminalId)
                    }
                    // Clears the run-mode key before the new modulus and exponent are written.
                    AppRunMode.clearPublicKey()
                    mobilePrefs.set(PreferenceKey.PUBLIC_KEY_MODULUS, modulus)
                    mobilePrefs.set(PreferenceKey.PUBLIC_KEY_EXPONENT, exponent)

                    // On success, the register becomes the active one and is emitted.
                    val register = RegisterMapper.toRegisterEntity(registerFromService.value!!,
                        mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID))
                    // updateActiveRegister works asynchronously, so the success below may be
                    // emitted before the register prefs are written; it also calls setPublicKey,
                    // which rewrites both key prefs from a fresh getRegisterKey call.
                    updateActiveRegister(register)
                    emit(Resource.success(register))
                }
            }
        }
    }

    /**
     * A liveData block runs only while it has an active observer, so nothing is saved unless the
     * caller observes the result, which itself never emits; the saved value appears only through
     * _orderNumberSeries.
     */
    override fun saveOrderNumberSeries(orderNumberSeries: Int): LiveData<Resource<Void>> {
        return liveData {
            registerDataSource.updateRegisterWithOrderNumberSeries<RegisterResponseDto>(registerId, orderNumberSeries)
            mobilePrefs.set(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, orderNumberSeries)
            _orderNumberSeries.postValue(Resource.success(orderNumberSeries))
        }
    }

    override fun setRegisterName(name: String) {
        mobilePrefs.set(PreferenceKey.REGISTER_NAME, name)
    }

    override fun setRegisterOrderNumberSeries(integer: Int?) {
        // A null series is stored as -1, while updateActiveRegister removes the key instead.
        mobilePrefs.set(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, integer ?: -1)
    }

    /**
     * @param register The [Register] object to set as the active register.
     */
    override fun updateActiveRegister(register: Register) {
        // Launched in a new scope that is tied to no lifecycle, so this method returns before any
        // pref is written.
        CoroutineScope(dispatcher).launch {
            setPublicKey()

            mobilePrefs.set(PreferenceKey.REGISTER_ID, register.id)
            mobilePrefs.set(PreferenceKey.REGISTER_NAME, register.name)
            AppState.setTimeoutMs(register.id)
            // A series of 0 or below is treated like null and removes the key.
            if (register.orderNumberSeries != null && register.orderNumberSeries!! > 0) {
                mobilePrefs.set(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, register.orderNumberSeries!!)
            } else {
                mobilePrefs.remove(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES)
            }

            // Only post value to _activeRegisterId if it differs
            if (_activeRegisterId.value == null) {
                // Example: if the current value is 5 and register.id is 5, nothing is posted, so
                // the switchMap does not reload the register.
                _activeRegisterId.postValue(register.id)
            } else if (_activeRegisterId.value != register.id) {
                _activeRegisterId.postValue(register.id)
            }

            // Registers with a last transaction server user id set get an audit entry.
            if (register.lastTransactionServerUserId != null) {
                RegisterAudits.logUnassignedRegister(register, TAG)
            }
        }
        // Assigned synchronously while the coroutine above may still be running; the lookup below
        // runs only while the result is observed.
        activeRegister = Transformations.switchMap(_activeRegisterId) { id ->
            val result = MutableLiveData<Resource<Register>>()
            id?.let {
                // Uses the location stored in preferences when the lookup runs, not one taken from
                // the register passed in.
                val locationId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID)
                CoroutineScope(dispatcher).launch {
                    val registerFromDatabase = database.registerDao.getPopulatedRegisterSync(
                        locationId, id
                    )

                    // Posts success even when the DAO finds nothing, so observers must handle a
                    // null register.
                    result.postValue(Resource.success(registerFromDatabase))
                }
            }
            result
        }
    }
}
