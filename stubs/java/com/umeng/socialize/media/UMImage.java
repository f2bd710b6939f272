// Stand-in for the Umeng share SDK's image media: an image given by URL or drawable resource, with its compression settings.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    private final Context mContext;
    private final String mImageUrl;
    private final int mImageRes;

    /**
     * An image at a network URL.
     */
    public UMImage(Context context, String imageUrl) {
        mContext = context;
        mImageUrl = imageUrl;
        mImageRes = 0;
    }

    /**
     * An image from a drawable resource.
     */
    public UMImage(Context context, int imageRes) {
        mContext = context;
        mImageUrl = null;
        mImageRes = imageRes;
    }
}
