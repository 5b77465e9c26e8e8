/*
 * Returns the given MessagePresenter unchanged, only widened to its MessageContract type.
 */
package app.presenter3

import presenters.MessageContract
import presenters.MessagePresenter
import views.MessageView

class PresenterProvider {

    fun providePresenter(presenter: MessagePresenter<MessageView>): MessageContract<MessageView> {
        return presenter
    }

}
