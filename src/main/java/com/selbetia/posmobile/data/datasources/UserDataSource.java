/*
 * Declares user calls: authentication by name, password, pin and udid; forgotPassword; listing
 * users; per-user updates of pin, password, name and email; and an isAlive check. Each returns an
 * ApiWrapper whose DtoType the caller picks.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

public interface UserDataSource {

    <DtoType> ApiWrapper<DtoType> authenticateUser(boolean isForcedAuth, int iLoginId, int iLocationId, String userName, String password, String pin, String udid);

    <DtoType> ApiWrapper<DtoType> forgotPassword(int iLoginId, String userName, String password);

    <DtoType> ApiWrapper<DtoType> getUsers();

    <DtoType> ApiWrapper<DtoType> updateUserPin(int selectedUserId, String encryptedPinCode);

    <DtoType> ApiWrapper<DtoType> updateUserPassword(int selectedUserId, String oldPasswordText, String newPasswordText, String confirmPasswordText);

    <DtoType> ApiWrapper<DtoType> updateUserFirstLastName(int selectedUserId, String firstNameText, String lastNameText);

    <DtoType> ApiWrapper<DtoType> updateUserEmail(int selectedUserId, String emailText);

    <DtoType> ApiWrapper<DtoType> isAlive();
}
