package printer.api;

/**
 * Returned by openConnection; takes text and batches to print.
 */
public interface PrinterJobListener {
	void printText(final String text, boolean cut);

	void onBatchSent(ElementBatch elementBatch);
}
