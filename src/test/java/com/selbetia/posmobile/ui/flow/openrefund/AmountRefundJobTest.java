package com.selbetia.posmobile.ui.flow.openrefund;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;

import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.refund.RefundJobTest;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A refund by amount from the server's cash sale, as the refund amount screen runs it: the sale as
 * parent, its cash tender chosen, an amount below the tender refunded in cash, uploaded with the
 * sale, which comes back refunded by amount.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountRefundJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void amountIsRefundedFromTheCashTender() throws Exception {
        PosMobileApp app = signedIn.app;
        CheckoutTransaction sale = RefundJobTest.openRegisterAndSelectSale(app);
        RefundAmountViewModel viewModel = new RefundAmountViewModel.Factory(app, app.getCartRepo(), app.getUserRepo(),
                app.getConfigRepo(), app.getHistoryRepo(), app.getLocationRepo(), app.getGiftCardProviderRepo(),
                app.getRegisterRepo(), app.getBatchRepo(), app.getAccountRepo()).create(RefundAmountViewModel.class);
        // RefundAmountFragment: resumed, the parent loaded, its only tender chosen, 2.00 keyed in.
        viewModel.setIsOpenAmountRefundWithParentTransaction(true);
        await(viewModel.getRefundAmountViewHolder(), r -> r.status == Resource.ResourceStatus.SUCCESS && r.data != null);
        viewModel.setSelectedTender(sale.getTenders().get(0));
        viewModel.setRefundWithCash(false);
        viewModel.processRefundTender(new BigDecimal("2.00"));

        // The refund cart and the history result, as the screen hands them to the receipt.
        assertEquals(2, await(viewModel.getRefundComplete(), l -> l != null).size());

        app.getHistoryRepo().setSelectedTransaction(RefundJobTest.SALE);
        CheckoutTransaction after = await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS).data;
        assertEquals(TransactionStatusType.RefundedAmount, after.getStatus());
    }
}
