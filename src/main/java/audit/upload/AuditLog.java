package audit.upload;

import android.content.Context;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.audits.transferobjects.AuditDto;

import audits.db.AuditRepository;

/**
 * The app's audit trail. Each entry is stamped with the user, runtime and batch info last set here
 * and kept in the local audit database until AuditUploader sends it. Nothing is recorded before
 * init.
 */
public final class AuditLog {

    static final int MAX_AUDIT_MESSAGE_SIZE = 16 * 1024;

    private static AuditRepository repository;

    private static AuditSource source;
    private static int agencyId;
    private static int accountId;
    private static String accountName;
    private static int organizationId;
    private static int locationId;
    private static String locationName;
    private static int registerId;
    private static int userId;
    private static String userName;
    private static int localBatchNumber;
    private static int batchNumber;

    private AuditLog() {
    }

    public static synchronized void init(Context context, AuditSource auditSource) {
        repository = new AuditRepository(context);
        source = auditSource;
    }

    public static synchronized void updateRuntimeInfo(int agency, int account, String accountLabel, int organization,
                                                      int location, String locationLabel, int register, AuditSource auditSource) {
        agencyId = agency;
        accountId = account;
        accountName = accountLabel;
        organizationId = organization;
        locationId = location;
        locationName = locationLabel;
        registerId = register;
        source = auditSource;
    }

    public static synchronized void updateUserInfo(int user, String name) {
        userId = user;
        userName = name;
    }

    public static synchronized void updateBatchInfo(int localBatch, int batch) {
        localBatchNumber = localBatch;
        batchNumber = batch;
    }

    public static void verbose(String tag, AuditEvent event, String message) {
        record("Verbose", tag, event, message);
    }

    public static void debug(String tag, AuditEvent event, String message) {
        record("Debug", tag, event, message);
    }

    public static void information(String tag, AuditEvent event, String message) {
        record("Information", tag, event, message);
    }

    public static void warning(String tag, AuditEvent event, String message) {
        record("Warning", tag, event, message);
    }

    public static void error(String tag, AuditEvent event, String message) {
        record("Error", tag, event, message);
    }

    /**
     * The two ids (a transaction's and a tender's) are also written in the message by every
     * caller; the audit keeps the message.
     */
    public static void verbose(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Verbose", tag, event, message);
    }

    public static void debug(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Debug", tag, event, message);
    }

    public static void information(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Information", tag, event, message);
    }

    public static void warning(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Warning", tag, event, message);
    }

    public static void error(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Error", tag, event, message);
    }

    private static void record(String level, String tag, AuditEvent event, String message) {
        AuditDto audit = new AuditDto(event, level, tag, message);
        AuditRepository store;
        synchronized (AuditLog.class) {
            store = repository;
            audit.setRuntimeInfo(agencyId, accountId, accountName, organizationId, locationId, locationName, registerId, source);
            audit.setUserInfo(userId, userName);
            audit.setBatchInfo(localBatchNumber, batchNumber);
        }
        if (store != null)
            store.saveAudit(audit, null, MAX_AUDIT_MESSAGE_SIZE);
    }
}
