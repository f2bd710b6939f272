/*
 * Lists transaction records stored locally through LitePal and lets the user submit a row's
 * counter price. onInitData reads all TransactionBean rows and the first stored Session without
 * any network call; initSuccessView binds the views and hands the rows to MyAdapter. Rows whose
 * state is 0 show accept and refuse buttons. Accepting runs CollectTask on a pool thread, which
 * posts a ChangePrice request built from the session and the row, then shows a success or failure
 * toast through the application handler. The title bar offers a share action.
 */
package com.galnelix.app5ksy.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.BarginBean;
import com.galnelix.app5ksy.bean.TransactionBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.BarginProtocol;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MessageSDKListActivity extends BaseActivity {

    private MyAdapter adapter;
    /**
     * Loaded once in onInitData and passed to MyAdapter.
     */
    private List<TransactionBean> all;
    @BindView(R.id.act_message_sdk_list)
    ListView actMessageSdkList;
    @BindView(R.id.act_message_sdk_tv)
    TextView actMessageSdkTv;
    /**
     * The first stored Session row; its sessionId becomes the UserId of each ChangePrice request.
     */
    private Session mSession;

    /**
     * Reads only the local database, so it reports SUCCESS unconditionally. When there are no
     * rows, setEmptyView makes actMessageSdkTv visible in place of the list.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        mSession = DataSupport.findFirst(Session.class);
        all = DataSupport.findAll(TransactionBean.class);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    /**
     * Binding must come before initActionBar, which uses the bound title-bar views.
     */
    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_message_sdk_list, null);
        ButterKnife.bind(this,inflate);
        adapter = new MyAdapter(all);
        actMessageSdkList.setAdapter(adapter);
        actMessageSdkList.setEmptyView(actMessageSdkTv);
        initActionBar();
        return inflate;
    }

    /**
     * Uses the same title styling as the message list screen, but here the right-hand icon is
     * shown. Tapping it opens the share flow with the app's share title and description strings.
     */
    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("我的消息");
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17f);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(MessageSDKListActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }

    /**
     * Title-bar views filled by ButterKnife.bind in initSuccessView.
     */
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;


    /**
     * Keeps its own reference to the list for getView, where position indexes straight into it.
     */
    class MyAdapter extends MyBaseAdapter<TransactionBean> {

        List<TransactionBean> datas;

        public MyAdapter(List<TransactionBean> list) {
            super(list);
            this.datas = list;
        }

        /**
         * Reuses convertView and its ViewHolder tag when the list recycles a row, and inflates
         * only when none is given. Listeners are set again on every call, so a recycled row's
         * buttons act on the bean now at this position, not the one the row showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_message_sdk_lv, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_title);
                viewHolder.des = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_des);
                viewHolder.refuse = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_refuse);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_time);
                viewHolder.agree = (TextView) convertView.findViewById(R.id.item_message_list_sdk_tv_agree);
                viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.item_message_list_sdk_ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TransactionBean bean = datas.get(position);

            viewHolder.des.setText(bean.message);
            viewHolder.time.setText(bean.addTime);
            // State 0 marks a row still awaiting an answer. Only those rows show the accept and
            // refuse bar; any other state hides it.
            if (bean.state==0){
                viewHolder.ll.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ll.setVisibility(View.GONE);
            }
            viewHolder.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThreadPoolProxyFactory.createNormalThreadProxy().execute(new CollectTask(bean));
                }
            });
            viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views, so findViewById runs once per inflated row.
         */
        class ViewHolder {
            TextView title;
            TextView des;
            TextView time;
            TextView agree;
            TextView refuse;
            LinearLayout ll;
        }
    }

    /**
     * Submits one row's counter price. It runs off the main thread through the normal thread pool,
     * started by the accept button.
     */
    class CollectTask implements Runnable {
        TransactionBean bean;

        public CollectTask(TransactionBean bean) {
            this.bean = bean;
        }

        /**
         * Builds a JSON body with UserId, GameOrderId, CounterPrice and Id and posts it under the
         * ChangePrice method name. The result is checked in the Runnable given to the application
         * handler: a null bean or a false ChangePriceResult both show the failure toast. An
         * IOException or JSONException is only printed, so no toast appears in those cases.
         */
        @Override
        public void run() {
            JSONObject json = new JSONObject();
            BarginProtocol barginProtocol = new BarginProtocol();
            // Assigned exactly once inside the try, which keeps it effectively final, so the
            // Runnable below may read it.
            BarginBean bargaining;
            try {
                json.put("UserId", mSession.sessionId);
                json.put("GameOrderId", bean.gameOrderId);
                json.put("CounterPrice", bean.counterPrice);
                json.put("Id", bean.id);
                bargaining = barginProtocol.postBean("ChangePrice", json.toString());
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (bargaining != null && bargaining.ChangePriceResult) {
                            Toast.makeText(MessageSDKListActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MessageSDKListActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

}
