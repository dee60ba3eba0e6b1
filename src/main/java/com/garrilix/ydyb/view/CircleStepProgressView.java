/*
 * Draws a square ring gauge. The height is forced to the measured width, a filled disc and a
 * background ring are drawn, and then a progress arc sweeps 3.6 degrees per percent, so
 * setPercentage(100) closes the circle. Colors and the stroke divisor are read from XML attributes
 * in the constructor.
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

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.garrilix.ydyb.R;

/**
 * 圆环进度条
 */

public class CircleStepProgressView extends View {
    private Paint paint;
    private int bgColor;//内部背景颜色
    private int arcBgColor;//外围圆环背景颜色
    private int progressColor;//进度背景颜色
    private int strokeDivisor;//外圆大小，半径除以多少
    private float percentage;//当前百分比，就是进度圆弧的大小
    private RectF arcRect;
    public CircleStepProgressView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleStepProgressViewTool);
        bgColor = typedArray.getColor(R.styleable.CircleStepProgressViewTool_csBgColor,Color.parseColor("#EEEEEE"));
        arcBgColor = typedArray.getColor(R.styleable.CircleStepProgressViewTool_csArcBgColor,Color.parseColor("#EEEEEE"));
        progressColor = typedArray.getColor(R.styleable.CircleStepProgressViewTool_csProgressColor, Color.parseColor("#12CE8C"));
        // strokeDivisor is read from csRadius; a larger value gives a thinner ring.
        strokeDivisor = typedArray.getInt(R.styleable.CircleStepProgressViewTool_csRadius, 8);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);//线段帽设置
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfWidth = getWidth() / 2;//半径
        // For example, a width of 200 with csRadius 8 gives a half of 100 and a stroke of 12
        // (integer division).
        int strokeWidth = halfWidth / strokeDivisor;//画笔宽带
        // Clears any shader so that the flat colors below apply.
        paint.setShader(null);
        //画里面圆圈
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // Half the width minus half the stroke keeps the ring inside the view. With a half of 100
        // and a stroke of 12, the circle runs at 94 and the stroke spans 88 to 100.
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - strokeWidth / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        //画 圆环背景
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(arcBgColor);
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - strokeWidth / 2, paint);
        //画 圆环进度
        if(arcRect == null){
            // Built at the first draw after each size change.
            arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, halfWidth * 2 - strokeWidth / 2, halfWidth * 2 - strokeWidth / 2);//圆弧的外接四边形区域
        }
        paint.setColor(progressColor);
        // A start angle of 90 is the bottom, since Android angles run clockwise from 3 o'clock. A
        // percentage of 35 sweeps 126 degrees.
        canvas.drawArc(arcRect, 90, 3.6f * percentage, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Drawing uses only the width, so the height is set to match it.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());//取宽设置自适应高
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cached rectangle makes onDraw rebuild it for the new width.
        arcRect = null;
    }

    /**
     * 设置当前百分比，0到100
     * @param percentage  百分比，例如35代表35%
     */
    @Keep
    public void setPercentage(float percentage){
        this.percentage = percentage;
        // invalidate schedules onDraw, which redraws the arc with the new sweep.
        invalidate();
    }
}
