/*
 * Shows a shop page for one of two variants, chosen by the "id" intent extra: a banner carousel, a
 * notice module, and a swipeable set of product grids with one page per category tab. onInitData
 * first fetches the banner, notice, product lists and category names through protocol objects and
 * stores them in fields. initSuccessView then inflates the layout, binds views, and builds the
 * action bar and content from those fields. The tab strip and the pager keep each other in step
 * through listeners. A tap on a product routes by login session, product type and bound phone to
 * login, an in-app detail page, a bind-phone dialog or an external app.
 */
package com.galnelix.app5ksy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.ShopBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.holder.SnatchShopModuleHolder;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.ShopNoticeProtocol;
import com.galnelix.app5ksy.protocol.ShopProductProtocol;
import com.galnelix.app5ksy.protocol.SnactchShopProtocol;
import com.galnelix.app5ksy.uitls.PkgUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 特卖场
 */
public class FreeSnatchActivity extends BaseActivity {
    @BindView(R.id.act_free_snatch_fl_pic)
    FrameLayout actFreeSnatchFlPic;
    @BindView(R.id.act_free_snatch_fl_shop)
    FrameLayout actFreeSnatchFlShop;
    @BindView(R.id.act_free_snatch_tabs)
    SlidingTabLayout actFreeSnatchTabs;
    @BindView(R.id.act_free_snatch_vp)
    ViewPager actFreeSnatchVp;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;

    /**
     * Banner data. Its check result is what onInitData reports back as the load outcome.
     */
    private HomeBean homePictureBean;
    private HomePictureHolder homePictureHolder;
    private HomePictureProtocol homePictureProtocol;
    /**
     * Page variant from the intent, default 1. It picks the banner and notice keys and the title
     * text, and its decimal string is sent to the product and category protocols.
     */
    private int id;
    private SnatchShopModuleHolder snatchShopModuleHolder;
    private ShopBean shopNoticeBean;
    private ShopNoticeProtocol shopNoticeProtocol;
    /**
     * Tab titles. Each title's index is also used to pick the product list for that page.
     */
    String[] mMoudleTiles;
    /**
     * Holds the ShopProductProtocol used to load the per-category product lists.
     */
    private ShopProductProtocol shopProductBean;
    private List<ShopBean.ProductListResultBean> productListResult;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;

    /**
     * Loads everything synchronously through four protocol calls. An IOException from any of them
     * ends in ERROR. Otherwise the result depends only on the banner data, checked by
     * checkResData.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        id = getIntent().getIntExtra("id", 1);
        // These four fixed titles stay in use only if the category list below comes back null.
        mMoudleTiles = new String[]{"非卖", "电脑", "皮肤", "神器"};
        try {
            shopNoticeProtocol = new ShopNoticeProtocol();
            homePictureProtocol = new HomePictureProtocol();
            shopProductBean = new ShopProductProtocol();
            // For example, with id 1 the banner key is "11" and the notice key is "1". With id 2,
            // or any other value, they are "7" and "2".
            if (id == 1) {
                homePictureBean = homePictureProtocol.loadData("11");
                shopNoticeBean = shopNoticeProtocol.loadData("1");
            } else {
                homePictureBean = homePictureProtocol.loadData("7");
                shopNoticeBean = shopNoticeProtocol.loadData("2");
            }
            // id is sent as its decimal text, so 1 becomes "1".
            ShopBean shopBean = shopProductBean.loadData(id + "");
            productListResult = shopBean.getProductListResult();
            SnactchShopProtocol snatchShopBean = new SnactchShopProtocol();
            ShopBean shopBean1 = snatchShopBean.loadData(id + "");
            List<ShopBean.ProductTypeInfoResultBean> list = shopBean1.getProductTypeInfoResult();
            // An empty, non-null list leaves zero titles, so the pager shows no pages.
            if (list != null) {
                mMoudleTiles = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    mMoudleTiles[i] = list.get(i).getPName();
                }
            }
            return checkResData(homePictureBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_free_snatch, null);
        // Binding must come before initActionBar and initView, because both of them use bound
        // fields right away.
        ButterKnife.bind(this, inflate);
        initActionBar();
        initView();
        return inflate;
    }

    private void initView() {
        // 轮播图
        if (homePictureHolder == null) {
            homePictureHolder = new HomePictureHolder();
            actFreeSnatchFlPic.addView(homePictureHolder.mHolderView);
        }
        homePictureHolder.setDataAndRefreshHolderView(homePictureBean);

        // 商城模块
        if (snatchShopModuleHolder == null) {
            snatchShopModuleHolder = new SnatchShopModuleHolder(0);
            actFreeSnatchFlShop.addView(snatchShopModuleHolder.mHolderView);
        }
        snatchShopModuleHolder.setDataAndRefreshHolderView(shopNoticeBean);

        // 左右滑动
        MyPagerAdapter adapter = new MyPagerAdapter(mMoudleTiles, productListResult);
        actFreeSnatchVp.setAdapter(adapter);
        actFreeSnatchTabs.setViewPager(actFreeSnatchVp);
        // The decor view is kept so the listeners below can look views up again if the bound
        // fields have been nulled.
        mDecorView = this.getWindow().getDecorView();
        actFreeSnatchTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // If the pager field is null, it is found again by id in the decor view before it
                // is used.
                if (actFreeSnatchVp == null) {
                    actFreeSnatchVp = (ViewPager) ViewFindUtils.find(mDecorView, R.id.act_free_snatch_vp);
                }
                actFreeSnatchVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        actFreeSnatchVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same fallback for the tab strip. Swiping to a page then selects the matching
                // tab.
                if (actFreeSnatchTabs == null) {
                    actFreeSnatchTabs = (SlidingTabLayout) ViewFindUtils.find(mDecorView,
                            R.id.act_free_snatch_tabs);
                }
                actFreeSnatchTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        actFreeSnatchVp.setCurrentItem(0);
    }


    private View mDecorView;

    /**
     * onStop and onStart pass through to the banner holder. The null checks cover the time before
     * initView has created it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (homePictureHolder != null) {
            homePictureHolder.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (homePictureHolder != null) {
            homePictureHolder.onStart();
        }
    }

    /**
     * The number of pages comes from the titles array, and each page's grid comes from mDatas at
     * the same index.
     */
    class MyPagerAdapter extends PagerAdapter {

        String[] mPagerTiles;
        List<ShopBean.ProductListResultBean> mDatas;

        public MyPagerAdapter(String[] mMoudleTiles, List<ShopBean.ProductListResultBean> mDatas) {
            this.mPagerTiles = mMoudleTiles;
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            // With no titles array there are zero pages.
            if (mPagerTiles != null) {
                return mPagerTiles.length;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned for each page is its GridView, so the view and the object are
            // compared by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // If mDatas is null or has no entry at this position, nothing is added to the
            // container and null is returned.
            if (mDatas != null && position < mDatas.size()) {
                ShopBean.ProductListResultBean productListResultBean = mDatas.get(position);
                List<ShopBean.ProductListResultBean.ProductlistBean> productlist = productListResultBean.getProductlist();
                GridView gv = new GridView(UIUtils.getContext());
                // Two columns that stretch to fill the width, with the overscroll effect turned
                // off.
                gv.setNumColumns(2);
                gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                gv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                gv.setAdapter(null);
                MyGvAdapter adapter = new MyGvAdapter(productlist);
                gv.setAdapter(adapter);
                container.addView(gv);
                return gv;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the titles directly; the pager asks only for positions below getCount.
            return mPagerTiles[position];
        }
    }

    /**
     * Fills one grid cell per product from mDataSource, the list handed to MyBaseAdapter, and
     * attaches the click routing to each cell.
     */
    class MyGvAdapter extends MyBaseAdapter<ShopBean.ProductListResultBean.ProductlistBean> {

        public MyGvAdapter(List<ShopBean.ProductListResultBean.ProductlistBean> productlist) {
            super(productlist);
        }

        /**
         * Caches the child view lookups and is stored as the tag of the cell, so a recycled cell
         * skips findViewById.
         */
        class ViewHoler {
            ImageView mIcon;
            TextView mName;
            RelativeLayout ll;
            RelativeLayout rl;
            TextView mRawMoeny;// 原价
            TextView mMoney;// 现价
            TextView mBtn;
            TextView mShopBtn;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holder;
            // Inflates a new cell only when the grid has no recycled view to reuse.
            if (convertView == null) {
                holder = new ViewHoler();
                convertView = View.inflate(FreeSnatchActivity.this,R.layout.item_snatch_shop_gv, null);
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
            final ShopBean.ProductListResultBean.ProductlistBean productlistBean = mDataSource.get(position);
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), productlistBean.getPImgUrl(), holder.mIcon, R.drawable.shili);
            // Visibility is set on every bind because a recycled cell still carries the state from
            // its last use.
            holder.rl.setVisibility(View.VISIBLE);
            holder.mBtn.setVisibility(View.GONE);
            // For example, a price of 99 becomes "￥ 99", and the strikethrough covers the whole
            // string, symbol included.
            SpannableString msp = new SpannableString("￥ " + productlistBean.getPrice());// 原价加删除线
            msp.setSpan(new StrikethroughSpan(), 0, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mRawMoeny.setText(msp);
            holder.mMoney.setText("￥ " + productlistBean.getPNowPrice());
            holder.mName.setText(productlistBean.getPName());
            // 设置点击事件
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The session is read at tap time, so a login that happened after the page
                    // loaded is picked up.
                    Session mSession = DataSupport.findFirst(Session.class);
                    // No stored session opens login. A non-zero mType opens the in-app page with
                    // ID 1 if a mobile number is bound, or shows the bind dialog if not. mType 0
                    // uses the external app if it is installed, or the in-app page with ID 0.
                    if (mSession == null) {
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (productlistBean.getMType() != 0) {
                        // 绑定手机
                        if (!TextUtils.isEmpty(mSession.bindMobile)) {
                            Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                            intent.putExtra("url", productlistBean.getPLink());
                            intent.putExtra("ID", 1);
                            startActivity(intent);
                        } else {
                            dialog();
                        }
                    } else {
                        // Checks whether that package is installed, then opens its detail activity
                        // directly with the product link as the data URI.
                        if (PkgUtils.checkPackage(FreeSnatchActivity.this, "com.taobao.taobao")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(productlistBean.getPLink());
                            intent.setData(uri);
                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                            intent.putExtra("ID", 0);
                            intent.putExtra("url", productlistBean.getPLink());
                            startActivity(intent);
                        }
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Shows the bind-phone dialog. The close button only dismisses it, and the confirm button
     * dismisses it and opens BindPhoneActivity.
     */
    private void dialog() {
        // 创建Dialog并设置样式主题
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        // 设置布局
        dialog.setContentView(R.layout.item_dialog_bind_phone);
        // 关闭按钮
        ImageView gb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        // 确定按钮
        ImageView dIcon = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_dunp);
        // 触摸消失
        dialog.setCanceledOnTouchOutside(true);
        // 设置对话框的大小
        dialog.show();
        // The background, size and alpha are applied to the dialog's window after show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 背景透明
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The size is 300 by 400 dp, converted to pixels by UIUtils.dp2Px.
        lp.width = UIUtils.dp2Px(300);
        lp.height = UIUtils.dp2Px(400);
        // An alpha of 0.9 makes the whole dialog window slightly see-through.
        lp.alpha = 0.9f; //设置透明度
        window.setAttributes(lp);

        // 设置点击cancle时
        gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 设置点击确定时，跳转绑定手机
        dIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(UIUtils.getContext(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeSnatchActivity.this.finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);


        if (id == 1) {
            homeTvSousuo.setText("特卖场");
        } else {
            homeTvSousuo.setText("商城");
        }
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        // The title bar gets an orange background of red 255, green 84, blue 0.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        // The search icon is hidden, and the right-hand icon is repurposed as a share button.
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);
        // Tapping the frame around the share icon opens the share flow with the app's share title
        // and description strings.
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(FreeSnatchActivity.this, "", UIUtils.getString(R.string.share_title),
                        UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }
}
