/*
 * Shows the paged list of history transactions, with pull-to-refresh, an empty-state label, and
 * selection that opens the details screen on phones. The view model comes from an activity-scoped
 * provider unless one was passed to the constructor, so it is shared with other screens of the
 * activity. An intent extra InvoiceAppTransactionNumber switches the list into a focused mode. In
 * that mode refresh is not wired, the number is passed when loading the list, and the adapter
 * selects and scrolls to that entry without a progress dialog. A payment terminal session is
 * started each time the view is created.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import executors.AppExecutors;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import payment.terminal.callback.TerminalRequestHandler;

import app.payment2.CheckoutTransaction;
import app.payment2.MobileTransactionSummary;

/**
 * Fragment that lists the history transactions.
 */

public class HistoryTransactionListFragment
        extends MobileFragment<HistoryTransactionListViewModel>
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = HistoryTransactionListFragment.class.getName();
    private ViewModelProvider mViewModelProvider;
    private HistoryTransactionListViewModel mHistoryTransactionListViewModel;
    private MobileTransactionAdapter mTransactionAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private iM3TextView mEmptyView;
    private TerminalRequestHandler mTerminal;
    private TerminalManager.SessionStartListener mTerminalSessionCallbacks;
    /**
     * Null unless the intent carried InvoiceAppTransactionNumber with a value other than -1.
     * Whether it is null also decides the second argument when onResume loads the list.
     */
    private Long mInvoiceAppTransactionNumber;

    /**
     * Runs on each new page list. It hides the loading dialog, toggles the empty label and hands
     * the list to the adapter; if a pull-to-refresh was running, it also stops the spinner and
     * scrolls to the top.
     */
    private final Observer<PagedList<MobileTransactionSummary>> mTransactionListObserver = transactionList -> {
        AppLogger.logInfo(TAG,"onChangeDetected called with transactionList [%s]", transactionList);

        dismissProgressDialog();
        showEmptyStateIfNeeded(transactionList);

        // In focused mode with a non-empty list, the adapter is asked to select the entry matching
        // the intent's number, which reads as -1 when the extra holds no long value. Otherwise the
        // whole list is redrawn.
        if (getActivity().getIntent().getExtras() != null
                && getActivity().getIntent().getExtras().containsKey("InvoiceAppTransactionNumber")
                && !transactionList.isEmpty()) {
            mTransactionAdapter.submitList(transactionList);
            mTransactionAdapter.selectItemPosition(getActivity().getIntent().getLongExtra("InvoiceAppTransactionNumber", -1L));
        } else {
            mTransactionAdapter.submitList(transactionList);
            mTransactionAdapter.notifyDataSetChanged();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
            scrollListToTheTop();
        }
    };

    /**
     * Outside focused mode, a successful load that yields no transaction triggers a full refresh.
     * In focused mode an empty result is left alone, as no refresh listener is set there.
     */
    private final Observer<Resource<CheckoutTransaction>> mSelectedTransactionObserver = selectedTransaction -> {
        AppLogger.logInfo(TAG,"onChangeDetected called with selectedTransaction [%s]", selectedTransaction);
        if (selectedTransaction.status == Resource.ResourceStatus.SUCCESS && selectedTransaction.data == null
                && ( getActivity().getIntent().getExtras() == null || !getActivity().getIntent().getExtras().containsKey("InvoiceAppTransactionNumber"))) {
            // the selected transaction came back empty, so reload the list
            onRefresh();
        }
    };

    public HistoryTransactionListFragment() {
    }

    /**
     * Lets a caller supply the ViewModelProvider; otherwise getViewModelProvider builds an
     * activity-scoped one on first use.
     */
    public HistoryTransactionListFragment(ViewModelProvider provider) {
        mViewModelProvider = provider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.history_fragment, container, false);

        mSwipeRefresh = root.findViewById(R.id.swipe_refresh);
        // Without this listener a pull gesture never calls onRefresh, which is how focused mode
        // turns refresh off.
        if (getActivity().getIntent().getExtras() == null
                || !getActivity().getIntent().getExtras().containsKey("InvoiceAppTransactionNumber")) {
            mSwipeRefresh.setOnRefreshListener(this);
        }
        mSwipeRefresh.setRefreshing(false);
        mRecyclerView = root.findViewById(R.id.transaction_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mEmptyView = root.findViewById(R.id.empty_view);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupNavigation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session listener must exist before eagerLoadPaymentSdk runs, because that method
        // passes it when choosing the terminal.
        mTerminalSessionCallbacks = new TerminalManager.SessionStartListener();
        eagerLoadPaymentSdk();

        mHistoryTransactionListViewModel = getViewModelProvider().get(HistoryTransactionListViewModel.class);

        if (getActivity().getIntent().getExtras() != null
                && getActivity().getIntent().getExtras().containsKey("InvoiceAppTransactionNumber")) {
            // do this onEntry of this fragment
            mInvoiceAppTransactionNumber = getActivity().getIntent().getLongExtra("InvoiceAppTransactionNumber", -1L);
            // -1 means no transaction number was passed, so use null
            if (mInvoiceAppTransactionNumber == -1L) {
                mInvoiceAppTransactionNumber = null;
            }
        }
        // Item callback. For a number above -1 outside focused mode, a progress dialog shows while
        // the selected transaction loads. On phones the details then open as a separate
        // destination, while on tablets nothing navigates. In focused mode the list also scrolls
        // to the tapped position.
        mTransactionAdapter = new MobileTransactionAdapter(mHistoryTransactionListViewModel.showCardholderName(), (invoiceAppTransactionNumber, positionInList) -> {
            if (invoiceAppTransactionNumber > -1L
                    && (getActivity().getIntent().getExtras() == null || (!getActivity().getIntent().getExtras().containsKey("InvoiceAppTransactionNumber")))) {
                showProgressDialog(R.string.history_activity_loading_transaction, true);
            }
            mHistoryTransactionListViewModel.setSelectedTransaction(invoiceAppTransactionNumber);
            if (!TabletUtils.isTablet()) {
                showHistoryDetailsFragment();
            }
            if (getActivity().getIntent().getExtras() != null
                    && getActivity().getIntent().getExtras().containsKey("InvoiceAppTransactionNumber")) {
                mRecyclerView.smoothScrollToPosition(positionInList);
            }
        });
        mRecyclerView.setAdapter(mTransactionAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both observers are tied to the activity's lifecycle, not the fragment's view. The second
        // argument is true only when a transaction number came in the intent.
        mHistoryTransactionListViewModel.getTransactionsList(mInvoiceAppTransactionNumber, mInvoiceAppTransactionNumber != null)
                .observe(requireActivity(), mTransactionListObserver);
        mHistoryTransactionListViewModel.getSelectedTransaction()
                .observe(requireActivity(), mSelectedTransactionObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the list observer is detached here; the selected-transaction observer stays on the
        // activity lifecycle.
        mHistoryTransactionListViewModel.getTransactionsList(mInvoiceAppTransactionNumber, mInvoiceAppTransactionNumber != null)
                .removeObserver(mTransactionListObserver);
    }

    @Override
    public void onRefresh() {
        // Sets the spinner itself because onRefresh is also called from
        // mSelectedTransactionObserver, not only by the pull gesture. The list observer later
        // clears it and scrolls to the top.
        mSwipeRefresh.setRefreshing(true);
        refreshHistoryTransactions();
        // when refreshing, reset the selected item
        mTransactionAdapter.resetSelectedItem();
        scrollListToTheTop();
    }

    //
    // Private methods
    //

    private void eagerLoadPaymentSdk() {
        AppLogger.logInfo(TAG, "eagerLoadPaymentSdk() called");

        // The terminal is looked up once per fragment instance, while a session is begun on every
        // call, that is, each time the view is created.
        if (mTerminal == null) {
            mTerminal = TerminalManager.getSelectedTerminal(getActivity(), mTerminalSessionCallbacks);
        }
        TerminalManager.beginTerminalSession(mTerminal);
    }

    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            // Scoping to the activity's ViewModelStore keeps one list view model across this
            // fragment's recreations and shares it with the activity's other fragments.
            ViewModelStore activityScopedOwner = requireActivity().getViewModelStore();
            mViewModelProvider = new ViewModelProvider(activityScopedOwner, new HistoryTransactionListViewModel.Factory(
                    getApp(),
                    getApp().getHistoryRepo(),
                    getApp().getConfigRepo())
            );
        }
        return mViewModelProvider;
    }

    private void refreshHistoryTransactions() {
        // Always passes true as the second argument, unlike onResume, which passes true only in
        // focused mode.
        mHistoryTransactionListViewModel.getTransactionsList(mInvoiceAppTransactionNumber, true)
                .observe(requireActivity(), mTransactionListObserver);
    }

    private void scrollListToTheTop() {
        // The scroll is handed to the main-thread executor rather than run inline.
        AppExecutors.getInstance().mainThread().execute(() -> mRecyclerView.smoothScrollToPosition(0));
    }

    private void setupNavigation() {
        MobileNavigationBar navBar = getMobileNavBar();
        // Without a navigation bar the screen gets no title or up button.
        if (navBar == null) {
            return;
        }

        navBar.setupAndShowTitle(getString(R.string.launch_history));
        navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Up finishes the whole activity rather than popping a fragment.
                requireActivity().finish();
            }
        });
    }

    private void showEmptyStateIfNeeded(PagedList<MobileTransactionSummary> transactionList) {
        // A null list is treated as empty.
        mEmptyView.setVisibility(transactionList == null || transactionList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only reached on phones; the action id comes from the generated directions class.
     */
    private void showHistoryDetailsFragment() {
        NavHostFragment
                .findNavController(this)
                .navigate(
                        HistoryTransactionListFragmentDirections.actionTransactionListFragmentToTransactionDetailsFragment()
                );
    }
}
