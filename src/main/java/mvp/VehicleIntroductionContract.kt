package mvp

import app.base.view.BaseView
import app.markup.MarkupResponse

/** The vehicle insurance introduction: the live help items under its list, and their loading. */
interface VehicleIntroductionContract : BaseView {
    fun setLiveItems(dataList: ArrayList<MarkupResponse.MarkupItem>)
    fun showLiveLoading()
    fun hideLiveLoading()
}
