/*
 * Request helpers: a JSON media type for OkHttp bodies, MD5 hex digests in lower or upper case,
 * and createLinkString, which joins a parameter map into key=value pairs separated by & for
 * signing. calc and getMD5 share md5Hex and differ only in letter case.
 */
package com.galnelix.app5ksy.uitls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 网络请求相关的工具类
 */
public class HttpUtils {

    /**
     * 以JSON提交数据
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Lookup table indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5摘要(UTF-8),32位小写十六进制
     */
    public static String calc(String str) {
        return md5Hex(str);
    }

    /**
     * MD5签名(UTF-8),32位大写十六进制
     */
    public static String getMD5(String str) {
        return md5Hex(str).toUpperCase();
    }

    private static String md5Hex(String str) {
        try {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown unchecked instead of being declared.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0x0F after the shift removes sign extension: byte -1 (0xFF) gives
                // indexes 15 and 15, i.e. "ff", two characters per byte and 32 in total.
                sb.append(HEX_DIGITS[(b >> 4) & 0x0F]);
                sb.append(HEX_DIGITS[b & 0x0F]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 把参数拼接成"参数=参数值&参数=参数值"的签名串
     *
     * @param params       参数
     * @param encode       参数值是否URL编码(UTF-8)
     * @param quotes       参数值是否加双引号
     * @param includeEmpty 是否保留空值的参数
     * @param includeSign  是否保留sign/sign_type参数
     * @param sort         是否按参数名升序排列
     */
    public static String createLinkString(Map<String, String> params, boolean encode, boolean quotes,
                                          boolean includeEmpty, boolean includeSign, boolean sort) {
        // Keys are copied so sorting leaves the caller's map untouched; without sort the order is
        // the map's own iteration order.
        List<String> keys = new ArrayList<String>(params.keySet());
        if (sort) {
            Collections.sort(keys);
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // The empty test runs before null is turned into "", so with includeEmpty true a null
            // value is written as "key=".
            if (!includeEmpty && (value == null || value.length() == 0)) {
                continue;
            }
            // Example: {b=2, a=, sign=x} with sort true, includeEmpty false and includeSign false
            // gives "b=2"; with quotes true it becomes b="2".
            if (!includeSign && ("sign".equalsIgnoreCase(key) || "sign_type".equalsIgnoreCase(key))) {
                continue;
            }
            if (value == null) {
                value = "";
            }
            if (encode) {
                try {
                    // Encoding happens before quoting, so the added quotes are never
                    // percent-encoded.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (quotes) {
                value = "\"" + value + "\"";
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(value);
        }
        return sb.toString();
    }
}
