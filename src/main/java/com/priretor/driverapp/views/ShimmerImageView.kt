package com.priretor.driverapp.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.priretor.driverapp.R

/**
 * An image whose drawable a band of light sweeps across, again and again, once started.
 */
class ShimmerImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val dropOff: Float
    private val light: Int
    private val autoStart: Boolean
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Moves the band, built once per size, to where it is in each frame
    private val bandPosition = Matrix()
    // -1 until started: the image is drawn plain
    private var progress = -1f
    private val animator = ValueAnimator.ofFloat(0f, 1f)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerImageView)
        animator.duration = a.getInt(R.styleable.ShimmerImageView_maskSpecs_animationDuration, 1500).toLong()
        animator.startDelay = a.getInt(R.styleable.ShimmerImageView_maskSpecs_startDelayed, 0).toLong()
        dropOff = a.getFloat(R.styleable.ShimmerImageView_maskSpecs_dropOff, 0.5f)
        val intensity = a.getFloat(R.styleable.ShimmerImageView_maskSpecs_intensity, 0.6f)
        val maskColor = a.getColor(R.styleable.ShimmerImageView_maskSpecs_maskColor, Color.WHITE)
        light = Color.argb((255 * intensity).toInt(), Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor))
        // Enum values: 0 src_atop (band over the image), 1 src_in (the image seen through the band only)
        val mode = if (a.getInt(R.styleable.ShimmerImageView_maskSpecs_maskMode, 0) == 1) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.SRC_ATOP
        autoStart = a.getBoolean(R.styleable.ShimmerImageView_startAnimation, false)
        a.recycle()
        paint.xfermode = PorterDuffXfermode(mode)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    fun startAnimation() {
        if (!animator.isStarted) animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoStart) startAnimation()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val band = w * dropOff
        paint.shader = LinearGradient(-band, 0f, band, 0f,
            intArrayOf(Color.TRANSPARENT, light, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        if (progress < 0f || width == 0) return super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        super.onDraw(canvas)
        // The band's centre runs from one band width left of the view to one band width right of it
        val band = w * dropOff
        val centre = -band + (w + 2 * band) * progress
        bandPosition.setTranslate(centre, 0f)
        paint.shader.setLocalMatrix(bandPosition)
        canvas.drawRect(0f, 0f, w, h, paint)
        canvas.restoreToCount(layer)
    }
}
