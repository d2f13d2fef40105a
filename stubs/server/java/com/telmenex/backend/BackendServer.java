/*
 * Backend replacement for the app's trading server, which can't be had: a small working server
 * written from the app's own calls (the controllers in controller/, the entity classes they build,
 * ApiCallback/NetworkPresenter, ApiUrls). It holds its data in memory (loaded fresh from
 * backend-seed.json at every start), answers every endpoint the app calls with
 * the app's envelope ({"status":1,"message":..., payload keys beside them}; lists as data +
 * has_more, paged by "page"; status -10 for a missing or unknown token where a session is needed),
 * and its writes change what later reads return.
 *
 * Sign-in is a plain stand-in: the app RSA-encrypts passwords with a key whose private half nobody
 * here has, so a known user name (or its mobile) signs in with any password that arrives as one
 * block of that key (Base64 of 128 bytes).
 * Verification codes are random 6-digit codes issued per phone; tests read them through
 * issuedCode(phone).
 *
 * Use: BackendServer server = BackendServer.start(); ... server.stop();  main() runs it alone.
 * Both base URLs of the app's loopback build are served: http://127.0.0.1:9009/ (Python base) and
 * http://127.0.0.1:8082/ (Java base); every path is answered on both ports, with or without its
 * trailing slash and with doubled slashes collapsed. JDK HTTP server and fastjson only.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String HOST = "127.0.0.1";
    public static final int PYTHON_PORT = 9009;
    public static final int JAVA_PORT = 8082;
    /** Absolute prefix for files this server hands out (photos, banners). */
    public static final String FILE_BASE = "http://" + HOST + ":" + JAVA_PORT + "/";

    static final int NONE = 0;      // no session used
    static final int OPTIONAL = 1;  // session used when the token is valid
    static final int SESSION = 2;   // status -10 without a valid token

    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();

    final Store store;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private ExecutorService executor;

    private static class Route {
        Object target;
        Method method;
        int access;
    }

    private BackendServer() {
        store = new Store();
        CODES.clear();
        AccountApi account = new AccountApi(store);
        CatalogApi catalog = new CatalogApi(store);
        TradeApi trade = new TradeApi(store);
        DeliveryApi delivery = new DeliveryApi(store);
        WarehouseApi warehouse = new WarehouseApi(store);
        FeeApi fee = new FeeApi(store);
        InfoApi info = new InfoApi(store);

        // Session, register, codes, passwords, member
        add("tyhy/login", NONE, account, "login");
        add("tyhy/logout", OPTIONAL, account, "logout");
        add("registrationid/save-registrationid", OPTIONAL, account, "saveRegistrationId");
        add("hy/check-mobile-register", NONE, account, "checkMobile");
        add("hy/send-verify-code", OPTIONAL, account, "sendVerifyCode");
        add("hy/validate-verify-code", OPTIONAL, account, "validateVerifyCode");
        add("hy/register", NONE, account, "register");
        add("hy/check-mobile-then-send-verify-code", OPTIONAL, account, "checkMobileThenSendCode");
        add("hy/get-account-list", NONE, account, "accountList");
        add("hy/set-login-password", NONE, account, "setLoginPassword");
        add("hy/change-login-password", SESSION, account, "changePassword");
        add("hy/has-pay-password", SESSION, account, "hasPayPassword");
        add("hy/set-pay-password", SESSION, account, "setPayPassword");
        add("hy/verify-pay-password", SESSION, account, "verifyPayPassword");
        add("hy/get-member-info", SESSION, account, "memberInfo");
        add("hy/bind-user-phone", SESSION, account, "bindUserPhone");
        add("hy/bind-qq", SESSION, account, "bindQq");
        add("hy/query-upgrade-return-model-condition", SESSION, account, "upgradeCondition");
        add("hy/upgrade-return-model", SESSION, account, "upgradeReturnModel");
        add("msg/get-msg-set", NONE, account, "messageSet");
        add("msg/save-msg-flag", NONE, account, "saveMessageFlags");
        add("fb/custom-feedback", OPTIONAL, account, "feedback");

        // Home, version, static JSON, categories, search, package detail
        add("info/get-server-version", OPTIONAL, catalog, "serverVersion");
        add("info/get-home-ad", OPTIONAL, catalog, "homeAd");
        add("info/get-home-news", NONE, catalog, "homeNews");
        add("info/get-market-index", NONE, catalog, "marketIndex");
        add("search/get-recommended-steelworks", NONE, catalog, "recommendedSteelworks");
        add("bottom.json", NONE, catalog, "festival");
        add("nbAndroid.json", NONE, catalog, "apps");
        add("search/get-product-category", NONE, catalog, "productCategory");
        add("search/main-search", OPTIONAL, catalog, "mainSearch");
        add("search/linkage-search", NONE, catalog, "linkageSearch");
        add("search/get-saved-searches", SESSION, catalog, "savedSearches");
        add("search/save-searches", SESSION, catalog, "saveSearch");
        add("search/delete-searches", SESSION, catalog, "deleteSearch");
        add("zy/get-package-detail", OPTIONAL, catalog, "packageDetail");
        add("zy/view-quality-info", SESSION, catalog, "qualityInfo");

        // Cart, negotiation, contracts/orders, order lists and actions, payment
        add("cart/get-platformcart-info", SESSION, trade, "cart");
        add("search/get_my_shopping_cart_package", SESSION, trade, "cart");
        add("cart/add-to-cart", SESSION, trade, "addToCart");
        add("cart/shop-cart-remove", SESSION, trade, "removeFromCart");
        add("dd/group-number", SESSION, trade, "groupNumber");
        add("dd/auto-create-order", SESSION, trade, "createOrder");
        add("dd/create-contract", SESSION, trade, "createContract");
        add("order/get-order", SESSION, trade, "purchaseOrders");
        add("order/get-my-seller-order", SESSION, trade, "sellerOrders");
        add("order/get-order-detail", SESSION, trade, "purchaseOrderDetail");
        add("order/seller-order-detail", SESSION, trade, "sellerOrderDetail");
        add("order/apply-revoke-order", SESSION, trade, "applyRevoke");
        add("order/apply-approve-order", SESSION, trade, "approveRevoke");
        add("order/seller-order-delay", SESSION, trade, "delayOrder");
        add("order/change-order-price", SESSION, trade, "changeOrderPrice");
        add("order/get-order-status", NONE, trade, "orderStatus");
        add("pay/apply-pay-data", SESSION, trade, "applyPayData");
        add("order/get-amount-points", SESSION, trade, "amountAndPoints");
        add("pay/pay-fee", SESSION, trade, "payFee");
        add("pay/post-alipay-data", SESSION, trade, "alipayResult");

        // Pickup plans, lading bills, pickers, receipt codes
        add("delivery/get-delivery-plan", SESSION, delivery, "plans");
        add("delivery/get-select-filter", SESSION, delivery, "planFilter");
        add("delivery/create-logistics", SESSION, delivery, "createLogistics");
        add("lb/get-my-ladingbill", SESSION, delivery, "bills");
        add("lb/get-my-ladingbill-detail", SESSION, delivery, "billDetail");
        add("lb/cancel-ladingbill", SESSION, delivery, "cancelBill");
        add("picker/get-contact", SESSION, delivery, "contacts");
        add("picker/del-contact", SESSION, delivery, "deleteContact");
        add("picker/assign-delivery-person", SESSION, delivery, "assignPerson");
        add("picker/modify-delivery-person", SESSION, delivery, "modifyPerson");
        add("picker/change-delivery-person", SESSION, delivery, "changePerson");
        add("picker/get-default-picker", NONE, delivery, "defaultPicker");
        add("picker/get-Settled-picker", NONE, delivery, "settledPicker");
        add("lb/send-receipt-verify-code", NONE, delivery, "sendReceiptCode");
        add("lb/validate-receipt-verify-code", NONE, delivery, "confirmReceipt");

        // Warehouses, favourites, package photos
        add("wl/search-warehouse", OPTIONAL, warehouse, "search");
        add("wl/get_top_warehouses", OPTIONAL, warehouse, "top");
        add("info/add_favorite_warehouse", SESSION, warehouse, "toggleFavorite");
        add("info/get_favorite_warehouses", SESSION, warehouse, "favorites");
        add("wl/warehouse_autocomplete", OPTIONAL, warehouse, "autocomplete");
        add("wl/nearby_warehouses", OPTIONAL, warehouse, "nearby");
        add("zy/package-with-warehouse", OPTIONAL, warehouse, "packages");
        add("wl/get_warehouse_count", OPTIONAL, warehouse, "countByRegion");
        add("wl/query_warehouses", OPTIONAL, warehouse, "query");
        add("zy/get_top_packages", NONE, warehouse, "topPackages");
        add("zy/get-packages-by-code", OPTIONAL, warehouse, "packagesByCode");
        add("zy/upload-pack-picture", SESSION, warehouse, "uploadPictures");
        add("zy/pic-upload-history", SESSION, warehouse, "uploadHistory");

        // Fees, penalties, counts, dissent, complaints
        add("fee/get-warehouse-fee", SESSION, fee, "fees");
        add("fee/warehouse-fee-detail", SESSION, fee, "feeDetail");
        add("fee/make-dissent", SESSION, fee, "dissent");
        add("fee/get-penalty-list", SESSION, fee, "penalties");
        add("fee/get-fee-count", SESSION, fee, "feeCount");
        add("order/get-complaint-list", SESSION, fee, "complaints");
        add("order/apply-recall-complaint", SESSION, fee, "applyRecallComplaint");
        add("order/recall-complaint", SESSION, fee, "recallComplaint");

        // Articles, notices, messages, reports, risk
        add("info/get-article-list", OPTIONAL, info, "articles");
        add("info/get-latest-article", NONE, info, "latestArticles");
        add("info/get-article-detail", OPTIONAL, info, "articleDetail");
        add("info/update-read-article", SESSION, info, "readAllArticles");
        add("msg/get-unread-count", SESSION, info, "unreadCount");
        add("msg/get-latest-msg", SESSION, info, "latestMessages");
        add("msg/get-msg-info", SESSION, info, "messages");
        add("report/get-home-report-data", SESSION, info, "homeReport");
        add("report/get-trade-data", SESSION, info, "tradeData");
        add("report/get-trade-statistic", SESSION, info, "tradeStatistic");
        add("report/get-trade-ranking", SESSION, info, "tradeRanking");
        add("report/get-pick-statistic", SESSION, info, "pickStatistic");
        add("report/get-billing-statistic", SESSION, info, "billingStatistic");
        add("report/get-refund-statistic", SESSION, info, "refundStatistic");
        add("home/risk_detect", SESSION, info, "riskDetect");
        add("home/risk_detail_for_collection", SESSION, info, "riskCollection");
        add("home/risk_detail_for_pick", SESSION, info, "riskPick");
        add("home/risk_detail_for_billing", SESSION, info, "riskBilling");
    }

    private void add(String path, int access, Object target, String name) {
        Route route = new Route();
        route.target = target;
        route.access = access;
        try {
            route.method = target.getClass().getMethod(name, Req.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no handler " + name, e);
        }
        routes.put(path, route);
    }

    /** Binds both ports on 127.0.0.1 with fresh seed data. */
    public static BackendServer start() {
        final BackendServer server = new BackendServer();
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        };
        server.executor = Executors.newFixedThreadPool(4);
        try {
            int[] ports = {PYTHON_PORT, JAVA_PORT};
            for (int port : ports) {
                HttpServer http = HttpServer.create(new InetSocketAddress(HOST, port), 50);
                http.createContext("/", handler);
                http.setExecutor(server.executor);
                server.servers.add(http);
            }
        } catch (IOException e) {
            server.stop();
            throw new IllegalStateException("cannot bind the backend ports", e);
        }
        for (HttpServer http : server.servers) {
            http.start();
        }
        return server;
    }

    /** Frees both ports. */
    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    /** The code last issued for this phone number, or null. */
    public static String issuedCode(String phone) {
        return CODES.get(phone);
    }

    /** Copies of a table's rows as the server holds them now (e.g. the feedback it took in). */
    public List<JSONObject> rows(String table) {
        List<JSONObject> copies = new ArrayList<JSONObject>();
        synchronized (store) {
            for (JSONObject row : store.all(table)) {
                copies.add(JSON.parseObject(row.toJSONString()));
            }
        }
        return copies;
    }

    /**
     * A notice for a company's users, as the server makes one when something happens to them
     * (category 2 orders, 3 payment, 4 logistics, 5 system), to them as seller where the company
     * sells; its id is what the push carries.
     */
    public String notice(String company, int category, String typeId, String content) {
        synchronized (store) {
            JSONObject of = store.find("companies", "company_code", company);
            store.notice(company, category, typeId, content, null,
                    of != null && of.getIntValue("is_provider") == 1 ? "seller" : "buyer");
            List<JSONObject> messages = store.all("messages");
            return messages.get(messages.size() - 1).getString("id");
        }
    }

    static String issueCode(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(phone, code);
        return code;
    }

    static boolean checkCode(String phone, String code) {
        String issued = CODES.get(phone);
        return issued != null && !code.isEmpty() && issued.equals(code);
    }

    /** Refuses the request ("验证码错误") unless its verify_code is the code issued for the phone. */
    static void needCode(String phone, Req r) {
        if (!checkCode(phone, r.str("verify_code"))) {
            throw failure("验证码错误");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend replacement serving http://" + HOST + ":" + PYTHON_PORT + "/ and http://"
                + HOST + ":" + JAVA_PORT + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // A doubled leading slash ("//order/get-order-status") parses as an authority.
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                ? uri.getRawAuthority() + "/" + uri.getRawPath() : uri.getRawPath();
        String path = normalize(raw);
        try {
            if (path.startsWith("pics/")) {
                byte[] file;
                synchronized (store) {
                    file = store.file(path.substring(5));
                }
                send(exchange, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                return;
            }
            Route route = routes.get(path);
            JSONObject out;
            if (route == null) {
                out = fail("no such endpoint: " + path);
                send(exchange, 404, out);
                return;
            }
            Req req = Req.parse(exchange);
            synchronized (store) {
                req.user = store.userByToken(req.str("token"));
                if (route.access == SESSION && req.user == null) {
                    out = new JSONObject();
                    out.put("status", -10);
                    out.put("message", "登录已失效，请重新登录");
                } else {
                    if (route.access == NONE) {
                        req.user = null;
                    }
                    out = call(route, req);
                }
            }
            send(exchange, 200, out);
        } catch (RuntimeException e) {
            send(exchange, 500, fail("server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static JSONObject call(Route route, Req req) {
        try {
            return (JSONObject) route.method.invoke(route.target, req);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Failure) {
                return fail(cause.getMessage());
            }
            if (cause instanceof NumberFormatException || cause instanceof com.alibaba.fastjson.JSONException) {
                return fail("参数格式错误: " + cause.getMessage());
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String normalize(String rawPath) {
        String path = rawPath == null ? "" : rawPath.replaceAll("/+", "/");
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8);
        send(exchange, code, "application/json; charset=utf-8", bytes);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    // ---------------------------------------------------------------- envelope helpers

    /** A handler throws this to answer status 0 with the message. */
    static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    static Failure failure(String message) {
        return new Failure(message);
    }

    static JSONObject ok(String message) {
        JSONObject out = new JSONObject(true);
        out.put("status", 1);
        out.put("message", message);
        return out;
    }

    static JSONObject fail(String message) {
        JSONObject out = new JSONObject(true);
        out.put("status", 0);
        out.put("message", message);
        return out;
    }

    /** Puts one page of rows as data + has_more (+ count, the total) into out. */
    static JSONObject page(JSONObject out, List<JSONObject> rows, Req req) {
        int size = req.pageSize();
        int from = Math.min((req.page() - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        out.put("data", new ArrayList<JSONObject>(rows.subList(from, to)));
        out.put("has_more", to < rows.size() ? 1 : 0);
        out.put("count", rows.size());
        return out;
    }
}
