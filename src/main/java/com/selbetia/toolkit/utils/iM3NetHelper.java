package com.selbetia.toolkit.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for network streams.
 */
public final class iM3NetHelper {

    private iM3NetHelper() {
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] convertInStreamToBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
