package app.presenter.base

import app.base.view.BaseView

/**
 * Makes DefaultPresenter available as a BaseMvpPresenter over BaseView.
 */
class ProvidePresenterModule {

    /**
     * Passes the same instance through, typed as the interface.
     */
    fun providePresenter(presenter: DefaultPresenter<BaseView>): BaseMvpPresenter<BaseView> = presenter

}
