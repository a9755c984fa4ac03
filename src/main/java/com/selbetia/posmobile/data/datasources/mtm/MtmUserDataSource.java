/*
 * Carries out user authentication, password recovery and profile edits against the POS web API.
 * Each method fills a small request object and hands the call's outcome to the inherited
 * encapsulateResponse. Calls that need a session pass the token held by MtmApi through the private
 * getAuthToken helper, while forgotPassword, updateUserPassword and isAlive send no token.
 * Authentication itself goes through MtmApi.requestAuthToken, and every result is cast unchecked
 * to the caller's DtoType.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.transferobjects.ForgotPasswordRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.UserEmailDto;
import com.selbetia.pos.library.webservices.transferobjects.UserNameDto;
import com.selbetia.pos.library.webservices.transferobjects.UserPinDto;
import com.selbetia.pos.library.webservices.transferobjects.UserUpdatePasswordNotAuthedRequestDto;
import com.selbetia.posmobile.data.datasources.UserDataSource;

import query.RoleExpandParams;

import app.webapi.PosApiClient;

@SuppressWarnings({"unchecked", "unused"})
public class MtmUserDataSource extends BaseMtmDataSource implements UserDataSource {

    private static final String TAG = MtmUserDataSource.class.getName();

    // Reads the token from MtmApi on every call instead of caching it in this object.
    private String getAuthToken() {
        return MtmApi.getAuthToken();
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> authenticateUser(
            final boolean forceReAuth,
            final int agencyId,
            final int registerId,
            final String username,
            final String password,
            final String pin,
            final String salesChannel) {
        // forceReAuth and all the credentials go straight to MtmApi.requestAuthToken; this class
        // keeps no session state of its own.
        return (ApiWrapper<DtoType>) encapsulateResponse(MtmApi.requestAuthToken(forceReAuth, agencyId, registerId, username, password, pin, salesChannel));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> forgotPassword(int agencyId, String username, String email) {
        final ForgotPasswordRequestDto requestDto = new ForgotPasswordRequestDto();
        // The agency id travels as the request's account id, the same mapping that
        // updateUserPassword uses.
        requestDto.setAccountId(agencyId);
        requestDto.setUsername(username);
        requestDto.setEmail(email);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.forgotPassword(requestDto));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getUsers() {
        final RoleExpandParams params = new RoleExpandParams();
        // Users are fetched with role permissions expanded but without role associations.
        params.setPermissions(true);
        params.setRoleAssns(false);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.fetchUsers(getAuthToken(), params));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> isAlive() {
        // A reachability probe that sends no token, so it does not depend on a prior sign-in.
        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.fetchAlive());
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> updateUserEmail(final int userId, final String emailChange) {
        final UserEmailDto updatedUserEmail = new UserEmailDto();
        // Only the email address is set in the body; the user is chosen by the userId argument of
        // the call, not inside the DTO.
        updatedUserEmail.setEmailAddress(emailChange);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.updateUserEmail(getAuthToken(), updatedUserEmail, userId));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> updateUserFirstLastName(final int userId, final String newFirstName, final String newLastName) {
        final UserNameDto updatedUserName = new UserNameDto();
        updatedUserName.setFirstName(newFirstName);
        updatedUserName.setLastName(newLastName);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.updateUserName(getAuthToken(), updatedUserName, userId));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> updateUserPassword(final int agencyId,
                                                            final String username,
                                                            final String currentPassword,
                                                            final String newPassword) {

        // This is the not-authenticated form: the current password serves as the credential,
        // together with the account id and username, so no token is sent.
        final UserUpdatePasswordNotAuthedRequestDto updateUserPasswordRequest = new UserUpdatePasswordNotAuthedRequestDto();
        updateUserPasswordRequest.setAccountId(agencyId);
        updateUserPasswordRequest.setUsername(username);
        updateUserPasswordRequest.setPassword(currentPassword);
        updateUserPasswordRequest.setNewPassword(newPassword);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.updatePassword(updateUserPasswordRequest));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> updateUserPin(final int userId, final String pin) {
        // Only the PIN goes in the body; the target user is given by userId.
        final UserPinDto updateUserPinRequest = new UserPinDto();
        updateUserPinRequest.setPin(pin);

        return (ApiWrapper<DtoType>)encapsulateResponse(PosApiClient.updateUserPin(getAuthToken(), updateUserPinRequest, userId));
    }

}
