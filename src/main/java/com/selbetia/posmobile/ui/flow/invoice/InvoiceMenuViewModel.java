/*
 * Supplies the invoice menu screen with the device and screen lock settings read once from
 * ConfigRepo, the currently chosen filter option, and the filter menu entries. The nested Factory
 * builds the view model with the ConfigRepo it was given. getFilterOptionsWrapper creates five
 * entries with ids 1 to 5. selectedMenuOption holds an option id and starts at 2, the id of the
 * entry labelled with the all-invoices string.
 */
package com.selbetia.posmobile.ui.flow.invoice;

import android.app.Application;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public final class InvoiceMenuViewModel extends BaseViewModel {

    /**
     * Both flags are copied in the constructor, so later changes in ConfigRepo do not reach an
     * existing view model.
     */
    private final boolean isTablet;
    private final boolean isAllowScreenLockPin;
    /**
     * The setter stores any int without checking it against the five entry ids.
     */
    private int selectedMenuOption;

    public static final class Factory extends BaseViewModelFactory {

        private final ConfigRepo configRepo;

        public Factory(Application application, ConfigRepo configRepo) {
            super(application);
            Intrinsics.checkNotNullParameter(application, "app");
            Intrinsics.checkNotNullParameter(configRepo, "configRepo");
            this.configRepo = configRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            // isAssignableFrom also accepts a request for a supertype of InvoiceMenuViewModel,
            // such as ViewModel itself. Any unrelated class gets an IllegalArgumentException whose
            // message names that class.
            if (cls.isAssignableFrom(InvoiceMenuViewModel.class)) {
                // The cast is unchecked but holds, because this branch runs only when T can hold
                // an InvoiceMenuViewModel.
                return (T) new InvoiceMenuViewModel(getApplication(), configRepo);
            } else {
                throw new IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, cls.getName()));
            }
        }
    }

    public InvoiceMenuViewModel(Application application, ConfigRepo configRepo) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(configRepo, "configRepo");
        this.isTablet = configRepo.isTablet();
        this.isAllowScreenLockPin = configRepo.isScreenLockPinEnabled();
        this.selectedMenuOption = 2;
    }

    public final int getSelectedMenuOption() {
        return selectedMenuOption;
    }

    public final void setSelectedMenuOption(int selectedMenuOption) {
        this.selectedMenuOption = selectedMenuOption;
    }

    public final boolean isTablet() {
        return isTablet;
    }

    @SuppressWarnings("unchecked")
    public final List<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<Object>> getFilterOptionsWrapper() {
        List<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<Object>> arrayList = new ArrayList();
        String string = getString(R.string.invoice_filter_search);
        Application application = mApplication;
        Intrinsics.checkNotNullExpressionValue(application, "mApplication");
        // Each entry gets a null first argument, its id, the localized label, a color resolved
        // with a null theme so theme attributes are not applied, and an icon. The ids run 1 for
        // search, 2 for all invoices, 3 for due, 4 for overdue and 5 for completed.
        MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper defaultCustomMenuItemWrapper = new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(null, 1,
                string, ResourcesCompat.getColor(application.getResources(), R.color.invoice_filter_search_light, null), R.drawable.ic_search);
        String string2 = getString(R.string.invoice_filter_all_invoices);
        Application application2 = mApplication;
        Intrinsics.checkNotNullExpressionValue(application2, "mApplication");
        MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper defaultCustomMenuItemWrapper2 = new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(
                null, 2, string2, ResourcesCompat.getColor(application2.getResources(), R.color.invoice_filter_all_invoices_light, null), R.drawable.ic_all_invoices);
        String string3 = getString(R.string.invoice_filter_due);
        Application application3 = mApplication;
        Intrinsics.checkNotNullExpressionValue(application3, "mApplication");
        MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper defaultCustomMenuItemWrapper3 = new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(
                null, 3, string3, ResourcesCompat.getColor(application3.getResources(), R.color.invoice_filter_due_light, null), R.drawable.ic_outstanding_invoices);
        String string4 = getString(R.string.invoice_filter_overdue);
        Application application4 = mApplication;
        Intrinsics.checkNotNullExpressionValue(application4, "mApplication");
        MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper defaultCustomMenuItemWrapper4 = new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(
                null, 4, string4, ResourcesCompat.getColor(application4.getResources(), R.color.invoice_filter_overdue_light, null), R.drawable.ic_overdue_invoices);
        String string5 = getString(R.string.invoice_filter_completed);
        Application application5 = mApplication;
        Intrinsics.checkNotNullExpressionValue(application5, "mApplication");
        MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper defaultCustomMenuItemWrapper5 = new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(
                null, 5, string5, ResourcesCompat.getColor(application5.getResources(), R.color.invoice_filter_completed_light, null), R.drawable.ic_completed_invoices);
        // Entries are added in id order, so each entry's list index equals its id minus one.
        arrayList.add(defaultCustomMenuItemWrapper);
        arrayList.add(defaultCustomMenuItemWrapper2);
        arrayList.add(defaultCustomMenuItemWrapper3);
        arrayList.add(defaultCustomMenuItemWrapper4);
        arrayList.add(defaultCustomMenuItemWrapper5);
        return arrayList;
    }

    public final boolean isAllowScreenLockPin() {
        return isAllowScreenLockPin;
    }
}
