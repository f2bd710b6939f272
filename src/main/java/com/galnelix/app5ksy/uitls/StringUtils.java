package com.galnelix.app5ksy.uitls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 手机号:1开头的11位数字,第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 密码:6-20位字母、数字或下划线
     */
    private static final Pattern PASSWORD = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");
    /**
     * 用户名:字母开头,6-20位字母、数字或下划线
     */
    private static final Pattern USERNAME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{5,19}$");

    /**
     * 是否是手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 密码是否合法
     */
    public static boolean matchPwd(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /**
     * 用户名是否合法
     */
    public static boolean matchUsername(String username) {
        return username != null && USERNAME.matcher(username).matches();
    }

    /**
     * 输入的金额;不是数字时为 -1
     */
    public static double parseMoney(String money) {
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 隐藏中间部分:保留前3位和后4位,其余用*代替(手机号、身份证号)
     */
    public static String getPhoneEncrypt(String str) {
        if (str == null || str.length() <= 7) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, 3));
        for (int i = 3; i < str.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(str.substring(str.length() - 4));
        return sb.toString();
    }

    /**
     * 当天的日期 yyyy-MM-dd
     */
    public static String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * 两个时间的差(end - start),作为Date返回
     */
    public static Date getDate(Date start, Date end) {
        return new Date(end.getTime() - start.getTime());
    }

    /**
     * 两个时间相差的整小时数(end - start)
     */
    public static int getCountDown(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / (60 * 60 * 1000));
    }
}
