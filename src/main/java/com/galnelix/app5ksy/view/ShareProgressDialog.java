/*
 * Builds a small loading dialog whose content is a horizontal row: an indeterminate spinner drawn
 * with the pb_back drawable, followed by an orange loading label. The row is assembled in onCreate
 * from the stored context and replaces the AlertDialog's usual content.
 */
package com.galnelix.app5ksy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.uitls.UIUtils;

public class ShareProgressDialog extends AlertDialog
{
	private Context mContext;
	public ShareProgressDialog(Context context)
	{
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(linearLayout);
		layout.setGravity(Gravity.CENTER);
		// setPadding takes raw pixels, so this spacing and the label's 20 px left gap do not scale
		// with screen density.
		layout.setPadding(35, 20, 35, 20);
		layout.setOrientation(LinearLayout.HORIZONTAL);


		ProgressBar ProgressBar1=new ProgressBar(mContext);
    	Drawable image=UIUtils.getResources().getDrawable(R.drawable.pb_back);
        ProgressBar1.setIndeterminateDrawable(image);
		layout.addView(ProgressBar1);
		TextView textView = new TextView(mContext);
		textView.setText("正在加载中...");//加载消息提示
		textView.setPadding(20, 0, 0, 0);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#ff5400"));//进度框字体颜色
		layout.addView(textView);
		// This runs in onCreate rather than the constructor, so the views are built when the
		// dialog is first created for showing.
		setContentView(layout);
	}
}
