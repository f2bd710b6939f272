/*
 * Builds the account page: it shows either a logged-in panel or a login prompt, depending on the
 * first Session row that LitePal returns. On each resume, inits reads that session and lays out
 * the phone-binding state right away. A pool thread meanwhile fetches the platform-coin balance,
 * the pay-password flag, the unread message count and the avatar URL, and hands them to the UI
 * thread. onViewClicked re-reads the session on every tap and opens the matching screen, or
 * LoginActivity when no session exists. A separate version-check path (CheckUpdateRunnable, then
 * initDatas, then MyHandler) posts messages that show an update dialog or a toast, and the
 * dialog's confirm button starts an APK download. mSession, result and url are written on
 * background threads and read on the UI thread.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AlterPwdActivity;
import com.galnelix.app5ksy.activity.BindPhoneActivity;
import com.galnelix.app5ksy.activity.CashCouponsActivity;
import com.galnelix.app5ksy.activity.DiscountExplainActivity;
import com.galnelix.app5ksy.activity.ExpenseCalendarActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.MessageListActivity;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.activity.PayPasswordActivity;
import com.galnelix.app5ksy.activity.PersonalActivity;
import com.galnelix.app5ksy.activity.PlatformMoneyActivity;
import com.galnelix.app5ksy.activity.TicklingActivity;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.BarginBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.SplashBean;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.GetHeadImgProtocol;
import com.galnelix.app5ksy.protocol.GetMessageCountProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.SplashProtocol;
import com.galnelix.app5ksy.uitls.AsyncTaskUtil;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.CircleTransform;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.litepal.crud.DataSupport;

/**
 * The bound views are only valid after onCreateView has run ButterKnife.bind, so inits (called
 * from onResume) and unLogin rely on that order. activity is set in onAttach and is later used for
 * runOnUiThread and Picasso.
 */
public class PersonalFragment extends Fragment {

    /**
     * Root of the inflated layout, and the target that ButterKnife binds the annotated view fields
     * against.
     */
    public View inflate;
    @BindView(R.id.personal_fragment_pb)
    ProgressBar personalFragmentPb;
    @BindView(R.id.personal_info_user_icon)
    ImageView personalInfoUserIcon;
    @BindView(R.id.personal_info_plat_money)
    TextView personalInfoPlatMoney;
    @BindView(R.id.personal_info_bound_phone)
    TextView personalInfoBoundPhone;
    @BindView(R.id.personal_info_not_bound_phone)
    TextView personalInfoNotBoundPhone;
    @BindView(R.id.personal_info_iv_pay_recharge)
    ImageView fPersonalInfoIvPayRecharge;
    @BindView(R.id.personal_manage_size)
    TextView personalManageSize;
    @BindView(R.id.personal_nao_size)
    TextView personalNaoSize;
    @BindView(R.id.f_personal_tv_phone)
    TextView fPersonalTvPhone;
    @BindView(R.id.f_personal_rl_phone)
    RelativeLayout fPersonalRlPhone;
    @BindView(R.id.f_personal_tv_phone_char)
    TextView fPersonalTvPhoneChar;
    @BindView(R.id.f_personal_tv_version_name)
    TextView fPersonalTvVersionName;
    @BindView(R.id.f_personal_rl_version_updating)
    RelativeLayout fPersonalRlVersionUpdating;
    @BindView(R.id.f_personal_tv_guide)
    TextView fPersonalTvGuide;
    @BindView(R.id.f_personal_ll)
    LinearLayout fPersonalLl;
    @BindView(R.id.f_personal_tv_pay_record)
    TextView fPersonalTvPayRecord;
    @BindView(R.id.personal_user)
    LinearLayout  personalUser;
    @BindView(R.id.personal_login)
    LinearLayout  personalLogin;
    /**
     * Host context cast to Activity in onAttach, so the fragment must be attached to an Activity
     * before inits posts work back with runOnUiThread.
     */
    private Activity activity;
    private DeviceProperties    mDeviceProperties;
    /**
     * Balance response written by the pool thread in inits and read inside the UI-thread runnable
     * it posts; it is only reassigned while a session exists.
     */
    private Result            result;

    private              HomeBean            homePictureBean;
    private              HomePictureProtocol homePictureProtocol;

    /**
     * The three codes handled by MyHandler are MSG_SHOW_UPDATE_DIALOG (update dialog),
     * MSG_WHAT_NET_ERROR (network-failure toast) and UPDATE_TEAY_TIME (already-latest toast).
     */
    private static final int MSG_SHOW_UPDATE_DIALOG = 100;
    private static final int MSG_WHAT_NET_ERROR     = 300;
    private static final int UPDATE_TEAY_TIME       = 103;
    private static final int UPDATE_TEAY_UI         = 1000;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment. The messages it handles show toasts and a dialog, so that thread has to be the
     * main thread.
     */
    private Handler handler = new MyHandler(this);
    private String localVersionName;
    private SplashBean mBean;
    /**
     * Filled from the version response in CheckUpdateRunnable and compared against
     * localVersionCode in initDatas.
     */
    private int serverVersionCode;
    private String downloadURL;
    private AsyncTaskUtil mDownloadAsyncTask;
    private String        updateDesc;
    private int           localVersionCode;
    private Intent        intent;
    private int           type;
    /**
     * Starts as a default avatar address and is replaced by GetHeadImgResult whenever the avatar
     * lookup succeeds. A failed lookup keeps the previous value across resumes.
     */
    private String        url      = "http://img.appvendor.example/HeadPhoto/touxiang.png";
    @BindView(R.id.f_personal_rl_alert_password)
    RelativeLayout        fPersonalRlAlertPassword;
    @BindView(R.id.f_personal_rl_feedback)
    RelativeLayout        fPersonalRlFeedback;
    @BindView(R.id.f_personal_fl_me_news)
    FrameLayout           fPersonalFlMeNews;
    @BindView(R.id.f_personal_fl_game_manage)
    FrameLayout           fPersonalFlGameManage;
    @BindView(R.id.f_personal_rl_online_help)
    RelativeLayout        fPersonalRlOnlineHelp;
    @BindView(R.id.f_personal_rl_pay_password)
    RelativeLayout        fPersonalRlPayPassword;
    @BindView(R.id.f_personal_rl_logout)
    RelativeLayout        fPersonalRlLogout;
    /**
     * Written on the UI thread, and inits and the click handler re-read it from the database.
     * Background code copies it into a local before checking for null, so a later reset by unLogin
     * cannot change the value partway through a run.
     */
    private volatile Session mSession;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the context passed in is not an Activity.
        activity = (Activity) context;
    }

    /**
     * Stores param1 in the fragment arguments under BUNDLE_KEY_TYPE, so the value survives the
     * system re-creating the fragment.
     */
    public static PersonalFragment newInstance(String param1) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.personal_login, R.id.personal_info_user_icon, R.id.f_personal_fl_me_news, R.id.personal_info_not_bound_phone,
            R.id.personal_info_bound_phone, R.id.personal_info_iv_pay_recharge, R.id.f_personal_tv_pay_record, R.id.f_personal_fl_game_manage,
            R.id.f_personal_tv_guide, R.id.f_personal_rl_phone, R.id.f_personal_rl_pay_password, R.id.f_personal_rl_alert_password,
            R.id.f_personal_rl_feedback, R.id.f_personal_rl_online_help, R.id.f_personal_rl_version_updating})
    public void onViewClicked(View view) {
        mSession = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.personal_info_user_icon:
                if (mSession != null) {
                    intent = new Intent(UIUtils.getContext(), PersonalActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_login:
                intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_not_bound_phone:
                if (mSession != null) {
                    bindPhone();
                } else {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_info_bound_phone:
                if (mSession != null) {
                    unbindPhone();
                } else {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.personal_info_iv_pay_recharge:
                if (mSession == null) {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), PlatformMoneyActivity.class);
                    intent.putExtra("ID",-1);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_fl_me_news:
                if (mSession != null) {
                    intent = new Intent(UIUtils.getContext(), MessageListActivity.class);
                    intent.putExtra("sessionId", mSession.sessionId);
                    startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_tv_pay_record:
                if (mSession == null) {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), ExpenseCalendarActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_fl_game_manage:
                if (mSession != null) {
                    intent = new Intent(UIUtils.getContext(), CashCouponsActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_tv_guide:
                intent = new Intent(UIUtils.getContext(), DiscountExplainActivity.class);
                // The Intent is started through UIUtils' context rather than the fragment, and
                // starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.f_personal_rl_phone:
                if (mSession != null) {
                    // The row decides what to do from its own current text. The prompt text that
                    // inits and unLogin set for an unbound phone leads to bindPhone. Any other
                    // text longer than 3 characters, such as a masked number, leads to
                    // unbindPhone, and shorter text does nothing.
                    String text = fPersonalTvPhone.getText().toString().trim();
                    if (text.equals("马上绑定领取红包")) {
                        bindPhone();
                    } else {
                        if (text.length() > 3) {
                            unbindPhone();
                        }
                    }

                } else {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_rl_pay_password:
                if (mSession == null) {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), PayPasswordActivity.class);
                    // The settingpay flag is written by GetPayPassword. When it is set,
                    // PayPasswordActivity gets type 1, otherwise type 0.
                    boolean settingpay = SPUtils.getBoolean(UIUtils.getContext(), "settingpay", false);
                    if (settingpay) {
                        intent.putExtra("type", 1);
                    } else {
                        intent.putExtra("type", 0);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.f_personal_rl_alert_password:
                if (mSession == null) {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UIUtils.getContext(), AlterPwdActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.f_personal_rl_online_help:
                intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.f_personal_rl_version_updating:
                // Hands the upgrade check to the Bugly Beta library; this does not go through
                // CheckUpdateRunnable or MyHandler.
                Beta.checkUpgrade();
                break;
            case R.id.f_personal_rl_feedback:
                intent = new Intent(UIUtils.getContext(), TicklingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // inits runs on every resume, and onHiddenChanged also calls onResume directly, so the
        // page refreshes each time it becomes visible.
        inits();
        LogUtils.s("onResume-------------------------------------");
        super.onResume();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_personal, null);
        // Binding has to come before any access to the annotated fields below; until then they are
        // null.
        ButterKnife.bind(this, inflate);
        mSession = DataSupport.findFirst(Session.class);
        // When the isShowLoad preference is true, fPersonalLl and the online-help row are hidden;
        // otherwise both are shown.
        if (SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad")) {
            fPersonalLl.setVisibility(View.GONE);
            fPersonalRlOnlineHelp.setVisibility(View.GONE);
        } else {
            fPersonalLl.setVisibility(View.VISIBLE);
            fPersonalRlOnlineHelp.setVisibility(View.VISIBLE);
        }
        // The view starts in the logged-out layout, and inits switches it to the user panel on the
        // first resume if a valid session exists.
        personalUser.setVisibility(View.GONE);
        personalLogin.setVisibility(View.VISIBLE);
        // Cached here for initDatas, which compares it with the server's version code.
        localVersionCode = PkgUtils.getVersionCode(UIUtils.getContext());

        fPersonalTvVersionName.setText("V " + PkgUtils.getVersionName(UIUtils.getContext()));

        // Loads home picture data on a pool thread into homePictureBean; nothing here waits for
        // it.
        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new TaskRunnable());
        return inflate;
    }

    /**
     * Re-reads the session, starts the background fetches, and then applies the phone-binding
     * layout synchronously. The synchronous part therefore reflects the stored session before any
     * network data arrives.
     */
    private void inits() {
        mSession = DataSupport.findFirst(Session.class);
        // Load balance, pay-password state, message count and avatar in the background
        ThreadPoolProxyFactory.createNormalThreadProxy().execute(() -> {
            final GetMessageCountProtocol countProtocol = new GetMessageCountProtocol();

            final GetHeadImgProtocol getHeadImgProtocol = new GetHeadImgProtocol();

            // Local snapshot, so every session check in this runnable sees the same value even if
            // mSession changes meanwhile.
            final Session session = mSession;
            if (session != null) {
                // Without a session, result is not cleared and keeps whatever an earlier run
                // stored.
                result = GetPlatformPayMoney();
            }
            // Called unconditionally; GetPayPassword itself returns null when there is no session.
            GetPayPassword();
            BarginBean barginBean = null;
            if (session != null) {
                try {
                    // The message-count path is the session id followed by "/1", e.g. sessionId 42
                    // gives "42/1". If the count request throws IOException, the avatar request
                    // below is skipped as well.
                    barginBean = countProtocol.loadDataFromNet(session.sessionId + "/1");
                    HomeBean homeBean = getHeadImgProtocol.loadData("" + session.sessionId);
                    url = homeBean.GetHeadImgResult;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Effectively-final copy so the UI lambda can capture a value that was assigned inside
            // the try block.
            BarginBean finalBarginBean = barginBean;
            activity.runOnUiThread(() -> {

                // A count of 0 hides the badge and any other count is shown as text. If the fetch
                // failed and the bean is null, the badge keeps its previous state.
                if (personalNaoSize != null && finalBarginBean != null) {
                    if (finalBarginBean.GetMessageCountResult == 0) {
                        personalNaoSize.setVisibility(View.GONE);
                    } else {
                        personalNaoSize.setText(finalBarginBean.GetMessageCountResult + "");
                        personalNaoSize.setVisibility(View.VISIBLE);
                    }
                }

                // Reads the mSession field, not the local snapshot, so a logout that happens
                // before this runnable runs skips the avatar and balance update.
                if (personalInfoUserIcon != null && mSession != null) {
                    LogUtils.e("url", url);
                    // The update flag forces a single load that bypasses both Picasso's memory
                    // cache and the network cache. The flag is then cleared, so later loads use
                    // the caches again; either way, a load error shows R.drawable.touxiang.
                    boolean update = SPUtils.getBoolean(UIUtils.getContext(), "update", false);
                    if (update) {
                        Picasso.with(activity)
                                .load(url)
                                .config(Bitmap.Config.RGB_565)
                                .transform(new CircleTransform())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .error(R.drawable.touxiang)
                                .into(personalInfoUserIcon);

                        SPUtils.putBoolean(UIUtils.getContext(), "update", false);
                    } else {
                        Picasso.with(activity)
                                .load(url)
                                .config(Bitmap.Config.RGB_565)
                                .transform(new CircleTransform())
                                .error(R.drawable.touxiang)
                                .into(personalInfoUserIcon);
                    }

                    // attach0 is treated as hundredths: "1234" parses to 1234.0, is multiplied by
                    // 0.01 and formatted as "12.34". If parsing fails, the raw string is shown
                    // instead.
                    if (result != null && personalInfoPlatMoney != null && result.attach0 != null) {
                        try {
                            float f1 = Float.valueOf(result.attach0);
                            String format = String.format("%.2f", (double) f1 * 0.01);
                            personalInfoPlatMoney.setText("平台币余额 " + format);
                        } catch (Exception e) {
                            e.printStackTrace();
                            personalInfoPlatMoney.setText("平台币余额 " + result.attach0);

                        }
                    }
                }

            });
        });

        // A session whose sessionId is 0 is handled like no session and ends in unLogin.
        if (mSession != null && mSession.sessionId != 0) {
            personalUser.setVisibility(View.VISIBLE);
            personalLogin.setVisibility(View.GONE);
            // An empty bindMobile gives the unbound layout: the user name goes into the not-bound
            // field and the phone row shows the prompt that onViewClicked checks for. Otherwise
            // both the phone row and the header show the number after StringUtils.getPhoneEncrypt.
            if (TextUtils.isEmpty(mSession.bindMobile) || mSession.bindMobile.length() == 0) {
                personalInfoBoundPhone.setVisibility(View.GONE);
                personalInfoNotBoundPhone.setText(mSession.userName);
                personalInfoNotBoundPhone.setVisibility(View.VISIBLE);
                fPersonalTvPhoneChar.setText("手机绑定");
                fPersonalTvPhone.setText("马上绑定领取红包");
            } else {
                fPersonalTvPhone.setText(StringUtils.getPhoneEncrypt(mSession.bindMobile));
                fPersonalTvPhoneChar.setText("修改绑定");
                personalInfoBoundPhone.setVisibility(View.VISIBLE);
                personalInfoNotBoundPhone.setVisibility(View.GONE);
                personalInfoBoundPhone.setText(StringUtils.getPhoneEncrypt(mSession.bindMobile));

            }
        } else           {
            unLogin();
        }
    }

    /**
     * Clears the field-level session and resets the header to the logged-out state. It hides the
     * badge and progress bar and sets the local placeholder avatar.
     */
    private void unLogin() {
        // Clearing the field makes the UI runnable in inits skip the avatar and balance if it runs
        // after this.
        mSession = null;
        fPersonalTvPhone.setText("马上绑定领取红包");
        fPersonalTvPhoneChar.setText("绑定手机");
        personalFragmentPb.setVisibility(View.GONE);

        personalUser.setVisibility(View.GONE);
        personalNaoSize.setVisibility(View.GONE);
        personalLogin.setVisibility(View.VISIBLE);
        personalInfoUserIcon.setImageResource(R.drawable.touxiangwic);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read from the host Activity's intent each time the fragment starts, with 0 when the
        // extra is missing; here it is only logged.
        type = activity.getIntent().getIntExtra("type", 0);
        LogUtils.s("传值过来的数据为:---------------------------------------" + type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // On becoming visible again through a show transaction, onStart and onResume are called by
        // hand so the page reloads. Hiding triggers no extra work.
        if (!hidden) {
            LogUtils.s("onHiddenChanged-------------------------------------");
            this.onStart();
            this.onResume();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 显示更新应用对话框
     */

    protected void alertUpdateDialog() {
        // Requires mBean to be loaded by CheckUpdateRunnable, because the title and the download
        // URL are both read from it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(UIUtils.getContext(), R.layout.item_splash_dialog, null);
        builder.setView(view);
        TextView input_edt = (TextView) view.findViewById(R.id.dialog_edit);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);
        title.setText("检测到新版本  V" + mBean.getGetVersionResult().get_version());
        input_edt.setText(updateDesc);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its window attributes change, and the width and transparent
        // background are then applied to the window that show created.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        lp.width = width;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(UIUtils.getContext(), "亲,已进入后台下载", Toast.LENGTH_SHORT).show();
                // AsyncTaskUtil gets the same handler, so any messages it sends arrive in
                // MyHandler.
                mDownloadAsyncTask = new AsyncTaskUtil(UIUtils.getContext(), handler);
                // Reads config.lua from the assets, splits it on "=" and takes the trimmed second
                // piece as the channel id. For text "channel = 7" that is "7", giving the version
                // URL plus "7.apk". Text without "=" throws ArrayIndexOutOfBoundsException.
                String resultString = FileUtils.readAeestsString(UIUtils.getContext().getClass().getResourceAsStream("/assets/config.lua"));
                String channelIdStr = resultString.split("=")[1].trim();
                mDownloadAsyncTask.execute(mBean.getGetVersionResult().get_verurl() + channelIdStr + ".apk", null);
                dialog.dismiss();
            }
        });
        // With cancelling switched off, back presses and outside touches do nothing, and only the
        // two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void updateVersion() {
        // Runs the version check on a fresh thread, not on the pool used elsewhere.
        new Thread(new CheckUpdateRunnable()).start();
    }

    private class CheckUpdateRunnable implements Runnable {

        @Override
        public void run() {
            SplashProtocol protocol = new SplashProtocol();
            try {
                mBean = protocol.loadDataFromNet("1");
                serverVersionCode = mBean.getGetVersionResult().get_code();
                downloadURL = mBean.getGetVersionResult().get_verurl();
                initDatas();
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_WHAT_NET_ERROR);
            }
        }
    }

    /**
     * Runs on the checking thread, so it only posts messages and leaves all UI work to MyHandler.
     * For example, server code 12 against local code 11 posts MSG_SHOW_UPDATE_DIALOG, while 11
     * against 11 posts UPDATE_TEAY_TIME.
     */
    public void initDatas() {
        LogUtils.s("服务器版本号为:" + serverVersionCode + ",本地版本号为:" + localVersionCode);
        updateDesc = mBean.getGetVersionResult().get_text();
        if (serverVersionCode > localVersionCode) {
            handler.sendEmptyMessage(MSG_SHOW_UPDATE_DIALOG);
        } else {
            handler.sendEmptyMessage(UPDATE_TEAY_TIME);
        }
    }

    /**
     * Blocking network call that has to run off the main thread. It posts the session and
     * device-properties JSON, unzips and reads the reply, and parses it into Result. It returns
     * null when there is no session, the body is null, parsing yields null, or an IOException
     * occurs.
     */
    public Result GetPlatformPayMoney() {
        final Session session = mSession;
        if (session == null) {
            return null;
        }
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());
        // The JSON is built twice: once for the log line and once for the request body.
        LogUtils.e("login -> " + JsonUtil.getSessionAndDevicesPropertiesJson(
                session, mDeviceProperties).toString());
        // Anonymous subclass that only provides the abstract getInterfaceKey so postSDK can be
        // used; the key itself is not needed for this call.
        BaseProtocol baseProtocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        InputStream in = null;
        try {
            in = baseProtocol.postSDK("http://www.sdk.appvendor.example/175sdk.action?a=1&b=1&requestId=29",
                    JsonUtil.getSessionAndDevicesPropertiesJson(session, mDeviceProperties).toString());
            String json = Utils.readJsonData(Utils.unzip(in));
            LogUtils.e("login isRealName -> " + json);

            if (json == null) {
                return null;
            }

            Result result = JsonUtil.parseJSonObject(Result.class, json);
            if (result == null) {
                return null;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including early returns and exceptions, so the response stream
            // is closed in all cases.
            CommonUtils.closeStream(in);

        }
        return null;
    }

    /**
     * Same request pattern as GetPlatformPayMoney, but with a different request id in the query.
     * Its side effect is storing settingpay: attach0 "0" stores false, any other non-null value
     * stores true, and a null attach0 leaves the stored flag unchanged.
     */
    public Result GetPayPassword() {
        final Session session = mSession;
        if (session != null) {
            mDeviceProperties = new DeviceProperties(UIUtils.getContext());
            LogUtils.e("login -> " + JsonUtil.getSessionAndDevicesPropertiesJson(
                    session, mDeviceProperties).toString());
            BaseProtocol baseProtocol = new BaseProtocol() {
                @Override
                protected String getInterfaceKey(String index) {
                    return null;
                }
            };
            InputStream in = null;
            try {
                in = baseProtocol.postSDK("http://www.sdk.appvendor.example/175sdk.action?a=1&b=1&requestId=32",
                        JsonUtil.getSessionAndDevicesPropertiesJson(session, mDeviceProperties).toString());
                String json = Utils.readJsonData(Utils.unzip(in));
                LogUtils.e("login GetPayPassword -> " + json);

                if (json == null) {
                    return null;
                }
                Result result = JsonUtil.parseJSonObject(Result.class, json);
                if (result == null) {
                    return null;
                }
                LogUtils.e("login GetPayPassword -> " + result.toString());
                if (result.attach0 != null) {
                    if (result.attach0.equals("0")) {
                        SPUtils.putBoolean(UIUtils.getContext(), "settingpay", false);
                    } else {
                        SPUtils.putBoolean(UIUtils.getContext(), "settingpay", true);
                    }
                }
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CommonUtils.closeStream(in);
            }
        }
        return null;

    }

    /**
     * Opens BindPhoneActivity with band 1, the value used when a number is already bound.
     */
    private void unbindPhone() {
        intent = new Intent(UIUtils.getContext(), BindPhoneActivity.class);
        intent.putExtra("band", 1);
        startActivity(intent);
    }

    /**
     * Opens BindPhoneActivity with band 0, the value used when no number is bound yet.
     */
    private void bindPhone() {
        intent = new Intent(UIUtils.getContext(), BindPhoneActivity.class);
        intent.putExtra("band", 0);
        startActivity(intent);
    }

    /**
     * Static class holding only a weak reference, so queued messages do not keep the fragment
     * alive. Messages that arrive after the fragment has been collected are dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<PersonalFragment> mActivityWeakReference;

        MyHandler(PersonalFragment activity) {
            mActivityWeakReference = new WeakReference<PersonalFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PersonalFragment activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_NET_ERROR:
                        Toast.makeText(UIUtils.getContext(), "网络连接失败,请检查网络情况", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_SHOW_UPDATE_DIALOG:
                        activity.alertUpdateDialog();
                        break;
                    case UPDATE_TEAY_TIME:
                        // The version name is read when the message is handled, then shown in the
                        // already-latest toast.
                        activity.localVersionName = PkgUtils.getVersionName(UIUtils.getContext());
                        Toast.makeText(UIUtils.getContext(), "已是最新" + activity.localVersionName + "版本", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Non-static inner class so it can write the fragment's fields from the pool thread. An
     * IOException leaves homePictureBean as it was.
     */
    class TaskRunnable implements Runnable {

        @Override
        public void run() {
            homePictureProtocol = new HomePictureProtocol();
            try {
                homePictureBean = homePictureProtocol.loadData("12");

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
