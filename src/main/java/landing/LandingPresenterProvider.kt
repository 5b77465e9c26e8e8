/*
 * Dagger module that binds the landing screen's wait-presenter contract to WaitPresenter. Dagger
 * builds the WaitPresenter<LandingMvpView> it receives, and the provider returns that instance as
 * it is.
 */
package landing

import dagger.Module
import dagger.Provides
import app.presenter.wait.WaitPresenter
import app.presenter.wait.WaitPresenterContract
import landingview.LandingMvpView

@Module
class LandingPresenterProvider {

    /**
     * Lets Dagger supply WaitPresenter wherever WaitPresenterContract<LandingMvpView> is
     * requested.
     */
    @Provides
    fun provideLandingPresenter(
            landingPresenter: WaitPresenter<LandingMvpView>): WaitPresenterContract<LandingMvpView> {
        return landingPresenter
    }
}
