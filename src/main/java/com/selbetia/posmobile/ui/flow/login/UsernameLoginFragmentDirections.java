package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

/**
 * Navigation directions from the username login screen, with the argument keys the destinations
 * read.
 */
public class UsernameLoginFragmentDirections {

  private UsernameLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionUsernameLoginFragmentToPinLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_usernameLoginFragment_to_pinLoginFragment);
  }

  @NonNull
  public static NavDirections actionUsernameLoginFragmentToTrainingNavGraph(boolean navigatedFromLogin) {
    Bundle arguments = new Bundle();
    arguments.putBoolean("navigated_from_login", navigatedFromLogin);
    return new Action(R.id.action_usernameLoginFragment_to_training_nav_graph, arguments);
  }

  /**
   * The launch screen is told that it was reached from the login.
   */
  @NonNull
  public static NavDirections actionUsernameLoginFragmentToLaunchActivity() {
    Bundle arguments = new Bundle();
    arguments.putBoolean("navigated_from_login", true);
    return new Action(R.id.action_usernameLoginFragment_to_launch_activity, arguments);
  }

  @NonNull
  public static NavDirections actionUsernameLoginFragmentToInitialSetupNavGraph(boolean forceLocationLoad) {
    Bundle arguments = new Bundle();
    arguments.putBoolean("force_location_load", forceLocationLoad);
    return new Action(R.id.action_usernameLoginFragment_to_initial_setup_nav_graph, arguments);
  }

  @NonNull
  public static NavDirections actionUsernameLoginFragmentToMobileTosFragment(@NonNull String url,
      boolean lockWebView, boolean webViewBrandUrlRequired, boolean webViewAuthRequired,
      boolean isTosAcceptance) {
    if (url == null) {
      throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
    }
    Bundle arguments = new Bundle();
    arguments.putString("url", url);
    arguments.putBoolean("lock_web_view", lockWebView);
    arguments.putBoolean("web_view_brand_url_required", webViewBrandUrlRequired);
    arguments.putBoolean("web_view_auth_required", webViewAuthRequired);
    arguments.putBoolean("is_tos_acceptance", isTosAcceptance);
    return new Action(R.id.action_usernameLoginFragment_to_mobileTosFragment, arguments);
  }

  @NonNull
  public static NavDirections actionUsernameLoginFragmentToForgotPasswordFragment(int accountId,
      String username) {
    Bundle arguments = new Bundle();
    arguments.putInt("accountId", accountId);
    arguments.putString("username", username);
    return new Action(R.id.action_usernameLoginFragment_to_forgotPasswordFragment, arguments);
  }

  @NonNull
  public static NavDirections actionUsernameLoginFragmentToExpiredPasswordFragment(
      String currentPassword, int accountId, String username) {
    Bundle arguments = new Bundle();
    arguments.putString("currentPassword", currentPassword);
    arguments.putInt("accountId", accountId);
    arguments.putString("username", username);
    return new Action(R.id.action_usernameLoginFragment_to_expiredPasswordFragment, arguments);
  }

  private static final class Action implements NavDirections {
    private final int actionId;
    private final Bundle arguments;

    private Action(int actionId, Bundle arguments) {
      this.actionId = actionId;
      this.arguments = arguments;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      return arguments;
    }
  }
}
