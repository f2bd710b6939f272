/*
 * Connects GameTaskFramgent to its inflated layout: it finds the list and the help icon by id,
 * puts them into the fragment's fields and sends taps on the icon to the fragment's onClick.
 * unbind clears those fields and the click listener and may run only once.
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

public class GameTaskFramgent_ViewBinding<T extends GameTaskFramgent> implements Unbinder {
  protected T target;

  private View homeQqView;

  @UiThread
  public GameTaskFramgent_ViewBinding(final T target, View source) {
    this.target = target;

    target.fragmentGameTaskLv = Utils.findRequiredViewAsType(source, R.id.fragment_game_task_lv, "field 'fragmentGameTaskLv'", ListViewPlus.class);
    View view;
    view = Utils.findRequiredView(source, R.id.home_qq, "field 'fragmentGameTaskQq' and method 'onClick'");
    target.fragmentGameTaskQq = Utils.castView(view, R.id.home_qq, "field 'fragmentGameTaskQq'", ImageView.class);
    homeQqView = view;
    // Taps go through ButterKnife's debouncing listener, so quick repeated taps start onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentGameTaskLv = null;
    target.fragmentGameTaskQq = null;

    homeQqView.setOnClickListener(null);
    homeQqView = null;

    this.target = null;
  }
}
