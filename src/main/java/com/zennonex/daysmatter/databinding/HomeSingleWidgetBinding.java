/*
 * Gives typed access to the views of the home_single_widget layout, whose root is a RelativeLayout
 * holding several linear layouts, a progress bar and five text views. Callers either inflate the
 * layout, which passes the new tree to bind, or call bind directly on an existing tree. bind
 * resolves the children in field order and stops at the first one that is missing, throwing an
 * exception with its resource name. The root itself stands in for llEventContainer. Every field is
 * final and set once in the private constructor.
 */
package com.zennonex.daysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennonex.daysmatter.R;

public final class HomeSingleWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final RelativeLayout llEventContainer;

  @NonNull
  public final LinearLayout llProgressIndicatorWrapper;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvEventRemain;

  @NonNull
  public final TextView tvFullDate;

  @NonNull
  public final TextView tvWeekday;

  /**
   * Only bind calls this, after all nine lookups have succeeded, so every field is non-null.
   */
  private HomeSingleWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDefault, @NonNull LinearLayout llEvent,
      @NonNull RelativeLayout llEventContainer, @NonNull LinearLayout llProgressIndicatorWrapper,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDay, @NonNull TextView tvEventName,
      @NonNull TextView tvEventRemain, @NonNull TextView tvFullDate, @NonNull TextView tvWeekday) {
    this.rootView = rootView;
    this.llDefault = llDefault;
    this.llEvent = llEvent;
    this.llEventContainer = llEventContainer;
    this.llProgressIndicatorWrapper = llProgressIndicatorWrapper;
    this.progressBar = progressBar;
    this.tvDay = tvDay;
    this.tvEventName = tvEventName;
    this.tvEventRemain = tvEventRemain;
    this.tvFullDate = tvFullDate;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSingleWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the convenience form with no parent, so the root is neither attached nor given
    // layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSingleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root itself rather than
    // parent; bind has to start from that root.
    View root = inflater.inflate(R.layout.home_single_widget, parent, false);
    // When this is true, parent must be non-null; the view is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSingleWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block, leaving id set to the view that was not
    // found so the code below can name it.
    missingId: {
      id = R.id.ll_default;
      LinearLayout llDefault = rootView.findViewById(id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.ll_event;
      LinearLayout llEvent = rootView.findViewById(id);
      if (llEvent == null) {
        break missingId;
      }

      // This field has no lookup because it is the root, cast to RelativeLayout, so the layout's
      // root element must be a RelativeLayout or this cast throws ClassCastException.
      RelativeLayout llEventContainer = (RelativeLayout) rootView;

      id = R.id.ll_progress_indicator_wrapper;
      LinearLayout llProgressIndicatorWrapper = rootView.findViewById(id);
      if (llProgressIndicatorWrapper == null) {
        break missingId;
      }

      // Each findViewById searches the whole subtree under rootView, including the root, and
      // returns the first view it finds with that id.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = rootView.findViewById(id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tv_event_remain;
      TextView tvEventRemain = rootView.findViewById(id);
      if (tvEventRemain == null) {
        break missingId;
      }

      id = R.id.tv_full_date;
      TextView tvFullDate = rootView.findViewById(id);
      if (tvFullDate == null) {
        break missingId;
      }

      id = R.id.tv_weekday;
      TextView tvWeekday = rootView.findViewById(id);
      if (tvWeekday == null) {
        break missingId;
      }

      // rootView is passed both as the root and as llEventContainer, so getRoot() and
      // llEventContainer refer to the same view.
      return new HomeSingleWidgetBinding((RelativeLayout) rootView, llDefault, llEvent,
          llEventContainer, llProgressIndicatorWrapper, progressBar, tvDay, tvEventName,
          tvEventRemain, tvFullDate, tvWeekday);
    }
    // For example, a tree without tv_weekday passes the first eight checks; id then equals
    // R.id.tv_weekday, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
