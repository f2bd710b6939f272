/*
 * Full-screen image viewer shown as a dialog. newInstance keeps the image URLs and the starting
 * index in fields, leaving the arguments bundle empty. onCreateDialog builds a black,
 * window-filling Dialog with a ViewPager over one ImageView per URL and a row of dot indicators.
 * Paging updates mClickItem and lights the matching dot. A tap dismisses the dialog, and a long
 * press opens a PhotoPopwindow whose handler downloads the image at mClickItem.
 */
package com.galnelix.app5ksy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bolex.pressscan.ScanTools;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.PhotoPopwindow;

import java.util.ArrayList;
import java.util.List;

public class FullScreenDlgFragment extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * viewPager 小圆点指示器的容器
     */
    private LinearLayout actSplashIndicator;
    /**
     * 图片地址的数组
     */
    private String[] mImgIds;
    private List<String> mListImgUrls;
    private ViewPager mViewPager;
    private Dialog mDialog;
    private Activity mContext;
    private float mDownX;
    private float mDownY;
    private PhotoPopwindow mPhotoPopwindow;
    /**
     * viewPager点击的那一项
     */
    private int mClickItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity builds the Dialog and is checked for isFinishing before dismissing.
        mContext = (Activity) context;
    }

    public static FullScreenDlgFragment newInstance(String[] imgIds, int clickItem) {
        Bundle args = new Bundle();
        FullScreenDlgFragment fragment = new FullScreenDlgFragment();
        // The bundle stays empty; the URLs and the index are set directly on the instance.
        fragment.setArguments(args);
        fragment.mImgIds = imgIds;
        fragment.mClickItem = clickItem;
        return fragment;
    }

    private void initStatusBar() {
        // This changes the host activity's window, not the dialog's. On API 21+ content is laid
        // out behind a transparent status bar; on 16 to 20 the status and navigation bars are made
        // translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT >= 16) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    @Override
    public void onClick(View v) {
        // Dismissing is skipped while the activity is finishing.
        if (mDialog != null && !mContext.isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager != null) {
            LogUtils.s("11");
        }
        // super.show throws IllegalStateException when the transaction cannot be committed, for
        // example after state is saved; it is swallowed, so the dialog just does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an attached activity no dialog is built and null is returned.
        if (mContext != null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            initStatusBar();
            // initView uses mDialog, so it must run after the Dialog is created.
            initView();
            return mDialog;
        }
        return null;
    }

    /**
     * 初始化对话框布局
     */
    private void initView() {
        // Window size and background are set before the content view is attached.
        setDlgParams();
        FrameLayout content = new FrameLayout(mContext);
        mViewPager = new ViewPager(mContext);
        // These wrap-content params are the ones addView applies below, replacing the match-parent
        // params set on the pager just after.
        LinearLayout.LayoutParams mViewPagerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(params);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setBackgroundColor(Color.BLACK);

        actSplashIndicator = new LinearLayout(mContext);
        //设置子item水平排列
        actSplashIndicator.setOrientation(LinearLayout.HORIZONTAL);
        //给布局设置重心
        actSplashIndicator.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //设置布局在整个布局底部，水平居中
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        //设置向下的外边距
        layoutParams.bottomMargin = UIUtils.dp2Px(20);
        //把viewPager和指示器添加到content这个帧布局当中
        content.addView(mViewPager, mViewPagerParams);
        content.addView(actSplashIndicator, layoutParams);
        // Must run after actSplashIndicator exists, because it adds one dot per image to it.
        initViewPager();
        mDialog.setContentView(content);
    }

    private void setDlgParams() {
        // Opaque black, so nothing behind the dialog shows through.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public boolean onLongClick(View v) {
        // A new popup window is created on every long press, wired to the handler that performs
        // the download.
        mPhotoPopwindow = new PhotoPopwindow(getActivity(), handler);
        mPhotoPopwindow.setText("保存到手机", "分享图片");
        mPhotoPopwindow.setViewVisibility();
        // The pressed image is scanned for a code; when the result is empty, setViewVisibility is
        // called a second time.
        ScanTools.scanCode(v, new ScanTools.ScanCall() {
            @Override
            public void getCode(String content) {
                if (TextUtils.isEmpty(content)) {
                    mPhotoPopwindow.setViewVisibility();
                }
            }
        });
        if (mPhotoPopwindow != null) {
            if (!mPhotoPopwindow.isShowing()) {
                // The popup opens at the bottom centre if it is not showing, and is dismissed
                // otherwise.
                mPhotoPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                mPhotoPopwindow.dismiss();
            }
        }
        // Returning true consumes the long press, so lifting the finger does not trigger
        // onClick.
        return true;
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        // A null or empty array leaves the pager without an adapter and adds no dots.
        if (mImgIds != null && mImgIds.length > 0) {
            List<View> listImgs = new ArrayList<View>();
            for (int i = 0; i < mImgIds.length; i++) {
                ImageView iv = new ImageView(mContext);
                // One image gets CENTER_CROP and the shili placeholder, while several get the
                // banner2 placeholder. instantiateItem later resets the scale type to CENTER
                // either way.
                if (mImgIds.length == 1) {
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //图片的宽高根据内容自适应
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    iv.setLayoutParams(params);
                    listImgs.add(iv);
                    ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), mImgIds[i], iv, R.drawable.shili, 4);
                } else {
                    //图片的宽高根据内容自适应
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    iv.setLayoutParams(params);
                    listImgs.add(iv);
                    ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), mImgIds[i], iv, R.drawable.banner2, 4);
                }
                iv.setOnClickListener(this);
                iv.setOnLongClickListener(this);

                //创建viewPager的小圆点指示器，并把小圆点添加到actSplashIndicator这个水平排列的总的ViewGroup当中
//            创建小圆点指示器
                ImageView ivIndicator = new ImageView(UIUtils.getContext());
//            给小圆点设置图片
                ivIndicator.setImageResource(R.drawable.weix);
//            设置选中的是某个小圆点
                if (i == mClickItem) {
                    ivIndicator.setImageResource(R.drawable.xuanz);
                }
//            设置小圆点的宽高
                int width = UIUtils.dp2Px(10);
                int height = UIUtils.dp2Px(10);
//            设置小圆点间距的时候，同时传入宽高参数
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.leftMargin = UIUtils.dp2Px(10);
//                设置小圆点间距和大小，把小圆点添加到actSplashIndicator线性布局当中
                actSplashIndicator.addView(ivIndicator, params);
            }
            if (listImgs.size() > 0) {
                MyPagerAdapter pageAdapter = new MyPagerAdapter(listImgs);
                mViewPager.setAdapter(pageAdapter);
                // Opens on the tapped image; ViewPager clamps an out-of-range index, although then
                // no dot starts lit.
                mViewPager.setCurrentItem(mClickItem);
            }
        }
        /*
    设置ViewPager滑动的监听，滑动中、滑动后、滚动状态改变
     */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //        ViewPager滑动中的回调函数
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //        ViewPager滑动后position就是滑到的那一页
            @Override
            public void onPageSelected(int position) {
                // Tracking the selected page makes the handler download the image on screen.
                mClickItem = position;
                // Every dot is reset, then the one at position is lit. For example, moving from
                // page 0 to page 2 of three lights only dot 2.
                for (int i = 0; i < mImgIds.length; i++) {
                    //拿到刚创建的每一个小圆点
                    ImageView ivIndicator = (ImageView) actSplashIndicator.getChildAt(i);
                    ivIndicator.setImageResource(R.drawable.weix);
//                position项的小圆点就是点亮的小圆点
                    if (i == position) {
                        ivIndicator.setImageResource(R.drawable.xuanz);
                    }
                }
            }

            //        viewPager滚动状态改变的回调
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Messages 110 and 111 both download mImgIds[mClickItem]. mClickItem starts at the index from
     * newInstance and follows the selected page, so the shown image is used.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    // Both messages take the same path; an empty URL at the current index skips
                    // the download.
                    if (!TextUtils.isEmpty(mImgIds[mClickItem])) {
                        FileUtils.download(mImgIds[mClickItem]);
                    }
                    break;
                case 111:
                    if (!TextUtils.isEmpty(mImgIds[mClickItem])) {
                        FileUtils.download(mImgIds[mClickItem]);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serves the prebuilt ImageViews; instantiateItem returns the view itself, which is why
     * isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private final List<View> mListData;

        public MyPagerAdapter(List<View> listImgs) {
            mListData = listImgs;
        }

        @Override
        public int getCount() {
            if (mListData != null) {
                return mListData.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView object always serves its position. destroyItem detaches it, so it
            // can be added to the pager again later.
            ImageView view = (ImageView) mListData.get(position);
            view.setScaleType(ImageView.ScaleType.CENTER);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in mListData for later reuse.
            container.removeView((View) object);
        }
    }
}
