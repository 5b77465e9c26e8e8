/*
 * Binds each car insurance step's concrete presenter to the type its fragment injects, and Dagger
 * builds the presenter it is handed. Every method returns its argument unchanged, so the declared
 * return type alone decides which key a binding answers. The module adds no scope, so whether
 * fragments share an instance rests on the presenter classes.
 */
package vehicle.injection

import app.insurance.body.BodyInsuranceMvpPresenter
import app.insurance.body.BodyInsuranceMvpView
import app.insurance.body.BodyInsurancePresenter
import app.insurance2.BodyInsuranceView
import app.presenter.insurance.InsuranceInfoPresenterContract
import app.ui.fetch.FetchPresenter
import app.ui.fetch.FetchPresenterImpl
import app.ui.fetch.FetchView
import calendar.ReportContract
import calendar.ReportPresenter
import calendar.ReportView
import dagger.Module
import dagger.Provides
import insurance.presenter.InsurancePresenterImpl
import mvp.VehicleIntroductionContract
import mvp.VehicleIntroductionPresenter
import thirdparty.ThirdPartyHistoryPresenter
import thirdparty.ThirdPartyHistoryView
import thirdparty.ThirdPartyPresenter
import thirdparty.ThirdPartyPresenterImpl
import thirdparty.ThirdPartyView
import thirdparty2.ThirdPartyInsurancePresenter
import thirdparty2.ThirdPartyInsurancePresenterImpl
import thirdparty2.ThirdPartyInsuranceView

/** The car insurance steps' presenters, each handed on as the type its fragment holds. */
@Module
class VehicleModule {

    /**
     * The type argument is part of the key: a request for FetchPresenter with another view type
     * matches nothing here.
     */
    @Provides
    fun provideOne(presenter: FetchPresenterImpl<FetchView>): FetchPresenter<FetchView> = presenter

    /**
     * The qualified names separate the app.insurance2 presenter from the app.insurance.body one
     * bound in provideFour. These are two distinct bindings.
     */
    @Provides
    fun provideTwo(presenter: app.insurance2.BodyInsurancePresenterImpl<BodyInsuranceView>):
        app.insurance2.BodyInsurancePresenter<BodyInsuranceView> = presenter

    /**
     * app.presenter.insurance.InsuranceView and insurance.presenter.InsuranceView are different
     * types, so this binding and provideSeven do not collide.
     */
    @Provides
    fun provideThree(presenter: app.presenter.insurance.InsurancePresenter<app.presenter.insurance.InsuranceView>):
        InsuranceInfoPresenterContract<app.presenter.insurance.InsuranceView> = presenter

    @Provides
    fun provideFour(presenter: BodyInsurancePresenter<BodyInsuranceMvpView>):
        BodyInsuranceMvpPresenter<BodyInsuranceMvpView> = presenter

    @Provides
    fun provideFive(presenter: VehicleIntroductionPresenter<VehicleIntroductionContract>) = presenter

    @Provides
    fun provideSix(presenter: ReportPresenter<ReportView>): ReportContract<ReportView> = presenter

    @Provides
    fun provideSeven(presenter: InsurancePresenterImpl<insurance.presenter.InsuranceView>):
        insurance.presenter.InsurancePresenter<insurance.presenter.InsuranceView> = presenter

    @Provides
    fun provideEight(presenter: ThirdPartyHistoryPresenter<ThirdPartyHistoryView>) = presenter

    /**
     * ThirdPartyInsurancePresenter (thirdparty2) and ThirdPartyPresenter (thirdparty) are
     * unrelated types, so provideNine and provideTen are separate bindings.
     */
    @Provides
    fun provideNine(presenter: ThirdPartyInsurancePresenterImpl<ThirdPartyInsuranceView>):
        ThirdPartyInsurancePresenter<ThirdPartyInsuranceView> = presenter

    @Provides
    fun provideTen(presenter: ThirdPartyPresenterImpl<ThirdPartyView>): ThirdPartyPresenter<ThirdPartyView> = presenter
}
