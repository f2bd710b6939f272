// Stand-in for the pressscan library's ScanTools: draws a View to a Bitmap and decodes a code in it with zxing core.
package com.bolex.pressscan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ScanTools {

    public interface ScanCall {
        /**
         * The decoded text, or null when the view shows no readable code.
         */
        void getCode(String content);
    }

    /**
     * Decodes the code (QR or any format zxing reads) drawn in view and reports it to call, on
     * the calling thread.
     */
    public static void scanCode(View view, ScanCall call) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            call.getCode(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        String content;
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            content = result.getText();
        } catch (NotFoundException e) {
            content = null;
        }
        call.getCode(content);
    }
}
