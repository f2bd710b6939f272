/*
 * Shows an account-registration form, filters the username as it is typed, and validates all three
 * fields before sending a registration request. Submission runs on a pool thread through
 * LoadDataTask, which calls register. register posts the session and device properties, parses the
 * reply into a Result and a Session, and on success installs the session in LeygameAppService's
 * static fields, writes it out and sends a count request. Every UI change made from the worker
 * goes back through the main-thread handler or runOnUiThread. The progress bar shown in
 * registCommit is hidden again when register gets an empty or null reply, gets a parsed reply, or
 * hits an IOException.
 */
package com.galnelix.app5ksy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class RegisterAccountActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView homeIvMe;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_register_account_user)
    EditText actRegisterAccountUser;
    @BindView(R.id.act_register_account_clear2)
    ImageView actRegisterAccountClear2;
    @BindView(R.id.act_register_account_pwd)
    EditText actRegisterAccountPwd;
    @BindView(R.id.act_register_account_confirm_pwd)
    EditText actRegisterAccountConfirmPwd;
    @BindView(R.id.act_register_xieyi)
    TextView actRegisterXieyi;
    @BindView(R.id.act_register_account_btn)
    TextView actRegisterAccountBtn;
    @BindView(R.id.act_register_phone_register)
    TextView actRegisterPhoneRegister;
    @BindView(R.id.act_register_ll_1)
    LinearLayout actRegisterLl1;
    @BindView(R.id.act_register_account_pb)
    ProgressBar actRegisterAccountpb;
    /**
     * Written by registCommit on the UI thread and read by LoadDataTask on the pool thread.
     */
    private String username;
    private String pwd;
    private String confirmPwd;
    private DeviceProperties mDeviceProperties;
    /**
     * Holds the queued submission; the task clears it after register returns.
     */
    private LoadDataTask mLoadDataTask;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // Nothing has to be fetched before the form is shown, so success is reported at once.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.activity_register_account, null);
        // Binding must come before initActionBar, which dereferences the bound title views.
        ButterKnife.bind(this, inflate);
        initActionBar();

        actRegisterXieyi.setText("《悟空游戏用户协议》");

        // 用户名必须以字母开头
        actRegisterAccountUser.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                // When the field is blank after trimming, only the inserted text is checked, so it
                // must begin with a letter by itself.
                String input = actRegisterAccountUser.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    boolean match = charSequence.subSequence(start, end).toString().matches("[a-zA-Z][\\s\\S]*");
                    if (!match) {

                        Toast.makeText(RegisterAccountActivity.this, "亲，用户名必须以字母开头哦", Toast.LENGTH_SHORT).show();
                        // An empty return discards the inserted characters and leaves the field as
                        // it was.
                        return "";
                    }
                } else {
                    // Otherwise the text the edit would produce is rebuilt from the kept prefix,
                    // the insertion and the kept suffix, then trimmed and tested on its first
                    // character. With the field at "ab", replacing the "a" (dstart 0, dend 1) with
                    // "1" gives "1b", which is refused; deleting everything gives "", which is
                    // allowed.
                    String result = (spanned.subSequence(0, dstart).toString() + charSequence.subSequence(start, end) + spanned.subSequence(dend, spanned.length())).trim();
                    boolean match = TextUtils.isEmpty(result) || (result.charAt(0) + "").matches("[a-zA-Z]");
                    if (!match) {
                        Toast.makeText(RegisterAccountActivity.this, "亲，用户名必须以字母开头哦", Toast.LENGTH_SHORT).show();
                        return "";
                    }

                }
                // Returning the source unchanged accepts the edit as typed.
                return charSequence;
            }
        }});


        return inflate;
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("账号注册");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        // INVISIBLE rather than GONE keeps the icon's space in the title bar layout.
        homeIvXz.setVisibility(View.INVISIBLE);

    }

    @OnClick({R.id.act_register_account_btn, R.id.act_register_xieyi, R.id.act_register_phone_register})
    public void onClick(View view) {
        // Returns before any branch runs when CommonUtils.isFastDoubleClick reports a repeat tap.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.act_register_xieyi:
                dialog();
                break;
            case R.id.act_register_account_btn:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                registCommit();
                break;
            case R.id.act_register_phone_register:
                Intent intent = new Intent(RegisterAccountActivity.this, RegisterPhoneActivity.class);
                startActivity(intent);
                // Finishing swaps this screen for the phone screen, so Back from there does not
                // return here.
                finish();
                break;
        }
    }

    private void dialog() {
        final Dialog dialog = new Dialog(RegisterAccountActivity.this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_style);
        dialog.show();
        TextView btn = (TextView) dialog.findViewById(R.id.btn);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // A transparent window background leaves only the dialog layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Each check stops at the first failure with its own toast. The order is: username pattern,
     * then any empty field, then both passwords against the password pattern, then equality. Only
     * when all pass is the progress bar shown and the task submitted.
     */
    private void registCommit() {
        username = actRegisterAccountUser.getText().toString().trim();
        pwd = actRegisterAccountPwd.getText().toString().trim();
        confirmPwd = actRegisterAccountConfirmPwd.getText().toString().trim();
        if (!StringUtils.matchUsername(username)) {
            Toast.makeText(this, "用户名不规范,请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!StringUtils.matchPwd(pwd) || !StringUtils.matchPwd(confirmPwd)) {
                Toast.makeText(this, "密码不规范,请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!pwd.equals(confirmPwd)) {
                Toast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
            actRegisterAccountpb.setVisibility(View.VISIBLE);
            mLoadDataTask = new LoadDataTask();
            ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
        }
    }

    /**
     * Runs on the pool thread and blocks on network I/O. It returns the parsed Result, or null
     * when the reply is empty, parses to null or the request throws an IOException. LoadDataTask
     * discards the returned value, so the user learns the outcome only through the UI runnables
     * posted here.
     */
    public Result register(String user, String password) {
        // 获取设备属性
        mDeviceProperties = new DeviceProperties(this);
        mDeviceProperties.douGameId = "10004";

        Session newSession = new Session();

        newSession.userName = user;
        newSession.bindMobile = "";
        // The request carries the MD5 hash of the password.
        newSession.password = Utils.md5Encode(password);

        if (ChannelMessage.getPayType().contains(6)) {
            mDeviceProperties.isfastPay = 0;
        } else {
            mDeviceProperties.isfastPay = 1;
        }

        String url = "http://sdk.gamehub.example/175sdk.action?a=1&b=1&requestId=0";

        BaseProtocol baseProtocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String divide) {
                return null;
            }
        };
        InputStream in = null;
        final Result result;
        try {
            in = baseProtocol.postSDK(url, JsonUtil
                    .getSessionAndDevicesPropertiesJson(newSession, mDeviceProperties).toString());
            // The reply body is compressed, so it is unzipped before being read as JSON text.
            final String json = Utils.readJsonData(Utils.unzip(in));

            LogUtils.s("register json -> " + json);
            if (json == null) {
                onRegisterFailed();
                return null;
            }
            result = JsonUtil.parseJSonObject(Result.class, json);
            // The same JSON is parsed twice: once as the Result carrying resultCode and once as
            // the Session the server returns.
            final Session session = JsonUtil.parseJSonObject(Session.class, json);
            if (result == null) {
                onRegisterFailed();
                return null;
            }
            LogUtils.s("register session -> " + session);

            // Success needs both a session and resultCode 0. Stored sessions are deleted first, so
            // once the UI runnable saves the new one it is the only saved session.
            if (session != null && result.resultCode == 0) {
                DataSupport.deleteAll(Session.class);
                LeygameAppService.mSession = session;
                LeygameAppService.mSession.autoLogin = 1;
                // The global session holds the password as entered, and syncSession writes that
                // value out.
                LeygameAppService.mSession.password = password;
                LeygameAppService.isLogin = true;
                syncSession();
                // Both calls run here on the pool thread before the UI runnable is posted, so the
                // screen closes only after the count request has finished or failed.
                countLog();
            }
            // 在主线程中处理注册结果
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    actRegisterAccountpb.setVisibility(View.GONE);
                    int resultCode = result.resultCode;
                    if (resultCode == 0) {
                        boolean b = session.save();
                        if (b) {
                            LogUtils.s(session.userName + ":存储成功----------------------");
                        } else {
                            LogUtils.s("存储失败-----------------------");
                        }

                        finish();
                    } else if (resultCode == -2) {
                        Toast.makeText(RegisterAccountActivity.this, "账号已存在或不合法,请重新注册", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterAccountActivity.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (IOException e) {
            // A network failure hides the progress bar and shows a timeout toast before returning
            // null.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actRegisterAccountpb.setVisibility(View.GONE);
                    Toast.makeText(RegisterAccountActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit from the try block, including the early null returns.
            CommonUtils.closeStream(in);
        }
        return result;
    }

    /**
     * Sends a blocking GET whose path is built from the session id, the user name, the app's
     * version name and fixed segments, for example .../CountLog/<sessionId>/<user>/1/<version>/1.
     * The body is only logged. The response is closed in the inner finally, and an IOException is
     * printed and swallowed so it does not abort registration.
     */
    private void countLog() {
        OkHttpClient client = new OkHttpClient();
        String URL_LOG = "http://api.gamehub.example:927/MGAppBaseService.svc/CountLog/";
        String url = URL_LOG + LeygameAppService.mSession.sessionId + "/" + LeygameAppService.mSession.userName
                + "/1/" + PkgUtils.getVersionName(UIUtils.getContext()) + "/1";
        LogUtils.e("请求结果:" + url);
        Request build = new Request.Builder().get().url(url).build();
        try {
            Response execute = client.newCall(build).execute();
            try {
                if (execute.isSuccessful()) {
                    String string1 = execute.body().string();
                    LogUtils.e("请求结果:" + string1);
                }
            } finally {
                execute.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the empty-reply and null-Result cases; it switches to the UI thread because register
     * calls it from the pool thread.
     */
    private void onRegisterFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actRegisterAccountpb.setVisibility(View.GONE);
                Toast.makeText(RegisterAccountActivity.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the global session to the account file on the SD card and into the TSession
     * singleton. It must run after mSession is set, and register ignores its boolean result.
     */
    private boolean syncSession() {
        TSession t = TSession.getInstance(this);
        Utils.writeAccount2SDcard(LeygameAppService.mSession.userName, LeygameAppService.mSession.password);
        return t.update(LeygameAppService.mSession);
    }

    /**
     * Sends confirmPwd, which equals pwd once registCommit's checks pass, and then clears
     * mLoadDataTask to mark that no submission is pending.
     */
    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            register(username, confirmPwd);
            mLoadDataTask = null;
        }
    }
}
