/*
 * Shows the invoice step of checkout, with two tap targets that each open the create-invoice
 * activity: the new-customer one adds a NEW_CUSTOMER extra set to true, and the search one sends
 * no extra. The view binding is created in onCreateView and cleared in onDestroyView, so
 * onViewCreated wires clicks only when it is non-null. The checkout view model is built from the
 * app's repositories and stored in the host activity, so checkout fragments in this document that
 * request CheckoutViewModel from the same activity get one shared instance.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceNavHostActivity;

import app.ui.binding.StandardCheckoutInvoiceBinding;

public final class StandardCheckoutInvoiceFragment extends MobileFragment<CheckoutViewModel> {
	/**
	 * Gives the tag a second accessor alongside the static getTAG; both return the same value.
	 */
	public static final Companion Companion = new Companion();
	private static final String TAG;
	/**
	 * Non-null only between onCreateView and onDestroyView, so callers copy it to a local and
	 * null-check it before use.
	 */
	private StandardCheckoutInvoiceBinding binding;
	private CheckoutViewModel viewModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned root
		// view to the container itself.
		this.binding = StandardCheckoutInvoiceBinding.inflate(inflater, container, false);
		// Resolved right after inflation; if the activity already holds a CheckoutViewModel, that
		// existing instance comes back instead of a new one.
		this.viewModel = this.initViewModel();
		StandardCheckoutInvoiceBinding currentBinding = this.binding;
		return currentBinding != null ? currentBinding.getRoot() : null;
	}

	@Override
	public void onDestroyView() {
		// Dropping the binding lets the old view tree be released while the fragment outlives its
		// view, for example on the back stack.
		this.binding = (StandardCheckoutInvoiceBinding) null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		StandardCheckoutInvoiceBinding currentBinding = this.binding;
		if (currentBinding != null) {
			View container = currentBinding.newCustomerContainer;
			container.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					Intent intent = new Intent(StandardCheckoutInvoiceFragment.this
						.getActivity(), CreateInvoiceNavHostActivity.class);
					// This boolean extra is the only difference from the search-customer path
					// below.
					intent.putExtra("NEW_CUSTOMER", true);
					StandardCheckoutInvoiceFragment.this.startActivity(intent);
				}
			}));
			container = currentBinding.searchCustomerContainer;
			container.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					Intent intent = new Intent(StandardCheckoutInvoiceFragment.this
						.getActivity(), CreateInvoiceNavHostActivity.class);
					StandardCheckoutInvoiceFragment.this.startActivity(intent);
				}
			}));
		}
	}

	@Override
	protected CheckoutViewModel initViewModel() {
		// The activity, not the fragment, is the store owner, so the model outlives this fragment
		// and is shared with other screens in that activity.
		FragmentActivity activity = this.requireActivity();
		// app is passed first to the factory; currentApp is fetched again before each repository
		// getter, and the results go to the factory in this same order.
		PosMobileApp app = MobileFragment.getApp();
		PosMobileApp currentApp = MobileFragment.getApp();
		CartRepo cartRepo = currentApp.getCartRepo();
		currentApp = MobileFragment.getApp();
		ConfigRepo configRepo = currentApp.getConfigRepo();
		currentApp = MobileFragment.getApp();
		HistoryRepo historyRepo = currentApp.getHistoryRepo();
		currentApp = MobileFragment.getApp();
		GiftCardProviderRepo giftCardProviderRepo = currentApp.getGiftCardProviderRepo();
		currentApp = MobileFragment.getApp();
		BatchRepo batchRepo = currentApp.getBatchRepo();
		currentApp = MobileFragment.getApp();
		UserRepo userRepo = currentApp.getUserRepo();
		currentApp = MobileFragment.getApp();
		RegisterRepo registerRepo = currentApp.getRegisterRepo();
		currentApp = MobileFragment.getApp();
		HardwareRepo hardwareRepo = currentApp.getHardwareRepo();
		currentApp = MobileFragment.getApp();
		AccountRepo accountRepo = currentApp.getAccountRepo();
		currentApp = MobileFragment.getApp();
		LocationRepo locationRepo = currentApp.getLocationRepo();
		currentApp = MobileFragment.getApp();
		InvoiceRepo invoiceRepo = currentApp.getInvoiceRepo();
		// The provider uses this factory only when the activity's store has no CheckoutViewModel
		// yet; otherwise these repositories go unused.
		CheckoutViewModel.Factory factory = new CheckoutViewModel.Factory(app,
			cartRepo,
			configRepo,
			historyRepo,
			giftCardProviderRepo,
			batchRepo,
			userRepo,
			registerRepo,
			hardwareRepo,
			accountRepo,
			locationRepo,
			invoiceRepo);
		ViewModelProvider provider = new ViewModelProvider(activity, factory);
		ViewModel model = provider.get(CheckoutViewModel.class);
		return (CheckoutViewModel) model;
	}

	/**
	 * Static form of Companion.getTAG, returning the same fully qualified class name.
	 */
	public static final String getTAG() {
		return TAG;
	}

	static {
		// Holds the fully qualified name, e.g.
		// "com.selbetia.posmobile.ui.flow.checkout.StandardCheckoutInvoiceFragment", not the
		// simple name.
		String simpleName = StandardCheckoutInvoiceFragment.class.getName();
		TAG = simpleName;
	}

	public static final class Companion {
		private Companion() {
		}

		public final String getTAG() {
			return StandardCheckoutInvoiceFragment.TAG;
		}
	}
}
