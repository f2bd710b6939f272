package com.galnelix.app5ksy.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface IFImageLoader
{
	/** 加载网络图片到ImageView
	 * @param context 上下文
	 * @param url 图片的网络地址
	 * @param imageView 需要将图片设置给目标ImageView
	 * @param placeHolderResId 图片未加载到时的过渡图片和错误加载图片的资源id，不需要时传0
	 */
	void displayImage(Context context, String url, ImageView imageView, int placeHolderResId);
	
	/**
	 * Tag picks a preset size, shape and cache setup. The values are handled in
	 * PicassoIFImageLoader.
	 */
	void displayImage(Context context, String url, ImageView imageView, int placeHolderResId, int tag);	

	
}
