/*
 * Drives the home banner carousel. On refresh it copies image URLs from the banner list and hands
 * them to MZBannerView, where BannerViewHolder draws each page with Picasso. Auto-scrolling is
 * turned on only when there is more than one page. onStart and onStop let the host start or pause
 * scrolling. A page click maps its position back to the stored banner entry and switches on its
 * place code to open an activity. Task destinations with a non-zero gid go to LoginActivity when
 * no Session is stored.
 */
package com.galnelix.app5ksy.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.EventActivity;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.SnatchShopActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 首页的轮播图holder
 */
public class HomePictureHolder extends BaseHodler<HomeBean> implements MZBannerView.BannerPageClickListener {
    private static final String TAG = "HomePictureHolder";
    @BindView(R.id.banner)
    MZBannerView banner;
    /**
     * Kept across refreshes. A refresh with null data rebuilds the pages from the previous list.
     */
    private List<HomeBean.GetAPPBannerResultBean> mDatas;
    private List<String> picList = new ArrayList<>();
    private List<String> titList = new ArrayList<>();
    private Intent intent;
    int id;

    @Override
    public View initHolderViewAndFindViews() {
        return View.inflate(UIUtils.getContext(), R.layout.item_home_picture, null);
    }

    /**
     * banner is null until the views are bound, so both lifecycle hooks check for it.
     */
    public void onStart() {
        if (banner != null) {
            banner.start();
        }
    }

    public void onStop() {
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    protected void refreshHolderView(HomeBean data) {
        // Scrolling is paused first and only restarted below for two or more pages. A refresh that
        // drops to one page therefore leaves it stopped.
        banner.pause();
        if (data != null) {
            mDatas = data.getGetAPPBannerResult();
        }
        // Both lists are cleared before refilling, so repeated refreshes do not accumulate
        // entries.
        picList.clear();
        titList.clear();
        // With no list at all, the banner stays paused and keeps its old pages.
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                picList.add(mDatas.get(i).get_smallpic());
                titList.add(mDatas.get(i).get_btitle());
            }

            // Clicks come back to onPageClick with a page position, which indexes mDatas because
            // picList was built in the same order.
            banner.setBannerPageClickListener(this);
            // The creator returns a fresh BannerViewHolder, giving each page its own ImageView.
            banner.setPages(picList, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });

            //设置指示器
            //设置默认和选中的图片
            banner.setIndicatorRes(R.drawable.fag, R.drawable.fang);
            // Pages advance every 3000 ms while started.
            banner.setDelayedTime(3000);
            //设置指示器的位置
            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            //开始播放
            //一张图片时暂停播放
            if (mDatas.size() > 1) {
                banner.setIndicatorVisible(true);
                banner.start();
            } else {
                banner.setIndicatorVisible(false);
            }
        }
    }

    /**
     * createView must run before onBind, because onBind loads into the ImageView that createView
     * stores.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Picasso.with(UIUtils.getContext()).load(data).config(Bitmap.Config.ARGB_8888).into(mImageView);
        }
    }

    @Override
    public void onPageClick(View view, int position) {
        // A position outside the stored list is ignored.
        if (position < mDatas.size()) {
            // The first stored Session stands for a logged-in user, and null sends task taps to
            // LoginActivity.
            Session mSession = DataSupport.findFirst(Session.class);
            HomeBean.GetAPPBannerResultBean bean = mDatas.get(position);
            // Codes: 0 details by gid, 1 game task, 2 web detail, 3 app task, 4 snatch shop, 5
            // detail page with ID 1, 6 event by link. Any other code does nothing.
            switch (bean.get_place()) {//跳转到新的界面的type，0 为详情
                case 0:
                    intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bean.get_gid());
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 1://1为游戏任务
                    // A gid of 0 opens the general task list instead of one task, and needs no
                    // login.
                    if (bean.get_gid() == 0) {
                        intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        if (mSession != null) {
                            intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
                            // The task screen receives the session id as _uid and the banner gid
                            // as id.
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("id", bean.get_gid());//gid
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LogUtils.e(TAG, "用户id:" + mSession.sessionId + ",游戏id:" + bean.get_gid());
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                    // ID 0 together with a title and url makes the detail page show the banner's
                    // link.
                    intent.putExtra("ID", 0);
                    intent.putExtra("title", bean.get_btitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bean.get_bhref());
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 3://3为任务
                    if (bean.get_gid() == 0) {
                        intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        if (mSession != null) {
                            intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("id", bean.get_gid());//gid
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            Intent taskIntent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            taskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(taskIntent);
                        }
                    }
                    break;
                case 4://4为抢购
                    intent = new Intent(UIUtils.getContext(), SnatchShopActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                    break;
                case 5:
                    // This destination needs a stored session but passes no data from the banner.
                    if (mSession != null) {
                        intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
                        intent.putExtra("ID", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }


                    break;
                case 6://6为活动
                    intent = new Intent(UIUtils.getContext(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The event page gets only the banner link as url.
                    intent.putExtra("url", bean.get_bhref());
                    UIUtils.getContext().startActivity(intent);
                    break;
            }
        }
    }
}
