/*
 * Lays out a PrintElement as plain monospaced text of charactersPerLine columns, choosing a
 * TextFormatUtils routine by the element's alignment. The split layouts reuse other fields as
 * columns: barcode and caption for two columns; footer, header and description for three; and
 * position, secondary position and copies as layout parameters.
 */
package com.selbetia.pos.library.utils;

import printer.api.PrintElement;

public class TextJustifier
{
    public static String justify(PrintElement element, int charactersPerLine) throws IllegalArgumentException
    {
        String text = "";

        if(element.getAlignment() == PrintElement.Alignment.FullSplit)
        {
            // Throws only when both sides are null; a single null side is passed on to
            // formatJustified.
            if((element.getBarcode() == null) && (element.getCaption() == null))
                throw new IllegalArgumentException("Component fullSplitTextLeft and fullSplitTextRight fields are null. Are you sure you set the correct text justification type?");

            text = TextFormatUtils.formatJustified(element.getBarcode(), element.getCaption(), charactersPerLine);
        }
        else if(element.getAlignment() == PrintElement.Alignment.FullThreeSplit)
        {
            if((element.getFooter() == null) && (element.getHeader() == null) && (element.getDescription() == null))
                throw new IllegalArgumentException("Component fullSplitFirstColumn, fullSplitSecondColumn and fullSplitTextRight fields are null. Are you sure you set the correct text justification type?");

            // Header and description are first justified within half the line (16 columns on a
            // 32-column line); that block is then justified across the full width with the footer
            // as the first argument.
            String textLeft = TextFormatUtils.formatJustified(element.getHeader(), element.getDescription(), charactersPerLine / 2);
            text = TextFormatUtils.formatJustified(element.getFooter(), textLeft, charactersPerLine);
        }
        else if(element.getAlignment() == PrintElement.Alignment.FullThreeSplitWithPriority)
        {
            if((element.getFooter() == null) && (element.getHeader() == null) && (element.getDescription() == null))
                throw new IllegalArgumentException("Component fullSplitFirstColumn, fullSplitSecondColumn and fullSplitTextRight fields are null. Are you sure you set the correct text justification type?");

            text = TextFormatUtils.formatThreeColumns(element.getFooter(), element.getHeader(), element.getDescription(), charactersPerLine, element.getCopies());
        }
        else if(element.getAlignment() == PrintElement.Alignment.FullSplitSingleLine)
        {
            // Unlike FullSplit, this mode rejects either side being null.
            if((element.getBarcode() == null) || (element.getCaption() == null))
                throw new IllegalArgumentException("Component fullSplitTextLeft and fullSplitTextRight fields are null. Are you sure you set the correct text justification type?");

            text = TextFormatUtils.formatTwoColumns(element.getBarcode(), element.getCaption(), element.getPosition(), element.getSecondaryPosition(), charactersPerLine, element.getCopies());
        }
        else
        {
            // Every other alignment, including the plain ones, is only wrapped to the line width
            // here, with no padding for alignment.
            if(element.getText() == null)
                throw new IllegalArgumentException("Component text property is null. Are you sure you set the correct text justification type?");

            text = TextFormatUtils.wrapText(element.getText(), charactersPerLine);
        }

        return text;
    }
}
