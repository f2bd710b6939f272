/*
 * Builds a horizontal strip of screenshot thumbnails in idGallery, one ImageView inside a
 * RatioFrameLayout per entry. Remote URLs are loaded with Picasso; when there is no usable first
 * URL, the banner1 drawable is shown in every slot instead. Tapping any image opens
 * FullScreenDlgFragment through the FragmentManager given to the constructor, passing the URL or
 * placeholder array and the tapped index. Each refreshHolderView call adds its views to idGallery.
 */
package com.galnelix.app5ksy.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.fragment.FullScreenDlgFragment;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.RatioFrameLayout;

import java.util.List;

public class DetailPicHolder extends BaseHodler<List<DetailBean.GetGameImgResultBean>> {
    private final Context mContext;
    @BindView(R.id.item_detail_pic_gallery)
    LinearLayout idGallery;
    /**
     * The FragmentManager used to show FullScreenDlgFragment when a thumbnail is tapped.
     */
    private final FragmentManager activity;

    public DetailPicHolder(FragmentManager supportFragmentManager, Context mContext) {
        super();
        this.activity = supportFragmentManager;
        this.mContext = mContext;
    }

    @Override
    protected void refreshHolderView(List<DetailBean.GetGameImgResultBean> data) {
        String[] picUrl;
        String[] placeholderUrls;

        // A null list gives 6 placeholders and 6 null URLs, and an empty list gives 6 placeholders
        // and no URLs. Otherwise both arrays match the list size. The view loop below runs over
        // placeholderUrls.length.
        if (data != null) {
            if (data.size() == 0) {
                placeholderUrls = new String[6];
            } else {
                placeholderUrls = new String[data.size()];
            }
            picUrl = new String[data.size()];
            for (int i = 0; i < placeholderUrls.length; i++) {
                // Each placeholder is the drawable resource id kept as a string, and
                // Integer.parseInt turns it back into an id when it is shown.
                placeholderUrls[i] = String.valueOf(R.drawable.banner1);
            }
            if (picUrl.length != 0) {
                for (int i = 0; i < data.size(); i++) {
                    picUrl[i] = data.get(i)._app_img;
                }
            }
        } else {
            picUrl = new String[6];
            placeholderUrls = new String[6];
            for (int i = 0; i < placeholderUrls.length; i++) {
                placeholderUrls[i] = String.valueOf(R.drawable.banner1);
            }
        }
        for (int i = 0; i < placeholderUrls.length; i++) {
            RatioFrameLayout ratioFrameLayout = new RatioFrameLayout
                    (UIUtils.getContext());
            //固定高度为倍数
            ratioFrameLayout.setPicRatio(0.6f);
            ratioFrameLayout.setCurRelative(0);
            final ImageView ivPic =
                    new ImageView(UIUtils.getContext());
            ratioFrameLayout.addView(ivPic);
            // finalI and finalPlaceholderUrls are captured by the click listener so it opens the
            // fragment at this slot's index.
            final int finalI = i;
            final String[] finalPlaceholderUrls;
            // Only the first URL decides the mode. If picUrl[0] is null or empty, as in the
            // null-list case, every slot shows the placeholder. Otherwise a slot whose own URL is
            // empty gets no image set.
            if (picUrl.length != 0 && !TextUtils.isEmpty(picUrl[0])) {
                finalPlaceholderUrls = picUrl;
                if (i < finalPlaceholderUrls.length && !TextUtils.isEmpty
                        (finalPlaceholderUrls[i])) {
                    // Images are decoded at a fixed 450x750 with centerCrop, and banner1 shows
                    // while loading and on error.
                    Picasso.with(mContext).load(finalPlaceholderUrls[i])
                            .config(Bitmap.Config.ARGB_8888)
                            .resize(450, 750)
                            .centerCrop()
                            .placeholder(R.drawable.banner1)
                            .error(R.drawable.banner1)
                            .into(ivPic);
                }
            } else {
                ivPic.setImageResource(Integer.parseInt(placeholderUrls[i]));
                // In this branch the click handler passes the placeholder strings rather than
                // URLs.
                finalPlaceholderUrls = placeholderUrls;


            }
            WindowManager wm = (WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
            // Each thumbnail is half of the display width after subtracting dp2Px(80). For
            // example, if dp2Px(80) is 240 on a 1080-pixel display, the width is (1080 - 240) / 2
            // = 420.
            int width = wm.getDefaultDisplay().getWidth();
            width = width - UIUtils.dp2Px(80);
            width = width / 2;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Every item except the first gets a 4dp left gap, which spaces neighbours apart.
            if (i != 0) {
                layoutParams.leftMargin = UIUtils.dp2Px(4);
            }
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullScreenDlgFragment fragment = FullScreenDlgFragment.newInstance
                            (finalPlaceholderUrls, finalI);
                    fragment.show(activity, "");
                }
            });
            idGallery.addView(ratioFrameLayout, layoutParams);
        }

    }

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_pic, null);
        return view;
    }
}
