package app.navigation

import app.base.view.BaseView

/**
 * Base interface for navigators driven by a [NavigablePresenter].
 */
interface Navigator : BaseView
