package ir.mimelin.android.ui.landing.view

import ir.mimelin.android.ui.base.view.BaseActivity

/**
 * The landing screen. BaseActivity leaves its status and navigation bar colours alone; nothing in
 * the app shows what it displays or who starts it.
 */
class LandingActivity : BaseActivity()
