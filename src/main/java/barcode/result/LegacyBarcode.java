package barcode.result;

import android.graphics.Point;
import android.graphics.Rect;

import barcode.model.BarcodeData;

import detection.BarcodeRecord;

/**
 * Adapts a BarcodeRecord to BarcodeData by reading its fields directly; the bounding box is
 * derived from the corner points.
 */
public final class LegacyBarcode implements BarcodeData {
    private final BarcodeRecord barcode;

    public LegacyBarcode(BarcodeRecord barcode) {
        this.barcode = barcode;
    }

    @Override
    public final String getRawValue() {
        return barcode.rawValue;
    }

    @Override
    public final Point[] getCornerPoints() {
        return barcode.cornerPoints;
    }

    @Override
    public final Rect getBoundingBox() {
        // Returns null when there are no corner points instead of an empty rect.
        if (barcode.cornerPoints == null) return null;

        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        // Takes the min and max of x and y over all corners: (10,20), (50,18), (52,60), (8,62)
        // give Rect(8, 18, 52, 62). An empty array leaves the MAX/MIN start values, giving an
        // inverted rect.
        for (Point point : barcode.cornerPoints) {
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    public final int getFormat() {
        return barcode.format;
    }

    @Override
    public final int getValueType() {
        return barcode.valueType;
    }
}
