/*
 * Shows a pull-to-refresh list of games on a ListViewPlus, with an optional header strip of
 * recently played games and an icon whose click opens a screen chosen by the first banner entry.
 * initData fetches the banner, the recent-game log (only when a Session row exists) and page 1 of
 * the game list, drops entries whose atype is 3, and initView hands those lists to the header
 * holder and to a HomeAdapter. A pull to refresh runs loadData on a pool thread, which repeats the
 * same three fetches from the network and returns through MyHandler, which replaces the list
 * contents and calls updateList. Paging goes through HomeAdapter.onLoadMore, which advances its
 * own page counter and assigns a new list to the data field, so data and shownData can stop being
 * the same list until a refresh points data back at shownData.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.activity.SnatchShopActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.H5GetUserGameBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ManageHotHolder;
import com.galnelix.app5ksy.protocol.H5GetUserGameLogProtocol;
import com.galnelix.app5ksy.protocol.HomeGameListProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class H5Fragemet extends BaseFragment implements AbsListView.OnScrollListener, ListViewPlus.ListViewPlusListener {

    /**
     * Log tag, used when the banner click opens a game task.
     */
    public static String TAG = "H5Fragemet";
    /**
     * Bound to the home_qq icon; initView hides it and scrolling hides it again.
     */
    @BindView(R.id.home_qq)
    ImageView homeQq;
    @BindView(R.id.fragment_h5_lvp)
    ListViewPlus fragmentH5Lvp;


    /**
     * Last game-list response; initData keeps page 1 here and HomeAdapter.onLoadMore overwrites it
     * with each further page.
     */
    private DetailBean homeBean;
    private HomeGameListProtocol homeGameListProtocol;
    /**
     * Raw entries of the last fetched page, before they are converted into GetGameInfoResultBean.
     */
    private List<DetailBean.GetGameListResultBean> mDatas = new ArrayList<>();
    private HomeAdapter adapter;
    /**
     * Converted entries of the most recently fetched page, without atype 3 entries. initData and
     * onLoadMore each assign a new list here, MyHandler refills it, and hasLoadMore reads its
     * size.
     */
    private ArrayList<DetailBean.GetGameInfoResultBean> data;
    // The list object handed to the adapter.
    private ArrayList<DetailBean.GetGameInfoResultBean> shownData;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; the runnables and
     * messages loadData sends from the pool thread run there.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Host activity taken in onAttach and passed to the adapter.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the fragment to be attached to an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;

    }

    /**
     * Static, holding the fragment only weakly, so queued messages do not keep a discarded
     * fragment reachable; once the fragment is collected, handleMessage does nothing.
     */
    static class MyHandler extends Handler {
        WeakReference<H5Fragemet> mWeakReference;

        MyHandler(H5Fragemet activity) {
            mWeakReference = new WeakReference<H5Fragemet>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            H5Fragemet activity = mWeakReference.get();

            if (activity != null) {

                // From loadData the object is always a freshly built list, empty when the server
                // sent no usable entries.
                List<DetailBean.GetGameInfoResultBean> result = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                switch (msg.what) {
                    // Case 0 refills data in place, so the adapter sees the change only while data
                    // is still the list the adapter was given.
                    case 0:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                            activity.data.addAll(result);

                        } else {
                            activity.data.clear();
                        }
                        activity.onLoadComplete();
                        break;
                    // Refresh result from onRefresh. The contents are swapped in place in the list
                    // the adapter holds, and the field points at that list again.
                    case 1:
                        // Rebinding first matters after paging: onLoadMore leaves data pointing at
                        // a page list, and clearing that list would not change what the ListView
                        // shows.
                        activity.data = activity.shownData;
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            } else {
                                // Reached only when shownData is null, that is before initView has
                                // run; the new list is not given to any adapter.
                                activity.data = new ArrayList<>();
                            }
                            activity.data.addAll(result);//得到结果之后将结果赋值给集合
                        } else {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                        }
                        activity.onLoadComplete();
                        break;
                }
                // Runs for every message, after the runnable loadData posted just before it has
                // already swapped the recent-game list.
                activity.updateList();
            }

        }
    }


    /**
     * 加载完成
     */
    private void onLoadComplete() {
        // The view is null before initSuccessView binds it and after the binding's unbind clears
        // it, so a late result touches no view.
        if (fragmentH5Lvp != null) {
            fragmentH5Lvp.stopRefresh();
            fragmentH5Lvp.stopLoadMore();
            fragmentH5Lvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Syncs the header strip with getUserGameLogData and redraws the list; it does nothing until
     * initView has created both the adapter and the header holder.
     */
    private void updateList() {
        if (adapter != null && fragmentH5Lvp != null) {
            if (null != manageHotHolder1) {
                // The holder's view is added only when the count is 1; once added the count is
                // above 1, so repeated refreshes do not add it again, and removing it below brings
                // the count back to 1.
                if (fragmentH5Lvp.getHeaderViewsCount() == 1) {
                    fragmentH5Lvp.addHeaderView(manageHotHolder1.mHolderView);
                }
                manageHotHolder1.setDataAndRefreshHolderView(getUserGameLogData);
                // An empty recent list, for example after the session row is gone, takes the
                // header away again after the holder has been given the empty data.
                if (getUserGameLogData.size() == 0) {
                    fragmentH5Lvp.removeHeaderView(manageHotHolder1.mHolderView);
                }
                adapter.notifyDataSetChanged();
                // Reapplied on each update so the text view shows whenever the adapter has no
                // rows.
                fragmentH5Lvp.setEmptyView(fragmentH5Tv);

            }

        }
    }

    /**
     * Banner entries from the last fetch; onClick uses only the first one.
     */
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;

    @Override
    public LoadingPager.LoadDataResult initData() {
        mSession = DataSupport.findFirst(Session.class);
        homeGameListProtocol = new HomeGameListProtocol();
        h5GetUserGameLog = new H5GetUserGameLogProtocol();
        homePictureProtocol = new HomePictureProtocol();
        try {
            HomeBean gameHomeBean = homePictureProtocol.loadData("13");
            getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();
            // Without a stored session the recent list is left as it is, empty on first load, and
            // initView adds no header.
            if (mSession != null) {
                H5GetUserGameBean h5GetUserGameBean = h5GetUserGameLog.loadData(mSession.sessionId + "/4");
                getUserGameLogResult = h5GetUserGameBean.getGetUserGameLogResult();
                // Cleared before refilling so a repeated initData does not duplicate entries.
                getUserGameLogData.clear();
                if (getUserGameLogResult != null) {
                    for (int i = 0; i < getUserGameLogResult.size(); i++) {
                        H5GetUserGameBean.GetUserGameLogResultBean getUserGameLogResultBean = getUserGameLogResult.get(i);
                        SeekMoudleBean.HotGameResultBean infoBean = new SeekMoudleBean.HotGameResultBean();
                        infoBean.set_agio(getUserGameLogResultBean.get_agio());
                        infoBean.set_isbt(getUserGameLogResultBean.get_isbt());
                        infoBean.set_atype(getUserGameLogResultBean.get_atype());
                        infoBean.set_aword(getUserGameLogResultBean.get_aword());
                        infoBean.set_gameid(getUserGameLogResultBean.get_gameid());
                        infoBean.set_gametypename(getUserGameLogResultBean.get_gametypename());
                        infoBean.set_gicon(getUserGameLogResultBean.get_gicon());
                        infoBean.set_gsize(getUserGameLogResultBean.get_gsize());
                        infoBean.set_gname(getUserGameLogResultBean.get_gname());
                        infoBean.set_gurl(getUserGameLogResultBean.get_gurl());
                        infoBean.set_opentime(getUserGameLogResultBean.get_opentime());
                        infoBean.set_tag(getUserGameLogResultBean.get_tag());
                        infoBean.set_pack(getUserGameLogResultBean.get_pack());
                        if (getUserGameLogResultBean.get_atype() != 3) {
                            getUserGameLogData.add(infoBean);
                        }
                    }
                }
            }
            homeBean = homeGameListProtocol.loadData("2" + "/" + "1/" + "1");
            mDatas = homeBean.GetGameListResult;
            // When the response has no list, data is not assigned here and initView substitutes an
            // empty list.
            if (mDatas != null) {
                data = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    DetailBean.GetGameListResultBean listBean = mDatas.get(i);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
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
                    if (infoBean._atype != 3) {
                        data.add(infoBean);
                    }
                }
            }
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_h5, null);
        // Binding fills homeQq, fragmentH5Lvp and fragmentH5Tv, which initView uses at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Holder for the recent-games header strip; initView and updateList add its view to the list
     * header and remove it.
     */
    private ManageHotHolder manageHotHolder1;
    @BindView(R.id.fragment_h5_tv)
    TextView fragmentH5Tv;

    private void initView() {
        homeQq.setVisibility(View.GONE);
        manageHotHolder1 = new ManageHotHolder();
        manageHotHolder1.setText("最近玩过");
        manageHotHolder1.setTextColor(Color.WHITE);
        manageHotHolder1.setBack(R.drawable.wwgdyx);
        // The header is added only when there are recent games; if there are none now, updateList
        // adds it later once a refresh finds some.
        if (getUserGameLogData != null) {
            if (getUserGameLogData.size() != 0) {
                fragmentH5Lvp.addHeaderView(manageHotHolder1.mHolderView);
                manageHotHolder1.setDataAndRefreshHolderView(getUserGameLogData);
            }
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // shownData and data start as the same list; shownData keeps that identity so MyHandler
        // can find the adapter's list again after onLoadMore replaces data.
        shownData = data;
        adapter = new HomeAdapter(fragmentH5Lvp, shownData, mActivity);
        fragmentH5Lvp.setAdapter(adapter);
        fragmentH5Lvp.setEmptyView(fragmentH5Tv);
        fragmentH5Lvp.setRefreshEnable(true);//设置刷新可用
        // Refresh is the only gesture enabled on the list itself; this class's own onLoadMore is
        // empty.
        fragmentH5Lvp.setLoadEnable(false);//设置加载不可用
        fragmentH5Lvp.setAutoLoadEnable(false);
        fragmentH5Lvp.setListViewPlusListener(this);
        fragmentH5Lvp.setOnScrollListener(this);

    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.i = 1;
        }
        loadData(1);
    }

    @Override
    public void onLoadMore() {

    }


    /**
     * Recent-game entries as the server returned them; initData and loadData overwrite this field.
     */
    private List<H5GetUserGameBean.GetUserGameLogResultBean> getUserGameLogResult = new ArrayList<>();
    /**
     * Converted recent games for the header, without atype 3 entries; on refresh it is changed
     * only by the runnable loadData posts to the handler.
     */
    private ArrayList<SeekMoudleBean.HotGameResultBean> getUserGameLogData = new ArrayList<>();
    /**
     * Session row read through LitePal; when it is null no recent games are fetched and onClick
     * sends task and link banners to LoginActivity.
     */
    private Session mSession;
    private H5GetUserGameLogProtocol h5GetUserGameLog;
    private HomePictureProtocol homePictureProtocol;

    /**
     * Runs on a pool thread. It always asks the network and repeats the three fetches of initData.
     * Only the game list is handed to the handler, and the recent-game list is swapped on the main
     * thread just before it. The other fields are written directly from this thread. When an
     * IOException occurs, onLoadComplete is posted and a short notice is shown.
     */
    private void loadData(final int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh protocol object for this run; the h5GetUserGameLog field is set only by
                // initData.
                H5GetUserGameLogProtocol h5GetUserGameLog = new H5GetUserGameLogProtocol();
                try {
                    // Needs initData to have set homePictureProtocol and homeGameListProtocol,
                    // since this run uses those fields.
                    HomeBean gameHomeBean = homePictureProtocol.loadDataFromNet("13");
                    getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();
                    // Built before the session check, so with no session the recent list ends up
                    // empty and updateList removes the header.
                    final ArrayList<SeekMoudleBean.HotGameResultBean> logData = new ArrayList<>();
                    // The session is read again on each refresh, so a sign-in or sign-out since
                    // the last load changes the recent list.
                    mSession = DataSupport.findFirst(Session.class);
                    if (mSession != null) {
                        H5GetUserGameBean h5GetUserGameBean = h5GetUserGameLog.loadDataFromNet(mSession.sessionId + "/4");
                        getUserGameLogResult = h5GetUserGameBean.getGetUserGameLogResult();
                        if (getUserGameLogResult != null) {
                            for (int i = 0; i < getUserGameLogResult.size(); i++) {
                                H5GetUserGameBean.GetUserGameLogResultBean getUserGameLogResultBean = getUserGameLogResult.get(i);
                                SeekMoudleBean.HotGameResultBean infoBean = new SeekMoudleBean.HotGameResultBean();
                                infoBean.set_agio(getUserGameLogResultBean.get_agio());
                                infoBean.set_isbt(getUserGameLogResultBean.get_isbt());
                                infoBean.set_atype(getUserGameLogResultBean.get_atype());
                                infoBean.set_aword(getUserGameLogResultBean.get_aword());
                                infoBean.set_gameid(getUserGameLogResultBean.get_gameid());
                                infoBean.set_gametypename(getUserGameLogResultBean.get_gametypename());
                                infoBean.set_gicon(getUserGameLogResultBean.get_gicon());
                                infoBean.set_gsize(getUserGameLogResultBean.get_gsize());
                                infoBean.set_gname(getUserGameLogResultBean.get_gname());
                                infoBean.set_gurl(getUserGameLogResultBean.get_gurl());
                                infoBean.set_opentime(getUserGameLogResultBean.get_opentime());
                                infoBean.set_tag(getUserGameLogResultBean.get_tag());
                                infoBean.set_pack(getUserGameLogResultBean.get_pack());
                                if (getUserGameLogResultBean.get_atype() != 3) {
                                    logData.add(infoBean);
                                }
                            }
                        }
                    }
                    DetailBean detailBean = homeGameListProtocol.loadDataFromNet("2/1/1");

                    List<DetailBean.GetGameListResultBean> getGameListResult = detailBean.GetGameListResult;
                    // A new list on each run; MyHandler copies its contents into shownData instead
                    // of keeping it.
                    ArrayList<DetailBean.GetGameInfoResultBean> mData = new ArrayList<>();
                    if (getGameListResult != null) {
                        for (int i = 0; i < getGameListResult.size(); i++) {
                            DetailBean.GetGameListResultBean listBean = getGameListResult.get(i);
                            DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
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
                            if (infoBean._atype != 3) {
                                mData.add(infoBean);
                            }
                        }
                    }

                    // Posted before sendMessage on the same handler, so the recent list is swapped
                    // before handleMessage calls updateList for this result.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getUserGameLogData.clear();
                            getUserGameLogData.addAll(logData);
                        }
                    });
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = mData;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure path only stops the indicators and shows a notice; data and the
                    // recent list keep their previous contents and updateList is not called.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadComplete();
                            Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        });

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                //惯性状态
                if (null != homeQq) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                //停止状态
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                //拖动状态
                if (null != homeQq) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Adds paging on top of ItemAdapter by fetching page i of the game list; i holds the number of
     * the last page fetched.
     */
    class HomeAdapter extends ItemAdapter {
        /**
         * Starts at 1 because initData already loaded page 1; onRefresh sets it back to 1.
         */
        int i = 1;

        public HomeAdapter(AbsListView lv, List<DetailBean.GetGameInfoResultBean> dataList, Activity activity) {
            super(lv, dataList, activity);
        }

        @Override
        public List<DetailBean.GetGameInfoResultBean> onLoadMore() throws Exception {

            SystemClock.sleep(500);
            i++;
            homeBean = homeGameListProtocol.loadDataFromNet("2" + "/" + "1/" + i);
            // A new list, so data stops being shownData from here on until a refresh rebinds it.
            data = new ArrayList<>();
            if (homeBean.GetGameListResult != null) {
                mDatas = homeBean.GetGameListResult;
                // This loop's i shadows the page counter, which the loop leaves unchanged.
                for (int i = 0; i < mDatas.size(); i++) {
                    DetailBean.GetGameListResultBean listBean = mDatas.get(i);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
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
                    if (infoBean._atype != 3) {
                        data.add(infoBean);
                    }
                }
            } else {
                data.clear();
                // getActivity() is null once the fragment is detached, and the notice is then
                // skipped.
                if (null != H5Fragemet.this.getActivity()) {
                    H5Fragemet.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Undoes the increment above, so a page with no list is requested again next time
                // rather than skipped.
                i--;
            }
            return data;
        }

        @Override
        public boolean hasLoadMore() {
            if (data != null) {
                if (data.size() >= 10) {
                    return super.hasLoadMore();
                } else {
                    return false;
                }
            }
            return false;


        }
    }

    /**
     * Reused by every branch of onClick.
     */
    private Intent intent;

    @OnClick(R.id.home_qq)
    public void onClick(View v) {
        if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()) {
            HomeBean.GetAPPBannerResultBean bean = getAPPBannerResult.get(0);
            // Read again at click time, so a sign-in since the last load counts here.
            Session mSession = DataSupport.findFirst(Session.class);
            switch (bean.get_place()) {
                case 0:
                    intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bean.get_gid());
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 1:
                    // A gid of 0 opens WealTaskActivity with no extras; any other gid needs a
                    // session and otherwise sends the user to LoginActivity. Case 3 follows the
                    // same rule with AppTaskDetailActivity.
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
                            LogUtils.e(TAG, "游戏id:" + bean.get_gid());
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        }

                    }
                    break;
                case 2:
                    // Cases 2 and 5 both open NewDeatialActivity with the banner's href; they
                    // differ in the ID extra (2 or 1), and only case 5 needs a session.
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
            }
        } else {
            // With no banner entries, the help screen opens with type 0.
            intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }

    }
}
