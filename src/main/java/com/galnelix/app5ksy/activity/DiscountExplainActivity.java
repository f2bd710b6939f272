/*
 * Shows a paged series of banner images with a row of dot indicators, and closes itself when the
 * user swipes left on the last page. `onInitData` fetches the banner list through
 * `HomePictureProtocol` and keeps it in `getAPPBannerResult`. It reports `ERROR` on an I/O
 * failure, or otherwise whatever `checkResData` decides. `initSuccessView` then inflates the
 * layout, binds the views and builds the dots and the pager adapter. The dots, the adapter, the
 * page listener and the touch handler all read that one shared list, so `onInitData` has to have
 * filled it before the view is built.
 */
package com.galnelix.app5ksy.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.List;

/**
 * 说明  优惠说明界面
 */

public class DiscountExplainActivity extends BaseActivity implements View.OnTouchListener {


    @BindView(R.id.act_discount_explain_vp)
    ViewPager actDiscountExplainVp;
    @BindView(R.id.act_discount_explain_indicator)
    LinearLayout actDiscountExplainIndicator;
    /**
     * The banner list shared by the adapter, the dots and the swipe check. It is null until
     * `onInitData` assigns it.
     */
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;
    /**
     * Raw screen coordinates captured on `ACTION_DOWN`. `onTouch` compares them with the
     * `ACTION_UP` position.
     */
    private float startX;
    private float startY;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        HomePictureProtocol homePictureProtocol = new HomePictureProtocol();
        try {
            HomeBean homePictureBean = homePictureProtocol.loadData("9");
            getAPPBannerResult = homePictureBean.getGetAPPBannerResult();
            // The bean is handed to `checkResData`, whose result decides which `LoadingPager`
            // state is shown.
            return checkResData(homePictureBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_discount_explain, null);
        // Binding must come before `initView`, because the pager and the indicator fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        // The dots are built before the adapter is set, so they already exist when the pager shows
        // page 0.
        indicator();
        actDiscountExplainVp.setAdapter(new HomePagerAdater());

    }

    private void indicator() {
        actDiscountExplainVp.setOnTouchListener(this);
        // Old dots are removed first, so a repeat call does not leave extra indicators behind.
        actDiscountExplainIndicator.removeAllViews();
        if (getAPPBannerResult != null) {
            for (int i = 0; i < getAPPBannerResult.size(); i++) {
                ImageView ivIndicator = new ImageView(UIUtils.getContext());
                // Every dot starts with the unselected drawable. Only index 0 gets the selected
                // one, which matches the pager's initial page.
                ivIndicator.setImageResource(R.drawable.weix);

                if (i == 0) {
                    ivIndicator.setImageResource(R.drawable.xuanz);
                }
                // Each dot is a 10dp square with a 10dp left margin. `UIUtils.dp2Px` converts
                // those sizes to pixels.
                int width = UIUtils.dp2Px(10);
                int height = UIUtils.dp2Px(10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.leftMargin = UIUtils.dp2Px(10);
                actDiscountExplainIndicator.addView(ivIndicator, params);
            }
        }
        actDiscountExplainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first and then the one at `position` is marked. For example,
                // with 3 banners and page 2 selected, dots 0 and 1 show `weix` and dot 2 shows
                // `xuanz`.
                for (int i = 0; i < getAPPBannerResult.size(); i++) {
                    ImageView ivIndicator = (ImageView) actDiscountExplainIndicator.getChildAt(i);
                    ivIndicator.setImageResource(R.drawable.weix);
                    if (i == position) {
                        ivIndicator.setImageResource(R.drawable.xuanz);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The start point is recorded on down and evaluated on up. Move events are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float endX = event.getRawX();
                float endY = event.getRawY();
                // Example: down at (500, 300) and up at (200, 320) gives distanceX 300 and
                // distanceY 20. That is mostly horizontal and leftward, so on the last page the
                // screen finishes.
                float distanceX = Math.abs(startX - endX);
                float distanceY = Math.abs(startY - endY);
                // a horizontal swipe to the left on the last page closes the screen
                if (actDiscountExplainVp.getCurrentItem() == getAPPBannerResult.size() - 1 && distanceX > distanceY && endX < startX) {
                    finish();
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the `ViewPager` still gets it and pages
        // normally.
        return false;
    }

    /**
     * Supplies one image page per banner, taken from the shared list.
     */
    class HomePagerAdater extends PagerAdapter {

        @Override
        public int getCount() {
            if (getAPPBannerResult != null) {
                return getAPPBannerResult.size();
            }
            // When the list is null the adapter reports no pages, so the pager stays empty.
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // `instantiateItem` returns the page view itself as the key object, so an identity
            // check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = View.inflate(UIUtils.getContext(), R.layout.item_splash_vp, null);
            ImageView icon = inflate.findViewById(R.id.item_splash_iv);
            HomeBean.GetAPPBannerResultBean getAPPBannerResultBean = getAPPBannerResult.get(position);
            // Loads the banner's small picture into the page, with `banner1` as the placeholder
            // image.
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), getAPPBannerResultBean.get_smallpic(), icon, R.drawable.banner1);
            // The page must be added to the container before it is returned. `destroyItem` removes
            // the same view later.
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
