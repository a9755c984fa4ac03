package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.vitalpos.posmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each binding throws on the first view its layout lacks, so the about and funding screens only
 * open when their layouts hold every required view, of the type the binding casts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackOfficeBindingsTest {

    @Test
    public void aboutAndFundingLayoutsHoldTheViewsTheirBindingsRequire() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));

        assertNotNull(FragmentAboutBinding.inflate(inflater, null, false).pagerAboutSections);
        assertNotNull(AboutGeneralBinding.inflate(inflater, null, false).registerSyncDate);
        assertNotNull(AboutDeviceInfoBinding.inflate(inflater, null, false).fldTerminalSerial);
        assertNotNull(AboutConnectionsBinding.inflate(inflater, null, false).btnTestConnection);
        AboutProviderBinding provider = AboutProviderBinding.inflate(inflater, null, false);
        assertNotNull(provider.porticoGiftCardContainer.licenseId);
        assertNotNull(provider.transitCreditCardContainer.transactionKey);

        assertNotNull(FundingConfirmTransferBinding.inflate(inflater, null, false).buttons.confirmButton);
        assertNotNull(FundingEditAccountInfoBinding.inflate(inflater, null, false).pager);
        assertNotNull(FundingEditBankInfoBinding.inflate(inflater, null, false).bankInfo.confirmAccountNumberField);
        FundingEditBusinessInfoBinding business = FundingEditBusinessInfoBinding.inflate(inflater, null, false);
        assertNotNull(business.businessInfo.confirmTaxIdNumberField);
        assertNotNull(business.businessAddress.timeZoneInput);
        assertNotNull(FundingTransferBankInformationDialogBinding.inflate(inflater, null, false).labelRoutingNumber);
        assertNotNull(FundingTransferCardInformationDialogBinding.inflate(inflater, null, false).minimumFeeValue);
        assertNotNull(FundingTransferCompleteDialogBinding.inflate(inflater, null, false).amountTransferredValue);
    }
}
