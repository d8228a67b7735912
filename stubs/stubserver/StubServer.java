/*
 * Stands in for the app's own server (api/*.asmx and the agreement page), which can't be had here: a
 * small in-memory server on 127.0.0.1 answering every endpoint of the app's Api interfaces, checking
 * timestamp, token and sign by the app's rule. Fixed content comes from data.json; SMS codes are
 * appended to a file (skb.sms.file); Alipay and WeChat orders are never seen paid.
 */
package stubserver;

import com.evtavik.skbapp.base.SafeInfoModel;
import com.evtavik.skbapp.util.SkbUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class StubServer {
    /** Each endpoint: service, name, then the form fields its presenter signs, in order. */
    static final String[] API = {
            "systemcomm sendmobilecode regtype mobile", "systemcomm verifycode regtype mobile code nowdate",
            "systemcomm verify3web userid idcard mobile realname", "skbfun getadinfo cityname ad_fig",
            "skbfun getpctinfo", "skbfun wxloginandgetinfo json", "skbfun setvendinfo json",
            "skbfun gethbdata u_id lng lat citycode distance pageindex pagesize", "skbfun createhb json",
            "skbfun getmoney moneyid u_id", "skbfun getmoneyrecord lb u_id pageindex pagesize",
            "skbfun sendhbmsg u_hid u_id msg", "skbfun getdjjinfo lb u_id", "skbfun getcoupon u_id couponid",
            "skbfun createorder json", "skbfun getuserinfo u_id",
            "skbfun getsjdata lng lat sjlb sjtype orderby pageindex pagesize", "skbfun getclassify lb",
            "skbfun getsjdetail taskid u_id lng lat", "skbfun createsj json", "skbfun hidesjdata taskid",
            "skbfun getsj taskid u_id", "skbfun giveprice taskid u_id amount", "skbfun sendpingren taskid u_id msg",
            "skbfun replypingren taskid pingrenid u_id msg", "skbfun zanpingren taskid pingrenid u_id",
            "skbfun getpingrendata taskid", "skbfun createhelp json",
            "skbfun gethelpdata lng lat townid helptype pageindex pagesize", "skbfun getmyhelpcircle townid u_id",
            "skbfun getmsgdata u_id pageindex pagesize", "skbfun getmsgdetail u_id senduserid pageindex pagesize",
            "skbfun getsysmsgdetail u_id pageindex pagesize", "skbfun sendmsg senduserid receiveuserid msg",
            "skbfun replymsg msgid senduserid receiveuserid msg", "skbfun task1_agree taskid u_id",
            "skbfun task1_refuse taskid u_id", "skbfun uploadlogo uid", "skbfun updatename uid name",
            "skbfun setsex uid sex", "skbfun setbirthday uid date",
            "skbfun setbankaccount uid bankName bankAccount u_smz", "skbfun setalipayaccount uid uName alipayAccount",
            "skbfun getuseramount uid", "skbfun extractcash json", "skbfun getamountdetail lb uid pageindex pagesize",
            "skbfun getmyorder lb uid pageindex pagesize", "skbfun getmybuyinfo lb uid", "skbfun getmyrecommend uid",
            "skbfun getbuydetail townid", "skbfun getbuydetail2 townid pageindex pagesize", "skbfun deletetask taskid",
            "skbfun acceptordeletetask taskid uid", "skbfun refusetask taskid u_id",
            "skbfun canceltask taskid u_id reason", "skbfun finishtask taskid", "skbfun interventiontask taskid",
            "skbfun surefinishtask taskid", "skbfun commenttask taskid lb msg", "skbfun hidetask taskid lb",
            "skbfun getcashrecord uid pageindex pagesize", "skbfun getqr u_id", "skbfun sethelperskill u_id skillId",
            "skbfun setidcard u_id"};
    static final String USER_FIELDS = "u_jin u_fanwei u_sfpic u_sfz u_smz u_type u_touxiang u_dz u_sj u_pwd u_xb log_date"
            + " u_deng u_zh log_ip u_csrq u_meiming u_city u_cityshi u_id u_nuid u_bq u_jd u_wd u_b u_fig u_lock u_yzm"
            + " u_name u_citys u_bankname u_backaccount u_alipayaccount u_bqname openid openid_mini u_sfok"
            + " u_vendnopassmsg u_vendlogo u_vendname u_vendtypeno u_vendtypename u_vendprovcode u_vendprovname"
            + " u_vendcitycode u_vendcityname u_vendtowncode u_vendtownname u_vendaddress u_vendtel u_vendidphoto1"
            + " u_vendidphoto2 u_vendlicense u_vendok";
    static final String EMPTY = "没有查询到数据!";
    /** A refusal's status: neither 100 nor -3, and not 0, which RegisterPresenter also counts as success. */
    static final int REFUSED = -1;
    static final Gson GSON = new Gson();
    static final Random RND = new Random();

    final String base;
    final JsonObject data;
    final Map<String, String[]> api = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> packets = new ArrayList<>(), grabs = new ArrayList<>(), tasks = new ArrayList<>(),
            comments = new ArrayList<>(), msgs = new ArrayList<>(), notices = new ArrayList<>(),
            records = new ArrayList<>(), cash = new ArrayList<>(), orders = new ArrayList<>(), coupons = new ArrayList<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    /** Task types by id: {name, parent name, parent id, "1" when a certified skill is needed}. */
    final Map<String, String[]> types = new HashMap<>();
    int seq = 1000;
    Map<String, String> q;
    /** How a failure carries its message: 0 a string, 1 an object {reason}, 2 none (the bean's message is an object). */
    int msgKind;
    /** Test hook (/_fail/<name>): the next call of the endpoint fails; "" for an HTTP 500, else that refusal message. */
    final Map<String, String> failNext = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        URI uri = URI.create(System.getProperty("skb.server", "http://127.0.0.1:18089/"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", new StubServer(uri.toString())::handle);
        server.start();
        System.out.println("stub server listening on " + uri);
    }

    StubServer(String base) throws Exception {
        this.base = base.endsWith("/") ? base : base + "/";
        data = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (String a : API) {
            String[] w = a.split(" ");
            api.put(w[0] + "/" + w[1], java.util.Arrays.copyOfRange(w, 2, w.length));
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("images").entrySet()) {
            // Each picture is a flat 48×48 square in the colour that data.json gives for its key,
            // served as /img/<key>.png, in place of real artwork.
            BufferedImage b = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = b.getGraphics();
            g.setColor(Color.decode(e.getValue().getAsString()));
            g.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(b, "png", out);
            images.put(e.getKey() + ".png", out.toByteArray());
        }
        for (JsonElement e : data.getAsJsonObject("classify").getAsJsonArray("0")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement c : p.getAsJsonArray("datalist")) {
                JsonObject t = c.getAsJsonObject();
                types.put(s(t, "id"), new String[]{s(t, "u_name"), s(p, "u_name"), s(p, "id"), s(t, "skill")});
            }
        }
        for (JsonElement e : data.getAsJsonObject("classify").getAsJsonArray("4")) {
            JsonObject t = e.getAsJsonObject();
            types.put(s(t, "id"), new String[]{s(t, "u_name"), "求助", "4", ""});
        }
        for (JsonElement e : data.getAsJsonArray("packets")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            for (String k : "f_url f_city f_jd f_wd f_address f_b f_xb f_type f_name f_pic f_pic2 f_pic3 f_pic4 f_pic5".split(" ")) {
                if (!p.has(k)) p.addProperty(k, "");
            }
            p.add("id", n(++seq));
            p.addProperty("f_id", "0");
            p.addProperty("f_hbtype", "1");
            p.addProperty("f_date", date(0));
            p.addProperty("f_edate", date(30));
            p.addProperty("f_ling", 0);
            p.addProperty("f_zt", "1");
            p.addProperty("f_ylmony", d(p, "f_mony"));
            p.addProperty("_paid", true);
            packets.add(p);
        }
    }

    // ---- HTTP

    void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath();
            String[] spec = path.startsWith("/api/") ? api.get(path.substring(5).replace(".asmx", "")) : null;
            if (path.startsWith("/img/") && images.containsKey(path.substring(5))) {
                byte[] b = images.get(path.substring(5));
                send(x, 200, b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
            } else if (path.startsWith("/_fail/")) {
                String query = x.getRequestURI().getQuery();
                failNext.put(path.substring(7), query == null ? "" : dec(query.substring(query.indexOf('=') + 1)));
                send(x, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/license.aspx")) {
                send(x, 200, "text/html; charset=utf-8", s(data, "license").getBytes(StandardCharsets.UTF_8));
            } else if (spec == null) {
                send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (!x.getRequestMethod().equals("POST")) {
                send(x, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            } else {
                q = new HashMap<>();
                for (String p : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int e = p.indexOf('=');
                    if (e > 0) q.put(dec(p.substring(0, e)), dec(p.substring(e + 1)));
                }
                String name = path.substring(path.lastIndexOf('/') + 1);
                String failure = failNext.remove(name);
                if (failure != null && failure.isEmpty()) {
                    send(x, 500, "text/plain", "failed on request".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                msgKind = name.equals("verify3web") ? 1 : name.equals("getqr") || name.equals("createorder") ? 2 : 0;
                JsonObject answer;
                try {
                    answer = failure != null ? fail(REFUSED, failure) : signed(spec) ? call(name) : fail(-3, "签名错误");
                } catch (Fail f) {
                    answer = fail(REFUSED, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = fail(REFUSED, "服务器错误");
                }
                strip(answer);
                send(x, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            x.close();
        }
    }

    /** Drops the server's own bookkeeping ("_" keys) from an answer (a fresh tree: o() copies its values). */
    static void strip(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) strip(c);
        if (!e.isJsonObject()) return;
        e.getAsJsonObject().keySet().removeIf(k -> k.startsWith("_"));
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) strip(c.getValue());
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The app's rule (SafeInfoModel.setSign) over the request's values of the signed fields, in order. */
    boolean signed(String[] fields) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String k : fields) map.put(k, q.get(k));
        try {
            long age = Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(q.get("timestamp")));
            return age <= 600 && SkbUtil.TOKEN.equals(q.get("token"))
                    && new SafeInfoModel(q.get("token"), q.get("timestamp"), map).getSign().equals(q.get("sign"));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    JsonObject fail(int status, String message) {
        JsonObject a = o("status", status);
        if (msgKind == 0) a.addProperty("message", message);
        if (msgKind == 1) a.add("message", o("reason", message));
        return a;
    }

    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static void need(boolean ok, String message) {
        if (!ok) throw new Fail(message);
    }

    // ---- JSON and values

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static JsonElement n(Number v) {
        return GSON.toJsonTree(v);
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static double d(JsonObject j, String k) {
        return num(s(j, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String date(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    String q(String k) {
        String v = q.get(k);
        return v == null ? "" : v;
    }

    JsonObject json() {
        try {
            return JsonParser.parseString(q("json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("数据格式错误");
        }
    }

    static JsonObject ok(Object message) {
        return o("status", 100, "message", message);
    }

    static JsonObject ok(Object message, Object table) {
        return o("status", 100, "message", message, "DataSet", o("Table", table));
    }

    /** One page of rows (pageindex, pagesize) with rowid; an empty page is the app's empty result. */
    JsonObject list(List<JsonObject> all, String empty) {
        List<JsonObject> page = page(all);
        need(!page.isEmpty(), empty);
        return ok("获取成功", page);
    }

    List<JsonObject> page(List<JsonObject> all) {
        int size = (int) num(q("pagesize")), from = Math.max(0, ((int) num(q("pageindex")) - 1) * size);
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < all.size() && (size <= 0 || i < from + size); i++) {
            JsonObject r = all.get(i).deepCopy();
            r.addProperty("rowid", i + 1);
            page.add(r);
        }
        return page;
    }

    static JsonObject find(List<JsonObject> l, String id) {
        for (JsonObject j : l) if (s(j, "id").equals(id)) return j;
        return null;
    }

    JsonObject user(String id) {
        JsonObject u = users.get(id);
        need(u != null, "用户不存在");
        return u;
    }

    String name(String uid) {
        return uid.equals("0") ? "赏帮" : users.containsKey(uid) ? s(users.get(uid), "u_meiming") : "";
    }

    String face(String uid) {
        return uid.equals("0") ? base + "img/system.png" : users.containsKey(uid) ? s(users.get(uid), "u_touxiang") : "";
    }

    /** Stores a Base64 image (the app sends JPEG) and gives its URL; "" for none. */
    String image(String b64) {
        if (b64 == null || b64.isEmpty()) return "";
        try {
            String key = "u" + (++seq) + ".jpg";
            images.put(key, Base64.getMimeDecoder().decode(b64));
            return base + "img/" + key;
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
    }

    static double dist(JsonObject j, String lng, String lat, String qlng, String qlat) {
        if (s(j, lng).isEmpty() || s(j, lat).isEmpty() || qlng.isEmpty() || qlat.isEmpty()) return 0;
        double a1 = Math.toRadians(d(j, lat)), a2 = Math.toRadians(num(qlat));
        double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2)
                * Math.pow(Math.sin(Math.toRadians(num(qlng) - d(j, lng)) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    void notice(String uid, String text) {
        if (users.containsKey(uid)) {
            notices.add(0, o("id", ++seq, "u_id", uid, "u_fig", "1", "u_mess", text, "u_date", date(0), "u_zt", "0", "u_b", ""));
        }
    }

    /** Moves money on a balance (negative: spent) and records it. */
    void money(JsonObject u, double amount, String text) {
        u.addProperty("u_mony", r2(d(u, "u_mony") + amount));
        if (amount < 0) u.addProperty("u_xfmony", r2(d(u, "u_xfmony") - amount));
        records.add(0, o("id", ++seq, "u_id", s(u, "id"), "u_fig", amount >= 0 ? "1" : "2", "u_date", date(0),
                "u_text", text, "u_mony", r2(Math.abs(amount))));
    }

    JsonObject userRow(JsonObject u) {
        JsonObject r = u.deepCopy();
        int count = 0;
        for (JsonObject c : coupons) if (s(c, "u_id").equals(s(u, "id")) && s(c, "u_zt").equals("0")) count++;
        r.addProperty("couponcount", count);
        return r;
    }

    // ---- endpoints

    JsonObject call(String name) throws Exception {
        switch (name) {
            case "sendmobilecode": {
                String mobile = q("mobile"), code = String.format("%06d", RND.nextInt(1000000));
                need(mobile.matches("1[3-9]\\d{9}"), "请输入正确的手机号");
                codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
                // The code goes to a file, not to a phone: nothing sends an SMS, so a tester reads
                // the code from skb.sms.file (target/sms-codes.txt when that setting is absent).
                Path file = Paths.get(System.getProperty("skb.sms.file", "target/sms-codes.txt")).toAbsolutePath();
                Files.createDirectories(file.getParent());
                Files.write(file, (mobile + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return ok("验证码已发送");
            }
            case "verifycode": {
                String[] c = codes.get(q("mobile"));
                need(c != null && c[0].equals(q("code")), "验证码错误");
                need(System.currentTimeMillis() - Long.parseLong(c[1]) <= 600000, "验证码已过期");
                codes.remove(q("mobile"));
                verified.add(q("mobile"));
                return ok("验证成功");
            }
            case "wxloginandgetinfo":
                return login(json());
            case "getadinfo": {
                List<JsonObject> rows = new ArrayList<>();
                JsonArray ads = data.getAsJsonObject("ads").getAsJsonArray(q("ad_fig"));
                if (ads != null) for (JsonElement a : ads) rows.add(o("ad_pic", base + "img/" + a.getAsString() + ".png"));
                return ok("获取成功", rows);
            }
            case "getpctinfo":
                return ok("查询所有省市区数据", data.get("pct"));
            case "getclassify": {
                JsonElement t = data.getAsJsonObject("classify").get(q("lb"));
                need(t != null, EMPTY);
                return ok("获取成功", t);
            }
            case "setvendinfo": {
                JsonObject j = json(), u = user(s(j, "id"));
                for (String k : j.keySet()) if (k.startsWith("u_vend")) u.add(k, j.get(k));
                for (String k : "u_vendlogo u_vendidphoto1 u_vendidphoto2 u_vendlicense".split(" ")) {
                    if (!q(k).isEmpty()) u.addProperty(k, image(q(k)));
                }
                u.addProperty("u_vendok", "1");
                u.addProperty("u_vendnopassmsg", "");
                return ok("提交成功");
            }
            case "getuserinfo":
                return ok("获取成功", List.of(userRow(user(q("u_id")))));
            case "verify3web": {
                JsonObject u = user(q("userid"));
                need(!q("realname").isEmpty(), "请输入真实姓名");
                need(q("idcard").matches("\\d{17}[\\dXx]"), "身份证号码格式错误");
                u.addProperty("u_smz", q("realname"));
                u.addProperty("u_sfz", q("idcard"));
                u.addProperty("u_type", "1");
                return o("status", 100, "message", o("reason", "认证通过"));
            }
            case "gethbdata":
            case "createhb":
            case "getmoney":
            case "getmoneyrecord":
            case "sendhbmsg":
            case "getdjjinfo":
            case "getcoupon":
                return redPacket(name);
            case "createorder":
                return order(json());
            case "getsjdata":
            case "getsjdetail":
            case "createsj":
            case "createhelp":
            case "gethelpdata":
            case "getmyorder":
                return taskQuery(name);
            case "getmsgdata":
            case "getmsgdetail":
            case "getsysmsgdetail":
            case "sendmsg":
            case "replymsg":
                return chat(name);
            case "sendpingren":
            case "replypingren":
            case "zanpingren":
            case "getpingrendata":
                return comment(name);
            case "getmyhelpcircle":
            case "getmybuyinfo":
            case "getbuydetail":
            case "getbuydetail2": {
                JsonObject town = town(data.getAsJsonArray("pct"), q("townid"));
                if (name.equals("getmybuyinfo")) return list(new ArrayList<>(), EMPTY);
                need(town != null, EMPTY);
                double price = d(data, "circle_price");
                if (!name.equals("getmyhelpcircle")) return ok(String.valueOf(price));
                return ok("获取成功", List.of(o("id", town.get("id"), "p_name", s(town, "p_name"), "p_dqh", town.get("id"),
                        "p_xmony", price, "p_date", "", "p_uid", "", "townstate", town.has("townstate") ? town.get("townstate") : n(2))));
            }
            case "getmyrecommend":
                user(q("uid"));
                return ok("0");
            case "getuseramount":
                return ok(String.valueOf(d(user(q("uid")), "u_mony")));
            case "getqr":
                return o("status", 100, "message", o("path", qr(user(q("u_id")))));
            case "extractcash":
                return extractCash(json());
            case "getamountdetail": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject r : records) {
                    if (s(r, "u_id").equals(q("uid")) && (!q("lb").matches("[12]") || s(r, "u_fig").equals(q("lb")))) l.add(r);
                }
                return list(l, EMPTY);
            }
            case "getcashrecord": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : cash) if (s(c, "u_id").equals(q("uid"))) l.add(c);
                return list(l, EMPTY);
            }
            default:
                return name.startsWith("set") || name.equals("uploadlogo") || name.equals("updatename")
                        ? profile(name) : task(name);
        }
    }

    JsonObject login(JsonObject j) {
        String openid = s(j, "openid");
        need(!openid.isEmpty(), "缺少openid");
        JsonObject u = null;
        for (JsonObject x : users.values()) if (s(x, "openid").equals(openid)) u = x;
        if (!j.has("u_sj")) return u == null ? ok("nextregpage") : ok("登录成功", List.of(userRow(u)));
        String mobile = s(j, "u_sj");
        need(verified.contains(mobile), "手机号未验证");
        for (JsonObject x : users.values()) need(x == u || !s(x, "u_sj").equals(mobile), "该手机号已被绑定");
        if (u == null) {
            u = new JsonObject();
            for (String k : USER_FIELDS.split(" ")) u.addProperty(k, "");
            String id = String.valueOf(++seq);
            u.add("id", n(Integer.valueOf(id)));
            u.addProperty("u_id", id);
            u.addProperty("u_mony", 0.0);
            u.addProperty("u_xfmony", 0.0);
            u.addProperty("u_jifen", 0);
            u.addProperty("u_fanwei", "5000");
            u.addProperty("u_jin", "0");
            u.addProperty("u_type", "0");
            u.addProperty("u_lock", "0");
            u.addProperty("u_fig", "1");
            u.addProperty("log_date", date(0));
            users.put(id, u);
            notice(id, "欢迎加入赏帮！");
        }
        for (String k : "openid u_nuid u_meiming u_touxiang u_xb u_pwd u_sj u_citys u_cityshi u_city".split(" ")) {
            if (j.has(k)) u.add(k, j.get(k));
        }
        if (s(u, "u_touxiang").isEmpty()) u.addProperty("u_touxiang", base + "img/avatar.png");
        u.addProperty("u_zh", mobile);
        return ok("注册成功", List.of(userRow(u)));
    }

    JsonObject profile(String name) {
        JsonObject u = user(q(name.equals("sethelperskill") || name.equals("setidcard") ? "u_id" : "uid"));
        switch (name) {
            case "uploadlogo":
                need(!q("logo").isEmpty(), "请选择头像");
                u.addProperty("u_touxiang", image(q("logo")));
                break;
            case "updatename":
                need(!q("name").trim().isEmpty(), "昵称不能为空");
                u.addProperty("u_meiming", q("name").trim());
                break;
            case "setsex":
                u.addProperty("u_xb", q("sex"));
                break;
            case "setbirthday":
                u.addProperty("u_csrq", q("date"));
                break;
            case "setbankaccount":
                need(!q("bankName").isEmpty() && !q("bankAccount").isEmpty(), "请完善银行卡信息");
                u.addProperty("u_bankname", q("bankName"));
                u.addProperty("u_backaccount", q("bankAccount"));
                break;
            case "setalipayaccount":
                need(!q("alipayAccount").isEmpty(), "请输入支付宝账号");
                u.addProperty("u_alipayaccount", q("alipayAccount"));
                break;
            case "setidcard":
                need(!q("cardjust").isEmpty() && !q("cardback").isEmpty(), "请上传身份证照片");
                u.addProperty("u_sfpic", image(q("cardjust")));
                image(q("cardback"));
                u.addProperty("u_sfok", "1");
                break;
            case "sethelperskill": {
                String[] t = types.get(q("skillId"));
                need(t != null, "技能不存在");
                need(!q("skillpic").isEmpty(), "请上传技能证书");
                image(q("skillpic"));
                image(q("otherpic"));
                if (!("," + s(u, "u_bq") + ",").contains("," + q("skillId") + ",")) {
                    u.addProperty("u_bq", s(u, "u_bq").isEmpty() ? q("skillId") : s(u, "u_bq") + "," + q("skillId"));
                    u.addProperty("u_bqname", s(u, "u_bqname").isEmpty() ? t[0] : s(u, "u_bqname") + "," + t[0]);
                }
                break;
            }
        }
        return ok("修改成功");
    }

    /** The URL of a QR picture of the user's invitation link (a link holding the user's id), made once per user. */
    String qr(JsonObject u) throws Exception {
        String key = "qr" + s(u, "id") + ".png";
        if (!images.containsKey(key)) {
            BitMatrix m = new QRCodeWriter().encode(base + "invite?uid=" + s(u, "id"), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage b = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) b.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(b, "png", out);
            images.put(key, out.toByteArray());
        }
        return base + "img/" + key;
    }

    JsonObject extractCash(JsonObject j) {
        JsonObject u = user(s(j, "u_id"));
        double amount = r2(d(j, "u_mony"));
        boolean alipay = s(j, "u_play").equals("2");
        need(amount > 0, "请输入正确的提现金额");
        need(amount <= 1000, "单笔限制1000元");
        need(amount <= d(u, "u_mony"), "余额不足");
        need(!alipay || !s(u, "u_alipayaccount").isEmpty(), "请先绑定支付宝账户");
        money(u, -amount, "提现");
        cash.add(0, o("id", ++seq, "u_id", s(u, "id"), "u_dh", "TX" + seq, "u_play", s(j, "u_play"), "u_mony", amount,
                "u_zt", "0", "u_fig", "1", "u_date", date(0), "u_edate", "", "u_type", "", "u_b", "",
                "u_fs", alipay ? "支付宝" : "微信", "u_xm", alipay ? s(u, "u_alipayaccount") : s(u, "u_meiming"),
                "u_servicecash", 0, "u_text", "提现申请已提交"));
        return ok("提交成功");
    }

    JsonObject town(JsonArray l, String id) {
        if (l == null) return null;
        for (JsonElement e : l) {
            JsonObject t = e.getAsJsonObject(), in = town(t.getAsJsonArray("datalist"), id);
            if (s(t, "id").equals(id)) return t;
            if (in != null) return in;
        }
        return null;
    }

    // ---- red packets and coupons

    JsonObject packetRow(JsonObject p, double distance) {
        JsonObject r = p.deepCopy();
        String f = s(p, "f_id");
        String logo = users.containsKey(f) ? s(users.get(f), "u_vendlogo") : "";
        r.addProperty("u_meiming", name(f));
        r.addProperty("u_touxiang", face(f));
        r.addProperty("u_logo", logo.isEmpty() ? face(f) : logo);
        r.addProperty("distance", distance);
        return r;
    }

    JsonObject grab(String packetId, String uid) {
        for (JsonObject g : grabs) if (s(g, "p_id").equals(packetId) && s(g, "u_id").equals(uid)) return g;
        return null;
    }

    JsonObject redPacket(String name) {
        String uid = q("u_id");
        switch (name) {
            case "gethbdata": {
                JsonObject u = user(uid);
                double range = q("distance").isEmpty() ? 5000 : num(q("distance"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject p : packets) {
                    double dist = dist(p, "f_jd", "f_wd", q("lng"), q("lat"));
                    String fig = s(p, "f_fig"), xb = s(p, "f_xb");
                    if (!p.get("_paid").getAsBoolean() || d(p, "f_ling") >= d(p, "f_gs") || grab(s(p, "id"), uid) != null
                            || fig.equals("2") && !s(p, "f_city").equals(q("citycode")) || fig.equals("3") && dist > range
                            || xb.equals("1") && !s(u, "u_xb").equals("1") || xb.equals("2") && !s(u, "u_xb").equals("2")) {
                        continue;
                    }
                    l.add(packetRow(p, dist));
                }
                return list(l, "没有查询到数据");
            }
            case "createhb": {
                JsonObject j = json(), u = user(s(j, "f_id"));
                int count = (int) d(j, "f_gs");
                double amount = r2(d(j, "f_mony"));
                need(!s(j, "f_ms").isEmpty(), "请输入正文内容!");
                need(count > 0, "请输入红包个数!");
                need(amount > 0 && amount / count >= 0.01, "单个红包金额不能低于0.01元");
                String fig = s(j, "f_fig").isEmpty() ? "2" : s(j, "f_fig");
                need(!fig.equals("3") || !s(j, "f_jd").isEmpty() && !s(j, "f_wd").isEmpty(), "请选择红包位置");
                JsonObject p = o("id", ++seq, "f_id", s(u, "id"), "f_gs", count, "f_mony", amount, "f_ylmony", amount,
                        "f_ling", 0, "f_zt", "0", "f_fig", fig, "f_date", date(0), "f_edate", date(30), "f_type", "",
                        "f_name", s(u, "u_vendname"), "f_pic", image(q("f_pic1")), "_paid", false);
                for (String k : "f_ms f_url f_city f_jd f_wd f_address f_b f_hbtype f_xb".split(" ")) p.addProperty(k, s(j, k));
                for (int i = 2; i <= 5; i++) p.addProperty("f_pic" + i, image(q("f_pic" + i)));
                if (!s(j, "f_b").isEmpty()) {
                    JsonObject c = find(coupons, s(j, "f_b"));
                    need(c != null && s(c, "u_id").equals(s(u, "id")) && s(c, "u_zt").equals("0"), "红包券不可用");
                    c.addProperty("u_zt", "1");
                    p.addProperty("f_zt", "1");
                    p.addProperty("_paid", true);
                }
                packets.add(0, p);
                return ok("创建成功", List.of(packetRow(p, 0)));
            }
            case "getmoney": {
                JsonObject u = user(uid), p = find(packets, q("moneyid"));
                need(p != null && p.get("_paid").getAsBoolean(), "红包不存在");
                JsonObject mine = grab(s(p, "id"), uid);
                boolean own = s(p, "f_id").equals(uid);
                int taken = (int) d(p, "f_ling"), count = (int) d(p, "f_gs");
                if (mine == null && !own && taken < count) {
                    double total = d(p, "f_mony"), each = Math.floor(total * 100 / count) / 100;
                    double amount = taken < count - 1 ? each : r2(total - each * (count - 1));
                    mine = o("p_id", s(p, "id"), "u_id", uid, "u_mony", amount, "u_date", date(0), "u_pr", "");
                    grabs.add(0, mine);
                    p.addProperty("f_ling", taken + 1);
                    p.addProperty("f_ylmony", r2(d(p, "f_ylmony") - amount));
                    money(u, amount, "领取红包");
                    notice(s(p, "f_id"), s(u, "u_meiming") + "领取了您的红包");
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : grabs) {
                    if (!s(g, "p_id").equals(s(p, "id"))) continue;
                    list.add(g == mine ? 0 : list.size(), grabRow(s(g, "u_id"), g.get("u_mony"), s(g, "u_date"), s(g, "u_pr")));
                }
                // The detail screen reads the first row as the viewer's share: the sender's is 0.
                if (own) list.add(0, grabRow(uid, n(0), s(p, "f_date"), ""));
                JsonObject r = packetRow(p, 0);
                r.addProperty("isleavemsgif", mine != null && !s(mine, "u_pr").isEmpty() ? 1 : 0);
                r.add("userlist", GSON.toJsonTree(list));
                return ok(mine != null || own ? "已完成" : "红包已被抢完", List.of(r));
            }
            case "sendhbmsg": {
                JsonObject g = grab(q("u_hid"), uid);
                need(g != null, "领取红包后才能留言");
                need(!q("msg").trim().isEmpty(), "请输入评论内容~");
                g.addProperty("u_pr", q("msg"));
                return ok("留言成功");
            }
            case "getmoneyrecord": {
                user(uid);
                List<JsonObject> l = new ArrayList<>();
                double sum = 0;
                if (q("lb").equals("1")) {
                    for (JsonObject g : grabs) {
                        if (!s(g, "u_id").equals(uid)) continue;
                        JsonObject p = find(packets, s(g, "p_id")), r = packetRow(p, 0);
                        for (String k : "u_mony u_date u_pr".split(" ")) r.add(k, g.get(k));
                        l.add(r);
                        sum += d(g, "u_mony");
                    }
                } else {
                    for (JsonObject p : packets) {
                        if (!s(p, "f_id").equals(uid)) continue;
                        JsonObject r = packetRow(p, 0);
                        r.addProperty("u_date", s(p, "f_date"));
                        l.add(r);
                        sum += d(p, "f_mony");
                    }
                }
                return ok("获取成功", List.of(o("summony", r2(sum), "sumcount", l.size(), "datalist", page(l))));
            }
            case "getdjjinfo": {
                user(uid);
                List<JsonObject> l = new ArrayList<>();
                if (q("lb").equals("1")) {
                    for (JsonObject c : coupons) if (s(c, "u_id").equals(uid)) l.add(c);
                } else {
                    for (JsonElement e : data.getAsJsonArray("coupons")) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.addProperty("u_zt", "0");
                        c.addProperty("u_edate", date(30));
                        if (taken(uid, s(c, "id")) == null) l.add(c);
                    }
                }
                return ok("获取列表成功", List.of(o("datalist1", l, "datalist2", new ArrayList<>())));
            }
            default: {
                JsonObject u = user(uid);
                int got = 0;
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!q("couponid").matches("0?") && !s(c, "id").equals(q("couponid")) || taken(uid, s(c, "id")) != null) continue;
                    coupons.add(o("id", ++seq, "u_id", uid, "u_fig", s(c, "u_fig"), "u_mony", c.get("u_mony"),
                            "u_date", date(0), "u_edate", date(30), "u_text", s(c, "u_text"), "u_zt", "0", "_from", s(c, "id")));
                    got++;
                }
                need(got > 0, "您已领取过该红包券");
                u.addProperty("u_jin", "1");
                return ok("领取成功");
            }
        }
    }

    /** A row of a packet's taker list (the mobile masked). */
    JsonObject grabRow(String uid, JsonElement mony, String date, String pr) {
        String sj = s(users.get(uid), "u_sj");
        return o("u_id", uid, "u_meiming", name(uid), "u_mony", mony,
                "mobile", sj.length() == 11 ? sj.substring(0, 3) + "****" + sj.substring(7) : sj,
                "u_touxiang", face(uid), "u_date", date, "u_pr", pr);
    }

    JsonObject taken(String uid, String offer) {
        for (JsonObject c : coupons) if (s(c, "u_id").equals(uid) && s(c, "_from").equals(offer)) return c;
        return null;
    }

    // ---- orders: Alipay and WeChat are created and stay unpaid; balance pays at once

    JsonObject order(JsonObject j) {
        JsonObject u = user(s(j, "u_id"));
        String fig = s(j, "u_fig"), play = s(j, "o_play");
        boolean wx = play.equals("2") || play.equals("5");
        msgKind = wx ? 2 : 0;
        double balancePart = r2(d(j, "o_lmony")), total = r2(balancePart + d(j, "o_mony")), price;
        JsonObject item = fig.equals("1") ? find(packets, s(j, "p_id")) : find(tasks, s(j, "p_id"));
        switch (fig) {
            case "1":
                need(item != null && s(item, "f_id").equals(s(u, "id")) && !item.get("_paid").getAsBoolean(), "红包不存在或已支付");
                price = d(item, "f_mony");
                break;
            case "2":
                need(!play.equals("3"), "充值不能使用余额支付");
                price = total;
                break;
            case "3":
                need(item != null && s(item, "s_fig").equals(s(u, "id")) && s(item, "s_zt").matches("[01]"), "悬赏不存在或已支付");
                need(app(item, s(j, "p_type")) != null, "该用户未应赏此悬赏");
                price = total;
                break;
            case "5":
                need(item != null && s(item, "s_fig").equals(s(u, "id")) && d(item, "s_topdays") > 0, "求助不存在");
                price = d(item, "s_topdays") * 10;
                break;
            default:
                throw new Fail("订单类型错误");
        }
        need(price > 0 && Math.abs(total - price) < 0.01, "订单金额有误");
        need(play.matches("[1-5]"), "支付方式错误");
        need(balancePart <= d(u, "u_mony") + 0.001, "余额不足");
        need(!play.equals("3") || balancePart >= price - 0.001, "余额支付金额不足");
        String no = "SKB" + (++seq);
        orders.add(o("id", seq, "o_no", no, "order", j, "o_date", date(0), "o_zt", play.equals("3") ? "1" : "0"));
        if (play.equals("3")) {
            String[] what = {"", "发红包", "", "支付悬赏金", "", "帮圈置顶"};
            money(u, -price, what[Integer.parseInt(fig)]);
            if (fig.equals("1")) {
                item.addProperty("_paid", true);
                item.addProperty("f_zt", "1");
            } else if (fig.equals("3")) {
                JsonObject helper = user(s(j, "p_type"));
                item.addProperty("s_yid", s(helper, "id"));
                item.addProperty("s_yname", s(helper, "u_meiming"));
                item.addProperty("s_ymm", s(helper, "u_meiming"));
                item.addProperty("s_ydate", date(0));
                item.addProperty("s_mony", price);
                item.addProperty("_escrow", price);
                item.addProperty("s_zt", "2");
                JsonArray chosen = new JsonArray();
                for (JsonElement e : item.getAsJsonArray("_apps")) {
                    String other = s(e.getAsJsonObject(), "u_id");
                    if (other.equals(s(helper, "id"))) chosen.add(e);
                    else notice(other, "悬赏【" + s(item, "s_name") + "】已由他人承接");
                }
                item.add("_apps", chosen);
                notice(s(helper, "id"), "您应赏的悬赏【" + s(item, "s_name") + "】已支付，请开始服务");
            } else {
                item.addProperty("s_topif", "1");
                item.addProperty("_topuntil", System.currentTimeMillis() + (long) d(item, "s_topdays") * 86400000L);
            }
            return ok("支付成功");
        }
        if (wx) {
            // The WeChat pay answer is made up here: appid and partnerid are fixed, prepay_id is
            // "wx" plus the order number and the sign is SkbUtil.algorithm over that number. No
            // order is placed with WeChat Pay, so this order keeps o_zt "0".
            return o("status", 100, "message", o("appid", "wxstub", "partnerid", "1900000000", "prepay_id", "wx" + no,
                    "package", "Sign=WXPay", "nonce_str", Long.toHexString(RND.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", SkbUtil.algorithm(no)));
        }
        // The Alipay order string ends in sign=stub and no trade is opened with Alipay. Only
        // balance orders (o_play 3) ever change the packet, task or help post they pay for.
        return ok("out_trade_no=" + no + "&total_amount=" + r2(total - balancePart) + "&subject="
                + URLEncoder.encode("赏帮订单", StandardCharsets.UTF_8) + "&method=alipay.trade.app.pay&sign=stub");
    }

    // ---- paid tasks and help posts (s_type 1 online, 2 on site, 3 help post)

    JsonObject app(JsonObject t, String uid) {
        for (JsonElement e : t.getAsJsonArray("_apps")) if (s(e.getAsJsonObject(), "u_id").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    JsonObject taskRow(JsonObject t, String other) {
        JsonObject r = t.deepCopy();
        String[] type = types.getOrDefault(s(t, "s_fid"), new String[]{"其他", "其他", "", ""});
        String poster = s(t, "s_fig"), who = other == null ? poster : other;
        r.addProperty("u_meiming", name(who));
        r.addProperty("u_touxiang", face(who));
        r.addProperty("u_xb", users.containsKey(poster) ? s(users.get(poster), "u_xb") : "");
        r.addProperty("u_name", type[0]);
        r.addProperty("u_text", type[1] + "-" + type[0]);
        r.addProperty("distance", dist(t, "s_jd", "s_wd", q("lng"), q("lat")));
        return r;
    }

    JsonObject taskQuery(String name) {
        List<JsonObject> l = new ArrayList<>();
        switch (name) {
            case "createsj":
            case "createhelp": {
                JsonObject j = json(), u = user(s(j, "s_fig"));
                boolean help = name.equals("createhelp");
                need(!s(j, "s_name").isEmpty() && !s(j, "s_text").isEmpty(), "请完善发布信息~");
                need(help || d(j, "s_mony") > 0, "请输入正确的悬赏金额");
                need(help || s(j, "s_type").matches("[12]"), "请选择服务方式");
                need(!s(j, "s_type").equals("2") && !help || !s(j, "s_jd").isEmpty() && !s(j, "s_wd").isEmpty(), "请选择位置");
                need(!help || !s(j, "s_topif").equals("1") || d(j, "s_topdays") > 0, "请输入置顶天数");
                JsonObject t = o("id", ++seq, "s_zt", "0", "s_date", date(0), "s_type", help ? "3" : s(j, "s_type"),
                        "s_mony", help ? 0 : r2(d(j, "s_mony")), "s_topdays", (int) d(j, "s_topdays"), "s_topif", "0",
                        "s_city", s(u, "u_cityshi"), "_town", s(u, "u_city"), "s_b", s(j, "s_b").isEmpty() ? "不限" : s(j, "s_b"),
                        "s_pic", image(q("s_pic1")), "_apps", new JsonArray());
                for (String k : "s_name s_text s_fid s_fig s_jd s_wd s_dz e_date".split(" ")) t.addProperty(k, s(j, k));
                for (String k : "s_yid s_yname s_ymm s_ydate s_reason s_fpj s_ypj yfq ffq s_wz s_jg s_sk s_zan s_fx s_yx s_wdate s_modidate".split(" ")) {
                    t.addProperty(k, "");
                }
                for (int i = 2; i <= 5; i++) t.addProperty("s_pic" + i, image(q("s_pic" + i)));
                tasks.add(0, t);
                return ok("发布成功", List.of(taskRow(t, null)));
            }
            case "getsjdetail": {
                JsonObject t = find(tasks, q("taskid"));
                need(t != null, "悬赏不存在");
                String uid = q("u_id"), yid = s(t, "s_yid");
                String other = uid.equals(s(t, "s_fig")) ? yid : s(t, "s_fig");
                JsonObject r = taskRow(t, other.isEmpty() ? null : other), a = app(t, uid), u = users.get(uid);
                String[] type = types.getOrDefault(s(t, "s_fid"), new String[4]);
                boolean skilled = !"1".equals(type[3]) || u != null && ("," + s(u, "u_bq") + ",").contains("," + s(t, "s_fid") + ",");
                r.addProperty("u_sj", users.containsKey(other) ? s(users.get(other), "u_sj") : "");
                r.addProperty("cjstate", a != null && a.get("offer").getAsBoolean() ? 1 : 0);
                r.addProperty("sjstate", a != null || uid.equals(yid) ? 1 : 0);
                r.addProperty("skillstate", skilled ? "1" : "0");
                r.add("pingren", GSON.toJsonTree(comments(s(t, "id"))));
                return ok("获取成功", List.of(r));
            }
            case "getsjdata": {
                String lb = q("sjlb"), type = q("sjtype");
                for (JsonObject t : tasks) {
                    String st = s(t, "s_type"), fid = s(t, "s_fid");
                    String parent = types.containsKey(fid) ? types.get(fid)[2] : "";
                    if (st.equals("3") || !s(t, "s_zt").matches("[01]") || t.has("_hid")
                            || lb.equals("0") && s(t, "s_jd").isEmpty() || lb.matches("[12]") && !st.equals(lb)
                            || !type.matches("0?") && !type.equals(fid) && !type.equals(parent)) {
                        continue;
                    }
                    l.add(taskRow(t, null));
                }
                l.sort(q("orderby").equals("2") ? Comparator.comparingDouble((JsonObject r) -> -d(r, "s_mony"))
                        : Comparator.comparingDouble((JsonObject r) -> d(r, "distance")));
                return list(l, EMPTY);
            }
            case "gethelpdata": {
                String town = q("townid"), type = q("helptype");
                long now = System.currentTimeMillis();
                for (JsonObject t : tasks) {
                    if (!s(t, "s_type").equals("3") || !type.equals("0") && !type.equals(s(t, "s_fid"))
                            || !town.equals("0") && !town.equals(s(t, "s_city")) && !town.equals(s(t, "_town"))) {
                        continue;
                    }
                    if (t.has("_topuntil") && t.get("_topuntil").getAsLong() < now) t.addProperty("s_topif", "0");
                    l.add(taskRow(t, null));
                }
                l.sort(Comparator.comparingDouble((JsonObject r) -> s(r, "s_topif").equals("1") ? 0 : 1)
                        .thenComparingDouble(r -> d(r, "distance")));
                return list(l, EMPTY);
            }
            default: { // getmyorder: lb "f" tasks I posted, "y" tasks I offered to do, "t" my help posts
                String lb = q("lb"), uid = q("uid");
                user(uid);
                for (JsonObject t : tasks) {
                    boolean help = s(t, "s_type").equals("3"), mine = s(t, "s_fig").equals(uid);
                    if (lb.equals("t") && help && mine) l.add(taskRow(t, uid));
                    if (lb.equals("f") && !help && mine && !s(t, "ffq").equals("1")) {
                        l.add(taskRow(t, s(t, "s_yid").isEmpty() ? uid : s(t, "s_yid")));
                    }
                    if (lb.equals("y") && (app(t, uid) != null || s(t, "s_yid").equals(uid)) && !s(t, "yfq").equals("1")) {
                        l.add(taskRow(t, null));
                    }
                }
                return list(l, EMPTY);
            }
        }
    }

    /** Task steps: 0 posted, 1 offered, 2 paid (in service), 3 given up, 4 served, 5 intervention, 6 done. */
    JsonObject task(String name) {
        JsonObject t = find(tasks, q("taskid"));
        need(t != null, "悬赏不存在");
        String zt = s(t, "s_zt"), title = "【" + s(t, "s_name") + "】", poster = s(t, "s_fig");
        switch (name) {
            case "hidesjdata":
                t.addProperty("_hid", true);
                return ok("已隐藏");
            case "getsj":
            case "giveprice": {
                JsonObject u = user(q("u_id"));
                boolean offer = name.equals("giveprice");
                double price = offer ? r2(num(q("amount"))) : d(t, "s_mony");
                need(zt.matches("[01]") && !s(t, "s_type").equals("3"), "该悬赏已不能应赏");
                need(!poster.equals(q("u_id")), "不能应赏自己的悬赏");
                need(price > 0, "请输入正确的交易金额!");
                String sex = s(t, "s_b");
                need(sex.equals("男") ? s(u, "u_xb").equals("1") : !sex.equals("女") || s(u, "u_xb").equals("2"), "性别不符合悬赏要求");
                JsonObject a = app(t, q("u_id"));
                need(a == null || offer, "您已应赏过此悬赏");
                if (a == null) t.getAsJsonArray("_apps").add(a = o("u_id", q("u_id")));
                a.addProperty("price", price);
                a.addProperty("offer", offer);
                t.addProperty("s_zt", "1");
                if (s(t, "s_yid").isEmpty()) t.addProperty("s_yid", q("u_id"));
                String text = offer ? "我出价" + price + "元应赏您的悬赏" + title : "我应赏了您的悬赏" + title;
                addMsg(q("u_id"), poster, text);
                notice(poster, s(u, "u_meiming") + (offer ? "出价应赏了您的悬赏" : "应赏了您的悬赏") + title);
                return ok("应赏成功");
            }
            case "task1_agree":
                need(zt.equals("1") && app(t, q("u_id")) != null, "该用户未应赏此悬赏");
                t.addProperty("s_yid", q("u_id"));
                notice(q("u_id"), "悬赏" + title + "的发布者同意了您的应赏，等待支付");
                return ok("操作成功");
            case "task1_refuse":
            case "refusetask":
            case "acceptordeletetask": {
                String uid = q(name.equals("acceptordeletetask") ? "uid" : "u_id");
                JsonObject a = app(t, uid);
                need(zt.equals("1") && a != null, "该用户未应赏此悬赏");
                t.getAsJsonArray("_apps").remove(a);
                JsonArray apps = t.getAsJsonArray("_apps");
                t.addProperty("s_yid", apps.size() > 0 ? s(apps.get(0).getAsJsonObject(), "u_id") : "");
                if (apps.size() == 0) t.addProperty("s_zt", "0");
                if (name.equals("acceptordeletetask")) notice(poster, name(uid) + "取消了对悬赏" + title + "的应赏");
                else notice(uid, "悬赏" + title + "的发布者拒绝了您的应赏");
                return ok("操作成功");
            }
            case "deletetask":
                need(zt.matches("[01]"), "当前状态不能删除");
                tasks.remove(t);
                return ok("删除成功");
            case "canceltask":
                need(zt.equals("2"), "当前状态不能取消");
                t.addProperty("s_zt", "3");
                t.addProperty("s_reason", q("reason"));
                money(user(poster), d(t, "_escrow"), "悬赏取消退款");
                t.addProperty("_escrow", 0);
                notice(poster, "悬赏" + title + "已取消：" + q("reason"));
                notice(s(t, "s_yid"), "悬赏" + title + "已取消：" + q("reason"));
                return ok("取消成功");
            case "finishtask":
                need(zt.equals("2"), "当前状态不能完成");
                t.addProperty("s_zt", "4");
                t.addProperty("s_wdate", date(0));
                notice(poster, "悬赏" + title + "已服务完成，请确认");
                return ok("操作成功");
            case "interventiontask":
                need(zt.matches("[12456]"), "当前状态不能申请介入");
                t.addProperty("s_zt", "5");
                return ok("客服介入中");
            case "surefinishtask":
                need(zt.matches("[45]") && d(t, "_escrow") > 0, "当前状态不能确认完成");
                t.addProperty("s_zt", "6");
                money(user(s(t, "s_yid")), d(t, "_escrow"), "悬赏收入");
                t.addProperty("_escrow", 0);
                notice(s(t, "s_yid"), "悬赏" + title + "已确认完成，赏金已入账");
                return ok("操作成功");
            case "commenttask":
                need(zt.equals("6"), "交易完成后才能评价");
                need(q("lb").matches("[fy]") && !q("msg").trim().isEmpty(), "请输入评论内容~");
                t.addProperty(q("lb").equals("f") ? "s_fpj" : "s_ypj", q("msg"));
                return ok("评价成功");
            default: // hidetask
                need(q("lb").matches("[fy]"), "参数错误");
                t.addProperty(q("lb").equals("f") ? "ffq" : "yfq", "1");
                return ok("隐藏成功");
        }
    }

    // ---- comments on tasks

    List<JsonObject> comments(String taskId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (s(c, "p_id").equals(taskId)) l.add(c);
        return l;
    }

    JsonObject comment(String name) {
        JsonObject t = find(tasks, q("taskid"));
        need(t != null, "悬赏不存在");
        if (name.equals("getpingrendata")) return list(comments(s(t, "id")), EMPTY);
        JsonObject u = user(q("u_id")), c = null;
        for (JsonObject x : comments) {
            if (s(x, "id").equals(q("pingrenid"))) c = x;
            for (JsonElement r : x.getAsJsonArray("datalist")) if (s(r.getAsJsonObject(), "id").equals(q("pingrenid"))) c = x;
        }
        need(name.equals("sendpingren") || c != null && s(c, "p_id").equals(s(t, "id")), "评论不存在");
        if (name.equals("zanpingren")) {
            need(!("," + s(c, "_zanid") + ",").contains("," + s(u, "id") + ","), "您已经赞过了");
            c.addProperty("_zanid", s(c, "_zanid") + "," + s(u, "id"));
            c.addProperty("p_zantimes", (int) d(c, "p_zantimes") + 1);
            c.addProperty("p_zanname", s(c, "p_zanname").isEmpty() ? s(u, "u_meiming") : s(c, "p_zanname") + "," + s(u, "u_meiming"));
            c.addProperty("p_zancname", s(c, "p_zanname"));
            return ok("点赞成功");
        }
        need(!q("msg").trim().isEmpty(), "请输入评论内容~");
        JsonObject r = o("id", ++seq, "p_id", s(t, "id"), "p_uid", s(u, "id"), "p_name", s(u, "u_meiming"),
                "p_mm", s(u, "u_meiming"), "p_text", q("msg"), "p_pid", c == null ? "0" : s(c, "id"), "p_date", date(0),
                "p_fig", c == null ? "0" : "1", "p_zantimes", 0, "p_zanname", "", "p_zancname", "",
                "u_touxiang", s(u, "u_touxiang"), "datalist", new JsonArray());
        if (c == null) comments.add(0, r);
        else c.getAsJsonArray("datalist").add(r);
        notice(c == null ? s(t, "s_fig") : s(c, "p_uid"), s(u, "u_meiming") + (c == null ? "评论了您的悬赏【" + s(t, "s_name") + "】" : "回复了您的评论"));
        return ok("评论成功");
    }

    // ---- messages between users and system notices

    void addMsg(String from, String to, String text) {
        msgs.add(0, o("id", ++seq, "f_fid", from, "f_name", name(from), "f_mm", name(from), "f_text", text, "f_sid", to,
                "f_sname", name(to), "f_smm", name(to), "f_date", date(0), "f_fig", "0", "f_zt", "0", "f_mony", 0));
    }

    JsonObject chat(String name) {
        String uid = q(name.endsWith("msg") ? "senduserid" : "u_id");
        user(uid);
        List<JsonObject> l = new ArrayList<>();
        switch (name) {
            case "sendmsg":
            case "replymsg":
                user(q("receiveuserid"));
                need(!q("msg").trim().isEmpty(), "请输入消息内容");
                need(!uid.equals(q("receiveuserid")), "不能给自己发消息");
                addMsg(uid, q("receiveuserid"), q("msg"));
                return ok("发送成功");
            case "getsysmsgdetail": {
                for (JsonObject n : notices) if (s(n, "u_id").equals(uid)) l.add(n);
                JsonObject page = list(l, EMPTY);
                for (JsonObject n : l) n.addProperty("u_zt", "1");
                return page;
            }
            case "getmsgdetail": {
                String peer = q("senduserid");
                JsonObject p = user(peer);
                for (JsonObject m : msgs) {
                    if (s(m, "f_fid").equals(uid) && s(m, "f_sid").equals(peer) || s(m, "f_fid").equals(peer) && s(m, "f_sid").equals(uid)) {
                        l.add(m);
                    }
                }
                List<JsonObject> page = page(l);
                for (JsonObject m : l) if (s(m, "f_sid").equals(uid)) m.addProperty("f_zt", "1");
                List<JsonObject> cards = new ArrayList<>();
                for (JsonObject t : tasks) {
                    JsonObject a = app(t, peer);
                    if (a == null || !s(t, "s_fig").equals(uid) || !s(t, "s_zt").equals("1")) continue;
                    int done = 0;
                    for (JsonObject x : tasks) if (s(x, "s_yid").equals(peer) && s(x, "s_zt").equals("6")) done++;
                    cards.add(o("f_fid", peer, "f_b", s(t, "id"), "s_name", s(t, "s_name"), "s_mony", t.get("s_mony"),
                            "f_mony", a.get("price"), "s_zt", s(t, "s_zt"), "u_servicetimes", String.valueOf(done),
                            "u_touxiang", s(p, "u_touxiang"), "u_meiming", s(p, "u_meiming")));
                }
                return ok("获取成功", List.of(o("displaymodel", !cards.isEmpty(), "displaymsg", true, "tasklist", cards, "msglist", page)));
            }
            default: { // getmsgdata: the system row (id 0), then one row per user talked with, newest first
                int unread = 0;
                JsonObject last = null;
                for (JsonObject n : notices) {
                    if (!s(n, "u_id").equals(uid)) continue;
                    if (last == null) last = n;
                    if (s(n, "u_zt").equals("0")) unread++;
                }
                l.add(o("id", 0, "msgcount", unread, "u_date", last == null ? "" : s(last, "u_date"), "u_meiming", "系统消息",
                        "u_mess", last == null ? "暂无系统消息" : s(last, "u_mess"), "u_touxiang", face("0")));
                Map<String, JsonObject> rows = new LinkedHashMap<>();
                for (JsonObject m : msgs) {
                    boolean in = s(m, "f_sid").equals(uid);
                    String peer = in ? s(m, "f_fid") : s(m, "f_sid");
                    if (!in && !s(m, "f_fid").equals(uid)) continue;
                    JsonObject r = rows.get(peer);
                    if (r == null) {
                        rows.put(peer, r = o("id", Integer.valueOf(peer), "msgcount", 0, "u_date", s(m, "f_date"),
                                "u_meiming", name(peer), "u_mess", s(m, "f_text"), "u_touxiang", face(peer)));
                    }
                    if (in && s(m, "f_zt").equals("0")) r.addProperty("msgcount", (int) d(r, "msgcount") + 1);
                }
                l.addAll(rows.values());
                return list(l, EMPTY);
            }
        }
    }
}
