/*
 * Builds the game search screen: history keywords come from the local store, and the game
 * categories and hot games come from the network. initData fills the fields, and initSuccessView
 * then inflates and binds the layout and calls inits, which turns those fields into tappable tag
 * groups. So initData's results must be in place before the view is built. Pressing search on the
 * keyboard, tapping the search button, or tapping a history or hot tag calls sousy, which submits
 * a LoadDataTask to a thread pool. The task posts every view change back to the main handler. The
 * lifecycle callbacks attach the result list's item holders to DownloadManager, detach them, and
 * reconcile each one's download state with the apk on disk.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.ClassifyActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.adapter.ItemSeekAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClassifyBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.SeekBean;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ItemSeekHolder;
import com.galnelix.app5ksy.holder.ManageHotHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.ClassifyProtocol;
import com.galnelix.app5ksy.protocol.SeekMoudleProtocol;
import com.galnelix.app5ksy.protocol.SeekProtocol;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.SeekDbUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The fragment switches between two areas: the tag content (history, categories, hot games) and
 * the result list. Back and clear return to the tag content, and a search with results replaces
 * it.
 */
public class SeekFragment extends BaseFragment {
    private static final String TAG = "SeekFragment";
    @BindView(R.id.act_fl_seek_sousy)
    FrameLayout actFlSeekSousy;
    @BindView(R.id.act_seek_sousy)
    ImageView actSeekSousy;
    @BindView(R.id.act_seek_fl)
    FrameLayout actSeekFl;
    @BindView(R.id.act_seek_result)
    ListView actSeekResult;
    @BindView(R.id.act_seek_pb)
    AVLoadingIndicatorView actSeekPb;
    @BindView(R.id.act_fl_seek_back)
    FrameLayout actFlSeekBack;
    @BindView(R.id.act_seek_back)
    ImageView actSeekBack;
    @BindView(R.id.act_seek_ed_clear)
    ImageView actSeekEdClear;
    @BindView(R.id.act_seek_ed_name)
    EditText actSeekEdName;
    @BindView(R.id.act_seek_ll)
    LinearLayout actSeekLl;
    @BindView(R.id.act_seek_null)
    TextView actSeekNull;
    @BindView(R.id.act_seek_clear)
    TextView actSeekClear;
    @BindView(R.id.act_seek_record_container)
    ScrollView actSeekRecordContainer;
    @BindView(R.id.act_seek_content)
    LinearLayout actSeekContent;
    @BindView(R.id.act_seek_sv)
    ScrollView actSeekSv;
    /**
     * Holds the task last created by sousy; the task's run sets it back to null when it ends.
     */
    private LoadDataTask mLoadDataTask;
    /**
     * Set in initSuccessView by casting the host, so the host must be a MainActivity; it is used
     * for back navigation and as the result adapter's activity.
     */
    MainActivity activity;
    //标签流按钮
    private FlowLayout flowLayout;
    /**
     * History keywords in stored order; inits shows them last-first, and a new search appends one
     * on the main thread.
     */
    private List<String> mDatas = new ArrayList<>();
    @BindView(R.id.item_seek_moudle_gv)
    ScrollView itemSeekMoudleGv;

    /**
     * 游戏分类名
     */
    private String name;
    /**
     * 分类bean类
     */
    private ClassifyBean classifyBean;
    /**
     * Stays null when the category request returns no bean, and inits then builds no category
     * tags.
     */
    private List<ClassifyBean.GetAppGameTypeResultBean> getAppGameTypeResult;
    /**
     * 流式默认按钮数据集合
     */
    private List<SeekMoudleBean.HotGameResultBean> mData;
    //泛型列表数据
    List<DetailBean.GetGameInfoResultBean> datas;
    /**
     * 获取textView存放到集合中,用于切换选中
     */
    List<TextView> mView = new ArrayList<>();
    /**
     * Taken when the fragment object is constructed, so the cast needs the application context to
     * be MyApplication at that moment.
     */
    MyApplication application = (MyApplication) UIUtils.getContext();
    // 开服搜索标记
    private int open;
    /**
     * The application's shared map, not a copy. initData writes "open" into it, and each category
     * tap records that category's gid and name.
     */
    Map<String, String> mCacheFile = application.mCacheFile;
    /**
     * 游戏详情列表
     */
    private List<SeekBean.SearchGameInfoResultBean> resultDatas;
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * Created once and reused, so every rebuild in inits shows the same holder view.
     */
    private ManageHotHolder manageHotHolder;
    /**
     * Replaced on each successful search; the lifecycle methods walk its holders to attach or
     * detach download observers.
     */
    private MyResultAdapter adapter;


    /**
     * Puts the type under "BUNDLE_KEY_TYPE" in the fragment's arguments.
     */
    public static SeekFragment newInstance(String type) {
        SeekFragment fragment = new SeekFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public LoadingPager.LoadDataResult initData() {
        MyApplication application = (MyApplication) UIUtils.getContext();
        // Resets the shared "open" entry to "0" on every load.
        application.mCacheFile.put("open", "0");
        // Cleared first so a repeated load does not append the stored keywords a second time.
        mDatas.clear();
        //加载缓存的搜索内容
        SeekDbUtils.queryData("", mDatas);
        ClassifyProtocol classifyProtocol = new ClassifyProtocol();
        SeekMoudleProtocol seekMoudleProtocol = new SeekMoudleProtocol();
        try {
            classifyBean = classifyProtocol.loadDataFromNet("");
            if (classifyBean != null) {
                // A null bean leaves getAppGameTypeResult as it was, so category tags from an
                // earlier load can remain.
                getAppGameTypeResult = classifyBean.getGetAppGameTypeResult();
            }
            // The hot-game list both fills mData for the hot tags and the recommend holder, and is
            // the only response checked for the pager result.
            SeekMoudleBean data = seekMoudleProtocol.loadData("11");
            mData = data.getHotGameResult();
            //检查由网络请求回来的数据
            return checkResData(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;

    }

    @Override
    public View initSuccessView() {
        // ButterKnife.bind must run before inits, because inits and the listeners use the bound
        // views.
        View view = View.inflate(UIUtils.getContext(), R.layout.act_seek, null);
        ButterKnife.bind(this, view);
        activity = (MainActivity) getActivity();
        // RGB 255, 84, 0 is hex ff5400, the same orange that marks a selected category tag.
        actSeekLl.setBackgroundColor(Color.rgb(255, 84, 0));
        inits();
        initListeners();

        // open is only read here when the view is built, so the hint reflects the last value read
        // from the host intent.
        if (open == 1) {
            actSeekEdName.setHint("搜索游戏开服时间");
        } else {
            actSeekEdName.setHint("搜索游戏");
        }
        return view;
    }

    /**
     * 加载监听器
     */
    private void initListeners() {
        // Only the keyboard's search action is consumed: it hides the soft keyboard and then
        // searches. Other actions return false and keep their default handling.
        actSeekEdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    sousy();
                    return true;
                }
                return false;
            }
        });
        actSeekEdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed text, so input of only spaces, e.g. "   ", still hides the
                // clear icon.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    actSeekEdClear.setVisibility(View.GONE);
                } else {
                    actSeekEdClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the whole tag area from mData, getAppGameTypeResult and mDatas. It is called after
     * every search and on each re-show, and its first step hides the loading indicator. That is
     * why the search callbacks call it even when the search fails.
     */
    private void inits() {
        // Skipped when the views are not bound, for example before initSuccessView has run.
        if (actSeekFl != null) {
            if (actSeekPb != null) {
                actSeekPb.setVisibility(View.GONE);
                actSeekPb.hide();
            }
            //推荐网格处理
            if (manageHotHolder == null) {
                manageHotHolder = ManageHotHolder.newInstance();
                actSeekFl.addView(manageHotHolder.mHolderView);
            } else {
                // A view that already has a parent cannot be added again, so the container is
                // emptied before the reused holder view goes back in.
                actSeekFl.removeAllViews();
                actSeekFl.addView(manageHotHolder.mHolderView);
            }
            manageHotHolder.setDataAndRefreshHolderView(mData);
            //加载流式数据
            if (null != actSeekRecordContainer) {
                // All three tag containers and mView are emptied first, so repeated calls replace
                // the tags instead of stacking them.
                actSeekRecordContainer.removeAllViews();
                actSeekSv.removeAllViews();
                //搜索搜索网格处理
                itemSeekMoudleGv.removeAllViews();
                mView.clear();
                //加载缓存到流式容器里面的数据
                flowLayout = new FlowLayout(UIUtils.getContext());
                // 获取搜索记录
                flowLayout.setmLines(2);
                // Walks backwards so the newest keyword comes first; for mDatas [a, b, c] the tags
                // read c, b, a.
                for (int i = mDatas.size() - 1; i >= 0; i--) {
                    final TextView textView = new TextView(UIUtils.getContext());
                    final String data = mDatas.get(i);
                    textView.setText(data);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(14.0F);
                    int padding = UIUtils.dp2Px(5);
                    textView.setTypeface(Typeface.MONOSPACE);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setTextColor(Color.WHITE);
                    //新建背景drawable
                    GradientDrawable normalDrawable = new GradientDrawable();
                    normalDrawable.setCornerRadius(UIUtils.dp2Px(10));// 设置圆角
                    //随机产生颜色
                    Random random = new Random();
                    int alpha = 255;
                    // nextInt(101) gives 0 to 100, so each channel lands in 100 to 200. For
                    // example, 37 gives 137, which keeps the white text readable on a mid-light
                    // colour.
                    int red = random.nextInt(101) + 100; // 0-100 + 100 = 100-200
                    int green = random.nextInt(101) + 100;
                    int blue = random.nextInt(101) + 100;
                    int argb = Color.argb(alpha, red, green, blue);
                    normalDrawable.setColor(argb);
                    //按下之后的背景drawable
                    GradientDrawable pressedDrawable = new GradientDrawable();
                    pressedDrawable.setCornerRadius(UIUtils.dp2Px(10));// 设置圆角
                    pressedDrawable.setColor(Color.DKGRAY);
                    //创建状态选择器StateListDrawable
                    StateListDrawable selectorDrawable = new StateListDrawable();
                    // The two state sets are mutually exclusive: released shows the random colour,
                    // pressed shows dark grey.
                    selectorDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                    selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                    textView.setBackgroundDrawable(selectorDrawable);
                    textView.setClickable(true);
                    flowLayout.addView(textView);
                    // Puts the keyword in the field with the caret at its end, then runs the same
                    // search as the search button.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actSeekEdName.setText(data);
                            actSeekEdName.setSelection(data.length());
                            sousy();
                        }
                    });
                }
                actSeekRecordContainer.addView(flowLayout);
                //分类流式数据
                FlowLayout flowLayout = new FlowLayout(UIUtils.getContext());
                flowLayout.setmViews(6);
                if (getAppGameTypeResult != null) {
                    for (int i = 0; i < getAppGameTypeResult.size(); i++) {
                        final TextView childView = new TextView(UIUtils.getContext());
                        ClassifyBean.GetAppGameTypeResultBean getAppGameTypeResultBean = getAppGameTypeResult.get(i);
                        // The name field is overwritten on each pass and ends holding the last
                        // category; the click handler reads the tapped view's own text instead.
                        name = getAppGameTypeResultBean.get_GameTypeName();
                        final int gid = getAppGameTypeResultBean.get_GameTypeID();
                        childView.setText(name);
                        childView.setGravity(Gravity.CENTER);
                        int childPadding = UIUtils.dp2Px(5);
                        childView.setPadding(childPadding, childPadding, childPadding, childPadding);
                        childView.setTextSize(12.0F);
                        childView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                        childView.setTextColor(Color.parseColor("#808080"));
                        childView.setTypeface(Typeface.MONOSPACE);
                        childView.setClickable(true);

                        flowLayout.addView(childView);
                        //存放到集合中
                        mView.add(childView);

                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击切换颜色
                                for (int j = 0; j < mView.size(); j++) {
                                    mView.get(j).setTextColor(Color.parseColor("#808080"));
                                    mView.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                                }
                                name = childView.getText().toString().trim();
                                childView.setTextColor(Color.parseColor("#ff5400"));
                                childView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                                //跳转到分类游戏展示界面
                                Intent intent = new Intent(UIUtils.getContext(), ClassifyActivity.class);
                                intent.putExtra("name", name);
                                intent.putExtra("gid", gid);
                                startActivity(intent);
                                // Runs after the ClassifyActivity start, recording this gid and
                                // name in the shared application map.
                                mCacheFile.put("" + gid, name);
                            }
                        });
                    }
                }
                actSeekSv.addView(flowLayout);

                //热门搜索
                FlowLayout flowLayoutDefault = new FlowLayout(UIUtils.getContext());
                if (mData != null) {
                    for (int i = 0; i < mData.size(); i++) {
                        final TextView childView = new TextView(UIUtils.getContext());
                        final SeekMoudleBean.HotGameResultBean hotGameResultBean = mData.get(i);
                        childView.setGravity(Gravity.CENTER);
                        int childPadding = UIUtils.dp2Px(5);
                        childView.setPadding(childPadding, childPadding, childPadding, childPadding);
                        childView.setTextSize(12.0F);
                        childView.setText(hotGameResultBean.get_gname());
                        childView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                        childView.setTextColor(Color.parseColor("#808080"));
                        childView.setTypeface(Typeface.MONOSPACE);
                        childView.setClickable(true);

                        flowLayoutDefault.addView(childView);
                        //存放到集合中
                        mView.add(childView);
                        // Hot tags are reset by category taps through mView but do not change
                        // colour themselves; a tap fills the field and searches.
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actSeekEdName.setText(hotGameResultBean.get_gname());
                                actSeekEdName.setSelection(hotGameResultBean.get_gname().length());
                                sousy();
                            }
                        });
                    }
                }
                itemSeekMoudleGv.addView(flowLayoutDefault);
            }
        }
    }

    @OnClick({R.id.act_fl_seek_back, R.id.act_fl_seek_sousy, R.id.act_seek_clear, R.id.act_seek_ed_clear, R.id.act_seek_null})
    public void onClick(View view) {
        // Back first leaves the result list for the tag content; only when no results are shown
        // does it switch the main activity to its home tab.
        switch (view.getId()) {
            case R.id.act_fl_seek_back:
                if (actSeekResult.getVisibility() == View.VISIBLE) {
                    actSeekFl.setVisibility(View.GONE);
                    actSeekNull.setVisibility(View.GONE);
                    actSeekResult.setVisibility(View.GONE);
                    actSeekContent.setVisibility(View.VISIBLE);
                } else {
                    if (activity.mainHome != null) {
                        activity.mainHome.setChecked(true);
                        activity.onViewClicked(activity.mainHome);
                    }
                }
                break;
            case R.id.act_seek_ed_clear:
                // Emptying the text also hides the clear icon through afterTextChanged, then the
                // view returns to the tag content.
                actSeekEdName.setText("");
                actSeekFl.setVisibility(View.GONE);
                actSeekNull.setVisibility(View.GONE);
                actSeekContent.setVisibility(View.VISIBLE);
                actSeekResult.setVisibility(View.GONE);
                break;
            case R.id.act_fl_seek_sousy:
                sousy();
                break;
            case R.id.act_seek_null:
                Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.act_seek_clear:
                // Removes the history from the store, from memory and from the history flow
                // layout, so no step shows the old tags again.
                SeekDbUtils.deleteData();
                mDatas.clear();
                flowLayout.removeAllViews();
                break;
        }
    }

    /**
     * 执行搜索操作
     */
    private void sousy() {
        // Fast repeated taps are dropped, so a double tap submits one search.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // keyword must be set before the task is constructed, because LoadDataTask copies it in
        // its field initializer.
        keyword = actSeekEdName.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(UIUtils.getContext(), "请输入要搜索的游戏名", Toast.LENGTH_SHORT).show();
            return;
        }
        //开启加载动画
        actSeekPb.setVisibility(View.VISIBLE);
        actSeekPb.show();
        mLoadDataTask = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
    }

    /**
     * Runs on a pool thread. It logs the word, fetches the results, converts them, then posts the
     * view changes to the main handler, and runs once per search.
     */
    class LoadDataTask implements Runnable {
        // Taken when the search starts, so a later search does not change this one's keyword.
        private final String keyword = SeekFragment.this.keyword;

        @Override
        public void run() {
            SeekProtocol protocol = new SeekProtocol();
            // Uses the first stored session; with none, the log is sent with user id 0 and an
            // empty account name.
            Session mSession = DataSupport.findFirst(Session.class);
            if (mSession == null) {
                mSession = new Session();
                mSession.sessionId = 0;
                mSession.userName = "";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("UserID", mSession.sessionId);
                json.put("KeyWord", keyword);
                json.put("UserAccount", mSession.userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The word log has its own try, so an IOException here does not cancel the
                // search.
                try {
                    String s = protocol.post("http://api.gamehub.example:927/MGAppBaseService.svc/SearchWordLog", json.toString());
                    LogUtils.e(TAG, s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The search itself; an IOException here skips everything below up to the catch.
                SeekBean seekBean = protocol.loadDataFromNet(keyword);
                datas = new ArrayList<DetailBean.GetGameInfoResultBean>();
                List<SeekBean.SearchGameInfoResultBean> lists = seekBean.getSearchGameInfoResult();
                // A null result list posts the empty-result view and a rebuild. The code below
                // still runs, but the final post shows no list because resultDatas is null.
                if (seekBean.getSearchGameInfoResult() == null) {
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            //填充失败界面
                            if (actSeekNull != null && actSeekFl != null) {
                                actSeekNull.setVisibility(View.VISIBLE);
                                actSeekFl.setVisibility(View.VISIBLE);
                            }
                            inits();
                        }
                    });
                }
                // A keyword is stored only once. The in-memory append is posted before the final
                // rebuild, and the handler runs posts in order, so the new keyword appears in the
                // rebuilt history.
                boolean lCacheText = SeekDbUtils.hasData(keyword);
                if (!lCacheText) {
                    SeekDbUtils.insertData(keyword);
                    final String addedKeyword = keyword;
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mDatas.add(addedKeyword);
                        }
                    });
                }
                // Copies each result field by field into the DetailBean item type that
                // ItemSeekAdapter displays.
                if (lists != null) {
                    for (int i = 0; i < lists.size(); i++) {
                        SeekBean.SearchGameInfoResultBean listBean = lists.get(i);
                        DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                        getGameInfoResultBean._agio = listBean.get_agio();
                        getGameInfoResultBean._isbt = listBean.get_isbt();
                        getGameInfoResultBean._cgameid = listBean.get_cgameid();
                        getGameInfoResultBean._atype = listBean.get_atype();
                        getGameInfoResultBean._fagio = listBean.get_isFirstAgio();
                        getGameInfoResultBean._aword = listBean.get_aword();
                        getGameInfoResultBean._gameid = listBean.get_gameid();
                        getGameInfoResultBean._gametypename = listBean.get_gametypename();
                        getGameInfoResultBean._gicon = listBean.get_gicon();
                        getGameInfoResultBean._gsize = listBean.get_gsize();
                        getGameInfoResultBean._gname = listBean.get_gname();
                        getGameInfoResultBean._gurl = listBean.get_gurl();
                        getGameInfoResultBean._opentime = listBean.get_opentime();
                        getGameInfoResultBean._pack = listBean.get_pack();
                        getGameInfoResultBean._tag = listBean.get_tag();
                        getGameInfoResultBean.setList_app_stime(listBean.getList_app_stime());
                        datas.add(getGameInfoResultBean);
                    }
                }
                // resultDatas and datas are written here on the pool thread and read by the
                // runnable posted next.
                resultDatas = seekBean.getSearchGameInfoResult();
                LogUtils.s("请求结果为:" + String.valueOf(resultDatas));
                //运行在主线程
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The view checks skip the update when the views are not bound; a non-null
                        // result list hides the tag content and shows a fresh adapter.
                        if (resultDatas != null && actSeekNull != null && actSeekFl != null) {
                            actSeekNull.setVisibility(View.GONE);
                            actSeekContent.setVisibility(View.GONE);
                            actSeekFl.setVisibility(View.GONE);
                            actSeekResult.setVisibility(View.VISIBLE);
                            //填充界面并显示
                            adapter = new MyResultAdapter(actSeekResult, datas, activity);
                            actSeekResult.setAdapter(adapter);
                        }
                        // Runs whether or not results were shown, which hides the indicator and
                        // refreshes the history tags.
                        inits();
                    }
                });
            } catch (IOException e) {
                // Any IOException from the search lands here. A toast is shown and
                // the tags are rebuilt so the indicator is hidden.
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                        inits();
                    }
                });
                e.printStackTrace();
            }
            // Set when the run ends, whatever the outcome.
            mLoadDataTask = null;
        }
    }

    /**
     * Search results arrive in one response, so the list offers no load-more step.
     */
    class MyResultAdapter extends ItemSeekAdapter {

        public MyResultAdapter(AbsListView alv, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(alv, datas, activity);
        }

        @Override
        public boolean hasLoadMore() {
            return false;
        }
    }

    /**
     * Hiding detaches every result holder from DownloadManager. Showing again re-reads open,
     * reloads the history and rebuilds the tags, then re-attaches the holders with their download
     * state reconciled.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (adapter != null) {
                List<ItemSeekHolder> itemHolders = adapter.mItemHolders;
                for (ItemSeekHolder itemHolder : itemHolders) {
                    //取消监听
                    DownloadManager.getInstance().deleteObserver(itemHolder);
                }
            }
        } else {
            LogUtils.s("onPause");
            // The value comes from the host activity's intent extra "opean", with 0 when it is
            // absent.
            open = getActivity().getIntent().getIntExtra("opean", 0);
            LogUtils.d(TAG, "onRestart called." + "传值为:" + open);
            // mDatas is cleared first here, as in initData.
            mDatas.clear();
            SeekDbUtils.queryData("", mDatas);
            inits();
            if (adapter != null) {
                List<ItemSeekHolder> itemHolders = adapter.mItemHolders;
                for (ItemSeekHolder itemHolder : itemHolders) {
                    //开始监听
                    DownloadManager.getInstance().addObserver(itemHolder);
                    //获取下载状态信息
                    DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                    // The expected apk is named after the package, e.g. package p gives p.apk in
                    // the "apk" directory.
                    String dir = FileUtils.getDir("apk");
                    String packageName = downLoadInfo.packageName + ".apk";
                    File file = new File(dir, packageName);
                    if (file.exists()) {
                        //本地文件大小
                        long fileLength = file.length();
                        //网络上包大小
                        DetailBean.GetGameInfoResultBean getGameInfoResultBean = itemHolder.mData;
                        // The size recorded under this item's _pack value is compared with the
                        // bytes on disk.
                        long pack = SPUtils.getLong(UIUtils.getContext(), getGameInfoResultBean._pack);
                        // With a size mismatch and a state other than 1 or 3, the info becomes
                        // state 2 with progress set to the bytes on disk. For example, a 3 MB
                        // partial file of a 10 MB package gives progress of 3 MB.
                        if (fileLength != pack) {
                            //判断状态
                            if (downLoadInfo.curState != 1
                                    && downLoadInfo.curState != 3) {
                                //更新状态
                                downLoadInfo.curState = 2;
                                //更新进度
                                downLoadInfo.progress = file.length();
                            }
                        }
                    }
                    //通知更新
                    DownloadManager.getInstance().notifyObservers(downLoadInfo);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        open = getActivity().getIntent().getIntExtra("opean", 0);
        LogUtils.d(TAG, "onRestart called." + "传值为:" + open);
        if (adapter != null) {
            List<ItemSeekHolder> itemHolders = adapter.mItemHolders;
            for (ItemSeekHolder itemHolder : itemHolders) {
                //开始监听
                DownloadManager.getInstance().addObserver(itemHolder);
                //获取下载状态信息
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                String dir = FileUtils.getDir("apk");
                String packageName = downLoadInfo.packageName + ".apk";
                File file = new File(dir, packageName);
                if (file.exists()) {
                    //本地文件大小
                    long fileLength = file.length();
                    //网络上包大小
                    DetailBean.GetGameInfoResultBean getGameInfoResultBean = itemHolder.mData;
                    long pack = SPUtils.getLong(UIUtils.getContext(), getGameInfoResultBean._pack);
                    if (fileLength != pack) {
                        //判断状态
                        if (downLoadInfo.curState != 1
                                && downLoadInfo.curState != 3) {
                            //更新状态
                            downLoadInfo.curState = 2;
                            //更新进度
                            downLoadInfo.progress = file.length();
                        }
                    }
                }
                //通知更新
                DownloadManager.getInstance().notifyObservers(downLoadInfo);
                DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            List<ItemSeekHolder> itemHolders = adapter.mItemHolders;
            for (ItemSeekHolder itemHolder : itemHolders) {
                //取消监听
                DownloadManager.getInstance().deleteObserver(itemHolder);
            }
        }
        super.onPause();
    }
}
