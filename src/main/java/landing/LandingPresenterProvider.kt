package landing

import dagger.Module
import dagger.Provides
import landingpresenter.LandingMvpPresenter
import landingpresenter.LandingPresenter
import landingview.LandingMvpView

@Module
class LandingPresenterProvider {

    /**
     * Lets Dagger supply LandingPresenter wherever LandingMvpPresenter<LandingMvpView> is
     * requested.
     */
    @Provides
    internal fun provideLandingPresenter(
            landingPresenter: LandingPresenter<LandingMvpView>): LandingMvpPresenter<LandingMvpView> {
        return landingPresenter
    }
}
