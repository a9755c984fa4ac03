/*
 * Declares lookups and account changes for users. Users are fetched by username, id or PIN, or as
 * the authenticated or last active user, and each lookup is observed as a Resource of User.
 * Updates to name, email, password and PIN likewise return the resulting user as an observable
 * Resource.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.viewmodel.Resource;

/**
 * This repository contains methods relating to the current authenticated user.
 */
public interface UserRepo {

    String getCardholderAgreement();

    void refreshAuthenticatedUser();

    String getFullUserName(boolean lastNameFirst);

    int getAuthenticatedUserId();

    void setAuthenticatedUser(User user);

    String getAuthenticatedUsername();

    LiveData<Resource<User>> getAuthenticatedUser();

    LiveData<Resource<User>> getLastActiveUser();

    LiveData<Resource<User>> getUserByUsername(String username);

    LiveData<Resource<User>> getUserById(int id);

    LiveData<Resource<User>> getUserByPin(String pin);

    /**
     * Both authenticateUser overloads return void, unlike verifyUserByPin and
     * confirmAuthenticatedUserPin, which return an observable result.
     */
    void authenticateUser(String pin);

    void authenticateUser(boolean remember, int locationId, int locationStateId, String username, String email, String pin, String responseString);

    void logOut();

    LiveData<Resource<User>> verifyUserByPin(String pin);

    LiveData<Resource<User>> confirmAuthenticatedUserPin(String pin);

    LiveData<Resource<User>> updateAuthenticatedUserFirstLastName(String firstName, String lastName);

    LiveData<Resource<User>> updateAuthenticatedUserEmail(String email);

    /**
     * Unlike the other update methods, this one takes an explicit userId together with the old,
     * new and confirmation passwords.
     */
    LiveData<Resource<User>> updateAuthenticatedUserPassword(int userId, String oldPassword, String newPassword, String confirmationPassword);

    LiveData<Resource<User>> updateAuthenticatedUserPin(String newPin);

    LiveData<Resource<Void>> forgotPassword(int userId, String portalUrl, String username);
}
