/*
 * Names a presenter contract over any BaseView, adding nothing to MvpPresenter.
 */
package app.mvp2

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

interface ContentContract<V : BaseView> : MvpPresenter<V>
