package app.presenter.base

/**
 * Makes DefaultPresenter available as a BaseMvpPresenter over Any.
 */
class ProvidePresenterModule {

    /**
     * Passes the same instance through, typed as the interface.
     */
    fun providePresenter(presenter: DefaultPresenter<Any>): BaseMvpPresenter<Any> = presenter

}
