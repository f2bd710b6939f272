/*
 * Shows up to four hot games as a tile grid with a header text, and opens the detail screen for a
 * tapped tile. refreshHolderView copies at most the first four items into mDatas and shows exactly
 * that many tiles. onClick, which the view binding wires to the four tile layouts, reads the
 * tapped tile's game from mDatas, so tiles must be refreshed before they can be tapped. setText,
 * setTextColor and setBack style the header text from outside.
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
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageHotHolder extends BaseHodler<List<SeekMoudleBean.HotGameResultBean>> {

    @BindView(R.id.act_manage_grid_tv0)
    TextView actManageGridTv0;
    @BindView(R.id.act_manage_grid_tv1)
    TextView actManageGridTv1;
    @BindView(R.id.act_manage_grid_tv2)
    TextView actManageGridTv2;
    @BindView(R.id.act_manage_grid_tv3)
    TextView actManageGridTv3;
    @BindView(R.id.act_manage_grid_iv0)
    ImageView actManageGridIv0;
    @BindView(R.id.act_manage_grid_iv1)
    ImageView actManageGridIv1;
    @BindView(R.id.act_manage_grid_iv2)
    ImageView actManageGridIv2;
    @BindView(R.id.act_manage_grid_iv3)
    ImageView actManageGridIv3;
    @BindView(R.id.act_manage_grid_ll0)
    LinearLayout actManageGridLl0;
    @BindView(R.id.act_manage_grid_ll1)
    LinearLayout actManageGridLl1;
    @BindView(R.id.act_manage_grid_ll2)
    LinearLayout actManageGridLl2;
    @BindView(R.id.act_manage_grid_ll3)
    LinearLayout actManageGridLl3;
    @BindView(R.id.act_manage_grid_tv)
    TextView actManageGridTv;

    /**
     * Holds the games on screen, at most four and in tile order, so tile n maps to index n; it is
     * reused across refreshes rather than reallocated.
     */
    List<SeekMoudleBean.HotGameResultBean> mDatas = new ArrayList<>();

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_manage_moudle_game, null);
        return view;
    }

    @Override
    protected void refreshHolderView(List<SeekMoudleBean.HotGameResultBean> data) {
        if (data != null) {
            // Cleared first so a shorter list does not keep entries from an earlier refresh; null
            // data skips the whole update and leaves the previous tiles as they were.
            mDatas.clear();
            // Only indices 0 to 3 are copied: a list of 6 gives mDatas size 4, a list of 2 gives
            // size 2.
            for (int i = 0; i<data.size(); i++){
                if (i<4){
                    mDatas.add(data.get(i));
                }
            }
            // The size picks how many leading tiles are filled and shown; size 3 fills tiles 0 to
            // 2 and hides tile 3. INVISIBLE rather than GONE keeps a hidden tile's space, so the
            // remaining tiles stay in place.
            switch (mDatas.size()) {
                case 0:
                    actManageGridLl0.setVisibility(View.INVISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // data and mDatas share the same leading items, so the games shown here match
                    // the ones onClick later uses.
                    setData(data.get(0).get_gname(), data.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.INVISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    setData(data.get(0).get_gname(), data.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    setData(data.get(1).get_gname(), data.get(1).get_gicon(), actManageGridTv1, actManageGridIv1);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.INVISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    setData(data.get(0).get_gname(), data.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    setData(data.get(1).get_gname(), data.get(1).get_gicon(), actManageGridTv1, actManageGridIv1);
                    setData(data.get(2).get_gname(), data.get(2).get_gicon(), actManageGridTv2, actManageGridIv2);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    setData(data.get(0).get_gname(), data.get(0).get_gicon(), actManageGridTv0, actManageGridIv0);
                    setData(data.get(1).get_gname(), data.get(1).get_gicon(), actManageGridTv1, actManageGridIv1);
                    setData(data.get(2).get_gname(), data.get(2).get_gicon(), actManageGridTv2, actManageGridIv2);
                    setData(data.get(3).get_gname(), data.get(3).get_gicon(), actManageGridTv3, actManageGridIv3);
                    actManageGridLl0.setVisibility(View.VISIBLE);
                    actManageGridLl1.setVisibility(View.VISIBLE);
                    actManageGridLl2.setVisibility(View.VISIBLE);
                    actManageGridLl3.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Fills one tile: sets its name and loads its icon through the shared image loader into the
     * given image view.
     */
    private void setData(String gname, String gicon, TextView actManageGridTv, ImageView actManageGridIv) {
        actManageGridTv.setText(gname);
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), gicon, actManageGridIv, R.drawable.tubiao, 1);
    }

    public void setText(String text) {
        // The header view is null until the binding runs and again after unbind, so at those times
        // these setters do nothing.
        if (actManageGridTv != null) {
            actManageGridTv.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (actManageGridTv != null) {
            actManageGridTv.setTextColor(color);
        }
    }

    public void setBack(int resId) {
        if (actManageGridTv != null) {
            actManageGridTv.setBackgroundResource(resId);
        }
    }

    @OnClick({R.id.act_manage_grid_ll0, R.id.act_manage_grid_ll1, R.id.act_manage_grid_ll2, R.id.act_manage_grid_ll3})
    public void onClick(View v) {
        Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the start succeeds whichever context UIUtils.getContext()
        // returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // DetailActivity gets download 0, plus the game id, name and icon under the keys gid, name
        // and icon.
        intent.putExtra("download", 0);
        switch (v.getId()) {
            case R.id.act_manage_grid_ll0:
                intent.putExtra("gid", mDatas.get(0).get_gameid());
                intent.putExtra("name", mDatas.get(0).get_gname());
                intent.putExtra("icon", mDatas.get(0).get_gicon());
                break;
            case R.id.act_manage_grid_ll1:
                intent.putExtra("gid", mDatas.get(1).get_gameid());
                intent.putExtra("name", mDatas.get(1).get_gname());
                intent.putExtra("icon", mDatas.get(1).get_gicon());
                break;
            case R.id.act_manage_grid_ll2:
                intent.putExtra("gid", mDatas.get(2).get_gameid());
                intent.putExtra("name", mDatas.get(2).get_gname());
                intent.putExtra("icon", mDatas.get(2).get_gicon());
                break;
            case R.id.act_manage_grid_ll3:
                intent.putExtra("gid", mDatas.get(3).get_gameid());
                intent.putExtra("name", mDatas.get(3).get_gname());
                intent.putExtra("icon", mDatas.get(3).get_gicon());
                break;
        }
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * Plain factory; the returned holder has no views until its layout is inflated and bound.
     */
    public static ManageHotHolder newInstance() {
        ManageHotHolder hotHolder = new ManageHotHolder();
        return hotHolder;
    }
}
