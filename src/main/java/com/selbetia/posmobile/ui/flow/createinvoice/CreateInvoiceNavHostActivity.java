/*
 * Hosts the invoice creation flow around a navigation host, backed by one CreateInvoiceViewModel.
 * That view model is created lazily in this activity's ViewModelStore, using a factory built from
 * the application's repositories. On creation the activity sets up the navigation bar with a
 * cancel action that asks for confirmation before finishing. It jumps straight to the customer
 * info screen when the launching intent carries the NEW_CUSTOMER extra. It then binds the
 * navigation bar views and shows or hides a progress dialog as the view model's loading flag
 * changes.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.CustomerRepo;
import com.selbetia.posmobile.data.repos.DemographicsRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import app.ui.binding.NavigationBarBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

public final class CreateInvoiceNavHostActivity extends MobileActivity<BaseViewModel> {
	public static final Companion Companion = new Companion(null);
	private static final String TAG = CreateInvoiceNavHostActivity.class.getName();
	/**
	 * Null until onCreate assigns it; reading it through getBinding before then throws instead of
	 * returning null.
	 */
	public NavigationBarBinding binding;
	/**
	 * Produces the view model only when getValue is first called, not when the activity is
	 * constructed.
	 */
	private final Lazy createInvoiceViewModelDelegate;

	@Override
	protected int getLayoutResource() {
		return R.layout.create_invoice_nav_host_activity;
	}

	private final CreateInvoiceViewModel getCreateInvoiceViewModel() {
		// The first call fetches the view model from the activity's store, or creates it there;
		// later calls return the cached instance.
		return (CreateInvoiceViewModel) this.createInvoiceViewModelDelegate.getValue();
	}

	public static final String getTAG() {
		return TAG;
	}

	public CreateInvoiceNavHostActivity() {
		Function0<ViewModelProvider.Factory> initializer = CreateInvoiceViewModelFactoryInitializer.INSTANCE;
		if (initializer == null) {
			initializer = new ViewModelFactoryInitializer(this);
		}
		// Connects the lazy view model to this activity's store and to the repository-backed
		// factory; neither supplier runs until the view model is first read.
		this.createInvoiceViewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CreateInvoiceViewModel.class), new ViewModelStoreInitializer(this), initializer);
	}

	private final void initView() {
		setupNavigationBar();
		// Any launch that has the NEW_CUSTOMER extra, whatever its value, marks a new-customer
		// flow and follows the action from customer search to customer info.
		// NavController.navigate throws if that action is not reachable from the current
		// destination.
		if (getIntent().hasExtra("NEW_CUSTOMER")) {
			getCreateInvoiceViewModel().setNewCustomerFlow(true);
			Navigation.findNavController(this, R.id.create_invoice_nav_host_fragment).navigate(CustomerSearchFragmentDirections.actionSearchFragmentToCustomerInfoFragment());
		}
	}

	public final NavigationBarBinding getBinding() {
		NavigationBarBinding navigationBarBinding = this.binding;
		if (navigationBarBinding == null) {
			// Throws an UninitializedPropertyAccessException that names binding, so a read before
			// onCreate fails loudly.
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		return navigationBarBinding;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Runs before the binding is assigned on the next lines, so nothing reached from initView
		// may call getBinding.
		initView();
		NavigationBarBinding bind = NavigationBarBinding.bind(findViewById(R.id.create_invoice_nav_host_activity));
		// Throws a NullPointerException if binding the layout root returned null.
		Intrinsics.checkNotNullExpressionValue(bind, "CreateInvoiceNavHostActi\u2026voice_nav_host_activity))");
		this.binding = bind;
		// With the activity as lifecycle owner, changes are delivered only while it is started,
		// and the observer is removed on destroy.
		getCreateInvoiceViewModel().getLoading().observe(this, new Observer<Boolean>() {
			@Override
			public final void onChanged(Boolean isLoading) {
				// A null loading value throws here rather than being read as false.
				Intrinsics.checkNotNullExpressionValue(isLoading, "it");
				if (isLoading) {
					CreateInvoiceNavHostActivity.this.showProgressDialog();
				} else {
					CreateInvoiceNavHostActivity.this.dismissProgressDialog();
				}
			}
		});
	}

	/**
	 * Supplies the activity's default ViewModel factory when invoked.
	 */
	public static final class ViewModelFactoryInitializer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
		final ComponentActivity activity;

		public ViewModelFactoryInitializer(ComponentActivity activity) {
			super(0);
			this.activity = activity;
		}

		@Override
		public final ViewModelProvider.Factory invoke() {
			return this.activity.getDefaultViewModelProviderFactory();
		}
	}

	/**
	 * Gives ViewModelLazy the activity's own store, so the view model is scoped to this activity
	 * and kept across configuration changes.
	 */
	public static final class ViewModelStoreInitializer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
		final ComponentActivity activity;

		public ViewModelStoreInitializer(ComponentActivity activity) {
			super(0);
			this.activity = activity;
		}

		@Override
		public final ViewModelStore invoke() {
			ViewModelStore viewModelStore = this.activity.getViewModelStore();
			Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
			return viewModelStore;
		}
	}

	public final void setBinding(NavigationBarBinding navigationBarBinding) {
		// Rejects null with an exception rather than storing it.
		Intrinsics.checkNotNullParameter(navigationBarBinding, "<set-?>");
		this.binding = navigationBarBinding;
	}

	/**
	 * Holds no state, so one shared instance can serve every activity. Each invoke builds a new
	 * factory from the repositories held by the application object, and throws a
	 * NullPointerException if the application or any repository getter returns null.
	 */
	static final class CreateInvoiceViewModelFactoryInitializer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
		public static final CreateInvoiceViewModelFactoryInitializer INSTANCE = new CreateInvoiceViewModelFactoryInitializer();

		CreateInvoiceViewModelFactoryInitializer() {
			super(0);
		}

		@Override
		public final ViewModelProvider.Factory invoke() {
			PosMobileApp app = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app, "getApp()");
			PosMobileApp app2 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app2, "getApp()");
			ConfigRepo configRepo = app2.getConfigRepo();
			Intrinsics.checkNotNullExpressionValue(configRepo, "getApp().configRepo");
			PosMobileApp app3 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app3, "getApp()");
			UserRepo userRepo = app3.getUserRepo();
			Intrinsics.checkNotNullExpressionValue(userRepo, "getApp().userRepo");
			PosMobileApp app4 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app4, "getApp()");
			BatchRepo batchRepo = app4.getBatchRepo();
			Intrinsics.checkNotNullExpressionValue(batchRepo, "getApp().batchRepo");
			PosMobileApp app5 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app5, "getApp()");
			RegisterRepo registerRepo = app5.getRegisterRepo();
			Intrinsics.checkNotNullExpressionValue(registerRepo, "getApp().registerRepo");
			PosMobileApp app6 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app6, "getApp()");
			CartRepo cartRepo = app6.getCartRepo();
			Intrinsics.checkNotNullExpressionValue(cartRepo, "getApp().cartRepo");
			PosMobileApp app7 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app7, "getApp()");
			InvoiceRepo invoiceRepo = app7.getInvoiceRepo();
			Intrinsics.checkNotNullExpressionValue(invoiceRepo, "getApp().invoiceRepo");
			PosMobileApp app8 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app8, "getApp()");
			CustomerRepo customerRepo = app8.getCustomerRepo();
			Intrinsics.checkNotNullExpressionValue(customerRepo, "getApp().customerRepo");
			PosMobileApp app9 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app9, "getApp()");
			AccountRepo accountRepo = app9.getAccountRepo();
			Intrinsics.checkNotNullExpressionValue(accountRepo, "getApp().accountRepo");
			PosMobileApp app10 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app10, "getApp()");
			LocationRepo locationRepo = app10.getLocationRepo();
			Intrinsics.checkNotNullExpressionValue(locationRepo, "getApp().locationRepo");
			PosMobileApp app11 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app11, "getApp()");
			HardwareRepo hardwareRepo = app11.getHardwareRepo();
			Intrinsics.checkNotNullExpressionValue(hardwareRepo, "getApp().hardwareRepo");
			PosMobileApp app12 = MobileActivity.getApp();
			Intrinsics.checkNotNullExpressionValue(app12, "getApp()");
			DemographicsRepo demographicsRepo = app12.getDemographicsRepo();
			Intrinsics.checkNotNullExpressionValue(demographicsRepo, "getApp().demographicsRepo");
			return new CreateInvoiceViewModel.Factory(app, configRepo, userRepo, batchRepo, registerRepo, cartRepo, invoiceRepo, customerRepo, accountRepo, locationRepo, hardwareRepo, demographicsRepo);
		}
	}

	/**
	 * Left empty; the views are set up in initView and onCreate.
	 */
	@Override
	protected void setupViews() {
	}

	@Override
	protected void setupNavigationBar() {
		// Asks for confirmation before leaving the invoice flow
		MobileOnClickListener onCancelClicked = new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View view) {
				Intrinsics.checkNotNullParameter(view, "view");
				CreateInvoiceNavHostActivity createInvoiceNavHostActivity = CreateInvoiceNavHostActivity.this;
				// Only the yes button gets a listener, and it finishes the activity, which leaves
				// the whole flow; the no button is passed no listener.
				AlertDialogs.showDialogFragment(createInvoiceNavHostActivity, createInvoiceNavHostActivity.getString(R.string.confirm_action), CreateInvoiceNavHostActivity.this.getString(R.string.create_invoice_confirm_cancel_message), CreateInvoiceNavHostActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialogInterface, int i) {
						CreateInvoiceNavHostActivity.this.finish();
					}
				}, CreateInvoiceNavHostActivity.this.getString(R.string.no), null);
			}
		};
		// Runs the base setup before mNavigationBar is read; if the bar is still null afterwards,
		// no cancel button is added.
		super.setupNavigationBar();
		MobileNavigationBar mobileNavigationBar = this.mNavigationBar;
		if (mobileNavigationBar != null) {
			// Tablets get a text button labelled cancel and phones get a close icon; both run the
			// same confirmation.
			if (isTablet()) {
				mobileNavigationBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), onCancelClicked);
			} else {
				mobileNavigationBar.setupAndShowActionIconButton(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_close), onCancelClicked);
			}
		}
	}

	/**
	 * Exposes TAG through an instance. The constructor that takes the marker only delegates to the
	 * private one, which lets the outer class create its single Companion.
	 */
	public static final class Companion {
		public static void getTAG$annotations() {
		}

		private Companion() {
		}

		public final String getTAG() {
			return CreateInvoiceNavHostActivity.TAG;
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
