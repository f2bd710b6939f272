/*
 * Bottom tab item that inflates an icon and title layout into itself. setNavIcon with two URLs
 * stores the normal and checked image URLs and shows the normal one. setNavIcon with a flag later
 * picks one of those URLs, loads it with Glide and recolors the title. The URLs must be set first,
 * otherwise the flag version loads null. A separate link string is carried for callers.
 */
package com.galnelix.app5ksy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnelix.app5ksy.R;

/**
 * 底部tab布局
 *
 */
public class NavigationView extends LinearLayout {//自动配置选中跟非选中图片

    ImageView navIcon;
    TextView navTitle;
    String normalUrl, checkUrl;
    private String linkUrl;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.inflate_navigation_view, this);
        navIcon = view.findViewById(R.id.nav_view_icon);
        navTitle = view.findViewById(R.id.nav_view_tv);
    }

    public void setNavTitle(String title){
        if (navTitle!=null){
            navTitle.setText(title);
        }
    }

    public String getNavTitle(){
        // Returns "" when there is no title view, otherwise the trimmed text.
        return (navTitle!=null)?navTitle.getText().toString().trim():"";
    }

    public void setNavIcon(Activity activity, boolean isPressed) {//参数-选中状态
        if (navIcon!=null){
            if (isPressed) {
                Glide.with(activity).load(checkUrl).into(navIcon);
            }else{
                Glide.with(activity).load(normalUrl).into(navIcon);
            }
        }
        if(navTitle!=null){
            // "#ff5400" when pressed, "#333333" otherwise.
            navTitle.setTextColor(Color.parseColor(isPressed?"#ff5400":"#333333"));
        }
    }

    public void setNavIcon(Activity activity,String normalUrl, String checkUrl) {//为图标配置路径
        this.checkUrl = checkUrl;
        this.normalUrl = normalUrl;
        if (navIcon!=null){
            // Only the normal icon is loaded here, so a newly configured tab looks unselected
            // until the flag version is called.
            Glide.with(activity).load(normalUrl).into(navIcon);
        }
    }

    public void setNavMainUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getNavMainUrl() {
        return this.linkUrl;
    }


}
