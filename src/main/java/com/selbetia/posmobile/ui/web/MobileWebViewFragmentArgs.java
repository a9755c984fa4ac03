/*
 * Holds the five navigation arguments of MobileWebViewFragment in a map keyed by their Bundle
 * names and converts them to and from a Bundle. fromBundle and the Builder's field constructor
 * each require all five, and Builder(original) copies a complete set, so every instance holds all
 * five keys; the boolean getters depend on that, since unboxing a missing value would throw
 * NullPointerException. The same key strings are used by fromBundle, toBundle, the getters and the
 * Builder, so renaming a key means changing it in all of them.
 */
package com.selbetia.posmobile.ui.web;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MobileWebViewFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to a String or Boolean value; filled during construction and not
   * changed afterwards.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself.
   */
  private MobileWebViewFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later setter calls on that Builder do not alter args already
   * built.
   */
  private MobileWebViewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MobileWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MobileWebViewFragmentArgs __result = new MobileWebViewFragmentArgs();
    bundle.setClassLoader(MobileWebViewFragmentArgs.class.getClassLoader());
    // Keys are checked in turn and the first missing one throws IllegalArgumentException, so a
    // Bundle lacking lock_web_view fails even when url is present; none of the five has a default.
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      // A url key mapped to null is rejected the same way as a missing key.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("lock_web_view")) {
      boolean lockWebView;
      lockWebView = bundle.getBoolean("lock_web_view");
      __result.arguments.put("lock_web_view", lockWebView);
    } else {
      throw new IllegalArgumentException("Required argument \"lock_web_view\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("web_view_brand_url_required")) {
      boolean webViewBrandUrlRequired;
      webViewBrandUrlRequired = bundle.getBoolean("web_view_brand_url_required");
      __result.arguments.put("web_view_brand_url_required", webViewBrandUrlRequired);
    } else {
      throw new IllegalArgumentException("Required argument \"web_view_brand_url_required\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("web_view_auth_required")) {
      boolean webViewAuthRequired;
      webViewAuthRequired = bundle.getBoolean("web_view_auth_required");
      __result.arguments.put("web_view_auth_required", webViewAuthRequired);
    } else {
      throw new IllegalArgumentException("Required argument \"web_view_auth_required\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("is_tos_acceptance")) {
      boolean isTosAcceptance;
      isTosAcceptance = bundle.getBoolean("is_tos_acceptance");
      __result.arguments.put("is_tos_acceptance", isTosAcceptance);
    } else {
      throw new IllegalArgumentException("Required argument \"is_tos_acceptance\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Nullable
  public boolean getIsTosAcceptance() {
    return (boolean) arguments.get("is_tos_acceptance");
  }

  @Nullable
  public boolean getLockWebView() {
    return (boolean) arguments.get("lock_web_view");
  }

  @NonNull
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @Nullable
  public boolean getWebViewAuthRequired() {
    return (boolean) arguments.get("web_view_auth_required");
  }

  @Nullable
  public boolean getWebViewBrandUrlRequired() {
    return (boolean) arguments.get("web_view_brand_url_required");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes each key back under the same name, so fromBundle(args.toBundle()) reproduces an equal
    // object; MobileWebViewActivity passes this Bundle as the fragment's arguments.
    Bundle __result = new Bundle();
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    if (arguments.containsKey("lock_web_view")) {
      boolean lockWebView = (boolean) arguments.get("lock_web_view");
      __result.putBoolean("lock_web_view", lockWebView);
    }
    if (arguments.containsKey("web_view_brand_url_required")) {
      boolean webViewBrandUrlRequired = (boolean) arguments.get("web_view_brand_url_required");
      __result.putBoolean("web_view_brand_url_required", webViewBrandUrlRequired);
    }
    if (arguments.containsKey("web_view_auth_required")) {
      boolean webViewAuthRequired = (boolean) arguments.get("web_view_auth_required");
      __result.putBoolean("web_view_auth_required", webViewAuthRequired);
    }
    if (arguments.containsKey("is_tos_acceptance")) {
      boolean isTosAcceptance = (boolean) arguments.get("is_tos_acceptance");
      __result.putBoolean("is_tos_acceptance", isTosAcceptance);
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
    MobileWebViewFragmentArgs that = (MobileWebViewFragmentArgs) object;
    // For each argument both presence and value must match; url is compared with equals, the
    // booleans by value.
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
    return true;
  }

  @Override
  public int hashCode() {
    // A 31-multiplier hash over the same five values equals compares, each true flag adding 1 at
    // its position: with url hash h and all flags false the result is (31 + h) × 31^4 = (31 + h) ×
    // 923521, wrapping on int overflow.
    int result = 1;
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getLockWebView() ? 1 : 0);
    result = 31 * result + (getWebViewBrandUrlRequired() ? 1 : 0);
    result = 31 * result + (getWebViewAuthRequired() ? 1 : 0);
    result = 31 * result + (getIsTosAcceptance() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MobileWebViewFragmentArgs{"
        + "url=" + getUrl()
        + ", lockWebView=" + getLockWebView()
        + ", webViewBrandUrlRequired=" + getWebViewBrandUrlRequired()
        + ", webViewAuthRequired=" + getWebViewAuthRequired()
        + ", isTosAcceptance=" + getIsTosAcceptance()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing args object with all five of its values, so one field can be changed
     * by a setter and the rest carried over.
     */
    public Builder(MobileWebViewFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String url, boolean lockWebView, boolean webViewBrandUrlRequired,
        boolean webViewAuthRequired, boolean isTosAcceptance) {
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
    public MobileWebViewFragmentArgs build() {
      // Each build makes a separate args object with its own copy of the map, so one Builder can
      // produce several variants.
      MobileWebViewFragmentArgs result = new MobileWebViewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsTosAcceptance(boolean isTosAcceptance) {
      // Setters replace one value and return this builder so calls can be chained.
      this.arguments.put("is_tos_acceptance", isTosAcceptance);
      return this;
    }

    @NonNull
    public Builder setLockWebView(boolean lockWebView) {
      this.arguments.put("lock_web_view", lockWebView);
      return this;
    }

    @NonNull
    public Builder setUrl(@NonNull String url) {
      // Null is rejected here too, so url is non-null in every object this Builder builds.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    public Builder setWebViewAuthRequired(boolean webViewAuthRequired) {
      this.arguments.put("web_view_auth_required", webViewAuthRequired);
      return this;
    }

    @NonNull
    public Builder setWebViewBrandUrlRequired(boolean webViewBrandUrlRequired) {
      this.arguments.put("web_view_brand_url_required", webViewBrandUrlRequired);
      return this;
    }

    @Nullable
    public boolean getIsTosAcceptance() {
      // Builder getters read the values the builder holds now, including any set since
      // construction.
      return (boolean) arguments.get("is_tos_acceptance");
    }

    @Nullable
    public boolean getLockWebView() {
      return (boolean) arguments.get("lock_web_view");
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Nullable
    public boolean getWebViewAuthRequired() {
      return (boolean) arguments.get("web_view_auth_required");
    }

    @Nullable
    public boolean getWebViewBrandUrlRequired() {
      return (boolean) arguments.get("web_view_brand_url_required");
    }
  }
}
