/*
 * Builds a right-to-left dialog body in code with a title, a subtitle, a divider, a radio list of
 * options, and confirm and cancel buttons. It reports the user's choice through the constructor
 * callback. bindItems fills the radio group from ValueName items and keeps each item as its
 * button's tag. Checking a button moves the isSelected flag onto that item. Confirm passes the
 * flagged item, or null if none is flagged, and cancel always passes null. The flags are set on
 * the list's own objects, so the caller's items reflect the selection.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import ir.mimelin.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import app.ui.ext.FontUtils
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.utils.dpToPx
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.DividerView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import app.bill.LayoutParamsFactory
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

/**
 * The lint warning is suppressed because the extra callback parameter means this view can only be
 * built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CoverItemListDialogView(
    context: Context,
    private val onConfirmClick: (ValueName?) -> Unit
) : LinearLayout(context) {
    /**
     * Holds the bound options; the checked-change listener and the confirm button both search it
     * for the flagged item.
     */
    private val items: ArrayList<ValueName> = ArrayList()
    val tvTitle: HSTextView
    val tvSubTitle: HSTextView
    private val radioGroup: RadioGroup
    private val confirmButton: HSButton
    private val cancelButton: HSButton

    init {
        layoutDirection = LAYOUT_DIRECTION_RTL
        orientation = LinearLayout.VERTICAL

        tvTitle = HSTextView(context, R.font.label_font, 16f, R.color.item_title_text)
            .apply { text = "نوسانات ارزش" }
        addView(
            tvTitle,
            LayoutParamsFactory.createLinearParams(
                LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, 16f, 16f, 16f
            )
        )
        tvSubTitle = HSTextView(context, R.font.subtitle_font, 14f, R.color.subtitle_text_gray)
            .apply { text = "افزایش میزان خسارت پرداختی توسط شرکت بیمه در صورت افزایش قیمت روز خودرو" }
        addView(
            tvSubTitle,
            LayoutParamsFactory.createLinearParams(
                LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, 16f, 8f, 16f
            )
        )
        addView(
            DividerView(context),
            LayoutParamsFactory.createLinearParams(matchParent, dpToPx(0.2f), top = 16f)
        )

        radioGroup = RadioGroup(context)
        addView(
            radioGroup,
            LayoutParamsFactory.createLinearParams(matchParent, wrapContent, top = 16f)
        )

        confirmButton = HSButton(context, R.attr.primaryActionButtonStyle, R.string.cover_confirm)
            .apply { setBackColor(R.color.dark_title) }

        cancelButton = HSButton(context, R.attr.dialogCancelButtonStyle, R.string.form_cancel)
            .apply { textColorResource = R.color.negative_amount_text }

        // This row is forced to left-to-right, so confirm comes first and cancel follows with a
        // start margin, even though the parent is right-to-left.
        LinearLayout(context).apply {
            layoutDirection = LAYOUT_DIRECTION_LTR
            addView(
                confirmButton,
                LayoutParamsFactory.createLinearParamsOfSize(wrapContent, 44)
            )
            addView(
                cancelButton,
                LayoutParamsFactory.createLinearParamsInt(wrapContent, 44, start = 16)
            )
        }.also { llActions ->
            addView(
                llActions,
                LayoutParamsFactory.createLinearParamsWithMargins(matchParent, wrapContent, 16f, 16f, 16f, 16f)
            )
        }

        radioGroup.onCheckedChange { _, checkedId ->
            //remove prev selected
            if (checkedId != -1) {
                items.find { it.isSelected }?.isSelected = false
                val rb = radioGroup.findViewById<RadioButton>(checkedId)
                val model = rb.tag as ValueName
                model.isSelected = true
            }
        }
        confirmButton.setOnClickListener {
            for (model in items) {
                if (model.isSelected) break
            }
            onConfirmClick(items.find { it.isSelected })
        }
        cancelButton.setOnClickListener { onConfirmClick(null) }
    }

    fun bindItems(list: List<ValueName>) {
        items.clear()
        items.addAll(list)

        for (x in items.withIndex()) {
            radioGroup.addView(
                RadioButton(context).apply {
                    // Each button gets a generated id because the group checks buttons and reports
                    // them by id.
                    id = generateViewId()
                    typeface = FontUtils.getTypeface(context)
                    setPadding(4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt())
                    text = x.value.name
                    tag = x.value
                }
            )
        }

        // If an incoming item is already flagged, the button with the same value is checked.
        // Checking it fires the listener, which flags that button's item again. If no item is
        // flagged, the group stays unchecked.
        val model = items.firstOrNull { it.isSelected } ?: return
        radioGroup.children.find { (it.tag as ValueName).value == model.value }?.let {
            radioGroup.check(it.id)
        }
    }
}
