/*
 * Collects a cardholder signature for the checkout's primary tender and stores it as a Base64 PNG
 * through SignatureViewModel. The activity gets that view model from a ViewModelProvider factory
 * wired to the app's cart and user repositories. The observed cart sets the navigation bar title
 * to the tendered amount, or ends the screen with RESULT_CANCELED when there is no primary tender.
 * Each resume reports the signature screen as the current checkout step. Next proceeds only when
 * the pad holds a signature, then saves it, returns RESULT_OK and finishes, while Clear just
 * empties the pad.
 */
package com.selbetia.posmobile.ui.flow.signature;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3SignatureView;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public class MobileSignatureActivity extends MobileActivity<SignatureViewModel> {
    private static final String TAG = com.selbetia.posmobile.ui.flow.signature.MobileSignatureActivity.class.getName();

    private Button mBtnClear;

    private Button mBtnNext;

    private iM3SignatureView mSignatureView;
    private iM3TextView mSignatureAgreement;

    @Override
    protected SignatureViewModel initViewModel() {
        // The factory is used only the first time for this activity's ViewModelStore; later calls,
        // such as after a configuration change, return the same SignatureViewModel.
        return new ViewModelProvider(this,
                new SignatureViewModel.Factory(getApp(), getApp().getCartRepo(),
                        getApp().getUserRepo()))
                .get(SignatureViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.signature_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getViewModel().getCart().observe(this, response -> {
            // Skips unresolved states so only resolved cart data updates the screen; a resolved
            // response whose data is null is also ignored below.
            if (!Resource.isResolved(response)) {
                return;
            }

            CheckoutTransaction checkoutTransaction = response.data;
            if (checkoutTransaction != null) {
                TenderRecord tenderRecord = checkoutTransaction.getPrimaryTender();

                // Without a primary tender there is no amount to sign for, so the caller gets
                // RESULT_CANCELED and the screen closes.
                if (tenderRecord == null) {
                    AppLogger.logError(TAG, "Tip Activity started with no active tender.");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                } else {
                    mNavigationBar
                            .setupAndShowCurrencyTitle(tenderRecord.getAmountTendered());
                    mNavigationBar
                            .updateTitle(tenderRecord.getAmountTendered());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation, so returning to this screen marks Signature
        // as the current checkout screen again.
        getViewModel().updateCheckoutFlowScreen();
    }

    @Override
    protected void setupNavigationBar() {
        mNavigationBar = findViewById(R.id.navigation_bar);
    }

    @Override
    protected void setupViews() {
        mSignatureView = findViewById(R.id.signatureview);
        mSignatureAgreement = findViewById(R.id.signature_agreement);
        mBtnClear = findViewById(R.id.clear_signature_button);
        mBtnNext = findViewById(R.id.next_button);

        // Listeners are attached to the buttons looked up above, so this call must follow those
        // lookups.
        setListeners();

        mSignatureAgreement.setText(getViewModel().getCardholderAgreement());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Handlers
    ///////////////////////////////////////////////////////////////////////////

    private void handleNextClicked() {

        // A blank pad only shows a toast and keeps the activity open; otherwise the pad bitmap is
        // encoded as a Base64 PNG string and passed on to be saved.
        if (mSignatureView.isSignatureEmpty()) {
            showToast(getString(R.string.checkout_signature_blank_signature), Toast.LENGTH_SHORT);
        } else {
            updateCurrentTenderSignature(BitmapUtils.toBase64Png(mSignatureView.getBitmap()));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setup Event Handlers
    ///////////////////////////////////////////////////////////////////////////

    private void setListeners() {
        mBtnClear.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View b) {

                // Only clears the pad; nothing is saved until Next is pressed with a non-empty
                // signature.
                mSignatureView.clearSignature();
            }
        });

        mBtnNext.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleNextClicked();
            }
        });
    }

    private void updateCurrentTenderSignature(String signature) {
        getViewModel().updateCurrentTenderSignature(signature);

        setResult(Activity.RESULT_OK);
        finish();
    }
}
