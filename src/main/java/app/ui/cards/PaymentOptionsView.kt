/*
 * Declares the view callbacks for invitation results: a count, the successful and unsuccessful
 * preregister lists, and one item's details. The showHistory, showHistoryCount and showSummary
 * defaults forward to those three, so an implementer only writes the invitation methods.
 */
package app.ui.cards

import app.base.view.BaseView
import ir.mimelin.android.data.model.api.user.UserPreregisterResponse
import user.PreRegisterFriendsResponse

interface PaymentOptionsView : BaseView {
    fun showInvitationCount(count: Int)

    /**
     * Either list may be null, and so may any item in it.
     */
    fun showInvitationResults(
        successful: ArrayList<UserPreregisterResponse.SuccessfulItem?>?,
        unsuccessful: ArrayList<UserPreregisterResponse.UnSuccessfulItem?>?,
    )

    fun showInvitationDetails(details: PreRegisterFriendsResponse.Item?)

    // The names HistoryPresenter reports these by.
    fun showHistory(
        successful: ArrayList<UserPreregisterResponse.SuccessfulItem?>?,
        unsuccessful: ArrayList<UserPreregisterResponse.UnSuccessfulItem?>?,
    ) = showInvitationResults(successful, unsuccessful)

    fun showHistoryCount(count: Int) = showInvitationCount(count)
    fun showSummary(details: PreRegisterFriendsResponse.Item?) = showInvitationDetails(details)
}
