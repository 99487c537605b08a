/*
 * Horizontal bar of equally wide TabItemView children. setTabItemViews rebuilds the children,
 * wires each click to selectTab with that tab's index, and selects index 0. selectTab updates
 * every item's look and then tells the listener. The listener hears that first selection only if
 * it was set before setTabItemViews.
 */
package com.oblatia.rest_life.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 底部导航栏: 每个标签一个图标加标题, 选中的标签用选中的颜色和图标, 点击标签通知监听
 */
public class BottomTabView extends LinearLayout {

    private List<TabItemView> tabItemViews;
    private OnTabItemSelectListener onTabItemSelectListener;
    /**
     * -1 means no tab is selected yet, so any real index passes the guard in selectTab.
     */
    private int selectedPosition = -1;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        this.tabItemViews = tabItemViews;
        removeAllViews();
        for (int i = 0; i < tabItemViews.size(); i++) {
            final int position = i;
            TabItemView tabItemView = tabItemViews.get(i);
            tabItemView.setOnClickListener(v -> selectTab(position));
            // Zero width with weight 1 gives every tab an equal share of the bar's width.
            addView(tabItemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reset so that selectTab(0) is never skipped, even when index 0 was selected before;
        // otherwise the new items would keep their unselected look.
        selectedPosition = -1;
        // With an empty list no item changes, but the listener is still told 0.
        selectTab(0);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener onTabItemSelectListener) {
        this.onTabItemSelectListener = onTabItemSelectListener;
    }

    private void selectTab(int position) {
        // Clicking the tab that is already selected does nothing and sends no callback.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < tabItemViews.size(); i++) {
            // Every item is updated, so exactly one item shows the selected look when position is
            // within range.
            tabItemViews.get(i).setStatus(i == position);
        }
        if (onTabItemSelectListener != null) {
            onTabItemSelectListener.onTabItemSelect(position);
        }
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(int position);
    }

    /**
     * 单个标签: 图标在上, 标题在下
     */
    public static class TabItemView extends LinearLayout {

        private final int colorNormal;
        private final int colorSelected;
        private final int iconNormal;
        private final int iconSelected;
        private final ImageView icon;
        private final TextView title;

        public TabItemView(Context context, String title, @ColorRes int colorNormal, @ColorRes int colorSelected,
                           @DrawableRes int iconNormal, @DrawableRes int iconSelected) {
            super(context);
            this.colorNormal = colorNormal;
            this.colorSelected = colorSelected;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // dp truncates: at density 2.75, 6 dp gives 16 px and 24 dp gives 66 px.
            int padding = dp(6);
            setPadding(0, padding, 0, padding);

            icon = new ImageView(context);
            addView(icon, new LayoutParams(dp(24), dp(24)));
            this.title = new TextView(context);
            this.title.setText(title);
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(this.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Starts unselected; BottomTabView switches the chosen item later through setStatus.
            setStatus(false);
        }

        private void setStatus(boolean selected) {
            icon.setImageResource(selected ? iconSelected : iconNormal);
            // Colors are resource ids, resolved through ContextCompat on each change rather than
            // stored as color values.
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? colorSelected : colorNormal));
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density);
        }
    }
}
