/*
 * Hands back the given presenter unchanged, typed as its ProvidedPresenter interface.
 */
package insurance.provider

import app.presenter.provided.ProvidedPresenter
import app.presenter.provided.ProvidedPresenterImpl

class PresenterProvider {
    fun provide(presenter: ProvidedPresenterImpl<Any>): ProvidedPresenter<Any> {
        return presenter
    }
}
