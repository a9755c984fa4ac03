/*
 * Builds the navigation actions that leave the PIN login screen, each bundling its destination
 * arguments for the AndroidX Navigation library. Static factory methods create action objects. The
 * three argument-carrying types keep their values in a private map keyed by bundle key names, let
 * callers change them through chainable setters, and copy them into a Bundle when the navigator
 * calls getArguments together with getActionId. The pop action carries no arguments and is a plain
 * ActionOnlyNavDirections. Equality and hashing cover both the stored arguments and the action id,
 * so two actions built with the same values compare equal.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class PinLoginFragmentDirections {
  /**
   * The private constructor leaves the static factory methods as the only way in; this outer class
   * is never instantiated.
   */
  private PinLoginFragmentDirections() {
  }

  /**
   * All five values are required here, so the returned action always holds every key and its
   * getters never unbox a missing entry; a null url is rejected by the action's constructor with
   * IllegalArgumentException.
   */
  public static ActionPinLoginFragmentToMobileTosFragment actionPinLoginFragmentToMobileTosFragment(
      @NonNull String url, boolean lockWebView, boolean webViewBrandUrlRequired,
      boolean webViewAuthRequired, boolean isTosAcceptance) {
    return new ActionPinLoginFragmentToMobileTosFragment(url, lockWebView, webViewBrandUrlRequired, webViewAuthRequired, isTosAcceptance);
  }

  public static ActionPinLoginFragmentToTrainingNavGraph actionPinLoginFragmentToTrainingNavGraph(
      boolean navigatedFromLogin) {
    return new ActionPinLoginFragmentToTrainingNavGraph(navigatedFromLogin);
  }

  /**
   * Takes no arguments: navigated_from_login stays unset and reads as true, both from the getter
   * and in the Bundle, unless setNavigatedFromLogin is called on the result.
   */
  public static ActionPinLoginFragmentToLaunchActivity actionPinLoginFragmentToLaunchActivity() {
    return new ActionPinLoginFragmentToLaunchActivity();
  }

  /**
   * Pops the login screen through an action that carries only its id and no arguments.
   */
  public static NavDirections actionPinLoginFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_pinLoginFragment_pop);
  }

  /**
   * Action to the mobileTosFragment destination, carrying a url and four boolean flags.
   */
  public static class ActionPinLoginFragmentToMobileTosFragment implements NavDirections {
    /**
     * Raw map from bundle key to boxed value; whether a key is present, not just its value, is
     * what getArguments and equals look at.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPinLoginFragmentToMobileTosFragment(@NonNull String url, boolean lockWebView,
        boolean webViewBrandUrlRequired, boolean webViewAuthRequired, boolean isTosAcceptance) {
      // The @NonNull annotation is not enforced at runtime, so this check makes a null url fail
      // here rather than later in getUrl or the Bundle.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      // Every key is stored up front, so a freshly built action already produces a Bundle with all
      // five entries.
      this.arguments.put("url", url);
      this.arguments.put("lock_web_view", lockWebView);
      this.arguments.put("web_view_brand_url_required", webViewBrandUrlRequired);
      this.arguments.put("web_view_auth_required", webViewAuthRequired);
      this.arguments.put("is_tos_acceptance", isTosAcceptance);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPinLoginFragmentToMobileTosFragment setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPinLoginFragmentToMobileTosFragment setLockWebView(boolean lockWebView) {
      this.arguments.put("lock_web_view", lockWebView);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPinLoginFragmentToMobileTosFragment setWebViewBrandUrlRequired(
        boolean webViewBrandUrlRequired) {
      this.arguments.put("web_view_brand_url_required", webViewBrandUrlRequired);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPinLoginFragmentToMobileTosFragment setWebViewAuthRequired(
        boolean webViewAuthRequired) {
      this.arguments.put("web_view_auth_required", webViewAuthRequired);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPinLoginFragmentToMobileTosFragment setIsTosAcceptance(boolean isTosAcceptance) {
      this.arguments.put("is_tos_acceptance", isTosAcceptance);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outArguments.putString("url", url);
      }
      if (arguments.containsKey("lock_web_view")) {
        // The cast unboxes the stored Boolean; a missing key would throw NullPointerException
        // here, which the containsKey guard prevents.
        boolean lockWebView = (boolean) arguments.get("lock_web_view");
        __outArguments.putBoolean("lock_web_view", lockWebView);
      }
      if (arguments.containsKey("web_view_brand_url_required")) {
        boolean webViewBrandUrlRequired = (boolean) arguments.get("web_view_brand_url_required");
        __outArguments.putBoolean("web_view_brand_url_required", webViewBrandUrlRequired);
      }
      if (arguments.containsKey("web_view_auth_required")) {
        boolean webViewAuthRequired = (boolean) arguments.get("web_view_auth_required");
        __outArguments.putBoolean("web_view_auth_required", webViewAuthRequired);
      }
      if (arguments.containsKey("is_tos_acceptance")) {
        boolean isTosAcceptance = (boolean) arguments.get("is_tos_acceptance");
        __outArguments.putBoolean("is_tos_acceptance", isTosAcceptance);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_pinLoginFragment_to_mobileTosFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      // The constructor and setUrl both reject null, so this returns a non-null string.
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public boolean getLockWebView() {
      // Unboxes the Boolean that the constructor always stores, so no default is needed; the next
      // three getters rely on the same fact.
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
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPinLoginFragmentToMobileTosFragment that = (ActionPinLoginFragmentToMobileTosFragment) object;
      // Presence is checked before each value, which only matters if a key could be absent; in
      // this type the constructor fills all five.
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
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
      return "ActionPinLoginFragmentToMobileTosFragment(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", lockWebView=" + getLockWebView()
          + ", webViewBrandUrlRequired=" + getWebViewBrandUrlRequired()
          + ", webViewAuthRequired=" + getWebViewAuthRequired()
          + ", isTosAcceptance=" + getIsTosAcceptance()
          + "}";
    }
  }

  /**
   * Action into the training navigation graph, carrying one navigated_from_login flag set at
   * construction.
   */
  public static class ActionPinLoginFragmentToTrainingNavGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPinLoginFragmentToTrainingNavGraph(boolean navigatedFromLogin) {
      // Stored immediately so getNavigatedFromLogin can unbox it without a null check and
      // getArguments always emits it.
      this.arguments.put("navigated_from_login", navigatedFromLogin);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPinLoginFragmentToTrainingNavGraph setNavigatedFromLogin(
        boolean navigatedFromLogin) {
      this.arguments.put("navigated_from_login", navigatedFromLogin);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("navigated_from_login")) {
        boolean navigatedFromLogin = (boolean) arguments.get("navigated_from_login");
        __outArguments.putBoolean("navigated_from_login", navigatedFromLogin);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_pinLoginFragment_to_training_nav_graph;
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedFromLogin() {
      return (boolean) arguments.get("navigated_from_login");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPinLoginFragmentToTrainingNavGraph that = (ActionPinLoginFragmentToTrainingNavGraph) object;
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
      result = 31 * result + (getNavigatedFromLogin() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPinLoginFragmentToTrainingNavGraph(actionId=" + getActionId() + "){"
          + "navigatedFromLogin=" + getNavigatedFromLogin()
          + "}";
    }
  }

  /**
   * Action to the launch activity; its only argument, navigated_from_login, is optional and
   * defaults to true.
   */
  public static class ActionPinLoginFragmentToLaunchActivity implements NavDirections {
    /**
     * Starts empty; the key appears only after setNavigatedFromLogin is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionPinLoginFragmentToLaunchActivity() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPinLoginFragmentToLaunchActivity setNavigatedFromLogin(boolean navigatedFromLogin) {
      this.arguments.put("navigated_from_login", navigatedFromLogin);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("navigated_from_login")) {
        boolean navigatedFromLogin = (boolean) arguments.get("navigated_from_login");
        __outArguments.putBoolean("navigated_from_login", navigatedFromLogin);
      } else {
        // When the flag was never set, the Bundle still gets navigated_from_login = true, so the
        // destination always receives the key.
        __outArguments.putBoolean("navigated_from_login",true);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_pinLoginFragment_to_launch_activity;
    }

    @SuppressWarnings("unchecked")
    public boolean getNavigatedFromLogin() {
      // Applies the same default of true as getArguments when the key is absent, keeping the
      // getter and the Bundle in agreement.
      if (!arguments.containsKey("navigated_from_login")) {
        return true;
      }
      return (boolean) arguments.get("navigated_from_login");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPinLoginFragmentToLaunchActivity that = (ActionPinLoginFragmentToLaunchActivity) object;
      // Because presence is compared first, an action with the flag unset and one with it
      // explicitly set to true are not equal, even though both produce identical Bundles and the
      // same hash.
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
      result = 31 * result + (getNavigatedFromLogin() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the defaulted value, so an unset flag prints as true.
      return "ActionPinLoginFragmentToLaunchActivity(actionId=" + getActionId() + "){"
          + "navigatedFromLogin=" + getNavigatedFromLogin()
          + "}";
    }
  }
}
