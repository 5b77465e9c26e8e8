/*
 * View contract with four list screens, each fed a different response type: registered friends,
 * deleted invitees, referred people and invited friends.
 */
package app.view.payment

import app.base.view.BaseView
import user.DeletedInviteesResponse
import user.PreRegisterFriendsResponse
import user.ReferralData
import user.RegisteredByPreRegistrationResponse

interface PaymentView : BaseView {
    fun showPaymentList(result: ArrayList<RegisteredByPreRegistrationResponse.RegisteredFriend>)
    fun showBillList(bills: ArrayList<DeletedInviteesResponse.DeletedReferIdInvitee>)
    fun showHistory(list: List<ReferralData.ReferredPerson>)
    fun showCards(cards: ArrayList<PreRegisterFriendsResponse.InvitedFriend>)
}
