/*
 * Holds endpoint paths that are relative, so Retrofit resolves each one against the client's base
 * URL. Each path already carries its own query parameters.
 */
package com.galnelix.app5ksy.data;

public interface URLConfig {

    //获取导航数据
    String APP_NAV = "dgcmsapi/index.php/?c=Game&a=appNav&cache=0";
    //获取Nav下的广告图片
    String APP_AD = "dgcmsapi/index.php/?c=Game&a=appAD&type=2&num=1";
    //获取开屏页图片
    String APP_SPLASH = "dgcmsapi/index.php/?c=Game&a=startAd&cache=0";
    //用户登录
    String APP_USER_LOGIN = "dgcmsapi/index.php/?c=User&a=login";
    //手机号验证
    String APP_USER_MOBILE_VALIDATE = "dgcmsapi/index.php/?c=User&a=login";
}
