/*
 * Fills a grid of up to four game-task tiles, each with a name and icon, and opens the task detail
 * screen for a tapped tile. refreshHolderView keeps the first four entries in mDatas and makes
 * exactly that many tiles visible. The rest are hidden with INVISIBLE, so the grid keeps its
 * layout. onClick reads mDatas and the stored Session: with a session it starts
 * GameTaskDetailActivity with the tile's data, and without one it starts LoginActivity. setText,
 * setTextColor and setBack style the separate actManageGridTv label.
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
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.MeGameTaskBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GameTaskHotHolder extends BaseHodler<List<MeGameTaskBean.GetGameTaskLogResultBean>> {
    @BindView(R.id.act_manage_grid_iv0)
    ImageView actManageGridIv0;
    @BindView(R.id.act_manage_grid_tv0)
    TextView actManageGridTv0;
    @BindView(R.id.act_manage_grid_ll0)
    LinearLayout actManageGridLl0;
    @BindView(R.id.act_manage_grid_iv1)
    ImageView actManageGridIv1;
    @BindView(R.id.act_manage_grid_tv1)
    TextView actManageGridTv1;
    @BindView(R.id.act_manage_grid_iv2)
    ImageView actManageGridIv2;
    @BindView(R.id.act_manage_grid_tv2)
    TextView actManageGridTv2;
    @BindView(R.id.act_manage_grid_iv3)
    ImageView actManageGridIv3;
    @BindView(R.id.act_manage_grid_tv3)
    TextView actManageGridTv3;
    @BindView(R.id.act_manage_grid_tv)
    TextView actManageGridTv;
    @BindView(R.id.act_manage_grid_ll1)
    LinearLayout actManageGridLl1;
    @BindView(R.id.act_manage_grid_ll2)
    LinearLayout actManageGridLl2;
    @BindView(R.id.act_manage_grid_ll3)
    LinearLayout actManageGridLl3;
    /**
     * Holds at most four entries copied from the last non-null list; onClick uses it to map a tile
     * to its task.
     */
    List<MeGameTaskBean.GetGameTaskLogResultBean> mDatas = new ArrayList<>();

    @Override
    protected void refreshHolderView(List<MeGameTaskBean.GetGameTaskLogResultBean> data) {
        // A null list leaves mDatas and the tiles exactly as they were.
        if (data != null) {
            mDatas.clear();
            // Entries past index 3 are skipped, so a list of 6 gives an mDatas of size 4. That
            // limit lets the switch below cover every possible size.
            for (int i = 0; i < data.size(); i++) {
                if (i < 4) {
                    mDatas.add(data.get(i));
                }
            }
            switch (mDatas.size()) {
                // An empty list hides all four tiles but keeps their space.
                case 0:
                    actManageGridLl0.setVisibility(View.INVISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // Items are read from data rather than mDatas. The indices match because
                    // mDatas holds data's first entries in the same order.
                    setData(data.get(0).getGname(), data.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    setData(data.get(0).getGname(), data.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    setData(data.get(1).getGname(), data.get(1).getGicon(), actManageGridTv1, actManageGridIv1);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    setData(data.get(0).getGname(), data.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    setData(data.get(1).getGname(), data.get(1).getGicon(), actManageGridTv1, actManageGridIv1);
                    setData(data.get(2).getGname(), data.get(2).getGicon(), actManageGridTv2, actManageGridIv2);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    setData(data.get(0).getGname(), data.get(0).getGicon(), actManageGridTv0, actManageGridIv0);
                    setData(data.get(1).getGname(), data.get(1).getGicon(), actManageGridTv1, actManageGridIv1);
                    setData(data.get(2).getGname(), data.get(2).getGicon(), actManageGridTv2, actManageGridIv2);
                    setData(data.get(3).getGname(), data.get(3).getGicon(), actManageGridTv3, actManageGridIv3);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Sets one tile's label and loads its icon, passing tubiao to the loader as the fallback
     * image.
     */
    private void setData(String gname, String gicon, TextView actManageGridTv, ImageView actManageGridIv) {
        actManageGridTv.setText(gname);
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), gicon, actManageGridIv, R.drawable.tubiao);
    }

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_manage_moudle_game, null);
        return view;
    }


    /**
     * Does nothing while actManageGridTv is null.
     */
    public void setText(String text) {
        if (actManageGridTv != null) {
            actManageGridTv.setText(text);
        }
    }

    /**
     * Takes a colour value, not a colour resource id, as TextView.setTextColor(int) expects.
     */
    public void setTextColor(int color) {
        if (actManageGridTv != null) {
            actManageGridTv.setTextColor(color);
        }
    }

    /**
     * Takes a drawable resource id for the label's background.
     */
    public void setBack(int id) {
        if (actManageGridTv != null) {
            actManageGridTv.setBackgroundResource(id);
        }
    }

    @OnClick({R.id.act_manage_grid_ll0, R.id.act_manage_grid_ll1, R.id.act_manage_grid_ll2,
            R.id.act_manage_grid_ll3})
    public void onClick(View v) {
        // LitePal returns the first stored Session row, or null if none exists. Null sends the
        // user to LoginActivity instead.
        Session mSession = DataSupport.findFirst(Session.class);
        if (mSession != null) {
            Intent intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            switch (v.getId()) {
                // A tile adds extras only if mDatas has an entry at its index. Tile 0 needs a size
                // of at least 1, tile 1 at least 2, tile 2 at least 3, and tile 3 exactly 4, the
                // maximum.
                case R.id.act_manage_grid_ll0:
                    if (mDatas.size() >= 1) {
                        intent.putExtra("gid", mDatas.get(0).getGid());
                        intent.putExtra("name", mDatas.get(0).getGname());
                        intent.putExtra("icon", mDatas.get(0).getGicon());
                        intent.putExtra("id", mDatas.get(0).getId());
                        // _uid carries the session's sessionId, while position, download and type
                        // are always 0 from this grid.
                        intent.putExtra("_uid", mSession.sessionId);
                        intent.putExtra("position", 0);
                        intent.putExtra("download", 0);
                        intent.putExtra("type", 0);
                    }
                    break;
                case R.id.act_manage_grid_ll1:
                    if (mDatas.size() >= 2) {
                        intent.putExtra("gid", mDatas.get(1).getGid());
                        intent.putExtra("name", mDatas.get(1).getGname());
                        intent.putExtra("icon", mDatas.get(1).getGicon());
                        intent.putExtra("id", mDatas.get(1).getId());
                        intent.putExtra("_uid", mSession.sessionId);
                        intent.putExtra("position", 0);
                        intent.putExtra("download", 0);
                        intent.putExtra("type", 0);
                    }
                    break;
                case R.id.act_manage_grid_ll2:
                    if (mDatas.size() >= 3) {
                        intent.putExtra("gid", mDatas.get(2).getGid());
                        intent.putExtra("name", mDatas.get(2).getGname());
                        intent.putExtra("icon", mDatas.get(2).getGicon());
                        intent.putExtra("id", mDatas.get(2).getId());
                        intent.putExtra("_uid", mSession.sessionId);
                        intent.putExtra("position", 0);
                        intent.putExtra("download", 0);
                        intent.putExtra("type", 0);
                    }
                    break;
                case R.id.act_manage_grid_ll3:
                    if (mDatas.size() == 4) {
                        intent.putExtra("gid", mDatas.get(3).getGid());
                        intent.putExtra("name", mDatas.get(3).getGname());
                        intent.putExtra("icon", mDatas.get(3).getGicon());
                        intent.putExtra("id", mDatas.get(3).getId());
                        intent.putExtra("_uid", mSession.sessionId);
                        intent.putExtra("position", 0);
                        intent.putExtra("download", 0);
                        intent.putExtra("type", 0);
                    }
                    break;

            }
            // The activity starts after the switch for each of the four tiles, carrying whatever
            // extras were added.
            UIUtils.getContext().startActivity(intent);
        } else {
            Intent intents = new Intent(UIUtils.getContext(), LoginActivity.class);
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intents);
        }
    }
}
