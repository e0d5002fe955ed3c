/*
 * Stand-in for the channel SDK's user and billing server (com.obmebex.sdkall.sdk.http; part of the stand-in
 * GameServer, below /channel): accounts kept in memory (quick register makes one, login checks its password and
 * issues a token), deposits numbered and answered unpaid unless a test's own call sets them paid, and the
 * pay-finish notifies recorded. Every user and billing action checks the request sign, made as the SDK's
 * Signature makes it, with the game's key from this server's settings.
 */
package stub.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelServer {

    /** The game's signing key (the game's meta-data com_game_key holds the same). */
    static final String GAME_KEY = "qianyou_demo_key";

    private static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(10000);
    private static final AtomicInteger orders = new AtomicInteger();
    private static final List<String> notifies = new CopyOnWriteArrayList<>();
    private static volatile boolean paid;

    private ChannelServer() {
    }

    /** Deposits answer paid (true) or unpaid (false, the default); for a test's own call only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The pay-finish notifies received, as path and query. */
    public static List<String> notifies() {
        return notifies;
    }

    /** The account whose userid is the given one, or null: the QY server checks logins against its current token. */
    static JSONObject account(String userid) {
        for (JSONObject user : accounts.values()) {
            if (user.optString("userid").equals(userid)) {
                return user;
            }
        }
        return null;
    }

    /** Answers one action (path below /channel), or null when there is no such action. */
    static MockResponse handle(String path, Map<String, String> params, RecordedRequest request) {
        try {
            if (path.equals("/notify")) {
                notifies.add(request.getPath());
                return answer("notify", 5, "ok", null);
            }
            if (!sign(params).equals(params.get("sign"))) {
                return answer(path.substring(1), 0, "签名错误", null);
            }
            switch (path) {
                case "/login":
                    return login(params);
                case "/quickRegister":
                    return quickRegister(params);
                case "/deposit":
                    return deposit(params);
                default:
                    return null;
            }
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static MockResponse login(Map<String, String> params) throws JSONException {
        JSONObject user = accounts.get(String.valueOf(params.get("username")));
        if (user == null) {
            return answer("login", 0, "帐号不存在", null);
        }
        if (!md5(user.getString("password")).equals(params.get("password"))) {
            return answer("login", 0, "密码错误", null);
        }
        return answer("login", 5, "登录成功", session(user));
    }

    /** Makes an account with a new name (letters and digits) and password, and logs it in. */
    private static MockResponse quickRegister(Map<String, String> params) throws JSONException {
        String name = "qy" + ids.incrementAndGet();
        JSONObject user = new JSONObject().put("userid", name.substring(2)).put("username", name).put("nickname", name)
                .put("password", UUID.randomUUID().toString().substring(0, 8))
                .put("game", params.get("game")).put("channel", params.get("channel"));
        accounts.put(name, user);
        return answer("autoRegist", 5, "注册成功", session(user));
    }

    /** A new token for the account; the answer's data is the account with it. */
    private static JSONObject session(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        user.put("accesstoken", token).put("logintime", time).put("openuid", user.getString("userid"))
                .put("sign", md5(user.getString("userid") + token + time + GAME_KEY));
        return new JSONObject(user.toString());
    }

    private static MockResponse deposit(Map<String, String> params) throws JSONException {
        int order = orders.incrementAndGet();
        if (!paid) {
            return answer("deposit", 0, "订单" + order + "未支付", null);
        }
        return answer("deposit", 5, "支付成功", new JSONObject().put("orderid", order)
                .put("username", params.get("username")).put("amount", params.get("amount")));
    }

    /** The answer, also printed, so that a run shows what the server did. */
    private static MockResponse answer(String action, int code, String message, JSONObject data) throws JSONException {
        System.out.println("[channel server] " + action + ": " + message);
        return GameServer.json(new JSONObject().put("a", action).put("code", code).put("message", message)
                .putOpt("data", data).toString());
    }

    /** The request sign: the fields but sign sorted by name, joined as name=value, then the game's key, MD5. */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(sb.append(GAME_KEY).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
