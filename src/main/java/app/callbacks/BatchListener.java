/*
 * Callback contract for a batch run: start, stop, cancel, and delivery of a sequence list.
 */
package app.callbacks;

import java.util.List;

import app.reader.config.LedSequence;

public interface BatchListener {

    void onStart();

    void onStop();

    void onCancel();

    void onList(List<LedSequence> batchAuditItems, ReadyListener connectionState);

}
