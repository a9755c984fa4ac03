/*
 * Static client for a point-of-sale web API. Each public endpoint method builds a URL from the
 * shared Environment plus a version segment, assembles headers through buildHeadersFull, makes one
 * HttpHelper call and turns the HttpResponse into a BaseDto subtype. Two pieces of static state
 * feed every request: the selected environment and an optional map of extra headers. Responses are
 * read in one of three ways: parseResponse, parseJsonResponse, or an inline fromJson for list
 * DTOs. The first two both end in buildResponse, which also handles HTTP Conflict replies.
 * Endpoint methods catch any exception, log it (some only when throwError is true) and return null
 * rather than throw.
 */
package app.webapi;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.CloneUtils;
import com.selbetia.pos.library.utils.HttpHelper;
import com.selbetia.pos.library.utils.HttpHelper.HttpResponse;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AddTransactionNoteRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CategoryListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ConstantsDto;
import com.selbetia.pos.library.webservices.transferobjects.DemoDataResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.DiscountProductAssnListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.DiscountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ForgotPasswordRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.pos.library.webservices.transferobjects.GenericRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.ManualItemTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.NotificationRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareListDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterUpdateRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptTypeRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.UserEmailDto;
import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserNameDto;
import com.selbetia.pos.library.webservices.transferobjects.UserPinDto;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserUpdatePasswordNotAuthedRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementAccountInfoDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementResponse;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.TransferFundsRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.UpdateFundingAccountInfoRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.DemographicResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceNotificationRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceStateUpdateRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoicesListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerPhoneListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.invoice.customer.CustomerResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto;

import org.apache.http.client.utils.DateUtils;
import org.apache.http.entity.ContentType;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.GsonFactory;

import app.locale.LocaleSettings;

import query.AccountExpandParams;
import query.AgencyExpandParams;
import query.LocationExpandParams;
import query.RoleExpandParams;
import query.TransactionExpandParams;
import query.UserExpandParams;
import query.UsersExpandParams;

import app.query.InvoiceSearchFilter;
import app.query.PageParams;
import app.query.SearchParams;

import codec.ResponseDecoder;

public class PosApiClient {
    /**
     * Log tag passed with every error this class reports through PosLogger.
     */
    private static final String TAG = "x9.b";
    /**
     * Created by getInstance on its first call and returned unchanged on every later call.
     */
    private static ApiInstance instance = null;

    /**
     * Every endpoint dereferences this to build its URL. setEnvironment must run before the first
     * request; otherwise the resulting NullPointerException is caught inside the endpoint and the
     * call returns null.
     */
    protected static Environment environment;

    /**
     * Merged into every header map after the defaults and before the token, ProcessId and override
     * headers. A null map adds nothing.
     */
    private static Map<String, String> extraHeaders;

    /* Api Instance */

    public static ApiInstance getInstance() {
        // Lazy creation: the object is built only when first asked for, and then kept in the
        // static field.
        if (instance == null)
            instance = new ApiInstance();

        return instance;
    }

    /* Environment */

    public static Environment getEnvironment() {
        return environment;
    }

    public static void setEnvironment(Environment environment) {
        // Static, so the new choice applies to every request built after this call by any caller.
        // URLs already built are not affected.
        PosApiClient.environment = environment;
    }

    public static void setExtraHeaders(Map<String, String> extraHeaders) {
        // Keeps the caller's map reference rather than copying it, so later edits to that map show
        // up in subsequent requests. Passing null stops extra headers from being sent.
        PosApiClient.extraHeaders = extraHeaders;
    }

    /* Header helpers */

    protected static Map<String, String> buildHeaders(String authToken) {
        // Plain headers: the token if one is given, no ProcessId, and never the user or register
        // override headers.
        return buildHeadersWithOverrides(authToken, false);
    }

    protected static Map<String, String> buildHeadersWithOverrides(String authToken, boolean includeAppOverrides) {
        // Same as buildHeaders, except that includeAppOverrides may add the override headers when
        // a token is present.
        return buildHeadersFull(authToken, null, includeAppOverrides);
    }

    protected static Map<String, String> buildHeadersWithProcessId(String authToken, String processId) {
        // Adds ProcessId when it is non-null but never the override headers. With a null processId
        // the result equals buildHeaders.
        return buildHeadersFull(authToken, processId, false);
    }

    protected static Map<String, String> buildHeadersFull(String authToken, String processId, boolean includeAppOverrides) {
        // A fresh map is built on each call, so callers may change the result without touching
        // shared state. Insertion order matters because a later put wins on a duplicate name:
        // extra headers can replace the four defaults, and the token, ProcessId and override
        // headers can in turn replace same-named extra entries.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", ContentType.APPLICATION_JSON.toString());
        headers.put("Accept", ContentType.APPLICATION_JSON.toString());
        // Always sent as the string "6", whatever v1, v2 or v3 segment the URL carries.
        headers.put("Api-Version", String.valueOf(6));
        // Read from LocaleSettings on every call, so a locale change takes effect at the next
        // request.
        headers.put("Accept-Language", LocaleSettings.getInstance().getLocaleCode());

        if (extraHeaders != null)
            headers.putAll(extraHeaders);

        if (authToken != null)
            headers.put("Authorization-Token", authToken);

        if (processId != null)
            headers.put("ProcessId", processId);

        // Override headers go out only on authenticated calls that asked for them. Example:
        // updatePassword asks with a null token, so neither is added. With a token, a user
        // override of 42 and a register override of 0, only "UserIdOverride: 42" is sent, because
        // each value must be above zero.
        if (includeAppOverrides && authToken != null) {
            if (AppState.getUserIdOverride() > 0)
                headers.put("UserIdOverride", String.valueOf(AppState.getUserIdOverride()));
            if (AppState.getRegisterIdOverride() > 0)
                headers.put("RegisterIdOverride", String.valueOf(AppState.getRegisterIdOverride()));
        }
        return headers;
    }

    /* API endpoint functions */

    public static DemographicResponseDto fetchDemographics(String authToken) {
        // GET with plain headers. The body is read with Gson through parseJsonResponse, and any
        // failure is logged and gives null.
        try {
            String url = environment.buildUrl("v3") + "/constant/demographic";
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseJsonResponse(response, DemographicResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static ConstantsDto fetchConstants(String authToken) {
        // Uses the deprecated parseResponse path, where the body is read only by BaseDto.fromJson
        // and only when it is a JSON object or array.
        try {
            String url = environment.buildUrl("v3") + "/constant";
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseResponse(response, ConstantsDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }

        return null;
    }

    public static CustomerResponseDto fetchCustomer(String authToken, int key, int customerKey, boolean throwError) {
        // throwError is forwarded to getWithRetry and also decides whether a caught exception is
        // logged. Either way a failure returns null. The request carries the user and register
        // override headers when set.
        try {
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/" + customerKey;
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.getWithRetry(url, headers, 0, throwError);
            return parseJsonResponse(response, CustomerResponseDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static CustomerListResponseDto fetchCustomers(String authToken, int key, SearchParams queryParams) {
        // queryParams is required here: a null value throws inside the try, which logs and returns
        // null. The list DTO is filled by the one-argument fromJson on a fresh instance, then
        // given status and headers. No log event is set and no Conflict re-read happens, unlike
        // buildResponse.
        try {
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.get(url + queryParams.toQueryString(), headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            CustomerListResponseDto customers = (CustomerListResponseDto) new CustomerListResponseDto().fromJson(body);
            customers.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            customers.setHttpHeaders(responseHeaders);
            return customers;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static CustomerPhoneListResponseDto fetchCustomerPhones(String authToken, int key, String phoneNumbers) {
        try {
            // phoneNumbers is placed into the query string exactly as given.
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/phones?phonenumbers=" + phoneNumbers;
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            CustomerPhoneListResponseDto phones = (CustomerPhoneListResponseDto) new CustomerPhoneListResponseDto().fromJson(body);
            phones.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            phones.setHttpHeaders(responseHeaders);
            return phones;
        }
        catch(Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static CustomerResponseDto createCustomer(String authToken, int key, boolean throwError, CustomerRequestDto customer) {
        // Creation is a POST through postWithRetry. throwError both reaches HttpHelper and gates
        // logging, as in fetchCustomer.
        try {
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = customer.toJson();

            HttpResponse response = HttpHelper.postWithRetry(url, headers, body, 0, throwError);
            return parseJsonResponse(response, CustomerResponseDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static CustomerResponseDto updateCustomer(String authToken, int key, int id, boolean throwError, CustomerRequestDto customer) {
        // Partial update by PATCH through patchWithRetry, addressed by account key and customer
        // id. The body is the whole serialized CustomerRequestDto.
        try {
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/" + id;
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = customer.toJson();

            HttpResponse response = HttpHelper.patchWithRetry(url, headers, body, 0, throwError);
            return parseJsonResponse(response, CustomerResponseDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static DiscountResponseDto fetchDiscounts(String authToken, boolean requireGroups, UsersExpandParams queryParams) {
        try {
            // When params are given their string is followed by "&requireGroups=", so it must
            // already open the query. Without params, "?" opens it. Example: null params and
            // requireGroups true give ".../v1/discounts?requireGroups=true".
            String url = environment.buildUrl("v1") + "/discounts" + (queryParams != null ? queryParams.toQueryString() + "&requireGroups=" + requireGroups : "?requireGroups=" + requireGroups);
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseResponse(response, DiscountResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static DiscountProductAssnListResponseDto fetchDiscountProductAssns(String authToken, PageParams queryParams) {
        try {
            // The parameter string is appended only when present, and nothing else is added to the
            // query.
            StringBuilder url = new StringBuilder(environment.buildUrl("v1"));
            url.append("/discounts/productassn");

            if (queryParams != null)
                url.append(queryParams.toQueryString());

            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url.toString(), headers);
            return parseResponse(response, DiscountProductAssnListResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static UserListResponseDto fetchUsers(String authToken, RoleExpandParams queryParams) {
        try {
            // Same list pattern as fetchCustomers, but the role expansion params are optional and
            // the headers carry no overrides.
            String url = environment.buildUrl("v1") + "/users" + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            UserListResponseDto users = (UserListResponseDto) new UserListResponseDto().fromJson(body);
            users.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            users.setHttpHeaders(responseHeaders);
            return users;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static UserResponseDto updatePassword(UserUpdatePasswordNotAuthedRequestDto userPassword) {
        // Sent without a token, so the override request has no effect and only the default and
        // extra headers go out. The DTO carries everything the server needs to identify the user.
        try {
            String url = environment.buildUrl("v1") + "/users/password";
            Map<String, String> headers = buildHeadersWithOverrides(null, true);
            String body = userPassword.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, UserResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto forgotPassword(ForgotPasswordRequestDto forgotPasswordRequestDto) {
        try {
            String url = environment.buildUrl("v1") + "/users/resetpassword";
            // Unauthenticated PUT; the result is read through parseResponse into a status DTO.
            Map<String, String> headers = buildHeaders(null);
            String body = forgotPasswordRequestDto.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static AccountResponseDto fetchAccounts(String authToken, AccountExpandParams queryParams) {
        try {
            // Optional expansion params are appended directly after "/accounts".
            String url = environment.buildUrl("v1") + "/accounts" + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseResponse(response, AccountResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto updateUserEmail(String authToken, UserEmailDto userEmail, int key) {
        try {
            // key is the user id placed in the path; the email DTO is the whole body. The name and
            // PIN updates below follow the same PUT shape on sibling paths.
            String url = environment.buildUrl("v1") + "/users/" + key + "/email";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = userEmail.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto updateUserName(String authToken, UserNameDto userName, int key) {
        try {
            // PUT to the user's "name" sub-path with override headers, read as a
            // StatusResponseDto.
            String url = environment.buildUrl("v1") + "/users/" + key + "/name";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = userName.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto updateUserPin(String authToken, UserPinDto userPin, int key) {
        try {
            // PUT to the user's "pin" sub-path with override headers, read as a StatusResponseDto.
            String url = environment.buildUrl("v1") + "/users/" + key + "/pin";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = userPin.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto addTransactionNote(String authToken, long key, AddTransactionNoteRequestDto transactionNote) {
        try {
            // Uses the v3 singular "transaction" path with a long key, and plain headers with no
            // override headers.
            String url = environment.buildUrl("v3") + "/transaction/" + key + "/notes";
            Map<String, String> headers = buildHeaders(authToken);
            String body = transactionNote.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static TransactionDto fetchTransactionByNumber(String authToken, long transactionNumber, boolean throwError) {
        // Passing -1 as the id makes fetchTransaction always take the by-number branch.
        return fetchTransaction(authToken, transactionNumber, -1, throwError);
    }

    private static TransactionDto fetchTransaction(String authToken, long transactionNumber, long transactionId, boolean throwError) {
        try {
            StringBuilder url = new StringBuilder(environment.buildUrl("v3"));
            url.append("/transaction/");

            // Only a positive id selects the by-id path. Example: id 17 gives
            // "/transaction/17/getbyid" and ignores the number. An id of 0 or -1 gives
            // "/transaction/<number>/getbynumber".
            if (transactionId > 0) {
                url.append(transactionId);
                url.append("/getbyid");
            }
            else {
                url.append(transactionNumber);
                url.append("/getbynumber");
            }

            // The lookup carries the override headers and goes through getWithRetry. Logging of
            // failures again depends on throwError.
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.getWithRetry(url.toString(), headers, 0, throwError);
            return parseResponse(response, TransactionDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static TransactionGroupDto uploadTransactionGroup(String authToken, TransactionGroupDto transactionGroup, boolean throwError) {
        // Convenience form with no ProcessId; it forwards -1 as the timeout argument.
        return uploadTransactionGroupWithOptions(authToken, null, transactionGroup, -1, throwError);
    }

    public static TransactionGroupDto uploadTransactionGroupWithOptions(String authToken, String processId, TransactionGroupDto transactionGroup, int timeoutMs, boolean throwError) {
        try {
            String url = environment.buildUrl("v3") + "/transactiongroup/upload";
            // The only upload variant that can tag the request with a ProcessId, alongside the
            // override headers.
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = transactionGroup.toJson();

            // timeoutMs is forwarded unchanged into the position the other retry calls fill with
            // 0. throwError both reaches HttpHelper and gates logging.
            HttpResponse response = HttpHelper.postWithRetry(url, headers, body, timeoutMs, throwError);
            return parseResponse(response, TransactionGroupDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static ProductListResponseDto fetchProducts(String authToken, PageParams queryParams) {
        try {
            // A query always ends with allowPartialQuantity=true. With params their string is
            // followed by "&", otherwise "?" opens the query. Example: null params give
            // ".../v1/products/products-paged?allowPartialQuantity=true".
            StringBuilder url = new StringBuilder(environment.buildUrl("v1"));
            url.append("/products/products-paged");

            if (queryParams != null) {
                url.append(queryParams.toQueryString());
                url.append("&");
            }
            else
                url.append("?");

            url.append("allowPartialQuantity=true");

            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url.toString(), headers);
            return parseResponse(response, ProductListResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static ProductTaxListResponseDto fetchProductTaxes(String authToken, PageParams queryParams) {
        try {
            // Paged tax list. The parameter string is appended only when present, and nothing else
            // is added.
            StringBuilder url = new StringBuilder(environment.buildUrl("v1"));
            url.append("/products/all/taxes-paged");

            if (queryParams != null)
                url.append(queryParams.toQueryString());

            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url.toString(), headers);
            return parseResponse(response, ProductTaxListResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    @Deprecated
    public static ManualItemTaxListResponseDto fetchManualItemTaxes(String authToken) {
        // Same inline list parsing as fetchCustomers, on the v3 manual-item tax path.
        try {
            String url = environment.buildUrl("v3") + "/tax/manualitem";
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            ManualItemTaxListResponseDto taxes = (ManualItemTaxListResponseDto) new ManualItemTaxListResponseDto().fromJson(body);
            taxes.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            taxes.setHttpHeaders(responseHeaders);
            return taxes;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static RegisterListResponseDto fetchRegisters(String authToken, int key, int deviceType, AgencyExpandParams queryParams) {
        try {
            // accountLocationId always opens the query. A deviceType of -1 omits that parameter.
            // Example: key 5, deviceType 2 and null params give
            // ".../v3/register?accountLocationId=5&deviceType=2". The params string, when given,
            // is appended directly after.
            String url = environment.buildUrl("v3") + "/register?accountLocationId=" + key + (deviceType != -1 ? "&deviceType=" + deviceType : "") + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            RegisterListResponseDto registers = (RegisterListResponseDto) new RegisterListResponseDto().fromJson(body);
            registers.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            registers.setHttpHeaders(responseHeaders);
            return registers;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static RegisterResponseDto fetchRegister(String authToken, int key, AgencyExpandParams queryParams) {
        try {
            // Single register on the v1 plural "registers" path, unlike the v3 singular path used
            // by fetchRegisters.
            String url = environment.buildUrl("v1") + "/registers/" + key + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseResponse(response, RegisterResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static RegisterHardwareListDto fetchRegisterHardware(String authToken, int key) {
        try {
            // The same URL is written by updateRegisterHardware. Here the list DTO is filled
            // inline and carries status and headers only.
            String url = environment.buildUrl("v1") + "/registers/" + key + "/hardware";
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            RegisterHardwareListDto hardware = (RegisterHardwareListDto) new RegisterHardwareListDto().fromJson(body);
            hardware.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            hardware.setHttpHeaders(responseHeaders);
            return hardware;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static AliveDto fetchAlive() {
        try {
            // Reachability check, sent without a token.
            String url = environment.buildUrl("v1") + "/alive";
            Map<String, String> headers = buildHeaders(null);

            HttpResponse response = HttpHelper.get(url, headers);

            // The body is first read as a bare JSON date. Any exception here, including a null
            // body hitting trim() or a body that is a JSON object, falls through to parseResponse
            // on the same response.
            try {
                AliveDto aliveDto = new AliveDto();
                aliveDto.setHttpStatusCode(HttpStatusCode.fromKey(response.getStatusCode()));
                aliveDto.setHttpHeaders(response.getHeaders());

                // Gson's adapter instance parses the trimmed body straight into a java.util.Date.
                Date serverDate = GsonFactory.getAdapterGson().fromJson(response.getBody().trim(), Date.class);
                aliveDto.setServerCurrentDateTime(serverDate);

                return aliveDto;
            }
            catch (Exception e) {
                // Fallback: reads the body as a regular AliveDto through parseResponse.
                return parseResponse(response, AliveDto.class);
            }
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static RegisterResponseDto createRegisterKey(String authToken, int key, RegisterKeyRequestDto registerKey) {
        try {
            // POST of the key request to the v3 register path. The result is the updated register
            // DTO.
            String url = environment.buildUrl("v3") + "/register/" + key + "/key";
            Map<String, String> headers = buildHeaders(authToken);
            String body = registerKey.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, RegisterResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static AuthTokenResponseDto createAuthToken(String authToken, AuthTokenRequestDto authTokenRequestDto, UserExpandParams queryParams) {
        try {
            // The token appears twice: as a path segment and in the Authorization-Token header.
            // Optional expansion params follow the path.
            String url = environment.buildUrl("v1") + "/authtokens/" + authToken + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeaders(authToken);
            String body = authTokenRequestDto.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, AuthTokenResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static AuthTokenResponseDto createAuthTokenForAccount(AuthTokenRequestDto authTokenRequestDto, UserExpandParams queryParams, boolean byAccount) {
        try {
            // Unauthenticated token request. byAccount adds the "/byaccount" segment. Example:
            // true with null params gives ".../v1/authtokens/byaccount".
            String url = environment.buildUrl("v1") + "/authtokens" + (byAccount ? "/byaccount" : "") + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeaders(null);
            String body = authTokenRequestDto.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, AuthTokenResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static RegisterResponseDto updateRegister(String authToken, int key, RegisterUpdateRequestDto registerUpdateRequestDto) {
        try {
            // Full register update by PUT with plain headers, read back as a RegisterResponseDto.
            String url = environment.buildUrl("v1") + "/registers/" + key;
            Map<String, String> headers = buildHeaders(authToken);
            String body = registerUpdateRequestDto.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, RegisterResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto updateRegisterHardware(String authToken, int key, RegisterHardwareListDto hardware) {
        try {
            // Writes back the same hardware list DTO type that fetchRegisterHardware returns, on
            // the same URL.
            String url = environment.buildUrl("v1") + "/registers/" + key + "/hardware";
            Map<String, String> headers = buildHeaders(authToken);
            String body = hardware.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto updateItemScreenProducts(String authToken, int key, List<GenericRequestDto> itemScreenProducts) {
        try {
            String url = environment.buildUrl("v3") + "/itemscreens/" + key + "/products";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            // The TypeToken keeps the generic element type, which Java erases at runtime, so the
            // list serializes as a list of GenericRequestDto.
            String body = CloneUtils.toJson(itemScreenProducts, new TypeToken<List<GenericRequestDto>>() {});

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }

        return null;
    }

    public static StatusResponseDto updateAboutNotification(String authToken, long key, AboutNotificationRequestDto aboutNotificationPayload) {
        try {
            // POST to the account's about-notification path with a long key and plain headers.
            String url = environment.buildUrl("v1") + "/accounts/" + key + "/about-notification";
            Map<String, String> headers = buildHeaders(authToken);
            String body = aboutNotificationPayload.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static TransactionDto sendTransactionReceipt(String authToken, TransactionReceiptRequestDto transactionReceipt, long key, TransactionExpandParams queryParams) {
        try {
            // v1 plural "transactions" path. This form returns the full TransactionDto, while the
            // v3 receipt call below returns only a status.
            String url = environment.buildUrl("v1") + "/transactions/" + key + "/receipt" + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = transactionReceipt.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, TransactionDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    @Deprecated
    public static StatusResponseDto sendTransactionReceiptType(String authToken, long key, TransactionReceiptTypeRequestDto transactionReceipt) {
        try {
            // Same receipt path shape on v3, sent by PUT with override headers.
            String url = environment.buildUrl("v3") + "/transaction/" + key + "/receipt";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = transactionReceipt.toJson();

            HttpResponse response = HttpHelper.put(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    @Deprecated
    public static StatusResponseDto sendTransactionNotification(String authToken, long key, NotificationRequestDto notification) {
        try {
            // POST of the notification DTO for one transaction on the v3 path.
            String url = environment.buildUrl("v3") + "/transaction/" + key + "/notification";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = notification.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto sendInvoiceNotification(String authToken, int key, long invoiceKey, int customerKey, InvoiceNotificationRequestDto invoiceNotification) {
        try {
            // The path nests the account key, then the customer key, then the invoice key. The
            // parameters arrive in a different order: key, invoiceKey, customerKey.
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/" + customerKey + "/invoices/" + invoiceKey + "/notification";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = invoiceNotification.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static GatewayDto sale(String authToken, String processId, GatewayDto sale) {
        try {
            // Payment calls carry the ProcessId plus the override headers and use a single
            // non-retry POST. Refund, reload, unload and void below follow the same shape.
            String url = environment.buildUrl("v3") + "/gateway/sale";
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = sale.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, GatewayDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static GatewayDto refund(String authToken, String processId, GatewayDto refund) {
        try {
            // Refund via the gateway. Same headers and single POST as sale.
            String url = environment.buildUrl("v3") + "/gateway/refund";
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = refund.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, GatewayDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static GatewayDto giftCardReplace(String authToken, GatewayDto giftReplace) {
        try {
            // Replacement carries the override headers but no ProcessId.
            String url = environment.buildUrl("v3") + "/gateway/giftcard-replace";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = giftReplace.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, GatewayDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static GatewayDto giftCardBalance(String authToken, String gcnumber) {
        try {
            // GET with the card number as a path segment and override headers.
            String url = environment.buildUrl("v3") + "/gateway/giftcard-balance/" + gcnumber;
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseResponse(response, GatewayDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static GatewayDto giftCardReload(String authToken, String processId, GatewayDto giftCardReload) {
        try {
            // Reload with the ProcessId and override headers, read as a GatewayDto.
            String url = environment.buildUrl("v3") + "/gateway/giftcard-reload";
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = giftCardReload.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, GatewayDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static GatewayDto giftCardUnload(String authToken, String processId, GatewayDto giftCardUnload) {
        try {
            // Unload with the ProcessId and override headers, read as a GatewayDto.
            String url = environment.buildUrl("v3") + "/gateway/giftcard-unload";
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = giftCardUnload.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, GatewayDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static GatewayDto voidTransaction(String authToken, String processId, GatewayDto voidTransaction) {
        try {
            // Void with the ProcessId and override headers, read as a GatewayDto.
            String url = environment.buildUrl("v3") + "/gateway/void";
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = voidTransaction.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, GatewayDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto deactivateGiftCard(String authToken, String giftCardNumber) {
        try {
            // DELETE on the v1 gift path with the card number in the path.
            String url = environment.buildUrl("v1") + "/gift/" + giftCardNumber + "/deactivate";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.delete(url, headers);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static StatusResponseDto downloadFile(String url, String path, boolean forceDownload) {
        try {
            // Starts from an empty map, so no default JSON headers, no token and no extra headers
            // are sent. url is used as given, not built from the environment.
            Map<String, String> headers = new HashMap<>();

            // For a non-forced download, the local file's modification time becomes the
            // If-Modified-Since value in the HTTP-date pattern. File.lastModified returns 0 for a
            // missing file, which yields the epoch date.
            if (!forceDownload)
                headers.put("If-Modified-Since", DateUtils.formatDate(new Date(new File(path).lastModified()), "EEE, dd MMM yyyy HH:mm:ss 'GMT'"));

            // The target path and a timeout value of 60000 are handed to HttpHelper.download. The
            // response is then read as a status DTO.
            HttpResponse response = HttpHelper.download(url, headers, path, 60000);
            return parseResponse(response, StatusResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static InvoiceResponseDto fetchInvoiceByTrackingKey(String authToken, int key, String trackingKey, boolean throwError) {
        try {
            // Unlike fetchInvoice, the catch here logs whether or not throwError is set.
            // throwError still reaches getWithRetry.
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/invoices/tracking-key/" + trackingKey;
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.getWithRetry(url, headers, 0, throwError);
            return parseJsonResponse(response, InvoiceResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static InvoiceResponseDto fetchInvoice(String authToken, int key, long invoiceKey, int customerKey, boolean throwError) {
        try {
            // Lookup by account, customer and invoice keys through getWithRetry. Logging is gated
            // by throwError.
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/" + customerKey + "/invoices/" + invoiceKey;
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.getWithRetry(url, headers, 0, throwError);
            return parseJsonResponse(response, InvoiceResponseDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static InvoiceResponseDto createInvoice(String authToken, int key, int customerKey, boolean throwError, InvoiceRequestDto invoice) {
        try {
            // POST with retry under the customer's invoices path, read with Gson through
            // parseJsonResponse.
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/" + customerKey + "/invoices";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = invoice.toJson();

            HttpResponse response = HttpHelper.postWithRetry(url, headers, body, 0, throwError);
            return parseJsonResponse(response, InvoiceResponseDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static InvoicesListResponseDto fetchInvoices(String authToken, int key, InvoiceSearchFilter queryParams) {
        try {
            // The filter is required and its string is appended directly after "/invoices". A null
            // filter throws inside the try, which logs and returns null.
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/invoices" + queryParams.toQueryString();
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            InvoicesListResponseDto invoices = (InvoicesListResponseDto) new InvoicesListResponseDto().fromJson(body);
            invoices.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            invoices.setHttpHeaders(responseHeaders);
            return invoices;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static InvoiceResponseDto updateInvoice(String authToken, int key, long invoiceKey, int customerKey, boolean throwError, InvoiceRequestDto invoice) {
        try {
            // Full update by PUT with retry on the same URL that updateInvoiceState patches.
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/" + customerKey + "/invoices/" + invoiceKey;
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = invoice.toJson();

            HttpResponse response = HttpHelper.putWithRetry(url, headers, body, 0, throwError);
            return parseJsonResponse(response, InvoiceResponseDto.class);
        }
        catch (Exception e) {
            if (throwError)
                PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static InvoiceResponseDto updateInvoiceState(String authToken, int key, long invoiceKey, int customerKey, InvoiceStateUpdateRequestDto invoiceStateUpdate) {
        try {
            String url = environment.buildUrl("v3") + "/accounts/" + key + "/customers/" + customerKey + "/invoices/" + invoiceKey;
            // With a null processId this equals buildHeaders, so no override headers are sent on
            // this PATCH.
            Map<String, String> headers = buildHeadersWithProcessId(authToken, null);
            String body = invoiceStateUpdate.toJson();

            HttpResponse response = HttpHelper.patch(url, headers, body);
            return parseJsonResponse(response, InvoiceResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static CategoryListResponseDto fetchCategories(String authToken) {
        try {
            // includeInactive=true is always sent, so the list includes inactive categories as
            // well.
            String url = environment.buildUrl("v1") + "/categories?includeInactive=true";
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            CategoryListResponseDto categories = (CategoryListResponseDto) new CategoryListResponseDto().fromJson(body);
            categories.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            categories.setHttpHeaders(responseHeaders);
            return categories;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static CategoryResponseDto createCategory(String authToken, CategoryResponseDto category) {
        try {
            // The response DTO type doubles as the request body.
            String url = environment.buildUrl("v1") + "/categories";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = category.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, CategoryResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static DemoDataResponseDto fetchDemoData(String offlineDemoSecretKey) {
        try {
            // The folder and file names are fixed in the query, and no token is sent.
            String url = environment.buildUrl("v3") + "/file/demo-mode?filename=demo-data.json&foldername=offline-demo-data";

            Map<String, String> headers = new HashMap<>();
            headers.put("offlineDemoSecretKey", offlineDemoSecretKey);
            // The passed key reaches the request only through the shared extraHeaders map, which
            // buildHeaders merges. The map set here stays in place for all later requests until
            // setExtraHeaders is called again.
            setExtraHeaders(headers);
            headers = buildHeaders(null);

            HttpResponse response = HttpHelper.get(url, headers);
            // Removes at most one double quote at the start and one at the end of the raw body,
            // unwrapping a body sent as a JSON string.
            String trimmedBody = response.getBody().replaceAll("^\"|\"$", "");
            DemoDataResponseDto demoDataResponse;

            try {
                // The unwrapped text goes through ResponseDecoder.decode, and its output is read
                // with Gson into the DTO. A failure in either step is logged in the catch below.
                demoDataResponse = GsonFactory.getAdapterGson().fromJson(ResponseDecoder.decode(trimmedBody), DemoDataResponseDto.class);

            }
            catch (Exception e) {
                PosLogger.logError(TAG, e);
                return (DemoDataResponseDto) errorResponse(response.getStatusCode(), response.getHeaders());
            }

            // The raw body, not the trimmed one, is passed on. A quoted body starts with a double
            // quote, so buildResponse keeps the decoded object and only attaches status, headers
            // and log event.
            return buildResponse(DemoDataResponseDto.class, response.getStatusCode(), response.getBody(), response.getHeaders(), response.getLogEvent(), demoDataResponse);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static AccountLocationResponseDto fetchAccountLocation(String authToken, int key, int locationKey, LocationExpandParams queryParams) {
        try {
            // Optional expansion params are appended after the location key.
            String url = environment.buildUrl("v1") + "/accounts/" + key + "/locations/" + locationKey + (queryParams != null ? queryParams.toQueryString() : "");
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseResponse(response, AccountLocationResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static FundingManagementAccountInfoDto fetchFundingAccountInfo(String authToken) {
        try {
            // GET with override headers, read with Gson.
            String url = environment.buildUrl("v3") + "/funding-management/account";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseJsonResponse(response, FundingManagementAccountInfoDto.class);
        }
        catch(Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static FundingManagementResponse updateFundingAccountInfo(String authToken, String processId, UpdateFundingAccountInfoRequestDto updateFundingAccountInfoRequest) {
        try {
            String url = environment.buildUrl("v3") + "/funding-management/account";
            // Carries the ProcessId and override headers, and is sent by putWithTimeout with a
            // value of 30000.
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = updateFundingAccountInfoRequest.toJson();

            HttpResponse response = HttpHelper.putWithTimeout(url, headers, body, 30000);
            return parseJsonResponse(response, FundingManagementResponse.class);
        }
        catch(Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static FundingManagementResponse transferFunds(String authToken, String processId, TransferFundsRequestDto transferFundsRequest) {
        try {
            String url = environment.buildUrl("v3") + "/funding-management/funds-transfer";
            // Same headers as the account update. It uses postWithTimeout with a value of 60000.
            Map<String, String> headers = buildHeadersFull(authToken, processId, true);
            String body = transferFundsRequest.toJson();

            HttpResponse response = HttpHelper.postWithTimeout(url, headers, body, 60000);
            return parseJsonResponse(response, FundingManagementResponse.class);
        }
        catch(Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static ProductResponseDto createProduct(String authToken, ProductResponseDto product) {
        try {
            // The response DTO type is also the request body. Override headers are included.
            String url = environment.buildUrl("v1") + "/products";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = product.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, ProductResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static OrderEntryTagListResponseDto fetchOrderEntryTags(String authToken) {
        try {
            // Same inline list parsing as fetchCustomers: status and headers only.
            String url = environment.buildUrl("v1") + "/orderentrytag";
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            int statusCode = response.getStatusCode();
            Map<String, String> responseHeaders = response.getHeaders();
            String body = response.getBody();

            OrderEntryTagListResponseDto tags = (OrderEntryTagListResponseDto) new OrderEntryTagListResponseDto().fromJson(body);
            tags.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            tags.setHttpHeaders(responseHeaders);
            return tags;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static OrderEntryTagProductAssnListResponseDto fetchOrderEntryTagProductAssns(String authToken, PageParams queryParams) {
        try {
            // The parameter string is appended only when present.
            StringBuilder url = new StringBuilder(environment.buildUrl("v1"));
            url.append("/orderentrytagproductassn/all/productassn");

            if (queryParams != null)
                url.append(queryParams.toQueryString());

            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url.toString(), headers);
            return parseResponse(response, OrderEntryTagProductAssnListResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    public static OrderEntryTagResponseDto createOrderEntryTag(String authToken, OrderEntryTagRequestDto orderEntryTagRequest) {
        try {
            // POST of the request DTO with override headers, read through parseResponse.
            String url = environment.buildUrl("v1") + "/orderentrytag";
            Map<String, String> headers = buildHeadersWithOverrides(authToken, true);
            String body = orderEntryTagRequest.toJson();

            HttpResponse response = HttpHelper.post(url, headers, body);
            return parseResponse(response, OrderEntryTagResponseDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    /* DEPRECATED */

    @Deprecated
    public static ProviderConfigDto fetchProviderConfig(String authToken, int locationId, ProviderInterfaceType providerType) {
        try {
            // The only v2 call. providerType must be non-null because its key is read while the
            // URL is built.
            String url = environment.buildUrl("v2") + "/locations/" + locationId + "/provider?type=" + providerType.getKey();
            Map<String, String> headers = buildHeaders(authToken);

            HttpResponse response = HttpHelper.get(url, headers);
            return parseResponse(response, ProviderConfigDto.class);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        return null;
    }

    /* END DEPRECATED */

    /**
     * Creates a new instance of the specified DTO type T and fills it from the
     * body of the HttpHelper.HttpResponse through BaseDto's own deserialization.
     */
    @Deprecated
    protected static <T extends BaseDto> T parseResponse(HttpResponse response, Class<T> inputClass) {
        // Unlike parseJsonResponse, Gson is not used here. The body is read only inside
        // buildResponse, and only when it is a JSON object or array. Example: an empty body gives
        // a blank T that carries just status, headers and log event.
        int statusCode = response.getStatusCode();
        String body = response.getBody();
        Map<String, String> headers = response.getHeaders();
        String logEvent = response.getLogEvent();

        T outputClass;
        try {
            // Class.newInstance needs an accessible no-argument constructor on T.
            outputClass = inputClass.newInstance();
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
            return inputClass.cast(errorResponse(statusCode, headers));
        }

        return buildResponse(inputClass, statusCode, body, headers, logEvent, outputClass);
    }

    /**
     * Deserializes a JSON string to the specified DTO type T. This method expects
     * JSON serialization, wrapped in an HttpHelper.HttpResponse, and returns the
     * deserialized object wrapped in the provided class, T.
     */
    protected static <T extends BaseDto> T parseJsonResponse(HttpResponse response, Class<T> inputClass) {
        // Gson reads the body into T here. When the body is a JSON object or array, buildResponse
        // runs BaseDto.fromJson on the same body a second time. A Gson failure is logged and leads
        // to a new T that carries only status and headers.
        int statusCode = response.getStatusCode();
        String body = response.getBody();
        Map<String, String> headers = response.getHeaders();
        String logEvent = response.getLogEvent();

        T outputClass;
        try {
            outputClass = GsonFactory.getAdapterGson().fromJson(body, inputClass);
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
            // typedErrorResponse returns a fresh T with status and headers, or null if T cannot be
            // instantiated.
            return typedErrorResponse(inputClass, statusCode, headers);
        }

        return buildResponse(inputClass, statusCode, body, headers, logEvent, outputClass);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseDto> T buildResponse(Class<T> inputClass, int statusCode, String body, Map<String, String> headers, String logEvent, T outputClass) {
        if (isJsonObject(body) || isJsonArray(body)) {
            // The object returned by fromJson replaces outputClass from here on, and the status,
            // headers and log event are set on it.
            T deserializedClass = outputClass.fromJson(body, inputClass, false);
            deserializedClass.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            deserializedClass.setHttpHeaders(headers);
            deserializedClass.setLogEvent(logEvent);

            // A conflict carries its real status in the body; re-read it in conflict mode
            if (deserializedClass.getHttpStatusCode() == HttpStatusCode.Conflict && deserializedClass.getExceptionCode() != ExceptionCode.TransactionLocked) {
                // The body's conflict status must be read before the re-parse, because the second
                // fromJson replaces deserializedClass. The saved value then overwrites the 409. A
                // conflict whose exception code is TransactionLocked skips this and keeps Conflict
                // as its status. The headers and log event set above are not set again on the
                // replacing object.
                HttpStatusCode conflictHttpStatusCode = deserializedClass.getConflictHttpStatusCode();

                deserializedClass = deserializedClass.fromJson(body, inputClass, true);
                deserializedClass.setHttpStatusCode(conflictHttpStatusCode);
            }

            return deserializedClass;
        }

        // Non-JSON bodies, such as empty text, the literal null or plain text, keep the object
        // passed in, whether blank or already filled by Gson.
        outputClass.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
        outputClass.setHttpHeaders(headers);
        outputClass.setLogEvent(logEvent);

        return outputClass;
    }

    private static BaseDto errorResponse(int statusCode, Map<String, String> headers) {
        // A plain BaseDto carrying only status and headers, with no log event.
        BaseDto response = new BaseDto();
        response.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
        response.setHttpHeaders(headers);
        return response;
    }

    private static <T extends BaseDto> T typedErrorResponse(Class<T> inputClass, int statusCode, Map<String, String> headers) {
        try {
            // Like errorResponse, but typed as T through its no-argument constructor. Failure is
            // logged and gives null.
            T response = inputClass.newInstance();
            response.setHttpStatusCode(HttpStatusCode.fromKey(statusCode));
            response.setHttpHeaders(headers);
            return response;
        }
        catch (Exception e) {
            PosLogger.logError(TAG, e);
            return null;
        }
    }

    private static boolean isEmptyOrNull(String body) {
        // True for null, the empty string, or the word null in any case with surrounding
        // whitespace. Example: "  NULL " gives true, while "nil" gives false.
        return TextUtils.isEmpty(body) || body.trim().equalsIgnoreCase("null");
    }

    private static boolean isJsonObject(String body) {
        // Leading whitespace is ignored, so " {\"a\":1}" counts as an object. Only the first
        // non-blank character is checked.
        return !isEmptyOrNull(body) && body.trim().startsWith("{");
    }

    private static boolean isJsonArray(String body) {
        // Same leading-character test as isJsonObject, for an opening square bracket.
        return !isEmptyOrNull(body) && body.trim().startsWith("[");
    }

    /**
     * Each preset stores its host joined to the API route. buildUrl appends the version, and
     * callers append the resource path.
     */
    public enum Environment {
        Production("https://api.service.example", "/api/"),
        UAT("https://uatapi.service.example", "/api/"),
        Demo("https://demoapi.service.example", "/api/"),
        Test("https://testapi.service.example", "/api/"),
        Dev("https://devapi.service.example", "/api/"),
        CustomPreset("http://10.48.68.105:45457", "/api/"),
        /**
         * The only constant with no host. It relies on the static customHost instead.
         */
        Custom;

        private final String host;
        /**
         * A single static value shared by all constants, but read only where host is null, which
         * among these constants is only Custom.
         */
        private static String customHost;

        Environment() {
            this.host = null;
        }

        Environment(String host, String apiRoute) {
            // Host and route are joined once, at construction.
            this.host = host + apiRoute;
        }

        public static void setCustomHost(String customHost) {
            Environment.customHost = customHost;
        }

        public String getBaseUrl() {
            // For presets, returns host plus route. For Custom, returns whatever setCustomHost
            // last stored, or null if it was never called.
            return host == null ? customHost : host;
        }

        public String buildUrl(String version) {
            // Custom concatenates customHost directly with the version, so customHost must end
            // with its own route separator. If customHost was never set, Java's string
            // concatenation yields "null" followed by the version.
            if (this.host == null)
                return customHost + version;

            // Example: a preset with route "/api/" and version "v3" gives host + "/api/v3". The
            // caller then adds a path starting with a slash, such as "/constant".
            return this.host + version;
        }
    }
}
