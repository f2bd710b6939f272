/*
 * Shows a searchable, letter-indexed picker whose mode comes from the "type" extra, and always
 * returns a result to the caller. onInitData reads the extras and loads the user's list by userId.
 * initSuccessView binds the views and styles the title, then initView narrows the list and
 * initViews builds the index bar, sorting, filtering and row clicks. With type 0, the picker shows
 * each distinct game name. Any other type keeps only entries whose Productname contains the passed
 * name, and labels them by Name. A row tap returns that entry, while back returns placeholder
 * values, and both use RESULT_OK.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.SaleSortAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.AddSaleListBean;
import com.galnelix.app5ksy.protocol.AddSaleListProtocol;
import com.galnelix.app5ksy.uitls.CharacterParser;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SalePinyinComparator;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ClearEditText;
import com.galnelix.app5ksy.view.QuickIndexBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class AddSaleAccountActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.act_add_sale_account_tv_empty)
    TextView actAddSaleAccountTvEmpty;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.act_add_sale_account_tv_qq)
    TextView actAddSaleAccountTvQq;
    @BindView(R.id.act_add_sale_account_rl)
    RelativeLayout actAddSaleAccountRl;
    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.act_add_sale_account_lv)
    ListView actAddSaleAccountLv;
    @BindView(R.id.act_add_sale_account_dialog)
    TextView actAddSaleAccountDialog;
    @BindView(R.id.act_add_sale_account_sidrbar)
    QuickIndexBar actAddSaleAccountSidrbar;
    /**
     * The response is kept from onInitData, which runs in the loading step, until initView reads
     * it.
     */
    private AddSaleListBean addSaleListBean;
    /**
     * The picker's source list, filled once by initView. filterData always filters from it, and
     * filledData sets sort letters on these same objects.
     */
    private List<AddSaleListBean.GetUserGameListResultBean> mDatas = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private SalePinyinComparator pinyinComparator;
    private SaleSortAdapter adapter;
    /**
     * In non-zero types, selectName is the substring that entries must contain. getBack also
     * echoes it unchanged.
     */
    private String selectName;
    /**
     * Type 0 selects the distinct-game mode. Every other value uses the selectName mode.
     */
    private int type;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        Intent intent = getIntent();
        // A missing "userId" falls back to 0, which is still sent. For example, 42 is sent as
        // "42".
        int userId = intent.getIntExtra("userId", 0);
        selectName = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        if (!TextUtils.isEmpty(selectName)) {
            LogUtils.e(TAG, selectName);
        }
        AddSaleListProtocol addSaleListProtocol = new AddSaleListProtocol();
        try {
            addSaleListBean = addSaleListProtocol.loadDataFromNet(userId + "");
            return checkResData(addSaleListBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        final View inflate = View.inflate(UIUtils.getContext(), R.layout.act_add_sale_account, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        initView();
        return inflate;
    }

    private void initView() {
        // Only the first entry for each Productname is kept, and entries with empty names are
        // skipped. For example, the names [A, B, A] keep the first A and B.
        if (type == 0) {
            List<AddSaleListBean.GetUserGameListResultBean> data = addSaleListBean.GetUserGameListResult;
            //去重
            HashSet<String> set = new HashSet<>();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.isEmpty(data.get(i).Productname)) {
                    continue;
                }
                if (!set.contains(data.get(i).Productname)) {
                    mDatas.add(data.get(i));
                }
                set.add(data.get(i).Productname);
            }
            // mNames comes from a HashSet, so its order is unspecified.
            mNames.addAll(set);
        } else {
            List<AddSaleListBean.GetUserGameListResultBean> data = addSaleListBean.GetUserGameListResult;
            for (int i = 0; i < data.size(); i++) {
                // Both values are null-checked before contains. An empty selectName matches every
                // entry that has a non-null Productname.
                if (data.get(i).Productname != null && selectName != null
                        && data.get(i).Productname.contains(selectName)) {
                    mDatas.add(data.get(i));
                }
            }
        }
        // The row holding the QQ help link is shown only outside type 0.
        if (type == 0) {
            actAddSaleAccountRl.setVisibility(View.GONE);
        } else {
            actAddSaleAccountRl.setVisibility(View.VISIBLE);
        }
        //判断如果没有游戏需要加入 则 不显示右侧索引 和 搜索框
        if (mDatas.size() == 0) {
            actAddSaleAccountSidrbar.setVisibility(View.GONE);
            filterEdit.setVisibility(View.GONE);
        } else {
            actAddSaleAccountSidrbar.setVisibility(View.VISIBLE);
            filterEdit.setVisibility(View.VISIBLE);
        }
        // initViews must run after mDatas is filled, because it builds the adapter from that list.
        initViews();
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SalePinyinComparator();
        actAddSaleAccountSidrbar.setTextView(actAddSaleAccountDialog);
        //设置右侧触摸监听
        actAddSaleAccountSidrbar.setOnTouchingLetterChangedListener(new QuickIndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    actAddSaleAccountLv.setSelection(position);
                }

            }
        });
        actAddSaleAccountLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extras depend on the mode. Type 0 returns the game's Productname, Productid
                // and Icon. Other types return the Productname, Name and Id.
                AddSaleListBean.GetUserGameListResultBean bean = (AddSaleListBean.GetUserGameListResultBean) adapter.getItem(position);
                Intent intent = getIntent();
                if (type == 0) {
                    intent.putExtra("Productname", bean.Productname);
                    intent.putExtra("Productid", bean.Productid);
                    intent.putExtra("Icon", bean.Icon);
                } else {
                    intent.putExtra("Productname", bean.Productname);
                    intent.putExtra("Name", bean.Name);
                    intent.putExtra("Id", bean.Id);
                }
                // Type is echoed back so the caller knows which set of keys is present.
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // filledData builds a new list of the same objects after setting their letters. Sorting
        // that list leaves mDatas in its original order.
        List<AddSaleListBean.GetUserGameListResultBean> getAllGameListResultBeen = filledData(mDatas);
        //根据a-z进行排序源数据
        Collections.sort(getAllGameListResultBeen, pinyinComparator);
        adapter = new SaleSortAdapter(this, getAllGameListResultBeen, type);
        actAddSaleAccountLv.setAdapter(adapter);
        actAddSaleAccountLv.setEmptyView(actAddSaleAccountTvEmpty);
        //根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {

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
    }

    /**
     * 为ListView填充数据
     *
     * @param date
     * @return
     */
    private List<AddSaleListBean.GetUserGameListResultBean> filledData(List<AddSaleListBean.GetUserGameListResultBean> date) {
        List<AddSaleListBean.GetUserGameListResultBean> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            AddSaleListBean.GetUserGameListResultBean sortModel = date.get(i);
            String pinyin = "";
            //汉字转换成拼音
            if (type == 0) {
                pinyin = characterParser.getSelling(sortModel.Productname);
            } else {
                pinyin = characterParser.getSelling(sortModel.Name);
            }
            // The first pinyin character becomes the index letter. For example, a pinyin of "xiao"
            // gives "X", while anything outside A–Z is filed under "#".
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
        List<AddSaleListBean.GetUserGameListResultBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses mDatas itself, so the sort below reorders the source list in
            // place.
            filterDateList = mDatas;
        } else {
            filterDateList.clear();
            for (AddSaleListBean.GetUserGameListResultBean sortModel : mDatas) {
                String name = "";
                if (type == 0) {
                    name = sortModel.Productname;
                } else {
                    name = sortModel.Name;
                }
                // A row is kept when the typed text appears anywhere in the mode's name field, or
                // when that name's pinyin starts with it.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString())) {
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
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button goes through getBack, so the caller still receives
                // placeholder extras.
                getBack();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        // The title reads "played games" in type 0 and "choose alt account" otherwise.
        if (type == 0) {
            homeTvSousuo.setText("玩过的游戏");
        } else {
            homeTvSousuo.setText("选择小号");
        }
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.act_add_sale_account_tv_qq)
    public void onViewClicked() {
        // Opens the help screen, passing type 0.
        Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to getBack. super.onKeyDown is never called here, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getBack();
        }
        return false;
    }

    /**
     * Returns RESULT_OK with placeholder values instead of a choice. An id of 0 tells the caller
     * that nothing was chosen. Type 0 also sends an empty icon, while other types keep selectName
     * as the Productname.
     */
    private void getBack() {
        Intent intent = getIntent();
        if (type == 0) {
            intent.putExtra("Productname", "请选择游戏");
            intent.putExtra("Productid", 0);
            intent.putExtra("Icon", "");
        } else {
            intent.putExtra("Productname", selectName);
            intent.putExtra("Name", "请选择游戏中的小号");
            intent.putExtra("Id", 0);
        }
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

}
