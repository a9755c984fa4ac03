package com.selbetia.pos.library.utils;

import java.io.IOException;
import java.util.Map;

/**
 * The calls of HttpHelper under the names MtmApi uses.
 */
public class HttpClient extends HttpHelper {

    public static HttpResponse getWithOptions(String url, Map<String, String> headers, int timeoutMs, boolean throwError) throws IOException {
        return getWithRetry(url, headers, timeoutMs, throwError);
    }

    public static HttpResponse put(String url, Map<String, String> headers) throws IOException {
        return put(url, headers, null);
    }
}
