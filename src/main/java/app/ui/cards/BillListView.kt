package app.ui.cards

import app.base.view.BaseView
import models.InviteesResponse

interface BillListView : BaseView {
    /**
     * The list may be null; implementations must handle that case.
     */
    fun showInvitees(invitees: ArrayList<InviteesResponse.Invitee>?)
}
