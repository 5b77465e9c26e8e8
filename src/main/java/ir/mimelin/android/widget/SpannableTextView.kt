/*
 * Text view that turns the part of its text between marker strings into a clickable link. The text
 * comes from a layout attribute or from setMainText. Either path runs updateLinkText, which
 * replaces the markers and attaches a ClickableSpan that calls the listener given to
 * setOnSpanClickListener. The listener and the link color are read only when the span is clicked
 * or drawn, so they may be set before or after the text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ext.FontUtils.getDefaultTypeface
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat

class SpannableTextView : AppCompatTextView {
    private var mainText: String = ""
    private var linkStart = 0
    private var linkEnd = 0
    private var spanClickListener: (() -> Unit)? = null
    private var highlightedColor = 0
    private var customGravity: Int = -1
    private var linkText: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Attributes are read by index: 1 is the text, 2 the link color (brand_color by default),
        // and 0 the gravity, where -1 means leave the gravity unchanged.
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SpannableTextView, defStyleAttr, 0)
        mainText = a.getString(1) ?: ""
        highlightedColor = a.getColor(2, context.getColorCompat(R.color.brand_color))
        customGravity = a.getInt(0, -1)
        a.recycle()
        // The link is drawn in the default typeface; the rest takes it too, so that the lines break where they end when drawn.
        typeface = getDefaultTypeface(context)
        updateLinkText()
    }

    fun setOnSpanClickListener(onSpanClickListener: () -> Unit) {
        spanClickListener = onSpanClickListener
    }

    // The text between the first and the last occurrence of the marker string becomes clickable;
    // the markers themselves are replaced by spaces.
    private fun updateLinkText() {
        // LinkMovementMethod routes touches to ClickableSpan.onClick. highlightColor is the
        // background shown on the link while it is pressed.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = context.getColorCompat(R.color.spannable_text_highlight_color)
        linkText = resources.getString(R.string.expandable_marker)
        // Both positions are taken before the markers are replaced, and each marker becomes one
        // space. With a one-character marker *, "Tap *here* now" gives start 4 and end 9, so the
        // span covers " here" in "Tap  here  now". With no marker both are -1 and the text gets no
        // span.
        linkStart = mainText.indexOf(linkText!!)
        linkEnd = mainText.lastIndexOf(linkText!!)
        // The stored text loses its markers here, so a later call finds none unless setMainText
        // supplies fresh text.
        mainText = mainText.replace(linkText!!, " ")
        val spanned = Spannable.Factory.getInstance().newSpannable(mainText)
        if ((linkStart >= 0 && linkEnd > 0)) {
            spanned.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (spanClickListener != null) {
                        spanClickListener?.invoke()
                    }
                }

                // Draws the link without underline, in highlightedColor and the default typeface.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = highlightedColor
                    ds.typeface = getDefaultTypeface(context)
                }
            }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = spanned
        // Gravity is applied only when the attribute was given; -1 keeps the view's own gravity.
        if (customGravity != -1) gravity = customGravity
    }

    /**
     * Only stored. The span reads it the next time it draws, and the view is not invalidated here.
     */
    fun setHighlightedTextColor(highlightedTextColor: Int) {
        highlightedColor = highlightedTextColor
    }

    /**
     * Replaces the whole text, markers included, and rebuilds the span from it.
     */
    fun setMainText(mainText: String) {
        this.mainText = mainText
        updateLinkText()
    }
}
