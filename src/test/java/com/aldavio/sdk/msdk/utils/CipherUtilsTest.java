/*
 * Checks that ApkUtils and CipherUtils share one secret, built from the stored app id, channel id
 * and zipped app key, so text in both directions decrypts, and that a different secret does not.
 * The three SDKDataConfig writes come before buildSecretKey, which is given only the context.
 */
package com.aldavio.sdk.msdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aldavio.sdk.msdk.model.init.SDKDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {

    @Test
    public void payloadRoundTripNeedsTheSameKey() {
        Context context = RuntimeEnvironment.getApplication();
        SDKDataConfig.putAppId(context, "1000001");
        SDKDataConfig.putCCHID(context, "1");
        SDKDataConfig.putAppKey(context, ZipString.json2ZipString("YOUR_APP_KEY"));
        String secret = ApkUtils.buildSecretKey(context);
        ApkUtils apkUtils = new ApkUtils(context);
        String json = "{\"vname\":\"test01\",\"pwd\":\"a+b/c=d\",\"nick_name\":\"玩家\"}";

        // client -> server: url-safe on the wire
        String wire = apkUtils.encrypt(json);
        // The Base64 characters =, + and / must not appear in the wire text.
        assertFalse(wire.contains("=") || wire.contains("+") || wire.contains("/"));
        assertEquals(json, apkUtils.decrypt(wire));
        // server -> client: plain CipherUtils text with the same secret
        assertEquals(json, apkUtils.decrypt(CipherUtils.encrypt(json, secret)));

        String wrong = CipherUtils.decrypt(CipherUtils.encrypt(json, secret), ApkUtils.md5("10000001OTHER_KEY"));
        // Either "2" or an empty string counts as a failed decryption; the JSON itself must not
        // come back.
        assertTrue(wrong.equals("2") || wrong.isEmpty());
    }
}
