package com.selbetia.pos.audits.constants.enums;

/**
 * The kind of event an audit records.
 */
public enum AuditEvent {
    Generic,
    AppRequestResponse,
    SecurityAudit,
    OrderReceipt,
    FinancialAudit,
    ConfigurationChange
}
