/*
 * Screen for setting a new payment password. The user enters the login password and a new payment
 * password, and a background task sends them to a remote endpoint together with the stored session
 * and the device properties. onInitData loads the device properties and the first stored Session,
 * and initSuccessView inflates and binds the layout. The submit click checks the input and hands
 * it to LoadDataTask on a thread pool. The task writes the encoded values into the shared session,
 * posts it, unzips and parses the reply, and returns to the UI thread to show the outcome.
 */
package com.galnelix.app5ksy.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.litepal.crud.DataSupport;

public class GetBackPassWordActivity extends BaseActivity {

    /**
     * These fields are assigned by GetBackPassWordActivity_ViewBinding when initSuccessView calls
     * ButterKnife.bind, and are null before that.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.act_get_back_et_login_password)
    EditText actGetBackEtLoginPassword;
    @BindView(R.id.act_get_back_et_pay_password)
    EditText actGetBackEtPayPassword;
    @BindView(R.id.act_get_back_submit)
    TextView actGetBackSubmit;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    /**
     * Created in onInitData and read from the worker thread when the request body is built.
     */
    private DeviceProperties mDeviceProperties;
    /**
     * Loaded in onInitData and changed by LoadDataTask, which stores the encoded passwords on it
     * before it is serialized into the request.
     */
    private Session session;
    /**
     * Holds the most recently submitted task; the task sets it back to null when it finishes.
     */
    private LoadDataTask mLoadDataTask;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());
        session = DataSupport.findFirst(Session.class);
        // Returns SUCCESS unconditionally, because nothing here is fetched over the network.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_get_back_pay_password, null);
        // Binding must come before initActionBar, which uses flBack, homeLlTitle and the other
        // bound views.
        ButterKnife.bind(this,inflate);
        initActionBar();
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
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("找回支付密码");
        // Resource id 0 removes the title view's background, so only the white centered text shows
        // on the colored bar.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        homeIvXz.setVisibility(View.INVISIBLE);
    }


    @OnClick(R.id.act_get_back_submit)
    public void onViewClicked() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and is rejected
        // below.
        String loginPassword = actGetBackEtLoginPassword.getText().toString().trim();
        String payPassword = actGetBackEtPayPassword.getText().toString().trim();

        // The login password is checked first, so when both fields are empty only its message
        // appears.
        if (TextUtils.isEmpty(loginPassword)) {
            Toast.makeText(this, "登录密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(payPassword)) {
            Toast.makeText(this, "新支付密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request runs off the main thread, because Android does not allow network access
        // there. Each tap that passes validation submits a new task.
        mLoadDataTask = new LoadDataTask(loginPassword,payPassword);
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);

    }

    class LoadDataTask implements Runnable{
        String loginPassword;
        String payPassword;
        public LoadDataTask(String loginPassword,String payPassword) {
            this.loginPassword= loginPassword;
            this.payPassword = payPassword;
        }

        @Override
        public void run() {
            // Both values are stored on the session before the JSON body is built from it below.
            session.password = Utils.md5Encode(loginPassword);
            session.newSecondPwd = HttpUtils.calc(payPassword).toUpperCase();

            // Only postSDK is used here, so the abstract key hook is filled with a stub that
            // returns null.
            BaseProtocol baseProtocol = new BaseProtocol() {
                @Override
                protected String getInterfaceKey(String index) {
                    return null;
                }
            };
            try {
                final InputStream is = baseProtocol.postSDK("http://www.sdk.gameportal.example/175sdk.action?a=1&b=1&requestId=36", JsonUtil.getSessionAndDevicesPropertiesJson(session, mDeviceProperties).toString());
                //拿到的输入流是GZIP流 解压
                byte[] uncompress = Utils.unzip(is);
                String json = Utils.readJsonData(uncompress);
                LogUtils.e("RetrievePwdActivity json -> " + json);

                final Result result = JsonUtil.parseJSonObject(Result.class, json);
                LogUtils.e( "RetrievePwdActivity result -> " + result.toString());

                // Toasts and finish must run on the UI thread, so the parsed result is handed back
                // there. A non-zero resultCode keeps the screen open and shows the server's
                // description text.
                GetBackPassWordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求结果为0 表示请求成功
                        if (result.resultCode == 0) {
                            Toast.makeText(GetBackPassWordActivity.this, "新支付密码设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(GetBackPassWordActivity.this, result.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                GetBackPassWordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GetBackPassWordActivity.this, "网络请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Runs on the worker thread after either path, possibly before the posted UI runnable
            // executes.
            mLoadDataTask = null;
        }

    }
}
