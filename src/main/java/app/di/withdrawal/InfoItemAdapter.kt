/*
 * Builds each row in code rather than from a layout: a horizontal LinearLayout holding a square
 * icon and a vertical column of two TextViews, sized from dp by the display density. The adapter
 * keeps the list it was given and replaces its contents in place on setItems, so the caller's list
 * changes too. Binding reads each InfoItem's styling fields, where 0 means unset for colors and
 * fonts; unset values give no tint, an untouched text color and the default typeface.
 */
package app.di.withdrawal

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.info.InfoItem

/**
 * Shows [InfoItem] rows: the icon beside the top line, the content line below (hidden when empty).
 */
class InfoItemAdapter(private val items: ArrayList<InfoItem>, private val context: Context) :
    RecyclerView.Adapter<InfoItemAdapter.Holder>() {

    class Holder(view: LinearLayout, val icon: ImageView, val topLine: TextView, val content: TextView) :
        RecyclerView.ViewHolder(view)

    fun setItems(items: List<InfoItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder builds the same row whatever the type, so distinct types only keep
     * recycled holders in separate pools.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // At density 2.0 pad is 32 px and the icon 48 px; toInt truncates, so at 1.5 they are 24
        // and 36.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val size = (24 * context.resources.displayMetrics.density).toInt()
        val icon = ImageView(context)
        val topLine = TextView(context)
        val content = TextView(context)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Vertical padding is half the horizontal, and the icon's end margin is half of pad as
            // well.
            setPadding(pad, pad / 2, pad, pad / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(icon, LinearLayout.LayoutParams(size, size).apply { marginEnd = pad / 2 })
            // Width 0 with weight 1 lets this text column take all the space left after the icon
            // and its margin.
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(topLine, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return Holder(row, icon, topLine, content)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Image, visibility and tint are set on every bind, so a recycled holder does not keep the
        // previous row's icon; a null topLineStart hides it with GONE, letting the text column
        // take its width.
        holder.icon.setImageDrawable(item.topLineStart?.let { ContextCompat.getDrawable(context, it) })
        holder.icon.visibility = if (item.topLineStart != null) View.VISIBLE else View.GONE
        holder.icon.imageTintList = if (item.topLineColor != 0) ColorStateList.valueOf(ContextCompat.getColor(context, item.topLineColor)) else null
        style(holder.topLine, item.topLineText, item.topLineTypeFace, item.topLineMaxLines, item.topLineGravity)
        // topLineTextColor goes to setTextColor as a color value, while topLineColor and
        // contentTextColor are resource ids resolved through ContextCompat first.
        if (item.topLineTextColor != 0) holder.topLine.setTextColor(item.topLineTextColor)
        style(holder.content, item.contentText, item.contentTextTypeFace, item.contentTextMaxLines, item.contentTextGravity)
        if (item.contentTextColor != 0) holder.content.setTextColor(ContextCompat.getColor(context, item.contentTextColor))
        // Null and zero-length content both hide the line.
        holder.content.visibility = if (item.contentText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun style(view: TextView, text: String?, font: Int, maxLines: Int, gravity: Int) {
        view.text = text
        view.maxLines = maxLines
        // Only the value 2 aligns to the end; every other value, 0 included, aligns to the start.
        view.gravity = if (gravity == 2) Gravity.END else Gravity.START
        // ResourcesCompat.getFont loads the font resource synchronously on the binding thread.
        view.typeface = if (font != 0) ResourcesCompat.getFont(context, font) else Typeface.DEFAULT
    }
}
