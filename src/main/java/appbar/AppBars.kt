package appbar

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.ui.AppBarView
import app.ui.createAppBar
import app.ui.createDivider

/** The app bar titled [title] on [context], with the default back navigation. */
fun createAppBar(context: Context, @StringRes title: Int): AppBarView = context.createAppBar(title)

/** The divider line that goes under an app bar. */
fun createDivider(context: Context): View = context.createDivider()
