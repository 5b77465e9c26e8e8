/*
 * Dagger module that provides BimeBazaarMvpPresenter by returning the injected
 * BimeBazaarPresenterImpl.
 */
package app.insurance.bimebazaar

import dagger.Module
import dagger.Provides

@Module
class BimeBazaarModule {

    @Provides
    fun providePresenter(bimeBazaarPresenter: BimeBazaarPresenterImpl): BimeBazaarMvpPresenter = bimeBazaarPresenter
}
