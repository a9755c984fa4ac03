/*
 * Writes a DTO's log-event text to the audit log as a debug entry under the request/response audit
 * event. DTOs that are null or whose text is null or empty are skipped.
 */
package com.selbetia.posmobile.utils;

import android.text.TextUtils;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import audit.upload.AuditLog;

public class ApiLogUtils extends AuditLogHelper {

    private static final AuditEvent LOG_EVENT = AuditEvent.AppRequestResponse;

    public static void logDtoEvent(String tag, BaseDto baseDto) {
        if (baseDto != null && !TextUtils.isEmpty(baseDto.getLogEvent())) {
            AuditLog.debug(tag, LOG_EVENT, baseDto.getLogEvent());
        }
    }
}
