/*
 * View binding for the home_large_widget layout. inflate always inflates without attaching, adds
 * the result to parent only when attachToParent is true, and hands the root to bind. bind looks up
 * every required child by id and stops at the first one missing, throwing NullPointerException
 * that names it. Otherwise it builds a binding whose views are all final and non-null. The root
 * itself must be a LinearLayout, and it serves as both getRoot and llLargeEventContainer.
 */
package com.zennonex.daysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennonex.daysmatter.R;

public final class HomeLargeWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvCalendar5;

  @NonNull
  public final GridView gvCalendar6;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout llLargeEventContainer;

  @NonNull
  public final LinearLayout llProgressIndicatorWrapper;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final TextView tvDateLeft;

  @NonNull
  public final TextView tvDateRight;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvEventRemainDay;

  @NonNull
  public final TextView tvEventRemainTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private HomeLargeWidgetBinding(@NonNull LinearLayout rootView, @NonNull GridView gvCalendar5,
      @NonNull GridView gvCalendar6, @NonNull LinearLayout llLargeEventContainer,
      @NonNull LinearLayout llProgressIndicatorWrapper, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlProgress, @NonNull TextView tvDateLeft,
      @NonNull TextView tvDateRight, @NonNull TextView tvEventName,
      @NonNull TextView tvEventRemainDay, @NonNull TextView tvEventRemainTitle) {
    this.rootView = rootView;
    this.gvCalendar5 = gvCalendar5;
    this.gvCalendar6 = gvCalendar6;
    this.llLargeEventContainer = llLargeEventContainer;
    this.llProgressIndicatorWrapper = llProgressIndicatorWrapper;
    this.progressBar = progressBar;
    this.rlProgress = rlProgress;
    this.tvDateLeft = tvDateLeft;
    this.tvDateRight = tvDateRight;
    this.tvEventName = tvEventName;
    this.tvEventRemainDay = tvEventRemainDay;
    this.tvEventRemainTitle = tvEventRemainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLargeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLargeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand still lets the parent supply LayoutParams, and it
    // returns the inflated root rather than parent. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.home_large_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLargeWidgetBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so the error after the block can name the missing view.
    int id;
    // Any missing view breaks out of this labeled block to the throw below, and only a full set of
    // lookups reaches the return.
    missingId: {
      id = R.id.gv_calendar5;
      GridView gvCalendar5 = rootView.findViewById(id);
      if (gvCalendar5 == null) {
        break missingId;
      }

      id = R.id.gv_calendar6;
      GridView gvCalendar6 = rootView.findViewById(id);
      if (gvCalendar6 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the missing-id
      // error.
      LinearLayout llLargeEventContainer = (LinearLayout) rootView;

      id = R.id.ll_progress_indicator_wrapper;
      LinearLayout llProgressIndicatorWrapper = rootView.findViewById(id);
      if (llProgressIndicatorWrapper == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = rootView.findViewById(id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.tv_date_left;
      TextView tvDateLeft = rootView.findViewById(id);
      if (tvDateLeft == null) {
        break missingId;
      }

      id = R.id.tv_date_right;
      TextView tvDateRight = rootView.findViewById(id);
      if (tvDateRight == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = rootView.findViewById(id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tv_event_remain_day;
      TextView tvEventRemainDay = rootView.findViewById(id);
      if (tvEventRemainDay == null) {
        break missingId;
      }

      id = R.id.tv_event_remain_title;
      TextView tvEventRemainTitle = rootView.findViewById(id);
      if (tvEventRemainTitle == null) {
        break missingId;
      }

      return new HomeLargeWidgetBinding((LinearLayout) rootView, gvCalendar5, gvCalendar6,
          llLargeEventContainer, llProgressIndicatorWrapper, progressBar, rlProgress, tvDateLeft,
          tvDateRight, tvEventName, tvEventRemainDay, tvEventRemainTitle);
    }
    // getResourceName returns the full package:type/entry name, for example one ending in
    // id/tv_date_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
