package app.di.carservices

import androidx.navigation.NavDirections
import app.base.view.BaseView
import rahvar.AccidentsResponse
import rahvar.NegativeScoreResponse
import rahvar.TechnicalInspectionResponse

/** What the car services' presenter hands back: each inquiry's answer and the directions to its result. */
interface CarServicesView : BaseView {
    /** BaseView's loading dialog (its getWalletInfo). */
    fun showLoadingDialog() = getWalletInfo()

    fun onCarAccidentsReceived(response: ArrayList<AccidentsResponse.AccidentItem>, directions: NavDirections)

    fun onTechnicalVisitReceived(response: TechnicalInspectionResponse.Data, direction: NavDirections)

    fun onNegativeScoreReceived(response: NegativeScoreResponse.Data, direction: NavDirections)
}
