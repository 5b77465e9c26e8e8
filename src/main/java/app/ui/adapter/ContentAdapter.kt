/*
 * Renders a list of markup items as a vertical stream of image sliders, two heading levels,
 * paragraphs, bullet lists, numbered lists and images. getItemViewType maps each item's type
 * string to a view-type code. onCreateViewHolder builds a view in code, styled for that code, and
 * onBindViewHolder hands the holder the matching field of the item, such as slider or heading1.
 * The only state is liveItems: setItems replaces it and clearItems empties it, and each of them
 * refreshes the whole list. An item with an unrecognised type gets a blank view and is never
 * bound.
 */
package app.ui.adapter

import ir.mimelin.android.R
import android.content.Context
import android.graphics.Color
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.markup.MarkupResponse
import app.ui.ext.loadImageWithDefaults
import app.ui.ext.setSelectableItemBackground
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.bannerslider.Slider

/**
 * context is the adapter's own Context. It is used only for the blank fallback view and for image
 * loading; every other row view is built with the parent's context.
 */
class ContentAdapter(
    val context: Context,
) : RecyclerView.Adapter<ContentAdapter.BaseContentViewHolder<*>>() {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder switches on. An
     * unrecognised type returns -1, which none of these codes match.
     */
    companion object {
        private const val SLIDER = 0
        private const val HEADER_1 = 1
        private const val HEADER_2 = 2
        private const val NORMAL_TEXT = 3
        private const val BULLET = 4
        private const val IMAGE = 5
        private const val NUMBERING = 6
    }

    /**
     * The adapter owns this list. setItems copies elements into it, so later changes to the
     * caller's list are not seen until setItems is called again.
     */
    private var liveItems = ArrayList<MarkupResponse.MarkupItem>()

    fun setItems(data: ArrayList<MarkupResponse.MarkupItem>) {
        // Clearing before addAll makes this a full replacement rather than an append, and
        // notifyDataSetChanged then rebinds every row.
        liveItems.clear()
        liveItems.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Empties the content. getItemCount then returns 0, so the list shows no rows.
     */
    fun clearItems() {
        liveItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the holder's class rather than on the view type, and each holder reads its own
     * field of the item. EmptyViewHolder matches no branch, so unknown items stay unbound.
     */
    override fun onBindViewHolder(holder: BaseContentViewHolder<*>, position: Int) {
        val item = liveItems[position]
        when (holder) {
            is SliderViewHolder -> holder.bind(item.slider)
            is HeaderViewHolder -> {
                // Both heading levels share HeaderViewHolder, so the view type is recomputed to
                // choose between heading1 and heading2.
                val headerItem = if (getItemViewType(position) == HEADER_1) {
                    item.heading1
                } else {
                    item.heading2
                }
                holder.bind(headerItem)
            }
            is NormalTextViewHolder -> holder.bind(item.normalText)
            is BulletViewHolder -> holder.bind(item.bullet)
            is ImageViewHolder -> holder.bind(item.image)
            is NumberingViewHolder -> holder.bind(item.numbering)
        }
    }

    /**
     * Every row view is built in code without layout inflation, and padding and margins go through
     * dpToPxInt so they are given in dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseContentViewHolder<*> {
        return when (viewType) {
            // The slider spans the full width, sits 16dp below the previous row and has its
            // indicator animation switched off.
            SLIDER -> SliderViewHolder(
                Slider(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = 16.dpToPxInt()
                    }
                    setupSlider()
                    clipToPadding = false
                    setAnimateIndicators(false)
                    setInterval(5000)
                },
            )
            // HSTextView(context, font resource, text size in sp, text color resource)
            HEADER_1 -> HeaderViewHolder(
                HSTextView(
                    parent.context,
                    R.font.title_font,
                    20f,
                    R.color.option_text,
                ).apply {
                    // Padding is 16dp left and right and 4dp top and bottom, the same as the
                    // heading-2 rows.
                    setPadding(
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                    )
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    )
                },
            )
            // Same as HEADER_1 except for the label font and a size of 16 instead of 20.
            HEADER_2 -> HeaderViewHolder(
                HSTextView(
                    parent.context,
                    R.font.label_font,
                    16f,
                    R.color.option_text,
                ).apply {
                    setPadding(
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                    )
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    )
                },
            )
            // Body text has the smallest size (12), and its 12dp bottom padding is larger than the
            // 4dp top padding, which separates consecutive paragraphs.
            NORMAL_TEXT -> NormalTextViewHolder(
                HSTextView(
                    parent.context,
                    R.font.subtitle_font,
                    12f,
                    R.color.item_title_text,
                ).apply {
                    setPadding(
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                        16.dpToPxInt(),
                        12.dpToPxInt(),
                    )
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    )
                },
            )
            // Same as the numbering row except for a left padding of 12dp instead of 16dp.
            BULLET -> BulletViewHolder(
                HSTextView(
                    parent.context,
                    R.font.title_font,
                    14f,
                    R.color.item_title_text,
                ).apply {
                    setPadding(
                        12.dpToPxInt(),
                        4.dpToPxInt(),
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                    )
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    )
                },
            )
            // adjustViewBounds keeps the image's aspect ratio while maxHeight caps it at 200dp.
            // The image is inset 8dp on every side and gets the selectable-item background.
            IMAGE -> ImageViewHolder(
                ImageView(parent.context).apply {
                    adjustViewBounds = true
                    maxHeight = 200.dpToPxInt()
                    setSelectableItemBackground()
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        rightMargin = 8.dpToPxInt()
                        leftMargin = 8.dpToPxInt()
                        topMargin = 8.dpToPxInt()
                        bottomMargin = 8.dpToPxInt()
                    }
                },
            )
            // Numbered lists use the same font, size and color as bullets.
            NUMBERING -> NumberingViewHolder(
                HSTextView(
                    parent.context,
                    R.font.title_font,
                    14f,
                    R.color.item_title_text,
                ).apply {
                    setPadding(
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                        16.dpToPxInt(),
                        4.dpToPxInt(),
                    )
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    )
                },
            )
            else -> EmptyViewHolder(
                View(context),
            )
        }
    }

    /**
     * The count follows liveItems directly, so it changes only through setItems or clearItems.
     */
    override fun getItemCount(): Int = liveItems.size

    /**
     * The type string is matched exactly and is case-sensitive. For example, "heading2" gives 2,
     * while "Heading2" or any other text gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (liveItems[position].type) {
            "slider" -> SLIDER
            "heading1" -> HEADER_1
            "heading2" -> HEADER_2
            "normalText" -> NORMAL_TEXT
            "bullet" -> BULLET
            "image" -> IMAGE
            "numbering" -> NUMBERING
            else -> -1
        }
    }

    /**
     * Each bind creates a new SliderImageAdapter. A missing slider object produces an empty link
     * list, so the slider gets no slides.
     */
    inner class SliderViewHolder(
        private val itemViewSlider: Slider,
    ) : BaseContentViewHolder<MarkupResponse.Slider>(itemViewSlider) {
        fun bind(item: MarkupResponse.Slider?) {
            itemViewSlider.setAdapter(SliderImageAdapter().apply {
                setLinks(item?.links ?: arrayListOf())
            })
        }
    }

    inner class HeaderViewHolder(
        private val itemViewHeader: HSTextView,
    ) : BaseContentViewHolder<MarkupResponse.Header>(itemViewHeader) {
        fun bind(item: MarkupResponse.Header?) {
            // The text is set before Linkify because addLinks scans the view's current text and
            // turns web URLs in it into clickable links.
            itemViewHeader.text = item?.text
            // textColor must be a string that Color.parseColor accepts, such as "#FF0000" or
            // "#80FF0000".
            itemViewHeader.setTextColor(Color.parseColor(item?.textColor))
            Linkify.addLinks(itemViewHeader, Linkify.WEB_URLS)
        }
    }

    inner class NormalTextViewHolder(
        private val itemViewNormalText: HSTextView,
    ) : BaseContentViewHolder<MarkupResponse.NormalText>(itemViewNormalText) {
        fun bind(item: MarkupResponse.NormalText?) {
            itemViewNormalText.text = item?.text
            // Color handling and link handling follow the same steps as the header rows.
            itemViewNormalText.setTextColor(Color.parseColor(item?.textColor))
            Linkify.addLinks(itemViewNormalText, Linkify.WEB_URLS)
        }
    }

    inner class BulletViewHolder(
        private val itemViewBullet: HSTextView,
    ) : BaseContentViewHolder<MarkupResponse.Bullet>(itemViewBullet) {
        fun bind(item: MarkupResponse.Bullet?) {
            // Every entry becomes one line with a two-space indent and a bullet, with no newline
            // after the last one. For example, ["a","b"] gives "  • a\n  • b", and null or empty
            // texts give empty text.
            itemViewBullet.text = buildString {
                item?.texts?.forEachIndexed { index, text ->
                    append("  • ")
                    append(text)
                    if (index < (item.texts.lastIndex)) {
                        appendLine()
                    }
                }
            }
            itemViewBullet.setTextColor(Color.parseColor(item?.textColor))
            Linkify.addLinks(itemViewBullet, Linkify.WEB_URLS)
        }
    }

    inner class NumberingViewHolder(
        private val itemViewNumbering: HSTextView,
    ) : BaseContentViewHolder<MarkupResponse.Numbering>(itemViewNumbering) {
        fun bind(item: MarkupResponse.Numbering?) {
            // Entries are numbered from 1 with a dash and no newline after the last one. For
            // example, ["a","b"] gives "  1- a\n  2- b", and null or empty texts give empty text.
            itemViewNumbering.text = buildString {
                item?.texts?.forEachIndexed { index, text ->
                    append("  ")
                    append(index + 1)
                    append("- ")
                    append(text)
                    if (index < (item.texts.lastIndex)) {
                        appendLine()
                    }
                }
            }
            itemViewNumbering.setTextColor(Color.parseColor(item?.textColor))
            Linkify.addLinks(itemViewNumbering, Linkify.WEB_URLS)
        }
    }

    inner class ImageViewHolder(
        private val itemViewImage: ImageView,
    ) : BaseContentViewHolder<MarkupResponse.Image>(itemViewImage) {
        fun bind(item: MarkupResponse.Image?) {
            // The adapter's context, not the view's context, is passed to the image loader.
            itemViewImage.loadImageWithDefaults(context, item?.link ?: "")
        }
    }

    /**
     * Holder for rows of unknown type. It has no bind method, so its plain View stays empty.
     */
    inner class EmptyViewHolder(
        view: View,
    ) : BaseContentViewHolder<MarkupResponse.NormalText>(view)

    /**
     * T only labels which item class a holder binds; the base class itself has no members beyond
     * ViewHolder.
     */
    abstract class BaseContentViewHolder<T>(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)

}
