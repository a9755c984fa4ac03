package com.selbetia.pos.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;

import printer.api.PrintElement;

import java.io.ByteArrayOutputStream;

/**
 * Class containing utility methods for manipulating Bitmaps
 */
public class BitmapUtils {
    /**
     * Draws a bitmap on a new white background bitmap. The alpha (transparency) may be retained depending on the source bitmap config.
     *
     */
    public static Bitmap copyWhiteBackground(Bitmap bitmap, boolean recycleSrc) {
        Bitmap whiteResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), getSafeConfig(bitmap));
        whiteResult.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(whiteResult);
        // Drawn at the origin at its own size; with recycleSrc the caller must not touch bitmap
        // afterwards.
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        if (recycleSrc)
            bitmap.recycle();
        return whiteResult;
    }

    public static Bitmap appendBelow(Bitmap topBitmap, Bitmap bottomBitmap) {
        // A null top returns bottom itself, neither copied nor recycled. Otherwise both inputs are
        // always recycled, so callers must not reuse them.
        if (topBitmap == null)
            return bottomBitmap;

        // Create a bitmap to hold both images
        Bitmap result = Bitmap.createBitmap(Math.max(topBitmap.getWidth(), bottomBitmap.getWidth()), topBitmap.getHeight() + bottomBitmap.getHeight(), getSafeConfig(topBitmap));

        // Combine the bitmaps on the new bitmap
        Canvas comboImage = new Canvas(result);
        comboImage.drawBitmap(topBitmap, 0f, 0f, null);
        comboImage.drawBitmap(bottomBitmap, 0f, topBitmap.getHeight(), null);
        topBitmap.recycle();
        bottomBitmap.recycle();
        return result;
    }

    public static String toBase64Png(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect; NO_WRAP gives one line without breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    /** Gets a Bitmap configuration that works for this bitmap. Never returns null. */
    public static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        // Anything other than RGB_565 or ALPHA_8, including a null config, maps to ARGB_8888, so
        // the result can be passed straight to createBitmap.
        Bitmap.Config result = Bitmap.Config.ARGB_8888;
        Bitmap.Config config = bitmap.getConfig();
        if (config != null) {
            switch (config) {
                case RGB_565:
                    result = Bitmap.Config.RGB_565;
                    break;
                case ALPHA_8:
                    result = Bitmap.Config.ALPHA_8;
                    break;
                default:
                    result = Bitmap.Config.ARGB_8888;
                    break;
            }
        }
        return result;
    }

    /** Returns the RGB value of a color without its alpha. For example the number for pure red (#FF0000) is 16711680. */
    public static int toRgbValue(int color) {
        return (Color.red(color) * 65536) + (Color.green(color) * 256) + Color.blue(color);
    }

    /** Scales the brightness of a color by the supplied factor, which should be between 0 and 1. Ex: A factor of .5 will make a color darker by 50%. */
    public static int darkenColor(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value; the one-argument HSVToColor returns an opaque color, so the input
        // alpha is lost.
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    /**
     * Takes an integer RGB value and converts it to an opaque color int.
     */
    public static int toOpaqueColor(int color) {
        // Masks to the low 24 bits and parses as #RRGGBB, so alpha becomes FF, e.g. 0x80FF0000
        // becomes 0xFFFF0000.
        return Color.parseColor(String.format("#%06X", (0xFFFFFF & color)));
    }

    /** Creates a larger bitmap and aligns the source bitmap */
    public static Bitmap alignOnWidth(Bitmap sourceBitmap, int widthRequested, PrintElement.Alignment align, boolean recycleSrc) {
        int alignPoint = 0;// default to left
        if (align == PrintElement.Alignment.Center) {
            // Integer halving, e.g. width 384 and source 100 give offset 142. A source wider than
            // widthRequested gets a negative offset and is cropped. Null or any other alignment
            // stays left.
            alignPoint = (widthRequested - sourceBitmap.getWidth()) / 2;
        } else if (align == PrintElement.Alignment.Right) {
            alignPoint = widthRequested - sourceBitmap.getWidth();
        }
        Bitmap linepad = Bitmap.createBitmap(widthRequested, sourceBitmap.getHeight(), getSafeConfig(sourceBitmap));
        Canvas canvas = new Canvas(linepad);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(sourceBitmap, alignPoint, 0, null);
        if (recycleSrc)
            sourceBitmap.recycle();
        return linepad;
    }

    /** Returns an RGB_565 copy of the bitmap. */
    public static Bitmap toRgb565(Bitmap bitmap, boolean recycleSrc) {
        // RGB_565 has no alpha channel.
        Bitmap result = bitmap.copy(Bitmap.Config.RGB_565, false);
        if (recycleSrc)
            bitmap.recycle();
        return result;
    }

    /** Resize bitmap to have the specified width. Keep aspect rate. Recycle the old bitmap */
    public static Bitmap scaleToWidth(Bitmap sourceBitmap, int widthRequested) {
        // Always recycles the source.
        return scaleBitmap(sourceBitmap, widthRequested, true);
    }

    /** Resize bitmap to have the specified width. Keep aspect rate. */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int widthRequested, boolean recycleSrc) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int newWidth = widthRequested;
        // Integer division rounds the height down, e.g. 200x150 scaled to width 384 gives 384x288.
        int newHeight = (newWidth * height) / width;
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        Bitmap resizedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
        if (recycleSrc && resizedBitmap != sourceBitmap)
            sourceBitmap.recycle();
        return resizedBitmap;
    }

    /**
     * Converts an image to a black and white binarized bitmap image. Pixels darker than the threshold become black, all others white.
     * The bitmap is changed in place and returned.
     *
     * @param bitmap the bitmap that will be converted
     */
    public static Bitmap binarize(Bitmap bitmap) {
        int px, py;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int threshold = 230;

        // px walks rows and py columns, so getPixel and setPixel take (py, px) as (x, y). The
        // bitmap must be mutable for setPixel.
        for (px = 0; px < height; px++) {
            for (py = 0; py < width; py++) {
                int pixel = bitmap.getPixel(py, px);

                // Rec. 601 luma weights give 0 to 255; with threshold 230 only near-white pixels
                // stay white. Alpha is ignored, so transparent pixels are judged by their RGB.
                double grey = (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114); //formula for calculating the intensity of color
                if (grey < threshold)
                    bitmap.setPixel(py, px, Color.BLACK);
                else
                    bitmap.setPixel(py, px, Color.WHITE);
            }
        }
        return bitmap;
    }

    /** Returns a new grayscale bitmap that is a copy of the specified bitmap. */
    public static Bitmap toGrayscale(Bitmap srcBitmap, boolean recycleSrc) {
        Bitmap.Config config = BitmapUtils.getSafeConfig(srcBitmap);

        // create output bitmap
        Bitmap bmOut = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), config);

        Canvas c = new Canvas(bmOut);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes colour but keeps luminance and alpha; the output config follows the
        // source.
        cm.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(srcBitmap, 0f, 0f, paint);

        if (recycleSrc)
            srcBitmap.recycle();
        return bmOut;
    }
}
