/*
 * Reports either a print error message or completion of printing.
 */
package printer.api;

public interface PrinterCallback {
	void iM3PrinterOnError(String message);
	void iM3PrinterOnPrintComplete();
}
