// Stand-in for the Umeng share SDK's ShareAction: nothing is shared off the machine; open() reports onStart then onCancel to the caller's listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity mActivity;
    private BaseMediaObject mMedia;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Would show the share board. No platform can be reached from here, so the share starts on
     * the first listed platform and is cancelled at once; the listener hears onStart, then
     * onCancel, before this returns.
     */
    public void open(ShareBoardConfig config) {
        if (mListener == null) {
            return;
        }
        SHARE_MEDIA platform = mDisplayList.length > 0 ? mDisplayList[0] : null;
        mListener.onStart(platform);
        mListener.onCancel(platform);
    }
}
