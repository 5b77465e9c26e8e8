/*
 * MVP presenter contract for the insurance intro screen, adding no members.
 */
package app.insurance

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

interface IntroPresenter<V : BaseView> : MvpPresenter<V>
