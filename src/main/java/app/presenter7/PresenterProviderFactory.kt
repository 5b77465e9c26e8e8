/*
 * Exposes a DataPresenter unchanged under its PresenterProvider interface.
 */
package app.presenter7

import app.base.view.BaseView

class PresenterProviderFactory {
    fun asPresenterProvider(presenter: DataPresenter<BaseView>): PresenterProvider<BaseView> = presenter
}
