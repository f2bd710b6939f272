/*
 * Attaches a SeekFragment to the views of its layout, and later detaches them. The constructor
 * resolves every view by id under source, casts it to the field type and assigns it to the target.
 * Five of the views also get a debounced click listener that calls target.onClick with the clicked
 * view, and those five are remembered in private fields. unbind clears the fields, removes those
 * listeners and releases the target, and it fails if called again.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;

public class SeekFragment_ViewBinding<T extends SeekFragment> implements Unbinder {
    /**
     * This holds the fragment until unbind. Being null afterwards is what makes a repeated unbind
     * throw.
     */
    protected T target;

    /**
     * These fields keep the five clickable views so their listeners can be removed in unbind. None
     * of the other bound views is stored here.
     */
    private View view2131624266;

    private View view2131624268;

    private View view2131624265;

    private View view2131624273;

    private View view2131624262;

    /**
     * Any id missing under source, or any view whose type does not match the cast, makes the
     * lookup throw IllegalStateException at once, with the field name string in the message.
     */
    @UiThread
    public SeekFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.actSeekSv = Utils.findRequiredViewAsType(source, R.id.act_seek_sv, "field 'actSeekSv'", ScrollView.class);
        // For a clickable view the raw View is found first, then cast into the field, stored in
        // its handle and given the listener, in that order. All of these steps act on the same
        // object.
        view = Utils.findRequiredView(source, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy' and method 'onClick'");
        target.actFlSeekSousy = Utils.castView(view, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy'", FrameLayout.class);
        view2131624266 = view;
        // Every listener forwards to the single onClick method with the clicked view. The
        // debouncing base class drops further clicks until it re-enables itself on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemSeekMoudleGv = Utils.findRequiredViewAsType(source, R.id.item_seek_moudle_gv, "field 'itemSeekMoudleGv'", ScrollView.class);
        // The progress view is a third-party AVLoadingIndicatorView, so the layout must declare
        // exactly that type or the cast fails here.
        target.actSeekPb = Utils.findRequiredViewAsType(source, R.id.act_seek_pb, "field 'actSeekPb'", AVLoadingIndicatorView.class);
        target.actSeekLl = Utils.findRequiredViewAsType(source, R.id.act_seek_ll, "field 'actSeekLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.act_seek_null, "field 'actSeekNull' and method 'onClick'");
        target.actSeekNull = Utils.castView(view, R.id.act_seek_null, "field 'actSeekNull'", TextView.class);
        view2131624268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.actSeekSousy = Utils.findRequiredViewAsType(source, R.id.act_seek_sousy, "field 'actSeekSousy'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.act_seek_ed_clear, "field 'actSeekEdClear' and method 'onClick'");
        target.actSeekEdClear = Utils.castView(view, R.id.act_seek_ed_clear, "field 'actSeekEdClear'", ImageView.class);
        view2131624265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.actSeekEdName = Utils.findRequiredViewAsType(source, R.id.act_seek_ed_name, "field 'actSeekEdName'", EditText.class);
        target.actSeekResult = Utils.findRequiredViewAsType(source, R.id.act_seek_result, "field 'actSeekResult'", ListView.class);
        target.actSeekRecordContainer = Utils.findRequiredViewAsType(source, R.id.act_seek_record_container, "field 'actSeekRecordContainer'", ScrollView.class);
        target.actSeekFl = Utils.findRequiredViewAsType(source, R.id.act_seek_fl, "field 'actSeekFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.act_seek_clear, "field 'actSeekClear' and method 'onClick'");
        target.actSeekClear = Utils.castView(view, R.id.act_seek_clear, "field 'actSeekClear'", TextView.class);
        view2131624273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.actSeekContent = Utils.findRequiredViewAsType(source, R.id.act_seek_content, "field 'actSeekContent'", LinearLayout.class);
        target.actSeekBack = Utils.findRequiredViewAsType(source, R.id.act_seek_back, "field 'actSeekBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.act_fl_seek_back, "field 'actFlSeekBack' and method 'onClick'");
        target.actFlSeekBack = Utils.castView(view, R.id.act_fl_seek_back, "field 'actFlSeekBack'", FrameLayout.class);
        view2131624262 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every view field releases the fragment's references to the layout, so later
        // reads of these fields return null.
        target.actSeekSv = null;
        target.actFlSeekSousy = null;
        target.itemSeekMoudleGv = null;
        target.actSeekPb = null;
        target.actSeekLl = null;
        target.actSeekNull = null;
        target.actSeekSousy = null;
        target.actSeekEdClear = null;
        target.actSeekEdName = null;
        target.actSeekResult = null;
        target.actSeekRecordContainer = null;
        target.actSeekFl = null;
        target.actSeekClear = null;
        target.actSeekContent = null;
        target.actSeekBack = null;
        target.actFlSeekBack = null;

        // Each listener is detached because the anonymous listener captures target. Without this,
        // the view would keep the fragment reachable.
        view2131624266.setOnClickListener(null);
        view2131624266 = null;
        view2131624268.setOnClickListener(null);
        view2131624268 = null;
        view2131624265.setOnClickListener(null);
        view2131624265 = null;
        view2131624273.setOnClickListener(null);
        view2131624273 = null;
        view2131624262.setOnClickListener(null);
        view2131624262 = null;

        // Cleared last so that it acts as the marker checked at the start of unbind.
        this.target = null;
    }
}
