/*
 * Shows up to four applied app tasks as a grid of icon-and-title panels, and opens a detail screen
 * when one is tapped. refreshHolderView copies the first four list items into mDatas, fills one
 * panel per item through setData and hides the rest. onClick later reads the same mDatas by panel
 * index to build the Intent. mDatas is the state the two share, so a refresh must come before a
 * tap for the index to find an entry. The setText, setTextColor and setBack helpers style the
 * header text and do nothing while that view is null.
 */
package com.galnelix.app5ksy.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.MeAppTaskBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AppTaskHotHolder extends BaseHodler<List<MeAppTaskBean.GetApplyTaskLogResultBean>> {

    @BindView(R.id.act_manage_grid_iv0)
    ImageView actManageGridIv0;
    @BindView(R.id.act_manage_grid_ll0)
    LinearLayout actManageGridLl0;
    @BindView(R.id.act_manage_grid_iv1)
    ImageView actManageGridIv1;
    @BindView(R.id.act_manage_grid_ll1)
    LinearLayout actManageGridLl1;
    @BindView(R.id.act_manage_grid_iv2)
    ImageView actManageGridIv2;
    @BindView(R.id.act_manage_grid_ll2)
    LinearLayout actManageGridLl2;
    @BindView(R.id.act_manage_grid_iv3)
    ImageView actManageGridIv3;
    @BindView(R.id.act_manage_grid_ll3)
    LinearLayout actManageGridLl3;
    @BindView(R.id.act_manage_grid_tv)
    TextView actManageGridTv;
    @BindView(R.id.act_manage_grid_tv0)
    TextView actManageGridTv0;
    @BindView(R.id.act_manage_grid_tv1)
    TextView actManageGridTv1;
    @BindView(R.id.act_manage_grid_tv2)
    TextView actManageGridTv2;
    @BindView(R.id.act_manage_grid_tv3)
    TextView actManageGridTv3;

    /**
     * Holds at most four entries, in the order of the last non-null list passed to
     * refreshHolderView.
     */
    List<MeAppTaskBean.GetApplyTaskLogResultBean> mDatas = new ArrayList<>();
    @Override
    protected void refreshHolderView(List<MeAppTaskBean.GetApplyTaskLogResultBean> data) {
        // A null list leaves mDatas and all panels as they were.
        if (data != null) {

            // Cleared first so entries from an earlier refresh never remain.
            mDatas.clear();

                    //最多显示前4个
                    for (int i = 0; i < data.size(); i++) {

                            // Keeps indexes 0 to 3 only. A list of 6 yields 4 entries; the loop
                            // still walks the rest without adding them.
                            if (i < 4) {

                                mDatas.add(data.get(i));
                            }

                    }

            // The case is the number of kept entries, 0 to 4, so the default branch is never
            // taken. Panels from that count onward are set INVISIBLE rather than GONE, which keeps
            // all four grid slots in place. For 3 items, panels 0 to 2 are filled and shown and
            // panel 3 is hidden. Each case reads the same first items from data that mDatas holds.
            switch (mDatas.size()) {

                case 0:
                    actManageGridLl0.setVisibility(View.INVISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    setData(data.get(0).getApp_apply().getAtitle(),data.get(0).getApp_apply().getAico(),actManageGridTv0,actManageGridIv0);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;

                case 2:
                    setData(data.get(0).getApp_apply().getAtitle(),data.get(0).getApp_apply().getAico(),actManageGridTv0,actManageGridIv0);
                    setData(data.get(1).getApp_apply().getAtitle(),data.get(1).getApp_apply().getAico(),actManageGridTv1,actManageGridIv1);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;

                case 3:
                    setData(data.get(0).getApp_apply().getAtitle(),data.get(0).getApp_apply().getAico(),actManageGridTv0,actManageGridIv0);
                    setData(data.get(1).getApp_apply().getAtitle(),data.get(1).getApp_apply().getAico(),actManageGridTv1,actManageGridIv1);
                    setData(data.get(2).getApp_apply().getAtitle(),data.get(2).getApp_apply().getAico(),actManageGridTv2,actManageGridIv2);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;

                case 4:
                    setData(data.get(0).getApp_apply().getAtitle(),data.get(0).getApp_apply().getAico(),actManageGridTv0,actManageGridIv0);
                    setData(data.get(1).getApp_apply().getAtitle(),data.get(1).getApp_apply().getAico(),actManageGridTv1,actManageGridIv1);
                    setData(data.get(2).getApp_apply().getAtitle(),data.get(2).getApp_apply().getAico(),actManageGridTv2,actManageGridIv2);
                    setData(data.get(3).getApp_apply().getAtitle(),data.get(3).getApp_apply().getAico(),actManageGridTv3,actManageGridIv3);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }


    }

    /**
     * Writes one panel's title, then hands its icon string, the target image view and the tubiao
     * drawable to the shared image loader.
     */
    private void setData(String gname,String gicon,TextView actManageGridTv,ImageView actManageGridIv) {
        actManageGridTv.setText(gname);
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(),gicon,actManageGridIv,R.drawable.tubiao);

    }


    /**
     * Returns the grid row layout, inflated without a parent.
     */
    @Override
    public View initHolderViewAndFindViews() {
        View inflate = View.inflate(UIUtils.getContext(),R.layout.item_manage_moudle_game,null);
        return inflate;
    }

    /**
     * 设置控件文本
     *
     * @param text
     */
    public void setText(String text) {
        // The field is null until the views are bound; in that case the call is skipped.
        if (actManageGridTv != null) {
            actManageGridTv.setText(text);
        }
    }

    /**
     * 设置控件文本的颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        if (actManageGridTv != null) {
            actManageGridTv.setTextColor(color);
        }
    }

    /**
     * 设置控件的背景
     *
     * @param off
     */
    public void setBack(int off) {
        // Takes a drawable resource id and applies it as the header's background; skipped while
        // the view is null.
        if (actManageGridTv != null) {
            actManageGridTv.setBackgroundResource(off);
        }
    }


    /**
     * All four panels share this handler; the view id picks which mDatas entry to send.
     */
    @OnClick({R.id.act_manage_grid_ll0,R.id.act_manage_grid_ll1,R.id.act_manage_grid_ll2,
            R.id.act_manage_grid_ll3})
    public void onClick(View v) {
        // Reads the first stored Session row from the local LitePal database; its sessionId goes
        // into each Intent as _uid.
        Session mSession = DataSupport.findFirst(Session.class);
        Intent intent = new Intent(UIUtils.getContext(),AppTaskDetailActivity.class);
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Each case copies the entry's aid as gid, plus its title, icon and id, and fixed zeros
        // for position, download and type. Panel 2, for example, sends the data of mDatas.get(2).
        switch (v.getId()) {
            case R.id.act_manage_grid_ll0:

                    intent.putExtra("gid",mDatas.get(0).getAid());//第几个游戏传进去！
                    intent.putExtra("name",mDatas.get(0).getApp_apply().getAtitle());
                    intent.putExtra("icon",mDatas.get(0).getApp_apply().getAico());
                    intent.putExtra("id",mDatas.get(0).getId());
                    intent.putExtra("_uid",mSession.sessionId);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);

                break;
            case R.id.act_manage_grid_ll1:

                    intent.putExtra("gid",mDatas.get(1).getAid());//第几个游戏传进去！
                    intent.putExtra("name",mDatas.get(1).getApp_apply().getAtitle());
                    intent.putExtra("icon",mDatas.get(1).getApp_apply().getAico());
                    intent.putExtra("id",mDatas.get(1).getId());
                    intent.putExtra("_uid",mSession.sessionId);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);

                break;
            case R.id.act_manage_grid_ll2:

                    intent.putExtra("gid",mDatas.get(2).getAid());//第几个游戏传进去！
                    intent.putExtra("name",mDatas.get(2).getApp_apply().getAtitle());
                    intent.putExtra("icon",mDatas.get(2).getApp_apply().getAico());
                    intent.putExtra("id",mDatas.get(2).getId());
                    intent.putExtra("_uid",mSession.sessionId);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);

                break;
            case R.id.act_manage_grid_ll3:

                    intent.putExtra("gid",mDatas.get(3).getAid());//第几个游戏传进去！
                    intent.putExtra("name",mDatas.get(3).getApp_apply().getAtitle());
                    intent.putExtra("icon",mDatas.get(3).getApp_apply().getAico());
                    intent.putExtra("id",mDatas.get(3).getId());
                    intent.putExtra("_uid",mSession.sessionId);
                    intent.putExtra("position", 0);
                    intent.putExtra("download", 0);
                    intent.putExtra("type", 0);

                break;
            default:
                break;
        }

        // Starts the detail screen even when no case matched, with only the flag set and no
        // extras.
        UIUtils.getContext().startActivity(intent);


    }
}
