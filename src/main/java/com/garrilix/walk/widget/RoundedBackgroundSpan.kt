/*
 * getSize and draw each copy the paint with the span's text size and compute the same width: the
 * text width plus borderThickness on each side. The layout therefore reserves exactly the width of
 * the box that is drawn. The box runs from the line's top to its bottom, and the text starts
 * borderThickness in from its left, on the baseline.
 */
package com.garrilix.walk.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text in white, at textSize, on a rounded box of backgroundColor that reaches
 * borderThickness beyond the text on each side.
 */
class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val cornerRadius: Float,
    private val textSize: Float,
    private val borderThickness: Float
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // A copy, so the caller's paint keeps its own size and color.
        val sized = Paint(paint).apply { textSize = this@RoundedBackgroundSpan.textSize }
        // Filling the metrics from the resized paint lets the line height follow the span's
        // textSize.
        fm?.let { sized.getFontMetricsInt(it) }
        return (sized.measureText(text, start, end) + 2 * borderThickness).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val sized = Paint(paint).apply { textSize = this@RoundedBackgroundSpan.textSize }
        val width = sized.measureText(text, start, end) + 2 * borderThickness
        sized.color = backgroundColor
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), cornerRadius, cornerRadius, sized)
        sized.color = Color.WHITE
        canvas.drawText(text, start, end, x + borderThickness, y.toFloat(), sized)
    }
}
