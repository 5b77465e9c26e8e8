/*
 * Form row for a multi-choice field: a title above a vertical list of CheckBoxes, one per option.
 * Ticking an option flips its isSelected, and the row then rebuilds the field's value list from
 * the ticked options and reports the field to onItemCheckListener. State lives in the
 * Product.Option objects, so a rebind shows the ticks already made.
 */
package app.shop.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.adapter.CheckListView
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class CheckListViewHolder(
        val mItem: CheckListView,
        val onItemCheckListener: (Product.RequiredField) -> Unit,
) : FormViewHolder(mItem) {


    override fun bind(requiredField: Product.RequiredField, position: Int) {
        // A null title clears the previous text on a recycled view.
        mItem.tvTitle.text = requiredField.title

        mItem.rv.run {
            layoutManager = LinearLayoutManager(mItem.context, LinearLayoutManager.VERTICAL, false)
            // A new adapter is made on each bind; on each tick the ticked options' titles become the
            // field's values, and the whole field is reported.
            adapter = CheckBoxAdapter(requiredField.options) {
                // Example: options titled "red" (ticked), "blue" (unticked) and a ticked option
                // with a null title give the new list ["red"]. Null titles are dropped, and the
                // old list is replaced rather than edited.
                requiredField.value = ArrayList(requiredField.options.filter { it.isSelected }.mapNotNull { it.title })
                onItemCheckListener(requiredField)
            }
        }

    }

    /**
     * Lists one CheckBox per option in mList. Every holder shares the single callback passed in.
     */
    class CheckBoxAdapter(
            val mList: List<Product.Option>,
            val onItemCheckListener: (Product.Option) -> Unit
    ) : RecyclerView.Adapter<CheckBoxAdapter.CheckBoxViewHolder>() {
        override fun onBindViewHolder(holder: CheckBoxViewHolder, position: Int) {
            val item = mList[position]
            holder.onBind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckBoxViewHolder {
            // Each row is a bare CheckBox built in code. onBind sets its layout, padding and text.
            val root = CheckBox(parent.context)
            return CheckBoxViewHolder(root, onItemCheckListener)
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        class CheckBoxViewHolder(
                val mItem: CheckBox,
                val onItemCheckListener: (Product.Option) -> Unit
        ) : RecyclerView.ViewHolder(mItem) {


            fun onBind(item: Product.Option) {

                mItem.layoutParams = LayoutParamsFactory.createLayoutParams(
                        LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), 5, rightMargin = 16f
                )
                mItem.setPadding(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())


                mItem.text = item.text
                // The option's saved tick is shown with no listener set, so showing it reports nothing.
                mItem.setOnCheckedChangeListener(null)
                mItem.isChecked = item.isSelected

                // Set after the saved tick is shown. Each user toggle stores isChecked in the
                // option, then calls the callback.
                mItem.onCheckedChange { buttonView, isChecked ->
                    item.isSelected = isChecked
                    onItemCheckListener(item)
                }
            }
        }
    }
}
