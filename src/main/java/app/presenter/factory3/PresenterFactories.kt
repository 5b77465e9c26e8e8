/*
 * Each provide method returns the presenter it is given, unchanged, typed as that screen's
 * presenter interface, so callers depend only on the interface; the code compiles only while each
 * concrete class keeps implementing its interface.
 */
package app.presenter.factory3

import app.presenter.entrance.EntrancePresenter
import danaentrance.EntrancePresenter as EntrancePresenterBase
import danaentrance.EntranceView
import app.presenter.introduction.IntroductionPresenter
import danaintro.IntroductionPresenter as IntroductionPresenterBase
import danaintro.IntroductionView
import insurance3.DanaInsuranceMvpPresenter
import insurance3.DanaInsurancePresenter
import insurance3.DanaInsuranceView

class PresenterFactories {
    fun provideDanaInsurancePresenter(presenter: DanaInsurancePresenter<DanaInsuranceView>): DanaInsuranceMvpPresenter<DanaInsuranceView> = presenter
    fun provideEntrancePresenter(presenter: EntrancePresenterBase<EntranceView>): EntrancePresenter<EntranceView> = presenter
    fun provideIntroductionPresenter(presenter: IntroductionPresenterBase<IntroductionView>): IntroductionPresenter<IntroductionView> = presenter
}
