/*
 * Produces 16-character random strings from 62 digits and letters using one shared SecureRandom.
 */
package com.galnelix.app5ksy.uitls;

import java.security.SecureRandom;

/**
 * 数学相关的工具类
 */
public class MathUtils {

    private static final String WORDS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int WORD_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成16位随机字符串(数字和大小写字母),用作签名的随机串
     */
    public static String generateWord() {
        StringBuilder sb = new StringBuilder(WORD_LENGTH);
        for (int i = 0; i < WORD_LENGTH; i++) {
            // nextInt(62) picks each of the 62 characters with equal chance, independently for
            // every position.
            sb.append(WORDS.charAt(RANDOM.nextInt(WORDS.length())));
        }
        return sb.toString();
    }
}
