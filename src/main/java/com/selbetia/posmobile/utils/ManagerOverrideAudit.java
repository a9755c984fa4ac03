/*
 * Writes security audit entries for a manager override prompt: one when a manager grants the
 * current user a one-time authorization, and one when the prompt is cancelled. Both build a
 * readable message from the permission's action plus the user, app, IP and register details that
 * AuditLogHelper supplies. Each message goes to recordAuditMessage under SecurityAudit with the
 * caller's trace id.
 */
package com.selbetia.posmobile.utils;

import com.selbetia.pos.audits.constants.enums.AuditEvent;

import app.payment2.PermissionMapping;

public class ManagerOverrideAudit extends AuditLogHelper{
    private final static AuditEvent securityAuditEvent = AuditEvent.SecurityAudit;

    public static void logManagerOverrideAuthorized(String traceId, PermissionMapping mapping, String managerUsername){
        String overrideInfo = "User " + managerUsername + " has given user " + currentUserInfo() + " a one time authorization to perform this action in the " + appName() + " " + ipInfo() + "\n" + registerInfo();
        recordAuditMessage(
                securityAuditEvent,
                4,
                traceId,
                "Manager Override: " + mapping.permission.readableAction + "\n[Partner/Agency] " + overrideInfo
        );
    }

    public static void logManagerOverrideCancelled(String traceId, PermissionMapping mapping){
        String cancelInfo = currentUserInfo() + " cancelled the Manager Override prompt without performing this action in the " + appName() + " " + ipInfo() + "\n" + registerInfo();
        recordAuditMessage(
                securityAuditEvent,
                4,
                traceId,
                "Manager Override: " + mapping.permission.readableAction + "\n" + cancelInfo
        );
    }
}
