package audit.upload;

import android.content.Context;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.audits.transferobjects.AuditDto;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import audits.db.AuditRepository;

/**
 * The app's audit trail. Each entry is kept in the local audit database until AuditUploader sends
 * it; the runtime, user and batch info set here travels with every upload. Nothing is recorded
 * before init.
 */
public final class AuditLog {

    static final int MAX_AUDIT_MESSAGE_SIZE = 16 * 1024;

    private static final Map<String, String> payload = new ConcurrentHashMap<>();

    private static AuditRepository repository;

    private AuditLog() {
    }

    public static synchronized void init(Context context, AuditSource source) {
        repository = new AuditRepository(context);
        payload.put("Source", source.name());
    }

    public static void updateRuntimeInfo(int agencyId, int accountId, String accountName, int organizationId,
                                         int locationId, String locationName, int registerId, AuditSource source) {
        payload.put("AgencyId", String.valueOf(agencyId));
        payload.put("AccountId", String.valueOf(accountId));
        payload.put("AccountName", String.valueOf(accountName));
        payload.put("OrganizationId", String.valueOf(organizationId));
        payload.put("AccountLocationId", String.valueOf(locationId));
        payload.put("AccountLocationName", String.valueOf(locationName));
        payload.put("RegisterId", String.valueOf(registerId));
        payload.put("Source", source.name());
    }

    public static void updateUserInfo(int userId, String userName) {
        payload.put("UserId", String.valueOf(userId));
        payload.put("UserName", String.valueOf(userName));
    }

    public static void updateBatchInfo(int localBatchNumber, int batchNumber) {
        payload.put("LocalBatchNumber", String.valueOf(localBatchNumber));
        payload.put("BatchNumber", String.valueOf(batchNumber));
    }

    public static void verbose(String tag, AuditEvent event, String message) {
        record("Verbose", tag, event, 0, 0, message);
    }

    public static void debug(String tag, AuditEvent event, String message) {
        record("Debug", tag, event, 0, 0, message);
    }

    public static void information(String tag, AuditEvent event, String message) {
        record("Information", tag, event, 0, 0, message);
    }

    public static void warning(String tag, AuditEvent event, String message) {
        record("Warning", tag, event, 0, 0, message);
    }

    public static void error(String tag, AuditEvent event, String message) {
        record("Error", tag, event, 0, 0, message);
    }

    public static void verbose(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Verbose", tag, event, firstId, secondId, message);
    }

    public static void debug(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Debug", tag, event, firstId, secondId, message);
    }

    public static void information(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Information", tag, event, firstId, secondId, message);
    }

    public static void warning(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Warning", tag, event, firstId, secondId, message);
    }

    public static void error(String tag, AuditEvent event, long firstId, long secondId, String message) {
        record("Error", tag, event, firstId, secondId, message);
    }

    static Map<String, String> getPayload() {
        return new HashMap<>(payload);
    }

    private static void record(String level, String tag, AuditEvent event, long firstId, long secondId, String message) {
        AuditRepository store = repository;
        if (store == null)
            return;

        AuditDto audit = new AuditDto();
        audit.setLevel(level);
        audit.setModule(tag);
        audit.setEvent(event);
        audit.setFirstId(firstId);
        audit.setSecondId(secondId);
        audit.setMsg(message);
        audit.setDateTime(new Date());
        store.saveAudit(audit, getPayload(), MAX_AUDIT_MESSAGE_SIZE);
    }
}
