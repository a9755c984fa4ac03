/*
 * Common contract for every printer model. Calls such as setBold, setAlignment and cut add
 * commands in the implementations shown, and getData hands back a byte array. The nested enums
 * list the choices for cuts, alignment and rotation.
 */
package app.printer;

import android.graphics.Bitmap;

public interface PrinterCommands {

    enum CutType {
        FullCut,
        PartialCut,
        FullCutWithFeed,
        PartialCutWithFeed
    }

    enum Alignment {
        Left,
        Center,
        Right
    }

    enum Rotation {
        Normal,
        Right90,
        Left90,
        Rotate180
    }

    void setUnderline(boolean enabled);

    void setBold(boolean enabled);

    void printImage(Bitmap bitmap, boolean fullWidth, Alignment alignment);

    void setAlignment(Alignment alignment);

    void writeRaw(byte[] bytes);

    void endDocument();

    void cut(CutType cutType);

    byte[] getData();

    void setDensity(int density);

    void setReverse(boolean enabled);

    void printRaster(Bitmap bitmap, boolean fullWidth);

    void reset();

    void setFontSize(int size);

}
