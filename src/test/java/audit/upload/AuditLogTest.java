package audit.upload;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.audits.domainobjects.AuditBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import audits.db.AuditRepository;

/** Audits wait in the local store stamped with the user, register and batch current when they were made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuditLogTest {

    @Test
    public void auditIsStoredWithCurrentUserRegisterAndBatch() {
        Application app = RuntimeEnvironment.getApplication();
        AuditLog.init(app, AuditSource.AndroidMobile);
        AuditLog.updateRuntimeInfo(77, 5001, "Harbor Street Coffee", 12, 6001, "Downtown", 7001, AuditSource.AndroidMobile);
        AuditLog.updateUserInfo(101, "manager");
        AuditLog.updateBatchInfo(10001, 7001001);

        AuditLog.warning("Checkout", AuditEvent.FinancialAudit, 5L, 6L, "Tender declined");

        AuditBatch batch = new AuditRepository(app).loadBatch(AuditUploader.MAX_BATCH_SIZE);
        String audit = batch.getBatchMessage();
        assertTrue(audit, audit.contains("Tender declined") && audit.contains("\"UserName\":\"manager\"")
                && audit.contains("\"RegisterId\":7001") && audit.contains("\"BatchNumber\":7001001") && audit.contains("Warning"));
    }
}
