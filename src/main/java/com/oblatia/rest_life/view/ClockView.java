/*
 * Draws an analogue clock face with hour, minute and second hands showing the current local time.
 * A ticker Runnable runs while the view is attached: it invalidates the view and reschedules
 * itself for the next whole second. onDraw scales every size from the smaller half-side of the
 * view and draws the ticks and hands through drawHand, which turns a fraction of a full turn into
 * a line out from the centre.
 */
package com.oblatia.rest_life.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * 表盘时钟: 画出当前时间的时针、分针、秒针, 显示在窗口上时每秒重画一次
 */
public class ClockView extends View {

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // The delay lines up with the next second boundary, so the updates do not drift: at
            // 12:00:00.300 it is 700 ms.
            postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setColor(Color.parseColor("#333333"));
        dialPaint.setStyle(Paint.Style.STROKE);
        handPaint.setColor(Color.parseColor("#333333"));
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        secondPaint.setColor(Color.parseColor("#E53935"));
        secondPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tick loop starts on attach, and removeCallbacks on detach ends it, so the view stops
        // redrawing once it leaves the window.
        post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 0.95 factor leaves a margin. Before layout the size is zero, so radius is 0 and
        // nothing is drawn.
        float radius = Math.min(cx, cy) * 0.95f;
        if (radius <= 0) {
            return;
        }
        // Every stroke scales with the view: a radius of 300 gives a stroke of 10.
        float stroke = radius / 30f;

        // 表盘和刻度, 整点的刻度更长更粗
        dialPaint.setStrokeWidth(stroke);
        // The ring is drawn inset by half a stroke so that its outer edge sits on radius.
        canvas.drawCircle(cx, cy, radius - stroke / 2, dialPaint);
        for (int i = 0; i < 60; i++) {
            // Every fifth tick (i = 0, 5, ..., 55) marks an hour; those twelve start further in,
            // at 0.82 of the radius, and are twice as thick.
            boolean hour = i % 5 == 0;
            dialPaint.setStrokeWidth(hour ? stroke : stroke / 2);
            drawHand(canvas, cx, cy, i / 60f, radius * (hour ? 0.82f : 0.9f), radius * 0.95f, dialPaint);
        }

        Calendar now = Calendar.getInstance();
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60f;
        // HOUR runs from 0 to 11, so hours/12 covers one full turn. The fractional parts keep the
        // hands moving smoothly: at 3:30:00, hours is 3.5, which is 0.29 of a turn.
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        handPaint.setStrokeWidth(stroke * 2);
        drawHand(canvas, cx, cy, hours / 12f, 0, radius * 0.5f, handPaint);
        handPaint.setStrokeWidth(stroke * 1.3f);
        drawHand(canvas, cx, cy, minutes / 60f, 0, radius * 0.72f, handPaint);
        secondPaint.setStrokeWidth(stroke * 0.6f);
        // A negative start gives the second hand a short tail past the centre.
        drawHand(canvas, cx, cy, seconds / 60f, -radius * 0.12f, radius * 0.82f, secondPaint);
        canvas.drawCircle(cx, cy, stroke * 1.5f, secondPaint);
    }

    /**
     * 从圆心出发, 按表盘上的比例 (0 为十二点, 顺时针) 画一段从 from 到 to 的线
     */
    private void drawHand(Canvas canvas, float cx, float cy, float fraction, float from, float to, Paint paint) {
        // fraction 0.25 gives angle pi/2, so sin is 1 and cos is 0 and the line points to three
        // o'clock. y is subtracted because screen y grows downward.
        double angle = 2 * Math.PI * fraction;
        float sin = (float) Math.sin(angle);
        float cos = (float) Math.cos(angle);
        canvas.drawLine(cx + sin * from, cy - cos * from, cx + sin * to, cy - cos * to, paint);
    }
}
