/*
 * Builds a tabbed screen in code: a coordinator layout holding an optional app bar, a tab strip
 * above a ViewPager, and a floating action button anchored to the pager. Each added fragment goes
 * into one shared FragmentTabAdapter and into a parallel icon list, and its page index may also go
 * into fabPages. After each addition, refresh rebuilds the custom view of every tab. The pager,
 * tab strip and adapter are wired once by setupTabs during construction. A page-change listener
 * then shows or hides the button by looking up the selected index in fabPages.
 */
package ir.mimelin.android.widget.splitties

import app.bill.FragmentTabAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R
import ir.mimelin.android.utils.setTintCompat
import styles.LayoutBuilder
import splitties.dimensions.dip
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.coordinatorlayout.lParams
import splitties.views.dsl.core.*
import splitties.views.dsl.material.floatingActionButton
import app.ui.ext.FontUtils
import app.ui.ext.getDimen
import styling.TextStyler
import app.ui.AppBarView
import app.ui.TabHost
import app.ui.createAppBarFromHost
import app.ui.createDivider as divider
import splitties.views.backgroundColorResource

class TabUiImp(

	override val ctx: Context,
	private val appBarEnabled: Boolean,
	private val fragmentManager: FragmentManager,
	onFabClickListener: (button: FloatingActionButton, currentPagerItem: Int) -> Unit

) : TabHost {

	/**
	 * Parallel to the adapter's pages: entry i holds the icon for page i, which refresh reads by
	 * the same index, so entries must be added in page order.
	 */
	private val fragments = ArrayList<FragmentWithIcon>()

	private val primaryColor: Int

	fun hasAppBar() = appBarEnabled

	fun getPagerAdapter() = pagerAdapter

	val fabClickListener = onFabClickListener

	/**
	 * Property initializers and init blocks run in source order, so this block must stay above the
	 * tabLayout and fab initializers that read primaryColor.
	 */
	init {

		val typedValue = TypedValue()
		// With resolveRefs set to true, a reference to a color resource is followed, so data ends
		// up as the final color value.
		ctx.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
		primaryColor = typedValue.data
	}

	private val contextWrapper = LayoutBuilder(ctx)
	private val pagerAdapter: FragmentTabAdapter = FragmentTabAdapter(fragmentManager)

	@Keep
	data class FragmentWithIcon(
		val fragment: Fragment,
		val icon: Int? = null
	)

	private lateinit var tabContainer: FrameLayout

	override val root: CoordinatorLayout

	private val appBarHolder = createAppBarFromHost(
		R.string.tabs_title
	).apply {
		(materialToolbar.layoutParams as? AppBarLayout.LayoutParams)?.apply {
			// Scroll, enter-always and snap together make the toolbar scroll away with the
			// content, come back on any upward scroll and settle fully open or closed; if the
			// params are not AppBarLayout params, the safe cast leaves them unchanged.
			scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
					AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
					AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
		}
	}

	private val tabLayout = contextWrapper.tabLayout {
		backgroundColorResource = android.R.color.transparent
		setSelectedTabIndicator(ContextCompat.getDrawable(context, R.drawable.tablayout_indicator))
		setSelectedTabIndicatorHeight(dip(3))
		setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
		setSelectedTabIndicatorColor(primaryColor)
		setTabTextColors(
			ContextCompat.getColor(context, R.color.dark_gray), // normal state text color
			primaryColor
		)
	}

	override val viewPager = ViewPager(ctx).apply {
		// The pager needs a real id so the FAB can anchor to it. It stays the same on recreation,
		// so restored fragments find their container again.
		id = R.id.view_pager
	}

	/**
	 * Page indices that show the action button when selected; each one is the adapter count at the
	 * moment its tab was added.
	 */
	private val fabPages = ArrayList<Int>()

	private val fab = ctx.floatingActionButton(R.id.bottom_action_button) {
		backgroundTintList = ColorStateList.valueOf(primaryColor)
		setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_emit))
		hide()
	}.apply {
		drawable?.setTintCompat(getDimen(R.color.on_primary))
		// The callback receives the pager position at click time, not at creation.
		setOnClickListener { fabClickListener.invoke(this, viewPager.currentItem) }
	}

	init {

		root = ctx.coordinatorLayout {

			// The toolbar is added only when appBarEnabled; the content below uses
			// ScrollingViewBehavior to position itself relative to an app bar.
			if (hasAppBar()) {
				add(toolbarHost.root,
					lParams(width = matchParent, height = wrapContent) {
						width = matchParent
						height = wrapContent
					})
			}

			add(verticalLayout {

				add(frameLayout {
					tabContainer = this
					backgroundColorResource = R.color.cities_list_background
					setPadding(dip(4), 0, dip(4), 0)
					// The strip fills a 44dp container, but each addTabWithTag call replaces that
					// height with 54 or 94 dp.
					add(getTabLayout(), lParams(
						width = matchParent,
						height = matchParent
					))
				}, LinearLayout.LayoutParams(matchParent, dip(44)))

				add(divider(), LinearLayout.LayoutParams(matchParent, dip(0.5f)))

				add(frameLayout {

					add(viewPager, this@coordinatorLayout.lParams(
						width = wrapContent,
						height = wrapContent
					) {
						width = matchParent
						height = matchParent
						behavior = AppBarLayout.ScrollingViewBehavior()
					})

				}, lParams(
					width = wrapContent,
					height = wrapContent
				) {
					// Zero height with weight 1 gives the pager all vertical space left under the
					// tab strip and the divider.
					width = matchParent
					height = 0
					weight = 1f
				})

			}, lParams(width = wrapContent, height = wrapContent) {
				width = matchParent
				height = matchParent
				behavior = AppBarLayout.ScrollingViewBehavior()
			})

			add(floatingButton, lParams(
				width = wrapContent,
				height = wrapContent
			) {
				// Anchoring depends on the pager's fixed id; the button sits bottom-start with
				// 32dp margins.
				anchorId = viewPager.id
				gravity = Gravity.BOTTOM or Gravity.START
				anchorGravity = Gravity.BOTTOM or Gravity.START
				bottomMargin = dip(32)
				val startMargin = dip(32)
				// marginStart needs API 17, older versions fall back to the left margin
				if (Build.VERSION.SDK_INT >= 17) marginStart = startMargin
				else leftMargin = startMargin
			})
		}

		setupTabs()

		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

			}

			override fun onPageSelected(position: Int) {
				// For example, if the first and third tabs were added with addToFabPages, fabPages
				// is [0, 2], and selecting index 1 hides the button.
				if (fabPages.contains(position))
					fab.show()
				else {
					fab.hide()
					// Collapses and deactivates the button while it is hidden, so it does not come
					// back still expanded.
					floatingButton.setExpanded(false)
					floatingButton.isActivated = false
				}
			}

		})

	}

	override val toolbarHost: AppBarView get() = appBarHolder

	fun getTabLayout(): TabLayout {
		return tabLayout
	}

	/**
	 * Lets callers write 2.fragment to ask the adapter for the item at index 2.
	 */
	override val Int.fragment: Fragment
		get() = getPagerAdapter().getItem(this)

	override fun addTab(fragment: Fragment, title: Int, addToFabPages: Boolean, icon: Int?) {

		addTabWithTag(
			fragment = fragment,
			title = ctx.getString(title),
			addToFabPages = addToFabPages,
			icon = icon
		)

	}

	override val floatingButton: FloatingActionButton get() = fab

	/**
	 * A null title becomes an empty string, and the third argument is forwarded as addToFabPages.
	 */
	override fun addTab(fragment: Fragment, title: String?, showLabel: Boolean, iconResID: Int?) =
		addTabWithTag(fragment, title ?: "", showLabel, iconResID)

	fun addTabWithTag(fragment: Fragment, title: String, addToFabPages: Boolean, icon: Int?) {

		if (addToFabPages)
			// The count is read before the fragment is added, so it equals the new page's index:
			// with two pages already present, the new page is index 2.
			fabPages.add(pagerAdapter.count)

		fragments.add(FragmentWithIcon(fragment, icon))

		pagerAdapter.addFragment(fragment, title)

		pagerAdapter.notifyDataSetChanged()

		// tabs showing an icon need a taller container
		this@TabUiImp.tabContainer.setLayoutParams(
			LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				fragments.any { it.icon != null }.let {
					// 94dp when any tab has an icon, otherwise 54dp; one icon tab is enough to
					// make the whole strip taller.
					dip(if (it) 94 else 54)
				}
			)
		)

		// Rebuilds the custom views of all tabs after the adapter change.
		refresh()

		// Up to three tabs share the width; a fourth tab switches the strip to scrolling.
		if (pagerAdapter.count < 4) tabLayout.tabMode = TabLayout.MODE_FIXED
		else tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
	}

	fun getFragmentManager(): FragmentManager {
		return fragmentManager
	}

	/**
	 * Resolves colorPrimary again on each call, so the current theme color is used.
	 */
	override fun refresh() {

		val typedValue = TypedValue()
		ctx.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)

		val activeColor = typedValue.data

		val tabPadding = dip(0)
		getTabLayout().setPadding(
			tabPadding,
			tabPadding,
			tabPadding,
			tabPadding
		)

		// With no adapter or zero pages, nothing is built.
		val count = viewPager.adapter?.count ?: 0

		if (count > 0) {

			for (i in 0 until count) {

				val view = TextView(ctx).apply {
					TextStyler.styleTab(this)
				}

				// Color state lists take the first matching entry: selected tabs get the active
				// color, and the empty array matches every other state.
				val states = arrayOf(
					intArrayOf(android.R.attr.state_selected),
					intArrayOf()
				)

				val colors = intArrayOf(
					activeColor,
					ContextCompat.getColor(ctx, R.color.dark_gray)
				)

				view.apply {
					text = viewPager.adapter?.getPageTitle(i)
					gravity = Gravity.CENTER
					setTypeface(FontUtils.getTypeface(ctx))
					setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
					setTextColor(ColorStateList(states, colors))

					// Marks the current page as selected up front, so its label starts in the
					// active color.
					if (i == viewPager.currentItem)
						isSelected = true
				}

				getTabLayout().getTabAt(i)?.apply {

					customView = ctx.verticalLayout {

						// Relies on fragments having an entry for every adapter index.
						if (fragments[i].icon != null) {
							add(imageView {
								gravity = Gravity.CENTER
								fragments[i].icon?.let {
									setImageResource(it)
									// image tint lists need API 21
									if (Build.VERSION.SDK_INT >= 21)
										imageTintList = ColorStateList(states, colors)
									else
										setColorFilter(activeColor)
								}
							}, lParams(width = dip(24), height = dip(24)) {
								gravity = Gravity.CENTER
								topMargin = dip(16)
							})
						}

						add(view, lParams(width = wrapContent, height = 0) {
							weight = 1f
							bottomMargin = dip(8)
							gravity = Gravity.CENTER
						})

						// Runs after the layout is attached to the tab, then replaces the params
						// the tab gave it with match-parent ones aligned to the bottom.
						post {
							layoutParams = LinearLayout.LayoutParams(matchParent, matchParent).apply {
								gravity = Gravity.BOTTOM
							}
						}

					}
				} //end_of_getTabAt
			}
		}
	}

	/**
	 * Attached in setupTabs but reacts to no tab event.
	 */
	class TabNoOpListener : TabLayout.OnTabSelectedListener {
		override fun onTabReselected(tab: TabLayout.Tab?) {
		}

		override fun onTabUnselected(tab: TabLayout.Tab?) {
		}

		override fun onTabSelected(tab: TabLayout.Tab?) {
		}

	}

	/**
	 * Clears the adapter, the icon list and the button pages together, so their indices stay in
	 * step for later additions.
	 */
	override fun clearTabs() {
		pagerAdapter.clear()
		fragments.clear()
		fabPages.clear()
	}

	private fun setupTabs() {
		viewPager.adapter = getPagerAdapter()
		getTabLayout().setupWithViewPager(viewPager)
		// Keeps two pages on each side of the current one alive.
		viewPager.offscreenPageLimit = 2
		getTabLayout().addOnTabSelectedListener(TabNoOpListener())
	}

}
