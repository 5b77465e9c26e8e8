/*
 * Presenter contract for the phone number list that exposes the stored account, which may be null.
 */
package app.phonenumbers

import app.presenter.base3.MvpPresenter
import app.base.view.BaseView
import userdata.Account

interface PhoneNumberListView<V> : MvpPresenter<BaseView>{
    fun getPhoneNumbers() : Account?
}
