package landing

import dagger.Module
import dagger.Provides
import app.presenter.wait.WaitPresenter as LandingPresenter
import app.presenter.wait.WaitPresenterContract as LandingMvpPresenter
import landingview.LandingMvpView

@Module
class LandingPresenterProvider {

    /**
     * Lets Dagger supply LandingPresenter wherever LandingMvpPresenter<LandingMvpView> is
     * requested.
     */
    @Provides
    fun provideLandingPresenter(
            landingPresenter: LandingPresenter<LandingMvpView>): LandingMvpPresenter<LandingMvpView> {
        return landingPresenter
    }
}
