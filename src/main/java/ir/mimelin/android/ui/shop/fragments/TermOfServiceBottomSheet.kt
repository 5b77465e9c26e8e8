/*
 * Shows terms-of-service entries in a bottom sheet built in code, with a scrolling list above a
 * divider and a close button. Callers pass entries through setItems, which copies them into the
 * fragment's own list, and the inner adapter reads that same list for its count and for binding.
 * onCreateView builds the views and assigns rv. onViewCreated runs after it and attaches the
 * layout manager and adapter. Each entry becomes an item view holding a title and a justified
 * description.
 */
package ir.mimelin.android.ui.shop.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.ViewFactories

import app.ui.ext.FontUtils
import app.ui.ext.ViewExtensions

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.TermsOfServicesItem


import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.onClick

class TermOfServiceBottomSheet : BottomSheetDialogFragment() {
    /**
     * Assigned only inside onCreateView, so reading it before the view is created throws, because
     * it is lateinit.
     */
    lateinit var rv: RecyclerView
    /**
     * Owned by the fragment and shared with TermsAdapter, which indexes into it directly.
     */
    private val items: ArrayList<TermsOfServicesItem> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run after onCreateView, which is the only place rv is assigned.
        rv.layoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false)

        rv.adapter = TermsAdapter()
    }

    /**
     * Builds the whole sheet from the activity's context. RTL direction mirrors margins and child
     * alignment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout =
        requireActivity().verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundResource(R.drawable.bg_drawable_top_round20)

            rv = recyclerView()
            // A height of 0 with weight 1 gives the list only the space left after the divider and
            // button, so the button stays visible at the bottom even with many entries.
            addView(rv, LinearLayout.LayoutParams(matchParent, 0).apply {
                topMargin = dip(24)
                weight = 1f
            })

            addView(
                ViewFactories.divider(context),
                LinearLayout.LayoutParams(matchParent, ViewExtensions.dividerHeight(context))
            )

            // The dimension is returned in pixels as a float and truncated to an int for
            // cornerRadius.
            val buttonCornerRadius = context.resources.getDimension(R.dimen.corners20).toInt()
            addView(MaterialComponentsStyles(context).button.unelevated {
                id = View.NO_ID
                setIconTintResource(R.color.secondaryColorVariant)
                typeface = ResourcesCompat.getFont(context, R.font.fa_medium)
                textSize = 14f
                setText(R.string.text_close)
                setTextColor(color(R.color.primaryTextColor))
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.ripple)
                cornerRadius = buttonCornerRadius
                // A ColorStateList uses the first state set that matches. An enabled button gets
                // the first color and a disabled one the second.
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.secondaryColorVariant),
                        ContextCompat.getColor(context, R.color.colorPrimaryVariant)
                    )
                )

                // The only way out the sheet itself provides is dismissing the dialog.
                onClick {
                    dismiss()
                }
            }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                horizontalMargin = dip(16)
                topMargin = dip(16)
                bottomMargin = dip(24)
            })

        }

    /**
     * Replaces the current entries rather than appending, and returns this so it can be chained.
     * The elements are copied, so later changes to the caller's list do not reach this one.
     */
    fun setItems(items: List<TermsOfServicesItem>): TermOfServiceBottomSheet = apply {
        this.items.clear()
        this.items.addAll(items)
    }

    inner class TermsAdapter :
        RecyclerView.Adapter<TermsAdapter.ItemViewHolder>() {

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // position stays within 0 until getItemCount, which is the size of the shared list.
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemViewHolder =
            ItemViewHolder(ItemView(parent.context))

        override fun getItemCount(): Int = items.size

        inner class ItemViewHolder(private val mItemView: ItemView) :
            RecyclerView.ViewHolder(mItemView) {
            fun bind(data: TermsOfServicesItem) {
                mItemView.tvTitle.text = data.title
                mItemView.tvDescription.text = data.description

                // Set on every bind so each row fills the list's width and grows to fit its text.
                mItemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        inner class ItemView(context: Context) : LinearLayout(context) {
            val tvTitle: TextView = textView {
                typeface = FontUtils.faMd(context)
                textSize = 14f
                setTextColor(color(R.color.onSurfaceColor50))
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            val tvDescription: TextView = textView {
                typeface = FontUtils.faBd(context)
                textSize = 12f
                setTextColor(color(R.color.backgroundSecondaryColor))
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                // justificationMode exists only from API 29 (Q). On older versions the description
                // keeps plain start alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                }
            }

            /**
             * init runs after the property initializers above, so both TextViews already exist
             * here. The order of the addView calls places the title above the description.
             */
            init {
                this.layoutDirection = View.LAYOUT_DIRECTION_RTL
                orientation = VERTICAL
                addView(tvTitle, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    horizontalMargin = dip(16)
                    topMargin = dip(16)
                })
                addView(tvDescription, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    horizontalMargin = dip(16)
                    topMargin = dip(8)
                })
            }
        }
    }
}
