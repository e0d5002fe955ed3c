package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertEquals;

import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.msdk.module.init.InitManager;

import org.junit.Test;

import stub.server.GameServer;

/** An init reply that is not HTTP 200 (here the server's 404), or a 200 without the init data, fails the init. */
public class InitReplyNot200Test extends FacadeTest {

    @Test
    public void initFailsWhenTheServerDoesNotAnswer200() {
        ApiUrls.initUrl = GameServer.url("/sim/no_such_action");
        Answers init = new Answers();
        sdk.initSDK(activity, "YOUR_APP_KEY", init);
        // The server's 404 reaches the game as 203 服务器请求失败.
        assertEquals("203 服务器请求失败", await(init));

        ApiUrls.initUrl = GameServer.url("/sim/dev_init");
        // dev_init answers 200 without init data. InitManager is called directly, with the same
        // listener.
        InitManager.getInstance().init(activity, "YOUR_APP_KEY", init);
        assertEquals("203 初始化异常", await(init));
    }
}
