/*
 * Builds the home screen: initData loads a HomeBean through HomePictureProtocol, then
 * initSuccessView inflates the layout, binds the views and calls getViewPage. getViewPage sets up
 * a two-page ViewPager, a GameFragment and a ClassifyFragment, kept in step with a
 * SegmentTabLayout. While resumed, the fragment is registered with DownloadManager and shows a
 * badge with the number of stored GetGameInfoResultBean records. Two clicks are handled: sharing
 * the first banner picture from homeBean and opening ManageActivity.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.ManageActivity;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeFragment extends BaseFragment implements DownloadManager.DownloadInfoObserver {
    public static final String TAG = "HomeFragment";
    /**
     * Set by initData and read only by the share click, so that click relies on a finished load.
     */
    private HomeBean homeBean;
    @BindView(R.id.fragment_back)
    ImageView fragmentBack;
    @BindView(R.id.fragment_fl_back)
    FrameLayout fragmentFlBack;
    @BindView(R.id.fragment_home_iv_xz)
    ImageView fragmentHomeIvXz;
    @BindView(R.id.fragment_home_fl_iv_xz)
    FrameLayout fragmentHomeFlIvXz;
    @BindView(R.id.fragment_home_down_size)
    TextView fragmentHomeDownSize;
    @BindView(R.id.home_tabs)
    SegmentTabLayout homeTabs;
    @BindView(R.id.home_viewPager)
    ViewPager homeViewPager;


    private Intent intent;
    /**
     * Host activity saved in onAttach; used for the window decor view and as the share context.
     */
    private Activity mActivity;
    private String[] mMoudleTiles;
    /**
     * Page list handed to the pager adapter; getViewPage appends both page fragments to it before
     * it checks whether this fragment is attached.
     */
    private List<Fragment> mFragment=new ArrayList<>();
    /**
     * Created on the first getViewPage call and reused afterwards, so later calls see the same
     * instances and their isAdded state.
     */
    private GameFragment gameFragment;
    private ClassifyFragment classifyFragment;

    private View mDecorView ;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity= (Activity) context;
    }

    @Override
    public void onResume() {
        // Registering first lets the notification sent right after reach this fragment, so the
        // badge shows the current stored records each time it resumes.
        DownloadManager.getInstance().addObserver(this);
        DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));

        super.onResume();
    }

    /**
     * 界面不可见时去掉
     */
    @Override
    public void onPause() {
        DownloadManager.getInstance().deleteObserver(this);
        super.onPause();
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        HomePictureProtocol homePictureProtocol = new HomePictureProtocol();
        try {
            // The protocol is asked for the fixed id string "53"; a loaded result is judged by
            // checkResData, while an IOException is printed and reported as ERROR.
            homeBean = homePictureProtocol.loadData("" + 53);
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * 使用此方法,传递参数使用
     *
     * @param type
     * @return
     */

    public static HomeFragment newInstance(String type) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // Captured after binding so the tab and pager listeners can look views up again by id when
        // a bound field is null.
        mDecorView = mActivity.getWindow().getDecorView();

        // Starts on page 0, the GameFragment.
        getViewPage(0);//进页面
        return view;
    }

    /**
     * Titles, page fragments and the badge are refreshed on every call, but tabs, adapter and
     * listeners are set up only when neither page fragment is added yet and this fragment is
     * attached. gameType is the page index to show: 0 for the game page, 1 for the classify page.
     */
    public void getViewPage(int gameType) {
        mMoudleTiles = UIUtils.getStrings(R.array.main_home_titles);

        if(gameFragment==null){
            gameFragment=GameFragment.newInstance(mMoudleTiles[0]);
        }
        if(classifyFragment==null){
            classifyFragment=new ClassifyFragment();
        }

        List<DetailBean.GetGameInfoResultBean> getGameInfoResultBeans = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
        // Badge rule: with 3 stored records the text reads "3" and is shown; with none or a null
        // list it is GONE and takes no space.
        if (getGameInfoResultBeans != null && getGameInfoResultBeans.size() > 0) {
            fragmentHomeDownSize.setText("" + getGameInfoResultBeans.size());
            fragmentHomeDownSize.setVisibility(View.VISIBLE);
        } else {
            fragmentHomeDownSize.setVisibility(View.GONE);
        }

        // An attached page means the adapter and listeners already exist, so nothing more is set
        // up.
        if (gameFragment.isAdded() || classifyFragment.isAdded()) {
            return;
        }
        mFragment.add( gameFragment);
        mFragment.add( classifyFragment);

        if (!isAdded()) {
            return;
        }
        MyFramgentStateFragmentPagerAdapter mAdapter = new MyFramgentStateFragmentPagerAdapter(getChildFragmentManager(), mMoudleTiles, mFragment);
        homeViewPager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so switching tabs keeps the other page alive instead of
        // destroying its view.
        homeViewPager.setOffscreenPageLimit(2);
        homeTabs.setTabData(mMoudleTiles);
        homeTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (homeViewPager == null) {
                    homeViewPager = ViewFindUtils.find(mDecorView, R.id.home_viewPager);
                }
                homeViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        /*点击viewPager 的条目改变TabLayout中的状态*/
        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (homeTabs == null) {
                    homeTabs = ViewFindUtils.find(mDecorView, R.id.home_tabs);
                }
                // Mirrors a swipe onto the tab bar; together with onTabSelect this keeps tabs and
                // pages in step in both directions.
                homeTabs.setCurrentTab(position);
                }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        homeViewPager.setCurrentItem(gameType);
    }

    /**
     * tablayout 与 viewpaper 适配器
     */
    class MyFramgentStateFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public MyFramgentStateFragmentPagerAdapter(FragmentManager fm, String[] title, List<Fragment> mlist) {
            super(fm, title, mlist);
        }
    }

    @Override
    public void onDonwloadInfoChanged(DownLoadInfo downLoadInfo) {

    }

    @Override
    public void onDownloadSizeChanged(final List<DetailBean.GetGameInfoResultBean> all) {
        // The badge is changed inside a Runnable posted to the application's handler; the null
        // check skips the update when the badge view is not bound.
        MyApplication.getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (fragmentHomeDownSize != null) {
                    if (all != null && all.size() > 0) {
                        fragmentHomeDownSize.setText(all.size() + "");
                        fragmentHomeDownSize.setVisibility(View.VISIBLE);
                    } else {
                        fragmentHomeDownSize.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @OnClick({R.id.fragment_home_fl_iv_xz, R.id.fragment_fl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_fl_iv_xz:
                // Shares the small picture of the first banner; with no banner the tap does nothing.
                if (homeBean.getGetAPPBannerResult() != null && !homeBean.getGetAPPBannerResult().isEmpty()) {
                    ShareUtil.sharePic(mActivity,homeBean.getGetAPPBannerResult().get(0).get_smallpic());
                }
                break;
            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required for
            // startActivity outside an Activity.
            case R.id.fragment_fl_back:
                intent = new Intent(UIUtils.getContext(), ManageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again it returns to the first page; before the success
        // view exists the pager is null and nothing changes.
        if(!hidden&&homeViewPager!=null){
            homeViewPager.setCurrentItem(0);
        }
        super.onHiddenChanged(hidden);
    }
}
