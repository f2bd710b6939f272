package com.galnelix.app5ksy.utils;

import android.net.Uri;

import com.galnelix.app5ksy.net.HttpConfig;

import java.io.IOException;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /**
     * 用ping判断能否连到服务器(HttpConfig.BASE_URL的主机),ping 1次,最多等1秒
     */
    public static boolean isAvailableByPing() {
        String host = Uri.parse(HttpConfig.BASE_URL).getHost();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", host});
            return process.waitFor() == 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }
}
