/*
 * Returns the given presenter unchanged, typed as its PresenterWrapperBase supertype.
 */
package app.presenter9

import app.base.presenter.Presenter
import app.base.presenter.PresenterWrapperBase

class PresenterWrapper {
    fun wrap(presenter: Presenter<Any>): PresenterWrapperBase<Any> {
        return presenter
    }
}
