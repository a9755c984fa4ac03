package com.selbetia.posmobile.ui.flow.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.common.GatewayMerchantTransactionKeyCredential
import app.common.SiteLicenseCredential
import app.ui.binding.AboutProviderBinding
import com.selbetia.posmobile.ui.MobileFragment
import com.vitalpos.posmobile.R

/**
 * The Provider section of the about screen. The processor credentials decide which section shows:
 * site/license ids show the two Portico sections, merchant/transaction key the TransIT one.
 */
class AboutProviderFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = with(getApp()) {
        AboutViewModel.Factory(this, configRepo, accountRepo, locationRepo, userRepo, hardwareRepo, networkRepo)
    }
) : MobileFragment<AboutViewModel>() {

    // Shared with the other sections of the activity, as AboutConnectionsFragment does.
    private val viewModel by activityViewModels<AboutViewModel> { modelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = AboutProviderBinding.inflate(inflater, container, false)
        val credentials = viewModel.getGatewayCredentials
        b.porticoCreditContainer.containerProvider.isVisible = credentials is SiteLicenseCredential
        b.porticoGiftCardContainer.containerProvider.isVisible = credentials is SiteLicenseCredential
        b.transitCreditCardContainer.containerProvider.isVisible = credentials is GatewayMerchantTransactionKeyCredential
        b.porticoCreditContainer.providerSectionTitle.setText(R.string.about_provider_portico_credit)
        b.porticoGiftCardContainer.providerSectionTitle.setText(R.string.about_provider_portico_gift_card)
        if (credentials is SiteLicenseCredential) {
            listOf(b.porticoCreditContainer, b.porticoGiftCardContainer).forEach {
                it.siteId.text = credentials.siteId
                it.licenseId.text = credentials.licenseId
                it.terminalId.text = credentials.terminalId
            }
        } else if (credentials is GatewayMerchantTransactionKeyCredential) {
            b.transitCreditCardContainer.merchantId.text = credentials.merchantId
            b.transitCreditCardContainer.terminalId.text = credentials.terminalId
            b.transitCreditCardContainer.transactionKey.text = credentials.transactionKey
        }
        return b.root
    }
}
