/*
 * Dagger module that makes the details and list presenters available under their contract types.
 * Each provider returns the concrete presenter that Dagger injects for Any.
 */
package app.di.presenter

import app.details.DetailsPresenter
import app.details.DetailsPresenterContract
import app.list.ListPresenter
import app.list.ListPresenterContract
import dagger.Module
import dagger.Provides

@Module
class PresenterModule {

    @Provides
    fun bindDetailsPresenter(
        presenter: DetailsPresenter<Any>
    ): DetailsPresenterContract<Any> {
        return presenter
    }

    @Provides
    fun bindListPresenter(
        presenter: ListPresenter<Any>
    ): ListPresenterContract<Any> {
        return presenter
    }

}
