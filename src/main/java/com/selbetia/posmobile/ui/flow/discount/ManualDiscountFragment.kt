package com.selbetia.posmobile.ui.flow.discount

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.selbetia.pos.library.utils.CurrencyEditWatcher
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.enums.DiscountType
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment
import com.selbetia.posmobile.ui.flow.sale.SaleViewMode
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout_extKt.setOnEnterClickListener
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.PercentFormatWatcher
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.constants.MoneyConstants
import app.payment2.CartDiscount2
import app.payment2.CheckoutTransaction
import app.payment2.PermissionMapping
import app.ui.binding.ManualDiscountBinding
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

class ManualDiscountFragment : MobileFragment<BaseViewModel>() {
    companion object {
        val TAG: String = ManualDiscountFragment::class.java.name
    }

    val saleViewModel: SaleViewModel by activityViewModels {
        SaleViewModel.Factory(getApp(), getApp().cartRepo, getApp().accountRepo, getApp().inventoryRepo, getApp().discountRepo, getApp().configRepo, getApp().registerRepo, getApp().batchRepo, getApp().userRepo, getApp().locationRepo)
    }

    /**
     * Filled by checkPermissions() through setPermission.
     */
    private val hasManualDiscountPermission = AtomicBoolean()

    private var mobileCart: CheckoutTransaction? = null
    private var cartDiscount: CartDiscount2? = null

    private var viewBinding: ManualDiscountBinding? = null
    private var amountFormatter: CurrencyEditWatcher? = null

    /**
     * Adds a new Manual Discount to cart and exits.
     */
    private fun addManualDiscount() {
        saleViewModel.addManualDiscount(getSelectedDiscountType(), getDiscountValue(), getDiscountDescription())

        toast(R.string.manual_discount_added)

        // On tablets this fragment stays on screen, so the field is reset to zero for the next
        // discount. On phones the fragment is left.
        if( saleViewModel.isTablet() ) {
            saleViewModel.saleViewMode = SaleViewMode.PRODUCTS
            updateDiscountValueText()
        }
        else
            navigateUp()
    }

    /**
     * Either Add a new Manual Discount or update an existing one - all if input is valid.
     */
    private fun addOrUpdateDiscount() {
        if( !isInputValid() )
            return

        // A selected existing discount means edit mode. Without one, a new discount is added.
        if( cartDiscount != null )
            updateManualDiscount()
        else
            addManualDiscount()
    }

    /**
     * Convenience method that gets the trimmed Discount Description.
     * If the field is unavailable, return "".
     */
    private fun getDiscountDescription(): String {
        return viewBinding?.discountDescription?.text?.toString()?.trim() ?: ""
    }

    /**
     * Convenience method that grabs the value of the Cart Discount depending on type.
     * If the discount type is 'Percentage', then this method parses the value field;
     * otherwise the amount formatter's value is used.
     *
     * @return parsed BigDecimal value of Cart Discount
     */
    private fun getDiscountValue(): BigDecimal {
        // This parses the text field again on each call, and validation calls it up to three
        // times.
        return if(getSelectedDiscountType() == DiscountType.Percentage) {
            val formatter = CurrencyFormatter.getInstance(MobileApplicationLocaleManager().getAppCurrencyLocale())
            formatter.parseSigned(viewBinding?.valueField?.text?.toString() ?: "0" )
        }
        else{
            // amountFormatter is only set in onCreateView, so calling this before the view exists
            // throws.
            amountFormatter!!.value
        }
    }

    /**
     * Convenience method that returns the Discount Type selected via the Switch.
     *
     * @return Percentage if the Switch is checked; Amount otherwise
     */
    private fun getSelectedDiscountType(): DiscountType {
        if (viewBinding?.discountTypeSwitch?.isChecked == true) {
            return DiscountType.Percentage
        }
        return DiscountType.Amount
    }

    /**
     * Convenience method that returns if this Sale's Cart is discountable.
     * We can only apply a Discount if the overall Subtotal of the Cart
     * is greater than $0.00.
     *
     * @return true if Subtotal of Cart > $0.00; false otherwise
     */
    private fun isCartDiscountable(): Boolean {
        val subtotal = mobileCart?.subtotal ?: BigDecimal.ZERO
        // A missing cart counts as a zero subtotal and cannot be discounted.
        return subtotal > BigDecimal.ZERO
    }

    /**
     * Validates the Keypad input and returns success/failure. On failure, the
     * error is shown to the user as a toast.
     *
     * @return true if Input is valid
     */
    private fun isInputValid(): Boolean {
        var validationError: Int? = null

        if(getSelectedDiscountType() == DiscountType.Amount) {
            // An amount of zero or less is rejected. The only upper limit is the formatter's
            // MoneyConstants.MAX_AMOUNT.
            if(getDiscountValue().signum() <= 0 ) {
                validationError = R.string.error_discount_too_low_amount
            }
        }
        else if(getSelectedDiscountType() == DiscountType.Percentage) {
            // A percentage must be above 0 and at most 100. Exactly 100 is accepted.
            if( getDiscountValue() > BigDecimal(100) ) {
                validationError = R.string.error_discount_invalid_percent
            }
            else if(getDiscountValue().signum() <= 0 ) {
                validationError = R.string.error_discount_too_low_percent
            }
        }

        validationError?.let { toast(it) }

        return validationError == null
    }

    /**
     * Called when the Cart Data changes.
     */
    private fun onCartDataChanged(mobileCart: CheckoutTransaction?) {
        // The cart is observed on the fragment's lifecycle, not the view's, so it can emit while
        // no view exists. Those updates are dropped and mobileCart keeps its previous value.
        if(viewBinding == null)
            return

        this.mobileCart = mobileCart
        updateDiscountValueText()
    }

    /**
     * Convenience method that sets the Selected Discount Type via the Switch.
     */
    private fun setSelectedDiscountType( discountType: DiscountType? ) {
        // A null type selects Amount.
        viewBinding?.discountTypeSwitch?.isChecked = discountType == DiscountType.Percentage
    }

    /**
     * When opening this Fragment whether via Add or Edit Discount, the Cart Discount details
     * will need to be added to the Keypad, Description and Switch.
     */
    private fun showDiscountDetails() {
        viewBinding?.let {
            it.keypad.setEnterText(if (cartDiscount == null)
                getString(R.string.manual_discount_keypad_enter_button)
            else
                getString(R.string.keypad_button_update))
            // If this changes the switch state, its listener resets the field to zero. So the
            // switch has to be set before the value is written below, or the real value would be
            // wiped.
            it.discountTypeSwitch.isChecked = (cartDiscount?.discountType == DiscountType.Percentage)
            it.discountDescription.setText(cartDiscount?.description)
        }

        // With no discount selected, the field starts at zero.
        val value = cartDiscount?.value ?: BigDecimal.ZERO
        updateDiscountValueText(value)
    }

    /**
     * Warn the user that the discount is not updated and pull back to the
     * product list
     */
    private fun showDiscountNotUpdatedAlert() {
        AlertDialogs.showDialogFragment(
            requireActivity(),
            getString(R.string.alert),
            getString(R.string.discount_not_updated_warning),
            getString(R.string.discount_not_updated_positive_button),
            { _, _ ->
                lifecycleScope.launch {
                    // Clearing the selection means the next opening starts as an add, not an edit.
                    saleViewModel.selectDiscountToUpdate(null)
                    saleViewModel.saleViewMode = SaleViewMode.PRODUCTS
                }
            },
            getString(R.string.discount_not_updated_negative_button),
            { _, _ ->
                applyDiscount()
            })
    }

    /**
     * Convenience method that updates whichever TextView the Discount Value is
     * showing via the Cart Discount Type.
     *
     * @param discountValue discount value
     */
    private fun updateDiscountValueText(discountValue: BigDecimal = BigDecimal.ZERO) {
        if (viewBinding == null)
            return

        if (viewBinding!!.discountTypeSwitch.isChecked) {
            with(viewBinding!!.keypad) {
                setFormattingEnable(false)
                // Percentage mode shows the stored value with its decimal point moved two places
                // right, so a stored 0.15 shows as "15" and 12.5 shows as "1250".
                viewBinding!!.valueField.setText(String.format(MobileApplicationLocaleManager().getCurrentAppLocale().locale,"%s", discountValue.movePointRight(2)))
            }
        } else {
            with(viewBinding!!.keypad) {
                setFormattingEnable(true)
                amountFormatter!!.value = discountValue
            }
        }
        // The last shown value is recorded so that Up navigation can tell whether an edited
        // discount was changed without being applied.
        saleViewModel.setManualDiscountKeypadValue(discountValue)
    }

    /**
     * Attempt to update the Manual Discount that's been updated. Once done, the sale view
     * returns to the products.
     */
    private fun updateManualDiscount() {
        cartDiscount?.apply {
            with(saleViewModel) {
                updateManualDiscount(
                    discountNumber,
                    getDiscountDescription(),
                    getSelectedDiscountType(),
                    getDiscountValue()
                )
                // The switch back to products is launched only after the update call has been
                // made.
                lifecycleScope.launch {
                    saleViewMode = SaleViewMode.PRODUCTS
                }
            }
        }
    }

    /**
     * Triggered when the user presses the enter button of the keypad.
     *
     * If the Cart can be discounted and the User has the manual discount permission (or a
     * manager override succeeds), then either A) the Discount is added to the Cart, or
     * B) the current Cart Discount in Cart is updated, provided the input is valid.
     */
    fun applyDiscount() {

        if (!isCartDiscountable()) {
            toast(R.string.error_discount_subtotal_too_low)
        } else if (hasManualDiscountPermission.get()) {
            addOrUpdateDiscount()
        } else {
            val newInstance = MobilePermissionDialogFragment.newInstance(
                PermissionMapping.RegisterApplyManualDiscount,
                object : MobilePermissionDialogFragment.PermissionCallbacks {
                    override fun onManagerOverrideSuccess() {
                        // A manager override goes through the same validation as a user who holds
                        // the permission.
                        addOrUpdateDiscount()
                    }
                }
            )
            newInstance.show(
                childFragmentManager,
                MobilePermissionDialogFragment.TAG
            )
        }

        // The keyboard is hidden on every branch, including the error toast.
        hideSoftKeyboard()
    }

    override fun checkPermissions() {
        setPermission(PermissionMapping.RegisterApplyManualDiscount, hasManualDiscountPermission)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getMobileNavBar()?.apply {
            setupAndShowUpNavigationButton {
                /*
                First check if the manual discount has been edited, if it has
                check if the keypad value matches the discount value. If it does not,
                prompt the user that the discount will not be updated
                */
                if (saleViewModel.discountToUpdate.value != null) {
                    // The keypad value is kept in the view model, so it outlives this view.
                    val discountKeypadValue = saleViewModel.getManualDiscountKeypadValue()
                    val discountWrapper = saleViewModel.discountToUpdate.value

                    // BigDecimal equality also compares scale, so a keypad value of 5.0 against a
                    // stored 5.00 counts as changed and brings up the alert.
                    if( discountKeypadValue != discountWrapper?.cartDiscount?.value )
                        showDiscountNotUpdatedAlert()
                    else {
                        lifecycleScope.launch {
                            saleViewModel.selectDiscountToUpdate(null)
                            saleViewModel.saleViewMode = SaleViewMode.PRODUCTS
                        }
                    }
                } else
                    navigateUp()
            }

            if (!saleViewModel.isTablet())
                setupAndShowSubtitle(getString(R.string.manual_discount))

        }

        saleViewModel.getCart().observe(this, { t ->
            if (t != null && t.status == Resource.ResourceStatus.SUCCESS)
                onCartDataChanged(t.data)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ManualDiscountBinding.inflate(inflater, container, false).apply {

            this.keypad.enterButton.rippleColor =
                ColorStateList.valueOf(ContextCompat.getColor(getApp(), R.color.button_add_manual_discount))

            discountDescription.setOnFocusChangeListener { _: View, isFocused: Boolean ->
                if (!isFocused) dismissSoftKeyboard(requireActivity().window)
            }

            // The amount field is bounded from zero to MoneyConstants.MAX_AMOUNT.
            amountFormatter = CurrencyEditWatcher(
                valueField,
                BigDecimal.ZERO,
                MoneyConstants.MAX_AMOUNT,
                false,
                true,
                1,
                MobileApplicationLocaleManager().getAppCurrencyLocale()
            )

            val percentageFormatter =
                object : PercentFormatWatcher(
                    valueField,
                    2,
                    MoneyConstants.CENTS_PER_UNIT,
                    true,
                    true,
                    6
                ) {
                    override fun onNumberPadClick(action: MobileNumberPadLayout.NumberPadAction) {
                        super.onNumberPadClick(action)
                        // Percentage presses still record the keypad value, so the Up check sees
                        // edits made in either mode.
                        saleViewModel.setManualDiscountKeypadValue(this@apply.keypad.enteredValue)
                    }
                }

            this.keypad.setCurrencyFormatter(amountFormatter)
            this.keypad.setOutputTextView(valueField)
            this.keypad.setOnNumberPadClickListener(object : MobileNumberPadLayout.OnNumberPadClickListener {
                override fun onNumberPadClick(action: MobileNumberPadLayout.NumberPadAction) {
                    saleViewModel.setManualDiscountKeypadValue(this@apply.keypad.enteredValue)
                }
            })

            setOnEnterClickListener(keypad) { applyDiscount() }

            // Both formatters write to the same valueField. One is detached or paused before the
            // other takes over, so only one of them formats the text at a time.
            discountTypeSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    amountFormatter?.detachWatcher()
                    percentageFormatter.resumeFormatting()
                    keypad.setFormattingEnable(false)
                    keypad.setOnNumberPadClickListener(percentageFormatter)
                } else {
                    percentageFormatter.pauseFormatting()
                    keypad.setOnNumberPadClickListener(object : MobileNumberPadLayout.OnNumberPadClickListener {
                        override fun onNumberPadClick(action: MobileNumberPadLayout.NumberPadAction) {
                            // In amount mode an empty keypad is recorded as zero.
                            saleViewModel.setManualDiscountKeypadValue(this@apply.keypad.enteredValue ?: BigDecimal.ZERO)
                        }
                    })
                    keypad.setFormattingEnable(true)
                    amountFormatter!!.attachWatcher()
                }

                // With no argument, every toggle clears the entered value to zero in the newly
                // selected mode.
                updateDiscountValueText()
            }
        }

        viewBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The other methods check for a null binding, so late callbacks do nothing once this is
        // cleared.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the discount details are applied again each time the view
        // is recreated.
        saleViewModel.discountToUpdate.observe(viewLifecycleOwner, {
            cartDiscount = it?.cartDiscount
            showDiscountDetails()
        })
    }
}
