/*
 * Builds a card expiry input from two two-digit numeric fields laid out side by side, year on the
 * left and month on the right, with a red message line underneath. Each field carries its own
 * watcher. A full year field fires onCompleteListener. The month watcher checks the range 1 to 12,
 * tints the whole widget and fills the message line, and after a valid two-digit month moves focus
 * to the year field. getText and setText treat the value as year digits followed by month digits.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.bill.LayoutParamsFactory
import app.ui.ext.FontUtils
import app.ui.ext.getStringRes
import ir.mimelin.android.R

class ExpireDateEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val yearEdit: CustomEditText = CustomEditText(context)
    private val monthEdit: CustomEditText = CustomEditText(context)
    /**
     * Despite its name, this label only shows the month error message and is empty otherwise.
     */
    private val separator: TextView = TextView(context).apply {
        setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorError
            )
        )
        typeface = FontUtils.getTypeface(context)
        textSize = 12f
    }

    /**
     * Invoked whenever the year field holds exactly two characters, including when setText fills
     * it; nothing in the month path calls it.
     */
    var onCompleteListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL

        //Year Edit
        yearEdit.apply {
            maxLength = 2
            hint = getStringRes(R.string.sample_year)
            inputType = InputType.TYPE_CLASS_NUMBER
            addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // With maxLength 2, a length of 2 means the field is full, so any further edit
                    // that keeps it full fires the listener again.
                    if (s != null && s.length == 2) {
                        onCompleteListener?.invoke()
                    }
                }
            })
        }

        //Month Edit
        monthEdit.apply {
            maxLength = 2
            hint = getStringRes(R.string.sample_month)
            inputType = InputType.TYPE_CLASS_NUMBER
            title = getStringRes(R.string.month_title)
            // The watcher gets the outer view so it can reach the private monthEdit, yearEdit and
            // separator fields.
            addTextWatcher(ExpireDateWatcher(context, this@ExpireDateEditText))
        }

        //Layout

        val horizontalLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL

            addView(
                yearEdit,
                LayoutParamsFactory.weightedLayoutParams(0, LayoutParamsFactory.matchParent(), 1f)
            )

            // An empty view used as a fixed 20-unit gap between the two weighted fields.
            addView(
                View(context),
                LayoutParamsFactory.layoutParams(20, LayoutParamsFactory.wrapContent())
            )

            addView(
                monthEdit,
                LayoutParamsFactory.weightedLayoutParams(0, LayoutParamsFactory.matchParent(), 1f)
            )
        }

        addView(horizontalLayout, LayoutParamsFactory.weightedLayoutParams(
            LayoutParamsFactory.wrapContent(),
            0, 1f
        ))

        //Error text
        addView(separator, LayoutParamsFactory.gravityLayoutParams(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.wrapContent(),
            Gravity.RIGHT
        ))
    }

    fun requestMonthFocus() {
        monthEdit.requestFocus()
    }

    fun getText(): String {
        // Year comes first with no delimiter, so "05" and "11" give "0511", and an empty field
        // just shortens the result.
        return yearEdit.text + monthEdit.text
    }

    fun setText(value: String) {
        try {
            // For "0511" the year gets "05" and the month gets "11". A value shorter than two
            // characters throws here and is swallowed before either field changes. Both setText
            // calls trigger their fields' watchers.
            yearEdit.setText(value.substring(0, 2))
            monthEdit.setText(value.substring(2))
        } catch (e: Exception) {
        }
    }

    private class ExpireDateWatcher(
        private val context: Context,
        private val text: ExpireDateEditText
    ) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // An emptied month field is skipped, so the previous tint and message stay as they
            // were.
            if (s.toString().isNotEmpty()) {
                // Non-numeric text makes toInt throw, and the catch leaves the tint and message
                // unchanged.
                try {
                    // Values outside 1 to 12, including "0" and "00", tint the whole widget with the
                    // error colour and show the message in separator. Values 1 to 12 pass and clear
                    // it.
                    if (s.toString().toInt() !in 1..12) {
                        ViewCompat.setBackgroundTintList(
                            text,
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorError))
                        )
                        text.separator.text = "ماه را به درستی وارد کنید!"
                    } else {
                        // A valid single digit such as "1" keeps focus in the month field, since a
                        // second digit may still follow.
                        if (s != null && s.length == 2) {
                            text.monthEdit.clearFocus()
                            text.yearEdit.requestFocus()
                        }
                        ViewCompat.setBackgroundTintList(
                            text,
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorLiveGray60))
                        )
                        text.separator.text = ""
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
