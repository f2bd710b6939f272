/*
 * Loads news, images and info for the game whose id comes from the activity's "gid" extra, then
 * builds the detail screen from them. Each load has its own try, so a failed one leaves its field
 * null while the others proceed. The returned state comes from the info load, and an IOException
 * there gives ERROR. initSuccessView fills three containers: the notice holder only when both info
 * and news are present, the pictures only while attached to an activity, and the description
 * always.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.AppManage;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.ZiXunBean;
import com.galnelix.app5ksy.holder.DetailDesHolder;
import com.galnelix.app5ksy.holder.DetailNoticeHolder;
import com.galnelix.app5ksy.holder.DetailPicHolder;
import com.galnelix.app5ksy.protocol.DetailPicProtocol;
import com.galnelix.app5ksy.protocol.DetailProtocol;
import com.galnelix.app5ksy.protocol.NoticeProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailFramgent extends BaseFragment{
    /**
     * Images and info are each assigned only while null, so a repeated initData keeps the first
     * values.
     */
    private List<DetailBean.GetGameImgResultBean> mDatas;
    private List<DetailBean.GetGameInfoResultBean> datas;

    @BindView(R.id.fl_des_container)
    FrameLayout flDesContainer;
    @BindView(R.id.fl_pic_container)
    FrameLayout flPicContainer;
    @BindView(R.id.fl_notice_container)
    FrameLayout flNoticeContainer;

    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;
    private List<ZiXunBean.GetNewsResultBean> getNewsResult;
    /**
     * Set by the image check when images exist and then overwritten by the info check, so the info
     * check decides the result.
     */
    private LoadingPager.LoadDataResult loadDataResult;

    @Override
    public LoadingPager.LoadDataResult initData() {
        // Defaults to 0 when the extra is absent; the same id keys all three calls, with "/0"
        // added for news.
        int id = getActivity().getIntent().getIntExtra("gid", 0);
        LogUtils.d("游戏的ID:"+id);
        DetailPicProtocol mDetailPicProtocol = new DetailPicProtocol();
        NoticeProtocol noticeProtocol = new NoticeProtocol();
        try {
            ZiXunBean noticeBean = noticeProtocol.loadData(id + "/0");
            getNewsResult = noticeBean.getGetNewsResult();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            DetailBean detailPicBean = mDetailPicProtocol.loadData(id+"");
            if (mDatas==null){
                mDatas = detailPicBean.GetGameImgResult;
                // A missing image list becomes an empty list, so the picture holder never receives
                // null.
                if (mDatas!=null){
                    loadDataResult =checkResData(detailPicBean);
                }else {
                    mDatas = new ArrayList<>();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        DetailProtocol detailProtocol = new DetailProtocol();
        try {
            DetailBean detailBean = detailProtocol.loadData(id + "");
            if (datas ==null){
                datas = detailBean.GetGameInfoResult;
                LogUtils.s("集合的长度为----------------"+(datas == null ? 0 : datas.size()));
                loadDataResult =checkResData(datas);
            }
            // Returns the last value held; if datas was already set, this is the value kept from
            // an earlier call.
            return loadDataResult;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_detail, null);
        ButterKnife.bind(this,view);
        // The notice appears only when the first info entry has a non-empty app_news_list and the
        // news list is non-empty; otherwise its container stays empty.
        if (datas!=null&&datas.size()>0){
            if (datas.get(0).app_news_list!=null&&datas.get(0).app_news_list.size()>0){
                if (getNewsResult!=null&&getNewsResult.size()>0){
                    DetailNoticeHolder detailNoticeHolder = new DetailNoticeHolder();
                    flNoticeContainer.addView(detailNoticeHolder.mHolderView);
                    detailNoticeHolder.setDataAndRefreshHolderView(getNewsResult);
                }
            }
        }
        // The picture holder receives the activity from AppManage and the fragment manager from
        // getActivity.
        Activity activity = AppManage.getInstance().currentActivity();
        if (getActivity()!=null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            DetailPicHolder detailPicHolder = new DetailPicHolder(fragmentManager, activity);
            flPicContainer.addView(detailPicHolder.mHolderView);
            detailPicHolder.setDataAndRefreshHolderView(mDatas);
        }
        DetailDesHolder detailDesHolder = new DetailDesHolder();
        flDesContainer.addView(detailDesHolder.mHolderView);
        // The description holder receives datas even when the info load failed and left it null.
        detailDesHolder.setDataAndRefreshHolderView(datas);
        return view;
    }
}
