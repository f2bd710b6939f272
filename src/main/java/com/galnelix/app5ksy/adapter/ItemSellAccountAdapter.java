/*
 * Lists the user's game sale orders; there is no footer row, because hasLoadMore keeps the base
 * default of false. A tap first looks for a stored Session through LitePal. With none stored it
 * opens the login screen. Otherwise it opens the sale detail screen for the tapped order's
 * GameOrderId.
 */
package com.galnelix.app5ksy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.SaleDetailActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.holder.ItemSellAccountHolder;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 我的账单的适配器
 */

public class ItemSellAccountAdapter extends SuperBaseAdapter<SellAccountBean.GetUserGameOrderListResultBean> {

    public ItemSellAccountAdapter(AbsListView absListView, List<SellAccountBean.GetUserGameOrderListResultBean> data, Activity activity) {
        super(absListView, data, activity);
    }


    @Override
    protected BaseHodler getSpecialBaseHolder(int position) {
        // A plain holder; unlike the game adapters, it is not registered with the DownloadManager.
        ItemSellAccountHolder itemHolder = new ItemSellAccountHolder();
        return itemHolder;
    }

    @Override
    public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
        // findFirst returns the first stored Session row, or null when none is stored, and null
        // counts as logged out.
        Session mSession = DataSupport.findFirst(Session.class);
        if (mSession == null) {
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            // Android requires this flag when startActivity is called on a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        } else {
            Intent intent1 = new Intent(UIUtils.getContext(), SaleDetailActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("gameOrderId",mDataSource.get(position).GameOrderId);
            UIUtils.getContext().startActivity(intent1);
            // The base click hook is called only in the logged-in branch.
            super.onNormalItemClick(parent, view, position, id);
        }
    }
}
