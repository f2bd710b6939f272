/*
 * Static helpers for the app; loading the class once creates a cache directory on mounted external
 * storage and compiles the digit pattern that decode uses. unzip inflates gzip streams into bytes,
 * and readJsonData turns those bytes into text. encode and decode are a matched pair: each UTF-8
 * byte becomes a "%"-prefixed decimal number offset by a repeating key byte, and subtracting the
 * same key byte at the same position restores it. The SD-card account methods store and read their
 * two lines through that pair. The remaining methods copy assets, query and install packages,
 * format times, check passwords, hash with MD5, open links and show toasts on the main thread.
 */
package com.galnelix.app5ksy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.uitls.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * 通用工具类
 *
 */
public class Utils {

    private static final String XML_IMSI = "dq";//xml文件名
    private static final String IMSI_FILE = "/Android/data/code/DQ.DAT";//机器码文件存储地址
    /**
     * Relative to the external storage root; the static initializer below creates it.
     */
    private static final String DATA_DIR = "/Android/data/dw/cache";//程序的cache目录

    /**
     * Its bytes repeat cyclically over the input in encode and decode, so changing it makes every
     * previously encoded value decode to different bytes.
     */
    private static final String KEY = "www.douwan.cn";
    /**
     * Matches each run of decimal digits; decode uses it to pull out the numbers that encode wrote
     * between "%" signs.
     */
    private static final Pattern PATTERN;

    static {
        // Runs once at class load and does nothing when storage is not mounted; the result of
        // mkdirs is not checked.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//如果sd卡存在,创建缓存目录
            File file = new File(Environment.getExternalStorageDirectory(), DATA_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        PATTERN = Pattern.compile("\\d+");
    }

    /**
     * A new formatter is built on each call, so concurrent callers share no SimpleDateFormat
     * state; an invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentTime(String formatStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
        Date curDate = new Date();//获取当前时间
        return simpleDateFormat.format(curDate);
    }

    public static String getCurrentTime() {//获取当前系统日期

        // The pattern has two spaces between the date and the time.
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
    }

    /**
     * Returns null for null input or on any IOException, for example when the data is not gzip.
     * Output is collected in 1 KB chunks until read reports no more bytes. Closing zin in finally
     * also closes the wrapped inputStream.
     */
    public static byte[] unzip(InputStream inputStream) {
        if (inputStream == null)
            return null;
        GZIPInputStream zin = null;
        ByteArrayOutputStream out = null;
        try {
            zin = new GZIPInputStream(inputStream);
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int off = 0;
            while ((off = zin.read(buffer)) > 0) {
                out.write(buffer, 0, off);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeStream(zin);
            CommonUtils.closeStream(out);
        }
        return null;
    }

    /**
     * Returns true only if the whole asset was copied. createNewFile does nothing for an existing
     * file, and FileOutputStream then truncates it, so an old file is overwritten. An IOException
     * partway through leaves a partial file and returns false.
     */
    public static boolean copyApkFromAssets(Context context, String fileName, String path) {//复制apk文件
        boolean copyIsFinish = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(fileName);
            File file = new File(path);
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            // Both streams are closed before success is flagged, so a failing close also returns
            // false; finally closes them again on every path.
            fos.close();
            is.close();
            copyIsFinish = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeStream(fos);
            CommonUtils.closeStream(is);
        }
        return copyIsFinish;
    }

    /**
     * 获取已安装应用的版本号
     */
    public static int getPackVersion(Context context, String packName) {
        // Returns 0 when the package is not installed, because NameNotFoundException is caught and
        // versionCode keeps its initial value.
        PackageManager manager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(packName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取apk文件的版本号
     */
    public static int getApkVersion(Context context, String apkPath) {

        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a missing or unparsable archive, which is
        // reported as version 0.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return 0;
        }
        return info.versionCode;
    }

    /**
     * Stores the encoded value under key "i" in a private preferences file; apply writes it to
     * disk asynchronously.
     */
    private static void writeIMSI2XML(Context context, String value) {//写入机器码文件至xml
        if (value == null) {//为空则不写入
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(XML_IMSI, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("i", encode(value)).apply();
    }

    /**
     * Byte b at index i becomes "%" + ((b & 0xFF) + (key[i % key.length] & 0xFF)), so each number
     * lies in 0..510. For example, byte 65 with a key byte of 20 gives "%85". An empty src gives
     * "", and a null src throws NullPointerException.
     */
    public static String encode(String src) {
        String KEEP = null;
        try {
            byte[] msgSource = src.getBytes("utf-8");//获取明文字节数组
            byte[] key = KEY.getBytes();//获取密钥字节数组
            StringBuilder keep  =new StringBuilder();
            for (int i=0;i<msgSource.length;i++){
                keep.append("%");
                keep.append((msgSource[i] & 0xFF) + (key[i%key.length] &0xFF));
            }
            KEEP = keep.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // src comes back unchanged only when UTF-8 encoding fails.
        return (KEEP!=null)?KEEP:src;
    }

    /**
     * Null or empty input is returned as is. Every digit run is read as one encoded number,
     * whatever separates the runs. The key byte at the same index is subtracted, and the result is
     * cast to byte, which keeps the low 8 bits. The bytes are then decoded as UTF-8. For example,
     * "%85" with a key byte of 20 gives 65, which is "A". Input with no digits is returned
     * unchanged.
     */
    public static String decode(String dest){
        if (dest==null||dest.length()==0){
            return dest;
        }
        String recovery;
        Matcher matcher =PATTERN.matcher(dest);//预编译数值的正则表达式
        List<Integer> keep=new ArrayList<>();
        while (matcher.find()){
            try {
                // A digit run too large for an int throws here, and the whole input is then
                // returned undecoded.
                keep.add(Integer.valueOf(matcher.group()));
            } catch (Exception e) {
                e.printStackTrace();
                return dest;
            }
        }
        if (keep.size()>0){
            try {
                byte[] recoverySrc = new byte[keep.size()];
                byte[] keyBytes=KEY.getBytes();
                for (int i=0;i<recoverySrc.length;i++){
                    recoverySrc[i] = (byte) (keep.get(i)-(keyBytes[i%keyBytes.length]&0xFF));
                }
                recovery =new String(recoverySrc, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return dest;
            }
        }else{
            return dest;
        }
        return recovery;
    }

    public static boolean isPackageInstalled(Context context, String packName) {
        // Null or blank names are false without a lookup; the name is trimmed before the query.
        if (packName == null || "".equals(packName.trim())) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packName.trim(),
                    PackageManager.GET_GIDS);//获取包信息
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Synchronized on the Utils class. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
     * the installer.
     */
    public synchronized static void installPackage(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//针对N以上的sdk跟机型适配
            // This authority must match the FileProvider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri imageContentUri = FileProvider.getUriForFile(context, "com.galnelix.app5ksy", file);
            // Lets the installer read the content URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageContentUri, "application/vnd.android.package-archive");
        } else {
            // before N the installer reads the file itself, also from the app's own cache
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);

    }

    /**
     * 1.不能含有中文
     * 2.长度位于6-32之间
     */
    public static Pair<Boolean, String> validPassWord(String password) {
        boolean flag = false;
        String error = null;
        // Length is counted in chars, inclusive on both ends. "abc" gives (false, length message);
        // a 6-char password containing one CJK character gives (false, Chinese message); otherwise
        // (true, null).
        if (password != null && password.length() >= 6 && password.length() <= 32) {
            if (getChinese(password)) {
                error = "密码不能包含中文";
            } else {
                flag = true;
            }
        } else {
            error = "密码不能少于6位且不能大于32位";
        }
        return new Pair<>(flag, error);
    }

    /**
     * 判断是否带中文
     */
    private static boolean getChinese(String password) {
        // Blank input is false. Each char is tested against the CJK range U+4E00–U+9FA5, and the
        // method stops at the first match.
        boolean flag = false;
        if (password == null || "".equals(password.trim())) {
            return flag;
        } else {
            char[] charArray = password.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                boolean regex = Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(charArray[i]));
                if (regex) {
                    flag = true;
                    return flag;
                }
            }
        }
        return flag;
    }

    /**
     * 将毫秒转换成日期时间 年-月-日 时:分:秒
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        String dateTime;
        // Uses the default locale and time zone; a null millisecond throws NullPointerException on
        // unboxing.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millisecond);
        dateTime = simpleDate.format(date);
        return dateTime;
    }

    public static String getDateTimeFromMilli(Long millisecond) {
        String dateTime;
        // 24-hour hours and minutes only, in the default time zone.
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm");
        Date date = new Date(millisecond);
        dateTime = simpleDate.format(date);
        return dateTime;
    }

    public static void goWeb(Activity activity, String link) {//跳转外部浏览器
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // A null link throws NullPointerException, and startActivity throws
        // ActivityNotFoundException if no app handles the URI.
        intent.setData(Uri.parse(link));
        activity.startActivity(intent);
    }

    /**
     * MD5摘要(UTF-8),32位小写十六进制
     */
    public static String md5Encode(String src) {
        // Every Java platform must support both MD5 and UTF-8, so the checked exceptions are
        // rethrown unchecked rather than returned as a value.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(src.getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                String h = Integer.toHexString(b & 0xFF);
                // Integer.toHexString drops the leading zero, so 0x0A would give "a"; padding
                // makes it "0a" and keeps the result at 32 characters.
                if (h.length() == 1) {
                    hex.append('0');
                }
                hex.append(h);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 把解压后的数据转成JSON字符串(UTF-8),数据为null时返回null
     */
    public static String readJsonData(byte[] data) {
        // A null from a failed unzip passes straight through as null.
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 弹出提示,不在主线程时转到主线程
     */
    public static void toastInfo(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, the toast is posted to the main looper; context and msg stay
            // referenced until it runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 把帐号和密码(各自encode后各占一行)存到sd卡的Constants.ACCOUNT_PASSWORD_FILE,没有sd卡时不存
     */
    public static void writeAccount2SDcard(String userName, String password) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), Constants.ACCOUNT_PASSWORD_FILE);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // Overwrites any existing file; an IOException is only printed.
            fos = new FileOutputStream(file);
            // encode output contains only "%" and digits, so the newline cannot occur inside a
            // field and stays a safe separator. A null field is stored as an empty line.
            String content = encode(userName == null ? "" : userName) + "\n" + encode(password == null ? "" : password);
            fos.write(content.getBytes("utf-8"));
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeStream(fos);
        }
    }

    /**
     * 读取sd卡上保存的帐号和密码(first帐号,second密码),没有或读取失败时返回null
     */
    public static Pair<String, String> getAccountFromSDcard() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), Constants.ACCOUNT_PASSWORD_FILE);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // split drops trailing empty strings. A null or empty password leaves a single
            // element, for example "%85\n" gives one line, so null is returned. Lines after the
            // second are ignored.
            String[] lines = out.toString("utf-8").split("\n");
            if (lines.length < 2 || lines[0].length() == 0) {
                return null;
            }
            return new Pair<>(decode(lines[0]), decode(lines[1]));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CommonUtils.closeStream(fis);
        }
    }

}
