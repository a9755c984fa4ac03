/*
 * Static client for the mobile back end: it logs in, keeps the auth token and its expiry in
 * private SharedPreferences, and sends that token with its transaction, deposit and batch calls.
 * init must run before anything reads or writes the token; until then checkPrefsInitialized throws
 * IllegalStateException. requestAuthToken and migrateAuthToken store a new token only when the
 * response succeeds with a body. Each data call reads the stored token, builds a URL from
 * environment.getBaseUrl(), sends it through HttpClient and parses the reply, returning null if
 * the request or parsing throws.
 */
package app.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.mapping.DepositListDto;
import app.payment2.TenderRecordDto;
import app.query.TransactionSearchQuery;
import app.webapi.PosApiClient;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.HttpClient;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto;
import com.selbetia.posmobile.utils.AppLogger;

import java.util.Date;
import java.util.List;

import json.GsonFactory;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.ISODateTimeFormat;

import query.AccountLocationExpandParams;

import query.UserExpandParams;

public final class MtmApi extends PosApiClient {
    private static final String LOG_TAG = "";

    /**
     * Null until init runs; each token read or write calls checkPrefsInitialized first to guard
     * this.
     */
    private static SharedPreferences prefs;

    private MtmApi() {

    }

    public static synchronized void init(Application application) {
        MtmApi.prefs = application.getSharedPreferences("mtm_api_prefs", Context.MODE_PRIVATE);
    }

    private static void checkPrefsInitialized() {
        if (prefs == null) {
            throw new IllegalStateException("Shared Pref instance not initialized, did you forget to call init()?");
        }
    }

    /**
     * Logs in with credentials. When withLocation is false the location id is left unset and true
     * is passed as the last argument to createAuthTokenForAccount, so the two settings always
     * agree. The DTO is returned even when the response is not successful, so callers must check
     * it themselves.
     */
    public static AuthTokenResponseDto requestAuthToken(
            boolean withLocation, int agencyId, int groupId, String username, String password, String deviceIdentifier, String deviceDescription
    ) {
        // Make the call with the necessary info
        AuthTokenRequestDto loginDto = new AuthTokenRequestDto();
        loginDto.setAccountId(agencyId);
        if(withLocation) {
            loginDto.setAccountLocationId(groupId);
        }
        loginDto.setUsername(username);
        loginDto.setPassword(password);
        loginDto.setDeviceIdentifier(deviceIdentifier);
        loginDto.setDeviceDescription(deviceDescription);
        loginDto.setMigrateToken(null);
        // Asks for the user, the agency and the user's permissions to be included in the token
        // response.
        UserExpandParams userExpander = new UserExpandParams();
        userExpander.setUser(true);
        userExpander.setAgency(true);
        userExpander.setUserPermissions(true);

        Response<AuthTokenResponseDto> response = new Response<>(createAuthTokenForAccount(loginDto, userExpander, !withLocation));
        AuthTokenResponseDto responseDto = response.getDto();

        // Preferences are touched only on this success path, so a failed login before init does
        // not throw.
        if(response.isSuccessful() && responseDto != null) {
            // Save off the token and its expiration for future use
            saveAuthToken(responseDto.getId(), responseDto.getExpirationDateTime());
        }
        return responseDto;
    }

    /**
     * Removes the token and its expiry in one edit; apply updates memory at once, so
     * isAuthTokenExpired reports true right after this call.
     */
    public static void clearAuthToken() {
        checkPrefsInitialized();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("auth_token");
        editor.remove("auth_token_expiration");
        editor.apply();

        AppState.reserved(null);
    }

    /**
     * Returns the stored token, or the default given here when none was saved or it was cleared.
     */
    public static String getAuthToken() {
        checkPrefsInitialized();
        return prefs.getString("auth_token", "");
    }

    /**
     * expiration must be non-null, because its epoch milliseconds are what isAuthTokenExpired
     * later reads back.
     */
    private static void saveAuthToken(String token, Date expiration) {
        checkPrefsInitialized();
        // Save it off for later
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("auth_token", token);
        editor.putLong("auth_token_expiration", expiration.getTime());
        editor.apply();

        AppState.reserved(token);
    }

    /**
     * Exchanges the stored token for one bound to the given account and location. The old token
     * goes to createAuthToken and is also set as the token to migrate; no username or password is
     * sent. Unlike requestAuthToken, the location id is always set.
     */
    public static AuthTokenResponseDto migrateAuthToken(
            int agencyId, int groupId, String deviceIdentifier, String deviceDescription
    ) {
        String authToken = getAuthToken();

        // Generate the data to request the migration of the existing token
        AuthTokenRequestDto migrationRequestDto = new AuthTokenRequestDto();
        migrationRequestDto.setAccountId(agencyId);
        migrationRequestDto.setAccountLocationId(groupId);
        migrationRequestDto.setDeviceIdentifier(deviceIdentifier);
        migrationRequestDto.setDeviceDescription(deviceDescription);
        migrationRequestDto.setMigrateToken(authToken);
        UserExpandParams expander = new UserExpandParams();
        expander.setUser(true);
        expander.setAgency(true);
        expander.setUserPermissions(true);

        // Issue the request
        Response<AuthTokenResponseDto> response = new Response<>(createAuthToken(authToken, migrationRequestDto, expander));
        AuthTokenResponseDto authTokenDto = response.getDto();

        // On failure nothing is written, so the previous token stays stored.
        if (response.isSuccessful() && authTokenDto != null) {
            // Save off the token and its expiration for future use
            saveAuthToken(authTokenDto.getId(), authTokenDto.getExpirationDateTime());
        }
        return authTokenDto;
    }

    /**
     * The filter's query string is appended directly after the path; no separator is added here.
     */
    public static TransactionListDto getMobileTransactionList(TransactionSearchQuery filter, boolean verbose) {
        String authToken = getAuthToken();
        try {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.getBaseUrl());
            urlBuilder.append("/transaction/mobile");
            if (filter != null) {
                urlBuilder.append(filter.toQueryString());
            }
            // Uses buildHeadersWithOverrides with true rather than buildHeaders, and passes
            // verbose through to the client.
            HttpClient.HttpResponse rawResponse = HttpClient.getWithOptions(
                    urlBuilder.toString(),
                    buildHeadersWithOverrides(authToken, true),
                    0,
                    verbose
            );
            if (rawResponse != null) {
                return parseResponse(rawResponse, TransactionListDto.class);
            }
        } catch (Exception e) {
            // Exceptions are logged only in verbose mode; either way the method returns null.
            if (verbose) {
                AppLogger.logThrowable(
                        LOG_TAG, e,
                        "Exception caught while processing getMobileTransactionList() with filter = [%s], verbose = [%s]",
                        filter, verbose
                );
            }
        }
        return null;
    }

    /**
     * Posts the whole deposit list for one batch in a single request, with the body produced by
     * DepositListDto.toJson.
     */
    public static StatusResponseDto uploadDeposits(Integer batchId, List<TenderRecordDto> deposits) {
        String authToken = getAuthToken();
        final BaseDto depositListDto = new DepositListDto(deposits);
        try {
            HttpClient.HttpResponse rawResponse = HttpClient.post(
                    environment.getBaseUrl() + "/batches/" + batchId + "/deposits/many",
                    buildHeaders(authToken),
                    depositListDto.toJson()
            );

            // The body is first read as a JSON array. deserializeResponse returns null instead of
            // throwing when that fails, for example when the server sends a single object, and
            // that null sends control to the else branch.
            final StatusResponseDto[] statusResponses = deserializeResponse(rawResponse, StatusResponseDto[].class);

            if (statusResponses != null && statusResponses.length > 0) {
                // Only the first element is returned. The HTTP status (the raw status key mapped
                // through HttpStatusCode.fromKey), the headers and the log event are copied onto
                // it from the raw response.
                final StatusResponseDto useThisOne = statusResponses[0];
                useThisOne.setHttpStatusCode(HttpStatusCode.fromKey(rawResponse.getStatusKey()));
                useThisOne.setHttpHeaders(rawResponse.getHeaders());
                useThisOne.setLogEvent(rawResponse.getLogEvent());
                return useThisOne;
            } else {
                // An empty array or a non-array body is parsed again as a single
                // StatusResponseDto.
                return parseResponse(rawResponse, StatusResponseDto.class);
            }
        } catch (Exception e) {
            AppLogger.logThrowable(
                    LOG_TAG, e,
                    "Exception caught while processing uploadDeposits() with batchId = [%s], deposits = [%s]",
                    batchId, depositListDto
            );
        }
        return null;
    }

    /**
     * A null expander sends the bare path; a DepositExpansion lets the caller have the batch, its
     * tenders and its deposits expanded.
     */
    public static BatchResponseDto getOpenBatch(DepositExpansion expander) {
        String authToken = getAuthToken();
        try {
            return parseResponse(
                    HttpClient.get(
                            environment.getBaseUrl() + "/batches/open" + (expander != null ? expander.toQueryString() : ""),
                            buildHeaders(authToken)),
                    BatchResponseDto.class
            );
        } catch (Exception e) {
            AppLogger.logThrowable(LOG_TAG, e, "Exception caught while processing getOpenBatch() with expander = [%s]", expander);
        }
        return null;
    }

    /**
     * Accepts any AccountLocationExpandParams, so a DepositExpansion can be passed here as well;
     * null sends no query string.
     */
    public static BatchResponseDto closeMobileBatch(AccountLocationExpandParams expander) {
        String authToken = getAuthToken();
        try {
            return parseResponse(
                    HttpClient.put(
                            environment.getBaseUrl() + "/batches/close" + (expander != null ? expander.toQueryString() : ""),
                            buildHeaders(authToken)),
                    BatchResponseDto.class
            );
        } catch (Exception e) {
            AppLogger.logThrowable(LOG_TAG, e, "Exception caught while processing closeMobileBatch() with expander = [%s]", expander);
        }
        return null;
    }

    /**
     * Strips double quotes so a value still wrapped in JSON quotes parses, then reads it as
     * ISO-8601 while keeping its offset. The result is stored as epoch milliseconds under the key
     * isAuthTokenExpired reads. Any failure, including a null token, is logged and leaves the
     * stored expiry unchanged.
     */
    @Deprecated
    public static void setAuthTokenExpiration(String token) {
        checkPrefsInitialized();
        try {
            token = token.replace("\"", "");
            BaseDateTime tokenTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(token);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("auth_token_expiration", tokenTime.getMillis());
            editor.apply();
        } catch (Exception e) {
            AppLogger.logThrowable(LOG_TAG, e, "Exception caught while processing setAuthTokenExpiration()");
        }
    }

    /**
     * A missing expiry comes back as the default -1 and counts as expired, which covers both never
     * logged in and cleared. Otherwise the stored time is compared with now: one second in the
     * past gives true, one hour ahead gives false.
     */
    public static boolean isAuthTokenExpired() {
        checkPrefsInitialized();
        long millis = prefs.getLong("auth_token_expiration", -1);
        if(millis == -1) {
            return true;
        } else {
            DateTime expiration = new DateTime(millis);
            return expiration.isBeforeNow();
        }
    }

    /**
     * Reads the body into the array type with the shared adapter Gson. Any exception, including
     * one from a null response, is logged with the array's simple name and becomes a null return.
     */
    private static <T> T[] deserializeResponse(HttpClient.HttpResponse response, Class<T[]> clazz) {
        try {
            return  GsonFactory.getAdapterGson().fromJson(response.getBody(), clazz);
        } catch (Exception e) {
            AppLogger.logThrowable(LOG_TAG, e, "Error encountered while deserializing response of type: " + clazz.getSimpleName());
        }
        return null;
    }
}
