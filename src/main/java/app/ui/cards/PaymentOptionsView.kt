package app.ui.cards

import app.base.view.BaseView
import models.InvitationInfo
import models.InvitationResults

interface PaymentOptionsView : BaseView {
    fun showInvitationCount(count: Int)

    /**
     * Both lists and each of their items may be null.
     */
    fun showInvitationResults(
        successful: ArrayList<InvitationResults.SuccessfulItem?>?,
        unsuccessful: ArrayList<InvitationResults.UnsuccessfulItem?>?,
    )

    fun showInvitationDetails(details: InvitationInfo.Details?)
}
