/*
 * Shows a game's cash coupons in a list and lets a logged-in user claim them. initData fetches the
 * coupon batch list for the game id given to the constructor and stores it in mCashCouponBean.
 * initSuccessView then builds the ListView from that bean, so initData must have succeeded first.
 * Each row's claim button reads its claimed state from SharedPreferences. Claims run on a pooled
 * background thread and post their results back through the attached Activity's UI thread.
 */
package com.galnelix.app5ksy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.CashCouponBean;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.CashCouponProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 游戏界面中的代金券Fragment
 */
@SuppressLint("ValidFragment")
public class CashCouponFragment extends BaseFragment {
    private static final String TAG = "CashCouponFragment";
    /**
     * Set in onAttach; used for runOnUiThread and as the dialog's context, so the fragment must be
     * attached before any claim or dialog runs.
     */
    Activity mActivity;
    @BindView(R.id.fragment_cash_coupon)
    ListView mFragmentCashCoupon;
    /**
     * Game id sent as the gameId query parameter when loading the coupon list.
     */
    private int productid;
    /**
     * Filled by initData and read by initView; it stays null until a load has run.
     */
    private CashCouponBean mCashCouponBean;

    
    @SuppressLint("ValidFragment")
	public CashCouponFragment(int productid) {
        this.productid = productid;
    }

    /**
     * Only a result code of exactly 1 counts as success; any other code, or an IOException from
     * the network call, returns ERROR.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        CashCouponProtocol cashCouponProtocol = new CashCouponProtocol();
        try {
            mCashCouponBean = cashCouponProtocol.loadTaskDataFromNet("http://www.gamecenter.example/activityAction!findCouponsBatchList.action?gameId=" + productid);
            if (mCashCouponBean.getResultCode() == 1) {
                return LoadingPager.LoadDataResult.SUCCESS;
            } else {
                return LoadingPager.LoadDataResult.ERROR;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }


    /**
     * The cast assumes the host Context is an Activity; any other context would throw
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_cash_coupon, null);
        // The binding must happen before initView, because initView sets the adapter on the bound
        // ListView field.
        ButterKnife.bind(this, inflate);
        initView();

        return inflate;
    }

    /**
     * Builds the adapter from the coupon entries of the bean that initData loaded.
     */
    private void initView() {
        MyAdapter myAdapter = new MyAdapter(mCashCouponBean.getAttach0());
        mFragmentCashCoupon.setAdapter(myAdapter);
    }

    /**
     * 游戏界面代金券listView适配器
     */
    class MyAdapter extends MyBaseAdapter<CashCouponBean.Attach0Bean> {

        public MyAdapter(List<CashCouponBean.Attach0Bean> datas) {
            super(datas);
        }

        /**
         * Rows are recycled, so every field and the click listener are reset on each call; none
         * keep state from the coupon the view showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_cash_coupon, null);
                holder.linqu = (TextView) convertView.findViewById(R.id.item_cash_coupon_tv_linqu);
                holder.money = (TextView) convertView.findViewById(R.id.item_cash_coupon_tv_money);
                holder.factor = (TextView) convertView.findViewById(R.id.item_cash_coupon_tv_factor);
                holder.time = (TextView) convertView.findViewById(R.id.item_cash_coupon_tv_time);
                holder.take = (TextView) convertView.findViewById(R.id.item_cash_coupon_tv_game_take);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CashCouponBean.Attach0Bean attach0Bean = mDataSource.get(position);
            // Price and factor are divided by 100 before display, and the threshold text adds a
            // literal ".00".
            holder.money.setText(attach0Bean.getPrice() / 100 + "");
            holder.factor.setText("充值满" + (attach0Bean.getFactor()/100) + ".00可用");
            holder.take.setText("代金券介绍：适用于《" + attach0Bean.getProductName() + "》单笔充值" + (attach0Bean.getFactor()/100) + ".00元及以上可用");
            //设置代金券使用时间 格式如：  yyyy/MM/dd - yyyy/MM/dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date(attach0Bean.getStaDate());
            GregorianCalendar gc1 = new GregorianCalendar();
            gc1.setTime(date1);
            Date date2 = new Date(attach0Bean.getEndDate());
            GregorianCalendar gc2 = new GregorianCalendar();
            gc2.setTime(date2);
            // The dates are formatted with dashes and then rewritten with slashes, giving the
            // yyyy/MM/dd form.
            String date3 = sdf.format(gc1.getTime()).replace("-", "/");
            String date4 = sdf.format(gc2.getTime()).replace("-", "/");
            holder.time.setText("有效期：" + date3 + " - " + date4);

            // The preference key is id + "CC_status" + productId, for example "7CC_status12" for
            // coupon 7 of product 12. The write after a successful claim must build the same key.
            boolean isHasReceive = SPUtils.getBoolean(UIUtils.getContext(), (attach0Bean.getId() + "CC_status" + attach0Bean.getProductId()));
            if (isHasReceive) {
                holder.linqu.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                holder.linqu.setText("已领取");
            } else {
                holder.linqu.setBackgroundResource(R.drawable.btn_back_selector);
                holder.linqu.setText("领取");
            }
            // The tag records which coupon this button currently shows, so the async callback can
            // detect that the row was recycled.
            holder.linqu.setTag(attach0Bean);
            final ViewHolder finalHolder = holder;
            holder.linqu.setOnClickListener(view -> {
                // A missing Session row means the user is not logged in.
                Session session = DataSupport.findFirst(Session.class); //查询用户登录信息的session （如果没有登录则是null）
                if (session != null) {
                    // The claim decision is based on the button's visible text, not on the stored
                    // preference.
                    String state = finalHolder.linqu.getText().toString().trim();
                    if ("领取".equals(state)) { //如果按钮的状态是领取，点击后请求领取代金券
                        // The network request runs on a pooled thread, and every UI change is
                        // posted back through mActivity.runOnUiThread.
                        ThreadPoolProxyFactory.createNormalThreadProxy().execute(() -> {
                            try {
                                // An anonymous protocol whose interface key is the full request
                                // URL.
                                BaseProtocol<CashCouponBean> baseProtocol = new BaseProtocol<CashCouponBean>() {
                                    @Override
                                    protected String getInterfaceKey(String url) {
                                        return url;
                                    }
                                };
                                DeviceProperties deviceProperties = new DeviceProperties(UIUtils.getContext());
                                // Sends the coupon batch id, the session id as uid, and the device
                                // parameters as imei.
                                CashCouponBean ccb = baseProtocol.loadTaskDataFromNet("http://www.gamecenter.example/activityAction!receiveCouponsBatch.action?couponsBatchId=" + attach0Bean.getId() + "&uid=" + session.sessionId + "&imei=" + deviceProperties.deviceParams);
                                // The claimed flag is saved only for result code 1. A different
                                // positive code marks the button as claimed for now, but the row
                                // shows it as claimable again after recycling.
                                if (ccb.getResultCode() == 1){
                                    //领取成功将状态存入到sp中
                                    SPUtils.putBoolean(UIUtils.getContext(), attach0Bean.getId()+"CC_status"+attach0Bean.getProductId(), true);
                                    //显示对话框
                                    mActivity.runOnUiThread(() -> diaolog("恭喜！领取成功代金券","可在“个人中心-我的代金券”中查看"));
                                }else {
                                    //领取失败，显示失败原因
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UIUtils.getContext(), ccb.getDescription(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                //结果码大于0时，将按钮改为已领取
                                if (ccb.getResultCode() > 0){
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Identity check: if the row has been reused for
                                            // another coupon while the request was running, the
                                            // button is left unchanged.
                                            if (finalHolder.linqu.getTag() == attach0Bean) {
                                                finalHolder.linqu.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                                                finalHolder.linqu.setText("已领取");
                                            }
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A network failure only shows a toast; the button keeps its
                                // claimable state, so the user can try again.
                                mActivity.runOnUiThread(() -> Toast.makeText(UIUtils.getContext(), "网络连接失败,请检查网络设置", Toast.LENGTH_SHORT).show());
                            }
                        });
                    } else {//如果按钮是已领取，点击后显示已领取的对话框
                        diaolog("已领取代金券","该代金券需要前往游戏中使用，谢谢");
                    }
                } else { //如果session是null,说明用户还未登录，跳转到登录界面
                    // Without a login, a tap opens the login screen instead of sending a claim.
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView money;
            TextView factor;
            TextView take;
            TextView time;
            TextView linqu;
        }
    }

    /**
     * Shows a result dialog with a title line and a detail line; its single button only dismisses
     * it.
     */
    private void diaolog(String result, String test) {
        final Dialog dialog = new Dialog(mActivity, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_cash_coupon);
        // Showing a dialog on a finishing Activity would fail, so in that case it is built but
        // never shown.
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
        TextView tv = (TextView) dialog.findViewById(R.id.tv_cash_coupon_result);
        TextView testtv = (TextView) dialog.findViewById(R.id.tv_cash_coupon_test);
        TextView btn = (TextView) dialog.findViewById(R.id.btn_cash_coupon);
        tv.setText(result);
        testtv.setText(test);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Color 0 is fully transparent, so only the layout's own background is visible, and the
        // width is fixed at 300dp converted to pixels.
        window.setBackgroundDrawable(new ColorDrawable(0));
        lp.width = UIUtils.dp2Px(300);
        window.setAttributes(lp);
        btn.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }
}
