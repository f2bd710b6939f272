/*
 * Loads the site-wide trade log through BaseActivity's onInitData and reloads it on pull-down from
 * a pool thread. Both paths call AllLogListProtocol and put the rows into the same mDatas list.
 * The adapter built in initSuccessView wraps that list. A refresh replaces the list's contents on
 * the main thread through MyApplication's handler and then notifies the adapter. Paging is
 * switched off in initSuccessView, and onLoadMore does nothing.
 */
package com.galnelix.app5ksy.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.ItemSellAccountAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.AllLogListProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易动态: 全站最近的账号交易记录(GetAllLogList), 下拉刷新; 点击一条打开交易详情.
 */
public class TransactionDynamicsActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener {

    /**
     * These fields are filled by ButterKnife.bind in initSuccessView; none of them can be used
     * before that call.
     */
    @BindView(R.id.act_transaction_dynamics_empty)
    TextView actTransactionDynamicsEmpty;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.act_transaction_dynamics_lvp)
    ListViewPlus actTransactionDynamicsLvp;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;

    // 适配器一直持有这个列表, 刷新时只改变它的内容
    private List<SellAccountBean.GetUserGameOrderListResultBean> mDatas = new ArrayList<>();
    /**
     * Created in initSuccessView; the runnable posted by onRefresh notifies it.
     */
    private ItemSellAccountAdapter adapter;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        try {
            SellAccountBean sellAccountBean = new AllLogListProtocol().loadDataFromNet("");
            // A null bean or a null result list adds no rows.
            if (sellAccountBean != null && sellAccountBean.GetAllLogListResult != null) {
                mDatas.addAll(sellAccountBean.GetAllLogListResult);
            }
            // The page state comes from checkResData on the bean, whether or not any rows were
            // added.
            return checkResData(sellAccountBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the network call throws IOException.
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_transaction_dynamics, null);
        ButterKnife.bind(this, inflate);
        initActionBar();

        // The adapter receives mDatas itself, so later clear and addAll calls on this list change
        // what it shows once it is notified.
        adapter = new ItemSellAccountAdapter(actTransactionDynamicsLvp, mDatas, this);
        actTransactionDynamicsLvp.setAdapter(adapter);
        // Shown in place of the list whenever the list has no rows.
        actTransactionDynamicsLvp.setEmptyView(actTransactionDynamicsEmpty);
        // Only pull-to-refresh is enabled; loading more and auto-loading are off, which is why
        // onLoadMore is empty.
        actTransactionDynamicsLvp.setRefreshEnable(true);
        actTransactionDynamicsLvp.setLoadEnable(false);
        actTransactionDynamicsLvp.setAutoLoadEnable(false);
        actTransactionDynamicsLvp.setListViewPlusListener(this);
        return inflate;
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("交易动态");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        // Hides the title bar's download icon and its count on this screen.
        homeIvXz.setVisibility(View.INVISIBLE);
        homeDownSize.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // The network call runs on a pool thread; only the posted runnable touches mDatas and the
        // views, so list changes stay on the main thread.
        ThreadPoolProxyFactory.createNormalThreadProxy().execute(new Runnable() {
            @Override
            public void run() {
                List<SellAccountBean.GetUserGameOrderListResultBean> result = null;
                try {
                    SellAccountBean sellAccountBean = new AllLogListProtocol().loadDataFromNet("");
                    // A null bean leaves result null, the same as an IOException, so the current
                    // rows are kept.
                    if (sellAccountBean != null) {
                        result = sellAccountBean.GetAllLogListResult;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 网络失败时列表保持不变, 只停止刷新
                final List<SellAccountBean.GetUserGameOrderListResultBean> finalResult = result;
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult != null) {
                            // Cleared and refilled in place rather than replaced by a new list,
                            // because the adapter holds this exact reference.
                            mDatas.clear();
                            mDatas.addAll(finalResult);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs whether or not data arrived, so the refresh indicator stops and the
                        // time label updates even after a failed request.
                        actTransactionDynamicsLvp.stopRefresh();
                        actTransactionDynamicsLvp.setRefreshTime(Utils.getCurrentTime());
                    }
                });
            }
        });
    }

    /**
     * Left empty because loading more is disabled in initSuccessView.
     */
    @Override
    public void onLoadMore() {

    }
}
