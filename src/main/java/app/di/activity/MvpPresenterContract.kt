/*
 * Presenter contract type: MvpPresenter fixed to BaseView, whatever V is.
 */
package app.di.activity

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

interface MvpPresenterContract<V> : MvpPresenter<BaseView>
