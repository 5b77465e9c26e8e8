/*
 * Contract for refreshing a profile view's state and querying a waiting flag.
 */
package app.presenter.wait

import app.presenter.base3.MvpPresenter
import app.profile.ProfileView

interface WaitPresenterContract<V : ProfileView> : MvpPresenter<V> {
    fun refreshView()
    fun isWaiting(): Boolean
}
