package uikit

import android.content.Context
import androidx.annotation.StringRes
import app.ui.AppBarView
import app.ui.createAppBar

/** The app bar titled [title] whose back button runs [onBackClick]. */
fun Context.createBackAppBar(@StringRes title: Int, onBackClick: () -> Unit): AppBarView =
    createAppBar(title, navigationListener = { onBackClick() })
