/*
 * Returns the given LoginPresenter typed as its LoginView interface; no new instance is created.
 */
package app.presenter5

import channel2.ChannelContract
import login.LoginPresenter
import login.LoginView

class PresenterFactory{
    fun attachPresenter(presenter: LoginPresenter<ChannelContract>): LoginView<ChannelContract> {
        return presenter
    }

}
