/*
 * Shows the password-recovery screen, where a user first asks for a verification code by phone
 * number and then submits a new password with that code. A button click passes a fast-double-click
 * check and field validation, then hands a LoadDataTask to a thread pool. The task posts a
 * session-and-device JSON to the SDK server, unzips and parses the reply into a Result, and sends
 * it to MyHandler. On a successful code request the handler runs a 60-second countdown on the
 * send-code button. It shows the server's description on failure and closes the screen after a
 * successful reset.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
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

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class RetrievePwdActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.act_retrieve_tv_send_code)
    TextView actRetrieveTvSendCode;
    @BindView(R.id.act_retrieve_tv_submit_password)
    TextView actRetrieveTvSubmitPassword;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_retrieve_et_phone)
    EditText actRetrieveEtPhone;
    @BindView(R.id.act_retrieve_et_password)
    EditText actRetrieveEtPassword;
    @BindView(R.id.act_retrieve_pwd_cb)
    CheckBox actRetrievePwdCb;
    @BindView(R.id.act_retrieve_et_code)
    EditText actRetrieveEtCode;
    @BindView(R.id.fl_back)
    FrameLayout flBack;

    /**
     * The latest task handed to the pool; the task sets it back to null when its run ends normally
     * or after an IOException.
     */
    private LoadDataTask mLoadDataTask;
    private Intent intent;
    /**
     * Message codes for MyHandler: countdown tick, server-reported error, and successful reset.
     */
    private static final int UPDATE_TEAY_TIME = 103;
    private static final int UPDATE_ERROR = 104;
    private static final int UPDATE_SUCCEED = 105;
    /**
     * Seconds left on the send-code countdown. Each tick lowers it by one, and it is reset to 60
     * once it reaches 0.
     */
    private int delayTime = 60;// 60秒
    private Uri smsToUri;
    /**
     * Created with the activity, so its messages run on the thread that built the activity, the UI
     * thread. It refers to the activity only weakly.
     */
    private Handler handler = new MyHandler(this);

    /**
     * A code request is signalled by building the task with password "0" and an empty code.
     * LoadDataTask reads that password as the request-code case.
     */
    private void regixCode() {// 这个是 点击获取验证码的方法。
        String phone = actRetrieveEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        //2.发送验证到业务器
        mLoadDataTask = new LoadDataTask(phone, "0", "");
        ThreadPoolProxyFactory.createNormalThreadProxy().submit
                (mLoadDataTask);


    }

    /**
     * Checks, in order, a valid phone, a non-empty password, StringUtils.matchPwd and a non-empty
     * code. It stops with a toast at the first failure; otherwise it submits all three as a reset
     * task.
     */
    private void submitPassWord() {
        String phone = actRetrieveEtPhone.getText().toString().trim();
        String password = actRetrieveEtPassword.getText().toString().trim();
        String code = actRetrieveEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtils.matchPwd(password)) {
            Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //上传密码到业务器
        mLoadDataTask = new LoadDataTask(phone, password, code);
        ThreadPoolProxyFactory.createNormalThreadProxy().submit
                (mLoadDataTask);
    }

    /**
     * Performs one network round trip on a pool thread. The same class serves both requests, and
     * which one it sends depends on whether password equals "0".
     */
    class LoadDataTask implements Runnable {
        String phone;//手机号
        String password;
        String code;

        public LoadDataTask(String phone, String password, String code) {
            this.phone = phone;
            this.password = password;
            this.code = code;
        }

        @Override
        public void run() {
            DeviceProperties mDeviceProperties = new DeviceProperties(RetrievePwdActivity.this);
            InputStream in = null;
            Result result = null;
            // bindMobile carries the phone and password holds Utils.md5Encode of the password
            // field. For a code request, that is the hash of "0".
            Session session = new Session();
            session.bindMobile = phone;
            session.userName = code;//验证码通过 userName 字段发送
            session.password = Utils.md5Encode(password);
            // Only postSDK is called on this anonymous protocol here.
            BaseProtocol protocol = new BaseProtocol() {
                @Override
                protected String getInterfaceKey(String index) {
                    return null;
                }
            };
            try {
                // 密码为 "0" 表示请求验证码，否则提交新密码
                if (password.equals("0")) {
                    in = protocol.postSDK("http://www.sdk.gamebox" +
                                    ".example/175sdk" +
                                    ".action?a=1&b=1&requestId=18",
                            com.galnelix.app5ksy.uitls.JsonUtil.getSessionAndDevicesPropertiesJson(session,
                                    mDeviceProperties).toString());
                    // The reply stream is unzipped and read as JSON text, then mapped to Result. A
                    // resultCode of 0 means success.
                    String json = Utils.readJsonData(Utils.unzip(in));
                    LogUtils.e("RetrievePwdActivity json -> " + json);
                    result = com.galnelix.app5ksy.uitls.JsonUtil.parseJSonObject(Result.class,
                            json);
                    LogUtils.e("RetrievePwdActivity result -> " + result.toString());
                    Message msg = handler.obtainMessage();
                    msg.obj = result;
                    // A successful code request sends the countdown's first tick. Any nonzero
                    // resultCode becomes UPDATE_ERROR, whose handler toasts result.description.
                    if (result.resultCode == 0) {
                        msg.what = UPDATE_TEAY_TIME;
                    } else {
                        msg.what = UPDATE_ERROR;
                    }
                    handler.sendMessage(msg);
                } else {
                    in = protocol.postSDK("http://www.sdk.gamebox" +
                                    ".example/175sdk" +
                                    ".action?a=1&b=1&requestId=4",
                            com.galnelix.app5ksy.uitls.JsonUtil.getSessionAndDevicesPropertiesJson(session,
                                    mDeviceProperties).toString());
                    String json = Utils.readJsonData(Utils.unzip(in));
                    LogUtils.e("RetrievePwdActivity json -> " + json);
                    result = com.galnelix.app5ksy.uitls.JsonUtil.parseJSonObject(Result.class,
                            json);
                    LogUtils.e("RetrievePwdActivity result -> " + result.toString());
                    Message msg = handler.obtainMessage();
                    msg.obj = result;
                    // A successful reset sends UPDATE_SUCCEED, which shows the toast and then
                    // closes the screen.
                    if (result.resultCode == 0) {
                        msg.what = UPDATE_SUCCEED;
                    } else {
                        msg.what = UPDATE_ERROR;
                    }
                    handler.sendMessage(msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The timeout toast is posted to the handler because Toast needs a looper thread,
                // and this code runs on a pool thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RetrievePwdActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Reached after both the normal path and the IOException path.
            mLoadDataTask = null;

        }
    }

    /**
     * Static, with a weak reference, so pending messages do not keep a finished activity alive;
     * this includes the delayed countdown ticks. Messages that arrive after the activity is
     * collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<RetrievePwdActivity> mActivityReference;

        MyHandler(RetrievePwdActivity activity) {
            mActivityReference = new WeakReference<RetrievePwdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final RetrievePwdActivity activity = mActivityReference.get();
            if (activity != null) {
                // msg.obj is null for the countdown's follow-up ticks, which are sent with
                // sendEmptyMessageDelayed. Only the error and success cases read it.
                Result result = (Result) msg.obj;
                switch (msg.what) {
                    case UPDATE_TEAY_TIME:
                        // Example: the first tick shows 60, disables the button, schedules the
                        // next tick 1000 ms later and lowers delayTime to 59. After the tick that
                        // shows 1, delayTime is 0. The next tick then restores the label, color
                        // and clickability and resets the count to 60, about 60 seconds after the
                        // request.
                        if (activity.delayTime > 0) {
                            activity.actRetrieveTvSendCode.setText("重新获取(" + activity.delayTime + ")");
                            activity.actRetrieveTvSendCode.setTextColor((Color.parseColor("#cccccc")));
                            activity.actRetrieveTvSendCode.setClickable(false);//防止60秒内重复点击
                            //发送一会延时消息，再次调用
                            activity.handler.sendEmptyMessageDelayed(UPDATE_TEAY_TIME, 1000);
                            activity.delayTime--;
                        } else {//流程结束，恢 复默认状态
                            activity.delayTime = 60;//整个流程结束，重置延时
                            activity.actRetrieveTvSendCode.setText("获取验证码");
                            activity.actRetrieveTvSendCode.setTextColor(Color.parseColor("#f27e30"));
                            activity.actRetrieveTvSendCode.setClickable(true);
                        }
                        break;
                    case UPDATE_ERROR:
                        Toast.makeText(activity, result.description, Toast.LENGTH_SHORT).show();
                        break;
                    case UPDATE_SUCCEED:
                        Toast.makeText(activity, result.description, Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                }
            }

        }
    }

    /**
     * Nothing is loaded before the screen is shown, so the base class always gets SUCCESS.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    /**
     * ButterKnife.bind must come before initActionBar and the checkbox listener, since the bound
     * fields are null until it runs.
     */
    @Override
    public View initSuccessView() {
        final View inflate = View.inflate(UIUtils.getContext(), R.layout.activity_retrieve_pwd, null);

        ButterKnife.bind(this, inflate);
        initActionBar();//初始化标题栏的控件，和标题栏的点击方法。

//密码的明文暗文选择
        actRetrievePwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    actRetrieveEtPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    actRetrieveEtPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });

        return inflate;
    }

    /**
     * Restyles the shared title bar for this screen: orange background, back icon, centered white
     * title and hidden right icon. Tapping the back frame closes the activity.
     */
    @Override
    public void initActionBar() {

        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255,84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("找回密码");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    /**
     * Both buttons first pass CommonUtils.isFastDoubleClick, so a rapid repeat tap is ignored. The
     * send-code button is also unclickable while the countdown runs.
     */
    @OnClick({R.id.act_retrieve_tv_send_code, R.id.act_retrieve_tv_submit_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_retrieve_tv_send_code:
                if (!CommonUtils.isFastDoubleClick()) {
                    regixCode();//这个是 点击获取验证码的方法
                }
                break;
            case R.id.act_retrieve_tv_submit_password:
                if (!CommonUtils.isFastDoubleClick()) {
                    submitPassWord();
                }
                break;
        }
    }
}
