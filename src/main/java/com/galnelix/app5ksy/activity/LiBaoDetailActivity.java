/*
 * Shows one gift package of a game and lets the user claim it or copy its code. onInitData does
 * two blocking network requests in sequence: it loads the game's package list, picks the entry at
 * the passed position, then checks whether this session already holds a code for it.
 * initSuccessView binds the layout and renders the header and package state, and onResume renders
 * the package again. A claim click runs LoadDataTask on a pool thread, which posts the result
 * dialog back to the main handler. The status and position are handed back to the caller through
 * setResult.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.LiBaoBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.LiBaoCheckProtocol;
import com.galnelix.app5ksy.protocol.LiBaoGetProtocol;
import com.galnelix.app5ksy.protocol.LiBaoProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.XCroundRectImageView;

import java.io.IOException;
import java.util.List;

/**
 * 礼包详情界面
 */
public class LiBaoDetailActivity extends BaseActivity {


    /**
     * Keys for the result Intent built in intents(); the type key is "stuats", while onInitData
     * reads the incoming status from the "status" extra.
     */
    public static final String LIBAO_KEY_POSITION = "position";
    public static final String LIBAO_KEY_TYPE = "stuats";
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.act_libao_detail_iv)
    XCroundRectImageView actLibaoDetailIv;
    @BindView(R.id.act_libao_detail_time_tv)
    TextView actLibaoDetailTimeTv;
    @BindView(R.id.act_libao_detail_num_tv)
    TextView actLibaoDetailNumTv;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.act_libao_detail_conten_method)
    TextView actLibaoDetailContenMethod;
    @BindView(R.id.act_libao_detail_ditch)
    TextView actLibaoDetailDitch;
    @BindView(R.id.act_libao_detail_content)
    TextView actLibaoDetailContent;
    @BindView(R.id.act_libao_detail_title)
    LinearLayout actLibaoDetailTitle;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_libao_detail_linqu)
    Button actLibaoDetailLinqu;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.act_libao_detail_code)
    TextView actLibaoDetailCode;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Package list from the first request; bean is its entry at position and is used by every
     * later request and render.
     */
    private List<LiBaoBean.GetPackageResultBean> data;
    /**
     * Non-null while a claim request is pending; request() skips new clicks until the task's
     * finally block clears it.
     */
    private LoadDataTask mLoadDataTask;
    private int sessionId;
    private String icon;
    private String name;
    private int position;
    private LiBaoBean.GetPackageResultBean bean;
    /**
     * cdkCode takes the title of the check response; cdkresult holds the code already claimed,
     * with null or empty meaning not yet claimed.
     */
    private String cdkCode;
    private String cdkresult;
    /**
     * Starts from the "status" extra, is set to -1 when no packages are left and to 1 once a code
     * is held or a claim attempt is rejected.
     */
    private int stuats;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // The two requests must run in this order, because the check path is built from the gid
        // and pmid of the chosen entry, e.g. gid 12, pmid 3, sessionId 45 give "12/3/45".
        int id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        icon = getIntent().getStringExtra("icon");
        position = getIntent().getIntExtra("position", 0);
        sessionId = getIntent().getIntExtra("sessionId", 0);
        stuats = getIntent().getIntExtra("status", 0);
        LogUtils.s("游戏的ID:" + id);
        LiBaoProtocol liBaoProtocol = new LiBaoProtocol();

        try {
            LiBaoBean liBaoBean = liBaoProtocol.loadDataFromNet("" + id);
            data = liBaoBean.getGetPackageResult();

            // position must be a valid index into the returned list.
            bean = data.get(position);

            LiBaoCheckProtocol liBaoCheckProtocol = new LiBaoCheckProtocol();
            LiBaoBean checkLiBaoBean = liBaoCheckProtocol.loadDataFromNet(bean.get_gid() + "/" + bean.get_pmid() + "/" + sessionId);
            cdkCode = checkLiBaoBean.getCheckCDKResult().get_title();
            cdkresult = checkLiBaoBean.getCheckCDKResult().get_cdk();
            // The page state comes from checkResData on the list response; the check response only
            // fills cdkCode and cdkresult.
            return checkResData(liBaoBean);
        } catch (IOException e) {
            // An IOException from either request makes the whole load an ERROR.
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }

    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_libao_detail, null);
        // Views are bound before initActionBar and inits run, since both write to the bound
        // fields.
        ButterKnife.bind(this, inflate);
        initActionBar();
        inits();
        // Runs after inits so the first result carries the status that inits set.
        intents();
        return inflate;
    }

    @Override
    protected void onResume() {
        // The null check in inits turns this into a no-op until the success view is bound.
        inits();
        super.onResume();
    }

    private void inits() {
        if (data != null && bean != null && actLibaoDetailNumTv != null) {
            actLibaoDetailNumTv.setText(bean.get_amount() + "");
            // Shows the first 11 characters of the time string, so the value needs at least that
            // many.
            actLibaoDetailTimeTv.setText(bean.get_atime().substring(0, 11));
            actLibaoDetailContent.setText(bean.get_ptext());
            actLibaoDetailContenMethod.setText(bean.get_make());
            Picasso.with(this)
                    .load(icon)
                    .config(Bitmap.Config.RGB_565)
                    .resize(200, 200)
                    .centerCrop()
                    .error(R.drawable.tubiao)
                    .into(actLibaoDetailIv);

            // Picks one of three states: none left (button shows it and status -1), already
            // claimed (code shown and status 1), or claimable.
            if (bean.get_amount() == 0) {
                actLibaoDetailLinqu.setText("已领完");
                actLibaoDetailLinqu.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                stuats=-1;
            } else {
                if (cdkresult != null && cdkresult.length() > 0) {
                    actLibaoDetailLinqu.setText("复制礼包");
                    actLibaoDetailCode.setVisibility(View.VISIBLE);
                    actLibaoDetailCode.setText("礼包已领取    " + cdkresult);
                    actLibaoDetailCode.setBackgroundColor(Color.parseColor("#0aaab2"));
                    stuats=1;
                } else {
                    actLibaoDetailLinqu.setText("领取");
                    actLibaoDetailCode.setVisibility(View.GONE);
                }
                actLibaoDetailLinqu.setBackgroundResource(R.drawable.btn_back_selector);
                actLibaoDetailLinqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branch is taken at click time, so once a claim stores cdkresult,
                        // later clicks copy the code instead of requesting again.
                        if (cdkresult == null || cdkresult.equals("")) {
                            request(v);
                        } else {
                            LogUtils.e("福利卡号为:" + cdkresult);
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(cdkresult);
                            Toast.makeText(UIUtils.getContext(), "礼包卡号已复制到剪切板", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }

        }
    }

    private void request(View v) {
        // Each call submits a new task to the pool, unless one is still running.
        if (mLoadDataTask != null) {
            return;
        }
        mLoadDataTask = new LoadDataTask(v);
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
        back.setImageResource(R.drawable.ht_a);
        // The title joins the game name with the chosen package's title and is left as it is when
        // no name was passed.
        if (name != null) {
            homeTvSousuo.setText(name + (data.get(position).get_title()));
        }
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackground(null);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    public void intents() {
        // Each call replaces the pending result, so the status in effect when the activity
        // finishes is the one returned.
        Intent data = new Intent();
        data.putExtra(LIBAO_KEY_TYPE, stuats);
        data.putExtra(LIBAO_KEY_POSITION, position);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Does the claim request on a pool thread and posts every UI change to the main handler.
     */
    class LoadDataTask implements Runnable {
        private final View view;

        public LoadDataTask(View v) {
            view = v;
        }

        @Override
        public void run() {
            LiBaoGetProtocol liBaoGetProtocol = new LiBaoGetProtocol();
            try {
                // Uses the same gid/pmid/sessionId path as the check request in onInitData.
                LiBaoBean liBaoBean1 = liBaoGetProtocol.loadDataFromNet(bean.get_gid() + "/" + bean.get_pmid() + "/" + sessionId);
                LiBaoBean.GetCDKResultBean getCDKResult = liBaoBean1.getGetCDKResult();
                final String cdk = getCDKResult.get_cdk();
                final String title = getCDKResult.get_title();
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the title "004" opens the code dialog; any other title sets status
                        // 1 and shows the failure toast.
                        if (!title.equals("004")) {
                            stuats = 1;
                            Toast.makeText(LiBaoDetailActivity.this, "礼包失败,请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        final Dialog dialog = new Dialog(LiBaoDetailActivity.this, R.style.style_dialog);

                        dialog.setContentView(R.layout.item_dialog_libao_style);
                        // The dialog is shown only while the activity is not finishing.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                        final TextView tv = (TextView) dialog.findViewById(R.id.tvname);
                        TextView btn = (TextView) dialog.findViewById(R.id.btn);
                        tv.setText(cdk.toUpperCase());

                        //控制弹出框的宽度
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        // Fixes the dialog width at 300 dp and clears the window background.
                        lp.width = UIUtils.dp2Px(300);
                        window.setAttributes(lp);
                        // Stores the upper-cased code as soon as the dialog is built, so the main
                        // button switches to copying even if the dialog's copy button is never
                        // pressed.
                        cdkresult = cdk.toUpperCase();

                        //复制到剪切板，并保存到本地
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(tv.getText());
                                Toast.makeText(UIUtils.getContext(), "复制到剪切板", Toast.LENGTH_SHORT).show();
                                stuats = 1;
                                intents();
                                actLibaoDetailLinqu.setText("复制卡号");
                                actLibaoDetailCode.setVisibility(View.VISIBLE);
                                actLibaoDetailCode.setText("礼包已领取    " + tv.getText());
                                actLibaoDetailCode.setBackgroundColor(Color.parseColor("#0aaab2"));
                                // The three ints in the key are summed before being joined to
                                // "game_commit", so different position and session pairs with the
                                // same sum share one key.
                                SPUtils.putString(UIUtils.getContext(), position + 16842960 + sessionId + "game_commit", cdk.toUpperCase());
                                dialog.dismiss();
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure shows the same toast as a rejected claim, without changing
                // status.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LiBaoDetailActivity.this, "礼包失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            } finally {
                // Cleared on success and on failure, so the user can try again.
                mLoadDataTask = null;
            }
        }
    }


}
