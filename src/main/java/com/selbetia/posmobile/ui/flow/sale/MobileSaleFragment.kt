/*
 * Drives the product-picking side of a sale screen: a list of tags and, for the chosen tag, either
 * a paged product grid or a manual amount keypad. Tag lists come from the activity-scoped
 * SaleViewModel observed in onViewCreated. Each update selects one of three tags: a newly created
 * tag, the tag already selected, or a default tag. The choice goes through onTagItemClicked, which
 * shows manual entry or loads that tag's paged products. Product taps add items to the cart
 * through the view model, sometimes after an open-amount dialog, and permission flags filled by
 * checkPermissions gate manual entry, tag creation and product association.
 */
package com.selbetia.posmobile.ui.flow.sale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.selbetia.pos.library.utils.CurrencyEditWatcher
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.posmobile.data.entities.Product
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple
import com.selbetia.posmobile.data.entities.Tag
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment
import com.selbetia.posmobile.ui.flow.createtag.CreateTagNavHostActivity
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationActivity
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.LocaleManager
import com.vitalpos.posmobile.R
import app.constants.MoneyConstants
import app.ui.binding.SaleFragmentBinding
import app.payment2.PermissionMapping

import kotlinx.coroutines.launch

import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses choose the concrete tag and product adapters and the tag-list layout by implementing
 * the abstract hooks below; the product adapter they create is attached before
 * setupProductRecyclerView is called.
 */
abstract class MobileSaleFragment<
        TagAdapterType : RecyclerView.Adapter<*>,
        ProductAdapterType : MobileOrderEntryProductAdapter<*>
        > : MobileFragment<SaleViewModel>() {

    /**
     * Implemented by the parent; onAttach stores the parent under this type and onDestroyView
     * clears it.
     */
    interface SaleFragmentCallbacks {
        fun onCheckoutClicked()
    }

    /**
     * Registered on the product adapter so that every time a new paged list replaces the old one,
     * for example after switching tags, the grid returns to its first item; once the view is gone
     * it does nothing.
     */
    inner class ScrollToTopPagedListListener : AsyncPagedListDiffer.PagedListListener<ProductOrdinalTuple> {
        override fun onCurrentListChanged(previousList: PagedList<ProductOrdinalTuple>?, currentList: PagedList<ProductOrdinalTuple>?) {
            viewBinding?.productsGridView?.scrollToPosition(0)
        }
    }

    companion object {
        val TAG: String = MobileSaleFragment::class.java.name
    }

    protected lateinit var productAdapter: MobileOrderEntryProductAdapter<*>
    protected lateinit var tagAdapter: TagAdapterType
    protected var callbacks: SaleFragmentCallbacks? = null

    /**
     * Scoped to the activity, so cart and tag state are shared with other fragments of the same
     * activity; the factory takes its repositories from the application object.
     */
    protected val saleViewModel: SaleViewModel by activityViewModels {
        val app = getApp()
        with(app) { SaleViewModel.Factory(app, cartRepo, accountRepo, inventoryRepo, discountRepo, configRepo, registerRepo, batchRepo, userRepo, locationRepo) }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why callers reach views
     * through safe calls.
     */
    protected var viewBinding: SaleFragmentBinding? = null

    protected abstract fun createTagAdapter(): TagAdapterType
    protected abstract fun createProductAdapter(): ProductAdapterType

    protected abstract fun showAvailableTags(tagList: List<MobileOrderEntryTagWrapper>)
    protected abstract fun setupProductRecyclerView()
    protected abstract fun getTagAt(position: Int): MobileOrderEntryTagWrapper?
    protected open fun onDefaultTagSelected(defaultTagPosition: Int) {}
    protected open fun onSelectNewlyCreatedTag(position: Int) {}


    /**
     * Each flag starts false and is set by checkPermissions through setPermission; until then
     * every gated action is refused or routed to the manager-override dialog.
     */
    private val hasManualProductEntryPermission = AtomicBoolean()
    private val hasCreateTagPermission = AtomicBoolean()
    private val hasCreateProductPermission = AtomicBoolean()
    private val hasInventoryAccessPermission = AtomicBoolean()
    private val hasInventoryCategoryPermission = AtomicBoolean()

    /**
     * The tag whose content is showing; it survives tag-list updates, so the same tag is shown
     * again when the list reloads.
     */
    private var selectedTag: MobileOrderEntryTagWrapper? = null
    private var currencyFormatter: CurrencyEditWatcher? = null
    /**
     * Remembers the products LiveData currently observed so the previous tag's observer can be
     * removed before the next one is attached.
     */
    private var productsLiveData: LiveData<*>? = null

    /**
     * Adds a cart line from the keypad amount and the trimmed note, then clears both fields so the
     * next entry starts at zero.
     */
    private fun addManualProduct() {
        saleViewModel.addManualProduct(this.amount, this.note, false)
        resetManualEntryFields()
    }

    /**
     * Reads the parsed value from the keypad's watcher, which exists only after onCreateView.
     */
    private val amount: BigDecimal
        get() = currencyFormatter!!.value

    private val note: String
        get() {
            val manualEntryBinding = viewBinding?.manualEntryContent?.note

            // Trims every character at or below a space from both ends, so "  gift \n" becomes
            // "gift"; with no view the note is empty.
            return manualEntryBinding?.text?.toString()?.trim { it <= ' ' } ?: ""
        }

    /**
     * Handles only the first tag flagged as new: clears the flag in the view model, marks its
     * position as selected, shows its content and scrolls to it, then returns true so the caller
     * skips the default or remembered selection.
     */
    private fun containsNewlyCreatedTags(tagList: List<MobileOrderEntryTagWrapper>) = tagList.find {
        it.isNewlyCreatedTag
    }.let { newTag ->
        when {
            newTag != null -> {
                saleViewModel.resetNewTag(newTag.id)
                val selectedPosition = tagList.indexOf(newTag)
                onDefaultTagSelected(selectedPosition)
                onTagItemClicked(newTag)
                viewBinding?.tagListView?.scrollToPosition(selectedPosition)
                true
            }
            else -> false
        }
    }

    override fun checkPermissions() {
        setPermission(PermissionMapping.RegisterManualItemEntry, hasManualProductEntryPermission)
        setPermission(PermissionMapping.ManagementEditOrderEntryTags, hasCreateTagPermission)
        setPermission(PermissionMapping.InventoryAddEditDeactivateProduct, hasCreateProductPermission)
        setPermission(PermissionMapping.InventoryAccessManagement, hasInventoryAccessPermission)
        setPermission(PermissionMapping.InventoryAddEditDeactivateCategory, hasInventoryCategoryPermission)
    }

    /**
     * Index 1 when the adapter holds more than two items, otherwise 0; with 5 tags the second is
     * the default, with 2 tags the first.
     */
    protected final val defaultTagIndex: Int get() = if (tagAdapter.itemCount > 2) 1 else 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // callbacks is set here and cleared in onDestroyView, so it can be null while the fragment
        // is still attached but has no view.
        checkParentImplementsCallback(SaleFragmentCallbacks::class.java)
        callbacks = parent as SaleFragmentCallbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = SaleFragmentBinding.inflate(inflater, container, false).also { binding ->
        viewBinding = binding
        // Both adapters are rebuilt with each new view; the product adapter's click handler and
        // scroll-to-top listener are attached here before it is bound to the grid.
        tagAdapter = createTagAdapter()
        productAdapter = createProductAdapter().apply {
            setOnItemClickListener { position, endOfRow ->
                processProductItemClicked(position, endOfRow)
            }
            addPagedListListener(ScrollToTopPagedListListener())
        }

        binding.tagListView.adapter = tagAdapter
        binding.productsGridView.adapter = productAdapter

        //Number manual product input amount
        currencyFormatter = CurrencyEditWatcher(
                binding.manualEntryContent.amount, BigDecimal.ZERO, MoneyConstants.MAX_AMOUNT,
                false, true, 1, LocaleManager.getCurrentLocale()
        )


        // The caret is placed at the end of the amount field, and the keypad writes into that same
        // field through the shared watcher, so typed digits and the parsed value stay in step;
        // Enter runs handleNumberPadAddClicked.
        binding.manualEntryContent.apply {
            with(amount) {
                setSelection(text.length)
            }
            keypad.setCurrencyFormatter(currencyFormatter)
            keypad.setOutputTextView(binding.manualEntryContent.amount)
            keypad.setOnEnterClick(object : MobileOnClickListener() {
                override fun allowButtonClick(view: View) = handleNumberPadAddClicked()
            })
        }

        // Called last, once both adapters are attached and the keypad is wired.
        setupProductRecyclerView()
    }.root

    /**
     * With permission, a zero amount first asks for confirmation and any other amount is added at
     * once. Without permission, a manager override dialog is shown and a successful override adds
     * whatever amount is entered at that moment. The soft keyboard is hidden in every case.
     */
    internal fun handleNumberPadAddClicked() {
        if (hasManualProductEntryPermission.get()) {
            if (amount.signum() == 0) {
                showZeroDollarConfirmationDialog()
            } else {
                addManualProduct()
            }
        } else {
            MobilePermissionDialogFragment.newInstance(PermissionMapping.RegisterManualItemEntry, object : MobilePermissionDialogFragment.PermissionCallbacks {
                override fun onManagerOverrideSuccess() {
                    addManualProduct()
                }
            }).show(childFragmentManager, MobilePermissionDialogFragment.TAG)
        }
        hideSoftKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callbacks = null
        viewBinding = null
    }

    /**
     * The create-tag entry launches tag creation when permitted and never becomes the selected
     * tag; any other entry becomes selectedTag and shows either the manual keypad or that tag's
     * products.
     */
    fun onTagItemClicked(tagWrapper: MobileOrderEntryTagWrapper) {
        when {
            tagWrapper.isCreateTag -> when {
                hasCreateTagPermission.get() -> startActivity(Intent(requireActivity(), CreateTagNavHostActivity::class.java))
                else -> toast(R.string.permission_needed)
            }
            else -> {
                selectedTag = tagWrapper

                when {
                    tagWrapper.isManualEntry -> showManualEntryContent()
                    else -> showSelectedTagProducts()
                }
            }
        }
    }

    private fun hideProductListProgress() {
        viewBinding?.productsGridProgressContainer?.visibility = View.GONE
    }

    /**
     * Expects a non-null tag. Each call asks the view model for a fresh paged LiveData for the tag
     * id and detaches the previous one first, so only the latest tag's pages reach the grid.
     */
    private fun initProductGridView(tag: MobileOrderEntryTagWrapper?) {
        val products = saleViewModel.getPagedProductsByTag(tag!!.id)
        productsLiveData?.removeObservers(viewLifecycleOwner)
        productsLiveData = products
        products.observe(viewLifecycleOwner) {
            onProductListUpdated(it)
        }
    }

    /**
     * An empty list clears the adapter and drops the bottom-reached listener. Otherwise the
     * listener calls loadAround as the user nears the end, so further pages load ahead of
     * scrolling. Either way the progress spinner is hidden and the grid shown.
     */
    private fun onProductListUpdated(products: PagedList<ProductOrdinalTuple>) {
        AppLogger.logInfo(TAG, "onProductListUpdated() called with products = [%s]", products)

        when {
            products.isEmpty() -> {
                productAdapter.clear()
                productAdapter.setOnBottomReachedListener(null)
                productAdapter.updateList(null)
            }
            else -> {
                productAdapter.setOnBottomReachedListener(object : MobileOrderEntryProductAdapter.OnBottomReachedListener {
                    override fun onBottomReached(position: Int) {
                        //Pre-fetch data
                        products.loadAround(position)
                    }
                })

                productAdapter.updateList(products)
            }
        }

        hideProductListProgress()

        viewBinding?.productsGridView?.visibility = View.VISIBLE

        // The grid is labelled with the name of the Tag wrapped by the selected entry.
        if (selectedTag != null) {
            productAdapter.setSelectedTagName((selectedTag!!.wrappedObject as Tag?)!!.name)
        }
    }

    private fun onTagsFinishedLoading(selectedTagAfterChange: MobileOrderEntryTagWrapper?) {
        if (selectedTagAfterChange == null) {
            selectedTag = null
        }

        if (selectedTag == null) {
            selectDefaultTag()
        }

        setTagListProgressVisible(false)
    }

    /**
     * End-of-row taps (the add-item footer) run in lifecycleScope and proceed when categories
     * exist or the user may edit categories, otherwise an explanation is shown. Other taps:
     * open-amount items get their price from a dialog, gift cards from their own dialog, and
     * fixed-price items take displayPrice as unitPrice, or zero when it is null, before being
     * added.
     */
    private fun processProductItemClicked(position: Int, endOfRow: Boolean) {
        if (endOfRow) {
            lifecycleScope.launch {
                if (saleViewModel.hasProductCategories() || hasInventoryCategoryPermission.get()) {
                    startProductAssociationActivityIfAllowed()
                } else {
                    AlertDialogs.showOkMessage(requireActivity(), getString(R.string.permission_needed), getString(R.string.no_category_permission))
                }
            }
        } else {
            val product = productAdapter.getItem(position)
            val productOrdinalTuple = productAdapter.getItem(position)

            when (product) {
                null ->
                    AppLogger.logWarning(TAG, "Product unexpectedly null at position: position in MobileEntryProductAdapter.")
                else -> when {
                    product.isEnableAmountTimeOfUse -> when {
                        product.isGiftCard -> showOpenAmountGiftCardItemDialogFragment(product)
                        else -> showOpenAmountItemDialogFragment(product)
                    }
                    productOrdinalTuple != null -> {
                        product.unitPrice = productOrdinalTuple.displayPrice ?: BigDecimal.ZERO
                        saleViewModel.addProduct(product)
                    }
                    else -> saleViewModel.addProduct(product)
                }
            }
        }
    }

    /**
     * Sets the amount back to zero through the watcher, so field text and parsed value agree, then
     * empties and unfocuses the note.
     */
    private fun resetManualEntryFields() {
        currencyFormatter!!.value = BigDecimal.ZERO

        viewBinding?.manualEntryContent?.run {
            note.apply {
                setText("")
                clearFocus()
            }
        }
    }

    /**
     * Selects the default tag through the same path as a user tap; on phones the tag list also
     * scrolls to it. If no tag exists at that index, nothing changes.
     */
    private fun selectDefaultTag() {
        val defaultIndex = defaultTagIndex
        getTagAt(defaultIndex)?.run {
            onDefaultTagSelected(defaultIndex)
            onTagItemClicked(this)

            if (!saleViewModel.isTablet()) {
                viewBinding?.tagListView?.smoothScrollToPosition(defaultIndex)
            }
        }
    }

    private fun setTagListProgressVisible(visible: Boolean) {
        viewBinding?.tagListProgressContainer?.isVisible = visible
    }

    /**
     * Starts the manual panel empty and hides the grid and its spinner behind it.
     */
    private fun showManualEntryContent() {
        resetManualEntryFields()
        hideSoftKeyboard()

        viewBinding?.run {
            productsGridView.visibility = View.GONE
            manualEntryContent.root.visibility = View.VISIBLE
        }

        hideProductListProgress()
    }

    /**
     * The product is priced with the amount the dialog returns and only then added; cancelling
     * adds nothing. The dialog is hosted by the activity's fragment manager.
     */
    private fun showOpenAmountGiftCardItemDialogFragment(product: Product?) {
        OpenAmountGiftCardItemDialogFragment.newInstance(object : OpenAmountGiftCardItemDialogFragment.OpenAmountGiftCardItemDialogListener {
            override fun onAddToCartClicked(amount: BigDecimal) {
                product!!.unitPrice = amount
                saleViewModel.addProduct(product)
            }

            override fun onCancelClicked() {}
        }).show(activitySupportFragmentManager, OpenAmountGiftCardItemDialogFragment.TAG)
    }

    private fun showOpenAmountItemDialogFragment(product: Product?) {
        OpenAmountItemDialogFragment.newInstance(object : OpenAmountItemDialogFragment.OpenAmountDialogListener {
            override fun onDoneClicked(amount: BigDecimal) {
                product!!.unitPrice = amount
                saleViewModel.addProduct(product)
            }

            override fun onCancelClicked() {}
        }).show(activitySupportFragmentManager, OpenAmountItemDialogFragment.TAG)
    }

    /**
     * Only the manual panel is hidden here; the grid becomes visible when the first product list
     * arrives in onProductListUpdated.
     */
    private fun showSelectedTagProducts() {
        viewBinding?.manualEntryContent?.root?.visibility = View.GONE
        hideSoftKeyboard()

        initProductGridView(selectedTag)
    }

    /**
     * The message embeds zero formatted as currency in the current locale; "yes" adds the
     * zero-amount line and "no" only dismisses.
     */
    private fun showZeroDollarConfirmationDialog() = AlertDialogs.showDialogFragment(
            getActivity(),
            getString(R.string.confirm_action),
            String.format(getString(R.string.manual_entry_zero_confirmation_message),
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, BigDecimal.valueOf(0))),
            getString(R.string.yes),
            { _, _ -> addManualProduct() },
            getString(R.string.no), null)

    /**
     * Checks run in order: product and inventory-access permissions, then connectivity, then a
     * selected tag; the first failure shows its message and stops. On success the wrapped Tag is
     * passed as the Parcelable extra "tag".
     */
    private fun startProductAssociationActivityIfAllowed() {
        when {
            !hasCreateProductPermission.get() || !hasInventoryAccessPermission.get() -> toast(R.string.permission_needed)
            !AppRunMode.isConnected() -> AlertDialogs.showRetryConnectionError(requireActivity(), null)
            selectedTag == null -> AppLogger.logWarning(TAG, "Selected Tag unexpectedly null; ignoring 'Add Item' Footer click!")
            else -> {
                val i = Intent(requireActivity(), TagProductsAssociationActivity::class.java)
                i.putExtra("tag", selectedTag!!.wrappedObject as Parcelable?)
                startActivity(i)
            }
        }
    }

    /**
     * An empty tag list only hides the progress. A non-empty list is handed to the subclass, then
     * a newly created tag takes priority; otherwise the remembered tag is shown again, or the
     * default tag when none is remembered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saleViewModel.productTags.observe(viewLifecycleOwner) { tagList ->
            AppLogger.logInfo(TAG, "tags changed to $tagList")
            if (tagList.isNotEmpty()) {
                showAvailableTags(tagList)
                if (!containsNewlyCreatedTags(tagList)) {
                    if (selectedTag == null) {
                        selectDefaultTag()
                    } else {
                        onTagItemClicked(selectedTag!!)
                    }
                }
            }

            setTagListProgressVisible(false)
        }
        // The loading flag drives the tag-list spinner directly.
        saleViewModel.loading.observe(viewLifecycleOwner, {
            setTagListProgressVisible(it)
        })
        // Each error event is displayed once: it is marked handled before showing, so redelivery
        // to a new view after recreation does not show it again.
        saleViewModel.error.observe(viewLifecycleOwner) { error ->
            if (!error.hasBeenHandled) {
                error.hasBeenHandled = true
                showDbError(error)
            }
        }
    }
}
