/*
 * Of the seven views stored on the holder, five (four TextView entries and the activity container)
 * get a debounced listener that forwards the tapped view, while the activity's icon and label are
 * only stored. Because all five share one target method, that method must tell them apart by the
 * view it receives. unbind() first nulls the seven holder fields, then strips the five listeners
 * through the views kept here, and only then drops the target.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the home module row; taps on the four entries and on the activity row go to
 * onClick(View), which switches on the view id.
 */
public class HomeModuleHolder_ViewBinding<T extends HomeModuleHolder> implements Unbinder {
    protected T target;

    /**
     * The five View fields mirror the five clickable views, kept so unbind() can remove their
     * listeners even after the holder's fields are null.
     */
    private View homeMeKaifuView;

    private View homeMeFenxiangView;

    private View homeMeXiaoMiView;

    private View homeMeBaoView;

    private View mHomeMeLlHuodongView;

    @UiThread
    public HomeModuleHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id throws at construction with this description, so a layout lacking any of
        // the five entries fails as soon as the binding is created, not at tap time.
        view = Utils.findRequiredView(source, R.id.home_me_kaifu, "field 'homeMeKaifu' and method 'onClick'");
        target.homeMeKaifu = Utils.castView(view, R.id.home_me_kaifu, "field 'homeMeKaifu'", TextView.class);
        homeMeKaifuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_me_fenxiang, "field 'homeMeFenxiang' and method 'onClick'");
        target.homeMeFenxiang = Utils.castView(view, R.id.home_me_fenxiang, "field 'homeMeFenxiang'", TextView.class);
        homeMeFenxiangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_me_xiaomi, "field 'homeMeXiaoMi' and method 'onClick'");
        target.homeMeXiaoMi = Utils.castView(view, R.id.home_me_xiaomi, "field 'homeMeXiaoMi'", TextView.class);
        homeMeXiaoMiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_me_duobao, "field 'homeMeBao' and method 'onClick'");
        target.homeMeBao = Utils.castView(view, R.id.home_me_duobao, "field 'homeMeBao'", TextView.class);
        homeMeBaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Icon and label are only looked up; the click is bound on the activity container below
        // instead.
        target.mHomeMeIvHuodong = Utils.findRequiredViewAsType(source, R.id.home_me_iv_huodong, "field 'mHomeMeIvHuodong'", ImageView.class);
        target.mHomeMeTvHuodong = Utils.findRequiredViewAsType(source, R.id.home_me_tv_huodong, "field 'mHomeMeTvHuodong'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_me_ll_huodong, "field 'mHomeMeLlHuodong' and method 'onClick'");
        target.mHomeMeLlHuodong = Utils.castView(view, R.id.home_me_ll_huodong, "field 'mHomeMeLlHuodong'", LinearLayout.class);
        mHomeMeLlHuodongView = view;
        // Same listener shape as the entries: onClick receives the container itself as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind() twice throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeMeKaifu = null;
        target.homeMeFenxiang = null;
        target.homeMeXiaoMi = null;
        target.homeMeBao = null;
        target.mHomeMeIvHuodong = null;
        target.mHomeMeTvHuodong = null;
        target.mHomeMeLlHuodong = null;

        // Listeners are removed after the holder's fields are nulled, which is why the views are
        // reached through this class's own fields.
        homeMeKaifuView.setOnClickListener(null);
        homeMeKaifuView = null;
        homeMeFenxiangView.setOnClickListener(null);
        homeMeFenxiangView = null;
        homeMeXiaoMiView.setOnClickListener(null);
        homeMeXiaoMiView = null;
        homeMeBaoView.setOnClickListener(null);
        homeMeBaoView = null;
        mHomeMeLlHuodongView.setOnClickListener(null);
        mHomeMeLlHuodongView = null;

        this.target = null;
    }
}
