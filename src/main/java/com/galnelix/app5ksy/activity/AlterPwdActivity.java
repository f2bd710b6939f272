/*
 * Checks the change-password form on the main thread, then sends the request from a pool thread
 * and reports back through a Handler. submitPassWord stops at the first failed check. AlterTask
 * reuses the Session loaded in onInitData, posts it with DeviceProperties, parses the reply into a
 * Result and sends UPDATE_SUCCEED or UPDATE_ERROR to MyHandler. On success, syncSession stores the
 * new session before the message is sent, so the handler only shows text and closes the screen.
 * The handler holds the activity weakly, so a reply that arrives after the activity is gone is
 * dropped.
 */
package com.galnelix.app5ksy.activity;

import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.bean.sdk.TSession;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.litepal.crud.DataSupport;

/**
 * 修改登录密码.
 * The signed-in Session is sent with the old password in "password" and the new one in
 * "newPassword" (both md5Encode'd, as sign-in sends them) to SDK request 3. On resultCode 0 the
 * stored session and the SD-card account get the new password and the screen closes; otherwise
 * the reply's description is shown.
 */
public class AlterPwdActivity extends BaseActivity {

    /**
     * Message codes shared by AlterTask and MyHandler; handleMessage ignores any other what value.
     */
    private static final int UPDATE_SUCCEED = 105;
    private static final int UPDATE_ERROR = 104;

    FrameLayout flBack;
    ImageView back;
    RelativeLayout homeLlTitle;
    TextView homeTvSousuo;
    TextView actAlterPwdTvAccount;
    EditText actAlterPwdEtOld;
    EditText actAlterPwdEtNew;
    EditText actAlterPwdEtConfirm;
    CheckBox actAlterPwdCb;
    TextView actAlterPwdTvSubmit;

    /**
     * Loaded in onInitData, then read by initSuccessView and AlterTask; AlterTask writes the
     * hashed passwords into this same object.
     */
    private Session mSession;
    /**
     * Created together with the activity on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler handler = new MyHandler(this);

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // The first stored Session row is taken as the signed-in account.
        mSession = DataSupport.findFirst(Session.class);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_alter_pwd, null);
        flBack = (FrameLayout) inflate.findViewById(R.id.fl_back);
        back = (ImageView) inflate.findViewById(R.id.back);
        homeLlTitle = (RelativeLayout) inflate.findViewById(R.id.home_ll_title);
        homeTvSousuo = (TextView) inflate.findViewById(R.id.home_tv_sousuo);
        actAlterPwdTvAccount = (TextView) inflate.findViewById(R.id.act_alter_pwd_tv_account);
        actAlterPwdEtOld = (EditText) inflate.findViewById(R.id.act_alter_pwd_et_old);
        actAlterPwdEtNew = (EditText) inflate.findViewById(R.id.act_alter_pwd_et_new);
        actAlterPwdEtConfirm = (EditText) inflate.findViewById(R.id.act_alter_pwd_et_confirm);
        actAlterPwdCb = (CheckBox) inflate.findViewById(R.id.act_alter_pwd_cb);
        actAlterPwdTvSubmit = (TextView) inflate.findViewById(R.id.act_alter_pwd_tv_submit);
        initActionBar();

        // 只有登录后才能进入本页面
        actAlterPwdTvAccount.setText("当前账号:" + mSession.userName);
        //密码的明文暗文选择
        actAlterPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    actAlterPwdEtNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    actAlterPwdEtConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    actAlterPwdEtNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    actAlterPwdEtConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        actAlterPwdTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that CommonUtils.isFastDoubleClick rejects start nothing.
                if (!CommonUtils.isFastDoubleClick()) {
                    submitPassWord();
                }
            }
        });
        return inflate;
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("修改密码");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
    }

    private void submitPassWord() {
        // Trimming means leading and trailing spaces never reach the checks or the server.
        String oldPassword = actAlterPwdEtOld.getText().toString().trim();
        String newPassword = actAlterPwdEtNew.getText().toString().trim();
        String confirm = actAlterPwdEtConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the new password goes through StringUtils.matchPwd; the old one only has to be
        // non-empty.
        if (!StringUtils.matchPwd(newPassword)) {
            Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared after trimming, so " abc123" and "abc123 " count as equal.
        if (!newPassword.equals(confirm)) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs off the main thread; its outcome comes back only through handler.
        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new AlterTask(oldPassword, newPassword));
    }

    class AlterTask implements Runnable {
        String oldPassword;
        String newPassword;

        AlterTask(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        public void run() {
            DeviceProperties mDeviceProperties = new DeviceProperties(AlterPwdActivity.this);
            // An alias of mSession, not a copy, so the hashed values set next stay on the
            // activity's session unless success replaces them.
            Session session = mSession;
            session.password = Utils.md5Encode(oldPassword);
            session.newPassword = Utils.md5Encode(newPassword);
            // The anonymous protocol only supplies a null interface key; the request itself goes
            // through postSDK with the URL given below.
            BaseProtocol protocol = new BaseProtocol() {
                @Override
                protected String getInterfaceKey(String index) {
                    return null;
                }
            };
            InputStream in = null;
            try {
                in = protocol.postSDK(Constants.URLS.SDK_MODIFY_PASSWORD,
                        JsonUtil.getSessionAndDevicesPropertiesJson(session, mDeviceProperties).toString());
                // The stream passes through Utils.unzip before readJsonData turns it into text.
                String json = Utils.readJsonData(Utils.unzip(in));
                LogUtils.e("AlterPwdActivity json -> " + json);
                Result result = JsonUtil.parseJSonObject(Result.class, json);
                Message msg = handler.obtainMessage();
                msg.obj = result;
                // Only resultCode 0 counts as success; every other code goes to UPDATE_ERROR with
                // the Result attached, so its description can be shown.
                if (result.resultCode == 0) {
                    // 和登录时一样, 本地保存明文密码
                    session.password = newPassword;
                    // newPassword is emptied so the stored session carries only the current
                    // password.
                    session.newPassword = "";
                    // Runs on the pool thread before the message is sent, so storage is updated
                    // even if the activity is gone by the time the handler runs.
                    syncSession(session);
                    msg.what = UPDATE_SUCCEED;
                } else {
                    msg.what = UPDATE_ERROR;
                }
                handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // Sent with no obj; MyHandler falls back to a fixed text when the Result is null.
                handler.sendEmptyMessage(UPDATE_ERROR);
            } finally {
                // Closes the stream on every path, including after an IOException.
                CommonUtils.closeStream(in);
            }
        }
    }

    private void syncSession(Session session) {
        // Writes three copies: the service's static session, the SD-card account and TSession's
        // stored session.
        LeygameAppService.mSession = session;
        Utils.writeAccount2SDcard(session.userName, session.password);
        TSession.getInstance(this).update(session);
    }

    static class MyHandler extends Handler {
        WeakReference<AlterPwdActivity> mActivityReference;

        MyHandler(AlterPwdActivity activity) {
            mActivityReference = new WeakReference<AlterPwdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; the message is then dropped.
            AlterPwdActivity activity = mActivityReference.get();
            if (activity != null) {
                Result result = (Result) msg.obj;
                switch (msg.what) {
                    case UPDATE_SUCCEED:
                        // On success the server's description is shown before the screen closes.
                        Toast.makeText(activity, result.description, Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                    case UPDATE_ERROR:
                        // 网络失败时没有结果
                        Toast.makeText(activity, result != null ? result.description : "网络请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
