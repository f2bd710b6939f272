/*
 * Shows one task's details from the H5TaskBean passed in the fragment's arguments. initData reads
 * that bean, splits its comma-separated applyThumbnail into image entries in mDatas, and wraps
 * applyContent in a single info entry in datas. initSuccessView inflates the layout, binds the
 * containers, and places a picture holder and a description holder into them with those two lists.
 * The host must be a TaskActivity, because its support fragment manager is passed to the picture
 * holder. The views show only what initData has put in the lists.
 */
package com.galnelix.app5ksy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.TaskActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.H5TaskBean;
import com.galnelix.app5ksy.holder.DetailDesHolder;
import com.galnelix.app5ksy.holder.DetailPicHolder;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailTaskFramgent extends BaseFragment {
    @BindView(R.id.fl_pic_container)
    FrameLayout flPicContainer;
    @BindView(R.id.fl_des_container)
    FrameLayout flDesContainer;
    @BindView(R.id.fl_notice_container)
    FrameLayout flNoticeContainer;
    private List<DetailBean.GetGameImgResultBean> mDatas = new ArrayList<DetailBean.GetGameImgResultBean>();
    private List<DetailBean.GetGameInfoResultBean> datas = new ArrayList<DetailBean.GetGameInfoResultBean>();
    private H5TaskBean homeBean;
    private TaskActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host; initSuccessView needs the
        // TaskActivity for its fragment manager and as the picture holder's activity.
        mActivity = (TaskActivity) context;
    }

    public static DetailTaskFramgent newInstance(H5TaskBean homeBean) {
        DetailTaskFramgent fragment = new DetailTaskFramgent();
        Bundle args = new Bundle();
        // The bean is stored as a Serializable under "BUNDLE_KEY_TYPE"; initData reads it back
        // with the same key, so the two must stay equal.
        args.putSerializable("BUNDLE_KEY_TYPE", homeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult initData() {

        homeBean = (H5TaskBean) getArguments().get("BUNDLE_KEY_TYPE");
        if (homeBean != null) {
            // applyThumbnail must be non-null here. For example, "a.png,b.png" gives two image
            // entries; trailing empty pieces are dropped, so "a.png," gives one, and "," gives an
            // empty array.
            String[] split = homeBean.applyThumbnail.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    DetailBean.GetGameImgResultBean bean = new DetailBean.GetGameImgResultBean();
                    bean._app_img = split[i];
                    mDatas.add(bean);
                }
            }
            // Exactly one info entry is added whenever a bean was passed, even if it has no
            // thumbnails.
            DetailBean.GetGameInfoResultBean bean = new DetailBean.GetGameInfoResultBean();
            bean._gtext = homeBean.applyContent;
            datas.add(bean);
        }

        // SUCCESS is returned in every case; with no bean both lists stay empty.
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_detail, null);
        // Fills the @BindView containers; this must run before they are used below.
        ButterKnife.bind(this, inflate);
        FragmentManager manager = mActivity.getSupportFragmentManager();
        DetailPicHolder detailPicHolder = new DetailPicHolder(manager, mActivity);
        flPicContainer.addView(detailPicHolder.mHolderView);
        // The holder's view is attached to its container first; the image list is then handed over
        // to fill it.
        detailPicHolder.setDataAndRefreshHolderView(mDatas);
        DetailDesHolder detailDesHolder = new DetailDesHolder();
        flDesContainer.addView(detailDesHolder.mHolderView);
        detailDesHolder.setDataAndRefreshHolderView(datas);
        return inflate;
    }
}
