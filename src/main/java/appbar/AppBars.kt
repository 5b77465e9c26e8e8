package appbar

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.ui.AppBarView
import app.ui.createDivider
import app.ui.createAppBar as appBarOf

/** The app bar titled [title] on [context], with the default back navigation. */
fun createAppBar(context: Context, @StringRes title: Int): AppBarView = context.appBarOf(title)

/**
 * The app bar titled [title] on this context. [onActionIconListener], when given, runs instead of
 * the default back navigation when the bar's navigation icon is tapped.
 */
fun Context.createAppBar(@StringRes title: Int, onActionIconListener: (() -> Unit)? = null): AppBarView =
    if (onActionIconListener == null) appBarOf(title)
    else appBarOf(title, navigationListener = { onActionIconListener() })

/** The divider line that goes under an app bar. */
fun createDivider(context: Context): View = context.createDivider()

/** The app bar titled [title] built on this host (an activity), with the default back navigation. */
fun Context.createAppBarFromHost(@StringRes title: Int): AppBarView = appBarOf(title)
