// Stand-in of the app's server (every ApiService path under api/, with its images, article pages, web pages and update file), data from stubs/server/data.json, state in memory.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Listens on 127.0.0.1. Users sign in by SMS code (printed on stdout and returned by
 * {@link #smsCode}), by a WeChat or Douyin code (the code stands for the account) or by an operator
 * token (it ends in the phone number). Paths that need a user answer code 10005 when X-Session-Token
 * is missing, and add {"original":{"code":10005}} when it is stale. Rule breaches answer code 1
 * with a message; signing in to an account listed under locked_accounts answers 1013.
 */
public final class ApiServer {

    private static final Gson GSON = new Gson();
    private static final String[] EDITABLE = {"avatar", "nickname", "desc", "gender", "birthday", "area"};
    private static HttpServer server;
    private static ExecutorService executor;
    private static String base;
    private static JsonObject data;
    private static Map<Long, JsonObject> articles;
    private static Map<String, User> users;
    private static Map<String, String> sessions;
    private static Map<String, String> smsCodes;
    private static Map<String, Integer> feedCursors;
    private static Map<String, JsonObject> pushTokens;
    private static List<JsonObject> feedback;
    private static Set<String> attributed;
    private static Map<String, List<JsonObject>> received;
    private static int nextUserId;
    private static int nextRewardId;

    private record Req(Map<String, List<String>> params, JsonObject json, String token) {
        String s(String key) {
            return params.containsKey(key) ? params.get(key).get(0) : "";
        }

        int i(String key) {
            return (int) l(key);
        }

        long l(String key) {
            try {
                return Long.parseLong(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class User {
        String id, phone = "", wechat = "", tiktok = "", nickname, avatar, desc = "", birthday, area = "";
        String alipayAccount = "", alipayName = "";
        Integer gender;
        long coins, nextBoxAt;
        LocalDate doubledDay;
        boolean registerRewarded;
        List<Long> history = new ArrayList<>(), likes = new ArrayList<>(), collects = new ArrayList<>();
        List<Integer> categories;
        List<String> interests = new ArrayList<>();
        Map<String, Long> daily = new HashMap<>();
        Map<LocalDate, Boolean> checkIns = new HashMap<>();
        List<JsonObject> readRewards = new ArrayList<>();
    }

    /** Starts afresh from data.json (system property apistub.data) on port (0 = any free one); returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        // Users, sessions and rewards live only in memory and are wiped here, so each start begins
        // again from data.json.
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = Files.readString(Path.of(System.getProperty("apistub.data", "stubs/server/data.json")));
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        articles = new LinkedHashMap<>();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            articles.put(a.getAsJsonObject().get("id").getAsLong(), a.getAsJsonObject());
        }
        users = new HashMap<>();
        sessions = new HashMap<>();
        smsCodes = new HashMap<>();
        feedCursors = new HashMap<>();
        pushTokens = new HashMap<>();
        feedback = new ArrayList<>();
        attributed = new HashSet<>();
        received = new HashMap<>();
        nextUserId = 10001;
        nextRewardId = 1;
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", ApiServer::handle);
        server.start();
        log("listening at " + base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last SMS code sent to phone, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** What each request to an api/ path sent so far, oldest first: its JSON body, or its parameters' first values. */
    public static synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    public static void main(String[] args) throws IOException {
        String url = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("apistub.port", "8080")));
        log("point the app at it with -Dnexafeed.server=" + url);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            String type = "text/html; charset=utf-8";
            byte[] out;
            int status = 200;
            try {
                Req q = request(exchange);
                if (path.startsWith("/api/")) {
                    type = "application/json; charset=utf-8";
                    out = api(path.substring(5), q).toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.matches("/static/img/\\p{XDigit}{6}\\.png")) {
                    type = "image/png";
                    // Each image is one solid colour named by the six hex digits of its path,
                    // sized by w and h (320 by 200 when missing, at most 2048 a side).
                    out = png(path.substring(12, 18), q.i("w") > 0 ? Math.min(q.i("w"), 2048) : 320, q.i("h") > 0 ? Math.min(q.i("h"), 2048) : 200);
                } else if (path.matches("/static/article/\\d+\\.html") && articles.containsKey(Long.parseLong(path.replaceAll("\\D", "")))) {
                    out = articlePage(articles.get(Long.parseLong(path.replaceAll("\\D", ""))));
                } else if (path.equals("/static/update.apk")) {
                    type = "application/vnd.android.package-archive";
                    out = apk();
                } else if (path.startsWith("/web/") || path.startsWith("/ai/")) {
                    out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>Stand-in page "
                            + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                }
            } catch (RuntimeException e) {
                log("failed: " + e);
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
        }
    }

    private static Req request(HttpExchange exchange) throws IOException {
        Map<String, List<String>> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = Objects.toString(exchange.getRequestHeaders().getFirst("Content-Type"), "");
        JsonObject json = null;
        if (type.contains("json") && !body.isBlank()) {
            json = JsonParser.parseString(body).getAsJsonObject();
        } else if (type.contains("x-www-form-urlencoded")) {
            parse(body, params);
        }
        return new Req(params, json, Objects.toString(exchange.getRequestHeaders().getFirst("X-Session-Token"), ""));
    }

    private static void parse(String text, Map<String, List<String>> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static synchronized JsonObject api(String path, Req q) {
        JsonObject sent = q.json != null ? q.json.deepCopy() : new JsonObject();
        q.params.forEach((key, values) -> sent.addProperty(key, values.get(0)));
        received.computeIfAbsent(path, p -> new ArrayList<>()).add(sent);
        try {
            return answer(path, q);
        } catch (Fail f) {
            log(path + " -> " + f.code + " " + f.getMessage());
            JsonObject reply = obj("code", f.code, "msg", f.getMessage());
            if (f.code == 10005 && !q.token.isEmpty()) {
                reply.add("original", obj("code", 10005));
            }
            return reply;
        }
    }

    private static JsonObject answer(String path, Req q) {
        long now = System.currentTimeMillis();
        return switch (path) {
            case "mini/common/recommList" -> {
                User u = current(q);
                List<String> interests = q.params.getOrDefault("interests", u == null ? List.of() : u.interests);
                Set<String> names = new HashSet<>();
                for (JsonElement i : data.getAsJsonArray("interests")) {
                    if (interests.contains(str(i, "id"))) {
                        names.add(str(i, "name"));
                    }
                }
                List<JsonObject> list = new ArrayList<>(articles.values());
                list.sort(Comparator.comparing(a -> !names.contains(str(a, "category"))));
                yield feed(q, "推荐", list, "display".equals(q.s("viewpoint")));
            }
            case "mini/common/otherCategory" ->
                    feed(q, q.s("category"), articles.values().stream().filter(a -> str(a, "category").equals(q.s("category"))).toList(), false);
            case "mini/common/historyList" -> saved(q, user(q).history);
            case "mini/common/likeList" -> saved(q, user(q).likes);
            case "mini/common/collectList" -> saved(q, user(q).collects);
            case "mini/common/searchList" -> {
                String key = q.s("key").trim();
                List<JsonObject> found = articles.values().stream().filter(a -> !key.isEmpty()
                        && (str(a, "title") + str(a, "summary") + str(a, "category") + a.get("content")).contains(key)).toList();
                yield ok(obj("lists", items(slice(found, q.i("pageNo"), pageSize()), false), "total", found.size()));
            }
            case "mini/common/getInfo" -> {
                JsonObject a = article(q.l("id"));
                User u = current(q);
                JsonObject info = copy(a, "ctype", "category", "media_name", "media_pic", "title", "images", "summary");
                info.addProperty("url", base + "static/article/" + q.l("id") + ".html");
                info.add("likeCount", a.get("like_count"));
                info.add("collectCount", a.get("collect_count"));
                info.addProperty("is_like", u != null && u.likes.contains(q.l("id")) ? 1 : 0);
                info.addProperty("is_collect", u != null && u.collects.contains(q.l("id")) ? 1 : 0);
                if ("display".equals(q.s("viewpoint")) && a.has("viewpoint")) {
                    info.add("agentGroup", obj("viewpoint", a.get("viewpoint"), "url", base + "ai/?id=" + q.l("id")));
                }
                yield ok(info);
            }
            case "mini/common/clickInfo" -> {
                article(q.l("id"));
                User u = current(q);
                if (u != null) {
                    u.history.remove(Long.valueOf(q.l("id")));
                    u.history.add(0, q.l("id"));
                }
                yield ok(null);
            }
            case "mini/common/likeUpdate" -> mark(q, u -> u.likes, "like_count");
            case "mini/common/collectUpdate" -> mark(q, u -> u.collects, "collect_count");
            case "mini/common/categoryList" -> {
                User u = current(q);
                List<Integer> mine = u != null && u.categories != null ? u.categories : ints(data.getAsJsonArray("default_categories"));
                JsonArray lists = new JsonArray();
                JsonArray others = new JsonArray();
                mine.forEach(id -> lists.add(category(id)));
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    if (!mine.contains(c.getAsJsonObject().get("id").getAsInt())) {
                        others.add(c);
                    }
                }
                yield ok(obj("lists", lists, "otherlists", others));
            }
            case "mini/common/addUserCategory" -> {
                User u = user(q);
                category(q.i("category_id"));
                u.categories = new ArrayList<>(u.categories != null ? u.categories : ints(data.getAsJsonArray("default_categories")));
                if (!u.categories.contains(q.i("category_id"))) {
                    u.categories.add(q.i("category_id"));
                }
                yield ok(null);
            }
            case "mini/common/setUserCategories" -> {
                User u = user(q);
                List<Integer> ids = new ArrayList<>();
                for (String id : q.s("category_ids").replaceAll("[\\[\\]\\s]", "").split(",")) {
                    if (!id.isEmpty() && !ids.contains(category(Integer.parseInt(id)).get("id").getAsInt())) {
                        ids.add(Integer.parseInt(id));
                    }
                }
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    if (c.getAsJsonObject().get("edit_flag").getAsInt() == 0 && !ids.contains(c.getAsJsonObject().get("id").getAsInt())) {
                        ids.add(0, c.getAsJsonObject().get("id").getAsInt());
                    }
                }
                u.categories = ids;
                yield ok(null);
            }
            case "mini/common/interestCategories" -> ok(data.get("interests"));
            case "mini/common/saveUserInterests" -> {
                User u = user(q);
                Set<String> known = new HashSet<>();
                data.getAsJsonArray("interests").forEach(i -> known.add(str(i, "id")));
                u.interests = q.params.getOrDefault("interests", List.of()).stream().filter(known::contains).toList();
                yield ok(null);
            }
            case "mini/ai/viewpoint/list" -> ok(items(slice(articles.values().stream().filter(a -> a.has("viewpoint")).toList(),
                    q.i("pageNo"), q.i("limit")), true));
            case "mini/ai/hot/list" -> {
                List<JsonElement> hot = new ArrayList<>();
                data.getAsJsonArray("hot").forEach(hot::add);
                yield ok(slice(hot, q.i("pageNo") - 1, q.i("limit")));
            }
            case "mini/common/sendCode" -> {
                String phone = q.s("phone");
                String code = String.format("%04d", (int) (Math.random() * 10_000));
                smsCodes.put(phone, code);
                log("SMS code for " + phone + ": " + code);
                yield ok(null);
            }
            case "mini/common/login" -> {
                int type = q.i("type");
                if (type != 0 && type != 1 && type != 2 && type != 5) {
                    throw fail("不支持的登录方式");
                }
                if (type == 0) {
                    checkSms(q);
                }
                if ((type == 1 || type == 2) && q.s("code").isEmpty()) {
                    throw fail("授权失败，请重试");
                }
                // No operator is asked: any token ending in 1 and ten more digits passes, and
                // those eleven digits become the phone account, so "abc13800138000" signs in as
                // 13800138000.
                if (type == 5 && !q.s("token").matches(".*1\\d{10}")) {
                    throw fail("本机号码校验失败");
                }
                String key = type == 0 ? q.s("phone") : type == 5 ? q.s("token").substring(q.s("token").length() - 11) : q.s("code");
                if (data.getAsJsonArray("locked_accounts").contains(new JsonPrimitive(key))) {
                    throw new Fail(1013, "该账号已被锁定");
                }
                Function<User, String> account = type == 1 ? u -> u.wechat : type == 2 ? u -> u.tiktok : u -> u.phone;
                User u = users.values().stream().filter(o -> account.apply(o).equals(key)).findFirst().orElse(null);
                boolean created = u == null;
                if (created) {
                    u = new User();
                    u.id = String.valueOf(nextUserId++);
                    u.nickname = "用户" + u.id;
                    u.avatar = data.getAsJsonObject("avatars").entrySet().iterator().next().getValue().getAsString();
                    users.put(u.id, u);
                    if (type == 1) {
                        u.wechat = key;
                    } else if (type == 2) {
                        u.tiktok = key;
                    } else {
                        u.phone = key;
                    }
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, u.id);
                log("user " + u.id + (created ? " registered" : " signed in") + " by login type " + type);
                yield ok(profile(u, token, created));
            }
            case "mini/common/userinfo" -> ok(profile(user(q), q.token, false));
            case "mini/common/bind" -> {
                User u = user(q);
                int type = q.i("type");
                if (type == 0) {
                    checkSms(q);
                    taken(u, o -> o.phone.equals(q.s("phone")), "该手机号已绑定其他账号");
                    u.phone = q.s("phone");
                } else if (type == 1 || type == 2) {
                    if (u.phone.isEmpty()) {
                        throw fail("请先绑定手机号");
                    }
                    if (q.s("code").isEmpty()) {
                        throw fail("授权失败，请重试");
                    }
                    taken(u, o -> (type == 1 ? o.wechat : o.tiktok).equals(q.s("code")), "该账号已绑定其他用户");
                    if (type == 1) {
                        u.wechat = q.s("code");
                    } else {
                        u.tiktok = q.s("code");
                    }
                } else {
                    throw fail("不支持的绑定方式");
                }
                yield ok(profile(u, q.token, false));
            }
            case "mini/common/unbind" -> {
                User u = user(q);
                int type = q.i("type");
                String[] accounts = {u.phone, u.wechat, u.tiktok};
                if (type < 0 || type > 2 || accounts[type].isEmpty()) {
                    throw fail("未绑定该账号");
                }
                if (Arrays.stream(accounts).filter(s -> !s.isEmpty()).count() < 2) {
                    throw fail("至少保留一种登录方式");
                }
                if (type == 0) {
                    u.phone = "";
                } else if (type == 1) {
                    u.wechat = "";
                } else {
                    u.tiktok = "";
                }
                yield ok(null);
            }
            case "mini/common/logout" -> {
                User u = user(q);
                users.remove(u.id);
                sessions.values().removeIf(u.id::equals);
                log("user " + u.id + " destroyed");
                yield ok(null);
            }
            case "mini/common/edit" -> {
                User u = user(q);
                if (!q.s("nickname").isEmpty()) {
                    edit(u, "nickname", q.s("nickname"));
                }
                if (!q.s("avatar").isEmpty()) {
                    edit(u, "avatar", q.s("avatar"));
                }
                if (q.i("gender") != 0) {
                    edit(u, "gender", q.s("gender"));
                }
                yield ok(null);
            }
            case "mini/common/user/editV2" -> {
                User u = user(q);
                edit(u, q.s("type"), q.s("value"));
                yield ok(profile(u, q.token, false));
            }
            case "open/common/avatar/list" -> ok(data.get("avatars"));
            case "open/common/province/list" -> ok(data.get("provinces"));
            case "mini/common/feedback" -> {
                if (q.s("msg").isBlank()) {
                    throw fail("请填写反馈内容");
                }
                User u = current(q);
                feedback.add(obj("user_id", u == null ? "" : u.id, "contact", q.s("line_type"), "msg", q.s("msg"), "pic", q.s("pic"), "type", q.s("type")));
                log("feedback: " + feedback.get(feedback.size() - 1));
                yield ok(null);
            }
            case "mini/welfare/taskRules" -> ok(obj("lists", data.get("task_rules")));
            case "mini/welfare/welfareCenter" -> {
                User u = user(q);
                yield ok(obj("lists", obj("coins", u.coins, "convertible_cash", cash(u.coins), "is_sign_tody", u.checkIns.containsKey(LocalDate.now()),
                        "share_received", daily(u, "3"), "share_total_times", num("share_total_times"),
                        "watch_ads_complet", daily(u, "5"), "watch_ads_times", num("watch_ads_times"), "watch_vido_coin", daily(u, "5 coins"))));
            }
            case "mini/welfare/welfareCenter2" -> {
                User u = user(q);
                JsonArray week = new JsonArray();
                JsonArray coins = rule(2).getAsJsonObject("reward_conditions").getAsJsonArray("coins");
                LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
                for (int i = 0; i < 7; i++) {
                    Boolean madeUp = u.checkIns.get(monday.plusDays(i));
                    week.add(obj("date", i + 1, "coins", coins.get(i), "checked", madeUp != null, "claime_status", madeUp != null ? 1 : 0,
                            "compChecked", Boolean.TRUE.equals(madeUp) ? 1 : 0));
                }
                List<JsonObject> read = todaysReading(u);
                JsonObject reading = task(rule(4), read.size(), phases().size(), 0);
                reading.add("task_lists", GSON.toJsonTree(read));
                reading.add("reward_info", phases());
                yield ok(obj("lists", obj("convertible_cash", cash(u.coins), "coins", u.coins, "invitation_code", "NX" + u.id,
                        "lists", obj("open_box_task", box(u), "check_in_task", week, "read_article_task", reading))));
            }
            case "mini/welfare/taskReport" -> {
                User u = user(q);
                int type = q.i("task_type");
                int coins = q.i("coin_num");
                JsonObject rule = rule(type);
                JsonObject result = new JsonObject();
                if (type == 1) {
                    if (u.registerRewarded) {
                        throw fail("新人奖励已领取");
                    }
                    u.registerRewarded = true;
                    credit(u, rule.get("reward_coins").getAsLong(), false);
                    result.add("registerTask", obj("rule_id", 1, "reward", cash(rule.get("reward_coins").getAsLong()).toPlainString()));
                } else if (type == 2) {
                    LocalDate day = LocalDate.now();
                    boolean madeUp = !q.s("resign_date").isBlank(); // the page's make-up day; the app always sends resign 0
                    if (madeUp) {
                        day = LocalDate.parse(q.s("resign_date"), DateTimeFormatter.ofPattern("y-M-d"));
                        if (!day.isBefore(LocalDate.now()) || day.isBefore(LocalDate.now().with(DayOfWeek.MONDAY))) {
                            throw fail("补签日期无效");
                        }
                    }
                    if (u.checkIns.containsKey(day)) {
                        throw fail("今日已签到");
                    }
                    long due = rule.getAsJsonObject("reward_conditions").getAsJsonArray("coins").get(day.getDayOfWeek().getValue() - 1).getAsLong();
                    if (coins != due) {
                        throw fail("金币数与签到规则不符");
                    }
                    u.checkIns.put(day, madeUp);
                    credit(u, due, false);
                } else if (type == 4) {
                    List<JsonObject> read = todaysReading(u);
                    if (read.size() >= phases().size()) {
                        throw fail("今日阅读任务已完成");
                    }
                    JsonObject phase = phases().get(read.size()).getAsJsonObject();
                    if (coins != phase.get("coins").getAsInt() || q.l("read_long_time") < phase.get("seconds").getAsLong()) {
                        throw fail("阅读时长不足");
                    }
                    u.readRewards.add(obj("reward_id", nextRewardId++, "coins", coins, "target", phase.get("seconds"),
                            "current", q.l("read_long_time"), "claime_status", 0, "day", LocalDate.now().toString()));
                } else {
                    if (coins < rule.get("min_reward_coins").getAsInt() || coins > rule.get("max_reward_coins").getAsInt()) {
                        throw fail("金币数不符合任务规则");
                    }
                    if (daily(u, String.valueOf(type)) >= num(type == 3 ? "share_total_times" : type == 5 ? "watch_ads_times" : "box_max_count")) {
                        throw fail("今日次数已用完");
                    }
                    if (type == 6 && now < u.nextBoxAt) {
                        throw fail("宝箱还未到开启时间");
                    }
                    if (type == 6) {
                        u.nextBoxAt = now + num("box_interval_seconds") * 1000;
                    }
                    u.daily.merge(LocalDate.now() + "|" + type, 1L, Long::sum);
                    u.daily.merge(LocalDate.now() + "|" + type + " coins", credit(u, coins, true), Long::sum);
                }
                result.add("openBoxTask", box(u));
                log("user " + u.id + " task " + type + ": now " + u.coins + " coins");
                yield ok(obj("success", true, "data", result));
            }
            case "mini/welfare/receiveCoins" -> {
                User u = user(q);
                JsonObject reward = u.readRewards.stream().filter(r -> r.get("reward_id").getAsInt() == q.i("reward_log_id"))
                        .findFirst().orElseThrow(() -> fail("奖励不存在"));
                if (reward.get("claime_status").getAsInt() == 1) {
                    throw fail("奖励已领取");
                }
                reward.addProperty("claime_status", 1);
                credit(u, reward.get("coins").getAsLong(), true);
                yield ok(obj("success", true, "data", obj("openBoxTask", box(u))));
            }
            case "mini/welfare/setDoubleCoins" -> {
                User u = user(q);
                if (LocalDate.now().equals(u.doubledDay)) {
                    throw fail("金币翻倍进行中");
                }
                u.doubledDay = LocalDate.now();
                yield ok(null);
            }
            case "mini/common/agreementList" -> {
                JsonElement text = data.getAsJsonObject("agreements").get(q.s("type"));
                if (text == null) {
                    throw fail("协议不存在");
                }
                yield ok(obj("content", text));
            }
            case "mini/alipay/bindAlipayAccount" -> {
                User u = user(q);
                if (q.s("alipay_account").isBlank() || q.s("alipay_real_name").isBlank()) {
                    throw fail("请填写支付宝账号和真实姓名");
                }
                if (!u.alipayAccount.isEmpty() && q.i("change") != 1) {
                    throw fail("已绑定支付宝账号");
                }
                u.alipayAccount = q.s("alipay_account");
                u.alipayName = q.s("alipay_real_name");
                yield ok(null);
            }
            case "mini/alipay/unbindAlipay" -> {
                User u = user(q);
                if (u.alipayAccount.isEmpty()) {
                    throw fail("未绑定支付宝账号");
                }
                u.alipayAccount = "";
                u.alipayName = "";
                yield ok(null);
            }
            case "mini/alipay/withdraw" -> {
                User u = user(q);
                yield ok(obj("balance", cash(u.coins), "withdrawAmounts", data.get("withdraw_amounts"), "alipayAccount", u.alipayAccount));
            }
            case "mini/alipay/alipayWithdraw" -> {
                User u = user(q);
                if (u.alipayAccount.isEmpty()) {
                    throw fail("请先绑定支付宝账号");
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(q.s("amount"));
                } catch (NumberFormatException e) {
                    throw fail("提现金额无效");
                }
                boolean offered = false;
                for (JsonElement a : data.getAsJsonArray("withdraw_amounts")) {
                    offered |= a.getAsBigDecimal().compareTo(amount) == 0;
                }
                if (!offered) {
                    throw fail("提现金额无效");
                }
                long cost = amount.multiply(BigDecimal.valueOf(num("coins_per_yuan"))).longValue();
                if (cost > u.coins) {
                    throw fail("余额不足");
                }
                // Only the coin balance falls and a log line is written; no payout is made.
                u.coins -= cost;
                log("user " + u.id + " withdrew " + amount + " yuan to " + u.alipayAccount + " (" + u.alipayName + ")");
                yield ok(null);
            }
            case "open/config/switch" -> ok(data.get("config"));
            // The payload is plain Base64 of the JSON, with no signature added.
            case "open/csj/sign" -> ok(obj("payload", Base64.getEncoder().encodeToString(
                    obj("user_id", q.s("user_id"), "platform", q.s("platform"), "timestamp", now / 1000).toString().getBytes(StandardCharsets.UTF_8))));
            case "mini/common/adControl" -> ok(data.get("ad_control"));
            case "mini/splash-ads" -> {
                JsonObject ad = copy(data.getAsJsonObject("splash"), "id", "click_type", "click_url", "apk_file", "material_type");
                JsonArray materials = new JsonArray();
                for (JsonElement m : data.getAsJsonObject("splash").getAsJsonArray("materials")) {
                    int w = m.getAsJsonObject().get("width").getAsInt();
                    int h = m.getAsJsonObject().get("height").getAsInt();
                    materials.add(obj("url", base + "static/img/" + str(m, "color") + ".png?w=" + w + "&h=" + h, "width", w, "height", h,
                            "size", (png(str(m, "color"), w, h).length + 1023) / 1024));
                }
                ad.add("materials", materials);
                yield obj("code", 0, "message", "success", "data", ad);
            }
            case "open/common/checkUpdate" -> {
                JsonObject update = copy(data.getAsJsonObject("update"), "version_name", "version_describe", "channel");
                update.addProperty("url", base + "static/update.apk");
                update.addProperty("is_update", newer(str(update, "version_name"), q.s("app_version")));
                // A version below min_version must update.
                update.addProperty("forced_update", newer(str(data.get("update"), "min_version"), q.s("app_version")));
                yield ok(update);
            }
            case "open/push/token" -> {
                if (q.s("token").isEmpty()) {
                    pushTokens.remove(q.s("device_id"));
                } else {
                    pushTokens.put(q.s("device_id"), obj("user_id", q.s("user_id"), "token", q.s("token"), "channel", q.s("channel"), "package_name", q.s("package_name")));
                }
                log("push token of device " + q.s("device_id") + ": " + pushTokens.get(q.s("device_id")));
                yield ok(null);
            }
            case "open/event/log", "mini/ad/track/batch" -> {
                log("event " + path + ": " + (q.json != null ? q.json : GSON.toJsonTree(q.params)));
                yield ok(null);
            }
            case "open/kuaishou/report" -> {
                boolean first = attributed.add(q.s("deviceid") + "|" + q.s("report_type"));
                log("attribution " + GSON.toJsonTree(q.params));
                yield ok(obj("source", data.get("attribution_source"), "isSync", first));
            }
            default -> throw new Fail(404, "unknown path " + path);
        };
    }

    private static User current(Req q) {
        String id = sessions.get(q.token);
        return id == null ? null : users.get(id);
    }

    private static User user(Req q) {
        User u = current(q);
        if (u == null || !q.s("user_id").isEmpty() && !q.s("user_id").equals(u.id)) {
            throw new Fail(10005, "登录已失效，请重新登录");
        }
        return u;
    }

    private static void checkSms(Req q) {
        if (!q.s("sms_code").equals(smsCodes.get(q.s("phone")))) {
            throw fail("验证码错误");
        }
        smsCodes.remove(q.s("phone"));
    }

    private static void taken(User u, Predicate<User> match, String msg) {
        if (users.values().stream().anyMatch(o -> o != u && match.test(o))) {
            throw fail(msg);
        }
    }

    private static JsonObject profile(User u, String token, boolean isNew) {
        JsonObject p = obj("session_token", token, "user_id", u.id, "is_new_user", isNew, "nickname", u.nickname, "avatar", u.avatar,
                "coins", String.valueOf(u.coins), "amount", cash(u.coins).toPlainString(), "bannerList", data.get("banners"), "desc", u.desc,
                "gender", u.gender, "birthday", u.birthday, "area", u.area, "phone", u.phone, "wechat", u.wechat, "tiktok", u.tiktok,
                "phoneState", true, "wechatState", !u.phone.isEmpty(), "tiktokState", !u.phone.isEmpty());
        for (String field : EDITABLE) {
            p.addProperty(field + "EditStatus", true);
        }
        return p;
    }

    private static void edit(User u, String field, String value) {
        if (!Arrays.asList(EDITABLE).contains(field)) {
            throw fail("不支持修改该资料");
        }
        switch (field) {
            case "avatar" -> {
                JsonElement url = data.getAsJsonObject("avatars").get(value);
                if (url == null) {
                    throw fail("头像不存在");
                }
                u.avatar = url.getAsString();
            }
            case "nickname" -> {
                if (value.isBlank() || value.length() > 10) {
                    throw fail("昵称需为1到10个字");
                }
                u.nickname = value.trim();
            }
            case "desc" -> {
                if (value.length() > 70) {
                    throw fail("简介不能超过70个字");
                }
                u.desc = value;
            }
            case "gender" -> {
                if (!value.matches("[012]")) {
                    throw fail("性别无效");
                }
                u.gender = Integer.valueOf(value);
            }
            case "birthday" -> {
                try {
                    LocalDate day = LocalDate.parse(value, DateTimeFormatter.ofPattern("y-M-d"));
                    if (day.isAfter(LocalDate.now())) {
                        throw fail("生日无效");
                    }
                    u.birthday = day.toString();
                } catch (java.time.format.DateTimeParseException e) {
                    throw fail("生日无效");
                }
            }
            default -> {
                String[] ids = value.split(",");
                String area = null;
                for (JsonElement p : data.getAsJsonArray("provinces")) {
                    for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                        if (ids.length == 2 && str(p, "id").equals(ids[0]) && str(c, "id").equals(ids[1])) {
                            area = str(p, "province") + " " + str(c, "city");
                        }
                    }
                }
                if (area == null) {
                    throw fail("地区无效");
                }
                u.area = area;
            }
        }
    }

    private static JsonObject feed(Req q, String category, List<JsonObject> list, boolean viewpoint) {
        String key = q.s("user_id") + "|" + category;
        int from = q.i("pageNo") == 0 ? 0 : Math.min(feedCursors.getOrDefault(key, 0), list.size());
        int to = Math.min(list.size(), from + pageSize());
        feedCursors.put(key, to);
        return ok(obj("lists", items(list.subList(from, to), viewpoint), "total", list.size()));
    }

    private static JsonObject saved(Req q, List<Long> ids) {
        return ok(obj("lists", items(slice(ids.stream().map(articles::get).toList(), q.i("pageNo"), pageSize()), false), "total", ids.size()));
    }

    private static JsonObject mark(Req q, Function<User, List<Long>> list, String count) {
        User u = user(q);
        JsonObject a = article(q.l("id"));
        boolean had = list.apply(u).remove(Long.valueOf(q.l("id")));
        if (q.i("state") == 0) {
            list.apply(u).add(0, q.l("id"));
        }
        a.addProperty(count, a.get(count).getAsInt() + (q.i("state") == 0 ? 1 : 0) - (had ? 1 : 0));
        return ok(null);
    }

    private static JsonArray items(List<JsonObject> list, boolean viewpoint) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            JsonObject item = copy(a, "id", "type", "title", "source", "images", "ctype", "media_name", "media_pic", "category");
            item.addProperty("url", base + (viewpoint && a.has("viewpoint") ? "ai/?id=" + a.get("id").getAsLong() : "static/article/" + a.get("id").getAsLong() + ".html"));
            if (viewpoint && a.has("viewpoint")) {
                item.add("viewpoint", a.get("viewpoint"));
            } else {
                item.addProperty("type", 0);
            }
            out.add(item);
        }
        return out;
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(page, 0) * Math.max(size, 0));
        return list.subList(from, Math.min(list.size(), from + Math.max(size, 0)));
    }

    private static JsonObject article(long id) {
        JsonObject a = articles.get(id);
        if (a == null) {
            throw fail("资讯不存在");
        }
        return a;
    }

    private static JsonObject category(int id) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        throw fail("频道不存在");
    }

    private static JsonObject rule(int id) {
        for (JsonElement r : data.getAsJsonArray("task_rules")) {
            if (r.getAsJsonObject().get("id").getAsInt() == id) {
                return r.getAsJsonObject();
            }
        }
        throw fail("未知任务");
    }

    private static JsonArray phases() {
        return JsonParser.parseString(str(rule(4).getAsJsonObject("reward_conditions"), "description")).getAsJsonArray();
    }

    private static List<JsonObject> todaysReading(User u) {
        return u.readRewards.stream().filter(r -> str(r, "day").equals(LocalDate.now().toString())).toList();
    }

    private static JsonObject task(JsonObject rule, int completed, long max, long remainSeconds) {
        return obj("rule_id", rule.get("id"), "max_reward_coins", rule.get("max_reward_coins"), "min_reward_coins", rule.get("min_reward_coins"),
                "is_random_reward", rule.get("is_random_reward"), "reward_coins_static", rule.get("reward_coins"), "completed_count", completed,
                "max_count", max, "remain_time", remainSeconds, "reward", "");
    }

    private static JsonObject box(User u) {
        return task(rule(6), (int) daily(u, "6"), num("box_max_count"), Math.max(0, (u.nextBoxAt - System.currentTimeMillis() + 999) / 1000));
    }

    private static long daily(User u, String key) {
        return u.daily.getOrDefault(LocalDate.now() + "|" + key, 0L);
    }

    /** Adds coins, twice as many on a day the user turned doubling on if doubled; returns what was added. */
    private static long credit(User u, long coins, boolean doubled) {
        long added = doubled && LocalDate.now().equals(u.doubledDay) ? coins * 2 : coins;
        u.coins += added;
        return added;
    }

    private static BigDecimal cash(long coins) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(num("coins_per_yuan")), 2, RoundingMode.DOWN).stripTrailingZeros();
    }

    private static boolean newer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt("0" + a[i].replaceAll("\\D.*", "")) : 0;
            int y = i < b.length ? Integer.parseInt("0" + b[i].replaceAll("\\D.*", "")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static byte[] png(String rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Integer.parseInt(rgb, 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] articlePage(JsonObject a) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(str(a, "title")).append("</title></head><body><h2>").append(str(a, "title")).append("</h2><p>").append(str(a, "source")).append("</p>");
        for (String image : str(a, "images").split(",")) {
            if (!image.isEmpty()) {
                html.append("<img style=\"width:100%\" src=\"").append(image).append("\">");
            }
        }
        a.getAsJsonArray("content").forEach(p -> html.append("<p>").append(p.getAsString()).append("</p>"));
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The file is a zip holding one text entry, with no manifest, so it cannot be installed as
        // a package.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/update.txt");
            entry.setTime(0); // the same file each time it is served
            zip.putNextEntry(entry);
            zip.write(("update " + str(data.getAsJsonObject("update"), "version_name")).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject ok(Object data) {
        return obj("code", 0, "msg", "success", "data", data);
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o;
    }

    private static String str(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsInt()));
        return list;
    }

    private static long num(String key) {
        return data.get(key).getAsLong();
    }

    private static int pageSize() {
        return (int) num("page_size");
    }

    private static void log(String line) {
        System.out.println("[apistub] " + line);
    }
}
