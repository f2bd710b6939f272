/*
 * Shows one notification as a message list row. The holder inflates the row layout, and the
 * two-argument refreshHolderView copies the title, content and update time into the bound text
 * views, then sets the icon's visibility from the read flag. MessageListHodler_ViewBinding fills
 * the view fields, so they are usable only after binding has run on the inflated view.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.po.XGNotification;
import com.galnelix.app5ksy.uitls.UIUtils;

//消息列表中的item布局的Hodler
public class MessageListHodler extends BaseHodler<XGNotification> {
    Activity activity ;
    XGNotification data;
    @BindView(R.id.item_message_list_tv_content)
    TextView itemMessageListTvContent;
    @BindView(R.id.item_message_list_tv_title)
    TextView itemMessageListTvTitle;
    @BindView(R.id.item_message_list_iv_show)
    ImageView itemMessageListIvShow;
    @BindView(R.id.item_message_list_tv_time)
    TextView itemMessageListTvTime;

    @Override
    public View initHolderViewAndFindViews() {
        return View.inflate(UIUtils.getContext(), R.layout.item_message_lv, null);
    }

    @Override
    protected void refreshHolderView(XGNotification data, Activity activity) {
        // Keeps the current item and activity on the holder alongside the views it fills.
        this.data = data;
        this.activity = activity ;
        itemMessageListTvTitle.setText(data.getTitle());
        itemMessageListTvContent.setText(data.getContent());
        itemMessageListTvTime.setText(data.getUpdate_time());
        // Only the value 1 shows the icon; every other value, including 0, hides it.
        if (data.getIsRead() == 1) { //已读
            itemMessageListIvShow.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between read and unread items.
            itemMessageListIvShow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void refreshHolderView(XGNotification data) {

    }


}
