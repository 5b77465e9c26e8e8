/*
 * Dagger module that binds two presenter types to the interfaces consumers inject: a request for
 * PhoneNumberListView<Any> gets the injected PhoneNumberListPresenter<Any>, and a request for
 * WithdrawalTermsPresenter<WithdrawView> gets WithdrawalTermsPresenterImpl.
 */
package app.shop.di

import dagger.Module
import dagger.Provides
import app.phonenumbers.PhoneNumberListPresenter
import app.phonenumbers.PhoneNumberListView
import app.withdrawal.terms.WithdrawalTermsPresenter
import app.withdrawal.terms.WithdrawalTermsPresenterImpl
import app.withdraw.WithdrawView

@Module
class PresenterModule {

    @Provides
    fun providePresenter(presenter: PhoneNumberListPresenter<Any>): PhoneNumberListView<Any> = presenter

    @Provides
    fun provideProductPresenter(presenter: WithdrawalTermsPresenterImpl<WithdrawView>): WithdrawalTermsPresenter<WithdrawView> = presenter


}
