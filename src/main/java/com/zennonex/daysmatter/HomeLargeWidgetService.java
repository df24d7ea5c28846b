/*
 * Hands the widget's collection a new HomeLargeWidgetFactory built with the application context
 * and the binding intent.
 */
package com.zennonex.daysmatter;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class HomeLargeWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HomeLargeWidgetFactory(getApplicationContext(),intent);
    }
}
