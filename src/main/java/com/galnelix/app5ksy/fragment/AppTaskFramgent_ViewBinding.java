/*
 * ButterKnife binding for AppTaskFramgent. The constructor finds the help icon and the task list
 * in the inflated view, assigns them to the fragment's fields and routes debounced icon clicks to
 * onClick. unbind clears those fields and removes the click listener.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class AppTaskFramgent_ViewBinding<T extends AppTaskFramgent> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can detach its listener.
   */
  private View view2131624434;

  @UiThread
  public AppTaskFramgent_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_qq, "field 'fragmentGameTaskQq' and method 'onClick'");
    target.fragmentGameTaskQq = Utils.castView(view, R.id.home_qq, "field 'fragmentGameTaskQq'", ImageView.class);
    view2131624434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.fragmentGameTaskLv = Utils.findRequiredViewAsType(source, R.id.fragment_game_task_lv, "field 'fragmentGameTaskLv'", ListViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentGameTaskQq = null;
    target.fragmentGameTaskLv = null;

    view2131624434.setOnClickListener(null);
    view2131624434 = null;

    this.target = null;
  }
}
