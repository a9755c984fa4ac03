package barcode.model;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One detected barcode, whichever detector found it.
 */
public interface BarcodeData {

    String getRawValue();

    Point[] getCornerPoints();

    Rect getBoundingBox();

    int getFormat();

    int getValueType();
}
