/*
 * Hands out one random UUID session id, created on first use and replaced on the next call after
 * resetSessionId.
 */
package com.selbetia.posmobile.utils;

import android.text.TextUtils;

import java.util.UUID;

public class SessionId
{
   private static String sessionId;

   public static String getSessionId()
   {
      if (TextUtils.isEmpty(sessionId))
      {
         sessionId = UUID.randomUUID().toString();
      }
      return sessionId;
   }

   public static void resetSessionId()
   {
      sessionId = null;
   }
}
