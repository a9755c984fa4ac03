/*
 * Static helpers for runtime permissions: converting server Permission values to app
 * PermissionMapping values, building the app settings intent, choosing location and Bluetooth
 * permissions by API level, and checking, requesting or explaining permissions. The check and
 * rationale helpers take varargs so one call covers a whole permission group.
 */
package com.selbetia.posmobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import app.payment2.PermissionMapping;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.PosMobileApp;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils
{
   public static List<PermissionMapping> toAppPermissions(List<Permission> permissions)
   {
      // Returns null, not an empty list, when CollectionUtils.isEmpty reports the input as empty;
      // permissions with no mapping are dropped, so the result can still be empty.
      if (CollectionUtils.isEmpty(permissions))
      {
         return null;
      }
      List<PermissionMapping> appPermissions = new ArrayList<>();
      for (Permission p : permissions)
      {
         PermissionMapping permission = PermissionMapping.fromPermission(p);
         if(permission!=null) appPermissions.add(permission);
      }
      return appPermissions;
   }

   public static Intent getAppSettingsIntent()
   {
      return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
         .setData(Uri.fromParts("package", PosMobileApp.getInstance().getApplicationContext().getPackageName(), null));
   }

   public static String[] getLocationPermissions()
   {
      // Below Android 10 coarse location is requested; from Android 10 on, fine location is
      // requested instead, alongside the same two Bluetooth permissions.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
      {
         return new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
         };
      }
      else
      {
         return new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
         };
      }
   }

   public static boolean hasAllPermissions(Activity activity, String... permissions)
   {
      // Starts true and ANDs in each result, so a null or empty list counts as all granted.
      boolean hasPermissions = true;
      if (permissions != null)
      {
         for (String permission : permissions)
         {
            hasPermissions &= (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
         }
      }
      return hasPermissions;
   }

   public static void requestPermissions(Fragment fragment, int requestCode, String... requestedPermissions)
   {
      fragment.requestPermissions(requestedPermissions, requestCode);
   }

   public static boolean shouldShowRationale(Activity activity, String... permissions)
   {
      // Returns true as soon as any one permission calls for a rationale.
      for (String permission : permissions)
      {
         if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
         {
            return true;
         }
      }
      return false;
   }
}
