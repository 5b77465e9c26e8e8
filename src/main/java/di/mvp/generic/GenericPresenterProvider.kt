/*
 * Dagger module binding the injected BaseTransferPresenter<Any> to TransferContract<Any> by
 * returning it unchanged.
 */
package di.mvp.generic

import dagger.Module
import dagger.Provides
import presenter.base.BaseTransferPresenter
import presenter.base.TransferContract

@Module
class GenericPresenterProvider {

	@Provides
	fun providePresenter(presenter: BaseTransferPresenter<Any>): TransferContract<Any> {
		return presenter
	}
}
