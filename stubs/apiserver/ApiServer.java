package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the POS REST API server that PosApiClient and MtmApi talk to. It listens on
 * 127.0.0.1 only and keeps its whole state in memory, seeded from api-server-data.json beside this
 * file: one merchant account with its location, registers, users, catalogue, gift cards and
 * processor settings. It checks the Api-Version and Authorization-Token headers, issues and
 * expires tokens, checks and changes passwords, stores register keys, transactions, batches,
 * deposits, customers, invoices, gift card moves, funding transfers and audit uploads, and serves
 * the demo data. JSON keys are the field names of the app's transfer objects.
 *
 * Use: ApiServer server = ApiServer.start(); point the app's Custom server URL at
 * server.getBaseUrl(); server.stop(). main starts one and prints its base URL.
 */
public final class ApiServer {

    public static final String DATA_FILE = "stubs/apiserver/api-server-data.json";

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, KeyPair> registerKeys = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private long nextId = 10000;

    private static final class Session {
        String token;
        JsonObject user;
        int locationId;
        String deviceIdentifier;
        String deviceDescription;
        Instant expires;
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Call {
        Matcher path;
        Map<String, List<String>> query = new HashMap<>();
        com.sun.net.httpserver.Headers headers;
        JsonElement body;
        Session session;

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int pathInt(int group) {
            return Integer.parseInt(path.group(group));
        }

        JsonObject json() {
            if (body == null || !body.isJsonObject())
                throw new ApiError(400, "BadRequest", "A JSON object body is required");
            return body.getAsJsonObject();
        }
    }

    private interface Handler {
        JsonElement handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean authorized;
        final Handler handler;

        Route(String method, String path, boolean authorized, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.authorized = authorized;
            this.handler = handler;
        }
    }

    private ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::exchange);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server seeded from DATA_FILE on a free port. */
    public static ApiServer start() throws IOException {
        return start(0);
    }

    public static ApiServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        return new ApiServer(JsonParser.parseString(text).getAsJsonObject(), port);
    }

    /** The URL the app's Custom server setting takes, ending in /api/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Makes the token expire now; its next use is refused. */
    public synchronized void expireToken(String token) {
        Session session = sessions.get(token);
        if (session != null)
            session.expires = Instant.now().minusSeconds(1);
    }

    /** Marks the user's password expired; signing in is refused until it is changed. */
    public synchronized void expirePassword(String userName) {
        user(userName).addProperty("_PasswordExpired", true);
    }

    /** A copy of what the server holds under a name of its store (its Notifications, say). */
    public synchronized JsonArray recorded(String name) {
        return array(name).deepCopy();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getBaseUrl());
    }

    // ---------------------------------------------------------------------------------------------
    // Exchange
    // ---------------------------------------------------------------------------------------------

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        Map<String, String> replyHeaders = new HashMap<>();
        try {
            reply = dispatch(exchange, replyHeaders);
        } catch (ApiError e) {
            status = e.status;
            reply = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = error(null, String.valueOf(e));
            ((JsonObject) reply).addProperty("IsInternalError", true);
        }

        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : replyHeaders.entrySet())
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(HttpExchange exchange, Map<String, String> replyHeaders) throws Exception {
        String path = exchange.getRequestURI().getRawPath().substring("/api/".length()).replaceAll("/{2,}", "/");
        if (path.startsWith("/"))
            path = path.substring(1);

        if (!string(data, "ApiVersion").equals(exchange.getRequestHeaders().getFirst("Api-Version")))
            throw new ApiError(400, "BadRequest", "Unsupported or missing Api-Version");

        Call call = new Call();
        call.headers = exchange.getRequestHeaders();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                call.query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            call.body = text.trim().isEmpty() ? null : JsonParser.parseString(text);
        }

        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!matcher.matches())
                continue;
            pathKnown = true;
            if (!route.method.equals(exchange.getRequestMethod()))
                continue;
            call.path = matcher;
            synchronized (this) {
                if (route.authorized) {
                    call.session = authorize(call.headers.getFirst("Authorization-Token"));
                    replyHeaders.put("Authorization-Token-Expires", call.session.expires.toString());
                }
                return route.handler.handle(call);
            }
        }
        throw new ApiError(pathKnown ? 405 : 404, "NotSupported", "No route for " + exchange.getRequestMethod() + " " + path);
    }

    private Session authorize(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expires.isBefore(Instant.now()))
            throw new ApiError(401, "AuthenticationTokenFailed", "The session has expired. Please sign in again.");
        if (!bool(account(), "_Active"))
            throw new ApiError(403, "AccountInactive", "This account is inactive.");
        if (session.locationId != 0 && !bool(location(session.locationId), "_Active"))
            throw new ApiError(403, "LocationInactive", "This location is inactive.");
        return session;
    }

    private JsonObject error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Message", message);
        body.addProperty("IsInternalError", false);
        if (code != null) {
            JsonElement key = data.getAsJsonObject("ExceptionCodes").get(code);
            body.add("ExceptionCode", key);
            body.addProperty("ExceptionType", code);
            body.addProperty("ExceptionTitle", code.replaceAll("([a-z])([A-Z])", "$1 $2"));
        }
        return body;
    }

    private void route(String method, String path, boolean authorized, Handler handler) {
        routes.add(new Route(method, path, authorized, handler));
    }

    // ---------------------------------------------------------------------------------------------
    // Routes
    // ---------------------------------------------------------------------------------------------

    private void addRoutes() {
        // Sign-in, tokens and users
        route("POST", "v1/authtokens(/byaccount)?", false, c -> signIn(c, c.path.group(1) != null));
        route("PUT", "v1/authtokens/([^/]+)", true, this::migrateToken);
        route("GET", "v1/alive", false, c -> new JsonPrimitive(now()));
        route("GET", "v1/users", true, c -> publicCopy(array("Users")));
        route("PUT", "v1/users/password", false, this::changePassword);
        route("PUT", "v1/users/resetpassword", false, this::resetPassword);
        route("PUT", "v1/users/(\\d+)/(email|name|pin)", true, this::updateUser);

        // Account, location, registers
        route("GET", "v1/accounts", true, c -> publicCopy(account()));
        route("GET", "v1/accounts/(\\d+)/locations/(\\d+)", true, c -> locationView(c.pathInt(2)));
        route("POST", "v1/accounts/(\\d+)/about-notification", true, c -> record("AboutNotifications", c.json()));
        route("GET", "v3/register", true, this::registers);
        route("GET", "v1/registers/(\\d+)", true, c -> publicCopy(register(c.session, c.pathInt(1))));
        route("PUT", "v1/registers/(\\d+)", true, this::updateRegister);
        route("GET", "v1/registers/(\\d+)/hardware", true, c -> hardware(register(c.session, c.pathInt(1))));
        route("PUT", "v1/registers/(\\d+)/hardware", true, this::updateHardware);
        route("POST", "v3/register/(\\d+)/key", true, this::createRegisterKey);
        route("GET", "v2/locations/(\\d+)/provider", true, c -> providerConfig(Integer.parseInt(c.param("type"))));

        // Catalogue
        route("GET", "v3/constant", true, c -> data.get("Constants"));
        route("GET", "v3/constant/demographic", true, c -> data.get("Demographics"));
        route("GET", "v1/categories", true, c -> publicCopy(array("Categories")));
        route("POST", "v1/categories", true, c -> create("Categories", "Id", c));
        route("GET", "v1/products/products-paged", true, c -> page(array("Products"), c));
        route("POST", "v1/products", true, c -> create("Products", "Id", c));
        route("GET", "v1/products/all/taxes-paged", true, c -> page(array("ProductTaxes"), c));
        route("GET", "v3/tax", true, c -> data.get("Taxes"));
        route("GET", "v3/tax/manualitem", true, c -> manualItemTaxes());
        route("GET", "v1/discounts", true, c -> data.get("Discounts"));
        route("GET", "v1/discounts/productassn", true, c -> page(array("DiscountProductAssns"), c));
        route("GET", "v1/orderentrytag", true, c -> publicCopy(array("Tags")));
        route("POST", "v1/orderentrytag", true, c -> create("Tags", "Id", c));
        route("GET", "v1/orderentrytagproductassn/all/productassn", true, c -> page(array("TagProductAssns"), c));
        route("PUT", "v3/itemscreens/(\\d+)/products", true, this::updateItemScreen);

        // Transactions and batches
        route("POST", "v3/transactiongroup/upload", true, this::uploadTransactionGroup);
        route("GET", "v3/transaction/(\\d+)/getbynumber", true, c -> publicCopy(withInvoice(transaction(c.path.group(1), "TransactionNumber"))));
        route("GET", "v3/transaction/(\\d+)/getbyid", true, c -> publicCopy(transaction(c.path.group(1), "TransactionId")));
        route("GET", "transaction/mobile", true, this::transactionList);
        route("POST", "v3/transaction/(\\d+)/notes", true, this::addNote);
        route("PUT", "v3/transaction/(\\d+)/receipt", true, c -> receipt(c, false));
        route("PUT", "v1/transactions/(\\d+)/receipt", true, c -> receipt(c, true));
        route("POST", "v3/transaction/(\\d+)/notification", true, this::transactionNotification);
        route("GET", "batches/open", true, c -> batchView(withTenderDeposits(openBatch(activeRegister(c), 0))));
        route("PUT", "batches/close", true, this::closeBatch);
        route("POST", "batches/(\\d+)/deposits/many", true, this::addDeposits);

        // Server-side gateway: gift cards and keyed cards
        route("POST", "v3/gateway/(sale|refund|void|giftcard-reload|giftcard-unload|giftcard-replace)", true, this::gateway);
        route("GET", "v3/gateway/giftcard-balance/([^/]+)", true, c -> gatewaySuccess(giftCard(c.path.group(1)), null, null));
        route("DELETE", "v1/gift/([^/]+)/deactivate", true, this::deactivateGiftCard);

        // Customers and invoices
        route("GET", "v3/accounts/(\\d+)/customers", true, this::customers);
        route("POST", "v3/accounts/(\\d+)/customers", true, this::createCustomer);
        route("GET", "v3/accounts/(\\d+)/customers/phones", true, this::customerPhones);
        route("GET", "v3/accounts/(\\d+)/customers/(\\d+)", true, c -> customer(c.pathInt(2)));
        route("PATCH", "v3/accounts/(\\d+)/customers/(\\d+)", true, this::updateCustomer);
        route("GET", "v3/accounts/(\\d+)/invoices", true, this::invoices);
        route("GET", "v3/accounts/(\\d+)/invoices/tracking-key/([^/]+)", true, c -> publicCopy(invoiceBy("_TrackingKey", new JsonPrimitive(c.path.group(2)))));
        route("POST", "v3/accounts/(\\d+)/customers/(\\d+)/invoices", true, this::createInvoice);
        route("GET", "v3/accounts/(\\d+)/customers/(\\d+)/invoices/(\\d+)", true, c -> publicCopy(invoice(c)));
        route("PUT", "v3/accounts/(\\d+)/customers/(\\d+)/invoices/(\\d+)", true, c -> publicCopy(merge(invoice(c), c.json())));
        route("PATCH", "v3/accounts/(\\d+)/customers/(\\d+)/invoices/(\\d+)", true, c -> publicCopy(merge(invoice(c), c.json())));
        route("POST", "v3/accounts/(\\d+)/customers/(\\d+)/invoices/(\\d+)/notification", true, this::invoiceNotification);

        // Funding, demo data, audits
        route("GET", "v3/funding-management/account", true, c -> funding(null));
        route("PUT", "v3/funding-management/account", true, this::updateFunding);
        route("POST", "v3/funding-management/funds-transfer", true, this::transferFunds);
        route("GET", "v3/file/demo-mode", false, this::demoData);
        route("POST", "v1/audits", false, this::receiveAudits);
    }

    // ---------------------------------------------------------------------------------------------
    // Sign-in, tokens, users
    // ---------------------------------------------------------------------------------------------

    private JsonElement signIn(Call c, boolean byAccount) {
        JsonObject request = c.json();
        if (integer(request, "AccountId") != integer(account(), "Id"))
            throw new ApiError(401, "AuthenticationFailed", "Unknown account, user name or password.");
        JsonObject user = findUser(string(request, "Username"));
        if (user == null || !string(user, "_Password").equals(string(request, "Password")))
            throw new ApiError(401, "AuthenticationFailed", "Unknown account, user name or password.");
        if (bool(user, "_PasswordExpired"))
            throw new ApiError(401, "UserPasswordExpired", "Your password has expired. Please choose a new one.");
        if (!bool(account(), "_Active"))
            throw new ApiError(403, "AccountInactive", "This account is inactive.");

        int locationId = byAccount ? 0 : integer(request, "AccountLocationId");
        if (!byAccount && !bool(location(locationId), "_Active"))
            throw new ApiError(403, "LocationInactive", "This location is inactive.");
        return tokenResponse(newSession(user, locationId, request));
    }

    private JsonElement migrateToken(Call c) {
        JsonObject request = c.json();
        if (!c.path.group(1).equals(c.session.token))
            throw new ApiError(401, "AuthenticationTokenFailed", "The token does not match.");
        location(integer(request, "AccountLocationId"));
        sessions.remove(c.session.token);
        return tokenResponse(newSession(c.session.user, integer(request, "AccountLocationId"), request));
    }

    private Session newSession(JsonObject user, int locationId, JsonObject request) {
        Session session = new Session();
        session.token = UUID.randomUUID().toString();
        session.user = user;
        session.locationId = locationId;
        session.deviceIdentifier = string(request, "DeviceIdentifier");
        session.deviceDescription = string(request, "DeviceDescription");
        session.expires = Instant.now().plus(data.get("TokenLifetimeMinutes").getAsLong(), ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS);
        sessions.put(session.token, session);
        return session;
    }

    private JsonObject tokenResponse(Session session) {
        JsonObject token = new JsonObject();
        token.addProperty("Id", session.token);
        token.addProperty("ExpirationDateTime", session.expires.toString());
        token.addProperty("DeviceIdentifier", session.deviceIdentifier);
        token.addProperty("DeviceDescription", session.deviceDescription);
        token.add("UserId", session.user.get("Id"));
        token.addProperty("AccountLocationId", session.locationId);
        token.add("User", publicCopy(session.user));
        token.add("Agency", data.get("Agency"));
        if (session.locationId != 0)
            token.add("AccountLocation", locationView(session.locationId));
        return token;
    }

    private JsonElement changePassword(Call c) {
        JsonObject request = c.json();
        JsonObject user = findUser(string(request, "Username"));
        if (integer(request, "AccountId") != integer(account(), "Id") || user == null
                || !string(user, "_Password").equals(string(request, "Password")))
            throw new ApiError(401, "AuthenticationFailed", "Unknown account, user name or password.");
        String newPassword = string(request, "NewPassword");
        if (newPassword.isEmpty())
            throw new ApiError(400, "BadRequest", "A new password is required.");
        if (newPassword.equals(string(user, "_Password")))
            throw new ApiError(400, "PasswordRepeated", "The new password must differ from the old one.");
        user.addProperty("_Password", newPassword);
        user.addProperty("_PasswordExpired", false);
        return publicCopy(user);
    }

    private JsonElement resetPassword(Call c) {
        JsonObject request = c.json();
        JsonObject user = findUser(string(request, "Username"));
        if (integer(request, "AccountId") != integer(account(), "Id") || user == null
                || !string(user, "Email").equalsIgnoreCase(string(request, "Email")))
            throw new ApiError(400, "BadRequest", "No user has that name and e-mail address.");
        user.addProperty("_PasswordExpired", true);
        return status("A password reset e-mail was sent to " + string(user, "Email"));
    }

    private JsonElement updateUser(Call c) {
        JsonObject user = find(array("Users"), "Id", c.pathInt(1));
        if (user == null)
            throw new ApiError(404, "BadRequest", "No such user.");
        JsonObject request = c.json();
        for (String key : new String[]{"EmailAddress", "FirstName", "LastName", "Pin"}) {
            if (request.has(key) && !request.get(key).isJsonNull())
                user.add(key.equals("EmailAddress") ? "Email" : key, request.get(key));
        }
        return status("User updated");
    }

    // ---------------------------------------------------------------------------------------------
    // Account, location, registers
    // ---------------------------------------------------------------------------------------------

    private JsonObject locationView(int locationId) {
        JsonObject view = publicCopy(location(locationId));
        JsonObject account = publicCopy(account());
        account.remove("AccountLocations");
        view.add("Account", account);
        view.add("Brand", data.get("Brand"));
        return view;
    }

    private JsonElement registers(Call c) {
        JsonArray list = new JsonArray();
        String deviceType = c.param("deviceType");
        for (JsonElement e : array("Registers")) {
            JsonObject register = e.getAsJsonObject();
            if (String.valueOf(integer(register, "_AccountLocationId")).equals(c.param("accountLocationId"))
                    && (deviceType == null || deviceType.equals(string(register, "DeviceType"))))
                list.add(publicCopy(register));
        }
        return list;
    }

    private JsonElement updateRegister(Call c) {
        JsonObject register = register(c.session, c.pathInt(1));
        JsonObject request = c.json();
        for (String key : request.keySet()) {
            // The app's version and device details stay on the server.
            if (!request.get(key).isJsonNull())
                register.add(key.equals("DeviceType") || key.equals("OrderNumberSeries") ? key : "_" + key, request.get(key));
        }
        return publicCopy(register);
    }

    private JsonElement hardware(JsonObject register) {
        return register.has("_Hardware") ? register.get("_Hardware") : new JsonArray();
    }

    private JsonElement updateHardware(Call c) {
        JsonObject register = register(c.session, c.pathInt(1));
        JsonElement list = c.json().get("RegisterHardware");
        register.add("_Hardware", list == null || list.isJsonNull() ? new JsonArray() : list);
        return status("Hardware saved");
    }

    private JsonElement createRegisterKey(Call c) throws Exception {
        JsonObject register = register(c.session, c.pathInt(1));
        register.addProperty("AssignedDeviceId", c.session.deviceIdentifier);
        register.add("Key", newRegisterKey(register));
        return publicCopy(register);
    }

    private JsonObject newRegisterKey(JsonObject register) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        registerKeys.put(integer(register, "Id"), pair);

        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        JsonObject key = new JsonObject();
        key.addProperty("Modulus", Base64.getEncoder().encodeToString(unsigned(publicKey.getModulus())));
        key.addProperty("Exponent", Base64.getEncoder().encodeToString(unsigned(publicKey.getPublicExponent())));
        key.addProperty("PublicKey", Base64.getEncoder().encodeToString(publicKey.getEncoded()));
        return key;
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 && bytes.length > 1 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private JsonElement providerConfig(int type) {
        for (JsonElement e : array("ProviderConfigs")) {
            if (integer(e.getAsJsonObject(), "Type") == type)
                return e;
        }
        JsonObject none = new JsonObject();
        none.addProperty("Type", type);
        return none;
    }

    /** A register of the session's location; RegisterNotFound otherwise. */
    private JsonObject register(Session session, int registerId) {
        JsonObject register = find(array("Registers"), "Id", registerId);
        if (register == null || (session.locationId != 0 && integer(register, "_AccountLocationId") != session.locationId))
            throw new ApiError(404, "RegisterNotFound", "This register no longer exists.");
        return register;
    }

    /** The register named by RegisterIdOverride, else the one assigned to the signed-in device. */
    private JsonObject activeRegister(Call c) {
        String override = c.headers.getFirst("RegisterIdOverride");
        if (override != null)
            return register(c.session, Integer.parseInt(override));
        for (JsonElement e : array("Registers")) {
            JsonObject register = e.getAsJsonObject();
            if (integer(register, "_AccountLocationId") == c.session.locationId
                    && string(register, "AssignedDeviceId").equals(c.session.deviceIdentifier))
                return register;
        }
        throw new ApiError(403, "RegisterUnassigned", "No register is assigned to this device.");
    }

    // ---------------------------------------------------------------------------------------------
    // Catalogue
    // ---------------------------------------------------------------------------------------------

    private JsonElement create(String collection, String idKey, Call c) {
        JsonObject item = c.json().deepCopy();
        item.addProperty(idKey, nextId++);
        item.add("AccountId", account().get("Id"));
        item.addProperty("CreationDateTime", now());
        item.addProperty("RevisionDateTime", now());
        if (collection.equals("Tags"))
            item.addProperty("_AccountLocationId", c.session.locationId);
        array(collection).add(item);
        return publicCopy(item);
    }

    private JsonElement updateItemScreen(Call c) {
        int tagId = c.pathInt(1);
        if (find(array("Tags"), "Id", tagId) == null)
            throw new ApiError(404, "BadRequest", "No such item screen.");
        JsonArray assns = array("TagProductAssns");
        for (int i = assns.size() - 1; i >= 0; i--) {
            if (integer(assns.get(i).getAsJsonObject(), "OrderEntryTagId") == tagId)
                assns.remove(i);
        }
        int ordinal = 1;
        for (JsonElement e : c.body.getAsJsonArray()) {
            JsonObject product = find(array("Products"), "Id", integer(e.getAsJsonObject(), "Id"));
            if (product == null)
                throw new ApiError(400, "BadRequest", "Unknown product " + e);
            JsonObject assn = new JsonObject();
            assn.addProperty("Id", nextId++);
            assn.addProperty("OrderEntryTagId", tagId);
            assn.add("ProductId", product.get("Id"));
            assn.addProperty("Ordinal", ordinal++);
            assn.add("Price", product.get("UnitPrice"));
            assns.add(assn);
        }
        return status("Item screen saved");
    }

    private JsonArray manualItemTaxes() {
        JsonArray taxes = new JsonArray();
        for (JsonElement tax : array("Taxes")) {
            if (bool(tax.getAsJsonObject(), "AppliedToManualItems"))
                taxes.add(tax);
        }
        return taxes;
    }

    /** Cursor paging: the cursor is an offset; the last page returns NextCursor equal to PreviousCursor. */
    private JsonElement page(JsonArray all, Call c) {
        int cursor = c.param("cursor") == null ? 0 : Integer.parseInt(c.param("cursor"));
        int size = c.param("pageSize") == null ? all.size() : Integer.parseInt(c.param("pageSize"));
        JsonArray items = new JsonArray();
        for (int i = cursor; i < Math.min(all.size(), cursor + size); i++)
            items.add(publicCopy(all.get(i)));
        JsonObject page = new JsonObject();
        page.addProperty("PreviousCursor", cursor);
        // Past the items returned: a request from there gets none, with both cursors equal.
        page.addProperty("NextCursor", cursor + items.size());
        page.add("Data", items);
        return page;
    }

    // ---------------------------------------------------------------------------------------------
    // Transactions and batches
    // ---------------------------------------------------------------------------------------------

    private JsonElement uploadTransactionGroup(Call c) {
        JsonObject group = c.json();
        JsonObject register = group.has("RegisterId") && !group.get("RegisterId").isJsonNull()
                ? register(c.session, integer(group, "RegisterId")) : activeRegister(c);
        JsonObject batch = openBatch(register, number(group, "LocalBatchNumber"));

        JsonArray successes = new JsonArray();
        JsonArray errors = new JsonArray();
        JsonArray stored = array("Transactions");
        JsonArray transactions = group.has("Transactions") ? group.getAsJsonArray("Transactions") : new JsonArray();
        for (JsonElement e : transactions) {
            JsonObject transaction = e.getAsJsonObject().deepCopy();
            if (!transaction.has("TransactionNumber")) {
                transaction.addProperty("Message", "TransactionNumber is required");
                errors.add(transaction);
                continue;
            }
            JsonObject existing = find(stored, "TransactionNumber", transaction.get("TransactionNumber").getAsLong());
            transaction.addProperty("TransactionId", existing != null ? existing.get("TransactionId").getAsLong() : nextId++);
            transaction.addProperty("IsTransactionOnServer", true);
            transaction.add("RegisterId", register.get("Id"));
            transaction.add("RegisterName", register.get("Name"));
            transaction.add("_BatchId", batch.get("Id"));
            if (number(transaction, "BatchNumber") <= 0)
                transaction.addProperty("BatchNumber", Long.parseLong(string(batch, "BatchNumber")));
            fileItemsAndTenders(transaction, existing, number(group, "BatchNumber"));
            transaction.addProperty("RevisionDateTime", now());
            if (existing != null)
                stored.remove(existing);
            stored.add(transaction);
            successes.add(transaction);
        }

        JsonObject reply = group.deepCopy();
        reply.add("BatchId", batch.get("Id"));
        reply.addProperty("BatchNumber", Long.parseLong(string(batch, "BatchNumber")));
        reply.add("Transactions", successes);
        reply.add("Successes", successes);
        reply.add("Errors", errors);
        return reply;
    }

    /**
     * Items and tenders as the server files them: what is not refunded yet counts 0 refunded (the
     * app's uploads count up from there), and a new card or cash tender is filed under the batch
     * number its group is uploaded with. A gift card tender keeps the (local) batch number it
     * carries, and a tender stored before keeps the batch it was filed under.
     */
    private static void fileItemsAndTenders(JsonObject transaction, JsonObject existing, long groupBatchNumber) {
        for (String[] list : new String[][]{{"Items", "RefundedQuantity"}, {"Tenders", "RefundedAmount"}}) {
            if (!transaction.has(list[0]) || !transaction.get(list[0]).isJsonArray())
                continue;
            for (JsonElement e : transaction.getAsJsonArray(list[0])) {
                JsonObject line = e.getAsJsonObject();
                if (decimal(line, list[1]) == null)
                    line.addProperty(list[1], 0);
                if (!list[0].equals("Tenders") || groupBatchNumber <= 0 || integer(line, "PaymentTypeId") == 100006)
                    continue;
                JsonObject stored = existing != null && existing.has("Tenders")
                        ? find(existing.getAsJsonArray("Tenders"), "TenderNumber", number(line, "TenderNumber")) : null;
                line.addProperty("BatchNumber", stored != null ? number(stored, "BatchNumber") : groupBatchNumber);
            }
        }
    }

    private JsonObject transaction(String value, String key) {
        JsonObject transaction = find(array("Transactions"), key, Long.parseLong(value));
        if (transaction == null)
            throw new ApiError(404, "BadRequest", "No transaction with " + key + " " + value);
        return transaction;
    }

    /** The transaction with the invoice that bills it, if one does (the cart of an invoice payment). */
    private JsonObject withInvoice(JsonObject transaction) {
        JsonObject invoice = find(array("Invoices"), "TransactionId", transaction.get("TransactionId").getAsLong());
        if (invoice != null) {
            transaction.add("InvoiceId", invoice.get("InvoiceId"));
            transaction.add("InvoiceCustomerId", invoice.get("CustomerId"));
        }
        return transaction;
    }

    /** Found by TransactionId or, failing that, by TransactionNumber. */
    private JsonObject anyTransaction(Call c) {
        JsonObject transaction = find(array("Transactions"), "TransactionId", Long.parseLong(c.path.group(1)));
        return transaction != null ? transaction : transaction(c.path.group(1), "TransactionNumber");
    }

    private JsonElement transactionList(Call c) {
        JsonArray matches = new JsonArray();
        JsonArray all = array("Transactions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (matches(c, "transactionBatchNumber", t, "BatchNumber") && matches(c, "transactionNumber", t, "TransactionNumber")
                    && matches(c, "transactionId", t, "TransactionId") && matches(c, "registerId", t, "RegisterId")
                    && matches(c, "userId", t, "CreationAuthorId") && matchesAny(c, "TransactionStatusTypes[]", t, "TransactionStatusTypeId")
                    && matchesAny(c, "transactionTypes[]", t, "TransactionTypeId"))
                matches.add(t);
        }
        return page(matches, c);
    }

    private static boolean matches(Call c, String param, JsonObject item, String key) {
        String wanted = c.param(param);
        return wanted == null || wanted.equals(string(item, key));
    }

    private static boolean matchesAny(Call c, String param, JsonObject item, String key) {
        List<String> wanted = c.query.get(param);
        return wanted == null || wanted.contains(string(item, key));
    }

    private JsonElement addNote(Call c) {
        JsonObject transaction = anyTransaction(c);
        JsonObject note = c.json().deepCopy();
        note.addProperty("NoteNumber", nextId++);
        note.add("TransactionNumber", transaction.get("TransactionNumber"));
        note.addProperty("CreationDateTime", now());
        note.add("CreationAuthorId", c.session.user.get("Id"));
        note.add("RevisionDateTime", note.get("CreationDateTime"));
        note.add("RevisionAuthorId", note.get("CreationAuthorId"));
        if (!transaction.has("Notes") || transaction.get("Notes").isJsonNull())
            transaction.add("Notes", new JsonArray());
        transaction.getAsJsonArray("Notes").add(note);
        return status("Note added");
    }

    private JsonElement receipt(Call c, boolean returnTransaction) {
        JsonObject transaction = anyTransaction(c);
        JsonObject request = c.json();
        transaction.add("ReceiptTypeId", request.get("ReceiptTypeId"));
        transaction.add("ReceiptLanguage", request.get("ReceiptLanguage"));
        for (String key : new String[]{"CustomerEmail", "ReceiptEmail", "Email"}) {
            if (request.has(key))
                transaction.add("ReceiptEmail", request.get(key));
        }
        for (String key : new String[]{"CustomerPhone", "ReceiptSMS", "Phone"}) {
            if (request.has(key))
                transaction.add("ReceiptSMS", request.get(key));
        }
        return returnTransaction ? publicCopy(transaction) : status("Receipt saved");
    }

    private JsonElement transactionNotification(Call c) {
        JsonObject transaction = anyTransaction(c);
        JsonObject notification = c.json().deepCopy();
        notification.add("TransactionNumber", transaction.get("TransactionNumber"));
        notification.addProperty("SentDateTime", now());
        array("Notifications").add(notification);
        if (notification.has("Email") && !notification.get("Email").isJsonNull())
            transaction.addProperty("ReceiptEmailSentDateTime", now());
        if (notification.has("Phone") && !notification.get("Phone").isJsonNull())
            transaction.addProperty("ReceiptSMSSentDateTime", now());
        return status("Notification sent");
    }

    /**
     * The register's open batch, opened now when it has none: under the local batch number the app
     * sends, or else numbered as the app numbers its own, from 10001 up.
     */
    private JsonObject openBatch(JsonObject register, long localNumber) {
        int count = 0;
        for (JsonElement e : array("Batches")) {
            JsonObject batch = e.getAsJsonObject();
            if (integer(batch, "RegisterId") == integer(register, "Id")) {
                if (bool(batch, "IsOpen"))
                    return batch;
                count++;
            }
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("Id", nextId++);
        batch.addProperty("BatchNumber", String.valueOf(localNumber > 0 ? localNumber : 10001 + count));
        batch.addProperty("IsOpen", true);
        batch.addProperty("NotificationTypeId", 100000);
        batch.addProperty("OpenDateTime", now());
        batch.addProperty("CreationDateTime", now());
        batch.add("AccountLocationId", register.get("_AccountLocationId"));
        batch.add("RegisterId", register.get("Id"));
        batch.add("StartingCash", register.get("StartingCashAmount"));
        batch.add("Deposits", new JsonArray());
        array("Batches").add(batch);
        return batch;
    }

    private JsonElement batchView(JsonObject batch) {
        JsonObject view = publicCopy(batch);
        view.add("Register", publicCopy(find(array("Registers"), "Id", integer(batch, "RegisterId"))));
        return view;
    }

    /**
     * The batch with its deposits: those recorded, or else one a payment type, summed from the
     * tenders of the transactions uploaded into it, the total to deposit.
     */
    private JsonObject withTenderDeposits(JsonObject batch) {
        if (batch.getAsJsonArray("Deposits").size() > 0)
            return batch;
        Map<String, JsonObject> byType = new HashMap<>();
        for (JsonElement e : array("Transactions")) {
            JsonObject transaction = e.getAsJsonObject();
            if (number(transaction, "_BatchId") != number(batch, "Id") || !transaction.has("Tenders"))
                continue;
            for (JsonElement t : transaction.getAsJsonArray("Tenders")) {
                JsonObject tender = t.getAsJsonObject();
                JsonObject deposit = byType.computeIfAbsent(string(tender, "PaymentTypeId"), type -> new JsonObject());
                deposit.add("PaymentTypeId", tender.get("PaymentTypeId"));
                for (String key : new String[]{"OrderAmount", "TipAmount", "ChangeAmount", "TotalAmount", "AmountReceived"})
                    deposit.addProperty(key, (deposit.has(key) ? decimal(deposit, key) : BigDecimal.ZERO)
                            .add(tender.has(key) ? decimal(tender, key) : BigDecimal.ZERO));
            }
        }
        JsonObject view = batch.deepCopy();
        for (JsonObject deposit : byType.values()) {
            deposit.add("DepositAmount", deposit.get("TotalAmount"));
            deposit.addProperty("OverShortAmount", 0);
            deposit.addProperty("BatchNumber", number(batch, "BatchNumber"));
            deposit.addProperty("CreationDateTime", now());
            view.getAsJsonArray("Deposits").add(deposit);
        }
        return view;
    }

    private JsonElement closeBatch(Call c) {
        JsonObject batch = openBatch(activeRegister(c), 0);
        batch.addProperty("IsOpen", false);
        batch.addProperty("CloseDateTime", now());
        return batchView(batch);
    }

    private JsonElement addDeposits(Call c) {
        JsonObject batch = find(array("Batches"), "Id", c.pathInt(1));
        if (batch == null)
            throw new ApiError(404, "BadRequest", "No such batch.");
        if (!bool(batch, "IsOpen"))
            throw new ApiError(400, "BadRequest", "The batch is closed.");
        JsonArray replies = new JsonArray();
        for (JsonElement e : c.json().getAsJsonArray("Deposits")) {
            JsonObject tender = e.getAsJsonObject();
            JsonObject deposit = new JsonObject();
            deposit.addProperty("BatchDepositNumber", nextId++);
            deposit.addProperty("BatchNumber", Long.parseLong(string(batch, "BatchNumber")));
            for (String key : new String[]{"PaymentTypeId", "DepositAmount", "OrderAmount", "TipAmount", "ChangeAmount", "TotalAmount", "AmountReceived", "OverShortAmount"})
                deposit.add(key, tender.get(key));
            deposit.addProperty("CreationDateTime", now());
            deposit.add("CreationUserId", c.session.user.get("Id"));
            batch.getAsJsonArray("Deposits").add(deposit);
            replies.add(status("Deposit " + string(deposit, "BatchDepositNumber") + " recorded"));
        }
        return replies;
    }

    // ---------------------------------------------------------------------------------------------
    // Gateway
    // ---------------------------------------------------------------------------------------------

    private JsonElement gateway(Call c) throws Exception {
        String action = c.path.group(1);
        JsonObject request = c.json();
        BigDecimal amount = request.has("Amount") && !request.get("Amount").isJsonNull() ? decimal(request, "Amount") : decimal(request, "TotalAmount");
        if (amount == null && action.equals("giftcard-unload") && request.has("GatewayIdentifier")) {
            // Voiding an activation names the load it takes back instead of an amount.
            JsonObject load = find(array("GatewayTransactions"), "GatewayIdentifier", request.get("GatewayIdentifier"));
            if (load != null)
                amount = decimal(load, "Change");
        }

        if (action.equals("void")) {
            JsonObject original = find(array("GatewayTransactions"), "GatewayIdentifier", new JsonPrimitive(string(request, "GatewayIdentifier")));
            if (original == null || bool(original, "Voided"))
                throw new ApiError(400, "BadRequest", "Nothing to void.");
            original.addProperty("Voided", true);
            JsonObject card = find(array("GiftCards"), "CardNumber", original.get("CardNumber"));
            if (card != null)
                move(card, decimal(original, "Change").negate());
            return gatewaySuccess(card, original, decimal(original, "Change").abs());
        }

        String cardNumber = cardNumber(c, request);
        JsonObject card = find(array("GiftCards"), "CardNumber", new JsonPrimitive(cardNumber));
        if (card == null && action.equals("sale")) {
            if (!luhn(cardNumber))
                throw new ApiError(400, "BadRequest", "Card declined: invalid card number.");
            return gatewaySuccess(null, recordGateway(action, cardNumber, BigDecimal.ZERO), amount);
        }
        if (card == null && action.equals("giftcard-reload")) {
            card = new JsonObject();
            card.addProperty("CardNumber", cardNumber);
            card.addProperty("Balance", BigDecimal.ZERO);
            card.addProperty("Active", true);
            array("GiftCards").add(card);
        }
        card = giftCard(cardNumber);
        if (amount == null || amount.signum() <= 0)
            throw new ApiError(400, "BadRequest", "An amount above zero is required.");

        switch (action) {
            case "sale":
            case "giftcard-unload":
                if (decimal(card, "Balance").compareTo(amount) < 0)
                    throw new ApiError(400, "BadRequest", "Card declined: insufficient balance.");
                move(card, amount.negate());
                return gatewaySuccess(card, recordGateway(action, cardNumber, amount.negate()), amount);
            case "refund":
            case "giftcard-reload":
                move(card, amount);
                return gatewaySuccess(card, recordGateway(action, cardNumber, amount), amount);
            default: // giftcard-replace: the amount moves to the new card
                JsonObject newCard = find(array("GiftCards"), "CardNumber", new JsonPrimitive(string(request, "NewCardNumber")));
                if (newCard == null) {
                    newCard = new JsonObject();
                    newCard.addProperty("CardNumber", string(request, "NewCardNumber"));
                    newCard.addProperty("Balance", BigDecimal.ZERO);
                    newCard.addProperty("Active", true);
                    array("GiftCards").add(newCard);
                }
                if (decimal(card, "Balance").compareTo(amount) < 0)
                    throw new ApiError(400, "BadRequest", "Card declined: insufficient balance.");
                move(card, amount.negate());
                move(newCard, amount);
                return gatewaySuccess(newCard, recordGateway(action, string(newCard, "CardNumber"), amount), amount);
        }
    }

    /** The plain card number, or the keyed one decrypted with the register's private key. */
    private String cardNumber(Call c, JsonObject request) throws Exception {
        JsonObject keyed = request.has("KeyedCard") && request.get("KeyedCard").isJsonObject() ? request.getAsJsonObject("KeyedCard") : null;
        if (keyed == null || !keyed.has("EncryptedKey"))
            return request.has("CardNumber") ? string(request, "CardNumber") : string(request, "GiftCardNumber");

        KeyPair pair = registerKeys.get(integer(activeRegister(c), "Id"));
        if (pair == null)
            throw new ApiError(403, "RegisterUnassigned", "This register has no key.");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(string(keyed, "EncryptedKey")));
        byte[] iv = rsa.doFinal(Base64.getMimeDecoder().decode(string(keyed, "EncryptedIV")));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return new String(aes.doFinal(Base64.getMimeDecoder().decode(string(keyed, "CardNumber"))), StandardCharsets.UTF_8);
    }

    private JsonObject giftCard(String cardNumber) {
        JsonObject card = find(array("GiftCards"), "CardNumber", new JsonPrimitive(cardNumber));
        if (card == null || !bool(card, "Active"))
            throw new ApiError(400, "BadRequest", "Gift card not found or inactive.");
        return card;
    }

    private static void move(JsonObject card, BigDecimal change) {
        card.addProperty("Balance", decimal(card, "Balance").add(change));
    }

    private JsonObject recordGateway(String action, String cardNumber, BigDecimal change) {
        JsonObject record = new JsonObject();
        record.addProperty("GatewayIdentifier", String.valueOf(nextId++));
        record.addProperty("Action", action);
        record.addProperty("CardNumber", cardNumber);
        record.addProperty("Change", change);
        record.addProperty("DateTime", now());
        array("GatewayTransactions").add(record);
        return record;
    }

    private JsonElement gatewaySuccess(JsonObject card, JsonObject record, BigDecimal amount) {
        JsonObject success = new JsonObject();
        success.addProperty("IsApproved", true);
        success.addProperty("ResponseText", "APPROVED");
        if (amount != null)
            success.addProperty("ApprovedAmount", amount);
        if (record != null) {
            success.add("GatewayIdentifier", record.get("GatewayIdentifier"));
            String auth = string(record, "GatewayIdentifier");
            success.addProperty("AuthCode", "A" + auth.substring(Math.max(0, auth.length() - 5)));
            success.addProperty("ApprovalCode", string(success, "AuthCode"));
            String number = string(record, "CardNumber");
            success.addProperty("RedactedInfo", "XXXX" + number.substring(Math.max(0, number.length() - 4)));
        }
        if (card != null) {
            success.add("CardNumber", card.get("CardNumber"));
            success.add("RemainingBalance", card.get("Balance"));
        }
        JsonObject reply = new JsonObject();
        reply.add("Success", success);
        return reply;
    }

    private JsonElement deactivateGiftCard(Call c) {
        JsonObject card = giftCard(c.path.group(1));
        card.addProperty("Active", false);
        return status("Gift card deactivated");
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}"))
            return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1)
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Customers and invoices
    // ---------------------------------------------------------------------------------------------

    private JsonElement customers(Call c) {
        String search = c.param("searchString") == null ? null : c.param("searchString").toLowerCase(Locale.ROOT);
        int max = c.param("maxRecords") == null ? Integer.MAX_VALUE : Integer.parseInt(c.param("maxRecords"));
        JsonArray list = new JsonArray();
        for (JsonElement e : array("Customers")) {
            JsonObject customer = e.getAsJsonObject();
            StringBuilder text = new StringBuilder(string(customer, "FirstName") + " " + string(customer, "LastName") + " " + string(customer, "BusinessName"));
            for (JsonElement phone : customer.getAsJsonArray("CustomerPhones"))
                text.append(' ').append(string(phone.getAsJsonObject(), "PhoneNumber"));
            for (JsonElement email : customer.getAsJsonArray("CustomerEmailAddresses"))
                text.append(' ').append(string(email.getAsJsonObject(), "EmailAddress"));
            boolean found = search == null || text.toString().toLowerCase(Locale.ROOT).contains(search);
            if (found && (c.param("isActive") == null || bool(customer, "IsActive")) && list.size() < max)
                list.add(customer);
        }
        return list;
    }

    private JsonElement createCustomer(Call c) {
        JsonObject customer = c.json().deepCopy();
        long id = nextId++;
        customer.addProperty("CustomerId", id);
        customer.add("AccountId", account().get("Id"));
        if (!customer.has("IsActive") || customer.get("IsActive").isJsonNull())
            customer.addProperty("IsActive", true);
        if (!customer.has("IsDOI") || customer.get("IsDOI").isJsonNull())
            customer.addProperty("IsDOI", false);
        numberChildren(customer, id);
        array("Customers").add(customer);
        return customer;
    }

    private void numberChildren(JsonObject customer, long customerId) {
        String[][] lists = {{"CustomerPhones", "CustomerPhoneId"}, {"CustomerEmailAddresses", "CustomerEmailAddressId"}, {"CustomerAddresses", "CustomerAddressId"}};
        for (String[] list : lists) {
            if (!customer.has(list[0]) || customer.get(list[0]).isJsonNull())
                customer.add(list[0], new JsonArray());
            for (JsonElement e : customer.getAsJsonArray(list[0])) {
                JsonObject child = e.getAsJsonObject();
                if (!child.has(list[1]) || child.get(list[1]).isJsonNull())
                    child.addProperty(list[1], nextId++);
                child.addProperty("CustomerId", customerId);
            }
        }
    }

    private JsonObject customer(int customerId) {
        JsonObject customer = find(array("Customers"), "CustomerId", customerId);
        if (customer == null)
            throw new ApiError(404, "BadRequest", "No such customer.");
        return customer;
    }

    private JsonElement updateCustomer(Call c) {
        JsonObject customer = merge(customer(c.pathInt(2)), c.json());
        numberChildren(customer, c.pathInt(2));
        return customer;
    }

    private JsonElement customerPhones(Call c) {
        List<String> wanted = new ArrayList<>();
        for (String number : c.param("phonenumbers").split(","))
            wanted.add(number.replaceAll("\\D", ""));
        JsonArray phones = new JsonArray();
        for (JsonElement customer : array("Customers")) {
            for (JsonElement phone : customer.getAsJsonObject().getAsJsonArray("CustomerPhones")) {
                if (wanted.contains(string(phone.getAsJsonObject(), "PhoneNumber").replaceAll("\\D", "")))
                    phones.add(phone);
            }
        }
        return phones;
    }

    private JsonElement createInvoice(Call c) {
        JsonObject customer = customer(c.pathInt(2));
        JsonObject request = c.json();
        JsonObject invoice = request.deepCopy();
        long id = nextId++;
        invoice.addProperty("InvoiceId", id);
        invoice.addProperty("InvoiceNumber", 100001 + array("Invoices").size());
        invoice.add("CustomerId", customer.get("CustomerId"));
        invoice.addProperty("InvoiceStateTypeId", 100000);
        JsonObject state = find(data.getAsJsonObject("Demographics").getAsJsonArray("States"), "StateId", integer(request, "StateId"));
        if (state != null) {
            invoice.add("StateCode", state.get("Abbreviation"));
            invoice.add("StateName", state.get("Name"));
        }
        invoice.addProperty("AccountLocationId", c.session.locationId);
        invoice.addProperty("_TrackingKey", UUID.randomUUID().toString());
        invoice.addProperty("QRCodeUrl", "https://pay.service.example/invoice/" + string(invoice, "_TrackingKey") + "/");
        invoice.addProperty("TotalDue", BigDecimal.ZERO);
        invoice.addProperty("TransactionStatusTypeId", 100000);
        invoice.addProperty("TransactionTypeId", 100000);
        invoice.addProperty("TransactionRevisionDateTime", now());
        array("Invoices").add(invoice);
        return publicCopy(current(invoice));
    }

    /** The invoice with the total and status of its transaction as they stand now. */
    private JsonObject current(JsonObject invoice) {
        JsonObject transaction = invoice.has("TransactionId") && !invoice.get("TransactionId").isJsonNull()
                ? find(array("Transactions"), "TransactionId", invoice.get("TransactionId").getAsLong()) : null;
        if (transaction != null) {
            invoice.add("TotalDue", transaction.get("GrandTotal"));
            invoice.add("AppTransactionNumber", transaction.get("TransactionNumber"));
            invoice.add("TransactionStatusTypeId", transaction.get("TransactionStatusTypeId"));
            invoice.add("TransactionTypeId", transaction.get("TransactionTypeId"));
            invoice.add("TransactionRevisionDateTime", transaction.get("RevisionDateTime"));
        }
        return invoice;
    }

    private JsonObject invoice(Call c) {
        JsonObject invoice = invoiceBy("InvoiceId", new JsonPrimitive(Long.parseLong(c.path.group(3))));
        if (integer(invoice, "CustomerId") != c.pathInt(2))
            throw new ApiError(404, "BadRequest", "No such invoice for this customer.");
        return invoice;
    }

    private JsonObject invoiceBy(String key, JsonPrimitive value) {
        JsonObject invoice = find(array("Invoices"), key, value);
        if (invoice == null)
            throw new ApiError(404, "BadRequest", "No such invoice.");
        return current(invoice);
    }

    private JsonElement invoices(Call c) {
        String filter = c.param("invoiceFilterTypeId");
        JsonArray list = new JsonArray();
        for (JsonElement e : array("Invoices")) {
            JsonObject invoice = current(e.getAsJsonObject());
            int state = integer(invoice, "InvoiceStateTypeId");
            boolean byFilter = filter == null || filter.equals("100000")
                    || (filter.equals("100001") && state == 100000)
                    || (filter.equals("100002") && state == 100002)
                    || (filter.equals("100003") && state == 100000 && string(invoice, "DueDate").compareTo(now()) < 0);
            if (byFilter && matchesAny(c, "transactionStatusTypeIds", invoice, "TransactionStatusTypeId")
                    && matchesAny(c, "locationIds", invoice, "AccountLocationId") && matches(c, "invoiceNumber", invoice, "InvoiceNumber")
                    && (c.param("lastName") == null || string(invoice, "LastName").equalsIgnoreCase(c.param("lastName")))
                    && (c.param("phoneNumber") == null || string(invoice, "PhoneNumber").replaceAll("\\D", "").equals(c.param("phoneNumber").replaceAll("\\D", ""))))
                list.add(publicCopy(invoice));
        }
        return list;
    }

    private JsonElement invoiceNotification(Call c) {
        JsonObject invoice = invoice(c);
        if (!invoice.has("FirstSentDateTime") || invoice.get("FirstSentDateTime").isJsonNull())
            invoice.addProperty("FirstSentDateTime", now());
        invoice.addProperty("LastSentDateTime", now());
        JsonObject notification = c.json().deepCopy();
        notification.add("InvoiceId", invoice.get("InvoiceId"));
        notification.addProperty("SentDateTime", now());
        array("Notifications").add(notification);
        return status("Invoice sent");
    }

    // ---------------------------------------------------------------------------------------------
    // Funding, demo data, audits
    // ---------------------------------------------------------------------------------------------

    private JsonElement funding(String responseCode) {
        JsonObject success = responseCode == null ? data.getAsJsonObject("FundingAccount").deepCopy() : new JsonObject();
        success.addProperty("GatewayResponseCode", responseCode == null ? "00" : responseCode);
        JsonObject reply = new JsonObject();
        reply.add("Success", success);
        return reply;
    }

    private JsonElement updateFunding(Call c) {
        JsonObject account = data.getAsJsonObject("FundingAccount");
        JsonObject request = c.json();
        for (String section : new String[]{"MerchantInformation", "MerchantBusinessInformation", "PrimaryBankInformation"}) {
            if (!request.has(section) || request.get(section).isJsonNull())
                continue;
            JsonObject update = request.getAsJsonObject(section).deepCopy();
            if (update.has("AccountNumber")) {
                String number = update.remove("AccountNumber").getAsString();
                update.addProperty("AccountLastFour", number.substring(Math.max(0, number.length() - 4)));
            }
            merge(account.getAsJsonObject(section), update);
        }
        return funding("00");
    }

    private JsonElement transferFunds(Call c) {
        JsonObject request = c.json();
        BigDecimal amount = decimal(request, "Amount");
        JsonObject balance = data.getAsJsonObject("FundingAccount").getAsJsonObject("AccountBalanceInformation");
        if (amount == null || amount.signum() <= 0 || amount.compareTo(decimal(balance, "BalanceAmount")) > 0)
            throw new ApiError(400, "BadRequest", "The amount must be above zero and within the available balance.");
        balance.addProperty("BalanceAmount", decimal(balance, "BalanceAmount").subtract(amount));
        JsonObject account = data.getAsJsonObject("FundingAccount");
        account.getAsJsonObject("PrimaryBankInformation").add("AvailableTransferAmount", balance.get("BalanceAmount"));
        account.getAsJsonObject("DebitCardInformation").add("AvailableTransferAmount", balance.get("BalanceAmount"));
        JsonObject method = account.getAsJsonObject(integer(request, "TransferFundsTypeId") == 10000 ? "PrimaryBankInformation" : "DebitCardInformation");
        method.addProperty("LimitRemainingAmount", decimal(method, "LimitRemainingAmount").subtract(amount));
        JsonObject transfer = request.deepCopy();
        transfer.addProperty("DateTime", now());
        transfer.addProperty("ProcessId", c.headers.getFirst("ProcessId"));
        array("FundsTransfers").add(transfer);
        return funding("00");
    }

    /** The demo data, as Base64 of its JSON inside a JSON string. */
    private JsonElement demoData(Call c) throws Exception {
        if (!string(data, "DemoSecretKey").equals(c.headers.getFirst("offlineDemoSecretKey")))
            throw new ApiError(403, "NotAuthorized", "Unknown demo key.");
        JsonObject user = array("Users").get(0).getAsJsonObject();
        int locationId = integer(account().getAsJsonArray("AccountLocations").get(0).getAsJsonObject(), "Id");
        JsonObject register = array("Registers").get(0).getAsJsonObject();
        JsonObject request = new JsonObject();
        request.addProperty("DeviceIdentifier", "demo");

        JsonObject demo = new JsonObject();
        demo.add("AuthToken", tokenResponse(newSession(user, locationId, request)));
        demo.add("Account", publicCopy(account()));
        demo.add("AccountLocation", locationView(locationId));
        demo.add("Registers", publicCopy(array("Registers")));
        demo.add("RegisterKey", newRegisterKey(register));
        demo.add("Batch", batchView(openBatch(register, 0)));
        demo.add("Users", publicCopy(array("Users")));
        demo.add("Roles", data.get("Roles"));
        demo.add("Categories", data.get("Categories"));
        demo.add("Products", pageOf(array("Products")));
        demo.add("Taxes", pageOf(array("ProductTaxes")));
        demo.add("ManualItemTaxes", manualItemTaxes());
        demo.add("Tags", publicCopy(array("Tags")));
        demo.add("TagProductAssociations", pageOf(array("TagProductAssns")));
        demo.add("OrderEntryTagProductAssociations", pageOf(array("TagProductAssns")));
        demo.add("Discounts", data.get("Discounts"));
        demo.add("DiscountProductAssociations", pageOf(array("DiscountProductAssns")));
        demo.add("Constants", data.get("Constants"));
        demo.add("GatewayProviderConfig", providerConfig(100000));
        demo.add("GiftProviderConfig", providerConfig(100002));
        demo.add("RegisterHardware", hardware(register));
        demo.add("Transactions", pageOf(new JsonArray()));
        demo.add("TransactionDetails", new JsonArray());
        return new JsonPrimitive(Base64.getEncoder().encodeToString(gson.toJson(demo).getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject pageOf(JsonArray items) {
        JsonObject page = new JsonObject();
        page.addProperty("PreviousCursor", 0);
        page.addProperty("NextCursor", 0);
        page.add("Data", publicCopy(items));
        return page;
    }

    private JsonElement receiveAudits(Call c) {
        JsonArray audits = c.body == null ? null : c.body.getAsJsonArray();
        if (audits == null)
            throw new ApiError(400, "BadRequest", "A JSON array of audits is required.");
        for (JsonElement audit : audits) {
            JsonObject received = new JsonObject();
            received.add("Audit", audit);
            received.addProperty("AuditServer", c.headers.getFirst("AuditServer"));
            received.addProperty("ReceivedDateTime", now());
            array("Audits").add(received);
        }
        return status(audits.size() + " audits received");
    }

    // ---------------------------------------------------------------------------------------------
    // Store helpers
    // ---------------------------------------------------------------------------------------------

    private JsonArray array(String name) {
        if (!data.has(name))
            data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private JsonObject account() {
        return data.getAsJsonObject("Account");
    }

    private JsonObject location(int locationId) {
        JsonObject location = find(account().getAsJsonArray("AccountLocations"), "Id", locationId);
        if (location == null)
            throw new ApiError(404, "BadRequest", "No such location.");
        return location;
    }

    private JsonObject findUser(String userName) {
        for (JsonElement e : array("Users")) {
            if (string(e.getAsJsonObject(), "UserName").equalsIgnoreCase(userName))
                return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject user(String userName) {
        JsonObject user = findUser(userName);
        if (user == null)
            throw new IllegalArgumentException("No user " + userName);
        return user;
    }

    private JsonObject record(String collection, JsonObject item) {
        JsonObject stored = item.deepCopy();
        stored.addProperty("ReceivedDateTime", now());
        array(collection).add(stored);
        return status("Received");
    }

    private static JsonObject find(JsonArray array, String key, long value) {
        return find(array, key, new JsonPrimitive(value));
    }

    private static JsonObject find(JsonArray array, String key, JsonElement value) {
        for (JsonElement e : array) {
            JsonElement field = e.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value.getAsString()))
                return e.getAsJsonObject();
        }
        return null;
    }

    /** Copies the request's non-null fields onto the stored object. */
    private static JsonObject merge(JsonObject target, JsonObject update) {
        for (String key : update.keySet()) {
            if (!update.get(key).isJsonNull())
                target.add(key, update.get(key).deepCopy());
        }
        return target;
    }

    /** A copy without the keys that stay on the server (those starting with _). */
    @SuppressWarnings("unchecked")
    private static <T extends JsonElement> T publicCopy(T element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray())
                copy.add(publicCopy(e));
            return (T) copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_"))
                    copy.add(entry.getKey(), publicCopy(entry.getValue()));
            }
            return (T) copy;
        }
        return element;
    }

    private static JsonObject status(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("Message", message);
        return status;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static int integer(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static BigDecimal decimal(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsBigDecimal();
    }
}
