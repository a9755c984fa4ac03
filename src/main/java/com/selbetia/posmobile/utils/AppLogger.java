/*
 * Sends log messages to the Crashlytics log and to PosLogger. Every public level method ends in
 * logWithThrowable; those without a throwable pass null and become PosLogger debug entries, so the
 * chosen level does not change where a message goes. initCrashReporting configures PosLogger and
 * attaches revision, run mode, account, location and register keys to crash reports, reading the
 * ids from the app's repositories.
 */
package com.selbetia.posmobile.utils;

import config.AppConfig;
import app.constants.MoneyConstants;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.posmobile.PosMobileApp;

public class AppLogger
{
   public static void logInfo(String tag, String message, Object... objects)
   {
      logMessage(tag, message, objects);
   }

   public static void logWarning(String tag, String message, Object... objects)
   {
      logMessage(tag, message, objects);
   }

   public static void logThrowable(String tag, Throwable throwable, String message, Object... objects)
   {
      logWithThrowable(tag, throwable, message, objects);
   }

   public static void logDebug(String tag, String message, Object... objects)
   {
      logMessage(tag, message, objects);
   }

   /**
    * PosLogger output is enabled only in debug mode, but its own debug mode is always switched off
    * here. Crash collection is explicitly turned on only in the Production run mode; other modes
    * keep the Crashlytics default.
    */
   public static void initCrashReporting(boolean isDebugMode)
   {
      PosLogger.setEnabled(isDebugMode);
      PosLogger.setTag("sampleapp");
      PosLogger.setDebugMode(false);

      boolean isProduction = AppConfig.RUN_MODE == MoneyConstants.Environment.Production;
      if (isProduction)
      {
         FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
      }

      FirebaseCrashlytics.getInstance().setCustomKey("GitRevision", "d977260fe");
      FirebaseCrashlytics.getInstance().setCustomKey("RunMode", AppConfig.RUN_MODE.name());
      FirebaseCrashlytics.getInstance().setCustomKey("AccountId", String.valueOf(PosMobileApp.getInstance().getAccountRepo().getAccountId()));
      FirebaseCrashlytics.getInstance().setCustomKey("AccountLocationId", String.valueOf(PosMobileApp.getInstance().getLocationRepo().getActiveLocationId()));
      FirebaseCrashlytics.getInstance().setCustomKey("RegisterId", String.valueOf(PosMobileApp.getInstance().getRegisterRepo().getRegisterId()));
   }

   private static void logMessage(String tag, String message, Object... objects)
   {
      logWithThrowable(tag, null, message, objects);
   }

   private static void logWithThrowable(String tag, Throwable throwable, String message, Object... objects)
   {
      // Formatting is skipped when no arguments are passed, so such a message is logged as
      // written. String.format runs before the try block, so a format error reaches the caller
      // instead of being ignored.
      if (objects != null && objects.length > 0)
      {
         message = String.format(message, objects);
      }

      try
      {
         FirebaseCrashlytics.getInstance().log(message);

         // With a throwable, only the throwable goes to PosLogger, and it is also recorded as an
         // exception in Crashlytics; the formatted message then reaches only the Crashlytics log.
         if (throwable != null)
         {
            PosLogger.logError(tag, throwable);
            FirebaseCrashlytics.getInstance().recordException(throwable);
         }
         else
         {
            PosLogger.logDebugWithTag(tag, message);
         }
      }
      catch (Exception e)
      {
         // failures while logging are ignored
      }
   }

   public static void logVerbose(String tag, String message, Object... objects)
   {
      logMessage(tag, message, objects);

   }

   public static void logException(String tag, Exception exception, String message, Object... objects)
   {
      logWithThrowable(tag, exception, message, objects);
   }

   public static void logError(String tag, String message, Object... objects)
   {
      logMessage(tag, message, objects);
   }
}
