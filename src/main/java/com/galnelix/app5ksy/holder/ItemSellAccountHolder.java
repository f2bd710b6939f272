/*
 * Shows one account-sale order as a list row. initHolderViewAndFindViews inflates the row layout,
 * and the Activity-taking refresh overload fills its six views from the order bean. The
 * one-argument overload leaves the views unchanged, so a row is filled only when the two-argument
 * form is called.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;

public class ItemSellAccountHolder extends BaseHodler<SellAccountBean.GetUserGameOrderListResultBean>{

    /**
     * Assigned by ItemSellAccountHolder_ViewBinding from the inflated row; these fields are null
     * until that binding runs.
     */
    @BindView(R.id.item_sell_account_iv_pic)
    ImageView itemSellAccountIvPic;
    @BindView(R.id.item_sell_account_tv_name)
    TextView itemSellAccountTvName;
    @BindView(R.id.item_sell_account_tv_server)
    TextView itemSellAccountTvServer;
    @BindView(R.id.item_sell_account_tv_des)
    TextView itemSellAccountTvDes;
    @BindView(R.id.item_sell_account_time)
    TextView itemSellAccountTime;
    @BindView(R.id.item_sell_account_money)
    TextView itemSellAccountMoney;

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_sell_account,null);
        return view;
    }

    @Override
    protected void refreshHolderView(SellAccountBean.GetUserGameOrderListResultBean data) {
    }

    @Override
    protected void refreshHolderView(SellAccountBean.GetUserGameOrderListResultBean data,Activity activity){
        if (data != null) {
            // AddTime is cut to the characters from index 6 up to its last 7, which must parse as
            // a long millisecond count; a 26-character value yields the 13 characters at indices 6
            // to 18. A shorter or non-numeric value throws out of this method.
            itemSellAccountTime.setText("上架日期：" + Utils.getDateTimeFromMillisecond(Long.parseLong(data.AddTime.substring(6, data.AddTime.length()-7))));
            // Price is read as hundredths and the float is appended with default formatting: 1999
            // shows as "￥ 19.99", 500 as "￥ 5.0".
            itemSellAccountMoney.setText("￥ " + ((float) data.Price / 100));
            itemSellAccountTvName.setText(data.Game);
            itemSellAccountTvServer.setText("所在区服：" + data.AreaServer);
            itemSellAccountTvDes.setText(data.Title);
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), data.GameIcon, itemSellAccountIvPic, R.drawable.tubiao, 1);

        }
    }
}
