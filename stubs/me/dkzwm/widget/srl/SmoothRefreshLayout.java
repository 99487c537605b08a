/*
 * Drags only the first child and springs it back to rest on every release; the library it imitates
 * also shows header and footer views and can hold the content open while a refresh runs, which
 * this stub never does.
 */
package me.dkzwm.widget.srl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Stand-in for SmoothRefreshLayout (a small working replacement): a FrameLayout whose content can be
 * pulled past its top, or past its bottom unless load-more is disabled, and springs back when let go,
 * taking durationToClose with the spring-back interpolator. Mode 1 (scale) stretches the content,
 * mode 0 moves it. No refresh or load-more work is started: the app sets no handler for it.
 */
public class SmoothRefreshLayout extends FrameLayout {

    private static final float RESISTANCE = 0.5f;

    private boolean disableLoadMore;
    private int mode;
    private int durationToClose = 500;
    private Interpolator springBackInterpolator = new DecelerateInterpolator();
    private final int touchSlop;
    private float downY;
    private float offset;
    private ValueAnimator springBack;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setSpringBackInterpolator(Interpolator interpolator) {
        springBackInterpolator = interpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && !disableLoadMore && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return getChildAt(0) != null;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy < 0 && disableLoadMore) {
                    dy = 0;
                }
                if (springBack != null) {
                    springBack.cancel();
                }
                applyOffset(dy * RESISTANCE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                springBack = ValueAnimator.ofFloat(offset, 0f);
                springBack.setDuration(durationToClose);
                springBack.setInterpolator(springBackInterpolator);
                springBack.addUpdateListener(animation -> applyOffset((float) animation.getAnimatedValue()));
                springBack.start();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void applyOffset(float offset) {
        this.offset = offset;
        View content = getChildAt(0);
        if (mode == 1) {
            content.setPivotY(offset > 0 ? 0 : content.getHeight());
            content.setScaleY(1 + Math.abs(offset) / Math.max(1, content.getHeight()));
        } else {
            content.setTranslationY(offset);
        }
    }
}
