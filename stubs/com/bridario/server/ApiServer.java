package com.bridario.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the app's API server, which is not part of this project: a small HTTP server on
 * the loopback address that keeps its users, codes, watch relations, notices and uploaded files in
 * memory, with its settings and the VIP goods in server-data.json beside it. Replies are
 * {"code":0,"msg":"ok","data":...}, or a non-zero code and a message; calls that need a user and
 * carry no valid "token" header get code 401. It also is the storage end of the UpYun upload
 * replacement (POST /upyun/bucket, GET /files/key) and serves the app's plain HTML pages (/page/).
 * Start it alone with main (port: the setting "api.port", 18089 by default).
 */
public class ApiServer {

    private static final long MINUTE = 60 * 1000L;

    private final JSONObject settings;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();

    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private static class User {
        int id;
        String phone;
        String name = "";
        String avatar = "";
        String token;
        String yunxinAccid;
        String yunxinToken;
        long vipLimit;
        boolean triedVip;
        String geo = "";
        String geoDesc = "";
        long lastSeen;
    }

    private static class Watch {
        int id;
        User watcher;
        User target;
        String remarkName;
        /** 0 pending, 1 agreed, 2 rejected, as /v1/watch/auditWatchApply sets it. */
        int status;
    }

    private static class Notice {
        int id;
        User to;
        String type;
        String content;
        long time;
        Watch watch;
    }

    /** A reply with a non-zero code. */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.getInteger("api.port", 18089));
        System.out.println("[ApiServer] listening on http://localhost:" + server.getPort());
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("server-data.json")) {
            settings = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Forgets every user, code, relation, notice and file.
     */
    public synchronized void reset() {
        users.clear();
        codes.clear();
        watches.clear();
        notices.clear();
        files.clear();
    }

    /**
     * The last code sent to that phone and not used yet; with no SMS gateway it is only logged.
     */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/v1/")) {
                JSONObject reply = new JSONObject();
                try {
                    reply.put("data", api(path, exchange, form(readAll(exchange.getRequestBody()))));
                    reply.put("code", 0);
                    reply.put("msg", "ok");
                } catch (Refused refused) {
                    reply.put("code", refused.code);
                    reply.put("msg", refused.getMessage());
                }
                send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upyun/")) {
                upload(exchange, path.substring("/upyun/".length()));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring("/files".length()))) {
                send(exchange, 200, "application/octet-stream", files.get(path.substring("/files".length())));
            } else if (path.startsWith("/page/") && settings.getJSONObject("pages").containsKey(pageName(path))) {
                String title = settings.getJSONObject("pages").getString(pageName(path));
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + title + "的内容。</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(String path, HttpExchange exchange, Map<String, String> p) throws Refused {
        switch (path) {
            case "/v1/init/getInitData":
                return settings.getJSONObject("init");
            case "/v1/app/getWxShareData": {
                JSONObject share = (JSONObject) settings.getJSONObject("wxShare").clone();
                share.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + share.getString("url"));
                return share;
            }
            case "/v1/login/sendPhoneCode": {
                String phone = p.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) {
                    throw new Refused(1, "请输入正确的手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[ApiServer] code for " + phone + ": " + code);
                return null;
            }
            case "/v1/login/submit":
                return login(p);
            default:
                return userApi(path, user(exchange), p);
        }
    }

    private Object login(Map<String, String> p) throws Refused {
        String phone = p.get("phone");
        if (phone == null) {
            throw new Refused(1, "无法识别本机号码，请使用手机号登录");
        }
        String code = codes.get(phone);
        if (code == null || !code.equals(p.get("code"))) {
            throw new Refused(1, "验证码错误");
        }
        codes.remove(phone);
        User user = findByPhone(phone);
        if (user == null) {
            user = new User();
            user.id = users.size() + 1;
            user.phone = phone;
            user.yunxinAccid = "yx" + user.id;
            users.add(user);
        }
        user.token = UUID.randomUUID().toString();
        user.yunxinToken = UUID.randomUUID().toString();
        if (p.get("lat") != null && p.get("lng") != null && !p.get("lat").isEmpty()) {
            user.geo = p.get("lat") + "," + p.get("lng");
        }
        user.lastSeen = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        data.put("token", user.token);
        data.put("yunxinAccid", user.yunxinAccid);
        data.put("yunxinToken", user.yunxinToken);
        return data;
    }

    private Object userApi(String path, User me, Map<String, String> p) throws Refused {
        switch (path) {
            case "/v1/user/baseInfo": {
                JSONObject data = new JSONObject();
                data.put("id", me.id);
                data.put("name", me.name);
                data.put("phone", me.phone);
                data.put("avatar", me.avatar);
                data.put("isVip", me.vipLimit > System.currentTimeMillis() ? 1 : 0);
                data.put("vipLimitTime", vipLimitTime(me));
                return data;
            }
            case "/v1/user/changeInfo": {
                JSONObject info = JSON.parseObject(p.getOrDefault("newInfoJson", "{}"));
                if (info.containsKey("name")) {
                    me.name = info.getString("name");
                }
                if (info.containsKey("avatar")) {
                    me.avatar = info.getString("avatar");
                }
                return null;
            }
            case "/v1/user/applyTryVip":
                if (me.triedVip) {
                    throw new Refused(1, "您已经试用过会员");
                }
                me.triedVip = true;
                me.vipLimit = Math.max(me.vipLimit, System.currentTimeMillis()) + settings.getIntValue("trialVipDays") * 24 * 60 * MINUTE;
                return null;
            case "/v1/user/syncLocationInfo":
                me.geo = p.getOrDefault("geo", "");
                me.geoDesc = p.getOrDefault("geoDesc", "");
                me.lastSeen = System.currentTimeMillis();
                return null;
            case "/v1/watch/checkPhoneWatchRelation": {
                User target = findByPhone(p.get("phone"));
                Watch watch = target == null ? null : findWatch(me, target);
                JSONObject data = new JSONObject();
                data.put("status", target == null ? 0 : watch == null || watch.status == 2 ? 1 : watch.status == 0 ? 2 : 3);
                return data;
            }
            case "/v1/watch/add":
                return addWatch(me, p);
            case "/v1/watch/auditWatchApply":
                return auditWatch(me, p);
            case "/v1/watch/getList": {
                JSONArray list = new JSONArray();
                for (Watch watch : watches) {
                    if (watch.watcher == me && watch.status == 1) {
                        JSONObject person = new JSONObject(new LinkedHashMap<>());
                        person.put("uid", watch.target.id);
                        person.put("phone", watch.target.phone);
                        person.put("remarkName", watch.remarkName);
                        person.put("avatar", watch.target.avatar);
                        person.put("geo", watch.target.geo);
                        person.put("geoDesc", watch.target.geoDesc);
                        boolean online = System.currentTimeMillis() - watch.target.lastSeen < settings.getIntValue("onlineMinutes") * MINUTE;
                        person.put("onlineTime", online ? time(watch.target.lastSeen) : "");
                        person.put("inOutLocations", new JSONArray());
                        list.add(person);
                    }
                }
                return list;
            }
            case "/v1/watch/delete":
                watches.removeIf(watch -> watch.watcher == me && String.valueOf(watch.target.id).equals(p.get("uid")));
                return null;
            case "/v1/notice/getList":
                return noticePage(me, p);
            case "/v1/goods/getGoodsAndPayInfo": {
                JSONObject data = new JSONObject();
                data.put("goods", settings.getJSONArray("goods"));
                data.put("vipLimitTime", vipLimitTime(me));
                return data;
            }
            case "/v1/upyun/getSignData":
                return signUpload(p);
            default:
                throw new Refused(404, "没有这个接口：" + path);
        }
    }

    private Object addWatch(User me, Map<String, String> p) throws Refused {
        User target = findByPhone(p.get("phone"));
        if (target == null) {
            throw new Refused(1, "对方还没有注册，请邀请对方安装");
        }
        if (target == me) {
            throw new Refused(1, "不能添加自己");
        }
        Watch watch = findWatch(me, target);
        if (watch != null && watch.status != 2) {
            throw new Refused(1, watch.status == 0 ? "已发送申请，等待对方同意" : "已添加对方");
        }
        watches.remove(watch);
        watch = new Watch();
        watch.id = watches.size() + notices.size() + 1;
        watch.watcher = me;
        watch.target = target;
        watch.remarkName = p.getOrDefault("remarkName", "");
        watches.add(watch);
        Notice notice = new Notice();
        notice.id = notices.size() + 1;
        notice.to = target;
        notice.type = "1";
        notice.content = me.phone + " 申请查看您的位置";
        notice.time = System.currentTimeMillis();
        notice.watch = watch;
        notices.add(notice);
        return null;
    }

    private Object auditWatch(User me, Map<String, String> p) throws Refused {
        for (Watch watch : watches) {
            if (String.valueOf(watch.id).equals(p.get("watchId")) && watch.target == me) {
                if (watch.status != 0) {
                    throw new Refused(1, "该申请已处理");
                }
                if (!"1".equals(p.get("status")) && !"2".equals(p.get("status"))) {
                    throw new Refused(1, "status 只能是 1 或 2");
                }
                watch.status = Integer.parseInt(p.get("status"));
                return null;
            }
        }
        throw new Refused(1, "没有这个申请");
    }

    private Object noticePage(User me, Map<String, String> p) {
        int size = settings.getIntValue("noticePageSize");
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        List<Notice> mine = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).to == me && notices.get(i).type.equals(p.getOrDefault("type", "1"))) {
                mine.add(notices.get(i));
            }
        }
        JSONArray list = new JSONArray();
        for (Notice notice : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put("id", String.valueOf(notice.id));
            item.put("content", notice.content);
            item.put("time", time(notice.time));
            item.put("watchId", notice.watch.id);
            // The app's own states: 1 pending, 3 rejected, 4 agreed.
            item.put("watchStatus", notice.watch.status == 0 ? 1 : notice.watch.status == 1 ? 4 : 3);
            list.add(item);
        }
        return list;
    }

    private Object signUpload(Map<String, String> p) throws Refused {
        String uri = p.getOrDefault("uri", "");
        String saveKey = p.getOrDefault("saveKey", "");
        if (!uri.matches("/[\\w-]+") || !saveKey.matches("/[\\w-]+/[\\w.-]+") || p.getOrDefault("contentMd5", "").isEmpty()) {
            throw new Refused(1, "上传参数错误");
        }
        JSONObject upyun = settings.getJSONObject("upyun");
        JSONObject policy = new JSONObject(new LinkedHashMap<>());
        policy.put("bucket", uri.substring(1));
        policy.put("save-key", saveKey);
        policy.put("expiration", System.currentTimeMillis() / 1000 + upyun.getIntValue("expireSeconds"));
        policy.put("content-md5", p.get("contentMd5"));
        String encoded = Base64.getEncoder().encodeToString(JSON.toJSONString(policy).getBytes(StandardCharsets.UTF_8));
        JSONObject data = new JSONObject();
        data.put("policy", encoded);
        data.put("operator", upyun.getString("operator"));
        data.put("sign", sign(p.getOrDefault("method", "POST"), uri, encoded, p.get("contentMd5")));
        data.put("dir", saveKey.substring(1, saveKey.lastIndexOf('/')));
        return data;
    }

    /**
     * The storage end: checks the policy, the signature and the file's MD5, then stores the file at
     * the policy's save-key.
     */
    private void upload(HttpExchange exchange, String bucket) throws IOException {
        // Unlike UpYun, which keeps uploads in its cloud storage, this holds them only in this
        // process's memory, so reset() or a restart loses them and they are read back only through
        // /files/.
        Map<String, byte[]> form = multipart(exchange);
        String policy = form.containsKey("policy") ? new String(form.get("policy"), StandardCharsets.UTF_8) : "";
        String authorization = form.containsKey("authorization") ? new String(form.get("authorization"), StandardCharsets.UTF_8) : "";
        byte[] file = form.get("file");
        String refusal = null;
        JSONObject terms = null;
        try {
            terms = JSON.parseObject(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            refusal = "bad policy";
        }
        if (terms == null || file == null) {
            refusal = "policy and file are required";
        } else if (!bucket.equals(terms.getString("bucket"))) {
            refusal = "policy is for another bucket";
        } else if (terms.getLongValue("expiration") < System.currentTimeMillis() / 1000) {
            refusal = "policy expired";
        } else if (!authorization.equals("UPYUN " + settings.getJSONObject("upyun").getString("operator") + ":"
                + sign("POST", "/" + bucket, policy, terms.getString("content-md5")))) {
            refusal = "signature does not match";
        } else if (!md5(file).equals(terms.getString("content-md5"))) {
            refusal = "content-md5 does not match";
        }
        JSONObject reply = new JSONObject();
        if (refusal == null) {
            files.put(terms.getString("save-key"), file);
            reply.put("code", 200);
            reply.put("url", terms.getString("save-key"));
        } else {
            reply.put("code", 401);
            reply.put("message", refusal);
        }
        send(exchange, refusal == null ? 200 : 401, "application/json", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String method, String uri, String policy, String contentMd5) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            String key = md5(settings.getJSONObject("upyun").getString("password").getBytes(StandardCharsets.UTF_8));
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal((method + "&" + uri + "&" + policy + "&" + contentMd5).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private User user(HttpExchange exchange) throws Refused {
        String token = exchange.getRequestHeaders().getFirst("token");
        for (User user : users) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        throw new Refused(401, "请先登录");
    }

    private User findByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private Watch findWatch(User watcher, User target) {
        for (Watch watch : watches) {
            if (watch.watcher == watcher && watch.target == target) {
                return watch;
            }
        }
        return null;
    }

    /**
     * When the user's VIP ends, "" for one who never had it.
     */
    private static String vipLimitTime(User user) {
        return user.vipLimit == 0 ? "" : time(user.vipLimit);
    }

    private static String pageName(String path) {
        return path.substring("/page/".length()).replace(".html", "");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * The named parts of a multipart/form-data body.
     */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + "boundary=".length()))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd || !part.endsWith("\r\n")) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            parts.put(key, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
