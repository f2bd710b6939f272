/*
 * Fills one task-info list item from an H5TaskBean. initHolderViewAndFindViews inflates
 * item_task_info, and refreshHolderView writes the icon, name, size line and synopsis into the
 * @BindView fields. Those fields are assigned by TaskInfoHolder_ViewBinding, so they must be bound
 * before any refresh.
 */
package com.galnelix.app5ksy.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.H5TaskBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ProgressView;

public class TaskInfoHolder extends BaseHodler<H5TaskBean> {

    @BindView(R.id.app_task_info_iv_icon)
    ImageView appTaskInfoIvIcon;
    @BindView(R.id.app_task_info_tv_name)
    TextView appTaskInfoTvName;

    @BindView(R.id.app_detail_info_pv)
    ProgressView appDetailInfoPv;


    @Override
    protected void refreshHolderView(H5TaskBean data) {
        // Tag 1 makes the loader crop to 120x120 with a rounded transform and show tubiao if
        // loading fails.
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), data.applyLcon, appTaskInfoIvIcon, R.drawable.tubiao, 1);
        if(data.applyLabel != null){
            // Only the text before the first pipe is kept: size 12.5 with label "RPG|Card" shows
            // "12.5MB  |  RPG".
            appDetailInfoPv.setmTvNote_Size(data.applySize+"MB  |  "+data.applyLabel.split("[|]")[0]);
        }else{
            appDetailInfoPv.setmTvNote_Size(data.applySize+"MB");
        }
        appDetailInfoPv.setmTvNote_aword(data.applySynopsis);

        appTaskInfoTvName.setText(data.applyName);
    }

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_task_info, null);
        return view;
    }
}
