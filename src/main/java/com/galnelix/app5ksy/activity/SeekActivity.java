/*
 * Runs a game search screen. onInitData loads the stored search history and makes three network
 * requests: the category list, the hot-game module and a banner that supplies the search hint.
 * initSuccessView then inflates and binds the layout, and inits turns that data into tappable tag
 * rows. Any search trigger ends in sousy, which submits a LoadDataTask to a thread pool. The task
 * stores and logs the keyword, fetches the results, converts them and posts back to the main
 * thread to show a MyResultAdapter list or an empty message, then rebuilds the panel. onResume and
 * onPause attach and detach that adapter's holders as download observers.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.galnelix.app5ksy.adapter.ItemSeekAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClassifyBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.SeekBean;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ItemSeekHolder;
import com.galnelix.app5ksy.holder.ManageHotHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.ClassifyProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.SeekMoudleProtocol;
import com.galnelix.app5ksy.protocol.SeekProtocol;
import com.galnelix.app5ksy.receiver.NetChangeReceiver;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SeekActivity extends BaseActivity{

    /**
     * Log tag shared by the lifecycle and search logging below.
     */
    private static final String TAG = "SeekActivity";
    @BindView(R.id.act_seek_back)
    ImageView actSeekBack;
    @BindView(R.id.act_fl_seek_back)
    FrameLayout actFlSeekBack;
    @BindView(R.id.act_seek_ed_name)
    EditText actSeekEdName;
    @BindView(R.id.act_seek_ed_clear)
    ImageView actSeekEdClear;
    @BindView(R.id.act_seek_sousy)
    ImageView actSeekSousy;
    @BindView(R.id.act_fl_seek_sousy)
    FrameLayout actFlSeekSousy;
    @BindView(R.id.act_seek_result)
    ListView actSeekResult;
    @BindView(R.id.act_seek_record_container)
    ScrollView actSeekRecordContainer;
    @BindView(R.id.act_seek_clear)
    TextView actSeekClear;
    @BindView(R.id.act_seek_content)
    LinearLayout actSeekContent;
    @BindView(R.id.act_seek_null)
    TextView actSeekNull;
    @BindView(R.id.act_seek_ll)
    LinearLayout actSeekLl;
    @BindView(R.id.act_seek_pb)
    AVLoadingIndicatorView actSeekPb;
    @BindView(R.id.act_seek_fl)
    FrameLayout actSeekFl;
    /**
     * Result rows handed to MyResultAdapter; each LoadDataTask replaces this list on its worker
     * thread before posting the code that reads it.
     */
    List<DetailBean.GetGameInfoResultBean> datas;
    @BindView(R.id.act_seek_sv)
    ScrollView actSeekSv;
    @BindView(R.id.item_seek_moudle_gv)
    ScrollView itemSeekMoudleGv;

    /**
     * Category list from onInitData; inits builds one category tag per entry of its
     * getAppGameTypeResult list.
     */
    private ClassifyBean classifyBean;
    private NetChangeReceiver receiver;
    /**
     * First entry of the banner response, kept only when that list is non-empty; its title becomes
     * the search box hint.
     */
    private HomeBean.GetAPPBannerResultBean searchAppBannerBean;
    /**
     * Hot-game list from onInitData; it feeds both the ManageHotHolder and the third tag row in
     * inits.
     */
    private List<SeekMoudleBean.HotGameResultBean> mMoudleData;
    private ManageHotHolder manageHotHolder;
    /**
     * Last trimmed query from sousy; a LoadDataTask copies it when constructed.
     */
    private String str;
    private MyResultAdapter adapter;
    private LoadDataTask mLoadDataTask;
    /**
     * Value of the "opean" intent extra, re-read on every resume and stored in the shared cache as
     * "open".
     */
    private int open;
    /**
     * Search history strings, refilled from SeekDbUtils in onInitData, appended on the main thread
     * for each new keyword and emptied by the clear-history button.
     */
    private List<String> mDatas = new ArrayList<String>();
    private FlowLayout flowLayout;
    /**
     * Every category and hot-game tag, so a category tap can first reset all of them to the grey
     * normal style.
     */
    List<TextView> mView = new ArrayList<>();
    /**
     * Category name; the loop in inits leaves the last category's name here, and each category tap
     * overwrites it.
     */
    private String name;
    MyApplication application = (MyApplication) UIUtils.getContext();
    /**
     * Map shared through MyApplication; category taps write gid to name pairs into it, and
     * onResume writes the "open" value.
     */
    Map<String, String> mCacheFile = application.mCacheFile;


    /**
     * Returns ERROR only when one of the network loads throws IOException. Otherwise the status
     * comes from checkResData on the hot-module bean, and the category and banner results only
     * need to avoid throwing. Fields set here are read by inits later.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // Cleared first so a reload replaces the history instead of appending a second copy of it.
        mDatas.clear();
        SeekDbUtils.queryData("", mDatas);
        ClassifyProtocol classifyProtocol = new ClassifyProtocol();
        SeekMoudleProtocol seekMoudleProtocol = new SeekMoudleProtocol();
        try {
            classifyBean = classifyProtocol.loadDataFromNet("");
            SeekMoudleBean seekMoudleBean = seekMoudleProtocol.loadData("11");
            HomeBean searchBean = new HomePictureProtocol().loadDataFromNet("67");
            // Any missing or empty banner list leaves searchAppBannerBean unchanged, so the hint
            // keeps its layout default.
            if(searchBean != null && searchBean.getGetAPPBannerResult() != null && !searchBean.getGetAPPBannerResult().isEmpty()){
                searchAppBannerBean = searchBean.getGetAPPBannerResult().get(0);
            }
            mMoudleData = seekMoudleBean.getHotGameResult();
            return checkResData(seekMoudleBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }
    /**
     * Sets the box's focusability to match isShow. With true it takes focus and posts the show
     * request to run 500 ms later on the view's queue. With false it clears focus and hides the
     * keyboard using the view's window token. A null view or context does nothing.
     */
    public static void showSoftInputFromWindow(final EditText editText, boolean isShow){
        if(editText != null && editText.getContext() != null){
            editText.setFocusable(isShow);
            editText.setFocusableInTouchMode(isShow);
            if(isShow){
                editText.requestFocus();
                final InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                editText.requestFocus();
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
                    }
                },500);
            }else{
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
            }
        }
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_seek, null);
        ButterKnife.bind(this,inflate);
       // rgb(255,84,0) is the same colour as the #ff5400 used for a selected category tag.
       actSeekLl.setBackgroundColor(Color.rgb(255,84,0));
        inits();
        //动态注册广播
        registerDateTransReceiver();
        initListeners();
        showSoftInputFromWindow(actSeekEdName,true);
        return inflate;
    }
    /**
     * 注册广播接收者
     */
    private void registerDateTransReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * The IME search action hides the keyboard, runs sousy and returns true to consume the event;
     * any other action returns false so default handling continues. The clear icon is shown only
     * while the box holds at least one character.
     */
    private void initListeners() {
                actSeekEdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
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
                if (s.length() > 0) {
                    actSeekEdClear.setVisibility(View.VISIBLE);
                } else {
                    actSeekEdClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebuilds the whole pre-search panel. It runs at start-up and again after every search
     * succeeds, finds nothing or fails, so it first removes the old holder view, empties all three
     * tag containers and clears mView before adding anything. Keywords appended to mDatas show up
     * on these rebuilds.
     */
    private void inits() {
        // Hiding the indicator here is how a finished search stops the spinner that sousy started.
        if(actSeekPb != null){
            actSeekPb.setVisibility(View.GONE);
            actSeekPb.hide();
        }
        if(searchAppBannerBean != null){
            actSeekEdName.setHint(searchAppBannerBean.get_btitle());
        }
        //推荐模块内容
        if(manageHotHolder != null){
            // Drops the previous holder's view so actSeekFl never holds more than one
            // recommendation block.
            actSeekFl.removeView(manageHotHolder.mHolderView);
        }
        manageHotHolder = new ManageHotHolder();
        actSeekFl.addView(manageHotHolder.mHolderView);
        manageHotHolder.setDataAndRefreshHolderView(mMoudleData);
        // The three tag containers are rebuilt only when the bound views exist.
        if(actSeekRecordContainer!= null){
            actSeekRecordContainer.removeAllViews();//移除之前缓存的
            actSeekSv.removeAllViews();
            itemSeekMoudleGv.removeAllViews();
            mView.clear();
            //初始化搜索记录
            flowLayout = new FlowLayout(UIUtils.getContext());
            flowLayout.setmLines(2);
            for (int j=0;j<mDatas.size();j++){
                final TextView childView = new TextView(UIUtils.getContext());
                final String data = mDatas.get(j);
                childView.setText(data);
                childView.setGravity(Gravity.CENTER);
                childView.setTextSize(14);
                childView.setTypeface(Typeface.MONOSPACE);
                int padding = UIUtils.dp2Px(5);
                childView.setPadding(padding,padding,padding,padding);
                childView.setTextColor(Color.WHITE);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(UIUtils.dp2Px(10));
                // Each channel is nextInt(101)+100, so it lies between 100 and 200; for example, a
                // draw of 37 gives 137. Every tag gets its own random fill.
                Random mRandom = new Random();
                int alpha =255;
                int red =mRandom.nextInt(101)+100;//取100-200，避免颜色过暗或过亮
                int green =mRandom.nextInt(101)+100;
                int blue =mRandom.nextInt(101)+100;
                int color = Color.argb(alpha,red,green,blue);//随机产生颜色
                gradientDrawable.setColor(color);
                GradientDrawable pressed = new GradientDrawable();
                pressed.setCornerRadius(UIUtils.dp2Px(10));
                pressed.setColor(Color.DKGRAY);
                // In the pressed state the tag shows dark grey; in every other state it shows the
                // random fill.
                StateListDrawable bg = new StateListDrawable();//点击效果
                //未按下状态时的背景
                bg.addState(new int[]{-android.R.attr.state_pressed}, gradientDrawable);
                //按下状态时的背景
                bg.addState(new int[]{android.R.attr.state_pressed},pressed);
                childView.setBackgroundDrawable(bg);
                childView.setClickable(true);
                flowLayout.addView(childView);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text and cursor are set before the double-click check, so a rapid second
                        // tap still fills the box but starts no second search.
                        actSeekEdName.setText(data);
                        actSeekEdName.setSelection(data.length());
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        sousy();
                    }
                });
            }
            actSeekRecordContainer.addView(flowLayout);

            //流式布局显示所有分类
            FlowLayout flowLayout2 = new FlowLayout(UIUtils.getContext());
            flowLayout2.setmViews(6);
            for (int j=0;j<classifyBean.getGetAppGameTypeResult().size();j++){
                final TextView childView = new TextView(UIUtils.getContext());
                ClassifyBean.GetAppGameTypeResultBean classifyData = classifyBean.getGetAppGameTypeResult().get(j);
                // Each loop pass overwrites the field, and a tap reads its own TextView text
                // instead.
                name = classifyData.get_GameTypeName();
                // Final copy captured by this tag's listener, so each tag sends its own id.
                final int gid = classifyData.get_GameTypeID();
                childView.setText(name);
                childView.setGravity(Gravity.CENTER);
                int padding = UIUtils.dp2Px(5);
                childView.setPadding(padding, padding, padding, padding);
                childView.setTextSize(12);
                childView.setTypeface(Typeface.MONOSPACE);
                childView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                childView.setTextColor(Color.parseColor("#808080"));
                childView.setClickable(true);
                flowLayout2.addView(childView);
                mView.add(childView);//添加到集合中，方便调用
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets every tag in mView, hot-game tags included, to grey, then
                        // highlights only the tapped one.
                        for (int j = 0;j < mView.size();j++){
                            mView.get(j).setTextColor(Color.parseColor("#808080"));
                            mView.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                        }
                        name = childView.getText().toString().trim();
                        childView.setTextColor(Color.parseColor("#ff5400"));
                        childView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                        // Opens ClassifyActivity with the name and gid extras, then records gid as
                        // a string key; for example, gid 12 with name "RPG" stores "12" to "RPG".
                        Intent intent= new Intent(UIUtils.getContext(), ClassifyActivity.class);
                        intent.putExtra("name",name);
                        intent.putExtra("gid",gid);
                        startActivity(intent);
                        mCacheFile.put(gid+"",name);
                    }
                });
            }
            actSeekSv.addView(flowLayout2);

            //热门模块内容
            FlowLayout flowLayout3 = new FlowLayout(UIUtils.getContext());
            // Hot-game tags fill the box and search, exactly as history tags do.
            for (int i=0;i<mMoudleData.size();i++){
                final TextView childView = new TextView(UIUtils.getContext());
                final SeekMoudleBean.HotGameResultBean hotGameResultBean = mMoudleData.get(i);
                childView.setGravity(Gravity.CENTER);
                int padding = UIUtils.dp2Px(5);
                childView.setPadding(padding, padding, padding, padding);
                childView.setTextSize(12);
                childView.setText(hotGameResultBean.get_gname());
                childView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                childView.setTextColor(Color.parseColor("#808080"));
                childView.setTypeface(Typeface.MONOSPACE);
                childView.setClickable(true);
                flowLayout3.addView(childView);
                mView.add(childView);//添加到集合中，方便调用
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actSeekEdName.setText(hotGameResultBean.get_gname());
                        actSeekEdName.setSelection(hotGameResultBean.get_gname().length());
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        sousy();
                    }
                });
            }
            itemSeekMoudleGv.addView(flowLayout3);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart called.");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG, "onRestart called");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unregisters once and nulls the field, so a repeated call skips the unregister.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
        Log.i(TAG, "onDestory called.");
    }

    /**
     * A single fast-double-click guard covers all five views, so a second tap within its window
     * does nothing.
     */
    @OnClick({R.id.act_fl_seek_back, R.id.act_seek_ed_clear, R.id.act_fl_seek_sousy, R.id.act_seek_null,R.id.act_seek_clear})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // When results are showing, it returns to the history and category panel instead of
            // closing the screen.
            case R.id.act_fl_seek_back:
                //退出结果页面
                if (actSeekResult.getVisibility() == View.VISIBLE) {
                    actSeekFl.setVisibility(View.GONE);
                    actSeekNull.setVisibility(View.GONE);
                    actSeekResult.setVisibility(View.GONE);
                    actSeekContent.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;

            case R.id.act_seek_ed_clear:
                // Empties the box, hides the result list and empty message and shows the panel
                // again. toggleSoftInput switches the keyboard's state instead of forcing it
                // hidden.
                actSeekEdName.setText("");
                actSeekNull.setVisibility(View.GONE);
                actSeekFl.setVisibility(View.GONE);
                actSeekContent.setVisibility(View.VISIBLE);
                actSeekResult.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.act_fl_seek_sousy:
                sousy();
                break;

            case R.id.act_seek_null:
                // The empty-result message opens OnlineHelpActivity.
                Intent intent = new Intent(this,OnlineHelpActivity.class);
                startActivity(intent);
                break;

            case R.id.act_seek_clear:
               // Clears the stored history, the in-memory list and the tags of the history row
               // that inits built most recently.
               SeekDbUtils.deleteData();
                mDatas.clear();
                flowLayout.removeAllViews();
                break;
        }
    }

    /**
     * A blank or whitespace-only query shows a toast and starts nothing. Otherwise it shows the
     * spinner and submits a fresh task each time, even if an earlier one is still running;
     * mLoadDataTask points at the newest.
     */
    private void sousy() {
        str = actSeekEdName.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this, "请输入要搜索的游戏名", Toast.LENGTH_SHORT).show();
            return;
        }
        actSeekPb.setVisibility(View.VISIBLE);
        actSeekPb.show();
        mLoadDataTask = new LoadDataTask();
        // The request runs on the thread pool, and the task takes its keyword from the str field
        // when it is created.
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);
    }

    class LoadDataTask implements Runnable{
        private final String keyword = str;
        @Override
        public void run() {
            // A keyword already stored is neither inserted nor appended again. The append is
            // posted to the main handler, where inits reads mDatas, and it is queued ahead of this
            // task's later posts.
            boolean has = SeekDbUtils.hasData(keyword);
            if(!has){
                SeekDbUtils.insertData(keyword);
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mDatas.add(keyword);
                    }
                });
            }
            final SeekProtocol seekProtocol = new SeekProtocol();
            // Uses the first stored Session row. When none exists it uses a placeholder with id 0
            // and an empty user name, so the JSON always carries all three fields.
            Session mSession = DataSupport.findFirst(Session.class);
            if(mSession == null){
                mSession = new Session();
                mSession.sessionId = 0;
                mSession.userName = "";
            }
            final JSONObject json =new JSONObject();
            try {
                json.put("UserID", mSession.sessionId);
                json.put("KeyWord", keyword);
                json.put("UserAccount",mSession.userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The keyword is logged to the server before results are fetched, in its own try
                // block, so an IOException from this post does not skip the search.
                try {
                    String post = seekProtocol.post("http://api.games-portal.example:927/MGAppBaseService.svc/SearchWordLog", json.toString());
                    // The server's reply to the keyword log is only written to the log.
                    LogUtils.e(TAG,post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException from this fetch skips the rest of the try block and goes to the
                // no-network branch below.
                final SeekBean seekBean = seekProtocol.loadDataFromNet(keyword);
                datas = new ArrayList<DetailBean.GetGameInfoResultBean>();
                final List<SeekBean.SearchGameInfoResultBean> data =  seekBean.getSearchGameInfoResult();
                // A null result list shows the empty message and its frame, hides the list and
                // rebuilds the panel. The task clears mLoadDataTask before returning early.
                if(seekBean.getSearchGameInfoResult() == null){
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(actSeekNull != null && actSeekFl != null){
                                actSeekNull.setVisibility(View.VISIBLE);
                                actSeekFl.setVisibility(View.VISIBLE);
                                actSeekResult.setVisibility(View.GONE);
                            }
                            inits();
                        }
                    });
                    mLoadDataTask = null;
                    return;
                }
                // Copies each search hit into the detail bean type that the adapter and the
                // download code use; the first-discount flag lands in _fagio. An empty list gives
                // an empty, visible result list.
                for(int i = 0;i<data.size();i++){
                    SeekBean.SearchGameInfoResultBean listBean = data.get(i);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                    infoBean._agio = listBean.get_agio();
                    infoBean._cgameid = listBean.get_cgameid();
                    infoBean._atype = listBean.get_atype();
                    infoBean._fagio = listBean.get_isFirstAgio();
                    infoBean._isbt = listBean.get_isbt();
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
                    infoBean.setList_app_stime(listBean.getList_app_stime());
                    datas.add(infoBean);
                }
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(data != null && actSeekNull != null && actSeekFl != null){
                            actSeekNull.setVisibility(View.GONE);
                            actSeekFl.setVisibility(View.GONE);
                            actSeekContent.setVisibility(View.GONE);
                            actSeekResult.setVisibility(View.VISIBLE);
                            // A new adapter is made per search; onResume and onPause reach its
                            // holders through adapter.mItemHolders.
                            adapter = new MyResultAdapter(actSeekResult, datas, SeekActivity.this);
                            actSeekResult.setAdapter(adapter);
                        }
                        // Rebuilds the panel after the results, so a keyword appended by the
                        // earlier post already appears as a tag.
                        inits();
                    }
                });
            } catch (IOException e) {
                // Shows the no-network toast on the UI thread and rebuilds the panel, which also
                // hides the spinner.
                SeekActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SeekActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                        inits();
                    }
                });
                e.printStackTrace();
            }
            // Cleared after both the success and the failure paths.
            mLoadDataTask = null;
        }
    }

    /**
     * Re-exposes the parent's holder list as a public field, read in onResume and onPause.
     * hasLoadMore returns false to report that no further page exists.
     */
    class MyResultAdapter extends ItemSeekAdapter {

        public List<ItemSeekHolder> mItemHolders = super.mItemHolders;
        public MyResultAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }

        @Override
        public boolean hasLoadMore() {
            return false;
        }
    }

    @Override
    public void onResume() {
        // The intent key is read as spelled, with 0 when the extra is absent, and stored in the
        // cache as a string.
        open = getIntent().getIntExtra("opean", 0);
        MyApplication application = (MyApplication) UIUtils.getContext();
        Map<String, String> cacheFile = application.mCacheFile;
        cacheFile.put("open", open + "");
        LogUtils.d(TAG,"onRestart called.传值为:"+open);
        Log.i(TAG, "onResume called.");
        // For each result holder, it re-registers the holder as a download observer and rebuilds
        // its DownLoadInfo, then checks the package's apk in the "apk" directory before notifying
        // observers.
        if(adapter != null){
            List<ItemSeekHolder> itemHolders = adapter.mItemHolders;
            for (Iterator<ItemSeekHolder> iterator = itemHolders.iterator(); iterator.hasNext(); ) {
                ItemSeekHolder next = iterator.next();
                DownloadManager.getInstance().addObserver(next);
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(next.mData);
                String dir = FileUtils.getDir("apk");
                String name = downLoadInfo.packageName + ".apk";
                File file = new File(dir, name);
                // A file whose length differs from the size stored under the package name, and
                // whose state is neither 1 nor 3, becomes paused. For example, 3,000,000 bytes on
                // disk against 10,000,000 stored gives state 2 with progress 3,000,000.
                if(file.exists() && file.length() != SPUtils.getLong(UIUtils.getContext(),next.mData._pack) && downLoadInfo.curState != 1 && downLoadInfo.curState != 3){
                    downLoadInfo.curState = 2;//状态设为暂停
                    downLoadInfo.progress = file.length();
                }
                DownloadManager.getInstance().notifyObservers(downLoadInfo);
                // This runs once per holder, each time with every stored detail row.
                DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
            }
        }
        super.onResume();
    }

    /**
     * Removes the observers that onResume added, so holders get no download updates while paused,
     * and hides the keyboard.
     */
    @Override
    public void onPause() {
        //移除下载观察者
        if(adapter != null){
            List<ItemSeekHolder> itemHolders = adapter.mItemHolders;
            for (Iterator<ItemSeekHolder> iterator = itemHolders.iterator(); iterator.hasNext(); ) {
                ItemSeekHolder next = iterator.next();
                DownloadManager.getInstance().deleteObserver(next);
            }
        }
       showSoftInputFromWindow(actSeekEdName,false);
        super.onPause();
    }
    //导航栏事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actSeekResult != null && actSeekResult.getVisibility() == View.VISIBLE) {
                 actSeekResult.setVisibility(View.GONE);
                actSeekContent.setVisibility(View.VISIBLE);
            } else{
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
