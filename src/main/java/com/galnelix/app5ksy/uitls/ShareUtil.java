/*
 * Opens the Umeng share board, titled in Chinese, to share an image to WeChat Moments, WeChat, QQ
 * or Sina Weibo. sharePic shares the image at a given address. share chooses between a fixed
 * default image and an image address stored in preferences under "OfficialShare". Each path
 * attaches a listener that shows a toast on success, failure or cancel, using the context from
 * UIUtils rather than the activity.
 */
package com.galnelix.app5ksy.uitls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.galnelix.app5ksy.utils.Utils;

public class ShareUtil {

    /**
     * Shares the image at url, using the same address for both the image and its thumbnail, on a
     * board shown over the given activity.
     */
    public static void sharePic(final Activity activity, String url) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("我要分享到");
        UMImage image = new UMImage(activity, url);
        UMImage thumb = new UMImage(activity, url);

        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
        image.compressFormat = Bitmap.CompressFormat.PNG;//压缩格式设置
        image.setThumb(thumb);
        // The board lists only these four platforms, in this order, and open(config) shows it with
        // the title set above.
        new ShareAction(activity).withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Toasts go through UIUtils.getContext(), so the activity is used only to
                        // build the images and the ShareAction. onStart does nothing, so no
                        // message appears when a share begins.
                        Utils.toastInfo(UIUtils.getContext(), "分享成功");

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Utils.toastInfo(UIUtils.getContext(), "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Utils.toastInfo(UIUtils.getContext(), "取消分享");
                    }
                }).open(config);
    }

    /**
     * A type of 1 sends the fixed default image. Any other value sends the image stored under
     * "OfficialShare", and falls back to that same default when nothing is stored.
     */
    public static void share(final Activity activity, String icon, String title, String des, String url, int type) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("我要分享到");
        if (type == 1){
            // This branch attaches no thumbnail and sets no compression, unlike the other branch
            // and sharePic.
            UMImage image = new UMImage(activity, "http://down.example/app/android/icon/share.jpg");
            new ShareAction(activity).withMedia(image)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.SINA)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Utils.toastInfo(UIUtils.getContext(), "分享成功");

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Utils.toastInfo(UIUtils.getContext(), "分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Utils.toastInfo(UIUtils.getContext(), "取消分享");
                        }
                    }).open(config);
        }else {
            // Reads the configured share image address from preferences, and TextUtils.isEmpty
            // treats both null and "" as not configured.
            String officialShare = SPUtils.getString(UIUtils.getContext(), "OfficialShare");
            UMImage image;
            if (TextUtils.isEmpty(officialShare)){//如果没有配置分享图片，走默认分享图
                image = new UMImage(activity, "http://down.example/app/android/icon/share.jpg");
            }else {
                image = new UMImage(activity, officialShare);
            }
            // The thumbnail follows the same choice as the image, so both point to one address,
            // for example the stored one when OfficialShare is set.
            UMImage thumb = new UMImage(activity, TextUtils.isEmpty(officialShare)
                    ? "http://down.example/app/android/icon/share.jpg" : officialShare);
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
            image.compressFormat = Bitmap.CompressFormat.PNG;//压缩格式设置
            image.setThumb(thumb);
            // Uses the same board, platform list and toast callbacks as the type 1 branch, but
            // with the compressed image and its thumbnail.
            new ShareAction(activity).withMedia(image)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.SINA)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Utils.toastInfo(UIUtils.getContext(), "分享成功");

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Utils.toastInfo(UIUtils.getContext(), "分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Utils.toastInfo(UIUtils.getContext(), "取消分享");
                        }
                    }).open(config);
        }
    }

}
