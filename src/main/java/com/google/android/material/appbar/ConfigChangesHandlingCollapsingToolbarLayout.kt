/*
 * Extends CollapsingToolbarLayout so that after every configuration change the title text
 * appearances are set again. The expanded title gets the Material collapsing-toolbar style, and
 * the collapsed title gets the AppCompat action-bar title style.
 */
package com.google.android.material.appbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.google.android.material.R

@PublishedApi
internal class ConfigChangesHandlingCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    // Re-applies the expanded and collapsed title text appearances after a configuration change
    @SuppressLint("RestrictedApi")
    override fun onConfigurationChanged(newConfig: Configuration) {
        // super runs first, so the two appearances set below are applied after the base class's
        // own handling.
        super.onConfigurationChanged(newConfig)
        collapsingTextHelper.setExpandedTextAppearance(R.style.TextAppearance_Design_CollapsingToolbar_Expanded)
        collapsingTextHelper.setCollapsedTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
    }
}
