/*
 * Holds the launch activity's one required navigation argument, a boolean stored in a raw HashMap
 * under "navigated_from_login". It converts to and from a Bundle and offers a Builder for
 * construction. fromBundle rejects a Bundle without the key. Every instance made by fromBundle or
 * the Builder therefore carries the key, which the getter's unboxing relies on.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MobileLaunchActivityArgs implements NavArgs
{
  private final HashMap arguments = new HashMap();

  private MobileLaunchActivityArgs()
  {
  }

  private MobileLaunchActivityArgs(HashMap argumentsMap)
  {
    arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static MobileLaunchActivityArgs fromBundle(Bundle bundle)
  {
    MobileLaunchActivityArgs __result = new MobileLaunchActivityArgs();
    // The class loader is set before any read so the Bundle unparcels with this app's loader.
    bundle.setClassLoader(MobileLaunchActivityArgs.class.getClassLoader());
    if (bundle.containsKey("navigated_from_login"))
    {
      boolean navigatedFromLogin;
      navigatedFromLogin = bundle.getBoolean("navigated_from_login");
      __result.arguments.put("navigated_from_login", navigatedFromLogin);
    }
    else
    {
      throw new IllegalArgumentException("Required argument \"navigated_from_login\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (object == null || getClass() != object.getClass())
    {
      return false;
    }
    MobileLaunchActivityArgs that = (MobileLaunchActivityArgs) object;
    if (arguments.containsKey("navigated_from_login") != that.arguments.containsKey("navigated_from_login"))
    {
      return false;
    }
    if (getNavigatedFromLogin() != that.getNavigatedFromLogin())
    {
      return false;
    }
    return true;
  }

  public boolean getNavigatedFromLogin()
  {
    // Unboxes the stored Boolean, so it relies on the key being present.
    return (boolean) arguments.get("navigated_from_login");
  }

  @Override
  public int hashCode()
  {
    int result = 1;
    // Only the boolean contributes: true hashes to 31*1+1 = 32, false to 31.
    result = 31 * result + (getNavigatedFromLogin() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle()
  {
    Bundle __result = new Bundle();
    if (arguments.containsKey("navigated_from_login"))
    {
      boolean navigatedFromLogin = (boolean) arguments.get("navigated_from_login");
      __result.putBoolean("navigated_from_login", navigatedFromLogin);
    }
    return __result;
  }

  @Override
  public String toString()
  {
    return "MobileLaunchActivityArgs{"
        + "navigatedFromLogin=" + getNavigatedFromLogin()
        + "}";
  }

  public static class Builder
  {
    private final HashMap arguments = new HashMap();

    public Builder(MobileLaunchActivityArgs original)
    {
      // Copies the original's entries, so changes made through this builder leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean navigatedFromLogin)
    {
      arguments.put("navigated_from_login", navigatedFromLogin);
    }

    public MobileLaunchActivityArgs build()
    {
      // The constructor copies the map, so later setter calls on this builder do not alter
      // instances already built.
      MobileLaunchActivityArgs result = new MobileLaunchActivityArgs(arguments);
      return result;
    }

    public boolean getNavigatedFromLogin()
    {
      return (boolean) arguments.get("navigated_from_login");
    }

    public Builder setNavigatedFromLogin(boolean navigatedFromLogin)
    {
      arguments.put("navigated_from_login", navigatedFromLogin);
      return this;
    }
  }
}
