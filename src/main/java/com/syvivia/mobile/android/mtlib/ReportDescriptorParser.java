package com.syvivia.mobile.android.mtlib;

/**
 * Reads a USB HID report descriptor item by item (HID 1.11, 6.2.2).
 */
class ReportDescriptorParser {

    /**
     * The Report Count in effect at the first Feature item, or -1 when the descriptor has none.
     */
    static int getFeatureReportCount(byte[] descriptor, int length) {
        int reportCount = -1;
        int index = 0;
        while (index < length) {
            int prefix = descriptor[index] & 0xFF;
            if (prefix == 0xFE) {
                // long item: data size, long tag, then the data
                index += 3 + (index + 1 < length ? descriptor[index + 1] & 0xFF : 0);
                continue;
            }
            int size = (prefix & 0x03) == 3 ? 4 : prefix & 0x03;
            int value = 0;
            for (int i = size; i > 0; i--) {
                if (index + i < length) {
                    value = value << 8 | (descriptor[index + i] & 0xFF);
                }
            }
            int item = prefix & 0xFC;
            if (item == 0x94) {
                reportCount = value;
            } else if (item == 0xB0) {
                return reportCount;
            }
            index += 1 + size;
        }
        return -1;
    }
}
