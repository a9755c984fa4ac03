/*
 * Exposes the cart, the cardholder agreement text and two checkout writes to the signature screen,
 * handing each one to CartRepo or UserRepo. The nested Factory exists because ViewModelProvider
 * cannot pass constructor arguments itself, so it carries the repositories in. The cart LiveData
 * is fetched once and then cached for the life of the view model.
 */
package com.selbetia.posmobile.ui.flow.signature;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class SignatureViewModel extends BaseViewModel {

    private final CartRepo mCartRepo;
    private final UserRepo mUserRepo;

    private LiveData<Resource<CheckoutTransaction>> mCart;

    public SignatureViewModel(Application application, CartRepo cartRepo, UserRepo userRepo) {
        super(application);

        mCartRepo = cartRepo;
        mUserRepo = userRepo;
    }

    public String getCardholderAgreement() {
        return mUserRepo.getCardholderAgreement();
    }

    public LiveData<Resource<CheckoutTransaction>> getCart() {
        // Lazy caching means every observer, including one re-attached after a configuration
        // change, shares a single LiveData from the repository.
        if (mCart == null) {
            mCart = mCartRepo.getCart();
        }

        return mCart;
    }

    void updateCheckoutFlowScreen() {
        mCartRepo.updateCheckoutState(CheckoutState.CurrentScreen.Signature, null);
    }

    public void updateCurrentTenderSignature(String signature) {
        mCartRepo.saveSignatureToActiveTender(signature);
    }

    public static class Factory extends BaseViewModelFactory {

        private final CartRepo mCartRepo;
        private final UserRepo mUserRepo;

        public Factory(Application application, CartRepo cartRepo, UserRepo userRepo) {
            super(application);
            mCartRepo = cartRepo;
            mUserRepo = userRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // True only when the requested class is SignatureViewModel or one of its supertypes;
            // any other class throws with a formatted error message.
            if (modelClass.isAssignableFrom(SignatureViewModel.class)) {
                @SuppressWarnings("unchecked")
                T viewModel = (T) new SignatureViewModel(getApplication(), mCartRepo, mUserRepo);

                return viewModel;
            } else {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
        }
    }
}
