/*
 * Lets the user choose which discountable cart items an item or bundle discount applies to, either
 * when creating the discount held in selectedItemDiscount or when editing the one held in
 * discountToUpdate. onCreateView builds a RecyclerView selection tracker from a key provider, a
 * touch lookup and a Bundle storage strategy, and hands it to the adapter. The save button, the
 * toggle button observer and the unsaved-changes check all read that adapter's selection. LiveData
 * observers on the activity-scoped SaleViewModel supply the list contents, the title and
 * requirement labels, toasts and the preselected items of an edited discount. Leaving goes through
 * navigate, which asks for confirmation when the selection differs from what is stored, then
 * resets view-model state to either the discount list or the products view.
 */
package com.selbetia.posmobile.ui.flow.discount

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.MutableSelection
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import app.payment2.DiscountDisplayKt.getValueForDisplay
import app.ui.binding.DiscountSelectionBinding
import com.selbetia.pos.library.webservices.enums.DiscountLevelType
import com.selbetia.posmobile.data.entities.Discount
import com.selbetia.posmobile.data.entities.Discount_extKt.getValueForDisplay
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper
import com.selbetia.posmobile.ui.flow.sale.SaleViewMode
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.ui.views.setupAndShowTitle
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch

/**
 * This fragment can be used to create or update item/bundle discounts. If creating a new discount, [SaleViewModel.selectedItemDiscount] must be
 * set to a non-null value before launching this fragment. If updating an existing discount, [SaleViewModel.discountToUpdate] must be
 * set to a non-null value before launching this fragment.
 */
class DiscountItemSelectionFragment : MobileFragment<SaleViewModel>() {


    // ////////////////////////////////////////////////////////////////
    // Member Variables
    // ////////////////////////////////////////////////////////////////

    private val saleViewModel: SaleViewModel by activityViewModels {
        // Scoped to the activity, so this view model instance is shared with the activity's other
        // fragments; the factory is used only when no instance exists yet.
        SaleViewModel.Factory(
            getApp(),
            getApp().cartRepo,
            getApp().accountRepo,
            getApp().inventoryRepo,
            getApp().discountRepo,
            getApp().configRepo,
            getApp().registerRepo,
            getApp().batchRepo,
            getApp().userRepo,
            getApp().locationRepo
        )
    }
    /**
     * Created once per fragment instance, so it outlives view recreation; onCreateView gives it a
     * new selection tracker each time it runs.
     */
    private val discountableProductListAdapter: DiscountableProductListAdapter =
        DiscountableProductListAdapter()
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks use safe calls because they
     * can fire outside that window.
     */
    private var viewBinding: DiscountSelectionBinding? = null


    // ////////////////////////////////////////////////////////////////
    // Listeners
    // ////////////////////////////////////////////////////////////////

    private val selectAllClickListener = object : MobileOnClickListener() {
        override fun allowButtonClick(view: View?) {
            // After selectAll, the selection observer set up in onViewCreated sees every item
            // selected and swaps this listener for the deselect one.
            discountableProductListAdapter.selectAll()
        }
    }


    private val deselectAllClickListener = object : MobileOnClickListener() {
        override fun allowButtonClick(view: View?) {
            // Clearing triggers onSelectionChanged, which switches the button back to the
            // select-all label and listener.
            discountableProductListAdapter.clearSelection()
        }
    }


    // ////////////////////////////////////////////////////////////////
    // Functions
    // ////////////////////////////////////////////////////////////////

    private fun createItemDiscount(discount: Discount, selection: Selection<Long>) {
        try {
            // If addItemDiscount throws, the next two steps are skipped, so the view mode and the
            // current selection stay as they were and the error is only logged.
            saleViewModel.addItemDiscount(discount, selection)
            saleViewModel.saleViewMode = SaleViewMode.PRODUCTS
            discountableProductListAdapter.getSelectionTracker()?.clearSelection()
        } catch (exception: Exception) {
            AppLogger.logThrowable(TAG, exception, "Exception caught while creating item discount")
        }
    }


    /**
     * Display the discount name and value in parentheses
     */
    private fun displayDiscountNameAndValue(name: String, value: String) {
        // Example: name "Promo" and value "10%" give "Promo (10%)"; '(' is at index 6 and ')' at
        // index 10, and the end offset is exclusive, so the span covers indices 6 through 10
        // including both parentheses.
        val title = "$name ($value)"
        val spannableTitle = SpannableString.valueOf(title)
        spannableTitle.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.blue, null)),
            title.indexOf('('), title.indexOf(')')+1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )



        // On tablet the title goes into the layout's own navigation bar and on phone into the
        // label, the reverse of where the requirement text goes.
        if (saleViewModel.isTablet()) {
            viewBinding?.navigationBar?.setupAndShowTitle(spannableTitle)
        } else {
            viewBinding?.discountTypeLabel?.text = spannableTitle
        }
    }


    /**
     * Display the selection requirement string (i.e. "Select at least N Items" or "Select
     * exactly N Items")
     */
    private fun displayDiscountSelectionRequirements(
        discountLevelType: DiscountLevelType?,
        minimumItems: Int?,
        maximumItems: Int?
    ) {
        // Item discounts always ask for one item; bundle discounts use the exact-count text when
        // minimum and maximum match and the range text otherwise.
        val requirementText = when (discountLevelType) {
            DiscountLevelType.Item -> {
                this.getString(R.string.discount_select_exactly_one_item)
            }
            DiscountLevelType.Bundle -> {
                if (minimumItems == maximumItems) {
                    // Example: minimum 3 and maximum 3 pick the exactly-N text formatted with 3;
                    // minimum 2 and maximum 5 pick the at-least text formatted with 2 and 5.
                    if (minimumItems == 1) {
                        this.getString(R.string.discount_select_exactly_one_item)
                    } else {
                        this.getString(R.string.discount_select_exactly_n_items, minimumItems)
                    }
                } else
                    this.getString(R.string.discount_select_at_least_n_items, minimumItems, maximumItems)

            }
            else -> {
                // Any other level type, including null, returns early, so neither label is
                // changed.
                AppLogger.logError(TAG, "Order level discounts do not support item selection.")
                return
            }
        }

        // Style the string
        val selectionRequirementLabel = SpannableString.valueOf(requirementText)

        val blueSpan = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.blue, null))

        // We apply a blue font to the first found digit
        val startIndex = selectionRequirementLabel.indices.firstOrNull {
            // This search and the one below it find the same first digit, so start and end are
            // equal and endIndex + 1 makes the span exactly one character wide.
            selectionRequirementLabel[it].isDigit()
        } ?: -1
        val endIndex = selectionRequirementLabel.indices.firstOrNull {
            selectionRequirementLabel[it].isDigit()
        } ?: -1
        selectionRequirementLabel.setSpan(
            blueSpan,
            startIndex,
            endIndex + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Counts digit characters, not numbers; more than one digit adds a second span on the last
        // digit, so with 2 and 5 both the 2 and the 5 are coloured.
        val numbers =
            selectionRequirementLabel.filter { it.isDigit() }
        if (numbers.length > 1) {
            // ...and to the last found digit
            val blueSpan =
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.blue, null))
            val startIndex =
                selectionRequirementLabel.indices.lastOrNull { selectionRequirementLabel[it].isDigit() }
                    ?: -1
            val endIndex =
                selectionRequirementLabel.indices.lastOrNull { selectionRequirementLabel[it].isDigit() }
                    ?: -1
            selectionRequirementLabel.setSpan(
                blueSpan,
                startIndex,
                endIndex + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // On tablet the requirements go into the label; on phone they go into the subtitle of the
        // activity's mobile nav bar.
        if (saleViewModel.isTablet()) {
            viewBinding?.discountTypeLabel?.text = selectionRequirementLabel
        } else {
            getMobileNavBar()?.setupAndShowSubtitle(selectionRequirementLabel)
        }
    }


    private val discountableProductItemLookup =
        object : ItemDetailsLookup<Long>() {
            override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
                // Returning null tells the selection tracker that the touch is not on an item, so
                // it is ignored; this also covers touches after onDestroyView.
                val safeBinding = viewBinding ?: return null
                val view = safeBinding.discountableProductsList?.findChildViewUnder(e.x, e.y)
                return if (safeBinding.discountableProductsList != null && view != null) {
                    // The child under the touch is cast to DiscountableProductListViewHolder,
                    // whose own item details supply the position and key.
                    val viewHolder = safeBinding.discountableProductsList
                        .getChildViewHolder(view) as DiscountableProductListViewHolder
                    viewHolder.getItemDetails()
                } else {
                    null
                }
            }
        }


    private val discountableProductKeyProvider =
        object : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
            // SCOPE_MAPPED lets the tracker ask for the keys and positions of items that are off
            // screen; each item's key is its modifiedDateTime value.
            override fun getKey(position: Int): Long {
                return discountableProductListAdapter.getItemAtPosition(
                    position
                ).modifiedDateTime
            }

            override fun getPosition(key: Long): Int {
                // The reverse lookup goes through the adapter; the tracker uses it to find the row
                // that belongs to a selected key.
                return discountableProductListAdapter.getPositionOfItem(key)
            }
        }


    private val discountableProductStorageStrategy =
        object : StorageStrategy<Long>(Long::class.javaPrimitiveType!!) {

            /**
             * Saves a [Selection] object in a new bundle.
             *
             * @param selection selection to save
             */
            override fun asBundle(selection: Selection<Long>): Bundle {
                // Writes the key type name, plus every selected key as a long array, under the
                // companion keys; asSelection reads the same two entries back.
                val state = Bundle()
                state.putString(
                    SELECTION_KEY_TYPE,
                    Long::class.javaPrimitiveType!!.canonicalName
                )
                val entries = mutableListOf<Long>()
                selection.forEach {
                    entries.add(it)
                }

                state.putLongArray(SELECTION_ENTRIES, entries.toLongArray())
                return state
            }

            /**
             * Restores a [Selection] object from the provided bundle.  Returns `null`
             * if the provided state does not represent a valid selection.
             *
             * @param state state bundle
             */
            override fun asSelection(state: Bundle): Selection<Long>? {
                // A missing type entry or a missing array gives null, meaning no restorable
                // selection; the stored type value itself is never compared.
                if (state.getString(SELECTION_KEY_TYPE, null) != null) {
                    val entries = state.getLongArray(SELECTION_ENTRIES)
                    entries?.let {
                        val selection = MutableSelection<Long>()
                        it.forEach { value ->
                            selection.add(value)
                        }
                        return selection
                    }
                }

                return null
            }
        }


    /**
     * Whether the selections in [discountableProductListAdapter]
     * differ from those afforded by [SaleViewModel.discountToUpdate].
     */
    private fun hasUnsavedChanges(): Boolean {
        val selection = discountableProductListAdapter.getSelection()

        // When editing, the current keys are compared as an ordered list against
        // associatedCartItemNumbers, so the same numbers in another order count as a change. When
        // creating, any selection counts as unsaved, and with no tracker the result is false.
        return saleViewModel.discountToUpdate.value?.let { wrapper ->
            val currentSelection =
                wrapper.getCartDiscount()?.associatedCartItemNumbers ?: emptyList()
            selection.toList() != currentSelection
        } ?: discountableProductListAdapter.getSelectionTracker()?.hasSelection() ?: false
    }


    /**
     * A wrapper for navigating to different destinations which will make sure
     * that there are no unsaved changes present before allowing the user to be
     * navigated away.
     */
    private fun navigate(destination: () -> Unit) {
        // Example: editing a discount whose stored items are [4, 9] while the selection is still
        // [4, 9] navigates at once; selecting a third item shows the dialog, and navigation waits
        // for Yes.
        if (hasUnsavedChanges()) {
            showUnsavedChangesDialog { destination() }
        } else {
            destination()
        }
    }


    /**
     * A wrapper function for navigating back which will navigate to the previous
     * screen or return directly back to the cart in the case of editing an
     * existing discount
     */
    private fun navigateBack() = navigate {
        // If updating a current discount, we directly return to the cart
        if (saleViewModel.discountToUpdate.value == null) {
            up()
        } else {
            toCart()
        }
    }


    private fun showUnsavedChangesDialog(onContinueClick: () -> Unit) {
        // Yes runs the pending navigation; No only dismisses the dialog and leaves the selection
        // untouched.
        AlertDialogs.showDialogFragment(
            requireActivity(),
            this.getString(R.string.alert),
            getString(R.string.alert_item_discount_unsaved_changes_title),
            getString(R.string.yes),
            { _, _ ->
                onContinueClick.invoke()
            },
            getString(R.string.no),
            { dialog, _ ->
                dialog.dismiss()
            }
        )
    }


    private fun toCart() {
        // Clears both the new and the edited discount references, so the save button has nothing
        // left to apply, then returns the sale to the products view.
        lifecycleScope.launch {
            saleViewModel.selectItemDiscount(null)
            saleViewModel.selectDiscountToUpdate(null)
            saleViewModel.saleViewMode = SaleViewMode.PRODUCTS
            discountableProductListAdapter.getSelectionTracker()?.clearSelection()
        }
    }


    private fun up() {
        lifecycleScope.launch {
            saleViewModel.selectItemDiscount(null)
            // Only the item discount is cleared here, and the view mode switches back to the
            // discount list.
            saleViewModel.saleViewMode = SaleViewMode.DISCOUNTS
            discountableProductListAdapter.getSelectionTracker()?.clearSelection()

            // On tablet no back-stack pop happens; only the view-model state changes.
            if (!saleViewModel.isTablet()) {
                this@DiscountItemSelectionFragment.navigateUp()
            }
        }
    }


    private fun updateCartDiscount(cartDiscount: MobileCartObjectWrapper, selection: Selection<Long>) {
        try {
            // Follows the same pattern as createItemDiscount: on failure the mode and selection
            // stay unchanged and the exception is only logged.
            saleViewModel.updateItemDiscount(cartDiscount, selection)
            saleViewModel.saleViewMode = SaleViewMode.PRODUCTS
            discountableProductListAdapter.getSelectionTracker()?.clearSelection()
        } catch (exception: Exception) {
            AppLogger.logThrowable(TAG, exception, "Exception caught while updating cart discount")
        }
    }


    // ////////////////////////////////////////////////////////////////
    // Lifecycle Methods
    // ////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The up button of the activity's mobile nav bar is used on phone only; on tablet,
        // onCreateView wires the layout's own navigation bar instead.
        if (!saleViewModel.isTablet()) {
            getMobileNavBar()?.setupAndShowUpNavigationButton { navigateBack() }
        }

        if (savedInstanceState != null) {
            discountableProductListAdapter.getSelectionTracker()?.onRestoreInstanceState(savedInstanceState)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DiscountSelectionBinding.inflate(inflater, container, false)

        viewBinding?.let { binding ->
            // set up the toggle selection button
            binding.toggleSelectionButton.setText(R.string.btn_discount_select_all_discountable_products)
            binding.toggleSelectionButton.setOnClickListener(selectAllClickListener)

            binding.discountableProductsList.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            binding.discountableProductsList.adapter = discountableProductListAdapter

            // Built from the key provider, touch lookup and storage strategy declared above; the
            // predicate allows any number of items, so the tracker does not enforce the minimum
            // and maximum shown in the label.
            val discountTracker =
                SelectionTracker.Builder<Long>(
                    DISCOUNTABLE_PRODUCT_SELECTION_ID,
                    binding.discountableProductsList,
                    discountableProductKeyProvider,
                    discountableProductItemLookup,
                    discountableProductStorageStrategy
                ).withSelectionPredicate(
                    SelectionPredicates.createSelectAnything()
                ).build()
            discountableProductListAdapter.setSelectionTracker(discountTracker)
            if (savedInstanceState != null) {
                // Restoring right after the build brings back the selection that
                // onSaveInstanceState stored under DISCOUNTABLE_PRODUCT_SELECTION_ID.
                discountTracker.onRestoreInstanceState(savedInstanceState)
            }

            binding.saveDiscountButton.setMobileClickListener {
                // Nothing happens without a tracker; if both the new discount and the discount to
                // update are set, the create and the update both run with the same selection.
                discountableProductListAdapter.getSelectionTracker()?.getSelection()?.let { selection ->
                    saleViewModel.selectedItemDiscount.value?.also {
                        this.createItemDiscount(it, selection)
                    }

                    saleViewModel.discountToUpdate.value?.also {
                        this.updateCartDiscount(it, selection)
                    }
                }
            }

            // cancelButton and navigationBar are nullable bindings that exist only in some
            // layouts; both go through the unsaved-changes check.
            binding.cancelButton?.setMobileClickListener { navigateBack() }
            binding.navigationBar?.setupAndShowUpNavigationButton { navigateBack() }
        }

        // viewBinding was assigned just above, so the non-null assertion holds here.
        return viewBinding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view be collected while the fragment itself stays on the
        // back stack.
        viewBinding = null
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the tracker's selection through discountableProductStorageStrategy so that
        // onCreateView can restore it.
        discountableProductListAdapter.getSelectionTracker()?.onSaveInstanceState(outState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This will be called any time the selected item discount changes
        saleViewModel.selectedItemDiscount.observe(viewLifecycleOwner) { discount ->
            if (discount != null) {
                // Null values are ignored, so clearing the discount in the view model leaves the
                // last title and requirements on screen.
                this.displayDiscountNameAndValue(discount.name, getValueForDisplay(discount))
                this.displayDiscountSelectionRequirements(
                    discount.discountLevelType, discount.minimumItems,
                    discount.maximumItems
                )
            }
        }


        // This will be called any time the list of discountable cart items change
        saleViewModel.discountableCartItems.observe(viewLifecycleOwner) {
            AppLogger.logInfo(TAG, "discountCartItems changed to $it")

            // New list data goes to the adapter; the key provider and the selection observer read
            // from it afterwards.
            discountableProductListAdapter.submitData(it)
        }


        // This will be called any time a message (toast) is ready to be shown to the user. A message
        // that has already been handled is not shown again
        saleViewModel.toast.observe(viewLifecycleOwner) { resource ->
            if (!resource.hasBeenHandled) {
                // Marking the resource before showing it means a later delivery of the same
                // resource, such as after the view is recreated, shows no second toast.
                resource.hasBeenHandled = true
                this.toast(resource.message)
            }
        }


        // This will be called any time the discount to update changes
        saleViewModel.discountToUpdate.observe(viewLifecycleOwner) {
            AppLogger.logInfo(TAG, "discountToUpdate changed to $it")

            it?.getCartDiscount()?.let { cartDiscount ->
                this.displayDiscountNameAndValue(cartDiscount.name, getValueForDisplay(cartDiscount))
                this.displayDiscountSelectionRequirements(
                    cartDiscount.discountLevelType, cartDiscount.minimumItems,
                    cartDiscount.maximumItems)

                // We need to restore the associated item selections when editing a cart discount
                for (cartItemNumber in cartDiscount.associatedCartItemNumbers) {
                    // Each associated cart item number is selected as a tracker key; items already
                    // selected stay selected, because select only adds.
                    discountableProductListAdapter.getSelectionTracker()?.select(cartItemNumber)
                }
            }
        }


        // This will be called any time the selection of items changes. When it does, the toggle
        // selection button is updated to make sure that the correct label is shown.
        discountableProductListAdapter.getSelectionTracker()?.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            // This observer is added after onCreateView has built the tracker, so it only runs
            // once the tracker exists.
            override fun onSelectionChanged() {
                val numSelectionItems = discountableProductListAdapter.getSelection().size()
                val discountableCartItems = saleViewModel.discountableCartItems.value
                // Example: with 4 discountable items and all 4 selected, the button becomes
                // deselect-all; dropping to 3 selected, or having no item list yet, brings back
                // select-all.
                if (discountableCartItems != null && numSelectionItems == discountableCartItems.size) {
                    // Change button text and behavior to deselect all items
                    viewBinding?.toggleSelectionButton?.text =
                        getString(R.string.btn_discount_deselect_all_discountable_products)
                    viewBinding?.toggleSelectionButton?.setOnClickListener(
                        deselectAllClickListener
                    )
                } else {
                    // Change button text and behavior to select all items
                    viewBinding?.toggleSelectionButton?.text =
                        getString(R.string.btn_discount_select_all_discountable_products)
                    viewBinding?.toggleSelectionButton?.setOnClickListener(
                        selectAllClickListener
                    )
                }
            }
        })
    }


    companion object {
        // ////////////////////////////////////////////////////////////////
        // Statics
        // ////////////////////////////////////////////////////////////////

        val TAG = DiscountItemSelectionFragment::class.java.name
        /**
         * Identifies this tracker's state inside the saved-instance bundle.
         */
        private const val DISCOUNTABLE_PRODUCT_SELECTION_ID = "selected-discountable-products"
        /**
         * These two bundle keys are used only by discountableProductStorageStrategy, for the key
         * type and the selected entries.
         */
        private const val SELECTION_KEY_TYPE = "androidx.recyclerview.selection.type"
        private const val SELECTION_ENTRIES = "androidx.recyclerview.selection.entries"
    }
}
