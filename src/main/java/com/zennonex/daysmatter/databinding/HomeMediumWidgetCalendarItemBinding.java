/*
 * View binding for the home_medium_widget_calendar_item layout. inflate inflates without
 * attaching, adds the view to parent only when attachToParent is true, and hands the root to bind.
 * bind looks up the required children by id and throws NullPointerException naming the first one
 * missing. The root must be a LinearLayout and doubles as widgetListItemLayout.
 */
package com.zennonex.daysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennonex.daysmatter.R;

public final class HomeMediumWidgetCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetListItemEvent;

  @NonNull
  public final LinearLayout widgetListItemLayout;

  @NonNull
  public final TextView widgetListItemTv;

  private HomeMediumWidgetCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView widgetListItemEvent, @NonNull LinearLayout widgetListItemLayout,
      @NonNull TextView widgetListItemTv) {
    this.rootView = rootView;
    this.widgetListItemEvent = widgetListItemEvent;
    this.widgetListItemLayout = widgetListItemLayout;
    this.widgetListItemTv = widgetListItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMediumWidgetCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMediumWidgetCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.home_medium_widget_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMediumWidgetCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this labeled block early, so construction is skipped and the throw
    // runs.
    missingId: {
      id = R.id.widget_list_item_event;
      ImageView widgetListItemEvent = rootView.findViewById(id);
      if (widgetListItemEvent == null) {
        break missingId;
      }

      // Taken by casting the root, so this field and getRoot share one object; a non-LinearLayout
      // root throws ClassCastException.
      LinearLayout widgetListItemLayout = (LinearLayout) rootView;

      id = R.id.widget_list_item_tv;
      TextView widgetListItemTv = rootView.findViewById(id);
      if (widgetListItemTv == null) {
        break missingId;
      }

      return new HomeMediumWidgetCalendarItemBinding((LinearLayout) rootView, widgetListItemEvent,
          widgetListItemLayout, widgetListItemTv);
    }
    // id was last set to the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
