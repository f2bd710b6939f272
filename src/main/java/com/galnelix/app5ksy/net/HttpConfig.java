/*
 * Holds the mutable base address and request timeout value.
 */
package com.galnelix.app5ksy.net;

public class HttpConfig {
    //baseurl
    public static String BASE_URL = "http://a.gamebox.example/";



    //http请求超时时间
    public static int HTTP_TIME = 30;

}
