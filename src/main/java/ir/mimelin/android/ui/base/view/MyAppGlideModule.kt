package ir.mimelin.android.ui.base.view

import n4.a_2

/**
 * Adds no behaviour of its own; everything comes from a_2.
 */
class MyAppGlideModule : a_2()
