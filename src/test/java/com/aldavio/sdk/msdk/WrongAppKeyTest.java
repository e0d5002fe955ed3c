package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldavio.sdk.msdk.api.BaseFTGameApi;

import org.junit.Test;

/** A wrong app key signs the init with the wrong secret: the server refuses it and the game hears so. */
public class WrongAppKeyTest extends FacadeTest {

    @Test
    public void initWithAWrongAppKeyFails() {
        Answers init = new Answers();
        sdk.initSDK(activity, "WRONG_APP_KEY", init);
        // The server checks the sign, so the wrong key fails only at the server's reply.
        assertEquals("203 签名错误", await(init));
        // A failed init picks no route, so sdkapi stays null.
        assertNull(BaseFTGameApi.sdkapi);
    }
}
