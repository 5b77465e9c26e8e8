/*
 * Renders a form of RequiredField rows in a RecyclerView, picking a view for each row from its
 * field key. getItemViewType turns a row's fieldKey into a FieldType integer, and
 * onCreateViewHolder turns that integer back into a FieldType to build the matching view and
 * FormViewHolder. onBindViewHolder then hands the row's RequiredField and position to the holder's
 * bind. The RequiredField objects are shared between the list, the holders and
 * checkItem/uncheckItem, which flip checked and rebind that one row.
 */
package app.shop.adapter

import ir.mimelin.android.R
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.FontUtils
import app.ui.ext.getDimen
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.CheckListView
import ir.mimelin.android.ui.shop.adapter.FieldType
import ir.mimelin.android.ui.shop.adapter.HeaderView
import ir.mimelin.android.ui.shop.adapter.RadioGroupView
import ir.mimelin.android.ui.shop.adapter.TextFieldView
import ir.mimelin.android.utils.dpToPx
import ir.mimelin.android.widget.HSButton
import org.jetbrains.anko.matchParent

/**
 * mList is the caller's list kept as is, so edits made to it from outside need their own notify
 * call to show; editorActionListener only reaches text-style rows, while onItemCheckListener goes
 * to text, check list, radio and button rows.
 */
class FormAdapter(
    private val mList: MutableList<RequiredField>,
    private val editorActionListener: (Int, Int) -> Unit,
    private val onItemCheckListener: (RequiredField) -> Unit
) : RecyclerView.Adapter<FormViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        // viewType is the integer produced by getItemViewType, converted back into a FieldType
        // here; eleven text-like types share one TextFieldView-based holder.
        return when (FieldType.fromType(viewType)) {
            FieldType.Text,
            FieldType.LongText,
            FieldType.Date,
            FieldType.Time,
            FieldType.Number,
            FieldType.Phone,
            FieldType.Mobile,
            FieldType.Email,
            FieldType.List,
            FieldType.City,
            FieldType.Province -> {
                TextFieldViewHolder(TextFieldView(parent.context), editorActionListener, onItemCheckListener)
            }
            FieldType.ChipGroup -> {
                ChipGroupViewHolder(ChipGroup(parent.context))
            }
            FieldType.CheckList -> {
                CheckListViewHolder(CheckListView(parent.context), onItemCheckListener)
            }
            FieldType.RadioGroup -> {
                RadioGroupViewHolder(RadioGroupView(parent.context), onItemCheckListener)
            }
            FieldType.Header -> {
                HeaderViewHolder(HeaderView(parent.context))
            }
            FieldType.SwitchButton -> {
                SwitchViewHolder(SwitchCompat(parent.context))
            }
            // Confirm and cancel rows both use HSButton at 16 sp with the FontUtils typeface; they
            // differ in style attribute and label, and in whether the background or the text
            // colour is set.
            FieldType.ConfirmButton -> {
                ButtonViewHolder(
                    HSButton(parent.context, R.attr.primaryActionButtonStyle, R.string.form_confirm).apply {
                        setBackgroundColor(this.getDimen(R.color.confirm_button_background))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        typeface = FontUtils.getTypeface(this.context)
                    }, onItemCheckListener
                )
            }
            FieldType.CancelButton -> {
                ButtonViewHolder(
                    HSButton(parent.context, R.attr.secondaryActionButtonStyle, R.string.form_cancel).apply {
                        setTextColor(this.getDimen(R.color.cancel_text))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        typeface = FontUtils.getTypeface(this.context)
                    }, onItemCheckListener
                )
            }
            FieldType.Space -> {
                SpaceViewHolder(View(parent.context))
            }
            FieldType.Divider -> {
                DividerViewHolder(View(parent.context))
            }
            else -> {
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun getItemCount() = mList.size

    /**
     * Sets the shared field's flag and rebinds only that row; position must lie inside mList or
     * the lookup throws.
     */
    fun checkItem(position: Int) {
        getItem(position).checked = true
        notifyItemChanged(position)
    }

    fun uncheckItem(position: Int) {
        getItem(position).checked = false
        notifyItemChanged(position)

    }

    fun getItem(position: Int) = mList[position]

    /**
     * A field with no fieldKey yields FieldType.EmptyRow.type instead of failing.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).fieldKey?.let {
            FieldType.fromKey(it).type
        } ?: FieldType.EmptyRow.type
    }

    class EmptyViewHolder(view: View) : FormViewHolder(view) {
        override fun bind(requiredField: RequiredField, position: Int) {

        }
    }

    class SpaceViewHolder(view: View) : FormViewHolder(view) {
        override fun bind(requiredField: RequiredField, position: Int) {
            // Layout params are set on every bind because a recycled space view may have held a
            // different height; a null height falls back to 24 dp, which dpToPx turns into pixels
            // for the current density.
            itemView.layoutParams = ViewGroup.LayoutParams(
                matchParent,
                (requiredField.height ?: 24f).dpToPx().toInt()
            )
        }
    }
}
