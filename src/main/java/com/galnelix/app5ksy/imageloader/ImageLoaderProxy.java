/*
 * Sends both displayImage overloads to one PicassoIFImageLoader inside a lazily created shared
 * proxy, so callers use only IFImageLoader methods and not Picasso directly.
 */
package com.galnelix.app5ksy.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**图片加载的代理类
 *
 * 接口IFImageLoader的实现可替换，换一个库，就换一个实现类就行了
 *
 */
public class ImageLoaderProxy implements IFImageLoader
{
	private static ImageLoaderProxy imageLoaderProxy;

	/**
	 * Building this loader reads the screen width once, when the proxy is created.
	 */
	private PicassoIFImageLoader picassoIFImageLoader = new PicassoIFImageLoader();

	public static ImageLoaderProxy getInstance()
	{
		// Created on the first getInstance call and returned unchanged on every later call.
		if (imageLoaderProxy == null)
			imageLoaderProxy = new ImageLoaderProxy();
		return imageLoaderProxy;
	}


	@Override
	public void displayImage(Context context, String url, ImageView imageView, int placeHolderResId)
	{
		picassoIFImageLoader.displayImage(context, url, imageView, placeHolderResId);
	}

	@Override
	public void displayImage(Context context, String url, ImageView imageView, int placeHolderResId, int tag)
	{
		picassoIFImageLoader.displayImage(context, url, imageView, placeHolderResId, tag);
	}
}
