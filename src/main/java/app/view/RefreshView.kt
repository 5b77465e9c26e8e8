/*
 * Extends BaseView with a single onRefresh callback.
 */
package app.view

import app.base.view.BaseView

interface RefreshView : BaseView {
    fun onRefresh()
}
