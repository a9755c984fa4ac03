/*
 * Keeps the state behind a quick sale: the amount the cashier typed, the quick-sale taxes and the
 * cart they feed. getQuickSaleCart first waits for the tax list and stores it, and only then
 * starts forwarding cart updates, so tax support reads as off until that first tax result arrives.
 * Totals and subtitles come from the entered amount plus each tax rounded on its own.
 * addQuickSaleProduct turns an amount into a one-off product added to the cart, waiting for the
 * cart if it is not loaded yet, and a forever-observed mediator keeps that wait running without
 * any screen observing it.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.app.Application;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductTax;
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
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.payment2.CheckoutTransaction;

public class QuickSaleViewModel extends CheckoutViewModel {

    public static final String TAG = QuickSaleViewModel.class.getName();

    /**
     * Set by the fragment on each field edit; null until then, which getSubtotal treats as zero.
     */
    private BigDecimal mEnteredAmount;
    /**
     * Last cart forwarded by getQuickSaleCart; null before the first cart emission.
     */
    private CheckoutTransaction mCurrentCart;
    private LiveData<Resource<List<ProductTax>>> mQuickSaleProductTaxes;
    /**
     * Starts empty so tax checks and getTaxTotal work before the taxes load; replaced by the first
     * tax result in getQuickSaleCart.
     */
    private List<ProductTax> mProductTaxes = new ArrayList<>();
    private MediatorLiveData<Resource<CheckoutTransaction>> mQuickSaleCart;
    /**
     * A MediatorLiveData only listens to its sources while it has an active observer, so the no-op
     * observer attached forever in the constructor keeps the pending-cart callback in
     * addQuickSaleProduct running even when no screen observes it.
     */
    private MediatorLiveData<Resource<CheckoutTransaction>> mActiveCartLiveData = new MediatorLiveData<>();
    private final Observer<Resource<CheckoutTransaction>> mActiveCartObserver = resource -> { };

    public QuickSaleViewModel(Application application,
                              CartRepo cartRepo,
                              ConfigRepo configRepo,
                              HistoryRepo historyRepo,
                              GiftCardProviderRepo giftCardProviderRepo,
                              BatchRepo batchRepo,
                              UserRepo userRepo,
                              RegisterRepo registerRepo,
                              HardwareRepo hardwareRepo,
                              AccountRepo accountRepo,
                              LocationRepo locationRepo,
                              InvoiceRepo invoiceRepo) {
        super(application, cartRepo, configRepo, historyRepo, giftCardProviderRepo,
                batchRepo, userRepo, registerRepo, hardwareRepo, accountRepo, locationRepo, invoiceRepo);
        mActiveCartLiveData.observeForever(mActiveCartObserver);
    }

    @Override
    protected void onCleared() {
        // Mirrors the constructor's observeForever; without it the mediator and any cart source
        // still attached would stay subscribed after the view model is gone.
        mActiveCartLiveData.removeObserver(mActiveCartObserver);
        super.onCleared();
    }

    /**
     * A null entered amount becomes zero, so the tax math never sees null.
     */
    private BigDecimal getSubtotal() {
        return getEnteredAmount() != null ? getEnteredAmount() : BigDecimal.ZERO;
    }

    private void logQuickSaleProductTaxes() {
        AppLogger.logDebug(TAG, "Quick Sale product taxes found:");
        for (ProductTax productTax : mProductTaxes) {
            AppLogger.logDebug(TAG, "Tax Name: %s, Tax Rate: %f",  productTax.getName(),  productTax.getRate());
        }
    }

    /**
     * Builds a one-off product priced at value with id and category -1, then adds it with the
     * quick-sale taxes when tax is supported and an empty tax list otherwise.
     */
    void addQuickSaleProduct(BigDecimal value) {
        final Product quickSaleProduct = new Product(
                -1,
                getString(R.string.quick_sale_item),
                value,
                false,
                new Date(),
                false,
                false,
                false,
                true,
                false,
                null,
                false,
                false,
                false);
        quickSaleProduct.setCategoryId(-1);
        quickSaleProduct.setDiscountable(true);
        quickSaleProduct.setCost(null);
        quickSaleProduct.setTrackable(false);

        // If the repo already holds a cart the product is added at once; otherwise the add waits
        // for the next cart emission.
        final Resource<CheckoutTransaction> res = mCartRepo.getCart().getValue();
        if (res == null || res.data == null) {

            // Active cart is not availble
            mActiveCartLiveData.addSource(mCartRepo.getCart(), cartResource -> {

                // Removed at the first emission, so the product is added at most once; that
                // emission decides, and any status other than SUCCESS logs a warning and the
                // product is not added.
                mActiveCartLiveData.removeSource(mCartRepo.getCart());

                if (cartResource.status == Resource.ResourceStatus.SUCCESS) {
                    mCartRepo.addManualProduct(
                            null,
                            quickSaleProduct,
                            //only add tax when supported
                            isQuickSaleTaxSupported() ? mProductTaxes : new ArrayList<>()
                    );
                } else {
                    AppLogger.logWarning(TAG, "Unable to add manual product. Active cart is unavailable.");
                }
            });
        } else {
            mCartRepo.addManualProduct(
                    null,
                    quickSaleProduct,
                    //only add tax when supported
                    isQuickSaleTaxSupported() ? mProductTaxes : new ArrayList<>()
            );
        }
    }

    public boolean cartHasRemainingBalance() {
        // False while no cart is known; a balance due of 0.00 or below also counts as nothing
        // owed.
        return mCurrentCart != null && (mCurrentCart.getBalanceDue().compareTo(BigDecimal.ZERO) > 0);
    }

    /**
     * Formats the total due, appends a space and the tax label, and colors only the amount, e.g. a
     * 7-character amount gets the span over characters 0 to 7.
     */
    public Spannable getAmountWithTaxSubtitle() {
        final CurrencyFormatter formatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());

        final String formattedValue = formatter.format(true, getTotalAmountDue());
        final Spannable subtitleSpannable = new SpannableString(
                formattedValue + " " + getString(R.string.quick_sale_tax_label));
        if (formattedValue != null) {
            subtitleSpannable.setSpan(
                    new ForegroundColorSpan(
                    ResourcesCompat.getColor(
                            getApplication().getResources(),
                            R.color.mint,
                            null
                    )
            ),
                    0,
                    formattedValue.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return subtitleSpannable;
    }

    public BigDecimal getEnteredAmount() {
        return mEnteredAmount;
    }

    /**
     * With tax it shows the taxed total while nothing is owed on the cart and only the tax label
     * once a balance remains; without tax it shows the enter-amount prompt.
     */
    public Spannable getPhoneSubtitle() {
        return isQuickSaleTaxSupported() ?
                 !cartHasRemainingBalance() ?
                        getAmountWithTaxSubtitle() :
                        new SpannableString(getString(R.string.quick_sale_tax_label))
                : new SpannableString(getString(R.string.checkout_enter_amount));
    }

    public LiveData<Resource<CheckoutTransaction>> getQuickSaleCart() {
        // Built on the first call only; later calls return the same mediator, so the tax-then-cart
        // chain is wired once per view model.
        if (mQuickSaleCart == null) {
            AppLogger.logInfo(TAG,"getQuickSaleCart() called: initializing mQuickSaleCart");
            mQuickSaleCart = new MediatorLiveData<>();
            final LiveData<Resource<List<ProductTax>>> quickSaleProductTaxes = getQuickSaleProductTaxes();
            mQuickSaleCart.addSource(quickSaleProductTaxes, productTaxResource -> {
                AppLogger.logInfo(
                        TAG,
                        "getQuickSaleProductTaxes.onChanged() called with result: [%s]",
                        productTaxResource.status
                );
                mProductTaxes = productTaxResource.data;
                logQuickSaleProductTaxes();
                // Taxes are taken from the first emission only, whatever its status, and the cart
                // source is added after mProductTaxes is set so every forwarded cart sees the
                // stored tax list.
                mQuickSaleCart.removeSource(quickSaleProductTaxes);

                final LiveData<Resource<CheckoutTransaction>> cartLiveData = getCart();
                mQuickSaleCart.addSource(cartLiveData, cartResource -> {
                    mCurrentCart = cartResource.data;
                    if (mCurrentCart != null) {
                        AppLogger.logInfo(
                                TAG,
                                "getCart.onChanged() called with result: [%s], subtotal = %f, taxTotal = %f,grandTotal = %f,",
                                cartResource.status,
                                mCurrentCart.getSubtotal(),
                                mCurrentCart.getTaxAmount(),
                                mCurrentCart.getTotalAmount()
                        );
                    }
                    // Only SUCCESS and GENERAL_ERROR reach observers, and postValue delivers them
                    // on the main thread.
                    switch (cartResource.status) {
                        case SUCCESS:
                            mQuickSaleCart.postValue(Resource.success(mCurrentCart));
                            break;
                        case GENERAL_ERROR:
                            mQuickSaleCart.postValue(Resource.generalError(cartResource.message, mCurrentCart));
                            break;
                        default:
                            break;
                    }
                });
            });
        }
        return mQuickSaleCart;
    }

    public LiveData<Resource<List<ProductTax>>> getQuickSaleProductTaxes() {
        // Cached so repeated calls and getQuickSaleCart share one repo LiveData.
        if (mQuickSaleProductTaxes == null)
            mQuickSaleProductTaxes = mCartRepo.getQuickSaleProductTaxes();
        return mQuickSaleProductTaxes;
    }

    public Spannable getSubtitle() {
        return isTablet() ? getTabletSubtitle() : getPhoneSubtitle();
    }

    public Spannable getTabletSubtitle() {
        // Unlike the phone version this ignores tax support: with no balance remaining it shows
        // the total due, otherwise the tax label.
        return !cartHasRemainingBalance() ?
                getAmountWithTaxSubtitle() :
                new SpannableString(getString(R.string.quick_sale_tax_label));
    }

    /**
     * Each rate multiplies the subtotal directly, so rates are fractions, not percentages. Each
     * tax is rounded on its own before it is added, as the cart rounds it. For example, 10.00 at
     * 0.0625 gives 0.625 before rounding.
     */
    public BigDecimal getTaxTotal() {
        final CurrencyFormatter formatter = CurrencyFormatter.getInstance(Locale.getDefault());
        final BigDecimal subtotal = getSubtotal();
        // With no taxes stored the loop adds nothing and the result is zero.
        BigDecimal calculatedTaxValue = BigDecimal.ZERO;
        for (ProductTax productTax : mProductTaxes) {
            calculatedTaxValue = calculatedTaxValue.add(formatter.roundValue(formatter.normalizeValue(subtotal.multiply(productTax.getRate()))));
        }
        return calculatedTaxValue;
    }

    public String getTitle() {
        return getString(isTablet() ? R.string.checkout_enter_amount : R.string.quick_sale);
    }

    public BigDecimal getTotalAmountDue() {

        // Without tax support the raw entered amount is returned, which is null if nothing was
        // entered, unlike the taxed path that goes through getSubtotal.
        if (!isQuickSaleTaxSupported()) {
            AppLogger.logInfo(TAG, "getTotalAmountDue() called: returning getEnteredAmount = %f", getEnteredAmount());
            return getEnteredAmount();
        }

        final BigDecimal subtotal = getSubtotal();
        final BigDecimal taxTotal = getTaxTotal();
        // For example 10.00 entered with one 0.0625 rate adds the rounded 0.625 from getTaxTotal
        // to 10.00.
        final BigDecimal effectiveTotal = subtotal.add(taxTotal);

        AppLogger.logInfo(TAG, "getTotalAmountDue() called:\n" +
                "subtotal = %f\n" +
                "expectedTaxTotal = %f\n" +
                "effectiveTotal = %f", subtotal, taxTotal, effectiveTotal);

        return effectiveTotal;
    }

    public boolean isAllowScreenLockPin() {
        return mConfigRepo.isScreenLockPinEnabled();
    }

    public boolean isQuickSaleTaxSupported() {
        // False until getQuickSaleCart has stored a non-empty tax list, whatever the configuration
        // says.
        return !mProductTaxes.isEmpty() && mConfigRepo.isQuickSaleTaxSupported();
    }

    public boolean isTablet() {
        return mConfigRepo.isTablet();
    }

    public void setEnteredAmount(BigDecimal enteredAmount) {
        mEnteredAmount = enteredAmount;
    }

    public boolean showSubtitle() {
        // Phones always show a subtitle; tablets only when quick-sale tax applies.
        return !isTablet() || isQuickSaleTaxSupported();
    }
}
