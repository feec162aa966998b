// Stands in for the vendor's HTTP backend (what DataManager talks to), which can't be had: a small
// working server on okhttp's MockWebServer that keeps users, orders, feedback and comments in
// memory and serves goods, configs, engineers, ads, photo sizes and the linked pages from
// backend-data.json. It also answers for the image-processing, text recognition and ID photo
// services (Retrofit domains "baidu" and "id_photo"), which can't be had either: see imageProcess,
// ocr and idPhoto.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers every endpoint of ApiService. Parameters come as form fields, the caller's token as the
 * "token" header. Answers are {"status", "msg", "data"}: status 1 on success, 0 with the reason in
 * msg when a needed parameter is missing or names nothing, -99 when a standard needs VIP. Orders
 * stay unpaid (pay_status 1) until a test calls markPaid; VIP comes only from paid orders of goods
 * that carry vip_days. Review mode is never switched on.
 */
public class Backend extends Dispatcher {

    public static final int PORT = 18090;

    /**
     * Robolectric loads this class once per sandbox, so the running server is kept in a JVM-wide
     * property: every copy of the class finds it, and start() binds the port only once.
     */
    private static final String RUNNING = "backend.markPaid";

    /**
     * Likewise the hook that lets a test have an engineer finish a recovery order.
     */
    private static final String FINISH = "backend.finishByEngineer";

    /**
     * And the hook that publishes another version of the app (the version check's answer).
     */
    private static final String PUBLISH = "backend.publishVersion";

    /**
     * And the hook that changes an app setting (the common_list answer).
     */
    private static final String CONFIGURE = "backend.configure";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> coderBookings = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextOrderId = 1;
    // App settings a test has changed, over the data file's common_config.
    private final JsonObject configured = new JsonObject();

    static class User {
        String id;
        String token;
        String phone;
        String nickname;
        String head;
        // Uses spent per counter key, in usedMonth (yyyy-MM).
        Map<String, Integer> used = new HashMap<>();
        String usedMonth;
    }

    static class Order {
        int id;
        String sn;
        String kind;
        User user;
        JsonObject goods;
        String payType;
        int payStatus = 1;
        long createTime;
        long paidTime;
        int orderType;
        int recoverType;
        Map<String, String> fields;
        String engineerSn = "";
        long finishTime;
    }

    /**
     * A request the backend refuses with status 0; the message is shown to the user.
     */
    static class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    Backend(JsonObject data) {
        this.data = data;
    }

    public static synchronized void start() throws IOException {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        Backend backend;
        try (Reader reader = new InputStreamReader(Backend.class.getResourceAsStream("/backend/backend-data.json"), StandardCharsets.UTF_8)) {
            backend = new Backend(JsonParser.parseReader(reader).getAsJsonObject());
        }
        MockWebServer server = new MockWebServer();
        server.setDispatcher(backend);
        server.start(InetAddress.getByName("127.0.0.1"), PORT);
        Consumer<String> markPaid = backend::pay;
        Consumer<String> finish = backend::finish;
        Consumer<String> publish = backend::publish;
        Consumer<String[]> configure = backend::configure;
        System.getProperties().put(FINISH, finish);
        System.getProperties().put(PUBLISH, publish);
        System.getProperties().put(CONFIGURE, configure);
        System.getProperties().put(RUNNING, markPaid);
    }

    /**
     * For tests only: the order is paid now. No endpoint does this.
     */
    @SuppressWarnings("unchecked")
    public static void markPaid(String orderSn) {
        ((Consumer<String>) System.getProperties().get(RUNNING)).accept(orderSn);
    }

    /**
     * For tests only: an engineer has done the recovery order (the engineers' side is not part of
     * the app, and no endpoint does this). Only a finished order can be commented on.
     */
    @SuppressWarnings("unchecked")
    public static void finishByEngineer(String orderSn) {
        ((Consumer<String>) System.getProperties().get(FINISH)).accept(orderSn);
    }

    /**
     * For tests only: the newest version of the app is now versionCode, with how strongly to ask
     * for it (updateStatus 2 to 5, see SoftUpdateBean) and its notes; versionCode 0 goes back to
     * the data file's version. No endpoint does this.
     */
    @SuppressWarnings("unchecked")
    public static void publishVersion(int versionCode, int updateStatus, String remark) {
        JsonObject version = new JsonObject();
        version.addProperty("version_code", versionCode);
        version.addProperty("version_name", "1.0." + versionCode);
        version.addProperty("update_status", updateStatus);
        version.addProperty("remark", remark);
        ((Consumer<String>) System.getProperties().get(PUBLISH)).accept(versionCode == 0 ? null : version.toString());
    }

    /**
     * For tests only: the app setting key (common_list) is now value, a JSON value; a null value
     * goes back to the data file's. No endpoint does this.
     */
    @SuppressWarnings("unchecked")
    public static void configure(String key, String value) {
        ((Consumer<String[]>) System.getProperties().get(CONFIGURE)).accept(new String[]{key, value});
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend listening on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    private synchronized void pay(String orderSn) {
        Order order = orders.get(orderSn);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderSn);
        }
        order.payStatus = 2;
        order.paidTime = now();
    }

    private JsonObject publishedVersion;

    private synchronized void publish(String versionJson) {
        publishedVersion = versionJson == null ? null : JsonParser.parseString(versionJson).getAsJsonObject();
    }

    private synchronized void configure(String[] keyAndValue) {
        configured.remove(keyAndValue[0]);
        if (keyAndValue[1] != null) {
            configured.add(keyAndValue[0], JsonParser.parseString(keyAndValue[1]));
        }
    }

    private synchronized void finish(String orderSn) {
        Order order = orders.get(orderSn);
        if (order == null || !order.kind.equals("recovery")) {
            throw new IllegalArgumentException("no recovery order " + orderSn);
        }
        order.engineerSn = "GC" + (1000 + order.id);
        order.finishTime = now();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Map<String, String> form = parseForm(request.getBody().readUtf8());
        User user = usersByToken.get(request.getHeader("token"));
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith(IMAGE_PROCESS)) {
            return imageProcess(path.substring(IMAGE_PROCESS.length()), form);
        }
        if (path.startsWith("/static/")) {
            return staticFile(path.substring("/static/".length()));
        }
        try {
            switch (path) {
                case "/rest/2.0/ocr/v1/general_basic": return ocr(form);
                case "/idphoto/make": return idPhoto(form);
                case "/api/order/make_idphoto": return makeIdPhotoOrder(signedIn(user), form);
                case "/api/order/idphoto_list": return idPhotoOrderList(signedIn(user), form);
                case "/api/user/use_num": return useNum(signedIn(user), need(form, "type"), number(need(form, "num")));
                case "/api/config/business_list": return ok(pick(data.getAsJsonObject("business_config"), need(form, "config_key")));
                case "/api/config/business": return businessConfig(need(form, "config_key"));
                case "/api/config/text_list": return ok(pick(data.getAsJsonObject("text_config"), need(form, "config_key")));
                case "/api/order/detail":
                case "/api/pc/order_detail": return orderDetail(need(form, "order_sn"));
                case "/api/order/make_vip": return makeOrder("vip", signedIn(user), form);
                case "/api/order/make_coder": return makeOrder("coder", signedIn(user), form);
                case "/api/pc/make_order": return makeOrder("pc", user, form);
                case "/api/order/make_recovery": return makeRecoveryOrder(signedIn(user), form);
                case "/api/order/recovery_list": return recoveryList(signedIn(user), form);
                case "/api/order/recovery_detail": return ok(recoveryJson(recoveryOrder(signedIn(user), need(form, "id"))));
                case "/api/order/recovery_del": return deleteRecoveryOrder(signedIn(user), need(form, "id"));
                case "/api/order/recovery_comment": return commentRecoveryOrder(signedIn(user), form);
                case "/api/order/coder_book": return bookCoder(user, form);
                case "/api/goods/list":
                case "/api/pc/goods_list": return goodsList(need(form, "type"), form.get("category"));
                case "/api/feedback/add": return addFeedback(user, form);
                case "/api/feedback/list": return feedbackList(signedIn(user), form);
                case "/api/user/detail":
                case "/api/pc/user_detail": return ok(userJson(signedIn(user)));
                case "/api/user/recovery_page_status": return recoveryPageStatus(signedIn(user));
                case "/api/user/operation_record": return ok(data.get("operation_records"));
                case "/api/ad/list": return ok(filter(data.getAsJsonArray("ads"), "pos_id", need(form, "pos_id")));
                case "/api/engineer/list": return engineerList(form);
                case "/api/comment/random": return randomComment();
                case "/api/photo/size_list": return photoSizeList(form);
                case "/api/photo/specification": return photoSpecification(need(form, "id"));
                case "/api/photo/check_standard": return checkStandard(user, need(form, "standard"));
                case "/api/oss/sts_unlogin": return stsAccount(need(form, "type"));
                case "/api/pc/login": return pcLogin(need(form, "phone"), need(form, "order_sn"));
                case "/api/user/login": return login(form);
                case "/api/user/account_login": return accountLogin(need(form, "phone"), need(form, "password"));
                case "/api/user/logout": return logout(signedIn(user));
                case "/api/user/delete": return deleteUser(signedIn(user));
                case "/api/user/experience_vip": throw new Refused("体验会员活动暂未开放");
                case "/api/order/purchase_history": return purchaseHistory();
                case "/api/config/common_list": return ok(commonConfig());
                case "/api/app/version": return version(number(need(form, "version_code")));
                case "/api/config/app_config": return appConfig(number(need(form, "type")));
                case "/api/ad/time_period": return ok(data.get("ad_time_periods"));
                case "/api/feedback/unread": return unreadFeedback(signedIn(user));
                default: return new MockResponse().setResponseCode(404);
            }
        } catch (Refused e) {
            return answer(0, e.getMessage(), JsonNull.INSTANCE);
        }
    }

    private JsonObject commonConfig() {
        JsonObject config = data.getAsJsonObject("common_config").deepCopy();
        for (Map.Entry<String, JsonElement> setting : configured.entrySet()) {
            config.add(setting.getKey(), setting.getValue());
        }
        return config;
    }

    /**
     * The pages the app links to (static_pages: name to title), each a plain page with its title,
     * and every picture the data file names (/static/NAME.png), each a plain one-colour picture whose
     * colour comes from its name; anything else is not found.
     */
    private MockResponse staticFile(String name) {
        JsonElement title = data.getAsJsonObject("static_pages").get(name.replaceFirst("\\.html$", ""));
        if (name.endsWith(".html") && title != null) {
            String text = title.getAsString();
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head>"
                    + "<meta charset=\"utf-8\"><title>" + text + "</title></head><body><h1>" + text + "</h1></body></html>");
        }
        // The data file's text without escapes, so that names inside quoted settings count too.
        if (name.endsWith(".png") && GSON.toJson(data).replace("\\", "").contains("/static/" + name + "\"")) {
            BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[64];
            Arrays.fill(pixels, 0x808080 | (name.hashCode() & 0x7F7F7F));
            picture.setRGB(0, 0, 8, 8, pixels, 0, 8);
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new okio.Buffer().write(Base64.getDecoder().decode(encodePng(picture))));
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * The newest version (the data file's app_version, or the one a test published) against the
     * caller's: a newer one answers with its update_status, else status 1 (up to date).
     */
    private MockResponse version(int callerCode) {
        JsonObject latest = publishedVersion != null ? publishedVersion : data.getAsJsonObject("app_version");
        JsonObject answer = new JsonObject();
        int latestCode = latest.get("version_code").getAsInt();
        answer.addProperty("version_code", latestCode);
        answer.addProperty("version_name", string(latest, "version_name"));
        if (latestCode > callerCode) {
            answer.addProperty("status", latest.get("update_status").getAsInt());
            answer.addProperty("remark", string(latest, "remark"));
            answer.addProperty("download_url", string(latest, "download_url"));
        } else {
            answer.addProperty("status", 1);
            answer.addProperty("remark", "已是最新版本");
        }
        return ok(answer);
    }

    /**
     * App configuration 2: the free-use quota; 3: the WeChat and QQ picture folders to scan.
     */
    private MockResponse appConfig(int type) throws Refused {
        switch (type) {
            case 2: return ok(data.get("free_use"));
            case 3: return ok(data.get("scan_paths"));
            default: throw new Refused("配置不存在");
        }
    }

    /**
     * The user's feedback that has an answer the user has not read yet.
     */
    private MockResponse unreadFeedback(User user) {
        int count = 0;
        for (JsonObject item : feedback) {
            if (user.id.equals(string(item, "user_id")) && item.has("reply") && !item.has("reply_read")) {
                count++;
            }
        }
        return ok(new com.google.gson.JsonPrimitive(count));
    }

    private MockResponse businessConfig(String key) throws Refused {
        JsonElement value = data.getAsJsonObject("business_config").get(key);
        if (value == null) {
            throw new Refused("配置不存在");
        }
        JsonObject config = new JsonObject();
        config.add("config_value", value);
        return ok(config);
    }

    private MockResponse orderDetail(String orderSn) throws Refused {
        Order order = orders.get(orderSn);
        if (order == null) {
            throw new Refused("订单不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("order_sn", order.sn);
        detail.addProperty("pay_status", order.payStatus);
        return ok(detail);
    }

    private MockResponse makeOrder(String kind, User user, Map<String, String> form) throws Refused {
        JsonObject goods = goods(need(form, "goods_id"));
        Order order = newOrder(kind, user, goods, need(form, "pay_type"));
        return ok(makeOrderJson(order));
    }

    /**
     * order_type 3 is free and needs no goods; any other type names the goods it pays for.
     */
    private MockResponse makeRecoveryOrder(User user, Map<String, String> form) throws Refused {
        int orderType = number(need(form, "order_type"));
        int recoverType = number(need(form, "recover_type"));
        JsonObject goods = null;
        String payType = form.getOrDefault("pay_type", "");
        if (orderType != 3) {
            goods = goods(need(form, "goods_id"));
            payType = need(form, "pay_type");
        }
        Order order = newOrder("recovery", user, goods, payType);
        order.orderType = orderType;
        order.recoverType = recoverType;
        order.fields = form;
        return ok(makeOrderJson(order));
    }

    private MockResponse recoveryList(User user, Map<String, String> form) throws Refused {
        List<JsonObject> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.kind.equals("recovery") && order.user == user) {
                mine.add(0, recoveryJson(order));
            }
        }
        return ok(page(mine, form));
    }

    private MockResponse deleteRecoveryOrder(User user, String id) throws Refused {
        orders.remove(recoveryOrder(user, id).sn);
        return answer(1, "删除成功", JsonNull.INSTANCE);
    }

    private MockResponse commentRecoveryOrder(User user, Map<String, String> form) throws Refused {
        Order order = recoveryOrder(user, need(form, "id"));
        if (order.finishTime == 0) {
            throw new Refused("订单完成后才能评价");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("order_sn", order.sn);
        comment.addProperty("user_id", user.id);
        comment.addProperty("comment", need(form, "comment"));
        comments.add(comment);
        return answer(1, "评价成功", JsonNull.INSTANCE);
    }

    private MockResponse bookCoder(User user, Map<String, String> form) throws Refused {
        JsonObject booking = new JsonObject();
        booking.addProperty("id", "B" + (coderBookings.size() + 1));
        booking.addProperty("user_id", user == null ? form.get("user_id") : user.id);
        booking.addProperty("phone", need(form, "phone"));
        booking.addProperty("qq", form.get("qq"));
        booking.addProperty("content", need(form, "content"));
        coderBookings.add(booking);
        JsonArray ids = new JsonArray();
        ids.add(booking.get("id"));
        return ok(ids);
    }

    /**
     * Goods of the type, and of the category when one is given: a category list joined by commas
     * ("19,20,21") gives the goods of each, in that order.
     */
    private MockResponse goodsList(String type, String category) {
        JsonArray goods = filter(data.getAsJsonArray("goods"), "type", type);
        if (category != null && !category.isEmpty()) {
            JsonArray ofCategories = new JsonArray();
            for (String one : category.split(",")) {
                ofCategories.addAll(filter(goods, "category", one.trim()));
            }
            goods = ofCategories;
        }
        JsonObject list = new JsonObject();
        list.add("goods_price_array", goods);
        list.add("goods_describe_array", data.get("goods_describe_array"));
        return ok(list);
    }

    private MockResponse addFeedback(User user, Map<String, String> form) throws Refused {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", user == null ? null : user.id);
        item.addProperty("content", need(form, "content"));
        item.addProperty("relation", form.get("relation"));
        item.addProperty("create_time", now());
        feedback.add(item);
        return answer(1, "提交成功，感谢您的反馈", JsonNull.INSTANCE);
    }

    private MockResponse feedbackList(User user, Map<String, String> form) throws Refused {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject item : feedback) {
            if (user.id.equals(string(item, "user_id"))) {
                mine.add(0, item);
            }
        }
        return ok(page(mine, form));
    }

    /**
     * 0: no recovery order yet, 1: orders but none paid, 2: a paid order.
     */
    private MockResponse recoveryPageStatus(User user) {
        int status = 0;
        for (Order order : orders.values()) {
            if (order.kind.equals("recovery") && order.user == user) {
                status = Math.max(status, order.payStatus == 2 ? 2 : 1);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        return ok(result);
    }

    /**
     * level 0 or none: every level; recover_type: only engineers who handle it.
     */
    private MockResponse engineerList(Map<String, String> form) throws Refused {
        int level = form.containsKey("level") ? number(form.get("level")) : 0;
        String recoverType = form.get("recover_type");
        JsonArray engineers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("engineers")) {
            JsonObject engineer = element.getAsJsonObject();
            boolean levelFits = level == 0 || engineer.get("level").getAsInt() == level;
            boolean typeFits = recoverType == null || recoverType.isEmpty();
            for (JsonElement type : engineer.getAsJsonArray("recover_types")) {
                typeFits |= type.getAsString().equals(recoverType);
            }
            if (levelFits && typeFits) {
                engineers.add(engineer);
            }
        }
        return ok(engineers);
    }

    private MockResponse randomComment() {
        JsonArray texts = data.getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.add("content", texts.get(random.nextInt(texts.size())));
        return ok(comment);
    }

    private MockResponse photoSizeList(Map<String, String> form) throws Refused {
        String category = form.get("category");
        List<JsonObject> sizes = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("photo_sizes")) {
            if (category == null || category.isEmpty() || category.equals(string(element.getAsJsonObject(), "category"))) {
                sizes.add(element.getAsJsonObject());
            }
        }
        return ok(page(sizes, form));
    }

    private MockResponse photoSpecification(String id) throws Refused {
        JsonArray found = filter(data.getAsJsonArray("photo_sizes"), "code_id", id);
        if (found.size() == 0) {
            throw new Refused("规格不存在");
        }
        return ok(found);
    }

    /**
     * A VIP may use every standard (status 1); anyone else is asked to open VIP (status -99).
     */
    private MockResponse checkStandard(User user, String standard) {
        JsonObject result = data.getAsJsonObject("check_standard").deepCopy();
        JsonArray spec = filter(data.getAsJsonArray("photo_sizes"), "code_id", standard);
        result.add("specification", spec.size() == 0 ? JsonNull.INSTANCE : spec.get(0));
        if (user != null && isVip(userJson(user))) {
            return answer(1, "成功", result);
        }
        return answer(-99, "该规格需要开通会员", result);
    }

    private MockResponse stsAccount(String type) {
        JsonObject sts = data.getAsJsonObject("sts").deepCopy();
        sts.addProperty("file_dir", "log/" + type + "/");
        return ok(sts);
    }

    /**
     * Finds or creates the user of the phone and gives them the order; an order of another user
     * is refused.
     */
    private MockResponse pcLogin(String phone, String orderSn) throws Refused {
        Order order = orders.get(orderSn);
        if (order == null) {
            throw new Refused("订单不存在");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.phone = phone;
            usersByPhone.put(phone, user);
        }
        if (order.user != null && order.user != user) {
            throw new Refused("订单与手机号不符");
        }
        order.user = user;
        usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        JsonObject login = new JsonObject();
        login.addProperty("token", user.token);
        login.addProperty("user_id", user.id);
        return ok(login);
    }

    /**
     * WeChat (type 2) or QQ (type 1) sign-in: the platform's open id finds the user, or a new one
     * is made with the profile sent; every sign-in gets a new token.
     */
    private MockResponse login(Map<String, String> form) throws Refused {
        String type = need(form, "type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Refused("不支持的登录方式");
        }
        String key = type + ":" + need(form, "openid");
        User user = usersByOpenId.get(key);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.nickname = form.get("nickname");
            user.head = form.get("head");
            usersByOpenId.put(key, user);
        }
        return ok(token(user));
    }

    /**
     * Phone and password sign-in; the data file names the accounts (none unless it lists some).
     */
    private MockResponse accountLogin(String phone, String password) throws Refused {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (phone.equals(string(account, "phone")) && password.equals(string(account, "password"))) {
                JsonObject result = new JsonObject();
                result.addProperty("phone", phone);
                return ok(result);
            }
        }
        throw new Refused("账号或密码错误");
    }

    private MockResponse logout(User user) {
        usersByToken.remove(user.token);
        user.token = null;
        return answer(1, "已退出登录", JsonNull.INSTANCE);
    }

    /**
     * The account is gone: its token, its sign-in and its phone no longer find it.
     */
    private MockResponse deleteUser(User user) {
        usersByToken.remove(user.token);
        usersByOpenId.values().removeIf(u -> u == user);
        usersByPhone.values().removeIf(u -> u == user);
        return answer(1, "账号已注销", JsonNull.INSTANCE);
    }

    /**
     * The latest paid VIP orders, newest first, with the buyer's name masked.
     */
    private MockResponse purchaseHistory() {
        List<Order> paid = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.payStatus == 2 && order.goods != null && order.goods.has("vip_days") && order.user != null) {
                paid.add(order);
            }
        }
        paid.sort((a, b) -> Long.compare(b.paidTime, a.paidTime));
        JsonArray list = new JsonArray();
        for (Order order : paid.subList(0, Math.min(20, paid.size()))) {
            JsonObject item = new JsonObject();
            String name = string(userJson(order.user), "nickname");
            item.addProperty("nickname", name.length() <= 1 ? name + "*" : name.charAt(0) + "**");
            item.addProperty("goods_name", string(order.goods, "goods_name"));
            item.addProperty("pay_time", order.paidTime);
            list.add(item);
        }
        return ok(list);
    }

    /**
     * Uses left this month per counter: a VIP has the month's allowance (vip_month_uses) less what
     * was spent; anyone else has none.
     */
    private JsonObject useNums(User user, boolean vip) {
        JsonObject nums = new JsonObject();
        for (Map.Entry<String, JsonElement> allowance : data.getAsJsonObject("vip_month_uses").entrySet()) {
            int left = vip ? allowance.getValue().getAsInt() - spent(user).getOrDefault(allowance.getKey(), 0) : 0;
            nums.addProperty(allowance.getKey(), Math.max(0, left));
        }
        return nums;
    }

    private Map<String, Integer> spent(User user) {
        String month = YearMonth.now().toString();
        if (!month.equals(user.usedMonth)) {
            user.used.clear();
            user.usedMonth = month;
        }
        return user.used;
    }

    private MockResponse useNum(User user, String type, int num) throws Refused {
        if (!data.getAsJsonObject("vip_month_uses").has(type) || num < 1) {
            throw new Refused("参数错误" + type);
        }
        spent(user).merge(type, num, Integer::sum);
        return ok(useNums(user, isVip(userJson(user))));
    }

    /**
     * An order for ID photos (goods of type 8); it keeps the size and the photos it is for.
     */
    private MockResponse makeIdPhotoOrder(User user, Map<String, String> form) throws Refused {
        JsonObject goods = goods(need(form, "goods_id"));
        if (!"8".equals(string(goods, "type"))) {
            throw new Refused("商品不是证件照");
        }
        Order order = newOrder("idphoto", user, goods, need(form, "pay_type"));
        order.fields = new HashMap<>();
        order.fields.put("code_id", need(form, "code_id"));
        order.fields.put("photo_ids", need(form, "photo_ids"));
        return ok(makeOrderJson(order));
    }

    private MockResponse idPhotoOrderList(User user, Map<String, String> form) throws Refused {
        List<JsonObject> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.kind.equals("idphoto") && order.user == user) {
                JsonObject json = new JsonObject();
                json.addProperty("order_sn", order.sn);
                json.addProperty("goods_name", string(order.goods, "goods_name"));
                json.addProperty("order_money", money(order));
                json.addProperty("pay_status", order.payStatus);
                json.addProperty("create_time", order.createTime);
                mine.add(0, json);
            }
        }
        return ok(page(mine, form));
    }

    private static final String IMAGE_PROCESS = "/rest/2.0/image-process/v1/";

    /**
     * The image-processing service (answers in Baidu's shape: log_id and the picture as base64 PNG,
     * or error_code and error_msg). What plain pixel work can do is done: a 3x3 median filter for
     * scratch, old photo and night noise repair, sharpening for face enhancement, a levels stretch
     * for contrast, a 2x enlargement for quality. The rest (colourising, dehazing, stretch
     * restoring, style transfer, cartoon, portrait cut-out, beautifying, colour enhancement) needs
     * the service's models: the picture comes back as it was sent.
     */
    private MockResponse imageProcess(String api, Map<String, String> form) {
        BufferedImage in = decodeImage(form.get("image"));
        if (in == null) {
            return baiduError(216201, "image format error");
        }
        BufferedImage out;
        switch (api) {
            case "scratch_repair":
            case "old_photo_repair":
            case "night_denoise":
                out = ImageWork.median3(in);
                break;
            case "face_enhance":
                out = ImageWork.sharpen(in);
                break;
            case "contrast_enhance":
                out = ImageWork.stretchLevels(in);
                break;
            case "image_quality_enhance":
                out = ImageWork.scale(in, in.getWidth() * 2, in.getHeight() * 2);
                break;
            case "colourize":
            case "dehaze":
            case "stretch_restore":
            case "style_trans":
            case "selfie_anime":
            case "body_seg":
            case "scenery_enhance":
            case "face_beauty":
            case "color_enhance":
                out = in;
                break;
            default:
                return baiduError(6, "No permission to access data");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("log_id", random.nextInt(Integer.MAX_VALUE));
        answer.addProperty("image", encodePng(out));
        return json(answer);
    }

    /**
     * Text recognition can't be had and no recogniser runs here: the answer (Baidu's general_basic
     * shape) says so and gives the picture's size, which is all that is read from it.
     */
    private MockResponse ocr(Map<String, String> form) {
        BufferedImage in = decodeImage(form.get("image"));
        if (in == null) {
            return baiduError(216201, "image format error");
        }
        JsonArray lines = new JsonArray();
        for (String text : new String[]{"未接入文字识别服务，无法识别图片中的文字。", "收到的图片：" + in.getWidth() + "×" + in.getHeight() + " 像素"}) {
            JsonObject line = new JsonObject();
            line.addProperty("words", text);
            lines.add(line);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("log_id", random.nextInt(Integer.MAX_VALUE));
        answer.addProperty("words_result_num", lines.size());
        answer.add("words_result", lines);
        return json(answer);
    }

    /**
     * The ID photo service: the portrait cut to the size's pixel size (centre crop), once per
     * background colour asked for, with the plain background (what joins the picture's border and
     * looks like it) painted in that colour. There is no person segmentation: a busy background
     * stays as it is.
     */
    private MockResponse idPhoto(Map<String, String> form) {
        BufferedImage in = decodeImage(form.get("image"));
        JsonArray spec = filter(data.getAsJsonArray("photo_sizes"), "code_id", form.getOrDefault("spec_id", ""));
        String colours = form.getOrDefault("bg_colors", "");
        if (in == null) {
            return baiduError(216201, "image format error");
        }
        if (spec.size() == 0 || colours.isEmpty()) {
            return baiduError(216100, "invalid param");
        }
        String[] pixels = string(spec.get(0).getAsJsonObject(), "pixel_size").replace("px", "").split("x");
        BufferedImage sized = ImageWork.centreCrop(in, Integer.parseInt(pixels[0].trim()), Integer.parseInt(pixels[1].trim()));
        JsonArray images = new JsonArray();
        for (String code : colours.split(",")) {
            JsonElement rgb = data.getAsJsonObject("bg_colors").get(code.trim());
            if (rgb == null) {
                return baiduError(216100, "invalid param bg_colors");
            }
            images.add(encodePng(ImageWork.replaceBackground(sized, Integer.parseInt(rgb.getAsString().substring(1), 16))));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.add("images", images);
        return json(answer);
    }

    private static BufferedImage decodeImage(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String encodePng(BufferedImage image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static MockResponse baiduError(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_msg", msg);
        return json(answer);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private JsonObject token(User user) {
        usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        JsonObject login = new JsonObject();
        login.addProperty("token", user.token);
        login.addProperty("user_id", user.id);
        return login;
    }

    private Order newOrder(String kind, User user, JsonObject goods, String payType) {
        Order order = new Order();
        order.id = nextOrderId++;
        order.sn = String.format("ZX%d%06d", now(), order.id);
        order.kind = kind;
        order.user = user;
        order.goods = goods;
        order.payType = payType;
        order.createTime = now();
        orders.put(order.sn, order);
        return order;
    }

    /**
     * The pay url is the order string the payment step hands on; nothing here ever pays it.
     */
    private JsonObject makeOrderJson(Order order) {
        JsonObject made = new JsonObject();
        made.addProperty("order_sn", order.sn);
        made.addProperty("url", "out_trade_no=" + order.sn + "&total_amount=" + money(order) + "&pay_type=" + order.payType);
        made.add("appid", data.get("mini_program_appid"));
        return made;
    }

    private JsonObject recoveryJson(Order order) {
        JsonObject json = new JsonObject();
        json.addProperty("id", order.id);
        json.addProperty("sn", order.sn);
        json.addProperty("engineer_sn", order.engineerSn);
        json.addProperty("order_type", order.orderType);
        json.addProperty("recover_type", order.recoverType);
        // 13: done by the engineer (may be commented on), 2: paid, 1: waiting.
        json.addProperty("status_admin", order.finishTime != 0 ? 13 : order.payStatus == 2 ? 2 : 1);
        json.addProperty("status_user_txt", order.finishTime != 0 ? "已完成"
                : order.payStatus == 2 || order.orderType == 3 ? "处理中" : "待支付");
        json.addProperty("order_money", money(order));
        json.addProperty("order_goods_name", order.goods == null ? "免费恢复" : string(order.goods, "goods_name"));
        json.addProperty("create_time", order.createTime);
        json.addProperty("engineer_finish_time", order.finishTime);
        return json;
    }

    /**
     * VIP from the user's paid orders, in the order they were paid: vip_days -1 is lifetime, else
     * the days run on from the later of the payment and the current end.
     */
    private JsonObject userJson(User user) {
        int lifetime = 0;
        long end = 0;
        List<Order> paid = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && order.payStatus == 2 && order.goods != null && order.goods.has("vip_days")) {
                paid.add(order);
            }
        }
        paid.sort((a, b) -> Long.compare(a.paidTime, b.paidTime));
        for (Order order : paid) {
            int days = order.goods.get("vip_days").getAsInt();
            if (days < 0) {
                lifetime = 1;
            } else {
                end = Math.max(end, order.paidTime) + days * 86400L;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.id);
        json.addProperty("nickname", user.nickname != null ? user.nickname
                : user.phone == null ? "用户" + user.id : user.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"));
        json.addProperty("head", user.head == null ? "" : user.head);
        json.addProperty("is_all_lift_vip", lifetime);
        json.addProperty("vip_end_time", end);
        json.addProperty("is_svip", 0);
        json.add("use_nums", useNums(user, lifetime == 1 || end > now()));
        return json;
    }

    private boolean isVip(JsonObject user) {
        return user.get("is_all_lift_vip").getAsInt() == 1 || user.get("vip_end_time").getAsLong() > now();
    }

    private Order recoveryOrder(User user, String id) throws Refused {
        for (Order order : orders.values()) {
            if (order.kind.equals("recovery") && order.user == user && String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        throw new Refused("订单不存在");
    }

    /**
     * Goods are named by goods_id, or by id as the PC screen sends it.
     */
    private JsonObject goods(String goodsId) throws Refused {
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goodsId.equals(string(goods, "goods_id")) || goodsId.equals(string(goods, "id"))) {
                return goods;
            }
        }
        throw new Refused("商品不存在");
    }

    private static String money(Order order) {
        return order.goods == null ? "0.00" : string(order.goods, "goods_true_price");
    }

    private static User signedIn(User user) throws Refused {
        if (user == null) {
            throw new Refused("请先登录");
        }
        return user;
    }

    private static String need(Map<String, String> form, String name) throws Refused {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refused("缺少参数" + name);
        }
        return value;
    }

    private static int number(String value) throws Refused {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refused("参数错误" + value);
        }
    }

    /**
     * The entries of source named in keys, a list joined by commas.
     */
    private static JsonObject pick(JsonObject source, String keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys.split(",")) {
            if (source.has(key.trim())) {
                picked.add(key.trim(), source.get(key.trim()));
            }
        }
        return picked;
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (value.equals(string(item.getAsJsonObject(), field))) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * page counts from 1; page_size defaults to 20.
     */
    private static JsonArray page(List<JsonObject> items, Map<String, String> form) throws Refused {
        int page = form.containsKey("page") ? Math.max(1, number(form.get("page"))) : 1;
        int size = form.containsKey("page_size") ? Math.max(1, number(form.get("page_size"))) : 20;
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        HttpUrl url = HttpUrl.get("http://localhost/?" + body);
        for (String name : url.queryParameterNames()) {
            form.put(name, url.queryParameter(name));
        }
        return form;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static MockResponse ok(JsonElement data) {
        return answer(1, "成功", data);
    }

    private static MockResponse answer(int status, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }
}
