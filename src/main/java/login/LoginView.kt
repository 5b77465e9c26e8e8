/*
 * Presenter contract adding phone-and-password login and a phone check.
 */
package login

import app.presenter.base3.MvpPresenter
import channel2.ChannelContract

interface LoginView<V:ChannelContract> : MvpPresenter<V> {
    fun login(phone: String, password: String)
    fun checkPhone(phone:String)
}
