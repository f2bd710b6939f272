/*
 * Shared configuration values for the app: debug level, share links, a spread id read from a
 * bundled config file, storage and preference names, and the server endpoints grouped in the
 * nested URLS class. Interface fields are implicitly public static final, so any class
 * implementing Constants can use these names unqualified. SPREADID and SHARE_URL are computed
 * once, when the interface is first initialized, by reading an asset. That reading needs
 * UIUtils.getContext() to already return a context, so the interface must not be touched before
 * that is set up.
 */
package com.galnelix.app5ksy.conf;

import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * Every field here is a compile-time or class-init constant; nothing is mutable.
 */
public interface Constants {
    /**
     * 服务端地址
     */
    String SHARE_OFFICIAL_URL="http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID";

    /**
     * 日志打印 级别控制
     * 7 全打印  0 全不打印
     */
    int DEBUGLEVEL = 7;

    /**
     * Takes the text after the first '=' in config.lua, up to any second '=', and trims it, e.g.
     * "spread = abc" gives "abc". If the file has no '=' the index 1 access throws, and the
     * interface fails to initialize.
     */
    String SPREADID = FileUtils.readAeestsString(UIUtils.getContext().getClass().
            getResourceAsStream("/assets/config.lua")).split("=")[1].trim();
    /**
     * Depends on SPREADID, so it carries the same initialization order and failure as that field.
     */
    String SHARE_URL = "http://www.gamesite.example/tglink.html?tgid=" + SPREADID;

    /**
     * Ends with an empty uin= parameter, so the value is only usable as a prefix with an id
     * appended.
     */
    String URL_QQ = "mqqwpa://im/chat?chat_type=wpa&uin=";
    String IS_FINISH = "is_finish";
    String ACCOUNT_PASSWORD_FILE = "/Android/data/code/leygame/GAME.DAT"; // 游戏帐号内存卡内存储文件
    String APP_FILE_SIZE = "app_file_size";

    String APK_DOUGAMEID = "10004";
    String SP_FILE = "settings";

    String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    /**
     * 接口地址
     */
    class URLS{

        public static final String BASEURL = "http://api.gamesite.example:927/MGAppBaseService.svc/";
        public static final String SDK_GETBACK_PASSWORD = "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=4";
        /**
         * The requestId values in these full SDK URLs line up with RequestId: 0 register, 1 login,
         * 3 modify password, 4 get back password, 5 logout, 14 phone captcha, 15 bind, 16 remove
         * bind.
         */
        public static final String SDK_REGISTER = "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=0";
        public static final String SDK_LOGIN = "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=1";
        /**
         * Built by plain concatenation, so BASEURL must keep its trailing slash for these paths to
         * resolve.
         */
        public static final String POST_INSTALLED = BASEURL + "PutInstallLog/";
        public static final String POST_MESSAGE = BASEURL + "PutDeviceCode/";
        /**
         * Ends at requestId=, so the constants below get their full URL by appending a number,
         * e.g. "26" for ID_GET_ISREALNAME.
         */
        public static final String SDK_BASEURL= "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=";
        public static final String XIAN_BASEURL= "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=8";
        public static final String SDK_PHONE_CAPTCHA= "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=14";
        public static final String SDK_BINDPHONE= "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=15";
        public static final String SDK_MODIFY_PASSWORD= "http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=3";
        public static final String SDK_LOGOUT="http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=5";
        public static final String SDK_UNBINDPHONE="http://www.sdk.gamesite.example/175sdk.action?a=1&b=1&requestId=16";
        /**
         * Ends at id= and needs the id appended before use.
         */
        public static final String TASK_BASEURL="http://www.admin.gamesite.example/applyTaskAction!getApplyTaskById.action?id=";
        public static final String TASK_UPDATE = "http://www.admin.gamesite.example/activityAction!updateImage.action?";
        public static final String FITER = "sdk.partnersite.example";
        /**
         * The ids 26 to 37 appended here have no matching constant in RequestId, which stops at
         * 24.
         */
        public static final String ID_GET_ISREALNAME = SDK_BASEURL+"26";
        /**
         * Ends with '?', so query parameters are appended directly without a separator.
         */
        public static final String ACTADDURL = "http://actapi.gamesite.example/apix/redpaper/red/add?";
        public static final String SDK_EXPENSE_CALENDAR = SDK_BASEURL+"31";
        public static final String SDK_IS_PAY_PASSWORD= SDK_BASEURL+"32";
        public static final String SDK_PLATFORM_COAIL= SDK_BASEURL+"30";//支付平台币
        public static final String SDK_PLATFORM_PAY_MONEY= SDK_BASEURL+"29";//查询平台币余额
        public static final String SDK_REVISE_PAY_PASSWORD= SDK_BASEURL+"28";//修改支付密码
        public static final String SDK_SETTING_PAY_PASSWORD= SDK_BASEURL+"27";//设置支付密码
        public static final String SDK_GAME_COMMIT_INSTALLED = SDK_BASEURL+"37";//安卓上报安装
        public static final String SDK_GET_BACK_PAY_PASSWORD = SDK_BASEURL+"36";//找回支付密码
        public static final String SDK_IS_CHECK_LOGIN = SDK_BASEURL + "33";//游戏校验登录状态
        public static final String WEB_PAY_HTML = "http://www.sdk.gamesite.example/h5charge.action";
        public static final String WEB_SALE_PAY_HTML = "http://www.sdk.gamesite.example/h5GameCharge.action";//0.5折交易充值页面跳转



};
}
