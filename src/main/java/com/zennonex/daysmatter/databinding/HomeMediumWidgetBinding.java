/*
 * View binding for the home_medium_widget layout. inflate inflates without attaching, adds the
 * view to parent only when asked, and passes it to bind. bind fetches each required child by id in
 * a fixed order and throws NullPointerException naming the first id it cannot find. The
 * LinearLayout root is kept as rootView and also exposed as llMediumEventContainer.
 */
package com.zennonex.daysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennonex.daysmatter.R;

public final class HomeMediumWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout calendarGrid;

  @NonNull
  public final LinearLayout llMediumEventContainer;

  @NonNull
  public final LinearLayout llProgressIndicatorWrapper;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvEventRemainTitle;

  @NonNull
  public final TextView tvMediumDate;

  /**
   * Reached only through bind, after every view has been found.
   */
  private HomeMediumWidgetBinding(@NonNull LinearLayout rootView, @NonNull GridLayout calendarGrid,
      @NonNull LinearLayout llMediumEventContainer,
      @NonNull LinearLayout llProgressIndicatorWrapper, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlProgress, @NonNull TextView tvEventName,
      @NonNull TextView tvEventRemainTitle, @NonNull TextView tvMediumDate) {
    this.rootView = rootView;
    this.calendarGrid = calendarGrid;
    this.llMediumEventContainer = llMediumEventContainer;
    this.llProgressIndicatorWrapper = llProgressIndicatorWrapper;
    this.progressBar = progressBar;
    this.rlProgress = rlProgress;
    this.tvEventName = tvEventName;
    this.tvEventRemainTitle = tvEventRemainTitle;
    this.tvMediumDate = tvMediumDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMediumWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMediumWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding by hand after a non-attaching inflate still gives parent-based LayoutParams and
    // returns the root itself. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.home_medium_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMediumWidgetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed one it names the missing view.
    int id;
    // Each failed lookup breaks out to the throw below and skips construction.
    missingId: {
      id = R.id.calendarGrid;
      GridLayout calendarGrid = rootView.findViewById(id);
      if (calendarGrid == null) {
        break missingId;
      }

      // Cast from the root instead of looked up; a root of another type throws ClassCastException
      // here.
      LinearLayout llMediumEventContainer = (LinearLayout) rootView;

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

      id = R.id.tv_event_name;
      TextView tvEventName = rootView.findViewById(id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tv_event_remain_title;
      TextView tvEventRemainTitle = rootView.findViewById(id);
      if (tvEventRemainTitle == null) {
        break missingId;
      }

      id = R.id.tv_medium_date;
      TextView tvMediumDate = rootView.findViewById(id);
      if (tvMediumDate == null) {
        break missingId;
      }

      return new HomeMediumWidgetBinding((LinearLayout) rootView, calendarGrid, llMediumEventContainer,
          llProgressIndicatorWrapper, progressBar, rlProgress, tvEventName, tvEventRemainTitle,
          tvMediumDate);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
