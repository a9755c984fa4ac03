package com.selbetia.posmobile.ui.flow.funding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.model.FundingAccount;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Funding, opened as the launch screen opens it for a manager: an instant transfer keyed on its
 * pad after a look at the bank transfer, and the business information saved from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FundingJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private ActivityController<FundingNavHostActivity> open() {
        ActivityController<FundingNavHostActivity> activity = Robolectric.buildActivity(FundingNavHostActivity.class,
                FundingNavHostActivity.startIntent(signedIn.app, true, true)).setup();
        Finger.settle();
        return activity;
    }

    private FundingAccount account() throws InterruptedException {
        PosMobileApp app = signedIn.app;
        Resource<FundingAccount> account = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> app.getFundingRepo().getFundingAccount(continuation));
        return account.data;
    }

    @Test
    public void anInstantTransferShowsAndSendsTheKeyedAmount() throws Exception {
        FundingNavHostActivity activity = open().get();
        BigDecimal before = account().getAccountBalance().getAvailableAmount();
        // The bank transfer first: the account the screens share is then loaded once more.
        Finger.tap(activity.findViewById(R.id.card_view_bank_transfer));
        FundingTransferFundsViewModel transfer = new ViewModelProvider(activity).get(FundingTransferFundsViewModel.class);
        FundingAccount shown = SignedInApp.await(transfer.getFundingAccount(), loaded -> true);
        Finger.tap(activity.findViewById(R.id.btn_up_navigation));
        Finger.tap(activity.findViewById(R.id.card_view_flash_funds));
        // The screen's own load of the account, which starts the amount again, ends before keying.
        SignedInApp.await(transfer.getFundingAccount(), loaded -> loaded != shown);

        Finger.key(activity.getWindow().getDecorView(), "6315");
        assertEquals("$63.15", ((TextView) activity.findViewById(R.id.field_enter_amount)).getText().toString());

        Finger.tap(activity.findViewById(R.id.button_transfer));
        FragmentManager screen = activity.getSupportFragmentManager()
                .findFragmentById(R.id.funding_nav_host_fragment_container_view).getChildFragmentManager();
        DialogFragment confirm = (DialogFragment) screen.findFragmentByTag(FundingConfirmTransferDialogFragment.Companion.getTAG());
        assertEquals("$63.15", ((TextView) confirm.getDialog().findViewById(R.id.label_funding_confirm_transfer_amount_value)).getText().toString());
        Finger.tap(confirm.getDialog().findViewById(R.id.btn_confirm));
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(),
                r -> screen.findFragmentByTag(FundingTransferCompleteDialogFragment.Companion.getTAG()) != null);

        assertEquals(0, before.subtract(new BigDecimal("63.15")).compareTo(account().getAccountBalance().getAvailableAmount()));
    }

    /** The instant transfer's confirmation, the screen rebuilt under it (a rotation): it comes back with the amount. */
    @Test
    public void theTransferConfirmationComesBackOnTheRebuiltScreen() throws Exception {
        ActivityController<FundingNavHostActivity> controller = open();
        FundingNavHostActivity activity = controller.get();
        Finger.tap(activity.findViewById(R.id.card_view_flash_funds));
        SignedInApp.await(new ViewModelProvider(activity).get(FundingTransferFundsViewModel.class).getFundingAccount(), loaded -> true);
        Finger.key(activity.getWindow().getDecorView(), "6315");
        Finger.tap(activity.findViewById(R.id.button_transfer));

        controller.recreate();
        Finger.settle();
        DialogFragment confirm = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.funding_nav_host_fragment_container_view).getChildFragmentManager()
                .findFragmentByTag(FundingConfirmTransferDialogFragment.Companion.getTAG());
        assertEquals("$63.15", ((TextView) confirm.getDialog().findViewById(R.id.label_funding_confirm_transfer_amount_value)).getText().toString());
    }

    @Test
    public void theBusinessInformationIsSavedFromItsPage() throws Exception {
        FundingNavHostActivity activity = open().get();
        Finger.tap(activity.findViewById(R.id.button_edit_account_info));
        // The DBA's label stands directly above its field: the label ends where the field begins.
        assertEquals(Finger.onScreen(activity.findViewById(R.id.label_funding_business_dba)).bottom,
                Finger.onScreen(activity.findViewById(R.id.input_funding_business_dba)).top);

        ((TextView) activity.findViewById(R.id.field_funding_business_dba)).setText("Harbor Coffee Bar");
        Finger.tap(activity.findViewById(R.id.button_save));
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(), r -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.funding_save_business_info_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Harbor Coffee Bar", account().getMerchantBusiness().getDba());
    }
}
