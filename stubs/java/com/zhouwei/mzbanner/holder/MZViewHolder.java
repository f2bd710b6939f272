// Stand-in for MZBannerView's page holder: makes a page's view and binds one item to it.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /**
     * Creates the page's view.
     */
    View createView(Context context);

    /**
     * Shows item data, at page position, in the view made by createView.
     */
    void onBind(Context context, int position, T data);
}
