// Stand-in for chrisbanes PhotoView (not served): an image view that zooms with a pinch, between
// its fitted size and four times that, around the pinch's focus.
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class PhotoView(context: Context) : AppCompatImageView(context) {
    private var scale = 1f
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            pivotX = detector.focusX
            pivotY = detector.focusY
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event) || super.onTouchEvent(event)
}
