/*
 * Describes training sub-modules, each with a key, an icon, a title and an ordered list of steps,
 * and builds the four fixed ones. init rebuilds the four static module fields from the account
 * type, the device type and the location's order types. getSubModules runs init and refills
 * SUB_MODULES with those modules in a fixed order, and fromKey searches that freshly built list.
 * Modules pass between components as Parcelables; key, icon, title and steps are written and read
 * back in the same order.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileTrainingSubModule implements Parcelable {
    private final String mKey;
    private final int mDrawableRes;
    private final String mTitle;
    private final List<MobileTrainingSubModuleStep> mModuleSteps;

    /**
     * Filled by the static block below; each getSubModules call clears and refills this same list
     * object, so anyone holding it sees the new modules.
     */
    public static List<MobileTrainingSubModule> SUB_MODULES = new ArrayList<>();

    static {
        getSubModules();
    }

    public static MobileTrainingSubModule TAKING_PAYMENTS;
    public static MobileTrainingSubModule ADDING_DISCOUNTS;
    public static MobileTrainingSubModule REFUNDING_PAYMENTS;
    public static MobileTrainingSubModule CLOSING_REGISTERS;

    public static final Creator<MobileTrainingSubModule> CREATOR = new Creator<MobileTrainingSubModule>() {
            @Override
            public MobileTrainingSubModule createFromParcel(Parcel in) {
                return new MobileTrainingSubModule(in);
            }

            @Override
            public MobileTrainingSubModule[] newArray(int size) {
                return new MobileTrainingSubModule[size];
            }
        };

    /**
     * Rebuilds the list on every call, then returns the first module whose key equals the
     * argument, or null when none matches, including for a null key.
     */
    static MobileTrainingSubModule fromKey(String key) {
        List<MobileTrainingSubModule> modules = getSubModules();
        for(MobileTrainingSubModule module: modules) {
            if(module.mKey.equals(key)) {
                return module;
            }
        }

        return null;
    }

    private static Resources getResources() {
        return PosMobileApp.getInstance().getResources();
    }

    /**
     * This order is the list order: taking payments, adding discounts, refunding payments, closing
     * registers.
     */
    static List<MobileTrainingSubModule> getSubModules() {
        SUB_MODULES.clear();
        init();
        SUB_MODULES.add(TAKING_PAYMENTS);
        SUB_MODULES.add(ADDING_DISCOUNTS);
        SUB_MODULES.add(REFUNDING_PAYMENTS);
        SUB_MODULES.add(CLOSING_REGISTERS);
        return SUB_MODULES;
    }

    public static void init() {
        PosMobileApp app = PosMobileApp.getInstance();
        ConfigRepo configRepo = app.getConfigRepo();
        app.getAccountRepo();
        LocationRepo locationRepo = app.getLocationRepo();
        // Both order-type strings come from the location repository, the second with the reverse
        // flag set, and are used as format arguments in the step texts.
        String allOrderTypes = locationRepo.getOrderTypesStringRepresentation(false);
        String allReverseOrderTypes = locationRepo.getOrderTypesStringRepresentation(true);

        // Restaurant accounts get the order wording for the first and last slides, and other
        // account types get the sale wording. Five steps are given here; with the appended final
        // step, the module has six.
        TAKING_PAYMENTS = new MobileTrainingSubModule("taking payments", R.drawable.ic_tutorial, R.string.training_taking_payments,
                new MobileTrainingSubModuleStep(configRepo.getAccountType() == AccountType.Restaurant ? R.string.training_payment_start_order_slide : R.string.training_payment_start_sale_slide, getResources().getString(R.string.training_payment_start_order_text, allReverseOrderTypes, allOrderTypes)),
                new MobileTrainingSubModuleStep(R.string.training_payment_add_manual_item_slide, TabletUtils.isTablet() ? getResources().getString(R.string.training_payment_add_manual_item_text_tablet) : getResources().getString(R.string.training_payment_add_manual_item_text, allOrderTypes)),
                new MobileTrainingSubModuleStep(R.string.training_payment_start_checkout_slide, getResources().getString(R.string.training_payment_start_checkout_text, allOrderTypes)),
                new MobileTrainingSubModuleStep(R.string.training_payment_card_tender_slide, getResources().getString(R.string.training_payment_card_tender_text)),
                new MobileTrainingSubModuleStep(configRepo.getAccountType() == AccountType.Restaurant ? R.string.training_payment_complete_order_slide : R.string.training_payment_complete_sale_slide, getResources().getString(R.string.training_payment_select_receipt_text, allOrderTypes)));

        // Tablets skip the review-cart step, so this module has four given steps on a tablet and
        // five on a phone, each followed by the final step.
        if(TabletUtils.isTablet()) {
            ADDING_DISCOUNTS = new MobileTrainingSubModule("adding discounts", R.drawable.ic_tutorial, R.string.training_adding_discounts,
                    new MobileTrainingSubModuleStep(R.string.training_discount_open_discount_slide, getResources().getString(R.string.training_discount_open_discount_text)),
                    new MobileTrainingSubModuleStep(R.string.training_discount_add_discount_slide, getResources().getString(R.string.training_discount_add_discount_text)),
                    new MobileTrainingSubModuleStep(R.string.training_discount_review_discount_slide, getResources().getString(R.string.training_discount_review_discount_text)),
                    new MobileTrainingSubModuleStep(R.string.training_discount_checkout_discount_slide, getResources().getString(R.string.training_discount_checkout_discount_text)));
        } else {
            ADDING_DISCOUNTS = new MobileTrainingSubModule("adding discounts", R.drawable.ic_tutorial, R.string.training_adding_discounts,
                    new MobileTrainingSubModuleStep(R.string.training_discount_review_cart_slide, getResources().getString(R.string.training_discount_review_cart_text)),
                    new MobileTrainingSubModuleStep(R.string.training_discount_open_discount_slide, getResources().getString(R.string.training_discount_open_discount_text)),
                    new MobileTrainingSubModuleStep(R.string.training_discount_add_discount_slide, getResources().getString(R.string.training_discount_add_discount_text)),
                    new MobileTrainingSubModuleStep(R.string.training_discount_review_discount_slide, getResources().getString(R.string.training_discount_review_discount_text)),
                    new MobileTrainingSubModuleStep(R.string.training_discount_checkout_discount_slide, getResources().getString(R.string.training_discount_checkout_discount_text)));
        }

        REFUNDING_PAYMENTS = new MobileTrainingSubModule("refunding payments", R.drawable.ic_tutorial, R.string.training_refunding_payments,
                new MobileTrainingSubModuleStep(R.string.training_refund_open_history_slide, getResources().getString(R.string.training_refund_open_history_text)),
                new MobileTrainingSubModuleStep(R.string.training_refund_select_transaction_slide, getResources().getString(R.string.training_refund_select_transaction_text, allOrderTypes)),
                new MobileTrainingSubModuleStep(R.string.training_refund_view_tenders_slide, getResources().getString(R.string.training_refund_view_tenders_text, allOrderTypes)),
                new MobileTrainingSubModuleStep(R.string.training_refund_start_refund_slide, getResources().getString(R.string.training_refund_start_refund_text, allOrderTypes)),
                new MobileTrainingSubModuleStep(R.string.training_refund_confirm_refund_slide, getResources().getString(R.string.training_refund_confirm_refund_text)),
                new MobileTrainingSubModuleStep(R.string.training_refund_review_refund_slide, getResources().getString(R.string.training_refund_review_refund_text, allOrderTypes)));

        // Unlike the other keys, this one uses an underscore, so fromKey must be given it exactly
        // as written.
        CLOSING_REGISTERS = new MobileTrainingSubModule("closing_registers", R.drawable.ic_tutorial, R.string.training_closing_register,
                new MobileTrainingSubModuleStep(R.string.training_eod_open_management_slide, getResources().getString(R.string.training_eod_open_management_text)),
                new MobileTrainingSubModuleStep(R.string.training_eod_close_register_slide, getResources().getString(R.string.training_eod_close_register_text)),
                new MobileTrainingSubModuleStep(R.string.training_eod_confirm_close_slide, getResources().getString(R.string.training_eod_confirm_close_text)),
                new MobileTrainingSubModuleStep(configRepo.getAccountType() == AccountType.Restaurant ? R.string.training_eod_register_closed_order_slide : R.string.training_eod_register_closed_sale_slide, getResources().getString(R.string.training_eod_register_closed_text, allOrderTypes)));
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Returns the module's own list, ending with the final step, so changes made by a caller alter
     * the module.
     */
    public List<MobileTrainingSubModuleStep> getSteps() {
        return mModuleSteps;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor.
        dest.writeString(mKey);
        dest.writeInt(mDrawableRes);
        dest.writeString(mTitle);
        dest.writeList(mModuleSteps);
    }

    /**
     * The title is resolved to a string here, so a module keeps the text from when it was built;
     * only a new init call picks up changed resources.
     */
    private MobileTrainingSubModule(String key, @DrawableRes int drawableRes, @StringRes int titleResource, MobileTrainingSubModuleStep... steps) {
        this.mKey = key;
        this.mDrawableRes = drawableRes;
        this.mTitle = PosMobileApp.getInstance().getString(titleResource);
        this.mModuleSteps = new ArrayList<>();
        this.mModuleSteps.addAll(Arrays.asList(steps));
        // Every built module ends with the shared FINAL_STEP after its own steps.
        this.mModuleSteps.add(MobileTrainingSubModuleStep.FINAL_STEP);
    }

    private MobileTrainingSubModule(Parcel in) {
        this.mKey = in.readString();
        this.mDrawableRes = in.readInt();
        this.mTitle = in.readString();
        // The step class's loader is passed so the list elements can be recreated; the list read
        // back already contains the final step, so it is not appended again.
        this.mModuleSteps = in.readArrayList(MobileTrainingSubModuleStep.class.getClassLoader());
    }
}
