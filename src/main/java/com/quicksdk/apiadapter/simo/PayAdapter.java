/*
 * Runs a payment through SIMGameSDK and reports the result to the host's pay notifier. pay checks
 * the order, stores the SDK order id and the order on the singleton, builds an MPayInfo from
 * order, role and login-token data, and hands it to the SDK with a listener. The listener and the
 * result helpers read those stored fields, so they describe whichever order the most recent pay
 * call stored. Any exception while building or starting the payment is reported to ExCollector and
 * turned into a failure notice.
 */
package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

public class PayAdapter implements IPayAdapter {


    private String logTag = ActivityAdapter.logTag;
    private String sdkOrderId;
    private OrderInfo orderInfo;

    private static class AdapterHolder {
        static PayAdapter INSTANCE = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }

    @Override
    public void pay(final Activity activity,
                    final String sdkOrderId, final String channelUserId,
                    final OrderInfo orderInfo, final GameRoleInfo gameRoleInfo) {
        Log.d(logTag, "pay");

        // A null order fails at once, before any field is stored, so payFailed sees the previous
        // order or none.
        if (null == orderInfo) {
            Log.e(logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }

        this.sdkOrderId = sdkOrderId;
        this.orderInfo = orderInfo;

        try {
            // The role must be registered first, because the role id, name, level and server
            // fields below are read back through CheckGameRoleInfo.
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

            MPayInfo payInfo = new MPayInfo();
            payInfo.setDmoney((float) orderInfo.getAmount());//充值金额
            // Doid and Dext both carry the same id, which getOrderId chooses.
            payInfo.setDoid(getOrderId());//游戏订单号
            payInfo.setDrid(CheckGameRoleInfo.getGameRoleID());//角色id
            payInfo.setDrname(CheckGameRoleInfo.getGameRoleName());//角色名
            int level = 0;
            // A level that is not an integer, such as "abc", leaves the level at 0; "12" gives 12.
            try {
                level = Integer.valueOf(CheckGameRoleInfo.getGameRoleLevel());
            } catch (Exception e) {

            }
            payInfo.setDrlevel(level);//角色等级
            payInfo.setDsid(CheckGameRoleInfo.getServerID());//角色伺服器id
            payInfo.setDsname(CheckGameRoleInfo.getServerName());//角色伺服器名
            payInfo.setProductName(orderInfo.getGoodsName());//商品名
            payInfo.setRoleType(gameRoleInfo.getProfession());//角色职业
            payInfo.setRoleGender(gameRoleInfo.getGameRoleGender());//角色性别
            payInfo.setPartyId(gameRoleInfo.getPartyId());//帮会id
            payInfo.setPartyName(gameRoleInfo.getPartyName());//帮会名称
            payInfo.setPartyRank("");

            payInfo.setProductNum(orderInfo.getCount());
            payInfo.setProductId(orderInfo.getGoodsID());
            payInfo.setProductDesc(orderInfo.getGoodsDesc());
            payInfo.setDext(getOrderId());
            payInfo.setAccess_token(UserAdapter.getInstance().loginToken);
            SIMGameSDK.getInstance().pay(activity, payInfo, new SIMResultListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    paySuccessed();
                }

                @Override
                public void onFail(int code, String msg) {
                    payFailed(msg);
                }
            });


        } catch (Exception e) {
            // Covers failures while building the request or calling the SDK.
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    public void paySuccessed() {
        Log.d(logTag, "pay success");
        // Each notifier call is skipped when no pay notifier is registered, so the result is then
        // only logged.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(sdkOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String msg) {
        Log.e(logTag, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // 首次支付即无订单信息时 orderInfo 仍为空
            String cpOrderId = orderInfo == null ? "" : orderInfo.getCpOrderID();
            // A null message is sent as an empty string, and the last argument is always empty.
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, null == msg ? "" : msg, "");
        }
    }

    public void payFailed(Throwable t) {
        Log.e(logTag, "pay failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Within this class it is only called from pay's catch, after orderInfo has been
            // stored, so the order id is available.
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
        }
    }

    /**
     * Puts the count in front when more than one item is bought: count 3 of "Gems" gives "3Gems",
     * and count 1 gives just "Gems".
     */
    public String getGoodsDes() {
        String goodsName;
        if (orderInfo.getCount() == 1) {
            goodsName = orderInfo.getGoodsName();
        } else {
            goodsName = orderInfo.getCount() + orderInfo.getGoodsName();
        }
        return goodsName;
    }

    /**
     * Uses the SDK order id and falls back to the game's own order id when that is null or empty:
     * with sdkOrderId "" and cp id "A1", the result is "A1".
     */
    public String getOrderId() {
        return TextUtils.isEmpty(sdkOrderId) ? orderInfo.getCpOrderID() : sdkOrderId;
    }


    @Override
    public String getPayParams() {
        return null;
    }

	/**
	 * Joins a fixed callback base with the configured channel type and product code, separated by
	 * a slash.
	 */
	public String getCallbackURL() {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://callback.sdk.quicksdk.net/callback/");
		urlBuilder.append(AppConfig.getInstance().getChannelType()).append("/");
		urlBuilder.append(AppConfig.getInstance().getProductCode());
		return urlBuilder.toString();
	}
}
