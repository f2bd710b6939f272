/*
 * Binds one game's data into the row and turns taps into the next step for that game's kind: a
 * channel opens its list, a direct-play game opens the H5 page or the login screen, a reservation
 * shows the reserve dialog, and a downloadable game is started, paused, cancelled, installed or
 * opened according to its download state. bindData fills the texts, then reconciles the download
 * state with the apk file on disk before drawing the button. refreshProgressViewUI is the single
 * place that maps a state to the progress view and button icon; bindData, hide() and download
 * notifications all go through it. While isEdit is set, it overrides every icon choice and every
 * tap.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.ChannelGameListActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.H5GameActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ProgressView;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 游戏列表的一行: 图标、名字、折扣、大小和类型, 右边是下载按钮.
 * The row uses the search row's layout (item_seek_gametime) without its server-time block. It
 * observes the DownloadManager, so download state changes redraw the button and progress view.
 * show() puts the row into edit mode (download manager): the button becomes a delete button that
 * cancels the download (DownloadManager.cancel deletes the apk and the saved record and tells the
 * size observers); hide() restores it.
 */
public class ItemGameHolder extends BaseHodler<DetailBean.GetGameInfoResultBean> implements DownloadManager.DownloadInfoObserver, View.OnClickListener {

    // 这些字段在父类构造方法里(initHolderViewAndFindViews)赋值, 所以不能有初始值
    ImageView itemGameIv;
    ImageView itemGameIvGurl;
    ImageView itemSeekIvGf;
    TextView itemGameName;
    TextView itemGameZhe;
    ProgressView itemSeekPv;
    FrameLayout itemSeekTimeFl;
    View itemSeekGameV;

    /**
     * Only the two-argument refreshHolderView sets this; the network and reservation dialogs, the
     * permission check and install/open all use it.
     */
    private Activity activity;
    private boolean isEdit;//是否是编辑(删除)状态

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_seek_gametime, null);
        itemGameIv = (ImageView) view.findViewById(R.id.item_game_iv);
        itemGameIvGurl = (ImageView) view.findViewById(R.id.item_game_iv_gurl);
        itemSeekIvGf = (ImageView) view.findViewById(R.id.item_seek_iv_gf);
        itemGameName = (TextView) view.findViewById(R.id.item_game_name);
        itemGameZhe = (TextView) view.findViewById(R.id.item_game_zhe);
        itemSeekPv = (ProgressView) view.findViewById(R.id.item_seek_pv);
        itemSeekTimeFl = (FrameLayout) view.findViewById(R.id.item_seek_time_fl);
        itemSeekGameV = view.findViewById(R.id.item_seek_game_v);
        // Only the right-hand button gets this listener, so every branch of onClick handles a
        // button tap.
        itemGameIvGurl.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshHolderView(DetailBean.GetGameInfoResultBean data) {
        // Leaves activity as it was, so a row first bound through this overload has a null
        // activity.
        bindData(data);
    }

    @Override
    protected void refreshHolderView(DetailBean.GetGameInfoResultBean data, Activity activity) {
        this.activity = activity;
        bindData(data);
    }

    private void bindData(DetailBean.GetGameInfoResultBean data) {
        // 开服时间只在搜索页显示
        itemSeekTimeFl.setVisibility(View.GONE);
        // These resets run on every bind, so a reused row does not keep showing the previous
        // game's progress bar.
        itemSeekGameV.setVisibility(View.VISIBLE);
        itemSeekPv.setIsShow(false);

        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), data._gicon, itemGameIv, R.drawable.tubiao, 1);
        itemGameName.setText(data._gname);
        // 主游戏(_cgameid为0)用_agio, 子游戏用_fagio; 100表示不打折, 不显示折扣
        itemSeekIvGf.setVisibility(data._cgameid == 0 ? View.VISIBLE : View.GONE);
        int agio = data._cgameid == 0 ? data._agio : data._fagio;
        if (agio == 100) {
            itemGameZhe.setVisibility(View.GONE);
        } else {
            itemGameZhe.setVisibility(View.VISIBLE);
            itemGameZhe.setBackgroundResource(R.drawable.zhe);
            // For agio 85 this shows 8.5折; the float cast keeps the decimal, since 85 / 10 in int
            // arithmetic would give 8.
            itemGameZhe.setText((float) agio / 10 + "折");
        }
        // With a null _gametypename the size line is not written at all.
        if (data._atype != 3) {//游戏
            itemSeekPv.setVisible(true);
            if (data._gametypename != null) {
                if (data._gsize == 0) {
                    // split takes a regex, so the bar is wrapped in [|]; a bare "|" would split
                    // between every character. For "A|B" the first part is A: with _gsize 120 the
                    // line reads "120MB  |  A", and with _gsize 0 just "A".
                    itemSeekPv.setmTvNote_Size(data._gametypename.split("[|]")[0]);
                } else {
                    itemSeekPv.setmTvNote_Size(data._gsize + "MB  |  " + data._gametypename.split("[|]")[0]);
                }
            }
        } else {//频道
            // Channels never show a discount, even if the branch above made it visible.
            itemGameZhe.setVisibility(View.GONE);
            itemSeekPv.setVisible(false);
        }
        // Tags are split on the same literal bar, so "x|y" becomes two tags.
        itemSeekPv.setmTvNote_tag(data._tag.split("[|]"));
        itemSeekPv.setmTvNote_aword(data._aword);

        //刷新下载状态
        DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(data);
        File saveFile = new File(FileUtils.getDir("apk"), downLoadInfo.packageName + ".apk");
        // 文件存在但大小和记录的不一致, 且没有在下载: 显示为暂停
        if (saveFile.exists() && saveFile.length() != SPUtils.getLong(UIUtils.getContext(), data._pack) && downLoadInfo.curState != 1) {
            // For a 30 MB partial file whose length differs from the value stored under _pack,
            // with a state other than 1, the row shows paused with progress set to those 30 MB.
            downLoadInfo.curState = 2;
            downLoadInfo.progress = saveFile.length();
        }
        refreshProgressViewUI(downLoadInfo);
    }

    /**
     * 进入编辑状态: 下载按钮变成删除按钮
     */
    public void show() {
        isEdit = true;
        // The icon is set directly because no refresh happens here; later refreshes keep it
        // through setButtonImage while isEdit is true.
        itemGameIvGurl.setImageResource(android.R.drawable.ic_menu_delete);
    }

    /**
     * 退出编辑状态: 按钮恢复为下载状态
     */
    public void hide() {
        isEdit = false;
        // Before the first bind mData is null and there is no state to redraw; otherwise the
        // state's own icon comes back from a fresh DownLoadInfo.
        if (mData != null) {
            refreshProgressViewUI(DownloadManager.getInstance().createDownLoadInfo(mData));
        }
    }

    private void setButtonImage(int resId) {
        // Every state branch sets the icon through here, so edit mode wins over any download state
        // until hide() clears isEdit.
        itemGameIvGurl.setImageResource(isEdit ? android.R.drawable.ic_menu_delete : resId);
    }

    /**
     * 根据当前状态刷新Item视图
     * 状态: 0 未下载, 1 下载中, 2 暂停, 3 等待, 4 失败, 5 已下载, 6 已安装
     */
    private void refreshProgressViewUI(DownLoadInfo downLoadInfo) {
        // A notification can arrive before any data is bound; with no game there is nothing to
        // draw.
        if (mData == null) {
            return;
        }
        // Percent is rounded half up: 512 of 1024 bytes gives 50.0 + 0.5 → 50, and 999 of 1000
        // gives 99.9 + 0.5 → 100.
        int progress = (int) (downLoadInfo.progress * 100.0F / downLoadInfo.max + 0.5f);
        // States outside 0 to 6 match no case and leave the row as it was.
        switch (downLoadInfo.curState) {
            case 0:
                itemSeekPv.setIsShow(false);
                if (mData._atype == 3) {//频道
                    setButtonImage(R.drawable.ckic);
                } else if (mData._atype == 2) {//直接玩
                    setButtonImage(R.drawable.kais);
                } else if (mData._gurl.equals("1")) {//预约游戏
                    boolean sub = SPUtils.getBoolean(UIUtils.getContext(), mData._gameid + "SUB", false);
                    setButtonImage(sub ? R.drawable.yyy : R.drawable.yy);
                } else {
                    setButtonImage(R.drawable.xz);
                }
                break;
            case 1:
                showProgress(progress, "正在下载");
                setButtonImage(R.drawable.xzz);
                break;
            case 2:
                showProgress(progress, "已暂停");
                setButtonImage(R.drawable.jx);
                break;
            case 3:
                showProgress(progress, "等待");
                setButtonImage(R.drawable.ddz);
                break;
            case 4:
                showProgress(progress, "下载失败");
                setButtonImage(R.drawable.cs);
                break;
            case 5:
                itemSeekPv.setIsShow(false);
                setButtonImage(R.drawable.az);
                break;
            case 6:
                itemSeekPv.setIsShow(false);
                setButtonImage(R.drawable.dk);
                break;
        }
    }

    /**
     * Shared by the four in-progress states 1 to 4; progress is the 0 to 100 value from
     * refreshProgressViewUI, shown both as text with % and as the bar.
     */
    private void showProgress(int progress, String note) {
        itemSeekPv.setProgressEnable(true);
        itemSeekPv.setIsShow(true);
        itemSeekPv.setNote1(progress + "%");
        itemSeekPv.setProgress(progress);
        itemSeekPv.setNote2(note);
    }

    @Override
    public void onClick(View v) {
        // Edit mode takes every tap, whatever the game kind, and turns it into a delete.
        if (isEdit) {
            deleteDownload();
            return;
        }
        if (mData._atype == 3) {//频道界面
            Intent intent = new Intent(UIUtils.getContext(), ChannelGameListActivity.class);
            // The intent is started from UIUtils.getContext() rather than an Activity; Android
            // requires NEW_TASK when the starting context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gameId", mData._gameid);
            intent.putExtra("title", mData._gname);
            intent.putExtra("des", mData._aword);
            UIUtils.getContext().startActivity(intent);
            return;
        } else if (mData._atype == 2) {//直接进入游戏, 需要登录
            // Logged in here means LitePal holds at least one Session row; with none, the tap
            // opens LoginActivity instead of the game.
            Session mSession = DataSupport.findFirst(Session.class);
            Intent intent;
            if (null != mSession) {
                intent = new Intent(UIUtils.getContext(), H5GameActivity.class);
                // For direct play, _gurl goes in as the url extra and _pack as key.
                intent.putExtra("url", mData._gurl);
                intent.putExtra("key", mData._pack);
                intent.putExtra("gid", mData._gameid);
            } else {
                intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
            return;
        }
        if (mData._gurl.equals("1")) {//预约游戏
            boolean sub = SPUtils.getBoolean(UIUtils.getContext(), mData._gameid + "SUB", false);
            // Unreserved games get the dialog; already reserved ones show a toast and open the
            // detail page by gid.
            if (!sub) {
                showSubDialog();
            } else {
                Toast.makeText(UIUtils.getContext(), "该游戏已预约", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", mData._gameid);
                UIUtils.getContext().startActivity(intent);
            }
            return;
        }
        // Checked before any download action, including install and open; without the permission
        // the tap only shows a toast.
        if (!MyApplication.verifyStoragePermissions(activity)) {
            Toast.makeText(UIUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
            return;
        }
        DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mData);
        switch (downLoadInfo.curState) {
            case 0://未下载
            // Not started, paused and failed all go through doDownload, so the mobile-network
            // prompt applies to resume and retry too.
            case 2://暂停
            case 4://下载失败
                doDownload(downLoadInfo);
                break;
            case 1://正在下载
                DownloadManager.getInstance().pause(downLoadInfo);
                break;
            case 3://等待中 取消下载
                DownloadManager.getInstance().cancel(downLoadInfo);
                break;
            case 5://下载完成 安装
                // The apk path matches the one bindData checks: the apk dir plus packageName and
                // .apk.
                CommonUtils.installApp(activity, new File(FileUtils.getDir("apk"), downLoadInfo.packageName + ".apk"));
                break;
            case 6://已安装 打开
                CommonUtils.openApp(activity, mData._pack);
                break;
        }
    }

    /**
     * 删除下载: 取消任务, 删除安装包和下载记录(DownloadManager随后通知下载列表刷新)
     */
    private void deleteDownload() {
        // Edit-mode delete uses cancel, the same call as tapping a waiting download.
        DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mData);
        DownloadManager.getInstance().cancel(downLoadInfo);
    }

    private void doDownload(final DownLoadInfo downLoadInfo) {
        ConnectivityManager connectMgr = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo, meaning no active network, skips the prompt and goes straight to the
        // download.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // 移动网络先确认
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("友情提示");
            builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗?");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // On a mobile network the download starts only on confirm; cancel just closes
                    // the dialog and leaves the state unchanged.
                    DownloadManager.getInstance().downLoad(downLoadInfo);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            DownloadManager.getInstance().downLoad(downLoadInfo);
        }
    }

    /**
     * 预约对话框
     */
    private void showSubDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(UIUtils.getContext(), R.layout.item_sub_dialog, null);
        builder.setView(view);
        Button btn = (Button) view.findViewById(R.id.item_sub_dialog_btn);
        ImageView close = (ImageView) view.findViewById(R.id.item_sub_dialog_iv_gb);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so back or an outside tap won't close it; only the button or the close
        // icon do.
        dialog.setCancelable(false);
        dialog.show();
        // Window attributes are changed after show(), since the dialog lays out its window when
        // shown and would otherwise override this width and height.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        lp.height = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The icon switches at once so the row shows reserved without waiting for a
                // rebind; the flag saved next makes later refreshes and taps agree.
                setButtonImage(R.drawable.yyy);
                SPUtils.putBoolean(UIUtils.getContext(), mData._gameid + "SUB", true);
                Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // After reserving, this opens NewDeatialActivity with ID 2 and a fixed url extra.
                intent.putExtra("ID", 2);
                intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=800012345");
                UIUtils.getContext().startActivity(intent);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDonwloadInfoChanged(final DownLoadInfo downLoadInfo) {
        // 只处理和本条目相同包名的通知
        if (mData != null && !downLoadInfo.packageName.equals(mData._pack)) {
            return;
        }
        // The redraw is posted through MyApplication.getHandler() instead of running on the
        // notifying thread; the same info object is passed, so its state is read when the post
        // runs.
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshProgressViewUI(downLoadInfo);
            }
        });
    }

    @Override
    public void onDownloadSizeChanged(List<DetailBean.GetGameInfoResultBean> all) {

    }
}
