/*
 * Presenter contract for signing in with a code, new password and phone.
 */
package login2

import app.callbacks2.ActionCallback
import app.presenter.base3.MvpPresenter

interface LoginPresenter<V : ActionCallback> : MvpPresenter<V> {
    fun login(code: String, password: String, phone: String)
}
