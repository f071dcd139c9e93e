/*
 * Applies one scale factor in dispatchDraw, so only drawing changes. Measurement, layout and touch
 * areas keep the unscaled size.
 */
package com.brivolin.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws its children scaled about its centre, for the carousel pages.
 */
public class CarouselLinearLayout extends LinearLayout {

    private float scale = 1.0f;

    public CarouselLinearLayout(Context context) {
        super(context);
    }

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        this.scale = scale;
        this.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The pivot is the centre. For example, a scale of 0.8 on a layout 100 pixels wide draws
        // the children 80 pixels wide, leaving 10 pixels on each side.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
