package com.galnelix.app5ksy.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso转换: 圆角图片.
 * type 0 (icons) rounds the corners by a fifth of the shorter side, type 1 (pictures) by a
 * twentieth.
 */
public class PicassoRoundTransform implements Transformation {

    private int type;

    public PicassoRoundTransform(int type) {
        this.type = type;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float radius = Math.min(width, height) / (type == 0 ? 5f : 20f);
        // ARGB_8888 so the corners stay transparent even when the source is RGB_565
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "round" + type;
    }
}
