/*
 * Shows the headline of the first news item in a list and turns two taps into activity launches.
 * The "more" area opens NewListActivity with a gid and type 1, and the title opens
 * NewDeatialActivity with that item's title, link and brief. refreshHolderView stores the list in
 * the data field and onClick reads it later, so each click reflects the last list passed in.
 */
package com.galnelix.app5ksy.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.NewListActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.ZiXunBean;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.List;

public class DetailNoticeHolder extends BaseHodler<List<ZiXunBean.GetNewsResultBean>> {
    @BindView(R.id.item_view_notice_zx_title)
    TextView itemViewNoticeZxTitle;
    @BindView(R.id.item_view_notice_zx_more)
    LinearLayout itemViewNoticeZxMore;
    @BindView(R.id.item_view_notice_zx)
    RelativeLayout itemViewNoticeZx;

    List<ZiXunBean.GetNewsResultBean> data;

    @Override
    protected void refreshHolderView(List<ZiXunBean.GetNewsResultBean> data) {
        // The list is stored even when null or empty, because onClick checks both cases before
        // reading it.
        this.data = data;
        if (data != null && data.size() > 0) {
            // Only the first item's title is shown; an empty list leaves whatever text the view
            // already had.
            itemViewNoticeZxTitle.setText(data.get(0).get_ntitle());
        }

    }

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_notice_message, null);
        return view;
    }

    @OnClick({R.id.item_view_notice_zx_more, R.id.item_view_notice_zx_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_view_notice_zx_more:
                Intent intent = new Intent(UIUtils.getContext(), NewListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With no data the prepared intent is dropped and no activity starts.
                if (data == null || data.isEmpty()) {
                    break;
                }
                // If the first item's gid is 4 and a second item exists, the second item's gid is
                // sent instead. For example, gids [4, 7] send 7, while a lone [4] sends 4.
                if (data.size() > 1 && data.get(0).get_gid() == 4) {
                    intent.putExtra("gid", data.get(1).get_gid());
                } else {
                    intent.putExtra("gid", data.get(0).get_gid());
                }
                intent.putExtra("type", 1);
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.item_view_notice_zx_title:

                // "ID" is 0 whichever branch runs below.
                Intent intents = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                intents.putExtra("ID",0);
                // Without data only a fallback "content" of the app name is sent, with no title or
                // url extras.
                if (data==null||data.size()==0){
                    intents.putExtra("content",UIUtils.getString(R.string.app_name));
                }else {
                    intents.putExtra("title",data.get(0).get_ntitle());
                    intents.putExtra("url",data.get(0).get_linkurl());
                    intents.putExtra("content",data.get(0).get_brief());
                }
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intents);
                break;
        }
    }
}
