// Stand-in for the payments SDK's transaction callback (no registry serves the SDK).
package callback;

import app.payment.TransactionStatus;

import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import errors.TransactionError;

public interface TransactionCallback {
    void onTransactionComplete2(TransactionResponse response);

    void onTransactionError(TransactionError error);

    void onStatusUpdate(TransactionStatus status);

    void onCardholderInteraction(CardholderInteractionRequest request);
}
