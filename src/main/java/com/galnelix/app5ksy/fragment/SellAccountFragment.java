/*
 * Lists game accounts for sale. Each list is fetched from SellAccountProtocol with a slash-joined
 * path of sort type, game name, page and page size of 20. initData fetches the first page and
 * initSuccessView inflates the layout, binds the views and attaches the adapter. After that,
 * refresh, becoming visible, a sort choice or a game pick calls loadData, which fetches on a pool
 * thread and posts the list to MyHandler; the handler refills mDatas on the main thread, stops the
 * refresh header and rebuilds the adapter. orderType and ProductName are shared by loadData and
 * the adapter's paging, and every click first requires a stored Session.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AddGameActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.TransactionDynamicsActivity;
import com.galnelix.app5ksy.adapter.ItemSellAccountAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.SellAccountProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;
import com.galnelix.app5ksy.view.SellAccountPopwindow;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * As the ListViewPlus listener only pull-to-refresh does work here; further pages come through the
 * adapter's own onLoadMore instead.
 */
public class SellAccountFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener {


    /**
     * Activity
     */
    private Activity mActivity;
    /**
     * 类型
     */
    private String mParam;
    /**
     * 滑动列表适配器
     */
    private MyItemSellAccountAdapter adapter;

    /**
     * Filled in when initSuccessView calls ButterKnife.bind and set back to null on unbind, so
     * these fields are null before the view exists and after it is torn down.
     */
    @BindView(R.id.f_sell_account_fl_succeed_deal)
    FrameLayout fSellAccountFlSucceedDeal;
    @BindView(R.id.f_sell_account_tv_empty)
    TextView fSellAccountTvEmpty;
    @BindView(R.id.f_sell_account_fl_game)
    LinearLayout fSellAccountFlGame;
    @BindView(R.id.f_sell_account_clear)
    ImageView fSellAccountClear;
    @BindView(R.id.f_sell_account_tv_news)
    TextView fSellAccountTvNews;
    @BindView(R.id.f_sell_account_game)
    TextView fSellAccountGame;
    @BindView(R.id.f_sell_account_fl_news)
    FrameLayout fSellAccountFlNews;
    @BindView(R.id.f_sell_account_lvp)
    ListViewPlus fSellAccountLvp;
    /**
     * 排序类型弹出窗
     */
    private SellAccountPopwindow mPhotoPopwindow;
    /**
     * 更新回调
     */
    private static final int REQ_CODE_UPDATE = 1;
    /**
     * 排序类型
     */
    int orderType = 1;
    /**
     * 游戏选择名字
     */
    String ProductName = "0";
    /**
     * 持有全部数据的对象
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> mDatas = new ArrayList<>();
    /**
     * 出售账号序列化协议对象
     */
    private SellAccountProtocol sellAccountProtocol;
    /**
     * session类，判断是否登录
     */
    private Session mSession;
    /**
     * 自定义Handler ==> MyHandler
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * 更新界面
     */
    private void updateList() {
        // A load can finish while the views are not bound, so the list is only touched when it
        // exists.
        if (fSellAccountLvp != null) {
            // A fresh adapter is built on each reload, which also restarts its page counter at 1.
            adapter = new MyItemSellAccountAdapter(fSellAccountLvp, mDatas, mActivity);
            fSellAccountLvp.setAdapter(adapter);
        }
    }

    /**
     * Closes both the pull-to-refresh header and the load-more footer and stamps the refresh time,
     * whether the load succeeded or not.
     */
    private void onLoadComplete() {
        //刷新头布局收起来
        if (fSellAccountLvp != null) {
            fSellAccountLvp.stopRefresh();
            fSellAccountLvp.stopLoadMore();
            fSellAccountLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is assumed to be an Activity; mActivity is used later for popups and for
        // posting back to the UI thread.
        mActivity = (Activity) context;
        // Requires the arguments Bundle set by newInstance; a fragment built without it has no
        // arguments to read here.
        mParam = getArguments().getString("BUNDLE_KEY_TYPE");

    }

    /**
     * 创建当前fragment
     *
     * @param param1 类型
     * @return 当前fragment
     */
    public static SellAccountFragment newInstance(String param1) {
        SellAccountFragment fragment = new SellAccountFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        sellAccountProtocol = new SellAccountProtocol();
        try {
            // The path follows the same format as loadData: sort type 1, game "0", page 1 and 20
            // rows, which is the same path loadData builds for the default orderType and
            // ProductName.
            SellAccountBean sellAccountBean = sellAccountProtocol.loadData("1/0/1/20");//获取json
            // mDatas is replaced by the returned list before checkResData decides which loading
            // state to show.
            mDatas = sellAccountBean.GetUserGameOrderListResult;
            return checkResData(sellAccountBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }

    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_sell_account, null);
        // Binding must come before initView, which reads the bound list and empty-view fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * 初始化视图组件
     */
    private void initView() {
        // The adapter shares the mDatas list, so clearing and refilling mDatas changes what it
        // shows.
        adapter = new MyItemSellAccountAdapter(fSellAccountLvp, mDatas, mActivity);
        fSellAccountLvp.setAdapter(adapter);
        fSellAccountLvp.setEmptyView(fSellAccountTvEmpty);
        fSellAccountLvp.setRefreshEnable(true);
        // The list's own load-more is turned off; paging is left to the adapter's onLoadMore and
        // hasLoadMore.
        fSellAccountLvp.setLoadEnable(false);
        fSellAccountLvp.setAutoLoadEnable(false);
        fSellAccountLvp.setListViewPlusListener(this);

    }

    /**
     * 自定义注解==>当多个控件使用同一个点击方法时
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.f_sell_account_fl_news, R.id.f_sell_account_fl_game, R.id.f_sell_account_clear, R.id.f_sell_account_fl_succeed_deal})
    public void onViewClicked(View view) {
        // Every click re-reads the stored Session; with none stored, the login screen opens and
        // the click does nothing else.
        mSession = DataSupport.findFirst(Session.class);
        if (mSession == null) {
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            default:
                break;
            case R.id.f_sell_account_fl_news:
                // A new popup is made on each click and given the handler and the current sort
                // label.
                mPhotoPopwindow = new SellAccountPopwindow(mActivity, handler, fSellAccountTvNews.getText().toString().trim());
                if (mPhotoPopwindow != null) {
                    if (!mPhotoPopwindow.isShowing()) {
                        // While the popup is open the label's right-hand icon is swapped to
                        // fabdic; the dismiss listener puts fabic back.
                        Drawable drawable = getResources().getDrawable(R.drawable.fabdic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        fSellAccountTvNews.setCompoundDrawablePadding(UIUtils.dp2Px(5));
                        fSellAccountTvNews.setCompoundDrawables(null, null, drawable, null);
                        // On API 24 and up the popup height is set explicitly to the space below
                        // the anchor: a 1920 px tall screen with the anchor's visible bottom at
                        // 400 gives a 1520 px popup.
                        if (Build.VERSION.SDK_INT >= 24) {
                            Rect visibleFrame = new Rect();
                            fSellAccountFlNews.getGlobalVisibleRect(visibleFrame);
                            int height = fSellAccountFlNews.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                            mPhotoPopwindow.setHeight(height);
                            mPhotoPopwindow.showAsDropDown(fSellAccountFlNews);
                        } else {
                            mPhotoPopwindow.showAsDropDown(fSellAccountFlNews);
                        }
                    } else {
                        mPhotoPopwindow.dismiss();
                    }
                }
                // Restores the closed-state icon whenever the popup goes away, however it was
                // dismissed.
                mPhotoPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.drawable.fabic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        fSellAccountTvNews.setCompoundDrawablePadding(UIUtils.dp2Px(5));
                        fSellAccountTvNews.setCompoundDrawables(null, null, drawable, null);
                        mPhotoPopwindow.dismiss();
                    }
                });
                break;
            case R.id.f_sell_account_fl_game:
                Intent intent = new Intent(UIUtils.getContext(), AddGameActivity.class);
                // The chosen game comes back through onActivityResult under REQ_CODE_UPDATE.
                startActivityForResult(intent, REQ_CODE_UPDATE);
                break;
            case R.id.f_sell_account_clear:
                // The clear icon is visible only while a game filter is set; tapping it resets the
                // label and ProductName to "0" and reloads, otherwise it opens the game picker
                // like the game row does.
                if (fSellAccountClear.isShown()) {
                    fSellAccountGame.setText("选择游戏");
                    fSellAccountGame.setTextColor(Color.parseColor("#000000"));
                    fSellAccountClear.setVisibility(View.INVISIBLE);
                    ProductName = "0";
                    loadData(0);
                } else {
                    Intent intent1 = new Intent(UIUtils.getContext(), AddGameActivity.class);
                    startActivityForResult(intent1, REQ_CODE_UPDATE);
                }
                break;
            case R.id.f_sell_account_fl_succeed_deal:
                //跳到交易动态
                Intent intent2 = new Intent(UIUtils.getContext(), TransactionDynamicsActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and the current filter stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_UPDATE:
                    // The label only changes for a non-empty name, but ProductName takes the
                    // returned value and the reload runs in every RESULT_OK case.
                    String name = data.getStringExtra("name");
                    if (fSellAccountGame != null && !TextUtils.isEmpty(name)) {
                        fSellAccountGame.setText(name);
                        fSellAccountGame.setTextColor(Color.parseColor("#ff5400"));
                    }
                    ProductName = name;
                    loadData(0);
                    fSellAccountClear.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page one with the current sort and game.
        loadData(0);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Reloads each time the fragment becomes visible, but only when a Session is stored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        mSession = DataSupport.findFirst(Session.class);
        if (isVisibleToUser && mSession != null) {
            loadData(0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 加载服务器数据
     */
    private void loadData(final int what) {
        // The request runs on a pool thread; results reach the UI only through the handler or
        // runOnUiThread.
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sellAccountProtocol = new SellAccountProtocol();
                    // With orderType 2 and ProductName "0" the path is "2/0/1/20", always page 1.
                    SellAccountBean sellAccountBean = sellAccountProtocol.loadDataFromNet(orderType + "/" + ProductName + "/" + 1 + "/" + 20);//获取json
                    // A null bean sends no message, so the list and the refresh header are left as
                    // they were.
                    if (sellAccountBean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> result = sellAccountBean.GetUserGameOrderListResult;
                        Message msg = new Message();
                        // Callers pass 0, which makes the handler replace the list contents.
                        msg.what = what;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a network error only the header and footer are closed; the list keeps its
                    // old rows.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * 自定义Handler
     */
    static class MyHandler extends Handler {
        /**
         * Holding the fragment weakly lets a message still queued after the fragment is gone be
         * dropped instead of keeping it alive.
         */
        WeakReference<SellAccountFragment> mWeakReference;

        MyHandler(SellAccountFragment activity) {

            mWeakReference = new WeakReference<SellAccountFragment>(activity);

        }

        @Override
            /*主线程中处理消息*/
        public void handleMessage(Message msg) {
            // A cleared reference means the fragment is gone, and the message is skipped.
            SellAccountFragment activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Replaces the rows in place; a null result leaves an empty list, so the empty
                    // view shows.
                    case 0:
                        List<SellAccountBean.GetUserGameOrderListResultBean> result = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;
                        if (result != null) {
                            if (activity.mDatas != null) {
                                activity.mDatas.clear();
                            } else {
                                activity.mDatas = new ArrayList<>();
                            }
                            activity.mDatas.addAll(result);
                        } else {
                            if (activity.mDatas != null) {
                                activity.mDatas.clear();
                            } else {
                                activity.mDatas = new ArrayList<>();
                            }
                        }
                        activity.onLoadComplete();
                        break;
                    // Only closes the refresh header and footer; the data stays unchanged.
                    case 1:
                        activity.onLoadComplete();
                        break;
                    // Messages 112, 113 and 114 set orderType to 1, 2 and 3, show the sort label
                    // carried in obj, then reload page one.
                    case 112:
                        activity.fSellAccountTvNews.setText((String) msg.obj);
                        activity.orderType = 1;
                        activity.loadData(0);
                        break;
                    case 113:
                        activity.orderType = 2;
                        activity.fSellAccountTvNews.setText((String) msg.obj);
                        activity.loadData(0);
                        break;
                    case 114:
                        activity.orderType = 3;
                        activity.fSellAccountTvNews.setText((String) msg.obj);
                        activity.loadData(0);
                        break;
                    default:
                        break;
                }
                // The adapter is rebuilt after every message handled, including unknown codes.
                activity.updateList();
            }
        }
    }

    /**
     * 自定义的切换类型
     */
    class MyItemSellAccountAdapter extends ItemSellAccountAdapter {
        /**
         * Page last fetched for this adapter; a new adapter starts again at page 1.
         */
        int page = 1;

        public MyItemSellAccountAdapter(AbsListView absListView, List<SellAccountBean.GetUserGameOrderListResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> onLoadMore() throws Exception {
            // Waits 500 ms, then fetches the next page with the current sort and game filter.
            SystemClock.sleep(500);
            // Incremented before the request, so from page 1 the path becomes e.g. "1/0/2/20".
            page++;
            SellAccountBean sellAccountBean = sellAccountProtocol.loadDataFromNet(orderType + "/" + ProductName + "/" + page + "/" + 20);//获取json
            List<SellAccountBean.GetUserGameOrderListResultBean> data = sellAccountBean.GetUserGameOrderListResult;
            // A null list shows "no more data", turns into an empty result and steps page back so
            // the same page is asked for next time.
            if (data != null) {
                return data;
            } else {
                data = new ArrayList<>();
            }
            // getActivity is null once the fragment is detached, in which case the toast is
            // skipped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            page--;
            return data;
        }

        @Override
        public boolean hasLoadMore() {
            // More pages are assumed only when the row count is a non-zero multiple of 20: 40 rows
            // gives true, 35 or 0 gives false.
            return mDataSource != null && mDataSource.size() != 0 && mDataSource.size() % 20 == 0;
        }
    }
}
