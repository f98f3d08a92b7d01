/*
 * Draws a horizontal bar in three layers. The whole view is filled with the background paint, then
 * a rectangle from the left edge to the given fraction of the width is drawn in the progress
 * paint, and the label goes on top. Each setter changes one paint or value and calls invalidate,
 * so the next onDraw uses it. onMeasure takes the height from the text paint so the label fits.
 */
package com.gartetro.zipconnectcardfinal.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal bar filled to a fraction of its width (0..1) in the progress colour over the
 * background colour, with a text label drawn on the bar.
 */
public class CustomProgress extends View {

    /**
     * The three paints get their defaults in the constructor and change only through the setters;
     * onDraw reads them on every frame.
     */
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Share of the width that is filled. setMaximumPercentage keeps it within 0..1, and 0 draws no
     * progress at all.
     */
    private float maximumPercentage = 0;
    private String text = "";

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.GRAY);
        backgroundPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setMaximumPercentage(float maximumPercentage) {
        // Values are clamped. 1.5 fills the whole bar and -0.2 fills none, and a percent value
        // such as 40 also ends up as a full bar.
        this.maximumPercentage = Math.max(0, Math.min(1, maximumPercentage));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        // null is stored as "", so onDraw always has a string to draw.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the bar is one text line plus padding high.
        int minHeight = (int) (textPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        // An exact or at-most height from the parent limits the text-based height through
        // resolveSize; the width is whatever the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(minHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        canvas.drawRect(0, 0, getWidth() * maximumPercentage, getHeight(), progressPaint);
        // Centres the text vertically; ascent is negative, so this puts the middle of the glyph
        // box at half the height. For a height of 60, ascent -30 and descent 8, the baseline is
        // (60 - 8 + 30) / 2 = 41.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        // The label starts half a text size to the right of the left padding.
        canvas.drawText(text, getPaddingLeft() + textPaint.getTextSize() / 2, baseline, textPaint);
    }
}
