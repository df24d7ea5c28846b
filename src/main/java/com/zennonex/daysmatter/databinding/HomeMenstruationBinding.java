/*
 * View binding for the home_menstruation layout. inflate inflates without attaching, adds the view
 * to parent only when attachToParent is true and hands the root to bind. bind finds calendarGrid,
 * tvDate and tvYear by id, throwing NullPointerException with the first missing id. It requires
 * the root to be a LinearLayout, which it also exposes as llMediumEventContainer.
 */
package com.zennonex.daysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennonex.daysmatter.R;

public final class HomeMenstruationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout calendarGrid;

  @NonNull
  public final LinearLayout llMediumEventContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvYear;

  private HomeMenstruationBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout calendarGrid, @NonNull LinearLayout llMediumEventContainer,
      @NonNull TextView tvDate, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.calendarGrid = calendarGrid;
    this.llMediumEventContainer = llMediumEventContainer;
    this.tvDate = tvDate;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenstruationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMenstruationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.home_menstruation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMenstruationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw can report it.
    int id;
    missingId: {
      id = R.id.calendarGrid;
      GridLayout calendarGrid = rootView.findViewById(id);
      if (calendarGrid == null) {
        break missingId;
      }

      // Not looked up: the root is cast and reused, so this field and getRoot share one object.
      LinearLayout llMediumEventContainer = (LinearLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      return new HomeMenstruationBinding((LinearLayout) rootView, calendarGrid,
          llMediumEventContainer, tvDate, tvYear);
    }
    // Reached only by breaking out of the labeled block when a lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
