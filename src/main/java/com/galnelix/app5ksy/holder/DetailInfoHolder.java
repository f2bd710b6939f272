/*
 * Fills the header of a game detail page and runs a repeating attention animation on its discount
 * badge. The Activity overload of refreshHolderView writes the name, icon and discount text, plus
 * either source info or size, type and tags into a progress view, and makes a tap on the discount
 * text open an image dialog. If both discount values are nonzero, it plays one coin-and-wallet
 * animation at once and then every three seconds through the shared handler and runnable r. start,
 * stop and the detach listener control that loop, which runs on the thread that created the
 * holder.
 */
package com.galnelix.app5ksy.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.ThreeDRotateAnimation;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ProgressView;

import java.util.List;

public class DetailInfoHolder extends BaseHodler<List<DetailBean.GetGameInfoResultBean>> {
    @BindView(R.id.app_detail_info_iv_icon)
    ImageView appDetailInfoIvIcon;
    @BindView(R.id.app_detail_info_tv_name)
    TextView appDetailInfoTvName;
    @BindView(R.id.item_detail_info_zhe)
    TextView itemDetailInfoZhe;
    @BindView(R.id.item_detail_info_iv_guang)
    ImageView itemDetailInfoIvGuang;
    @BindView(R.id.item_detail_info_fl)
    FrameLayout itemDetailInfoFl;
    @BindView(R.id.app_detail_info_tv_source)
    TextView appDetailInfoTvSource;
    @BindView(R.id.app_detail_info_tv_aword)
    TextView appDetailInfoTvAword;
    @BindView(R.id.app_detail_info_pv)
    ProgressView mProgressView;
    @BindView(R.id.coin_iv)
    ImageView coinIv;
    private DetailBean.GetGameInfoResultBean getGameInfoResultBean;
    /**
     * Kept from the last refresh so the dialog has a window to attach to; it is null until then,
     * and the dialog does nothing without it.
     */
    private Activity mActiviity;

    @Override
    protected void refreshHolderView(List<DetailBean.GetGameInfoResultBean> data) {

    }

    @Override
    protected void refreshHolderView(List<DetailBean.GetGameInfoResultBean> data, Activity activity) {


        mActiviity = activity;
        // The bean is taken from the current data on every refresh. An empty list throws here.
        getGameInfoResultBean = data.get(0);
        // 更新数据
        appDetailInfoTvName.setText(getGameInfoResultBean._gname);
        // The listener reads the bean field when clicked, so it shows the image from the most
        // recent refresh; welfareimg is preferred, and _smallpic is the fallback when welfareimg
        // is null or empty.
        itemDetailInfoZhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getGameInfoResultBean.welfareimg)) {
                    dialog(getGameInfoResultBean.welfareimg);
                } else {
                    dialog(getGameInfoResultBean._smallpic);
                }
            }
        });

        // A nonzero _qid selects the sourced-game layout, which uses _fagio; otherwise the
        // ordinary layout uses _agio.
        if (getGameInfoResultBean._qid != 0) {

            // 展示游戏来源
            if (getGameInfoResultBean._fagio == 100) {
                itemDetailInfoFl.setVisibility(View.GONE);
                itemDetailInfoZhe.setText(getGameInfoResultBean._fagio / 10 + " 折");
            } else {
                itemDetailInfoFl.setVisibility(View.VISIBLE);
                itemDetailInfoZhe.setText(getGameInfoResultBean._fagio / 10f + "折");
            }
            mProgressView.setVisibility(View.GONE);
            appDetailInfoTvSource.setVisibility(View.VISIBLE);
            appDetailInfoTvAword.setVisibility(View.VISIBLE);
            appDetailInfoTvSource.setText("游戏来源：" + getGameInfoResultBean._qname);
            appDetailInfoTvAword.setText(getGameInfoResultBean._aword);
        } else {
            // 普通游戏
            if (getGameInfoResultBean._agio == 100) {
                itemDetailInfoFl.setVisibility(View.GONE);
                itemDetailInfoZhe.setText(getGameInfoResultBean._agio / 10 + " 折");
            } else {
                itemDetailInfoFl.setVisibility(View.VISIBLE);
                itemDetailInfoZhe.setText(getGameInfoResultBean._agio / 10f + "折");
            }
            mProgressView.setVisibility(View.VISIBLE);
            appDetailInfoTvSource.setVisibility(View.GONE);
            appDetailInfoTvAword.setVisibility(View.GONE);
            /**
             * 展示progress
             */

            mProgressView.setVisible(true);
            // "[|]" is a regex class matching a literal pipe, and only the first type is shown, so
            // _gsize 120 with "RPG|Action" gives "120MB  |  RPG".
            if(getGameInfoResultBean._gametypename != null) {

                mProgressView.setmTvNote_Size(getGameInfoResultBean._gsize + "MB  |  " + getGameInfoResultBean._gametypename.split("[|]")[0]);
            } else {
                mProgressView.setmTvNote_Size(getGameInfoResultBean._gsize + "MB  |  " );
            }
            mProgressView.setmTvNote_aword(getGameInfoResultBean._aword);
            if (getGameInfoResultBean._tag != null) {

                String tag = getGameInfoResultBean._tag;
                // The same pipe split passes every tag to the progress view.
                String[] split = tag.split("[|]");
                mProgressView.setmTvNote_tag(split);

            }

        }
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), getGameInfoResultBean._gicon, appDetailInfoIvIcon,
                R.drawable.tubiao, 1);


        // The single | evaluates both comparisons; a zero in either discount hides the badge frame
        // and starts no animation.
        if (getGameInfoResultBean._fagio == 0 | getGameInfoResultBean._agio == 0) {

            itemDetailInfoFl.setVisibility(View.GONE);

        } else {

            setAnimation();
            // Removing r before posting keeps repeated refreshes from stacking several loops; the
            // first repeat comes 3000 ms after the immediate run.
            handler.removeCallbacks(r);
            handler.postDelayed(r, 3000);

        }


    }

    /**
     * Restarts the loop at once, dropping any pending run first so that only one chain of r is
     * queued.
     */
    public void start() {

        handler.removeCallbacks(r);
        handler.post(r);

    }

    public void stop() {

        // Pending runs are removed from the queue; r is kept so start() can post it again.
        handler.removeCallbacks(r);


    }


    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the holder, and that thread must have one.
     */
    Handler handler = new Handler();
    /**
     * Each run plays the animation and re-posts itself 3000 ms later, so the loop continues until
     * removeCallbacks(r) is called.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            setAnimation();
            handler.postDelayed(r, 3000);

        }
    };

    @Override
    public View initHolderViewAndFindViews() {

        View holderView = View.inflate(UIUtils.getContext(), R.layout.item_detail_info, null);
        // A closed screen detaches the view: the repeating animation is removed then.
        holderView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
            }
        });

        return holderView;
    }

    private void setAnimation() {

        startCoin();

        setWallet();

    }

    private void dialog(String welfareimg) {


        if (mActiviity != null) {
            // The dialog is built on the stored Activity; the application context from UIUtils is
            // used only for image loading.
            final Dialog dialog = new Dialog(mActiviity, R.style.style_dialog);
            dialog.setContentView(R.layout.item_dialog_zhe_kou);
            ImageView dIcon = (ImageView) dialog.findViewById(R.id.item_dialog_mg_gb);

            //设置点击外部可以取消
            dialog.setCanceledOnTouchOutside(true);
            try {
                // show() comes first because the size and attributes are then set on the shown
                // dialog's window; any exception during this setup is printed and swallowed.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window window = dialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager m = mActiviity.getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                // Width and height are 80% of the default display, e.g. a 1080×1920 screen gives
                // an 864×1536 dialog.
                p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
                p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
                p.alpha = 0.9f;      //设置本身透明度
                window.setAttributes(p);     //设置生效

                ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), welfareimg,
                        dIcon, R.drawable.banner2);
                // Tapping the image closes the dialog, as does tapping outside it.
                dIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    private void startCoin() {

        // The 3D rotation and the anim_top_in translation run together on the coin; the set's 800
        // ms duration is applied to both children, and true makes them share one interpolator.
        Animation animationTranslate = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.anim_top_in);
        ThreeDRotateAnimation animation3D = new ThreeDRotateAnimation();
        animation3D.setRepeatCount(10);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(800);
        animationSet.addAnimation(animation3D);
        animationSet.addAnimation(animationTranslate);
        coinIv.startAnimation(animationSet);
    }

    private void setWallet() {

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Acts as a 750 ms delay: at three quarters of the 1000 ms run the animator is
                // cancelled and the wallet pulse starts, and because cancel stops further updates,
                // startWallet runs once per setWallet call.
                if (fraction >= 0.75) {
                    valueAnimator.cancel();
                    startWallet();

                }
            }
        });
        valueAnimator.start();
    }

    private void startWallet() {

        // Both 800 ms animations run together with a linear interpolator: the discount text
        // stretches horizontally 1 → 1.05 → 0.95 → 1 while the glint image fades 1 → 0.5 → 0 → 0.5
        // → 1.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(itemDetailInfoZhe, "scaleX",
                1, 1.05f, 0.95f, 1);
        objectAnimator1.setDuration(800);
        ObjectAnimator anim = ObjectAnimator.ofFloat(itemDetailInfoIvGuang, "alpha", 1, 0.5f, 0, 0.5f, 1);
        anim.setDuration(800);
        /**
         * 动画集合
         */
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimator1, anim);
        animatorSet.start();
    }

}
