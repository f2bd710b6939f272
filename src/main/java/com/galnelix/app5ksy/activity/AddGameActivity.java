/*
 * Lets the user pick one game from a server-loaded list and hands the choice back to the calling
 * activity. onInitData fetches the games through AddGameProtocol and stores them in
 * SourceDateList. initSuccessView then inflates and binds the layout, styles the title bar and
 * builds the list, so onInitData has to run first. filledData gives each game an index letter
 * taken from its pinyin, and the list is sorted and shown in a SortAdapter. The side index bar
 * jumps to the first game with a given letter, and the text box filters by name or pinyin prefix.
 * Tapping a row returns its name, icon and id with RESULT_OK.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.SortAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.GameBean;
import com.galnelix.app5ksy.protocol.AddGameProtocol;
import com.galnelix.app5ksy.uitls.CharacterParser;
import com.galnelix.app5ksy.uitls.PinyinComparator;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ClearEditText;
import com.galnelix.app5ksy.view.QuickIndexBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddGameActivity extends BaseActivity {
    @BindView(R.id.country_lvcountry)
    ListView countryLvcountry;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    QuickIndexBar sidrbar;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.act_add_tv_empty)
    TextView actAddTvEmpty;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    /**
     * Holds the games exactly as loaded. filledData sets sort letters on these same objects, so
     * filterData can sort them without running filledData again.
     */
    private List<GameBean.GetAllGameListResultBean> SourceDateList;
    private CharacterParser characterParser;
    private SortAdapter adapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        String url = "";
        AddGameProtocol protocol = new AddGameProtocol();
        try {
            GameBean gameBean = protocol.loadData(url);
            // The list is stored before checkResData classifies the response. An IOException is
            // logged and falls through to ERROR.
            SourceDateList = gameBean.getGetAllGameListResult();
            return checkResData(gameBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        final View inflate = View.inflate(UIUtils.getContext(), R.layout.act_add_game, null);
        // Binding must happen before initActionBar and initViews, because both use the bound
        // fields.
        ButterKnife.bind(this, inflate);
        initActionBar();
        initViews();
        return inflate;
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sidrbar.setTextView(dialog);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new QuickIndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    countryLvcountry.setSelection(position);
                }

            }
        });
        countryLvcountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result, so the caller gets its own extras
                // back plus "name", "icon" and "gameId".
                Intent intent = getIntent();
                intent.putExtra("name", ((GameBean.GetAllGameListResultBean) adapter.getItem(position)).get_gname());
                intent.putExtra("icon", ((GameBean.GetAllGameListResultBean) adapter.getItem(position)).get_gicon());
                intent.putExtra("gameId", ((GameBean.GetAllGameListResultBean) adapter.getItem(position)).get_gameid());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // filledData builds a new list of the same bean objects after setting each one's sort
        // letter. Sorting that list does not reorder SourceDateList.
        List<GameBean.GetAllGameListResultBean> getAllGameListResultBeen = filledData(SourceDateList);
        //根据a-z进行排序源数据
        Collections.sort(getAllGameListResultBeen, pinyinComparator);
        adapter = new SortAdapter(this, getAllGameListResultBeen);
        countryLvcountry.setAdapter(adapter);
        // The empty view replaces the list whenever the adapter holds no rows.
        countryLvcountry.setEmptyView(actAddTvEmpty);
        //根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {

            // Every change in the text refilters the full loaded list, not the rows currently
            // shown.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // With no games, the index bar and the filter box are hidden because they would have
        // nothing to act on.
        if (getAllGameListResultBeen.size() == 0) {
            sidrbar.setVisibility(View.GONE);
            filterEdit.setVisibility(View.GONE);
        } else {
            sidrbar.setVisibility(View.VISIBLE);
            filterEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<GameBean.GetAllGameListResultBean> filledData(List<GameBean.GetAllGameListResultBean> date) {
        List<GameBean.GetAllGameListResultBean> mSortList = new ArrayList<GameBean.GetAllGameListResultBean>();
        for (int i = 0; i < date.size(); i++) {
            GameBean.GetAllGameListResultBean sortModel = date.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.get_gname());
            // Only the first pinyin character is used. For example, if getSelling returns
            // "wangzhe", sortString is "W". A pinyin starting with "3" gives "3", which fails the
            // [A-Z] test and is filed under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<GameBean.GetAllGameListResultBean> filterDateList = new ArrayList<GameBean.GetAllGameListResultBean>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses SourceDateList itself, so the sort below reorders the loaded
            // list in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (GameBean.GetAllGameListResultBean sortModel : SourceDateList) {
                String name = sortModel.get_gname();
                // A game is kept if the typed text appears anywhere in its name, or if its pinyin
                // starts with that text. For example, "wang" matches a pinyin of "wangzhe". Both
                // checks are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter's rows are replaced with the filtered and sorted list.
        adapter.updateListView(filterDateList);
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initActionBar() {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED with no
        // game chosen.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("选择游戏");
        // A resource id of 0 removes the title text's background.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        // INVISIBLE hides the icon but keeps its space in the layout, which GONE would not.
        homeIvXz.setVisibility(View.INVISIBLE);
    }

}
