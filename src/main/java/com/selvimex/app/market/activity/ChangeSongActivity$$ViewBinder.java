/*
 * Connects the layout of ChangeSongActivity to it: bind looks up each required view by id, stores
 * two of them in the activity's fields and sends taps on four rows to its onViewClicked handler,
 * with each listener ignoring rapid repeat taps; unbind clears the two stored fields.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class ChangeSongActivity$$ViewBinder<T extends ChangeSongActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The style row is both kept in a field and made clickable, so one lookup serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.song_chage_style, "field 'chage_style' and method 'onViewClicked'");
    target.chage_style = finder.castView(view, R.id.song_chage_style, "field 'chage_style'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
    // The address, count and time rows only get click listeners; no reference to them is kept on
    // the activity.
    view = finder.findRequiredView(source, R.id.song_chage_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_chage_num, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_chage_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared here; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.chage_style = null;
    target.explain = null;
  }
}
