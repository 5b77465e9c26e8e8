/*
 * Builds a screen frame with a toolbar, a tab strip and a ViewPager, all inflated into this
 * MotionLayout during construction. It reads colorPrimary from the theme and paints the root, the
 * toolbar, the tab frame and the tabs with it. The tab layout goes into the binding's frameLayout;
 * the pager and a 4dp shadow image go into contentFrame. The public lateinit views are all set
 * once init returns, so a host can attach its adapter and link the tabs to the pager.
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
import com.google.android.material.tabs.TabLayout
import app.databinding.MotionToolbarBinding
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.CustomTabLayout
import ir.mimelin.android.widget.CustomToolbar
import app.bill.LayoutParamsFactory

class TabedActivityView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(mContext, attrs, defStyleAttr) {

    lateinit var ivBack: ImageView
    lateinit var mToolbar: CustomToolbar
    lateinit var mViewPager: ViewPager
    lateinit var mTabLayout: CustomTabLayout
    lateinit var mTabLayoutFrame: FrameLayout
    lateinit var mViewPagerFrame: FrameLayout

    init {
        initViews()
    }

    fun initViews() {
        // Passing this with attach true makes the inflated layout's views children of this
        // MotionLayout.
        MotionToolbarBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
            .also { binding ->
                mToolbar = binding.toolbar
                ivBack = binding.imageView
                val tv = TypedValue()
                // Reads one attribute; getColor(0, 0) falls back to 0 when it is unresolved. The
                // TypedArray is recycled right after the read.
                val ta =
                    mContext.obtainStyledAttributes(tv.data, intArrayOf(com.yalantis.ucrop.R.attr.colorPrimary))
                val primaryColor = ta.getColor(0, 0)
                ta.recycle()

                binding.root.setBackgroundColor(primaryColor)
                // Zero elevation drops the toolbar's own shadow; the visible shadow here is the
                // image added over the pager below.
                mToolbar.setElevation(0f)
                mToolbar.setBackgroundColor(primaryColor)

                mTabLayout = CustomTabLayout(mContext).apply {
                    setTabGravity(TabLayout.GRAVITY_FILL)
                    setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
                }
                mTabLayout.background = ColorDrawable(primaryColor)
                mTabLayout.setSelectedTabIndicatorColor(mContext.getColorCompat(R.color.scene_background))

                binding.frameLayout.apply {
                    setPadding(4.dpToPxInt(), 0, 4.dpToPxInt(), 0)
                    background = ColorDrawable(primaryColor)
                    addView(
                        mTabLayout,
                        LayoutParamsFactory.createFrameWithGravity(LayoutParamsFactory.matchParent(), 40, 80)
                    )
                }.also { mTabLayoutFrame = it }

                mViewPager = ViewPager(mContext).apply {
                    // A fixed id lets a fragment-based pager adapter find its container; two such
                    // views in one hierarchy would share this id.
                    id = R.id.view_pager
                    // This sets the toolbar's icon, not a pager property, even though it sits
                    // inside the pager's apply block.
                    mToolbar.setIcon(R.drawable.ic_chevron_right_24dp)
                    // Keeps three pages on each side of the current one alive, so up to seven
                    // pages stay attached.
                    offscreenPageLimit = 3
                }

                binding.contentFrame.apply {
                    val shadow = ImageView(context).apply {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_shadow_bottom))
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                    addView(
                        mViewPager, LayoutParamsFactory.createFrame(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent())
                    )
                    addView(
                        shadow, LayoutParamsFactory.createFrameWithGravity(LayoutParamsFactory.matchParent(), 4.dpToPxInt(), 48)
                    )
                    // Added after the pager and brought to the front, so the shadow draws over the
                    // pager's top strip.
                    shadow.bringToFront()
                }.also { mViewPagerFrame = it }
            }
    }
}
