/*
 * Serves a model for which most text formatting adds no output: underline, bold, alignment, cut,
 * reverse, reset and font size all use helpers that append nothing, and writeRaw drops its bytes.
 * Density uses the ASCII-digit form, endDocument adds one empty entry, and bitmaps go to the
 * graphic raster routine.
 */
package app.printer;

class StarGraphicPrinter extends AbstractPrinter {

    @Override
    public void setUnderline(boolean enabled) {
        UnderlineCommands.appendUnderlineNoOp(commands, enabled);
    }

    @Override
    public void setBold(boolean enabled) {
        BoldCommands.appendBoldNoOp(commands, enabled);
    }

    @Override
    public void setAlignment(Alignment alignment) {
        AlignmentCommands.appendAlignmentNoOp(commands, alignment);
    }

    @Override
    public void writeRaw(byte[] bytes) {
    }

    @Override
    public void endDocument() {
        EndDocumentCommands.appendEmpty(commands);
    }

    @Override
    public void cut(CutType cutType) {
        CutCommands.appendCutNoOp(commands, cutType);
    }

    @Override
    public void setDensity(int density) {
        // Unlike the other models, this sends density as decimal digits, so 42 becomes a
        // seven-byte command.
        DensityCommands.appendDensityText(commands, density);
    }

    @Override
    public void setReverse(boolean enabled) {
        ReverseCommands.appendReverseNoOp(commands, enabled);
    }

    @Override
    public void reset() {
        ResetCommands.appendResetNoOp(commands);
    }

    @Override
    public void setFontSize(int textSize) {
        FontSizeCommands.appendFontSizeNoOp(commands, textSize);
    }

    @Override
    protected void printBitmapData(RasterData rasterData, int lineSpaceMm, boolean fullWidth, boolean fitToWidth) {
        RasterCommands.appendGraphicRaster(commands, rasterData, lineSpaceMm, fitToWidth);
    }
}
