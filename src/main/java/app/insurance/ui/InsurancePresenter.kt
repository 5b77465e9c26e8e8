package app.insurance.ui

import app.presenter.base3.MvpPresenter

/**
 * Declares nothing beyond MvpPresenter.
 */
interface InsurancePresenter<V> : MvpPresenter<V>
