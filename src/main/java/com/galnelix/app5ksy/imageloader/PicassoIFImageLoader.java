/*
 * Loads network images into ImageViews with Picasso, choosing size, shape, bitmap config and
 * placeholder per call. The four-argument overload decides by whether a placeholder id is given,
 * and the five-argument one switches on tag. Both share the screen width read at construction and
 * the transformation that scales to it. When url is null or empty, both show the placeholder
 * resource without a request.
 */
package com.galnelix.app5ksy.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.CircleTransform;
import com.galnelix.app5ksy.view.PicassoRoundTransform;

public class PicassoIFImageLoader implements IFImageLoader
{
	/**
	 * Screen width in pixels, read once at construction and used by the width-scaling
	 * transformation and by the default tag branch.
	 */
	WindowManager wm = (WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
	int width = wm.getDefaultDisplay().getWidth();

	@Override
	public void displayImage(Context context, String url, ImageView imageView, int placeHolderResId) {

		// Cancelling first stops an earlier pending request for the same view from later replacing
		// the placeholder.
		if (TextUtils.isEmpty(url) || url.length() == 0) {
			Picasso.with(context).cancelRequest(imageView);
			imageView.setImageResource(placeHolderResId);
		} else {
			// With no placeholder id the image uses RGB_565 and the memory cache; with one it uses
			// ARGB_8888 and neither reads nor writes that cache.
			if(placeHolderResId ==0){
				Picasso.with(context)
				.load(url)
				.config(Bitmap.Config.RGB_565)
				.noFade()
				.transform(transformation)
				.into(imageView);
			}else{
				Picasso.with(context)
				.load(url)
				.noFade()
				.config(Bitmap.Config.ARGB_8888)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.transform(transformation)
				.placeholder(placeHolderResId)
				.error(placeHolderResId)//加载失败时显示的图片
				.into(imageView);
			}
		}
	}
	
	@Override
	public void displayImage(Context context, String url, ImageView imageView, int placeHolderResId, int tag) {

		if (TextUtils.isEmpty(url) || url.length() == 0) {
			Picasso.with(context).cancelRequest(imageView);
			imageView.setImageResource(placeHolderResId);
			// Only this empty-url path sets FIT_XY; loaded images keep the view's current scale
			// type.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// Tag 0 gives a 200x200 circle; 1 rounded(0) at 120x120; 2 and 3 rounded(0) and
			// rounded(1) at 200x200; 4 screen-width scaling without memory cache; any other value
			// width by three quarters width.
			if(tag == 0){
				Picasso.with(context)
				.load(url)
				.noFade()
				.config(Bitmap.Config.RGB_565)
				.transform(new CircleTransform())//转换
				.resize(200, 200)//改变尺寸
				.centerCrop()//居中裁剪
				.placeholder(placeHolderResId)
				.error(placeHolderResId)//加载失败时显示的图片
				.into(imageView);
			}else if(tag == 1){
				Picasso.with(context)
				.load(url)
				.config(Bitmap.Config.RGB_565)
				.transform(new PicassoRoundTransform(0))//转换
				.resize(120, 120)//改变尺寸
				.centerCrop()//居中裁剪
				.placeholder(placeHolderResId)
				.error(R.drawable.tubiao)//加载失败时显示的图片
				.into(imageView);
			}else if (tag == 2){
				Picasso.with(context)
				.load(url)
				.noFade()
				.config(Bitmap.Config.RGB_565)
				.transform(new PicassoRoundTransform(0))//转换
				.resize(200, 200)//改变尺寸
				.centerCrop()//居中裁剪
				.placeholder(R.drawable.tubiao)
				.error(placeHolderResId)//加载失败时显示的图片
				.into(imageView);
			}else if(tag == 3){
				Picasso.with(context)
				.load(url)
				.noFade()
				.config(Bitmap.Config.RGB_565)
				.transform(new PicassoRoundTransform(1))//转换
				.resize(200, 200)//改变尺寸
				.centerCrop()//居中裁剪
				.placeholder(R.drawable.tubiao)
				.error(placeHolderResId)//加载失败时显示的图片
				.into(imageView);
			}else if(tag == 4){
				Picasso.with(context)
				.load(url)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE)//不做内存缓存
				.transform(transformation)//按照比例自适应调整尺寸
				.placeholder(placeHolderResId)
				.error(placeHolderResId)//加载失败时显示的图片
				.into(imageView);
			}else{
				
				Picasso.with(context)
				.load(url)
				.noFade()
				.config(Bitmap.Config.RGB_565)
				.resize(width, width*3/4)//改变尺寸
				.placeholder(placeHolderResId)
				.error(placeHolderResId)//加载失败时显示的图片
				.into(imageView);
			}
			
		}
	}

	
	/**
	 * Scales a bitmap to screen width and keeps its aspect ratio: a 500x250 source on a 1080 pixel
	 * screen has ratio 0.5 and becomes 1080x540.
	 */
	Transformation transformation = new Transformation() {
		
		@Override
		public Bitmap transform(Bitmap source) {
			int targetWidth = width;//手机屏幕宽

			// A zero-width source would make the ratio infinite, so it is returned as is.
			if (source.getWidth() == 0) {
				return source;
			}

			//按照屏幕宽度等比缩放
			double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
			int targetHeight = (int) (targetWidth * aspectRatio);
			// A very wide image can truncate targetHeight to 0, and createScaledBitmap rejects
			// zero sizes, so the source is returned instead.
			if (targetHeight != 0 && targetWidth != 0) {
				Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
				if (result != source) {
					// Same bitmap is returned if sizes are the same
					source.recycle();
				}
				return result;
			} else {
				return source;
			}
		}

		@Override
		public String key() {
			return "transformation" + " desiredWidth";
		}
	};


}
