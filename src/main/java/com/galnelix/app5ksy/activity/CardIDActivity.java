/*
 * Collects a person's name and ID-card number, checks their format on screen, and submits them on
 * a background thread; on success it saves the ID number in the first stored Session row and hands
 * it back to the caller through setResult. onInitData loads the stored Session and the launching
 * intent's "type" extra before initSuccessView inflates the layout, binds the views and fills
 * them, so initView relies on that order. With type 1 the screen only shows the stored name and ID
 * read-only with the submit button hidden; any other type shows empty, editable fields.
 * LoadDataTask runs logins off the UI thread and posts the outcome back through the application
 * handler.
 */
package com.galnelix.app5ksy.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.service.MatrixGameAppService;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

public class CardIDActivity extends BaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_card_id_tv)
    TextView actCardIdTv;
    @BindView(R.id.act_card_id_et_name)
    EditText actCardIdEtName;
    @BindView(R.id.act_card_id_et_phone)
    EditText actCardIdEtPhone;
    @BindView(R.id.act_card_id_submit)
    Button actCardIdSubmit;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;


    /**
     * Holds the submission in flight; it is set in onViewClicked and cleared by the task itself
     * once it has posted its result.
     */
    private LoadDataTask mLoadDataTask;
    private Session mSession;
    private DeviceProperties mDeviceProperties;
    /**
     * A value of 1 selects the read-only view of stored data; any other value, including the
     * default 0, selects entry mode.
     */
    private int type;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        mSession = DataSupport.findFirst(Session.class);
        type = getIntent().getIntExtra("type", 0);
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        // The layout is inflated with no parent, and ButterKnife.bind must run before
        // initActionBar and initView because both use the bound fields.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_card_id, null);
        ButterKnife.bind(this, inflate);

        initActionBar();
        initView();

        return inflate;
    }


    private void initView() {
        // Html.fromHtml turns the font tag into styled text, so the last sentence shows in ff5400,
        // the same colour as the title bar's rgb(255, 84, 0) (0xff = 255, 0x54 = 84, 0x00 = 0).
        actCardIdTv.setText(Html.fromHtml("为响应文化部印发的《规范网络游戏运营》有关要求，及您的个人权益保障，请完成实名认证后继续游戏。<font color=\"#ff5400\">认证成功后，不可更改。</font>"));
        if (type == 1) {
            actCardIdEtName.setText(mSession.realNamel);
            actCardIdEtName.setFocusable(false);
            actCardIdEtPhone.setText(mSession.idCard);
            actCardIdEtPhone.setFocusable(false);
            actCardIdSubmit.setVisibility(View.GONE);
        } else {
            actCardIdEtName.setText("");
            actCardIdEtName.setFocusable(true);
            actCardIdEtPhone.setText("");
            actCardIdEtPhone.setFocusable(true);
            actCardIdSubmit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.act_card_id_submit)
    public void onViewClicked() {
        // Both inputs are trimmed, so an entry of only spaces counts as empty and gets the
        // matching toast.
        String cardIdEt = actCardIdEtName.getText().toString().trim();
        String cardIdEt1 = actCardIdEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(cardIdEt)) {
            Toast.makeText(CardIDActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardIdEt1)) {
            Toast.makeText(CardIDActivity.this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
            return;

        }

        // The name must be 1 to 9 characters, each in the range U+4E00 to U+9FA5; Latin letters,
        // digits, a middle dot or a tenth character all fail.
        boolean matches = Pattern.matches("^[\u4e00-\u9fa5]{1,9}$", cardIdEt);
        if (!matches) {
            Toast.makeText(this, "用户名字不规范,请重新输入", Toast.LENGTH_LONG).show();
            return;
        }

        // Upper-casing first lets a trailing lowercase x pass the pattern, and the ID is then sent
        // and stored with X.
        cardIdEt1 = cardIdEt1.toUpperCase();
        // Accepts exactly 15 digits, or 17 digits followed by a digit or X; an 18-digit number
        // passes, while a 16-digit one fails.
        boolean matches1 = Pattern.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)", cardIdEt1);
        if (!matches1) {
            Toast.makeText(this, "身份证验证错误,请输入正确的身份证", Toast.LENGTH_LONG).show();
            return;
        }

        mLoadDataTask = new LoadDataTask(cardIdEt, cardIdEt1);
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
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
        homeTvSousuo.setText("实名认证");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }


    /**
     * Carries the validated name in user and the ID number in pwd into the thread pool, so the
     * network call stays off the UI thread.
     */
    class LoadDataTask implements Runnable {
        public String user;
        public String pwd;

        public LoadDataTask(String user, String pwd) {
            this.user = user;
            this.pwd = pwd;
        }

        @Override
        public void run() {
            final Result result = logins(user, pwd, 0);

            // The toast, the database update and finish all need the main thread, so the result is
            // handled in a posted Runnable.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A null result covers an I/O failure and an empty or unparsable response;
                    // only resultCode 0 counts as success.
                    if (result != null && result.resultCode == 0) {
                        LogUtils.e(TAG, result.toString());
                        Toast.makeText(UIUtils.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        //将身份证号码存入数据库
                        ContentValues values = new ContentValues();
                        values.put("idCard", pwd);
                        // Only the idCard column of the first Session row is written, and that row
                        // is looked up by its id.
                        DataSupport.update(Session.class, values, DataSupport.findFirst(Session.class).id);
                        // The launching intent is reused to carry the ID number back to the caller
                        // under "cardID".
                        Intent intent = getIntent();
                        intent.putExtra("cardID", pwd);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(UIUtils.getContext(), "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // This runs right after the post, so the field may already be null before the posted
            // callback runs.
            mLoadDataTask = null;

        }
    }


    /**
     * Puts the name and ID into the in-memory session, posts the session and device properties as
     * JSON, then unzips the response and parses the same JSON twice: once as a Result for the
     * status and once as a Session. On success with a parsed Session, it replaces both mSession
     * and the service's static session. It returns null on an empty body, on an unparsable Result
     * or on an IOException, and in that last case it first shows a timeout toast via
     * runOnUiThread.
     */
    public Result logins(String userName, String password, int autoLogin) {

        // The device properties are rebuilt on each call, so the request carries their values at
        // the time it is sent.
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());

        mSession.realNamel = userName;
        mSession.idCard = password;

        // An anonymous subclass is made only to reach postSDK; its getInterfaceKey returns null.
        BaseProtocol baseProtocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        InputStream is = null;
        try {
            is = baseProtocol.postSDK("http://sdk.example/175sdk.action?a=1&b=1&requestId=26",
                    JsonUtil.getSessionAndDevicesPropertiesJson(mSession, mDeviceProperties).toString());
            // The response body is compressed, so it is unzipped into bytes before being decoded
            // into a JSON string.
            byte[] bytes = Utils.unzip(is);
            String json = Utils.readJsonData(bytes);

            if (json == null) return null;

            Result r = JsonUtil.parseJSonObject(Result.class, json);
            if (r == null) return null;

            Session s = JsonUtil.parseJSonObject(Session.class, json);

            if (r == null) return null;
            if (s != null && r.resultCode == 0) {
                mSession = s;
                MatrixGameAppService.mSession = mSession;
            }
            return r;

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.s("登录失败-----------");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CardIDActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        } finally {
            // Runs on every return and on the exception path; is is still null if postSDK threw.
            CommonUtils.closeStream(is);
        }
    }
}
