/*
 * Describes one user as the server returns it: id, user name, first and last name, password and
 * its format code, email, PIN, approval flag, accepted terms version, a list of permissions and a
 * list of role assignments. Gson fills the fields from the keys in their annotations, and
 * UserListResponseDto holds lists of these objects. The copy constructor assigns the scalar
 * fields, gives the copy its own permissions list and deep-copies each role assignment. Adding or
 * removing list items on the copy therefore leaves the source's lists untouched.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.Permission;

import java.util.ArrayList;
import java.util.List;

public class UserResponseDto
    extends BaseDto {

    @SerializedName(value = "Id")
    private int mUserId;
    @SerializedName(value = "UserName")
    private String mUserName;
    @SerializedName(value = "FirstName")
    private String mFirstName;
    @SerializedName(value = "LastName")
    private String mLastName;
    @SerializedName(value = "Password")
    private String mPassword;
    /**
     * An int code with no meaning defined here; it is only copied and returned as received.
     */
    @SerializedName(value = "PasswordFormat")
    private int mPasswordFormat;
    @SerializedName(value = "Email")
    private String mEmail;
    @SerializedName(value = "Pin")
    private String mPin;
    @SerializedName(value = "IsApproved")
    private boolean mIsApproved;
    @SerializedName(value = "AcceptedTosVersion")
    private int mAcceptedTosVersion;
    /**
     * Left null when the JSON has no Permissions key, and the copy constructor keeps that null.
     */
    @SerializedName(value = "Permissions")
    private List<Permission> mPermissions;
    /**
     * Read from the key RoleAssns; each element is a UserRoleAssnResponseDto.
     */
    @SerializedName(value = "RoleAssns")
    private List<UserRoleAssnResponseDto> mUserRoleAssns;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public UserResponseDto() {
        //Empty Constructor
    }

    public UserResponseDto(UserResponseDto dto) {
        super(dto);
        mUserId = dto.mUserId;
        mUserName = dto.mUserName;
        mFirstName = dto.mFirstName;
        mLastName = dto.mLastName;
        mPassword = dto.mPassword;
        mPasswordFormat = dto.mPasswordFormat;
        mEmail = dto.mEmail;
        mPin = dto.mPin;
        mIsApproved = dto.mIsApproved;
        mAcceptedTosVersion = dto.mAcceptedTosVersion;
        // This assignment covers the null case: a null source list leaves the copy's list null.
        mPermissions = dto.mPermissions;
        // When the source list exists, a new list of the same size takes all its elements; the
        // Permission values themselves are shared, not copied.
        if (dto.mPermissions != null) {
            mPermissions = new ArrayList<>(dto.mPermissions.size());
            mPermissions.addAll(dto.mPermissions);
        }
        // Each role assignment is rebuilt through its own copy constructor, so the copy holds
        // separate objects; a null source list leaves mUserRoleAssns null.
        if (dto.mUserRoleAssns != null) {
            mUserRoleAssns = new ArrayList<>(dto.mUserRoleAssns.size());
            for (UserRoleAssnResponseDto roleAssn : dto.mUserRoleAssns) {
                mUserRoleAssns.add(new UserRoleAssnResponseDto(roleAssn));
            }
        }
    }
    //--------------------------------------------------
    // Getters / Setters
    //--------------------------------------------------

    public int getAcceptedTosVersion() {
        return mAcceptedTosVersion;
    }

    public void setAcceptedTosVersion(final int acceptedTosVersion) {
        mAcceptedTosVersion = acceptedTosVersion;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(final String email) {
        mEmail = email;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(final String firstName) {
        mFirstName = firstName;
    }

    public boolean isApproved() {
        return mIsApproved;
    }

    /**
     * The setter is setIsApproved while the getter is isApproved.
     */
    public void setIsApproved(final boolean isApproved) {
        mIsApproved = isApproved;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(final String lastName) {
        mLastName = lastName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(final String password) {
        mPassword = password;
    }

    public int getPasswordFormat() {
        return mPasswordFormat;
    }

    public void setPasswordFormat(final int passwordFormat) {
        mPasswordFormat = passwordFormat;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<Permission> getPermissions() {
        return mPermissions;
    }

    /**
     * Stores the given list itself; later changes the caller makes to it show up here.
     */
    public void setPermissions(final List<Permission> permissions) {
        mPermissions = permissions;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(final String pin) {
        mPin = pin;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(final int userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(final String userName) {
        mUserName = userName;
    }

    public List<UserRoleAssnResponseDto> getUserRoleAssns() {
        return mUserRoleAssns;
    }

    public void setUserRoleAssns(final List<UserRoleAssnResponseDto> userRoleAssns) {
        mUserRoleAssns = userRoleAssns;
    }

}
