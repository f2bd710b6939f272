/*
 * Holds the state of one download task; it is Serializable, and transient fields are left out when
 * it is serialized. changeProgress adds each written chunk to currentSize and tempSize. Every 300
 * ms, or when the size reaches the total, it recomputes fraction and a smoothed speed, resets
 * tempSize and passes the object to the Action callback. bufferSpeed averages the last ten speed
 * samples, and from copies size and timing fields from another instance.
 */
package com.galnelix.app5ksy.manager;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载任务的javabean对象
 */

public class DownLoadInfo implements Serializable{

    /**
     * Links this info to its running task so each task has exactly one info object.
     */
    public DownloadManager.DownLoadTask1 downLoadTask;  // 将downLoadTask和downLoadInfo做到一一对应的关系

    /**
     * progress and max feed the percentage in the list row; changeProgress updates currentSize,
     * not these two.
     */
    public long progress;   // 当前下载的字节
    public long max;    // 总共字节

    public String gameName; //当前任务的游戏名称
    public String packageName; //当前任务包名,apk的名字
    public String downloadUrl;  //当前任务网络下载地址
    public long totalSize;  //游戏安装apk的总大小
    public long currentSize;    //目前已下载大小
    public float fraction;  //当前进度比率(当前大小/总大小)
    /**
     * Transient, so a restored object starts with speed 0 and an empty smoothing history.
     */
    public transient long speed;  //当前下载速度
    public int curState;    //下载状态

    private transient long lastRefreshTime; //最后一次刷新的时间 //加transient关键字，避免保存到数据库
    private transient long tempSize;  //整个下载过程中的临时大小


    // 来平滑网络速度 把每次更新下载速度,都添加到这个集合中
    private transient CopyOnWriteArrayList<Long> speedBuffer = new CopyOnWriteArrayList<>();

    public interface Action {
        void call(DownLoadInfo downLoadInfo);
    }

    /**
     * 这里计算的是下载速度，而不是具体的、实时的网络速度
     * 这里主要根据当前的已下载大小/已下载的时间=下载速度
     */
    public static DownLoadInfo changeProgress(DownLoadInfo downLoadInfo, long writeLen, Action action) {
        // Reuses the total already stored on the object.
        return changeProgress(downLoadInfo, writeLen, downLoadInfo.totalSize, action);
    }

    /**
     * 更新下载进度
     *
     * @param downLoadInfo 最新的下载对象
     * @param writeLen     每次写入的字节大小
     * @param totalSize    总共大小
     * @param action       回调
     * @return 传入的下载对象
     */
    public static DownLoadInfo changeProgress(DownLoadInfo downLoadInfo, long writeLen, long totalSize, Action action) {
        // The total is overwritten on every call, so the last caller's value wins.
        downLoadInfo.totalSize = totalSize; //设置总共大小
        // 更新下载大小
        downLoadInfo.currentSize += writeLen;
        /**
         * 设置下载速度(当前下载文件的大小/时间 但是此时间并非绝对时间，
         *   是总的执行多少次while循环的时间)
         * 首先需要计算出 写入文件的时候循环一次的耗时.
         * 设置一个临时变量 tempSize. 一次while循环  tempSize +=writeLen
         * 设置变量 lastRefreshTime. 每隔300毫秒更新下载速度
         * */

        downLoadInfo.tempSize += writeLen;
        long curTime = SystemClock.elapsedRealtime();//获取系统启动时间
        //进行百分比的刷新
        boolean isNotifyProgress = curTime - downLoadInfo.lastRefreshTime >= 300;
        // The completion check forces a final callback even when less than 300 ms have passed, so
        // 100% is always reported.
        if (isNotifyProgress || downLoadInfo.currentSize == totalSize) {
            //这样能避免除以0的情况
            long useTime = curTime - downLoadInfo.lastRefreshTime;
            if (useTime == 0) useTime = 1;
            // E.g. 5,000,000 of 20,000,000 bytes gives 0.25.
            downLoadInfo.fraction = (downLoadInfo.currentSize * 1.0f / totalSize);

            //当前下载速度 = 此刻读取字节(tempSize) * 1000/useTime
            downLoadInfo.speed = downLoadInfo.bufferSpeed(downLoadInfo.tempSize * 1000 / useTime);//下载速度
            downLoadInfo.lastRefreshTime = curTime; //更新lastRefreshTime,避免重复计算
            // Reset so the next speed counts only bytes written after this refresh.
            downLoadInfo.tempSize = 0; //每一次刷新tempSize=0
            if (action != null) action.call(downLoadInfo);  //回调当前下载对象
        }
        return downLoadInfo;
    }

    /**
     * 使得下载速率更加合理化,避免忽快忽慢的情况
     * (平滑处理网速)把新建下载速度,添加到缓冲区
     *
     * @param speed 新建下载速度
     * @return 缓冲区内的平均速度
     */
    private long bufferSpeed(long speed) {
        // 把新建的下载速度,添加到缓冲区
        if (speedBuffer == null) speedBuffer = new CopyOnWriteArrayList<>();
        speedBuffer.add(speed);
        // 缓冲区最多保留10个数据
        if (speedBuffer.size() > 10) {
            speedBuffer.remove(0);
        }
        long sum = 0;

        // 把缓冲区的数据进行求和,取得平均速度
        for (Long speedValue : speedBuffer) {
            sum += (float) speedValue;
        }
        // Integer average, e.g. samples 400,000 and 600,000 give 500,000.
        return sum / speedBuffer.size();
    }

    /**
     * Copies totals, speed and timing state only; name, package, URL, state, progress and max are
     * left unchanged.
     */
    public void from(DownLoadInfo downLoadInfo) {
        this.totalSize = downLoadInfo.totalSize;
        this.currentSize = downLoadInfo.currentSize;
        this.fraction = downLoadInfo.fraction;
        this.speed = downLoadInfo.speed;
        this.lastRefreshTime = downLoadInfo.lastRefreshTime;
        this.tempSize = downLoadInfo.tempSize;
    }
}
