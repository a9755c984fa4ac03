/*
 * Wraps an ML Kit Barcode so callers can use it through the same BarcodeData interface as
 * LegacyBarcode; the bounding box comes from the corner points rather than from Barcode itself.
 */
package barcode.result;

import android.graphics.Point;
import android.graphics.Rect;

import barcode.model.BarcodeData;

import com.google.mlkit.vision.barcode.common.Barcode;

/**
 * Adapts a Barcode to BarcodeData; every getter except getBoundingBox passes the value
 * straight through.
 */
public final class MlKitBarcode implements BarcodeData {
    private final Barcode barcode;

    public MlKitBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    @Override
    public final String getRawValue() {
        return barcode.getRawValue();
    }

    @Override
    public final Point[] getCornerPoints() {
        return barcode.getCornerPoints();
    }

    @Override
    public final Rect getBoundingBox() {
        // Corners are fetched once, so the null check and the loop work on the same array.
        Point[] cornerPoints = barcode.getCornerPoints();
        if (cornerPoints == null) return null;

        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        // Each corner widens the box: (0,0), (100,5), (98,40), (-2,38) give Rect(-2, 0, 100, 40).
        // With an empty array the MAX/MIN start values remain, so the rect is inverted.
        for (Point point : cornerPoints) {
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    public final int getFormat() {
        return barcode.getFormat();
    }

    @Override
    public final int getValueType() {
        return barcode.getValueType();
    }
}
