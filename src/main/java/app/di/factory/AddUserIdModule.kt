package app.di.factory

import adduserid.injection.OtpView
import adduserid.presenter.AddUserIdPresenter
import adduserid.presenter.PresenterProvider

/** The module ProvideFactory names: it hands the add-user-id presenter on as its contract. */
class AddUserIdModule {
    fun provideAddUserIdPresenter(presenter: PresenterProvider<OtpView>): AddUserIdPresenter<OtpView> = presenter
}
