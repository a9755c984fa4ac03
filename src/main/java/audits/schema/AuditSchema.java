package audits.schema;

/**
 * The local store of audits waiting for upload.
 */
public final class AuditSchema {

    public static final String DATABASE_NAME = "audits.db";

    private AuditSchema() {
    }
}
