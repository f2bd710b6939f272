/*
 * Connects a MessageListHodler to its inflated row. The constructor looks up each of the four
 * views by id in the source view and assigns it to the holder's package-private field. unbind
 * nulls those fields and then its own target, so the holder no longer holds the views.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class MessageListHodler_ViewBinding<T extends MessageListHodler> implements Unbinder {
    protected T target;

    @UiThread
    public MessageListHodler_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has a different type, so the row
        // layout must contain all four ids with matching widget types.
        target.itemMessageListTvContent = Utils.findRequiredViewAsType(source, R.id.item_message_list_tv_content, "field 'itemMessageListTvContent'", TextView.class);
        target.itemMessageListTvTitle = Utils.findRequiredViewAsType(source, R.id.item_message_list_tv_title, "field 'itemMessageListTvTitle'", TextView.class);
        target.itemMessageListIvShow = Utils.findRequiredViewAsType(source, R.id.item_message_list_iv_show, "field 'itemMessageListIvShow'", ImageView.class);
        target.itemMessageListTvTime = Utils.findRequiredViewAsType(source, R.id.item_message_list_tv_time, "field 'itemMessageListTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemMessageListTvContent = null;
        target.itemMessageListTvTitle = null;
        target.itemMessageListIvShow = null;
        target.itemMessageListTvTime = null;

        this.target = null;
    }
}
