/*
 * Picks the printer command implementation for a configured printer model. It also declares enums
 * for barcode readers, cash drawers and optional devices, which createPrinter does not read.
 */
package app.printer;

public class PrinterFactory {

    public static enum PrinterModel {
        None,
        StarPRNT,
        StarPRNTL,
        StarLine,
        StarGraphic,
        EscPos,
        EscPosMobile,
        StarDotImpact
    }

    public static enum BarcodeReaderType {
        None,
        POP1,
        DS9208
    }

    public static enum CashDrawerType {
        None,
        SCD222
    }

    public static enum OptionalDevice {
        None,
        MCS10,
        FVP10
    }

    public static PrinterCommands createPrinter(PrinterModel printerModel) {
        // None and any model without its own case fall back to StarPrntPrinter, and a null model
        // throws NullPointerException when the switch reads it. Each call builds a new printer
        // object.
        switch (printerModel) {
            case StarPRNT:
                return new StarPrntPrinter();
            case StarPRNTL:
                return new StarPrntLitePrinter();
            case StarLine:
                return new StarLinePrinter();
            case StarGraphic:
                return new StarGraphicPrinter();
            case EscPos:
                return new EscPosPrinter();
            case EscPosMobile:
                return new EscPosMobilePrinter();
            case StarDotImpact:
                return new StarDotImpactPrinter();
            default:
                return new StarPrntPrinter();
        }
    }
}
