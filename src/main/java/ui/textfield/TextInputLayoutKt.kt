package ui.textfield

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.textfield.TextInputLayout

// Stretches the layout's indicator area to full width, reached through the layout's private fields.
fun TextInputLayout.fixIndicatorLayout() {
    // Any lookup, cast or access failure is only printed, so the layout keeps its default
    // indicator size.
    try {
        val mIndicatorAreaField = TextInputLayout::class.java.getDeclaredField("indicatorViewController")
        mIndicatorAreaField.isAccessible = true
        val temp = mIndicatorAreaField.get(this)
        // If the field holds null, the next get throws, and the catch handles it.
        val indicatorController = temp
        val mIndicatorViewGroupField = Class.forName("com.google.android.material.textfield.IndicatorViewController").getDeclaredField("captionArea")
        mIndicatorViewGroupField.isAccessible = true
        val mIndicatorViewGroup = mIndicatorViewGroupField.get(indicatorController) as? FrameLayout
        // This sets a new LinearLayout params object, so any earlier margins or gravity on the
        // view are lost.
        mIndicatorViewGroup?.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Writes the two padding values into the layout's private text helper through reflection.
fun TextInputLayout.setIndicatorPadding(paddingLeft: Int, paddingRight: Int) {
    // Both fields are looked up before either is written, so if a field is missing, neither
    // padding changes.
    try {
        val mIndicatorAreaField = TextInputLayout::class.java.getDeclaredField("collapsingTextHelper")
        mIndicatorAreaField.isAccessible = true
        val temp = mIndicatorAreaField.get(this)
        val textHelper = temp as? CollapsingTextHelper
        val mPaddingRightField = CollapsingTextHelper::class.java.getDeclaredField("k")
        mPaddingRightField.isAccessible = true
        val mPaddingLeftField = CollapsingTextHelper::class.java.getDeclaredField("l")
        mPaddingLeftField.isAccessible = true
        mPaddingRightField.set(textHelper, paddingRight)
        mPaddingLeftField.set(textHelper, paddingLeft)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
