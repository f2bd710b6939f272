/*
 * Shows a full-screen sort-order menu with three choices and reports the chosen one to the caller
 * through a Handler. The constructor inflates the layout, resets all three rows to black text with
 * hidden check icons, then highlights the row matching currentType. Clicking a choice sends a
 * Message whose obj is the label and whose what is a fixed code, then dismisses the popup.
 * Clicking the surrounding frame only dismisses it.
 */
package com.galnelix.app5ksy.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.app5ksy.R;

public class SellAccountPopwindow extends PopupWindow implements View.OnClickListener {
	private final TextView btnNewsIssue;
	private final TextView btnPriceLowest;
	private final TextView btnPriceTall;
	private Activity mContext;
	private Handler mHandler;

	public SellAccountPopwindow(Activity context, Handler mHandler, String currentType) {
		this.mContext = context;
		this.mHandler = mHandler;

		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_sell_account, new LinearLayout(context),
			false);
		setContentView(view);

		btnNewsIssue = (TextView) view.findViewById(R.id.btnNewsIssue);
		btnPriceLowest = (TextView) view.findViewById(R.id.btnPriceLowest);
		btnPriceTall = (TextView) view.findViewById(R.id.btnPriceTall);

		ImageView ivNewsIssue=(ImageView)view.findViewById(R.id.home_iv_NewsIssue);
		ImageView ivPriceLowest=(ImageView)view.findViewById(R.id.home_iv_PriceLowest);
		ImageView ivPriceTall=(ImageView)view.findViewById(R.id.home_iv_PriceTall);

		FrameLayout oTher = (FrameLayout) view.findViewById(R.id.fl_other);

		btnNewsIssue.setOnClickListener(this);
		btnPriceLowest.setOnClickListener(this);
		btnPriceTall.setOnClickListener(this);
		oTher.setOnClickListener(this);

		btnNewsIssue.setTextColor(Color.parseColor("#000000"));
		btnPriceLowest.setTextColor(Color.parseColor("#000000"));
		btnPriceTall.setTextColor(Color.parseColor("#000000"));

		ivNewsIssue.setVisibility(View.GONE);
		ivPriceLowest.setVisibility(View.GONE);
		ivPriceTall.setVisibility(View.GONE);

		// This is an exact string match. Any other value, including null or the high-to-low label,
		// falls to the else branch and highlights the third row.
		if("最新发布".equals(currentType)){
			ivNewsIssue.setVisibility(View.VISIBLE);
			btnNewsIssue.setTextColor(Color.parseColor("#FF5400"));
		}else if("价格由低到高".equals(currentType)){
			ivPriceLowest.setVisibility(View.VISIBLE);
			btnPriceLowest.setTextColor(Color.parseColor("#FF5400"));
		}else{
			ivPriceTall.setVisibility(View.VISIBLE);
			btnPriceTall.setTextColor(Color.parseColor("#FF5400"));
		}

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// ColorDrawable takes ARGB, so the 0xb0 alpha byte gives a partly transparent black.
		// Because the window is MATCH_PARENT, this backdrop fills the whole screen behind the
		// menu.
		this.setBackgroundDrawable(dw);

		// 点击外部消失
		this.setOutsideTouchable(true);
		// 设置可以获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimDown);

	}

	/**
	 * 非 Android N (API 24) 时正常显示在 anchor 之下
	 *
	 * Android N 时先把高度设为 anchor 底部到屏幕底部的距离
	 */
	@Override
	public void showAsDropDown(View anchor) {
		// Android N
		if (Build.VERSION.SDK_INT == 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			// Sets the height from the anchor's visible bottom down to the screen bottom. For
			// example, a 1920 px screen with rect.bottom 300 gives 1620. The new height stays set
			// for later shows of this same instance.
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;

			this.setHeight(h);
		}

		super.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();

		// The first two labels equal the strings the constructor matches, so passing msg.obj back
		// as currentType re-highlights that row, and the third label reaches its row through the
		// else branch. mHandler must be non-null for the three buttons. The message is sent before
		// dismiss().
		switch (v.getId()) {
		case R.id.btnNewsIssue: // 点击最新发布
			msg.obj="最新发布";
			msg.what=112;
			mHandler.sendMessage(msg);
			dismiss();
			break;
		case R.id.btnPriceLowest: // 点击价格由低到高
			msg.obj="价格由低到高";
			msg.what=113;
			mHandler.sendMessage(msg);
			dismiss();
			break;
		case R.id.btnPriceTall: // 点击价格由高到低
			msg.obj="价格由高到低";
			msg.what=114;
			mHandler.sendMessage(msg);
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

}
