/*
 * Stand-in for the QY aggregator server and its ad (IAA) server (part of the stand-in GameServer, below /qy), not
 * the real ones. The facade's actions at /qy/api?a=<action>: init (hands out the heartbeat period), checkToken (the
 * channel login checked against the account's current token at the channel server; a QY session token is issued),
 * order (numbered, with this server's pay-finish address as notifyUrl), payFinish, roleInfo and heartbeat (the
 * session's status kept). The ad server's at /qy/iaa?a=<action>: getAdvInfo (an ad of the asked type 1, 2 or 4) and
 * setAdvInfo (show, click and close of an ad it handed out). Every action but payFinish checks the sign over the
 * common fields, made as ChannelServer checks it. Success is code 15; what it is sent is kept for tests to read.
 */
package stub.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class QyServer {

    /** The heartbeat period in seconds that init hands out. */
    public static int heartbeat = 10;

    /** Orders by number (the pay info sent, with its status: unpaid, then finished). */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** Role reports, heartbeats and ad events, one line each. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();

    private static final List<String> COMMON = Arrays.asList("game", "channel", "mobile", "phoneid", "timestamp", "apknum", "pvc");
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, String> ads = new ConcurrentHashMap<>();

    private QyServer() {
    }

    /** Answers one action (path below /qy, action in the query's a), or null when there is no such action. */
    static MockResponse handle(String path, Map<String, String> params) {
        String action = params.get("a");
        try {
            if (path.equals("/api") && "payFinish".equals(action)) {
                JSONObject order = orders.get(String.valueOf(params.get("orderid")));
                if (order == null) {
                    return answer(action, 1, "订单不存在", null);
                }
                order.put("status", "finished");
                return answer(action, 15, "订单" + params.get("orderid") + "已完成", null);
            }
            Map<String, String> common = new HashMap<>(params);
            common.keySet().retainAll(COMMON);
            if (!ChannelServer.sign(common).equals(params.get("sign"))) {
                return answer(action, 1, "签名错误", null);
            }
            switch (path + "/" + action) {
                case "/api/init":
                    return answer(action, 15, "初始化成功", new JSONObject().put("heartbeat", String.valueOf(heartbeat)));
                case "/api/checkToken":
                    return checkToken(new JSONObject(params.get("args")));
                case "/api/order":
                    return order(new JSONObject(params.get("payInfo")));
                case "/api/roleInfo":
                    JSONObject role = new JSONObject(params.get("roleInfo"));
                    if (role.optString("roleId").isEmpty()) {
                        return answer(action, 1, "角色ID为空", null);
                    }
                    logs.add("role " + role.getInt("infoType") + " " + role.getString("roleId") + " " + role.optString("roleName"));
                    return answer(action, 15, "上报成功", null);
                case "/api/heartbeat":
                    String user = sessions.get(String.valueOf(params.get("accesstoken")));
                    if (user == null || !user.equals(params.get("userName"))) {
                        return answer(action, 1, "未登录", null);
                    }
                    if ("logout".equals(params.get("status"))) {
                        sessions.remove(params.get("accesstoken"));
                    }
                    logs.add("heartbeat " + user + " " + params.get("status"));
                    return answer(action, 15, user + " " + params.get("status"), null);
                case "/iaa/getAdvInfo":
                    return getAdvInfo(params.get("advSpaceId"), String.valueOf(params.get("advType")));
                case "/iaa/setAdvInfo":
                    if (!String.valueOf(params.get("advId")).equals(ads.get(String.valueOf(params.get("processId"))))) {
                        return answer(action, 1, "广告不存在", null);
                    }
                    logs.add("ad " + params.get("advId") + " " + params.get("type") + " " + params.get("userName"));
                    return answer(action, 15, "广告" + params.get("advId") + " " + params.get("type"), null);
                default:
                    return null;
            }
        } catch (JSONException | NullPointerException e) {
            return GameServer.json("{\"code\":1,\"message\":\"参数错误\"}");
        }
    }

    /** The channel login is good when its sign is the one the channel server made with the account's current token. */
    private static MockResponse checkToken(JSONObject args) throws JSONException {
        JSONObject account = ChannelServer.account(args.optString("userid"));
        if (account == null || !account.getString("sign").equals(args.optString("Sign"))) {
            return answer("checkToken", 1, "登录验证失败", new JSONObject().put("args", new JSONObject()));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.getString("username"));
        return answer("checkToken", 15, "验证成功", new JSONObject().put("args", new JSONObject()
                .put("userid", account.getString("userid")).put("username", account.getString("username")).put("accesstoken", token)));
    }

    private static MockResponse order(JSONObject payInfo) throws JSONException {
        if (payInfo.optInt("money") <= 0 || payInfo.optString("cpOrderId").isEmpty()) {
            return answer("order", 1, "订单金额或订单号错误", null);
        }
        String number = "QY" + (100001 + orders.size());
        orders.put(number, payInfo.put("status", "unpaid"));
        return answer("order", 15, "下单成功", new JSONObject().put("orderId", number)
                .put("notifyUrl", GameServer.url("/qy/api?a=payFinish")));
    }

    /** An ad of the asked type (1 banner, 2 video, 4 interstitial) for the slot, with a new process id for its events. */
    private static MockResponse getAdvInfo(String slot, String type) throws JSONException {
        if (!Arrays.asList("1", "2", "4").contains(type)) {
            return answer("getAdvInfo", 1, "没有该类型的广告", null);
        }
        String processId = "P" + (ads.size() + 1);
        String advId = "ad" + type + "-" + slot;
        ads.put(processId, advId);
        return answer("getAdvInfo", 15, "ok", new JSONObject().put("advData", new JSONObject().put("advId", advId))
                .put("advType", type).put("processId", processId).put("title", "广告").put("msg", ""));
    }

    /** The answer, also printed, so that a run shows what the server did. */
    private static MockResponse answer(String action, int code, String message, JSONObject data) throws JSONException {
        System.out.println("[qy server] " + action + ": " + message);
        return GameServer.json(new JSONObject().put("code", code).put("message", message).putOpt("data", data).toString());
    }
}
