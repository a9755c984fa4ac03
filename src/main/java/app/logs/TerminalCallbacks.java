/*
 * Relays terminal events to a PaymentTerminalCallback on the main thread. Each notify method logs
 * on the caller's thread right away, then posts the listener call to a main-looper Handler, so
 * listeners run in the order notifications were made. notifySendMessage wraps its text in a
 * SendMessage response and goes through notifyResponse.
 */
package app.logs;

import android.content.Context;
import android.os.Handler;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalEvent;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;

import payment.terminal.callback.PaymentTerminalCallback;

import logging.ErrorLogger;

class TerminalCallbacks {
    private Handler handler;
    private PaymentTerminalCallback listener;

    TerminalCallbacks(Context context, PaymentTerminalCallback listener) {
        this.listener = listener;
        // Bound to the context's main looper, so callbacks run on the UI thread whatever thread
        // calls notify.
        this.handler = new Handler(context.getMainLooper());
    }

    void notifyCancel(PaymentTerminalAction action) {
        ErrorLogger.log("callbackOnCancel() called with: action = [" + action + "]");

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The null check happens when the post runs, so a missing listener drops the event
                // silently after it was logged.
                if (listener != null) {
                    listener.iM3TerminalOnCancel(action);
                }
            }
        });
    }

    void notifyError(String message) {
        ErrorLogger.log("callbackOnError() called with: message = [" + message + "]");

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // A null message is reported as "Error"; the second constructor argument is
                    // always null here.
                    listener.iM3TerminalOnError(new PaymentTerminalError(message != null ? message : "Error", null));
                }
            }
        });
    }

    void notifyInteraction(PaymentTerminalInteraction paymentTerminalInteraction) {
        ErrorLogger.log("callbackOnInteractionRequest() called with: paymentTerminalInteraction = [" + paymentTerminalInteraction + "]");

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.iM3TerminalOnInteractionRequired(paymentTerminalInteraction);
                }
            }
        });
    }

    void notifyResponse(PaymentTerminalResponse paymentTerminalResponse) {
        ErrorLogger.log("callbackOnResponse() called with: paymentTerminalResponse = [" + paymentTerminalResponse + "]");

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.iM3TerminalOnResponse(paymentTerminalResponse);
                }
            }
        });
    }

    void notifySendMessage(PaymentTerminalEvent.Type category, String message) {
        ErrorLogger.log("callbackOnSendMessage() called with: type = [" + category + "], message = [" + message + "]");
        PaymentTerminalEvent event = new PaymentTerminalEvent(category, message);

        PaymentTerminalResponse response = new PaymentTerminalResponse(PaymentTerminalAction.SendMessage)
                .setEvent(event);
        // Routing through notifyResponse logs the event twice: once here and once as a response.
        notifyResponse(response);
    }
}
