package app.ids.view

import app.base.view.BaseView
import app.markup.MarkupResponse

/**
 * A screen that shows the "idGuide" markup guides that [app.guide.GuidePresenterImpl] loads (or takes from
 * Base's markup cache).
 */
interface GuideView : BaseView {
    fun setMarkups(markups: ArrayList<MarkupResponse.MarkupItem>)
}
