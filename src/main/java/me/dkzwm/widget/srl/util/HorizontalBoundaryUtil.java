package me.dkzwm.widget.srl.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The utility of boundary.
 */
public class HorizontalBoundaryUtil {

  /**
   * Whether the specified point is inside the scrollview view of vertical.
   *
   * @param x The X coordinate of the point being tested for containment
   * @param y The Y coordinate of the point being tested for containment
   * @param target The instance of {@link View}
   * @return True if the specified is inside the target view, false otherwise
   */
  public static boolean isInsideVerticalView(float x, float y, View target) {
    if (isVerticalView(target)) {
      return BoundaryUtil.isInsideView(x, y, target);
    } else if (target instanceof ViewGroup) {
      return isInsideViewGroup(x, y, (ViewGroup) target);
    }
    return false;
  }

  /**
   * Whether the specified point is inside the {@link ViewGroup}.
   *
   * @param x The X coordinate of the point being tested for containment
   * @param y The Y coordinate of the point being tested for containment
   * @param target The instance of {@link ViewGroup}
   * @return True if the specified is inside the target view, false otherwise
   */
  private static boolean isInsideViewGroup(float x, float y, ViewGroup target) {
    for (int i = 0, size = target.getChildCount(); i < size; i++) {
      View view = target.getChildAt(i);
      if (view.getVisibility() == View.VISIBLE) {
        if (isVerticalView(view)) {
          if (BoundaryUtil.isInsideView(x, y, view)) {
            return true;
          }
        } else if (view instanceof ViewGroup) {
          if (isInsideViewGroup(x, y, (ViewGroup) view)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Whether the specified point is the scrollview view of vertical.
   *
   * @param view The instance of {@link View}
   * @return True if the specified is the target view, false otherwise
   */
  private static boolean isVerticalView(View view) {
    if (view instanceof AbsListView
        || view instanceof ScrollView
        || view instanceof NestedScrollView
        || view instanceof WebView) {
      return true;
    }
    if (ScrollCompat.isRecyclerView(view)) {
      RecyclerView.LayoutManager layoutManager = ((RecyclerView) view).getLayoutManager();
      if (layoutManager != null) {
        if (layoutManager instanceof LinearLayoutManager) {
          return ((LinearLayoutManager) layoutManager).getOrientation()
                  == LinearLayoutManager.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
          return ((StaggeredGridLayoutManager) layoutManager).getOrientation()
                  == StaggeredGridLayoutManager.VERTICAL;
        }
      }
    }
    return false;
  }
}
