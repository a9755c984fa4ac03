package audits.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.domainobjects.AuditBatch;
import com.selbetia.pos.audits.transferobjects.AuditDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Audits wait in this store until an upload takes them in batches of limited size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuditRepositoryTest {
    private final AuditRepository repository = new AuditRepository(RuntimeEnvironment.getApplication());

    private static AuditDto audit(String msg) {
        return new AuditDto(AuditEvent.Generic, "debug", "Test", msg);
    }

    @Test
    public void batchesStayUnderTheSizeLimitAndLeaveOnceDeleted() throws JSONException {
        repository.deleteBatch(repository.loadBatch(Integer.MAX_VALUE));
        for (int i = 0; i < 3; i++) {
            assertTrue(repository.saveAudit(audit("sale " + i), Collections.<String, String>emptyMap(), 4000));
        }
        int oneAudit = audit("sale 0").toJson().length();

        AuditBatch batch = repository.loadBatch(2 * oneAudit + 50);
        assertEquals(2, batch.getCount());
        JSONArray uploaded = new JSONArray("[" + batch.getBatchMessage() + "]");
        assertEquals("sale 1", uploaded.getJSONObject(1).getString("Msg"));

        assertTrue(repository.deleteBatch(batch));
        assertEquals(1, repository.loadBatch(4000).getCount());
        assertFalse(repository.deleteBatch(new AuditBatch()));
    }

    @Test
    public void anAuditTooLongForTheLimitIsStoredTruncated() throws JSONException {
        StringBuilder longMessage = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            longMessage.append("receipt line ").append(i).append('\n');
        }
        repository.deleteBatch(repository.loadBatch(Integer.MAX_VALUE));
        assertTrue(repository.saveAudit(audit(longMessage.toString()), Collections.<String, String>emptyMap(), 1000));

        // The message keeps 1000 - 2 ("[]") - 22 characters and then the marker.
        AuditBatch batch = repository.loadBatch(Integer.MAX_VALUE);
        String stored = new JSONArray("[" + batch.getBatchMessage() + "]").getJSONObject(0).getString("Msg");
        assertEquals(976 + " [truncated for audit]".length(), stored.length());
        assertTrue(stored.endsWith(" [truncated for audit]"));
        assertTrue(repository.deleteBatch(batch));
    }
}
