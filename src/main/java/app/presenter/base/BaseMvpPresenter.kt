/*
 * Presenter marker over MvpPresenter. Because V is declared `in`, a BaseView presenter can serve
 * any subview.
 */
package app.presenter.base

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

interface BaseMvpPresenter<in V : BaseView> : MvpPresenter<V>
