/*
 * Shows a home-page module row with an activity entry taken from the first banner in HomeBean,
 * plus four fixed shortcuts. refreshHolderView stores the banner list and fills in the entry's
 * title and image. onClick later reads the stored list to pick where the activity entry leads. The
 * shortcut taps do not depend on any data.
 */
package com.galnelix.app5ksy.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.BTActivity;
import com.galnelix.app5ksy.activity.EventActivity;
import com.galnelix.app5ksy.activity.H5Activity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.RankingListActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.List;

public class HomeModuleHolder extends BaseHodler<HomeBean> {
    @BindView(R.id.home_me_kaifu)
    TextView homeMeKaifu;
    @BindView(R.id.home_me_fenxiang)
    TextView homeMeFenxiang;
    @BindView(R.id.home_me_xiaomi)
    TextView homeMeXiaoMi;
    @BindView(R.id.home_me_duobao)
    TextView homeMeBao;
    @BindView(R.id.home_me_iv_huodong)
    ImageView mHomeMeIvHuodong;
    @BindView(R.id.home_me_tv_huodong)
    TextView mHomeMeTvHuodong;
    @BindView(R.id.home_me_ll_huodong)
    LinearLayout mHomeMeLlHuodong;
    /**
     * Null until a refresh brings a non-empty list. After that it is never empty, so get(0) in
     * onClick is in range whenever it is non-null.
     */
    private List<HomeBean.GetAPPBannerResultBean> mDatas;

    @Override
    protected void refreshHolderView(HomeBean data) {

        // Only element 0 is ever shown or used for clicks. Without one, mDatas stays as it was.
        if (data != null && data.getGetAPPBannerResult() != null && !data.getGetAPPBannerResult().isEmpty()) {
            mDatas = data.getGetAPPBannerResult();
            mHomeMeTvHuodong.setText(mDatas.get(0).get_btitle());
            String smallpic = mDatas.get(0).get_smallpic();
            if (TextUtils.isEmpty(smallpic)) {
                // Picasso throws on an empty path, so an empty smallpic is replaced with a fixed
                // URL before loading.
                smallpic = "http://www.baidu.com";
            }
            // The icon_hd placeholder shows while the image loads.
            Picasso.with(UIUtils.getContext()).load(smallpic).config(Bitmap.Config.ARGB_8888).placeholder(R.drawable.icon_hd).into(mHomeMeIvHuodong);
        }
    }

    @Override
    public View initHolderViewAndFindViews() {
        // Inflated with no parent, so the root's layout params come from whoever adds it.
        return View.inflate(UIUtils.getContext(), R.layout.item_home_moudle, null);
    }

    /**
     * ButterKnife routes taps on all five ids here, and the switch below picks the destination by
     * id.
     */
    @OnClick({R.id.home_me_ll_huodong, R.id.home_me_fenxiang, R.id.home_me_kaifu, R.id.home_me_duobao,
            R.id.home_me_xiaomi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_me_ll_huodong:
                // Place code 6 opens EventActivity with the banner link. Any other code, or no
                // data yet, falls to the detail page.
                if (mDatas != null && mDatas.get(0).get_place() == 6) {
                    Intent intent = new Intent(UIUtils.getContext(), EventActivity.class);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", mDatas.get(0).get_bhref());
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                    intent.putExtra("ID", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (mDatas != null && mDatas.get(0).get_bhref() != null) {
                        intent.putExtra("url", mDatas.get(0).get_bhref());
                    } else {
                        // A fixed default URL is used when no banner was loaded or it has no link.
                        intent.putExtra("url", "http://www.portal.example/");
                    }

                    UIUtils.getContext().startActivity(intent);
                }
                break;
            case R.id.home_me_kaifu:
                Intent intent = new Intent(UIUtils.getContext(), RankingListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.home_me_fenxiang:
                Intent btIntent = new Intent(UIUtils.getContext(), BTActivity.class);
                btIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(btIntent);
                break;
            case R.id.home_me_xiaomi:
                Intent xiaoMiIntent = new Intent(UIUtils.getContext(), H5Activity.class);
                xiaoMiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // H5Activity gets type 0 as its only extra.
                xiaoMiIntent.putExtra("type", 0);
                UIUtils.getContext().startActivity(xiaoMiIntent);
                break;
            case R.id.home_me_duobao:
                Intent duoBaoIntent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                duoBaoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(duoBaoIntent);
                break;
        }
    }
}
