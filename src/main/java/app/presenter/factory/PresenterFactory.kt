/*
 * Returns a ChangeNamePresenter typed as its contract, so callers see only the contract's methods.
 */
package app.presenter.factory

import app.changename.ChangeNameContract
import app.changename.ChangeNamePresenter
import editname.ChangeNameView

@Suppress("USELESS_CAST")
class PresenterFactory {

    fun toPresenter(presenter: ChangeNamePresenter<ChangeNameView>): ChangeNameContract<ChangeNameView> {
        return presenter as ChangeNameContract<ChangeNameView>
    }

}
