/*
 * Draws a section header in the download list and counts the list's game rows for it. A header
 * whose package name is "1" is the in-progress header and hides the clear action. Any other header
 * is the history header and shows the clear action. A row counts only when it has a game name and
 * its installed flag matches the header's side.
 */
package com.galnelix.app5ksy.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.rx.BaseHolderRV;

public class DownloadExplainHolder extends BaseHolderRV<DownInfoBean> implements View.OnClickListener {

    TextView mExplain;
    TextView mAllClearRecord;

    public DownloadExplainHolder(@NonNull View itemView) {
        super(itemView);
        mExplain = (TextView) itemView.findViewById(R.id.item_download_explain_tv);
        mAllClearRecord = (TextView) itemView.findViewById(R.id.item_download_explain_tv_clear);

        // Only the clear view gets the listener. onClick forwards its id, the position and the
        // bean.
        mAllClearRecord.setOnClickListener(this);
    }

    /**
     * Reset to zero before each count, so rebinding does not add to the previous total.
     */
    int count = 0;

    @Override
    protected void bindData() {
        // The header's package name must be non-null, because equals is called on it. Example: a
        // list with two uninstalled games and one installed game shows "下载/安装中 (2)" on the "1"
        // header and "历史记录 (1)" on the other header.
        if(mDataBean.getPackName().equals("1")){
            mAllClearRecord.setVisibility(View.GONE);
            count = 0;
            for (DownInfoBean infoBean : mList) {
                if (!infoBean.isInstalled() && !TextUtils.isEmpty(infoBean.getGameName())) {
                    count++;
                }
            }
            mExplain.setText("下载/安装中 (" + count + ")");
        } else {
            mAllClearRecord.setVisibility(View.VISIBLE);
            count = 0;
            for (DownInfoBean infoBean : mList) {
                if (infoBean.isInstalled() && !TextUtils.isEmpty(infoBean.getGameName())) {
                    count++;
                }
            }
            mExplain.setText("历史记录 (" + count + ")");
        }

    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v.getId(), mPosition, mDataBean);
    }
}
