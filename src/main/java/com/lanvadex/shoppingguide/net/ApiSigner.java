package com.lanvadex.shoppingguide.net;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the shopping API's parameters: "timestamp" (seconds) and "sign", the lowercase MD5 hex of
 * the key-sorted "k=v" pairs joined by '&' followed by the app secret.
 */
public class ApiSigner {
    private static final String APP_SECRET = "sg-7f3a91c2e5d8";

    /** The value trimmed; null gives "". */
    public static String encode(String value) {
        return value == null ? "" : value.trim();
    }

    public static Map<String, Object> sign(Map<String, Object> params, Context context) {
        params.remove("sign");
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", signOf(params));
        return params;
    }

    static String signOf(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(APP_SECRET);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
