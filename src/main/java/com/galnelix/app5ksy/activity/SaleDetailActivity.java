/*
 * Shows one game account listed for sale and lets a signed-in user favorite it, make a
 * counter-offer or start a purchase; it also hosts a download widget for the game. onInitData
 * fetches the order and its status codes into fields (bean, datas, checkStatusResult,
 * checkOrderStatusResult). initSuccessView then inflates the layout, binds the views and lets
 * initView render those fields, so the fields must be filled before the view is built. Clicks, the
 * bargaining popup and the purchase dialog hand server work to CollectTask on a pooled thread,
 * which switches back to the UI thread to update the favorite checkbox, show toasts or finish. The
 * download holder is registered with DownloadManager while the screen is resumed and removed on
 * pause.
 */
package com.galnelix.app5ksy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.BarginBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.fragment.FullScreenDlgFragment;
import com.galnelix.app5ksy.holder.SaleDetailDoadHoler;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.BarginProtocol;
import com.galnelix.app5ksy.protocol.CheckOrderStatusProtocol;
import com.galnelix.app5ksy.protocol.CheckStatusProtocol;
import com.galnelix.app5ksy.protocol.OrderByIdProtocol;
import com.galnelix.app5ksy.protocol.UpdateMessageProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.DickerPopwindow;
import com.galnelix.app5ksy.view.MyGridView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SaleDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_sale_detail_iv_dicker)
    ImageView actSaleDetailIvDicker;
    @BindView(R.id.act_sale_detail_tv_id)
    TextView actSaleDetailTvId;
    @BindView(R.id.act_sale_detail_tv_server)
    TextView actSaleDetailTvServer;
    @BindView(R.id.act_sale_detail_cb_collect)
    CheckBox actSaleDetailCbCollect;
    @BindView(R.id.act_sale_detail_iv_pic)
    ImageView actSaleDetailIvPic;
    @BindView(R.id.act_sale_detail_tv_name)
    TextView actSaleDetailTvName;
    @BindView(R.id.act_sale_detail_tv_title)
    TextView actSaleDetailTvTitle;
    @BindView(R.id.act_sale_detail_tv_money)
    TextView actSaleDetailTvMoney;
    @BindView(R.id.act_sale_detail_tv_time)
    TextView actSaleDetailTvTime;
    @BindView(R.id.act_sale_detail_iv_gv)
    MyGridView actSaleDetailIvGv;
    @BindView(R.id.act_sale_detail_iv_des)
    TextView actSaleDetailIvDes;
    @BindView(R.id.act_sale_detail_tv_qq)
    TextView actSaleDetailTvQq;
    @BindView(R.id.act_sale_detail_pb)
    ProgressBar actSaleDetailPb;
    @BindView(R.id.act_sale_detail_btn)
    TextView actSaleDetailBtn;
    @BindView(R.id.act_sale_detail_iv_download)
    FrameLayout actSaleDetailIvDownload;
    /**
     * Index the caller passes under "position"; it goes back in the result intent when a listing
     * is withdrawn, and it also fills the second argument of favorite tasks, which those tasks do
     * not read.
     */
    private int position;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    private Intent intent;
    private DickerPopwindow mPhotoPopwindow;
    private Session mSession;
    private SaleDetailDoadHoler saleDetailDoadHoler;
    /**
     * Listing status from CheckStatusProtocol; initView and the buy button branch on 0, 1, 3 and
     * 4, and only 1 lets a purchase start.
     */
    private int checkStatusResult;
    /**
     * Download descriptor built from the order, so the download holder and DownloadManager can
     * track the game's package.
     */
    private DetailBean.GetGameInfoResultBean datas;
    /**
     * Per-user status of this order; it stays -1 when no session is stored, and initView treats -1
     * as not favorited.
     */
    private int checkOrderStatusResult;
    private int type;
    /**
     * The order returned by OrderByIdProtocol; it is null until onInitData gets a reply, and
     * initView draws nothing while it is null.
     */
    private SellAccountBean.GetUserGameOrderListResultBean bean;
    private String[] split;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    // The session is read again because the user may have signed in or out since
                    // the page loaded; without one, the counter-offer is replaced by a trip to the
                    // login screen.
                    mSession = DataSupport.findFirst(Session.class);
                    if (mSession != null) {
                        String dickerMoney = (String) msg.obj;
                        // The amount is parsed as a whole number, e.g. "50", and CollectTask type
                        // 0 multiplies it by 100 before posting.
                        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new CollectTask(0, Integer.parseInt(dickerMoney)));
                    } else {
                        final Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // Read once here so the per-user order status is requested only for a signed-in user; each
        // extra read below falls back to 0 when missing.
        mSession = DataSupport.findFirst(Session.class);
        int gameOrderId = getIntent().getIntExtra("gameOrderId", 0);
        int isRead = getIntent().getIntExtra("isRead", 0);
        int id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        CheckOrderStatusProtocol checkOrderStatusProtocol = new CheckOrderStatusProtocol();
        CheckStatusProtocol checkStatusProtocol = new CheckStatusProtocol();
        OrderByIdProtocol orderByIdProtocol = new OrderByIdProtocol();
        UpdateMessageProtocol updateMessageProtocol = new UpdateMessageProtocol();
        try {
            // The order id is sent as the request path, e.g. 1001 becomes "1001".
            SellAccountBean sellAccountBean = orderByIdProtocol.loadDataFromNet(gameOrderId + "");
            bean = sellAccountBean.GetOrderByIDResult;

            // Copies the order's game fields into a GetGameInfoResultBean, the shape the download
            // holder and DownloadManager accept; Agio and Gsize arrive as strings and are parsed
            // here. _gameid is assigned twice, so it ends up holding Gameid.
            datas = new DetailBean.GetGameInfoResultBean();
            datas._gurl = bean.Gurl;
            datas._gicon = bean.GameIcon;
            datas._gname = bean.Game;
            datas._pack = bean.Pack;
            datas._gameid = bean.Id;
            datas._agio = Integer.parseInt(bean.Agio);
            datas._aword = bean.Aword;
            datas._gsize = Double.parseDouble(bean.Gsize);
            datas._gametypename = bean.GameTypeName;
            datas._gameid = bean.Gameid;
            BarginBean checkBarginBean = checkStatusProtocol.loadDataFromNet(gameOrderId + "");
            checkStatusResult = checkBarginBean.CheckStatusResult;

            // Only requested with a stored Session. The path is sessionId, a slash, then the order
            // id, e.g. "42/1001".
            BarginBean barginBean = checkBarginBean;
            // -1 is preset so a signed-out user gets the not-favorited state in initView.
            checkOrderStatusResult = -1;
            if (mSession != null) {
                barginBean = checkOrderStatusProtocol.loadDataFromNet(mSession.sessionId + "/" + gameOrderId);
                checkOrderStatusResult = barginBean.CheckOrderStatusResult;
            }

            // When the screen is opened from an unread message, the message with extra "id" is
            // marked read; its result is only logged and does not change the page outcome.
            if (isRead == 1) {
                BarginBean barginBean1 = updateMessageProtocol.loadDataFromNet(id + "");
                LogUtils.e(TAG, barginBean1.UpdateMessageResult + "");
            }
            // Success or failure of the page is decided from the order-status response, or from
            // the status response when there is no session.
            return checkResData(barginBean);
        } catch (IOException e) {
            // Any IOException anywhere in the request chain falls through to ERROR.
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        // Binding must follow inflation, and initActionBar and initView use the bound fields, so
        // this order is required.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_sale_detail, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        initView();
        return inflate;
    }

    /**
     * Renders the fetched order; every view change depends on bean being non-null, so without an
     * order the layout stays as inflated.
     */
    private void initView() {
        if (bean != null) {
            actSaleDetailTvId.setText("ID：" + bean.UserId);
            actSaleDetailTvName.setText(bean.Game);
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), bean.GameIcon, actSaleDetailIvPic, R.drawable.tubiao);
            actSaleDetailTvServer.setText("所在区服：" + bean.AreaServer);
            actSaleDetailTvTitle.setText(bean.Title);
            // Price is held in hundredths; 12345 is shown as "￥ 123.45".
            actSaleDetailTvMoney.setText("￥ " + (bean.Price / (float)100));
            // AddTime loses its first 6 and last 7 characters and the rest is parsed as
            // milliseconds; for "/Date(1500000000000+0800)/" that leaves "1500000000000".
            actSaleDetailTvTime.setText("上架日期：" + Utils.getDateTimeFromMillisecond(Long.parseLong(bean.AddTime.substring(6, bean.AddTime.length() - 7))));
            // This first visibility choice is always replaced by the block further down, which
            // also checks the session and the seller.
            if (bean.IsCounterOffer == 0) {
                actSaleDetailIvDicker.setVisibility(View.VISIBLE);
            } else {
                actSaleDetailIvDicker.setVisibility(View.GONE);
            }
            actSaleDetailTvTitle.setText(bean.Title);
            actSaleDetailIvDes.setText(bean.Description);
            // The image list is comma-separated; "a.jpg,b.jpg" gives two grid cells, and an empty
            // string still gives one empty entry.
            String[] images = bean.Image.split(",");
            final MyAdapter adapter = new MyAdapter(images);
            actSaleDetailIvGv.setAdapter(adapter);
            // 1 marks the order as favorited, 0 as already bought, and -1 (also the signed-out
            // value) as not favorited; other values leave the layout defaults.
            if (checkOrderStatusResult == 1) {
                actSaleDetailCbCollect.setText("取消");
                actSaleDetailCbCollect.setChecked(true);
            } else if (checkOrderStatusResult == 0) {
                actSaleDetailBtn.setText("角色已购买");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
            } else if (checkOrderStatusResult == -1) {
                actSaleDetailCbCollect.setText("收藏");
                actSaleDetailCbCollect.setChecked(false);
            }

            // Runs after the order-status block, so for 0, 1, 3 and 4 its text and background
            // replace an already-bought label set above; other values keep that label.
            if (checkStatusResult == 0) {
                actSaleDetailBtn.setText("审核中");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
                actSaleDetailBtn.setClickable(false);
            } else if (checkStatusResult == 1) {
                actSaleDetailBtn.setText("立即购买");
                actSaleDetailBtn.setBackgroundResource(R.drawable.bg_purchase_submit);
                actSaleDetailBtn.setFocusable(true);
                actSaleDetailBtn.setClickable(true);
            } else if (checkStatusResult == 3) {
                actSaleDetailBtn.setText("角色已出售");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
                actSaleDetailBtn.setClickable(false);
            } else if (checkStatusResult == 4) {
                actSaleDetailBtn.setText("角色已下架");
                actSaleDetailBtn.setBackgroundResource(R.drawable.process_bg);
                actSaleDetailBtn.setFocusable(false);
                actSaleDetailBtn.setClickable(false);
            }
            // The counter-offer icon shows only when offers are allowed, a user is signed in, and
            // that user is not the seller, so the seller gets no bargaining icon on their own
            // listing.
            if (bean.IsCounterOffer == 1) {
                actSaleDetailIvDicker.setVisibility(View.GONE);
            } else {
                if (mSession != null && mSession.sessionId != bean.UserId) {
                    actSaleDetailIvDicker.setVisibility(View.VISIBLE);
                } else {
                    actSaleDetailIvDicker.setVisibility(View.GONE);
                }
            }
            // The holder's view is placed inside the download frame, filled from datas, then
            // registered so DownloadManager updates reach it.
            saleDetailDoadHoler = new SaleDetailDoadHoler(this);
            actSaleDetailIvDownload.addView(saleDetailDoadHoler.mHolderView);
            saleDetailDoadHoler.setDataAndRefreshHolderView(datas, this);
            // A stored true under "isShowLoad" hides the whole download frame.
            if (SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad")) {
                actSaleDetailIvDownload.setVisibility(View.GONE);
            } else {
                actSaleDetailIvDownload.setVisibility(View.VISIBLE);
            }
            DownloadManager.getInstance().addObserver(saleDetailDoadHoler);
        }
    }

    @Override
    protected void onResume() {
        // The holder exists only after initSuccessView. When it does, it is re-registered and
        // pushed the current download state for datas plus the sizes of all stored game records,
        // so it is current again after returning from another screen.
        if (saleDetailDoadHoler != null) {
            DownloadManager.getInstance().addObserver(saleDetailDoadHoler);
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(datas);
            DownloadManager.getInstance().notifyObservers(downLoadInfo);
            DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume and initView, so the manager
        // stops updating a paused screen.
        if (saleDetailDoadHoler != null) {
            DownloadManager.getInstance().deleteObserver(saleDetailDoadHoler);
        }
        super.onPause();
    }

    /**
     * These ids are matched against the R.id cases in the switch. A view whose id is not
     * listed here never reaches this method.
     */
    @OnClick({R.id.act_sale_detail_iv_download, R.id.act_sale_detail_iv_dicker, R.id.act_sale_detail_cb_collect, R.id.act_sale_detail_btn, R.id.act_sale_detail_tv_qq})
    public void onViewClicked(final View view) {
        // Every listed id first needs a stored session; without one, any of these clicks opens the
        // login screen instead. The download frame has no case, so for a signed-in user its click
        // does nothing here.
        mSession = DataSupport.findFirst(Session.class);
        if (mSession != null) {
            switch (view.getId()) {
                case R.id.act_sale_detail_iv_dicker:
                    // A new popup is built on each click and given the UI handler, through which
                    // the chosen amount comes back as message 110.
                    mPhotoPopwindow = new DickerPopwindow(SaleDetailActivity.this, handler);
                    if (mPhotoPopwindow != null) {
                        if (!mPhotoPopwindow.isShowing()) {
                            mPhotoPopwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        } else {
                            mPhotoPopwindow.dismiss();
                        }
                    }
                    break;
                case R.id.act_sale_detail_cb_collect:
                    // CheckBox flips its checked state before the click arrives, so checked means
                    // add a favorite (task type 1) and unchecked means remove it (type 2). The
                    // label changes at once, and CollectTask corrects it from the server reply.
                    if (actSaleDetailCbCollect.isChecked()) {
                        actSaleDetailCbCollect.setText("取消");
                        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new CollectTask(1, position));
                    } else {
                        actSaleDetailCbCollect.setText("收藏");
                        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new CollectTask(2, position));
                    }
                    break;
                case R.id.act_sale_detail_btn:
                    // Only status 1 opens the purchase dialog; 3, 4 and 0 explain why buying is
                    // unavailable, and other values do nothing.
                    if (checkStatusResult == 1) {
                        dialog();
                    } else if (checkStatusResult == 3) {
                        Toast.makeText(SaleDetailActivity.this, "亲，该角色已被购买", Toast.LENGTH_SHORT).show();
                    } else if (checkStatusResult == 4) {
                        Toast.makeText(SaleDetailActivity.this, "亲，该角色已被取消出售", Toast.LENGTH_SHORT).show();
                    } else if (checkStatusResult == 0) {
                        Toast.makeText(SaleDetailActivity.this, "亲，该角色正在审核中", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.act_sale_detail_tv_qq:
                    // OnlineHelpActivity receives type 0 as its only extra.
                    Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
            }
        } else {
            final Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            startActivity(intent);
        }


    }

    /**
     * Purchase notice dialog: the buyer must keep the agreement box checked, and the confirm
     * button then hands the order to WebSaleChangeActivity.
     */
    private void dialog() {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_sale_accout_submit);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.item_dialog_sale_account_submit_cb_selector);
        final TextView explain = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv_explain);
        final TextView des = (TextView) dialog.findViewById(R.id.item_dialog_sale_tv_des);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv_title);
        final TextView submit = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv);
        final TextView cancle = (TextView) dialog.findViewById(R.id.item_dialog_sale_account_submit_tv_cancel);
        dialog.setCanceledOnTouchOutside(true);
        try {
            // The window is adjusted after show(), with a width of 80% of the display, e.g. 864 px
            // on a 1080 px screen. The whole body sits in a try, so any failure is only printed.
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
            p.alpha = 0.9f;
            window.setAttributes(p);
            // Orders of Type 1 get a different notice text from all others.
            if (bean.Type == 1) {
                des.setText(UIUtils.getString(R.string.dialog_channel_sale_account));
            } else {
                des.setText(UIUtils.getString(R.string.dialog_sale_account));
            }
            tvTitle.setText("买家须知");
            checkBox.setText("我已阅读买家须知");
            cancle.setText("放弃购买");
            submit.setText("确定购买");
            explain.setVisibility(View.GONE);
            // The box starts checked, so confirm works at once; unchecking only changes the submit
            // button's background and focus.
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
                    // The submit listener stays attached when the box is unchecked, so this check
                    // is what actually blocks a purchase.
                    if (checkBox.isChecked()) {
                        if (mSession != null) {
                            dialog.dismiss();
                            // Price is passed unscaled, unlike the display, which divides by 100;
                            // the listing date uses the same AddTime trimming as initView.
                            WebSaleChangeActivity.start(handler, 0, SaleDetailActivity.this, bean.Title, bean.GameOrderId, bean.UserGameId, bean.ProductId, bean.AreaServer, bean.Price / (float)1, bean.UserId + "", checkStatusResult, Utils.getDateTimeFromMillisecond(Long.parseLong(bean.AddTime.substring(6, bean.AddTime.length() - 7))), bean.Description);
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

    @Override
    public void initActionBar() {
        // Back finishes the screen without setting a result.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("角色详情");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        // The search and share icons are shown and wired here; share passes fixed title and
        // description strings.
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaleDetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(SaleDetailActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }

    /**
     * Worker for four server actions chosen by type: 0 counter-offer, 1 add favorite, 2 remove
     * favorite, 3 withdraw the listing. Types 0 to 2 read mSession.sessionId, so they may start
     * only after a session was found, as both callers check. Requests run on the pool thread, and
     * every UI change is posted back to the main thread.
     */
    class CollectTask implements Runnable {
        int type;
        /**
         * For type 0, the whole-number counter-offer; the other types ignore it.
         */
        int dickerMoney;

        public CollectTask(int type, int dickerMoney) {
            this.type = type;
            this.dickerMoney = dickerMoney;
        }

        @Override
        public void run() {
            // 参与收藏
            JSONObject json = new JSONObject();
            String url = "AddOrder";
            BarginProtocol barginProtocol = new BarginProtocol();
            try {
                // The buyer is the session user and the seller is bean.UserId; CounterPrice is
                // scaled by 100 to match Price, so 50 becomes 5000.
                if (type == 0) {//提供
                    json.put("UserId", bean.UserId);
                    json.put("BuyersId", mSession.sessionId);
                    json.put("GameOrderId", bean.GameOrderId);
                    json.put("Message", "");
                    json.put("Price", bean.Price);
                    json.put("CounterPrice", dickerMoney * 100);
                    json.put("State", 0);
                    url = "Bargaining";
                    final BarginBean bargaining = barginProtocol.postBean(url, json.toString());
                    // A null reply counts as failure; the popup is dismissed only on success, so
                    // the user can resubmit from it.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (bargaining != null && bargaining.BargainingResult) {
                                Toast.makeText(SaleDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                if (mPhotoPopwindow != null) {
                                    mPhotoPopwindow.dismiss();
                                }
                            } else {
                                Toast.makeText(SaleDetailActivity.this, "提供失败，请重新提交", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (type == 1) {//收藏
                    // State 2 with the session user as UserId asks for a favorite entry; removal
                    // sends the same user and order with State -1 to CancelOrder.
                    json.put("UserId", mSession.sessionId);
                    json.put("GameOrderId", bean.GameOrderId);
                    json.put("State", 2);
                    url = "AddOrder";
                    final BarginBean addOrder = barginProtocol.postBean(url, json.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // -2 confirms the new favorite. -1 means it already existed, and that
                            // path leaves the box unchecked. 0, 2, 3 and 4 are refusals that
                            // revert the box. Any other code leaves the box as the click set it
                            // and shows nothing.
                            switch (addOrder.AddOrderResult) {
                                case -2:
                                    Toast.makeText(SaleDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    if (actSaleDetailCbCollect != null) {
                                        actSaleDetailCbCollect.setChecked(true);
                                        actSaleDetailCbCollect.setText("取消");
                                    }
                                    break;
                                case -1:
                                    if (actSaleDetailCbCollect != null) {
                                        actSaleDetailCbCollect.setChecked(false);
                                        actSaleDetailCbCollect.setText("收藏");
                                    }
                                    Toast.makeText(SaleDetailActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                                    break;
                                case 0:
                                    Toast.makeText(SaleDetailActivity.this, "收藏失败,该订单正在审核中", Toast.LENGTH_SHORT).show();
                                    if (actSaleDetailCbCollect != null) {
                                        actSaleDetailCbCollect.setChecked(false);
                                        actSaleDetailCbCollect.setText("收藏");
                                    }
                                    break;
                                case 2:
                                case 3:
                                    Toast.makeText(SaleDetailActivity.this, "收藏失败,该订单正在交易中", Toast.LENGTH_SHORT).show();
                                    if (actSaleDetailCbCollect != null) {
                                        actSaleDetailCbCollect.setChecked(false);
                                        actSaleDetailCbCollect.setText("收藏");
                                    }
                                    break;
                                case 4:
                                    Toast.makeText(SaleDetailActivity.this, "收藏失败,该角色已下架", Toast.LENGTH_SHORT).show();
                                    if (actSaleDetailCbCollect != null) {
                                        actSaleDetailCbCollect.setChecked(false);
                                        actSaleDetailCbCollect.setText("收藏");
                                    }
                                    break;
                            }
                        }
                    });
                } else if (type == 2) {//取消收藏
                    json.put("UserId", mSession.sessionId);
                    json.put("GameOrderId", bean.GameOrderId);
                    json.put("State", -1);
                    url = "CancelOrder";
                    final BarginBean addOrder = barginProtocol.postBean(url, json.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only 1 counts as removed; any other reply sets the box back to
                            // checked so it keeps matching the server.
                            if (addOrder.CancelOrderResult == 1) {
                                Toast.makeText(SaleDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                if (actSaleDetailCbCollect != null) {
                                    actSaleDetailCbCollect.setChecked(false);
                                    actSaleDetailCbCollect.setText("收藏");
                                }
                            } else {
                                if (actSaleDetailCbCollect != null) {
                                    actSaleDetailCbCollect.setChecked(true);
                                    actSaleDetailCbCollect.setText("取消");
                                }
                                Toast.makeText(SaleDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (type == 3) {//取消上架
                    // The order id sits between slashes in the path, e.g.
                    // "UpdtaOrderStatus/1001/", and is sent with loadDataFromNet.
                    url = "UpdtaOrderStatus/" + bean.GameOrderId + "/";
                    final BarginBean barginBean = barginProtocol.loadDataFromNet(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success, the caller's own intent is returned with position under
                            // result code -1, which equals Activity.RESULT_OK, and the screen
                            // closes so the caller can update the row at that position.
                            if (barginBean.UpdtaOrderStatusResult == 1) {
                                Intent intent = getIntent();
                                intent.putExtra("position", position);
                                setResult(-1, intent);
                                Toast.makeText(UIUtils.getContext(), "取消上架成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(UIUtils.getContext(), "取消上架失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // For favorite tasks, the box goes back to its state before the click: a failed
                // add unchecks it and a failed removal checks it again. Other types only get the
                // timeout toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int t = CollectTask.this.type;
                        if ((t == 1 || t == 2) && actSaleDetailCbCollect != null) {
                            actSaleDetailCbCollect.setChecked(t == 2);
                            actSaleDetailCbCollect.setText(t == 2 ? "取消" : "收藏");
                        }
                        Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                // A JSON build failure is only printed; no request is sent and the UI is not
                // touched.
                e.printStackTrace();
            }
        }
    }

    /**
     * Feeds the photo grid with the image URLs from the order; tapping a cell opens a full-screen
     * viewer.
     */
    private class MyAdapter extends BaseAdapter {

        String[] mDatas;

        public MyAdapter(String[] images) {
            this.mDatas = images;
        }

        @Override
        public int getCount() {
            // Both branches return the array length; mDatas comes from String.split, which never
            // returns null.
            if (mDatas.length != 0) {
                return mDatas.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null) {
                return mDatas[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // convertView is null, and otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_game_deal_pic_commit, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The layout's clear icon is hidden on every bind, so cells in this grid offer no
            // removal.
            holder.clear.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), mDatas[position], holder.imageView, R.drawable.tubiao, 3);
            // The listener is set again on each bind, so a recycled view opens the viewer at its
            // current position rather than the one it was first bound to.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager manager = getSupportFragmentManager();
                    // The whole array and the tapped index are passed so the viewer can start on
                    // the tapped photo.
                    FullScreenDlgFragment.newInstance(mDatas, position).show(manager, "");
                }
            });
            return convertView;
        }

        private class ViewHolder {

            private ImageView imageView;
            private ImageView clear;

            public ViewHolder(View convertView) {
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                clear = (ImageView) convertView.findViewById(R.id.clear);
            }
        }
    }
}
