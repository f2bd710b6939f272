/*
 * Shows one download entry in a list row as icon, name, a progress view and a state button, and
 * drives that download from the row. bindData fetches the task's DownLoadInfo from the
 * DownloadManager singleton. If a partial apk is on disk it marks the task paused, then draws
 * everything through refreshProgressBtnUI. A button click goes to clickBtnDownLoad, which maps
 * curState 0 to 6 onto download, pause, cancel, install or open. A delete click is handed to
 * mOnItemClickListener together with mPosition and mDataBean. As a DownloadInfoObserver the row
 * also receives task changes, keeps only those for its own package and redraws them on the UI
 * thread.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.rx.BaseHolderRV;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.CirProgressButton;
import com.galnelix.app5ksy.view.ProgressView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 下载管理holder
 */

public class DownloadHolder extends BaseHolderRV<DownInfoBean> implements
        View.OnClickListener, DownloadManager.DownloadInfoObserver {

    /**
     * Used for Glide, the permission check, the confirm dialog and opening apps; doOpenApk skips
     * its work when this is null.
     */
    Activity mActivity;

    ImageView mGameIcon;
    TextView mGameName;
    ProgressView mGameProgress;
    CirProgressButton mGameBtn;
    ImageView mGameDelete;
    /**
     * Two fixed decimals, e.g. 1.5 formats as "1.50"; used for both the MB/S speed and the
     * downloaded MB.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Views are looked up once per holder. Both clickable views share this holder as listener, and
     * onClick tells them apart by id.
     */
    public DownloadHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        mActivity = activity;
        mGameIcon = (ImageView) itemView.findViewById(R.id.item_download_iv_icon);
        mGameDelete = (ImageView) itemView.findViewById(R.id.item_download_game_iv_close);
        mGameName = (TextView) itemView.findViewById(R.id.item_download_tv_name);
        mGameProgress = (ProgressView) itemView.findViewById(R.id.item_download_game_pv_progress);
        mGameBtn = (CirProgressButton) itemView.findViewById(R.id.item_download_btn);

        // 设置监听
        mGameBtn.setOnClickListener(this);
        mGameDelete.setOnClickListener(this);
    }


    @Override
    protected void bindData() {
        // The state comes from the manager, not from the bean, so a download already running
        // elsewhere shows its live state here.
        DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mDataBean);

        //设置数据
        Glide.with(mActivity).load(mDataBean.getGameIcon()).into(mGameIcon);
        mGameName.setText(mDataBean.getGameName());

        //判断任务下载状态
        String path = FileUtils.getDir("apk");
        String packPath = downLoadInfo.packageName + ".apk";

        File file = new File(path, packPath);
        if (file.exists()) {
            // A file whose length differs from the size stored in SPUtils under the package name
            // counts as a partial download. Unless it is downloading (state 1), it is shown paused
            // with progress set to the file length. For example, 50,000,000 stored and 20,000,000
            // on disk gives state 2 with progress 20,000,000.
            if (file.length() != SPUtils.getLong(UIUtils.getContext(), mDataBean.getPackName()))
                if (downLoadInfo.curState != 1) {
                    downLoadInfo.progress = file.length();
                    downLoadInfo.curState = 2;
                }
        }

        refreshProgressBtnUI(downLoadInfo);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_download_btn:
                clickBtnDownLoad();
                break;
            case R.id.item_download_game_iv_close:

                // 通过接口回调删除该项
                mOnItemClickListener.onItemClick(R.id.item_download_game_iv_close, mPosition, mDataBean);
                break;
        }
    }

    /**
     * 刷新进度视图
     *
     * @param downLoadInfo 当前下载对象
     */
    private void refreshProgressBtnUI(DownLoadInfo downLoadInfo) {

        LogUtils.d("downLoadInfo.curState:" + downLoadInfo.curState);

        // 转换百分比(四舍五入)
        int progress = (int) ((downLoadInfo.progress * 100.0f / downLoadInfo.max) + 0.5f);

        // 获得日历
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The date shown in states 5 and 6 is the date
        // of this redraw.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // States not listed here leave every view as it was.
        switch (downLoadInfo.curState) {
            case 0:// 无状态
                mGameBtn.setProgress(0);
                mGameBtn.setText("下载").invalidate();
                break;

            case 1:// 下载中

                mGameBtn.setProgressDrawable(R.drawable.progress_btn);
                // 按钮文本
                mGameBtn.setText(progress + "%");

                // 进度条
                mGameProgress.setIsShowProgress(true);
                mGameProgress.setProgressEnable(true);
                mGameProgress.setProgress(progress);

                // note1(速度) -- 获得KB数
                long i = downLoadInfo.speed / 1000;
                // 大于1000使用MB否则KB
                if (i > 1000) {
                    mGameProgress.setNote1(decimalFormat.format(i / 1000.0) + " MB/S");
                } else {
                    mGameProgress.setNote1(i + " KB/S");
                }

                // note2(进度)
                mGameProgress.setNote2(decimalFormat.format((float) downLoadInfo.progress / 1024 / 1024) + "/" + mDataBean.getGameSize());
                LogUtils.d("progress:" + progress);

                mGameBtn.setProgress(progress).invalidate();
                break;

            case 2://下载暂停
                mGameBtn.setProgressDrawable(R.drawable.progress_btn);
                mGameBtn.setProgress(progress);
                mGameProgress.setProgress(progress);
                mGameBtn.setText("继续").invalidate();

                mGameProgress.setNote1("已暂停");
                mGameProgress.setNote2(decimalFormat.format((float) downLoadInfo.progress / 1024 / 1024) + "/" + mDataBean.getGameSize());
                break;

            case 3://等待下载

                mGameBtn.setProgress(progress);
                mGameProgress.setProgress(progress);
                mGameBtn.setText("等待中").invalidate();
                mGameProgress.setNote1("等待中");
                mGameProgress.setNote2(decimalFormat.format((float) downLoadInfo.progress / 1024 / 1024) + "/" + mDataBean.getGameSize());
                break;

            // Only the button and the bar change here; the two notes keep whatever text they last
            // had.
            case 4:// 下载失败
                mGameBtn.setProgress(progress);
                mGameProgress.setProgress(progress);
                mGameBtn.setText("重试").invalidate();
                break;

            // The progress value is not used once the download is finished; the bar is hidden and
            // a dated line replaces it.
            case 5: // 下载完成
                mGameProgress.setIsShowProgress(false);
                mGameProgress.setInstallTime(month + "月" + day + "日下载完成");
                mGameBtn.setProgressDrawable(R.drawable.btn_doad_submit);
                mGameBtn.setText("安装").invalidate();
                break;

            case 6: // 已安装
                mGameProgress.setIsShowProgress(false);
                mGameProgress.setInstallTime(month + "月" + day + "日安装");
                mGameBtn.setProgressDrawable(R.drawable.btn_doad_submit);
                mGameBtn.setText("打开").invalidate();
                break;
        }
    }

    /**
     * 获取网络类型:wifi 或 移动
     */
    private int getNetworkType() {
        // 获取当前网络
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null and the method returns -1. doDownload treats that
        // like Wi-Fi and starts the download without asking.
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            //返回当前网络类型
            return activeNetworkInfo.getType();
        }
        return -1;
    }

    /**
     * 点击下载键
     */
    public void clickBtnDownLoad() {
        // Without storage permission it shows a toast, asks again and returns. The user has to
        // click again once permission is granted.
        if (!MyApplication.verifyStoragePermissions(mActivity)) {
            Toast.makeText(UIUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
            MyApplication.verifyStoragePermissions(mActivity);
            return;
        }

        // 创建downLoadInfo 还原状态进度
        DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mDataBean);
        // 通过信息获得进度与状态,判断当前状态可以执行的操作
        switch (downLoadInfo.curState) {
            case 0: // 无状态,点击下载
                doDownload(downLoadInfo);
                break;
            case 1: // 下载中,点击暂停
                doPause(downLoadInfo);
                break;
            case 2: // 下载暂停,点击继续
                LogUtils.d("暂停下载:" + Thread.currentThread().getName());
                doDownload(downLoadInfo);
                break;
            // In the waiting state a click cancels the task instead of starting it.
            case 3: // 等待下载,点击取消
                doCancel(downLoadInfo);
                break;
            case 4: // 下载失败,点击重试
                doDownload(downLoadInfo);
                break;
            case 5: // 下载完成,点击安装
                doInstallApk(downLoadInfo);// 本地安装功能
                break;

            case 6: // 已安装,点击打开
                doOpenApk(downLoadInfo);// 本地打开功能
                break;
        }
    }

    //提示对话框
    private void dialog(final DownLoadInfo downLoadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗?");
        builder.setTitle("友情提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DownloadManager.getInstance().downLoad(downLoadInfo);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // A finishing activity cannot host a new window, so the dialog is skipped and no download
        // starts.
        if (!mActivity.isFinishing()) {
            builder.create().show();
        }
    }


    //打开安装好的apk
    private void doOpenApk(DownLoadInfo downLoadInfo) {
        if (mActivity != null) {
            CommonUtils.openApp(mActivity, downLoadInfo.gameName, downLoadInfo.packageName);
        }
    }

    //安装已下载完毕的apk
    private void doInstallApk(DownLoadInfo downLoadInfo) {
        //1.得到文件路径
        String path = FileUtils.getDir("apk");
        //2.得到文件的名称
        String packPath = downLoadInfo.packageName + ".apk";

        //3.创建file的对象
        File file = new File(path, packPath);


        //4.调用系统的安装功能来安装
        CommonUtils.installApp(UIUtils.getContext(), file);
    }

    // 取消下载任务
    private void doCancel(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().cancel(downLoadInfo);
    }

    // 暂停下载
    private void doPause(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().pause(downLoadInfo);
    }

    // 下载任务
    private void doDownload(DownLoadInfo downLoadInfo) {

        //移动网络弹出对话框
        if (getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
            dialog(downLoadInfo);
        } else {
            //其他网络直接下载
            DownloadManager.getInstance().downLoad(downLoadInfo);
        }

    }

    @Override
    public void onDonwloadInfoChanged(final DownLoadInfo downLoadInfo) {

        // 只处理与当前item包名相同的通知
        if (!downLoadInfo.packageName.equals(mDataBean.getPackName())) return;
        System.out.println("onDonwloadInfoChanged:" + downLoadInfo.progress);

        // 在主线程刷新UI
        mGameBtn.post(new Runnable() {
            @Override
            public void run() {
                // On completion the bean is marked installed and the listener gets code 5 before
                // the row redraws.
                if (downLoadInfo.curState == 5) {
                    mDataBean.setInstalled(true);
                    mOnItemClickListener.onItemClick(5, mPosition, mDataBean);
                }
                refreshProgressBtnUI(downLoadInfo);
            }
        });
    }

    @Override
    public void onDownloadSizeChanged(List<DetailBean.GetGameInfoResultBean> objects) {

    }
}
