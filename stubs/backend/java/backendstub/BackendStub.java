// A stand-in for the app's PHP backend, for tests and local runs: one in-memory server on the JDK's
// HTTP server that answers every URL the app requests (paths as the app spells them), keeps users,
// balances, orders, chat, uploads and verification in memory, and reads the administrator's lists
// from stubs/backend/data.json (or the file named by -Dbackendstub.data).
// Run: java -cp gson-2.10.1.jar stubs/backend/java/backendstub/BackendStub.java [port]
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendStub {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();

    interface Handler {
        Reply handle(Request request) throws IOException;
    }

    record Reply(int status, String contentType, byte[] body) {
    }

    record Upload(String fileName, String contentType, byte[] bytes) {
    }

    static class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    static class User {
        int id;
        String name, phone, email, pin, accountType, country, profileImage = "";
        BigDecimal balance;
        JsonObject verification;

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name);
            json.addProperty("phone", phone);
            json.addProperty("email", email);
            json.addProperty("account_type", accountType);
            json.addProperty("country", country);
            json.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            json.addProperty("profile_image", profileImage);
            json.addProperty("phone_verified", false);
            json.addProperty("email_verified", false);
            return json;
        }
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private BackendStub(int port) throws IOException {
        Path dataFile = Path.of(System.getProperty("backendstub.data", "stubs/backend/data.json"));
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        absoluteImageUrls(data);
        for (JsonElement crypto : data.getAsJsonArray("crypto_currencies")) {
            JsonObject item = crypto.getAsJsonObject();
            item.add("symbol", item.get("currency_name"));
            item.add("name", item.get("full_currency_name"));
            item.add("price_bdt", item.get("exchange_rate"));
        }
        addRoutes();
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    private void addRoutes() {
        on("signup.php", this::signup);
        on("login.php", this::login);
        on("get_user_info.php", this::getUserInfo);
        on("upload_profile.php", this::uploadProfile);
        on("change_user_pin.php", this::changeUserPin);
        on("change_user_name.php", this::changeUserName);
        on("verify_user.php", this::verifyUser);
        on("update_balance.php", this::updateBalance);
        on("send_money.php", this::sendMoney);
        on("add_transaction.php", request -> {
            JsonObject order = addOrder("transaction", request);
            return ok(reply(true, "লেনদেন সংরক্ষণ করা হয়েছে").put("transaction_id", "TXN" + order.get("id")));
        });
        on("get_transaction_history.php", request -> listOrders("transaction", request, "data"));
        on("add_recharge.php", request -> added("recharge", request));
        on("get_recharge_history.php", request -> listOrders("recharge", request, "data"));
        String recharge = "admin/all_order_list_api/mobail_recharge_order_list/";
        on(recharge + "add_mobile_recharge_order.php", request -> added("mobile_recharge", request));
        on(recharge + "get_mobile_recharge_orders.php", request -> listOrders("mobile_recharge", request, "data"));
        on("admin/mobile_banking_list/get_mobile_banking_list.php", request -> catalog("mobile_banking", "data"));
        String addMoney = "admin/all_order_list_api/mobile_banking_order_list/";
        on(addMoney + "add_mobile_banking_order.php", request -> added("mobile_banking_add_money", request));
        on(addMoney + "get_mobile_banking_add_money_history.php",
                request -> listOrders("mobile_banking_add_money", request, "transactions"));
        on("admin/mobile_banking_order_list/add_mobile_banking_withdraw_order.php",
                request -> added("mobile_banking_withdraw", request));
        on("admin/mobile_banking_order_list/get_mobile_banking_withdraw_orders.php",
                request -> listOrders("mobile_banking_withdraw", request, "data"));
        on("admin/add_money_bank_list%20/get_add_money_list.php", request -> catalog("add_money_banks", "data"));
        on("admin/add_money_bank_list /get_add_money_list.php", request -> catalog("add_money_banks", "data"));
        on("admin/bank_add_money_order/add_bank_money_order.php", request -> addedWithDocument("bank_add_money", request,
                "amount", "foreign_amount", "bdt_amount", "incentive_amount"));
        on("admin/bank_add_money_order/fetch_bank_money_orders.php", request -> listOrders("bank_add_money", request, "orders"));
        on("admin/withdraw_bank_list/get_withdraw_bank_list.php", request -> catalog("withdraw_banks", "banks"));
        String withdraw = "admin/all_order_list_api/bank_withdrow_order_list/";
        on(withdraw + "add_bank_withdraw_order.php", request -> added("bank_withdraw", request));
        on(withdraw + "get_bank_withdraw_orders.php", request -> listOrders("bank_withdraw", request, "data"));
        on("admin/crypo_list/get_crypto_list.php", request -> catalog("crypto_currencies", "data"));
        on("admin/crypto_list/get_crypto_list.php", request -> catalog("crypto_currencies", "data"));
        on("admin/crypto_network_list/get_crypto_networks.php", request -> catalog("crypto_networks", "data"));
        on("admin/crypto_order_list/add_crypto_order.php", request -> addedWithDocument("crypto", request,
                "crypto_amount", "exchange_amount"));
        on("admin/crypto_order_list/get_crypto_orders.php", request -> listOrders("crypto", request, "data"));
        String payBill = "admin/all_order_list_api/pay_bill_order_list/";
        on(payBill + "add_pay_bill_order.php", request -> {
            JsonObject order = addOrder("pay_bill", request);
            order.addProperty("amount", request.get("bill_amount"));
            order.addProperty("account_number", request.get("account_or_meter_number"));
            order.addProperty("customer_name", request.get("user_name"));
            return ok(reply(true, "অর্ডার গ্রহণ করা হয়েছে"));
        });
        on(payBill + "get_pay_bill_orders.php", request -> listOrders("pay_bill", request, "orders"));
        on("admin/account_verification/add_account_verification.php", this::addAccountVerification);
        on("admin/account_verification/get_verification_status.php", this::getVerificationStatus);
        on("admin/get_notice.php", request -> catalog("notice", "notice"));
        on("admin/get_slider_images.php", request -> catalog("sliders", "sliders"));
        on("admin/notification/get_notifications.php", request -> catalog("notifications", "notifications"));
        on("get_incentive_charge.php", request -> catalog("incentive_charge", "incentive_charge"));
        on("admin/get_cashout_charge.php", request -> catalog("cashout_charge", "cashout_charge"));
        on("admin/get_send_money_charge.php", request -> catalog("send_money_charge", "send_money_charge"));
        on("admin/internet_package/get_internet_packages.php", request -> catalog("internet_packages", "packages"));
        on("admin/minit_package/get_minit_packages.php", request -> catalog("minute_packages", "packages"));
        on("admin/bundle_package/get_bundle_packages.php", request -> catalog("bundle_packages", "packages"));
        on("admin/exchange_rate/get_exchange_rates.php", request -> catalog("exchange_rates", "data"));
        String chat = "admin/all_order_list_api/Live_chat/";
        on(chat + "user_send_message.php", this::userSendMessage);
        on(chat + "get_conversation.php", this::getConversation);
        for (String page : new String[]{"terms.html", "privacy_policy.html"}) {
            routes.put("/" + page, request -> new Reply(200, "text/html; charset=utf-8",
                    data.getAsJsonObject("pages").get(page).getAsString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    private void on(String path, Handler handler) {
        routes.put("/api/" + path, handler);
    }

    // ---- users and balance ----

    private Reply signup(Request request) {
        if (byPhone(request.get("number")) != null) {
            return ok(reply(false, "এই নাম্বারে আগেই একটি অ্যাকাউন্ট আছে"));
        }
        User user = new User();
        user.id = users.size() + 1;
        user.name = request.get("name");
        user.phone = request.get("number");
        user.email = request.get("email");
        user.pin = request.get("pin");
        user.accountType = request.get("account_type");
        user.country = request.get("country");
        user.balance = data.get("signup_balance").getAsBigDecimal();
        users.add(user);
        JsonObject payload = new JsonObject();
        payload.add("user", user.toJson());
        payload.addProperty("token", UUID.randomUUID().toString());
        return ok(reply(true, "অ্যাকাউন্ট তৈরি হয়েছে").put("data", payload));
    }

    private Reply login(Request request) {
        User user = byPhone(request.get("number"));
        if (user == null || !user.pin.equals(request.get("pin"))) {
            return fail(401, "ফোন নাম্বার বা পিন সঠিক নয়");
        }
        String token = UUID.randomUUID().toString();
        JsonObject payload = new JsonObject();
        payload.add("user", user.toJson());
        payload.addProperty("token", token);
        return ok(reply(true, "লগইন সফল হয়েছে").put("data", payload).put("user", user.toJson()).put("token", token));
    }

    private Reply getUserInfo(Request request) {
        User user = findUser(request.get("user_id"));
        if (user == null) {
            return noUser();
        }
        return ok(reply(true, "").put("balance", user.balance).put("user", user.toJson()));
    }

    private Reply uploadProfile(Request request) {
        User user = findUser(request.get("user_id"));
        if (user == null || request.files.isEmpty()) {
            return noUser();
        }
        user.profileImage = store(request.files.values().iterator().next());
        return ok(reply(true, "ছবি আপলোড হয়েছে").put("image_url", user.profileImage));
    }

    private Reply changeUserPin(Request request) {
        User user = findUser(request.get("user_id"));
        if (user == null) {
            return noUser();
        }
        user.pin = request.get("new_pin");
        return ok(reply(true, "পিন পরিবর্তন হয়েছে"));
    }

    private Reply changeUserName(Request request) {
        User user = findUser(request.get("user_id"));
        if (user == null) {
            return noUser();
        }
        user.name = request.get("new_name");
        return ok(reply(true, "নাম পরিবর্তন হয়েছে").put("new_name", user.name));
    }

    private Reply verifyUser(Request request) {
        User user = byPhone(request.get("phone_number"));
        if (user == null) {
            return ok(reply(true, "এই নাম্বারে কোন একাউন্ট পাওয়া যায়নি").put("user_exists", false));
        }
        return ok(reply(true, "").put("user_exists", true).put("user_name", user.name).put("user_number", user.phone));
    }

    private Reply updateBalance(Request request) {
        User user = findUser(request.get("user_id"));
        if (user == null) {
            return noUser();
        }
        BigDecimal amount = amount(request.get("amount"));
        if (request.get("action").equals("add")) {
            user.balance = user.balance.add(amount);
        } else if (user.balance.compareTo(amount) < 0) {
            return ok(reply(false, "পর্যাপ্ত ব্যালেন্স নেই").put("new_balance", user.balance));
        } else {
            user.balance = user.balance.subtract(amount);
        }
        return ok(reply(true, "ব্যালেন্স আপডেট হয়েছে").put("new_balance", user.balance));
    }

    private Reply sendMoney(Request request) {
        User sender = byPhone(request.get("from_phone"));
        User recipient = byPhone(request.get("to_phone"));
        BigDecimal amount = amount(request.get("amount"));
        if (sender == null) {
            return noUser();
        }
        if (!sender.pin.equals(request.get("pin"))) {
            return fail(401, "পিন সঠিক নয়");
        }
        if (recipient == null) {
            return fail(404, "প্রাপকের কোন একাউন্ট পাওয়া যায়নি");
        }
        if (recipient == sender || amount.signum() <= 0 || sender.balance.compareTo(amount) < 0) {
            return fail(400, sender.balance.compareTo(amount) < 0 ? "পর্যাপ্ত ব্যালেন্স নেই" : "লেনদেন গ্রহণযোগ্য নয়");
        }
        sender.balance = sender.balance.subtract(amount);
        recipient.balance = recipient.balance.add(amount);
        return ok(reply(true, "টাকা পাঠানো হয়েছে")
                .put("transaction_id", "SM" + System.currentTimeMillis()).put("new_balance", sender.balance));
    }

    // ---- orders ----

    private JsonObject addOrder(String kind, Request request) {
        List<JsonObject> list = orders.computeIfAbsent(kind, key -> new ArrayList<>());
        JsonObject order = new JsonObject();
        order.addProperty("id", list.size() + 1);
        request.params.forEach(order::addProperty);
        User user = findUser(request.get("user_id"));
        if (user != null) {
            order.addProperty("user_id", user.id);
        }
        String now = now();
        order.addProperty("status", "pending");
        order.addProperty("order_time", now);
        order.addProperty("created_at", now);
        order.addProperty("updated_at", now);
        list.add(order);
        return order;
    }

    private Reply added(String kind, Request request) {
        addOrder(kind, request);
        return ok(reply(true, "অর্ডার গ্রহণ করা হয়েছে"));
    }

    private Reply addedWithDocument(String kind, Request request, String... amountFields) {
        JsonObject order = addOrder(kind, request);
        for (String field : amountFields) {
            order.addProperty(field, amount(request.get(field)).toPlainString());
        }
        Upload document = request.files.get("document");
        order.addProperty("document", document == null ? "" : store(document));
        return ok(reply(true, "অর্ডার গ্রহণ করা হয়েছে"));
    }

    private Reply listOrders(String kind, Request request, String arrayKey) {
        User user = findUser(request.get("user_id"));
        JsonArray result = new JsonArray();
        for (JsonObject order : orders.getOrDefault(kind, List.of())) {
            if (user != null && order.has("user_id") && order.get("user_id").getAsString().equals(String.valueOf(user.id))) {
                result.add(order);
            }
        }
        return ok(reply(true, "").put(arrayKey, result));
    }

    // ---- verification and chat ----

    private Reply addAccountVerification(Request request) {
        User user = findUser(request.get("user_id_"));
        if (user == null) {
            return noUser();
        }
        JsonObject verification = new JsonObject();
        verification.addProperty("status", "pending");
        verification.addProperty("submitted_at", now());
        verification.addProperty("document_type", request.get("document_type_"));
        verification.addProperty("user_phone", request.get("user_phone_"));
        request.files.forEach((name, file) -> verification.addProperty(name.replaceAll("_$", ""), store(file)));
        user.verification = verification;
        return ok(reply(true, "যাচাইয়ের আবেদন জমা হয়েছে"));
    }

    private Reply getVerificationStatus(Request request) {
        User user = findUser(request.get("user_id"));
        if (user == null || user.verification == null) {
            return ok(reply(true, "").put("status", "not_submitted"));
        }
        Json reply = reply(true, "");
        user.verification.entrySet().forEach(entry -> reply.json.add(entry.getKey(), entry.getValue()));
        return ok(reply);
    }

    private Reply userSendMessage(Request request) {
        JsonObject message = new JsonObject();
        message.addProperty("id", messages.size() + 1);
        message.addProperty("sender_id", request.get("user_id"));
        message.addProperty("receiver_id", request.get("admin_id"));
        message.addProperty("message", request.get("message"));
        message.addProperty("sender_type", "user");
        message.addProperty("is_read", 0);
        message.addProperty("created_at", now());
        messages.add(message);
        return ok(reply(true, "বার্তা পাঠানো হয়েছে"));
    }

    private Reply getConversation(Request request) {
        String userId = request.get("user_id");
        String adminId = request.get("admin_id");
        JsonArray result = new JsonArray();
        for (JsonObject message : messages) {
            String from = message.get("sender_id").getAsString();
            String to = message.get("receiver_id").getAsString();
            if (from.equals(userId) && to.equals(adminId) || from.equals(adminId) && to.equals(userId)) {
                result.add(message);
            }
        }
        return ok(reply(true, "").put("data", result));
    }

    // ---- catalogs, files ----

    private Reply catalog(String dataKey, String replyKey) {
        return ok(reply(true, "").put(replyKey, data.get(dataKey)));
    }

    private String store(Upload file) {
        String name = (uploads.size() + 1) + "_" + file.fileName().replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, file);
        return baseUrl + "/uploads/" + name;
    }

    private void absoluteImageUrls(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::absoluteImageUrls);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : "";
                if (entry.getKey().endsWith("_url") && !value.isEmpty() && !value.startsWith("http")) {
                    entry.setValue(new JsonPrimitive(baseUrl + "/" + value));
                } else {
                    absoluteImageUrls(entry.getValue());
                }
            }
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- lookups and values ----

    private User findUser(String idOrPhone) {
        for (User user : users) {
            if (String.valueOf(user.id).equals(idOrPhone.trim())) {
                return user;
            }
        }
        return byPhone(idOrPhone);
    }

    private User byPhone(String phone) {
        String digits = phone(phone);
        for (User user : users) {
            if (!digits.isEmpty() && phone(user.phone).equals(digits)) {
                return user;
            }
        }
        return null;
    }

    /** Digits only, without the 88 country code. */
    private static String phone(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.startsWith("880") ? digits.substring(2) : digits;
    }

    /** Amounts arrive as JSON numbers, Double.toString text or "%.2f" with Bangla digits. */
    private static BigDecimal amount(String text) {
        StringBuilder number = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '\u09E6' && c <= '\u09EF') {
                c = (char) ('0' + c - '\u09E6');
            }
            if (c >= '0' && c <= '9' || c == '.' || c == '-' || c == 'E') {
                number.append(c);
            }
        }
        try {
            return new BigDecimal(number.toString());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- replies ----

    static class Json {
        final JsonObject json = new JsonObject();

        Json put(String key, Object value) {
            json.add(key, value instanceof JsonElement element ? element : GSON.toJsonTree(value));
            return this;
        }
    }

    private static Json reply(boolean success, String message) {
        return new Json().put("success", success).put("message", message);
    }

    private static Reply ok(Json reply) {
        return json(200, reply);
    }

    private static Reply fail(int status, String message) {
        return json(status, reply(false, message));
    }

    private static Reply noUser() {
        return fail(404, "ব্যবহারকারী পাওয়া যায়নি");
    }

    private static Reply json(int status, Json reply) {
        return new Reply(status, JSON_TYPE, GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = parse(exchange);
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                    Upload file = uploads.get(path.substring(9));
                    reply = new Reply(200, file.contentType(), file.bytes());
                } else if (path.startsWith("/images/")) {
                    reply = new Reply(200, "image/png", png(path));
                } else {
                    Handler handler = routes.getOrDefault(rawPath, routes.get(path));
                    reply = handler == null ? fail(404, "Not found: " + path) : handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("multipart/form-data")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), request);
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        } else if (body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (!value.isJsonNull()) {
                    request.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return request;
    }

    private static void parseForm(String form, Request request) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            request.params.put(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^Content-Type:\\s*(.+?)\\s*$");

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int start = position + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            Matcher partType = PART_TYPE.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    request.files.put(name.group(1), new Upload(fileName.group(1),
                            partType.find() ? partType.group(1) : "application/octet-stream", content));
                } else {
                    request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            position = next;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
