/*
 * Shows the message list for the session id passed in the intent, in a refreshable ListViewPlus,
 * and opens a detail screen when a message is tapped. onInitData fetches the first page
 * synchronously for the first render. After that, onResume and pull-to-refresh run loadData on a
 * pool thread, which hands the fetched list to MyHandler on the main thread; there scrollData is
 * refilled, the refresh indicator is stopped and the adapter is notified. Paging past the first
 * page goes through MyAdapter.onLoadMore, which tracks the current page in its counter i, and a
 * refresh resets that counter to 1. Tapping a message also deletes the matching locally stored
 * notifications.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.SuperBaseAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.MessageListBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.MessageListHodler;
import com.galnelix.app5ksy.po.NotificationService;
import com.galnelix.app5ksy.po.XGNotification;
import com.galnelix.app5ksy.protocol.GetMessageListProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageListActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener {

    /**
     * Null until initSuccessView runs; updateList checks for that before notifying.
     */
    private MyAdapter adapter;
    /**
     * Rows backing the adapter. onInitData may replace this with the first fetched page before the
     * adapter is built. After that, MyHandler clears and refills this list in place rather than
     * reassigning it, so the object passed to MyAdapter is the one that changes.
     */
    private List<XGNotification> scrollData = new ArrayList<>();
    @BindView(R.id.act_message_list)
    ListViewPlus actMessageList;
    @BindView(R.id.act_message_tv)
    TextView actMessageTv;
    /**
     * Recreated by onInitData and by every loadData run; MyAdapter.onLoadMore uses whichever
     * instance is current at that moment.
     */
    private GetMessageListProtocol getMessageListProtocol;
    /**
     * Read from the intent extra "sessionId", 0 when absent; it is the first path segment of every
     * first-page request.
     */
    private int sessionId;
    /**
     * Created on the thread that constructs the activity, so it delivers loadData results from the
     * pool thread to the main thread; MyHandler explains why it holds the activity weakly.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Runs the first-page request synchronously and lets checkResData judge the bean; an
     * IOException maps to ERROR. scrollData is replaced only when the response carries a list, so
     * a null bean or a null list leaves the initial empty list in place.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        sessionId = getIntent().getIntExtra("sessionId", 0);
        getMessageListProtocol = new GetMessageListProtocol();
        try {
            // The path has the form sessionId/page/pageSize. This asks for page 1 with 20 items,
            // the same page size MyAdapter pages with and hasLoadMore tests against.
            MessageListBean messageListBean = getMessageListProtocol.loadDataFromNet(sessionId + "/1/20");
            if (messageListBean != null && messageListBean.GetMessageListResult != null) {
                scrollData = messageListBean.GetMessageListResult;
            }
            return checkResData(messageListBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }

    }

    /**
     * Views are bound before initActionBar, which dereferences the bound title-bar fields. Refresh
     * is enabled, but ListViewPlus's own load-more and auto-load are turned off. actMessageTv
     * shows as the empty view while the adapter has no rows.
     */
    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_message_list, null);
        ButterKnife.bind(this,inflate);
        initActionBar();
        adapter = new MyAdapter(actMessageList, scrollData, this);
        actMessageList.setAdapter(adapter);
        actMessageList.setEmptyView(actMessageTv);
        actMessageList.setRefreshEnable(true);
        actMessageList.setLoadEnable(false);
        actMessageList.setAutoLoadEnable(false);
        actMessageList.setListViewPlusListener(this);
        return inflate;
    }

    /**
     * The adapter and the list view stay null until initSuccessView has run, so a handler result
     * that arrives earlier only updates scrollData and skips the notify.
     */
    private void updateList() {
        if (adapter != null && actMessageList != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the refresh animation and stamps the header with the current time. It runs on the main
     * thread, from MyHandler and from loadData's runOnUiThread fallbacks, on success and failure
     * alike.
     */
    private void onLoadComplete() {
        if (actMessageList != null) {
            actMessageList.stopRefresh();
            actMessageList.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Reloads the first page each time the screen returns to the foreground, including on return
     * from ShowMessageActivity or SaleDetailActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData(0);
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    /**
     * Sends what 1, for which MyHandler only stops the refresh indicator and renotifies; the
     * fetched rows are not merged into scrollData.
     */
    @Override
    public void onLoadMore() {
        loadData(1);
    }

    /**
     * what selects how MyHandler treats the result: 0 replaces the list and 1 only ends the
     * refresh. The request is always page 1 of 20 whatever what is. When the response or its list
     * is null, or an IOException occurs, no message is sent; onLoadComplete is posted directly
     * instead so the refresh indicator still stops.
     */
    private void  loadData(final int what){
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(()->{
                try {
                    getMessageListProtocol = new GetMessageListProtocol();
                    MessageListBean messageListBean = getMessageListProtocol.loadDataFromNet(sessionId + "/1/20");
                    if (messageListBean!=null&&messageListBean.GetMessageListResult!=null){
                        List<XGNotification> getMessageListResult = messageListBean.GetMessageListResult;
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = getMessageListResult;
                        LogUtils.e(TAG,"zhixxxxx111111");
                        handler.sendMessage(msg);
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoadComplete();
                            }
                        });
                        LogUtils.e(TAG,"z2222222222222222");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadComplete();
                        }
                    });
                }

        });
    }

    /**
     * Static and holding the activity through a WeakReference, so a message still queued after the
     * activity is gone does not keep it in memory. Once the activity has been collected, the
     * message is simply dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<MessageListActivity> mWeakReference;
        MyHandler(MessageListActivity activity){
            mWeakReference=new WeakReference<MessageListActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MessageListActivity activity=mWeakReference.get();
            if (activity!=null) {
                switch (msg.what) {
                    case 0:
                        // A what 0 result holds page 1 again, so the adapter's page counter goes
                        // back to 1. Example: after two load-more calls i is 3; a refresh sets it
                        // to 1, so the next load-more asks for page 2.
                        if (activity.adapter != null) {
                            activity.adapter.i = 1;
                        }
                        List<XGNotification> result = (List<XGNotification>) msg.obj;
                        if (result != null) {
                            // Clearing and calling addAll keeps the same list object; a new
                            // ArrayList is made only if scrollData had been set to null.
                            if (activity.scrollData != null) {
                                activity.scrollData.clear();
                            } else {
                                activity.scrollData = new ArrayList();
                            }
                            activity.scrollData.addAll(result);
                        } else {
                            if (activity.scrollData != null) {
                                activity.scrollData.clear();
                            } else {
                                activity.scrollData = new ArrayList();
                            }
                        }
                        activity.onLoadComplete();

                        break;
                    case 1:
                        activity.onLoadComplete();
                        break;
                }
                // Runs for every what value while the activity is alive, including values that
                // match no case.
                activity.updateList();
            }
        }
    }


    /**
     * Non-static inner class, so it can call runOnUiThread, startActivity and
     * startActivityForResult on the enclosing activity.
     */
    class MyAdapter extends SuperBaseAdapter<XGNotification> {
        /**
         * Number of the last page loaded. It starts at 1 because the first page comes from
         * onInitData or loadData.
         */
        int i = 1;
        public MyAdapter(AbsListView absListView, List<XGNotification> data, Activity activity) {
            super(absListView, data, activity);
        }

        @Override
        protected BaseHodler getSpecialBaseHolder(int position) {
            MessageListHodler messageListHodler = new MessageListHodler();
            return messageListHodler;
        }

        /**
         * Advances i before the request, so with i at 1 the path becomes sessionId/2/20. A failed
         * request rolls i back and rethrows, so the same page is asked for next time. A null bean
         * or null list becomes an empty list, shows a no-more-data toast through runOnUiThread and
         * also rolls i back. The 500 ms sleep blocks the calling thread before every request.
         */
        @Override
        public List<XGNotification> onLoadMore() throws Exception {
            SystemClock.sleep(500);
            i++;

            MessageListBean messageListBean;
            try {
                messageListBean = getMessageListProtocol.loadData(LeygameAppService.mSession.sessionId+"/"+i+"/20");
            } catch (Exception e) {
                i--;
                throw e;
            }
            List<XGNotification> data = messageListBean != null ? messageListBean.GetMessageListResult : null;
            if(data==null){
                data=new ArrayList<>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(UIUtils.getContext(),"没有更多数据",Toast.LENGTH_SHORT).show();
                    }
                });
                i--;
            }
            return data;
        }

        /**
         * Deletes every locally stored XGNotification whose msg_id equals the tapped item's, then
         * navigates. Items with action type 1 open SaleDetailActivity, passing param as the game
         * order id. All others open ShowMessageActivity with request code 1 and the item's full
         * content.
         */
        @Override
        public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
            super.onNormalItemClick(parent, view, position, id);
            XGNotification data = mDataSource.get(position);
            DataSupport.deleteAll(XGNotification.class, "msg_id = ?", data.getMsg_id() + "");
            if(data.getNotificationActionType()!=1){
                Intent intent = new Intent(UIUtils.getContext(), ShowMessageActivity.class);
                intent.putExtra("title", data.getTitle());
                intent.putExtra("content", data.getContent());
                intent.putExtra("isRead", data.getIsRead());
                intent.putExtra("id", data.getId());
                intent.putExtra("position", position);
                intent.putExtra("param", data.getParam());
                intent.putExtra("time", data.getUpdate_time());
                intent.putExtra("actionType", data.getNotificationActionType());
                intent.putExtra("activity", data.getActivity());
                startActivityForResult(intent, 1);
            }else {
                Intent intent = new Intent(UIUtils.getContext(), SaleDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gameOrderId", data.getParam());
                intent.putExtra("isRead", data.getIsRead());
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }

        }

        /**
         * Examples: 40 rows gives true, 35 gives false, and an empty or null source gives false.
         */
        @Override
        public boolean hasLoadMore() {
            // a full page of 20 items means another page may follow
            return mDataSource!=null&&mDataSource.size()!=0&&mDataSource.size()%20==0;
        }
    }

    private void dialog(View view) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_dialog_person_style, (ViewGroup) view.findViewById(R.id
                .item_detail_root));
        TextView des = (TextView) layout.findViewById(R.id.item_detail_tv_des);
        TextView cancel = (TextView) layout.findViewById(R.id.item_detail_cancel);
        TextView ensure = (TextView) layout.findViewById(R.id.item_detail_ensure);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        lp.width = width;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        des.setText("是否清理所有消息?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationService.getInstance(MessageListActivity.this).deleteAll();
                DataSupport.deleteAll(XGNotification.class);
                scrollData.clear();
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

    }

    /**
     * Title-bar views filled by ButterKnife.bind in initSuccessView; they are null before that, so
     * initActionBar must run after binding.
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
     * Restyles the shared title bar for this screen. The back frame finishes the activity, and the
     * title is centred white 17sp text on an orange (255, 84, 0) bar. setBackgroundResource(0)
     * removes the title view's own background, and the right-hand icon is hidden.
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
        homeIvXz.setVisibility(View.GONE);
        homeIvXz.setImageResource(R.drawable.message_clean_selector);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
