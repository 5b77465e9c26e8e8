/*
 * Shows a text cut to a maximum length with a clickable toggle label after it, and expands or
 * collapses in place when the label is tapped. Every setter and every tap goes through
 * updateDisplayText. It rebuilds the whole spannable from mainText, the expanded flag and the
 * shared max length, then reapplies colour and gravity and reports the state.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.utils.getColorCompat
import app.ui.ext.FontUtils
import app.ui.ext.getDimen

class MyExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Holds a colour resource id, not a colour value. updateDisplayText resolves it on every
     * rebuild, so a colour chosen with setTextViewColor survives later rebuilds.
     */
    private var textColor = R.color.info_text
    private var ellipsisText = ""
    private var mainText = ""
    private var highlightedTextColor: Int = 0
    private var spanStart = 0
    private var spanEnd = 0
    private val textGravity: Int
    private var expanded = false
    private var displayText = ""
    var onExpand: ((Boolean) -> Unit)? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MyExpandableTextView, defStyleAttr, 0)
        typeface = FontUtils.getRegularTypeface(context)
        mainText = array.getString(1) ?: ""
        highlightedTextColor = array.getColor(2, getColorCompat(context, R.color.brand_color))
        // -1 means the attribute is absent; in that case updateDisplayText leaves the view's
        // gravity alone.
        textGravity = array.getInt(0, -1)
        // Without a LinkMovementMethod the ClickableSpan added in updateDisplayText receives no
        // taps.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = getColorCompat(context, R.color.brand_color)
        ellipsisText = resources.getString(R.string.expandable_marker)
        array.recycle()
        updateDisplayText()
    }

    fun setHighlightedTextColor(color: Int) {
        highlightedTextColor = getDimen(color)
        updateDisplayText()
    }

    fun setMainText(mainText: String) {
        this.mainText = mainText
        updateDisplayText()
    }

    fun setMaxLength(maxLength: Int) {
        // maxLength lives in the companion, so this changes the limit for every instance. The
        // other instances only pick it up on their next rebuild.
        Companion.maxLength = maxLength
        updateDisplayText()
    }

    private fun updateDisplayText() {
        // An empty mainText leaves the current text, span and expanded state exactly as they are.
        if (mainText == "") return
        mainText = mainText.replace(Regex("\n"), "")
        // With maxLength 70 and a 100-character text, the collapsed form is the first 70
        // characters, then a marker, the show-more label and another marker. The expanded form
        // keeps all 100 characters and uses the show-less label. A text of 70 characters or fewer
        // gets no label and no span.
        displayText = if (mainText.length > maxLength) {
            if (expanded) {
                mainText + String.format("%s%s%s", ellipsisText, resources.getString(R.string.show_less), ellipsisText)
            } else {
                mainText.substring(0, maxLength) + String.format("%s%s%s", ellipsisText, resources.getString(R.string.show_more), ellipsisText)
            }
        } else mainText
        // the markers around the toggle label delimit the clickable span
        spanStart = displayText.indexOf(ellipsisText)
        spanEnd = displayText.lastIndexOf(ellipsisText)
        displayText = displayText.replace(ellipsisText, " ")
        val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(displayText)
        // spanStart is -1 only when no label was appended. The span runs from the first marker to
        // the last, with the end excluded.
        if (spanStart != -1) spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                expanded = !expanded
                updateDisplayText()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = highlightedTextColor
                ds.typeface = FontUtils.getBoldTypeface(context)
            }
        }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setTextColor(getColorCompat(context, textColor))
        setText(spannable)
        if (textGravity != -1) {
            gravity = textGravity
        }
        // This callback runs on every rebuild, not only on taps, and it is still null during the
        // call made from init.
        onExpand?.invoke(expanded)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    fun setOnSpanClickListener(onSpanClickListener: SpanClickListener) {}

    interface SpanClickListener

    fun setTextViewColor(color: Int) {
        textColor = color
        typeface = FontUtils.getMediumTypeface(context)
        setTextColor(getColorCompat(context, color))
    }

    companion object {
        private var maxLength: Int = 70
    }
}
