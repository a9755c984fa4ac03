package com.selbetia.posmobile.ui.flow.about;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class AboutFragmentDirections {
  private AboutFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAboutFragmentToAboutEmail() {
    return new ActionOnlyNavDirections(R.id.action_about_fragment_to_about_email);
  }
}
