/*
 * Presenter contract for a ChangeNameView that adds one call, which submits a new full name.
 */
package app.changename

import app.presenter.base3.MvpPresenter
import editname.ChangeNameView

interface ChangeNameContract<V : ChangeNameView> : MvpPresenter<V> {

    fun changeName(fullname: String)

}
