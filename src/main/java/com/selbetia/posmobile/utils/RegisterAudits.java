/*
 * Writes configuration-change audit entries through AuditLogHelper's recordAuditMessage for two
 * events: a register unassigned during initial setup and the About details being emailed. Each
 * entry is multi-line text with a US-format timestamp, plus text from the helper's ipInfo and, for
 * the email entry, currentUserInfo.
 */
package com.selbetia.posmobile.utils;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.data.entities.Register;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegisterAudits extends AuditLogHelper
{

   private static final AuditEvent configurationEvent = AuditEvent.ConfigurationChange;

   public static void logUnassignedRegister(Register unassignedRegister, String registerHostCode)
   {
      // "hh" is a 12-hour clock, so the "a" AM/PM marker tells 01:00 apart from 13:00.
      SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);

      // Stays empty when the register's last transaction user name is null or empty.
      String userName="";

      if(unassignedRegister.getLastTransactionServerUserName()!=null && !unassignedRegister.getLastTransactionServerUserName().isEmpty())
         userName=unassignedRegister.getLastTransactionServerUserName();

      // registerHostCode fills the third argument here, while the email entry passes an empty
      // string.
      recordAuditMessage(

              configurationEvent,
              2,
              registerHostCode,
              "Register Unassigned Via Initial Setup\n"
                      + "User: "+userName+"\n"
                      + "Date: " + formatter.format(new Date()) + "\n"
                      + "From Ip" + ipInfo() + "\n\n"
                      + "Register Name: "+unassignedRegister.getName()+"\n"
                      + "Register Id: "+unassignedRegister.getId()
      );
   }

   /**
    * action is appended after "emailed to" as the recipient text.
    */
   public static void logAboutDetailsEmailed(String action)
   {
      SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);

      recordAuditMessage(

              configurationEvent,
              4,
              "",
              "About Module Details Emailed\n\n"
                      + currentUserInfo()+"\n"
                      + "Date: " + formatter.format(new Date()) + "\n"
                      + ipInfo() + "\n"
                      + "Action: The details from the About Module were emailed to "+action
      );

   }
}
