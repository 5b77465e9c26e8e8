package app.phonenumbers

import app.presenter.base3.MvpPresenter
import model.Account

interface PhoneNumberListView<V> : MvpPresenter<V>{
    /**
     * Returns null when there is no account, so callers must handle that case.
     */
    fun getPhoneNumbers() : Account?
}
