/*
 * Drives the sale screen: it exposes product tags, a sorted list of discounts and order-info menu
 * entries as LiveData, and turns user actions into cart changes through the cart repository it
 * inherits. Discount work runs in two steps: a select call fills the discountable cart items (and
 * the chosen or edited discount), then an add or update call checks the user's selection of those
 * items against the discount's item limits before changing the cart. Errors go to the error
 * LiveData, user-facing messages to the toast LiveData, and busy state to the loading LiveData.
 * Writes to LiveData use postValue, so observers see them later on the main thread.
 */
package com.selbetia.posmobile.ui.flow.sale

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.recyclerview.selection.Selection
import app.payment2.CartItem2
import com.selbetia.pos.library.webservices.enums.BusinessInfoOption
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.pos.library.webservices.enums.DiscountMode
import com.selbetia.pos.library.webservices.enums.DiscountType
import com.selbetia.posmobile.data.entities.Discount
import com.selbetia.posmobile.data.entities.Product
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple
import com.selbetia.posmobile.data.entities.Tag
import com.selbetia.posmobile.data.model.TagProductRelation
import com.selbetia.posmobile.data.repos.AccountRepo
import com.selbetia.posmobile.data.repos.BatchRepo
import com.selbetia.posmobile.data.repos.CartRepo
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.DiscountRepo
import com.selbetia.posmobile.data.repos.InventoryRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.data.repos.UserRepo
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.PaymentTypesViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.math.BigDecimal
import java.util.Date

/**
 * The four repos marked private val are used directly here; the rest go to the parent class and
 * are reached through its fields, such as mCartRepo, mConfigRepo and mAccountRepo.
 */
class SaleViewModel(
        app: Application,
        cartRepo: CartRepo,
        registerRepo: RegisterRepo,
        batchRepo: BatchRepo,
        userRepo: UserRepo,
        configRepo: ConfigRepo,
        accountRepo: AccountRepo,
        locationRepo: LocationRepo,
        private val inventoryRepo: InventoryRepo,
        private val discountRepo: DiscountRepo,
) :
        PaymentTypesViewModel(
                app,
                cartRepo,
                registerRepo,
                configRepo,
                batchRepo,
                accountRepo,
                userRepo,
                locationRepo
        ) {

    companion object {
        private val TAG: String = SaleViewModel::class.java.simpleName
    }


    /**
     * Set from outside this class; while it is false, shouldShowOrderInformationScreen can still
     * return true.
     */
    var isOrderInfoComplete = false

    fun isTablet() = mConfigRepo.isTablet

    private val _error = MutableLiveData<Resource<Any>>()
    val error: LiveData<Resource<Any>> = _error

    private val _toast = MutableLiveData<Resource<Any>>()
    val toast: LiveData<Resource<Any>> = _toast

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading


    private val _selectedItemDiscount = MutableLiveData<Discount?>()
    val selectedItemDiscount: LiveData<Discount?> = _selectedItemDiscount

    private val _discountableCartItems = MutableLiveData<List<CartItem2>>()
    val discountableCartItems: LiveData<List<CartItem2>> = _discountableCartItems


    private val _viewMode = MutableLiveData<SaleViewMode>()
    val viewMode: LiveData<SaleViewMode> = _viewMode

    init {
        // A cart left holding a refund credit is cleared unless running the offline demo
        val firstItemName = cartRepo.cart.value?.data?.items?.takeIf { it.isNotEmpty() }?.get(0)?.name
        // A null cart or an empty item list gives a null name, so the cart is only cleared when
        // its first item has exactly this name.
        if (firstItemName == "Refund Credit" && !configRepo.isOfflineDemoMode) {
            cartRepo.clearActiveCart()
        }
    }


    /**
     * The tag flow is collected within viewModelScope and each emitted list is mapped to menu
     * wrappers. Once an error reaches catch, it is logged and posted to the error LiveData, and
     * the flow ends without emitting further.
     */
    val productTags =
            inventoryRepo.getProductTags()
                    .map { it.toCustomMenuItems() }
                    .catch {
                        AppLogger.logThrowable(TAG, it, "Unhandled error caught while fetching tags.")
                        _error.postValue(Resource.generalError(it.message, null))
                    }
                    .asLiveData(viewModelScope.coroutineContext)


    /**
     * Rebuilt on every cart emission and holds at most two entries: the name-and-type entry and
     * the invoice-number entry. When the cart has no reference, the placeholder string is used, so
     * the first entry is left out only when the resulting text is empty.
     */
    val orderInfoMenuItems = cart.map { cart ->
        AppLogger.logInfo(TAG, "cart changed to $cart")
        val orderTypeName: String? = cart.data?.terminalName
        val orderType = cart.data?.reference ?: getString(R.string.common_empty_placeholder)

        mutableListOf<DefaultCustomMenuItemWrapper<*>>().also {
            if (!orderType.isNullOrEmpty()) {
                it.add(
                        DefaultCustomMenuItemWrapper<Any>(null,
                                BusinessInfoOption.NameAndType.key,
                                orderTypeName,
                                orderType,
                                ResourcesCompat.getColor(getApplication<Application>().resources, R.color.aqua, null),
                                R.drawable.ic_order_type)
                )
            }
            // Shown only when the account's business info options include CustomerInvoiceNumber.
            if (enableInvoiceMenuOption()) {
                it.add(
                        DefaultCustomMenuItemWrapper<Any>(null,
                                BusinessInfoOption.CustomerInvoiceNumber.key,
                                getString(R.string.order_invoice_number),
                                ResourcesCompat.getColor(getApplication<Application>().resources, R.color.purple, null),
                                R.drawable.ic_invoice)
                )
            }
        }
    }


    private fun enableInvoiceMenuOption(): Boolean {
        return isOptionEnable(BusinessInfoOption.CustomerInvoiceNumber)
    }

    private fun isEnableDefaultLandingOption(): Boolean {
        return isOptionEnable(BusinessInfoOption.ShowInfoScreen)
    }

    /**
     * All option checks go through this one lookup on the account repo's option list.
     */
    private fun isOptionEnable(option: BusinessInfoOption): Boolean {
        return mAccountRepo.getBusinessInfoOptions().contains(option)
    }

    /**
     * Maps each tag relation to a wrapper. Two fixed tag ids get their own icons, and every other
     * tag uses the wrapper's default.
     */
    internal fun List<TagProductRelation>.toCustomMenuItems(): List<MobileOrderEntryTagWrapper> =
            map {
                when (it.tag.id) {
                    -15 -> MobileOrderEntryTagWrapper(it.tag, R.drawable.ic_add)
                    -4 -> MobileOrderEntryTagWrapper(it.tag, R.drawable.ic_manual_entry)
                    else -> MobileOrderEntryTagWrapper(it.tag)
                }
            }


    /**
     * Throws IllegalArgumentException when the selection does not fit the discount. The message
     * lambda of require runs only on failure, so the toast is posted only when the check fails,
     * just before the exception is thrown. A null or Order level type only needs a non-empty
     * selection.
     */
    private fun validateCartItemSelection(
            selection: Selection<Long>,
            discountType: DiscountLevelType?,
            minimum: Int?,
            maximum: Int?,
    ) {

        require(!selection.isEmpty) {
            _toast.postValue(
                    Resource.generalError(getString(R.string.error_discount_no_items_selected), null)
            )
            "Cart items to discount select must not be empty."
        }
        // Item-level discounts need exactly one selected item, whatever the minimum and maximum
        // say.
        if (discountType == DiscountLevelType.Item) {
            require(selection.size() == 1) {
                _toast.postValue(
                        Resource.generalError(
                                getApplication<Application>().resources.getQuantityString(
                                        R.plurals.error_discount_must_select_n_items,
                                        1,
                                        1
                                ),
                                null
                        )
                )
                "Cart items to discount selection size must be exactly $minimum"
            }
        } else if (discountType == DiscountLevelType.Bundle) {
            // For bundles, a null minimum or maximum counts as 1. For example, minimum 3 and
            // maximum 3 require exactly 3 items, while minimum 2 and maximum 4 accept 2, 3 or 4.
            // If the minimum is greater than the maximum, the range is empty and every size fails.
            if ((minimum ?: 1).equals(maximum ?: 1)) {
                require(selection.size() == (minimum ?: 1)) {
                    _toast.postValue(
                            Resource.generalError(
                                    getApplication<Application>().resources.getQuantityString(
                                            R.plurals.error_discount_must_select_n_items,
                                            minimum ?: 1,
                                            minimum ?: 1
                                    ),
                                    null
                            )
                    )
                    "Cart items to discount selection size must be exactly $minimum"
                }
            } else {
                val range = ((minimum ?: 1)..(maximum ?: 1))
                require(range.contains(selection.size())) {
                    _toast.postValue(
                            Resource.generalError(
                                    getString(R.string.error_discount_item_selection_not_in_range,
                                            minimum ?: 1,
                                            maximum ?: 1
                                    ),
                                    null
                            )
                    )
                    "Cart items to discount selection size must be between $minimum and $maximum."
                }
            }
        }
    }


    /**
     * JvmOverloads also gives Java callers a one-argument form that uses the empty default list.
     */
    @JvmOverloads
    fun addDiscount(discount: Discount, cartItemsToDiscount: List<CartItem2> = listOf()) {
        mCartRepo.addDiscount(discount, cartItemsToDiscount)
    }

    /**
     * Validation failures are not caught here, so they reach the caller, which must handle the
     * IllegalArgumentException.
     */
    @Throws(IllegalArgumentException::class)
    fun addItemDiscount(
            discount: Discount,
            cartItemsToDiscount: Selection<Long>,
    ) {
        validateCartItemSelection(
                selection = cartItemsToDiscount,
                discountType = discount.discountLevelType,
                minimum = discount.minimumItems,
                maximum = discount.maximumItems
        )

        try {
            // The selection keys are matched against each cart item's modifiedDateTime, so the
            // selection must be keyed by that value. If there is no cart, the discount is added
            // with an empty list.
            val filteredCartItems = cart?.value?.data?.items?.filter {
                cartItemsToDiscount.contains(it.modifiedDateTime)
            } ?: emptyList()
            mCartRepo.addDiscount(discount, filteredCartItems)
            // After a successful add, the selected discount is cleared and a progress toast is
            // posted. Any exception from the repo is logged and rethrown, not posted to the error
            // LiveData.
            _selectedItemDiscount.postValue(null)
            _toast.postValue(Resource.progressUpdate(getString(R.string.item_discount_added)))
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, e, "Unhandled exception caught while adding discount to cart.")
            throw e
        }
    }

    /**
     * Unlike addItemDiscount, repo failures are posted to the error LiveData and not rethrown. The
     * finally block resets loading whether the call fails or not.
     */
    fun addManualDiscount(
            type: DiscountType?,
            amount: BigDecimal?,
            note: String?,
    ) {
        try {
            _loading.postValue(true)
            mCartRepo.addManualDiscount(note, type, amount)
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, e, "Unhandled exception while adding discount to cart.")
            _error.postValue(Resource.generalError(e.message, null))
        } finally {
            _loading.postValue(false)
        }
    }


    fun addManualProduct(
            amount: BigDecimal,
            note: String?,
            taxFree: Boolean,
    ) {
        try {
            // An empty or null note gives the generic manual item name. Otherwise the note becomes
            // the product name.
            val name = when {
                note.isNullOrEmpty() -> getString(R.string.manual_item)
                else -> note
            }

            // id, name, unit price, tax inherited, revision date, available, discountable, gift
            // card, active, partial, unit of measurement, amount time of use, trackable, order
            // ahead: the manual item's values, as at checkout.
            val product = Product(
                    -1,
                    name,
                    amount,
                    false,
                    Date(),
                    true,
                    true,
                    false,
                    true,
                    false,
                    null,
                    false,
                    false,
                    false
            )
            // The taxes are fetched inside the coroutine. A tax-free item gets an empty tax list,
            // and every other item gets the inventory repo's manual product taxes.
            viewModelScope.launch {
                mCartRepo.addManualProduct(null, product,
                        if (taxFree) emptyList() else inventoryRepo.getManualProductTaxes())
            }
        } catch (e: Exception) {
            AppLogger.logThrowable(
                    TAG,
                    e,
                    "Unhandled exception while adding manual product: amount = $amount, note = $note, taxFree = $taxFree"
            )
            _error.postValue(Resource.generalError(e.message, null))
        }
    }


    /**
     * Repo errors are logged and posted to the error LiveData, and loading is reset to false in
     * every case.
     */
    fun addProduct(product: Product) {
        try {
            mCartRepo.addProduct(product)
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, e, "Unhandled exception while adding product $product")
            _error.postValue(Resource.generalError(e.message, null))
        } finally {
            _loading.postValue(false)
        }
    }


    fun getCheckoutButtonText(): String {
        return when {
            shouldShowOrderInformationScreen() -> getString(R.string.order_confirm_checkout)
            else -> getString(R.string.order_confirm_checkout)
        }
    }


    /**
     * Returns 1 only when the ShowInfoScreen and CustomerInvoiceNumber options are both enabled
     * and the account's default option key equals the invoice option key. Every other case returns
     * 0.
     */
    fun getDefaultBusinessOption(): Int {
        return if (isEnableDefaultLandingOption() && enableInvoiceMenuOption()
                && BusinessInfoOption.CustomerInvoiceNumber.key == mAccountRepo.getDefaultBusinessInfoOptions()) {
            1
        } else 0
    }


    /**
     * Starts at zero. Because the setter posts, a read straight after setManualDiscountKeypadValue
     * can still return the earlier value.
     */
    private val _manualDiscountKeypadValue = MutableLiveData(BigDecimal.ZERO)


    /**
     * Falls back to zero if the LiveData holds null.
     */
    fun getManualDiscountKeypadValue(): BigDecimal {
        return _manualDiscountKeypadValue.value ?: BigDecimal.ZERO
    }


    /**
     * Builds SaleViewModel from the repos it holds. Any requested class that SaleViewModel cannot
     * be assigned to is rejected with an IllegalArgumentException whose message names that class.
     */
    class Factory(
            application: Application,
            private val cartRepo: CartRepo,
            private val accountRepo: AccountRepo,
            private val inventoryRepo: InventoryRepo,
            private val discountRepo: DiscountRepo,
            private val configRepo: ConfigRepo,
            private val registerRepo: RegisterRepo,
            private val batchRepo: BatchRepo,
            private val userRepo: UserRepo,
            private val locationRepo: LocationRepo,
    ) : BaseViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(SaleViewModel::class.java)) {
                throw IllegalArgumentException(
                        getApplication().getString(R.string.error_unexpected_view_model_class,
                                modelClass.name)
                )
            }
            return SaleViewModel(
                    app = getApplication(),
                    cartRepo = cartRepo,
                    inventoryRepo = inventoryRepo,
                    configRepo = configRepo,
                    registerRepo = registerRepo,
                    batchRepo = batchRepo,
                    userRepo = userRepo,
                    accountRepo = accountRepo,
                    locationRepo = locationRepo,
                    discountRepo = discountRepo
            ) as T
        }
    }


    /**
     * Delegates straight to the inventory repo's paged tag products for the given tag id.
     */
    fun getPagedProductsByTag(
            tagId: Int,
    ): LiveData<PagedList<ProductOrdinalTuple>> {
        return inventoryRepo.getPagedTagProducts(tagId)
    }

    /**
     * Before sorting, each discount's isManagerOverrideRequired flag is set in place from the
     * discount repo. Order-level discounts then come first, sorted by name, followed by all other
     * levels sorted by name. For example, Order "Z" plus Item "A" and Bundle "B" gives Z, A, B.
     * Errors are logged and posted, and the flow then ends.
     */
    val discounts = discountRepo.getDiscounts()
            .onEach {
                it.forEach { discount ->
                    discount.isManagerOverrideRequired = discountRepo.isManagerOverrideRequired(discount.id)
                }
            }
            .map { list ->
                list.groupBy {
                    it.discountLevelType == DiscountLevelType.Order
                }.let {
                    val orderDiscounts = it[true]?.sortedBy { it.name } ?: emptyList()
                    val otherDiscounts =
                            it[false]?.sortedBy { it.name } ?: emptyList()
                    arrayListOf<Discount>().apply {
                        addAll(orderDiscounts)
                        addAll(otherDiscounts)
                    }
                }
            }.catch {
                AppLogger.logThrowable(TAG, it, "Error while fetching discounts")
                _error.postValue(Resource.generalError(it.message, null))
            }
            .asLiveData(viewModelScope.coroutineContext)

    fun isAllowScreenLockPin(): Boolean = mAccountRepo.isScreenLockPinEnabled()


    /**
     * The footer is shown on phones and hidden on tablets.
     */
    val isDiscountFooterVisible: Boolean
        get() = !mConfigRepo.isTablet

    /**
     * True when the inventory repo reports at least one product category.
     */
    suspend fun hasProductCategories(): Boolean {
        return withContext(viewModelScope.coroutineContext) {
            inventoryRepo.getProductCategoryCount() > 0
        }
    }


    /**
     * Fills discountableCartItems with the cart items this discount can apply to, or posts a toast
     * and throws. It throws IllegalStateException when there is no cart, and
     * IllegalArgumentException when the cart is empty, when no items qualify, or for the cases
     * below. The repo lookup runs on the IO dispatcher.
     */
    suspend fun refreshDiscountableCartItems(
            discountId: Int,
            isEditing: Boolean,
    ) {
        val cart = mCartRepo.cart.value?.data
                ?: throw IllegalStateException(getString(R.string.error_cart_not_found))

        val cartItems = cart.items
        if (cartItems.isNullOrEmpty()) {
            _toast.postValue(Resource.generalError(getString(R.string.error_discount_no_associated_items), null))
            throw IllegalArgumentException()
        }

        withContext(Dispatchers.IO) {

            val discountProductIds = discountRepo.getDiscountProductsByDiscountId(discountId).map { it.productId }

            AppLogger.logVerbose(TAG, "discountProductIds = $discountProductIds")

            // A cart item qualifies when its itemNumber is one of the discount's product ids. For
            // example, product ids [10, 20] and cart items numbered 10 and 30 leave only item 10.
            val applicableCartItems = cartItems.filter {
                discountProductIds.contains(it.itemNumber)
            }

            AppLogger.logVerbose(TAG, "applicableCartItems = ${applicableCartItems.map { it.itemNumber }}")

            if (applicableCartItems.isEmpty()) {
                AppLogger.logVerbose(TAG, "No applicable items in cart.")
                _toast.postValue(
                        Resource.generalError(getString(R.string.error_discount_no_associated_items), null)
                )
                throw IllegalArgumentException()
            } else {
                AppLogger.logVerbose(TAG, "Applicable discounts found. Checking for applied matching discounts.")
                // Discounts already applied to the cart are held in its surcharges and matched
                // here by inventoryId. If none match, every qualifying item is offered.
                val matchingCartDiscounts = cart.surcharges?.filter {
                    it.inventoryId == discountId
                }
                if (matchingCartDiscounts.isNullOrEmpty()) {
                    _discountableCartItems.postValue(applicableCartItems)
                } else if (!isEditing) {
                    AppLogger.logVerbose(TAG, "matchingCartDiscounts = $matchingCartDiscounts")
                    // When adding a new discount, items already tied to an applied copy of this
                    // discount are removed, matched by modifiedDateTime. If nothing is left, the
                    // discount counts as already applied.
                    val numbersOfItemsAlreadyMatched = matchingCartDiscounts.flatMap {
                        it.associatedCartItemNumbers
                    }

                    val itemsThatCanStillBeDiscounted = applicableCartItems.filter {
                        !numbersOfItemsAlreadyMatched.contains(it.modifiedDateTime)
                    }
                    if (itemsThatCanStillBeDiscounted.isEmpty()) {
                        _toast.postValue(
                                Resource.generalError(getString(R.string.error_discount_discount_already_applied), null)
                        )
                        throw IllegalArgumentException()
                    } else {
                        _discountableCartItems.postValue(itemsThatCanStillBeDiscounted)
                    }
                } else {
                    // When editing, all qualifying items are offered again, but only if the sum of
                    // their unit prices is above zero. Quantities are not part of this sum.
                    val subTotal = applicableCartItems.fold(BigDecimal.ZERO) { total, item ->
                        total.add(
                                item.unitPrice
                        )

                    }
                    if (subTotal.compareTo(BigDecimal.ZERO) <= 0) {
                        _toast.postValue(
                                Resource.generalError(getString(R.string.error_discount_subtotal_too_low), null)
                        )
                        throw IllegalArgumentException()
                    } else {
                        _discountableCartItems.postValue(applicableCartItems)
                    }
                }
            }
        }
    }


    /**
     * Starts the repo's tag reset and attaches a source that logs a warning for API, general or
     * connection errors. All other statuses are ignored.
     */
    fun resetNewTag(itemId: Int) {
        MediatorLiveData<Resource<Tag>>().apply {
            addSource(inventoryRepo.resetNewTag(itemId)) { resource ->
                when (resource.status) {
                    Resource.ResourceStatus.API_ERROR,
                    Resource.ResourceStatus.GENERAL_ERROR,
                    Resource.ResourceStatus.CONNECTION_ERROR,
                    -> AppLogger.logWarning(TAG, resource.message)
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Holds the cart discount being edited. It is set only after its items have been loaded
     * successfully, or straight away for manual discounts.
     */
    private val _discountToUpdate = MutableLiveData<MobileCartObjectWrapper?>(null)
    val discountToUpdate: LiveData<MobileCartObjectWrapper?> = _discountToUpdate

    /**
     * A null wrapper clears both the edited discount and the discountable items. If the wrapper
     * has no cart discount, or a non-manual discount has no inventoryId, the call returns without
     * changes.
     */
    suspend fun selectDiscountToUpdate(discountWrapper: MobileCartObjectWrapper?) {
        if (discountWrapper == null) {
            _discountToUpdate.postValue(null)
            _discountableCartItems.postValue(emptyList())
        } else {
            try {
                val discount = discountWrapper.cartDiscount ?: return
                // Manual discounts need no item list. Item and bundle discounts first reload their
                // items in edit mode. Other non-manual level types cause no change.
                if (discount.discountMode == DiscountMode.Manual) {
                    _discountToUpdate.postValue(discountWrapper)
                } else if (discount.discountLevelType == DiscountLevelType.Item
                        || discount.discountLevelType == DiscountLevelType.Bundle
                ) {
                    val discountId = discount.inventoryId ?: return
                    // If this throws, the wrapper is not posted. The exception is logged and not
                    // rethrown, and the toast posted by the refresh remains the only user-facing
                    // sign.
                    refreshDiscountableCartItems(discountId, true)
                    _discountToUpdate.postValue(discountWrapper)
                }
            } catch (e: Exception) {
                AppLogger.logThrowable(TAG, e, "Failed to select discount for updating.")
            }
        }
    }

    /*Return true if discount selected properly or false if not*/
    suspend fun selectItemDiscount(discount: Discount?): Boolean {
        // Clearing the selection always succeeds and also empties the discountable items.
        if (discount == null) {
            _selectedItemDiscount.postValue(null)
            _discountableCartItems.postValue(emptyList())
            return true
        }
        return try {
            // The discount is posted as selected only after its items load successfully. Any
            // failure, including the cases where the refresh throws after posting a toast, is
            // logged and turned into false.
            refreshDiscountableCartItems(discount.id, false)
            _selectedItemDiscount.postValue(discount)
            true
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG,
                    e,
                    "Unhandled exception caught while selecting item discount ${discount.id}")
            false
        }
    }

    fun setManualDiscountKeypadValue(value: BigDecimal) {
        _manualDiscountKeypadValue.postValue(value)
    }

    /**
     * The getter reads the current value directly while the setter posts. A read right after a
     * write may still return the old mode until the main thread applies it.
     */
    var saleViewMode: SaleViewMode?
        get() = _viewMode.value
        set(viewMode) {
            _viewMode.postValue(viewMode)
        }

    /**
     * Requires both that order info is not yet marked complete and that the account enables the
     * ShowInfoScreen option.
     */
    fun shouldShowOrderInformationScreen(): Boolean {
        return !isOrderInfoComplete
                && mAccountRepo.getBusinessInfoOptions().contains(BusinessInfoOption.ShowInfoScreen)
    }

    /**
     * A wrapper with no cart discount is validated as an Item discount, so exactly one item must
     * be selected. Validation exceptions are not caught here.
     */
    fun updateItemDiscount(discount: MobileCartObjectWrapper, newSelection: Selection<Long>) {
        val discountType = discount.cartDiscount?.discountLevelType ?: DiscountLevelType.Item
        validateCartItemSelection(newSelection,
                discountType,
                discount.cartDiscount?.minimumItems,
                discount.cartDiscount?.maximumItems)

        // Selection keys are matched to cart items by modifiedDateTime, the same way as in
        // addItemDiscount.
        val filteredCartItems = cart?.value?.data?.items?.filter {
            newSelection.contains(it.modifiedDateTime)
        } ?: emptyList()
        mCartRepo.updateCartDiscount(discount, filteredCartItems)
    }


    /**
     * Follows the same loading and error pattern as addManualDiscount: failures are posted to the
     * error LiveData, and loading is reset in finally.
     */
    fun updateManualDiscount(
        discountId: Long,
        note: String? = null,
        discountType: DiscountType,
        amount: BigDecimal,
    ) {
        try {
            _loading.postValue(true)
            mCartRepo.updateManualDiscount(discountId, note, discountType, amount)
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, e, "Unhandled exception while updating discount $discountId")
            _error.postValue(Resource.generalError(e.message, null))
        } finally {
            _loading.postValue(false)
        }
    }


}
