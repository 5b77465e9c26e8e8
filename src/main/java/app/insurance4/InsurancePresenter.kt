/*
 * Presenter contract for the insurance screens, adding nothing to MvpPresenter.
 */
package app.insurance4

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

interface InsurancePresenter<V : BaseView> : MvpPresenter<V>
