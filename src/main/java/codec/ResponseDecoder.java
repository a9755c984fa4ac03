package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The demo-data download arrives as a JSON string holding the demo JSON in Base64; this returns
 * that JSON text.
 */
public final class ResponseDecoder {

    private ResponseDecoder() {
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
