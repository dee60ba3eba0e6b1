/*
 * Animates water filling a circle: two phase-shifted copies of one sine wave scroll sideways and
 * are drawn as vertical lines up from the bottom inset to a level set by progress/max.
 * onSizeChanged builds the sine table, the circular clip path and the per-frame speeds, so it must
 * run before the first onDraw. Each onDraw rotates the table into wave1 and wave2, fills the
 * clipped circle, draws an outer ring, advances the offsets and posts another redraw while
 * waveHeight is positive, giving a continuous loop.
 */
package com.garrilix.ydyb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.garrilix.ydyb.R;

/**
 * 水流波浪的进度View
 */

public class FlowWaveProgressView extends View {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 默认波浪颜色
     */
    private int defaultWaveColor = Color.parseColor("#2DF498");
    /**
     * 波浪的最大值
     */
    private long max;
    /**
     * 波浪颜色
     */
    private int waveColor;
    /**
     * 波浪当前值
     */
    private long progress;
    /**
     * 波浪的高度
     */
    private float waveHeight;
    /**
     * 图形的Rect
     */
    private RectF bounds;
    /**
     * 波浪画笔
     */
    private Paint wavePaint;
    /**
     * 抗锯齿
     */
    private DrawFilter drawFilter;
    /**
     * 水波初始偏移
     */
    private int offset1, offset2;
    /**
     * 波的移动速度
     */
    private int wave1Speed, wave2Speed;
    /**
     * 高度
     */
    private int viewHeight;
    /**
     * 宽度
     */
    private int viewWidth;
    /**
     * 外框距离
     */
    private int padding;

    /**
     * 外框画笔
     */
    private Paint outlinePaint;
    /**
     * 最外层的圈画笔
     */
    private Paint ringPaint;
    /**
     * 裁剪波浪的圆形路径
     */
    private Path wavePath;
    /**
     * 基准波
     */
    private float[] baseWave;
    /**
     * Rotated copies of baseWave, refilled on every frame by updateWaves.
     */
    private float[] wave1;
    private float[] wave2;

    public FlowWaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 将dp转换成px
     */
    private int dpToPx(Context context, float dp) {
        // The int cast truncates, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 刷新waves
     */
    private void updateWaves() {
        // Circular rotation: the tail from offset1 goes first, then the head wraps to the end,
        // e.g. base [a,b,c,d] with offset 1 gives [b,c,d,a].
        int wave1Right = baseWave.length - offset1;
        System.arraycopy(baseWave, offset1, wave1, 0, wave1Right);
        System.arraycopy(baseWave, 0, wave1, wave1Right, offset1);

        int wave2Right = baseWave.length - offset2;
        System.arraycopy(baseWave, offset2, wave2, 0, wave2Right);
        System.arraycopy(baseWave, 0, wave2, wave2Right, offset2);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Progress is applied before recycle so its attribute can still be read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = typedArray.getColor(R.styleable.WaveProgressView_wave_color, defaultWaveColor);
        max = typedArray.getInt(R.styleable.WaveProgressView_wave_max, 100);
        waveHeight = typedArray.getDimension(R.styleable.WaveProgressView_wave_height, 15);
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        //设置水波的颜色
        wavePaint.setColor(waveColor);
        // 从canvas层面去除绘制时锯齿
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        //外框画笔
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.parseColor("#0EC872"));
        //圆圈画笔
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);//空心
        ringPaint.setStrokeWidth(dpToPx(context, 5));
        ringPaint.setColor(Color.parseColor("#26E38C"));

        // Inset between the view edge and the circle, used for bounds and the water level range.
        padding = dpToPx(context, 15);
        //设置当前值入口
        setProgress(typedArray.getInt(R.styleable.WaveProgressView_wave_progress, 0));
        typedArray.recycle();
    }

    /**
     * 获取最大值
     */
    public long getMax() {
        return max;
    }


    /**
     * 获取波浪当前值
     */
    public long getProgress() {
        return progress;
    }

    /**
     * 获取波浪颜色
     */
    public int getWaveColor() {
        return waveColor;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Saved so the circle clip below can be removed by restore before the ring is drawn.
        canvas.save();
        // canvas.save(); 用来保存Canvas的状态。
        // save之后，可以调用Canvas的平移、放缩、旋转、错切、裁剪等操作。
        // 调用restore()，Canvas会恢复到上一次保存的状态。

        //画上帧边
        canvas.drawArc(bounds, 0, 360, false, outlinePaint);
        canvas.clipPath(wavePath);


        //刷新幅度数组
        updateWaves();

        //根据进度计算水面的y坐标
        float floatY =
                (viewHeight - padding) - ((float) progress / max) * (viewHeight - padding * 2);

        //循环画每一个像素的升降高度 ，画的时候从floatY限制住，不能低于这条线
        for (int i = 0; i < viewWidth; i++) {
            // Wave values lie in [-2*waveHeight, 0], so each column's top sits between floatY and
            // floatY+2*waveHeight; both waves paint the same column and the higher top shows.
            canvas.drawLine(i, floatY - wave1[i], i, viewHeight - padding, wavePaint);
            canvas.drawLine(i, floatY - wave2[i], i, viewHeight - padding, wavePaint);
        }

        // Drops the clip so the ring stroke can extend past the water circle.
        canvas.restore();
        //绘制圆环
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth - dpToPx(context, 5)) / 2, ringPaint);
        //重新计算偏移
        offset1 += wave1Speed;
        offset2 += wave2Speed;
        if (offset1 >= viewWidth) {
            offset1 = 0;
        }
        if (offset2 > viewWidth) {
            offset2 = 0;
        }
        // Re-posting from onDraw keeps the animation running on every frame.
        if (waveHeight > 0) {
            postInvalidate();
        }
    }

    /**
     * 测量自身
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Arrays hold one value per pixel column, so they are rebuilt whenever the width changes.
        baseWave = new float[w];
        wave1 = new float[w];
        wave2 = new float[w];
        // 用正弦函数画出波浪路径
        float omega = (float) (Math.PI * 2 / w);
        for (int i = 0; i < viewWidth; i++) {
            // y = Asin(wx+b)+h ，这里 A波峰、h上下、w周期，本例直接将beta值作为动态偏移的效果
            baseWave[i] = (float) (waveHeight * Math.sin(i * omega) - waveHeight);
        }
        // 波浪部分
        bounds = new RectF(padding, padding, viewWidth - padding, viewHeight - padding);
        wavePath.reset();
        // Full-circle arc in the inset bounds, used as the water clip.
        wavePath.addArc(bounds, 0, 360);

        // Speed scales with width relative to 330 dp: at 3x density, 990 px wide gives 990*12/990
        // = 12 px per frame, and wave2 gives 9; integer division makes narrow views move at 0.
        wave1Speed = viewWidth * dpToPx(context, 4) / dpToPx(context, 330);
        wave2Speed = viewWidth * dpToPx(context, 3) / dpToPx(context, 330);
    }

    /**
     * 设置最大值
     */
    public void setMax(long max) {
        this.max = max;
        invalidate();
    }


    /**
     * 设置当前值
     */
    @SuppressLint("DefaultLocale")
    public void setProgress(long progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 设置颜色
     */
    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        // The paint is updated too because onDraw reads colour only from wavePaint.
        wavePaint.setColor(waveColor);
        invalidate();
    }
}
