/*
 * Builds a management screen from hot-game data fetched by onInitData, a storage-usage bar, a
 * count badge and a two-page ViewPager kept in step with a segment tab bar. BaseActivity's loading
 * pager calls onInitData first, and on success calls initSuccessView, which inflates and binds the
 * layout before filling it. The badge shows how many GetGameInfoResultBean rows LitePal holds. It
 * is set when the pages are built and later updated through the DownloadManager size callback,
 * which is registered in onResume and removed in onPause. On the second tab, an edit toggle drives
 * the show/hide listener registered through setOnclickListener.
 */
package com.galnelix.app5ksy.activity;

import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Gravity;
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
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.fragment.DownloadManageFragment;
import com.galnelix.app5ksy.fragment.ManageFragment;
import com.galnelix.app5ksy.holder.ManageHotHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.SeekMoudleProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;
import com.galnelix.app5ksy.view.ProgressButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ManageActivity extends BaseActivity implements DownloadManager.DownloadInfoObserver {

    @BindView(R.id.manage_fl)
    FrameLayout manageFl;
    @BindView(R.id.act_manage_viewPager)
    ViewPager actManageViewPager;
    @BindView(R.id.act_manage_back)
    ImageView actManageBack;
    @BindView(R.id.act_manage_down_size)
    TextView actManageDownSize;
    @BindView(R.id.act_manage_tabs)
    SegmentTabLayout actManageTabs;
    @BindView(R.id.act_manage_iv_xz)
    TextView actManageIvXz;
    @BindView(R.id.act_manage_fl_back)
    FrameLayout actManageFlBack;
    @BindView(R.id.manage_pb)
    ProgressButton managePb;
    @BindView(R.id.act_manage_fl_iv_xz)
    FrameLayout actManageFlIvXz;
    /**
     * Filled by onInitData and read by initView, so it is only usable after a successful load.
     */
    private SeekMoudleBean seekMoudleBean;
    private ManageHotHolder manageHotHolder;
    private String[] mMoudleTiles;
    private View mDecorView;
    private ManageFragment manageFragment;
    private DownloadManageFragment downloadManageFragment;
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Must be set before the edit frame is clicked, because onViewClicked calls show or hide on it
     * directly.
     */
    public OnClickListener onClickListener;

    public void setOnclickListener(OnClickListener onclickListener) {
        this.onClickListener = onclickListener;
    }
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // The argument passed to loadData is a fixed request value, and the result is kept in
        // seekMoudleBean for initView.
        SeekMoudleProtocol seekMoudleProtocol = new SeekMoudleProtocol();
        try {
            seekMoudleBean = seekMoudleProtocol.loadData("11");
            // checkResData decides the pager state from the parsed bean, so an empty or failed
            // response can still end in a non-success state.
            return checkResData(seekMoudleBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when loadData throws IOException; the stack trace is printed and the pager
        // is told to show its error state.
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_manage, null);
        ButterKnife.bind(this, view);
        // Kept so the tab and page listeners can find their views again if the bound fields have
        // been nulled.
        mDecorView = getWindow().getDecorView();
        initActionBar();
        initView();
        // The order matters: initView reads seekMoudleBean and the bound views, so it must run
        // after binding and after onInitData has filled the bean.
        getViewPage();
        return view;
    }

    public void getViewPage() {
        // The badge counts every stored row, for example 3 rows shows "3". An empty or null result
        // hides the badge instead of showing "0".
        List<DetailBean.GetGameInfoResultBean> mapList = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);  //拿到所有已下载app
        if (mapList != null && mapList.size() > 0) {
            actManageDownSize.setText(mapList.size() + "");
            actManageDownSize.setVisibility(View.VISIBLE);
        } else {
            actManageDownSize.setVisibility(View.GONE);
        }
        mMoudleTiles = UIUtils.getStrings(R.array.manage_titles);
        // The fragments are created only once, so repeated calls reuse the same instances instead
        // of making new pages.
        if (manageFragment == null) {
            manageFragment = ManageFragment.newInstance(mMoudleTiles[0]);
        }
        if (downloadManageFragment == null) {
            downloadManageFragment = DownloadManageFragment.newInstance(mMoudleTiles[1]);
        }
        // Fills mFragment and wires the adapter and listeners only while neither fragment is
        // attached. Without this check, a second call would append the fragments to the list
        // again.
        if (!manageFragment.isAdded() && !downloadManageFragment.isAdded()) {
            mFragment.add(manageFragment);
            mFragment.add(downloadManageFragment);
            MyFramgentStateFragmentPagerAdapter framgentStateFragmentPagerAdapter = new MyFramgentStateFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
            actManageViewPager.setAdapter(framgentStateFragmentPagerAdapter);
            // With only two pages, a limit of 2 keeps both fragments alive when switching, so
            // neither is destroyed and rebuilt.
            actManageViewPager.setOffscreenPageLimit(2);
            actManageTabs.setTabData(mMoudleTiles);
            actManageTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The edit toggle belongs only to the second page (index 1), so it is hidden
                    // on any other tab.
                    if (position == 1) {
                        actManageFlIvXz.setVisibility(View.VISIBLE);
                    } else {
                        actManageFlIvXz.setVisibility(View.GONE);

                    }
                    if (actManageViewPager == null) {
                        actManageViewPager = (ViewPager) ViewFindUtils.find(mDecorView, R.id.act_manage_viewPager);
                    }
                    // Tab selection moves the pager, and onPageSelected below moves the tab back
                    // on swipes, so the two stay in step in both directions.
                    actManageViewPager.setCurrentItem(position);

                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            actManageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (actManageTabs == null) {
                        actManageTabs = (SegmentTabLayout) ViewFindUtils.find(mDecorView, R.id.act_manage_tabs);
                    }
                    // Mirrors a swipe onto the tab bar; for example, swiping to page 1 selects tab
                    // 1.
                    actManageTabs.setCurrentTab(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            actManageViewPager.setCurrentItem(0);
        }

    }

    @OnClick({R.id.act_manage_fl_iv_xz, R.id.act_manage_fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_manage_fl_iv_xz:
                // The label text is the toggle state: if it reads the first label, it switches to
                // the second and calls show; any other text switches back and calls hide.
                String shezhiList = actManageIvXz.getText().toString().trim();
                if ("编辑".equals(shezhiList)) {
                    actManageIvXz.setText("取消");
                    onClickListener.show();
                } else {
                    actManageIvXz.setText("编辑");
                    onClickListener.hide();
                }
                break;
            case R.id.act_manage_fl_back:
                finish();
                break;
        }
    }

    @Override
    public void onDonwloadInfoChanged(DownLoadInfo info) {

    }

    @Override
    public void onDownloadSizeChanged(final List<DetailBean.GetGameInfoResultBean> mapList) {
        // Posted to the application handler so the badge is changed on that handler's thread
        // whatever thread delivers the callback.
        MyApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The field may be null if the views were never bound or have been unbound, so the
                // update is skipped.
                if (actManageDownSize != null) {
                    if (mapList != null && mapList.size() > 0) {
                        actManageDownSize.setText(mapList.size() + "");
                        actManageDownSize.setVisibility(View.VISIBLE);
                    } else {
                        actManageDownSize.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void initView() {
        // Clears earlier content so repeated calls do not stack hot-game views.
        manageFl.removeAllViews();
        //热门
        manageHotHolder = new ManageHotHolder();
        ManageHotHolder hotHolder = new ManageHotHolder();
        View viewHot = hotHolder.mHolderView;
        manageFl.addView(viewHot);
        // Reads seekMoudleBean, so it relies on onInitData having already set it.
        hotHolder.setDataAndRefreshHolderView(seekMoudleBean.getHotGameResult());

        showSDK();
    }

    private void showSDK() {
        long aliquotSize;
        // Measures the device data partition. Used space is total minus free; for example, 64 GB
        // total and 16 GB free gives 48 GB used and a progress of 48*100/64 = 75.
        File sdcardDir = Environment.getDataDirectory();
        long totalSpace = sdcardDir.getTotalSpace();
        long freeSpace = sdcardDir.getFreeSpace();
        aliquotSize = totalSpace - freeSpace;  // 已用空间
        // The 100f makes the division a float, so a zero total gives NaN or Infinity rather than
        // an exception. A NaN cast to int is 0.
        int i = (int) ((aliquotSize * 100f) / totalSpace);
        managePb.setProgress(i);
        managePb.setText("已用" + Formatter.formatFileSize(this, aliquotSize) + "/可用" + Formatter.formatFileSize(this, freeSpace));
        managePb.setTextColor(Color.parseColor("#ffffff"));
        managePb.setTextSize(11f);  //设置字体大小
        managePb.setGravity(Gravity.CENTER); //文字居中

    }

    @Override
    public void onResume() {
        DownloadManager.getInstance().addObserver(this);
        // Right after registering, the current stored list is pushed to the size observers, which
        // now include this activity.
        DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with the addObserver in onResume, so callbacks stop while the screen is not in the
        // foreground.
        DownloadManager.getInstance().deleteObserver(this);
        super.onPause();
    }

    /**
     * Passes the titles and fragment list unchanged to BaseFragmentPagerAdapter. The page order
     * follows mFragment.
     */
    class MyFramgentStateFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {
        public MyFramgentStateFragmentPagerAdapter(FragmentManager fm, String[] mTitles, List<Fragment> mViews) {
            super(fm, mTitles, mViews);
        }
    }

    /**
     * show is called when the edit toggle enters its second label, and hide when it returns to the
     * first.
     */
    public interface OnClickListener{
        void show();
        void hide();
    }
}
