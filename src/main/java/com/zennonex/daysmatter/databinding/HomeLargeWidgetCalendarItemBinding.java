/*
 * View binding for the home_large_widget_calendar_item layout. inflate inflates without attaching,
 * adds the view to parent only on request and passes the root to bind. bind finds each required
 * child by id and throws NullPointerException naming the first one missing. The root must be a
 * LinearLayout and also serves as widgetListItemLayout.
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

public final class HomeLargeWidgetCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetListItemEvent;

  @NonNull
  public final LinearLayout widgetListItemLayout;

  @NonNull
  public final TextView widgetListItemTv;

  private HomeLargeWidgetCalendarItemBinding(@NonNull LinearLayout rootView,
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
  public static HomeLargeWidgetCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLargeWidgetCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.home_large_widget_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLargeWidgetCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.widget_list_item_event;
      ImageView widgetListItemEvent = rootView.findViewById(id);
      if (widgetListItemEvent == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so it is the same object getRoot returns. A root
      // of another type throws ClassCastException here.
      LinearLayout widgetListItemLayout = (LinearLayout) rootView;

      id = R.id.widget_list_item_tv;
      TextView widgetListItemTv = rootView.findViewById(id);
      if (widgetListItemTv == null) {
        break missingId;
      }

      return new HomeLargeWidgetCalendarItemBinding((LinearLayout) rootView, widgetListItemEvent,
          widgetListItemLayout, widgetListItemTv);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
