/*
 * Builds the app bar from a Context or from a splitties Ui host, runs an optional init block on it
 * and returns it. By default the bar shows a back icon whose click calls onBackPressed when the
 * context is an Activity.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.R
import splitties.views.dsl.core.Ui

fun Context.createAppBar(
    @StringRes title: Int,
    @DrawableRes navigationIcon: Int? = R.drawable.ic_back,
    navigationListener: ((View) -> Unit)? = {
        if (this is Activity) {
            // On a non-Activity context the default navigation click does nothing.
            onBackPressed()
        }
    },
    @DrawableRes action: Int? = null,
    actionListener: ((View) -> Unit)? = null,
    init: AppBarView.() -> Unit = {}
): AppBarView {
    val appBar = AppBarViewImpl(
        this,
        title,
        navigationIcon,
        navigationListener,
        action,
        actionListener
    )
    // Runs after the whole view tree is built, so the block can use every view the bar exposes.
    init(appBar)
    return appBar
}

/**
 * Passes everything on to the host's ctx with the same defaults.
 */
fun Ui.createAppBarFromHost(
    @StringRes title: Int,
    @DrawableRes navigationIcon: Int? = R.drawable.ic_back,
    navigationListener: ((View) -> Unit)? = {
        if (ctx is Activity) {
            (ctx as Activity).onBackPressed()
        }
    },
    @DrawableRes action: Int? = null,
    actionListener: ((View) -> Unit)? = null,
    init: AppBarView.() -> Unit = {}
): AppBarView =
    ctx.createAppBar(
        title,
        navigationIcon,
        navigationListener,
        action,
        actionListener,
        init
    )
