package core

import android.content.Context
import app.ui.ext.getActionBarHeight as actionBarHeight

/** The theme's action bar height, in pixels. */
fun getActionBarHeight(context: Context): Int = context.actionBarHeight()
