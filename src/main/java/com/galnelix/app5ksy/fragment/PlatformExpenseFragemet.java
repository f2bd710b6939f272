/*
 * Shows the user's platform expense records in a pull-to-refresh list. initData fetches the
 * records at once through IsExpenseCalenar. It parses the result's attach0 string as a JSON array
 * of rows of the form [time, money, type, game] into mDatas. initSuccessView then inflates the
 * layout and attaches an adapter over that same list. Refresh and load-more requests repeat the
 * fetch on a pool thread and post the parsed rows to MyHandler. MyHandler replaces the contents of
 * mDatas, stops the list's indicators and rebuilds the adapter. initData has to run first, because
 * it sets the mSession that every request reads.
 */
package com.galnelix.app5ksy.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ExpenseCalendarBean;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.JsonUtil;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.crud.DataSupport;

/**
 * Implements ListViewPlus callbacks, so the list view calls onRefresh and onLoadMore when the user
 * pulls.
 */
public class PlatformExpenseFragemet extends BaseFragment implements ListViewPlus.ListViewPlusListener {

    @BindView(R.id.fragment_game_expense_lvp)
    ListViewPlus fragmentGameExpenseLvp;
    @BindView(R.id.fragment_game_expense_tv)
    TextView fragmentGameExpenseTv;
    /**
     * The handler's no-argument Handler constructor binds it to the looper of the thread that
     * creates this fragment, and that is where handleMessage runs.
     */
    private MyHandler handler = new MyHandler(this);
    private MyAdapter adapter;
    private Session mSession;
    private DeviceProperties mDeviceProperties;
    /**
     * The one list shown on screen. initData appends to it, and MyHandler replaces its contents.
     */
    List<ExpenseCalendarBean> mDatas = new ArrayList<>();

    /**
     * Null check because a posted result can arrive before the views are bound or after they are
     * gone.
     */
    private void onLoadComplete() {
        if (fragmentGameExpenseLvp != null) {
            fragmentGameExpenseLvp.stopRefresh();
            fragmentGameExpenseLvp.stopLoadMore();
            fragmentGameExpenseLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Does nothing until initView has created the first adapter. After that it builds a new
     * adapter over the same mDatas list each time.
     */
    private void updateList() {
        if (adapter == null)
            return;
        if (fragmentGameExpenseLvp == null)
            return;

        adapter = new MyAdapter(mDatas);
        fragmentGameExpenseLvp.setAdapter(adapter);
        fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);

    }

    /**
     * Runs the request synchronously. It returns ERROR only when no Result came back; a parse
     * failure still counts as SUCCESS.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {

        // Loads the stored session from LitePal. IsExpenseCalenar reads mSession, so this must
        // come before any request.
        mSession = DataSupport.findFirst(Session.class);
        Result result = IsExpenseCalenar(1);
        if (result != null) {
            String json = result.attach0;
            try {
                // Each element is itself an array read by position. For example, ["10:15:00.0",
                // 12.5, "x", "g"] gives time "10:15:00.0", money 12.5, type "x" and game "g".
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0;i<jsonArray.length();i++){
                    JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                    ExpenseCalendarBean bean = new ExpenseCalendarBean();
                    bean.setTime(jsonArray1.getString(0));
                    bean.setMoney(jsonArray1.getDouble(1));
                    bean.setType(jsonArray1.getString(2));
                    bean.setGame(jsonArray1.getString(3));
                    mDatas.add(bean);
                }

            } catch (JSONException e) {
                // Rows parsed before the malformed one stay in mDatas; the rest are skipped.
                e.printStackTrace();
            }
        } else {
            return LoadingPager.LoadDataResult.ERROR;
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_game_expense, null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {

        // Listens to mDatas itself, so the rows already loaded by initData show as soon as the
        // view is created.
        adapter = new MyAdapter(mDatas);
        fragmentGameExpenseLvp.setAdapter(adapter);
        fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        fragmentGameExpenseLvp.setRefreshEnable(true);
        // Pull-to-refresh is on and the manual load-more footer is off, while auto-load stays
        // enabled.
        fragmentGameExpenseLvp.setLoadEnable(false);
        fragmentGameExpenseLvp.setAutoLoadEnable(true);

        fragmentGameExpenseLvp.setListViewPlusListener(this);
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    /**
     * Sends the same request and the same what code as a refresh, so loading more replaces the
     * list instead of adding to it.
     */
    @Override
    public void onLoadMore() {
        loadData(1);
    }

    /**
     * Runs the request on a pool thread and hands the outcome to the handler. The what value
     * chooses the branch in handleMessage; both callers pass 1.
     */
    private void loadData(final int what) {

        final ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                Result result = IsExpenseCalenar(1);
                // Fills a local list rather than mDatas, so the pool thread never touches the list
                // the adapter is showing.
                List<ExpenseCalendarBean> mData = new ArrayList<>();
                if (result != null) {
                    String json = result.attach0;
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                            ExpenseCalendarBean bean = new ExpenseCalendarBean();
                            bean.setTime(jsonArray1.getString(0));
                            bean.setMoney(jsonArray1.getDouble(1));
                            bean.setType(jsonArray1.getString(2));
                            bean.setGame(jsonArray1.getString(3));

                            mData.add(bean);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Message msg = handler.obtainMessage();
                msg.what = what;
                // A null obj tells the handler that the request failed. In that case it only stops
                // the indicators.
                msg.obj = result != null ? mData : null;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Returns null when the request throws an IOException, the body is null, or parsing yields no
     * Result. The stream is closed in every case.
     */
    public Result IsExpenseCalenar(int type) {
        // Writes the type into the shared session object, which then becomes part of the posted
        // JSON.
        mSession.orderType = type;
        mDeviceProperties = new DeviceProperties(UIUtils.getContext());
        LogUtils.e("login -> " + JsonUtil.getSessionAndDevicesPropertiesJson(mSession, mDeviceProperties).toString());
        BaseProtocol baseProtocol = new BaseProtocol() {
            @Override
            protected String getInterfaceKey(String index) {
                return null;
            }
        };
        InputStream in = null;
        try {
            in = baseProtocol.postSDK("http://www.sdk.example/175sdk.action?a=1&b=1&requestId=31", JsonUtil.getSessionAndDevicesPropertiesJson(mSession,
                    mDeviceProperties).toString());
            // The response is unzipped before it is read as a JSON string.
            String json = Utils.readJsonData(Utils.unzip(in));
            LogUtils.e("login isRealName -> " + json);
            if (json == null) {
                return null;
            }
            Result result = JsonUtil.parseJSonObject(Result.class, json);
            if (result == null) {
                return null;
            }
            LogUtils.e("login isRealName -> " + result.toString());
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeStream(in);
        }
        return null;
    }

    class MyAdapter extends MyBaseAdapter<ExpenseCalendarBean> {
        List<ExpenseCalendarBean> datas;

        public MyAdapter(List<ExpenseCalendarBean> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_expense_calendar, null);
                holder.time = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_time);
                holder.game = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_game);
                holder.type = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_type);
                holder.money = (TextView) convertView.findViewById(R.id.item_expense_calendar_tv_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ExpenseCalendarBean bean = datas.get(position);
            // Drops the last two characters of the time, so "10:15:00.0" shows as "10:15:00". A
            // time shorter than two characters makes substring throw.
            holder.time.setText(bean.getTime().substring(0,bean.getTime().length()-2));
            holder.game.setText(bean.getGame());
            holder.type.setText(bean.getType());
            // Uses the default text form of the double, so 12.5 shows "12.5" and 10 shows "10.0".
            holder.money.setText("" + bean.getMoney());
            return convertView;
        }

        class ViewHolder {
            TextView time;
            TextView game;
            TextView type;
            TextView money;
        }
    }

    /**
     * Holds the fragment weakly, so a pending message does not keep the fragment alive; the
     * message is dropped if the fragment was collected.
     */
    static class MyHandler extends Handler {
        WeakReference<PlatformExpenseFragemet> mWeakReference;

        MyHandler(PlatformExpenseFragemet activity) {
            mWeakReference = new WeakReference<PlatformExpenseFragemet>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlatformExpenseFragemet activity = mWeakReference.get();

            if (activity == null) {
                return;
            }
            List<ExpenseCalendarBean> result = (List<ExpenseCalendarBean>) msg.obj;
            // On failure the current rows stay on screen and only the refresh indicators stop.
            if (result == null) {
                activity.onLoadComplete();
                return;
            }
            // The list is cleared before the switch, so a what value other than 0 or 1 leaves it
            // empty.
            activity.mDatas.clear();
            switch (msg.what) {
                case 0:
                    if (result != null) {
                        if (activity.mDatas != null) {
                            activity.mDatas.clear();
                        }
                        activity.mDatas.addAll(result);
                    } else {
                        activity.mDatas.clear();
                    }
                    activity.onLoadComplete();
                    break;
                case 1:
                    if (result != null) {
                        if (activity.mDatas != null) {
                            activity.mDatas.clear();
                        } else {
                            activity.mDatas = new ArrayList<>();
                        }
                        activity.mDatas.addAll(result);
                    } else {
                        if (activity.mDatas != null) {
                            activity.mDatas.clear();
                        }
                    }
                    activity.onLoadComplete();
                    break;
                default:
                    break;

            }
            // Every successful message ends here, including the default branch, so the list view
            // is rebuilt from whatever mDatas now holds.
            activity.updateList();

        }
    }
}
