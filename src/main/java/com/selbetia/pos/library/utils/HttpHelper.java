package com.selbetia.pos.library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls for the REST client. Every call returns the status, body and headers of
 * the response whatever the status; only a failed exchange (no connection, timeout) throws. The
 * *WithRetry calls try three times and then throw, or return null when throwError is false. Each
 * request is logged through PosLogger, and the response's log event is PosLogger's text of the
 * whole exchange.
 */
public class HttpHelper {

    private static final String TAG = HttpHelper.class.getName();
    private static final int ATTEMPTS = 3;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static class HttpResponse {
        private final int statusCode;
        private final String body;
        private final Map<String, String> headers;
        private final String logEvent;

        HttpResponse(int statusCode, String body, Map<String, String> headers, String logEvent) {
            this.statusCode = statusCode;
            this.body = body;
            this.headers = headers;
            this.logEvent = logEvent;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public int getStatusKey() {
            return statusCode;
        }

        public String getBody() {
            return body;
        }

        /**
         * Header names are matched without regard to case.
         */
        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getLogEvent() {
            return logEvent;
        }
    }

    public static HttpResponse get(String url, Map<String, String> headers) throws IOException {
        return execute("GET", url, headers, null, 0, null);
    }

    public static HttpResponse post(String url, Map<String, String> headers, String body) throws IOException {
        return execute("POST", url, headers, body, 0, null);
    }

    public static HttpResponse put(String url, Map<String, String> headers, String body) throws IOException {
        return execute("PUT", url, headers, body, 0, null);
    }

    public static HttpResponse patch(String url, Map<String, String> headers, String body) throws IOException {
        return execute("PATCH", url, headers, body, 0, null);
    }

    public static HttpResponse delete(String url, Map<String, String> headers) throws IOException {
        return execute("DELETE", url, headers, null, 0, null);
    }

    public static HttpResponse postWithTimeout(String url, Map<String, String> headers, String body, int timeoutMs) throws IOException {
        return execute("POST", url, headers, body, timeoutMs, null);
    }

    public static HttpResponse putWithTimeout(String url, Map<String, String> headers, String body, int timeoutMs) throws IOException {
        return execute("PUT", url, headers, body, timeoutMs, null);
    }

    public static HttpResponse getWithRetry(String url, Map<String, String> headers, int timeoutMs, boolean throwError) throws IOException {
        return withRetry("GET", url, headers, null, timeoutMs, throwError);
    }

    public static HttpResponse postWithRetry(String url, Map<String, String> headers, String body, int timeoutMs, boolean throwError) throws IOException {
        return withRetry("POST", url, headers, body, timeoutMs, throwError);
    }

    public static HttpResponse putWithRetry(String url, Map<String, String> headers, String body, int timeoutMs, boolean throwError) throws IOException {
        return withRetry("PUT", url, headers, body, timeoutMs, throwError);
    }

    public static HttpResponse patchWithRetry(String url, Map<String, String> headers, String body, int timeoutMs, boolean throwError) throws IOException {
        return withRetry("PATCH", url, headers, body, timeoutMs, throwError);
    }

    /**
     * Writes a 200 response's body to path and returns it without a body; any other status (304
     * when the file is not newer) leaves the file as it was.
     */
    public static HttpResponse download(String url, Map<String, String> headers, String path, int timeoutMs) throws IOException {
        return execute("GET", url, headers, null, timeoutMs, path);
    }

    private static HttpResponse withRetry(String method, String url, Map<String, String> headers, String body, int timeoutMs, boolean throwError) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            try {
                return execute(method, url, headers, body, timeoutMs, null);
            } catch (IOException e) {
                failure = e;
            }
        }
        if (throwError)
            throw failure;
        return null;
    }

    private static HttpResponse execute(String method, String url, Map<String, String> headers, String body, int timeoutMs, String downloadPath) throws IOException {
        Headers.Builder requestHeaders = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null)
                    requestHeaders.addUnsafeNonAscii(header.getKey(), header.getValue());
            }
        }

        RequestBody requestBody = null;
        if (!method.equals("GET") && !method.equals("DELETE")) {
            String contentType = requestHeaders.get("Content-Type");
            requestBody = RequestBody.create(body != null ? body : "", contentType != null ? MediaType.parse(contentType) : null);
        }
        Request request = new Request.Builder().url(url).headers(requestHeaders.build()).method(method, requestBody).build();

        OkHttpClient callClient = client;
        if (timeoutMs > 0) {
            callClient = client.newBuilder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .build();
        }

        String userAgent = headers != null ? headers.get("User-Agent") : null;
        if (body == null)
            PosLogger.logRequest(TAG, method, url, userAgent, headers);
        else
            PosLogger.logRequestWithBody(TAG, method, url, userAgent, headers, body);

        try (Response response = callClient.newCall(request).execute()) {
            String responseBody = null;
            if (downloadPath == null) {
                responseBody = response.body() != null ? response.body().string() : null;
            } else if (response.code() == 200 && response.body() != null) {
                try (OutputStream out = new FileOutputStream(new File(downloadPath))) {
                    out.write(response.body().bytes());
                }
            }

            Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String name : response.headers().names())
                responseHeaders.put(name, response.header(name));

            String logEvent = body == null
                    ? PosLogger.formatResponse(method, url, userAgent, headers, responseHeaders, response.code(), responseBody)
                    : PosLogger.formatRequest(method, url, userAgent, headers, body, responseHeaders, response.code(), responseBody);
            return new HttpResponse(response.code(), responseBody, responseHeaders, logEvent);
        } catch (IOException e) {
            if (body == null)
                PosLogger.logRequestError(TAG, method, url, userAgent, headers, e);
            else
                PosLogger.logRequestWithBodyError(TAG, method, url, userAgent, headers, body, e);
            throw e;
        }
    }
}
