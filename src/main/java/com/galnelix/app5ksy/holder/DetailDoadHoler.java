package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galnelix.app5ksy.DownloadManagerActivity;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.rx.OnItemClickListener;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.CirProgressButton;

import java.io.File;
import java.util.List;

/**
 * Download button holder for a single app. It receives every DownloadManager change and ignores
 * those for other packages.
 */
public class DetailDoadHoler extends BaseHodler<DownInfoBean> implements DownloadManager.DownloadInfoObserver, View.OnClickListener {

    private DownInfoBean mItemBean;
    /**
     * Assigned twice: by findViewById in initHolderViewAndFindViews, then again by
     * ButterKnife.bind on the same view.
     */
    @BindView(R.id.item_app_doad_btn)
    CirProgressButton mAppDetailProgressBtn;
    /**
     * Null until refreshHolderView(data, activity) runs. Clicks, the dialog and opening the app
     * all depend on it.
     */
    Activity activity;
    public boolean isWifi;

    TextView mQQ;
    TextView mDownLoadManager;


    public DetailDoadHoler(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @Override
    protected void refreshHolderView(DownInfoBean data, Activity activity) {
        this.activity = activity;
        if (data != null) {
            mItemBean = data;
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mItemBean);
            // The file path must match doInstallApk: apk dir plus packageName plus ".apk".
            String localDir = FileUtils.getDir("apk");
            String localFileName = downLoadInfo.packageName + ".apk";
            File file = new File(localDir, localFileName);
            //本地有未下完的文件且不在下载中, 显示为暂停状态
            if (file.exists() && file.length() != SPUtils.getLong(UIUtils.getContext(), mItemBean.getPackName()) && downLoadInfo.curState != 1) {
                downLoadInfo.curState = 2;
                downLoadInfo.progress = file.length();
            }
            refreshProgressBtnUI(downLoadInfo);
        }
    }

    @Override
    protected void refreshHolderView(DownInfoBean mItemBean) {

    }

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_doad, null);
        mAppDetailProgressBtn = (CirProgressButton) view.findViewById(R.id.item_app_doad_btn);
        mQQ = (TextView) view.findViewById(R.id.item_app_doad_qq);
        mDownLoadManager = (TextView) view.findViewById(R.id.item_app_doad_manager);

        mAppDetailProgressBtn.setOnClickListener(this);
        mDownLoadManager.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        return view;
    }

    /**
     * 刷新进度UI
     *
     * @param info
     */
    private void refreshProgressBtnUI(DownLoadInfo info) {
        LogUtils.d("downLoadInfo.curState:" + info.curState);
        // States 3 and 4 change only the text and keep whatever drawable and progress were shown
        // before.
        switch (info.curState) {
            case 0: //没有下载
                mAppDetailProgressBtn.setProgress(0);
                mAppDetailProgressBtn.setProgressDrawable(R.drawable.btn_doad_submit);
                mAppDetailProgressBtn.setText("下载").invalidate();
                break;
            case 1://下载中
                mAppDetailProgressBtn.setProgressDrawable(R.drawable.progress_btn);
                // Multiplying by 1.0f first makes the division float. With progress 1,234 and max
                // 5,000: 24.68 + 0.5 = 25.18, shown as 25%. With max 0 the result is infinity,
                // cast to Integer.MAX_VALUE, or NaN cast to 0 when progress is also 0.
                int progress = (int) (1.0f * info.progress * 100 / info.max + 0.5f);
                mAppDetailProgressBtn.setText(progress + "%");
                LogUtils.d("progress:" + progress);
                mAppDetailProgressBtn.setProgress(progress).invalidate();
                break;
            case 2://暂停下载
                mAppDetailProgressBtn.setProgressDrawable(R.drawable.progress_btn);
                mAppDetailProgressBtn.setProgress((int) (1.0f * info.progress * 100 / info.max + 0.5f));
                mAppDetailProgressBtn.setText("继续下载").invalidate();
                break;
            case 3://等待中
                mAppDetailProgressBtn.setText("等待中...").invalidate();
                break;
            case 4://下载失败
                mAppDetailProgressBtn.setText("重试").invalidate();
                break;
            case 5://下载完成,安装
                mAppDetailProgressBtn.setProgressDrawable(R.drawable.btn_doad_submit);
                mAppDetailProgressBtn.setText("安装").invalidate();
                break;
            case 6://已经安装，打开
                mAppDetailProgressBtn.setProgressDrawable(R.drawable.btn_doad_submit);
                mAppDetailProgressBtn.setText("打开").invalidate();
                break;
            default:
                break;
        }
    }


    /**
     * Returns the ConnectivityManager network type, or -1 when there is no active network.
     */
    private int getNetworkType() {
        //网络状态判断
        ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.getType();
        }
        return -1;
    }

    public void clickBtnDownLoad() {
        if (MyApplication.verifyStoragePermissions(activity)) {
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mItemBean);
            // The click action depends on the current state: 0, 2 and 4 start a download, 1
            // pauses, 3 cancels, 5 installs and 6 opens.
            switch (downLoadInfo.curState) {
                case 0://没有下载
                    doDownload(downLoadInfo);
                    break;
                case 1:
                    //下载中
                    doPause(downLoadInfo);
                    break;
                case 2:
                    //暂停下载
                    LogUtils.d("暂停下载:" + Thread.currentThread().getName());
                    //重新下载
                    doDownload(downLoadInfo);
                    break;
                case 3:
                    //等待中
                    doCancel(downLoadInfo);
                    break;
                case 4://下载失败
                    doDownload(downLoadInfo);
                    break;
                case 5://下载完成,安装
                    doInstallApk(downLoadInfo);
                    break;
                case 6://已经安装，打开
                    doOpenApk(downLoadInfo);
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(UIUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
            MyApplication.verifyStoragePermissions(activity);
        }

    }

    /**
     * The dialog is shown only if the activity is not finishing. Otherwise no download starts from
     * this click.
     */
    private void dialog(final DownLoadInfo downLoadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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
                isWifi = false;
                dialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    private void doOpenApk(DownLoadInfo downLoadInfo) {
        // Does nothing while activity is unset.
        if (activity != null)
            CommonUtils.openApp(activity, downLoadInfo.gameName, downLoadInfo.packageName);
    }

    /**
     * The path must stay in step with the partial-file check in refreshHolderView.
     */
    private void doInstallApk(DownLoadInfo downLoadInfo) {
        String localDir = FileUtils.getDir("apk");
        String localFileName = downLoadInfo.packageName + ".apk";
        File file = new File(localDir, localFileName);
        CommonUtils.installApp(UIUtils.getContext(), file);
    }

    private void doCancel(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().cancel(downLoadInfo);
    }

    private void doPause(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().pause(downLoadInfo);
    }


    private void doDownload(DownLoadInfo downLoadInfo) {
        //移动网络下先弹窗确认
        if (getNetworkType() == 0) {
            dialog(downLoadInfo);
        } else {
            DownloadManager.getInstance().downLoad(downLoadInfo);
        }
    }

    @Override
    public void onDonwloadInfoChanged(final DownLoadInfo downLoadInfo) {
        //这里增加一层判断, 为了只更新当前的holderUI
        if (!downLoadInfo.packageName.equals(mItemBean.getPackName())) {
            return;
        }
        System.out.println("onDonwloadInfoChanged:" + downLoadInfo.progress);

        //在主线程中刷新UI
        mAppDetailProgressBtn.post(new Runnable() {
            @Override
            public void run() {
                refreshProgressBtnUI(downLoadInfo);
            }
        });
    }

    @Override
    public void onDownloadSizeChanged(List<DownInfoBean> Data) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.item_app_doad_btn:
                clickBtnDownLoad();
                break;
            case R.id.item_app_doad_manager:
                Intent intent = new Intent(UIUtils.getContext(), DownloadManagerActivity.class);
                // NEW_TASK is required because the start goes through the application context, not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.item_app_doad_qq:
                //交给监听者处理QQ点击
                onItemClickListener.onItemClick(R.id.item_app_doad_qq, 0, mItemBean);
                break;

        }
    }
}
