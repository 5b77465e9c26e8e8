/*
 * Presenter type for the insurance screens; it adds nothing to MvpPresenter.
 */
package app.insurance.ui

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

interface InsurancePresenter<V : BaseView> : MvpPresenter<V>
