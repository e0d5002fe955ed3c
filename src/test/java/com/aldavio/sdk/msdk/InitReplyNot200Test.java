package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertEquals;

import com.aldavio.sdk.http.api.ApiUrls;

import org.junit.Test;

import stub.server.GameServer;

/** An init reply that is not HTTP 200 (here the server's 404) fails the init. */
public class InitReplyNot200Test extends FacadeTest {

    @Test
    public void initFailsWhenTheServerDoesNotAnswer200() {
        ApiUrls.initUrl = GameServer.url("/sim/no_such_action");
        Answers init = new Answers();
        sdk.initSDK(activity, "YOUR_APP_KEY", init);
        assertEquals("203 服务器请求失败", await(init));
    }
}
