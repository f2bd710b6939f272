/*
 * Builds the screen where a signed-in user lists a game account for sale: pick a game, pick one of
 * its accounts, enter server, price, title, description and an optional minimum counter-offer,
 * then attach pictures. Game and account choices come back through onActivityResult from
 * AddSaleAccountActivity, and picked pictures come back from ImageMainActivity into the shared
 * images list that MyAdapter renders, always keeping a trailing "add picture" URI. The submit
 * button validates the fields and opens a confirmation dialog, whose confirm button starts
 * PurchaseAccountTask on a pool thread. That task fires one asynchronous upload per picture, each
 * callback appending a returned URL to the image field, waits a fixed time, then posts the order
 * JSON and updates the UI through the application handler.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AddSaleAccountActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.BitmapUtils;
import com.galnelix.app5ksy.uitls.HttpUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.StringUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.MyGridView;
import com.galnelix.app5ksy.view.PicassoRoundTransform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 发布卖号信息的 fragment
 */
public class PurchaseAccountFragment extends BaseFragment {

    /**
     * Log tag used by the upload callback and the submit task when logging returned image URLs and
     * the order response.
     */
    public static final String TAG = "PurchaseAccountFragment";

    @BindView(R.id.fragment_purchase_account_rl_game)
    RelativeLayout fragmentPurchaseAccountRlGame;
    @BindView(R.id.fragment_purchase_account_et_account)
    TextView fragmentPurchaseAccountEtAccount;
    @BindView(R.id.fragment_purchase_account_et_area_clothing)
    EditText fragmentPurchaseAccountEtAreaClothing;
    @BindView(R.id.fragment_purchase_account_et_money)
    EditText fragmentPurchaseAccountEtMoney;
    @BindView(R.id.fragment_purchase_account_et_title)
    EditText fragmentPurchaseAccountEtTitle;
    @BindView(R.id.fragment_purchase_account_et_des)
    EditText fragmentPurchaseAccountEtDes;
    @BindView(R.id.fragment_purchase_account_gv)
    MyGridView fragmentPurchaseAccountGv;
    @BindView(R.id.fragment_purchase_account_btn)
    Button fragmentPurchaseAccountBtn;
    @BindView(R.id.fragment_purchase_account_iv)
    ImageView fragmentPurchaseAccountIv;
    @BindView(R.id.fragment_purchase_account_tv_name)
    TextView fragmentPurchaseAccountTvName;
    @BindView(R.id.fragment_purchase_account_pb)
    ProgressBar fragmentPurchaseAccountPb;
    @BindView(R.id.fragment_purchase_account_tv_money)
    TextView fragmentPurchaseAccountTvMoney;
    @BindView(R.id.f_purchase_account_cb_refuse)
    RadioButton fPurchaseAccountCbRefuse;
    @BindView(R.id.f_purchase_account_cb_accept)
    RadioButton fPurchaseAccountCbAccept;
    @BindView(R.id.f_purchase_account_et_min_money)
    EditText fPurchaseAccountEtMinMoney;
    @BindView(R.id.f_purchase_account_rg)
    RadioGroup fPurchaseAccountRg;
    @BindView(R.id.f_purchase_account_iv_state)
    ImageView fPurchaseAccountIvState;
    @BindView(R.id.f_purchase_account_qq)
    TextView fPurchaseAccountQq;

    /**
     * Grid adapter over the same images list object, so changes to images show after
     * notifyDataSetChanged or a new adapter.
     */
    private MyAdapter adapter;
    private LinearLayout.LayoutParams linearParams;

    /**
     * Re-read from the LitePal store on every click in onViewClicked; the confirmation dialog and
     * the submit task then rely on this cached value, including its sessionId.
     */
    private Session mSession;
    /**
     * Host activity captured in onAttach; used for dialogs, toasts, resources, the window and
     * bitmap decoding.
     */
    private Activity mActivity;
    /**
     * Banner data loaded in initData; its result decides which LoadingPager state is shown.
     */
    private HomeBean homeBean;
    private HomeBean.GetAPPBannerResultBean bean;
    /**
     * Reused by the confirmation dialog to open the login screen when no session exists.
     */
    private Intent intent;
    /**
     * 区服
     */
    private String areaClothing;
    /**
     * 价格(元)
     */
    private String money;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String des;
    /**
     * 产品id
     */
    private int Productid;
    /**
     * 游戏名称
     */
    private String Productname;
    /**
     * 游戏小号名称
     */
    private String accountName;
    /**
     * 出售的游戏小号id
     */
    private int saleUserId;

    /**
     * Read from the arguments in onAttach, so the fragment must be created through newInstance or
     * otherwise given that bundle key.
     */
    private String mParam;

    /**
     * Picture URIs shown in the grid; once non-empty its last entry is always the placeholder uri,
     * so the real pictures are every entry but the last.
     */
    private ArrayList<Uri> images = new ArrayList<>();
    /**
     * Cleared when the order request fails with an IO or JSON error.
     */
    private List<String> imagsList = new ArrayList<>();

    /**
     * android.resource URI built in initSuccessView, appended after the real pictures as the "add
     * picture" tile and re-added whenever the list is rebuilt.
     */
    private Uri uri;
    /**
     * Request code shared by the game and account pickers; the result's "type" extra tells
     * onActivityResult which one answered.
     */
    private static final int REQ_CODE_UPDATE = 1;

    /**
     * Income text computed by the price TextWatcher and shown again in the confirmation dialog;
     * stays null if the price was never edited.
     */
    private String incomeMoeny;
    /**
     * Trimmed text of the minimum counter-offer field, captured on submit; empty means no
     * counter-offer price is sent.
     */
    private String minMoney = "";

    /**
     * Casts the context to Activity, so the host must be an Activity, and reads the type argument
     * before any view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mParam = getArguments().getString("BUNDLE_KEY_TYPE");
    }

    /**
     * Factory that stores param1 under the key onAttach reads; use it rather than the bare
     * constructor so getArguments is non-null.
     */
    public static PurchaseAccountFragment newInstance(String param1) {
        PurchaseAccountFragment fragment = new PurchaseAccountFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs as the LoadingPager's load step and returns ERROR on an IOException, otherwise whatever
     * checkResData decides for the loaded bean.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        HomePictureProtocol protocol = new HomePictureProtocol();
        try {
            homeBean = protocol.loadDataFromNet("12");
            // Only the first banner entry is kept; with a null or empty list, bean keeps its
            // previous value.
            if (homeBean.getGetAPPBannerResult() != null && !homeBean.getGetAPPBannerResult().isEmpty()) {
                bean = homeBean.getGetAPPBannerResult().get(0);
            }
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    /**
     * Inflates the form, binds the ButterKnife fields, builds the placeholder URI, attaches the
     * picture grid and wires the counter-offer radio group and the price watcher.
     */
    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_purchase_account, null);
        ButterKnife.bind(this, inflate);
        // mActivity is set in onAttach; if it were null, uri would stay null and the grid's
        // trailing tile would have no image URI.
        if (mActivity != null) {
            Resources r = mActivity.getResources();
            uri = Uri.parse("android.resource://" + r.getResourcePackageName(R.drawable.scwttp) + "/"
                    + r.getResourceTypeName(R.drawable.scwttp) + "/" + 11 + r.getResourceEntryName(R.drawable.scwttp));
        }
        // The adapter receives the images list itself, not a copy, so the picker result and the
        // clear buttons edit the data it shows.
        adapter = new MyAdapter(images);
        fragmentPurchaseAccountGv.setAdapter(adapter);
        // Selected before the listener is attached, so the initial "refuse" choice does not run
        // the show/hide logic or touch the keyboard.
        fPurchaseAccountRg.check(R.id.f_purchase_account_cb_refuse);
        // Choosing "accept" shows the minimum-price field and makes it focusable; choosing
        // "refuse" hides it and makes it unfocusable, though its text is kept.
        fPurchaseAccountRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.f_purchase_account_cb_accept == checkedId) {
                    fPurchaseAccountEtMinMoney.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(mActivity, fPurchaseAccountEtMinMoney, true);
                }
                if (R.id.f_purchase_account_cb_refuse == checkedId) {
                    fPurchaseAccountEtMinMoney.setVisibility(View.GONE);
                    showSoftInputFromWindow(mActivity, fPurchaseAccountEtMinMoney, false);
                }
            }
        });

        // Recomputes the income line after every edit of the price field, using a 5% fee with a
        // 5.0 minimum.
        fragmentPurchaseAccountEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space price hides the income line entirely.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    fragmentPurchaseAccountTvMoney.setVisibility(View.GONE);
                } else {
                    fragmentPurchaseAccountTvMoney.setVisibility(View.VISIBLE);
                    // Prices of 5 or less, or text that parseMoney cannot read, show an income of
                    // 0.0 because the minimum fee would take everything.
                    if (StringUtils.parseMoney(s.toString()) > 5) {
                        // The 5% fee applies only when it exceeds 5: a price of 200 gives a fee of
                        // 10 and income "190.0".
                        if (Double.parseDouble(s.toString()) * 0.05 > 5) {
                            incomeMoeny = (Double.parseDouble(s.toString()) -
                                    (Double.parseDouble(s.toString()) * 0.05)) + "";
                            fragmentPurchaseAccountTvMoney.setText("手续费5%(最低5.0元),售出可得" + incomeMoeny + "平台币");
                        } else {
                            // Otherwise the flat 5.0 minimum fee applies: a price of 100 gives 5.0
                            // (not above 5) and income "95.0"; a price of 50 gives "45.0".
                            incomeMoeny = (Double.parseDouble(s.toString()) - 5.0) + "";
                            fragmentPurchaseAccountTvMoney.setText("手续费5%(最低5.0元),售出可得" + incomeMoeny + "平台币");
                        }
                    } else {
                        fragmentPurchaseAccountTvMoney.setText("手续费5%(最低5.0元),售出可得0.0平台币");
                    }
                }
            }
        });
        return inflate;
    }

    /**
     * Sets focusability from the flag and requests focus; the window's soft-input mode is set to
     * always visible whether the flag is true or false.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText, boolean is) {
        editText.setFocusable(is);
        editText.setFocusableInTouchMode(is);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Single click handler for the game row, account row, help link, counter-offer info icon and
     * submit button; the session is looked up first so each branch sees the current login state.
     */
    @OnClick({R.id.fragment_purchase_account_rl_game, R.id.fragment_purchase_account_et_account,
              R.id.f_purchase_account_qq,
            R.id.fragment_purchase_account_btn, R.id.f_purchase_account_iv_state})
    public void onViewClicked(View view) {
        mSession = DataSupport.findFirst(Session.class);
        switch (view.getId()) {
            case R.id.fragment_purchase_account_rl_game:
                if (mSession != null) {
                    Intent intent = new Intent(UIUtils.getContext(), AddSaleAccountActivity.class);
                    intent.putExtra("userId", mSession.sessionId);
                    // type 0 asks AddSaleAccountActivity for a game; the answer arrives in
                    // onActivityResult under REQ_CODE_UPDATE.
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, REQ_CODE_UPDATE);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_purchase_account_et_account:
                if (mSession != null) {
                    // An account can be chosen only after a game, because the account picker is
                    // given that game's name; Productname is cleared again when a game comes back
                    // with id 0.
                    if (!TextUtils.isEmpty(Productname)) {
                        Intent intent = new Intent(UIUtils.getContext(), AddSaleAccountActivity.class);
                        intent.putExtra("userId", mSession.sessionId);
                        intent.putExtra("name", Productname);
                        // type 1 asks for an account of the chosen game; onActivityResult takes
                        // the non-zero type branch for it.
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, REQ_CODE_UPDATE);
                    } else {
                        Toast.makeText(mActivity, "亲，请先选择玩过的游戏", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f_purchase_account_qq:
                Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.f_purchase_account_iv_state:
                dialogExplain();
                break;
            case R.id.fragment_purchase_account_btn:
                // Field values are captured into members here because the background task reads
                // them later, after the dialog is confirmed.
                areaClothing = fragmentPurchaseAccountEtAreaClothing.getText().toString().trim();
                money = fragmentPurchaseAccountEtMoney.getText().toString().trim();
                title = fragmentPurchaseAccountEtTitle.getText().toString().trim();
                des = fragmentPurchaseAccountEtDes.getText().toString().trim();
                minMoney = fPurchaseAccountEtMinMoney.getText().toString().trim();
                // Productid and saleUserId are non-zero only after both pickers returned valid
                // choices, and images.size() > 1 means at least one real picture beside the
                // trailing placeholder.
                if (0 != Productid && 0 != saleUserId && !TextUtils.isEmpty(areaClothing) &&
                        !TextUtils.isEmpty(money) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(des)
                        && images.size() > 1) {
                    // With "accept" checked the minimum counter-offer is required; with "refuse"
                    // it may be blank.
                    if (fPurchaseAccountCbAccept.isChecked() && TextUtils.isEmpty(minMoney)) {
                        Toast.makeText(UIUtils.getContext(), "亲,可接受最低还价不能为空哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Text that is no number parses as -1. A hidden field's text is still sent as
                    // MinPrice, so it is refused in both cases.
                    if ((fPurchaseAccountCbAccept.isChecked() && StringUtils.parseMoney(minMoney) < 6)
                            || (!TextUtils.isEmpty(minMoney) && StringUtils.parseMoney(minMoney) < 0)) {
                        Toast.makeText(UIUtils.getContext(), "亲,最低还价不能低于6元哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Price below 6 is refused; parseMoney's -1 for non-numeric text also falls
                    // below 6 and is refused.
                    if (StringUtils.parseMoney(money) < 6) {
                        Toast.makeText(UIUtils.getContext(), "亲,最低价格不能低于6元哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Titles shorter than 5 characters and descriptions shorter than 10 are
                    // refused; no upper limit is checked here.
                    if (title.length() < 5) {
                        Toast.makeText(UIUtils.getContext(), "亲,标题要在10~100字之内哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (des.length() < 10) {
                        Toast.makeText(UIUtils.getContext(), "亲,想去描述要在10~20字之内哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every check passed, so the confirmation dialog takes over; the upload starts
                    // only from its confirm button.
                    dialog();
                } else {
                    Toast.makeText(UIUtils.getContext(), "亲,所有卖号条目信息不能为空哦", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Receives the game and account picker results under REQ_CODE_UPDATE and the picture picker
     * result under 10010; results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQ_CODE_UPDATE:
                        // type 0 is the game picker's answer; any other value is treated as the
                        // account picker's answer.
                        int type = data.getIntExtra("type", 0);
                        if (type == 0) {
                            Productname = data.getStringExtra("Productname");
                            Productid = data.getIntExtra("Productid", 0);
                            String icon = data.getStringExtra("Icon");
                            if (fragmentPurchaseAccountTvName != null && !TextUtils.isEmpty(Productname)) {
                                fragmentPurchaseAccountTvName.setText(Productname);
                                // A returned id of 0 leaves the name shown in grey and clears
                                // Productname, so the account row then refuses to open until a
                                // real game is picked.
                                if (Productid == 0) {
                                    fragmentPurchaseAccountTvName.setTextColor(Color.parseColor("#bababa"));
                                    Productname = "";
                                } else {
                                    fragmentPurchaseAccountTvName.setTextColor(Color.parseColor("#333333"));
                                }
                            }
                            // With no icon the account row is reset to its grey prompt, so an
                            // account chosen for an earlier game is no longer displayed.
                            if (!TextUtils.isEmpty(icon)) {
                                fragmentPurchaseAccountIv.setVisibility(View.VISIBLE);
                                ImageLoaderProxy.getInstance().displayImage(mActivity, icon, fragmentPurchaseAccountIv,
                                        R.drawable.tubiao, 2);
                            } else {
                                fragmentPurchaseAccountIv.setVisibility(View.GONE);
                                fragmentPurchaseAccountEtAccount.setText("请选择游戏中的小号");
                                fragmentPurchaseAccountEtAccount.setTextColor(Color.parseColor("#bababa"));
                            }
                        } else {
                            // The account answer also overwrites Productname, which then feeds the
                            // "account_game" label.
                            Productname = data.getStringExtra("Productname");
                            accountName = data.getStringExtra("Name");
                            saleUserId = data.getIntExtra("Id", 0);
                            // An id of 0 means no usable account; saleUserId stays 0, so submit
                            // validation keeps failing until one is picked.
                            if (saleUserId != 0) {
                                fragmentPurchaseAccountEtAccount.setText(accountName + "_" + Productname);
                                fragmentPurchaseAccountEtAccount.setTextColor(Color.parseColor("#333333"));
                            } else {
                                fragmentPurchaseAccountEtAccount.setText("请选择游戏中的小号");
                                fragmentPurchaseAccountEtAccount.setTextColor(Color.parseColor("#bababa"));
                            }
                        }
                        break;
                    // Picture picker result, requested by the grid's trailing tile.
                    case 10010:
                        // 图片选择结果:最后一项始终是"添加图片"占位
                        ArrayList<Uri> result = data.getParcelableArrayListExtra("result");
                        // Drops the trailing placeholder before adding new pictures, then re-adds
                        // it, e.g. [a, P] plus [b, c] becomes [a, b, c, P]; on the first pick []
                        // becomes [b, c, P].
                        if (images.size() != 0) {
                            images.remove(images.size() - 1);
                        }
                        images.addAll(result);
                        images.add(uri);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    /**
     * Shows a fixed explanation of how counter-offers work; it can only be closed with its button,
     * not by back or an outside touch.
     */
    private void dialogExplain() {
        final Dialog dialog = new Dialog(mActivity, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_pay_style);

        TextView title = (TextView) dialog.findViewById(R.id.item_pay_tv_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.item_pay_tv_des);
        TextView ensure = (TextView) dialog.findViewById(R.id.item_pay_ensure);

        //设置对应的参数
        dialog.show();
        // The window attributes are adjusted after show(): height 30% and width 75% of the
        // display, e.g. 1920x1080 gives 576 by 810 pixels, at 0.9 alpha.
        Window window = dialog.getWindow();

        //为获取屏幕宽、高
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75
        p.alpha = 0.9f;
        window.setAttributes(p);     //设置生效

        title.setText("还价说明");
        cancel.setText("1.买家的还价请求需要经过您的同意。\n2.有买家还价时，会在'我的'-'消息中心'进行提醒。");
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Confirmation dialog shown after validation; it repeats the income figure and needs its
     * agreement box ticked before the upload starts.
     */
    private void dialog() {

        final Dialog dialog = new Dialog(mActivity, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_purchase_accout_submit);

        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.item_dialog_purchase_account_submit_cb_selector);
        final TextView explain = (TextView) dialog.findViewById(R.id.item_dialog_purchase_account_submit_tv_explain);
        final TextView submit = (TextView) dialog.findViewById(R.id.item_dialog_purchase_account_submit_tv);
        TextView cancle = (TextView) dialog.findViewById(R.id.item_dialog_purchase_account_submit_tv_cancel);
        // Unlike the explanation dialog, this one closes on an outside touch, which simply
        // abandons the submission.
        dialog.setCanceledOnTouchOutside(true);
        try {
            // Shown before the window is reshaped: transparent background, no decor padding, width
            // 80% of the display, 0.9 alpha.
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            //为获取屏幕宽、高
            WindowManager m = mActivity.getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            p.alpha = 0.9f;
            window.setAttributes(p);     //设置生效
            // incomeMoeny comes from the price TextWatcher, so it matches the price last typed in
            // the field.
            explain.setText("*售出将获得" + incomeMoeny + "平台币，平台币不能提现");
            // Ticked by default, so the submit button starts active; unticking greys it out, and
            // the click handler also checks the tick.
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        submit.setBackgroundResource(R.drawable.btn_background);
                        submit.setFocusable(true);
                    } else {
                        submit.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                        submit.setFocusable(false);
                    }
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        // mSession is the value read in onViewClicked; without it the user is sent
                        // to login and the dialog stays open.
                        if (mSession != null) {
                            dialog.dismiss();
                            // The progress bar shown here is hidden by the task's UI callbacks on
                            // success, on IO failure or when no picture URL came back.
                            fragmentPurchaseAccountPb.setVisibility(View.VISIBLE);
                            submit();
                        } else {
                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the upload-and-submit work to the shared normal thread pool so network calls stay off
     * the main thread.
     */
    private void submit() {
        PurchaseAccountTask runnable = new PurchaseAccountTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().execute(runnable);
    }

    /**
     * Background job that uploads the pictures, waits for their URLs to accumulate in image, then
     * posts the order; every UI change goes back through the application handler.
     */
    class PurchaseAccountTask implements Runnable {

        @Override
        public void run() {
            // 逐张上传图片(最后一项为占位图),再等待上传回调拼接地址
            for (int i = 0; i < images.size() - 1; i++) {
                // The loop bound skips the last entry, which is always the placeholder tile, e.g.
                // [a, b, P] uploads a and b.
                Uri uri = images.get(i);
                // Each picture is decoded and handed to the uploader, which only enqueues an
                // asynchronous request and returns at once.
                Bitmap ossBitmap = BitmapUtils.getBitmapFromUri(mActivity, uri);
                saveBitmapToSharedPreferences(ossBitmap);
                SystemClock.sleep(100);
            }
            // The fixed waits give the upload callbacks time to append their URLs; any answer
            // arriving later than this is not part of the order.
            SystemClock.sleep(2000);

            // An empty image means no upload answered in time with a URL, so no order is sent and
            // the user is asked to submit again.
            if (image.length() != 0) {
                LogUtils.e(TAG, image);
                JSONObject json = new JSONObject();
                try {
                    json.put("ProductId", Productid);
                    json.put("UserId", mSession.sessionId);
                    json.put("UserGameId", saleUserId);
                    json.put("AreaServer", areaClothing);
                    // Prices are sent multiplied by 100, e.g. "12.5" is sent as 1250.0.
                    json.put("Price", Double.parseDouble(money) * 100);
                    // IsCounterOffer and MinPrice both follow whether the minimum-price text is
                    // empty, not which radio button is checked.
                    if (TextUtils.isEmpty(minMoney)) {
                        json.put("IsCounterOffer", 1);
                    } else {
                        json.put("IsCounterOffer", 0);
                    }
                    if (TextUtils.isEmpty(minMoney)) {
                        json.put("MinPrice", "0");
                    } else {
                        // A filled minimum price is scaled the same way, e.g. "8" becomes 800.0;
                        // when empty the string "0" is sent instead.
                        json.put("MinPrice", Double.parseDouble(minMoney) * 100);
                    }
                    json.put("Title", title);
                    json.put("Description", des);
                    // Each callback prefixes its URL with a comma, so dropping the first character
                    // turns ",u1,u2" into "u1,u2".
                    json.put("Images", image.substring(1, image.length()));
                    json.put("State", 0);
                    // An anonymous BaseProtocol with an empty interface key is used only for its
                    // post call, which returns the response body as text.
                    String place = new BaseProtocol() {
                        @Override
                        protected String getInterfaceKey(String index) {
                            return "";
                        }
                    }.post("http://api.app-service.example:927/MGAppBaseService.svc/PutUserGameOrder", json.toString());
                    JSONObject result = new JSONObject(place);
                    LogUtils.e(TAG, result.toString());
                    // A result of 1 means the listing was accepted for review; any other value is
                    // reported as the account already being on sale.
                    final int putUserGameOrderResult = result.getInt("PutUserGameOrderResult");
                    // The response is handled on the main thread because it touches views, which
                    // are null-checked for the progress bar only.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                            }
                            if (putUserGameOrderResult == 1) {
                                Toast.makeText(mActivity, "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                                fragmentPurchaseAccountTvName.setText("亲选择游戏");
                                fragmentPurchaseAccountEtAccount.setText("亲选择游戏中的小号");
                                fragmentPurchaseAccountEtAreaClothing.setText("");
                                fPurchaseAccountEtMinMoney.setText("");
                                fragmentPurchaseAccountEtMoney.setText("");
                                fragmentPurchaseAccountEtDes.setText("");
                                fragmentPurchaseAccountEtTitle.setText("");
                                // Clears all pictures and the accumulated URLs, then re-adds the
                                // placeholder URI so the grid shows only the "add picture" tile
                                // again.
                                images.clear();
                                image = "";
                                images.add(uri);
                                adapter.notifyDataSetChanged();
                                // Switching back to "refuse" fires the radio listener, which hides
                                // the minimum-price field.
                                fPurchaseAccountCbRefuse.setChecked(true);

                                Productname = "";
                                accountName = "";
                                fragmentPurchaseAccountIv.setVisibility(View.GONE);
                            } else {
                                image = "";
                                Toast.makeText(mActivity, "提交审核失败，当前账号正在出售中", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (IOException e) {
                    // On a network error the URL list is reset so the next submit rebuilds it from
                    // new uploads.
                    imagsList.clear();
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentPurchaseAccountPb != null) {
                                fragmentPurchaseAccountPb.setVisibility(View.GONE);
                            }
                            image = "";
                            Toast.makeText(mActivity, "提交审核失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                } catch (JSONException e) {
                    // A JSON error only clears the list and logs; nothing is posted to the main
                    // thread here.
                    imagsList.clear();
                    e.printStackTrace();
                }
            } else {
                // Reached when no upload returned a URL; the progress bar is hidden and the user
                // is asked to submit again.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentPurchaseAccountPb != null) {
                            fragmentPurchaseAccountPb.setVisibility(View.GONE);
                        }
                        Toast.makeText(mActivity, "图片上传失败，请重新提交下", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 40, Base64-encodes it as the "Img" field of a JSON
     * object and starts the asynchronous upload; nothing is stored locally.
     */
    public void saveBitmapToSharedPreferences(Bitmap bitmap) {
        //第一步:将Bitmap压缩至字节数组输出流ByteArrayOutputStream
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        //第二步:利用Base64将我们的字节数组输出流ByteArrayOutputStream编码成String
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        JSONObject json = new JSONObject();
        try {
            // Base64.DEFAULT inserts line breaks into the encoded text; JSONObject escapes them
            // inside the string value.
            json.put("Img", Base64.encodeToString(byteArray, Base64.DEFAULT));
            requestPostByAsynWithForm(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Comma-prefixed list of uploaded picture URLs, appended by OkHttp callback threads, read by
     * the submit task and reset on the main thread.
     */
    String image = "";

    /**
     * Posts one picture as JSON and returns the enqueued call, or null when building or enqueuing
     * throws, in which case a timeout toast is posted.
     */
    private Call requestPostByAsynWithForm(String json) {
        String url = "http://api.app-service.example:927/MGAppBaseService.svc/UploadImage";
        // A new OkHttpClient is built for each picture, so every upload uses its own client.
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON, json);
            LogUtils.s("请求路径:" + url + "请参数为:" + json);
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                // A failed upload is only logged; its picture simply has no URL in image, and the
                // task's length check decides whether anything is sent.
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.s(e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        // The response body is read as text; an empty body or an empty
                        // "UploadImageResult" adds nothing to image.
                        String string1 = response.body().string();
                        if (!TextUtils.isEmpty(string1)) {
                            JSONObject result = new JSONObject(string1);
                            // This local image shadows the field; the field is reached through
                            // PurchaseAccountFragment.this below.
                            String image = result.getString("UploadImageResult");
                            if (!TextUtils.isEmpty(image)) {
                                // Runs on an OkHttp thread, as do the other uploads' answers. Each
                                // non-empty URL is appended with a leading comma, which the task
                                // strips before sending.
                                synchronized (PurchaseAccountFragment.this) {
                                    PurchaseAccountFragment.this.image += "," + image;
                                }
                                LogUtils.e(TAG, image);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return call;
        } catch (Exception e) {
            // Toasts must run on the main thread, so the failure message is posted through the
            // application handler.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });
            LogUtils.s(e.toString());
        }
        return null;
    }

    /**
     * Grid adapter for the picture list: real pictures with a clear button, then a trailing tile
     * that opens the picture picker.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * Same object as the fragment's images list, so removals here also change what the submit
         * task uploads.
         */
        ArrayList<Uri> mDatas;

        public MyAdapter(ArrayList<Uri> images) {
            mDatas = images;
        }

        /**
         * Reports one item when the list is empty so the "add picture" tile is shown before
         * anything is picked.
         */
        @Override
        public int getCount() {
            if (mDatas.size() != 0) {
                return mDatas.size();
            } else {
                return 1;
            }
        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null) {
                mDatas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled views through ViewHolder and re-binds visibility, click listeners and
         * the image on every call, since a recycled view may have served another position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_sale_deal_pic_commit, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only real pictures get the clear button; the last position is the placeholder and
            // cannot be removed.
            if (position < mDatas.size() - 1) {
                holder.clear.setVisibility(View.VISIBLE);
            } else {
                holder.clear.setVisibility(View.GONE);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A real picture opens the full-screen viewer; the trailing tile opens the
                    // picker instead.
                    if (position < mDatas.size() - 1) {
                        if (mDatas.size() > 0) {
                            // Viewer URLs cover every entry but the placeholder, e.g. [a, b, P]
                            // gives two URLs and the viewer starts at the tapped index.
                            String[] finalUrl = new String[mDatas.size() - 1];
                            for (int i = 0; i < mDatas.size() - 1; i++) {
                                finalUrl[i] = mDatas.get(i).toString();
                            }
                            FragmentManager manager = getActivity().getSupportFragmentManager();
                            FullScreenDlgFragment.newInstance(finalUrl, position).show(manager, "");
                        }
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), ImageMainActivity.class);
                        intent.putExtra("action-original", true);
                        // The picker allows 9 pictures and is told how many are already chosen: 0
                        // before the first pick, otherwise the list size minus the placeholder.
                        intent.putExtra("max", 9);
                        if (images.size() == 0) {
                            intent.putExtra("postition", images.size());
                        } else {
                            intent.putExtra("postition", images.size() - 1);
                        }
                        // Started from the fragment so the result returns to onActivityResult
                        // under request code 10010.
                        startActivityForResult(intent, 10010);
                    }
                }
            });
            // With nine real pictures the placeholder sits at position 9, so hiding it stops more
            // pictures being added.
            if (position == 9) {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tapped picture from the shared list and installs a new adapter
                    // so every position and captured listener is rebuilt.
                    mDatas.remove(position);
                    adapter = new MyAdapter(mDatas);
                    fragmentPurchaseAccountGv.setAdapter(adapter);
                }
            });
            // When the list is empty the only tile is beyond its end, so no image is loaded and
            // the layout's own drawable shows.
            if (mDatas != null && mDatas.size() > position) {
                // Loads both real pictures and the placeholder URI at 200x200 centre-cropped in
                // RGB_565, falling back to the add-picture drawable on load or error.
                Picasso.with(mActivity)
                        .load(mDatas.get(position).toString())
                        .noFade()
                        .config(Bitmap.Config.RGB_565)
                        .transform(new PicassoRoundTransform(0))
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.scwttp)
                        .error(R.drawable.scwttp)
                        .into(holder.imageView);
            }
            return convertView;
        }
    }

    /**
     * Holds the picture and clear-button views of one grid cell so recycled cells skip repeated
     * findViewById calls.
     */
    private class ViewHolder {

        private ImageView imageView;
        private ImageView clear;

        public ViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.sale_imageView);
            clear = (ImageView) convertView.findViewById(R.id.sale_clear);
        }
    }
}
