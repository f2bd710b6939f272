/*
 * Builds screen settings for the ShanYan SDK's one-key phone-number login page, with one set for
 * portrait and one for landscape. Both load the app icon as a 60 by 60 logo, show a white
 * navigation bar with the same title and 35 by 35 return button, and pre-check the privacy
 * checkbox. Both also hide the slogan and link the same two agreement pages. Each call builds a
 * new config object.
 */
package com.galnelix.app5ksy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.net.HttpConfig;

public class ConfigUtils {
    /**
     * Portrait layout: not full screen, status bar kept, checkbox given a right margin of 30, and
     * privacy text at size 10 shifted 35 along x.
     */
    public static ShanYanUIConfig getCJSConfig(Context mContext) {
        //获取当前项目的资源文件
        Resources resources = mContext.getResources();
        // Despite the variable name, this drawable is used only as the logo image.
        Drawable btnBackgroud = resources.getDrawable(R.drawable.icon);
        // Agreement links here are literal full URLs, so unlike the landscape builder they do not
        // change when HttpConfig.BASE_URL changes.
        ShanYanUIConfig uiConfig_portrait = new ShanYanUIConfig.Builder()
                //动画 Activty进出的动画
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim",
                        "shanyan_dmeo_fade_out_anim")
                //导航栏背景
                .setNavColor(Color.parseColor("#ffffff"))
                //导航栏标题
                .setNavText("快捷登录")
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)

                //logo
                .setLogoHidden(false)
                .setLogoImgPath(btnBackgroud)
                .setLogoWidth(60)
                .setLogoHeight(60)
                //设置背景透明度
                .setDialogDimAmount(0.0f)
                //是否全屏显示
                .setFullScreen(false)
                .setStatusBarHidden(false)
                //登录按键字体设置
                .setLogBtnText("本机号码一键登录")
                //设置隐私条款文本，按顺序依次是
                // 描述文字，条款一，，连词，条款二，条款3
                .setAppPrivacyOne("用户协议", "http://a.gamebox.example/xieyi.html")
                .setAppPrivacyTwo("隐私政策", "http://a.gamebox.example/privacy.html")
                .setAppPrivacyColor(Color.parseColor("#666666"),
                        Color.parseColor("#60C4FC"))
                .setPrivacyText("同意", "和", "、", "、", "")
                //设置默认勾选隐私条款
                .setPrivacyState(true)
                //勾选框大小及边距设置
                .setPrivacyOffsetGravityLeft(true)
                .setCheckBoxMargin(0, 0, 30, 0)
                .setPrivacyTextSize(10)
                .setPrivacyOffsetX(35)
                .setSloganHidden(true)
                .build();
        return uiConfig_portrait;
    }

    /**
     * Landscape layout: full screen, near-black navigation title, and a white size-18 number field
     * 50 high, offset 200 from the bottom.
     */
    public static ShanYanUIConfig getCJSLandscapeUiConfig(Context mContext) {
        //获取当前项目的资源文件
        Resources resources = mContext.getResources();
        Drawable btnBackgroud = resources.getDrawable(R.drawable.icon);
        // Agreement URLs are built from HttpConfig.BASE_URL plus xieyi.html and privacy.html, so
        // they follow the configured base address.
        ShanYanUIConfig uiConfig_landscape = new ShanYanUIConfig.Builder()
                //动画 Activty进出的动画
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim",
                        "shanyan_dmeo_fade_out_anim")
                //导航栏背景
                .setNavColor(Color.parseColor("#ffffff"))
                //导航栏标题
                .setNavText("快捷登录")
                .setNavTextColor(0xff080808)
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)
                //设置背景透明度
                .setDialogDimAmount(0.0f)
                //是否全屏显示
                .setFullScreen(true)
                //logo
                .setLogoHidden(false)
                .setLogoImgPath(btnBackgroud)
                .setLogoWidth(60)
                .setLogoHeight(60)
                //号码栏部分设置
                .setNumberColor(0xffffffff)
                .setNumFieldOffsetBottomY(200)
                .setNumberSize(18)
                .setNumFieldHeight(50)
                //登录按键
                .setLogBtnText("本机号码一键登录")
                //隐私条款
                .setAppPrivacyOne("用户协议", HttpConfig.BASE_URL+"xieyi.html")
                .setAppPrivacyTwo("隐私政策", HttpConfig.BASE_URL+"privacy.html")
                .setAppPrivacyColor(Color.parseColor("#ffffff"),
                        Color.parseColor("#60C4FC"))
                .setPrivacyOffsetBottomY(20)
                .setPrivacyTextSize(10)
                .setCheckBoxMargin(10, 5, 10, 5)
                .setPrivacyState(true)
                //关闭闪验页面品牌名
                .setSloganHidden(true)
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                .build();
        return uiConfig_landscape;
    }
}
