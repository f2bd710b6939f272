/*
 * Fills one row of an order or listing list and reports taps on the row's action label to a
 * listener. The constructor fixes the row's position, a type that picks the label and price
 * layout, and a state that can then override that label. The view fields are assigned by the
 * companion binding class, so binding must happen before refreshHolderView runs. A tap goes
 * through the binding's click listener into onViewClicked, which passes the stored position to the
 * listener.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

public class ItemHaveCollectHodler extends BaseHodler<SellAccountBean.GetUserGameOrderListResultBean> {


    @BindView(R.id.item_have_sell_tv_des)
    TextView itemHaveSellTvDes;
    @BindView(R.id.item_have_sell_iv_pic)
    ImageView itemHaveSellIvPic;
    @BindView(R.id.item_have_sell_money)
    TextView itemHaveSellMoney;
    @BindView(R.id.item_have_sell_account_time)
    TextView itemHaveSellAccountTime;
    @BindView(R.id.item_have_sell_tv_name)
    TextView itemHaveSellTvName;
    @BindView(R.id.item_have_sell_tv_server)
    TextView itemHaveSellTvServer;
    @BindView(R.id.item_have_sell_delete)
    TextView itemHaveSellDelete;
    /**
     * Selects the branch in refreshHolderView: 0 puts the price on the action label, while 1 and 2
     * show a cancel label with the price in its own view.
     */
    int type;
    /**
     * Applied after type: -4 to -1 rewrite the action label, and any other value leaves it as type
     * set it.
     */
    int state;
    /**
     * Set once in the constructor and handed unchanged to the listener on every accepted tap.
     */
    int position;

    public interface OnClickListener {
        void onClick(int position);
    }

    OnClickListener listener;

    public ItemHaveCollectHodler(int position,int type, int state) {
        this.position = position;
        this.type = type;
        this.state = state;
    }

    @Override
    protected void refreshHolderView(SellAccountBean.GetUserGameOrderListResultBean beanData) {

    }

    @Override
    protected void refreshHolderView(SellAccountBean.GetUserGameOrderListResultBean beanData, Activity context) {
        // A null bean leaves every view showing whatever it held before.
        if (beanData != null) {
            // Strip the wrapper text around the millisecond timestamp
            String substring=beanData.AddTime.substring(6,beanData.AddTime.length()-7);
            // substring needs AddTime to be at least 13 characters long, and parseLong throws
            // unless the kept middle is a plain long, so a malformed date stops the whole refresh.
            long val=Long.parseLong(substring);
            itemHaveSellAccountTime.setText("上架日期：" + Utils.getDateTimeFromMillisecond(val));
            itemHaveSellTvName.setText(beanData.Game);
            itemHaveSellTvServer.setText("所在区服：" + beanData.AreaServer);
            itemHaveSellTvDes.setText(beanData.Title);


            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(),beanData.GameIcon,itemHaveSellIvPic,R.drawable.tubiao, 1);
            // Type 0 moves the price into the action label as larger text with no background, and
            // hides the separate price view.
            if (type == 0) {
                itemHaveSellDelete.setBackground(null);
                // Price is held in hundredths: a Price of 1999 divided by 100f shows as ￥ 19.99.
                itemHaveSellDelete.setText("￥ " + beanData.Price / 100f);
                itemHaveSellDelete.setTextSize(18);
                itemHaveSellMoney.setVisibility(View.GONE);
            } else if (type == 1) {
                itemHaveSellMoney.setVisibility(View.VISIBLE);
                itemHaveSellDelete.setText("取消上架");
                itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_delete);
                itemHaveSellMoney.setText("￥ " + (float) beanData.Price / 100f);

            } else if (type == 2) {
                itemHaveSellMoney.setVisibility(View.VISIBLE);
                itemHaveSellDelete.setText("取消收藏");
                itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_delete);
                itemHaveSellMoney.setText("￥ " + (float) beanData.Price / 100f);
            }
            // Runs after the type branch, so states -4 to -1 replace the label text and background
            // that type set, and make the price view visible even for type 0. Text colour is set
            // only here. Only -2 makes the label clickable; -4, -3 and -1 turn clicking off.
            switch (state) {
                case -4:
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("角色已下架");
                    itemHaveSellDelete.setTextColor(Color.parseColor("#e1e1e1"));
                    itemHaveSellDelete.setClickable(false);
                    itemHaveSellDelete.setFocusable(false);
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_no_delete);
                    itemHaveSellMoney.setText("￥ " + (float) beanData.Price / 100f);
                    break;
                case -3:
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("已出售");
                    itemHaveSellDelete.setTextColor(Color.parseColor("#e1e1e1"));
                    itemHaveSellDelete.setClickable(false);
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_no_delete);
                    itemHaveSellMoney.setText("￥ " + (float) beanData.Price / 100f);
                    break;
                case -2:
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("取消上架");
                    itemHaveSellDelete.setClickable(true);
                    itemHaveSellDelete.setTextColor(Color.parseColor("#ff5400"));
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_delete);
                    itemHaveSellMoney.setText("￥ " + (float) beanData.Price / 100f);
                    break;
                case -1:
                    itemHaveSellMoney.setVisibility(View.VISIBLE);
                    itemHaveSellDelete.setText("审核中");
                    itemHaveSellDelete.setTextColor(Color.parseColor("#e1e1e1"));
                    itemHaveSellDelete.setClickable(false);
                    itemHaveSellDelete.setFocusable(false);
                    itemHaveSellDelete.setBackgroundResource(R.drawable.bg_have_collect_no_delete);
                    itemHaveSellMoney.setText("￥ " + (float) beanData.Price / 100f);
                    break;
            }

        }

    }

    @Override
    public View initHolderViewAndFindViews() {
        // With a null parent, the layout params of the XML root are not applied by this inflation.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_have_collect, null);
        return inflate;
    }


    /**
     * Has to be set before the first tap, because onViewClicked calls the listener without
     * checking it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @OnClick(R.id.item_have_sell_delete)
    public void onViewClicked() {
        // Taps that CommonUtils.isFastDoubleClick flags as too quick are dropped, on top of the
        // binding's own debouncing.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        } else {
            listener.onClick(position);
        }
    }
}
