package app.ids.view

import app.base.view.BaseView
import app.markup.MarkupResponse

/**
 * A screen that shows the "idGuide" guide: GuidePresenterImpl starts its spinner (getWalletInfo),
 * stops it (showLoading) and hands it the guide's markup items.
 */
interface GuideView : BaseView {
    fun setMarkups(markups: ArrayList<MarkupResponse.MarkupItem>)
}
