package com.galnelix.app5ksy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.hjq.toast.ToastUtils;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局Application: 提供全局上下文、主线程Handler与全局缓存
 */
public class MyApplication extends Application {

    private static Context mContext;
    private static Handler mHandler;

    /**
     * 渠道号, 为空时调用者使用Constants.SPREADID
     */
    public static String channlid;

    /**
     * 全局缓存. Read and written from pool threads, so the map is synchronized.
     */
    public Map<String, String> mCacheFile = Collections.synchronizedMap(new HashMap<String, String>());

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: conf.Constants and the helpers read the context in their static init.
        mContext = this;
        mHandler = new Handler(Looper.getMainLooper());
        LitePal.initialize(this);
        ToastUtils.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 主线程的Handler
     */
    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * 检查存储权限, 没有时申请
     *
     * @return 已有写存储权限时为true
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }
}
