/*
 * Connects PinjieActivity's five view fields to views in a layout by id, and clears them again on
 * unbind.
 */
package com.branolia.boss.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolia.boss.R;

public class PinjieActivity_ViewBinding implements Unbinder {
  private PinjieActivity target;

  @UiThread
  public PinjieActivity_ViewBinding(PinjieActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinjieActivity_ViewBinding(PinjieActivity target, View source) {
    this.target = target;

    // Each lookup is required: the label string names the field in the error raised when the id is
    // missing or the view has another type.
    target.mIvOnBack = Utils.findRequiredViewAsType(source, R.id.toolbar_onBack, "field 'mIvOnBack'", ImageView.class);
    target.mtvBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mtvBarTitle'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.rlToolLayout = Utils.findRequiredViewAsType(source, R.id.rl_tool_layout, "field 'rlToolLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_ShootVideo, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinjieActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.mIvOnBack = null;
    target.mtvBarTitle = null;
    target.skip = null;
    target.rlToolLayout = null;
    target.recyclerView = null;
  }
}
