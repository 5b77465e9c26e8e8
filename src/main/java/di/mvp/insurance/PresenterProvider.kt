/*
 * Dagger module that lets injection sites ask for MoneyTransferPresenter<TopUpView> and receive
 * the injected MoneyTransferPresenterImpl instance as is.
 */
package di.mvp.insurance

import app.view.contract.TopUpView
import dagger.Module
import dagger.Provides
import moneytransfer.presenter.MoneyTransferPresenter
import moneytransfer.presenter.MoneyTransferPresenterImpl

@Module
class PresenterProvider {

	@Provides
	fun providePresenter(presenter: MoneyTransferPresenterImpl<TopUpView>): MoneyTransferPresenter<TopUpView> {
		return presenter
	}

}
