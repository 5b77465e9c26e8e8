package app.toggle

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter

/**
 * Exposes one boolean setting; reads and writes go through the presenter.
 */
interface TogglePresenter<V : BaseView> : MvpPresenter<V> {
    fun setChecked(isChecked: Boolean)
    fun isChecked(): Boolean

    /** Holds [view] as the presenter's view (onViewAttached under the name the onboarding calls). */
    fun attachView(view: V) = onViewAttached(view)

    /** The onboarding's "seen" flag is the setting this presenter toggles. */
    fun setOnBoardingSeen(seen: Boolean) = setChecked(seen)

    fun isUserLoggedIn(): Boolean
}
