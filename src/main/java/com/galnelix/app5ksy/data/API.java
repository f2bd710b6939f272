/*
 * Declares the Retrofit service for the backend. Each GET path comes from URLConfig, and each
 * reply is an RxJava Observable of a BaseEntity wrapping the payload.
 */
package com.galnelix.app5ksy.data;

import com.galnelix.app5ksy.bean.MainAdBean;
import com.galnelix.app5ksy.bean.MainNavBean;
import com.galnelix.app5ksy.bean.SplashBean;
import com.galnelix.app5ksy.bean.UserInfoBean;
import com.galnelix.app5ksy.net.entity.BaseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface API {


    /**
     * app导航接口
     *
     * @return
     */
    @GET(URLConfig.APP_NAV)
    Observable<BaseEntity<List<MainNavBean>>> appNav();

    /**
     * app导航下的广告图片
     *
     * @return
     */
    @GET(URLConfig.APP_AD)
    Observable<BaseEntity<List<MainAdBean>>> appAD();


    /**
     * app启动页图片
     *
     * @return
     */
    @GET(URLConfig.APP_SPLASH)
    Observable<BaseEntity<List<SplashBean>>> appSplash();


    /**
     * 手机号验证
     *
     * @return
     */
    @GET(URLConfig.APP_USER_MOBILE_VALIDATE)
    Observable<BaseEntity<List<MainNavBean>>> mobileValidate(@Query("mobile") String phone);


    /**
     * 用户登录
     *
     * @return
     */
    @GET(URLConfig.APP_USER_LOGIN)
    Observable<BaseEntity<UserInfoBean>> userLogin(@Query("token") String token);

}
