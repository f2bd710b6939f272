/*
 * Drives a six-digit payment password screen in three modes read from the launching intent:
 * setting a password, changing it in two steps, or paying with platform currency. A click on the
 * confirm button goes through alertAndSetting, which checks the input and then does one of two
 * things. It either starts a PayPasswordTask, whose background work calls one of the three SDK
 * request methods and whose result handler updates the screen, or, when an order extra is present,
 * sends a form POST through OkHttp whose reply is handled on the main thread. The Session loaded
 * in onInitData is shared by all requests and must exist before any button acts; successful SDK
 * replies replace the service's session and sync it to storage.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.Charge;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.bean.sdk.TSession;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.PayPsdInputView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The screen's behaviour is switched by type and, in change mode, by isNext; the title, prompt and
 * button texts are all chosen from these two fields.
 */
public class PayPasswordActivity extends BaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.act_platform_money_ppi)
    PayPsdInputView actPlatformMoneyPpi;
    @BindView(R.id.act_platform_money_btn)
    TextView actPlatformMoneyBtn;
    @BindView(R.id.act_get_back_pay_password)
    TextView actGetBackPayPassword;
    @BindView(R.id.act_pay_password_tv_des)
    TextView actPayPasswordTvDes;
    /**
     * In change mode, true means the first step (old password) is showing and false means the
     * second (new password). It starts true in initSuccessView, and both the back button and a
     * failed change set it back to true.
     */
    private boolean isNext;
    /**
     * 设置密码 0，修改密码 1,支付 2
     */
    private int type;

    /**
     * Charge data from the intent, passed to payPlatformMoney when paying without an order.
     */
    private String json;
    /**
     * When non-empty, payment goes through requestPostByAsynWithForm instead of the SDK charge
     * request, and three device fields are taken from intent extras.
     */
    private String order;
    /**
     * First stored Session row, or null when none is stored; the SDK methods write password fields
     * into this object before its JSON is built and sent.
     */
    private Session session;
    /**
     * Device data sent with each SDK request.
     */
    private DeviceProperties mDeviceProperties;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // Created here because initSuccessView writes douGameId, channelId and packageName into it
        // when an order is present.
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());
        session = DataSupport.findFirst(Session.class);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_pay_password, null);
        ButterKnife.bind(this, view);
        // Each screen starts at the first step of a change; initView reads this to pick the button
        // text.
        isNext = true;
        type = getIntent().getIntExtra("type", 0);
        json = getIntent().getStringExtra("json");
        order = getIntent().getStringExtra("order");
        // Only order-based payments take the game, channel and package from the caller; otherwise
        // the values DeviceProperties built from the context are kept.
        if (!TextUtils.isEmpty(order)) {
            mDeviceProperties.douGameId = getIntent().getStringExtra("douGameId");
            mDeviceProperties.channelId = getIntent().getStringExtra("channelId");
            mDeviceProperties.packageName = getIntent().getStringExtra("packageName");
        }

        // Makes the password box focusable and focused at start; the listener below toggles the
        // soft keyboard whenever the box gains focus.
        actPlatformMoneyPpi.setFocusable(true);
        actPlatformMoneyPpi.setFocusableInTouchMode(true);
        actPlatformMoneyPpi.requestFocus();
        actPlatformMoneyPpi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // initActionBar and initView both branch on type and isNext, so they must run after those
        // fields are set from the intent.
        initActionBar();
        initView();
        return view;
    }

    private void initView() {
        // isNext is always true at this point, so change mode shows the next-step label on the
        // button.
        if (type == 0) {
            actPayPasswordTvDes.setText("请设置支付密码，保障账户安全！");
            actPlatformMoneyBtn.setText("确定");
        } else if (type == 2) {
            actPayPasswordTvDes.setText("请输入支付密码进行支付:");
            actPlatformMoneyBtn.setText("确定");
        } else {
            actPayPasswordTvDes.setText("请输入旧支付密码，以验证身份");
            if (isNext) {
                actPlatformMoneyBtn.setText("下一步");
            } else {
                actPlatformMoneyBtn.setText("确定");
            }
        }


        actPlatformMoneyPpi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the sixth digit is entered the soft keyboard is toggled; shorter input
                // leaves it as it is.
                if (s.length() == 6) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Sends an order payment as a form POST with fields u (session id), o (order) and p (the value
     * passed in). The reply is handled asynchronously; OkHttp runs both callbacks off the main
     * thread, so every UI change is posted to MyApplication's handler.
     */
    private void requestPostByAsynWithForm(String p) {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        try {
            FormBody.Builder builder = new FormBody.Builder();
            builder
                    .add("u", "" + session.sessionId)
                    .add("o", order)
                    .add("p", p);
            FormBody body = builder.build();
            String url = "http://t.pay.gamecenter.example/MgbPay/notifyurl.aspx";
            LogUtils.e("请求路径:" + url + "请参数为:" + body.toString());
            final Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            // enqueue returns at once; the outcome arrives in one of the two callbacks below.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    LogUtils.s(e.toString());
                    // Toasts must be shown on the main thread
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "网络链接异常,请检查网络重新上传 :" + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read here, off the main thread, because string() blocks on the
                    // network. It stays null when the status is not successful or reading fails.
                    String body = null;
                    try {
                        if (response.isSuccessful()) {
                            body = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the response even when reading throws.
                        response.body().close();
                    }
                    final String message = body;
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A successful status with text that is not valid JSON, or that lacks
                            // r or m, ends in the catch below with the generic failure toast.
                            if (response.isSuccessful()) {
                                try {
                                    LogUtils.e(TAG, message);
                                    JSONObject jsonObject = new JSONObject(message);
                                    int result = jsonObject.getInt("r");
                                    String m = jsonObject.getString("m");
                                    // Example: a reply of r 1 gives the caller RESULT_OK with
                                    // resultCode 0 and closes the screen; r 0 or any other number
                                    // clears the digits and shows the server's message m.
                                    switch (result) {
                                        case 1:
                                            Intent data = new Intent();
                                            data.putExtra("resultCode", 0);
                                            setResult(Activity.RESULT_OK, data);
                                            finish();
                                            break;
                                        default:
                                            actPlatformMoneyPpi.setText("");
                                            Toast.makeText(UIUtils.getContext(), m, Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(UIUtils.getContext(), "支付失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(UIUtils.getContext(), "支付失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                }
            });
        } catch (Exception e) {
            // Errors while building or enqueuing the request are reported on the main thread with
            // a timeout message.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.s(e.toString());
        }
    }

    @Override
    public void initActionBar() {
        // Back closes the screen during the first step. On the second step of a change it returns
        // to the old-password step and clears the digits instead of leaving.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNext) {
                    finish();
                } else {
                    actPayPasswordTvDes.setText("请输入旧支付密码,以验证身份");
                    actPlatformMoneyBtn.setText("下 一 步");
                    actPlatformMoneyPpi.setText("");
                    isNext = true;
                }
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // Title per mode, using the same type branches as initView.
        if (type == 0) {
            homeTvSousuo.setText("设置支付密码");
        } else if (type == 2) {
            homeTvSousuo.setText("平台币支付");
        } else {
            homeTvSousuo.setText("修改支付密码");

        }
        // Restyles the shared title bar for this screen: orange background and a centred white
        // title. The download icon is set INVISIBLE, so it is hidden but still takes its space.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        flBack.setVisibility(View.VISIBLE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.act_platform_money_btn, R.id.act_get_back_pay_password})
    public void onViewClicked(View view) {
        // Without a stored session nothing can be sent, so either button opens the login screen
        // instead.
        if (session == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.act_platform_money_btn:
                //点击按钮，监听设置密码的过程
                alertAndSetting();
                break;
            case R.id.act_get_back_pay_password:
                //找回支付密码
                Intent intent = new Intent(this, GetBackPassWordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void alertAndSetting() {
        // Example: digits 123456 give trim "123456"; input of any length other than six is
        // rejected below with a mode-specific toast.
        String trim = actPlatformMoneyPpi.getText().toString().trim();
        // First step of a change: the old password is only kept locally under PAY_PASSWORD and the
        // screen switches to the new-password step; nothing is sent to the server yet.
        if (type == 1 && isNext) {
            if (!TextUtils.isEmpty(trim) && trim.length() == 6) {
                SPUtils.putString(PayPasswordActivity.this, "PAY_PASSWORD", trim);
                actPayPasswordTvDes.setText("请输入新支付密码");
                actPlatformMoneyBtn.setText("确\t\t定");
                actPlatformMoneyPpi.setText("");
                isNext = false;
                SPUtils.putBoolean(PayPasswordActivity.this, "ISNEXT", isNext);
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (session == null) {
                Utils.toastInfo(PayPasswordActivity.this, "请先登录游戏");
            } else {
                // For a change this is the old password saved by the first step; it is sent
                // together with the new one.
                String oldPayPassword = SPUtils.getString(PayPasswordActivity.this, "PAY_PASSWORD");
                if (type == 0) {
                    if (TextUtils.isEmpty(trim) || trim.length() != 6) {
                        Toast.makeText(this, "请设置支付密码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Set mode sends only the typed password; the empty second argument becomes
                    // the task's pw.
                    new PayPasswordTask(PayPasswordActivity.this, trim, "", 0).execute();
                } else if (type == 1) {
                    if (TextUtils.isEmpty(trim) || trim.length() != 6) {
                        Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new PayPasswordTask(PayPasswordActivity.this, oldPayPassword, trim, 1).execute();
                } else {
                    if (TextUtils.isEmpty(trim) || trim.length() != 6) {
                        Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Without an order, the charge JSON from the intent goes through the SDK
                    // request. With one, the form POST receives the upper-cased result of
                    // HttpUtils.calc on the digits.
                    if (TextUtils.isEmpty(order)) {
                        new PayPasswordTask(PayPasswordActivity.this, trim, json, 2).execute();
                    } else {
                        requestPostByAsynWithForm(HttpUtils.calc(trim).toUpperCase());
                    }

                }
            }
        }
    }

    private void toast(String trim) {
        Toast.makeText(getApplicationContext(), trim, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the PayPasswordTask worker thread. It writes the upper-cased HttpUtils.calc value of
     * the password into the shared session's secondPwd, posts session and device JSON to the SDK
     * endpoint, then unzips and parses the reply. It returns null when the reply text is null or
     * an IOException occurs; otherwise it returns the parsed Result, which may itself be null.
     */
    public Result isSettingPayPassword(String password) {
        session.secondPwd = HttpUtils.calc(password).toUpperCase();
        LogUtils.d("login -> " + JsonUtil.getSessionAndDevicesPropertiesJson(session,
                mDeviceProperties).toString());
        // The anonymous subclass supplies a null interface key; only postSDK is called on it.
        BaseProtocol protocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        InputStream in = null;
        String jsonString = null;
        Result result = null;
        try {
            in = protocol.postSDK("http://www.sdk.gamecenter.example/175sdk.action?a=1&b=1&requestId=27",
                    JsonUtil.getSessionAndDevicesPropertiesJson(session, mDeviceProperties)
                            .toString());
            jsonString = Utils.readJsonData(Utils.unzip(in));
            LogUtils.d("login isRealName -> " + jsonString);
            if (jsonString == null) {
                return result;
            }
            result = JsonUtil.parseJSonObject(
                    Result.class, jsonString);
            if (result == null)   return result;
            // The same reply text is also parsed as a Session. Only with resultCode 0 does it
            // replace the service's session and get synced.
            Session ss = JsonUtil.parseJSonObject(Session.class, jsonString);
            if (ss != null && result.resultCode == 0) {
                LeygameAppService.mSession = ss;
                syncSession();
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            CommonUtils.closeStream(in);
        }
        return null;
    }

    /**
     * Same request flow as isSettingPayPassword, except that both the old and the new values are
     * transformed into the session before its JSON is built.
     */
    public Result isREVISEPayPassword(String oldPassword, String newPassword) {
        session.secondPwd = HttpUtils.calc(oldPassword).toUpperCase();
        session.newSecondPwd = HttpUtils.calc(newPassword).toUpperCase();
        BaseProtocol protocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        InputStream in = null;
        String jsonString = null;
        Result result = null;
        try {
            in = protocol.postSDK("http://www.sdk.gamecenter.example/175sdk.action?a=1&b=1&requestId=28",
                    JsonUtil.getSessionAndDevicesPropertiesJson(session, mDeviceProperties)
                            .toString());
            jsonString = Utils.readJsonData(Utils.unzip(in));
            LogUtils.d("login isRealName -> " + jsonString);
            if (jsonString == null) {
                return result;
            }
            result = JsonUtil.parseJSonObject(
                    Result.class, jsonString);
            if (result == null)   return result;
            Session ss = JsonUtil.parseJSonObject(Session.class, jsonString);
            if (ss != null && result.resultCode == 0) {
                LeygameAppService.mSession = ss;
                syncSession();
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            CommonUtils.closeStream(in);
        }
        return null;
    }

    /**
     * Builds the charge from the intent JSON and sets its password field. It then sends a JSON
     * object keyed by each bean's short name, holding the session, device and charge data, and
     * parses the reply as the other two requests do.
     */
    public Result payPlatformMoney(String pw, String json) {
        Charge charge = JsonUtil.parseJSonObject(Charge.class, json);
        charge.password = HttpUtils.calc(pw).toUpperCase();
        BaseProtocol protocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        JSONObject object = new JSONObject();
        try {
            object.put(session.getShortName(), session.buildJson());
            object.put(mDeviceProperties.getShortName(), mDeviceProperties.buildJson());
            object.put(charge.getShortName(), charge.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InputStream in = null;
        String jsonString = null;
        Result result = null;
        try {
            in = protocol.postSDK("http://www.sdk.gamecenter.example/175sdk.action?a=1&b=1&requestId=30",
                    object.toString());
            jsonString = Utils.readJsonData(Utils.unzip(in));
            LogUtils.d("login isRealName -> " + jsonString);
            if (jsonString == null) {
                return result;
            }
            result = JsonUtil.parseJSonObject(
                    Result.class, jsonString);
            if (result == null)   return result;
            Session ss = JsonUtil.parseJSonObject(Session.class, jsonString);
            if (ss != null && result.resultCode == 0) {
                LeygameAppService.mSession = ss;
                syncSession();
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeStream(in);
        }
        return null;
    }


    /**
     * Copies LeygameAppService.mSession to the account file through Utils and to TSession; callers
     * ignore the boolean it returns.
     */
    private boolean syncSession() {
        TSession t = TSession.getInstance(this);
        Utils.writeAccount2SDcard(LeygameAppService.mSession.userName, LeygameAppService.mSession.password);
        return t.update(LeygameAppService.mSession);
    }

    /**
     * Runs one of the three SDK requests off the main thread and applies the result on it. user
     * carries the password (typed, or stored from the first change step). pw carries the second
     * value: empty for set mode, the new password for change mode, and the charge JSON for
     * payment.
     */
    class PayPasswordTask extends AsyncTask<Void, Void, Result> {
        Context ctx;
        String user;
        String pw;
        int type;

        public PayPasswordTask(Context context, String user, String pw, int type) {
            this.ctx = context;
            this.user = user;
            this.pw = pw;
            this.type = type;
        }

        @Override
        protected Result doInBackground(Void... params) {
            Result res;
            // The task's own type field is chosen by the caller and mirrors the activity's mode.
            if (type == 0) {
                res = isSettingPayPassword(user);
            } else if (type == 1) {
                res = isREVISEPayPassword(user, pw);
            } else {
                res = payPlatformMoney(user, pw);
            }
            return res;
        }

        @Override
        protected void onPostExecute(Result result) {
            LogUtils.d("AsyncTask完成");
            // A null result covers a failed or unreadable request and only shows a generic toast.
            if (result != null) {
                switch (result.resultCode) {
                    // resultCode 0 is success. Payments report it back to the caller, and set mode
                    // also records settingpay as true. Every mode then stores the task's pw under
                    // PAY_PASSWORD and closes the screen.
                    case 0:
                        if (type == 2) {
                            Intent data = new Intent();
                            data.putExtra("resultCode", result.resultCode);
                            setResult(Activity.RESULT_OK, data);
                        } else {
                            if (type == 0) {
                                SPUtils.putBoolean(ctx, "settingpay", true);
                                toast("设置成功");
                            } else {
                                toast("修改成功");
                            }
                        }
                        SPUtils.putString(ctx, "PAY_PASSWORD", pw);
                        PayPasswordActivity.this.finish();
                        break;
                    default:
                        // A failed change returns to the first step with cleared digits, so both
                        // passwords are entered again; failed payments and failed settings only
                        // clear the digits.
                        if (type == 2) {
                            actPlatformMoneyPpi.setText("");
                            toast("支付失败");
                        } else if (type == 1) {
                            toast("旧密码错误,请重新输入");
                            actPayPasswordTvDes.setText("请输入旧支付密码,已验证身份");
                            actPlatformMoneyBtn.setText("下 一 步");
                            actPlatformMoneyPpi.setText("");
                            isNext = true;
                        } else {
                            actPlatformMoneyPpi.setText("");
                            toast("设置失败，请重新设置");
                        }
                        break;
                }
            } else {
                toast("请求失败");
            }
        }
    }
}
