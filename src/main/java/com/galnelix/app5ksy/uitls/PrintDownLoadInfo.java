/*
 * Turns a download info's numeric state into a Chinese label and writes it to the log, for tracing
 * download progress.
 */
package com.galnelix.app5ksy.uitls;

import com.galnelix.app5ksy.manager.DownLoadInfo;

/**
 * Description: 打印下载状态
 */
public class PrintDownLoadInfo {

    public static void printDownLoadInfo(DownLoadInfo info) {

        String curStateStr = "";

        // States 3 and 4 both give the waiting label, while any value outside 0 to 6 matches no
        // case and leaves the label empty, so an empty line is logged.
        switch (info.curState) {
            case 0://未下载

                curStateStr = "未下载";

                break;
            case 1://下载中

                curStateStr = "下载中";

                break;
            case 2://暂停下载
                curStateStr = "暂停下载";


                break;
            case 3://等待下载
                curStateStr = "等待下载";


                break;
            case 4://等待下载
                curStateStr = "等待下载";


                break;
            case 5://下载完成
                curStateStr = "下载完成";


                break;
            case 6://已安装

                curStateStr = "已安装";

                break;

        }
        LogUtils.sf(curStateStr);
    }

}
