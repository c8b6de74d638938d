package com.lanvadex.shoppingguide.net;

import android.content.Context;

import java.math.BigInteger;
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
    /**
     * Appended after the pairs, not sent as a pair, so it never appears in the request.
     */
    private static final String APP_SECRET = "sg-7f3a91c2e5d8";

    /** The value trimmed; null gives "". */
    public static String encode(String value) {
        return value == null ? "" : value.trim();
    }

    public static Map<String, Object> sign(Map<String, Object> params, Context context) {
        // A previous sign is removed first, so signing the same map again does not hash the old
        // sign.
        params.remove("sign");
        // Set before hashing, so the timestamp is one of the signed pairs.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in String order, for example "page=1&r=goods/list&timestamp=...".
        // Values go in through toString, unencoded.
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((sb + APP_SECRET).getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the sign is always 32 lowercase hex chars.
            params.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return params;
    }
}
