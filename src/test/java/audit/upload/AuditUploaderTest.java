package audit.upload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import app.webapi.PosApiClient;
import audits.db.AuditRepository;

/** Stored audits are uploaded to the server in use and leave the store; when the upload fails they stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuditUploaderTest {

    @Test
    public void uploadedAuditsLeaveTheStoreAndFailedOnesStay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuditRepository store = new AuditRepository(app);
        AuditLog.init(app, AuditSource.AndroidMobile);
        ApiServer server = ApiServer.start();
        PosApiClient.Environment.setCustomHost(server.getBaseUrl());
        PosApiClient.setEnvironment(PosApiClient.Environment.Custom);

        AuditLog.error("Checkout", AuditEvent.Generic, "iM3PrinterOnPaperOut");
        server.stop();
        AuditUploader.upload(app, false);
        assertTrue(store.hasAudits());

        server = ApiServer.start();
        PosApiClient.Environment.setCustomHost(server.getBaseUrl());
        AuditUploader.upload(app, false);
        server.stop();
        assertFalse(store.hasAudits());
    }
}
