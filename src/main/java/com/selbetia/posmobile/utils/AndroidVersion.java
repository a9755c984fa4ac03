/*
 * Reports the device's Android API level and whether it is Android 10 (API Q) or later.
 */
package com.selbetia.posmobile.utils;

import android.os.Build;

public class AndroidVersion
{
   public static int getSdkVersion()
   {
      return Build.VERSION.SDK_INT;
   }

   public static boolean isAndroid10OrLater()
   {
      return getSdkVersion() >= Build.VERSION_CODES.Q;
   }
}
