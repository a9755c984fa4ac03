package audit.upload;

import android.content.Context;

import com.selbetia.pos.audits.domainobjects.AuditBatch;

import java.util.concurrent.atomic.AtomicBoolean;

import audits.db.AuditRepository;

/**
 * Sends the stored audits to the audit server batch by batch, deleting each batch the server took.
 * A failed send keeps the rest for the next run; only one run goes at a time.
 */
public final class AuditUploader {

    static final int MAX_BATCH_SIZE = 256 * 1024;

    private static final AtomicBoolean running = new AtomicBoolean();

    private AuditUploader() {
    }

    public static void upload(Context context, boolean inBackground) {
        if (inBackground) {
            new Thread(() -> upload(context, false), "AuditUploader").start();
            return;
        }
        if (!running.compareAndSet(false, true))
            return;

        try {
            AuditRepository repository = new AuditRepository(context);
            while (repository.hasAudits()) {
                AuditBatch batch = repository.loadBatch(MAX_BATCH_SIZE);
                if (batch.getCount() == 0 || !AuditServerClient.send("[" + batch.getBatchMessage() + "]"))
                    break;
                repository.deleteBatch(batch);
            }
        } finally {
            running.set(false);
        }
    }
}
