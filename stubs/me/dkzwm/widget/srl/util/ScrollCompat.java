package me.dkzwm.widget.srl.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for SmoothRefreshLayout's ScrollCompat (a small working replacement): the member that
 * HorizontalBoundaryUtil calls.
 */
public class ScrollCompat {

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }
}
