/*
 * Hosts the app's main screen: a splash fragment comes first, then a bottom radio-group tab bar
 * that swaps content fragments in one container, with one tab opening EventActivity instead.
 * onCreate inflates the content stub, wires the tabs and calls showSplash. The public
 * dismissSplash, not called within this class, reveals the tabs and starts LoadDataTask on a pool
 * thread. That task fetches banner data and stores share images in preferences, then posts back to
 * the UI thread to upload device info, label the event button and possibly show a promo dialog.
 * Lifecycle callbacks attach and detach the home fragment as a download observer, register and
 * unregister a connectivity receiver, and stop the background service.
 */
package com.galnelix.app5ksy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.UMShareAPI;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.AppManage;
import com.galnelix.app5ksy.base.GetDataImpl;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.LoadBean;
import com.galnelix.app5ksy.bean.SplashBean;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.fragment.AccountDealFragment;
import com.galnelix.app5ksy.fragment.HomeFragment;
import com.galnelix.app5ksy.fragment.OpeanClothingFragment;
import com.galnelix.app5ksy.fragment.PersonalFragment;
import com.galnelix.app5ksy.fragment.SeekFragment;
import com.galnelix.app5ksy.fragment.SplashFragment;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.receiver.NetChangeReceiver;
import com.galnelix.app5ksy.service.MatrixGameAppService;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.IOUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int MSG_SHOW_UPDATE_DIALOG = 100;
    public RadioButton mainHome;
    public RadioButton manage;
    public RadioButton mainOpeanClothing;
    public RadioButton mainPersonal;
    private RadioButton deal;
    private TextView newsSize;
    private TextView evenWeb;
    private FragmentManager fragmentManager;
    private SplashFragment fmSplash;
    private AccountDealFragment accountDealFragment;
    private ViewStub mainLayout;
    private HomeFragment homeFragment;
    private PersonalFragment personalFragment;
    private OpeanClothingFragment opeanClothingFragment;
    private SeekFragment seekFragment;
    private NetChangeReceiver receiver;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long mkeyTime;
    private boolean isShow = true;
    private HomePictureProtocol homePictureProtocol;
    private HomeBean homeBean;
    /**
     * Banner data for position "66", written by LoadDataTask on a worker thread and read on the UI
     * thread by the event button and tab 2; until it arrives it is null and both fall back to the
     * fixed partner page.
     */
    private HomeBean homeEvenBean;
    private LoadBean loadBean;
    private SplashBean mBean;
    private String mShowPage;
    private boolean isWebStart;
    private Dialog dialog;
    private AlertDialog.Builder builder;
    private DeviceProperties deviceProperties;
    /**
     * Set in line() when the load is submitted and cleared by the task itself at the end of run.
     */
    private LoadDataTask mLoadDataTask;
    private Session session;
    private String mMInvitationCode;
    /**
     * First stored Session row loaded in onCreate, used only to decide whether push registration
     * carries a user name; the separate session field is a fresh empty Session made in line().
     */
    private Session mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mains);
        isShow = true;
        MyApplication.verifyStoragePermissions(this);
        fragmentManager = this.getSupportFragmentManager();
        XGPushConfig.enableDebug(this,true);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerDateTransReceiver();
        AppManage.getInstance().addActivity(this);
        initStatusBar();
        mainLayout = (ViewStub) findViewById(R.id.content_viewstub);
        XGPushConfig.enableDebug(this, true);
        // findFirst returns null when no Session row is stored, which leads registerPushService to
        // the anonymous branch.
        mSession = DataSupport.findFirst(Session.class);
        // A ViewStub can be inflated only once; the returned root is where initView looks up the
        // tab views, so initView must not run before this.
        initView(mainLayout.inflate());
        // Posting with a 500 ms delay lets onCreate return first; push registration then runs on
        // the application's handler.
        MyApplication.getHandler().postDelayed(this::registerPushService, 500);
    }

    void registerPushService() {
        // With a stored non-empty user name the push token is bound to that account; otherwise the
        // device registers without one. Both callbacks only log the token or error code.
        if (mSession != null && !TextUtils.isEmpty(mSession.userName)) {
            XGPushManager.registerPush(this,
                    mSession.userName, new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            LogUtils.d("TPush", " 注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            LogUtils.d("TPush", " 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
        } else {
            XGPushManager.registerPush(this,
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            LogUtils.d("TPush", " 注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            LogUtils.d("TPush", " 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 with a non-empty result array is handled, and only the first result
        // is examined; every outcome is just logged, so a denial changes no behaviour here.
        if (requestCode == 0 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("imei","permission is granted after requested！");
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                LogUtils.d("imei","permission is not granted after requested！");
            }else {
                LogUtils.d("imei","permission is not granted after requested！");
            }
        }
    }
    private void initView(View mainView) {
        // The splash fragment is declared in the activity layout; if it is missing this is null
        // and showSplash and dismissSplash skip their fragment steps.
        fmSplash = (SplashFragment) fragmentManager.findFragmentById(R.id.container);
        RadioGroup rg = (RadioGroup) mainView.findViewById(R.id.main_rg);
        mainHome = (RadioButton) mainView.findViewById(R.id.main_home);
        manage = (RadioButton) mainView.findViewById(R.id.main_manage);
        mainOpeanClothing = (RadioButton) mainView.findViewById(R.id.main_opean_clothing);
        mainPersonal = (RadioButton) mainView.findViewById(R.id.main_personal);
        deal = (RadioButton) mainView.findViewById(R.id.main_deal);
        newsSize = (TextView) mainView.findViewById(R.id.main_personal_size);
        evenWeb = (TextView) mainView.findViewById(R.id.main_even_web_tv);
        // The listener is attached before showSplash so that its setChecked call fires
        // onCheckedChanged and loads the first visible tab.
        rg.setOnCheckedChangeListener(this);
        evenWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), EventActivity.class);
                // With at least one banner entry, the first entry's href is passed as the "url"
                // extra; with a null or empty result the fixed partner page is used.
                if (homeEvenBean != null && homeEvenBean.getGetAPPBannerResult() != null && !homeEvenBean.getGetAPPBannerResult().isEmpty()) {
                    intent.putExtra("url", homeEvenBean.getGetAPPBannerResult().get(0).get_bhref());
                } else {
                    intent.putExtra("url", "http://www.sdk.portal.example/activityAction!showPartner.action");
                }
                startActivity(intent);
            }
        });
        showSplash();
    }

    private void showSplash() {
        // While the splash is shown, the whole inflated tab layout is hidden; dismissSplash
        // reverses both steps.
        if (!fragmentManager.isDestroyed() && fmSplash != null) {
            fragmentManager.beginTransaction().show(fmSplash).commitAllowingStateLoss();
            mainLayout.setVisibility(View.GONE);
        }
        // When the "isShowLoad" preference is true, the home, manage and open-clothing tabs are
        // hidden and the deal tab is checked, which adds AccountDealFragment through
        // onCheckedChanged; otherwise checking the home tab adds HomeFragment.
        if(SPUtils.getBoolean(UIUtils.getContext(),"isShowLoad")){
            mainHome.setVisibility(View.GONE);
            manage.setVisibility(View.GONE);
            mainOpeanClothing.setVisibility(View.GONE);

            deal.setChecked(true);
        }else{
            mainHome.setVisibility(View.VISIBLE);
            manage.setVisibility(View.VISIBLE);
            mainHome.setChecked(true);
        }
    }


    /**
     * 关闭启动页
     */
    public void dismissSplash() {
        // The data load in line() starts only when the splash was actually hidden, so with a
        // destroyed fragment manager or no splash fragment no banners are fetched.
        if (!fragmentManager.isDestroyed() && fmSplash != null) {
            fragmentManager.beginTransaction().hide(fmSplash).commitAllowingStateLoss();
            mainLayout.setVisibility(View.VISIBLE);
            line();
        }
        if(SPUtils.getBoolean(UIUtils.getContext(),"isShowLoad")){
            mainHome.setVisibility(View.GONE);
            manage.setVisibility(View.GONE);
            mainOpeanClothing.setVisibility(View.GONE);

            // Checking a button that is already checked does not fire onCheckedChanged, so if
            // showSplash already checked the deal tab this causes no second fragment transaction.
            deal.setChecked(true);
        }else{
            mainHome.setVisibility(View.VISIBLE);
            manage.setVisibility(View.VISIBLE);
        }
    }

    private void dialog(String bhref) {

        // Builds the promo dialog whose image, at URL bhref, is loaded into dIcon; the dialog
        // field keeps it so onDestroy can dismiss it.
        dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_bind_phone);
        ImageView gb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        ImageView dIcon = (ImageView)dialog.findViewById(R.id.item_dialog_bind_phone_dunp);

        dialog.setCanceledOnTouchOutside(true);
        // Showing is skipped while the activity is finishing, because its window may no longer
        // accept a dialog.
        if (!isFinishing()) {
            dialog.show();
        }
        // Window attributes are applied after show(). Example: on a 1080 by 1920 screen the dialog
        // becomes 918 by 1344 pixels with 0.9 alpha.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置显示的属性
        lp.width = (int) (mDisplayMetrics.widthPixels * 0.85); // 宽度
        lp.height = (int) (mDisplayMetrics.heightPixels * 0.7);  //高度
        lp.alpha = 0.9f;   //透明度
        window.setAttributes(lp);

        gb.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), bhref, dIcon, 0);
        // Tapping the image closes the dialog and opens EventActivity with no "url" extra, unlike
        // the event button and tab 2.
        dIcon.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(UIUtils.getContext(),EventActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 底部导航切换点击事件
     *
     * @param view 当前点击的View
     */
    public void onViewClicked(View view) {
        // Uses the same view-to-index mapping as onCheckedChanged; unlike that path, a call for an
        // already selected tab still reruns setDefaultFragment.
        switch (view.getId()) {
            case R.id.main_home:
                setDefaultFragment(0);

                break;
            case R.id.main_opean_clothing:
                setDefaultFragment(1);

                break;
            case R.id.main_manage:
                setDefaultFragment(2);
                break;
            case R.id.main_deal:
                setDefaultFragment(3);
                break;
            case R.id.main_personal:
                setDefaultFragment(4);
                break;
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Fired on every change of the checked button, including the programmatic setChecked calls
        // in showSplash, dismissSplash and onResume.
        switch (checkedId) {
            case R.id.main_home:
                setDefaultFragment(0);

                break;
            case R.id.main_opean_clothing:
                setDefaultFragment(1);

                break;
            case R.id.main_manage:
                setDefaultFragment(2);
                break;
            case R.id.main_deal:
                setDefaultFragment(3);
                break;
            case R.id.main_personal:
                setDefaultFragment(4);
                break;
        }
    }


    private void setDefaultFragment(int index) {
        // Index 2 opens EventActivity and returns before any transaction, leaving the visible
        // fragment unchanged.
        if (index == 2) {
            Intent intent = new Intent(UIUtils.getContext(), EventActivity.class);
            if (homeEvenBean != null && homeEvenBean.getGetAPPBannerResult() != null && !homeEvenBean.getGetAPPBannerResult().isEmpty()) {
                intent.putExtra("url", homeEvenBean.getGetAPPBannerResult().get(0).get_bhref());
            } else {
                intent.putExtra("url", "http://www.sdk.portal.example/activityAction!showPartner.action");
            }
            startActivity(intent);
            return;
        }
        // Every existing fragment is hidden in the same transaction that adds or shows the target,
        // so only the selected one stays visible after commit.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0://首页
                // Each fragment is created lazily on its first selection, then kept in its field
                // and only shown or hidden afterwards, which preserves its state between tab
                // switches.
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance(getString(R.string.m_home_name));
                    fragmentTransaction.add(R.id.main_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1://开服
                if (opeanClothingFragment == null) {
                    opeanClothingFragment = OpeanClothingFragment.newInstance(getString(R.string.m_kf_name));
                    fragmentTransaction.add(R.id.main_content, opeanClothingFragment);
                } else {
                    fragmentTransaction.show(opeanClothingFragment);
                }
                break;
            case 2://游戏
                if (seekFragment == null) {
                    seekFragment = SeekFragment.newInstance(getString(R.string.m_seek_name));
                    fragmentTransaction.add(R.id.main_content, seekFragment);
                } else {
                    fragmentTransaction.show(seekFragment);
                }
                break;
            case 3://交易
                if (accountDealFragment == null) {
                    accountDealFragment = AccountDealFragment.newInstance(getString(R.string.m_deal_name));
                    fragmentTransaction.add(R.id.main_content, accountDealFragment);
                } else {
                    fragmentTransaction.show(accountDealFragment);
                }
                break;
            case 4://我
                if (personalFragment == null) {
                    personalFragment = PersonalFragment.newInstance(getString(R.string.m_personal_name));
                    fragmentTransaction.add(R.id.main_content, personalFragment);
                } else {
                    fragmentTransaction.show(personalFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after state has been saved, at the
        // cost of losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (opeanClothingFragment != null) {
            fragmentTransaction.hide(opeanClothingFragment);
        }
        if (seekFragment != null) {
            fragmentTransaction.hide(seekFragment);
        }
        if (accountDealFragment != null) {
            fragmentTransaction.hide(accountDealFragment);
        }
        if (personalFragment != null) {
            fragmentTransaction.hide(personalFragment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void line() {
        // deviceProperties must be assigned before the task is submitted, because LoadDataTask
        // reads deviceParams from it on the worker thread.
        deviceProperties = new DeviceProperties(UIUtils.getContext());
        session = new Session();
        deviceProperties.douGameId = "10004";
        mLoadDataTask = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
    }

    /**
     * 修改状态栏设置
     */
    private void initStatusBar() {
        // On API 21 and above content is laid out behind a transparent status bar; on 16 to 20 the
        // translucent-status flag is used instead, and below 16 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT >= 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onResume() {
        // The extra is read from the activity's intent on every resume, so a "type" of 1 reselects
        // the personal tab each time the activity comes back to the foreground.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            mainPersonal.setChecked(true);
        }
        // The observer is added here and removed in onPause, so the home fragment gets download
        // updates only while the activity is in the foreground; it is null until the home tab is
        // first opened.
        if (homeFragment != null) {
            DownloadManager.getInstance().addObserver(homeFragment);
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        isShow = false;
        if (homeFragment != null) {
            DownloadManager.getInstance().deleteObserver(homeFragment);
        }
        super.onPause();

    }


    /**
     * 注册网络切换广播接收者
     */
    private void registerDateTransReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The connectivity-change action is registered with priority 1000 in this filter.
        filter.setPriority(1000);
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, filter);
    }
    /**
     * 注销网络切换广播接收者
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the AppManage list, then releases the receiver and the
        // service started elsewhere.
        AppManage.getInstance().finishActivity(this);

        if (receiver != null) {
            unregisterReceiver(receiver);
            // Clearing the field keeps a later call from unregistering the same receiver twice,
            // which would throw IllegalArgumentException.
            receiver = null;
        }
        Intent intent = new Intent(this, MatrixGameAppService.class);
        stopService(intent);
        if (dialog != null&& !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * 两次点击返回键关闭应用
     *
     * @param keyCode keyCode
     * @param event   event
     * @return 是否需要下发后续事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a first press at 10000 ms with mkeyTime 0 shows the toast and stores 10000; a
        // second press at 11500 is within 2000 ms, so the service stops and the activity finishes.
        // Returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mkeyTime > 2000) {
                mkeyTime = System.currentTimeMillis();
                Toast.makeText(MainActivity.this, "再按一次退出悟空游戏助手", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, MatrixGameAppService.class);
                stopService(intent);
                // The "SERVICE_RECEIVE" flag is cleared only on this explicit exit path, not in
                // onDestroy.
                SPUtils.putBoolean(UIUtils.getContext(), "SERVICE_RECEIVE", false);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on a pool thread: it does blocking banner loads, then hands all view work to the UI
     * thread and finally calls online().
     */
    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            InputStream in = null;
            HashMap<String, String> paramsMap = new HashMap<>();
            String channelMain;
            // The channel comes from MyApplication.channlid, falling back to Constants.SPREADID
            // when that is null or empty.
            if (TextUtils.isEmpty(MyApplication.channlid)) {
                channelMain = Constants.SPREADID;
            } else {
                channelMain = MyApplication.channlid;
            }
            paramsMap.put("SpreadID", channelMain);
            paramsMap.put("DeviceType", "1");
            paramsMap.put("DeviceCode", deviceProperties.deviceParams);
            // The signature input joins the channel, the device type "1", the device parameters
            // and a fixed suffix; its hash goes both into paramsMap and into the request path.
            String md5 = channelMain + "1" + deviceProperties.deviceParams + "SIGN_SALT_PLACEHOLDER";
            // channelMain is assigned in two branches and so is not effectively final; this copy
            // is what the lambda below captures.
            final String finalChannelMain = channelMain;
            String MD5 = HttpUtils.getMD5(md5);
            paramsMap.put("md5", MD5);
            homePictureProtocol = new HomePictureProtocol();
            try {
                // Four sequential blocking loads; an IOException in any of them skips the rest,
                // including the UI update and online().
                homeBean = homePictureProtocol.loadData("61");
                homeEvenBean = homePictureProtocol.loadData("66");
                HomeBean OfficialBean = homePictureProtocol.loadData("14");
                HomeBean gameBean = homePictureProtocol.loadData("16");
                // Share images are stored only when both banner results have an entry; otherwise
                // any previously stored values stay.
                if (OfficialBean != null && OfficialBean.getGetAPPBannerResult() != null && !OfficialBean.getGetAPPBannerResult().isEmpty() && gameBean != null && gameBean.getGetAPPBannerResult() != null && !gameBean.getGetAPPBannerResult().isEmpty()) {
                    SPUtils.putString(UIUtils.getContext(), "OfficialShare", OfficialBean.getGetAPPBannerResult().get(0).get_smallpic());
                    SPUtils.putString(UIUtils.getContext(), "gameShare", gameBean.getGetAPPBannerResult().get(0).get_smallpic());
                }
                // The upload, the label change and the dialog all run on the main thread, because
                // views and dialogs must be touched there.
                runOnUiThread(() -> {
                    requestPostByAsynWithForm("http://api.portal.example:927/MGAppBaseService.svc/PutDeviceCode/" + finalChannelMain + "/" + "1" + "/" + deviceProperties.deviceParams + "/" + MD5, paramsMap);
                    if (homeEvenBean != null && homeEvenBean.getGetAPPBannerResult() != null && !homeEvenBean.getGetAPPBannerResult().isEmpty()) {
                        // The label becomes "+", a line break and the first event banner's title;
                        // without a banner entry the layout text stays.
                        evenWeb.setText("+\n" + homeEvenBean.getGetAPPBannerResult().get(0).get_btitle());
                    }
                    if (homeBean != null && homeBean.getGetAPPBannerResult() != null && !homeBean.getGetAPPBannerResult().isEmpty() && !TextUtils.isEmpty(homeBean.getGetAPPBannerResult().get(0).get_smallpic())) {
                        String time = StringUtils.getTime();
                        String alert_dialog = SPUtils.getString(UIUtils.getContext(), "Alert_dialog");
                        // The stored "Alert_dialog" value limits the dialog to once per distinct
                        // StringUtils.getTime() value; an empty stored value always shows it.
                        if (TextUtils.isEmpty(alert_dialog) || !alert_dialog.equals(time)) {
                            dialog(homeBean.getGetAPPBannerResult().get(0).get_smallpic());
                            SPUtils.putString(UIUtils.getContext(), "Alert_dialog", time);
                        }
                    }
                });
                // Runs on this worker thread right after the UI work is posted, without waiting
                // for that work to finish.
                GetDataImpl.getInstance(MainActivity.this).online();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(in);
            }
            // 更新状态完成
            mLoadDataTask = null;
        }
    }

    /**
     * 上传设备信息
     */
    private <T> Call requestPostByAsynWithForm(String actionUrl, HashMap<String, String> paramsMap) {
        // Parameters are copied into a form builder, while the request itself carries them in the
        // URL path; the call is enqueued, so this method returns at once.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : paramsMap.keySet()) {
            builder.add(key, paramsMap.get(key));
        }
        LogUtils.e("请求路径:" + actionUrl);
        Request request = new Request.Builder()
                .url(actionUrl)
                .get()//默认就是GET请求，可以不写
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Callbacks run on an OkHttp thread and only log; string() reads and closes a
                // successful body, and a failed one is closed explicitly.
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    LogUtils.e("请求结果为:" + string);
                } else {
                    response.body().close();
                }
            }
        });
        // The Call is returned so a caller could cancel it; the only caller here ignores it.
        return call;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so share and login flows started from this
        // activity receive their callbacks.
        UMShareAPI.get ( this ).onActivityResult ( requestCode, resultCode, data);
    }





}
