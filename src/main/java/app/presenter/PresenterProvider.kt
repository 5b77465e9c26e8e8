package app.presenter

import app.dashboard.view.DashboardMvpView

/**
 * Holds no state. The returned object is the same instance that was passed in.
 */
class PresenterProvider {
    // Exposes the presenter implementation through its interface
    fun providePresenter(presenter: ViewPresenter<DashboardMvpView>): PresenterHost<DashboardMvpView> = presenter
}
