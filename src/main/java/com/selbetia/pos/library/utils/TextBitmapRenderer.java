/*
 * Renders print text and images as bitmaps for raster printing. Text goes through buildPaint,
 * which maps the font family, style and size enums onto a Paint, then through a StaticLayout that
 * wraps it to the paper width and aligns it. The result is drawn on a white RGB_565 bitmap.
 * measureCharWidth uses the same Paint to estimate how many characters fit on a line.
 * fitBitmapWithOptions runs an image through scaling, background, colour reduction, format
 * conversion and alignment via BitmapUtils.
 */
package com.selbetia.pos.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import printer.api.PrintElement;

public class TextBitmapRenderer
{
    private static Bitmap drawTextBitmap(final String printText,
                                         PrintElement.BarcodeRatio fontFamily, PrintElement.FontSize fontSize,
                                         PrintElement.FontStyle fontStyle, PrintElement.Alignment alignment,
                                         int paperWidthPixels, int textSizePixels)
    {
        Paint textPaint = buildPaint(fontStyle, fontSize, fontFamily, textSizePixels);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(printText, 0, printText.length(), textBounds);

        TextPaint tp = new TextPaint(textPaint);
        // The layout width is the paper width, with line spacing multiplier 1 and no extra
        // padding, so the bitmap is exactly paper-wide and as tall as the wrapped lines.
        StaticLayout staticLayout = new StaticLayout(printText, tp, paperWidthPixels, toAlignment(alignment), 1f, 0f, false);

        // RGB_565 has no alpha channel, so the bitmap starts black until it is filled below.
        Bitmap b = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas targetCanvas = new Canvas(b);

        // default background color is black, set it to white
        targetCanvas.drawColor(Color.WHITE);
        targetCanvas.translate(0f, 0f);
        staticLayout.draw(targetCanvas);

        return b;
    }

    private static Layout.Alignment toAlignment(PrintElement.Alignment alignment)
    {
        switch(alignment)
        {
            case Center:
                return Layout.Alignment.ALIGN_CENTER;
            case Right:
                return Layout.Alignment.ALIGN_OPPOSITE;
        }

        // Left, and every value other than Center and Right, maps to ALIGN_NORMAL.
        return Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Gets maximum length of the text line based on the bitmap width. Paper width is in pixels.
     *
     * @param fontStyle        style of the font.
     * @param fontSize         scale of the font.
     * @param fontFamily       font family.
     * @param lineWidthPixels  max line width.
     * @param textSizePixels text size.
     *
     * @return number of the characters.
     */
    public static int measureCharWidth(PrintElement.FontStyle fontStyle, PrintElement.FontSize fontSize,
                                               PrintElement.BarcodeRatio fontFamily, int lineWidthPixels, int textSizePixels)
    {
        Paint textPaint = buildPaint(fontStyle, fontSize, fontFamily, textSizePixels);

        // The width of "_" stands for every character, which holds for the monospace typefaces
        // buildPaint sets; for example 384 px over a 12 px glyph gives 32, and the cast truncates
        // any fraction.
        float textWidth = textPaint.measureText("_");

        return (int) ((float) (lineWidthPixels) / (textWidth));
    }

    private static Paint buildPaint(PrintElement.FontStyle fontStyle, PrintElement.FontSize fontSize,
                                        PrintElement.BarcodeRatio fontFamily, int textSizePixels)
    {
        Paint textPaint = new Paint();

        // Only Normal, Narrower and Narrow pick monospace here; the style switch below replaces
        // the typeface for Bold, Inverse and Italic, while Underline keeps whatever this switch
        // chose.
        switch(fontFamily)
        {
            case Normal:
            case Narrower:
            case Narrow:
                textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
                break;
        }

        switch(fontStyle)
        {
            case Bold:
            case Inverse:
                textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
                break;
            case Underline:
                textPaint.setUnderlineText(true);
                break;
            case Italic:
                textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC));
                break;
        }

        // Wide keeps the base size but stretches glyphs horizontally by 1.6; OneHalf and Double
        // scale the size. All three switch a fresh Paint's FILL style to FILL_AND_STROKE, and any
        // size not listed keeps Paint's default text size.
        switch(fontSize)
        {
            case Normal:
            case Tall:
                textPaint.setTextSize(textSizePixels);
                break;
            case Wide:
                textPaint.setTextSize(textSizePixels);
                textPaint.setTextScaleX(1.6f);
                if(textPaint.getStyle() == Paint.Style.FILL)
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                else
                    textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(textPaint.getStrokeWidth() * 2f);
                break;
            case OneHalf:
                textPaint.setTextSize(textSizePixels * 1.5f);
                if(textPaint.getStyle() == Paint.Style.FILL)
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                else
                    textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(textPaint.getStrokeWidth() * 2f);
                break;
            case Double:
                textPaint.setTextSize(textSizePixels * 2);
                if(textPaint.getStyle() == Paint.Style.FILL)
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                else
                    textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(textPaint.getStrokeWidth() * 2f);
                break;
        }

        return textPaint;
    }

    /**
     * Fits specified bitmap into paper size.
     *
     * @param bitmap           bitmap to be printed.
     * @param paperWidthPixels paper size in pixels.
     * @param alignment        is justify left, center or right.
     * @param grayColor        if bitmap has to be grey scaled or not.
     *
     * @return aligned image.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int paperWidthPixels, PrintElement.Alignment alignment, boolean grayColor)
    {
        return fitBitmapWithOptions(bitmap, paperWidthPixels, alignment, grayColor, true);
    }

    /**
     * Fits specified bitmap into paper size.
     *
     * @param bitmap           bitmap to be printed.
     * @param paperWidthPixels paper size in pixels.
     * @param alignment        is justify left, center or right.
     * @param grayColor        if bitmap has to be grey scaled or not.
     *
     * @return aligned image.
     */
    public static Bitmap fitBitmapWithOptions(Bitmap bitmap, int paperWidthPixels, PrintElement.Alignment alignment,
                                              boolean grayColor, boolean filter)
    {
        Bitmap b;
        // Only wider images are scaled down; narrower ones keep their size and are padded later by
        // alignment.
        if(bitmap.getWidth() > paperWidthPixels)
            b = BitmapUtils.scaleBitmap(bitmap, paperWidthPixels, filter);
        else
            b = bitmap;
        b = BitmapUtils.copyWhiteBackground(b, filter);

        // Grayscale keeps tones, while binarize is used otherwise.
        if(grayColor)
            b = BitmapUtils.toGrayscale(b, filter);
        else
            b = BitmapUtils.binarize(b);

        b = BitmapUtils.toRgb565(b, filter);

        // Alignment onto the paper width is applied only when the image is not wider than the
        // paper.
        if(b.getWidth() <= paperWidthPixels)
        {
            b = BitmapUtils.alignOnWidth(b, paperWidthPixels, alignment, filter);
        }

        return b;
    }

    public static Bitmap createPlainBitmap(String text, int paperWidthPixels, int textSizePixels)
    {
        // Uses the Normal family, size and style, centred.
        return drawTextBitmap(text, PrintElement.BarcodeRatio.Normal, PrintElement.FontSize.Normal,
                PrintElement.FontStyle.Normal, PrintElement.Alignment.Center, paperWidthPixels, textSizePixels);
    }

    public static Bitmap createStyledBitmap(String text, PrintElement.BarcodeRatio fontFamily,
                                            PrintElement.FontSize fontSize, PrintElement.FontStyle fontStyle,
                                            PrintElement.Alignment alignment, int paperWidthPixels, int textSizePixels)
    {
        return drawTextBitmap(text, fontFamily, fontSize, fontStyle, alignment, paperWidthPixels, textSizePixels);
    }
}
