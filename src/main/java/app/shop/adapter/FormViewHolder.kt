/*
 * Base holder for form rows: FormAdapter builds one subclass per field type and calls bind with
 * each row's field and position.
 */
package app.shop.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Product.RequiredField

abstract class FormViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    abstract fun bind(requiredField: RequiredField, position: Int)
}
