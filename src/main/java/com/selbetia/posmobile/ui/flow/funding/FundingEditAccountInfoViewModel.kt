/*
 * Offers three edit-account-info menu options and builds styled help text for whichever option the
 * user selects. Each option pairs a FundingAccountGroupType with a label, color, icon and the page
 * class to open. selectAccountInfoOption maps the group type to one of three composers and posts
 * the resulting Spannable to a LiveData that the UI observes. The bank composer suspends while it
 * fetches the funding account from FundingRepo to fill in the return fee, so the selection must be
 * made from a coroutine.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.data.model.FundingBankAccount
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import java.math.BigDecimal

class FundingEditAccountInfoViewModel(app: Application, private val fundingRepo: FundingRepo) : BaseViewModel(app) {
    /**
     * Passes the repository into the view model and ignores modelClass, so the unchecked cast
     * holds only when the requested class is this view model or one of its supertypes.
     */
    class Factory(app: Application, private val fundingRepo: FundingRepo) : BaseViewModelFactory(app) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FundingEditAccountInfoViewModel(application, fundingRepo) as T
        }
    }

    /**
     * T ties the page class to the page view model type it works with; the other arguments go to
     * the menu item wrapper, with the group type as the wrapped value.
     */
    class EditAccountInfoOption<T : FundingBaseEditAccountInfoPageViewModel>(
        groupType: FundingAccountGroupType,
        id: Int,
        name: String,
        color: Int,
        icon: Int,
        val editAccountInfoPage: Class<out FundingEditAccountInfoPage<T>>) : MobileCustomMenuItemWrapper<FundingAccountGroupType>(groupType, id, name, color, icon)

    //region Private Properties
    companion object {
        /**
         * Gap in pixels that BulletSpan leaves between the bullet and the text.
         */
        private const val BULLET_SPAN_GAP_WIDTH = 30
    }
    //endregion

    //region Public Properties
    val editAccountInfoOptions: List<EditAccountInfoOption<*>> = listOf(
        EditAccountInfoOption(
            FundingAccountGroupType.MerchantBusinessInformationData,
            1,
            getString(R.string.funding_edit_account_info_option_business_info),
            ContextCompat.getColor(mApplication, R.color.bg_funding_edit_account_info_option_business_info),
            R.drawable.ic_funding_edit_info_option_business_info,
            FundingEditAccountBusinessInfoPage::class.java),
        EditAccountInfoOption(
            FundingAccountGroupType.MerchantInformationData,
            2,
            getString(R.string.funding_edit_account_info_option_contact_info),
            ContextCompat.getColor(mApplication, R.color.funding_edit_account_info_option_contact_info),
            R.drawable.ic_funding_edit_info_option_contact_info,
            FundingEditAccountContactInfoPage::class.java),
        EditAccountInfoOption(
            FundingAccountGroupType.PrimaryBankInformationData,
            3,
            getString(R.string.funding_edit_account_info_option_bank_info),
            ContextCompat.getColor(mApplication, R.color.funding_edit_account_info_option_bank_info),
            R.drawable.ic_funding_edit_info_option_bank_info,
            FundingEditAccountBankInfoPage::class.java))

    /**
     * Written only through postValue, so it can be updated from a background coroutine.
     */
    private val _fundingOptionInfoPanelText: MutableLiveData<Spannable> = MutableLiveData()

    val fundingOptionInfoPanelText: LiveData<Spannable> = _fundingOptionInfoPanelText
    //endregion

    //region Private Methods
    private fun composeEditBusinessInfoPanelText(): Spannable {

        // The business info panel text is left empty.
        var panelText: Spannable = SpannableString.valueOf(SpannableStringBuilder())

        // The span-free empty text is what every group type other than contact and bank info
        // produces.
        return panelText
    }

    private fun composeEditContactInfoPanelText(): Spannable {

        var bulletSpan: BulletSpan

        // Create the first paragraph in the description.
        val description = getString(R.string.funding_edit_info_option_description_contact_info)
        // The single description becomes one bullet paragraph, with the bullet drawn in the normal
        // text color.
        var spannableStringBuilder: SpannableStringBuilder =
            SpannableStringBuilder(description)
        bulletSpan = BulletSpan(BULLET_SPAN_GAP_WIDTH, ResourcesCompat.getColor(mApplication.resources, R.color.text_normal, null))
        spannableStringBuilder.setSpan(
            bulletSpan,
            0,
            description.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // valueOf copies the builder's text and spans into a new SpannableString.
        return SpannableString.valueOf(spannableStringBuilder)
    }

    private suspend fun composeEditBankAccountInfoPanelText(): Spannable {

        // When the fetch fails, the fee stays zero, so the fourth bullet still appears with a
        // formatted zero amount.
        val fundingAccountResponse: Resource<FundingAccount?> = fundingRepo.getFundingAccount()
        var returnFee: BigDecimal = BigDecimal.ZERO
        if (fundingAccountResponse.isError.not()) {
            // A successful response must carry a non-null account here, because the cast fails on
            // null.
            val fundingBankAccount: FundingBankAccount? = (fundingAccountResponse.data as FundingAccount).bankAccount
            returnFee = fundingBankAccount?.returnFee ?: BigDecimal.ZERO
        }

        // Only the fourth entry is a format string, and it takes the return fee formatted for the
        // app's currency locale.
        val definedDescription: MutableList<String> = mutableListOf(
            getString(R.string.funding_edit_info_option_description_bank_info_1),
            getString(R.string.funding_edit_info_option_description_bank_info_2),
            getString(R.string.funding_edit_info_option_description_bank_info_3),
            getString(
                R.string.funding_edit_info_option_description_bank_info_4,
                CurrencyFormatter.getInstance(MobileApplicationLocaleManager().getAppCurrencyLocale())
                    .format(true, returnFee)),
            getString(R.string.funding_edit_info_option_description_bank_info_5))

        var bulletSpan: BulletSpan
        var spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()

        for ((index) in definedDescription.withIndex()) {

            // Create a paragraph for each entry in the bullet list.
            spannableStringBuilder.append(
                SpannableStringBuilder(definedDescription[index]).also {
                    // Each entry gets a new BulletSpan of its own, so every paragraph keeps a
                    // separate bullet.
                    bulletSpan = BulletSpan(BULLET_SPAN_GAP_WIDTH, ResourcesCompat.getColor(mApplication.resources, R.color.text_normal, null))
                    it.setSpan(
                        bulletSpan,
                        0,
                        definedDescription[index].length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                })

            // Add 2 line breaks after all entries except the very last one.
            if (index < definedDescription.size - 1) {
                // BulletSpan marks a paragraph, so the newlines split the entries into separate
                // bullets. With five entries, indexes 0 to 3 get separators and the text ends
                // without a trailing blank line.
                spannableStringBuilder.append('\n').append('\n')
            }
        }

        return SpannableString.valueOf(spannableStringBuilder)
    }
    //endregion

    //region Public Methods
    suspend fun selectAccountInfoOption(type: FundingAccountGroupType) {

        // MerchantBusinessInformationData and any other unlisted type fall through to the empty
        // business text.
        val spannableText = when (type) {
            FundingAccountGroupType.MerchantInformationData -> {
                composeEditContactInfoPanelText()
            }
            FundingAccountGroupType.PrimaryBankInformationData -> {
                composeEditBankAccountInfoPanelText()
            }
            else -> {
                composeEditBusinessInfoPanelText()
            }
        }

        // If two selections post before the main thread dispatches, observers receive only the
        // later text.
        _fundingOptionInfoPanelText.postValue(spannableText)
    }
    //endregion
}
