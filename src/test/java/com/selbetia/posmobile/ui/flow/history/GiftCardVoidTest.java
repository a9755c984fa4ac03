package com.selbetia.posmobile.ui.flow.history;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.mapping.TenderMappingKt;
import app.payment2.TenderRecord;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A gift card tender voided from history through the server's gateway, as the terminal refund
 * dialog voids a gift card tender of the open batch; a second void of it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardVoidTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void giftCardTenderIsVoidedOnce() throws Exception {
        PosMobileApp app = signedIn.app;
        ActivationJobTest.activate(app);
        // The gift card paid 3.00 at checkout.
        GiftCardResponse sold = await(app.getGiftCardProviderRepo().performSale(
                new TenderDataToProcess(new BigDecimal("3.00"), BigDecimal.ZERO, "6035710000000001")),
                r -> r.status != Resource.ResourceStatus.LOADING).data;
        assertTrue(sold.isApproved());
        TenderDto dto = new TenderDto();
        dto.setTenderNumber(1);
        dto.setTenderName("Gift Card");
        dto.setPaymentType(PaymentType.GiftCard);
        dto.setTenderType(TenderType.Normal);
        dto.setTenderStatusType(TenderStatusType.Completed);
        dto.setOrderAmount(new BigDecimal("3.00"));
        dto.setTotalAmount(new BigDecimal("3.00"));
        dto.setGatewayIdentifier(sold.getGatewayIdentifier());
        TenderRecord tender = TenderMappingKt.toHistoricalMobileTender(dto);

        HistoryTerminalRefundViewModel viewModel = new HistoryTerminalRefundViewModel.Factory(app, app.getHistoryRepo(),
                app.getGiftCardProviderRepo(), app.getRegisterRepo(), app.getLocationRepo(), app.getBatchRepo())
                .create(HistoryTerminalRefundViewModel.class);
        viewModel.getGatewayVoidResponseViewHolder();
        viewModel.performGiftCardTenderVoid(tender);
        HistoryTerminalRefundViewModel.GatewayVoidProcessedViewHolder voided = await(viewModel.getGatewayVoidResponseViewHolder(),
                h -> h.getEvent().getData() != HistoryTerminalRefundViewModel.GatewayVoidProcessingEventType.PROCESSING);
        assertEquals(HistoryTerminalRefundViewModel.GatewayVoidProcessingEventType.SUCCESS, voided.getEvent().getData());
        assertTrue(voided.getGiftCardVoidResponse().isApproved());

        viewModel.performGiftCardTenderVoid(tender);
        HistoryTerminalRefundViewModel.GatewayVoidProcessedViewHolder again = await(viewModel.getGatewayVoidResponseViewHolder(),
                h -> h != voided && h.getEvent().getData() != HistoryTerminalRefundViewModel.GatewayVoidProcessingEventType.PROCESSING);
        assertEquals(HistoryTerminalRefundViewModel.GatewayVoidProcessingEventType.API_ERROR, again.getEvent().getData());
    }
}
