/*
 * Dagger provider that answers requests for a BillListPresenter of FavoriteView with the injected
 * BillListPresenterImpl.
 */
package presenter

import app.favorite.FavoriteView
import billlist.BillListPresenter
import billlist.BillListPresenterImpl
import dagger.Provides

class PresenterProvider {
    @Provides
    fun providePresenter(presenter: BillListPresenterImpl<FavoriteView>):
            BillListPresenter<FavoriteView> {
        return presenter
    }
}
