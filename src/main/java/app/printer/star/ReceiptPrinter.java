/*
 * Drives one printer connection. It turns element batches or plain text into command bytes through
 * a PrinterCommands instance, writes them to a port, and reports the outcome on the main thread.
 * onBatchSent and printText each start a worker thread. Both workers lock this instance, so jobs
 * on one printer never overlap, and they share the buffers list and the started flag.
 * isStarGraphic sends each element either down a raster bitmap path or down a text command path.
 */
package app.printer.star;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

import app.config.RequestOptions;
import app.printer.PrinterCommands;
import app.printer.PrinterFactory;
import app.printer.port.PortInfo;
import app.printer.port.PrinterException;
import app.printer.port.PrinterPort;
import app.printer.port.PrinterStatus;

import com.selbetia.pos.library.utils.BarcodeBitmapFactory;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.utils.TextBitmapRenderer;
import com.selbetia.pos.library.utils.TextJustifier;

import java.util.ArrayList;
import java.util.List;

import printer.api.ElementBatch;
import printer.api.PrintElement;
import printer.api.PrinterCallback;
import printer.api.PrinterJobListener;

public class ReceiptPrinter implements PrinterJobListener {
    private static final String TAG = "";
    private Context context;
    private String portName;
    private String portSettings;
    private Handler mainHandler;
    private PrinterCallback listener;
    /**
     * Holds the command bytes of the current chunk or text job; sendToPrinter joins them in
     * insertion order.
     */
    private ArrayList<byte[]> buffers;
    /**
     * Per-chunk flag set by prepareLine, so that no feed is written above the first line;
     * ReceiptThread resets it for every chunk.
     */
    private boolean started;
    private PrinterModel model;

    private class ReceiptThread extends Thread {
        private ElementBatch receipt;

        ReceiptThread(ElementBatch list) {
            this.receipt = list;
        }

        @Override
        public void run() {
            // Holding the instance lock keeps buffers and started owned by this job until all of
            // its chunks are sent; a TextThread started meanwhile waits.
            synchronized (ReceiptPrinter.this) {
                // Chunks are formatted and sent one after another, split by the value given to
                // setMaxRetries (250 in both profiles). A PrinterException in any chunk ends the
                // loop, so chunks already sent stay printed, the rest are dropped, and a single
                // failure is reported.
                try {
                    //The receipt being split into chunks of elements
                    for (ElementBatch batch : receipt.split(model.profile.getMaxRetries())) {
                        //Clear the buffers because there could be some data left over in the previous iteration
                        buffers.clear();
                        //Initialize to false because the rule for new lines depends on this variable
                        started = false;
                        //Create printer instance based on printer model
                        PrinterCommands printer = PrinterFactory.createPrinter(model.profile.getWidth());
                        //Initialize to new printer instance
                        printer.reset();
                        //Format the elements
                        for (PrintElement element : batch.getElements()) {
                            // An element type that matches none of these branches writes nothing
                            // and leaves started unchanged.
                            if (element.getType() == PrintElement.ElementType.Text) {
                                writeTextLine(printer, element);
                            } else if (element.getType() == PrintElement.ElementType.Bitmap) {
                                writeBitmap(printer, element.getImage(), element.getAlignment());
                            } else if (element.getType() == PrintElement.ElementType.Barcode || element.getType() == PrintElement.ElementType.BarcodeFullWidth) {
                                // Both barcode types take the same path, so BarcodeFullWidth is
                                // drawn no differently from Barcode here.
                                writeTextBitmap(printer, element.getBarcodeType(), element.getTag(), element.getAlignment());
                            } else if (element.getType() == PrintElement.ElementType.Divider) {
                                // The element's width is passed as the pixel height of the blank
                                // band.
                                writeBlankSpace(printer, element.getWidth());
                            } else if (element.getType() == PrintElement.ElementType.UnderscoreDivider) {
                                writeUnderscoreDivider(printer, element.getRatio(), element.getSize(), element.getStyle());
                            } else if (element.getType() == PrintElement.ElementType.LineFeed) {
                                feedLines(printer, element.getHeight());
                            } else if (element.getType() == PrintElement.ElementType.Cut) {
                                writeCut(printer);
                            }
                        }
                        //This added lines and cut for the very last portion (chunk) of the receipt
                        if (batch.isLast()) {
                            // Only the final chunk gets this trailing feed and cut. With the feed
                            // inside writeCut, the receipt ends with four lines of feed before its
                            // cut.
                            feedLines(printer, 3);
                            writeCut(printer);
                        }
                        printer.endDocument();
                        // Because buffers was cleared at the top of the loop, each chunk goes out
                        // in its own port session.
                        addBuffer(printer.getData());

                        sendToPrinter(context, portName, portSettings, buffers);
                    }
                    // Reached only when every chunk was sent without an exception.
                    notifyResult(true);
                } catch (PrinterException e) {
                    PosLogger.logError(TAG, e);
                    notifyResult(false);
                }
            }
        }

        /**
         * Posts through the main-looper handler, so listener callbacks run on the main thread; the
         * listener field is read when the post runs, not when it is queued.
         */
        private void notifyResult(boolean success) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (success)
                            listener.iM3PrinterOnPrintComplete();
                        else
                            listener.iM3PrinterOnError("Unable to print receipt");
                    }
                }
            });
        }
    }

    private class TextThread extends Thread {
        private String text;
        private boolean cut;

        TextThread(String text, boolean cut) {
            this.text = text;
            this.cut = cut;
        }

        @Override
        public void run() {
            synchronized (ReceiptPrinter.this) {
                // Clears bytes left by an earlier job; this path never reads started.
                buffers.clear();

                //Create printer instance based on printer model
                PrinterCommands printer = PrinterFactory.createPrinter(model.profile.getWidth());

                //Initialize to new printer instance
                printer.reset();

                // Graphic printers get the text as a single rendered bitmap; other printers get it
                // centered, as raw bytes in the platform default charset.
                if (isStarGraphic()) {
                    printer.printRaster(TextBitmapRenderer.createPlainBitmap(text, model.profile.getDepth(), model.profile.getTimeoutMs()), false);
                } else {
                    printer.setAlignment(PrinterCommands.Alignment.Center);
                    printer.writeRaw(text.getBytes());
                }
                // The cut is added only on request, and unlike the receipt path no trailing feed
                // comes before it.
                if (cut) {
                    printer.cut(PrinterCommands.CutType.PartialCutWithFeed);
                }
                printer.endDocument();
                addBuffer(printer.getData());

                // On failure the method returns before the success post, so each text job posts
                // exactly one result.
                try {
                    sendToPrinter(context, portName, portSettings, buffers);
                } catch (PrinterException e) {
                    PosLogger.logError(TAG, e);
                    notifyResult(false);
                    return;
                }
                notifyResult(true);
            }
        }

        /**
         * Works the same way as ReceiptThread.notifyResult, with its own error text.
         */
        private void notifyResult(boolean success) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (success)
                            listener.iM3PrinterOnPrintComplete();
                        else
                            listener.iM3PrinterOnError("Unable to print text");
                    }
                }
            });
        }
    }

    /**
     * Builds the port name and settings from the connection type and piece. For USB the port comes
     * from findUsbPort and may be null. A null connection type throws NullPointerException at the
     * switch, before the default branch is reached.
     */
    protected ReceiptPrinter(Context context, PrinterModel model, ConnectionType2 connectionType, String piece, boolean exclusive, PrinterCallback handler) {
        this.context = context;
        this.model = model;

        switch (connectionType) {
            case Bluetooth:
                portName = "" + piece;
                portSettings = ";";
                break;

            case TCP:
                // A TCP port name is piece with TCP: in front.
                portName = "TCP:" + piece;
                portSettings = "";
                break;

            case USB:
                portName = findUsbPort(context, piece);
                portSettings = "";
                break;

            default:
                throw new IllegalStateException("ConnectionType undefined");
        }

        PosLogger.logDebugWithTag(TAG, "Using portName: " + portName);
        PosLogger.logDebugWithTag(TAG, "Using portSettings: " + portSettings);

        listener = handler;
        // Bound to the context's main looper, so results arrive on the main thread whatever thread
        // called the print method.
        mainHandler = new Handler(this.context.getMainLooper());
        buffers = new ArrayList<>();
    }

    /**
     * feedLines feeds the given number of lines: on graphic printers
     * as that many line heights in dots, on text printers
     * as that many blank lines
     **/
    private void feedLines(PrinterCommands printer, int lineHeight) {
        // Graphic printers get the profile timeout multiplied by the line count, so a timeout of
        // 23 and three lines pass 69; other printers get the count itself.
        if (isStarGraphic())
            printer.setDensity(model.profile.getTimeoutMs() * lineHeight);
        else
            printer.setFontSize(lineHeight);
    }

    /**
     * implements rule for new line, nothing is fed before
     * the first line and after that it feeds the given number of blank lines
     **/
    private void prepareLine(PrinterCommands printer, int lineBreak) {
        // Within a chunk, three text lines feed nothing, then one line, then one line.
        if (started)
            feedLines(printer, lineBreak);
        else
            started = true;
    }

    private void writeTextLine(PrinterCommands printer, PrintElement element) {
        PrintElement.BarcodeRatio ratio = element.getRatio();
        PrintElement.FontSize size = element.getSize();
        PrintElement.FontStyle style = element.getStyle();
        PrintElement.Alignment alignment = element.getAlignment();

        // The graphic branch never calls prepareLine, so it adds no leading feed and does not set
        // started.
        if (isStarGraphic()) {
            int chars = TextBitmapRenderer.measureCharWidth(style, size, ratio, model.profile.getDepth(), model.profile.getTimeoutMs());
            String text = TextJustifier.justify(element, chars);
            Bitmap image = TextBitmapRenderer.createStyledBitmap(text, ratio, size, style, alignment, model.profile.getDepth(), model.profile.getTimeoutMs());
            printer.printRaster(image, false);
        } else {
            // Emphasis is switched on before the bytes and off after them, so a style does not
            // carry over into the next element.
            int chars = calcCharsPerLine(ratio, size, model.profile);
            String text = TextJustifier.justify(element, chars);
            prepareLine(printer, 1);
            printer.setAlignment(toAlignment(alignment));
            applyEmphasis(printer, style);
            writeCharSize(printer, size);
            printer.writeRaw(text.getBytes());
            clearEmphasis(printer, style);
            writeTrailer(printer);
        }
    }

    private void writeTrailer(PrinterCommands printer) {
        printer.writeRaw(new byte[]{});
        printer.writeRaw(new byte[]{});
    }

    /**
     * Set character size
     **/
    private void writeCharSize(PrinterCommands printer, PrintElement.FontSize fontSize) {
        // In each three-byte command the last byte carries the setting. Double sets both to 1,
        // Wide only the first, Tall only the second, and any other size resets both to 0.
        byte[] commandType = {0x1b, 0x57, 0};
        byte[] param = {0x1b, 0x68, 0};
        switch (fontSize) {
            case Double: {
                commandType[2] = 1;
                param[2] = 1;
            }
            break;
            case Wide: {
                commandType[2] = 1;
                param[2] = 0;
            }
            break;
            case Tall: {
                commandType[2] = 0;
                param[2] = 1;
            }
            break;
            default: {
                commandType[2] = 0;
                param[2] = 0;
            }
            break;
        }

        printer.writeRaw(commandType);
        printer.writeRaw(param);
    }

    /**
     * Turn on the emphasis for the font style
     **/
    private void applyEmphasis(PrinterCommands printer, PrintElement.FontStyle element) {
        // Styles other than Bold, Underline and Inverse write nothing; a null style throws at the
        // switch.
        switch (element) {
            case Bold: {
                printer.setBold(true);
            }
            break;
            case Underline: {
                printer.setUnderline(true);
            }
            break;
            case Inverse: {
                printer.setReverse(true);
            }
            break;
        }
    }

    /**
     * Turn off the emphasis for the font style
     **/
    private void clearEmphasis(PrinterCommands printer, PrintElement.FontStyle element) {
        // Must get the same style that was passed to applyEmphasis, so that the flag switched on
        // is the one switched off.
        switch (element) {
            case Bold: {
                printer.setBold(false);
            }
            break;
            case Underline: {
                printer.setUnderline(false);
            }
            break;
            case Inverse: {
                printer.setReverse(false);
            }
            break;
        }
    }

    /**
     * Fills one line width with underscores, e.g. a width of 32 characters gives 32 underscores.
     * Unlike writeTextLine, it calls prepareLine on both paths.
     */
    private void writeUnderscoreDivider(PrinterCommands printer, PrintElement.BarcodeRatio ratio, PrintElement.FontSize size, PrintElement.FontStyle style) {
        prepareLine(printer, 1);
        String text = "";
        if (isStarGraphic()) {
            int chars = TextBitmapRenderer.measureCharWidth(style, size, ratio, model.profile.getDepth(), model.profile.getTimeoutMs());
            for (int i = 0; i < chars; i++)
                text = text + "_";
            Bitmap image = TextBitmapRenderer.createStyledBitmap(text, ratio, size, style, PrintElement.Alignment.FullSplit, model.profile.getDepth(), model.profile.getTimeoutMs());
            printer.printRaster(image, false);
        } else {
            int chars = calcCharsPerLine(ratio, size, model.profile);
            for (int i = 0; i < chars; i++)
                text = text + "_";
            //Set printer alignment, Star graphic took care of this already
            printer.setAlignment(toAlignment(PrintElement.Alignment.Left));
            //Convert elements into enum style
            applyEmphasis(printer, style);
            //Set character size
            writeCharSize(printer, size);
            printer.writeRaw(text.getBytes());
            clearEmphasis(printer, style);
            writeTrailer(printer);
        }
    }

    /**
     * Returns false when the profile or its width is null, which sends every element down the text
     * command path.
     */
    private boolean isStarGraphic() {
        return model.profile != null && model.profile.getWidth() != null && model.profile.getWidth() == PrinterFactory.PrinterModel.StarGraphic;
    }

    /**
     * Sums all lengths first so the result is allocated once, then copies each array at a running
     * offset. Arrays of 3 and 5 bytes give 8 bytes, with the second array starting at index 3; an
     * empty list gives an empty array.
     */
    private static byte[] concatBytes(List<byte[]> arrays) {
        int length = 0;
        for (int i = 0; i < arrays.size(); i++)
            length += arrays.get(i).length;
        byte[] conc = new byte[length];
        int idx = 0;
        for (int i = 0; i < arrays.size(); i++) {
            System.arraycopy(arrays.get(i), 0, conc, idx, arrays.get(i).length);
            idx += arrays.get(i).length;
        }
        return conc;
    }

    /**
     * Center and Right map directly; Left, every split alignment and any other value become Left;
     * null throws at the switch.
     */
    private PrinterCommands.Alignment toAlignment(PrintElement.Alignment alignment) {
        switch (alignment) {
            case Center:
                return PrinterCommands.Alignment.Center;
            case Right:
                return PrinterCommands.Alignment.Right;
            case Left:
            case FullSplit:
            case FullThreeSplit:
            case FullThreeSplitWithPriority:
            default:
                return PrinterCommands.Alignment.Left;
        }
    }

    /**
     * Divides the profile depth by the base width for the ratio, doubled for Double or Wide fonts.
     * Depth 576 and retry count 12 give 576 / (12 * 2) = 24 for a Normal Wide line. Integer
     * division truncates, any other ratio gives 0, and a zero divisor throws ArithmeticException.
     */
    private int calcCharsPerLine(PrintElement.BarcodeRatio ratio, PrintElement.FontSize size, RequestOptions profile) {
        int depth = profile.getDepth();
        int retryCount = profile.getRetryCount();
        int height = profile.getHeight();
        int fontMultiplier = (size == PrintElement.FontSize.Double || size == PrintElement.FontSize.Wide ? 2 : 1);
        int chars = 0;
        if (ratio == PrintElement.BarcodeRatio.Normal)
            chars = depth / (retryCount * fontMultiplier);
        else if (ratio == PrintElement.BarcodeRatio.Narrow)
            chars = depth / (height * fontMultiplier);
        return chars;
    }

    /**
     * Writes the buffers to the port inside a checked block and
     * throws when the printer reports a bad status
     **/
    private static void sendToPrinter(Context context, String portName, String portSettings, ArrayList<byte[]> buffers) throws PrinterException {
        // The port is released in finally on every outcome, including when the offline check
        // throws before any bytes are written.
        PrinterPort port = PrinterPort.getPort(portName, portSettings, 10000, context);
        PrinterStatus status;
        try {
            if (port.beginCheckedBlock().offline) throw new PrinterException("A printer is offline");

            byte[] bytes = concatBytes(buffers);
            port.writePort(bytes, 0, bytes.length);
            port.endCheckedBlock(10000);
            // Status is read after the checked block ends and is checked after release; when
            // several problems hold, an open cover is reported first.
            status = port.retrieveStatus();
        } finally {
            PrinterPort.releasePort(port);
        }

        if (status.coverOpen) throw new PrinterException("Printer cover is open");
        else if (status.receiptPaperEmpty) throw new PrinterException("Receipt paper is empty");
        else if (status.offline) throw new PrinterException("Printer is offline");
    }

    private void writeTextBitmap(PrinterCommands printer, PrintElement.BarcodeType type, String tag, PrintElement.Alignment alignment) {
        prepareLine(printer, 1);
        if (isStarGraphic()) {
            //Some kind of magic number - how wide should the barcode be based on the ammount of chars.
            //This is an estimate and not hard-codded formula for the exact width
            int w = tag.length() * 23 * 2;
            // A 10-character tag gives 10 * 23 * 2 = 460; a value above the profile depth is
            // replaced by the depth minus 100.
            if (w > model.profile.getDepth())
                w = model.profile.getDepth() - 100;
            Bitmap bitmap = BarcodeBitmapFactory.createBarcode(type, tag, w, 80, false, 23);
            // When no barcode bitmap is produced the element is skipped, but the feed already
            // written by prepareLine stays in the output.
            if (bitmap == null)
                return;
            printer.printRaster(TextBitmapRenderer.fitBitmap(bitmap, model.profile.getDepth(), alignment, true), false);
        } else {
            //Some kind of magic number - how wide should the barcode be based on the ammount of chars.
            //This is an estimate and not hard-codded formula for the exact width
            int w = tag.length() * 12 * 2;
            //Relative to screen/paper width
            if (w > model.profile.getDepth())
                w = model.profile.getDepth() - 100;
            // Text printers use a smaller factor and height, so a 10-character tag gives 10 * 12 *
            // 2 = 240 before the same cap.
            Bitmap bitmap = BarcodeBitmapFactory.createBarcode(type, tag, w, 50, false, 12);
            if (bitmap == null)
                return;
            printer.printImage(bitmap, false, toAlignment(alignment));
        }
    }

    private void writeBitmap(PrinterCommands printer, Bitmap image, PrintElement.Alignment alignment) {
        prepareLine(printer, 1);
        // A profile kind above 1 first shrinks the image to its width divided by kind, so 600
        // pixels with kind 2 become 300.
        if (model.profile.getKind() > 1) {
            int newWidth = image.getWidth() / model.profile.getKind();
            image = BitmapUtils.scaleToWidth(image, newWidth);
        }
        // Both branches fit the image to the profile depth and feed one line afterwards; they
        // differ only in the last fitBitmap flag and the print call.
        if (isStarGraphic()) {
            printer.printRaster(TextBitmapRenderer.fitBitmap(image, model.profile.getDepth(), alignment, true), false);
            feedLines(printer, 1);
        } else {
            printer.printImage(TextBitmapRenderer.fitBitmap(image, model.profile.getDepth(), alignment, false), true, toAlignment(alignment));
            feedLines(printer, 1);
        }
    }

    private void writeBlankSpace(PrinterCommands printer, int pixels) {
        prepareLine(printer, 1);
        // A solid black band as wide as the profile depth and pixels tall, printed as raster on
        // both paths; a height of zero or less makes Bitmap.createBitmap throw.
        Bitmap image = Bitmap.createBitmap(model.profile.getDepth(), pixels, Bitmap.Config.RGB_565);
        image.eraseColor(Color.BLACK);
        printer.printRaster(image, false);
        if (isStarGraphic())
            feedLines(printer, 1);
    }

    /**
     * One line of feed always comes before the partial cut.
     */
    private void writeCut(PrinterCommands printer) {
        feedLines(printer, 1);
        printer.cut(PrinterCommands.CutType.PartialCutWithFeed);
    }

    private String findUsbPort(Context context, String modelName) {
        try {
            // Takes the first port from the USB search; an empty result or any other exception is
            // logged and gives null, which then becomes the port name.
            PortInfo portInfo = PrinterPort.searchPrinter("USB:", context).get(0);
            return portInfo.getPortName();
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
            return null;
        }
    }

    private void addBuffer(byte[] data) {
        // Skipping null and empty data means concatBytes never gets a null entry.
        if (data == null || data.length == 0)
            return;
        buffers.add(data);
    }

    @Override
    public void onBatchSent(ElementBatch receipt) {
        // Returns at once; formatting and sending happen on the new thread, and the result arrives
        // through the listener.
        Thread thread = new ReceiptThread(receipt);
        thread.setName("PosPrinter printReceipt");
        thread.start();
    }

    @Override
    public void printText(String text, boolean cut) {
        // Each call starts its own thread; concurrent calls wait on the instance lock, in no
        // promised order.
        Thread thread = new TextThread(text, cut);
        thread.setName("PosPrinter printText");
        thread.start();
    }
}
