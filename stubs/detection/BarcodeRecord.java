// Stand-in for the legacy vision library's barcode record (that library is not served): the
// public fields barcode.result.LegacyBarcode reads.
package detection;

import android.graphics.Point;

public class BarcodeRecord {
    public String rawValue;
    public Point[] cornerPoints;
    public int format;
    public int valueType;
}
