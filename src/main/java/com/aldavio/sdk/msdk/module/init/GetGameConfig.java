/*
 * Reads channel settings from the SIMgame_config.xml asset when constructed, then saves them
 * through SDKDataConfig. The constructor sets defaults, lets the parser overwrite them with the
 * appid, cchid and mdid elements, and saves whatever values result, so defaults are saved even
 * when reading fails. Failures are reported through the callback with code 10001 and are not
 * thrown.
 */
package com.aldavio.sdk.msdk.module.init;

import android.content.Context;
import android.content.res.AssetManager;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetGameConfig {

    private Context context;
    private SIMResultListener initCallback;

    private String appid;
    private String cchid;
    private String mdid;

    /**
     * Marker mdid value; when the asset holds it, getLocalRefer substitutes the mdid already
     * stored.
     */
    private final String CONFIG_MDID_CONTENT = "sy00000_1";

    public GetGameConfig(Context context, SIMResultListener initCallback){
        appid = "1000001";
        cchid = "1";
        mdid = "";

        this.context = context;
        this.initCallback = initCallback;

        // Must run before saveConfigValue, so the values read from the asset are saved rather than
        // the defaults.
        getGameInfo();

        saveConfigValue();
    }

    private void saveConfigValue() {
        SDKDataConfig.putAppId(context, appid);
        SDKDataConfig.putCCHID(context, cchid);
        SDKDataConfig.putMDID(context, mdid);
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCchid() {
        return cchid;
    }

    public void setCchid(String cchid) {
        this.cchid = cchid;
    }

    public String getMdid() {
        return mdid;
    }

    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    /**
     * 获取游戏配置文件中的渠道包信息
     */
    private void getGameInfo() {

        AssetManager assetManager = this.context.getAssets();
        if(assetManager == null) {
            LogUtil.e("Activity参数不能为空");
            // The callback may be null; failures are then only logged.
            if (null != this.initCallback) {
                this.initCallback.onFail(10001, "Activity参数不能为空");
            }
            return ;
        }
        try {
            InputStream is = assetManager.open("SIMgame_config.xml");
            if(is == null) {
                LogUtil.e("SIMgame_config.xml文件不存在");
                if (null != this.initCallback) {
                    this.initCallback.onFail(10001, "SIMgame_config.xml文件不存在");
                }
                return ;
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // Read as UTF-8. Start tags are matched by name at any depth, so a repeated tag
            // overwrites the earlier value.
            parser.setInput(is,"utf-8");
            int type = parser.getEventType();
            while(type != XmlPullParser.END_DOCUMENT){
                switch(type){
                    case XmlPullParser.START_TAG:
                        if("appid".equals(parser.getName())){
                            setAppid(parser.nextText().trim());
                        }

                        if("cchid".equals(parser.getName())){
                            setCchid(parser.nextText().trim());
                        }

                        if("mdid".equals(parser.getName())){
                            // mdid goes through getLocalRefer, so it reads the stored mdid before
                            // that value is saved again.
                            setMdid(getLocalRefer(this.context, parser.nextText().trim()));
                        }
                        break;
                    default:
                        break;
                }
                // nextText leaves the parser on the end tag, and next then moves past it.
                type = parser.next();
            }
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            LogUtil.e("SIMgame_config.xml文件配置错误");

            if (null != this.initCallback) {
                this.initCallback.onFail(10001, "SIMgame_config.xml文件配置错误");
            }
        }
    }

    @Override
    public String toString() {
        return "appid:" + appid + " " +
                "| cchid:" + cchid + " " +
                "| mdid:" + mdid;
    }

    /**
     * Returns mdidroot unchanged unless it equals the marker; in that case both branches return
     * the mdid stored in SDKDataConfig. For example, with stored "abc", the marker yields "abc",
     * while "x1" stays "x1".
     */
    public String getLocalRefer(Context context,String mdidroot) {
        String localmdid = SDKDataConfig.getMDID(context);
        if(CONFIG_MDID_CONTENT.equals(mdidroot)){
            if(!"".equals(localmdid)&&!CONFIG_MDID_CONTENT.equals(localmdid)){
                mdidroot=SDKDataConfig.getMDID(context);
            } else {
                mdidroot=localmdid;
            }
        }
        return mdidroot;
    }
}
