/*
 * Renders barcodes and QR codes as Android bitmaps with ZXing. createBarcode maps the printer's
 * barcode type to a ZXing format and encodes the content into a bit matrix of the requested size.
 * It then copies each cell to a black or white pixel and can append the content as centred
 * monospace text. createQrCode and createQrCodeEncoded do the same for square QR codes and can
 * percent-encode the content first. Both paths get their hints from charsetHints, and any invalid
 * input or encoder failure is logged and returned as null.
 */
package com.selbetia.pos.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import printer.api.PrintElement;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeBitmapFactory {

    private static final String LOG_TAG = "com.selbetia.pos.library.utils.a";

    /**
     * textSize is passed to Paint.setTextSize, so it is in pixels. A null result means the type
     * was unsupported, the content empty, a dimension below 1, or the encoder rejected the
     * content.
     */
    public static Bitmap createBarcode(PrintElement.BarcodeType targetType,
                                       String content,
                                       int widthPixels,
                                       int heightPixels,
                                       boolean includeText,
                                       int textSize) {
        // The conversion runs before the validity check; toZxingFormat handles a null type itself
        // by returning null, which the check below then rejects.
        BarcodeFormat format = BarcodeBitmapFactory.toZxingFormat(targetType);

        // Types without a ZXing mapping come back as a null format and are rejected here alongside
        // empty content and non-positive sizes.
        if (targetType == null || format == null || TextUtils.isEmpty(content) ||
                widthPixels < 1 || heightPixels < 1) {
            PosLogger.logDebugWithTag(LOG_TAG, "Invalid BarcodeType/content/width/height");
            return null;
        }

        Map<EncodeHintType, Object> hints = charsetHints(content);

        // CODE_128 barcodes get no quiet zone on the sides.
        if (BarcodeFormat.CODE_128 == format) {
            // Other formats keep ZXing's default margin.
            hints.put(EncodeHintType.MARGIN, 0);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        // ZXing throws IllegalArgumentException for content the format cannot hold, such as
        // letters in an EAN-13 or the wrong digit count, so that case is reported separately from
        // a WriterException.
        try {
            result = writer.encode(content, format, widthPixels, heightPixels, hints);
        } catch (WriterException exc) {
            PosLogger.logError(LOG_TAG, exc);
            return null;
        } catch (IllegalArgumentException exc) {
            PosLogger.logDebugWithTag(LOG_TAG, "Invalid barcode content");
            return null;
        }

        // RGB_565 has no alpha channel, which is enough for pure black and white. The loop makes
        // one setPixel call per pixel, e.g. 40,000 calls for a 400×100 barcode.
        Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.RGB_565);
        for (int x = 0; x < widthPixels; x++) {
            for (int y = 0; y < heightPixels; y++) {
                bitmap.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }


        // Render the content as text and append it below the barcode.
        if (includeText) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(textSize);

            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            TextPaint textPaint = new TextPaint(paint);
            // The layout wraps the text to the barcode width and centres it. Spacing multiplier
            // 1.0, extra spacing 0 and includePad false add no space beyond the font's line
            // height. Content wider than one line grows the layout taller.
            StaticLayout staticLayout = new StaticLayout(content,
                    textPaint,
                    widthPixels,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0F,
                    0.0f,
                    false);
            // The text bitmap takes its width from the layout, which equals widthPixels, and its
            // height from the wrapped lines.
            Bitmap textBitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.RGB_565);
            Canvas can = new Canvas(textBitmap);
            // Filled white first so the text sits on the same white background as the barcode
            // rather than on the blank bitmap's initial pixels.
            can.drawColor(Color.WHITE);
            can.translate(0, 0);
            staticLayout.draw(can);
            bitmap = BitmapUtils.appendBelow(bitmap, textBitmap);
        }

        return bitmap;
    }

    /**
     * Only the nine listed types map to a ZXing format; null and every other type give null.
     */
    private static BarcodeFormat toZxingFormat(PrintElement.BarcodeType targetType) {
        if (targetType == null) {
            return null;
        }
        switch (targetType) {
            case Codabar:
                return BarcodeFormat.CODABAR;
            case Code39:
                return BarcodeFormat.CODE_39;
            case Code93:
                return BarcodeFormat.CODE_93;
            case Code128:
                return BarcodeFormat.CODE_128;
            case Ean8:
                return BarcodeFormat.EAN_8;
            case Ean13:
                return BarcodeFormat.EAN_13;
            case Itf:
                return BarcodeFormat.ITF;
            case UpcA:
                return BarcodeFormat.UPC_A;
            case UpcE:
                return BarcodeFormat.UPC_E;
            default:
                return null;
        }
    }

    public static Bitmap createQrCode(String content, int edgePixels) {
        return createQrCodeEncoded(content, edgePixels, false);
    }

    /**
     * Escaping happens before the size check. Percent-encoded output is plain ASCII, so when
     * encode is true charsetHints never adds a UTF-8 hint.
     */
    public static Bitmap createQrCodeEncoded(String content, int edgePixels, boolean encode) {
        if (encode) {
            content = Uri.encode(content, "utf-8");
        }
        // Only the edge size is checked here. Empty content reaches ZXing, which throws
        // IllegalArgumentException, and the method then returns null.
        if (edgePixels < 1) {
            PosLogger.logDebugWithTag(LOG_TAG, "Invalid QR code size");
            return null;
        }
        Map<EncodeHintType, Object> hints = charsetHints(content);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            // ZXing's default quiet zone applies. As in createBarcode, a UTF-8 hint is added
            // only for characters above 255.
            result = writer.encode(content, BarcodeFormat.QR_CODE, edgePixels, edgePixels, hints);
        } catch (WriterException exc) {
            PosLogger.logError(LOG_TAG, exc);
            return null;
        } catch (IllegalArgumentException exc) {
            PosLogger.logDebugWithTag(LOG_TAG, "Invalid QR code content");
            return null;
        }

        // ARGB_8888 with fully opaque colours: 0xff000000 is black and 0xffffffff is white.
        Bitmap bitmap = Bitmap.createBitmap(edgePixels, edgePixels, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < edgePixels; x++) {
            for (int y = 0; y < edgePixels; y++) {
                bitmap.setPixel(x, y, result.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }

        return bitmap;
    }

    /**
     * Hints with the character encoding for strings containing multi-byte characters. The charset
     * hint is added only for characters above 255, so Latin-1 content keeps ZXing's default
     * encoding.
     */
    private static Map<EncodeHintType, Object> charsetHints(String content) {
        // An EnumMap is returned so createBarcode can add the MARGIN hint to the same map.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        String encoding = encodingFor(content);
        if (encoding != null) {
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        return hints;
    }

    /**
     * Returns "UTF-8" at the first character above 255, else null. For example, "Café" stays null
     * because é is 233, while "€5" gives UTF-8 because € is U+20AC.
     */
    private static String encodingFor(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                return "UTF-8";
            }
        }
        return null;
    }
}
