/*
 * Presenter contract for the phone-number screen, adding an inquiry by number.
 */
package app.phone

import app.presenter.base3.MvpPresenter

interface InquiryMvpPresenter<V : PhoneNumberMvpView> : MvpPresenter<V> {

    fun inquire(phoneNumber: String)

}
