// Stand-in for the Umeng share SDK's platform list: the platforms the app offers on its share board.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE,
    WEIXIN,
    QQ,
    SINA
}
