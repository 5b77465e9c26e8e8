package ir.mimelin.android.ui.base.view

import com.bumptech.glide.module.AppGlideModule

/**
 * Adds no behaviour of its own; everything comes from AppGlideModule.
 */
class MyAppGlideModule : AppGlideModule()
