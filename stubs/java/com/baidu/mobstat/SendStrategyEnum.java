// Stand-in for the Baidu mobile statistics SDK: when logs would be sent (nothing is sent here).
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
