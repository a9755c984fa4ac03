package transaction.core;

import app.payment.TransactionStatus;

import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import java.util.concurrent.Executor;

import callback.TransactionCallback;
import errors.TransactionError;

/**
 * Hands transaction events to the client's callback on the callback executor. The callback can be
 * replaced while a transaction runs; events go to the one set when they are delivered.
 */
class CallbackMarshaller {

    private volatile TransactionCallback callback;
    private final Executor executor;

    CallbackMarshaller(TransactionCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    void setCallback(TransactionCallback callback) {
        this.callback = callback;
    }

    void onError(final TransactionError error) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TransactionCallback current = callback;
                if (current != null) {
                    current.onTransactionError(error);
                }
            }
        });
    }

    void onStatusUpdate(final TransactionStatus status) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TransactionCallback current = callback;
                if (current != null) {
                    current.onStatusUpdate(status);
                }
            }
        });
    }

    void onCardholderInteractionRequested(final CardholderInteractionRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TransactionCallback current = callback;
                if (current != null) {
                    current.onCardholderInteraction(request);
                }
            }
        });
    }

    void onTransactionResult(final TransactionResponse response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TransactionCallback current = callback;
                if (current != null) {
                    current.onTransactionComplete2(response);
                }
            }
        });
    }
}
