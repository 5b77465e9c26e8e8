/*
 * Draws a round avatar: a circle filled with the background color, with up to two initials centred
 * on it. setInitials picks the initials, uppercases them and lays them out once in a StaticLayout.
 * It also caches the first line's left, width and bottom, so draw can centre the text without
 * measuring again. When no name is usable, the layout is cleared and only the circle is drawn.
 */
package app.ui4

import ir.mimelin.android.R
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.bill.LanguageManager
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import app.ui.ext.dp
import ir.mimelin.android.Base
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat

class AvatarDrawable : Drawable() {
    private val stringBuilder = StringBuilder(5)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var backgroundColor: Int = getColorCompat(
        Base.get().applicationContext,
        R.color.avatar_background
    )
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var textLayout: StaticLayout? = null
    private var textWidth: Float = 0.toFloat()
    private var textBottom: Float = 0.toFloat()
    private var textLeft: Float = 0.toFloat()
    private var textColor = -0x1

    init {
        textPaint.typeface = FontUtils.regular(Base.get().applicationContext)
        textPaint.textSize = dp(18).toFloat()
    }

    override fun setAlpha(alpha: Int) {}

    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * The first initial is the first code point of the first name. The second is the first code
     * point of the last word of the last name. When the first name is empty, the last name takes
     * its place, and the second initial comes from its last word. Examples: ("ali", "reza karimi")
     * gives "AK", (null, "reza karimi") gives "RK", and (null, "karimi") gives "K".
     */
    fun setInitials(firstName: String?, lastName: String?) {
        var firstName_ = firstName
        var lastName_ = lastName
        if (firstName_.isNullOrEmpty()) {
            firstName_ = lastName
            lastName_ = null
        }
        stringBuilder.setLength(0)
        if (!firstName_.isNullOrEmpty()) {
            stringBuilder.appendCodePoint(firstName_.codePointAt(0))
        }
        if (!lastName_.isNullOrEmpty()) {
            var codePoint: Int? = null
            var a = lastName_.length - 1
            // Walks back from the end, keeping the latest code point, and stops at the first space
            // found after a character has been taken. So codePoint ends on the first character of
            // the last word, and a name with no space yields its first character.
            while (a >= 0) {
                if (codePoint != null && lastName_[a] == ' ') {
                    break
                }
                codePoint = lastName_.codePointAt(a)
                a--
            }
            // zero-width non-joiner keeps the two initials from joining
            if (Build.VERSION.SDK_INT > 17) {
                stringBuilder.append("\u200C")
            }
            stringBuilder.appendCodePoint(codePoint!!)
        } else if (!firstName_.isNullOrEmpty()) {
            var a = firstName_.length - 1
            while (a >= 0) {
                // Looks for the last space that is not the final character and is followed by a
                // non-space character, and appends the character after it.
                if (firstName_[a] == ' ' && a != firstName_.length - 1 && firstName_[a + 1] != ' ') {
                    if (Build.VERSION.SDK_INT > 17) {
                        stringBuilder.append("\u200C")
                    }
                    stringBuilder.appendCodePoint(firstName_.codePointAt(a + 1))
                    break
                }
                a--
            }
        }
        if (stringBuilder.isNotEmpty()) {
            val text: String = stringBuilder
                .toString()
                .uppercase()
            try {
                textLayout = StaticLayout(
                    text,
                    textPaint,
                    dp(100),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    false
                )
                if (textLayout!!.lineCount > 0) {
                    textLeft = textLayout!!.getLineLeft(0)
                    textWidth = textLayout!!.getLineWidth(0)
                    textBottom = textLayout!!.getLineBottom(0).toFloat()
                }
            } catch (e: Exception) {
            }
            Logger.log("Avatar Drawable: $firstName_ $lastName_ = $text")
        } else {
            textLayout = null
        }
    }

    fun setTextSize(dp: Int) {
        textPaint.textSize = dp.toFloat()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds ?: return

        val width = bounds.width()
        Logger.log(
            "Avatar Drawable: size =" +
                    width + String.format(
                " left=%d , right=%d",
                bounds.left,
                bounds.top
            )
        )
        textPaint.color = textColor
        circlePaint.color = backgroundColor
        // save and restore keep both translations local to this drawing.
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        // Only the width is used, so the circle's diameter equals the bounds width and its centre
        // is at half that width on both axes.
        val side = width.toFloat()
        val halfSide = side / 2

        canvas.drawCircle(halfSide, halfSide, halfSide, circlePaint)

        if (textLayout != null) {
            Logger.log("Avatar Drawable: drawing text" + textLayout!!.text)
            val extraY: Int = if (LanguageManager.isRtl()) dpToPxInt(2) else 0
            // Subtracting textLeft removes the offset at which the layout placed the line inside
            // its width. Example: with side 96, textWidth 30 and textLeft 0, x is 33; with
            // textBottom 24, y is 36, plus the RTL offset.
            canvas.translate(
                (side - textWidth) / 2 - textLeft,
                (side - textBottom) / 2 + extraY
            )
            textLayout!!.draw(canvas)
        }

        canvas.restore()
    }


    /**
     * Zero means the drawable has no size of its own and fills whatever bounds its host sets.
     */
    override fun getIntrinsicWidth(): Int {
        return 0
    }

    override fun getIntrinsicHeight(): Int {
        return 0
    }
}
