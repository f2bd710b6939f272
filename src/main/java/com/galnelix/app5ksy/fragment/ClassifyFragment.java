/*
 * Shows a category screen: a flow of category chips built from a type list, and below it a paged
 * list of games for the chosen category. initData fetches the category types and the first page of
 * games for type 1, converting each game entry into a detail bean. initSuccessView then inflates
 * the layout, builds the chips and attaches the list adapter. Tapping a chip highlights it, looks
 * up its type id in the name-to-id map and submits a LoadDataTask to a thread pool; that task's
 * result is applied on the UI thread only if it is still the latest task. Each ClassifyAdapter
 * keeps the type id current when it was created and fetches later pages on demand.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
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
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClassifyBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.ClassifyListProtocol;
import com.galnelix.app5ksy.protocol.ClassifyProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类别
 */
public class ClassifyFragment extends BaseFragment{

    /**
     * Activity captured in onAttach; used to post results back to the UI thread and handed to each
     * adapter.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    /**
     * These view fields are filled in by ClassifyFragment_ViewBinding when ButterKnife.bind runs
     * in initSuccessView, and are null before that and after unbind.
     */
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.act_classify_lv)
    ListView actClassifyLv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_classify_pb)
    ProgressBar actClassifyPb;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.act_classify_null)
    TextView actClassifyNull;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.act_classify_record_container)
    ScrollView actClassifyRecordContainer;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;

    /**
     * Holds the category type list that inites turns into chips.
     */
    private ClassifyBean classifyBean = new ClassifyBean();
    private FlowLayout flowLayout;
    /**
     * Category name to type id; if two types share a name, the later id replaces the earlier one.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * Every chip created, so that a click can reset all of them before highlighting the tapped
     * one.
     */
    List<TextView> mView = new ArrayList<TextView>();
    private String name;
    /**
     * Selected type id; it starts at 1, the type requested by initData, and each new LoadDataTask
     * and ClassifyAdapter copies it at construction.
     */
    private int id = 1;
    private List<ClassifyBean.GetGameListByTypeResultBean> mDatas = new ArrayList<>();
    private ArrayList<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
    private ClassifyAdapter adapter;
    /**
     * Latest submitted task; the UI-thread callback compares itself against this field so results
     * from superseded taps are dropped.
     */
    private LoadDataTask mLoadDataTask = new LoadDataTask();
    private ClassifyListProtocol classifyListProtocol = new ClassifyListProtocol();
    private ClassifyBean classifyListBean = new ClassifyBean();

    @Override
    public LoadingPager.LoadDataResult initData() {
        ClassifyProtocol classifyProtocol = new ClassifyProtocol();
        try {
            classifyBean = classifyProtocol.loadDataFromNet("");

            classifyListProtocol = new ClassifyListProtocol();//网络请求列表数据
            // The path has the same shape LoadDataTask builds, where the third segment carries the
            // type id; here it is fixed at 1 to match id's start value.
            classifyListBean = classifyListProtocol.loadData("0/1/1/1");

            mDatas = classifyListBean.getGetGameListByTypeResult();//所有的游戏数据
            data = new ArrayList<>();
            //遍历所有游戏数据，放入集合中
            if(mDatas != null){
                // Copies each entry field by field into a detail bean, the item type ItemAdapter
                // takes; a null list leaves data empty.
                for (int i = 0; i < mDatas.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean listBean = mDatas.get(i);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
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
                    data.add(infoBean);
                }
            }
            // The returned state is derived from classifyProtocol alone, not from the game list.
            return checkResData(classifyProtocol);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from either request reports ERROR; fields keep whatever the steps
            // before the failure assigned.
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_classify, null);
        ButterKnife.bind(this, inflate);
        // Hides the title row of the inflated layout.
        homeLlTitle.setVisibility(View.GONE);
        inites();
        // Only a null game list switches to the empty-text view; an empty but non-null list still
        // shows the list, with no rows.
        if(mDatas != null){
            actClassifyNull.setVisibility(View.GONE);
            actClassifyLv.setVisibility(View.VISIBLE);
            // The adapter copies the current id, so its paging stays on this category.
            adapter = new ClassifyAdapter(actClassifyLv,data,mActivity);
            actClassifyLv.setAdapter(adapter);
        }else{
            actClassifyLv.setVisibility(View.GONE);
            actClassifyNull.setVisibility(View.VISIBLE);
        }

        return inflate;
    }

    private void inites() {
        // Clearing first means a repeated call replaces the flow layout rather than adding a
        // second child, which a ScrollView does not allow.
        actClassifyRecordContainer.removeAllViews();
        flowLayout = new FlowLayout(UIUtils.getContext());//自定义流式布局
        flowLayout.setmViews(6);
        if(classifyBean.getGetAppGameTypeResult() != null){
            for (int i = 0; i < classifyBean.getGetAppGameTypeResult().size(); i++) {
                final TextView childView = new TextView(UIUtils.getContext());
                ClassifyBean.GetAppGameTypeResultBean getAppGameTypeResultBean = classifyBean.getGetAppGameTypeResult().get(i);
                name = getAppGameTypeResultBean.get_GameTypeName();
                int gid = getAppGameTypeResultBean.get_GameTypeID();
                map.put(name,gid);//每种分类的名字和id放在map中
                childView.setText(name);
                childView.setTextSize(12);
                childView.setTypeface(Typeface.MONOSPACE);
                childView.setGravity(Gravity.CENTER);
                int padding = UIUtils.dp2Px(5);
                childView.setPadding(padding,padding,padding,padding);
                childView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                // The chip whose name equals tName starts highlighted; this sets only the initial
                // look and does not change id.
                if(tName.equals(name)){
                    childView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                    childView.setTextColor(Color.parseColor("#ff5400"));
                }else{
                    childView.setTextColor(Color.parseColor("#808080"));
                }

                flowLayout.addView(childView);
                mView.add(childView);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets every chip, then highlights the tapped one, so only one chip
                        // looks selected after each click.
                        for (int i = 0; i < mView.size(); i++) {
                            mView.get(i).setTextColor(Color.parseColor("#808080"));
                            mView.get(i).setBackgroundResource(R.drawable.search_bar_edit_normal);
                        }
                        name = childView.getText().toString().trim();
                        childView.setTextColor(Color.parseColor("#ff5400"));
                        childView.setBackgroundResource(R.drawable.search_bar_edit_pressed);

                        actClassifyPb.setVisibility(View.VISIBLE);//分类数据装载等待的进度条
                        // If the name is not in map, id keeps its previous value and the previous
                        // type is fetched again.
                        if(map.keySet().contains(name)){
                            id = map.get(name);
                        }
                        // Starts a fresh task that copies id as it is now.
                        sousy();
                    }
                });
            }
        }
        actClassifyRecordContainer.addView(flowLayout);
    }

    /**
     * 点击按钮刷新列表数据
     */
    private void sousy() {
        // Replacing the field before submission marks any earlier task as stale; the older task
        // still finishes its request, but its UI update is skipped.
        mLoadDataTask = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
    }

    /*
    完成具体的加载列表数据 -> 点击按钮刷新列表数据
     */
    class LoadDataTask implements Runnable{
        /**
         * Fixed when the task is constructed, so later changes to id do not affect a request
         * already submitted; a chip with id 5 gives the path 0/1/5/1.
         */
        private final int typeId = id;
        @Override
        public void run() {
            // Overwrites the shared protocol field, which the current adapter's onLoadMore also
            // reads for paging.
            classifyListProtocol = new ClassifyListProtocol();//网络请求列表数据
            try {
                ClassifyBean classifyBean = classifyListProtocol.loadDataFromNet("0/1/"+typeId+"/1");//服务器网络解析数据
                final List<ClassifyBean.GetGameListByTypeResultBean> mDatas = classifyBean.getGetGameListByTypeResult();//所有的游戏数据

                final ArrayList<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
                //遍历所有游戏数据，放入集合中
                if(mDatas != null){
                    for (int i = 0; i < mDatas.size(); i++) {
                        ClassifyBean.GetGameListByTypeResultBean listBean = mDatas.get(i);
                        DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                        infoBean._agio = listBean.get_agio();
                        infoBean._fagio = listBean.get_isFirstAgio();
                        infoBean._isbt = listBean.get_isbt();
                        infoBean._atype = listBean.get_atype();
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
                        data.add(infoBean);
                    }
                }
                // Views are touched only on the UI thread, and the fragment's list fields are
                // swapped there too.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a stale result: if chip A and then chip B are tapped quickly, A's
                        // response arriving after B's task was submitted is ignored.
                        if(mLoadDataTask != LoadDataTask.this){
                            return;
                        }
                        ClassifyFragment.this.mDatas = mDatas;
                        ClassifyFragment.this.data = data;
                        actClassifyPb.setVisibility(View.GONE);//进度条消失
                        if(mDatas != null){
                            actClassifyNull.setVisibility(View.GONE);
                            actClassifyLv.setVisibility(View.VISIBLE);
                            // A fresh adapter starts paging again from page 1 for the category
                            // just loaded.
                            adapter = new ClassifyAdapter(actClassifyLv,data,mActivity);
                            actClassifyLv.setAdapter(adapter);
                        }else{
                            actClassifyLv.setVisibility(View.GONE);
                            actClassifyNull.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound view may already be null here, since unbind clears the fields.
                        if(actClassifyPb != null){
                            actClassifyPb.setVisibility(View.GONE);
                        }
                        Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 完成列表数据的显示和加载更多
     */
    class ClassifyAdapter extends ItemAdapter{

        public ClassifyAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }

        /**
         * Last page requested; page 1 comes from the first load, so the first onLoadMore fetches
         * page 2.
         */
        int i = 1;//分类装载数据的页数
        /**
         * Type id copied at construction, so paging stays on the category this list was built for.
         */
        private final int typeId = id;

        @Override
        public List<DetailBean.GetGameInfoResultBean> onLoadMore() throws Exception {
            // Blocks the calling thread for one second before each page request.
            SystemClock.sleep(1000);
            i++;
            // The paging path starts with 1 instead of the 0 used for first pages; with typeId 5
            // and i at 2 it is 1/1/5/2.
            ClassifyBean  classifyBean1 = classifyListProtocol.loadDataFromNet("1/1/"+typeId+"/"+i);//服务器网络解析数据
            LogUtils.s("加载更多数据 ---------->"+i);
            // A null list is treated as the end of the data.
            if(classifyBean1.getGetGameListByTypeResult() != null){

                List<ClassifyBean.GetGameListByTypeResultBean> mDatas = classifyBean1.getGetGameListByTypeResult();//所有的游戏数据

                ArrayList<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
                //遍历所有游戏数据，放入集合中
                for (int i = 0; i < mDatas.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean listBean = mDatas.get(i);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                    infoBean._agio = listBean.get_agio();
                    infoBean._isbt = listBean.get_isbt();
                    infoBean._fagio = listBean.get_isFirstAgio();
                    infoBean._atype = listBean.get_atype();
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
                    data.add(infoBean);
                }

                // Returns only the new page's items.
                return data;
            }else{
                // The toast is posted to the UI thread because onLoadMore may run elsewhere.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                // Rolls the page counter back so the next attempt asks for the same page: i goes
                // from 3 to 4 for a reply with no list, then back to 3.
                i--;
            }
            // For the no-more-data case, the result comes from the base class.
            return super.onLoadMore();
        }
    }

    /**
     * Name of the category highlighted when the chips are first built; as a field it is
     * initialised before any method runs, even though it is declared last.
     */
    private String tName = "角色扮演";
}
