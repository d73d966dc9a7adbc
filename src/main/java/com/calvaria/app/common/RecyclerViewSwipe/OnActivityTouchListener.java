/*
 * Callback through which raw MotionEvents are handed to an implementer.
 */
package com.calvaria.app.common.RecyclerViewSwipe;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
