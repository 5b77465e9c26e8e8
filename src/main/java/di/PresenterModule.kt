/*
 * Each provider returns the given presenter unchanged but typed as its interface, so callers
 * depend on the contract rather than the concrete presenter class.
 */
package di

import app.phone.InquiryMvpPresenter
import app.phone.LandlinePresenter
import app.phone.PhoneNumberMvpView
import app.view2.Callback
import app.view2.ListView
import app.view2.OperatorPresenter

/** Facilitates the creation of Presenter */

class PresenterModule {

    internal fun provideLandlinePresenter(presenter: LandlinePresenter<PhoneNumberMvpView>): InquiryMvpPresenter<PhoneNumberMvpView> {
        return presenter
    }

    fun provideOperatorPresenter(presenter: OperatorPresenter<ListView>): Callback<ListView> {
        return presenter
    }

}
