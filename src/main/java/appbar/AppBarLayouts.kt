package appbar

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.AppBarView
import app.ui.createAppBar as appBarOf

/**
 * The app bar of a main-screen tab titled [title] on this context: no navigation (back) icon, and
 * the action icon [actionImageRes], whose tap runs [onActionClick]. [viewInitialzed] runs on the
 * built bar (the caller keeps it and styles the layout around it).
 */
fun Context.appBarLayoutUi(
    @StringRes title: Int,
    @DrawableRes actionImageRes: Int? = null,
    onActionClick: (() -> Unit)? = null,
    viewInitialzed: AppBarView.() -> Unit = {}
): AppBarView = appBarOf(
    title,
    navigationIcon = null,
    navigationListener = null,
    action = actionImageRes,
    actionListener = onActionClick?.let { click -> { click() } },
    init = viewInitialzed
)
