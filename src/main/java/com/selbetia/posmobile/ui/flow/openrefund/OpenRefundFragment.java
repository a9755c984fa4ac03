/*
 * Shows the refund payment-type picker for an open-amount refund and routes each choice into a
 * child navigation host that holds the cash, credit and manual-entry refund screens. On view
 * creation it starts the refund cart, observes two view-model event streams and fills the list.
 * The first payment type left after sorting sets the child graph's start destination. A completed
 * refund then goes to one of three paths, chosen by the configured receipt option: auto-print,
 * receipt selection or no receipt. Each path ends by finishing the host activity.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileMenuAdapter;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.adapter.MobilePaymentTypeMenuItemWrapper;
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.EmptyPrinterListener;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.utils.ReceiptBuilder;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.PaymentMethod;
import app.payment2.CheckoutTransaction;
import audit.upload.AuditLog;
import printer.api.ElementBatch;
import printer.api.PrinterJobListener;
import labels.OrderTypeLabels;

public class OpenRefundFragment extends MobileFragment
{
    public static final String TAG = OpenRefundFragment.class.getName();

    /**
     * Child-graph destination ids that onPaymentTypeClicked compares against the current
     * destination, so it navigates only when the chosen tender is not already shown.
     */
    private static final int CASH_TENDER_DESTINATION_ID = R.id.cash_refund_fragment;
    private static final int CREDIT_TENDER_DESTINATION_ID = R.id.credit_refund_fragment;
    private static final int MANUAL_ENTRY_DESTINATION_ID = R.id.manual_credit_refund_fragment;

    private RecyclerView mPaymentTypeRecyclerView;

    /**
     * Boxed so that null can mean "not yet determined"; isTablet fills it on first use when the
     * no-argument constructor was used.
     */
    private Boolean mIsTablet;

    private OpenRefundViewModel mViewModel;
    /**
     * Injected through the two-argument constructor, or built lazily by getViewModelProvider.
     */
    private ViewModelProvider mViewModelProvider;

    public OpenRefundFragment() {}

    /**
     * Lets a caller supply the provider and the form factor instead of having them derived from
     * the activity and device.
     */
    public OpenRefundFragment(ViewModelProvider viewModelProvider, boolean isTablet)
    {
        mViewModelProvider = viewModelProvider;
        mIsTablet = isTablet;
    }

    @Override
    public boolean isTablet()
    {
        // The answer from TabletUtils is cached, so the lookup runs at most once per fragment
        // instance.
        if (mIsTablet == null)
        {
            mIsTablet = TabletUtils.isTablet();
        }
        return mIsTablet;
    }

    private ViewModelProvider getViewModelProvider()
    {
        if (mViewModelProvider == null)
        {
            // Scoped to the hosting activity's ViewModelStore, not the fragment's. The view model
            // therefore outlives this fragment and is shared with anything else using that
            // activity store with the same factory.
            mViewModelProvider = new ViewModelProvider(requireActivity().getViewModelStore(),
                    new OpenRefundViewModel.Factory(
                            getApp(),
                            getApp().getCartRepo(),
                            getApp().getConfigRepo(),
                            getApp().getHistoryRepo(),
                            getApp().getRegisterRepo(),
                            getApp().getBatchRepo(),
                            getApp().getAccountRepo(),
                            getApp().getUserRepo(),
                            getApp().getLocationRepo(),
                            getApp().getInvoiceRepo()));
        }

        return mViewModelProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.payment_type_selection, container, false);
        mViewModel = getViewModelProvider().get(OpenRefundViewModel.class);
        // Started before the observers are attached; onDestroy undoes this with
        // disableOpenAmountRefundCart.
        mViewModel.startOpenAmountRefundCart();
        // Cash-refund events: a completed refund moves on to receipt handling, and an error shows
        // a titled OK dialog when a title exists, otherwise a plain alert.
        mViewModel.getCashRefundViewHolder().observe(getViewLifecycleOwner(), holder ->
        {
            OpenRefundViewModel.OpenRefundEventType openRefundEventType =
                    holder.getEvent().getData();
            switch (openRefundEventType)
            {
                case REFUND_COMPLETED:
                {
                    handleReceiptOptions(holder.getCart());
                } break;

                case GENERAL_ERROR:
                {
                    if (!TextUtils.isEmpty(holder.getErrorTitle()))
                    {
                        AlertDialogs.showOkMessage(requireActivity(), holder.getErrorTitle(), holder.getErrorMessage());
                    }
                    else
                    {
                        AlertDialogs.showAlertMessage(requireActivity(),holder.getErrorMessage());
                    }
                } break;

                default:

                    break;
            }
        });

        // Terminal-request events differ from the cash stream: the progress dialog is dismissed
        // first, and a completed event is marked handled before receipt handling.
        mViewModel.getTerminalRequestViewHolder().observe(getViewLifecycleOwner(), holder ->
        {
            OpenRefundViewModel.OpenRefundEventType openRefundSaleEventType =
                    holder.getEvent().getData();

            switch(openRefundSaleEventType)
            {
                case REFUND_COMPLETED:
                {
                    dismissProgressDialog();
                    holder.getEvent().setHandled(true);
                    handleReceiptOptions(holder.getCart());
                } break;

                case GENERAL_ERROR:
                {
                    dismissProgressDialog();

                    if (!TextUtils.isEmpty(holder.getErrorTitle()))
                    {
                        AlertDialogs.showOkMessage(requireActivity(), holder.getErrorTitle(), holder.getErrorMessage());
                    }
                    else
                    {
                        AlertDialogs.showAlertMessage(requireActivity(),holder.getErrorMessage());
                    }
                } break;

                default:

                    break;
            }
        });

        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs in onDestroy, not onDestroyView, so the cart stays active while the fragment
        // survives a view recreation.
        mViewModel.disableOpenAmountRefundCart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Done before the list is built so the up button is in place once the payment types
        // appear.
        setUpNavigation();

        mPaymentTypeRecyclerView = view.findViewById(R.id.payment_type_recycler_view);
        // getPaymentTypeWrapper also sets the child graph's start destination as a side effect, so
        // the list and the initial screen match.
        setPaymentAdapter(getPaymentTypeWrapper());
    }

    private void handleReceiptOptions(CheckoutTransaction cart)
    {
        // Both selection variants share one path; any other option value does nothing, so the
        // fragment stays on screen.
        switch (mViewModel.getReceiptOption())
        {
            case AutoPrintAndDismiss:
            {
                autoCompleteTransaction(true, cart);
            } break;

            case AllowSelectionAndDismiss:
            case AllowSelectionNoDismiss:
            {
                proceedToReceiptSelection(cart);
            } break;

            case NoReceiptAndDismiss:
            {
                autoCompleteTransaction(false, cart);
            } break;

            default:
                break;
        }
    }

    protected void onFinishedOpenRefund(boolean isOpenAmountRefundAllowed)
    {
        // The toast label comes from the view model's order-type string.
        showToast(getString(R.string.sale_complete, OrderTypeLabels.getLabel(mViewModel.getOrderTypeString())), Toast.LENGTH_SHORT);

        // When open-amount refunds are still allowed, the task is cleared to the launch screen and
        // a new refund activity is stacked on top, so the user starts the next refund directly;
        // otherwise only the launch screen is started.
        if (!isOpenAmountRefundAllowed)
        {
            startActivity(new Intent(requireActivity(), MobileLaunchActivity.class));
        }
        else
        {
            Intent[] intents = new Intent[2];
            intents[0] = new Intent(requireActivity(), MobileLaunchActivity.class);
            intents[0].setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intents[1] = new Intent(requireActivity(), OpenRefundNavHostActivity.class);
            requireActivity().startActivities(intents);
        }

        // Runs after either branch, so the current refund activity never stays in the back stack.
        requireActivity().finish();
    }

    private void autoCompleteTransaction(boolean isPrintReceiptRequired, CheckoutTransaction cart)
    {
        // Each call observes a new LiveData; the retry in the connection-error dialog calls this
        // method again with the same arguments.
        mViewModel.completeTransactionWithoutReceiptSelection().observe(getViewLifecycleOwner(), result ->
        {
            AppLogger.logInfo(TAG, "completeTransactionWithoutReceiptSelection.onChanged() called with result: %s", result);
            switch (result.status)
            {
                case LOADING:
                case PROGRESS_UPDATE:
                {
                    showProgressDialog();
                } break;

                case CONNECTION_ERROR:
                {
                    dismissProgressDialog();
                    AlertDialogs.showRetryConnectionError(requireActivity(), (dialog, which) ->
                    {
                        dialog.dismiss();
                        autoCompleteTransaction(isPrintReceiptRequired, cart);
                    });
                } break;

                case GENERAL_ERROR:
                {
                    dismissProgressDialog();
                    AlertDialogs.showAlertMessage(requireActivity(), result.message);
                } break;

                case SUCCESS:
                {
                    dismissProgressDialog();
                    // The auto-print option passes true here and the no-receipt option passes
                    // false; only the print path builds a receipt before finishing.
                    if (isPrintReceiptRequired)
                    {
                        autoPrintReceiptAndStartNewOpenRefund(cart);
                    }
                    else
                    {
                        onFinishedOpenRefund(mViewModel.isOpenAmountRefundAllowed());
                    }
                } break;
            }
        });
    }

    private void autoPrintReceiptAndStartNewOpenRefund(CheckoutTransaction cart)
    {
        // Without printer drivers, printing is skipped silently and the flow still finishes.
        if (PrinterUtils.hasPrinterDrivers())
        {
            PrinterCallbacks printerCallbacks = new PrinterCallbacks(getMobileActivity());
            PrinterJobListener printerJobListener = PrinterUtils.createPrinter(getMobileActivity(), printerCallbacks);

            if (printerJobListener == null)
            {
                showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
                AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131822108");
            }
            else
            {
                ReceiptBuilder receiptBuilder = new ReceiptBuilder(getMobileActivity());
                // The receipt goes out as one batch marked last.
                ElementBatch batch = new ElementBatch().setLast(true);
                batch.setElements(receiptBuilder.buildOpenRefundReceipt(cart, true));
                printerJobListener.onBatchSent(batch);
            }
        }

        // Called right after the batch is handed off, without waiting for the print-complete
        // callback, so printer errors arrive after the activity is finished.
        onFinishedOpenRefund(mViewModel.isOpenAmountRefundAllowed());
    }

    /**
     * Printer callbacks that report errors by toast and to the audit log.
     */
    private class PrinterCallbacks extends EmptyPrinterListener
    {
        /**
         * Weak reference so a pending printer callback does not keep a finished activity in
         * memory.
         */
        private WeakReference<MobileActivity> mActivity;

        @Override
        public void iM3PrinterOnError(String errorMessage)
        {
            MobileActivity activity = mActivity.get();
            // The toast is skipped when the activity has already been collected; the audit entry
            // is still written if a message exists.
            if (activity != null)
            {
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.settings_device_error), errorMessage), Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(errorMessage))
            {
                AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:" + errorMessage);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete()
        {
            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete");
        }

        private PrinterCallbacks(MobileActivity activity)
        {
            mActivity = new WeakReference<>(activity);
        }
    }

    private void setPaymentAdapter(List<MobilePaymentTypeMenuItemWrapper> paymentTypeWrappers)
    {
        // An empty list leaves the RecyclerView without an adapter.
        if (!paymentTypeWrappers.isEmpty())
        {
            if (isTablet())
            {
                setTabletAdapter(paymentTypeWrappers);
            }
            else
            {
                setPhoneAdapter(paymentTypeWrappers);
            }
        }
    }

    /**
     * On phones, payment types show as a horizontal carousel using the swipeless layout manager.
     */
    private void setPhoneAdapter(List<MobilePaymentTypeMenuItemWrapper> paymentTypeWrappers)
    {
        mPaymentTypeRecyclerView.setAdapter(new MobileMenuCarouselAdapter<>(requireContext(), mPaymentTypeRecyclerView, paymentTypeWrappers));
        mPaymentTypeRecyclerView.setLayoutManager(new MobileSwipelessLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        MobileMenuCarouselAdapter<MobilePaymentTypeMenuItemWrapper> adapter = (MobileMenuCarouselAdapter<MobilePaymentTypeMenuItemWrapper>)
                mPaymentTypeRecyclerView.getAdapter();

        if (adapter != null)
        {
            adapter.setListener(position -> onPaymentTypeClicked(adapter.getItem(position)));
        }
    }

    /**
     * On tablets, payment types show as a vertical list with bottom spacing, and the first item is
     * highlighted.
     */
    private void setTabletAdapter(List<MobilePaymentTypeMenuItemWrapper> paymentTypeWrappers)
    {
        mPaymentTypeRecyclerView.setAdapter(new MobileMenuAdapter<>(requireContext(), paymentTypeWrappers));
        mPaymentTypeRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        mPaymentTypeRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(
                requireContext(),
                R.dimen.recycler_view_linear_item_decoration_space,
                MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY));

        MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper> adapter = (MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper>)
                mPaymentTypeRecyclerView.getAdapter();

        if (adapter != null)
        {
            // The first item matches the start destination chosen in getPaymentTypeWrapper. The
            // list is non-empty because setPaymentAdapter checks for that first.
            adapter.setSelectedItemResId(adapter.getItem(0).getId());
            adapter.setListener(position -> onPaymentTypeClicked(adapter.getItem(position)));
        }
    }

    private void setUpNavigation()
    {
        // With no navigation bar, no up button is shown.
        if (getMobileNavBar() != null)
        {
            getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick(@NonNull View view)
                {
                    onUpNavigationClicked();
                }
            });
        }
    }

    private void onUpNavigationClicked()
    {
        NavController childNavController = getChildNavController();

        // From manual card entry, up goes back one screen within the child graph; from any other
        // screen, or with no child host, it discards the completed cart and leaves the activity.
        if (childNavController != null && childNavController.getCurrentBackStackEntry() != null &&
                childNavController.getCurrentBackStackEntry().getDestination().getId()
                        == R.id.manual_credit_refund_fragment)
        {
            childNavController.navigate(ManualCreditRefundFragmentDirections.actionManualCreditRefundFragmentPop());
        }
        else
        {
            mViewModel.deleteCompletedCart();
            requireActivity().finish();
        }
    }

    @Nullable
    private NavController getChildNavController()
    {
        @Nullable Fragment hostFragment = getChildFragmentManager()
                .findFragmentById(R.id.open_refund_fragment_nav_host_fragment);

        // Null when the nav host fragment is not in the child fragment manager; every caller
        // checks for that.
        return hostFragment != null ? NavHostFragment.findNavController(hostFragment) : null;
    }

    private void onPaymentTypeClicked(MobilePaymentTypeMenuItemWrapper paymentType)
    {
        AppLogger.logInfo(TAG, "onPaymentTypeClicked() called with: paymentType = [" + paymentType + "]");
        NavController navController = getChildNavController();
        // Clicks are ignored until the child graph has a current destination.
        if (navController == null || navController.getCurrentDestination() == null)
        {
            return;
        }

        // Captured before any pop, so the cash check below still sees the manual-entry id after
        // popBackStack.
        NavDestination currentDestination = navController.getCurrentDestination();
        if (paymentType != null)
        {
            PaymentMethod paymentMethod = paymentType.getWrappedObject();
            switch (paymentMethod.paymentType)
            {
                case Cash:
                {
                    // Example: on manual entry, tapping Cash first pops the manual screen, then
                    // navigates to the cash screen because the captured id is not the cash id.
                    if (currentDestination.getId() == MANUAL_ENTRY_DESTINATION_ID)
                    {
                        navController.popBackStack();
                    }

                    if (currentDestination.getId() != CASH_TENDER_DESTINATION_ID)
                    {
                        navController.navigate(CreditRefundFragmentDirections
                                .creditRefundFragmentToCashRefundFragment());
                    }
                } break;

                case CreditCard:
                {
                    // Manual entry counts as already being on the card path, so tapping Credit
                    // there does not navigate.
                    if (currentDestination.getId() != CREDIT_TENDER_DESTINATION_ID &&
                            currentDestination.getId() != MANUAL_ENTRY_DESTINATION_ID)
                    {
                        navController.navigate(CashRefundFragmentDirections
                                .cashRefundFragmentToCreditRefundFragment());
                    }
                } break;

                // Payment types other than Cash and CreditCard do not navigate.
                default:
                    break;
            }
        }
    }

    private void proceedToReceiptSelection(CheckoutTransaction order)
    {
        // Records the receipt-selection screen against the order's sequence id before the receipt
        // activity starts.
        mViewModel.updateCheckoutFlowScreen(CheckoutState.CurrentScreen.ReceiptSelection, order.getSequenceId());
        startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(
                requireActivity(),
                order,
                2,
                4));
        requireActivity().finish();
    }

    private List<MobilePaymentTypeMenuItemWrapper> getPaymentTypeWrapper()
    {
        List<MobilePaymentTypeMenuItemWrapper> paymentTypeWrappers = new ArrayList<>();

        List<PaymentType> paymentTypes = mViewModel.getAvailablePaymentTypes();

        // Sorting comes before filtering, so the first remaining entry is the first non-gift-card
        // type in UI order.
        Collections.sort(paymentTypes, PaymentType.getUiComparator());

        for (PaymentType paymentType : paymentTypes)
        {
            // Gift cards are not offered for refunds
            if (paymentType == PaymentType.GiftCard)
            {
                continue;
            }

            paymentTypeWrappers.add(MobilePaymentTypeMenuItemWrapper.build(paymentType));
        }

        // Example: if the sorted list is Cash, GiftCard, CreditCard, the wrappers are Cash and
        // CreditCard, and Cash becomes the start destination.
        if (!paymentTypeWrappers.isEmpty())
        {
            setStartDestination(paymentTypeWrappers.get(0));
        }

        return paymentTypeWrappers;
    }

    private void setStartDestination(MobilePaymentTypeMenuItemWrapper defaultPaymentType)
    {
        AppLogger.logInfo(TAG, "setStartDestination() called with: defaultPaymentType = [" + defaultPaymentType + "]");

        NavController childNavController = getChildNavController();
        // Without a child host there is no graph to change, so the default start destination is
        // left as is.
        if (childNavController == null)
        {
            return;
        }

        NavGraph graph = getChildNavController().getGraph();

        if (defaultPaymentType != null)
        {
            if (getChildNavController() != null)
            {
                PaymentMethod paymentMethod = defaultPaymentType.getWrappedObject();
                // Only CreditCard and Cash change the start; any other type keeps the graph's
                // declared start destination.
                switch (paymentMethod.paymentType)
                {
                    case CreditCard:
                    {
                        graph.setStartDestination(R.id.credit_refund_fragment);
                    }break;

                    case Cash:
                    {
                        graph.setStartDestination(R.id.cash_refund_fragment);
                    }break;

                    default:
                        break;
                }
            }
        }
        // Setting the graph again applies the new start destination; it runs even when no payment
        // type was given.
        childNavController.setGraph(graph);
    }
}
