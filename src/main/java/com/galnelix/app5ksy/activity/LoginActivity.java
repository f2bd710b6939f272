/*
 * Lets a user sign in with a name and password. initSuccessView inflates the layout, binds the
 * views, refills the fields from the "account" preference and installs listeners. The login button
 * or the keyboard's Go action calls login, which checks the input on the UI thread and submits a
 * LoadDataTask to a thread pool. On that pool thread, logins posts the credentials and device
 * properties and parses the reply into a Result and a Session. On success it replaces the shared
 * LeygameAppService session, stores it and sends a count log. The task then posts back to the main
 * handler to hide the spinner, and either registers push, saves the account and finishes, or shows
 * an error toast.
 */
package com.galnelix.app5ksy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.ChannelMessage;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.bean.sdk.TSession;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.receiver.NetChangeReceiver;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * The activity is its own TextWatcher for both input fields, so one afterTextChanged drives the
 * clear icon for either of them.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.back)
    ImageView homeIvMe;
    @BindView(R.id.act_login_btn)
    TextView actLoginBtn;
    @BindView(R.id.act_login_pwd)
    EditText actLoginPwd;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.act_login_pwd_cb)
    CheckBox actLoginPwdCb;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.act_login_pb)
    AVLoadingIndicatorView actLoginpb;
    @BindView(R.id.act_login_ed_clear1)
    ImageView actLoginEdClear1;
    @BindView(R.id.act_login_wang_ji)
    TextView actLoginWangJi;
    @BindView(R.id.act_login_zhu_ce)
    TextView actLoginZhuCe;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_login_user)
    EditText actLoginUser;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;

    private NetChangeReceiver receiver;
    /**
     * Set by login just before submitting, and set back to null at the end of LoadDataTask.run.
     */
    private LoadDataTask mLoadDataTask;
    /**
     * Rebuilt on every logins call from the application context, then given the game id and the
     * fast-pay flag before being sent.
     */
    private DeviceProperties mDeviceProperties;
    /**
     * Navigation intent for the register and forgot-password screens; initSuccessView uses a
     * separate local Intent for the result.
     */
    private Intent intent;

    /**
     * Reports SUCCESS at once, so nothing is fetched before the login view is built.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {

        // Inflated with the application context from UIUtils, then bound so every @BindView field
        // is set before the code below uses it.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.activity_login, null);
        ButterKnife.bind(this, inflate);

        // The "account" preference holds "name&&password", written by the success branch of
        // LoadDataTask. Splitting on "&&" gives the name at index 0 and the password at index 1;
        // for example "u1&&p1" fills in u1 and p1 and puts the cursor after u1.
        String message = SPUtils.getString(this, "account");
        if (message != null && message.length() > 0) {
            String[] split = message.split("&&");
            actLoginUser.setText(split[0]);
            actLoginUser.setSelection(split[0].length());
            actLoginPwd.setText(split[1]);
            // The icon is shown directly because these setText calls run before the text watchers
            // are added below, so afterTextChanged does not fire for them.
            actLoginEdClear1.setVisibility(View.VISIBLE);
        }

        // Result code 0 (Activity.RESULT_CANCELED) with an empty intent is set up front, and no
        // other setResult appears in this class, so a caller using startActivityForResult sees
        // this code however the screen closes.
        Intent intent = new Intent();
        setResult(0, intent);
        actLoginUser.addTextChangedListener(this);
        actLoginPwd.addTextChangedListener(this);
        initActionBar();

        // 监听复选框的点击事件
        actLoginPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    actLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    actLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        return inflate;
    }

    @Override
    public void initActionBar() {
        // Besides styling the title bar for this screen, this wires the keyboard Go action on the
        // password field and the back button.
        actLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Go hides the soft keyboard first, then runs the same login as the button.
                    // Returning true consumes the action; any other action returns false, so the
                    // field's default handling goes on.
                    case EditorInfo.IME_ACTION_GO:
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        login();
                        return true;
                    default:
                        return false;
                }
            }
        });
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Styles the shared title bar: the back icon, a centered white 17sp title in place of the
        // search text, and a solid rgb(255, 84, 0) background. homeIvXz is made INVISIBLE, so it
        // still keeps its space in the RelativeLayout.
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("用户登录");
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17f);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.act_login_user, R.id.act_login_pwd, R.id.act_login_btn, R.id.act_login_zhu_ce, R.id.act_login_wang_ji,
            R.id.act_login_ed_clear1})
    public void onClick(View view) {
        // A click that follows the previous one too closely is dropped. The act_login_user and
        // act_login_pwd ids are bound to this method but have no case, so their clicks fall
        // through to default.
        if (CommonUtils.isFastDoubleClick()) {// 防止双击
            return;
        }
        switch (view.getId()) {
            // The clear icon empties both fields, not only the one being edited. Clearing each
            // field also fires afterTextChanged with empty text, so the icon stays hidden.
            case R.id.act_login_ed_clear1:
                actLoginUser.setText("");
                actLoginEdClear1.setVisibility(View.GONE);
                // toggleSoftInput with HIDE_NOT_ALWAYS hides a keyboard that was shown without
                // being forced.
                InputMethodManager immS = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏输入法
                immS.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                actLoginPwd.setText("");
                break;
            case R.id.act_login_btn:
                InputMethodManager immS1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏输入法
                immS1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                login();
                break;
            // Register and forgot-password both finish this screen after starting the next one, so
            // Back from there does not return to login.
            case R.id.act_login_zhu_ce:// 注册
                intent = new Intent(this, RegisterPhoneActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.act_login_wang_ji:
                intent = new Intent(this, RetrievePwdActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    // 登录
    public void login() {

        // Both inputs are trimmed, so a name of only spaces counts as empty. The trimmed values
        // are what is sent and later saved.
        final String user = actLoginUser.getText().toString().trim();
        final String pwd = actLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(UIUtils.getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(UIUtils.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.matchPwd(user)) {// 不合法
            Toast.makeText(UIUtils.getContext(), "用户名不合法", Toast.LENGTH_SHORT).show();
        } else {
            // The checks run in the order empty name, empty password, invalid name, so only the
            // first failing one is reported. The spinner is shown only when all of them pass.
            if (actLoginpb != null) {// 展示加载进图标
                actLoginpb.setVisibility(View.VISIBLE);
                actLoginpb.show();
            }
            // Each valid login submits a new task; the network work runs on the normal thread
            // pool, so the UI thread is not blocked by it.
            mLoadDataTask = new LoadDataTask(user, pwd);
            ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
        }
    }


    /**
     * 异步加载数据的任务类 登陆
     */
    class LoadDataTask implements Runnable {

        /**
         * Trimmed credentials captured at submit time, so later edits to the fields do not change
         * this request.
         */
        public String user;
        public String pwd;

        public LoadDataTask(String user, String pwd) {
            this.user = user;
            this.pwd = pwd;
        }

        @Override
        public void run() {
            // Runs on a pool thread. logins does the blocking request, the count log and the
            // session storage here; only the UI outcome is posted to the main handler.
            LogUtils.s("登录账号:" + user);
            // 登录
            final Result result = logins(user, pwd, 0);

            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The spinner is hidden for every outcome. After an IOException the catch in
                    // logins has already hidden it and shown a toast, so the null result adds
                    // nothing more here.
                    if (actLoginpb != null) {// 取消加载进图标
                        actLoginpb.setVisibility(View.GONE);
                        actLoginpb.hide();
                    }
                    // Success means a Result with resultCode 0, and a non-zero code shows the
                    // wrong-credentials toast. A null result shows nothing further; it comes from
                    // an empty reply, unparsable JSON or a network error.
                    if (result != null && result.resultCode == 0) {

                        // 信鸽推送,注册账号
                        XGPushManager.registerPush(LoginActivity.this, LeygameAppService.mSession.userName, new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                LogUtils.d("TPush", " 注册成功，设备token为：" + data);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                LogUtils.d("TPush", " 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                            }
                        });

                        LogUtils.e(TAG, result.toString());
                        // The session is saved before the account is stored and the screen
                        // finishes. The stored string has the same "name&&password" form that
                        // initSuccessView splits apart.
                        LeygameAppService.mSession.save();// 保存sesion
                        // 保存账号 和密码
                        SPUtils.putString(LoginActivity.this, "account", user + "&&" + pwd);
                        finish();

                    } else if (result != null) {
                        Toast.makeText(UIUtils.getContext(), "账号或密码错误,请重新登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Cleared on the pool thread right after posting, so the posted UI work may not have
            // run yet.
            mLoadDataTask = null;
        }
    }

    /**
     * 向服务器请求登陆
     *
     * @param autoLogin 是否自动登陆
     */
    public Result logins(String userName, String password, int autoLogin) {
        Result result = null;
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());// 设备信息
        mDeviceProperties.douGameId = "10004";

        Session loginSession = new Session();
        loginSession.userName = userName;
        // The password is sent through Utils.md5Encode rather than as typed, and the XG push token
        // goes along as the session token.
        loginSession.password = Utils.md5Encode(password);
        loginSession.token = XGPushConfig.getToken(this);

        if (ChannelMessage.getPayType().contains(6)) {
            mDeviceProperties.isfastPay = 0;
        } else {
            mDeviceProperties.isfastPay = 1;
        }
        // 请求登录接口
        BaseProtocol baseProtocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        String url = "http://sdk.gameportal.example/175sdk.action?a=1&b=1&requestId=1";
        InputStream in = null;
        try {
            in = baseProtocol.postSDK(url, JsonUtil.getSessionAndDevicesPropertiesJson(
                    loginSession, mDeviceProperties).toString());
            // The reply body is passed through Utils.unzip before being read as text.
            String json = Utils.readJsonData(Utils.unzip(in));
            LogUtils.s("login json -> " + json);
            if (json == null) {
                return null;
            }
            // The same JSON text is parsed twice: once into Result for resultCode and attach1, and
            // once into Session for the session fields.
            result = JsonUtil.parseJSonObject(Result.class, json);
            if (result == null) {
                return null;
            }

            Session session = JsonUtil.parseJSonObject(Session.class, json);

            LogUtils.s("register session -> " + session);


            // attach1 "0" stores settingpay false, and any other non-null value stores true. A
            // null attach1 leaves the earlier setting untouched. This runs even when resultCode is
            // not 0.
            if (result.attach1 != null) {
                if (result.attach1.equals("0")) {
                    SPUtils.putBoolean(this, "settingpay", false);
                } else {
                    SPUtils.putBoolean(this, "settingpay", true);
                }
            }

            // On success every stored Session row is deleted first, so the new session replaces
            // earlier ones rather than joining them. The shared session takes the caller's
            // autoLogin flag and the password as passed in, instead of whatever the reply carried.
            if (session != null && result.resultCode == 0) {
                DataSupport.deleteAll(Session.class);
                LeygameAppService.mSession = session;
                LeygameAppService.mSession.autoLogin = autoLogin;
                LeygameAppService.mSession.password = password;
                LeygameAppService.isLogin = true;

                // Both calls finish before logins returns, so the posted success branch runs only
                // after the account is written and the count-log request completes.
                syncSession();
                countLog();

            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.s("登录失败-----------");
            // The toast needs the UI thread. The spinner is hidden here and again by the task's
            // posted runnable.
            runOnUiThread(new Runnable() {// 在ui 现成执行Ui代码
                @Override
                public void run() {
                    if (actLoginpb != null) {// 取消加载进图标
                        actLoginpb.setVisibility(View.GONE);
                        actLoginpb.hide();
                    }
                    Toast.makeText(LoginActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the stream from postSDK is
            // closed once the reply is read or the request fails.
            CommonUtils.closeStream(in);
        }
        return result;
    }


    /**
     * 日志记录接口
     */
    private void countLog() {
        // A new OkHttpClient is made per call, and execute is synchronous, so this has to stay on
        // the pool thread that called logins.
        OkHttpClient okHttpClient = new OkHttpClient();

        // The path carries the session id, the user name, a fixed 1, the app version name and a
        // fixed 2, in that order.
        String url = "http://api.gameportal.example:927/MGAppBaseService.svc/CountLog/" + LeygameAppService.mSession.sessionId + "/" +
                LeygameAppService.mSession.userName + "/1/" + PkgUtils.getVersionName(UIUtils.getContext()) + "/2";
        LogUtils.e("请求结果:" + url);
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            // Only a successful reply's body is logged, and the body is closed on both paths. An
            // IOException from the call is printed and otherwise ignored, so a failed count log
            // does not fail the login.
            if (response.isSuccessful()) {
                LogUtils.e("请求结果:" + response.body().string());
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 输入框的字符改变时，回调的方法 afterTextChanged
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Shared by both fields, so the clear icon follows whichever field changed last. For
        // example, typing in the password while the name is empty still shows it, and emptying the
        // name hides it even if a password remains.
        if (s.length() > 0) {
            actLoginEdClear1.setVisibility(View.VISIBLE);
        } else {
            actLoginEdClear1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the shared session's name and password to external storage through Utils, then
     * returns what TSession.update reports for the updated session; logins does not use this
     * value.
     */
    private boolean syncSession() {
        TSession t = TSession.getInstance(this);
        // 账号保存到sdcard中
        Utils.writeAccount2SDcard(LeygameAppService.mSession.userName,
                LeygameAppService.mSession.password);

        return t.update(LeygameAppService.mSession);
    }
}
