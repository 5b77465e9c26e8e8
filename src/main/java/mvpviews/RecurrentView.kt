package mvpviews

import app.base.view.BaseView
import charity.CharityShowcaseResponse
import userdata.Account

/**
 * The recurrent donation form (AddRecurrentActivity): the charities to choose from, the user's
 * account (the wallet's credit the donations are paid from), and the end of a request.
 */
interface RecurrentView : BaseView {
    fun showCharities(list: List<CharityShowcaseResponse.Item>)
    fun onInstallmentInfo(info: Account?)
    fun finishWithSuccess()
}
