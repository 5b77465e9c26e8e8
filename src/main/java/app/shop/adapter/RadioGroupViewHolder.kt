/*
 * Binds a RadioGroupView to a single-choice RequiredField. bind sets 16 dp side margins and the
 * title, removes the old buttons at once, and builds the new ones in a Runnable posted to the
 * radio group, so they are created on a later main-thread pass. The posted task adds one
 * RadioButton per option, installs a listener that writes the choice back into the field and
 * reports it, then re-checks any option already marked checked. pendingOptions keeps the last
 * posted task so a rebind before it runs can cancel it.
 */
package app.shop.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.core.view.children
import app.ui.ext.FontUtils
import app.ui.ext.setGone
import app.ui.ext.setVisible
import ir.mimelin.android.data.model.api.shop.Product.Option
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.RadioGroupView
import ir.mimelin.android.utils.dpToPxInt
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

public class RadioGroupViewHolder(
    val mItem: RadioGroupView,
    val onItemCheckListener: (RequiredField) -> Unit
) : FormViewHolder(mItem) {
    private var pendingOptions: Runnable? = null

    override fun bind(requiredField: RequiredField, position: Int) {
        val layoutParams = FrameLayout.LayoutParams(matchParent,
            wrapContent)
            .apply {
                leftMargin = mItem.context.dip(16)
                rightMargin = leftMargin
            }
        mItem.layoutParams = layoutParams
        // The title shows only when the field is required and has a title; a null title hides it
        // even for a required field.
        if (requiredField.required)
            mItem.tvTitle.setVisible()
        else
            mItem.tvTitle.setGone()

        requiredField.title?.let {
            mItem.tvTitle.text = it
        } ?: run {
            mItem.tvTitle.setGone()
        }
        mItem.radioGroup.removeAllViews()
        // A block posted for the previously bound field that has not run yet is dropped.
        pendingOptions?.let { mItem.radioGroup.removeCallbacks(it) }
        val optionsTask = Runnable {
            requiredField.options.forEach { option ->
                val radioButton = RadioButton(mItem.context).apply {
                    // RadioGroup tracks the selection by view id and check() takes an id, so each
                    // button needs its own.
                    id = View.generateViewId()
                    typeface = FontUtils.getOptionTypeface(context)
                    tag = option
                    textSize = 12f
                    setPadding(4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt())
                    text = option.title
                }
                mItem.radioGroup.addView(radioButton, FrameLayout.LayoutParams(
                    matchParent,
                    wrapContent
                ).apply {
                    rightMargin = 16.dpToPxInt()
                })
            }

            // onItemCheckListener runs even when the checked button is not found or its tag is not
            // an Option, since return@apply leaves only the apply block.
            mItem.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                mItem.radioGroup.findViewById<RadioButton>(checkedId)?.apply {
                    val options: Option = tag as? Option ?: return@apply
                    requiredField.selectedValues.clear()
                    options.title?.let { requiredField.selectedValues.add(it) }
                    options.checked = true
                    requiredField.options.filter { it.title != options.title }
                        .forEach {
                            it.checked = false
                        }

                }
                onItemCheckListener.invoke(requiredField)
            }

            // Buttons were added in option order after the group was emptied, so option index i is
            // child i, e.g. options[2] checked selects the third button; the listener is already
            // set, so this restore also reports the field.
            requiredField.options.withIndex().firstOrNull { option -> option.value.checked }?.let { selectedOption ->
                val checkedId =
                    mItem.radioGroup.children.toList()[selectedOption.index].id
                mItem.radioGroup.check(checkedId)
            }
        }
        pendingOptions = optionsTask
        mItem.radioGroup.post(optionsTask)

    }
}
