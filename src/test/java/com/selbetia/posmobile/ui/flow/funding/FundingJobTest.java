package com.selbetia.posmobile.ui.flow.funding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.model.FundingAccount;
import com.selbetia.posmobile.ui.ViewError;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.viewmodel.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Funding: a bank transfer leaves the balance lower; an amount above the balance is refused with a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FundingJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private static FundingTransferFundsViewModel.TransferFundsResult transfer(FundingTransferFundsViewModel viewModel, String amount)
            throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> viewModel.transferFunds(
                SessionId.getSessionId(), FundingTransferFundsType.Ach, new BigDecimal(amount), continuation));
    }

    @Test
    public void bankTransferLowersTheBalanceAndTooMuchIsRefused() throws Exception {
        PosMobileApp app = signedIn.app;
        FundingTransferFundsViewModel viewModel = new FundingTransferFundsViewModel(app, app.getFundingRepo());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> viewModel.loadAccountInformation(continuation));

        assertEquals(FundingTransferFundsViewModel.TransferFundsResult.Success.INSTANCE, transfer(viewModel, "100"));
        Resource<FundingAccount> account = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> app.getFundingRepo().getFundingAccount(continuation));
        assertEquals(0, new BigDecimal("1150").compareTo(account.data.getAccountBalance().getAvailableAmount()));

        FundingTransferFundsViewModel.TransferFundsResult refused = transfer(viewModel, "5000");
        assertTrue(((FundingTransferFundsViewModel.TransferFundsResult.Fail) refused).getError() instanceof ViewError.Dialog);
    }
}
