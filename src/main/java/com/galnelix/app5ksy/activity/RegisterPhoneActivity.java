/*
 * Drives a two-step phone registration screen. In step one, the phone number is checked against
 * the server, an SMS code is requested and the entered code is verified; step two collects a
 * password and posts the registration. Each network step runs as a Runnable on a pool thread and
 * posts its UI outcome back to the main thread. The tasks share the fields userPhone, code and
 * confirmPwd, so a code request must precede verification, and verification must reveal step two
 * before registering. An SMS receiver, registered in onResume and removed in onStop, can fill the
 * code field, while MyHandler runs a 60-second countdown on the code button.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.SmsBean;
import com.galnelix.app5ksy.bean.sdk.ChannelMessage;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.bean.sdk.TSession;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.CheckSMSProtocol;
import com.galnelix.app5ksy.protocol.RegisterPhoneProtocl;
import com.galnelix.app5ksy.protocol.RegisterProtocol;
import com.galnelix.app5ksy.receiver.SMSBroadcastReceiver;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class RegisterPhoneActivity extends BaseActivity {

    /**
     * Message code for the resend countdown; MyHandler reposts it to itself every second while
     * delayTime is above zero.
     */
    private static final int UPDATE_TEAY_TIME = 103;
    /**
     * Request code handed to ActivityCompat.requestPermissions in verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permissions requested when the get-code button is pressed.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.RECEIVE_SMS",
            "android.permission.RECEIVE_SMS" };

    /**
     * 验证手机号
     */
    @BindView(R.id.act_register_phone)
    EditText actRegisterPhone;
    /**
     * 验证码
     */
    @BindView(R.id.act_register_code)
    EditText actRegisterCode;
    /**
     * 验证码获取
     */
    @BindView(R.id.act_register_code_btn)
    TextView actRegisterCodeBtn;
    /**
     * 注册协议
     */
    @BindView(R.id.act_register_xy)
    TextView actRegisterXieyi;
    /**
     * 注册按钮
     */
    @BindView(R.id.act_register_btn)
    TextView actRegisterBtn;
    /**
     * 注册步骤1
     */
    @BindView(R.id.act_register_ll_1)
    RelativeLayout actRegisterLl1;
    /**
     * 注册步骤2
     */
    @BindView(R.id.act_register_ll_2)
    LinearLayout actRegisterLl2;
    /**
     * 密码
     */
    @BindView(R.id.act_register2_phone_pwd)
    EditText actRegister2PhonePwd;
    /**
     * 确认密码
     */
    @BindView(R.id.act_register2_confirm_pwd)
    EditText actRegister2ConfirmPwd;
    /**
     * 密码，验证码结果之提交
     */
    @BindView(R.id.act_register2_btn)
    TextView actRegister2Btn;
    /**
     * 注册进度
     */
    @BindView(R.id.act_register_pb)
    ProgressBar actRegisterpb;
    /**
     * 直接注册点击--进行密码简单注册
     */
    @BindView(R.id.act_register_zhu_ce)
    TextView actRegisterZhuCe;
    /**
     * 注册返回键
     */
    @BindView(R.id.back)
    ImageView homeIvMe;
    /**
     * 注册返回键父布局
     */
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    /**
     * 注册标题父布局
     */
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    /**
     * 注册标题
     */
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    /**
     * Hidden in initActionBar.
     */
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;

    /**
     * System broadcast action for incoming SMS; registerDateTransReceiver filters on it for
     * mSMSBroadcastReceiver.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Pending code-request task; LoadDataTask sets this back to null at the end of its run.
     */
    private LoadDataTask mLoadDataTask;
    /**
     * 60秒后重新发验证码
     */
    private int delayTime = 60;
    /**
     * Written on the UI thread by regixCode and registPhone, then read by the background tasks, so
     * it must be set before a task is submitted.
     */
    private String userPhone;
    /**
     * Entered verification code; LoadDataTask2 rereads it from the field before sending it for
     * checking.
     */
    private String code;
    private LoadDataTask2 mLoadDataTask2;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * MyHandler keeps only a weak reference to this activity, so pending delayed countdown
     * messages do not hold it in memory.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Set by registCommit only after both password checks pass; LoadDataTask3 reads it as the
     * password to register.
     */
    private String confirmPwd;
    private LoadDataTask3 mLoadDataTask3;
    /**
     * Rebuilt from this activity on every register call.
     */
    private DeviceProperties mDeviceProperties;

    /**
     * Nothing has to load before the screen is shown, so this reports SUCCESS at once and the
     * layout comes from initSuccessView.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        // Views are bound from this inflated layout by ButterKnife, so the bound fields are only
        // usable after this method runs.
        View view = View.inflate(UIUtils.getContext(), R.layout.activity_register, null);
        // 引入资源文件,使用ButterKnife,则不需要使用findViewById()
        ButterKnife.bind(this,view);

        // 初始化ActionBar
        initActionBar();

        // Text of the agreement link; tapping it opens dialog().
        actRegisterXieyi.setText("《星辰游戏用户协议》");

        return view;
    }

    @Override
    public void initActionBar() {
        // Back acts per step: on step one it closes the activity, on step two it returns to step
        // one without losing the entered phone and code.
        flBack.setOnClickListener((v)->{
            if (actRegisterLl1.getVisibility()==View.VISIBLE){
                finish();
            }else {
                actRegisterLl1.setVisibility(View.VISIBLE);
                actRegisterLl2.setVisibility(View.GONE);
            }
        });
        // Title bar is restyled here for this screen: orange background, white centered 17sp
        // title, download icon hidden.
        homeLlTitle.setBackgroundColor(Color.rgb(255,84,0));
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("手机注册");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.act_register_code_btn, R.id.act_register_btn,R.id.act_register2_btn,R.id.act_register_xy,R.id.act_register_zhu_ce})
    public void onClick(View view) {
        // Rapid repeat taps are dropped so the same network task is not submitted twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.act_register_code_btn:
                // The permission request is asynchronous, so regixCode proceeds at once. The
                // listener then copies any code the SMS receiver reports into the code field. It
                // relies on the receiver registered in onResume.
                verifyStoragePermissions(this);
                regixCode();
                mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

                    @Override
                    public void onReceived(String message) {
                        actRegisterCode.setText(message);
                    }
                });
                break;
            case R.id.act_register_btn:
                InputMethodManager manager1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Keyboard is hidden before the result toast or step change appears.
                manager1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                registPhone();
                break;
            case R.id.act_register2_btn:
                InputMethodManager manager2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                registCommit();
                break;
            case R.id.act_register_zhu_ce:
                // Switches to account-name registration and closes this screen so back does not
                // return here.
                Intent intent = new Intent(RegisterPhoneActivity.this, RegisterAccountActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.act_register_xy:
                dialog();
                break;
            default:
                break;
        }
    }

    /**
     * 点开注册协议
     */
    private void dialog() {
        // Shows the agreement dialog; its button only dismisses it.
        final Dialog dialog = new Dialog(this,R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_style);
        dialog.show();
        TextView btn = (TextView) dialog.findViewById(R.id.btn);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Transparent window background so only the layout's own drawing shows around the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }

        });
    }

    /**
     * 注册提交
     */
    private void registCommit() {
        // Three checks run in order: both fields non-empty, both pass StringUtils.matchPwd, then
        // equal. Only when all pass is the progress bar shown and LoadDataTask3 submitted. The
        // first failing check picks the toast.
        String pwd = actRegister2PhonePwd.getText().toString().trim();

        confirmPwd = actRegister2ConfirmPwd.getText().toString().trim();

        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd)) {
            if (StringUtils.matchPwd(pwd) && StringUtils.matchPwd(confirmPwd)) {
                if (pwd.equals(confirmPwd)) {
                    // 密码正确----启动加载框
                    actRegisterpb.setVisibility(View.VISIBLE);
                    mLoadDataTask3 = new LoadDataTask3();
                    ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask3);
                } else {
                    Toast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "密码不规范,请重新输入", Toast.LENGTH_SHORT).show();
            }

        }else {

            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a pool thread via LoadDataTask3. It posts the new Session and DeviceProperties as
     * JSON, then parses the reply into both a Result and a Session. A success with resultCode 0
     * becomes the global logged-in session, is synced to SD card and is counted. Push registration
     * follows, and a UI runnable shows the outcome. Returns the Result, or null when the reply is
     * empty, unparseable or the request throws IOException.
     */
    public Result register(String userName,String password) {

        mDeviceProperties = new DeviceProperties(this);

        // Fixed game id sent with the device properties.
        mDeviceProperties.douGameId = "10004";

        Session newSession = new Session();
        // 添加2位随机英文字母
        String str = "";
        // Math.random()*26 lies in 0 to just under 26; added to 'a' and cast to char, it yields
        // 'a' to 'z'. Two letters are appended, so a phone entry P becomes a user name like "mg" +
        // P + "kq".
        for (int i=0;i<2;i++){
            str += (char)(Math.random()*26+'a');
        }
        newSession.userName = "mg"+userName+str;
        // bindMobile keeps the bare phone number, while userName carries the prefix and the random
        // suffix.
        newSession.bindMobile = userName;

        // Only the MD5 of the password goes into the request; the plain value is kept on the
        // global session later.
        newSession.password = Utils.md5Encode(password);
        // 获得支付类型列表
        if(ChannelMessage.getPayType().contains(6)){
            // isfastPay is 0 when ChannelMessage's pay type list contains 6, and 1 otherwise.
            mDeviceProperties.isfastPay = 0;
        }else {
            mDeviceProperties.isfastPay = 1;
        }

        InputStream inputStream = null;

        // Anonymous subclass used only to reach postSDK; getInterfaceKey is stubbed to return
        // null.
        BaseProtocol base = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };

        try {

            // Body is the combined session and device properties JSON. The reply stream passes
            // through Utils.unzip before readJsonData turns it into text.
            inputStream = base.postSDK("http://www.sdk.gamebox.example/175sdk.action?a=1&b=1&requestId=0",
                    JsonUtil.getSessionAndDevicesPropertiesJson(newSession, mDeviceProperties)
                            .toString());

            String json = Utils.readJsonData(Utils.unzip(inputStream));

            LogUtils.s("register json -> " + json);

            // An empty reply hides the progress bar, shows the failure toast and returns null
            // without touching the stored session.
            if (json == null) {
                showRegisterFailed();
                return null;
            }
            // The same JSON is parsed twice: as Result for resultCode, and as Session for the
            // account data.
            final Result result = JsonUtil.parseJSonObject(
                    Result.class, json);

            final Session session = JsonUtil.parseJSonObject(
                    Session.class, json);

            if (result == null) {
                showRegisterFailed();
                return null;
            }
            LogUtils.s("register session -> " + session);
            // 登陆成功
            if (session != null && result.resultCode == 0) {
                // 登陆成功保存session

                DataSupport.deleteAll(Session.class);
                // Stored Session rows are deleted just before this, and the server's session
                // becomes the global one; the UI runnable later saves it.
                LeygameAppService.mSession = session;
                // Reassigned so push registration below uses the server's userName rather than the
                // locally built one.
                newSession = session;

                // autoLogin is set and the plain password kept, and syncSession writes this
                // userName and password to SD card.
                LeygameAppService.mSession.autoLogin = 1;

                LeygameAppService.mSession.password = password;
                LeygameAppService.isLogin = true;

                // 同步TSessionInfo 和 Session到SD卡
                syncSession();

                // 上报统计日志
                countLog();

            }

            //注册推送
            XGPushManager.registerPush(this, newSession.userName,new XGIOperateCallback() {
                // Push registration callbacks only log the token or error; neither changes the
                // registration outcome or the return value.
                @Override
                public void onSuccess(Object data, int flag) {
                    LogUtils.d("TPush", " 注册成功，设备token为：" + data);
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    LogUtils.d("TPush", " 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });

            final Result finalResult = result;
            // Posted to the main thread because views and finish() must be used there. The
            // progress bar is hidden first.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 关闭注册加载动画
                    actRegisterpb.setVisibility(View.GONE);
                    // 获取注册结果码
                    final int code = finalResult.resultCode;
                    // Code 0 saves the session through LitePal and closes the screen. Any other
                    // code shows a failure toast and returns to step one to request a new code.
                    switch (code) {
                        case 0://注册成功
                            boolean saveResult = session.save();
                            if (saveResult) {
                                LogUtils.s(session.userName+":存储成功----------------------");
                            }else {
                                LogUtils.s("存储失败-----------------------");
                            }
                            finish();
                            break;
                        default:
                            Toast.makeText(RegisterPhoneActivity.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
                            actRegisterLl1.setVisibility(View.VISIBLE);
                            actRegisterLl2.setVisibility(View.GONE);
                            break;
                    }

                }
            });

            // The Result is returned before the posted runnable runs; the caller ignores it.
            return result;

        } catch (final IOException e) {

            // Network failure hides the progress bar and shows a timeout toast; the method then
            // falls through to return null.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actRegisterpb.setVisibility(View.GONE);
                    Toast.makeText(RegisterPhoneActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }

            });

            e.printStackTrace();

        } finally {
            // Runs on every exit, including the early null returns and the IOException path.
            CommonUtils.closeStream(inputStream);
        }
        return null;
    }

    /**
     * Used when the reply is empty or does not parse as a Result. Unlike showNetworkError, it also
     * hides the progress bar.
     */
    private void showRegisterFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actRegisterpb.setVisibility(View.GONE);
                Toast.makeText(RegisterPhoneActivity.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used by the code-request and code-check tasks, which show no progress bar, so only a toast
     * is posted.
     */
    private void showNetworkError() {
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterPhoneActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上报统计日志
     */
    private void countLog() {
        // Blocking GET made on the calling thread; register calls it from its pool thread. The
        // path segments are sessionId, userName, 1, the app version name and 1.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The logged copy of this URL replaces the sessionId segment with ***.
        String url = "http://api.gamebox.example:927/MGAppBaseService.svc/CountLog/" + LeygameAppService.mSession.sessionId+"/"+LeygameAppService.mSession.userName+"/1/"+PkgUtils.getVersionName(UIUtils.getContext())+"/1";
        // sessionId 不写入日志
        LogUtils.e("请求结果:" + url.replace("/CountLog/" + LeygameAppService.mSession.sessionId + "/", "/CountLog/***/"));

        Request request = new Request.Builder().get().url(url).build();

        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // A successful body is read fully and logged, which consumes it; otherwise the
            // response is closed without reading.
            if (response.isSuccessful()) {
                LogUtils.e("请求结果:" + response.body().string());

            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 同步TSessionInfo 和 Session到SD卡
     */
    private boolean syncSession() {

        // 同步更新到数据库
        TSession tSession = TSession.getInstance(this);

        // Writes the account to SD card, then updates the TSession instance from the global
        // session; register ignores the returned update result.
        Utils.writeAccount2SDcard(LeygameAppService.mSession.userName,
                LeygameAppService.mSession.password);

        return tSession.update(LeygameAppService.mSession);
    }

    /**
     * 获取注册验证
     */
    private void regixCode() {
        // Empty input or input failing StringUtils.isMobile stops here with a toast; otherwise
        // LoadDataTask requests the code.
        userPhone = actRegisterPhone.getText().toString().trim();

        // 如果手机号错误
        if (TextUtils.isEmpty(userPhone) || !StringUtils.isMobile(userPhone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        mLoadDataTask = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
    }

    /**
     * 提交用户注册信息
     */
    private void registPhone() {

        userPhone = actRegisterPhone.getText().toString().trim();
        code = actRegisterCode.getText().toString().trim();
        // Writes the trimmed code back into the field.
        actRegisterCode.setText(code);
        if ((TextUtils.isEmpty(userPhone)) || !StringUtils.isMobile(userPhone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone is already validated above, so in practice this only catches an empty code.
        if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 查验验证码
        mLoadDataTask2 = new LoadDataTask2();
        ThreadPoolProxyFactory.createNormalThreadProxy()
                .submit(mLoadDataTask2);
    }

    /**
     * Asks RegisterPhoneProtocl whether the phone is already registered; if so, it toasts and
     * stops. Otherwise it requests an SMS code from RegisterProtocol and maps the reply code to a
     * toast.
     */
    class LoadDataTask implements Runnable {

        @Override
        public void run() {

            RegisterProtocol mRegisterProtocol = new RegisterProtocol();
            RegisterPhoneProtocl mRegisterPhoneProtocl = new RegisterPhoneProtocl();

            try {
                SmsBean smsPhoneBean = mRegisterPhoneProtocl
                        .loadDataFromNet(userPhone);
                // 手机号是否已注册
                final boolean checkPhoneResult = smsPhoneBean.CheckPhoneResult;
                if (checkPhoneResult) {
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // 用户已注册
                            Toast.makeText(RegisterPhoneActivity.this, "该账号已注册", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                if (checkPhoneResult) {
                    LogUtils.e("判断是否注册过:-----------------" + checkPhoneResult);
                    return;
                }

                // Request argument is the phone with "|1" appended.
                SmsBean smsBean = mRegisterProtocol.loadDataFromNet(userPhone
                        + "|1");
                SmsBean.GetMsgCodeResultBean getMsgCodeResult = smsBean
                        .getGetMsgCodeResult();
                final String res = getMsgCodeResult.get_res();
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // res is parsed as an int: -4 means a bad number format, -3 a check
                        // failure, and -2 and -1 the daily limit. Values not listed show nothing.
                        switch (Integer.parseInt(res)) {
                            case -4:
                                Toast.makeText(RegisterPhoneActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                                break;
                            case -3:
                                Toast.makeText(RegisterPhoneActivity.this, "校验失败", Toast.LENGTH_SHORT).show();
                                break;
                            case -2:
                                Toast.makeText(RegisterPhoneActivity.this, "验证码次数已达上限,请明天再试", Toast.LENGTH_SHORT).show();
                                break;
                            case -1:
                                Toast.makeText(RegisterPhoneActivity.this, "验证码次数已达上限,请明天再试", Toast.LENGTH_SHORT).show();
                                break;
                            // On 0, the first UPDATE_TEAY_TIME message starts MyHandler's
                            // countdown, which disables the code button.
                            case 0:
                                // "短信发送成功"
                                Toast.makeText(RegisterPhoneActivity.this, "发送成功,两分钟内请查收", Toast.LENGTH_SHORT).show();
                                // 开启不可点击定时器
                                handler.sendEmptyMessage(UPDATE_TEAY_TIME);

                                break;
                        }
                    }

                });
            } catch (IOException e) {
                e.printStackTrace();
                showNetworkError();
            }

            // Cleared on the worker thread once the request finishes or fails.
            mLoadDataTask = null;
        }
    }

    /**
     * Rereads the code field and sends phone and code concatenated to CheckSMSProtocol. A true
     * result swaps step one for step two on the main thread.
     */
    class LoadDataTask2 implements Runnable {

        @Override
        public void run() {

            code = actRegisterCode.getText().toString().trim();
            try {
                CheckSMSProtocol checkSMSProtocol = new CheckSMSProtocol();
                // Phone 13800000000 with code 1234 is sent as "138000000001234".
                SmsBean smsBean = checkSMSProtocol.loadDataFromNet(userPhone
                        + code);
                final boolean checkMsgCodeResult = smsBean.isCheckMsgCodeResult();

                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkMsgCodeResult) {
                            actRegisterLl1.setVisibility(View.GONE);
                            actRegisterLl2.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(RegisterPhoneActivity.this, "验证码错误,请重新发送", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (IOException e) {

                e.printStackTrace();
                showNetworkError();

            }

            mLoadDataTask2 = null;
        }
    }

    /**
     * Registers with the checked phone and confirmed password. All UI feedback happens inside
     * register, so the returned Result is not used here.
     */
    class LoadDataTask3 implements Runnable {

        @Override
        public void run() {
            register("" + userPhone, confirmPwd);

            mLoadDataTask3 = null;
        }
    }

    /**
     * A filter with maximum priority is built. Registration is skipped while a receiver already
     * exists, so repeated onResume calls do not register twice.
     */
    private void registerDateTransReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // Highest priority so this receiver is among the first to get the ordered SMS broadcast.
        filter.setPriority(Integer.MAX_VALUE);

        if (mSMSBroadcastReceiver != null) {
            return;
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        registerReceiver(mSMSBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop, which unregisters and nulls the receiver so the next onResume
        // registers a fresh one.
        registerDateTransReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
    }



    /**
     * Runs the resend countdown on the main thread through the activity's handler field.
     */
    static class MyHandler extends Handler {
        WeakReference<RegisterPhoneActivity> mActivityReference;
        MyHandler(RegisterPhoneActivity activity) {
            mActivityReference= new WeakReference<RegisterPhoneActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped and the countdown
            // stops.
            final RegisterPhoneActivity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case UPDATE_TEAY_TIME:
                        // Starting from 60, the button shows "重新获取(60)", delayTime drops to 59 and
                        // the message repeats after 1000 ms. After the tick showing (1), delayTime
                        // is 0, so the next message resets it to 60 and re-enables the button;
                        // that is 60 disabled ticks.
                        if (activity.delayTime > 0) {
                            activity.actRegisterCodeBtn.setText("重新获取("
                                    + activity.delayTime + ")");
                            activity.actRegisterCodeBtn.setTextColor(Color.parseColor("#cccccc"));
                            activity.actRegisterCodeBtn.setClickable(false);
                            activity.handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME, 1000);
                            activity.delayTime--;
                        } else {
                            activity.delayTime = 60;
                            activity.actRegisterCodeBtn.setText("获取验证码");
                            activity.actRegisterCodeBtn.setTextColor(Color.parseColor("#f27e30"));
                            activity.actRegisterCodeBtn.setClickable(true);
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

     /**
     * 申请接收短信权限
     */
     public static void verifyStoragePermissions(Activity activity) {
        // Check if we have the SMS receive permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, "android.permission.RECEIVE_SMS");

        // Only asks when RECEIVE_SMS is not granted; the answer arrives later and does not block
        // the code request.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

}
