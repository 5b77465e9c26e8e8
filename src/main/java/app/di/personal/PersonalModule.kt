package app.di.personal

import app.base.view.BaseView
import app.insurance.IntroPresenter
import app.insurance.IntroPresenterImpl
import dagger.Module
import dagger.Provides

/** The personal insurance introduction's presenter, handed on as the contract its fragment holds. */
@Module
class PersonalModule {

    @Provides
    fun provideIntroPresenter(presenter: IntroPresenterImpl<BaseView>): IntroPresenter<BaseView> = presenter
}
