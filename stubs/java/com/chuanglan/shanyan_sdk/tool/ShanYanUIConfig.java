// Stand-in for the ShanYan one-key sign-in SDK's page style: the settings the app's Builder calls, kept by name.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The look of the sign-in page. The stand-in never shows that page, so the settings are only
 * kept, each under its setter's name.
 */
public class ShanYanUIConfig {

    private final Map<String, Object> mSettings;

    private ShanYanUIConfig(Builder builder) {
        mSettings = Collections.unmodifiableMap(new HashMap<>(builder.mSettings));
    }

    public static class Builder {
        private final Map<String, Object> mSettings = new HashMap<>();

        private Builder put(String name, Object... values) {
            mSettings.put(name, values.length == 1 ? values[0] : values);
            return this;
        }

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) {
            return put("activityTranslateAnim", enterAnim, exitAnim);
        }

        public Builder setNavColor(int navColor) {
            return put("navColor", navColor);
        }

        public Builder setNavText(String navText) {
            return put("navText", navText);
        }

        public Builder setNavTextColor(int navTextColor) {
            return put("navTextColor", navTextColor);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return put("navReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return put("navReturnBtnHeight", height);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("logoHidden", hidden);
        }

        public Builder setLogoImgPath(Drawable logo) {
            return put("logoImgPath", logo);
        }

        public Builder setLogBtnImgPath(Drawable background) {
            return put("logBtnImgPath", background);
        }

        public Builder setLogoWidth(int width) {
            return put("logoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return put("logoHeight", height);
        }

        public Builder setDialogDimAmount(float dimAmount) {
            return put("dialogDimAmount", dimAmount);
        }

        public Builder setFullScreen(boolean fullScreen) {
            return put("fullScreen", fullScreen);
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return put("statusBarHidden", hidden);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("appPrivacyColor", baseColor, privacyColor);
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            return put("privacyText", text1, text2, text3, text4, text5);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return put("privacyOffsetGravityLeft", left);
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return put("checkBoxMargin", left, top, right, bottom);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("privacyTextSize", size);
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return put("privacyOffsetX", offsetX);
        }

        public Builder setPrivacyOffsetBottomY(int offsetBottomY) {
            return put("privacyOffsetBottomY", offsetBottomY);
        }

        public Builder setSloganHidden(boolean hidden) {
            return put("sloganHidden", hidden);
        }

        public Builder setShanYanSloganTextColor(int color) {
            return put("shanYanSloganTextColor", color);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumFieldOffsetBottomY(int offsetBottomY) {
            return put("numFieldOffsetBottomY", offsetBottomY);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setNumFieldHeight(int height) {
            return put("numFieldHeight", height);
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
