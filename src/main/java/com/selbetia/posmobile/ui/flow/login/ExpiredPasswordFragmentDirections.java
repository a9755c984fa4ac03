/*
 * Builds the navigation requests that leave the expired-password screen. Each static method
 * returns either a bare action-only request or an instance of one of three nested request classes.
 * Each nested class keeps its arguments in a private map keyed by the same strings used as Bundle
 * keys. Callers can chain setters to change those arguments, and the map is copied into a fresh
 * Bundle whenever getArguments is called. Equality, hashing and toString use the argument values
 * plus the action id, so two requests with the same destination and arguments compare equal.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class ExpiredPasswordFragmentDirections {
  /**
   * Private so the class is used only through its static methods and is never instantiated.
   */
  private ExpiredPasswordFragmentDirections() {
  }

  @NonNull
  public static ActionExpiredPasswordFragmentToInitialSetupNavGraph actionExpiredPasswordFragmentToInitialSetupNavGraph(
      boolean forceLocationLoad) {
    // force_location_load is required, so the constructor stores it and the returned object always
    // carries that key.
    return new ActionExpiredPasswordFragmentToInitialSetupNavGraph(forceLocationLoad);
  }

  @NonNull
  public static NavDirections actionExpiredPasswordFragmentPop() {
    // The pop action has no arguments, so the library's action-only request is enough and its
    // argument Bundle is empty.
    return new ActionOnlyNavDirections(R.id.action_expiredPasswordFragment_pop);
  }

  @NonNull
  public static ActionExpiredPasswordFragmentToMobileTosFragment actionExpiredPasswordFragmentToMobileTosFragment(
      @NonNull String url, boolean lockWebView, boolean webViewBrandUrlRequired,
      boolean webViewAuthRequired, boolean isTosAcceptance) {
    // All five destination arguments are required here; a null url makes the constructor throw
    // IllegalArgumentException before anything is returned.
    return new ActionExpiredPasswordFragmentToMobileTosFragment(url, lockWebView, webViewBrandUrlRequired, webViewAuthRequired, isTosAcceptance);
  }

  @NonNull
  public static ActionExpiredPasswordFragmentToLaunchActivity actionExpiredPasswordFragmentToLaunchActivity(
      ) {
    // No required arguments: navigated_from_login is optional and falls back to true unless
    // setNavigatedFromLogin is called on the result.
    return new ActionExpiredPasswordFragmentToLaunchActivity();
  }

  /**
   * Request for the initial setup graph carrying one boolean; its setter lets a caller adjust the
   * flag after creation and before navigating.
   */
  public static class ActionExpiredPasswordFragmentToInitialSetupNavGraph implements NavDirections {
    /**
     * Raw map from Bundle key to boxed value; whether a key is present marks the argument as set,
     * and both getArguments and equals rely on that.
     */
    private final HashMap arguments = new HashMap();

    private ActionExpiredPasswordFragmentToInitialSetupNavGraph(boolean forceLocationLoad) {
      this.arguments.put("force_location_load", forceLocationLoad);
    }

    @NonNull
    public ActionExpiredPasswordFragmentToInitialSetupNavGraph setForceLocationLoad(
        boolean forceLocationLoad) {
      // Overwrites the value stored by the constructor and returns this so calls can be chained.
      this.arguments.put("force_location_load", forceLocationLoad);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_expiredPasswordFragment_to_initial_setup_nav_graph;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so later setter calls do not change a Bundle already
      // handed out.
      Bundle result = new Bundle();
      // Only keys present in the map are copied; the constructor always stores this one, so the
      // Bundle here always holds it.
      if (arguments.containsKey("force_location_load")) {
        boolean forceLocationLoad = (boolean) arguments.get("force_location_load");
        result.putBoolean("force_location_load", forceLocationLoad);
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    public boolean getForceLocationLoad() {
      // Unboxes the stored Boolean; the key is put in the constructor and never removed, so the
      // lookup never returns null here.
      return (boolean) arguments.get("force_location_load");
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      // Requires an exact class match rather than instanceof, so an instance of a subclass never
      // compares equal.
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ActionExpiredPasswordFragmentToInitialSetupNavGraph that = (ActionExpiredPasswordFragmentToInitialSetupNavGraph) o;
      // Presence of the key is compared before its value, so a set argument and an unset one
      // differ even if the getter would report the same value.
      if (arguments.containsKey("force_location_load") != that.arguments.containsKey("force_location_load")) {
        return false;
      }
      if (getForceLocationLoad() != that.getForceLocationLoad()) {
        return false;
      }
      // The action id is a constant for this class, so this check only keeps equals in step with
      // hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: with forceLocationLoad true, result becomes 31 * 1 + 1 = 32, then 31 * 32
      // + actionId = 992 + actionId; false gives 31, then 961 + actionId.
      result = 31 * result + (getForceLocationLoad() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads through the getters, so it shows the same values the destination would receive.
      return "ActionExpiredPasswordFragmentToInitialSetupNavGraph(actionId=" + getActionId() + "){"
          + "forceLocationLoad=" + getForceLocationLoad()
          + "}";
    }
  }

  /**
   * Request for the terms of service screen; all five arguments are stored up front, so every
   * getter finds its key.
   */
  public static class ActionExpiredPasswordFragmentToMobileTosFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionExpiredPasswordFragmentToMobileTosFragment(@NonNull String url,
        boolean lockWebView, boolean webViewBrandUrlRequired, boolean webViewAuthRequired,
        boolean isTosAcceptance) {
      // The NonNull annotation is not enforced at run time, so the constructor rejects null
      // explicitly with IllegalArgumentException.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      this.arguments.put("lock_web_view", lockWebView);
      this.arguments.put("web_view_brand_url_required", webViewBrandUrlRequired);
      this.arguments.put("web_view_auth_required", webViewAuthRequired);
      this.arguments.put("is_tos_acceptance", isTosAcceptance);
    }

    @NonNull
    public ActionExpiredPasswordFragmentToMobileTosFragment setUrl(@NonNull String url) {
      // Same null check as the constructor, keeping the rule that the stored url is never null.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    public ActionExpiredPasswordFragmentToMobileTosFragment setLockWebView(boolean lockWebView) {
      this.arguments.put("lock_web_view", lockWebView);
      return this;
    }

    @NonNull
    public ActionExpiredPasswordFragmentToMobileTosFragment setWebViewBrandUrlRequired(
        boolean webViewBrandUrlRequired) {
      this.arguments.put("web_view_brand_url_required", webViewBrandUrlRequired);
      return this;
    }

    @NonNull
    public ActionExpiredPasswordFragmentToMobileTosFragment setWebViewAuthRequired(
        boolean webViewAuthRequired) {
      this.arguments.put("web_view_auth_required", webViewAuthRequired);
      return this;
    }

    @NonNull
    public ActionExpiredPasswordFragmentToMobileTosFragment setIsTosAcceptance(
        boolean isTosAcceptance) {
      this.arguments.put("is_tos_acceptance", isTosAcceptance);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_expiredPasswordFragment_to_mobileTosFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // Each argument is copied only if present; the constructor stores every key, so all five
      // reach the Bundle, url through putString and the rest through putBoolean.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        result.putString("url", url);
      }
      if (arguments.containsKey("lock_web_view")) {
        boolean lockWebView = (boolean) arguments.get("lock_web_view");
        result.putBoolean("lock_web_view", lockWebView);
      }
      if (arguments.containsKey("web_view_brand_url_required")) {
        boolean webViewBrandUrlRequired = (boolean) arguments.get("web_view_brand_url_required");
        result.putBoolean("web_view_brand_url_required", webViewBrandUrlRequired);
      }
      if (arguments.containsKey("web_view_auth_required")) {
        boolean webViewAuthRequired = (boolean) arguments.get("web_view_auth_required");
        result.putBoolean("web_view_auth_required", webViewAuthRequired);
      }
      if (arguments.containsKey("is_tos_acceptance")) {
        boolean isTosAcceptance = (boolean) arguments.get("is_tos_acceptance");
        result.putBoolean("is_tos_acceptance", isTosAcceptance);
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      // Cast from the raw map; the constructor and setUrl both reject null, so this returns a
      // non-null string.
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public boolean getLockWebView() {
      // Each boolean getter unboxes its stored value; every key is put in the constructor and
      // never removed, so none of these casts meets null.
      return (boolean) arguments.get("lock_web_view");
    }

    @SuppressWarnings("unchecked")
    public boolean getWebViewBrandUrlRequired() {
      return (boolean) arguments.get("web_view_brand_url_required");
    }

    @SuppressWarnings("unchecked")
    public boolean getWebViewAuthRequired() {
      return (boolean) arguments.get("web_view_auth_required");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTosAcceptance() {
      return (boolean) arguments.get("is_tos_acceptance");
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ActionExpiredPasswordFragmentToMobileTosFragment that = (ActionExpiredPasswordFragmentToMobileTosFragment) o;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      // Compares url by value with equals rather than by identity, so two requests built from
      // different String objects with the same text are equal.
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("lock_web_view") != that.arguments.containsKey("lock_web_view")) {
        return false;
      }
      if (getLockWebView() != that.getLockWebView()) {
        return false;
      }
      if (arguments.containsKey("web_view_brand_url_required") != that.arguments.containsKey("web_view_brand_url_required")) {
        return false;
      }
      if (getWebViewBrandUrlRequired() != that.getWebViewBrandUrlRequired()) {
        return false;
      }
      if (arguments.containsKey("web_view_auth_required") != that.arguments.containsKey("web_view_auth_required")) {
        return false;
      }
      if (getWebViewAuthRequired() != that.getWebViewAuthRequired()) {
        return false;
      }
      if (arguments.containsKey("is_tos_acceptance") != that.arguments.containsKey("is_tos_acceptance")) {
        return false;
      }
      if (getIsTosAcceptance() != that.getIsTosAcceptance()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Fields are folded in the same order that equals checks them, multiplying the running total
      // by 31 at each step; url adds its String hash and each boolean adds 1 or 0, with the action
      // id last.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getLockWebView() ? 1 : 0);
      result = 31 * result + (getWebViewBrandUrlRequired() ? 1 : 0);
      result = 31 * result + (getWebViewAuthRequired() ? 1 : 0);
      result = 31 * result + (getIsTosAcceptance() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionExpiredPasswordFragmentToMobileTosFragment(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", lockWebView=" + getLockWebView()
          + ", webViewBrandUrlRequired=" + getWebViewBrandUrlRequired()
          + ", webViewAuthRequired=" + getWebViewAuthRequired()
          + ", isTosAcceptance=" + getIsTosAcceptance()
          + "}";
    }
  }

  /**
   * Request that leaves for the launch activity; its only argument is optional and defaults to
   * true.
   */
  public static class ActionExpiredPasswordFragmentToLaunchActivity implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map, so navigated_from_login stays absent until the setter stores it.
     */
    private ActionExpiredPasswordFragmentToLaunchActivity() {
    }

    @NonNull
    public ActionExpiredPasswordFragmentToLaunchActivity setNavigatedFromLogin(
        boolean navigatedFromLogin) {
      // Storing the key marks the argument as explicitly set, which affects equals even when the
      // value matches the default.
      this.arguments.put("navigated_from_login", navigatedFromLogin);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_expiredPasswordFragment_to_launch_activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // When the argument was never set, the default true is still written, so the destination
      // always receives navigated_from_login.
      if (arguments.containsKey("navigated_from_login")) {
        boolean navigatedFromLogin = (boolean) arguments.get("navigated_from_login");
        result.putBoolean("navigated_from_login", navigatedFromLogin);
      } else {
        result.putBoolean("navigated_from_login", true);
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedFromLogin() {
      // An absent key yields the same default as getArguments, so the getter and the Bundle agree.
      if (!arguments.containsKey("navigated_from_login")) {
        return true;
      }
      return (boolean) arguments.get("navigated_from_login");
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ActionExpiredPasswordFragmentToLaunchActivity that = (ActionExpiredPasswordFragmentToLaunchActivity) o;
      // Presence is compared first, so a request with the flag unset and one with it set to true
      // are unequal even though both report true; their hash codes still match, which hashCode
      // allows.
      if (arguments.containsKey("navigated_from_login") != that.arguments.containsKey("navigated_from_login")) {
        return false;
      }
      if (getNavigatedFromLogin() != that.getNavigatedFromLogin()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the getter, so an unset flag hashes like true: 31 * 1 + 1 = 32, then 992 + actionId.
      result = 31 * result + (getNavigatedFromLogin() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionExpiredPasswordFragmentToLaunchActivity(actionId=" + getActionId() + "){"
          + "navigatedFromLogin=" + getNavigatedFromLogin()
          + "}";
    }
  }
}
