/*
 * Binds the views of a LuPingFragment layout to the fragment's fields and routes clicks on the
 * record image to onViewClicked. The constructor looks up each view by id in source, and unbind
 * releases them again. unbind may run only once per binding, because a second call finds target
 * cleared and throws.
 */
package com.branolia.boss.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolia.boss.R;

import pl.droidsonroids.gif.GifImageView;

public class LuPingFragment_ViewBinding implements Unbinder {
  private LuPingFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been
   * nulled.
   */
  private View viewIvRecord;

  @UiThread
  public LuPingFragment_ViewBinding(final LuPingFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that error message.
    target.mCheckboxMute = Utils.findRequiredViewAsType(source, R.id.cb_mute, "field 'mCheckboxMute'", CheckBox.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_video_quality, "field 'mRadioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
    target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    viewIvRecord = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRadioGroupOrientation = Utils.findRequiredViewAsType(source, R.id.rg_orientation, "field 'mRadioGroupOrientation'", RadioGroup.class);
    target.rbBiaoqing = Utils.findRequiredViewAsType(source, R.id.rb_biaoqing, "field 'rbBiaoqing'", RadioButton.class);
    target.rbGaoqing = Utils.findRequiredViewAsType(source, R.id.rb_gaoqing, "field 'rbGaoqing'", RadioButton.class);
    target.rbShuping = Utils.findRequiredViewAsType(source, R.id.rb_shuping, "field 'rbShuping'", RadioButton.class);
    target.rbHengping = Utils.findRequiredViewAsType(source, R.id.rb_hengping, "field 'rbHengping'", RadioButton.class);
    target.ivXuanfu = Utils.findRequiredViewAsType(source, R.id.iv_xuanfu, "field 'ivXuanfu'", GifImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuPingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call fails the check above.
    this.target = null;

    target.mCheckboxMute = null;
    target.mRadioGroup = null;
    target.mIvRecord = null;
    target.mRadioGroupOrientation = null;
    target.rbBiaoqing = null;
    target.rbGaoqing = null;
    target.rbShuping = null;
    target.rbHengping = null;
    target.ivXuanfu = null;
    target.mTvCountDown = null;
    target.mTvTime = null;

    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
  }
}
