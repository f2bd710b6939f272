package com.galnelix.app5ksy.uitls.encryption;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密(AES/CBC/PKCS5Padding),结果为Base64
 */
public class CryptAES {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int BLOCK = 16;

    /**
     * 用给定的密钥和偏移量加密,两者的UTF-8字节补零或截断为AES的16字节,返回不换行的Base64字符串
     */
    public static String encrypt(String content, String key, String iv) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(block(key), ALGORITHM);
        IvParameterSpec ivSpec = new IvParameterSpec(block(iv));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static byte[] block(String s) throws UnsupportedEncodingException {
        return Arrays.copyOf(s.getBytes("UTF-8"), BLOCK);
    }
}
