/*
 * Decodes an image from a content URI through the activity's content resolver, and returns null
 * when the stream cannot be opened.
 */
package com.galnelix.app5ksy.uitls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 读取uri对应的图片,读取失败时返回null
     */
    public static Bitmap getBitmapFromUri(Activity activity, Uri uri) {
        InputStream input = null;
        try {
            input = activity.getContentResolver().openInputStream(uri);
            // decodeStream also returns null when the data is not a decodable image, and it loads
            // the bitmap at its full size.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.close(input);
        }
    }
}
