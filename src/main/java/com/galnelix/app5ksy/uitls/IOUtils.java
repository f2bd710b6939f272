/*
 * Closes any Closeable quietly, skipping null and logging an IOException from close instead of
 * throwing it.
 */
package com.galnelix.app5ksy.uitls;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流的工具类
 */
public class IOUtils {

    /**
     * 关闭流,为null时不处理
     */
    public static void close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                LogUtils.e("IOUtils", e);
            }
        }
    }
}
