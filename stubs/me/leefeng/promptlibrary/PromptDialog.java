package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for promptlibrary's PromptDialog (a small working replacement): a prompt laid over the
 * activity's window. Loading stays (and holds off touches) until dismiss(); success, error and info
 * close by themselves after a short time. Each kind has its own background colour instead of the
 * library's icons.
 */
public class PromptDialog {

    private static final long SHOW_TIME = 1500;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismiss;
    private FrameLayout overlay;
    private TextView textView;
    private long animDuration = 300;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void setViewAnimDuration(long duration) {
        animDuration = duration;
    }

    public void showLoading(String text) {
        show(text, 0xCC333333, false);
    }

    public void showSuccess(String text) {
        show(text, 0xCC2E7D32, true);
    }

    public void showError(String text) {
        show(text, 0xCCC62828, true);
    }

    public void showInfo(String text) {
        show(text, 0xCC1565C0, true);
    }

    /**
     * The overlay is removed at once with no fade-out, whereas promptlibrary's dismiss animates
     * the prompt away and offers dismissImmediately for an instant close.
     */
    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private void show(String text, int color, boolean closesItself) {
        if (overlay == null) {
            textView = new TextView(activity);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            overlay = new FrameLayout(activity);
            overlay.addView(textView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        handler.removeCallbacks(autoDismiss);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(textView.getPaddingLeft() / 2f);
        textView.setBackground(background);
        textView.setText(text);
        // While loading the overlay takes the touches, as the library's prompt does.
        overlay.setClickable(!closesItself);
        if (overlay.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay.setAlpha(0f);
            // Durations above 300 ms set through setViewAnimDuration do not lengthen this fade-in,
            // though they still delay the automatic close.
            overlay.animate().alpha(1f).setDuration(Math.min(animDuration, 300));
        }
        if (closesItself) {
            handler.postDelayed(autoDismiss, SHOW_TIME + animDuration);
        }
    }
}
