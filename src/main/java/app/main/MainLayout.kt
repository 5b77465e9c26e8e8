/*
 * Builds the main screen's view tree in code: a hidden top bar with a logo and divider, a bottom
 * navigation bar with checked and unchecked colors, and a fragment container, all placed in a
 * ConstraintLayout exposed as rootLayout. Properties initialize in declaration order, so appBarUi,
 * contentLayout and bottomNavigation already exist when rootLayout adds and constrains them. Views
 * start with NO_ID and get ids through existingOrNewId only where a constraint refers to them;
 * fragmentContainer alone gets the fixed id R.id.container.
 */
package app.main

import splitties.views.existingOrNewId
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.fragment.app.FragmentContainerView
import app.layout.createLayoutParams
import app.ui.appBarLayoutUi
import app.ui.createDivider
import app.ui.ext.dividerHeight
import app.ui.ext.setGone
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import dsl.themedContext
import dsl.viewFactory
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopActivity
import styles.LayoutBuilder
import theme.contextCreator
import splitties.views.dsl.core.matchParent
class MainLayout(override val ctx: Context) : MainLayoutView {

    val ui = LayoutBuilder(ctx)

    private val appBarUi = appBarLayoutUi(
            title = R.string.app_name,
            navigationIconRes = R.drawable.ic_home_white24dp,
            navigationOnClick = {
                if(ctx is Activity) {
                    // Tapping the navigation icon opens ShopActivity with the idType extra only
                    // when ctx is an Activity; other contexts ignore the click.
                    val intent = Intent(ctx, ShopActivity::class.java).apply {
                        putExtra("idType", "transaction_id")
                    }
                    ctx.startActivity(intent)
                }
            },
            init = {
                val group = emptyAppBarLayout
                val imageView = viewFactory(this.ctx).createView(ImageView::class.java, themedContext(this.ctx, 0))
                imageView.id = View.NO_ID
                imageView.setImageResource(R.drawable.logo_white)
                group.addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // This gravity is overwritten by Gravity.CENTER below, and width and height
                    // replace WRAP_CONTENT with matchParent, so the logo fills the bar and is
                    // centered.
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY

                    width = matchParent
                    height = matchParent
                    gravity = Gravity.CENTER
                })
                setToolbarShown(true)
            })

    val contentLayout = LinearLayout(themedContext(ctx, 0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL

        // Starting gone, the bar and divider take no space, and ConstraintLayout collapses the
        // gone view so the fragment container below it reaches the top.
        setGone()
        addView(appBarUi.rootLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(createDivider(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dividerHeight))
    }

    override val bottomNavigation = BottomNavigationView(
            themedContext(ui.context.contextCreator(), 0),
            null,
            ir.mimelin.android.R.attr.Widget_MaterialComponents_BottomNavigationView).apply {
        // The first matching state wins: unchecked items use grey_100 and checked items use
        // ap_200; text and icon tint share this list.
        val navigationMenuTextColorStateList = ColorStateList(
                arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(
                        ContextCompat.getColor(context, R.color.grey_100),
                        ContextCompat.getColor(context, R.color.ap_200)
                )
        )

        id = View.NO_ID
        labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        // Density times 0f is always 0, so the bar gets no elevation shadow.
        elevation = context.resources.displayMetrics.density * 0f
        itemTextColor = navigationMenuTextColorStateList
        itemIconTintList = navigationMenuTextColorStateList
        itemRippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ap_100))
    }

    override val fragmentContainer = FragmentContainerView(ctx).apply {
        id = R.id.container
    }

    override val rootLayout: ConstraintLayout = ConstraintLayout(themedContext(ctx, 0)).apply {
        id = View.NO_ID

        // A width of 0 with both start and end constraints stretches the view across the parent.
        addView(contentLayout, createLayoutParams(0, 0).apply {
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })
        addView(bottomNavigation, createLayoutParams(0, 0).apply {
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })
        // Added after bottomNavigation, this divider is drawn over the navigation bar's top edge,
        // since its top is aligned to that bar's top.
        addView(createDivider(), createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dividerHeight).apply {
            // Constraints refer to views by id, so the anchor's id is taken through existingOrNewId
            // despite the NO_ID above.
            topToTop = bottomNavigation.existingOrNewId
            validate()
        })
        // Size 0 by 0 with all four constraints fills exactly the space between the top bar and
        // the bottom navigation.
        addView(fragmentContainer, createLayoutParams(0, 0).apply {
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToBottom = contentLayout.existingOrNewId
            bottomToTop = bottomNavigation.existingOrNewId
            validate()
        })
    }
}
