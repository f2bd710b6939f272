/*
 * Shows the spending-record screen: a segmented tab bar and a `ViewPager` holding a game-expense
 * page and an activity page. `onInitData` loads the first stored `Session`, reads the last page
 * index saved under `MONEY_TYPE` (default 0), and caches the window's decor view.
 * `initSuccessView` inflates the layout and binds the views, then styles the title bar and builds
 * the pages. Tab selection and page changes update each other through two listeners. `onDestroy`
 * saves the pager's current page, so the next visit opens on it.
 */
package com.galnelix.app5ksy.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.fragment.ActivityFragemet;
import com.galnelix.app5ksy.fragment.GameExpenseFragemet;
import com.galnelix.app5ksy.fragment.PlatformExpenseFragemet;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ExpenseCalendarActivity extends BaseActivity {


    @BindView(R.id.act_expense_calendar_tabs)
    SegmentTabLayout actExpenseCalendarTabs;
    @BindView(R.id.act_expense_calendar_vp)
    ViewPager actExpenseCalendarVp;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    /**
     * Titles come from a string array and are given to both the adapter and the tab bar, so each
     * title pairs with the fragment at the same index.
     */
    private String[] mMoudleTiles;
    private List<Fragment> mFragment = new ArrayList<Fragment>();
    private GameExpenseFragemet gameExpenseFragemet;
    private PlatformExpenseFragemet platformExpenseFragemet;
    private ActivityFragemet activityFragemet;
    /**
     * Used only as a fallback root to find the pager or tabs by id when a bound field is null.
     */
    private View mDecorView;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.back)
    ImageView back;
    /**
     * The page index restored from preferences and applied at the end of `initView`.
     */
    private int gameType;
    private Session mSession;


    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // LitePal returns the first stored `Session` row, or null if none has been stored.
        mSession = DataSupport.findFirst(Session.class);
        gameType = SPUtils.getInt(UIUtils.getContext(), "MONEY_TYPE", 0);
        mDecorView = getWindow().getDecorView();
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_expense_calendar, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        initView();
        return inflate;
    }

    private void initView() {
        // Both fragments are created only when none exists yet, so rebuilding the view reuses the
        // same instances.
        if (gameExpenseFragemet == null) {
            gameExpenseFragemet = new GameExpenseFragemet();
            activityFragemet = new ActivityFragemet();
        }
        mFragment.add(gameExpenseFragemet);
        mFragment.add(activityFragemet);
        mMoudleTiles = UIUtils.getStrings(R.array.expense_calendar_titles);
        MyFramgentStateFragmentPagerAdapter adapter = new MyFramgentStateFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        actExpenseCalendarVp.setAdapter(adapter);
        // `ViewPager` raises limits below 1 to 1, so the neighbouring page is still kept alive.
        actExpenseCalendarVp.setOffscreenPageLimit(0);
        actExpenseCalendarTabs.setTabData(mMoudleTiles);
        actExpenseCalendarTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (actExpenseCalendarVp == null) {
                    // If the bound pager is gone, the listener looks one up by
                    // `R.id.home_viewPager` under the decor view.
                    actExpenseCalendarVp = (ViewPager) ViewFindUtils.find(mDecorView, R.id.home_viewPager);
                }
                actExpenseCalendarVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        actExpenseCalendarVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (actExpenseCalendarTabs == null) {
                    // Same fallback for the tab bar, looked up by `R.id.home_tabs`.
                    actExpenseCalendarTabs = (SegmentTabLayout) ViewFindUtils.find(mDecorView,
                            R.id.home_tabs);
                }
                actExpenseCalendarTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the saved page. A change of page fires `onPageSelected`, which moves the tab
        // bar to match. For example, a saved value of 1 opens on the second tab.
        actExpenseCalendarVp.setCurrentItem(gameType);
    }


    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area simply closes the screen.
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("消费记录");
        // The title bar is set to an orange background, `rgb(255, 84, 0)`. The search text view's
        // background is removed so it reads as a centred white title.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        // `INVISIBLE` hides the icon but keeps its space, so the centred title does not shift.
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pager may be null if the view was never built. In that case the previously saved
        // page is left as it is.
        if (actExpenseCalendarVp != null) {
            SPUtils.putInt(UIUtils.getContext(), "MONEY_TYPE", actExpenseCalendarVp.getCurrentItem());
        }
    }

    /**
     * Adds nothing to `BaseFragmentPagerAdapter`. It passes the fragment manager, titles and
     * fragments straight to the base class.
     */
    class MyFramgentStateFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {


        public MyFramgentStateFragmentPagerAdapter(FragmentManager fm, String[] mTiles, List<Fragment> mFragmentList) {
            super(fm, mTiles, mFragmentList);
        }

    }
}
