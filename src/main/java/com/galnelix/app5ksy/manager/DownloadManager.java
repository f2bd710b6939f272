/*
 * Manages apk downloads of games, one per package name. createDownLoadInfo works out a
 * DownLoadInfo's starting state from install status, the file on disk and any cached entry;
 * downLoad records the game in LitePal, caches the info and runs a DownLoadTask1 on the download
 * thread pool. The task resumes the file <package>.apk in the apk directory with an HTTP Range
 * request, appends to it and pushes state and progress changes to the registered observers. When
 * the loop ends without a pause, the task marks the download finished and, one second later on the
 * application handler, flags the record installed, saves an AppBean and starts installing. pause
 * only sets a flag the running task checks, while cancel also deletes the file, the stored total
 * size and the database rows.
 */
package com.galnelix.app5ksy.manager;

import android.content.ContentValues;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.bean.AppBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.IOUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class DownloadManager {

    /**
     * curState holds one of these: downLoad sets UNDOWNLOAD then WAITINGDOWNLOAD, the task sets
     * DOWNLOADING then DOWNLOADED or DOWNLOADFAILED, pause and cancel set PAUSEDOWNLOAD, and
     * createDownLoadInfo may start at INSTALLED or DOWNLOADED.
     */
    public static final int STATE_UNDOWNLOAD = 0;//未下载
    public static final int STATE_DOWNLOADING = 1;//正在下载
    public static final int STATE_PAUSEDOWNLOAD = 2;//暂停下载
    public static final int STATE_WAITINGDOWNLOAD = 3;//等待下载
    public static final int STATE_DOWNLOADFAILED = 4;//下载失败
    public static final int STATE_DOWNLOADED = 5;//下载完成
    public static final int STATE_INSTALLED = 6;//已安装


    private static DownloadManager instance;
    /**
     * DownLoadInfo objects of started downloads by package name; createDownLoadInfo hands back the
     * cached object so callers see a running task's live progress, and cancel removes the entry.
     */
    public Map<String, DownLoadInfo> mCacheDownLoadInfo = new HashMap<>();
    /**
     * Bean used for each started download; doInstallApk reads the game name from it.
     */
    public Map<String, DownInfoBean> mAppInfo = new HashMap<>();
    /**
     * Game beans of the main screens by package; downLoad saves the bean as their download record.
     */
    public Map<String, DetailBean.GetGameInfoResultBean> mGameInfo = new HashMap<>();
    /**
     * Bean from the latest createDownLoadInfo call; downLoad falls back to it only when mBoundInfo
     * has no entry for the package.
     */
    private DownInfoBean data;
    /**
     * Every bean passed to createDownLoadInfo, by package; a later call for the same package
     * replaces the earlier one.
     */
    private Map<String, DownInfoBean> mBoundInfo = new HashMap<>();

    private DownloadManager() {

    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from building
     * another manager.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the info a UI shows without starting anything, and sends a start-download StatService
     * event on each call. An installed package wins over a complete file, which wins over a cached
     * entry. Example: a file of 20 MB with 20 MB stored for the package gives STATE_DOWNLOADED;
     * with only 8 MB on disk, the cached entry is returned if there is one, else a fresh
     * UNDOWNLOAD info with progress 0.
     */
    public DownLoadInfo createDownLoadInfo(DownInfoBean data) {
        DownLoadInfo downloadInfo = new DownLoadInfo();
        this.data = data;
        mBoundInfo.put(data.getPackName(), data);
        Map<String, String> map = new HashMap<>();
        map.put("游戏名", this.data.getGameName());
        map.put("操作类型", "开始下载");
        StatService.onEvent(UIUtils.getContext(), "A1", "下载", 1, map);
        downloadInfo.downloadUrl = data.getDownloadUrl();
        downloadInfo.packageName = data.getPackName();
        downloadInfo.gameName = data.getGameName();
        downloadInfo.max = SPUtils.getLong(UIUtils.getContext(), downloadInfo.packageName);
        downloadInfo.progress = 0;
        if (CommonUtils.isInstalled(UIUtils.getContext(), downloadInfo.packageName)) {
            downloadInfo.curState = STATE_INSTALLED;
            return downloadInfo;
        }
        String savePath = FileUtils.getDir("apk");
        // getName keeps only the last path segment, so a separator in the package name cannot
        // place the file outside the apk directory.
        String fileName = new File(downloadInfo.packageName + ".apk").getName();
        File file = new File(savePath, fileName);
        // A file counts as complete only when its length equals the size stored for the package; a
        // partial file falls through.
        if (file.exists() && file.length() == SPUtils.getLong(UIUtils.getContext(), data.getPackName())) {
            downloadInfo.curState = STATE_DOWNLOADED;
            return downloadInfo;
        }
        if (mCacheDownLoadInfo.containsKey(data.getPackName())) {
            // A cached entry left in DOWNLOADED, whose file no longer matches, is reset so the
            // game can be fetched again; other states are returned unchanged, keeping the running
            // task's object.
            if (mCacheDownLoadInfo.get(data.getPackName()).curState == STATE_DOWNLOADED) {
                mCacheDownLoadInfo.get(data.getPackName()).curState = STATE_UNDOWNLOAD;
                mCacheDownLoadInfo.get(data.getPackName()).progress = 0;
            }
            return mCacheDownLoadInfo.get(data.getPackName());
        }
        downloadInfo.curState = STATE_UNDOWNLOAD;
        return downloadInfo;
    }

    public DownLoadInfo createDownLoadInfo(DetailBean.GetGameInfoResultBean data) {
        return createDownLoadInfo(toDownInfoBean(data));
    }

    /**
     * The download record for a game bean of the main screens (_gurl is the apk address). The game
     * bean is remembered for its package.
     */
    public DownInfoBean toDownInfoBean(DetailBean.GetGameInfoResultBean data) {
        // Remembered so downLoad can save the game row and saveAppBean can build the AppBean once
        // the file completes.
        mGameInfo.put(data._pack, data);
        DownInfoBean bean = new DownInfoBean();
        bean.setGameName(data._gname);
        bean.setPackName(data._pack);
        bean.setDownloadUrl(data._gurl);
        bean.setGameIcon(data._gicon);
        bean.setGameSize(data._gsize + "");
        return bean;
    }

    /**
     * Starts or resumes a download; call createDownLoadInfo for the package first, since the bean
     * saved here comes from mBoundInfo or the data field it fills.
     */
    public void downLoad(DownLoadInfo downloadInfo) {
        DownInfoBean data = mBoundInfo.containsKey(downloadInfo.packageName)
                ? mBoundInfo.get(downloadInfo.packageName) : this.data;
        List<DownInfoBean> data2 = LitePal.where("packName = ?", downloadInfo.packageName)
                .find(DownInfoBean.class);
        // The row is saved only when none exists for the package, so resuming adds no duplicate;
        // clearSavedState lets a bean LitePal already treats as saved be inserted as a new row.
        if (data2.size() == 0) {
            data.clearSavedState();
            StatService.onEvent(UIUtils.getContext(), "event002",
                    data.getGameName() + "游戏开始下载");
            data.save();
        }
        DetailBean.GetGameInfoResultBean game = mGameInfo.get(downloadInfo.packageName);
        // The game row is likewise written once per package, and only then are size observers
        // given the full list of saved games.
        if (game != null && LitePal.where("_pack = ?", downloadInfo.packageName)
                .find(DetailBean.GetGameInfoResultBean.class).size() == 0) {
            game.clearSavedState();
            game.save();
            notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        }

        // Cached before the task runs so createDownLoadInfo and cancel find this object while it
        // downloads.
        mCacheDownLoadInfo.put(downloadInfo.packageName, downloadInfo);
        mAppInfo.put(downloadInfo.packageName, data);
        downloadInfo.curState = STATE_UNDOWNLOAD;
        String savePath = FileUtils.getDir("apk");
        String fileName = new File(downloadInfo.packageName + ".apk").getName();
        File file = new File(savePath, fileName);
        // Progress starts at the bytes already on disk, so observers show the resumed position
        // before the task runs.
        if (file.exists()) {
            downloadInfo.progress = file.length();
        }
        // Two notifications let observers see the reset to UNDOWNLOAD and then WAITINGDOWNLOAD
        // while the task waits in the pool.
        notifyObservers(downloadInfo);
        downloadInfo.curState = STATE_WAITINGDOWNLOAD;
        notifyObservers(downloadInfo);
        DownLoadTask1 task = new DownLoadTask1(downloadInfo);
        ThreadPoolProxyFactory.createDownloadThreadProxy()
                .execute(task);
        // Kept on the info so cancel can hand it to the pool's remove.
        downloadInfo.downLoadTask = task;
    }

    private List<DownloadInfoObserver> observers = new ArrayList<>();

    /**
     * Null and duplicates are ignored, so one observer gets one callback per change.
     */
    public synchronized void addObserver(DownloadInfoObserver observer) {
        if (observer == null) {
            return;
        } else {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public synchronized void deleteObserver(DownloadInfoObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    /**
     * Loops over a copy taken under the lock, so a callback may add or remove observers without
     * disturbing the loop; callbacks run on the calling thread, including pool threads.
     */
    public void notifyObservers(DownLoadInfo downLoadInfo) {
        List<DownloadInfoObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (int i = 0; i < copy.size(); i++) {
            copy.get(i).onDonwloadInfoChanged(downLoadInfo);
        }
    }

    public void notifySizeObservers(List<DetailBean.GetGameInfoResultBean> data) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onDownloadSizeChanged(data);
        }
    }

    /**
     * Callbacks receive the live DownLoadInfo, so its fields can change after the call returns.
     */
    public interface DownloadInfoObserver {
        void onDonwloadInfoChanged(DownLoadInfo downLoadInfo);

        void onDownloadSizeChanged(List<DetailBean.GetGameInfoResultBean> currentSize);
    }

    //利用okhttp框架进行网路请求
    class DownLoadTask1 implements Runnable {
        private DownLoadInfo downLoadInfo;
        /**
         * Timeouts in seconds for the client built on each run.
         */
        private final int READ_TIMEOUT = 15;
        private final int WRITE_TIMEOUT = 15;
        private final int CONNECT_TIMEOUT = 15;

        public DownLoadTask1(DownLoadInfo downLoadInfo) {
            this.downLoadInfo = downLoadInfo;

        }

        /**
         * Runs on a pool thread and stops at end of stream, on pause, or once progress reaches
         * max. Example: with 3 MB on disk it sends bytes=3145728- and, for a max of 10 MB, loops
         * until progress reaches 10485760.
         */
        @Override
        public void run() {
            //写文件
            downLoadInfo.curState = STATE_DOWNLOADING;
            notifyObservers(downLoadInfo);
            String savePath = FileUtils.getDir("apk");
            String fileName = new File(downLoadInfo.packageName + ".apk").getName();
            File file = new File(savePath, fileName);
            // pos stays 0 for a new file, so the Range header then asks for the whole body.
            long pos = 0;
            if (file.exists()) {
                pos = file.length();
                downLoadInfo.progress = pos;
            }
            InputStream inputStream = null;
            BufferedOutputStream bos = null;
            try {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//读取超时
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//写入超时
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//链接超时
                        .build();
                String path = downLoadInfo.downloadUrl;
                LogUtils.s("下载路径为:" + downLoadInfo.downloadUrl);
                // FORCE_NETWORK bypasses the cache, and the Range header asks only for bytes from
                // pos onward.
                Request request = new Request.Builder()
                        .get()
                        .url(path)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .header("RANGE", "bytes=" + pos + "-")
                        .build();
                Response response = okHttpClient.newCall(request).execute();
                LogUtils.e("当前线程为:" + Thread.currentThread().getName());
                // max is reloaded from storage; only when it is 0 is it taken from this response's
                // Content-Length and stored, so the first request fixes the total and shorter
                // resumed bodies never replace it.
                downLoadInfo.max = SPUtils.getLong(UIUtils.getContext(),
                        downLoadInfo.packageName);
                if (response.isSuccessful()) {
                    if (downLoadInfo.max == 0) {
                        downLoadInfo.max = response.body().contentLength();
                        SPUtils.putLong(UIUtils.getContext(),
                                downLoadInfo.packageName, downLoadInfo.max);
                    }
                    LogUtils.s("当前文件的大小为:" + downLoadInfo.max);
                    inputStream = response.body().byteStream();
                    // Append mode writes after the bytes already present, matching the Range
                    // start.
                    bos = new BufferedOutputStream(new FileOutputStream(file, true));
                    byte[] buffer = new byte[1024 * 4];
                    int len;
                    // 读到末尾、暂停或已达到文件大小时结束
                    do {
                        len = inputStream.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        // pause sets curState on another thread; it is checked after each read and
                        // before writing, so the chunk just read is dropped and the next run
                        // resumes from the last written byte.
                        if (downLoadInfo.curState == STATE_PAUSEDOWNLOAD) {
                            LogUtils.i("delete", "移除：----------------pause-------------");
                            break;
                        }
                        bos.write(buffer, 0, len);
                        downLoadInfo.progress += len;
                        downLoadInfo.curState = STATE_DOWNLOADING;
                        // changeProgress is given the chunk length and an action that notifies
                        // observers with this info.
                        DownLoadInfo.changeProgress(downLoadInfo, len, new DownLoadInfo.Action() {
                            @Override
                            public void call(DownLoadInfo info) {
                                notifyObservers(downLoadInfo);
                            }
                        });
                        LogUtils.s("下载中的app 为:" + downLoadInfo.packageName);
                    } while (downLoadInfo.max <= 0 || downLoadInfo.progress < downLoadInfo.max);
                    // Leaving the loop without a pause counts as finished, whether the stream
                    // ended or max was reached.
                    if (downLoadInfo.curState != STATE_PAUSEDOWNLOAD) {
                        downLoadInfo.curState = STATE_DOWNLOADED;
                        DownInfoBean bean = mAppInfo.get(downLoadInfo.packageName);
                        notifyObservers(downLoadInfo);
                        //延迟一秒触发安装方法
                        Handler handler = MyApplication.getHandler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                StatService.onEvent(UIUtils.getContext(), "event003",
                                        downLoadInfo.gameName + "游戏下载完成");
                                ContentValues value = new ContentValues();
                                value.put("isInstalled", true);
                                LitePal.updateAll(DownInfoBean.class, value, "packName = ?", downLoadInfo.packageName);
                                saveAppBean(downLoadInfo.packageName);
                                doInstallApk(downLoadInfo.packageName);
                            }
                        };
                        // Posted one second later to the application handler, where it sets
                        // isInstalled on the DownInfoBean row, saves the AppBean and starts the
                        // install.
                        handler.postDelayed(runnable, 1000);
                    }
                } else {
                    // A non-2xx reply, such as 416 when the range starts past the end, is closed
                    // and marked failed without touching the file.
                    response.close();
                    downLoadInfo.curState = STATE_DOWNLOADFAILED;
                    notifyObservers(downLoadInfo);
                }
            } catch (IOException e) {
                e.printStackTrace();
                downLoadInfo.curState = STATE_DOWNLOADFAILED;
                notifyObservers(downLoadInfo);
            } finally {
                // Either stream may still be null when the failure came before it was opened.
                IOUtils.close(bos);
                IOUtils.close(inputStream);
            }
        }
    }

    /**
     * Sends a GET to url on OkHttp's own threads and only logs the result: the body on success,
     * the exception on failure.
     */
    private void requestPostByAsynWithForm(String url, HashMap<String, String> params) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        LogUtils.s("请求路径:" + url);
        Request request = new Request.Builder().url(url).get().build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    LogUtils.e(response.body().string());
                }
            }
        });
    }

    /**
     * A finished game of the main screens is kept once as an AppBean, the list of the game
     * manager's "my games" tab (ManageFragment).
     */
    private void saveAppBean(String packageName) {
        DetailBean.GetGameInfoResultBean game = mGameInfo.get(packageName);
        if (game == null || LitePal.where("pack = ?", packageName).find(AppBean.class).size() > 0) {
            return;
        }
        AppBean app = new AppBean();
        app.setGameid(game._gameid);
        app.setName(game._gname);
        app.setIcon(game._gicon);
        app.setPack(game._pack);
        app.setSize(game._gsize);
        app.setAgio(game._agio);
        app.setTag(game._tag);
        app.set_gametypename(game._gametypename);
        app.save();
    }

    /**
     * Needs a mAppInfo entry for the package, which downLoad adds before starting the task; the
     * path matches the one the task wrote.
     */
    private void doInstallApk(String packageName) {
        Map<String, String> map = new HashMap<>();
        map.put("游戏名", mAppInfo.get(packageName).getGameName());
        StatService.onEvent(UIUtils.getContext(), "A5", "安装", 1, map);
        //安装
        String savePath = FileUtils.getDir("apk");
        String fileName = new File(packageName + ".apk").getName();
        File file = new File(savePath, fileName);
        CommonUtils.installApp(UIUtils.getContext(), file);
    }

    /**
     * Only sets the flag and notifies; the task stops on its next chunk, and the partial file and
     * stored size stay for resuming.
     */
    public void pause(DownLoadInfo downLoadInfo) {
        //暂停
        Map<String, String> map = new HashMap<>();
        map.put("游戏名", downLoadInfo.gameName);
        StatService.onEvent(UIUtils.getContext(), "A4", "暂停", 1, map);
        downLoadInfo.curState = STATE_PAUSEDOWNLOAD;
        notifyObservers(downLoadInfo);
    }

    /**
     * Stops a running task through the pause flag, then removes everything kept for the package
     * and tells size observers the remaining game list.
     */
    public void cancel(DownLoadInfo downLoadInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("游戏名", downLoadInfo.gameName);
        StatService.onEvent(UIUtils.getContext(), "A7", "取消", 1, map);
        // Only a download that was started and is still cached is flagged, which makes a running
        // loop stop before its next write.
        if (downLoadInfo.downLoadTask != null) {
            if (mCacheDownLoadInfo.containsKey(downLoadInfo.packageName)) {
                downLoadInfo.curState = STATE_PAUSEDOWNLOAD;
                notifyObservers(downLoadInfo);
            }
        }
        //取消
        String savePath = FileUtils.getDir("apk");
        String fileName = new File(downLoadInfo.packageName + ".apk").getName();
        // Zeroing the stored size makes the next download take max from a fresh Content-Length.
        SPUtils.putLong(UIUtils.getContext(), downLoadInfo.packageName, 0);
        File file = new File(savePath, fileName);
        if (file.isFile()) {
            file.delete();
        }
        // The task is removed from the download pool and dropped, so a later downLoad creates a
        // new one.
        ThreadPoolProxyFactory.createDownloadThreadProxy().remove(downLoadInfo.downLoadTask);
        downLoadInfo.downLoadTask = null;
        mCacheDownLoadInfo.remove(downLoadInfo.packageName);
        LitePal.deleteAll(DownInfoBean.class, "packName = ?", downLoadInfo.packageName);
        LitePal.deleteAll(DetailBean.GetGameInfoResultBean.class, "_pack = ?", downLoadInfo.packageName);
        notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));

    }

}
