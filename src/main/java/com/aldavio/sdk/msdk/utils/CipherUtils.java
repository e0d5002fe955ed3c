/*
 * Implements a salted, self-checking string cipher. encrypt derives an RC4-style stream key from
 * an MD5 of the base key plus a random 4-character salt. It prepends ten '0' characters and a
 * 16-character check to the data, runs rc4Crypt, and returns the salt followed by Base64. decrypt
 * reads the salt back, rebuilds the same key, runs the same XOR stream, and accepts the result
 * only if the check matches the remaining text. Both methods catch every exception and return an
 * empty string; decrypt returns "2" when no padding variant passes the check.
 */
package com.aldavio.sdk.msdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class CipherUtils {

    /**
     * Takes a start and a length, not an end index. With a non-negative start it returns up to
     * length characters from start, clipped to the string, or "" past its end: ("abcdef", 4, 10)
     * gives "ef". A negative length takes |length| characters ending just before start, or from 0
     * up to start if fewer exist: ("abcdef", 4, -2) gives "cd". A negative start with a
     * non-negative length takes start + length characters from 0, or "" if that sum is not
     * positive: ("abcdef", -2, 5) gives "abc". Both negative give "".
     */
    private static String substringRange(String str, int start, int end) {
        int realStart = 0;
        int realLength = 0;
        if (start >= 0) {
            if (end < 0) {
                int tmp = end * -1;
                if (start - tmp >= 0) {
                    realStart = start - tmp;
                    realLength = tmp;
                } else {
                    realStart = 0;
                    realLength = start;
                }
            } else {
                realStart = start;
                realLength = end;
            }

            if (realStart > str.length()) {
                return "";
            }
        } else {
            if (end < 0) {
                return "";
            } else {
                if (start + end <= 0) {
                    return "";
                }
                realStart = 0;
                realLength = start + end;
            }
        }

        if (str.length() - realStart < realLength) {
            realLength = str.length() - realStart;
        }

        return str.substring(realStart, realStart + realLength);
    }

    /**
     * Passing the full length as the count returns the rest of the string from start, because
     * substringRange clips it.
     */
    private static String substringFrom(String str, int start) {
        return substringRange(str, start, str.length());
    }

    /**
     * Key scheduling: starts from the identity permutation 0..keyLen-1 and swaps each slot with
     * one picked by a running sum of slot values and key bytes, cycling through the key. The key
     * must be non-empty; cryptKey is always 64 hex characters here.
     */
    private static byte[] initKeyBox(byte[] key, int keyLen) {
        byte[] kb = new byte[keyLen];
        int i;

        for (i = 0; i < keyLen; i++) {
            kb[i] = (byte) i;
        }

        int j = 0;
        for (i = 0; i < keyLen; i++) {
            j = (j + toUnsigned(kb[i]) + key[i % key.length]) % keyLen;
            byte tmp = kb[i];
            kb[i] = kb[j];
            kb[j] = tmp;
        }

        return kb;
    }

    /**
     * Picks len characters with SecureRandom from a 35-character alphabet of digits and lowercase
     * letters without 'i'; nextInt(randMax) gives an index from 0 to 34.
     */
    private static String randomString(int len) {
        char[] randChar = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
                't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',};
        int randMax = randChar.length;

        String rand = "";

        Random random = new SecureRandom();
        int i, id;
        for (i = 0; i < len; i++) {
            id = Math.abs(random.nextInt(randMax));
            rand += randChar[id];
        }

        return rand;
    }

    public static String encrypt(String data, String baseKey) {
        String result = "";

        try {
            if (data != null && baseKey != null) {

                // key1 and key2 are hashes of the two 16-character halves of the hashed base key.
                // key1 plus the hash of key1 and the salt forms the 64-character stream key, while
                // key2 is used only for the check.
                baseKey = md5Hex(baseKey);
                String key1 = md5Hex(substringRange(baseKey, 0, 16));
                String key2 = md5Hex(substringRange(baseKey, 16, 16));
                String salt = randomString(4);


                String keyAB = md5Hex(key1 + salt);
                String cryptKey = key1 + keyAB;


                // Plaintext layout: ten '0' characters, the first 16 hex characters of md5(data +
                // key2), then data. decrypt skips these 26 characters and compares characters 10
                // to 25.
                data = "0000000000" + substringRange(md5Hex(data + key2), 0, 16) + data;


                byte[] inputByte = data.getBytes("UTF-8");
                inputByte = rc4Crypt(inputByte, cryptKey);

                String baseStr = Base64Codec.encode(inputByte);

                // The salt is stored in clear as the first 4 characters, because decrypt needs it
                // to rebuild the key.
                result = salt + baseStr;
            } else {
                result = "";
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static String decrypt(String cipher, String baseKey) {
        String result = "";

        try {
            if (cipher != null && baseKey != null) {
                String cryptKey;
                baseKey = md5Hex(baseKey);
                String key1 = md5Hex(substringRange(baseKey, 0, 16));
                String key2 = md5Hex(substringRange(baseKey, 16, 16));
                // The salt is the first 4 characters, as encrypt wrote them.
                String salt = substringRange(cipher, 0, 4);

                String keyAB = md5Hex(key1 + salt);
                cryptKey = key1 + keyAB;

                byte[] inputByte = Base64Codec.decode(substringFrom(cipher, 4));
                String dec = new String(rc4Crypt(inputByte, cryptKey));
                // The stored check sits at characters 10 to 25 and is recomputed from the text
                // after character 26 with key2; only a match shows that the key and ciphertext fit
                // together.
                String storedCheck = substringRange(dec, 10, 16);
                String computedCheck = substringRange(md5Hex(substringFrom(dec, 26) + key2), 0, 16);

                // 校验失败时补齐Base64的"="后重试
                if (storedCheck.equals(computedCheck)) {
                    result = substringFrom(dec, 26);
                } else {
                    // The second and third attempts append one and then two '=' before decoding,
                    // restoring padding that ApkUtils.encryptUrlSafe stripped. For example, data
                    // "abc" gives 29 plaintext bytes, whose Base64 ends in one '='.
                    inputByte = Base64Codec.decode(substringFrom(cipher + "=", 4));
                    dec = new String(rc4Crypt(inputByte, cryptKey));
                    storedCheck = substringRange(dec, 10, 16);
                    computedCheck = substringRange(md5Hex(substringFrom(dec, 26) + key2), 0, 16);
                    if (storedCheck.equals(computedCheck)) {
                        result = substringFrom(dec, 26);
                    } else {
                        inputByte = Base64Codec.decode(substringFrom(cipher + "==", 4));
                        dec = new String(rc4Crypt(inputByte, cryptKey));
                        storedCheck = substringRange(dec, 10, 16);
                        computedCheck = substringRange(md5Hex(substringFrom(dec, 26) + key2), 0, 16);
                        if (storedCheck.equals(computedCheck)) {
                            result = substringFrom(dec, 26);
                        } else {
                            // "2" marks a failed check, distinct from "" for null input or an
                            // exception.
                            result = "2";
                        }
                    }
                }
            } else {
                result = "";
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The same routine both encrypts and decrypts. The output is the input XOR a keystream that
     * depends only on cryptKey, and it has the same length as the input. The box is rebuilt on
     * each call, so every call starts the stream afresh; a null input or key returns null.
     */
    private static byte[] rc4Crypt(byte[] input, String cryptKey) {

        byte[] output = null;

        if (input != null && cryptKey != null) {
            output = new byte[input.length];
            byte[] s = initKeyBox(cryptKey.getBytes(), 256);
            int k;
            int i, j;

            for (i = 0, j = 0, k = 0; i < input.length; i++) {
                j++;
                j %= s.length;

                k = (k + toUnsigned(s[j])) % s.length;
                byte tmp = s[j];
                s[j] = s[k];
                s[k] = tmp;

                output[i] = (byte) (input[i] ^ toUnsigned(s[(toUnsigned(s[j]) + toUnsigned(s[k])) % s.length]));
            }

        }

        return output;
    }

    /**
     * Returns 32 lowercase hex characters computed from the bytes in the platform default charset,
     * or "" if MD5 is unavailable.
     */
    private static String md5Hex(String inStr) {
        MessageDigest md5 = null;
        StringBuffer hexValue = new StringBuffer();

        try {
            md5 = MessageDigest.getInstance("MD5");

            byte[] md5Byte = md5.digest(inStr.getBytes());

            String strTemp = "";
            for (int i = 0; i < md5Byte.length; i++) {
                strTemp = Integer.toHexString(md5Byte[i] & 0xFF);
                if (strTemp.length() == 1) {
                    hexValue.append("0" + strTemp);
                } else {
                    hexValue.append(strTemp);
                }
            }
        } catch (NoSuchAlgorithmException e) {

        }

        return hexValue.toString();
    }

    /**
     * Maps a signed byte to 0..255 (for example, -1 to 255) so it can index the 256-entry box.
     */
    private static int toUnsigned(byte b) {
        return (b + 256) % 256;
    }

}
