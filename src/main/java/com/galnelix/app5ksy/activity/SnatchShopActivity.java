/*
 * Shows a shop screen as a list with two header views (a picture holder and a notice module) above
 * a single row that holds a grid of the products returned by ShopProductTop20Protocol. onInitData
 * loads notices, pictures, products and a banner list; then initSuccessView inflates the layout,
 * binds the views, sets up the action bar and calls initdata to attach the headers and adapter.
 * Pull-to-refresh runs loadData on a pool thread, which reloads from the network and passes the
 * product list through MyHandler. The handler refills productListResult in place, which is the
 * list the adapters show, and redraws. Tapping a product or the floating icon opens a detail,
 * task, login or web activity, chosen by the item's type and by whether a stored Session exists.
 */
package com.galnelix.app5ksy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.ShopBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.holder.SnatchShopModuleHolder;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.ShopNoticeProtocol;
import com.galnelix.app5ksy.protocol.ShopProductTop20Protocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;
import com.galnelix.app5ksy.view.MyGridView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 抢购商店
 */
public class SnatchShopActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener, AbsListView.OnScrollListener {

    /**
     * The views below are filled by ButterKnife.bind in initSuccessView, so they are null until
     * the success view is built; some callbacks check for null before touching them.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.act_snatch_shop_lv)
    ListViewPlus actSnatchShopLv;
    /**
     * Floating icon: its image comes from the first banner entry, its click is routed by onClick,
     * and onScrollStateChanged hides it while the list moves.
     */
    @BindView(R.id.home_qq)
    ImageView actSnatchShopQq;
    private HomePictureHolder homePictureHolder;
    /**
     * Written by onInitData and again by the loadData worker thread, then read on the main thread
     * by MyHandler to refresh the picture header.
     */
    private HomeBean homePictureBean;
    private SnatchShopModuleHolder snatchShopModuleHolder;
    private ShopBean shopBean;
    private ShopBean shopNoticeBean;
    /**
     * The list object the adapters display; MyHandler clears and refills it in place rather than
     * replacing it, so the adapter's reference stays current.
     */
    private List<ShopBean.ProductTop20ListResultBean> productListResult;
    private ShopNoticeProtocol shopNoticeProtocol;
    private MyListViewAdapter adapter;
    /**
     * Protocol instance created in onInitData and reused by loadData, so a refresh depends on
     * onInitData having run first.
     */
    private ShopProductTop20Protocol shopProductBean;
    private HomePictureProtocol homePictureProtocol;
    /**
     * Created while the activity is constructed, so it delivers messages on the main thread, where
     * the views may be updated.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Shared by every branch of onClick, which overwrites it before each start.
     */
    private Intent intent;
    /**
     * Banner list loaded with key "13"; only its first element is used, for both the floating
     * icon's image and its click routing.
     */
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;

    /**
     * Routes a tap on the floating icon by the first banner's _place: 0 opens DetailActivity, 1
     * and 3 open a task screen, 2 and 5 open NewDeatialActivity with ID 2 or 1, 4 opens this
     * screen again and 6 opens EventActivity; any other value does nothing. With no banner data it
     * opens OnlineHelpActivity with type 0.
     */
    @OnClick(R.id.home_qq)
    public void onClick() {
        if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()) {
            HomeBean.GetAPPBannerResultBean bean = getAPPBannerResult.get(0);
            // The first stored Session is read once before the switch; null is treated as not
            // logged in and sends the protected branches to LoginActivity.
            Session mSession = DataSupport.findFirst(Session.class);
            switch (bean.get_place()) {
                case 0:
                    // Activities are started from the application context rather than this
                    // activity, which is why each intent carries FLAG_ACTIVITY_NEW_TASK.
                    intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bean.get_gid());
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 1:
                    // A gid of 0 opens the WealTaskActivity list; any other gid opens the task
                    // detail page, which needs a session id.
                    if (bean.get_gid() == 0) {
                        intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        if (mSession != null) {
                            intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("id", bean.get_gid());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LogUtils.e(TAG, "用户id:" + mSession.sessionId + ",游戏id:" + bean.get_gid());
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                    intent.putExtra("ID", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bean.get_bhref());
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 3:
                    if (bean.get_gid() == 0) {
                        intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        if (mSession != null) {
                            intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("id", bean.get_gid());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        }
                    }
                    break;
                case 4:
                    // Place 4 starts a new instance of this same screen on top of the current one.
                    intent = new Intent(UIUtils.getContext(), SnatchShopActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                    break;

                case 5:
                    if (mSession != null) {
                        intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                        intent.putExtra("ID", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", bean.get_bhref());
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }
                    break;
                case 6:
                    intent = new Intent(UIUtils.getContext(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);

                    break;
            }
        } else {
            intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }


    /**
     * The icon is visible only when scrolling is idle; both touch scrolling and fling hide it.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (actSnatchShopQq != null)
                    actSnatchShopQq.setVisibility(View.VISIBLE);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (actSnatchShopQq != null)
                    actSnatchShopQq.setVisibility(View.GONE);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (actSnatchShopQq != null)
                    actSnatchShopQq.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Ends both the refresh and load-more indicators and stamps the refresh time; it touches
     * views, so callers reach it on the main thread (MyHandler or a posted runnable).
     */
    private void onLoadComplete() {
        if (actSnatchShopLv != null) {
            actSnatchShopLv.stopRefresh();
            actSnatchShopLv.stopLoadMore();
            actSnatchShopLv.setRefreshTime(Utils.getCurrentTime());
        }

    }

    /**
     * Loads notices with "3", pictures with "6" and products with an empty key through each
     * protocol's loadData, then the banner through loadDataFromNet("13"). The returned state
     * depends only on checkResData(shopBean), so empty notices, pictures or banners do not change
     * it; any IOException gives ERROR.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        try {
            shopNoticeProtocol = new ShopNoticeProtocol();
            shopNoticeBean = shopNoticeProtocol.loadData("3");
            homePictureProtocol = new HomePictureProtocol();
            homePictureBean = homePictureProtocol.loadData("6");

            shopProductBean = new ShopProductTop20Protocol();
            shopBean = shopProductBean.loadData("");
            productListResult = shopBean.getProductTop20ListResult();

            // The picture protocol is reused with key "13" to fetch the banner list as a HomeBean.
            HomeBean gameHomeBean = homePictureProtocol.loadDataFromNet("13");
            getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();
            return checkResData(shopBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * ButterKnife.bind must come before initActionBar and initdata, because both dereference the
     * bound views.
     */
    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_snatch_shop, null);
        ButterKnife.bind(this, view);
        initActionBar();
        initdata();
        return view;
    }

    /**
     * The null checks keep the two headers and the adapter from being created and added twice if
     * this runs again; the headers are added before setAdapter.
     */
    private void initdata() {
        // A ColorDrawable with color 0 is fully transparent, so pressed rows show no selector
        // highlight.
        actSnatchShopLv.setSelector(new ColorDrawable(0));
        actSnatchShopLv.setFastScrollEnabled(false);
        actSnatchShopLv.setVerticalScrollBarEnabled(false);
        if (homePictureHolder == null) {
            homePictureHolder = new HomePictureHolder();
            actSnatchShopLv.setCacheColorHint(0);
            actSnatchShopLv.addHeaderView(homePictureHolder.mHolderView);
        }
        if (snatchShopModuleHolder == null) {
            snatchShopModuleHolder = new SnatchShopModuleHolder(1);
            actSnatchShopLv.addHeaderView(snatchShopModuleHolder.mHolderView);
        }
        // Headers are filled from the beans loaded in onInitData; later refreshes repeat these two
        // calls in MyHandler.
        homePictureHolder.setDataAndRefreshHolderView(homePictureBean);
        snatchShopModuleHolder.setDataAndRefreshHolderView(shopNoticeBean);
        if (adapter == null) {
            adapter = new MyListViewAdapter(productListResult);
        }
        actSnatchShopLv.setAdapter(adapter);

        // Pull-to-refresh is enabled and load-more disabled; this activity receives the list's
        // refresh and load-more callbacks and its scroll state changes.
        actSnatchShopLv.setRefreshEnable(true);
        actSnatchShopLv.setLoadEnable(false);
        actSnatchShopLv.setAutoLoadEnable(true);
        actSnatchShopLv.setListViewPlusListener(this);
        actSnatchShopLv.setOnScrollListener(this);
        // Only when banners exist is the icon loaded from the first entry's small picture, with
        // R.drawable.home_qq passed along; otherwise the layout's own image stays.
        if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()) {
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), getAPPBannerResult.get(0).get_smallpic(), actSnatchShopQq, R.drawable.home_qq, 0);
        }

    }


    /**
     * Refresh and load-more both send what = 1, so each one replaces the whole product list rather
     * than appending.
     */
    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        loadData(1);

    }


    /**
     * Runs on a pool thread: reloads notices, pictures and products from the network (not the
     * banner), then sends the product list to MyHandler with the given what. The bean fields are
     * written here and read later on the main thread by the handler.
     */
    private void loadData(final int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    shopNoticeBean = shopNoticeProtocol.loadDataFromNet("3");
                    homePictureBean = homePictureProtocol.loadDataFromNet("6");
                    shopBean = shopProductBean.loadDataFromNet("");
                    // This local shadows the field; the field list is not replaced here but
                    // refilled by MyHandler from the message.
                    List<ShopBean.ProductTop20ListResultBean> productListResult = shopBean.getProductTop20ListResult();
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = productListResult;
                    // The message is delivered about 1000 ms later, so the list and the indicators
                    // update one second after the network calls finish.
                    handler.sendMessageDelayed(msg, 1000);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the toast, the title visibility and the indicator reset are
                    // posted to the application's handler so that the views are touched on the
                    // main thread.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                            homeLlTitle.setVisibility(View.VISIBLE);
                            onLoadComplete();
                        }
                    });
                }

            }
        });
    }


    /**
     * Forwards onStop to the picture holder when it exists; the holder only exists after initdata
     * has run.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (homePictureHolder != null) {
            homePictureHolder.onStop();
        }
    }

    /**
     * Forwards onStart to the picture holder when it exists, pairing with onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (homePictureHolder != null) {
            homePictureHolder.onStart();
        }
    }

    /**
     * Shows a bind-phone prompt sized 300 by 400 dp at 0.9 alpha. The close icon only dismisses
     * it; the other icon dismisses it and opens BindPhoneActivity. Product taps use it when a
     * session has no bound mobile.
     */
    private void dialog() {
        //1，得到Diolog对象
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        //2，设置布局
        dialog.setContentView(R.layout.item_dialog_bind_phone);
        ImageView gb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        ImageView dIcon = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_dunp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The window background and attributes are set after show(), on the window the dialog is
        // displaying.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = UIUtils.dp2Px(300);
        lp.height = UIUtils.dp2Px(400);
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(UIUtils.getContext(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Sets up the title bar: the back area finishes the activity, the title is centered white text
     * on an rgb(255, 84, 0) background, the search icon is hidden and the share icon is shown.
     */
    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("福利专区");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);

        //分享
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.share(SnatchShopActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);

            }
        });


    }

    /**
     * Passes activity results to UMShareAPI, which the share flow started from the title bar
     * relies on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always reports one row, which holds a MyGridView of all products. getView inflates a new row
     * and grid adapter on each call, so notifyDataSetChanged rebuilds the grid from the current
     * mDatas.
     */
    class MyListViewAdapter extends BaseAdapter {
        List<ShopBean.ProductTop20ListResultBean> mDatas;

        public MyListViewAdapter(List<ShopBean.ProductTop20ListResultBean> productListResult) {
            mDatas = productListResult;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(UIUtils.getContext(), R.layout.item_snatch_shop_list, null);
            MyGridView viewById = (MyGridView) view.findViewById(R.id.gv);
            // The grid adapter gets the same list reference, so the refilled productListResult is
            // what it shows.
            viewById.setAdapter(new MyGvAdapter(mDatas));
            return view;
        }
    }

    /**
     * Grid adapter with one cell per product; its count is the list size, or 0 when the list is
     * null.
     */
    class MyGvAdapter extends BaseAdapter {
        List<ShopBean.ProductTop20ListResultBean> mDatas;

        public MyGvAdapter(List<ShopBean.ProductTop20ListResultBean> productListResult) {
            mDatas = productListResult;
        }

        @Override
        public int getCount() {
            if (mDatas != null) {
                return mDatas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Null or empty lists give null, but a position past the end is not checked here.
            if (mDatas == null || mDatas.size() == 0) {
                return null;
            }
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHoler holder = null;
            // View-holder reuse: a new cell is inflated and its child views are looked up only
            // when no recycled view is supplied; otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new ViewHoler();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_snatch_shop_gv, null);
                holder.mIcon = (ImageView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_iv);
                holder.mName = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_tv);
                holder.ll = (RelativeLayout) convertView.findViewById(R.id.item_snatch_shop_tv_gv_ll);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_snatch_shop_tv_gv_rl);
                holder.mMoney = (TextView) convertView.findViewById(R.id.item_snatch_shop_gv_tv_money);
                holder.mRawMoeny = (TextView) convertView.findViewById(R.id.item_snatch_shop_gv_raw__money);
                holder.mBtn = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_btn);
                holder.mShopBtn = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_shop_btn);
                convertView.setTag(holder);

            } else {
                holder = (ViewHoler) convertView.getTag();
            }

            // Every field is rebound on each call, so a recycled cell never keeps the previous
            // product's text, image or click target.
            final ShopBean.ProductTop20ListResultBean productlistBean = mDatas.get(position);
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), productlistBean.getPImgUrl(), holder.mIcon, 0);
            holder.rl.setVisibility(View.VISIBLE);
            holder.mBtn.setVisibility(View.GONE);
            // The original price is struck through across the whole string including the symbol,
            // e.g. price 99 becomes a fully struck "￥ 99", while the current price is shown plain.
            SpannableString msp = new SpannableString("￥ " + productlistBean.getPrice());
            msp.setSpan(new StrikethroughSpan(), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mRawMoeny.setText(msp);
            holder.mMoney.setText("￥ " + productlistBean.getPNowPrice());
            holder.mName.setText(productlistBean.getPName());
            holder.mName.setText(productlistBean.getPName());
            // Without a Session the tap opens LoginActivity. With one, mType 0 opens the product
            // link in an external app when PkgUtils finds its package, and in NewDeatialActivity
            // with ID 0 when it does not. Other types need a non-empty bindMobile to open
            // NewDeatialActivity with ID 1; otherwise the bind-phone dialog appears.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击事件的处理
                    final Session mSession = DataSupport.findFirst(Session.class);
                    if (mSession != null) {
                        //淘宝
                        if (productlistBean.getMType() == 0) {
                            if (PkgUtils.checkPackage(SnatchShopActivity.this, "com.taobao.taobao")) {
                                Intent intent = new Intent();
                                intent.setAction("Android.intent.action.VIEW");
                                Uri uri = Uri
                                        .parse(productlistBean.getPLink());
                                // The product link is passed as the intent data, and setClassName
                                // sends it to a fixed activity in that package.
                                intent.setData(uri);
                                intent.setClassName("com.taobao.taobao",
                                        "com.taobao.tao.detail.activity.DetailActivity");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                                intent.putExtra("ID", 0);
                                intent.putExtra("url", productlistBean.getPLink());
                                startActivity(intent);
                            }
                        } else {
                            //京东
                            if (!TextUtils.isEmpty(mSession.bindMobile)) {
                                Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                                intent.putExtra("ID", 1);
                                intent.putExtra("url", productlistBean.getPLink());
                                startActivity(intent);

                            } else {
                                dialog();
                            }

                        }
                    } else {
                        // 跳转登录页
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }

                }
            });
            return convertView;
        }

        class ViewHoler {
            View view;
            ImageView mIcon;
            TextView mName;
            TextView mMoney;
            TextView mRawMoeny;
            TextView mBtn;
            TextView mShopBtn;
            RelativeLayout ll;
            RelativeLayout rl;
        }
    }


    /**
     * Holds the activity weakly; if the activity has already been collected when a delayed message
     * arrives, the message is ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<SnatchShopActivity> mWeakReference;

        MyHandler(SnatchShopActivity activity) {
            mWeakReference = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            final SnatchShopActivity activity = mWeakReference.get();
            if (activity != null) {

                List<ShopBean.ProductTop20ListResultBean> result = (List<ShopBean.ProductTop20ListResultBean>) msg.obj;
                // If the first load left productListResult null, an empty list is created and the
                // adapter is pointed at it, so this and later refreshes change the list the
                // adapter shows.
                if (activity.productListResult == null) {
                    activity.productListResult = new ArrayList<>();
                    activity.adapter.mDatas = activity.productListResult;
                }
                // Both what values clear the list and refill it from the result, e.g. a refresh
                // returning 12 products replaces the previous 20 with those 12, and a null result
                // leaves it empty.
                switch (msg.what) {
                    case 0:
                        activity.productListResult.clear();
                        if (result != null) {
                            activity.productListResult.addAll(result);
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        activity.productListResult.clear();
                        if (result != null) {
                            activity.productListResult.addAll(result);
                        }
                        activity.onLoadComplete();
                        break;
                }
                // The headers are refreshed with the beans the worker thread stored, then the
                // adapter redraws the single row and its grid.
                activity.homePictureHolder.setDataAndRefreshHolderView(activity.homePictureBean);
                activity.snatchShopModuleHolder.setDataAndRefreshHolderView(activity.shopNoticeBean);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
