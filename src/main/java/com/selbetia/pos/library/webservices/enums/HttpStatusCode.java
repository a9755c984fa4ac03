package com.selbetia.pos.library.webservices.enums;

/**
 * The key is the HTTP status number of the response.
 */
public enum HttpStatusCode {
    OK(200),
    NotModified(304),
    BadRequest(400),
    Conflict(409);

    public final int key;

    HttpStatusCode(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static HttpStatusCode fromKey(int key) {
        for (HttpStatusCode type : HttpStatusCode.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
