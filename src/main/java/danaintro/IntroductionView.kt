package danaintro

import app.base.view.BaseView
import app.markup.MarkupResponse

/** Dana's introduction: the insurance kinds, and the live items its markup adds. */
interface IntroductionView : BaseView {
    fun onLiveItemsLoaded(dataList: ArrayList<MarkupResponse.MarkupItem>)
}
