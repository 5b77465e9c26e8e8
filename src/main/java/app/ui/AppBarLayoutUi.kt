package app.ui

import android.app.Activity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dsl.AnkoComponent
import ir.mimelin.android.R

/**
 * The app bar of a layout built in code: [createAppBar] on the layout's context.
 */
fun AnkoComponent.appBarLayoutUi(
    @StringRes title: Int,
    @DrawableRes navigationIconRes: Int? = R.drawable.ic_back,
    navigationOnClick: ((View) -> Unit)? = {
        (ctx as? Activity)?.onBackPressed()
    },
    init: AppBarView.() -> Unit = {}
): AppBarView = ctx.createAppBar(title, navigationIconRes, navigationOnClick, init = init)

/** A divider line on the layout's context. */
fun AnkoComponent.createDivider(): View = ctx.createDivider()
