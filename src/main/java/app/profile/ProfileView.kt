/*
 * Extends BaseView with three calls: one for progress, one for empty and one for error states.
 */
package app.profile

import app.base.view.BaseView

interface ProfileView : BaseView {

    fun showProgress()

    fun showEmpty()

    fun showError()

}
