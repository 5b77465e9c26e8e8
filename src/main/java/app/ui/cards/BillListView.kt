package app.ui.cards

import app.base.view.BaseView
import user.InviteesResponse

interface BillListView : BaseView {
    /**
     * The user's refer ids, never null (an empty list when there are none).
     */
    fun onInviteesLoaded(ids: ArrayList<InviteesResponse.Invitee>)
}
