package ir.mimelin.android.widget

import android.content.Context
import com.google.android.material.tabs.TabLayout

/** The tab strip of the tabbed screens. */
class CustomTabLayout(context: Context) : TabLayout(context)
