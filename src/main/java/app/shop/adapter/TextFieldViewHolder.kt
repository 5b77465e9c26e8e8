/*
 * Form row for text-like fields. One TextWatcher is attached in init and forwards each change to
 * whichever TextChangeWatcher the last bind set. That watcher stores the edit text as the bound
 * field's only value. bind sets focus, hint, length limit, title and info, then uses the field's
 * FieldType to choose the input type. List, City and Province rows instead show options and report
 * a frame tap to onItemCheckListener.
 */
package app.shop.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.ext.setFrameClickable
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.adapter.FieldType
import ir.mimelin.android.ui.shop.adapter.TextFieldView
import app.bill.LayoutParamsFactory

class TextFieldViewHolder(
        val mItem: TextFieldView,
        val editorActionListener: (Int, Int) -> Unit,
        val onItemCheckListener: (Product.RequiredField) -> Unit
) : FormViewHolder(mItem) {

    /**
     * Replaced on every bind, and null until the first bind.
     */
    private var textChangeWatcher: TextChangeWatcher? = null

    /**
     * A fixed watcher, added once, so recycling the holder never stacks extra watchers on the edit
     * text.
     */
    private val rowTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            textChangeWatcher?.afterTextChanged(editable)
        }
    }

    init {
        mItem.editText.addTextWatcher(rowTextWatcher)
    }

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        with(mItem) {

            layoutParams = LayoutParamsFactory.createLayoutParams(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER, 16f, 12f, 16f
            )

            with(editText) {
                setSingleLine(true)

                // Only a field asking for focus takes it and opens the keyboard. Every other field
                // drops focus, so a recycled row does not keep it.
                if (requiredField.needsFocus())
                    focusWithKeyboard()
                else
                    clearFocus()

                // Forwards the Int reported by the editor together with the position captured at
                // this bind.
                setEditorActionListener { editorActionListener(it, position) }
                setHint(requiredField.hint)
                setAutoSetUnderText(false)
                setMaxLength(requiredField.maxLength)
                // Swapped before the text is restored, so from here on text callbacks write into
                // this field, not the one bound before.
                textChangeWatcher = TextChangeWatcher(requiredField, mItem)
                // Only the first stored value is shown.
                if (requiredField.value.isNotEmpty()) {
                    setText(requiredField.value[0])
                }
            }

            requiredField.title?.let(editText::setTitle)

            requiredField.bottomInfo?.let {
                editText.setBottomInfo(it, ContextCompat.getColor(context, R.color.color_60black))
            }

            // The frame is made non-clickable on every bind, and only the List, City and Province
            // cases below make it clickable again.
            frame.setOnClickListener(null)
            frame.isClickable = false

            // A null type, or one that FieldType.fromValue does not match, leaves the input type
            // as it is.
            requiredField.type?.apply {
                FieldType.fromValue(this)?.apply {
                    when (this) {
                        FieldType.Text -> {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT)
                        }
                        FieldType.LongText -> {
                            editText.apply {
                                // Undoes the single-line mode set above, so long text can wrap.
                                setSingleLine(false)
                                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                            }
                        }
                        FieldType.Date -> {
                            editText.setInputType(InputType.TYPE_CLASS_DATETIME)
                        }
                        FieldType.Time -> {
                            editText.setInputType(InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME)
                        }
                        FieldType.Number -> {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER)
                        }
                        FieldType.Phone -> {
                            editText.setInputType(InputType.TYPE_CLASS_PHONE)
                        }
                        FieldType.Mobile -> {
                            editText.setInputType(InputType.TYPE_CLASS_PHONE)
                        }
                        FieldType.Email -> {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        }
                        // Option-style fields are picked from a list rather than typed, so a tap
                        // on the frame reports the field to the caller.
                        FieldType.List -> {
                            editText.showOptions()
                            frame.setFrameClickable()
                            frame.setOnClickListener { onFrameClick(requiredField, it) }
                        }
                        FieldType.City -> {
                            editText.showOptions()
                            frame.setFrameClickable()
                            frame.setOnClickListener { onFrameClick(requiredField, it) }
                        }
                        FieldType.Province -> {
                            editText.showOptions()
                            frame.setFrameClickable()
                            frame.setOnClickListener { onFrameClick(requiredField, it) }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds one field and its view. After each change the field's values become just the view's
     * current edit text.
     */
    class TextChangeWatcher(val requiredField: Product.RequiredField, val view: TextFieldView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //  nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            //  nothing
        }

        override fun afterTextChanged(editable: Editable?) {
            with(requiredField) {
                this.value.clear()
                // Reads the text from the view, not from the editable argument.
                this.value.add(view.editText.text)
            }
        }
    }

    /**
     * Hands the tapped field to onItemCheckListener.
     */
    private fun onFrameClick(requiredField: Product.RequiredField, view: View) {
        onItemCheckListener(requiredField)
    }

}
