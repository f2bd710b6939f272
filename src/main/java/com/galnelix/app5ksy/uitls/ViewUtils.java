/*
 * Holds static view helpers; the only one sets a status-bar appearance flag on a view.
 */
package com.galnelix.app5ksy.uitls;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * 设置浅色状态栏（深色图标）
     */
    public static void setLightStatusBar(@NonNull View view) {
        // Below API 23 nothing happens; the bit is OR-ed in so the view's other visibility flags
        // are kept.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= 0x00002000;
            view.setSystemUiVisibility(flags);
        }
    }
}
