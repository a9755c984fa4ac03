/*
 * Keeps the active checkout cart for the mobile register. It restores or creates the cart on
 * demand, records which checkout screen the cart is on, and finishes a cart as completed,
 * cancelled or suspended. State lives in base-class fields shared by these methods:
 * mObservableCart holds the current Cart as a Resource, mMobilePrefs stores the resume-on-receipt
 * flags, and mLock guards finishing. getCart must run first so that mObservableCart holds a cart.
 * The finishing methods read the cart from there and report through both mObservableCart and the
 * caller's LiveData callback, either directly or through an upload task.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.constants.PreferenceKey;
import app.mobile.mapper.CartMapper;
import app.payment2.CheckoutTransaction;
import transactiondb.TransactionDatabase;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.TransactionGroupUploadTask;
import com.selbetia.posmobile.data.daos.ProductDao;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class iM3CartDataSource extends BaseCartDataSource {

    private static final String TAG = iM3CartDataSource.class.getName();


    public iM3CartDataSource(
            TransactionDatabase mobileTransactionDao,
            ProductDao productDao,
            MobilePrefs mobilePrefs) {

        // All three collaborators are handed unchanged to the base class, which owns the fields
        // used below.
        super(mobileTransactionDao, productDao, mobilePrefs);

    }


    /* *****************************************************************************
     * CART Configuration
     * ****************************************************************************/

    // <editor-fold desc="CART Configuration">

    @Override
    public LiveData<Resource<CheckoutTransaction>> getCart() {
        // A cart is built only when none is held or the held Resource carries no data; otherwise
        // repeated calls reuse the current cart.
        if (mObservableCart.getValue() == null ||
                mObservableCart.getValue().data == null) {
            // First check if we have an id for one being used as active
            if (getActiveTransactionNumber() > 0) {
                // A positive active transaction number means a stored cart is reloaded; zero or a
                // negative number starts a fresh cart with default values.
                rebuildCart();
            } else {
                createNewCartWithDefaultValues();
            }
        }

        return mObservable;
    }


    private void rebuildCart() {
        try {
            long activeCartNumber = getActiveTransactionNumber();
            // If no stored transaction has this number, an error Resource with the
            // transaction-not-available text is published instead of a cart.
            boolean exists = mTransactionsDao.transactionExists(activeCartNumber);
            if (exists){
                mCart = new Cart(PosMobileApp.getInstance(), new CartBehavior(), getActiveTransactionNumber());
                // A tender that was in progress when the cart was saved is restored; a cart with
                // no checkout state or no current tender skips this step.
                if(mCart.getCheckoutState() != null && mCart.getCheckoutState().getCurrentTender() != null){
                    mCart.restoreCurrentTender(mCart.getCheckoutState().getCurrentTender());
                }
                mCart.setAsyncDb(true);
                // The cart is published as a success and passed to setCurrentlyProcessingCart only
                // after the tender restore and setAsyncDb(true), so observers receive it fully set
                // up.
                mObservableCart.setValue(Resource.success(mCart));
                setCurrentlyProcessingCart(mCart);
            }else{
                mObservableCart
                        .setValue(Resource.<Cart>generalError(
                                getString(R.string.error_transaction_not_available), null));
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException raised while rebuilding is logged and turned into an error
            // Resource carrying its message, so getCart still returns normally.
            AppLogger.logThrowable(TAG, e, "Exception caught while processing rebuildCart()");
            mObservableCart
                    .setValue(Resource.<Cart>generalError(e.getMessage(), null));
        }
    }



    @Override
    public void updateCheckoutState(final CheckoutState.CurrentScreen currentScreen, final Long serverId) {

        // On the receipt-selection screen the cart itself is not changed; instead, two resume
        // preferences store true and the given server id.
        if (CheckoutState.CurrentScreen.ReceiptSelection.equals(currentScreen)) {

            mMobilePrefs.set(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN, true);
            mMobilePrefs.set(PreferenceKey.RESUME_CART_SERVER_ID, serverId);
        } else {
            // Any other screen, including a null one, clears both resume preferences; a null
            // screen then leaves the cart's checkout state untouched.
            mMobilePrefs.remove(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN);
            mMobilePrefs.remove(PreferenceKey.RESUME_CART_SERVER_ID);

            //Update any other screens if active transaction is available
            Cart activeCart = (mObservableCart.getValue() == null)
                    ? null : mObservableCart.getValue().data;
            if (activeCart != null && currentScreen != null) {
                CheckoutState checkoutState = activeCart.getCheckoutState();
                // A cart with no checkout state gets a new one, so the screen is always recorded
                // on a non-null cart.
                if (checkoutState == null) {
                    checkoutState = new CheckoutState();
                }
                checkoutState.setCurrentScreen(currentScreen);
                activeCart.setCheckoutState(checkoutState);
            }
        }
    }

    // </editor-fold>


    /* *****************************************************************************
     * CART Processing
     * ****************************************************************************/

    // <editor-fold desc="CART Processing">

    @Override
    public void cancelActiveCart(int agencyId, int registerId, String salesChannel, TipMethod tipMethod,
                                 int webOrderNumber, Batch activeBatch, boolean attemptUpload, MutableLiveData<Resource<CheckoutTransaction>> successCallback) {

        // Cancelling finishes the cart through the shared path with status Cancelled.
        completeActiveCart(agencyId, registerId, salesChannel, tipMethod,
                webOrderNumber, activeBatch, attemptUpload, TransactionStatusType.Cancelled,
                successCallback);
    }

    @Override
    public void completeActiveCart(int agencyId, int registerId, String salesChannel, TipMethod tipMethod,
                                   int webOrderNumber, Batch activeBatch, boolean attemptUpload, MutableLiveData<Resource<CheckoutTransaction>> successCallback) {

        completeActiveCart(agencyId, registerId, salesChannel, tipMethod,
                webOrderNumber, activeBatch, attemptUpload, TransactionStatusType.Completed,
                successCallback);
    }

    @Override
    public void updateInvoiceActiveCart(final int agencyId,
                                        final int registerId,
                                        final String salesChannel,
                                        final TipMethod tipMethod,
                                        final int invoiceNumber,
                                        final Batch activeBatch,
                                        final boolean attemptUpload,
                                        final MutableLiveData<Resource<CheckoutTransaction>> successCallback) {

        // An invoice update finishes the cart with status Suspended, using the invoice number as
        // the order number.
        completeActiveCart(agencyId, registerId,
                salesChannel, tipMethod, invoiceNumber,
                activeBatch, attemptUpload, TransactionStatusType.Suspended, successCallback);
    }

    @Override
    protected void completeActiveCart(final int agencyId,
                                      final int registerId,
                                      final String salesChannel,
                                      final TipMethod tipMethod,
                                      final int orderNumber,
                                      final Batch activeBatch,
                                      final boolean attemptUpload,
                                      final TransactionStatusType statusTypeToSet,
                                      final MutableLiveData<Resource<CheckoutTransaction>> successCallback) {
        AppLogger.logInfo(TAG, "completeActiveCart() called with: " +
                "accountLocationId = [" + agencyId +
                "], registerId = [" + registerId +
                "], userName = [" + salesChannel +
                "], tipMethod = [" + tipMethod +
                "], batchOrderNumber = [" + orderNumber +
                "], batch = [" + activeBatch +
                "], updateServer = [" + attemptUpload +
                "], statusTypeToSet = [" + statusTypeToSet +
                "], successCallback = [" + successCallback + "]");

        // The cart is read from mObservableCart, so getCart must have produced one earlier;
        // otherwise the null-cart branch below reports invalid_cart.
        final Cart localCart = mObservableCart.getValue() == null ? null : mObservableCart.getValue().data;

        // If mLock already reports being held, the call returns at once: no error is raised and
        // neither LiveData is touched.
        if (!mLock.isLocked()) {
            try {
                mLock.lock();
                if (localCart == null) {
                    AppLogger.logError(TAG, "completeActiveCart() called with null cart");
                    mObservableCart.setValue(
                            Resource.<Cart>generalError(getString(R.string.invalid_cart), null));

                    // This return still passes through the finally block, so the lock is released.
                    return;
                }

                if (statusTypeToSet.equals(TransactionStatusType.Cancelled)) {
                    // The comment is the order_cancelled_by text filled in with the salesChannel
                    // argument.
                    localCart.setTransactionComments(getString(R.string.order_cancelled_by, salesChannel));
                }

                try {
                    // A null activeBatch fails here and lands in the catch below, which reports
                    // the exception message on both LiveData objects.
                    localCart.setBatchNumber(activeBatch.getBatchNumber());
                    // The record is marked ReadyToUpload in both the upload and the no-upload
                    // branch.
                    localCart.completeTransaction(orderNumber, statusTypeToSet, TransactionRecordStatus.ReadyToUpload);

                    if (attemptUpload) {
                        // On this path the upload task receives mObservableCart and
                        // successCallback and publishes the results; nothing is set on them here.
                        final TransactionGroupUploadTask task = new TransactionGroupUploadTask(localCart,
                                agencyId,
                                registerId,
                                tipMethod,
                                activeBatch,
                                mObservableCart,
                                successCallback);
                        // Force in sequence
                        task.execute();
                    } else {
                        // Without upload, results go out at once: the cart to mObservableCart, and
                        // its mobile form, mapped with the current transaction type, to
                        // successCallback; setValue requires the main thread.
                        mObservableCart.setValue(Resource.success(localCart));
                        // Convert the cart to its Mobile form
                        final CheckoutTransaction checkoutTransaction = CartMapper.toMobileCart(localCart, getTransactionType());
                        successCallback.setValue(Resource.success(checkoutTransaction));
                    }
                } catch (final Exception e) {
                    AppLogger.logThrowable(TAG, e, "Exception caught while processing completeActiveCart()");
                    mObservableCart.setValue(Resource.<Cart>generalError(e.getMessage(), localCart));
                    // The callback gets postValue while mObservableCart gets setValue, so the
                    // callback's error reaches observers on a later main-thread pass.
                    successCallback.postValue(Resource.<CheckoutTransaction>generalError(e.getMessage(), null));
                }
            } catch (final IllegalMonitorStateException e) {
                // An IllegalMonitorStateException is only logged, together with the cart, and is
                // not passed on to either LiveData.
                AppLogger.logThrowable(TAG, e,
                        "IllegalMonitorStateException caught while processing completeActiveCart() with activeCart = [%s]",
                        localCart);
            } finally {
                mLock.unlock();
            }
        }
    }

    // </editor-fold>
}
