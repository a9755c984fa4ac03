package printer.api;

/**
 * Returned by openConnection; takes status updates and batches to print.
 */
public interface PrinterJobListener {
	void onStatus(final String identifier, boolean isError);

	void onBatchSent(ElementBatch elementBatch);
}
