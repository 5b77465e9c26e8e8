/*
 * Presenter contract for the guide screen, adding nothing to MvpPresenter.
 */
package app.guide

import app.ids.view.GuideView
import app.presenter.base3.MvpPresenter

interface GuidePresenter<V : GuideView> : MvpPresenter<V>
