package doctorapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's remote API server http://v1.doctorapi.example (ApiConstant.APP_API), which cannot
 * be had, and for the static pages the app opens (help, user agreement, ad event pages).
 * <p>
 * An in-memory HTTP server on 127.0.0.1 (ephemeral port). The app is not changed to find it: the JVM's
 * http.proxyHost / http.proxyPort are set to 127.0.0.1:{@link #port()}, so every plain-http request arrives
 * here with an absolute URI and is served by its path, whatever the host. API answers are HTTP 200 JSON
 * objects, {"success": ...} or {"error": {"message": ...}}, in the shapes the callers of HttpService /
 * IMService parse. The catalogue (forum sections/topics/posts, products, ads, latest version, static pages,
 * seed images) comes from seed.json next to this class; accounts, sessions, files, doctors, replies, friends
 * and groups are kept in memory for the server's life.
 * <p>
 * In-process hooks (no SMS and no review desk exist): {@link #lastCode}, {@link #approveDoctor},
 * {@link #rongUserOf}.
 */
public class ApiServer implements HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long CODE_TTL = 10 * 60 * 1000L;
    /** RongCloud tokens issued by /rongcloud/token: token -> user id (read by the RongIM stand-in). */
    private static final Map<String, String> RONG_TOKENS = new ConcurrentHashMap<>();
    /** Endpoints that act on the current user and need the sid session. */
    private static final Set<String> AUTH = new LinkedHashSet<>(Arrays.asList(
            "GET /rongcloud/token", "GET /account/token", "POST /account/mobile/update/authentication_code/send",
            "POST /account/mobile/update", "GET /user/session", "POST /user/name/update",
            "POST /user/portrait_image/update", "POST /file/upload", "POST /doctor/create", "POST /doctor/update",
            "POST /post/reply", "GET /doctor/medicines", "GET /user/friends/search", "POST /user/friend/add",
            "GET /user/friends/wait_accept", "POST /user/friend/accept", "GET /user/friends", "GET /user/friend",
            "POST /user/friend/delete", "GET /user/friend/groups", "POST /user/friend/group/create",
            "POST /user/friend/group/create_with_friends", "POST /user/friend/group/update",
            "POST /user/friend/group/delete", "GET /user/friends/by_group", "POST /user/friend/group/add_friend",
            "POST /user/friend/group/add_friends", "POST /user/friend/group/remove_friend"));
    private static final String[] DOCTOR_FIELDS =
            {"name", "gender", "mobile", "grade", "hospital", "department", "certification", "examCount"};
    private static final String[] DOCTOR_REQUIRED = {"name", "hospital", "department", "certification"};

    private static final class User {
        String id, mobile, pwd, name;
        JSONObject portrait;
    }

    private static final class FileRec {
        String id, ext, owner;
        boolean priv;
        byte[] bytes;
    }

    private static final class Code {
        String code;
        long expires;
        boolean used;
    }

    private static final class Group {
        String id, owner, name;
        Set<String> members = new LinkedHashSet<>();
    }

    /** Parameters of one request: the query of a GET, the form or multipart body of a POST. */
    private static final class Params {
        HttpExchange ex;
        String uid;
        Map<String, List<String>> values = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();

        String get(String k) {
            List<String> l = values.get(k);
            return l == null ? null : l.get(0);
        }

        List<String> all(String k) {
            List<String> l = values.get(k);
            return l == null ? new ArrayList<String>() : l;
        }

        void add(String k, String v) {
            if (!values.containsKey(k)) values.put(k, new ArrayList<String>());
            values.get(k).add(v);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private long seq = 1000;
    private String version;
    private JSONObject ads, pages;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();     // sid -> user id
    private final Map<String, String> tokens = new HashMap<>();       // token -> "userId useAs"
    private final Map<String, Code> codes = new HashMap<>();          // "purpose:mobile" -> code
    private final Map<String, String> rongOfUser = new HashMap<>();
    private final Map<String, FileRec> files = new HashMap<>();
    private final Map<String, JSONObject> doctors = new LinkedHashMap<>(); // user id -> doctor
    private final List<JSONObject> sections = new ArrayList<>();
    private final List<JSONObject> topics = new ArrayList<>();
    private final Map<String, List<JSONObject>> posts = new HashMap<>(); // topic id -> posts, oldest first
    private final List<JSONObject> products = new ArrayList<>();
    private final List<JSONObject> requests = new ArrayList<>();      // pending {id, from, to, createdAt}
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();

    // ---------------------------------------------------------------- hooks

    /** Starts a fresh server on 127.0.0.1 (ephemeral port) with the seed catalogue. */
    public static ApiServer start() {
        try {
            ApiServer s = new ApiServer();
            s.load(JSON.parseObject(new String(readAll(ApiServer.class.getResourceAsStream("seed.json")), UTF8),
                    Feature.OrderedField));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.createContext("/", s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException("ApiServer failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code sent for purpose "signup" | "reset" | "update" to mobile, or null. */
    public synchronized String lastCode(String purpose, String mobile) {
        Code c = codes.get(purpose + ":" + mobile);
        return c == null ? null : c.code;
    }

    /** The review outside the app: the user's doctor record becomes certified (disable = false). */
    public synchronized void approveDoctor(String userId) {
        JSONObject d = doctors.get(userId);
        if (d == null) throw new IllegalArgumentException("no doctor record for user " + userId);
        d.put("disable", false);
    }

    /** The user a RongCloud token was issued to, or null when no stand-in issued it. */
    public static String rongUserOf(String token) {
        return token == null ? null : RONG_TOKENS.get(token);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("\\s+$", "");
            String method = ex.getRequestMethod();
            Params p = new Params();
            p.ex = ex;
            p.uid = sessionUser(ex);
            if ("GET".equals(method) && path.matches("/file/(public|private)/[^/]+")) {
                serveFile(ex, path, p.uid);
                return;
            }
            if ("GET".equals(method) && pages.containsKey(path)) {
                send(ex, 200, "text/html;charset=UTF-8", pages.getString(path).getBytes(UTF8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("GET".equals(method)) {
                parseForm(ex.getRequestURI().getRawQuery(), p);
            } else if ("POST".equals(method) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(ex.getRequestBody()), UTF8), p);
            } else if ("POST".equals(method) && type != null && type.startsWith("multipart/form-data")
                    && "/file/upload".equals(path)) {
                parseMultipart(readAll(ex.getRequestBody()), type, p);
            }
            String key = method + " " + path;
            JSONObject answer = AUTH.contains(key) && p.uid == null ? err("请先登录") : route(key, p);
            if (answer == null) {
                send(ex, 404, "text/plain;charset=UTF-8", "404 Not Found".getBytes(UTF8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8",
                        JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** The session of the request: xUtils' cookie store and Glide both send "Cookie: sid=...". */
    private String sessionUser(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String c : header.split(";")) {
                c = c.trim();
                if (c.startsWith("sid=")) {
                    String uid = sessions.get(c.substring(4).replace("\"", ""));
                    if (uid != null) return uid;
                }
            }
        }
        return null;
    }

    private static void parseForm(String s, Params p) throws IOException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.add(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data, byte-safe: parts with a filename go to p.files, the others to p.values. */
    private static void parseMultipart(byte[] body, String type, Params p) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("\r\n--" + boundary).getBytes(UTF8);
        byte[] crlf2 = "\r\n\r\n".getBytes(UTF8);
        // the first delimiter has no CRLF before it: search from a virtual CRLF
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(data, delim, start);
            int headEnd = indexOf(data, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(data, start, headEnd - start, UTF8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            String name = attribute(head, "name"), filename = attribute(head, "filename");
            if (name != null) {
                if (filename != null) p.files.put(name, content);
                else p.add(name, new String(content, UTF8));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** GET /file/public/<id>.<ext> and /file/private/<id>.<ext> (owner's session only); the ext is ignored. */
    private void serveFile(HttpExchange ex, String path, String uid) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        FileRec f = files.get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
        boolean priv = path.startsWith("/file/private/");
        if (f == null || f.priv != priv || (priv && !f.owner.equals(uid))) {
            send(ex, 404, "text/plain;charset=UTF-8", "404 Not Found".getBytes(UTF8));
            return;
        }
        byte[] b = f.bytes;
        String type = b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' ? "image/png"
                : b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "image/jpeg"
                : b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "image/gif"
                : b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' ? "image/webp"
                : b.length > 1 && b[0] == 'B' && b[1] == 'M' ? "image/bmp" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    // ---------------------------------------------------------------- seed

    private void load(JSONObject seed) {
        version = seed.getString("version");
        ads = seed.getJSONObject("ads");
        pages = seed.getJSONObject("pages");
        byte[] png = Base64.getDecoder().decode(seed.getString("imagePng"));
        for (Object id : seed.getJSONArray("images")) {
            FileRec f = new FileRec();
            f.id = (String) id;
            f.ext = "png";
            f.bytes = png;
            files.put(f.id, f);
        }
        JSONArray list = seed.getJSONArray("sections");
        for (int i = 0; i < list.size(); i++) sections.add(list.getJSONObject(i));
        list = seed.getJSONArray("products");
        for (int i = 0; i < list.size(); i++) products.add(list.getJSONObject(i));
        list = seed.getJSONArray("topics");
        for (int i = 0; i < list.size(); i++) {
            JSONObject t = list.getJSONObject(i);
            JSONArray ps = (JSONArray) t.remove("posts");
            List<JSONObject> thread = new ArrayList<>();
            for (int j = 0; j < ps.size(); j++) {
                JSONObject post = ps.getJSONObject(j);
                post.put("topicID", t.getString("id"));
                if (j > 0 && !post.containsKey("replyToPost")) post.put("replyToPost", thread.get(0).getString("id"));
                thread.add(post);
            }
            topics.add(t);
            posts.put(t.getString("id"), thread);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject route(String key, Params p) {
        String uid = p.uid;
        User me = uid == null ? null : users.get(uid);
        switch (key) {
            case "GET /environment/android/doctor/latest_version":
            case "GET /environment/version":
                return ok(version);
            case "GET /rongcloud/token": {
                String token = rongOfUser.get(uid);
                if (token == null) {
                    token = secret(16);
                    rongOfUser.put(uid, token);
                    RONG_TOKENS.put(token, uid);
                }
                JSONObject o = new JSONObject(true);
                o.put("token", token);
                return ok(o);
            }

            // accounts
            case "POST /account/mobile/signup/authentication_code/send":
                return sendCode("signup", p.get("mobile"), byMobile(p.get("mobile")) != null ? "该手机号已注册" : null);
            case "POST /account/mobile/password_reset/authentication_code/send":
                return sendCode("reset", p.get("mobile"), byMobile(p.get("mobile")) == null ? "该手机号未注册" : null);
            case "POST /account/mobile/update/authentication_code/send": {
                User other = byMobile(p.get("mobile"));
                return sendCode("update", p.get("mobile"), other != null && other != me ? "该手机号已被使用" : null);
            }
            case "POST /account/mobile/signup": {
                String mobile = p.get("mobile"), password = p.get("password");
                if (byMobile(mobile) != null) return err("该手机号已注册");
                if (mobile == null || !mobile.matches("\\d{11}")) return err("手机号格式错误");
                if (password == null || password.length() < 6) return err("密码至少6位");
                if (!useCode("signup", mobile, p.get("authentication_code"))) return err("验证码错误");
                User u = new User();
                u.id = newId("u");
                u.mobile = mobile;
                u.name = mobile;
                u.pwd = hash(u.id, password);
                users.put(u.id, u);
                return ok(u.id);
            }
            case "POST /account/mobile/signin": {
                User u = byMobile(p.get("mobile"));
                if (u == null || !u.pwd.equals(hash(u.id, p.get("password")))) return err("账号或密码错误");
                return signIn(p, u);
            }
            case "GET /account/token": {
                if (blank(p.get("useAs"))) return err("缺少 useAs");
                String token = secret(24);
                tokens.put(token, uid + " " + p.get("useAs"));
                return ok(token);
            }
            case "POST /account/token/signin": {
                String owner = tokens.get(p.get("token"));
                User u = users.get(p.get("userID"));
                if (owner == null || u == null || !owner.equals(u.id + " " + p.get("useAs"))) {
                    return err("登录已失效，请重新登录");
                }
                return signIn(p, u);
            }
            case "POST /account/mobile/password_reset": {
                String mobile = p.get("mobile"), password = p.get("password");
                User u = byMobile(mobile);
                if (u == null) return err("该手机号未注册");
                if (password == null || password.length() < 6) return err("密码至少6位");
                if (!useCode("reset", mobile, p.get("authentication_code"))) return err("验证码错误");
                u.pwd = hash(u.id, password);
                return ok(true);
            }
            case "POST /account/mobile/update": {
                String mobile = p.get("mobile");
                User other = byMobile(mobile);
                if (!me.pwd.equals(hash(me.id, p.get("password")))) return err("密码错误");
                if (other != null && other != me) return err("该手机号已被使用");
                if (!useCode("update", mobile, p.get("authentication_code"))) return err("验证码错误");
                me.mobile = mobile;
                return ok(true);
            }

            // user and files
            case "GET /user/session": {
                JSONObject o = new JSONObject(true);
                o.put("user", userJson(me));
                return ok(o);
            }
            case "POST /user/name/update":
                if (blank(p.get("name"))) return err("姓名不能为空");
                me.name = p.get("name").trim();
                return ok(true);
            case "POST /user/portrait_image/update": {
                FileRec f = files.get(p.get("portraitImageID"));
                if (f == null) return err("图片不存在");
                me.portrait = ref(f.id, blank(p.get("portraitImageEXT")) ? f.ext : p.get("portraitImageEXT"));
                return ok(true);
            }
            case "GET /user": {
                User u = users.get(p.get("userID"));
                if (u == null) return err("用户不存在");
                JSONObject meta = new JSONObject(true);
                if (doctors.containsKey(u.id)) meta.put("doctor", doctors.get(u.id));
                JSONObject o = ok(userJson(u));
                o.put("meta", meta);
                return o;
            }
            case "POST /file/upload": {
                byte[] data = p.files.get("file");
                String access = p.get("access");
                if (data == null || data.length == 0) return err("请选择要上传的文件");
                if (!"public".equals(access) && !"private".equals(access)) return err("access 应为 public 或 private");
                if (blank(p.get("ext"))) return err("缺少文件扩展名");
                FileRec f = new FileRec();
                f.id = secret(8);
                f.ext = p.get("ext");
                f.priv = "private".equals(access);
                f.owner = uid;
                f.bytes = data;
                files.put(f.id, f);
                return ok(ref(f.id, f.ext));
            }

            // doctor
            case "GET /doctor": {
                if (p.get("id") != null) {
                    for (JSONObject d : doctors.values()) if (p.get("id").equals(d.getString("id"))) return ok(d);
                    return err("医生不存在");
                }
                if (me == null) return err("请先登录");
                return doctors.containsKey(uid) ? ok(doctors.get(uid)) : err("尚未提交认证信息");
            }
            case "POST /doctor/create": {
                if (doctors.containsKey(uid)) return err("已提交过认证信息");
                if (!doctorComplete(p, null)) return err("认证信息不完整");
                JSONObject d = new JSONObject(true);
                d.put("id", newId("d"));
                d.put("userID", uid);
                d.put("disable", true);
                d.put("couponShortener", secret(4));
                fillDoctor(d, p);
                doctors.put(uid, d);
                return ok(d.getString("id"));
            }
            case "POST /doctor/update": {
                JSONObject d = doctors.get(uid);
                if (d == null) return err("尚未提交认证信息");
                if (!doctorComplete(p, d)) return err("认证信息不完整");
                fillDoctor(d, p);
                return ok(true);
            }

            // forum
            case "GET /sections": {
                JSONArray list = new JSONArray();
                for (JSONObject s : sections) if (s.getString("bbsCode").equals(p.get("bbsCode"))) list.add(s);
                return ok(list);
            }
            case "GET /topics": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : topics) if (eq(t.getString("sectionID"), p.get("sectionID"))) list.add(topicJson(t));
                return ok(page(list, p));
            }
            case "GET /topics/by_module": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : topics) {
                    if (eq(t.getString("module"), p.get("module")) && eq(t.getString("moduleID"), p.get("moduleID"))) list.add(topicJson(t));
                }
                return ok(page(list, p));
            }
            case "GET /posts/by_topic": {
                List<JSONObject> thread = posts.get(p.get("topicID"));
                return thread == null ? err("主题不存在") : ok(page(threaded(thread), p));
            }
            case "GET /post":
                for (List<JSONObject> thread : posts.values()) {
                    for (JSONObject post : thread) if (post.getString("id").equals(p.get("id"))) return ok(postJson(post));
                }
                return err("帖子不存在");
            case "POST /post/reply": {
                List<JSONObject> thread = posts.get(p.get("topicID"));
                if (thread == null) return err("主题不存在");
                boolean found = false;
                for (JSONObject post : thread) found |= post.getString("id").equals(p.get("replyTo"));
                if (!found) return err("回复的帖子不存在");
                if (blank(p.get("content"))) return err("回复内容不能为空");
                JSONObject post = new JSONObject(true);
                post.put("id", newId("p"));
                post.put("topicID", p.get("topicID"));
                post.put("replyToPost", p.get("replyTo"));
                post.put("userID", uid);
                post.put("content", p.get("content"));
                post.put("createdAt", now());
                thread.add(post);
                return ok(post.getString("id"));
            }

            // products
            case "GET /doctor/medicine": {
                JSONObject pr = product(p.get("productID"));
                return pr == null ? err("产品不存在") : ok(productJson(pr));
            }
            case "GET /product/detail":
            case "GET /product/instruction":
            case "GET /product/images": {
                JSONObject pr = product(p.get("id"));
                return pr == null ? err("产品不存在") : ok(pr.get(key.substring(key.lastIndexOf('/') + 1)));
            }
            case "GET /doctor/medicines": {
                // every certified doctor is linked to all products
                JSONObject d = doctors.get(uid);
                boolean certified = d != null && !d.getBooleanValue("disable");
                return ok(page(certified ? searchProducts(p.get("text")) : new ArrayList<JSONObject>(), p));
            }
            case "GET /doctor/medicines/all":
                return ok(page(searchProducts(p.get("text")), p));
            case "GET /doctor/medicines/hot": {
                JSONArray list = new JSONArray();
                for (JSONObject pr : products) {
                    if (pr.getBooleanValue("hot")) list.add(pick(pr, "id", "name", "image"));
                }
                return ok(list);
            }
            case "GET /advertisement/materials/by_collection": {
                JSONArray list = p.get("collectionID") == null ? null : ads.getJSONArray(p.get("collectionID"));
                return ok(list == null ? new JSONArray() : list);
            }

            // friends
            case "GET /user/friends/search": {
                JSONArray list = new JSONArray();
                String text = p.get("text") == null ? "" : p.get("text").trim().toLowerCase();
                for (User u : users.values()) {
                    if (text.isEmpty() || u == me || !(u.name.toLowerCase().contains(text) || u.mobile.contains(text))) continue;
                    JSONObject o = userJson(u);
                    o.put("isFriend", friendsOf(uid).contains(u.id));
                    list.add(o);
                }
                return ok(list);
            }
            case "POST /user/friend/add": {
                String to = p.get("userIDTo");
                if (uid.equals(to)) return err("不能添加自己为好友");
                if (!users.containsKey(to)) return err("用户不存在");
                if (friendsOf(uid).contains(to)) return err("已经是好友");
                if (request(uid, to) != null) return err("已发送过好友请求");
                JSONObject r = new JSONObject(true);
                r.put("id", newId("r"));
                r.put("from", uid);
                r.put("to", to);
                r.put("createdAt", now());
                requests.add(r);
                return ok(r.getString("id"));
            }
            case "GET /user/friends/wait_accept": {
                JSONArray list = new JSONArray();
                for (JSONObject r : requests) {
                    if (!r.getString("to").equals(uid)) continue;
                    JSONObject o = userJson(users.get(r.getString("from")));
                    o.put("userIDFrom", r.getString("from"));
                    o.put("createdAt", r.get("createdAt"));
                    list.add(o);
                }
                return ok(list);
            }
            case "POST /user/friend/accept": {
                String from = p.get("userIDFrom");
                JSONObject r = request(from, uid);
                if (r == null) return err("没有该好友请求");
                requests.remove(r);
                requests.remove(request(uid, from));
                friendsOf(uid).add(from);
                friendsOf(from).add(uid);
                return ok(true);
            }
            case "GET /user/friends": {
                JSONArray list = new JSONArray();
                for (String f : friendsOf(uid)) list.add(friendJson(uid, f));
                return ok(list);
            }
            case "GET /user/friend":
                return friendsOf(uid).contains(p.get("friendID")) ? ok(friendJson(uid, p.get("friendID"))) : err("不是好友");
            case "POST /user/friend/delete": {
                String f = p.get("friendID");
                if (!friendsOf(uid).remove(f)) return err("不是好友");
                friendsOf(f).remove(uid);
                ungroup(uid, f);
                ungroup(f, uid);
                return ok(true);
            }

            // friend groups
            case "GET /user/friend/groups": {
                JSONArray list = new JSONArray();
                for (Group g : groups.values()) {
                    if (!g.owner.equals(uid)) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("id", g.id);
                    o.put("name", g.name);
                    o.put("count", g.members.size());
                    list.add(o);
                }
                return ok(list);
            }
            case "POST /user/friend/group/create":
            case "POST /user/friend/group/create_with_friends": {
                if (blank(p.get("name"))) return err("分组名称不能为空");
                String stranger = stranger(uid, p.all("friendIDs"));
                if (stranger != null) return err("不是好友：" + stranger);
                Group g = new Group();
                g.id = newId("g");
                g.owner = uid;
                g.name = p.get("name").trim();
                groups.put(g.id, g);
                for (String f : p.all("friendIDs")) move(g, f);
                return ok(g.id);
            }
            case "POST /user/friend/group/update": {
                Group g = group(uid, p.get("id"));
                if (g == null) return err("分组不存在");
                if (blank(p.get("name"))) return err("分组名称不能为空");
                g.name = p.get("name").trim();
                return ok(true);
            }
            case "POST /user/friend/group/delete": {
                Group g = group(uid, p.get("id"));
                if (g == null) return err("分组不存在");
                groups.remove(g.id);
                return ok(true);
            }
            case "GET /user/friends/by_group": {
                Group g = group(uid, p.get("groupID"));
                if (g == null) return err("分组不存在");
                JSONArray list = new JSONArray();
                for (String f : g.members) list.add(friendJson(uid, f));
                return ok(list);
            }
            case "POST /user/friend/group/add_friend":
            case "POST /user/friend/group/add_friends": {
                Group g = group(uid, p.get("groupID"));
                List<String> ids = p.all(key.endsWith("s") ? "friendIDs" : "friendID");
                if (g == null) return err("分组不存在");
                if (ids.isEmpty()) return err("请选择好友");
                String stranger = stranger(uid, ids);
                if (stranger != null) return err("不是好友：" + stranger);
                for (String f : ids) move(g, f);
                return ok(true);
            }
            case "POST /user/friend/group/remove_friend": {
                Group g = group(uid, p.get("groupID"));
                return g == null || !g.members.remove(p.get("friendID")) ? err("该好友不在分组中") : ok(true);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject ok(Object success) {
        JSONObject o = new JSONObject(true);
        o.put("success", success);
        return o;
    }

    private static JSONObject err(String message) {
        JSONObject e = new JSONObject(true);
        e.put("message", message);
        JSONObject o = new JSONObject(true);
        o.put("error", e);
        return o;
    }

    private JSONObject signIn(Params p, User u) {
        String sid = secret(16);
        sessions.put(sid, u.id);
        p.ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        return ok(u.id);
    }

    private JSONObject sendCode(String purpose, String mobile, String refusal) {
        if (mobile == null || !mobile.matches("\\d{11}")) return err("手机号格式错误");
        if (refusal != null) return err(refusal);
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_TTL;
        codes.put(purpose + ":" + mobile, c);
        System.out.println("[ApiServer] 验证码 " + purpose + " " + mobile + ": " + c.code);
        return ok(true);
    }

    /** True (and the code is spent) when code is the live code sent for purpose to mobile. */
    private boolean useCode(String purpose, String mobile, String code) {
        Code c = codes.get(purpose + ":" + mobile);
        if (c == null || c.used || c.expires < System.currentTimeMillis() || !c.code.equals(code)) return false;
        c.used = true;
        return true;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private static JSONObject userJson(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("name", u.name);
        o.put("mobile", u.mobile);
        o.put("portraitImage", u.portrait);
        return o;
    }

    private JSONObject friendJson(String owner, String friendId) {
        JSONObject o = userJson(users.get(friendId));
        for (Group g : groups.values()) {
            if (g.owner.equals(owner) && g.members.contains(friendId)) {
                o.put("groupID", g.id);
                o.put("groupName", g.name);
            }
        }
        return o;
    }

    private static JSONObject ref(String id, String ext) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("ext", ext);
        return o;
    }

    private static boolean doctorComplete(Params p, JSONObject old) {
        for (String f : DOCTOR_REQUIRED) {
            String v = p.get(f) == null && old != null ? old.getString(f) : p.get(f);
            if (blank(v)) return false;
        }
        return true;
    }

    private static void fillDoctor(JSONObject d, Params p) {
        for (String f : DOCTOR_FIELDS) if (p.get(f) != null) d.put(f, p.get(f));
        for (String image : new String[]{"image", "image2"}) {
            if (p.get(image + ".id") != null) d.put(image, ref(p.get(image + ".id"), p.get(image + ".ext")));
        }
    }

    private JSONObject topicJson(JSONObject t) {
        JSONObject o = (JSONObject) t.clone();
        o.put("replyCount", posts.get(t.getString("id")).size() - 1);
        return o;
    }

    private JSONObject postJson(JSONObject post) {
        JSONObject o = (JSONObject) post.clone();
        User u = users.get(post.getString("userID"));
        if (u != null) {
            o.put("userName", u.name);
            o.put("portraitImage", u.portrait);
        }
        return o;
    }

    /** The first post, then each direct reply to it (oldest first), each followed by all posts under it. */
    private List<JSONObject> threaded(List<JSONObject> thread) {
        String first = thread.get(0).getString("id");
        Map<String, String> parent = new HashMap<>();
        for (JSONObject post : thread) parent.put(post.getString("id"), post.getString("replyToPost"));
        List<JSONObject> out = new ArrayList<>();
        out.add(postJson(thread.get(0)));
        for (JSONObject head : thread) {
            if (!first.equals(head.getString("replyToPost"))) continue;
            out.add(postJson(head));
            for (JSONObject post : thread) {
                String id = post.getString("id");
                while (parent.get(id) != null && !first.equals(parent.get(id))) id = parent.get(id);
                if (id.equals(head.getString("id")) && post != head) out.add(postJson(post));
            }
        }
        return out;
    }

    private JSONObject product(String id) {
        for (JSONObject pr : products) if (pr.getString("id").equals(id)) return pr;
        return null;
    }

    private JSONObject productJson(JSONObject pr) {
        JSONObject o = pick(pr, "id", "name", "description", "scale", "price", "image");
        int certified = 0;
        for (JSONObject d : doctors.values()) if (!d.getBooleanValue("disable")) certified++;
        o.put("doctorCount", String.valueOf(certified));
        return o;
    }

    private List<JSONObject> searchProducts(String text) {
        String t = text == null ? "" : text.trim().toLowerCase();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject pr : products) {
            if (pr.getString("name").toLowerCase().contains(t) || pr.getString("description").toLowerCase().contains(t)) {
                list.add(productJson(pr));
            }
        }
        return list;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    /** {"count": all, "list": items[drop, drop + take)}. */
    private static JSONObject page(List<JSONObject> items, Params p) {
        int drop = blank(p.get("drop")) ? 0 : Integer.parseInt(p.get("drop").trim());
        int take = blank(p.get("take")) ? items.size() : Integer.parseInt(p.get("take").trim());
        int from = Math.min(drop, items.size());
        JSONObject o = new JSONObject(true);
        o.put("count", items.size());
        o.put("list", new JSONArray(new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + take)))));
        return o;
    }

    private Set<String> friendsOf(String uid) {
        if (!friends.containsKey(uid)) friends.put(uid, new LinkedHashSet<String>());
        return friends.get(uid);
    }

    private JSONObject request(String from, String to) {
        for (JSONObject r : requests) if (r.getString("from").equals(from) && r.getString("to").equals(to)) return r;
        return null;
    }

    private Group group(String owner, String id) {
        Group g = id == null ? null : groups.get(id);
        return g != null && g.owner.equals(owner) ? g : null;
    }

    /** The first id that is not a friend of uid, or null. */
    private String stranger(String uid, List<String> ids) {
        for (String id : ids) if (!friendsOf(uid).contains(id)) return id;
        return null;
    }

    /** A friend is in at most one group of an owner: adding moves it. */
    private void move(Group g, String friendId) {
        ungroup(g.owner, friendId);
        g.members.add(friendId);
    }

    private void ungroup(String owner, String friendId) {
        for (Group g : groups.values()) if (g.owner.equals(owner)) g.members.remove(friendId);
    }

    private String newId(String prefix) {
        return prefix + (++seq);
    }

    private String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hash(String salt, String password) {
        if (password == null) return "";
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(UTF8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JSONArray now() {
        Calendar c = Calendar.getInstance();
        return new JSONArray(new ArrayList<Object>(Arrays.<Object>asList(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND))));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }
}
