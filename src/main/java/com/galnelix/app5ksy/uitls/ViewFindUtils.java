package com.galnelix.app5ksy.uitls;

import android.view.View;

/**
 * 查找控件,返回调用处需要的控件类型
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
