/*
 * Common RecyclerView holder base, typed by the SpecificationItem subtype it displays.
 */
package shop.specification

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SpecificationViewHolder<T : SpecificationItem<*>>(view: View) : RecyclerView.ViewHolder(view)
