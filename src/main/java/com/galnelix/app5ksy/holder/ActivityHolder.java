/*
 * Shows one payment log entry as a row. The two-argument refresh copies time, status and pay type
 * into their text views and prints the amount with two decimals. A null field leaves whatever text
 * that view already shows.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.ActivityBean;
import com.galnelix.app5ksy.uitls.UIUtils;

public class ActivityHolder extends BaseHodler<ActivityBean.GetPayLogResultBean> {
    @BindView(R.id.item_game_expense_calendar_tv_type)
    TextView itemGameExpenseCalendarTvType;
    @BindView(R.id.item_game_expense_calendar_tv_status)
    TextView itemGameExpenseCalendarTvStatus;
    @BindView(R.id.item_game_expense_calendar_tv_time)
    TextView itemGameExpenseCalendarTvTime;
    @BindView(R.id.item_game_expense_calendar_tv_money)
    TextView itemGameExpenseCalendarTvMoney;


    @Override
    protected void refreshHolderView(ActivityBean.GetPayLogResultBean data) {
    }

    @Override
    protected void refreshHolderView(ActivityBean.GetPayLogResultBean data, Activity activity) {

        //时间（time），日期与时刻分两行显示
        if (data.getAtime()!=null) {
            // Every space becomes a line break, so a value "A B" shows as A above B.
            itemGameExpenseCalendarTvTime.setText(data.getAtime().replace(" ", "\n"));
        }
        //状态： status
        if (data.getStatus() != null) {
            itemGameExpenseCalendarTvStatus.setText(data.getStatus());
        }
        //支付方式： paytype
        if (data.getPaytype() != null) {
            itemGameExpenseCalendarTvType.setText(data.getPaytype());
        }

        //金额： money，保留两位小数
        float v = Float.valueOf(data.getMoney() + "");
        float numRatio = 1f;
        float ratio2 = numRatio * v;
        String ratio3 = String.format("%.2f", ratio2);
        itemGameExpenseCalendarTvMoney.setText(ratio3);
    }

    @Override
    public View initHolderViewAndFindViews() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_game_expense_calendar, null);
        return inflate;
    }
}
