/*
 * Stand-in for the SIM SDK game server (part of the stand-in GameServer), not the real one: answers each SIM action
 * at /sim/<action> in the {code,msg,data} envelope. It checks every request's sign with the game's app key from its
 * own settings, encrypts the payloads with the project's own CipherUtils (through ApkUtils), and keeps in memory what
 * it is sent: accounts, SMS codes, tokens, real-name data, orders, role reports and the online sockets it accepts. Its
 * pages (pay, user centre, gifts, service, notice, exit link) are plain HTML, its exit picture and update package plain
 * placeholders. A test may change the public
 * settings and read what the server keeps; an order is paid only when a test's own call puts its number in paid.
 */
package stub.server;

import android.text.TextUtils;

import com.aldavio.sdk.msdk.utils.ApkUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimServer {

    /** The game's keys as the server knows them: the demo's app key, and appid/cchid as SIMgame_config.xml gives them. */
    public static String appKey = "YOUR_APP_KEY";
    public static String appid = "1000001";
    public static String cchid = "1";
    /** The init and order replies' cdata flag: "1" takes the SDK's own screens (GameSDK), anything else the channel SDK. */
    public static String cdata = "1";
    /** Anti-addiction: when 1, unverified players may neither play nor pay, and minors may not pay and may play only
     * fatigueTime minutes after each login. */
    public static int fatigueSwitch = 0;
    public static int fatigueTime = 60;
    /** The age the channel SDK vouches for at each channel login. */
    public static int channelAge = 20;
    /** What init tells the SDK's screens: the real-name page after login ("0" none, "1" with close, "2" without), auto
     * login with the saved account ("1"), the phone-binding page after login ("0" never, "1" until the player declines
     * it, "2" every time), the floating button ("0" none), the plain UI ("1"), the customer-service QQ, and the notice
     * page at init and after login ("1" closable, "2" not, "0" none). */
    public static String certificate = "1";
    public static String autoLogin = "1";
    public static String bindMobile = "1";
    public static String floatView = "1";
    public static String sdkUi = "0";
    public static String kfQq = "800012345";
    public static String noticeAtInit = "0";
    public static String noticeAfterLogin = "0";
    /** The update offered at init ("0" none, "1" optional, "2" forced), its version and tips; the package is served at
     * /sim/game.apk, a placeholder whose bytes are not an app, sent slowly as over a phone's network. */
    public static String update = "0";
    public static String apkVer = "1.0.1";
    public static String updateTips = "发现新版本，更新后体验更多内容";

    /** Accounts by name (each one the uinfo the client gets), SMS codes by mobile, orders by number, roles by id. */
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> roles = new ConcurrentHashMap<>();
    /** Orders a test has set paid. */
    public static final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** Device reports, run-log events, error logs, SMS codes sent, role reports and online sockets, one line each. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();

    private record Session(String vname, long since) {
    }

    private static final Map<String, Session> sessions = new HashMap<>();
    private static final ApkUtils cipher = new ApkUtils(null);
    private static final SecureRandom random = new SecureRandom();

    private SimServer() {
    }

    /** Answers one SIM action (path below /sim), or null when there is no such action. */
    static synchronized MockResponse handle(String path, Map<String, String> params, RecordedRequest request) {
        String action = path.substring(1);
        if (action.equals("user_agreement")) {
            return GameServer.page(html("用户协议", "<p>本协议是您与游戏之间关于使用游戏服务的约定，请在注册或登录前仔细阅读。</p>"));
        }
        if (action.equals("notice")) {
            return GameServer.page(html("公告", "<p>欢迎来到游戏，祝您游戏愉快。</p>"));
        }
        if (action.equals("exit")) {
            return GameServer.page(html("更多游戏", "<p>更多好玩的游戏，敬请期待。</p>"));
        }
        if (action.equals("game.apk")) {
            return apk(request.getHeader("Range"));
        }
        if (action.equals("exit.png")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(exitPicture());
        }
        try {
            if (!sign(params).equals(params.get("sign"))) {
                return reply(401, "签名错误", "");
            }
            return answer(action, params);
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            return GameServer.json("{\"code\":400,\"msg\":\"参数错误\",\"data\":\"\"}");
        }
    }

    private static MockResponse answer(String action, Map<String, String> params) throws JSONException {
        Session session = sessions.get(String.valueOf(params.get("access_token")));
        JSONObject user = session == null ? null : accounts.get(session.vname);
        JSONObject in;
        JSONObject account;
        switch (action) {
            case "init":
                return reply(200, "ok", encrypt(initData()));
            case "dev_init":
                logs.add("dev_init " + params.get("dev_id"));
                return reply(200, "ok", "");
            case "sdk_runlog":
                logs.add("sdk_runlog " + params.get("event_id"));
                return reply(200, "ok", "");
            case "sdk_errlog":
                logs.add("sdk_errlog " + params.get("action") + " " + params.get("err_msg"));
                return reply(200, "ok", "");
            case "role_info":
                in = uinfo(params);
                account = accounts.get(in.optString("vname"));
                if (account == null || !account.getString("uid").equals(in.optString("uid"))
                        || !Arrays.asList("create", "enter", "up_level", "update").contains(params.get("action"))) {
                    return reply(400, "角色信息错误", "");
                }
                JSONObject role = new JSONObject(params.get("role_info"));
                roles.put(role.getString("roleId"), role.put("uid", account.getString("uid")));
                logs.add("role_info " + params.get("action") + " " + role.getString("roleId"));
                return reply(200, "ok", "");
            case "login":
                in = uinfo(params);
                account = accounts.get(in.optString("vname"));
                if (account == null || !account.getString("pwd").equals(in.optString("pwd"))) {
                    return reply(400, "账号或密码错误", "");
                }
                return login("登录成功", account);
            case "acount_reg":
                in = uinfo(params);
                if (in.optString("vname").isEmpty() || in.optString("pwd").isEmpty()) {
                    return reply(400, "账号和密码不能为空", "");
                }
                if (accounts.containsKey(in.getString("vname"))) {
                    return reply(400, "账号已存在", "");
                }
                return login("注册成功", register(in.getString("vname"), in.getString("pwd"), "1", new JSONObject()));
            case "create_account":
                String vname;
                do {
                    vname = "g" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(vname));
                JSONObject proposal = new JSONObject().put("vname", vname).put("pwd", UUID.randomUUID().toString().substring(0, 8));
                return reply(200, "ok", new JSONObject().put("uinfo", encrypt(proposal)));
            case "channel_login":
                in = new JSONObject(params.get("cch_login_data"));
                if (in.optString("uid").isEmpty() || in.optString("token").isEmpty()) {
                    return reply(400, "渠道登录信息错误", "");
                }
                account = accounts.get("ch" + in.getString("uid"));
                if (account == null) {
                    account = register("ch" + in.getString("uid"), UUID.randomUUID().toString().substring(0, 8), "3", new JSONObject());
                }
                return login("登录成功", account.put("identify", "0").put("age", String.valueOf(channelAge)));
            case "mobile_vcode":
                String mobile = String.valueOf(params.get("mobile"));
                boolean forNew = !"3".equals(params.get("vcode_type"));
                if (!mobile.matches("1\\d{10}")) {
                    return reply(400, "手机号码格式错误", "");
                }
                if (forNew == (byMobile(mobile) != null)) {
                    return reply(400, forNew ? "该手机号已被使用" : "该手机号未注册", "");
                }
                smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
                logs.add("mobile_vcode " + mobile + " " + smsCodes.get(mobile));
                return reply(200, "验证码已发送", "");
            case "mobile_reg":
                in = uinfo(params);
                if (byMobile(in.optString("vname")) != null || in.optString("pwd").isEmpty()) {
                    return reply(400, "该手机号已被使用或密码为空", "");
                }
                if (!codeMatches(in.optString("vname"), params.get("vcode"))) {
                    return reply(400, "验证码错误", "");
                }
                JSONObject bound = new JSONObject().put("mobile", in.getString("vname"));
                return login("注册成功", register(in.getString("vname"), in.getString("pwd"), "2", bound));
            case "find_pwd":
                in = uinfo(params);
                account = byMobile(in.optString("vname"));
                if (account == null || in.optString("pwd").isEmpty()) {
                    return reply(400, "该手机号未注册或密码为空", "");
                }
                if (!codeMatches(in.optString("vname"), params.get("vcode"))) {
                    return reply(400, "验证码错误", "");
                }
                return login("密码已重置", account.put("pwd", in.getString("pwd")));
            case "bind_mobile":
                if (user == null) {
                    return reply(401, "请先登录", "");
                }
                if (byMobile(params.get("mobile")) != null || !codeMatches(params.get("mobile"), params.get("vcode"))) {
                    return reply(400, "该手机号已被使用或验证码错误", "");
                }
                user.getJSONObject("bind_info").put("mobile", params.get("mobile"));
                return reply(200, "绑定成功", "");
            case "certificate":
                if (user == null) {
                    return reply(401, "请先登录", "");
                }
                int age = ageOf(params.get("id_num"));
                if (age < 0 || TextUtils.isEmpty(params.get("rname"))) {
                    return reply(400, "姓名或身份证号码错误", "");
                }
                user.put("identify", "0").put("age", String.valueOf(age)).put("real_name", params.get("rname"))
                        .put("id_number", params.get("id_num")).getJSONObject("bind_info").put("idcard", params.get("id_num"));
                return reply(200, "认证成功", new JSONObject().put("age", age));
            case "fatigue_online":
                if (user == null) {
                    return reply(401, "请先登录", "");
                }
                long minutes = (System.currentTimeMillis() - session.since) / 60000;
                boolean blocked = fatigueSwitch == 1 && (!"0".equals(user.getString("identify"))
                        || user.getInt("age") < 18 && minutes >= fatigueTime);
                return reply(200, "ok", new JSONObject().put("enter_game", !blocked));
            case "fatigue_pay":
                if (user == null) {
                    return reply(401, "请先登录", "");
                }
                String notice = fatigueSwitch != 1 ? "" : !"0".equals(user.getString("identify")) ? "请先完成实名认证"
                        : user.getInt("age") < 18 ? "未成年人暂不能充值" : "";
                return reply(200, "ok", new JSONObject().put("identify", user.getString("identify"))
                        .put("enter_pay", String.valueOf(notice.isEmpty())).put("notice_msg", notice));
            case "order_center":
                if (user == null) {
                    return reply(401, "请先登录", "");
                }
                if (!(Double.parseDouble(params.get("order_amt")) > 0)) {
                    return reply(400, "订单金额错误", "");
                }
                String number = "M" + (100001 + orders.size());
                orders.put(number, new JSONObject(params).put("m_order_no", number).put("uid", user.getString("uid")));
                return reply(200, "下单成功", new JSONObject().put("m_order_no", number)
                        .put("cch_data", new JSONObject().put("m_order_no", number).put("order_amt", params.get("order_amt")).toString())
                        .put("cdata", encrypt(new JSONObject().put("flag", cdata))));
            case "pay_center":
                JSONObject order = orders.get(String.valueOf(params.get("m_order_no")));
                if (user == null || order == null || !order.getString("uid").equals(user.getString("uid"))) {
                    return GameServer.page(html("支付", "<p>订单不存在</p><button onclick=\"payUtils.payClose()\">关闭</button>"));
                }
                boolean isPaid = paid.contains(order.getString("m_order_no"));
                return GameServer.page(html("支付", "<p>商品：" + TextUtils.htmlEncode(order.optString("product_name"))
                        + "</p><p>金额：" + order.getString("order_amt") + " 元</p><p>订单号：" + order.getString("m_order_no")
                        + (isPaid ? "</p><p>已支付</p><button onclick=\"payUtils.paySuccess()\">完成</button>"
                        : "</p><p>未支付</p><button onclick=\"payUtils.payClose()\">关闭</button>")));
            case "user_center":
                if (user == null) {
                    return GameServer.page(html("用户中心", "<p>请先登录</p>"));
                }
                return GameServer.page(html("用户中心", "<p>账号：" + TextUtils.htmlEncode(user.getString("vname"))
                        + "</p><p>UID：" + user.getString("uid")
                        + "</p><p>手机：" + user.getJSONObject("bind_info").optString("mobile", "未绑定")
                        + "</p><p>实名：" + ("0".equals(user.getString("identify")) ? "已认证" : "未认证")
                        + "</p><button onclick=\"androidUtils.changeAccountBtn()\">切换账号</button>"));
            case "gifts_center":
                String gift = user == null ? "请先登录" : "SIM" + user.getString("uid");
                return GameServer.page(html("礼包", "<p>新手礼包：" + gift + "</p><button onclick=\"androidUtils.copyText('"
                        + gift + "')\">复制礼包码</button>"));
            case "service_center":
                return GameServer.page(html("客服", "<p>客服QQ：" + kfQq + "</p><button onclick=\"androidUtils.openQQ('" + kfQq
                        + "')\">联系客服</button>"));
            case "heart_beat":
                if (user == null) {
                    return reply(401, "请先登录", "");
                }
                logs.add("heart_beat " + user.getString("vname"));
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                });
            default:
                return null;
        }
    }

    /** The init reply: the URLs of this server's actions and pages, the real-name settings and the cdata flag. */
    private static JSONObject initData() throws JSONException {
        JSONObject api = new JSONObject()
                .put("logs", urls("dev_init", "role_info", "sdk_runlog", "sdk_errlog"))
                .put("user", urls("login", "channel_login", "acount_reg", "mobile_reg", "create_account", "mobile_vcode",
                        "bind_mobile", "find_pwd", "certificate", "fatigue_online")
                        .put("heart_beat", "ws" + GameServer.url("/sim/heart_beat").substring(4)))
                .put("pay", urls("order_center", "pay_center", "fatigue_pay"))
                .put("ball", urls("user_center", "gifts_center", "service_center").put("more_info", GameServer.url("/sim/exit")))
                .put("other", urls("user_agreement"))
                .put("h5", new JSONObject());
        JSONObject info = new JSONObject()
                .put("certificate", new JSONObject().put("flag", certificate).put("fatigue_time", fatigueTime)
                        .put("fatigue_switch", fatigueSwitch))
                .put("update", new JSONObject().put("flag", update).put("apk_ver", apkVer)
                        .put("apk_url", GameServer.url("/sim/game.apk")).put("tips", updateTips))
                .put("exit", new JSONObject().put("img", GameServer.url("/sim/exit.png")).put("url", GameServer.url("/sim/exit")))
                .put("active", new JSONObject().put("flag1", noticeAtInit).put("url1", GameServer.url("/sim/notice"))
                        .put("flag2", noticeAfterLogin).put("url2", GameServer.url("/sim/notice")))
                .put("auto_login", new JSONObject().put("flag", autoLogin))
                .put("bind_mobile", new JSONObject().put("flag", bindMobile))
                .put("float_view", new JSONObject().put("flag", floatView))
                .put("sdk_ui", new JSONObject().put("flag", sdkUi))
                .put("kf_info", new JSONObject().put("desc", "客服").put("qq", kfQq).put("mobile", ""));
        return new JSONObject().put("api", api).put("info", info).put("cdata", new JSONObject().put("flag", cdata));
    }

    /** The exit dialog's picture: a plain placeholder, one solid colour. */
    private static Buffer exitPicture() {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x2E7D32));
        graphics.fillRect(0, 0, 320, 180);
        Buffer png = new Buffer();
        try {
            ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png;
    }

    /** The update package, 64 KB of placeholder bytes, from the byte a "bytes=N-" range asks for on. */
    private static MockResponse apk(String range) {
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        return new MockResponse().setResponseCode(range == null ? 200 : 206).setHeader("Content-Type",
                "application/vnd.android.package-archive").setBody(new Buffer().write(new byte[64 * 1024 - from]))
                .throttleBody(4096, 50, TimeUnit.MILLISECONDS);
    }

    private static JSONObject urls(String... actions) throws JSONException {
        JSONObject urls = new JSONObject();
        for (String action : actions) {
            urls.put(action, GameServer.url("/sim/" + action));
        }
        return urls;
    }

    /** A new account: not yet verified by real name. */
    private static JSONObject register(String vname, String pwd, String utype, JSONObject bindInfo) throws JSONException {
        String uid = String.valueOf(10001 + accounts.size());
        JSONObject account = new JSONObject().put("uid", uid).put("uname", "u" + uid).put("vname", vname)
                .put("utype", utype).put("bind_info", bindInfo).put("nick_name", vname).put("identify", "2")
                .put("age", "0").put("real_name", "").put("id_number", "").put("pwd", pwd);
        accounts.put(vname, account);
        return account;
    }

    /** Issues a new access token for the account (its earlier one stops working) and answers with the login data. */
    private static MockResponse login(String msg, JSONObject account) throws JSONException {
        String vname = account.getString("vname");
        sessions.values().removeIf(session -> session.vname.equals(vname));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(vname, System.currentTimeMillis()));
        return reply(200, msg, new JSONObject().put("access_token", token).put("uinfo", encrypt(account)));
    }

    private static JSONObject byMobile(String mobile) {
        for (JSONObject account : accounts.values()) {
            if (account.optString("vname").equals(mobile) || account.optJSONObject("bind_info").optString("mobile").equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    /** Whether the code is the one last sent to the mobile; a matching code is used up. */
    private static boolean codeMatches(String mobile, String code) {
        return code != null && smsCodes.remove(String.valueOf(mobile), code);
    }

    /** The age by the birth date in a Chinese ID number (digits 7 to 14), or -1 when it is not one. */
    private static int ageOf(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    /** The request's sign as the SDK makes it: md5 of the sorted non-empty "k=v&" pairs and the game's secret. */
    private static String sign(Map<String, String> params) {
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign") && !TextUtils.isEmpty(entry.getValue())) {
                base.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return ApkUtils.md5(base + secret());
    }

    private static String secret() {
        return ApkUtils.md5(cchid + appid + appKey).toLowerCase();
    }

    private static String encrypt(JSONObject json) {
        return cipher.encryptUrlSafe(json.toString(), secret());
    }

    private static JSONObject uinfo(Map<String, String> params) throws JSONException {
        return new JSONObject(cipher.decryptUrlSafe(String.valueOf(params.get("uinfo")), secret()));
    }

    private static MockResponse reply(int code, String msg, Object data) throws JSONException {
        return GameServer.json(new JSONObject().put("code", code).put("msg", msg).put("data", data.toString()).toString());
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }
}
