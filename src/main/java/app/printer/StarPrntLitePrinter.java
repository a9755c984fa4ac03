/*
 * Uses the same helpers as StarPrntPrinter for text, cuts, density and reset. Only the regular
 * raster routine differs, a lite variant; the alternate path shares appendStarPrntAltRaster with
 * StarPrntPrinter. Every formatting call appends to the inherited commands list.
 */
package app.printer;

class StarPrntLitePrinter extends AbstractPrinter {

    /**
     * reset clears this; while it is false, bitmaps go to appendStarPrntLiteRaster.
     */
    private boolean alternateMode = false;

    @Override
    public void setUnderline(boolean enabled) {
        UnderlineCommands.appendUnderline(commands, enabled);
    }

    @Override
    public void setBold(boolean enabled) {
        BoldCommands.appendBold(commands, enabled);
    }

    @Override
    public void setAlignment(Alignment alignment) {
        AlignmentCommands.appendAlignmentGs(commands, alignment);
    }

    @Override
    public void writeRaw(byte[] bytes) {
        RawDataCommands.appendRaw(commands, bytes);
    }

    @Override
    public void endDocument() {
        EndDocumentCommands.beginDocument(commands);
    }

    @Override
    public void cut(CutType cutType) {
        CutCommands.appendCut(commands, cutType);
    }

    @Override
    public void setDensity(int density) {
        DensityCommands.appendDensity(commands, density);
    }

    @Override
    public void setReverse(boolean enabled) {
        ReverseCommands.appendReverse(commands, enabled);
    }

    @Override
    public void reset() {
        ResetCommands.appendReset(commands);
        alternateMode = false;
    }

    @Override
    public void setFontSize(int textSize) {
        FontSizeCommands.appendFontSize(commands, textSize);
    }

    @Override
    protected void printBitmapData(RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        if (!alternateMode) {
            RasterCommands.appendStarPrntLiteRaster(commands, rasterData, lineSpaceMm, fullWidth, fitToWidth);
        } else {
            RasterCommands.appendStarPrntAltRaster(commands, rasterData, lineSpaceMm, fullWidth, fitToWidth);
        }
    }

}
