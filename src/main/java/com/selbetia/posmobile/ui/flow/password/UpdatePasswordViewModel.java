/*
 * Changes a user's password without an authenticated session and reports the outcome through one
 * LiveData of Resource values. Callers set the username and account id, then call updatePassword.
 * It checks both, emits loading, runs UpdatePasswordNotAuthedTask on the network executor and
 * forwards the task's result into the mediator. On success after a full sync, it loads the user by
 * id and makes that user the authenticated user before emitting success. Before a full sync, it
 * emits success at once. The Factory builds this view model.
 */
package com.selbetia.posmobile.ui.flow.password;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserUpdatePasswordNotAuthedRequestDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.UpdatePasswordTask;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

@Deprecated
public class UpdatePasswordViewModel extends BaseViewModel {

    /**
     * Single outcome stream for all calls. Each call adds the task and user-load LiveData as
     * sources and removes each one after its first resolved value.
     */
    private MediatorLiveData<Resource<Response<UserResponseDto>>> mUserResponseDto = new MediatorLiveData<>();

    /**
     * Checked in updatePassword, where any value of -1 or less is rejected.
     */
    private int mAccountId;
    private String mUsername;

    public UpdatePasswordViewModel(Application application) {
        super(application);
    }

    public int getAccountId() {
        return mAccountId;
    }

    public LiveData<Resource<Response<UserResponseDto>>> getUserResponse() {
        return mUserResponseDto;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    /**
     * Preconditions: a non-empty username and an account id above -1. For example, an account id
     * of -1 emits error_invalid_accountid as a general error and starts no task.
     */
    public void updatePassword(@NonNull String password, @NonNull String newPassword) {
        if (TextUtils.isEmpty(mUsername)) {
            mUserResponseDto.setValue(Resource.generalError(getString(R.string.error_username_required), null));
            return;
        }else if (mAccountId <= -1) {
            mUserResponseDto.setValue(Resource.generalError(getString(R.string.error_invalid_accountid), null));
            return;
        }
        mUserResponseDto.setValue(Resource.loading());

        //Not Authenticated Request
        UserUpdatePasswordNotAuthedRequestDto request = new UserUpdatePasswordNotAuthedRequestDto();
        request.setAccountId(mAccountId);
        request.setUsername(mUsername);
        request.setPassword(password);
        request.setNewPassword(newPassword);

        UpdatePasswordNotAuthedTask task = new UpdatePasswordNotAuthedTask(request);
        LiveData<Resource<Response<UserResponseDto>>> task_liveData = task.liveData;
        // Unresolved states such as loading are ignored. Once a result resolves, the source is
        // removed, so later emissions from that task are not forwarded.
        mUserResponseDto.addSource(task_liveData, resource -> {
            if (!Resource.isResolved(resource)) {
                return;
            }
            mUserResponseDto.removeSource(task_liveData);
            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                Response<UserResponseDto> response = resource.data;

                // The user is only reloaded once a full sync has completed.
                if (!AppRunMode.isFullSyncComplete()) {
                    mUserResponseDto.postValue(Resource.success(response));
                    return;
                }

                // Looks up the user by the id that the server returned in the response DTO.
                LiveData<Resource<User>> userLoad = PosMobileApp.getInstance().getUserRepo()
                        .getUserById(response.getDto().getUserId());
                mUserResponseDto.addSource(userLoad, userResource -> {
                    if (!Resource.isResolved(userResource)) {
                        return;
                    }
                    mUserResponseDto.removeSource(userLoad);
                    if (userResource.status == Resource.ResourceStatus.SUCCESS) {//We need to update the authenticated user.
                        User user = userResource.data;
                        // A missing user still counts as a successful password change; the
                        // authenticated user is just left unchanged.
                        if (user == null) {
                            mUserResponseDto.postValue(Resource.success(response));
                            return;
                        }
                        PosMobileApp.getInstance().getUserRepo().setAuthenticatedUser(user);
                        mUserResponseDto.postValue(Resource.success(response));
                    } else {
                        // The user-load error keeps the successful password response as its data,
                        // so the caller can still read it.
                        mUserResponseDto.setValue(Resource.generalError(userResource.message, response));
                    }
                });
            } else {
                mUserResponseDto.setValue(Resource.generalError(resource.message, resource.data));
            }
        });

        // The task starts only after the mediator is listening to its LiveData.
        task.executeOnExecutor(mMobileExecutors.networkExecutor());
    }

    /**
     * Exposes the task result as LiveData. After the base onPostExecute, a successful response
     * becomes SUCCESS, and any other response goes to handleUnexpectedServerResponse together with
     * liveData.
     */
    private static class UpdatePasswordNotAuthedTask extends UpdatePasswordTask {

        MutableLiveData<Resource<Response<UserResponseDto>>> liveData = new MutableLiveData<>();

        UpdatePasswordNotAuthedTask(UserUpdatePasswordNotAuthedRequestDto params) {
            super(params);
        }

        private void handleUpdatePasswordNotAuthedResponse(Response<UserResponseDto> response) {
            if (response.isSuccessful()) {
                liveData.setValue(Resource.success(response));
            } else {
                handleUnexpectedServerResponse(response, liveData, response);
            }
        }

        @Override
        protected void onPostExecute(Response<UserResponseDto> response) {
            super.onPostExecute(response);
            handleUpdatePasswordNotAuthedResponse(response);
        }
    }

    public static class Factory extends BaseViewModelFactory {

        public Factory(Application application) {
            super(application);
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts UpdatePasswordViewModel or any supertype of it, such as
            // ViewModel.class. Any other class throws IllegalStateException with the class name.
            if (!modelClass.isAssignableFrom(UpdatePasswordViewModel.class)) {
                throw new IllegalStateException(getApplication().getString(
                        R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
            return (T) new UpdatePasswordViewModel(getApplication());
        }
    }
}
