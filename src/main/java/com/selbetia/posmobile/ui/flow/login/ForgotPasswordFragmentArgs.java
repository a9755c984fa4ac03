/*
 * Carries the forgot-password screen's two required navigation arguments, an int account id and a
 * non-null username, in a raw key-value map. fromBundle reads both from a Bundle and throws if
 * either is missing or the username is null. Builder creates a set from scratch or copies an
 * existing one, and build copies its map into a new instance. toBundle writes the values back
 * under the same keys, and equals, hashCode and toString compare, hash and print them.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ForgotPasswordFragmentArgs implements NavArgs {
    /**
     * Keyed by "accountId" and "username"; fromBundle and both Builder constructors fill both keys
     * or throw, so every instance holds both.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts empty; only fromBundle uses it, and fromBundle either fills both keys or throws.
     */
    private ForgotPasswordFragmentArgs() {
    }

    /**
     * putAll copies the entries into this instance's own map, so later setter calls on the Builder
     * do not change an object that was already built.
     */
    private ForgotPasswordFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ForgotPasswordFragmentArgs fromBundle(Bundle bundle) {
        ForgotPasswordFragmentArgs __result = new ForgotPasswordFragmentArgs();
        bundle.setClassLoader(ForgotPasswordFragmentArgs.class.getClassLoader());
        // A missing accountId throws instead of falling back to a value, since the argument
        // declares no default.
        if (bundle.containsKey("accountId")) {
            int accountId;
            accountId = bundle.getInt("accountId");
            __result.arguments.put("accountId", accountId);
        } else {
            throw new IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("username")) {
            String username;
            username = bundle.getString("username");
            // Bundle.getString returns null both for a stored null and for a value of another type
            // under this key, and either case is rejected here.
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("username", username);
        } else {
            throw new IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getAccountId() {
        // The cast unboxes the stored Integer; the key is always present, so this never unboxes
        // null.
        return (int) arguments.get("accountId");
    }

    @NonNull
    public String getUsername() {
        return (String) arguments.get("username");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Because every instance holds both keys, both branches run and the Bundle always carries
        // both values.
        if (arguments.containsKey("accountId")) {
            int accountId = (int) arguments.get("accountId");
            __result.putInt("accountId", accountId);
        }
        if (arguments.containsKey("username")) {
            String username = (String) arguments.get("username");
            __result.putString("username", username);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ForgotPasswordFragmentArgs that = (ForgotPasswordFragmentArgs) object;
        // Key presence is compared first, then the values; the username is compared with equals,
        // not by reference.
        if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
            return false;
        }
        if (getAccountId() != that.getAccountId()) {
            return false;
        }
        if (arguments.containsKey("username") != that.arguments.containsKey("username")) {
            return false;
        }
        if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the usual 31-multiplier hash, for example accountId 5 gives 31*1+5 = 36, then 36*31
        // + username.hashCode() = 1116 + username.hashCode().
        result = 31 * result + getAccountId();
        result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ForgotPasswordFragmentArgs{"
                + "accountId=" + getAccountId()
                + ", username=" + getUsername()
                + "}";
    }

    /**
     * Mutable staging map; build copies it, so one builder can go on to produce further, different
     * instances.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's values, so setters change only this
         * builder.
         */
        public Builder(ForgotPasswordFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(int accountId, @NonNull String username) {
            this.arguments.put("accountId", accountId);
            // accountId is stored before this check, but the exception aborts construction, so no
            // half-filled builder escapes.
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
        }

        @NonNull
        public ForgotPasswordFragmentArgs build() {
            ForgotPasswordFragmentArgs result = new ForgotPasswordFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setAccountId(int accountId) {
            this.arguments.put("accountId", accountId);
            return this;
        }

        public int getAccountId() {
            return (int) arguments.get("accountId");
        }

        @NonNull
        public Builder setUsername(@NonNull String username) {
            if (username == null) {
                throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("username", username);
            return this;
        }

        @NonNull
        public String getUsername() {
            return (String) arguments.get("username");
        }
    }
}
