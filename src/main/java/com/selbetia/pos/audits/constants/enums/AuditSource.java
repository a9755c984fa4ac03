package com.selbetia.pos.audits.constants.enums;

/**
 * The application an audit comes from.
 */
public enum AuditSource {
    AndroidMobile
}
