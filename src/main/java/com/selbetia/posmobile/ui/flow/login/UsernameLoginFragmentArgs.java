/*
 * Holds the seven login-screen arguments, five flags and two alert strings, in one map keyed by
 * the same strings used in the Android Bundle. fromBundle reads a Bundle into that map, and
 * toBundle writes it back. The Builder fills a map of its own and copies it into a new instance on
 * build. Once built, an instance offers only getters, so equals, hashCode and toString all read
 * through those getters and see the same values.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UsernameLoginFragmentArgs implements NavArgs {
    /**
     * Maps each argument key to a Boolean or a String, and the getters cast to the type that
     * belongs to each key; the map is filled only by fromBundle or a constructor, never after the
     * object is handed out.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map, which fromBundle then fills key by key.
     */
    private UsernameLoginFragmentArgs() {
    }

    /**
     * Copies the entries rather than keeping the caller's map, so later Builder setter calls do
     * not reach an instance that has already been built.
     */
    private UsernameLoginFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Checks each key in turn: a missing flag becomes false, while a missing title or message
     * throws IllegalArgumentException; a title or message key that is present but holds null is
     * stored as null.
     */
    @NonNull
    public static UsernameLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        UsernameLoginFragmentArgs __result = new UsernameLoginFragmentArgs();
        // Sets the class loader before any read, so values that were restored from a parcel
        // resolve against this app's classes.
        bundle.setClassLoader(UsernameLoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("login_reset_app")) {
            boolean loginResetApp = bundle.getBoolean("login_reset_app");
            __result.arguments.put("login_reset_app", loginResetApp);
        } else {
            __result.arguments.put("login_reset_app", false);
        }
        if (bundle.containsKey("force_username_login")) {
            boolean forceUsernameLogin = bundle.getBoolean("force_username_login");
            __result.arguments.put("force_username_login", forceUsernameLogin);
        } else {
            __result.arguments.put("force_username_login", false);
        }
        if (bundle.containsKey("login_with_username")) {
            boolean loginWithUsername = bundle.getBoolean("login_with_username");
            __result.arguments.put("login_with_username", loginWithUsername);
        } else {
            __result.arguments.put("login_with_username", false);
        }
        if (bundle.containsKey("user_log_out")) {
            boolean userLogOut = bundle.getBoolean("user_log_out");
            __result.arguments.put("user_log_out", userLogOut);
        } else {
            __result.arguments.put("user_log_out", false);
        }
        // The two strings have no fallback, unlike the flags; a bundle lacking either one stops
        // the whole read before start_demo_mode is looked at.
        if (bundle.containsKey("login_alert_title")) {
            String loginAlertTitle = bundle.getString("login_alert_title");
            __result.arguments.put("login_alert_title", loginAlertTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"login_alert_title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("login_alert_message")) {
            String loginAlertMessage = bundle.getString("login_alert_message");
            __result.arguments.put("login_alert_message", loginAlertMessage);
        } else {
            throw new IllegalArgumentException("Required argument \"login_alert_message\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("start_demo_mode")) {
            boolean startDemoMode = bundle.getBoolean("start_demo_mode");
            __result.arguments.put("start_demo_mode", startDemoMode);
        } else {
            __result.arguments.put("start_demo_mode", false);
        }
        return __result;
    }

    /**
     * Unboxes the Boolean stored under the key; instances from fromBundle always carry every flag,
     * so the value is whatever the bundle held or the false default.
     */
    public boolean getLoginResetApp() {
        return (boolean) arguments.get("login_reset_app");
    }

    public boolean getForceUsernameLogin() {
        return (boolean) arguments.get("force_username_login");
    }

    public boolean getLoginWithUsername() {
        return (boolean) arguments.get("login_with_username");
    }

    public boolean getUserLogOut() {
        return (boolean) arguments.get("user_log_out");
    }

    /**
     * Returns the stored title as is; it can be null when the bundle held the key with a null
     * value, despite the annotation.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoginAlertTitle() {
        return (String) arguments.get("login_alert_title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoginAlertMessage() {
        return (String) arguments.get("login_alert_message");
    }

    public boolean getStartDemoMode() {
        return (boolean) arguments.get("start_demo_mode");
    }

    /**
     * Fills a new Bundle from the map, writing false for any flag key the map lacks; for example,
     * a map with only the two strings yields a Bundle with five false flags plus those strings.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("login_reset_app")) {
            boolean loginResetApp = (boolean) arguments.get("login_reset_app");
            __result.putBoolean("login_reset_app", loginResetApp);
        } else {
            __result.putBoolean("login_reset_app", false);
        }
        if (arguments.containsKey("force_username_login")) {
            boolean forceUsernameLogin = (boolean) arguments.get("force_username_login");
            __result.putBoolean("force_username_login", forceUsernameLogin);
        } else {
            __result.putBoolean("force_username_login", false);
        }
        if (arguments.containsKey("login_with_username")) {
            boolean loginWithUsername = (boolean) arguments.get("login_with_username");
            __result.putBoolean("login_with_username", loginWithUsername);
        } else {
            __result.putBoolean("login_with_username", false);
        }
        if (arguments.containsKey("user_log_out")) {
            boolean userLogOut = (boolean) arguments.get("user_log_out");
            __result.putBoolean("user_log_out", userLogOut);
        } else {
            __result.putBoolean("user_log_out", false);
        }
        // The strings are written only when present and get no default, so fromBundle on this
        // output throws if the map never held them.
        if (arguments.containsKey("login_alert_title")) {
            String loginAlertTitle = (String) arguments.get("login_alert_title");
            __result.putString("login_alert_title", loginAlertTitle);
        }
        if (arguments.containsKey("login_alert_message")) {
            String loginAlertMessage = (String) arguments.get("login_alert_message");
            __result.putString("login_alert_message", loginAlertMessage);
        }
        if (arguments.containsKey("start_demo_mode")) {
            boolean startDemoMode = (boolean) arguments.get("start_demo_mode");
            __result.putBoolean("start_demo_mode", startDemoMode);
        } else {
            __result.putBoolean("start_demo_mode", false);
        }
        return __result;
    }

    /**
     * Compares instances of exactly the same class only, then for each argument checks first that
     * both maps agree on whether the key exists and then that the values match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UsernameLoginFragmentArgs that = (UsernameLoginFragmentArgs) object;
        // Key presence is compared separately from the value, so an instance missing a flag
        // differs from one holding false for it even though toBundle would write false for both.
        if (arguments.containsKey("login_reset_app") != that.arguments.containsKey("login_reset_app")) {
            return false;
        }
        if (getLoginResetApp() != that.getLoginResetApp()) {
            return false;
        }
        if (arguments.containsKey("force_username_login") != that.arguments.containsKey("force_username_login")) {
            return false;
        }
        if (getForceUsernameLogin() != that.getForceUsernameLogin()) {
            return false;
        }
        if (arguments.containsKey("login_with_username") != that.arguments.containsKey("login_with_username")) {
            return false;
        }
        if (getLoginWithUsername() != that.getLoginWithUsername()) {
            return false;
        }
        if (arguments.containsKey("user_log_out") != that.arguments.containsKey("user_log_out")) {
            return false;
        }
        if (getUserLogOut() != that.getUserLogOut()) {
            return false;
        }
        if (arguments.containsKey("login_alert_title") != that.arguments.containsKey("login_alert_title")) {
            return false;
        }
        // Handles a null title on either side: two nulls count as equal, while null against a
        // string does not.
        if (getLoginAlertTitle() != null ? !getLoginAlertTitle().equals(that.getLoginAlertTitle()) : that.getLoginAlertTitle() != null) {
            return false;
        }
        if (arguments.containsKey("login_alert_message") != that.arguments.containsKey("login_alert_message")) {
            return false;
        }
        if (getLoginAlertMessage() != null ? !getLoginAlertMessage().equals(that.getLoginAlertMessage()) : that.getLoginAlertMessage() != null) {
            return false;
        }
        if (arguments.containsKey("start_demo_mode") != that.arguments.containsKey("start_demo_mode")) {
            return false;
        }
        if (getStartDemoMode() != that.getStartDemoMode()) {
            return false;
        }
        return true;
    }

    /**
     * Folds the seven values in a fixed order, multiplying by 31 each step with int wraparound;
     * with every flag false and both strings null the result is 31 to the seventh, which wraps to
     * 1742810335, and reordering the steps changes every hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // A true flag adds 1 and a false flag adds 0 at this step, before the next multiplication
        // shifts it by another factor of 31.
        result = 31 * result + (getLoginResetApp() ? 1 : 0);
        result = 31 * result + (getForceUsernameLogin() ? 1 : 0);
        result = 31 * result + (getLoginWithUsername() ? 1 : 0);
        result = 31 * result + (getUserLogOut() ? 1 : 0);
        result = 31 * result + (getLoginAlertTitle() != null ? getLoginAlertTitle().hashCode() : 0);
        result = 31 * result + (getLoginAlertMessage() != null ? getLoginAlertMessage().hashCode() : 0);
        result = 31 * result + (getStartDemoMode() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UsernameLoginFragmentArgs{"
                + "loginResetApp=" + getLoginResetApp()
                + ", forceUsernameLogin=" + getForceUsernameLogin()
                + ", loginWithUsername=" + getLoginWithUsername()
                + ", userLogOut=" + getUserLogOut()
                + ", loginAlertTitle=" + getLoginAlertTitle()
                + ", loginAlertMessage=" + getLoginAlertMessage()
                + ", startDemoMode=" + getStartDemoMode()
                + "}";
    }

    /**
     * Collects arguments in its own map before build; flags that are never set are absent from
     * that map rather than false.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the entries of an existing instance, so setters change only this builder and
         * leave that instance alone.
         */
        public Builder(UsernameLoginFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Requires the two strings up front because fromBundle has no default for them; the five
         * flags stay unset until a setter puts them.
         */
        public Builder(@NonNull String loginAlertTitle, @NonNull String loginAlertMessage) {
            this.arguments.put("login_alert_title", loginAlertTitle);
            this.arguments.put("login_alert_message", loginAlertMessage);
        }

        /**
         * Each call makes a separate instance from a copy of the current map, so one builder can
         * produce several variants in turn.
         */
        @NonNull
        public UsernameLoginFragmentArgs build() {
            UsernameLoginFragmentArgs result = new UsernameLoginFragmentArgs(arguments);
            return result;
        }

        /**
         * Returns this builder so that setter calls can be chained; a later call for the same key
         * replaces the earlier value.
         */
        @NonNull
        public Builder setLoginResetApp(boolean loginResetApp) {
            this.arguments.put("login_reset_app", loginResetApp);
            return this;
        }

        @NonNull
        public Builder setForceUsernameLogin(boolean forceUsernameLogin) {
            this.arguments.put("force_username_login", forceUsernameLogin);
            return this;
        }

        @NonNull
        public Builder setLoginWithUsername(boolean loginWithUsername) {
            this.arguments.put("login_with_username", loginWithUsername);
            return this;
        }

        @NonNull
        public Builder setUserLogOut(boolean userLogOut) {
            this.arguments.put("user_log_out", userLogOut);
            return this;
        }

        @NonNull
        public Builder setLoginAlertTitle(@NonNull String loginAlertTitle) {
            this.arguments.put("login_alert_title", loginAlertTitle);
            return this;
        }

        @NonNull
        public Builder setLoginAlertMessage(@NonNull String loginAlertMessage) {
            this.arguments.put("login_alert_message", loginAlertMessage);
            return this;
        }

        @NonNull
        public Builder setStartDemoMode(boolean startDemoMode) {
            this.arguments.put("start_demo_mode", startDemoMode);
            return this;
        }

        /**
         * Reads from the builder's own map, so it reflects setter calls made since the builder was
         * created.
         */
        public boolean getLoginResetApp() {
            return (boolean) arguments.get("login_reset_app");
        }

        public boolean getForceUsernameLogin() {
            return (boolean) arguments.get("force_username_login");
        }

        public boolean getLoginWithUsername() {
            return (boolean) arguments.get("login_with_username");
        }

        public boolean getUserLogOut() {
            return (boolean) arguments.get("user_log_out");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLoginAlertTitle() {
            return (String) arguments.get("login_alert_title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLoginAlertMessage() {
            return (String) arguments.get("login_alert_message");
        }

        public boolean getStartDemoMode() {
            return (boolean) arguments.get("start_demo_mode");
        }
    }
}
