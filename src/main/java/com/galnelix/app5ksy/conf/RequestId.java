/*
 * Byte codes from 0 to 24, one per kind of SDK request, with no gaps between them. All of them fit
 * in a byte. Several of the same numbers are the requestId values found in the full SDK URLs of
 * Constants.URLS.
 */
package com.galnelix.app5ksy.conf;

public class RequestId {
    /**
     * The codes are public static final, so they are inlined wherever they are used as case labels
     * or arguments.
     */
    public static final byte ID_REGISTER = 0;
    public static final byte ID_LOGIN=1;
    public static final byte ID_QUICK_LOGIN =2;
    public static final byte ID_MODIFY_PASSWORD=3;
    public static final byte ID_GETBACK_PASSWORD=4;
    public static final byte ID_LOGOUT=5;
    public static final byte ID_CHARGE=6;
    public static final byte  ID_UPDATE_VERSION=7;
    public static final byte  ID_ONLINE=8;
    public static final byte ID_OFFLINE=9;
    public static final byte ID_PAYMENT_LIST=10;
    public static final byte ID_PAYRESULT=11;
    public static final byte ID_CHANNEL_MESSAGE=12;
    public static final byte ID_BASIC_DATA=13;
    public static final byte ID_MOBILE_PHONE_CAPTCHA=14;
    public static final byte ID_BINDING_MOBILE_PHONE=15;
    public static final byte ID_REMOVE_BIND=16;
    public static final byte ID_REPLACEMENT_MOBILE_PHONE=17;
    public static final byte ID_GETBACK_COMMAND=18;
    public static final byte ID_BOUTIQUE=19;
    public static final byte ID_BOUTIQUE_DETAIL=20;
    public static final byte ID_USER_ACTION=21;
    public static final byte ID_SMS_CHECK=22;
    public static final byte ID_GET_VALIDATEDUSER=23;
    public static final byte ID_IS_OPENFASTPAY=24;
}
