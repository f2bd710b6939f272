/*
 * Shows a game's description text in a panel that collapses to two lines and expands back to its
 * full height. refreshHolderView fills the text and waits for the next layout pass, then collapses
 * it without animation. Tapping anywhere on the holder view toggles between the two states with a
 * height animation and an arrow rotation. The full height is cached in mTvDesMeasuredHeight the
 * first time a toggle runs, and isOpen records which state the text is in, flipped at the end of
 * every toggle.
 */
package com.galnelix.app5ksy.holder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.List;

public class DetailDesHolder extends BaseHodler<List<DetailBean.GetGameInfoResultBean>> implements View.OnClickListener {
    @BindView(R.id.app_detail_des_ts)
    TextView appDetailDesTs;
    @BindView(R.id.app_detail_des_view)
    LinearLayout appDetailDesView;
    @BindView(R.id.app_detail_des_tv_des)
    TextView mAppDetailDesTvDes;
    @BindView(R.id.app_detail_des_iv_arrow)
    ImageView mAppDetailDesIvArrow;
    private DetailBean.GetGameInfoResultBean getGameInfoResultBean;
    /**
     * True means the text is shown at full height; refresh sets it true because the layout
     * callback that follows collapses the text and flips it to false.
     */
    private boolean isOpen = true;
    /**
     * Zero means not yet measured; it is filled once and then kept for later toggles and
     * refreshes.
     */
    private int mTvDesMeasuredHeight;

    @Override
    public View initHolderViewAndFindViews() {

        View holderView = View.inflate(UIUtils.getContext(), R.layout.item_detail_des, null);


        // The whole inflated item, not just the arrow, receives clicks, so any tap on the panel
        // toggles it.
        holderView.setOnClickListener(this);

        return holderView;
    }

    @Override
    public void refreshHolderView(List<DetailBean.GetGameInfoResultBean> data) {

        mData = data;

        // The bean is taken from the current data on every refresh. An empty list throws here.
        getGameInfoResultBean = data.get(0);

        // 更新数据
        mAppDetailDesTvDes.setText(getGameInfoResultBean._gtext);
        // 监听view树的绘制流程
        isOpen = true;
        // The height is known only after layout, so the first collapse waits for the global layout
        // callback and removes itself afterward; without the removal, every later layout pass
        // would toggle the text again.
        mAppDetailDesTvDes.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        changeTvDesHeight(false);
                        // 从观察者中移除当前监听
                        mAppDetailDesTvDes.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });




    }


    @Override
    public void onClick(View v) {

        changeTvDesHeight(true);
    }

    /**
     * 改变textView的高度
     * 主要两种情况, 已展开->收起, 收起->已展开
     */
    private void changeTvDesHeight(boolean isAnimation) {

        // Read only while still zero, so the first call captures the full laid-out height before
        // any setHeight shrinks the view.
        if (mTvDesMeasuredHeight == 0) {
            mTvDesMeasuredHeight = mAppDetailDesTvDes.getMeasuredHeight();
        }

        if (isOpen) {
            // 已展开时, 收起为两行

            int start = mTvDesMeasuredHeight;
            // Two lines measured off-screen give the collapsed height; setLines fixes the line
            // count, so the result depends on the text size, not on how long _aword is.
            int end = getTextViewHeight(2, getGameInfoResultBean._aword);
            // Refresh passes false and snaps straight to the height; clicks pass true and animate.
            if (isAnimation) {
                doAnimation(start, end);
            } else {
                mAppDetailDesTvDes.setHeight(end);
            }


            appDetailDesTs.setText("展开更多");


        } else {
            // 改为展开状态
            appDetailDesTs.setText("收起内容");
            int start = getTextViewHeight(2, getGameInfoResultBean._aword);
            int end = mTvDesMeasuredHeight;

            if (isAnimation) {
                doAnimation(start, end);
            } else {
                mAppDetailDesTvDes.setHeight(end);
            }

        }
        // 重置状态
        isOpen = !isOpen;
    }

    // 改变高度:属性动画
    private void doAnimation(int start, final int end) {

        // 如果想要实现动画, 必须实现属性方法 (get/set), height和width属性获取不到, 只能隐式定义set方法
        final ObjectAnimator heightAnimator = ObjectAnimator.ofInt(mAppDetailDesTvDes,
                "height", start, end);
        // The end listener is attached after start(), which still works because the animation
        // advances over later frames on this thread.
        heightAnimator.start();

        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ViewParent parent = mAppDetailDesTvDes.getParent();
                // Walks up from the grandparent of the text view to the nearest ScrollView and
                // scrolls it to the bottom, so the resized panel stays in view; the direct parent
                // is never tested because getParent() is called before the first check.
                while ((parent = parent.getParent()) != null) {
                    if (parent instanceof ScrollView) {
                        ((ScrollView) parent).fullScroll(ScrollView.FOCUS_DOWN);
                        break;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // 箭头旋转
        if (isOpen) {
            // isOpen has not been flipped yet at this point, so collapsing turns the arrow from
            // 180 back to 0 degrees and expanding turns it from 0 to 180.
            ObjectAnimator.ofFloat(mAppDetailDesIvArrow, "rotation", 180f, 0f).start();
        } else {
            ObjectAnimator.ofFloat(mAppDetailDesIvArrow, "rotation", 0f, 180f).start();
        }



    }


    private int getTextViewHeight(int lines, String content) {
        TextView tempTextView = new TextView(UIUtils.getContext());

        tempTextView.setText(content);
        tempTextView.setTextSize(UIUtils.px2Dp(30));
        tempTextView.setLines(lines);

        // 进行测量
        tempTextView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs with no size limit, so the unattached temporary
        // view reports the natural height of the requested number of lines.
        int measuredHeight = tempTextView.getMeasuredHeight();

        return measuredHeight;
    }
}
