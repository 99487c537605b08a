package me.dkzwm.widget.srl.util;

import android.view.View;

/**
 * Stand-in for SmoothRefreshLayout's BoundaryUtil (a small working replacement): the member that
 * HorizontalBoundaryUtil calls.
 */
public class BoundaryUtil {

    /** Whether the point (screen coordinates, as MotionEvent.getRawX/Y give) lies inside the view. */
    public static boolean isInsideView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
