/*
 * Maps each formatting call for the mobile EscPos model onto a shared helper that appends bytes to
 * the inherited commands list; getData, printImage and printRaster come from AbstractPrinter.
 * Compared with EscPosPrinter it uses the thick underline and the mobile cut and reset sequences,
 * and it picks the Reset variants for density and font size, which append an empty entry. Raster
 * output always goes through one mobile routine that receives alternateMode as a flag.
 */
package app.printer;

class EscPosMobilePrinter extends AbstractPrinter {
    /**
     * Cleared by reset and passed to the raster routine on every bitmap print.
     */
    private boolean alternateMode = false;

    @Override
    public void setUnderline(boolean enabled) {
        UnderlineCommands.appendUnderlineThick(commands, enabled);
    }

    @Override
    public void setBold(boolean enabled) {
        BoldCommands.appendBoldAlternate(commands, enabled);
    }

    @Override
    public void setAlignment(Alignment alignment) {
        AlignmentCommands.appendAlignmentEsc(commands, alignment);
    }

    @Override
    public void writeRaw(byte[] bytes) {
        RawDataCommands.appendRaw(commands, bytes);
    }

    @Override
    public void endDocument() {
        EndDocumentCommands.finishDocument(commands);
    }

    @Override
    public void cut(CutType cutType) {
        CutCommands.appendCutEscMobile(commands, cutType);
    }

    @Override
    public void setDensity(int density) {
        DensityCommands.appendDensityReset(commands, density);
    }

    @Override
    public void setReverse(boolean enabled) {
        ReverseCommands.appendSmoothing(commands, enabled);
    }

    @Override
    public void reset() {
        ResetCommands.appendResetEscMobile(commands);
        alternateMode = false;
    }

    @Override
    public void setFontSize(int textSize) {
        FontSizeCommands.appendFontSizeReset(commands, textSize);
    }

    @Override
    protected void printBitmapData(RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        RasterCommands.appendEscPosMobileRaster(commands, rasterData, lineSpaceMm, fullWidth, fitToWidth, alternateMode);
    }
}
