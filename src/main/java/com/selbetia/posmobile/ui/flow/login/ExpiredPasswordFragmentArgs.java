/*
 * Holds the three navigation arguments of the expired-password screen (current password, account
 * id and username) in a map keyed by string. fromBundle reads and checks a Bundle, toBundle writes
 * one back, and Builder assembles or copies a set in code. The current password and the username
 * must be non-null strings, and a missing or null value is rejected with IllegalArgumentException;
 * the account id is a plain int. equals, hashCode and toString all work from these same three
 * values.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ExpiredPasswordFragmentArgs implements NavArgs {
    /**
     * Raw map from key to value: String values for the two text keys and an Integer for accountId,
     * which the getters cast accordingly.
     */
    private final HashMap arguments = new HashMap();

    private ExpiredPasswordFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ExpiredPasswordFragmentArgs(HashMap argumentsMap) {
        // putAll copies the entries, so changes made to a Builder after build do not reach this
        // object.
        this.arguments.putAll(argumentsMap);
    }

    @androidx.annotation.NonNull
    @SuppressWarnings("unchecked")
    public static ExpiredPasswordFragmentArgs fromBundle(@androidx.annotation.NonNull Bundle bundle) {
        ExpiredPasswordFragmentArgs __result = new ExpiredPasswordFragmentArgs();
        // Sets the class loader before the first read, since reading a bundle's values can
        // unparcel them.
        bundle.setClassLoader(ExpiredPasswordFragmentArgs.class.getClassLoader());
        // Each key must be present; a missing key throws rather than falling back to a default.
        if (!bundle.containsKey("currentPassword")) {
            throw new IllegalArgumentException("Required argument \"currentPassword\" is missing and does not have an android:defaultValue");
        }
        String currentPassword = bundle.getString("currentPassword");
        if (currentPassword == null) {
            throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("currentPassword", currentPassword);
        if (!bundle.containsKey("accountId")) {
            throw new IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue");
        }
        // No null check is needed here: an int cannot be null, and its presence was verified just
        // above.
        int accountId = bundle.getInt("accountId");
        __result.arguments.put("accountId", accountId);
        if (!bundle.containsKey("username")) {
            throw new IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue");
        }
        String username = bundle.getString("username");
        if (username == null) {
            throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("username", username);
        return __result;
    }

    public String getCurrentPassword() {
        return (String) this.arguments.get("currentPassword");
    }

    public int getAccountId() {
        // Unboxing assumes the key exists; fromBundle and both Builder constructors always put it.
        return ((Integer) this.arguments.get("accountId")).intValue();
    }

    public String getUsername() {
        return (String) this.arguments.get("username");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Only keys present in the map are written, so passing the result back through fromBundle
        // restores all three values.
        if (this.arguments.containsKey("currentPassword")) {
            __result.putString("currentPassword", (String) this.arguments.get("currentPassword"));
        }
        if (this.arguments.containsKey("accountId")) {
            __result.putInt("accountId", ((Integer) this.arguments.get("accountId")).intValue());
        }
        if (this.arguments.containsKey("username")) {
            __result.putString("username", (String) this.arguments.get("username"));
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ExpiredPasswordFragmentArgs that = (ExpiredPasswordFragmentArgs) object;
            // Each key is compared first for presence and then for value, with null-tolerant
            // comparison for the two strings.
            if (this.arguments.containsKey("currentPassword") != that.arguments.containsKey("currentPassword")) {
                return false;
            }
            if (getCurrentPassword() != null ? !getCurrentPassword().equals(that.getCurrentPassword()) : that.getCurrentPassword() != null) {
                return false;
            }
            if (this.arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
                return false;
            }
            if (getAccountId() != that.getAccountId()) {
                return false;
            }
            if (this.arguments.containsKey("username") != that.arguments.containsKey("username")) {
                return false;
            }
            if (getUsername() != null ? getUsername().equals(that.getUsername()) : that.getUsername() == null) {
                equal = true;
            }
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three values using 31 as the multiplier. For example, a null password,
        // account id 5 and a null username give ((31 + 0) * 31 + 5) * 31 + 0 = 29946.
        return ((((31 + (getCurrentPassword() != null ? getCurrentPassword().hashCode() : 0)) * 31) + getAccountId()) * 31) + (getUsername() != null ? getUsername().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ExpiredPasswordFragmentArgs{currentPassword=" + getCurrentPassword() + ", accountId=" + getAccountId() + ", username=" + getUsername() + "}";
    }

    /**
     * Mutable builder. The copy constructor starts from another instance's map, and build hands a
     * copy of the current entries to a new args object.
     */
    public static class Builder {
        private final HashMap arguments;

        @SuppressWarnings("unchecked")
        public Builder(ExpiredPasswordFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@androidx.annotation.NonNull String currentPassword, int accountId, @androidx.annotation.NonNull String username) {
            this.arguments = new HashMap();
            // Rejects a null password or username with IllegalArgumentException at run time,
            // beyond the NonNull annotations.
            if (currentPassword == null) {
                throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("currentPassword", currentPassword);
            this.arguments.put("accountId", Integer.valueOf(accountId));
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
        }

        @androidx.annotation.NonNull
        public ExpiredPasswordFragmentArgs build() {
            return new ExpiredPasswordFragmentArgs(this.arguments);
        }

        @androidx.annotation.NonNull
        @SuppressWarnings("unchecked")
        public Builder setCurrentPassword(@androidx.annotation.NonNull String currentPassword) {
            // A null value throws and leaves the builder's existing value unchanged.
            if (currentPassword != null) {
                this.arguments.put("currentPassword", currentPassword);
                return this;
            }
            throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
        }

        @androidx.annotation.NonNull
        @SuppressWarnings("unchecked")
        public Builder setAccountId(int accountId) {
            this.arguments.put("accountId", Integer.valueOf(accountId));
            return this;
        }

        @androidx.annotation.NonNull
        @SuppressWarnings("unchecked")
        public Builder setUsername(@androidx.annotation.NonNull String username) {
            // Follows the same null rule as setCurrentPassword.
            if (username != null) {
                this.arguments.put("username", username);
                return this;
            }
            throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
        }

        @androidx.annotation.NonNull
        public String getCurrentPassword() {
            return (String) this.arguments.get("currentPassword");
        }

        public int getAccountId() {
            // Unboxing is safe here because both constructors always put accountId.
            return ((Integer) this.arguments.get("accountId")).intValue();
        }

        @androidx.annotation.NonNull
        public String getUsername() {
            return (String) this.arguments.get("username");
        }
    }
}
