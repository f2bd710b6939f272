/*
 * File and image helpers: a per-app storage directory, text reading from a stream, picture
 * shrinking for upload, background image download into the gallery, and recursive or age-based
 * deletion. getBitmapFormUri decodes a picture twice, first only its size to choose a sample
 * factor, then the reduced image, which compressImage re-encodes as JPEG at falling quality.
 * download() saves into the directory from getDir("image") and reports the outcome through a toast
 * on the app handler.
 */
package com.galnelix.app5ksy.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galnelix.app5ksy.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 压缩图片时的目标宽高
     */
    private static final float TARGET_WIDTH = 480f;
    /**
     * Bounds that getBitmapFormUri scales pictures toward; only the longer side is compared with
     * its own limit.
     */
    private static final float TARGET_HEIGHT = 800f;
    /**
     * 压缩后图片的最大大小(KB)
     */
    private static final int MAX_SIZE_KB = 100;

    /**
     * 得到应用在sd卡上的目录 /Android/data/包名/name,不存在时创建;没有sd卡时用应用的缓存目录
     */
    public static String getDir(String name) {
        Context context = UIUtils.getContext();
        File dir;
        // With external storage mounted the directory is <external
        // root>/Android/data/<package>/name; otherwise it falls back to the internal cache
        // directory, so callers get a path in either case.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(),
                    "Android/data/" + context.getPackageName() + "/" + name);
        } else {
            dir = new File(context.getCacheDir(), name);
        }
        if (!dir.exists()) {
            // Created on demand so callers can write into the returned path straight away.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 读取assets中的文本文件(UTF-8),读取失败时返回已读到的内容
     */
    public static String readAeestsString(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks; an IOException part way through keeps whatever was already
            // read.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed here on both paths, so callers must not reuse it.
            IOUtils.close(is);
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Falls back to the platform default charset if UTF-8 is refused.
            return out.toString();
        }
    }

    /**
     * 按比例缩放并按质量压缩uri对应的图片(用于上传)
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // The first pass reads only width and height, so no pixels are allocated for a large
        // source.
        onlyBoundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        // The bounds pass consumes the stream, which is why a fresh one is opened for the real
        // decode.
        IOUtils.close(input);
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // An outWidth or outHeight of -1 means the source could not be decoded as an image.
        if ((originalWidth == -1) || (originalHeight == -1)) {
            return null;
        }
        // 缩放比例,只用高或者宽其中一个数据进行计算即可
        int be = 1;
        // Example: a 1920x1080 landscape photo gives 1920 / 480 = 4, and a 1080x2400 portrait
        // gives 2400 / 800 = 3; a square image or one within the bounds keeps 1.
        if (originalWidth > originalHeight && originalWidth > TARGET_WIDTH) {
            be = (int) (originalWidth / TARGET_WIDTH);
        } else if (originalWidth < originalHeight && originalHeight > TARGET_HEIGHT) {
            be = (int) (originalHeight / TARGET_HEIGHT);
        }
        if (be <= 0) {
            be = 1;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The decoder skips pixels by this factor, so a value of 4 keeps about one in four rows
        // and columns.
        bitmapOptions.inSampleSize = be;
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        IOUtils.close(input);
        return compressImage(bitmap);
    }

    /**
     * 质量压缩,直到图片不大于MAX_SIZE_KB
     */
    private static Bitmap compressImage(Bitmap image) {
        // A failed decode in getBitmapFormUri arrives here as null and is passed back as null.
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Steps JPEG quality 100, 90, ... down to 10, stopping once the encoded size is at most
        // 100 KB; integer division means 103,423 bytes counts as 100 and already stops, and at
        // quality 10 the result is returned even if it is still larger.
        while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && options > 10) {
            // reset empties the buffer so each pass measures only its own encoding.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the compressed bytes returns a Bitmap that carries the JPEG quality loss, while
        // its pixel dimensions match the input.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 在子线程中下载图片,保存到image目录并加入系统相册,结果用Toast提示
     */
    public static void download(final String url) {
        // Runs on a new thread because the OkHttp execute() call blocks until the response
        // arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Context context = UIUtils.getContext();
                String fileName = Uri.parse(url).getLastPathSegment();
                // A URL whose path ends in "/" or has no path yields no segment, so a name of the
                // form <current millis>.jpg is used instead.
                if (fileName == null || fileName.length() == 0) {
                    fileName = System.currentTimeMillis() + ".jpg";
                }
                File file = new File(getDir("image"), fileName);
                boolean saved = false;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    Request request = new Request.Builder().url(url).build();
                    Response response = new OkHttpClient().newCall(request).execute();
                    // Only a 2xx response with a body is written; anything else leaves saved false
                    // and shows the failure toast.
                    if (response.isSuccessful() && response.body() != null) {
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                        saved = true;
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.close(is);
                    IOUtils.close(fos);
                }
                // The gallery insert and scanner broadcast run only after the file has been fully
                // written and closed.
                if (saved) {
                    try {
                        // 把文件插入到系统图库
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                final String tips = saved ? "图片已保存至" + file.getParent() : "图片保存失败";
                // A Toast needs a thread with a Looper, so it is posted through MyApplication's
                // handler instead of being shown from this worker thread.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * 删除文件或目录(包括目录中的所有文件)
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a directory that still has entries.
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error or an unreadable directory, hence the check.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 清除目录中最后修改时间早于curTime的文件,返回删除的文件数
     */
    public static int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Subdirectories are cleared first; a directory itself is then removed only if
                    // it is older than curTime and its delete succeeds, which needs it to be
                    // empty.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        // The count covers both files and emptied directories; a failed delete is
                        // not counted. Example: curTime set to now minus one day removes entries
                        // untouched for a day.
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }
        }
        return deletedFiles;
    }
}
