/*
 * Downloads a file from the URL given to execute on the AsyncTask background thread. While writing
 * it to disk, it reports whole-percent progress to a notification helper on the UI thread. When
 * the task finishes, onPostExecute sends a final update to that helper. It then either starts
 * installing the saved file, or sends MSG_WHAT_NET_ERROR to the caller's Handler. Every failure
 * path ends in a null result, which is what routes to the error message: a bad HTTP status, a
 * missing body or an exception.
 */
package com.galnelix.app5ksy.uitls;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.galnelix.app5ksy.manager.AsyncTaskRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载新版本apk:进度显示在通知栏,下载完成后安装,失败时通知调用方的Handler
 */
public class AsyncTaskUtil extends AsyncTask<String, Float, File> {

    /**
     * 下载失败时发给Handler的消息(调用方提示网络连接失败)
     */
    public static final int MSG_WHAT_NET_ERROR = 300;

    private Context mContext;
    private Handler mHandler;
    private AsyncTaskRunnable mNotification;

    public AsyncTaskUtil(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        mNotification = new AsyncTaskRunnable(context);
    }

    /**
     * params[0]为apk的下载地址,保存到FileUtils.getDir("a")下
     */
    @Override
    protected File doInBackground(String... params) {
        String url = params[0];
        // The last path segment becomes the file name; for example, a path ending in /b/game.apk
        // saves as game.apk. A URL with no path gives null and falls back to update.apk.
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || fileName.length() == 0) {
            fileName = "update.apk";
        }
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it.
        File file = new File(FileUtils.getDir("a"), fileName);
        InputStream is = null;
        FileOutputStream fos = null;
        Response response = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // contentLength is -1 when the server sends no length. In that case the download still
            // completes, but no progress is published.
            long total = response.body().contentLength();
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            long current = 0;
            int lastPercent = -1;
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                current += len;
                if (total > 0) {
                    // Example: with a total of 2,000,000 bytes, the first 4096 bytes give a
                    // percent of 0.2048, which casts to 0. That differs from -1, so 0 is
                    // published. Nothing more is published until current reaches 20,000 bytes,
                    // where the percent becomes 1.
                    float percent = current * 100f / total;
                    // 每增加1%更新一次通知栏
                    if ((int) percent != lastPercent) {
                        lastPercent = (int) percent;
                        publishProgress(percent);
                    }
                }
            }
            fos.flush();
            return file;
        } catch (Exception e) {
            LogUtils.e("AsyncTaskUtil", e);
            // Removes the partial file so that a failed download does not leave a truncated file
            // behind.
            file.delete();
            return null;
        } finally {
            // Closing in finally covers both the early return for a bad response and the exception
            // path.
            IOUtils.close(is);
            IOUtils.close(fos);
            IOUtils.close(response);
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        mNotification.setDatas(16, values[0]);
        mNotification.run();
    }

    @Override
    protected void onPostExecute(File file) {
        // 关闭下载进度的通知
        mNotification.setDatas(18, 0);
        mNotification.run();
        if (file == null) {
            // This message is sent for every null result, not only for network errors.
            mHandler.sendEmptyMessage(MSG_WHAT_NET_ERROR);
        } else {
            CommonUtils.installApp(mContext, file);
        }
    }
}
