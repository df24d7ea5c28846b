/*
 * Gives typed access to the views of the home_menstruation_calendar_item layout, so callers don't
 * repeat lookups. inflate builds the view tree and passes its root to bind. bind resolves each
 * required child by id and reuses the root LinearLayout itself as widgetListItemLayout. If a child
 * is missing, bind throws and names the first id it could not find.
 */
package com.zennonex.daysmatter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennonex.daysmatter.R;

public final class HomeMenstruationCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final LinearLayout widgetListItemLayout;

  @NonNull
  public final TextView widgetListItemTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private HomeMenstruationCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout innerContainer, @NonNull LinearLayout widgetListItemLayout,
      @NonNull TextView widgetListItemTv) {
    this.rootView = rootView;
    this.innerContainer = innerContainer;
    this.widgetListItemLayout = widgetListItemLayout;
    this.widgetListItemTv = widgetListItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenstruationCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMenstruationCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root rather than the
    // parent, which is the view bind needs; the parent still lets the root's layout params be
    // generated.
    View root = inflater.inflate(R.layout.home_menstruation_calendar_item, parent, false);
    // When this is true, parent must be non-null; the root is then added as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMenstruationCalendarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing view's
    // id, and control falls through to the throw below.
    missingId: {
      id = R.id.inner_container;
      LinearLayout innerContainer = rootView.findViewById(id);
      if (innerContainer == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is this view, so getRoot() and
      // widgetListItemLayout return the same object; a root that isn't a LinearLayout fails this
      // cast before any id is reported.
      LinearLayout widgetListItemLayout = (LinearLayout) rootView;

      id = R.id.widget_list_item_tv;
      TextView widgetListItemTv = rootView.findViewById(id);
      if (widgetListItemTv == null) {
        break missingId;
      }

      return new HomeMenstruationCalendarItemBinding((LinearLayout) rootView, innerContainer,
          widgetListItemLayout, widgetListItemTv);
    }
    // For example, if widget_list_item_tv is absent, id still holds R.id.widget_list_item_tv and
    // the exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
