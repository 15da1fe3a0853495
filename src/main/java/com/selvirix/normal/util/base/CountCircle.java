/*
 * A countdown ring view. A grey circle is drawn, and a gradient arc grows clockwise from 12
 * o'clock as currentValue goes from 0 to maxValue. setDuration drives currentValue with a linear
 * ValueAnimator that starts paused. The start, pause and resume methods control it, and the
 * listener fires when the value reaches maxValue.
 */
package com.selvirix.normal.util.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.uuzuche.lib_zxing.DisplayUtil;

/**
 * desc    :  圆环进度条
 */
public class CountCircle extends View {
    private Paint paint;//画笔
    private Paint outPaint;
    private Paint textPaint;
    /**
     * 200 steps cover the full circle.
     */
    private int maxValue = 200;//最大值
    private int currentValue;
    private float alphaAngle;//旋转角度
    private int[] colorArray = {Color.parseColor("#FFB43F"), Color.parseColor("#FFE26F")};//渐变色
    private ValueAnimator animator;
    private Context context;
    private OnFinishListener listener;
    private int duration;
    public interface OnFinishListener{
        void onFinish();
    }
    public CountCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        outPaint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        outPaint.setAntiAlias(true);

        paint.setStyle(Paint.Style.STROKE);//空心
        outPaint.setStyle(Paint.Style.STROKE);//空心

        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        textPaint.setDither(true); // 设置是否使用抖动效果
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is used for both centre coordinates, so the ring is centred as if the view were
        // square.
        int center = getWidth() / 2;//圆心坐标
        int radius =(int) dip2px(context, 30);//半径
        int ringWidth =(int) dip2px(context, 32);
        int circleWidth = (int) dip2px(context, 6);//圆环宽度
        int outCircleWidth = (int) dip2px(context, 3);

        // The same paint draws the gradient arc, so the shader left from the last frame must be
        // cleared before the grey ring.
        paint.setShader(null);//清除上次的shader
        paint.setColor(Color.parseColor("#DADADA"));//灰色环颜色
        paint.setStrokeWidth(circleWidth);//灰色环宽度
        canvas.drawCircle(center, center, radius, paint);//空心灰色大圆环

        //从起点(x0,y0)到终点(x1,y1)沿着渐变方向形成一个颜色被均匀拉伸的效果
        LinearGradient gradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth()
                - circleWidth, getMeasuredHeight() - circleWidth, colorArray,
                null, Shader.TileMode.MIRROR);//渐变
        // The gradient runs diagonally across the view, inset by the ring width on each side.
        paint.setShader(gradient);
        paint.setStrokeCap(Paint.Cap.ROUND);//设置画笔样式为圆弧
        RectF rectF = new RectF(center - radius, center - radius, center + radius,
                center + radius);//绘制圆弧的边界范围
        // Example: currentValue 50 of 200 gives a 90 degree sweep.
        alphaAngle = currentValue * 360.0f / maxValue;//当前划过的角度

        // A start angle of -90 begins the arc at the top, and a positive sweep goes clockwise.
        canvas.drawArc(rectF, -90, alphaAngle, false, paint);//画弧线
    }

    private void drawCircleBg(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_o_zero);
        // The image is decoded at full size first and then offered as the reuse target for the
        // smaller decode, capped at 36x30dp.
        Bitmap resizedBitmap = BitmapSizeReduce.getResizedBitmap(BaseApps.getInstance(), R.mipmap.ic_o_zero,
                 DisplayUtil.dip2px(BaseApps.getInstance(), 36), DisplayUtil.dip2px(BaseApps.getInstance(), 30), false, bitmap);
        int bitmapx = DisplayUtil.dip2px(BaseApps.getInstance(), 34);
        int bitmapy = DisplayUtil.dip2px(BaseApps.getInstance(), 28);
        canvas.drawBitmap(resizedBitmap, DisplayUtil.dip2px(BaseApps.getInstance(), 14), DisplayUtil.dip2px(BaseApps.getInstance(), 18), null);
    }

    private void drawText(Canvas canvas, int center) {
        //当前进度换算剩余秒数
        int i = (maxValue - currentValue) * (duration / 1000) / maxValue % 60;
        // Remaining seconds come from (maxValue - currentValue) * (duration / 1000) / maxValue,
        // modulo 60. Example: duration 10000, currentValue 100 gives 100*10/200 = 5, shown as
        // "5S".
        String degreeStr = i+"S";

        textPaint.setTextSize(26);// 设置文字大小

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);// 设置字体
        textPaint.setTextAlign(Paint.Align.CENTER); // 设置对齐方式
        textPaint.setColor(Color.parseColor("#F14825")); // 文字颜色
        textPaint.setStrokeWidth(0); // 设置空心字的宽
        // 在指定位置绘制文字
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Moves the baseline so the text's vertical middle sits on the centre line.
        int baseline = center + (fontMetrics.bottom - fontMetrics.top) / 2
                - fontMetrics.bottom;
        canvas.drawText(degreeStr, center,
                baseline, textPaint);
    }

    /**
     * 设置带动画的进度
     */
    public void setDuration(int duration, OnFinishListener listener) {
        this.listener = listener;
        this.duration = duration;
        // Each call builds a new animator from 0 to maxValue, with the duration given in
        // milliseconds.
        animator = ValueAnimator.ofInt(0, maxValue);//从0增加到最大值
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (int) animation.getAnimatedValue();//获取当前进度
                invalidate();
                // The animator's last update lands exactly on maxValue, so onFinish fires once at
                // the end.
                if (maxValue == currentValue && listener != null){
                    listener.onFinish();
                }
            }
        });
        animator.setInterpolator(new LinearInterpolator()); //匀速
        animator.setDuration(duration);
        // The animator is started and then paused at once, so the ring shows 0 until onAnimResume
        // is called.
        animator.start();
        //默认暂停
        onAnimPause();
    }

    /**
     * start() restarts the animation from 0, unlike onAnimResume, which continues from where it
     * paused.
     */
    public void onAnimStart() {
        if (animator != null) {
            animator.start();
        }
    }

    public void onAnimPause() {
        if (animator != null && !animator.isPaused()) {
            animator.pause();
        }
    }

    public void onAnimResume() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public void setOnFinishListener(OnFinishListener listener){
        this.listener = listener;
    }

    /**
     * 根据手机的分辨率从dp 的单位 转成为px
     */
    public static float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 makes a later (int) cast round to the nearest pixel instead of truncating.
        return dpValue * scale + 0.5f;
    }

}
