/*
 * Connects views in a SeekActivity layout to the activity's fields, and sends clicks on five of
 * them to its onClick method. The constructor finds each view by id in the source view, casts it
 * to the declared widget type and stores it on the target. The five clickable views are also kept
 * in private fields so that unbind can detach their listeners. unbind may run only once after
 * construction: it nulls every bound field on the target, removes the five listeners and clears
 * the target reference.
 */
package com.galnelix.app5ksy.activity;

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

public class SeekActivity_ViewBinding<T extends SeekActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept apart from the target's fields so that unbind can still reach them to
   * remove their listeners after it has nulled those fields.
   */
  private View seekEdClearView;

  private View seekBackView;

  private View seekClearView;

  private View seekSousyView;

  private View seekNullView;

  @UiThread
  public SeekActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error. Binding therefore stops at the first missing view
    // instead of leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.act_seek_ed_clear, "field 'actSeekEdClear' and method 'onClick'");
    target.actSeekEdClear = Utils.castView(view, R.id.act_seek_ed_clear, "field 'actSeekEdClear'", ImageView.class);
    seekEdClearView = view;
    // Every click listener here forwards to the single target.onClick, which must tell the five
    // views apart by the clicked view's id. The debouncing base class filters rapid repeat clicks
    // before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handling are looked up and cast in one call. A view of a different
    // widget class fails the cast with an exception naming the field.
    target.actSeekLl = Utils.findRequiredViewAsType(source, R.id.act_seek_ll, "field 'actSeekLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_fl_seek_back, "field 'actFlSeekBack' and method 'onClick'");
    target.actFlSeekBack = Utils.castView(view, R.id.act_fl_seek_back, "field 'actFlSeekBack'", FrameLayout.class);
    seekBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.actSeekBack = Utils.findRequiredViewAsType(source, R.id.act_seek_back, "field 'actSeekBack'", ImageView.class);
    target.actSeekResult = Utils.findRequiredViewAsType(source, R.id.act_seek_result, "field 'actSeekResult'", ListView.class);
    target.actSeekContent = Utils.findRequiredViewAsType(source, R.id.act_seek_content, "field 'actSeekContent'", LinearLayout.class);
    target.actSeekEdName = Utils.findRequiredViewAsType(source, R.id.act_seek_ed_name, "field 'actSeekEdName'", EditText.class);
    target.actSeekPb = Utils.findRequiredViewAsType(source, R.id.act_seek_pb, "field 'actSeekPb'", AVLoadingIndicatorView.class);
    target.actSeekSousy = Utils.findRequiredViewAsType(source, R.id.act_seek_sousy, "field 'actSeekSousy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_seek_clear, "field 'actSeekClear' and method 'onClick'");
    target.actSeekClear = Utils.castView(view, R.id.act_seek_clear, "field 'actSeekClear'", TextView.class);
    seekClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.actSeekSv = Utils.findRequiredViewAsType(source, R.id.act_seek_sv, "field 'actSeekSv'", ScrollView.class);
    target.actSeekRecordContainer = Utils.findRequiredViewAsType(source, R.id.act_seek_record_container, "field 'actSeekRecordContainer'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy' and method 'onClick'");
    target.actFlSeekSousy = Utils.castView(view, R.id.act_fl_seek_sousy, "field 'actFlSeekSousy'", FrameLayout.class);
    seekSousyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.itemSeekMoudleGv = Utils.findRequiredViewAsType(source, R.id.item_seek_moudle_gv, "field 'itemSeekMoudleGv'", ScrollView.class);
    target.actSeekFl = Utils.findRequiredViewAsType(source, R.id.act_seek_fl, "field 'actSeekFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.act_seek_null, "field 'actSeekNull' and method 'onClick'");
    target.actSeekNull = Utils.castView(view, R.id.act_seek_null, "field 'actSeekNull'", TextView.class);
    seekNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling methods on the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actSeekEdClear = null;
    target.actSeekLl = null;
    target.actFlSeekBack = null;
    target.actSeekBack = null;
    target.actSeekResult = null;
    target.actSeekContent = null;
    target.actSeekEdName = null;
    target.actSeekPb = null;
    target.actSeekSousy = null;
    target.actSeekClear = null;
    target.actSeekSv = null;
    target.actSeekRecordContainer = null;
    target.actFlSeekSousy = null;
    target.itemSeekMoudleGv = null;
    target.actSeekFl = null;
    target.actSeekNull = null;

    // Clearing each listener means the views no longer hold the anonymous classes that capture
    // target, so the activity is not reachable through them after unbind.
    seekEdClearView.setOnClickListener(null);
    seekEdClearView = null;
    seekBackView.setOnClickListener(null);
    seekBackView = null;
    seekClearView.setOnClickListener(null);
    seekClearView = null;
    seekSousyView.setOnClickListener(null);
    seekSousyView = null;
    seekNullView.setOnClickListener(null);
    seekNullView = null;

    this.target = null;
  }
}
