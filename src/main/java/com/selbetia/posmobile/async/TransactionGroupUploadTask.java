/*
 * Turns the server's reply to a cart's transaction-group upload into results on two LiveData
 * channels: one for the cart and one for a CheckoutTransaction mapped from it. Failure and warning
 * replies post only to the cart channel; only a success without errors fills both channels.
 */
package com.selbetia.posmobile.async;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.constants.PreferenceKey;
import app.mobile.mapper.CartMapper;
import app.payment2.CheckoutTransaction;

@Deprecated
public class TransactionGroupUploadTask extends CreateTransactionGroupTask {

    private static final String TAG = TransactionGroupUploadTask.class.getName();

    private final Cart cart;
    private final MutableLiveData<Resource<Cart>> cartResultLiveData;
    private final MutableLiveData<Resource<CheckoutTransaction>> transactionResultLiveData;

    public TransactionGroupUploadTask(
            final Cart cart,
            final int tx,
            final int orderNumber,
            final TipMethod tipMethod,
            final Batch batch,
            final MutableLiveData<Resource<Cart>> cartLiveData,
            final MutableLiveData<Resource<CheckoutTransaction>> transactionResultLiveData
    ) {
        // The base constructor receives the cart itself and takes orderNumber before tx.
        super(cart, orderNumber, tx, tipMethod, batch);
        this.cart = cart;
        this.cartResultLiveData = cartLiveData;
        this.transactionResultLiveData = transactionResultLiveData;
    }

    @Override
    protected void onPostExecute(Response<TransactionGroupDto> response) {
        MobilePrefs preferenceManager = PosMobileApp.getInstance().getPrefs();

        // Handle failed wsCallResult.
        if (!response.isSuccessful()) {
            AppLogger.logError(TAG, "Failed to upload transaction group.");

            // Check if server rejected transaction because account or location is inactive
            if (response.getExceptionCode() == ExceptionCode.LocationInactive ||
                    response.getExceptionCode() == ExceptionCode.AccountInactive) {
                preferenceManager.set(PreferenceKey.LOGOUT_INACTIVE_ACCOUNT_OR_LOCATION, true);
            }

            handleUnexpectedServerResponse(response, cartResultLiveData, cart, getApp().getString(R.string.transaction_group_upload_failed));
            return;
        }

        AppLogger.logDebug(TAG, "Transaction group upload successful.");

        // Handle warning errors from server.
        if (!response.getDto().getErrors().isEmpty()) {
            cartResultLiveData.setValue(
                    Resource.generalError(
                            getApp().getString(R.string.transaction_group_successfully_uploaded_with_errors),
                            cart
                    )
            );
        }
        // Handle success.
        else {
            // Only the first success entry is read, so on this path the successes list must hold
            // at least one element; its server transaction id is set before the cart is posted, so
            // cart observers receive the cart with that id.
            TransactionDto tx = response.getDto().getSuccesses().get(0);
            cart.getTransaction().setServerTransactionId(tx.getServerTransactionId());

            cartResultLiveData.setValue(Resource.success(cart));

            // The open-amount-refund preference decides how the cart is mapped: true gives
            // OpenAmountRefund and false gives Normal.
            final TransactionType txType = (preferenceManager.getBoolean(PreferenceKey.IS_OPEN_AMOUNT_REFUND_CART))
                    ? TransactionType.OpenAmountRefund : TransactionType.Normal;

            final CheckoutTransaction mobileCartTx = CartMapper.toMobileCart(cart, txType);
            transactionResultLiveData.setValue(Resource.success(mobileCartTx));

            AppLogger.logDebug(TAG, "Writing to upload result successful");
        }
    }
}
