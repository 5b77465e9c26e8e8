/*
 * Contract for the sign-up presenter: markups, terms, phone pre-check and registration.
 */
package auth

import app.presenter.base3.MvpPresenter
import app.signup.SignUpView

interface AuthView<V : SignUpView> : MvpPresenter<V> {

    fun loadMarkups()
    fun openTerms()
    fun preRegister(phone: String)
    fun register(phone: String, password: String, referrerId: String)

}
