/*
 * Runs the home game screen: a pull-to-refresh game list under four header rows (search banner,
 * picture banner, recommended module, sort selector), with floating icons for a banner link and a
 * cash-coupon offer. initData fetches banners and the first list into fields, and initSuccessView
 * binds views and builds the headers and adapter from them. Later, sort changes and refreshes go
 * through loadData: it fetches on a pool thread and sends the converted list to MyHandler, which
 * refills `data` and rebuilds the adapter through updateList. The shared `sort` field picks the
 * list query and `page` tracks paging for HomeAdapter. Download observers for list rows are added
 * on resume or show and removed on pause or hide.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.EventActivity;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.activity.SeekActivity;
import com.galnelix.app5ksy.activity.SnatchShopActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClassifyBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.FindCashCouponBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.HomeModuleHolder;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.holder.HomeSearchHolder;
import com.galnelix.app5ksy.holder.HomeSelectorHolder;
import com.galnelix.app5ksy.holder.ItemGameHolder;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.ClassifyListProtocol;
import com.galnelix.app5ksy.protocol.FindCashCouponProtocol;
import com.galnelix.app5ksy.protocol.HomeGameListProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.HomeSelectorPopwindow;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @desc 首页
 */

public class GameFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener, AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    public static final String TAG = "HomeFragment";
    private static MainActivity activity;
    /**
     * Built when the fragment is constructed, so it exists before any worker thread or pop-up
     * posts to it. It holds the fragment only weakly. It receives list results (codes 0 and 1)
     * from loadData and query choices (codes 112 to 114) from the selector pop-ups it is handed
     * to.
     */
    private MyHandler handler = new MyHandler(this);
    @BindView(R.id.main_lv)
    ListViewPlus mainLv;
    @BindView(R.id.fragment_home_pb)
    AVLoadingIndicatorView fragmentHomePb;
    /**
     * Used as the list's empty view, so it shows whenever the adapter has no rows.
     */
    @BindView(R.id.fragment_home_iv)
    TextView fragmentLHomeIv;
    /**
     * This button and the other itemHomeSelector* views belong to the pinned selector bar
     * (itemHomeSelectorLl). onScroll shows that bar once the header copy inside homeSelectorHolder
     * scrolls away, and the code keeps the two copies in step by hand.
     */
    @BindView(R.id.item_home_selector_tv_query)
    RadioButton itemHomeSelectorTvQuery;
    @BindView(R.id.home_qq)
    ImageView homeQq;
    @BindView(R.id.item_home_selector_tv_newest)
    RadioButton itemHomeSelectorTvNewest;
    @BindView(R.id.item_home_selector_tv_hot)
    RadioButton itemHomeSelectorTvHot;
    @BindView(R.id.item_home_selector_tv_no_query)
    RadioButton itemHomeSelectorTvNoQuery;
    @BindView(R.id.item_home_selector_fl_query)
    LinearLayout itemHomeSelectorFlQuery;
    @BindView(R.id.item_home_selector_ll)
    LinearLayout itemHomeSelectorLl;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.home_timg)
    ImageView homeTimg;
    @BindView(R.id.home_rl)
    RelativeLayout homeRl;
    /**
     * One shared Intent field, reassigned for every navigation this fragment starts.
     */
    private Intent intent;
    /**
     * Set in onAttach and used as the Activity for dialogs, system services and runOnUiThread
     * calls from worker threads.
     */
    private Activity mActivity;
    private HomeAdapter adapter;
    /**
     * The list the adapter shows. Several paths replace it with a new list rather than refilling
     * it, which is why updateList builds a new adapter around the current reference.
     */
    private List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
    private HomeModuleHolder homeModuleeHolder;
    private HomePictureHolder homePictureHolder;
    private HomeSelectorHolder homeSelectorHolder;
    private HomeSearchHolder homeSearchHolder;
    private HomePictureProtocol homePictureProtocol;
    private HomeGameListProtocol homeGameListProtocol;
    /**
     * Banner type "10" result. It feeds both the recommended-module header and the selector
     * header.
     */
    private HomeBean homePictureMoudleBean;
    /**
     * Banner type "52" result, shown by the picture header.
     */
    private HomeBean homePictureBean;
    /**
     * Banner type "13" list. Only its first entry is used, for the floating homeQq icon image and
     * for the navigation in onQQ.
     */
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;
    private Dialog dialog;
    private DetailBean homeBean;
    /**
     * Raw result of the sort query, before conversion into GetGameInfoResultBean rows.
     */
    private List<DetailBean.GetGameListResultBean> mDatas = new ArrayList<>();
    private HomeSelectorPopwindow mPhotoPopwindow;
    private HomeSelectorPopwindow mSelectorPopwindow;
    /**
     * List query selector. The newest button sets 1, the hot button 4, and query pop-up codes 112,
     * 113 and 114 set 0, 3 and 2. The value 1 switches the list source to loadBtGame, and any
     * other value uses the sort path with _isbt filtering.
     */
    private int sort = 1;
    /**
     * Page for load-more. loadData and onRefresh reset it to 1, HomeAdapter.onLoadMore increments
     * it, and it is decremented again when no more rows come back.
     */
    int page = 1;
    private Session mSession;
    /**
     * First type "68" banner, drawn into the coupon icon homeTimg. When it is null the icon is
     * hidden, and the scroll-idle handler will not show it again.
     */
    private HomeBean.GetAPPBannerResultBean getAPPBannerResultBean;
    /**
     * First type "67" banner, given to the search header.
     */
    private HomeBean.GetAPPBannerResultBean searchAppBannerBean;

    /**
     * The cast requires the host context to be an Activity; any other context throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Builds the fragment with the given string stored under the "BUNDLE_KEY_TYPE" argument key.
     */
    public static GameFragment newInstance(String param1) {
        GameFragment fragment = new GameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", param1);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Click handler for the header selector. It is registered through
     * homeSelectorHolder.setOnclickListener in initView. Newest and hot reload only when they
     * change `sort`. With sort at 1 or 4, the query button sets sort 0 and reloads. With sort
     * already 0, 2 or 3, it toggles the pop-up instead. Example: sort 4, tap query, sort becomes 0
     * and loadData(1) runs; tap query again and the pop-up opens.
     */
    @Override
    public void onClick(View v) {
        // Drops a tap that follows the previous one too quickly, so a double tap can't start two
        // loads.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.item_home_selector_tv_newest:
                if (sort != 1) {
                    if (fragmentHomePb != null) {
                        fragmentHomePb.setVisibility(View.VISIBLE);
                        fragmentHomePb.show();
                    }
                    sort = 1;
                    loadData(1);
                }
                homeSelectorHolder.setSelectorTextColor(v);
                break;
            case R.id.item_home_selector_tv_hot:
                if (sort != 4) {
                    if (fragmentHomePb != null) {
                        fragmentHomePb.setVisibility(View.VISIBLE);
                        fragmentHomePb.show();
                    }
                    sort = 4;
                    loadData(1);
                }
                homeSelectorHolder.setSelectorTextColor(v);
                break;
            case R.id.item_home_selector_fl_query:
                // A sort outside 1 and 4 means a query sort is already active, so the button opens
                // or closes the choice pop-up instead of reloading.
                if (sort != 1 && sort != 4) {
                    WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

                    // The full display width is passed to the pop-up as its width.
                    int width = wm.getDefaultDisplay().getWidth();
                    //获取popwindow实例和设置数据
                    mSelectorPopwindow = new HomeSelectorPopwindow(handler, homeSelectorHolder.getHomeSelectorTvQuery(), width);
                    if (mSelectorPopwindow != null) {
                        if (!mSelectorPopwindow.isShowing()) {
                            // From API 24, the pop-up height is set to the distance from the
                            // bottom of the anchor's visible rectangle to the bottom of the
                            // screen. Example: heightPixels 1920 and an anchor bottom of 600 give
                            // 1320.
                            if (Build.VERSION.SDK_INT >= 24) {
                                Rect visibleFrame = new Rect();
                                homeSelectorHolder.mHolderView.getGlobalVisibleRect(visibleFrame);
                                // Uses the header copy of the selector as the anchor, so the
                                // pop-up drops from wherever that row is on screen.
                                int height = homeSelectorHolder.mHolderView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                                mSelectorPopwindow.setHeight(height);
                                mSelectorPopwindow.showAsDropDown(homeSelectorHolder.mHolderView);
                            } else {
                                mSelectorPopwindow.showAsDropDown(homeSelectorHolder.mHolderView);
                            }
                        } else {
                            // A second tap while the pop-up is open closes it. A new pop-up object
                            // is still created on every tap before this check.
                            mSelectorPopwindow.dismiss();
                        }
                    }
                } else {
                    if (fragmentHomePb != null) {
                        fragmentHomePb.setVisibility(View.VISIBLE);
                        fragmentHomePb.show();
                    }
                    sort = 0;
                    loadData(1);
                }
                // The tapped button is recolored even when `sort` did not change.
                homeSelectorHolder.setSelectorTextColor(v);
                break;
        }
    }

    /**
     * ButterKnife click handler for the pinned selector bar, the search icon and the two floating
     * icons. The selector cases mirror onClick, with the pinned bar (itemHomeSelectorLl) as anchor
     * and the label text passed to the pop-up.
     */
    @OnClick({R.id.home_qq, R.id.home_timg, R.id.item_home_selector_tv_newest, R.id.item_home_selector_tv_hot, R.id.item_home_selector_fl_query, R.id.search})
    public void onViewClicked(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // Ignores every click while the views are unbound or the progress indicator is visible,
        // meaning a load started here or in MyHandler has not finished yet.
        if (fragmentHomePb == null || (fragmentHomePb.getVisibility() == View.VISIBLE)) {
            return;
        }

        // Resets all three pinned buttons to grey before the chosen one is painted orange below.
        itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
        switch (view.getId()) {
            case R.id.item_home_selector_tv_newest:
                // Newest and hot show the plain label and hide the query label, which carries the
                // chosen query text.
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);

                if (sort != 1) {
                    if (fragmentHomePb != null) {
                        fragmentHomePb.setVisibility(View.VISIBLE);
                        fragmentHomePb.show();
                    }
                    sort = 1;
                    loadData(1);
                }
                itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));

                break;
            case R.id.item_home_selector_tv_hot:
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                if (sort != 4) {
                    if (fragmentHomePb != null) {
                        fragmentHomePb.setVisibility(View.VISIBLE);
                        fragmentHomePb.show();
                    }
                    sort = 4;
                    loadData(1);
                }
                itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                break;
            case R.id.item_home_selector_fl_query:
                itemHomeSelectorTvNoQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setVisibility(View.VISIBLE);
                // The query label is highlighted immediately, before deciding whether this tap
                // reloads or opens the pop-up.
                itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#FF5400"));
                if (sort != 1 && sort != 4) {
                    WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

                    int width = wm.getDefaultDisplay().getWidth();
                    //获取popwindow实例和设置数据
                    mPhotoPopwindow = new HomeSelectorPopwindow(handler, itemHomeSelectorTvQuery.getText().toString().trim(), width);
                    if (mPhotoPopwindow != null) {
                        if (!mPhotoPopwindow.isShowing()) {
                            if (Build.VERSION.SDK_INT >= 24) {
                                Rect visibleFrame = new Rect();
                                itemHomeSelectorLl.getGlobalVisibleRect(visibleFrame);
                                int height = itemHomeSelectorLl.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                                mPhotoPopwindow.setHeight(height);
                                mPhotoPopwindow.showAsDropDown(itemHomeSelectorLl);
                            } else {
                                mPhotoPopwindow.showAsDropDown(itemHomeSelectorLl);
                            }
                        } else {
                            mPhotoPopwindow.dismiss();
                        }
                    }
                } else {
                    if (fragmentHomePb != null) {
                        fragmentHomePb.setVisibility(View.VISIBLE);
                        fragmentHomePb.show();
                    }
                    sort = 0;
                    loadData(1);
                }

                break;
            case R.id.search:
                // Started through UIUtils.getContext() with FLAG_ACTIVITY_NEW_TASK, which Android
                // requires when the starting context is not an Activity.
                intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.home_qq:
                onQQ();
                break;
            case R.id.home_timg:
                cashCouponsData();
                break;
        }
    }

    /**
     * @desc 请求代金券数据
     */
    private void cashCouponsData() {

        //开子线程请求网络
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        // Worker task. It reads the stored Session and builds the coupon-list request with type 3,
        // the session id and the device parameters. On the UI thread, a result code of 1 opens the
        // coupon dialog, any other code shows the server's description, and a null result shows
        // the network failure toast. An IOException shows the same toast through
        // showCashCouponNetworkError.
        normalThreadProxy.execute(() -> {
            // Stays 0 when no Session row is stored, so the request is still sent for a signed-out
            // user.
            int sessionId = 0;
            FindCashCouponProtocol meCashCouponProtocol = new FindCashCouponProtocol();
            try {
                mSession = DataSupport.findFirst(Session.class);
                if (mSession != null) {
                    sessionId = mSession.sessionId;
                }
                DeviceProperties deviceProperties = new DeviceProperties(UIUtils.getContext());
                String catechUrl = "http://api.gamebox.example/activityAction!findCouponsBatchListByType.action?type=3&uid=" + sessionId + "&imei=" + deviceProperties.deviceParams;
                FindCashCouponBean findCashCouponBean = meCashCouponProtocol.loadTaskDataFromNet(catechUrl);
                // Toasts and dialogs must be created on the main thread, so the result is handed
                // back through the Activity.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (findCashCouponBean != null) {
                            if (findCashCouponBean.getResultCode() == 1) {
                                cashCouponsDialog(findCashCouponBean);
                            } else {
                                Toast.makeText(mActivity, findCashCouponBean.getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                mActivity.runOnUiThread(() -> showCashCouponNetworkError());
            }
        });
    }

    /**
     * Shown on the UI thread when a coupon list request throws IOException.
     */
    void showCashCouponNetworkError() {
        Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * @param findCashCouponBean 代金券
     * @desc 请求数据成功的dialog
     */
    private void cashCouponsDialog(FindCashCouponBean findCashCouponBean) {
        // Kept in a field so dismissCashCouponDialog and requestReceiveCashCoupons can close it
        // later.
        dialog = new Dialog(mActivity, R.style.style_dialog);

        //设置它的ContentView
        dialog.setContentView(R.layout.item_dialog_bind_phone);

        ImageView gb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        ImageView dIcon = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_dunp);

        dialog.setCanceledOnTouchOutside(true);
        //使用show()方法显示dialog
        if (!mActivity.isFinishing()) {
            dialog.show();
        }

        // A transparent color, so only the layout's own images are drawn and no dialog frame
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //修改宽度
        Window window = dialog.getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the window to 85% of screen width and 70% of height, at 90% opacity. Example: 1080
        // x 1920 pixels gives 918 x 1344.
        lp.width = (int) (mDisplayMetrics.widthPixels * 0.85);
        lp.height = (int) (mDisplayMetrics.heightPixels * 0.70);
        lp.alpha = 0.90f;
        window.setAttributes(lp);

        // The close image only dismisses the dialog. The server image is loaded into dIcon, and
        // tapping it claims the batch through receiveCashCoupon.
        gb.setOnClickListener(v -> dismissCashCouponDialog(v));
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), findCashCouponBean.getImageUrl(), dIcon, 0);
        dIcon.setOnClickListener(v -> receiveCashCoupon(findCashCouponBean, v));
    }

    /**
     * Closes the coupon dialog; the clicked view is ignored.
     */
    void dismissCashCouponDialog(View v) {
        dialog.dismiss();
    }

    /**
     * Passes only the batch id from the offer on to the claim flow.
     */
    void receiveCashCoupon(FindCashCouponBean findCashCouponBean, View v) {
        String couponsBatchId = findCashCouponBean.getCouponsBatchId();
        //领取代金券
        receiveCashCouponsData(couponsBatchId);
    }

    /**
     * @param couponsBatchId
     * @desc 领取代金券
     */
    private void receiveCashCouponsData(String couponsBatchId) {
        // Claiming needs a stored Session. Without one, the login screen opens and nothing is
        // requested, so requestReceiveCashCoupons only runs after mSession was set non-null here.
        mSession = DataSupport.findFirst(Session.class);
        if (mSession == null) {
            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        //开子线程请求网络
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        // The claim request runs on a pool thread because it does network I/O.
        normalThreadProxy.execute(() -> requestReceiveCashCoupons(couponsBatchId));
    }

    /**
     * @param couponsBatchId
     * @desc 请求领取代金券的接口
     */
    void requestReceiveCashCoupons(String couponsBatchId) {
        // Runs on the pool thread and builds the claim request from mSession.sessionId, the device
        // parameters and the batch id. On the UI thread it closes the dialog first. A positive
        // result code stores COUPONS_RECEIVE as true, so initView hides the coupon icon on later
        // starts, and hides it now. The server description is shown for any non-null result.
        FindCashCouponProtocol meCashCouponProtocol = new FindCashCouponProtocol();

        try {
            DeviceProperties deviceProperties = new DeviceProperties(UIUtils.getContext());
            String receviceUrl = " http://api.gamebox.example/activityAction!receiveCouponsBatch.action?type=1&uid=" + mSession.sessionId + "" + "&imei=" + deviceProperties.deviceParams + "&couponsBatchId=" + couponsBatchId;
            FindCashCouponBean findCashCouponBean = meCashCouponProtocol.loadTaskDataFromNet(receviceUrl);
            //在UI线程进行处理
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && !mActivity.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (findCashCouponBean != null) {
                        if (findCashCouponBean.getResultCode() > 0) {
                            SPUtils.putBoolean(UIUtils.getContext(), "COUPONS_RECEIVE", true);
                            homeTimg.setVisibility(View.GONE);
                        }
                        Toast.makeText(mActivity, findCashCouponBean.getDescription(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            mActivity.runOnUiThread(() -> showReceiveNetworkError());
        }
    }

    void showReceiveNetworkError() {
        Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations and stamps the refresh time. It
     * checks for null because it can run after the views are unbound.
     */
    private void onLoadComplete() {
        if (mainLv != null) {
            mainLv.stopRefresh();
            mainLv.stopLoadMore();
            mainLv.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Does nothing until initView has created the adapter and the headers. Before replacing the
     * adapter, every row holder of the old adapter is removed from DownloadManager's observers, so
     * stale rows stop receiving download updates. The new adapter wraps whatever list `data`
     * refers to now, and the picture and module headers are refreshed with the latest banner
     * beans.
     */
    private void updateList() {
        if (adapter != null && mainLv != null && homePictureHolder != null && homeModuleeHolder != null) {
            for (ItemGameHolder itemHolder : adapter.mItemHolders) {
                DownloadManager.getInstance().deleteObserver(itemHolder);
            }
            adapter = new HomeAdapter(mainLv, data, mActivity);
            mainLv.setAdapter(adapter);
            mainLv.setEmptyView(fragmentLHomeIv);
            //图片
            homePictureHolder.setDataAndRefreshHolderView(homePictureBean);
            homeModuleeHolder.setDataAndRefreshHolderView(homePictureMoudleBean);
        }
    }

    /**
     * Fetches banner types "52", "10" and "13" with loadData and types "67" and "68" with
     * loadDataFromNet. An IOException from banners is only printed, and the list is still loaded.
     * The list then comes from path "1/1/1/" plus `sort`. Sort 1 fills `data` from loadBtGame, and
     * any other sort converts the sort result and keeps only rows whose _isbt is 0. The page state
     * comes from checkResData(homeBean), or ERROR when the list request throws.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        //图片和推荐游戏,网络请求首页图片数据
        homePictureProtocol = new HomePictureProtocol();
        try {
            homePictureBean = homePictureProtocol.loadData("52");
            homePictureMoudleBean = homePictureProtocol.loadData("10");
            HomeBean gameHomeBean = homePictureProtocol.loadData("13");
            HomeBean searchBean = homePictureProtocol.loadDataFromNet("67");
            HomeBean cashCouponBean = homePictureProtocol.loadDataFromNet("68");
            // Only the first banner of types "68" and "67" is kept. An empty or missing list
            // leaves the earlier field value in place.
            if (cashCouponBean.getGetAPPBannerResult() != null && !cashCouponBean.getGetAPPBannerResult().isEmpty()) {
                getAPPBannerResultBean = cashCouponBean.getGetAPPBannerResult().get(0);
            }
            if (searchBean.getGetAPPBannerResult() != null && !searchBean.getGetAPPBannerResult().isEmpty()) {
                searchAppBannerBean = searchBean.getGetAPPBannerResult().get(0);
            }
            // The whole type "13" list is kept, and onQQ and initView read index 0.
            if (gameHomeBean.getGetAPPBannerResult() != null) {
                getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        //网络请求列表数据
        homeGameListProtocol = new HomeGameListProtocol();
        try {
            //全部数据
            homeBean = homeGameListProtocol.loadData("1/1/1/" + sort);

            // Sort 1 replaces the list source with the loadBtGame classification list, page
            // `page`.
            if (sort == 1) {
                data.clear();
                List<DetailBean.GetGameInfoResultBean> getGameInfoResultBeans = loadBtGame();
                data.addAll(getGameInfoResultBeans);
            } else {
                mDatas = homeBean.GetGameListBySortResult;
                //不为null
                if (mDatas != null) {
                    // `data` is pointed at a new list here; the adapter created later in initView
                    // wraps this list.
                    data = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        DetailBean.GetGameListResultBean listBean = mDatas.get(i);
                        DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                        //全字段拷贝
                        infoBean._agio = listBean._agio;
                        infoBean._isbt = listBean._isbt;
                        infoBean._atype = listBean._atype;
                        infoBean._aword = listBean._aword;
                        infoBean._gameid = listBean._gameid;
                        infoBean._gametypename = listBean._gametypename;
                        infoBean._gicon = listBean._gicon;
                        infoBean._gsize = listBean._gsize;
                        infoBean._gname = listBean._gname;
                        infoBean._gurl = listBean._gurl;
                        infoBean._opentime = listBean._opentime;
                        infoBean._pack = listBean._pack;
                        infoBean._tag = listBean._tag;
                        // Rows with a nonzero _isbt are dropped. Example: 10 rows, 3 of them with
                        // _isbt 1, leave 7 in `data`.
                        if (infoBean._isbt == 0) {
                            data.add(infoBean);
                        }
                    }
                }
            }
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();

            // A list IOException makes the loading page show its error state.
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    /**
     * ButterKnife must bind the inflated views before initView runs, because initView uses the
     * bound list and icons.
     */
    @Override
    public View initSuccessView() {
        View contentView = View.inflate(UIUtils.getContext(), R.layout.fragment_game, null);
        ButterKnife.bind(this, contentView);

        initView();

        return contentView;
    }

    /**
     * Pull-to-refresh. loadData(0) fetches the list with loadDataFromNet, and the handler receives
     * message code 0.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadData(0);
    }

    /**
     * ListViewPlus's own load-more calls loadData(1), which reloads page 1. initView turns
     * list-level load-more off, so paging runs through HomeAdapter.onLoadMore.
     */
    @Override
    public void onLoadMore() {


        loadData(1);
    }

    /**
     * `what` picks the list fetch and the result code: 0 uses loadDataFromNet, any other value
     * uses loadData, and the same value goes into the handler message. On the worker, banners
     * "52", "13", "10", "67" and "68" are refetched from the network into the shared fields. The
     * list is then converted and sent to MyHandler. A null list, or an IOException, hides the
     * spinner, shows a toast and ends the list animations through MyApplication's handler.
     */
    private void loadData(int what) {
        // 总是加载第一页, 加载更多从第二页开始
        page = 1;
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            // This local shadows the homeBean field, so loads from here never change the field
            // that initData set.
            private DetailBean homeBean;

            @Override
            public void run() {
                try {
                    if (what == 0) {
                        homeBean = homeGameListProtocol.loadDataFromNet("1/1/1/" + sort);
                    } else {
                        homeBean = homeGameListProtocol.loadData("1/1/1/" + sort);
                    }
                    //图片
                    homePictureBean = homePictureProtocol.loadDataFromNet("52");
                    HomeBean gameHomeBean = homePictureProtocol.loadDataFromNet("13");
                    if (gameHomeBean.getGetAPPBannerResult() != null) {
                        getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();
                    }

                    //首页推荐游戏
                    homePictureMoudleBean = homePictureProtocol.loadDataFromNet("10");
                    HomeBean searchBean = homePictureProtocol.loadDataFromNet("67");
                    if (searchBean.getGetAPPBannerResult() != null && !searchBean.getGetAPPBannerResult().isEmpty()) {
                        searchAppBannerBean = searchBean.getGetAPPBannerResult().get(0);
                    }
                    HomeBean cashCouponBean = homePictureProtocol.loadDataFromNet("68");
                    if (cashCouponBean.getGetAPPBannerResult() != null && !cashCouponBean.getGetAPPBannerResult().isEmpty()) {
                        getAPPBannerResultBean = cashCouponBean.getGetAPPBannerResult().get(0);
                    } else {
                        // Unlike type "67", a missing type "68" banner clears the field, so the
                        // next handled message hides the coupon icon.
                        getAPPBannerResultBean = null;

                    }
                    if (homeBean != null) {
                        mDatas = homeBean.GetGameListBySortResult;
                        // Local list that shadows the `data` field. MyHandler copies its rows into
                        // the field's list on the handler's thread.
                        ArrayList<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
                        if (sort == 1) {
                            List<DetailBean.GetGameInfoResultBean> getGameInfoResultBeans = loadBtGame();
                            data.addAll(getGameInfoResultBeans);
                        } else {
                            //数据重新封装一次
                            if (mDatas != null) {
                                for (int i = 0; i < mDatas.size(); i++) {
                                    DetailBean.GetGameListResultBean listBean = mDatas.get(i);
                                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                                    infoBean._atype = listBean._atype;
                                    // This conversion also copies _isFirstAgio into _fagio, which
                                    // the conversion in initData does not.
                                    infoBean._fagio = listBean._isFirstAgio;
                                    infoBean._isbt = listBean._isbt;
                                    infoBean._agio = listBean._agio;
                                    infoBean._aword = listBean._aword;
                                    infoBean._gameid = listBean._gameid;
                                    infoBean._gametypename = listBean._gametypename;
                                    //游戏图标
                                    infoBean._gicon = listBean._gicon;
                                    infoBean._gsize = listBean._gsize;
                                    infoBean._gname = listBean._gname;
                                    //游戏下载的url
                                    infoBean._gurl = listBean._gurl;
                                    infoBean._opentime = listBean._opentime;
                                    infoBean._pack = listBean._pack;
                                    infoBean._tag = listBean._tag;
                                    if (infoBean._isbt == 0) {
                                        data.add(infoBean);
                                    }
                                }
                            }

                        }
                        // The message carries `what` (0 or 1) and the converted list, and
                        // MyHandler applies them on its looper.
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    } else {//为空,超时 空 服务失败
                        // A null list means the request gave no result. The spinner is hidden, a
                        // timeout toast tells the user to reopen or pull to refresh, and the list
                        // animations end.
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (fragmentHomePb != null) {
                                    fragmentHomePb.setVisibility(View.GONE);
                                    fragmentHomePb.hide();
                                }
                                Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                                onLoadComplete();
                            }
                        });

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    //发送失败的消息
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentHomePb != null) {
                                fragmentHomePb.setVisibility(View.GONE);
                                fragmentHomePb.hide();
                            }
                            Toast.makeText(UIUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                            onLoadComplete();
                        }
                    });
                }

            }
        });
    }

    /**
     * 首页预约数据
     */
    private List<DetailBean.GetGameInfoResultBean> loadBtGame() throws IOException {
        // Requests the classification path "0/1/11/" plus `page`; page 2 gives "0/1/11/2". It
        // copies every entry into a GetGameInfoResultBean with no _isbt filter and returns an
        // empty list when the result list is null. An IOException goes to the caller.
        ClassifyListProtocol classifyListProtocol = new ClassifyListProtocol();
        ClassifyBean classifyListBean;

        classifyListBean = classifyListProtocol.loadDataFromNet("0/" + 1 + "/" + 11 + "/" + page);
        List<ClassifyBean.GetGameListByTypeResultBean> getGameListByTypeResult = classifyListBean.getGetGameListByTypeResult();
        List<DetailBean.GetGameInfoResultBean> mRefreshDatas = new ArrayList<>();
        if (getGameListByTypeResult != null) {
            for (int i = 0; i < getGameListByTypeResult.size(); i++) {
                ClassifyBean.GetGameListByTypeResultBean listBean = getGameListByTypeResult.get(i);
                DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                //全字段拷贝
                infoBean._agio = listBean.get_agio();
                infoBean._isbt = listBean.get_isbt();
                infoBean._fagio = listBean.get_isFirstAgio();
                infoBean._atype = listBean.get_atype();
                infoBean._agio = listBean.get_agio();
                infoBean._aword = listBean.get_aword();
                infoBean._gameid = listBean.get_gameid();
                infoBean._gametypename = listBean.get_gametypename();
                infoBean._gicon = listBean.get_gicon();
                infoBean._gsize = listBean.get_gsize();
                infoBean._gname = listBean.get_gname();
                infoBean._gurl = listBean.get_gurl();
                infoBean._opentime = listBean.get_opentime();
                infoBean._pack = listBean.get_pack();
                infoBean._tag = listBean.get_tag();
                mRefreshDatas.add(infoBean);
            }
        }

        return mRefreshDatas;
    }

    /**
     * Builds the screen from the fields initData filled. The floating homeQq icon shows the first
     * type "13" banner's image. The coupon icon is hidden once COUPONS_RECEIVE is stored, and the
     * Picasso load below does not change its visibility. It is also hidden when no type "68"
     * banner exists. The headers are then added in a fixed order before the adapter is set.
     */
    private void initView() {
        if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()) {
            //一加载进来显示qq，点击进入深入游戏,判断类型
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), getAPPBannerResult.get(0).get_smallpic(), homeQq, R.drawable.home_qq, 0);
        }
        boolean coupons_receive = SPUtils.getBoolean(UIUtils.getContext(), "COUPONS_RECEIVE", false);
        if (coupons_receive) {
            homeTimg.setVisibility(View.GONE);
        } else {
            homeTimg.setVisibility(View.VISIBLE);
        }
        if (getAPPBannerResultBean != null) {
            Picasso.with(UIUtils.getContext()).load(getAPPBannerResultBean.get_smallpic()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.timg).error(R.drawable.timg).into(homeTimg);
        } else {
            homeTimg.setVisibility(View.GONE);
        }

        //解决listview背景黑色
        mainLv.setSelector(new ColorDrawable(0));
        //是否允许在拖动的时候显示快速滚动的滑块(一般不显示)
        mainLv.setFastScrollEnabled(false);

        // 是否允许垂直滚动条显示
        mainLv.setVerticalScrollBarEnabled(false);
        //拖动时，设置cacheColorHint颜色全透明后，背景变成Windwo的背景颜色
        mainLv.setCacheColorHint(Color.TRANSPARENT);

        //头布局数据
        //图片
        homeSearchHolder = new HomeSearchHolder();
        // Headers must be added before setAdapter on older Android versions, where adding them
        // afterwards throws. The order search, picture, module, selector fixes the row positions
        // that onScroll's thresholds of 2 and 4 count against.
        mainLv.addHeaderView(homeSearchHolder.mHolderView);
        homePictureHolder = new HomePictureHolder();
        mainLv.addHeaderView(homePictureHolder.mHolderView);
        //推荐模块
        homeModuleeHolder = new HomeModuleHolder();
        mainLv.addHeaderView(homeModuleeHolder.mHolderView);

        //选择模块
        homeSelectorHolder = new HomeSelectorHolder();
        mainLv.addHeaderView(homeSelectorHolder.mHolderView);
        // Header selector clicks go to onClick, while the pinned bar's clicks go to onViewClicked.
        homeSelectorHolder.setOnclickListener(GameFragment.this);

        //图片
        homePictureHolder.setDataAndRefreshHolderView(homePictureBean);
        homeSearchHolder.setDataAndRefreshHolderView(searchAppBannerBean);
        homeModuleeHolder.setDataAndRefreshHolderView(homePictureMoudleBean);
        // The selector header is given the module bean too, not a bean of its own.
        homeSelectorHolder.setDataAndRefreshHolderView(homePictureMoudleBean);
        adapter = new HomeAdapter(mainLv, data, mActivity);
        mainLv.setAdapter(adapter);
        mainLv.setEmptyView(fragmentLHomeIv);

        // Pull-to-refresh is enabled, but the list's own load-more is switched off.
        mainLv.setRefreshEnable(true);
        mainLv.setLoadEnable(false);
        mainLv.setAutoLoadEnable(false);
        mainLv.setListViewPlusListener(this);

        mainLv.setOnScrollListener(this);
    }

    /**
     * Passes the stop to the picture header. onHiddenChanged does the same when the fragment is
     * hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (homePictureHolder != null) {
            homePictureHolder.onStop();
        }
    }

    /**
     * Passes the start to the picture header, paired with onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (homePictureHolder != null) {
            homePictureHolder.onStart();
        }
    }

    /**
     * 按悬浮图标的类型跳转,没有数据时进入在线帮助
     */
    private void onQQ() {
        // With a type "13" banner present, it routes on the first banner's _place. Welfare wall,
        // task detail and web pages take the banner's _gid or _bhref. A _place value outside 0 to
        // 6 does nothing.
        HomeBean.GetAPPBannerResultBean bean;
        if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()) {
            bean = getAPPBannerResult.get(0);
            // The session is read once here and used by cases 1, 3 and 5 to decide between the
            // target screen and login.
            Session mSession = DataSupport.findFirst(Session.class);
            switch (bean.get_place()) {
                case 0:
                    intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bean.get_gid());
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 1:
                    // A _gid of 0 opens the welfare wall without needing a login. Any other id
                    // opens the game task detail for that id and the session's user, or the login
                    // screen.
                    if (bean.get_gid() == 0) {//如果是0进入福利墙界面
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
                    // Case 2 opens the web page screen with ID 2 and no login check. Case 5 uses
                    // ID 1 and requires a session.
                    intent.putExtra("ID", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bean.get_bhref());
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 3:
                    if (bean.get_gid() == 0) {//如果是0进入福利墙界面
                        intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);

                    } else {
                        if (mSession != null) {
                            // Case 3 mirrors case 1 but opens the app task detail.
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
                case 4://商城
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
            // With no banner, online help opens with type 0 through the fragment's own
            // startActivity, so no NEW_TASK flag is needed.
            intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    /**
     * Hides both floating icons while the finger drags or the list flings, so they don't cover
     * rows. When idle, homeQq always returns, and homeTimg returns only while a type "68" banner
     * is held.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (homeTimg != null && getAPPBannerResultBean != null) {
                    homeTimg.setVisibility(View.VISIBLE);
                }
                if (homeQq != null) {
                    homeQq.setVisibility(View.VISIBLE);
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                    homeTimg.setVisibility(View.GONE);
                }
                break;
            case SCROLL_STATE_FLING:
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                    homeTimg.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs on every scroll event. It shows the search icon once first visible position 2 is
     * reached. From position 4 it shows the pinned selector and highlights it to match `sort`.
     * Below 4 it hides the pinned bar and recolors the header copy instead. Example:
     * firstVisibleItem 5 with sort 4 paints hot orange, hides the query label and resets its text
     * to the default label.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.e(TAG, "当前头部为：" + firstVisibleItem + "visibleItemCount:" + visibleItemCount + "totalItemCount:" + mainLv.getTop());
        // All three pinned buttons are greyed first, and the branch below paints the one matching
        // `sort`.
        itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
        if (firstVisibleItem >= 2) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }


        if (firstVisibleItem >= 4) {
            if (sort == 1) {//最新
                itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setText("综合查询");
            } else if (sort == 4) {//最热
                itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setText("综合查询");
            } else {
                itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#FF5400"));
                itemHomeSelectorTvQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvNoQuery.setVisibility(View.GONE);
            }
            itemHomeSelectorLl.setVisibility(View.VISIBLE);
        } else {
            itemHomeSelectorLl.setVisibility(View.GONE);
            if (homeSelectorHolder != null) {
                if (sort == 1) {
                    homeSelectorHolder.setSelectorTextColor(homeSelectorHolder.itemHomeSelectorTvNewest);
                } else if (sort == 4) {
                    homeSelectorHolder.setSelectorTextColor(homeSelectorHolder.itemHomeSelectorTvHot);
                } else {
                    homeSelectorHolder.setSelectorTextColor(homeSelectorHolder.itemHomeSelectorTvQuery);
                }
            }
        }
    }

    /**
     * Hiding removes every row holder from DownloadManager's observers and stops the picture
     * header. Showing restarts the header, re-adds each holder and pushes it a fresh DownLoadInfo.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            LogUtils.d(TAG, "onHiddenChanged oPause");
            //观察者模式
            if (adapter != null) {
                List<ItemGameHolder> itemHolders = adapter.mItemHolders;
                for (ItemGameHolder itemHolder : itemHolders) {
                    DownloadManager.getInstance().deleteObserver(itemHolder);
                }
            }
            //消息观察者
            if (homePictureHolder != null) {
                homePictureHolder.onStop();
            }

        } else {
            LogUtils.d(TAG, "onHiddenChanged onResume");
            //消息观察者
            if (homePictureHolder != null) {
                homePictureHolder.onStart();
            }

            //观察者模式
            if (adapter != null) {
                List<ItemGameHolder> itemHolders = adapter.mItemHolders;
                for (ItemGameHolder itemHolder : itemHolders) {

                    /////////////////注册观察者/////////////////
                    DownloadManager.getInstance().addObserver(itemHolder);
                    /////////////////刷新数据//////////////////
                    DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                    //判断本地是否存在
                    String dir = FileUtils.getDir("apk");
                    String fileName = downLoadInfo.packageName + ".apk";
                    File saveFile = new File(dir, fileName);
                    if (saveFile.exists()) {
                        long apk = SPUtils.getLong(UIUtils.getContext(), itemHolder.mData._pack);
                        //文件存在状态改变
                        if (saveFile.length() != apk && downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                            downLoadInfo.curState = 2;
                            downLoadInfo.progress = saveFile.length();
                        }
                    }

                /////////////////更新数据//////////////////
                    DownloadManager.getInstance().notifyObservers(downLoadInfo);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Same re-registration and apk check as onHiddenChanged(false), run on every resume before
     * super.onResume. The observers are taken off again in onPause.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG, "start onResume");
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                /////////////////注册观察者/////////////////
                DownloadManager.getInstance().addObserver(itemHolder);
                /////////////////刷新数据//////////////////
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                //判断本地是否存在
                String dir = FileUtils.getDir("apk");
                String fileName = downLoadInfo.packageName + ".apk";
                File saveFile = new File(dir, fileName);
                if (saveFile.exists()) {
                    long apk = SPUtils.getLong(UIUtils.getContext(), itemHolder.mData._pack);
                    //文件存在状态改变
                    if (saveFile.length() != apk && downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                        downLoadInfo.curState = 2;
                        downLoadInfo.progress = saveFile.length();
                    }
                }

                /////////////////更新数据//////////////////
                DownloadManager.getInstance().notifyObservers(downLoadInfo);

                // Runs inside the loop, so it loads every stored GetGameInfoResultBean row from
                // LitePal and notifies once per row holder: ten holders mean ten queries.
                DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
            }
        }

        super.onResume();
    }

    /**
     * Undoes onResume's registration, so paused rows stop receiving download updates.
     */
    @Override
    public void onPause() {
        LogUtils.d(TAG, "start oPause");
        //观察者模式
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                DownloadManager.getInstance().deleteObserver(itemHolder);
            }
        }

        super.onPause();
    }

    /**
     * Static, holding the fragment through a WeakReference, so queued messages do not keep a
     * destroyed fragment alive. It drops messages once the fragment is gone. Every handled message
     * hides the spinner first and ends with onLoadComplete and updateList, including codes 112 to
     * 114, which have just started a new load.
     */
    static class MyHandler extends Handler {

        WeakReference<GameFragment> mWeakReference;

        MyHandler(GameFragment activity) {
            mWeakReference = new WeakReference<GameFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final GameFragment activity = mWeakReference.get();
            if (activity != null) {
                if (activity.fragmentHomePb != null) {
                    activity.fragmentHomePb.setVisibility(View.GONE);
                    activity.fragmentHomePb.hide();
                }
                switch (msg.what) {
                    // Refresh result. The rows are copied into the existing `data` list and the
                    // coupon icon is redrawn from the current type "68" banner. A null result
                    // empties the list.
                    case 0:
                        //刷新成功
                        List<DetailBean.GetGameInfoResultBean> result = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                            activity.data.addAll(result);
                            //显示推荐游戏的图片
                            if (activity.getAPPBannerResultBean != null) {
                                activity.homeTimg.setVisibility(View.VISIBLE);
                                Picasso.with(UIUtils.getContext()).load(activity.getAPPBannerResultBean.get_smallpic()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.timg).error(R.drawable.timg).into(activity.homeTimg);

                            } else {
                                activity.homeTimg.setVisibility(View.GONE);
                            }
                        } else {//集合为空
                            activity.data.clear();
                        }

                        break;
                    // Code 1 works like code 0, except that it creates `data` when it is null.
                    case 1:
                        //加载更多成功
                        List<DetailBean.GetGameInfoResultBean> moreDatas = (List<DetailBean.GetGameInfoResultBean>) msg.obj;

                        if (moreDatas != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            } else {
                                activity.data = new ArrayList<>();
                            }
                            activity.data.addAll(moreDatas);
                            //显示推荐游戏的图片
                            if (activity.getAPPBannerResultBean != null) {
                                activity.homeTimg.setVisibility(View.VISIBLE);
                                Picasso.with(UIUtils.getContext()).load(activity.getAPPBannerResultBean.get_smallpic()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.timg).error(R.drawable.timg).into(activity.homeTimg);
                            } else {
                                activity.homeTimg.setVisibility(View.GONE);
                            }
                        } else {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                        }


                        break;
                    // Query choices: 112 sets sort 0, 113 sets 3 and 114 sets 2, each only when it
                    // changes `sort`. The message object is the label text, copied into both
                    // selector copies before loadData(1) runs. Example: 113 while sort is 0 sets
                    // sort 3 and reloads.
                    case 112:
                        //综合查询
                        if (activity.sort != 0) {
                            if (activity.homeSelectorHolder != null) {
                                activity.homeSelectorHolder.setHomeSelectorTvQuery((String) msg.obj);
                                activity.itemHomeSelectorTvQuery.setText((String) msg.obj);
                            }
                            activity.sort = 0;
                            if (activity.fragmentHomePb != null) {
                                activity.fragmentHomePb.setVisibility(View.VISIBLE);
                                activity.fragmentHomePb.show();
                            }
                            activity.loadData(1);
                        }
                        break;
                    case 113:
                        if (activity.sort != 3) {
                            if (activity.fragmentHomePb != null) {
                                activity.fragmentHomePb.setVisibility(View.VISIBLE);
                                activity.fragmentHomePb.show();
                            }
                            if (activity.homeSelectorHolder != null) {
                                activity.homeSelectorHolder.setHomeSelectorTvQuery((String) msg.obj);
                                activity.itemHomeSelectorTvQuery.setText((String) msg.obj);
                            }
                            activity.sort = 3;
                            activity.loadData(1);
                        }
                        break;

                    case 114:
                        if (activity.sort != 2) {
                            if (activity.fragmentHomePb != null) {
                                activity.fragmentHomePb.setVisibility(View.VISIBLE);
                                activity.fragmentHomePb.show();
                            }
                            if (activity.homeSelectorHolder != null) {
                                activity.homeSelectorHolder.setHomeSelectorTvQuery((String) msg.obj);
                                activity.itemHomeSelectorTvQuery.setText((String) msg.obj);
                            }
                            activity.sort = 2;
                            activity.loadData(1);
                        }
                        break;
                }
                // The adapter is rebuilt even for 112 to 114. It then shows the current rows until
                // the new load's code 1 message arrives.
                activity.onLoadComplete();
                activity.updateList();
            }

        }
    }

    /**
     * Inner class, so onLoadMore can read and change the fragment's `page`, `sort`, `data` and
     * protocol fields.
     */
    class HomeAdapter extends ItemAdapter {

        public HomeAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }

        /**
         * Waits 500 ms, then points the fragment's `data` field at a new list holding only the
         * next page and increments `page`. Sort 1 pages through loadBtGame. Other sorts request
         * "1/1/" plus page plus "/" plus sort from the network and keep rows whose _isbt is 0.
         * Example: page 1 with sort 4 requests "1/1/2/4". Exceptions go to ItemAdapter.
         */
        @Override
        public List<DetailBean.GetGameInfoResultBean> onLoadMore() throws Exception {
            SystemClock.sleep(500);
            data = new ArrayList<>();

            page++;
            //预约

            if (sort == 1) {
                List<DetailBean.GetGameInfoResultBean> getGameInfoResultBeans = loadBtGame();
                // loadBtGame returns a list in every non-throwing case, so sort 1 returns here,
                // possibly with an empty list.
                if (getGameInfoResultBeans != null) {
                    data.addAll(getGameInfoResultBeans);
                    return data;
                }

            } else {//其他排序
                homeBean = homeGameListProtocol.loadDataFromNet("1/1/" + page + "/" + sort);
                if (homeBean.GetGameListBySortResult != null) {
                    mDatas = homeBean.GetGameListBySortResult;
                    for (int i = 0; i < mDatas.size(); i++) {
                        DetailBean.GetGameListResultBean listBean = mDatas.get(i);
                        DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                        //全字段拷贝
                        infoBean._agio = listBean._agio;
                        infoBean._isbt = listBean._isbt;
                        infoBean._fagio = listBean._isFirstAgio;
                        infoBean._atype = listBean._atype;
                        infoBean._aword = listBean._aword;
                        infoBean._gameid = listBean._gameid;
                        infoBean._gametypename = listBean._gametypename;
                        infoBean._gicon = listBean._gicon;
                        infoBean._gsize = listBean._gsize;
                        infoBean._gname = listBean._gname;
                        infoBean._gurl = listBean._gurl;
                        infoBean._opentime = listBean._opentime;
                        infoBean._pack = listBean._pack;
                        infoBean._tag = listBean._tag;
                        if (infoBean._isbt == 0) {
                            data.add(infoBean);
                        }
                    }
                    return data;
                }
                // A null sort result means no further page; the empty list falls through to the
                // no-more-data path.
                data.clear();
                //没有更多
            }

            // The toast is posted through the Activity so it is created on the main thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            });
            // Restores the page number, so the next load-more asks for the same page again.
            page--;
            return data;

        }
    }
}
