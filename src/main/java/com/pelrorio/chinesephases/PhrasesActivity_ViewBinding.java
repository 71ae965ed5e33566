/*
 * Wires PhrasesActivity's list and title fields to their views and routes clicks on the back arrow
 * to onBack. It keeps the arrow in backView so unbind can detach its listener. A lookup fails with
 * a message naming the field or method when the id is missing or has the wrong type. unbind may
 * run once; a second call throws.
 */
package com.pelrorio.chinesephases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhrasesActivity_ViewBinding implements Unbinder {
  private PhrasesActivity target;

  private View backView;

  @UiThread
  public PhrasesActivity_ViewBinding(PhrasesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhrasesActivity_ViewBinding(final PhrasesActivity target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    // The debouncing listener ignores clicks that arrive right after one another, so a rapid
    // double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhrasesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvLeftTitle = null;

    // Removing the listener stops the anonymous listener, which holds target, from keeping the
    // activity reachable through the view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
