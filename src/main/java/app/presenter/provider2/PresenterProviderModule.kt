/*
 * Dagger takes the FavoritePresenter from the graph and returns that same object as the
 * FavoriteView type; the method is unscoped, so it runs again for each request.
 */
package app.presenter.provider2

import pk.CreditIncreaseContract
import app.favorites.FavoritePresenter
import app.favorites.FavoriteView
import dagger.Module
import dagger.Provides

@Module
class PresenterProviderModule {

    @Provides
    fun providePresenter(presenter: FavoritePresenter<CreditIncreaseContract>): FavoriteView<CreditIncreaseContract> {
        return presenter
    }
}
