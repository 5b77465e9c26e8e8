package app.presenter7

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

/**
 * Declares nothing beyond MvpPresenter; it only gives presenters a narrower type.
 */
interface PresenterProvider<V : BaseView> : MvpPresenter<V>
