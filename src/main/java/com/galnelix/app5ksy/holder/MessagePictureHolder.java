/*
 * Runs an image carousel that looks endless. refreshHolderView stores the list of drawable ids and
 * sets an adapter that reports 10000 pages and maps each page back to an image by modulo. It then
 * rebuilds one indicator dot per image and starts on a page near the middle that maps to image 0.
 * AutoScrollTask posts itself on the application handler to advance one page every 3 seconds.
 * Attaching and detaching the pager, and touch down and up, stop and restart it. mDatas is shared
 * by the holder and the adapter, so it must be set before the pager asks for pages.
 */
package com.galnelix.app5ksy.holder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.List;

public class MessagePictureHolder extends BaseHodler<List<Integer>> {

    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.home_viewpager_indicator)
    LinearLayout homeViewpagerIndicator;
    /**
     * Created once per holder and kept across refreshes, so repeated refreshHolderView calls do
     * not add more tasks or attach listeners.
     */
    private AutoScrollTask autoScrollTask;

    private List<Integer> mDatas;


    @Override
    public View initHolderViewAndFindViews() {
        return View.inflate(UIUtils.getContext(), R.layout.item_message_picture,null);
    }

    @Override
    protected void refreshHolderView(List<Integer> data) {


        mDatas = data;

        //给viewpager设置适配器
        homeViewpager.setAdapter(new HomePagerAdater());

        //每次添加前，给pager指示器的容器清空子View
        homeViewpagerIndicator.removeAllViews();

        //homeViewpagerIndicator  代表的是轮播图片的下面容器,页卡指示器

        //向指示器容器添加子View
        for (int i = 0 ; i < mDatas.size() ; i++) {

            final ImageView ivIndicator = new ImageView(UIUtils.getContext());

            //设置图片资源
            ivIndicator.setImageResource(R.drawable.fag);

            // The first dot starts selected because the pager is placed below on a page that maps
            // to image 0.
            if (i == 0) {
                ivIndicator.setImageResource(R.drawable.fang);
            }

            //第一个参数代表宽，第二个参数代表的是高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2Px(10),UIUtils.dp2Px(10));
            // Each dot is 10dp square, with a 10dp gap on its left and below.
            params.leftMargin = UIUtils.dp2Px(10);
            params.bottomMargin = UIUtils.dp2Px(10);

            //添加View
            homeViewpagerIndicator.addView(ivIndicator,params);

        }
        //viewpager控件，添加页卡改变监听，viewpager中的ImageView已经创建好了

        //改变指示器的状态
        homeViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //选择指示器第position个
                int realPosition = position % data.size() ;

                // Resets every dot and then marks the selected one. This relies on the container
                // holding exactly data.size() children, which the loop above built from the same
                // list.
                for (int i = 0 ; i < data.size() ; i++) {
                    ImageView ivIndicator = (ImageView) homeViewpagerIndicator.getChildAt(i);
                    //设置状态
                    ivIndicator.setImageResource(R.drawable.fag);
                    if ( i == realPosition) {
                        ivIndicator.setImageResource(R.drawable.fang);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Rounds 5000 down to a multiple of the list size, so the start page maps to image 0 and
        // leaves room to swipe both ways. With 3 images, diff = 2 and initIndex = 4998. An empty
        // list makes this modulo throw ArithmeticException.
        int diff = 5000 % data.size();
        int initIndex = 5000 - diff ;
        //给viewpager设置当前item
        homeViewpager.setCurrentItem(initIndex);

        //viewpager轮播
        //自动切换
        if (autoScrollTask == null) {
            // start queues the first tick 3 seconds from now.
            autoScrollTask = new AutoScrollTask();
            autoScrollTask.start();
            // Stops ticking while the pager is off screen and restarts it when the pager is
            // attached again.
            homeViewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    autoScrollTask.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    autoScrollTask.stop();
                }
            });
        }

        //设置viewpager接触监听
        homeViewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //重新开始定时器
                        autoScrollTask.start();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        //停止定时器
                        autoScrollTask.stop();
                        break;
                    default:
                        break;
                }

                // Returning false lets the ViewPager still receive the touch, so swiping and the
                // page click listeners keep working.
                return false;
            }
        });

    }

    //自动切换，自定义一个类实现轮播图功能
    class AutoScrollTask implements Runnable{

        /**
         * start first removes any pending post of this runnable, so calls from refresh, attach and
         * touch up leave at most one tick queued.
         */
        public void start(){
            //启动轮播
            stop();
            MyApplication.getHandler().postDelayed(this,3000);
        }

        public void stop(){
            //停止轮播
            MyApplication.getHandler().removeCallbacks(this);
        }


        @Override
        public void run() {

            // Advances the raw page index, not the image index; the adapter's modulo turns it back
            // into an image.
            int currentItem = homeViewpager.getCurrentItem();

            currentItem++;

            homeViewpager.setCurrentItem(currentItem);

            //再次发送延迟3秒的消息,递归调用
            start() ;
        }
    }

    class HomePagerAdater extends PagerAdapter{

        @Override
        public int getCount() {//轮播图的总数量
            // Reports 10000 pages once a list is set and 0 before, so an unset list gives an empty
            // pager.
            if (mDatas != null) {
                return 10000;
            }
            return 0 ;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns, so a view
            // matches only itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            //获取当前position对应的资源
            final int  i = position % mDatas.size();
            int id = mDatas.get(i);

            //创建ImageView对象
            ImageView iv = new ImageView(UIUtils.getContext());
            // FIT_XY stretches the image to fill the page in both directions.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs the image index i, not the page position.
                    LogUtils.d("第" +i + "张图片被点击了");
                }
            });

            //设置图片资源
            iv.setImageResource(id);

            //将ImageView添加到container中
            container.addView(iv);

            //返回item对象
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the view that instantiateItem added, so the container keeps only the pages
            // the pager still holds.
            container.removeView((View) object);

        }



    }



}
