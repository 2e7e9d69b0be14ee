/*
 * Contract for a vertically scrollable view: set a touch-intercepting parent, register scroll
 * callbacks, and read or set the vertical offset.
 */
package com.quavetra.youlun.view;

import android.view.ViewGroup;

public interface Scrollable {
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void scrollVerticallyTo(int y);
    int getCurrentScrollY();
}
