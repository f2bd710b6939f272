/*
 * Builds the server-opening list screen: a custom title bar above a two-page ViewPager driven by a
 * SlidingTabLayout. initData stores the host MainActivity and the page titles. initSuccessView
 * then inflates and binds the layout, styles the title bar in initActionBar and builds the pages
 * in getViewPage. Both of those methods use the activity and the titles, so they depend on
 * initData having run first. The first page is a GameServiceFragment and the second an
 * H5ServiceFragment, and listeners on both the tabs and the pager keep tab and page selection in
 * step.
 */
package com.galnelix.app5ksy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.SeekActivity;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClothingBean;
import com.galnelix.app5ksy.protocol.OpeanClothingProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

/*
            开服表
 */
public class OpeanClothingFragment extends BaseFragment {

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    public View inflate;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    /**
     * Bound to the view with id back and used as the title bar's back icon.
     */
    @BindView(R.id.back)
    ImageView homeIvMe;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.kaifu_ll)
    LinearLayout kaifuLl;
    private String[] mMaintTiles;
    private MainActivity activity;
    private OpeanClothingProtocol opeanClothingProcotol2;
    private String[] split;
    private List<ClothingBean.GetOpenServerResultBean> data2;
    private ClothingBean mDatas2;
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Created in getViewPage only when missing, so later calls reuse the same instances.
     */
    private GameServiceFragment today;
    private H5ServiceFragment tomorrow;
    /**
     * The activity's window decor view; the listeners use it to find the tabs and pager again when
     * their fields are null.
     */
    private View mDecorView;

    public static OpeanClothingFragment newInstance(String param1) {
        OpeanClothingFragment fragment = new OpeanClothingFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View initSuccessView() {
        inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_kaifu, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        getViewPage();
        return inflate;
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        // The cast throws ClassCastException unless the host activity is a MainActivity.
        activity = (MainActivity) getActivity();
        mMaintTiles = UIUtils.getStrings(R.array.main_opens_titles);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    private void getViewPage() {

        // today is recreated whenever either page is missing, while tomorrow is created only when
        // it is null itself; on the first call both are made.
        if (today == null || tomorrow == null) {
            today = new GameServiceFragment();
        }
        if (tomorrow == null) {
            tomorrow = new H5ServiceFragment();
        }

        mFragment.add(today);
        mFragment.add(tomorrow);
        // The adapter needs getChildFragmentManager, so setup stops here while the fragment is not
        // added.
        if (!isAdded()) {
            return;
        }
        // The adapter receives the titles and the fragment list in the same order.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mMaintTiles, mFragment));
        tabs.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(1);//好像没有什麼卵用
        mDecorView = activity.getWindow().getDecorView();
        // Selecting a tab moves the pager to that page. If viewPager is null, it is first found
        // again under the decor view by its id.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (viewPager == null) {
                    viewPager = (ViewPager) ViewFindUtils.find(mDecorView, R.id.viewPager);
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back into the tab bar, finding tabs again the same way when its
                // field is null.
                if (tabs == null) {
                    tabs = (SlidingTabLayout) ViewFindUtils.find(mDecorView, R.id.tabs);
                }
                tabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first page.
        viewPager.setCurrentItem(0);
    }

    public void initActionBar() {

        // Back returns to home by checking MainActivity's mainHome button and passing it to
        // onViewClicked, as if the user had tapped it.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.mainHome.setChecked(true);
                activity.onViewClicked(activity.mainHome);
            }
        });

        // When the "isShowLoad" preference is true, the back and download frames are hidden;
        // otherwise both are shown.
        if (SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad")) {
            flBack.setVisibility(View.GONE);
            homeFlIvXz.setVisibility(View.GONE);
        } else {
            flBack.setVisibility(View.VISIBLE);
            homeFlIvXz.setVisibility(View.VISIBLE);
        }
        // Restyles the shared title bar for this screen: an orange background (255, 84, 0) and a
        // centered white 16sp title; resource 0 removes the title's background.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("开服表");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(16);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvSs.setImageResource(R.drawable.fx_a);
        homeIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares using the share title and description strings from resources.
                ShareUtil.share(activity, "", UIUtils.getString(R.string.share_title),
                        UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvXz.setImageResource(R.drawable.sousy);
        // The frame with the download id here shows a search icon and opens SeekActivity with
        // extra "opean" set to 1.
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                intent.putExtra("opean", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds nothing to BaseFragmentPagerAdapter and passes its arguments straight through.
     */
    class MyPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {


        public MyPagerAdapter(FragmentManager fm, String[] moudleTiles, List<Fragment> fragment) {
            super(fm, moudleTiles, fragment);

        }

    }
}
