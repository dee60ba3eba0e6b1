/*
 * Draws a filled centre circle wrapped by a full background ring and a progress arc whose sweep is
 * progress/max of a full turn. The constructor reads radius, stroke width and colours from XML
 * attributes, then builds the paints from them, so attributes must be read before paints are
 * created. Callers update the arc through setProgress, which stores both values and requests a
 * redraw from any thread.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrilix.ydyb.R;

public class CompletedView extends View {

    /**
     * Radius of the filled centre circle in pixels; the ring sits just outside it.
     */
    private float radius;
    private float strokeWidth;
    /**
     * Radius of the path the ring stroke follows, derived from radius and strokeWidth.
     */
    private float arcRadius;
    private int circleColor;
    private int ringColor;
    private int ringBgColor;
    private Paint circlePaint;
    private Paint ringBgPaint;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * Denominator for the sweep; 100 unless changed by setMax or setProgress.
     */
    private int max = 100;
    private int progress;
    private int centerX;
    private int centerY;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * 初始化自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);

        // Fallback dimensions are raw pixels, not dp, because getDimension returns the default
        // unconverted.
        radius = typedArray.getDimension(R.styleable.TasksCompletedView_tcRadius, 120);
        strokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_tcStrokeWidth, 5);
        circleColor = typedArray.getColor(R.styleable.TasksCompletedView_tcCircleColor, Color.WHITE);
        ringColor = typedArray.getColor(R.styleable.TasksCompletedView_tcRingColor, Color.WHITE);
        ringBgColor = typedArray.getColor(R.styleable.TasksCompletedView_tcRingBgColor, Color.WHITE);
        // A stroke is centred on its path, so adding half the width makes the ring's inner edge
        // touch the circle: radius 120 and stroke 5 give 122.5, a band from 120 to 125.
        arcRadius = radius + strokeWidth / 2;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //画中心实心圆的画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);//抗锯齿
        circlePaint.setColor(circleColor);//颜色
        circlePaint.setStyle(Paint.Style.FILL);//实心

        //圆环背景画笔
        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);//空心
        ringBgPaint.setStrokeWidth(strokeWidth);
        ringBgPaint.setStrokeCap(Paint.Cap.ROUND);//圆角

        //画完成进度的画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        //画文字的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ringColor);
        // Text size scales with the circle, e.g. radius 120 gives 30 px.
        textPaint.setTextSize(radius / 4);
    }

    /**
     * 绘制进度条
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //中心坐标
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        //画中心实心圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        //圆环所在的矩形
        RectF oval = new RectF();
        // Square of side 2*arcRadius centred on the view; right and bottom reduce to
        // centerX+arcRadius and centerY+arcRadius.
        oval.left = (centerX - arcRadius);  // 左上角x
        oval.top = (centerY - arcRadius);                             // 左上角y
        oval.right = arcRadius * 2 + (centerX - arcRadius);          // 右下角x
        oval.bottom = arcRadius * 2 + (centerY - arcRadius);

        //圆环背景
        canvas.drawArc(oval, 0, 360, false, ringBgPaint);

        //画出完成的进度
        if (progress > 0) {
            RectF progressOval = new RectF();
            progressOval.left = (centerX - arcRadius);  // 左上角x
            progressOval.top = (centerY - arcRadius);                             // 左上角y
            progressOval.right = arcRadius * 2 + (centerX - arcRadius);          // 右下角x
            progressOval.bottom = arcRadius * 2 + (centerY - arcRadius);
            // Android angles grow clockwise from 3 o'clock, so 90 starts at 6 o'clock; the float
            // cast avoids integer division, e.g. 25/100 sweeps 90 degrees.
            canvas.drawArc(progressOval, 90, ((float) progress / max) * 360, false, progressPaint);
        }
    }

    /**
     * Stores the new denominator without requesting a redraw, so it shows on the next draw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Replaces both max and progress together; postInvalidate lets this be called off the UI
     * thread.
     */
    public void setProgress(int max,int progress) {
        this.max = max;
        this.progress = progress;
        postInvalidate();
    }
}
