/*
 * Binds one game record into a list row: its icon, name, discount badge, a grid of server times,
 * and a ProgressView whose icon and progress show the game's download state. refreshHolderView
 * fills the views, builds a DownLoadInfo through DownloadManager, adjusts it from the apk file on
 * disk, and passes it to refreshProgressViewUI. The same refresh runs again on MyApplication's
 * handler when onDonwloadInfoChanged reports a change for this row's package. Taps on the
 * ProgressView branch on _atype, the reservation flag and the download state, and lead to a
 * channel list, an H5 game or login, a reservation dialog, or download, pause, cancel, install or
 * open. All of these paths read mItemBean, which only the two-argument refreshHolderView sets, so
 * they act on the last bound record.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.ChannelGameListActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.H5GameActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.SeekBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PrintDownLoadInfo;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.MyGridView;
import com.galnelix.app5ksy.view.ProgressView;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Row holder for DetailBean.GetGameInfoResultBean records that also implements DownloadManager's
 * observer interface, so download state changes can redraw its progress view.
 */
public class ItemSeekHolder extends BaseHodler<DetailBean.GetGameInfoResultBean> implements DownloadManager.DownloadInfoObserver {
    @BindView(R.id.item_seek_time_fl)
    FrameLayout itemSeekTimeFl;
    @BindView(R.id.item_seek_game_tv)
    TextView itemSeekGameTv;
    @BindView(R.id.item_seek_game_mygv)
    MyGridView itemSeekGameMygv;
    @BindView(R.id.item_seek_game_ll)
    LinearLayout itemSeekGameLl;
    @BindView(R.id.item_seek_pv)
    ProgressView itemSeekPv;
    @BindView(R.id.item_seek_game_v)
    View itemSeekGameV;
    @BindView(R.id.item_game_name)
    TextView itemGameName;
    @BindView(R.id.item_game_zhe)
    TextView itemGameZhe;
    @BindView(R.id.item_seek_game_null)
    LinearLayout itemSeekGameNull;
    @BindView(R.id.item_seek_game_has)
    LinearLayout itemSeekGameHas;
    @BindView(R.id.item_game_iv_gurl)
    ImageView itemGameIvGurl;
    @BindView(R.id.item_game_iv)
    ImageView itemGameIv;
    @BindView(R.id.item_seek_iv_gf)
    ImageView itemSeekIvGf;
    /**
     * Last record bound by refreshHolderView. Click handlers, the grid adapter and the download
     * callbacks all read it, and it stays null until the first bind, which is why
     * refreshProgressViewUI and onDonwloadInfoChanged test it.
     */
    private DetailBean.GetGameInfoResultBean mItemBean;

    /**
     * Host activity, used as the context for dialogs, the storage permission check, installing and
     * opening apps. Other calls use the application context from UIUtils.
     */
    Activity activity;

    public ItemSeekHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void refreshHolderView(DetailBean.GetGameInfoResultBean data) {

    }

    /**
     * Resets the progress view, the action icon and the grid's clickability first, so that nothing
     * left over from a previously bound record stays visible before this record's values are
     * applied.
     */
    @Override
    protected void refreshHolderView(DetailBean.GetGameInfoResultBean data, Activity activity) {
        mItemBean = data;
        itemSeekPv.setIsShow(false);//默认不显示进度条
        itemGameIvGurl.setImageResource(R.drawable.xz);//默认显示下载
        itemSeekGameMygv.setEnabled(false);
        itemSeekGameMygv.setPressed(false);
        itemSeekGameMygv.setClickable(false);


        // Captured as a final local because the "more" click listener below rebuilds the adapter
        // from the same list.
        final List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> list_app_stime = mItemBean.getList_app_stime();
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), data._gicon, itemGameIv, R.drawable.tubiao, 1);
        // Both branches build a mode 0 adapter. With a null list its getCount returns 0, so the
        // grid stays empty.
        if (list_app_stime != null) {
            MyGvAdapter adapter = new MyGvAdapter(list_app_stime, 0);
            itemSeekGameMygv.setAdapter(adapter);
        } else {
            itemSeekGameMygv.setAdapter(new MyGvAdapter(null, 0));
        }
        itemGameName.setText(data._gname);
        // A record with _cgameid 0 takes its discount from _agio, otherwise from _fagio. The badge
        // text is the value divided by 10 as a float plus "折". For example, 85 becomes 8.5 and
        // shows "8.5折". A value of 100 hides the badge.
        if (data._cgameid == 0) {//不是子游戏
            itemSeekIvGf.setVisibility(View.VISIBLE);
            // When _isbt is 1 and the discount is 100, the badge is hidden with empty text but
            // still gets a background. Any other value shows the badge with the zhe background.
            if (data._isbt == 1) {//变态
                if (data._agio == 100) {
                    itemGameZhe.setVisibility(View.GONE);
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.drawable.btbyxp1);
                } else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    itemGameZhe.setText((float) data._agio / 10 + "折");
                    itemGameZhe.setBackgroundResource(R.drawable.zhe);
                }
            } else {//不是变态
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.drawable.zhe);
                if (data._agio == 100) {
                    itemGameZhe.setVisibility(View.GONE);
                    // Integer division here gives "10 折", but the badge was hidden on the line
                    // before, so the text is not shown.
                    itemGameZhe.setText(data._agio / 10 + " 折");
                } else {
                    itemGameZhe.setText((float) data._agio / 10 + "折");
                }
            }

        } else {//是子游戏
            itemSeekIvGf.setVisibility(View.GONE);
            if (data._isbt == 1) {//变态
                if (data._fagio == 100) {
                    itemGameZhe.setVisibility(View.GONE);
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.drawable.btbyxp);
                } else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    itemGameZhe.setText((float) data._fagio / 10 + "折");
                    itemGameZhe.setBackgroundResource(R.drawable.zhe);
                }
            } else {//不是变态
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.drawable.zhe);
                if (data._fagio == 100) {
                    itemGameZhe.setVisibility(View.GONE);
                    itemGameZhe.setText(data._fagio / 10 + " 折");
                } else {
                    itemGameZhe.setText((float) data._fagio / 10 + "折");
                }
            }

        }
        //游戏
        if (data._atype != 3) {
            itemSeekPv.setVisible(true);
            if (data._gametypename != null) {
                if (data._gsize == 0) {
                    // The split uses the pattern "[|]" because a bare "|" is regex alternation.
                    // Only the first segment is shown. For example, _gsize 120 with "RPG|x" gives
                    // "120MB  |  RPG", and _gsize 0 gives just "RPG".
                    itemSeekPv.setmTvNote_Size(data._gametypename.split("[|]")[0]);
                } else {
                    itemSeekPv.setmTvNote_Size(data._gsize + "MB  |  " + data._gametypename.split("[|]")[0]);
                }
            }

        } else {//频道
            itemGameZhe.setVisibility(View.GONE);
            itemSeekPv.setVisible(false);

        }


        // Tags are split on the literal "|" in the same way, and the whole array is handed to the
        // progress view.
        itemSeekPv.setmTvNote_tag(data._tag.split("[|]"));
        itemSeekPv.setmTvNote_aword(data._aword);

        // The cast expects UIUtils.getContext() to be the MyApplication instance. A cached "open"
        // value of "1" shows the server-time block and hides the separator view. A missing or
        // different value does the opposite.
        MyApplication application = (MyApplication) UIUtils.getContext();
        String open = application.mCacheFile.get("open");
        if (open != null && open.equals("1")) {
            itemSeekTimeFl.setVisibility(View.VISIBLE);
            itemSeekGameV.setVisibility(View.GONE);
        } else {
            itemSeekTimeFl.setVisibility(View.GONE);
            itemSeekGameV.setVisibility(View.VISIBLE);
        }


        // A null or empty list shows the "no times" layout.
        if (list_app_stime == null || list_app_stime.size() == 0) {
            itemSeekGameNull.setVisibility(View.VISIBLE);
            itemSeekGameHas.setVisibility(View.GONE);
        } else {
            itemSeekGameHas.setVisibility(View.VISIBLE);
            itemSeekGameNull.setVisibility(View.GONE);

        }
        // Tapping the "more" text hides the text, shows the grid and swaps in a mode 1 adapter,
        // which lists every entry instead of the first two.
        itemSeekGameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemSeekGameMygv.setVisibility(View.VISIBLE);
                itemSeekGameTv.setVisibility(View.GONE);
                MyGvAdapter adapter = new MyGvAdapter(list_app_stime, 1);
                itemSeekGameMygv.setAdapter(adapter);
            }
        });
        // With fewer than 3 entries, mode 0 already shows them all, so the "more" text is hidden.
        // A null list falls to the else branch and leaves the text visible.
        if (list_app_stime != null && list_app_stime.size() < 3) {
            itemSeekGameTv.setVisibility(View.GONE);
        } else {
            itemSeekGameTv.setVisibility(View.VISIBLE);

        }
        //刷新Item的状态
        DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mItemBean);


        // Builds the same dir/packageName.apk path that doInstallApk uses.
        String dir = FileUtils.getDir("apk");
        String fileName = downLoadInfo.packageName + ".apk";
        File saveFile = new File(dir, fileName);

        /*已有对应文件存在,判断已下载的大小与应用app记录的文件大小不符合的(和服务器上不一致)情况下:假如没有正在下载,设定状态为暂停载*/
        if (saveFile.exists() && saveFile.length() != SPUtils.getLong(UIUtils.getContext(), mItemBean._pack) && downLoadInfo.curState != 1) {
            // For example, a 40 MB file against a stored size of 60 MB, with no active download,
            // is shown as paused with progress set to the file's 40 MB.
            downLoadInfo.curState = 2;
            downLoadInfo.progress = saveFile.length();
        }

        //调用内部方法设置每次状态刷新
        refreshProgressViewUI(downLoadInfo);

    }


    /**
     * 根据当前状态刷新Item视图
     */
    private void refreshProgressViewUI(DownLoadInfo downLoadInfo) {
        if (mItemBean == null) {
            return;
        }
        // The reservation flag is stored under the game id plus "SUB". The confirm button in
        // showSubDialog sets it to true.
        boolean sub = SPUtils.getBoolean(UIUtils.getContext(), mItemBean._gameid + "SUB", false);

        switch (downLoadInfo.curState) {
            case 0:
                itemSeekPv.setIsShow(false);//不显示进度条
                // In state 0, channel (3) and direct-play (2) entries get their own icon and
                // return early, so the reservation check below only covers other types.
                if (mItemBean._atype == 3) {
                    itemGameIvGurl.setImageResource(R.drawable.ckic);
                    return;
                } else if (mItemBean._atype == 2) {
                    itemGameIvGurl.setImageResource(R.drawable.kais);
                    return;
                }
                if (mItemBean._gurl.equals("1")) {//是预约游戏
                    if (sub) {
                        itemGameIvGurl.setImageResource(R.drawable.yyy);
                    } else {
                        itemGameIvGurl.setImageResource(R.drawable.yy);
                    }
                } else {
                    itemGameIvGurl.setImageResource(R.drawable.xz);
                }

                break;
            case 3:
                //显示进度条
                itemSeekPv.setProgressEnable(true);
                itemSeekPv.setIsShow(true);
                //设置进度
                int mIndex = (int) (downLoadInfo.progress * 100.0F / downLoadInfo.max + 0.5f);
                itemSeekPv.setNote1(mIndex + "%");
                itemSeekPv.setProgress(mIndex);
                //设置显示文本
                itemSeekPv.setNote2("等待");
                itemGameIvGurl.setImageResource(R.drawable.ddz);
                break;
            case 1:
                //显示进度条
                itemSeekPv.setProgressEnable(true);
                itemSeekPv.setIsShow(true);
                //设置进度
                int index = (int) (downLoadInfo.progress * 100.0F / downLoadInfo.max + 0.5f);
                itemSeekPv.setNote1(index + "%");
                itemSeekPv.setMax(100);
                itemSeekPv.setProgress(index);
                //设置显示文本
                itemSeekPv.setNote2("正在下载");
                itemGameIvGurl.setImageResource(R.drawable.xzz);
                break;
            case 2:
                //显示进度条
                itemSeekPv.setProgressEnable(true);
                itemSeekPv.setIsShow(true);
                //设置进度
                int index1 = (int) (downLoadInfo.progress * 100.0F / downLoadInfo.max + 0.5f);
                itemSeekPv.setNote1(index1 + "%");
                itemSeekPv.setProgress(index1);
                //设置显示文本
                itemSeekPv.setNote2("已暂停");
                itemGameIvGurl.setImageResource(R.drawable.jx);
                break;
            // The failed state keeps the bar and percentage visible, so a retry tap, which onClick
            // routes to doDownload, starts from the shown progress.
            case 4://下载失败
                itemSeekPv.setIsShow(true);
                itemSeekPv.setNote2("下载失败");
                int index2 = (int) (downLoadInfo.progress * 100.0F / downLoadInfo.max + 0.5f);
                itemSeekPv.setNote1(index2 + "%");
                itemSeekPv.setProgress(index2);
                itemGameIvGurl.setImageResource(R.drawable.cs);


                break;

            // States 5 and 6 hide the bar and set the icon for the action onClick takes in that
            // state: install for 5, open for 6.
            case 5:
              /*下载好了*/
                itemSeekPv.setIsShow(false);
                itemGameIvGurl.setImageResource(R.drawable.az);
                break;
            case 6:
                itemSeekPv.setIsShow(false);
                itemGameIvGurl.setImageResource(R.drawable.dk);
                break;
        }
    }


    /**
     * Shows the reservation dialog from the item_sub_dialog layout. It is not cancelable, so only
     * its two buttons dismiss it. Width and height come from the s_width and s_height dimens and
     * are applied after show(), once the window exists. The window background is made transparent
     * so the layout's own background is what shows.
     */
    public void showSubDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(UIUtils.getContext(), R.layout.item_sub_dialog, null);
        builder.setView(view);
        Button input_edt = (Button) view.findViewById(R.id.item_sub_dialog_btn);
        ImageView itemGb = (ImageView) view.findViewById(R.id.item_sub_dialog_iv_gb);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_width);
        int height = UIUtils.getResources().getDimensionPixelOffset(R.dimen.s_height);
        lp.width = width;
        lp.height = height;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        input_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sets the reserved icon at once and persists the SUB flag, so the next
                // tap on this game shows a toast and opens DetailActivity instead of this dialog.
                // It then opens NewDeatialActivity with ID 2 and a url extra. NEW_TASK is needed
                // because the start goes through the application context.
                dialog.dismiss();
                itemGameIvGurl.setImageResource(R.drawable.yyy);
                SPUtils.putBoolean(UIUtils.getContext(), mItemBean._gameid + "SUB", true);
                Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID", 2);
                intent.putExtra("url", "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=800012345");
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

    @Override
    public View initHolderViewAndFindViews() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_seek_gametime, null);
        return inflate;
    }

    /**
     * Tap handler for the progress view. It branches on _atype first, then on the reservation
     * flag, and only then on the download state.
     */
    @OnClick(R.id.item_seek_pv)
    public void onClick() {
        if (mItemBean._atype == 3) {//频道界面
            Intent intent = new Intent(UIUtils.getContext(), ChannelGameListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gameId", mItemBean._gameid);
            intent.putExtra("title", mItemBean._gname);
            intent.putExtra("des", mItemBean._aword);
            UIUtils.getContext().startActivity(intent);
            return;
        } else if (mItemBean._atype == 2) {//直接跳入游戏
            // The first stored LitePal Session decides the route: if one exists, the H5 game opens
            // with url, key and gid extras; otherwise LoginActivity opens.
            Session mSession = DataSupport.findFirst(Session.class);
            if (null != mSession) {
                Intent intent = new Intent(UIUtils.getContext(), H5GameActivity.class);
                intent.putExtra("url", mItemBean._gurl);
                intent.putExtra("key", mItemBean._pack);
                intent.putExtra("gid", mItemBean._gameid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
            return;
        }
        if (mItemBean._gurl.equals("1")) {//是预约游戏
            // Reads the same SUB flag that refreshProgressViewUI uses for the icon, so the icon
            // and the tap behaviour stay in step.
            boolean sub = SPUtils.getBoolean(UIUtils.getContext(), mItemBean._gameid + "SUB", false);
            if (!sub) {//假如没有预约 显示预约对话框
                showSubDialog();
            } else {
                Toast.makeText(UIUtils.getContext(), "该游戏已预约", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", mItemBean._gameid);
                UIUtils.getContext().startActivity(intent);
            }
            return;
        } else {//不是预约游戏
            // Download actions run only when verifyStoragePermissions returns true. When it
            // returns false, a toast is shown and the check is called again.
            if (MyApplication.verifyStoragePermissions(activity)) {
                //1.创建一个downLoadInfo
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(mItemBean);
                //2.判断当前状态
                switch (downLoadInfo.curState) {
                    case 0://未下载 点击下载
                        doDownload(downLoadInfo);
                        break;
                    case 1://正在下载
                        doPause(downLoadInfo);
                        break;
                    case 2://暂停中
                        LogUtils.d("暂停下载:" + Thread.currentThread().getName());
                        doDownload(downLoadInfo);
                        break;
                    case 3:
                        doCancel(downLoadInfo);//等待中 取消下载
                        break;
                    case 4:
                        doDownload(downLoadInfo);//下载失败 继续下载
                        break;
                    case 5://下载成功
                        doInstallApk(downLoadInfo);//下载完成 安装
                        break;
                    case 6://已安装
                        doOpenApk(downLoadInfo);//打开
                        break;
                }
            } else {
                Toast.makeText(UIUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
                MyApplication.verifyStoragePermissions(activity);
            }


        }
    }

    //获取当前网络状态
    private int getNetworkType() {
        // Returns the ConnectivityManager type of the active network, or -1 when there is no
        // active network.
        ConnectivityManager connectMgr = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            return info.getType();
        }
        return -1;
    }

    /**
     * Confirmation shown on mobile data. Confirm starts the download through DownloadManager,
     * while cancel only dismisses the dialog and sets isWifi to false.
     */
    private void dialog(final DownLoadInfo downLoadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗?");
        builder.setTitle("友情提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //继续下载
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
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Public flag. In this class only the dialog's cancel button writes it.
     */
    public boolean isWifi;

    /**
     * Opens the app by the record's _pack rather than by a field of downLoadInfo.
     */
    private void doOpenApk(DownLoadInfo downLoadInfo) {
        CommonUtils.openApp(activity, mItemBean._pack);
    }

    /**
     * Installs from dir/packageName.apk, the same path refreshHolderView checks for a partial
     * file.
     */
    private void doInstallApk(DownLoadInfo downLoadInfo) {//安装 直接传递安装包的地址
        String dir = FileUtils.getDir("apk");
        String fileName = downLoadInfo.packageName + ".apk";
        File saveFile = new File(dir, fileName);
        //调用安装方法
        CommonUtils.installApp(activity, saveFile);
    }

    private void doCancel(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().cancel(downLoadInfo);
    }

    private void doPause(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().pause(downLoadInfo);
    }

    /**
     * Only TYPE_MOBILE triggers the prompt. Wi-Fi, other network types and -1 (no network) all go
     * straight to DownloadManager.downLoad.
     */
    private void doDownload(DownLoadInfo downLoadInfo) {
        int networkType = getNetworkType();
        if (networkType == ConnectivityManager.TYPE_MOBILE) {//移动网络
            dialog(downLoadInfo);
        } else {
            DownloadManager.getInstance().downLoad(downLoadInfo);
        }
    }

    /**
     * Drops changes whose package differs from this row's _pack, so one notification only redraws
     * the matching holder. When mItemBean is null nothing is filtered, but refreshProgressViewUI
     * then returns early. The redraw is posted to MyApplication's handler instead of running on
     * the notifying thread.
     */
    @Override
    public void onDonwloadInfoChanged(final DownLoadInfo downLoadInfo) {
        if (mItemBean != null && !downLoadInfo.packageName.equals(mItemBean._pack)) {
            return;//假设不是对应的Holder对象 进行过滤
        }
        PrintDownLoadInfo.printDownLoadInfo(downLoadInfo);
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshProgressViewUI(downLoadInfo);
            }
        });
    }


    /**
     * Size changes are not handled by this holder.
     */
    @Override
    public void onDownloadSizeChanged(List<DetailBean.GetGameInfoResultBean> all) {

    }

    /**
     * Grid adapter for server times. Mode 0 caps the count at 2, and mode 1 shows every entry. For
     * example, 5 entries give 2 cells in mode 0 and 5 in mode 1. Null or empty data gives 0 in
     * both modes.
     */
    class MyGvAdapter extends BaseAdapter {

        List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> data;
        int mode;

        public MyGvAdapter(List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> list_app_stime, int i) {
            data = list_app_stime;
            mode = i;
        }

        @Override
        public int getCount() {
            if (data != null && data.size() != 0) {
                if (mode == 0 && data.size() > 2) {
                    return 2;
                } else {
                    return data.size();
                }

            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (data != null)
                return data.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its ViewHolder tag so the text view is found once per inflated
         * cell. Text is written only when the TextView's tag is null or equals the current
         * record's _gicon, and the tag is then set to that _gicon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_seek_time_gv, null);
                holder.tv = (TextView) convertView.findViewById(R.id.item_seek_tiem_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SeekBean.SearchGameInfoResultBean.ListAppStimeBean listAppStimeBean = data.get(position);
            if (holder.tv.getTag() == null || holder.tv.getTag().equals(mItemBean._gicon)) {
                holder.tv.setText(listAppStimeBean.getServertime());
                holder.tv.setTag(mItemBean._gicon);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }


}
