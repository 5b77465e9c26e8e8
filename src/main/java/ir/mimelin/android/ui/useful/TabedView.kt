/*
 * Builds a two-part container in which a tab layout fills one frame and a ViewPager with a shadow
 * overlay fills the other, all inflated into this MotionLayout during construction. It reads
 * colorPrimary from the theme and uses it for the root, the tab strip and its frame. The lateinit
 * fields are set inside init, so they are ready once the constructor returns. A host then attaches
 * an adapter to mViewPager and links mTabLayout to it.
 */
package ir.mimelin.android.ui.useful

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager.widget.ViewPager
import app.databinding.FrameContainerBinding
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.CustomTabLayout
import app.bill.LayoutParamsFactory

class TabedView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(mContext, attrs, defStyleAttr) {

    lateinit var mViewPager: ViewPager
    lateinit var mTabLayout: CustomTabLayout
    lateinit var mTabLayoutFrame: FrameLayout
    lateinit var mViewPagerFrame: FrameLayout

    init {
        initViews()
    }

    fun initViews() {
        // Inflating with attach true adds the layout's leftFrame and rightFrame under this
        // MotionLayout.
        FrameContainerBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
            .also { binding ->
                val tv = TypedValue()
                // Takes the primary color from the styled attributes; it falls back to 0 if
                // unresolved, and the array is recycled once read.
                val ta =
                    mContext.obtainStyledAttributes(tv.data, intArrayOf(com.yalantis.ucrop.R.attr.colorPrimary))
                val primaryColor = ta.getColor(0, 0)
                ta.recycle()

                binding.root.setBackgroundColor(primaryColor)

                // Unlike the toolbar variant, no tab gravity or indicator gravity is set, so
                // CustomTabLayout's defaults apply.
                mTabLayout = CustomTabLayout(mContext)
                mTabLayout.background = ColorDrawable(primaryColor)
                mTabLayout.setSelectedTabIndicatorColor(mContext.getColorCompat(R.color.scene_background))
                // The tab strip fills leftFrame fully, inside 4dp horizontal padding painted in
                // the same primary color.
                binding.leftFrame.apply {
                    setPadding(4.dpToPxInt(), 0, 4.dpToPxInt(), 0)
                    background = ColorDrawable(primaryColor)
                    addView(
                        mTabLayout,
                        LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent())
                    )
                }.also { mTabLayoutFrame = it }

                mViewPager = ViewPager(mContext).apply {
                    // A fixed id lets a fragment-based pager adapter find its container; it is
                    // shared with any other view using R.id.view_pager.
                    id = R.id.view_pager
                    // Up to three pages on each side of the current one stay alive.
                    offscreenPageLimit = 3
                }

                binding.rightFrame.apply {
                    val shadow = ImageView(context).apply {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_shadow_bottom))
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                    addView(
                        mViewPager,
                        LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent())
                    )
                    addView(
                        shadow, LayoutParamsFactory.createFrameWithGravity(LayoutParamsFactory.matchParent(), 4.dpToPxInt(), 48)
                    )
                    // The shadow, added after the pager, is brought to the front so it stays drawn
                    // above the pager's content.
                    shadow.bringToFront()
                }.also { mViewPagerFrame = it }
            }
    }


}
