/*
 * Shows games grouped by play type, with a row of type tags on top and a paged game list below.
 * onInitData fetches the type list, plus the first page of games when the launching intent carries
 * a nonzero gid. initSuccessView then inflates the layout, builds the tags and fills the list.
 * Tapping a tag marks it, looks up its type id in map and starts a LoadDataTask on a pool thread,
 * which converts the fetched rows and installs a new adapter on the UI thread. Each adapter then
 * pages further through onLoadMore, using the type id it captured when it was created.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClassifyBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.ClassifyListProtocol;
import com.galnelix.app5ksy.protocol.ClassifyProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 玩法类型页面
 */
public class ClassifyActivity extends BaseActivity {

    @BindView(R.id.act_classify_lv)
    ListView actClassifyLv;
    @BindView(R.id.act_classify_null)
    TextView actClassifyNull;
    /**
     * Replaced with a new instance on every successful load, so its page counter restarts from 1
     * each time.
     */
    private ClassifyAdapter adapter;
    /**
     * Rows converted to DetailBean's game type so that ItemAdapter can show them. mDatas keeps the
     * raw rows and decides whether the list or the empty text is shown.
     */
    private ArrayList<DetailBean.GetGameInfoResultBean> data;
    @BindView(R.id.act_classify_pb)
    ProgressBar actClassifyPb;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.act_classify_record_container)
    ScrollView actClassifyRecordContainer;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    private FlowLayout flowLayout;
    private ClassifyBean classifyBean;
    private ClassifyListProtocol classifyListProtocol;
    /**
     * Null means the response carried no game list, which shows actClassifyNull instead of the
     * list.
     */
    private List<ClassifyBean.GetGameListByTypeResultBean> mDatas;
    /**
     * Type id of the current selection. It starts from the intent's gid, is updated by tag taps,
     * and is read by LoadDataTask and by each new adapter.
     */
    private int id = 0;
    /**
     * Shared by the tag-building loop and every click handler, and reassigned by each of them.
     */
    private String name;
    private String tName;
    /**
     * Carries the last non-null type's id through the loop, so a null entry reuses the previous
     * name and gid for its tag.
     */
    private int gid;
    /**
     * The most recently started task. Results from older tasks are dropped by comparing them
     * against this one.
     */
    private LoadDataTask mLoadDataTask;
    private ClassifyBean classifyListBean;

    /**
     * Returns ERROR only when a request throws IOException. Otherwise the result is whatever
     * checkResData decides.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        Intent intent = getIntent();
        tName = intent.getStringExtra("name");
        // Defaults to 0 when the intent has no gid extra, and 0 skips the first-page request
        // below.
        id = intent.getIntExtra("gid", 0);
        //获取游戏类型
        ClassifyProtocol classifyProtocol = new ClassifyProtocol();
        try {
            // Type list for the tags. inits reads its result and relies on it being loaded here.
            classifyBean = classifyProtocol.loadDataFromNet("");
            if (id != 0) {
                classifyListProtocol = new ClassifyListProtocol();
                // Path segments are 0/1/<id>/1, which is page 1 of the type. For id 7 the path is
                // 0/1/7/1.
                classifyListBean = classifyListProtocol.loadData("0/1" + "/" + id + "/" + 1);
                mDatas = classifyListBean.getGetGameListByTypeResult();
                //为了统一模版，将classifybean里面的数据赋值到实体类DetailBean里面
                data = new ArrayList<>();
                // With a null list, data stays empty but mDatas stays null, so initSuccessView
                // shows the empty text.
                if (mDatas != null) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        ClassifyBean.GetGameListByTypeResultBean bean = mDatas.get(i);
                        DetailBean.GetGameInfoResultBean detailBean = new DetailBean.GetGameInfoResultBean();
                        detailBean._agio = bean.get_agio();
                        detailBean._isbt = bean.get_isbt();
                        detailBean._fagio = bean.get_isFirstAgio();
                        detailBean._atype = bean.get_atype();
                        detailBean._agio = bean.get_agio();
                        detailBean._aword = bean.get_aword();
                        detailBean._gameid = bean.get_gameid();
                        detailBean._gametypename = bean.get_gametypename();
                        detailBean._gicon = bean.get_gicon();
                        detailBean._gsize = bean.get_gsize();
                        detailBean._gname = bean.get_gname();
                        detailBean._gurl = bean.get_gurl();
                        detailBean._opentime = bean.get_opentime();
                        detailBean._pack = bean.get_pack();
                        detailBean._tag = bean.get_tag();
                        data.add(detailBean);
                    }
                }
            }
            // Success is decided from classifyProtocol alone, not from the game list fetched
            // above.
            return checkResData(classifyProtocol);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * Binding has to precede initActionBar and inits, which use the bound views. If gid was 0,
     * mDatas is null and the empty text shows until a tag is tapped.
     */
    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_classify, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        inits();
        if (mDatas != null) {
            actClassifyNull.setVisibility(View.GONE);
            actClassifyLv.setVisibility(View.VISIBLE);
            adapter = new ClassifyAdapter(actClassifyLv, data, this);
            actClassifyLv.setAdapter(adapter);
        } else {
            actClassifyLv.setVisibility(View.GONE);
            actClassifyNull.setVisibility(View.VISIBLE);
        }
        return inflate;
    }


    /**
     * Maps each tag's text to its type id. Tags with equal names keep the last id put.
     */
    Map<String, Integer> map = new HashMap<>();

    //所有类型标签控件
    List<TextView> mView = new ArrayList<>();

    /**
     * Builds one TextView per type into a new FlowLayout and places it in the scroll container,
     * removing any earlier content first.
     */
    private void inits() {
        actClassifyRecordContainer.removeAllViews();
        flowLayout = new FlowLayout(UIUtils.getContext());
        //设置每个条目数
        flowLayout.setmViews(6);

        for (int i = 0; i < classifyBean.getGetAppGameTypeResult().size(); i++) {
            final TextView t = new TextView(UIUtils.getContext());
            ClassifyBean.GetAppGameTypeResultBean app = classifyBean.getGetAppGameTypeResult().get(i);
            if (app != null) {
                name = app.get_GameTypeName();
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                gid = app.get_GameTypeID();
            }
            // Keyed by the same text the tag shows, so the click handler can recover the id from
            // the tag's text.
            map.put(name, gid);
            t.setText(name);
            t.setTextSize(12);
            t.setTypeface(Typeface.MONOSPACE);
            t.setGravity(Gravity.CENTER);
            int padd = UIUtils.dp2Px(5);
            t.setPadding(padd, padd, padd, padd); //设置边距,防止字体距离边框太窄
            //设置当前搜索为橙色框橙色字
            t.setBackgroundResource(R.drawable.search_bar_edit_normal);
            // Starts with the tag highlighted whose full text equals the name passed in the
            // intent.
            if (tName.equals(name)) {
                t.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                t.setTextColor(Color.parseColor("#ff5400"));
            } else {
                t.setTextColor(Color.parseColor("#808080"));
            }

            flowLayout.addView(t);
            //将标签控件放到集合中
            mView.add(t);
            //点击标签后加载该类型的游戏
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every tag to the normal look before highlighting the tapped one, so
                    // only one stays marked.
                    for (int j = 0; j < mView.size(); j++) {
                        mView.get(j).setTextColor(Color.parseColor("#808080"));
                        mView.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                    }
                    //得到当前条目的名字
                    name = t.getText().toString().trim();
                    t.setTextColor(Color.parseColor("#ff5400"));
                    t.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                    //访问网络获得数据
                    actClassifyPb.setVisibility(View.VISIBLE);

                    // If the name is not in map, id keeps its previous value and that type is
                    // reloaded.
                    if (map.keySet().contains(name)) {
                        id = map.get(name);
                    }

                    sousy();
                }
            });
        }

        actClassifyRecordContainer.addView(flowLayout);
    }

    /**
     * Each call creates a new task and records it as the latest before submitting it, so only this
     * task may apply its results.
     */
    private void sousy() {
        mLoadDataTask = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
    }

    /**
     * Runs the network request and the row conversion on a pool thread. Only the Runnables it
     * posts touch views.
     */
    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            classifyListProtocol = new ClassifyListProtocol();
            try {
                // Always requests page 1 of the selected type, reading id at the moment the task
                // runs.
                ClassifyBean classifyListBean = classifyListProtocol.loadDataFromNet("0/1/" +
                        id + "/1");
                final List<ClassifyBean.GetGameListByTypeResultBean> list = classifyListBean.getGetGameListByTypeResult();
                //为了统一模版，将classifybean里面的数据赋值到实体类DetailBean里面
                final ArrayList<DetailBean.GetGameInfoResultBean> result = new ArrayList<>();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ClassifyBean.GetGameListByTypeResultBean bean = list.get(i);
                        DetailBean.GetGameInfoResultBean detailBean = new DetailBean.GetGameInfoResultBean();
                        detailBean._agio = bean.get_agio();
                        detailBean._atype = bean.get_atype();
                        detailBean._fagio = bean.get_isFirstAgio();
                        detailBean._isbt = bean.get_isbt();
                        detailBean._aword = bean.get_aword();
                        detailBean._gameid = bean.get_gameid();
                        detailBean._gametypename = bean.get_gametypename();
                        detailBean._gicon = bean.get_gicon();
                        detailBean._gsize = bean.get_gsize();
                        detailBean._gname = bean.get_gname();
                        detailBean._gurl = bean.get_gurl();
                        detailBean._opentime = bean.get_opentime();
                        detailBean._pack = bean.get_pack();
                        detailBean._tag = bean.get_tag();
                        result.add(detailBean);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A later tap has started a newer task, so this stale result is discarded.
                        // That keeps the list matching the highlighted tag.
                        if (mLoadDataTask != LoadDataTask.this) {
                            return;
                        }
                        mDatas = list;
                        data = result;
                        actClassifyPb.setVisibility(View.GONE);
                        if (mDatas != null) {
                            //展现数据
                            actClassifyNull.setVisibility(View.GONE);
                            actClassifyLv.setVisibility(View.VISIBLE);
                            // The new adapter captures the current id as its typeId and restarts
                            // paging from page 1.
                            adapter = new ClassifyAdapter(actClassifyLv, data, ClassifyActivity.this);
                            actClassifyLv.setAdapter(adapter);
                        } else {
                            actClassifyLv.setVisibility(View.GONE);
                            actClassifyNull.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // On failure the progress bar is hidden and a toast is shown, but the current list
                // and data stay as they were.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (actClassifyPb != null) {
                            actClassifyPb.setVisibility(View.GONE);
                        }
                        Toast.makeText(ClassifyActivity.this, "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    //初始化ActionBar
    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.this.finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setText("玩法类型");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        // The share button passes fixed title and description strings from resources.
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(ClassifyActivity.this, "", UIUtils.getString(R.string.share_title)
                        , UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }

    /**
     * Pages through one type's games for ItemAdapter. Page 1 comes from whoever built the adapter,
     * and onLoadMore fetches page 2 onward.
     */
    class ClassifyAdapter extends ItemAdapter {

        /**
         * Number of the last page loaded. It starts at 1 because the list handed to the
         * constructor is page 1.
         */
        int i = 1;
        /**
         * Snapshot of id taken at construction, so later tag taps don't change which type this
         * adapter pages through.
         */
        private final int typeId = id;

        public ClassifyAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> data, Activity activity) {
            super(listView, data, activity);
        }

        @Override
        public List<DetailBean.GetGameInfoResultBean> onLoadMore() throws Exception {
            // Waits one second before each page request.
            SystemClock.sleep(1000);
            ClassifyBean classifyListBean;
            // Advances the page before requesting. With i at 1 the request is 1/1/<typeId>/2, so
            // for typeId 7 the path is 1/1/7/2. The first segment here is 1, not 0 as in the
            // first-page requests.
            i++;
            classifyListBean = classifyListProtocol.loadData("1/1/" + typeId
                    + "/" + i);
            LogUtils.s("加载更多数据 ---------->" + i);
            if (classifyListBean.getGetGameListByTypeResult() != null) {
                List<ClassifyBean.GetGameListByTypeResultBean> mDatas = classifyListBean.getGetGameListByTypeResult();
                // A new local list, so the returned list holds only this page and the activity's
                // fields stay as the last tag load set them.
                List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean bean = mDatas.get(i);
                    DetailBean.GetGameInfoResultBean detailBean = new DetailBean.GetGameInfoResultBean();
                    detailBean._agio = bean.get_agio();
                    detailBean._isbt = bean.get_isbt();
                    detailBean._fagio = bean.get_isFirstAgio();
                    detailBean._atype = bean.get_atype();
                    detailBean._aword = bean.get_aword();
                    detailBean._gameid = bean.get_gameid();
                    detailBean._gametypename = bean.get_gametypename();
                    detailBean._gicon = bean.get_gicon();
                    detailBean._gsize = bean.get_gsize();
                    detailBean._gname = bean.get_gname();
                    detailBean._gurl = bean.get_gurl();
                    detailBean._opentime = bean.get_opentime();
                    detailBean._pack = bean.get_pack();
                    detailBean._tag = bean.get_tag();
                    data.add(detailBean);
                }
                // A non-null but empty list returns an empty page and leaves i advanced.
                return data;
            } else {
                // Posted to the UI thread, like the other view updates in this class.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                // Rolls the counter back so the next attempt asks for the same page again.
                i--;
            }
            // With no list in the response, the result comes from the superclass's onLoadMore.
            return super.onLoadMore();
        }
    }



}
