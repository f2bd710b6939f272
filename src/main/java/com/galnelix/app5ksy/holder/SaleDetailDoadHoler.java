/*
 * Drives the single progress button on a game detail screen through the life of one game:
 * reservation, web play, or download, install and open. refreshHolderView takes a DownLoadInfo for
 * the bean from the shared DownloadManager and reconciles it with any apk already on disk. It then
 * paints the button with refreshProgressBtnUI. onDonwloadInfoChanged, the DownloadManager observer
 * callback, repaints through the application handler when the change belongs to this bean's
 * package. Button clicks go through clickBtnDownLoad, which reads mItemBean, so a non-null refresh
 * has to come first.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.H5GameActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PrintDownLoadInfo;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.CirSaleProgressButton;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Keeps the last bean it was refreshed with and the host Activity; the Activity backs the dialogs,
 * the storage permission check and opening the installed app.
 */
public class SaleDetailDoadHoler extends BaseHodler<DetailBean.GetGameInfoResultBean> implements DownloadManager.DownloadInfoObserver {

    @BindView(R.id.item_sale_doad_btn)
    CirSaleProgressButton itemSaleDoadBtn;
    /**
     * Host Activity passed to AlertDialog builders, MyApplication.verifyStoragePermissions and
     * CommonUtils.openApp.
     */
    Activity activity;
    /**
     * Mobile-network prompt shared between dialog() and its button listeners; each button sets it
     * back to null after dismissing.
     */
    AlertDialog dialog;
    /**
     * Only ever set to false, in the prompt's cancel listener, and returned by dialog().
     */
    public boolean isWifi;
    /**
     * Null until refreshHolderView receives non-null data; read by the click path, the reservation
     * dialog and the observer callback, which checks it for null.
     */
    private DetailBean.GetGameInfoResultBean mItemBean;

    public SaleDetailDoadHoler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; the two-argument overload below does the rendering.
     */
    @Override
    protected void refreshHolderView(DetailBean.GetGameInfoResultBean data) {

    }

    @Override
    protected void refreshHolderView(DetailBean.GetGameInfoResultBean data, Activity activity) {
        // 判断数据模型是否为空
        if (data != null) {
            mItemBean = data;
            // The state comes from the DownloadManager singleton, so a download already running or
            // finished for this bean shows up here.
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mItemBean);
            // 获取当前状态
            String dir = FileUtils.getDir("apk");
            // Path is the "apk" directory plus packageName + ".apk"; doInstallApk builds the same
            // path, so the two must stay in step.
            String fileName = downLoadInfo.packageName + ".apk";
            File saveFile = new File(dir, fileName);
            // 断点续传:如果apk文件已存在且大小不一致, progress设置为文件长度, 变成暂停状态
            if (saveFile.exists()) { // 已经下载过Apk了
                // 进度一致无需设置暂停
                long apkLen = saveFile.length();
                // Stored progress is read under the bean's _pack key. When the file's length
                // differs from it and the state is not 1 (downloading), the state becomes 2
                // (paused) with progress set to the file length. Example: a 3,000,000-byte file
                // with 2,500,000 stored and state 0 becomes state 2 with progress 3,000,000, so
                // resuming continues from the end of the file.
                long progress = SPUtils.getLong(UIUtils.getContext(), mItemBean._pack);
                // 如果下载的进度和Apk的长度不一致需要设置暂停
                if (apkLen != progress && (downLoadInfo.curState != 1)) {
                    // 要设置暂停
                    downLoadInfo.curState = 2;
                    // 修改进度
                    downLoadInfo.progress = apkLen;
                }
            }
            refreshProgressBtnUI(downLoadInfo);

        }
    }

    @Override
    public View initHolderViewAndFindViews() {
        View holderView = View.inflate(UIUtils.getContext(), R.layout.item_sale_detail_doad, null);
        return holderView;
    }

    // 刷新进度的播放按钮的状态
    private void refreshProgressBtnUI(DownLoadInfo downLoadInfo) {
        // Reservation flag stored under _gameid + "SUB"; the reservation dialog's confirm button
        // writes it as true.
        boolean sub = SPUtils.getBoolean(UIUtils.getContext(), mItemBean._gameid + "SUB", false);


        // State codes as used in this class: 0 not downloaded, 1 downloading, 2 paused, 3 waiting,
        // 4 failed, 5 downloaded, 6 installed. Any other value leaves the button as it was.
        switch (downLoadInfo.curState) {
            // 如果未下载
            case 0:
                // With nothing downloaded, the label depends on the bean. _atype 2 shows "start",
                // a _gurl of "1" shows "reserved" or "reserve" from the stored flag, and anything
                // else shows "download".
                if (mItemBean._atype == 2) {
                    itemSaleDoadBtn.setText("开始").invalidate();
                } else {
                    if (mItemBean._gurl.equals("1")) {
                        if (sub == true) {
                            itemSaleDoadBtn.setText("已预约").invalidate();
                        } else {
                            itemSaleDoadBtn.setText("预约").invalidate();
                        }
                    } else {
                        itemSaleDoadBtn.setText("下载").invalidate();
                    }

                }


                break;
            case 1:// 正在下载设置为缓冲状态
                itemSaleDoadBtn.setProgressDrawable(R.drawable.progress_sale_btn);
                // Percent is rounded to nearest by adding 0.5 before the int cast: 512 of 1024
                // gives 50.0 + 0.5, which is 50; 1023 of 1024 gives 99.9 + 0.5, which is 100.
                int progress = (int) (downLoadInfo.progress * 100.0f / downLoadInfo.max + 0.5f);
                itemSaleDoadBtn.setText(progress + "%");
                itemSaleDoadBtn.setProgress(progress).invalidate();

                break;
            case 2:// 如果是暂停设置为暂停
                itemSaleDoadBtn.setProgressDrawable(R.drawable.progress_sale_btn);
                // Same rounding as the downloading case; the bar keeps its percent while the label
                // reads "continue".
                itemSaleDoadBtn.setProgress((int) (downLoadInfo.progress * 100.0f / downLoadInfo.max + 0.5f));
                itemSaleDoadBtn.setText("继续").invalidate();
                break;
            case 4:// 如果是下载失败设置为下载失败
                itemSaleDoadBtn.setText("重试").invalidate();

                break;
            case 5:// 如果是下载成功设置为下载成功
                itemSaleDoadBtn.setProgressDrawable(R.drawable.bg_sale_downdoad);
                itemSaleDoadBtn.setText("安装").invalidate();
                break;

            case 6:// 如果是安装
                itemSaleDoadBtn.setProgressDrawable(R.drawable.bg_sale_downdoad);
                itemSaleDoadBtn.setText("打开").invalidate();
                break;

            case 3:// 如果是等待设置为等待
                itemSaleDoadBtn.setText("等待中...").invalidate();
                break;
        }

    }


    /**
     * Returns the ConnectivityManager type of the active network, or -1 when there is none.
     * doDownload only tests for TYPE_MOBILE, so -1 and wifi both start the download without a
     * prompt.
     */
    private int getNetworkType() {
        ConnectivityManager connectMgr = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.getType();
        }

        return -1;// 未定义的网络
    }

    /**
     * Reservation dialog. Confirm stores the reserved flag, relabels the button and opens
     * NewDeatialActivity with ID 2 and a fixed URL. The close icon only dismisses. The local
     * dialog shadows the field, so this dialog never touches the network prompt's state.
     */
    public void showSubDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(UIUtils.getContext(), R.layout.item_sub_dialog, null);
        builder.setView(view);

        Button input_edt = (Button) view.findViewById(R.id.item_sub_dialog_btn);

        ImageView itemGb= (ImageView) view.findViewById(R.id.item_sub_dialog_iv_gb);

        final AlertDialog dialog = builder.create();

        // Window size and background are changed only after show(), once the dialog's window is
        // set up.
        dialog.show();
        Window window = dialog.getWindow();
        // 外面的一层背景设置透明
        WindowManager.LayoutParams lp = window.getAttributes();
        //对话框布局get xml  中的宽高 单位是像素
        int width = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        int height = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);
        // 强制修改了对话框的宽高
        //如果不修改 默认不是你布局设置宽高
        lp.width = width;
        lp.height = height;

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);


        input_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The stored flag makes later refreshes show "reserved" and makes later clicks
                // skip this dialog.
                itemSaleDoadBtn.setText("已预约");
                SPUtils.putBoolean(UIUtils.getContext(), mItemBean._gameid + "SUB", true);
                Intent intent=new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID",2);
                intent.putExtra("url","http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=800000000");
                UIUtils.getContext().startActivity(intent);
            }


        });

        itemGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * ButterKnife routes the bound button's click here.
     */
    @OnClick(R.id.item_sale_doad_btn)
    public void onViewClicked() {

        clickBtnDownLoad();
    }

    /**
     * Three branches, tried in order and ended by early returns: web game (_atype 2), reservation
     * (_gurl "1"), then state-based download actions. Needs mItemBean from a prior refresh.
     */
    public void clickBtnDownLoad() {


        if (mItemBean._atype==2){
            // A stored LitePal Session row counts as signed in. The game page gets the game url,
            // the _pack key and the game id; without a session the login screen opens instead.
            Session mSession = DataSupport.findFirst(Session.class);

            if (mSession!=null){
                Intent intent1=new Intent(UIUtils.getContext(), H5GameActivity.class);
                intent1.putExtra("url",mItemBean._gurl);
                intent1.putExtra("key",mItemBean._pack);
                intent1.putExtra("gid",mItemBean._gameid);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent1);
            }else {
                Intent intent=new Intent(UIUtils.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }

            return;
        }
        // Not yet reserved shows the dialog; already reserved opens the same page the dialog's
        // confirm button opens.
        if (mItemBean._gurl.equals("1")) {//预约弹出dialog

            boolean sub = SPUtils.getBoolean(UIUtils.getContext(), mItemBean._gameid + "SUB", false);
            if (sub == false) {
                showSubDialog();
            } else {
                Intent intent=new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID",2);
                intent.putExtra("url","http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=800000000");
                UIUtils.getContext().startActivity(intent);
            }
            return;
        }


        // Every download action needs storage permission. Otherwise a toast is shown and the
        // permission helper is called again.
        if (MyApplication.verifyStoragePermissions(activity) ) {
            // 根据item bean获取downLoadInfo
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mItemBean);
            // Click transitions: 0 or 4 starts, 3 cancels, 1 pauses, 2 resumes through doDownload,
            // 5 installs and 6 opens. The button is repainted later by onDonwloadInfoChanged, not
            // here.
            switch (downLoadInfo.curState) {
                // 如果是未下载/下载失败
                case 0:
                case 4:
                    doDownload(downLoadInfo);
                    break;
                // 如果是等待
                case 3:
                    doCancel(downLoadInfo);

                    break;
                // 如果是正在下载
                case 1:
                    doPause(downLoadInfo);
                    break;

                // 如果是暂停
                case 2:
                    LogUtils.d("暂停下载:"+Thread.currentThread().getName());
                    doDownload(downLoadInfo);
                    break;

                // 如果是下载成功
                case 5:
                    doInstallApk(downLoadInfo);

                    break;
                // 如果状态是安装
                case 6:
                    doOpenApk(downLoadInfo);
                    break;

            }
        }else{
            Toast.makeText(UIUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
            MyApplication.verifyStoragePermissions(activity);

        }


    }

    /**
     * Mobile-network confirmation. Returns right after showing, with the current isWifi value; the
     * user's answer is acted on only in the button listeners, where confirm starts the download.
     */
    private boolean dialog(final DownLoadInfo downLoadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(UIUtils.getContext(), R.layout.item_splash_dialog, null);
        builder.setView(view);

        TextView input_edt = (TextView) view.findViewById(R.id.dialog_edit);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);
        title.setText("友情提示");

        input_edt.setText("亲,当前网络处于非WIFI状态,确定下载吗?");
        title.setTextColor(Color.parseColor("#ff5400"));

        btn_comfirm.setText("确定");

        // A new dialog is built only when no prompt is held; both buttons clear the field, so the
        // next prompt is built afresh.
        if (dialog == null) {
            dialog = builder.create();
        }
        // Back key and outside taps can't close it, so one of the two buttons always runs and
        // resets the field.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // 外面的一层背景设置透明
        WindowManager.LayoutParams lp = window.getAttributes();
        //对话框布局get xml  中的宽高 单位是像素
        int width = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        int height = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);
        // 强制修改了对话框的宽高
        //如果不修改 默认不是你布局设置宽高
        lp.width = width;
        lp.height = height;

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWifi = false;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        });

        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
                // Starts the download directly, with no second network check.
                DownloadManager.getInstance().downLoad(downLoadInfo);
            }
        });

        return isWifi;

    }

    /**
     * Launches the installed app by its package name through CommonUtils.
     */
    private void doOpenApk(DownLoadInfo downLoadInfo) {
        CommonUtils.openApp(activity , downLoadInfo.packageName);
    }

    /**
     * Installs from the same apk path refreshHolderView checks.
     */
    private void doInstallApk(DownLoadInfo downLoadInfo) {

        String dir = FileUtils.getDir("apk");
        String fileName = downLoadInfo.packageName + ".apk";
        File saveFile = new File(dir, fileName);
        CommonUtils.installApp(UIUtils.getContext(), saveFile);
    }

    private void doCancel(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().cancel(downLoadInfo);
    }

    private void doPause(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().pause(downLoadInfo);
    }

    /**
     * Mobile data asks first through dialog(); any other result, including wifi or -1 for no
     * network, starts at once.
     */
    private void doDownload(DownLoadInfo downLoadInfo) {

        int networkType = getNetworkType();
        // 移动网络下先弹窗确认
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            dialog(downLoadInfo);
        } else {
            DownloadManager.getInstance().downLoad(downLoadInfo);

        }
    }

    /**
     * Ignores changes for other packages by comparing with _pack. The repaint is posted to
     * MyApplication's handler, so the view changes on that handler's thread rather than the
     * caller's.
     */
    @Override
    public void onDonwloadInfoChanged(final DownLoadInfo downLoadInfo) {
        if (mItemBean != null) {
            if (!downLoadInfo.packageName.equals(mItemBean._pack)) {
                return;
            }
            PrintDownLoadInfo.printDownLoadInfo(downLoadInfo);
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshProgressBtnUI(downLoadInfo);
                }
            });
        }
    }

    /**
     * Size-change notifications need nothing from this button.
     */
    @Override
    public void onDownloadSizeChanged(List<DetailBean.GetGameInfoResultBean> all) {

    }
}
