/*
 * Carries a result value together with an ErrorCode and a log event string, each set once in a
 * constructor and then only read through getters. The nested subclasses decide which parts are
 * filled: DetailedApiWrapper sets all three plus a headers string, SimpleApiWrapper sets only the
 * value, and EmptyApiWrapper leaves everything null.
 */
package app.api;

import errors.ErrorCode;

public abstract class ApiWrapper<ApiType> {

    public static class DetailedApiWrapper<ApiType> extends ApiWrapper<ApiType> {

        private String headers;

        /**
         * Leaves headers null by delegating to the four-argument constructor.
         */
        public DetailedApiWrapper(ApiType apiTypeValue, ErrorCode metadata, String logEvent) {
            this(apiTypeValue, metadata, null, logEvent);
        }


        public String getHeaders() {
            return headers;
        }

        public DetailedApiWrapper(ApiType apiTypeValue, ErrorCode metadata, String headers, String logEvent) {
            super(apiTypeValue, metadata, logEvent);
            this.headers = headers;
        }
    }

    public static class SimpleApiWrapper<ApiType> extends ApiWrapper<ApiType> {

        public SimpleApiWrapper(ApiType apiTypeValue) {
            super(apiTypeValue, null, null);
        }
    }

    private final ApiType value;
    private final ErrorCode metadata;
    private final String logEvent;

    /**
     * Package-private, so any subclass has to be declared in the app.api package.
     */
    ApiWrapper(ApiType apiTypeValue, ErrorCode metadata, String logEvent) {
        this.value = apiTypeValue;
        this.metadata = metadata;
        this.logEvent = logEvent;
    }

    public ApiType getValue() {
        return value;
    }

    public ErrorCode getMetadata() {
        return metadata;
    }

    public String getLogEvent() {
        return logEvent;
    }

    public static class EmptyApiWrapper<ApiType> extends ApiWrapper<ApiType> {

        public EmptyApiWrapper() {
            super(null, null, null);
        }
    }
}
